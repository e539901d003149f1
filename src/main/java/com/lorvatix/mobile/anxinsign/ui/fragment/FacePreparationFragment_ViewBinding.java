/*
 * ButterKnife binding that wires the image_recognize_face view's clicks to
 * FacePreparationFragment.onRecognizeFaceClicked and removes that wiring again on unbind. The
 * constructor finds the view in the inflated root and keeps it, so unbind can detach the listener.
 * While the binding is active, target is non-null.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvatix.mobile.anxinsign.R;

public class FacePreparationFragment_ViewBinding implements Unbinder {
   private FacePreparationFragment target;
   private View viewRecognizeFace;

   public FacePreparationFragment_ViewBinding(final FacePreparationFragment target, View source) {
      this.target = target;
      View view;
      // Throws if the layout has no image_recognize_face view, naming the method that needed it.
      view = Utils.findRequiredView(source, R.id.image_recognize_face, "method 'onRecognizeFaceClicked'");
      this.viewRecognizeFace = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onRecognizeFaceClicked();
         }
      });
   }

   @Override
   public void unbind() {
      // target is nulled on the first unbind, so a second call throws.
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.viewRecognizeFace.setOnClickListener(null);
         this.viewRecognizeFace = null;
      }
   }
}
