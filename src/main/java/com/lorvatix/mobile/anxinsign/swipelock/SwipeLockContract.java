/*
 * Declares both sides of the gesture-lock screen. SwipeLockPresenter takes user actions plus
 * pattern or password input, and SwipeLockUi takes the outcomes that switch fragments, show toasts
 * or refresh the switches.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import com.lorvatix.mobile.anxinsign.base.BaseView;
import com.lorvatix.mobile.anxinsign.base.Presenter;
import com.lorvatix.mobile.swipelockview.SwipeLockView;

interface SwipeLockContract {
    interface SwipeLockPresenter extends Presenter {
        /**
         * The value is sent to the enable use case and, on success, becomes the track switch
         * state.
         */
        void onSwipeLockEnableChanged(boolean enabled);

        /**
         * 显示验证或设置滑动密码页面
         *
         * @param enabled true显示验证页面，false显示设置页面
         */
        void onSwipeLockEnableVerify(boolean enabled);

        void onTrackVisibleVerify(SwipeLockView swipeLockView, boolean enabled);

        void onSwipeLockVerified(boolean enabled);

        void onForgetPassword();

        /**
         * Takes the login password and captcha token from the password dialog.
         */
        void onSwipeLockVerify(String retypePwd, String captchaToken);

        void onTrackVisibleChanged(SwipeLockView swipeLockView, boolean visible);
    }

    interface SwipeLockUi extends BaseView {
        void onVerifyResult(boolean enabled);

        void showSetFragment(boolean enabled);

        void showVerifyFragment(boolean enabled);

        void finishWithError();

        void updateSwitches(boolean enabled, boolean trackVisible);

        void openForgetPassword();

        void onCloseSuccess();

        void onSetSuccess();

        void onSetError(Throwable throwable);
    }
}
