/*
 * ButterKnife binding that routes debounced clicks on btn_web_login to
 * LoginWebFragment.onWebLoginClicked and removes that listener on unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class LoginWebFragment_ViewBinding implements Unbinder {
   private LoginWebFragment target;
   private View viewWebLogin;

   public LoginWebFragment_ViewBinding(final LoginWebFragment target, View source) {
      this.target = target;
      View view;
      // Throws if the inflated layout has no btn_web_login view.
      view = Utils.findRequiredView(source, R.id.btn_web_login, "method 'onWebLoginClicked'");
      this.viewWebLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onWebLoginClicked();
         }
      });
   }

   @Override
   public void unbind() {
      // target is nulled on the first unbind, so calling unbind twice throws.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Detaching the listener stops the released view from calling back into the fragment.
         this.viewWebLogin.setOnClickListener(null);
         this.viewWebLogin = null;
      }
   }
}
