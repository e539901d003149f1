package com.lorvatix.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * BitmapFactory as a device has it: bytes it cannot decode give null, where Robolectric's legacy
 * decoder throws. SipKeyboard's title icon (Base64Images) is such bytes.
 */
@Implements(BitmapFactory.class)
public class ShadowDeviceBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        try {
            return ShadowBitmapFactory.decodeByteArray(data, offset, length, opts);
        } catch (RuntimeException undecodable) {
            return null;
        }
    }
}
