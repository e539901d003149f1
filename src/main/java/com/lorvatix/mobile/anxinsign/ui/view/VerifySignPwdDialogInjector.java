/*
 * Fills the package-visible fields of a VerifySignPwdDialog with its collaborators, one static
 * setter per field: an EncryptPasswordTask, a SignPasswordVerify and a ServiceProvider. The values
 * are assigned as given, without checks.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.SignPasswordVerify;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

/**
 * 签名密码确认器依赖注入
 */
public final class VerifySignPwdDialogInjector {

    public static void setSignPwdField(VerifySignPwdDialog instance, EncryptPasswordTask verifier) {
        instance.verifier = verifier;
    }


    public static void setSignPwdSecondField(VerifySignPwdDialog instance, SignPasswordVerify signRepository) {
        instance.signRepository = signRepository;
    }

    /**
     * Despite its name, this setter stores the ServiceProvider into rxSchedulers rather than
     * registering a listener.
     */
    public static void setSignPwdListener(VerifySignPwdDialog instance, ServiceProvider rxSchedulers) {
        instance.rxSchedulers = rxSchedulers;
    }
}
