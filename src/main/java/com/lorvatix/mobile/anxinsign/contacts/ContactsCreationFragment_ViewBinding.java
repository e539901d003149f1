/*
 * ButterKnife binding for the contact creation form: it looks up the create button, the two text
 * inputs and the ID-type text view and stores them in the fragment's fields. Debounced click
 * listeners on the button and on the type view call createContact and selectContactIdentType.
 * unbind clears the four fields and both listeners.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class ContactsCreationFragment_ViewBinding implements Unbinder {
  private ContactsCreationFragment target;

  /**
   * This and the next field keep the clickable views so unbind can remove their listeners.
   */
  private View viewBtnCreateContact;

  private View viewInputContactIdentType;

  public ContactsCreationFragment_ViewBinding(final ContactsCreationFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so a missing view is reported with
    // both names.
    view = Utils.findRequiredView(source, R.id.btn_create_contact, "field 'btnCreateContact' and method 'createContact'");
    target.btnCreateContact = Utils.castView(view, R.id.btn_create_contact, "field 'btnCreateContact'", Button.class);
    viewBtnCreateContact = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends one create request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createContact();
      }
    });
    target.edtContactName = Utils.findRequiredViewAsType(source, R.id.input_contact_name, "field 'edtContactName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_contact_ident_type, "field 'tvContactIdentType' and method 'selectContactIdentType'");
    target.tvContactIdentType = Utils.castView(view, R.id.input_contact_ident_type, "field 'tvContactIdentType'", TextView.class);
    viewInputContactIdentType = view;
    // The ID-type text view itself is clickable and opens the chooser through the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectContactIdentType();
      }
    });
    target.edtContactIdentNo = Utils.findRequiredViewAsType(source, R.id.input_contact_identno, "field 'edtContactIdentNo'", EditText.class);
  }

  @Override
  public void unbind() {
    ContactsCreationFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreateContact = null;
    target.edtContactName = null;
    target.tvContactIdentType = null;
    target.edtContactIdentNo = null;

    // Removing each listener stops the views from keeping the binding and the fragment alive.
    viewBtnCreateContact.setOnClickListener(null);
    viewBtnCreateContact = null;
    viewInputContactIdentType.setOnClickListener(null);
    viewInputContactIdentType = null;
  }
}
