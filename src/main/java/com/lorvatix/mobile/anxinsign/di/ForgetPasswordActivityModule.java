/*
 * Declares the injector type for ForgetPasswordActivity as an AndroidInjector over it, with a
 * nested abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.forgetpassword.ForgetPasswordActivity;

import dagger.android.AndroidInjector;

public abstract class ForgetPasswordActivityModule {

    public interface Builder extends AndroidInjector<ForgetPasswordActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<ForgetPasswordActivity> {}
    }
}
