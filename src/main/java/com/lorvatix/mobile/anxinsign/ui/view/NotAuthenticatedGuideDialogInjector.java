/*
 * Sets the authenticationState PreferenceStore field of a NotAuthenticatedGuideDialog from outside
 * that dialog.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;

public final class NotAuthenticatedGuideDialogInjector {

  public static void injectAuthenticationState(NotAuthenticatedGuideDialog target,
      PreferenceStore authenticationState) {
    target.authenticationState = authenticationState;
  }
}
