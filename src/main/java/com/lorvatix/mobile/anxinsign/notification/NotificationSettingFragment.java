/*
 * Shows the sound and vibration switches and reports user taps to the host through
 * SettingsListener. Current values are requested only after the enter animation ends, and the host
 * pushes them back in through applySettings. A tap never flips a switch itself: the new value is
 * worked out and sent to the listener, and the switches change only when applySettings runs.
 */
package com.lorvatix.mobile.anxinsign.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.NoticeSettings;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class NotificationSettingFragment extends AppFragment {

    @BindView(R.id.switch_notification_vibrate) SwitchCompat switchVibrate;
    @BindView(R.id.switch_notification_sound) SwitchCompat switchSound;

    private NotificationSettingFragment.SettingsListener listener;

    private Unbinder unbinder;

    public static NotificationSettingFragment newInstance() {
        return new NotificationSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement SettingsListener or attaching fails with a
            // ClassCastException.
            listener = (SettingsListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatusRes(R.string.notification_setting);
        View view = inflater.inflate(R.layout.fragment_notification_setting, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        if (listener != null && isAdded()) {
            listener.onSettingsAnimationEnd();
        }
    }

    public void applySettings(NoticeSettings settings) {
        // Sound and vibration map to the two switches; any other field of NoticeSettings is not
        // shown here.
        switchSound.setChecked(settings.isSoundNotice());
        switchVibrate.setChecked(settings.isShakeNotice());
    }

    @OnClick(R.id.layout_notification_vibrate)
    public void onNotificationVibrateClicked() {
        // The new vibration value is the inverse of the switch, while sound keeps its current
        // state, and the first argument is always true. For example, with vibrate off and sound on
        // the listener gets (true, true, true).
        boolean isVibrate = !switchVibrate.isChecked();
        notifySettingsChanged(true, switchSound.isChecked(), isVibrate);
    }

    @OnClick(R.id.layout_notification_sound)
    public void onNotificationSoundClicked() {
        // The same inverse rule applies to sound: with sound on and vibrate off the listener gets
        // (true, false, false).
        boolean isSound = !switchSound.isChecked();
        notifySettingsChanged(true, isSound, switchVibrate.isChecked());
    }

    private void notifySettingsChanged(boolean isShow, boolean isShowVoice,
                                       boolean isShowShake) {
        // Taps after detach, or while the fragment is not added, are dropped silently.
        if (listener != null && isAdded()) {
            listener.onSettingsChanged(isShow, isShowVoice, isShowShake);
        }
    }

    public interface SettingsListener {

        void onSettingsChanged(boolean isShow, boolean isShowVoice, boolean isShowShake);

        void onSettingsAnimationEnd();
    }

}
