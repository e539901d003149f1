package com.lorvatix.mobile.anxinsign.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    Context getContext();

    void showError(Throwable e);

    void showLoading(String message);

    void dismissLoading();
}
