/*
 * ButterKnife binding that injects the recycler_view_certs RecyclerView into
 * MyCertificateFragment.recyclerView and clears that field on unbind.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class MyCertificateFragment_ViewBinding implements Unbinder {
   private MyCertificateFragment target;

   public MyCertificateFragment_ViewBinding(MyCertificateFragment target, View source) {
      this.target = target;
      // Throws if the view is missing or is not a RecyclerView.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_certs, "field 'recyclerView'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      MyCertificateFragment target = this.target;
      // A second unbind throws, because target was already nulled.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.recyclerView = null;
      }
   }
}
