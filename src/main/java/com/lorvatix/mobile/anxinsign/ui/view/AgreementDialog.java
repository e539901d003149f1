/*
 * Non-cancelable agreement prompt whose message holds two tappable link ranges. Button taps and
 * link taps are only reported to the host Context, which onAttach casts to
 * AgreementDialogListener; the button callbacks also carry the requestCode from the arguments. The
 * shown code never dismisses the dialog, so the host closes it in response to onPositive2 or
 * onNegative2.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;

public class AgreementDialog extends android.support.v7.app.AppCompatDialogFragment {
    /**
     * Stays 0 when the dialog was created without arguments; otherwise it holds the value passed
     * to newInstance and is echoed in both button callbacks.
     */
    private int requestCode;
    private Unbinder binder;
    private AgreementDialogListener listener;

    public interface AgreementDialogListener {
        void onPositive2(int requestCode);
        void onNegative2(int requestCode);
        void onLinkClicked(int linkIndex);
    }

    public static AgreementDialog newInstance(int requestCode) {
        AgreementDialog dialog = new AgreementDialog();
        Bundle args = new Bundle();
        args.putInt("ARG_REQUEST_CODE", requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @BindView(R.id.dialog_message)
    TextView messageTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (AgreementDialogListener) context;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(1, R.style.Theme_Transparent);

        if (getArguments() != null) {
            requestCode = getArguments().getInt("ARG_REQUEST_CODE");
        }

        // With back press and outside taps disabled, a choice has to come through the buttons or
        // the host.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_agreement_dialog, container, false);
        binder = ButterKnife.bind(this, view);

        if (getArguments()!=null){
            // Spans are added only when arguments exist, which newInstance always sets; the
            // message text must be at least 127 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messageTextView.getText().toString());
            // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
            // links would not respond.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // End offsets are exclusive: characters 114 to 119 report link index 0 and 121 to 126
            // report index 2, with character 120 between them left plain.
            spannableStringBuilder.setSpan(new FirstLinkSpan(), 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new SecondLinkSpan(), 121, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTextView.setText(spannableStringBuilder);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder comes from onCreateView; unbinding here drops the view references that would
        // outlive the destroyed view.
        binder.unbind();
    }

    @OnClick(R.id.positive)
    public void onPositiveClicked() {
        if (listener != null) {
            listener.onPositive2(requestCode);
        }
    }

    @OnClick(R.id.negative)
    public void onNegativeClicked() {
        if (listener != null) {
            listener.onNegative2(requestCode);
        }
    }

    private class SecondLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // isAdded guards against a tap delivered while the fragment is being removed.
            if (listener != null && isAdded()) {
                listener.onLinkClicked(2);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link color and underline, so the
            // link is marked only by color_text_pewter.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_text_pewter));
        }
    }

    private class FirstLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            if (listener != null && isAdded()) {
                listener.onLinkClicked(0);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.color_text_pewter));
        }
    }

}
