/*
 * ButterKnife binding for NotAuthenticatedInfoFragment. It injects the profile image and login
 * text views and routes debounced clicks on the profile and name rows to onProfileClicked and
 * onNameClicked. The clickable rows are kept in fields so that unbind can detach their listeners.
 * Unbind also nulls the injected fields and marks the binding as cleared.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotAuthenticatedInfoFragment_ViewBinding implements Unbinder {
   private NotAuthenticatedInfoFragment target;
   private View viewLayoutName;
   private View viewLayoutProfile;

   public NotAuthenticatedInfoFragment_ViewBinding(final NotAuthenticatedInfoFragment target, View source) {
      this.target = target;
      // Each lookup throws if the id is missing or the view has the wrong type.
      target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", CircleImageView.class);
      target.textLoginWhere = Utils.findRequiredViewAsType(source, R.id.text_login_where, "field 'textLoginWhere'", TextView.class);
      // One local variable is reused for both clickable rows, and each row is stored in its own
      // field before the variable is reassigned.
      View view;
      view = Utils.findRequiredView(source, R.id.layout_profile, "method 'onProfileClicked'");
      this.viewLayoutProfile = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onProfileClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.layout_name, "method 'onNameClicked'");
      this.viewLayoutName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onNameClicked();
         }
      });
   }

   @Override
   public void unbind() {
      NotAuthenticatedInfoFragment target = this.target;
      // Only the first unbind succeeds, because target is nulled there; later calls throw.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imageProfile = null;
         target.textLoginWhere = null;
         // Listeners are removed before the row fields are nulled, since the fields are the only
         // references held here.
         this.viewLayoutProfile.setOnClickListener(null);
         this.viewLayoutProfile = null;
         this.viewLayoutName.setOnClickListener(null);
         this.viewLayoutName = null;
      }
   }
}
