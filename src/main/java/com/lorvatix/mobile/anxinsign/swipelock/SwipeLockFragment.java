/*
 * Shows the gesture-lock settings rows (an enable switch, a track-visibility switch and a
 * change-pattern row) and forwards taps on them to the host activity through SwipeLockListener.
 * Switch states are read from accountStore whenever the fragment resumes or is shown again, and
 * the host can also push presenter values through updateSwitches. The track and change rows are
 * visible only while the lock is enabled.
 */
package com.lorvatix.mobile.anxinsign.swipelock;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;

/**
 * 滑动密码设置页
 * 开启设置
 */

public class SwipeLockFragment extends AppFragment {
    public static SwipeLockFragment newInstance() {
        return new SwipeLockFragment();
    }

    @BindView(R.id.switch_swipelock_enable)
    SwitchCompat switchSwipeLockEnable;
    @BindView(R.id.switch_track_visible)
    SwitchCompat switchTrackVisible;
    @BindView(R.id.layout_change_swipelock)
    LineViewGroup layoutChangeSwipeLock;
    @BindView(R.id.layout_swipelock_enable)
    LineViewGroup layoutSwipeLockEnable;
    @BindView(R.id.layout_track_visible)
    LineViewGroup layoutTrackVisible;
    private Unbinder unbinder;

    /**
     * Set in onAttach and nulled in onDetach. The click handlers check it together with isAdded,
     * so clicks arriving after detach do nothing.
     */
    private SwipeLockListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SwipeLockListener; otherwise attaching fails with a
        // ClassCastException naming the context.
        try {
            listener = (SwipeLockListener) context;
        } catch (ClassCastException e) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeated in onHiddenChanged because showing a hidden fragment does not recreate its
        // view.
        showStatusRes(R.string.set_swipelock);
        View view = inflater.inflate(R.layout.fragment_swipelock, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses isBiometricEnabled and isPushEnabled from the inherited accountStore as the enable
        // and track states. The presenter's status load may overwrite them afterwards.
        updateSwitches(accountStore.isBiometricEnabled(), accountStore.isPushEnabled());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.set_swipelock);
            updateSwitches(accountStore.isBiometricEnabled(), accountStore.isPushEnabled());
        }
    }

    @OnClick(R.id.layout_change_swipelock)
    public void onChangeSwipeLockClicked() {
        if (listener != null && isAdded()) {
            listener.changeSwipeLock();
        }
    }

    @OnClick(R.id.layout_swipelock_enable)
    public void onSwipeLockEnableClicked() {
        if (listener != null && isAdded()) {
            // Branches on the switch's checked state at the moment of the click: checked asks the
            // host to enable, unchecked asks it to disable.
            if (switchSwipeLockEnable.isChecked()) {
                listener.enableSwipeLock();
            } else {
                listener.disableSwipeLock();
            }
        }
    }

    @OnClick(R.id.layout_track_visible)
    public void onTrackVisibleClicked() {
        if (listener != null && isAdded()) {
            if (switchTrackVisible.isChecked()) {
                listener.showTrack();
            } else {
                listener.hideTrack();
            }
        }
    }

    /**
     * Needs bound views, so it may run only between onCreateView and onDestroyView. For example,
     * (false, true) turns the enable switch off and the track switch on, but hides both the track
     * row and the change row.
     */
    public void updateSwitches(boolean enabled, boolean visible) {
        switchSwipeLockEnable.setChecked(enabled);
        switchTrackVisible.setChecked(visible);

        layoutTrackVisible.setVisibility(enabled ? View.VISIBLE : View.GONE);
        layoutChangeSwipeLock.setVisibility(enabled ? View.VISIBLE : View.GONE);

    }

    public interface SwipeLockListener {
        void disableSwipeLock();

        void enableSwipeLock();

        void hideTrack();

        void showTrack();

        void changeSwipeLock();
    }
}
