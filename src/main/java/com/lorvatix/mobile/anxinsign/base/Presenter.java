package com.lorvatix.mobile.anxinsign.base;

/**
 * A screen's presenter. The host calls onStart() when its screen starts showing (the presenter
 * starts its work there) and onStop() when it stops, which drops the work still running.
 */
public interface Presenter {

    void onStart();

    void onStop();
}
