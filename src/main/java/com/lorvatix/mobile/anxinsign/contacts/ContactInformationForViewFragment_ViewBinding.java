/*
 * ButterKnife binding for the read-only contact fragment: it looks up the display views and the
 * add button and stores them in the fragment's fields. No click handler is attached, since that
 * fragment hides the button. unbind nulls the same six fields.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactInformationForViewFragment_ViewBinding implements Unbinder {
  private ContactInformationForViewFragment target;

  public ContactInformationForViewFragment_ViewBinding(ContactInformationForViewFragment target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has a different type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.contact_user_name, "field 'tvUserName'", TextView.class);
    target.tvMobilePhoneNo = Utils.findRequiredViewAsType(source, R.id.contact_mobile_phone_no, "field 'tvMobilePhoneNo'", TextView.class);
    target.tvIdentType = Utils.findRequiredViewAsType(source, R.id.contact_ident_type, "field 'tvIdentType'", TextView.class);
    target.tvIdentNo = Utils.findRequiredViewAsType(source, R.id.contact_ident_no, "field 'tvIdentNo'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
    // Bound even though the fragment hides it, because the fragment sets its visibility in
    // onCreateView.
    target.btnAddContact = Utils.findRequiredViewAsType(source, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
  }

  @Override
  public void unbind() {
    ContactInformationForViewFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvMobilePhoneNo = null;
    target.tvIdentType = null;
    target.tvIdentNo = null;
    target.imageProfile = null;
    target.btnAddContact = null;
  }
}
