/*
 * Shows the root account-security list: phone, email, fingerprint, swipe lock, login password,
 * signing password, device protection and anxindun rows. The row texts are read from the inherited
 * accountStore when the view is created, and again whenever the host activity calls an update
 * method. Every row tap is gated the same way. If the account is not authenticated, an
 * authentication hint is shown and nothing else happens. Otherwise the tap reaches the host
 * through Listener, but only while the listener is set and the fragment is added. onAttach
 * requires the host context to implement Listener.
 */
package com.lorvatix.mobile.anxinsign.accountsecurity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.AccountSecurityLine;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class AccountSecurityFragment extends AppFragment {
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach, so taps arriving after detach are dropped by the
     * null check.
     */
    private AccountSecurityFragment.Listener listener;
    /**
     * The bound rows are valid only between the bind in onCreateView and the unbind in
     * onDestroyView. The update methods touch these rows, so they must only be called inside that
     * window.
     */
    @BindView(R.id.layout_change_phone)
    AccountSecurityLine lineChangePhone;
    @BindView(R.id.layout_change_email)
    AccountSecurityLine lineChangeEmail;
    @BindView(R.id.layout_fingerprint)
    AccountSecurityLine lineSetFingerprint;
    @BindView(R.id.layout_device_protect)
    AccountSecurityLine lineDeviceProtect;
    @BindView(R.id.layout_change_sign_pwd)
    AccountSecurityLine lineChangeSignPwd;
    @BindView(R.id.layout_anxindun)
    AccountSecurityLine lineAnxindun;

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails at attach time, with a message naming
            // the context.
            listener = (AccountSecurityFragment.Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement " + "Listener");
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
        // The same title is set again in onHiddenChanged whenever the fragment becomes visible
        // after being hidden.
        showStatusRes(R.string.account_sercurity);
        View view =
                inflater.inflate(R.layout.fragment_account_security, container,
                        false);
        // Binding must come before the update calls below, because each of them writes to a bound
        // row.
        unbinder = ButterKnife.bind(this, view);
        updateEmail();
        updatePhone();
        updateDeviceProtect();
        updateSignPwd();
        updateAnxindun();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStatusRes(R.string.account_sercurity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void updateEmail() {
        String email = accountStore.getEmail();
        // The row shows the masked email. The hint reads "set" when the stored email is empty and
        // "replace" otherwise, so an account with no email shows "set".
        lineChangeEmail.setContent(StringUtils.mask(email));
        lineChangeEmail.setHint(
                StringUtils.isEmpty(email) ? R.string.set : R.string.replace);
    }

    public void updatePhone() {
        String phone = accountStore.getMobilePhone();
        lineChangePhone.setContent(StringUtils.mask(phone));
        lineChangePhone.setHint(
                StringUtils.isEmpty(phone) ? R.string.set : R.string.replace);
    }

    public void updateDeviceProtect() {
        // Enabled protection shows the "opened" hint in green. Otherwise the hint is "unopen" in
        // the aid color. getContext() must be non-null here, so the fragment needs to be attached.
        boolean protect = accountStore.isDeviceProtectionEnabled();
        lineDeviceProtect.setHint(
                protect ? R.string.opened : R.string.unopen);
        lineDeviceProtect.setHintColor(
                ContextCompat.getColor(getContext(),
                        protect ? R.color.color_text_green : R.color.color_aid));
    }

    public void updateSignPwd() {
        // The hint reads "modify" when a signing password is stored and "set" when none is.
        lineChangeSignPwd.setHint(
                accountStore.hasSignPassword() ? R.string.modify : R.string.set);
    }

    public void updateAnxindun() {
        // The row is hidden only when the stored user type (getPhone) is "2", the enterprise login.
        // Any other value leaves it visible.
        lineAnxindun.setVisibility(
                StringUtils.isEqual(accountStore.getPhone(), "2")
                        ? View.GONE
                        : View.VISIBLE);
    }

    @OnClick(R.id.layout_change_phone)
    public void onChangePhone() {
        // An unauthenticated account gets the hint and returns before the listener is consulted.
        // All the row handlers below follow this pattern.
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        // The tap is also dropped when the listener has been cleared or isAdded() is false.
        if (listener != null && isAdded()) {
            listener.showChangePhone();
        }
    }

    @OnClick(R.id.layout_change_email)
    public void onChangeEmail() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            // A stored email routes the tap to the change flow; an empty one routes it to the set
            // flow.
            if (!StringUtils.isEmpty(accountStore.getEmail())) {
                listener.showChangeEmail();
            } else {
                listener.showSetEmail();
            }
        }
    }

    @OnClick(R.id.layout_fingerprint)
    public void onSetFingerprint() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            listener.showFingerprint();
        }
    }

    /**
     * The swipe-lock row has no bound field here, but its click handler is still bound by id.
     */
    @OnClick(R.id.layout_swipe_lock) public void onSetSwipeLock() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            listener.showSwipeLock();
        }
    }

    @OnClick(R.id.layout_change_login_pwd)
    public void onChangeLoginPwd() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            listener.showChangeLoginPwd();
        }
    }

    @OnClick(R.id.layout_change_sign_pwd)
    public void onChangeSignPwd() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            // The stored flag picks between changing an existing signing password and setting a
            // new one.
            if (accountStore.hasSignPassword()) {
                listener.showChangeSignPwd();
            } else {
                listener.showSetSignPwd();
            }
        }
    }

    @OnClick(R.id.layout_device_protect)
    public void onDeviceProtect() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            listener.showDeviceProtect();
        }
    }

    @OnClick(R.id.layout_anxindun)
    public void onSetAnxindun() {
        if (!accountStore.isAuthenticated()) {
            showProgress(R.string.hint_authenticate);
            return;
        }
        if (listener != null && isAdded()) {
            listener.showAnxindun();
        }
    }

    /**
     * The host activity implements this interface. Each method corresponds to one row tap that has
     * passed the authentication and attachment checks.
     */
    public interface Listener {
        void showChangePhone();

        void showChangeEmail();

        void showChangeLoginPwd();

        void showChangeSignPwd();

        void showSetSignPwd();

        void showDeviceProtect();

        void showSetEmail();

        void showFingerprint();

        void showSwipeLock();

        void showAnxindun();
    }
}
