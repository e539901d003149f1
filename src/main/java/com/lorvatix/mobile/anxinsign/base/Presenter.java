package com.lorvatix.mobile.anxinsign.base;

/**
 * A screen's presenter. The host calls onPause() when its screen starts showing (the presenter
 * starts its work there) and onDestroy() when it stops, which drops the work still running.
 */
public interface Presenter {

    void onPause();

    void onDestroy();
}
