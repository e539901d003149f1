/*
 * Sets the guideHelper PreferenceStore field of an AuthenticatedGuideDialog from outside the
 * dialog itself.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class AuthenticatedGuideDialogInjector {

  public static void injectGuideHelper(AuthenticatedGuideDialog target, PreferenceStore guideHelper) {
    target.guideHelper = guideHelper;
  }
}
