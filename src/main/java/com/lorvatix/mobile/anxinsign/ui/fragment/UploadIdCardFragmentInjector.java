/*
 * Hands UploadIdCardFragment its BitmapProcessor by assigning the imageDecoder field directly.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

public final class UploadIdCardFragmentInjector {

  public static void injectIdCardHelper(UploadIdCardFragment uploadIdCardFragment,
      BitmapProcessor helper) {
    uploadIdCardFragment.imageDecoder = helper;
  }
}
