/*
 * ButterKnife binding that sends debounced clicks on btn_authenticate to
 * NotAuthenticatedFragment.onAuthenticateClicked. It detaches that listener on unbind, and target
 * stays non-null only while the binding is active.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class NotAuthenticatedFragment_ViewBinding implements Unbinder {
   private NotAuthenticatedFragment target;
   private View viewAuthenticate;

   public NotAuthenticatedFragment_ViewBinding(final NotAuthenticatedFragment target, View source) {
      this.target = target;
      View view;
      // Throws if the layout lacks btn_authenticate, naming the method that needed it.
      view = Utils.findRequiredView(source, R.id.btn_authenticate, "method 'onAuthenticateClicked'");
      this.viewAuthenticate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onAuthenticateClicked();
         }
      });
   }

   @Override
   public void unbind() {
      // Calling unbind a second time throws an IllegalStateException.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Removes the click listener so the view no longer refers back to the fragment.
         this.viewAuthenticate.setOnClickListener(null);
         this.viewAuthenticate = null;
      }
   }
}
