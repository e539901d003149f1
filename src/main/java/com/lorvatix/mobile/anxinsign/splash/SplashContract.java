/*
 * Defines the three routing targets of the splash view and the presenter's first-install query,
 * which the activity uses to decide whether to show the agreement dialog.
 */
package com.lorvatix.mobile.anxinsign.splash;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;

interface SplashContract {

    interface SplashContractView extends BaseView {

        void showHome();

        void showWelcome();

        void showAppLock();
    }

    interface SplashContractPresenter extends Presenter {

        boolean isFirstInstall();
    }
}
