package com.lorvatix.mobile.anxinsign.base;

/**
 * The presenter contract under the name some screens use; see {@link Presenter}.
 */
public interface LifecyclePresenter extends Presenter {
}
