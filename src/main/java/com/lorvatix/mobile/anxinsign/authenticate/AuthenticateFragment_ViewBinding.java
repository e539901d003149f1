/*
 * Connects AuthenticateFragment's annotated fields and click methods to the views of its inflated
 * layout, following Butter Knife's binding contract. The constructor looks up each required view
 * by id and casts it to the field type. For clickable views it installs a
 * DebouncingOnClickListener that forwards to the fragment method. ButterKnife.bind in onCreateView
 * returns this object as the fragment's Unbinder, and unbind in onDestroyView undoes each step.
 */
package com.lorvatix.mobile.anxinsign.authenticate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class AuthenticateFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private AuthenticateFragment target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners.
     */
    private View viewNext;
    private View viewCardType;
    private View viewInfoCvn2;
    private View viewInfoValidDate;
    private View viewValidDate;
    private View viewGetCheckCode;

    public AuthenticateFragment_ViewBinding(final AuthenticateFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout, so a mismatch
        // between layout and fragment shows up at bind time.
        target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
        target.inputId = Utils.findRequiredViewAsType(source, R.id.input_id, "field 'inputId'", EditText.class);
        target.inputCardNumber = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'inputCardNumber'", EditText.class);
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
        target.inputCvn2 = Utils.findRequiredViewAsType(source, R.id.input_cvn2, "field 'inputCvn2'", EditText.class);
        target.inputCheckCode = Utils.findRequiredViewAsType(source, R.id.input_check_code, "field 'inputCheckCode'", EditText.class);
        target.textCardType = Utils.findRequiredViewAsType(source, R.id.text_card_type, "field 'textCardType'", TextView.class);
        target.textValidDate = Utils.findRequiredViewAsType(source, R.id.text_validdate, "field 'textValidDate'", TextView.class);
        // A view that is both a field and a click target is found once. It is cast to the field
        // type, kept for unbind and given a listener; the description names both the field and the
        // method for error messages.
        view = Utils.findRequiredView(source, R.id.text_get_check_code, "field 'textGetCheckCode' and method 'onGetCheckCodeClicked'");
        target.textGetCheckCode = Utils.castView(view, R.id.text_get_check_code, "field 'textGetCheckCode'", TextView.class);
        viewGetCheckCode = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a double tap
        // triggers a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCheckCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_validdate, "field 'layoutValidDate' and method 'onValidDateClicked'");
        // The date row is stored without a cast because the field is a plain View. Its click opens
        // the date picker through onValidDateClicked.
        target.layoutValidDate = view;
        viewValidDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onValidDateClicked();
            }
        });
        // layoutCvn2 and layoutPhone are fields only, with no click handler; selectCardType
        // changes their visibility and margin.
        target.layoutCvn2 = Utils.findRequiredView(source, R.id.layout_cvn2, "field 'layoutCvn2'");
        target.layoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
        // The card-type row and both info icons are click targets only, with no matching field in
        // the fragment.
        view = Utils.findRequiredView(source, R.id.layout_card_type, "method 'onCardTypeClicked'");
        viewCardType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardTypeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_cvn2, "method 'onInfoCvn2Clicked'");
        viewInfoCvn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoCvn2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_valid_date, "method 'onInfoValidDateClicked'");
        viewInfoValidDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoValidDateClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthenticateFragment target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields drops its references to the destroyed view
        // hierarchy.
        target.inputName = null;
        target.inputId = null;
        target.inputCardNumber = null;
        target.inputPhone = null;
        target.inputCvn2 = null;
        target.inputCheckCode = null;
        target.textCardType = null;
        target.textValidDate = null;
        target.textGetCheckCode = null;
        target.btnNext = null;
        target.layoutValidDate = null;
        target.layoutCvn2 = null;
        target.layoutPhone = null;

        // Removing the listeners stops the old views from calling back into the fragment.
        viewGetCheckCode.setOnClickListener(null);
        viewGetCheckCode = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewValidDate.setOnClickListener(null);
        viewValidDate = null;
        viewCardType.setOnClickListener(null);
        viewCardType = null;
        viewInfoCvn2.setOnClickListener(null);
        viewInfoCvn2 = null;
        viewInfoValidDate.setOnClickListener(null);
        viewInfoValidDate = null;
    }
}
