/*
 * Fills the package-visible fields of a VerifyLoginPwdDialog with its collaborators, one static
 * setter per field: an EncryptPasswordTask, a PasswordVerify and a ServiceProvider. The values are
 * assigned as given, without checks.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import com.lorvatix.mobile.anxinsign.request.EncryptPasswordTask;
import com.lorvatix.mobile.anxinsign.request.PasswordVerify;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

/**
 * 登录密码确认器依赖注入
 */

public final class VerifyLoginPwdDialogInjector {
    public static void setLoginPwdField(VerifyLoginPwdDialog instance, EncryptPasswordTask pwdValidator) {
        instance.pwdValidator = pwdValidator;
    }


    public static void setLoginPwdSecondField(VerifyLoginPwdDialog instance, PasswordVerify loginRepository) {
        instance.loginRepository = loginRepository;
    }

    /**
     * Despite its name, this setter stores the ServiceProvider into rxSchedulers rather than
     * registering a listener.
     */
    public static void setLoginPwdListener(VerifyLoginPwdDialog instance, ServiceProvider rxSchedulers) {
        instance.rxSchedulers = rxSchedulers;
    }
}
