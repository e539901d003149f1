package com.lorvatix.mobile.swipelockview;

/**
 * Text form of a gesture's hash data.
 */
public enum HashDataFormatType {
    SIPKIT_HASH_FORMAT_BASE64
}
