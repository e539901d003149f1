/*
 * Static setters that hand SetSignPwdFragment its ServiceProvider, SignPasswordAction and
 * Encryptor by assigning its package-visible fields directly.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import com.lorvatix.mobile.anxinsign.request.SignPasswordAction;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

public final class SetSignPwdFragmentInjector {

  /**
   * Parameter names differ from the fields; each method writes only the field on its one line,
   * with no null check.
   */
  public static void injectSignParams(SetSignPwdFragment setSignPwdFragment,
                                      ServiceProvider provider) {
    setSignPwdFragment.signParams = provider;
  }

  public static void injectPwdCodec(SetSignPwdFragment setSignPwdFragment,
                                    SignPasswordAction passwordCodec) {
    setSignPwdFragment.signRequester = passwordCodec;
  }

  public static void injectPwdPolicy(SetSignPwdFragment setSignPwdFragment,
                                     Encryptor pwdPolicy) {
    setSignPwdFragment.pwdEncryptor = pwdPolicy;
  }
}
