/*
 * ButterKnife binding that sends debounced clicks on the authenticate view to
 * NotRealNameAuthenticationCenterFragment.onAuthenticateRightNow and removes that listener on
 * unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotRealNameAuthenticationCenterFragment_ViewBinding implements Unbinder {
   private NotRealNameAuthenticationCenterFragment target;
   private View viewAuthenticate;

   public NotRealNameAuthenticationCenterFragment_ViewBinding(final NotRealNameAuthenticationCenterFragment target, View source) {
      this.target = target;
      View view;
      // Throws if the layout has no authenticate view, naming the method that needed it.
      view = Utils.findRequiredView(source, R.id.authenticate, "method 'onAuthenticateRightNow'");
      this.viewAuthenticate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onAuthenticateRightNow();
         }
      });
   }

   @Override
   public void unbind() {
      // target is nulled on the first unbind, so a repeated call throws instead of touching the
      // views again.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Clearing the listener stops the view from calling back into the fragment after its view
         // is gone.
         this.viewAuthenticate.setOnClickListener(null);
         this.viewAuthenticate = null;
      }
   }
}
