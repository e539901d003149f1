/*
 * Shows the details of one certificate, passed in as a Parcelable argument, and lets the host
 * unbind it. newInstance stores the CertInfo in the arguments, and onCreate reads it back.
 * onViewCreated fills the bound views, choosing between two presentations by hasKeyId.
 * onUnbindClicked hands the same CertInfo to the host, which must implement
 * CertificateDetailListener. If no certificate was supplied, the views keep their layout defaults
 * and the unbind tap does nothing.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

public class CertificateDetailFragment extends AppFragment {
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String ARG_CERT = "ARG_CERT";

    public interface CertificateDetailListener {
        void onUnbind(CertInfo certInfo);
    }

    @BindView(R.id.image_cert_icon)
    ImageView imageCertIcon;
    @BindView(R.id.text_cert_label)
    TextView textCertLabel;
    @BindView(R.id.text_unbind)
    TextView textUnbind;
    @BindView(R.id.text_subject)
    TextView textSubject;
    @BindView(R.id.text_issuer)
    TextView textIssuer;
    @BindView(R.id.text_id_no)
    TextView textIdNo;
    @BindView(R.id.text_cert_key_id)
    TextView textCertKeyId;
    @BindView(R.id.text_cert_dn)
    TextView textDn;
    @BindView(R.id.text_cert_sn)
    TextView textSn;
    @BindView(R.id.text_cert_valid_date)
    TextView textValidDate;

    private Unbinder unbinder;
    private CertificateDetailListener listener;
    private CertInfo certInfo;

    public static CertificateDetailFragment newInstance(CertInfo certInfo) {
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which the FragmentManager restores when the fragment is
        // recreated, so certInfo is available again in onCreate.
        bundle.putParcelable(ARG_CERT, certInfo);

        CertificateDetailFragment fragment = new CertificateDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the activity does not implement CertificateDetailListener, this fails at attach
            // time rather than on the unbind tap.
            listener = (CertificateDetailListener) context;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments certInfo stays null, and both onViewCreated and onUnbindClicked return
        // early.
        if (getArguments() != null) {
            certInfo = getArguments().getParcelable(ARG_CERT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.cert_detail);

        View root = inflater.inflate(R.layout.fragment_certificate_detail, container, false);
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (certInfo == null) {
            return;
        }

        // When hasKeyId is true, the key id row shows serialNo. Otherwise the shield branch shows
        // keyId, swaps the icon and label, and makes the unbind option visible only in that
        // branch.
        if (certInfo.hasKeyId()) {
            textCertKeyId.setText(certInfo.serialNo);
        } else {
            // shield certificate: shown with its own icon and an unbind option
            imageCertIcon.setImageResource(R.drawable.ic_logo_ca_shield);
            textCertLabel.setText(R.string.shield_certificate);
            textUnbind.setVisibility(View.VISIBLE);

            textCertKeyId.setText(certInfo.keyId);
        }
        // The subject name comes from the signed-in account in accountStore, not from certInfo.
        textSubject.setText(accountStore.getName());
        textIssuer.setText(R.string.cfca);
        textIdNo.setText(certInfo.idNo);
        textDn.setText(certInfo.dn);
        textSn.setText(certInfo.serialNo);
        try {
            // endTime is parsed with pattern yyyyMMddHHmmss and redisplayed as yyyy/MM/dd
            // HH:mm:ss.
            textValidDate.setText(DateUtils.formatDate("yyyy/MM/dd HH:mm:ss", DateUtils.parseDate("yyyyMMddHHmmss", certInfo.endTime)));
        } catch (Exception e) {
            // Any exception from parsing or formatting shows the raw endTime text unchanged.
            textValidDate.setText(certInfo.endTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view fields bound in onCreateView; the views must not be used after this.
        unbinder.unbind();
    }

    @OnClick(R.id.text_unbind)
    public void onUnbindClicked() {
        // Without a certificate there is nothing to hand to the host.
        if (certInfo == null) {
            return;
        }

        // Skips the callback if the fragment was detached between the tap and this call.
        if (listener != null && isAdded()) {
            listener.onUnbind(certInfo);
        }
    }
}
