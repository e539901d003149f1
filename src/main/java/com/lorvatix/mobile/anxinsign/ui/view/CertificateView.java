/*
 * Displays one certificate's details in a vertical layout inflated from view_certificate: title,
 * subject, issuer, id number, serial number, validity date and DN, plus an optional unbind text.
 * Callers either fill placeholders with resetFields or copy values in from a CertInfo with
 * setCert. The unbind text must be made visible before its listener is set.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

import java.util.Date;

public class CertificateView extends LinearLayout {
    @BindView(R.id.text_cert_title)
    TextView textCertTitle;

    @BindView(R.id.text_subject)
    TextView textSubject;

    @BindView(R.id.text_issuer)
    TextView textIssuer;

    @BindView(R.id.text_id_no)
    TextView textIdNo;

    @BindView(R.id.text_sn)
    TextView textSn;

    @BindView(R.id.text_valid_date)
    TextView textValidDate;

    @BindView(R.id.text_dn)
    TextView textDn;

    @BindView(R.id.text_unbind)
    TextView textUnbind;

    public interface UnbindListener{
        void onUnbind(CertInfo certInfo);
    }

    public CertificateView(Context context) {
        super(context);
        initView(context, null);
    }

    public CertificateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating into this view and then binding lets ButterKnife find the child TextViews. The
     * setters work only after this runs, which every constructor ensures.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_certificate, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The title is left unchanged. Subject, issuer, id number, serial number and validity get the
     * "unknown" string, and DN gets the not-authenticated text. setValidDate shows the placeholder
     * as it is if parsing it throws.
     */
    public void resetFields() {
        Context context = getContext();
        String unknown = context.getString(R.string.unknown);
        setSubject(unknown);
        setIssuer(unknown);
        setIdNo(unknown);
        setSn(unknown);
        setValidDate(unknown);
        setDn(context.getString(R.string.not_authenticated_cert));
    }

    public void setOnUnbindListener(UnbindListener listener, CertInfo certInfo){
        // The click listener is attached only if the unbind text is visible at this moment, so
        // setUnbindTextVisible(true) must be called first. Otherwise this call does nothing, and a
        // null listener makes clicks do nothing.
        if (textUnbind.getVisibility() != VISIBLE) {
            return;
        }
        textUnbind.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnbind(certInfo);
            }
        });
    }

    public void setCert(CertInfo certInfo) {
        // A null CertInfo leaves every field as it was. Subject and title are never set here, and
        // the issuer is always the fixed R.string.cfca text.
        if (certInfo == null) {
            return;
        }
        Context context = getContext();
        setIssuer(context.getString(R.string.cfca));
        setIdNo(certInfo.idNo);
        setSn(certInfo.serialNo);
        setValidDate(certInfo.endTime);
        setDn(certInfo.dn);
    }

    public void setCertTitle(String title) {
        textCertTitle.setText(title);
    }

    public void setDn(String dn) {
        textDn.setText(dn);
    }

    public void setIdNo(String idNo) {
        textIdNo.setText(idNo);
    }

    public void setIssuer(String issuer) {
        textIssuer.setText(issuer);
    }

    public void setSn(String sn) {
        textSn.setText(sn);
    }

    public void setSubject(String subject) {
        textSubject.setText(subject);
    }

    public void setUnbindTextVisible(boolean visible) {
        // INVISIBLE keeps the text's space in the layout, so hiding it does not shift neighbouring
        // views.
        textUnbind.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setValidDate(String validDate) {
        // Expects a 14-digit yyyyMMddHHmmss value and rewrites it as yyyy/MM/dd HH:mm:ss. Any
        // exception from parsing or formatting leaves the raw string displayed instead.
        try {
            Date validDateDate = DateUtils.parseDate("yyyyMMddHHmmss",
                    validDate);
            textValidDate.setText(DateUtils.formatDate("yyyy/MM/dd HH:mm:ss",
                    validDateDate));
        } catch (Exception e) {
            textValidDate.setText(validDate);
        }
    }
}
