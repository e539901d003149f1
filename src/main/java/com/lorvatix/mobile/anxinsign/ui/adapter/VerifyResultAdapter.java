/*
 * Shows one row per signature verification result in a RecyclerView. The adapter only inflates the
 * item layout and passes each VerifySignatureResult to its holder. The holder's bind picks a
 * status icon, label and text style from three nested checks and fills a collapsible details
 * panel. Tapping a row toggles that panel, and every bind starts it collapsed. Null or empty text
 * fields are shown as the localized unknown string.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.util.List;

public class VerifyResultAdapter extends RecyclerView.Adapter<VerifyResultAdapter.VerifyResultHolder> {
    /**
     * Held by reference rather than copied, so changes to the list appear only after the caller
     * notifies the adapter.
     */
    private final List<VerifySignatureResult> verifyResults;
    private final LayoutInflater inflater;

    public VerifyResultAdapter(Context context, List<VerifySignatureResult> verifyResults) {
        this.inflater = LayoutInflater.from(context);
        this.verifyResults = verifyResults;
    }

    @Override
    public VerifyResultHolder onCreateViewHolder(ViewGroup parent, int t) {
        View view = inflater.inflate(R.layout.item_verify_result, parent, false);
        return new VerifyResultHolder(view);
    }

    @Override
    public int getItemCount() {
        return verifyResults.size();
    }

    @Override
    public void onBindViewHolder(VerifyResultHolder holder, int position) {
        VerifySignatureResult result = verifyResults.get(position);
        holder.bind(result);
    }

    static class VerifyResultHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView statusIcon;
        private TextView statusLabel;
        private TextView dateTime;
        private TextView signerName;
        private ImageView detailsIcon;

        private View detailsPanel;
        private TextView detailsLabel;
        private TextView detailsTime;
        private TextView detailsAddress;
        private TextView detailsReason;
        private TextView detailsContact;

        VerifyResultHolder(View view) {
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.verify_result_icon);
            statusLabel = (TextView) view.findViewById(R.id.verify_result_label);
            dateTime = (TextView) view.findViewById(R.id.verify_result_date_time);
            signerName = (TextView) view.findViewById(R.id.verify_result_sign_person);
            detailsIcon = (ImageView) view.findViewById(R.id.verify_result_details_icon);
            detailsPanel = view.findViewById(R.id.verify_result_details);
            detailsLabel = (TextView) view.findViewById(R.id.verify_result_details_label);
            detailsTime = (TextView) view.findViewById(R.id.verify_result_details_time);
            detailsAddress = (TextView) view.findViewById(R.id.verify_result_details_address);
            detailsReason = (TextView) view.findViewById(R.id.verify_result_details_reason);
            detailsContact = (TextView) view.findViewById(R.id.verify_result_details_contact);

            // bind and textOrUnknown get their Context from this view.
            rootView = view;
        }

        void bind(VerifySignatureResult result) {
            Context context = rootView.getContext();
            // Default detail label. It survives only when the signature check fails, because every
            // other branch overwrites it.
            int labelResId = R.string.verify_result_details_invalid_label;
            // Checks run in the order signature, certificate, time. The time check is reached only
            // when both others pass, and a certificate failure is reported as abnormal whatever
            // the time says.
            if (result.isSignatureValid()) {
                if (result.isCertificateValid()) {
                    if (result.isTimeValidate()) {
                        statusIcon.setImageResource(R.drawable.list_icon_valid);
                        statusLabel.setText(R.string.verify_result_valid);
                        statusLabel.setTextAppearance(context, R.style.ValidStyle);
                        labelResId = R.string.verify_result_details_valid_label;
                    } else {
                        statusIcon.setImageResource(R.drawable.list_icon_abnormal);
                        statusLabel.setText(R.string.verify_result_abnormal);
                        statusLabel.setTextAppearance(context, R.style.AbnormalStyle);
                        labelResId = R.string.verify_result_details_abnormal_label_time_error;
                    }
                } else {
                    // certificate chain error codes select the detail label
                    int verifyCertErrorCode = result.getVerifyCertificateChainError();
                    // The listed codes, 1 among them, map to dedicated detail labels, and any
                    // other code falls back to the general abnormal label; the status line is the
                    // same abnormal one in every case.
                    switch (verifyCertErrorCode) {
                        case -1610149837:
                        case 1:
                            labelResId = R.string.verify_result_details_abnormal_label_partial_chain;
                            break;
                        case -1610149838:
                            labelResId = R.string.verify_result_details_abnormal_label_offline_revocation;
                            break;
                        case -1610145759:
                            labelResId = R.string.verify_result_details_abnormal_label_invalid_key_usage;
                            break;
                        case -1610149823:
                            labelResId = R.string.verify_result_details_abnormal_label_decode_fail;
                            break;
                        default:
                            labelResId = R.string.verify_result_details_abnormal_label;
                    }
                    statusIcon.setImageResource(R.drawable.list_icon_abnormal);
                    statusLabel.setText(R.string.verify_result_abnormal);
                    statusLabel.setTextAppearance(context, R.style.AbnormalStyle);
                }
            } else {
                statusIcon.setImageResource(R.drawable.list_icon_invalid);
                statusLabel.setText(R.string.verify_result_invalid);
                statusLabel.setTextAppearance(context, R.style.InvalidStyle);
            }

            // The sign time appears both on the row and in the details panel.
            dateTime.setText(textOrUnknown(result.getSignTime()));
            signerName.setText(context.getString(R.string.verify_result_person_format,
                    textOrUnknown(result.getSignAuther())));

            detailsLabel.setText(labelResId);
            detailsTime.setText(context.getString(R.string.verify_result_time_format,
                    textOrUnknown(result.getSignTime())));
            detailsAddress.setText(context.getString(R.string.verify_result_address_format,
                    textOrUnknown(result.getLocation())));
            detailsReason.setText(context.getString(R.string.verify_result_reason_format,
                    textOrUnknown(result.getReason())));
            detailsContact.setText(context.getString(R.string.verify_result_contact_format,
                    textOrUnknown(result.getAutherContact())));

            // Reassigned on every bind so the toggle acts on this holder's views.
            rootView.setOnClickListener(this::toggleDetails);
            // Reset to collapsed because holders are reused; without this, a row expanded earlier
            // would open on another result's details.
            detailsPanel.setVisibility(View.GONE);
            detailsIcon.setImageResource(R.drawable.icon_more);
        }

        /**
         * The panel's current visibility is the only state; the icon is swapped to match it.
         */
        private void toggleDetails(View v) {
            if (detailsPanel.getVisibility() == View.VISIBLE) {
                detailsPanel.setVisibility(View.GONE);
                detailsIcon.setImageResource(R.drawable.icon_more);
            } else {
                detailsPanel.setVisibility(View.VISIBLE);
                detailsIcon.setImageResource(R.drawable.iocn_fold);
            }
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so both become the unknown string.
         */
        String textOrUnknown(String text) {
            return TextUtils.isEmpty(text) ? rootView.getContext().getString(R.string.unknown) : text;
        }
    }
}
