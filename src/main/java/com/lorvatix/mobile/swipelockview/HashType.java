package com.lorvatix.mobile.swipelockview;

/**
 * Hash algorithm of a gesture's hash data.
 */
public enum HashType {
    SIPKIT_HASH_SHA1
}
