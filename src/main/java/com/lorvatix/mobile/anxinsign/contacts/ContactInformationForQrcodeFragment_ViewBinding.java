/*
 * ButterKnife binding for the QR contact fragment: it looks up the five display views and the add
 * button in the inflated layout and stores them in the fragment's fields. A debounced click
 * listener on the button calls addToContacts. unbind clears every field and the listener so the
 * fragment holds no views after its view is destroyed.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactInformationForQrcodeFragment_ViewBinding implements Unbinder {
  private ContactInformationForQrcodeFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewBtnAddContact;

  public ContactInformationForQrcodeFragment_ViewBinding(
      final ContactInformationForQrcodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has the wrong
    // type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.contact_user_name, "field 'tvUserName'", TextView.class);
    target.tvMobilePhoneNo = Utils.findRequiredViewAsType(source, R.id.contact_mobile_phone_no, "field 'tvMobilePhoneNo'", TextView.class);
    target.tvIdentType = Utils.findRequiredViewAsType(source, R.id.contact_ident_type, "field 'tvIdentType'", TextView.class);
    target.tvIdentNo = Utils.findRequiredViewAsType(source, R.id.contact_ident_no, "field 'tvIdentNo'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
    // One lookup serves both the field and the click method, so its message names both.
    view = Utils.findRequiredView(source, R.id.btn_add_contact, "field 'btnAddContact' and method 'addToContacts'");
    target.btnAddContact = Utils.castView(view, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
    viewBtnAddContact = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends one add request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addToContacts();
      }
    });
  }

  @Override
  public void unbind() {
    ContactInformationForQrcodeFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvMobilePhoneNo = null;
    target.tvIdentType = null;
    target.tvIdentNo = null;
    target.imageProfile = null;
    target.btnAddContact = null;

    // Removes the listener so the view no longer references this binding or the fragment.
    viewBtnAddContact.setOnClickListener(null);
    viewBtnAddContact = null;
  }
}
