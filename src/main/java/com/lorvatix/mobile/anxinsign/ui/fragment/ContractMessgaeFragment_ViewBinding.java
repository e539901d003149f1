/*
 * Connects ContractMessgaeFragment to its inflated layout for ButterKnife: the constructor finds
 * each required view, stores it in the fragment's matching field and sets debounced click
 * listeners that call the fragment's click methods, and unbind undoes all of it. ButterKnife.bind
 * in onCreateView creates it and the returned Unbinder is released in onDestroyView, so the
 * fragment's view fields are non-null only between those two calls.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContractMessgaeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private ContractMessgaeFragment target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View viewPayWay;
    private View viewContractType;
    private View viewExpiryDate;
    private View viewNotification;
    private View viewAddSigner;
    private View viewAddCc;

    public ContractMessgaeFragment_ViewBinding(final ContractMessgaeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type, so a layout change shows up as soon as the view is created.
        target.inputContractName = Utils.findRequiredViewAsType(source, R.id.input_contract_name, "field 'inputContractName'", EditText.class);
        target.textContractType = Utils.findRequiredViewAsType(source, R.id.text_contract_type, "field 'textContractType'", TextView.class);
        target.textExpiryDate = Utils.findRequiredViewAsType(source, R.id.text_expiry_date, "field 'textExpiryDate'", TextView.class);
        target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", SwitchCompat.class);
        target.textRemindTime = Utils.findRequiredViewAsType(source, R.id.text_remind_time, "field 'textRemindTime'", TextView.class);
        target.textRemindMessage = Utils.findRequiredViewAsType(source, R.id.text_remind_message, "field 'textRemindMessage'", TextView.class);
        target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
        target.inputExpiryDay = Utils.findRequiredViewAsType(source, R.id.input_expiry_day, "field 'inputExpiryDay'", EditText.class);
        target.contactsListView = Utils.findRequiredViewAsType(source, R.id.recycler_view_signer, "field 'contactsListView'", RecyclerView.class);
        target.textPayWay = Utils.findRequiredViewAsType(source, R.id.text_pay_way, "field 'textPayWay'", TextView.class);
        // Click views are required as well; the description names the click method for the failure
        // message.
        view = Utils.findRequiredView(source, R.id.layout_pay_way, "method 'onPayWayClicked'");
        viewPayWay = view;
        // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
        // main thread re-enables them, so a quick double tap calls onPayWayClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayWayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_contract_type, "method 'onContractTypeClicked'");
        viewContractType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContractTypeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_expiry_date, "method 'onExpiryDateClicked'");
        viewExpiryDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpiryDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_notification, "method 'onSwitchNotificationClicked'");
        viewNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchNotificationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_add_signer, "method 'onAddSignerClicked'");
        viewAddSigner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddSignerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_add_cc, "method 'onAddCcClicked'");
        viewAddCc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCcClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContractMessgaeFragment target = this.target;
        // A second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views of a destroyed hierarchy.
        target.inputContractName = null;
        target.textContractType = null;
        target.textExpiryDate = null;
        target.switchNotification = null;
        target.textRemindTime = null;
        target.textRemindMessage = null;
        target.textDay = null;
        target.inputExpiryDay = null;
        target.contactsListView = null;
        target.textPayWay = null;

        // Removing the listeners drops the views' references to this binding and its target.
        viewPayWay.setOnClickListener(null);
        viewPayWay = null;
        viewContractType.setOnClickListener(null);
        viewContractType = null;
        viewExpiryDate.setOnClickListener(null);
        viewExpiryDate = null;
        viewNotification.setOnClickListener(null);
        viewNotification = null;
        viewAddSigner.setOnClickListener(null);
        viewAddSigner = null;
        viewAddCc.setOnClickListener(null);
        viewAddCc = null;
    }
}
