/*
 * Shows the signed-in user's account details with a profile picture, reading them from
 * accountStore. Taps on the QR code, picture upload and address rows go to the host through
 * AuthenticatedInfoListener. onCreateView fills in the user id, the last-login line and the
 * personal details. onResume reloads the avatar and asks the host for the profile image. The host
 * can call refreshProfileImage or populateInfo when that data changes. When the fragment is shown
 * again after being hidden, only the title and the address are refreshed.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.DateUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

/**
 * Showing info with Profile image.
 */

public class AuthenticatedInfoFragment extends AppFragment {
    @BindView(R.id.image_profile)
    CircleImageView imageProfile;
    @BindView(R.id.text_user_id)
    TextView textUserId;
    @BindView(R.id.text_login_where)
    TextView textLoginWhere;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_id_type)
    TextView textIdType;
    @BindView(R.id.text_id_no)
    TextView textIdNo;
    @BindView(R.id.text_address)
    TextView textAddress;

    private Unbinder unbinder;

    private AuthenticatedInfoListener listener;

    public AuthenticatedInfoFragment() {
    }

    public static AuthenticatedInfoFragment newInstance() {
        return new AuthenticatedInfoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AuthenticatedInfoListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            listener = (AuthenticatedInfoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.my_account);
        View view = inflater.inflate(R.layout.fragment_authenticated_info, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Populate info
        textUserId.setText(accountStore.getUserId());
        // The last login time goes to Date as milliseconds since the epoch. It is formatted as
        // year/month/day with 24-hour time and seconds, then combined with the last login place in
        // the login_where_when string.
        textLoginWhere.setText(
                getString(
                        R.string.login_where_when,
                        DateUtils.formatDate("yyyy/MM/dd HH:mm:ss",
                                new Date(accountStore.getLastLoginTime())),
                        accountStore.getLastLoginPlace()));
        // Name, ID and address come from the public populateInfo, so the host can refresh them
        // later the same way.
        populateInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load profile image
        loadAvatar(imageProfile);
        if (listener != null && isAdded()) {
            listener.onProfileImageRequested();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are null after this, so populateInfo and refreshProfileImage work only
        // while the view exists.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreateView does not run when a hidden fragment is shown again, so the title and
        // address are applied here; the other fields keep whatever was last set.
        if (!hidden) {
            showStatusRes(R.string.my_account);
            String address = accountStore.getAddress();
            // An empty address shows the R.string.set text instead.
            textAddress.setText(StringUtils.isEmpty(address) ?
                    getString(R.string.set) : address);
        }
    }

    @OnClick(R.id.layout_qrcode)
    public void onMyQrcodeClicked() {
        // Each tap is forwarded only while a listener is attached and the fragment is added.
        if (listener != null && isAdded()) {
            listener.onQrcodeRequested();
        }
    }

    @OnClick(R.id.text_upload_profile)
    public void onUploadProfileClicked() {
        if (listener != null && isAdded()) {
            listener.onUploadProfileRequested();
        }
    }

    @OnClick(R.id.layout_address)
    public void onAddressClicked() {
        if (listener != null && isAdded()) {
            listener.onAddressRequested();
        }
    }

    /**
     * Reloads the avatar into imageProfile, which must be bound.
     */
    public void refreshProfileImage() {
        loadAvatar(imageProfile);
    }

    /**
     * The ID type code is turned into a display name by ContractUtils.lookupCertType, and the ID
     * number is shown through StringUtils.mask. All the target views must be bound.
     */
    public void populateInfo() {
        textName.setText(accountStore.getName());
        textIdType.setText(ContractUtils.lookupCertType(accountStore.getIdType()));
        textIdNo.setText(StringUtils.mask(accountStore.getIdNo()));
        String address = accountStore.getAddress();
        textAddress.setText(StringUtils.isEmpty(address) ?
                getString(R.string.set) : address);
    }

    /**
     * Implemented by the host. onProfileImageRequested is sent on each resume; the other callbacks
     * are sent on taps.
     */
    public interface AuthenticatedInfoListener {
        void onQrcodeRequested();

        void onUploadProfileRequested();

        void onProfileImageRequested();

        void onAddressRequested();
    }
}
