/*
 * Authentication-center screen with one button that asks the host to start authentication. It sets
 * its title when the view is created, reports onPageShown to the host on every start, and forwards
 * the button click as onAuthenticateNowRequested. NotRealNameListener comes from the host Context
 * on attach and is cleared on detach. Each callback is skipped when the listener is null or the
 * fragment is not added.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;

public class NotRealNameAuthenticationCenterFragment extends AppFragment {
   private Unbinder unbinder;
   private NotRealNameAuthenticationCenterFragment.NotRealNameListener listener;

   public static NotRealNameAuthenticationCenterFragment newInstance() {
      return new NotRealNameAuthenticationCenterFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      try {
         // Attaching to a host that does not implement NotRealNameListener throws a
         // ClassCastException.
         this.listener = (NotRealNameAuthenticationCenterFragment.NotRealNameListener)context;
      } catch (ClassCastException e) {
         throw new ClassCastException(context.toString() + " must implement Listener");
      }
   }

   @Override
   public void onDetach() {
      super.onDetach();
      this.listener = null;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Fires on each onStart, so the host is told every time the page starts again, not only the
      // first time.
      if(this.listener != null && this.isAdded()) {
         this.listener.onPageShown();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.showStatusRes(R.string.authentication_center);
      View root = inflater.inflate(R.layout.fragment_not_real_name_authentication_center, container, false);
      this.unbinder = ButterKnife.bind(this, root);
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.unbinder.unbind();
   }

   @OnClick(R.id.authenticate)
   public void onAuthenticateRightNow() {
      if(this.listener != null && this.isAdded()) {
         this.listener.onAuthenticateNowRequested();
      }

   }

   public interface NotRealNameListener {
      void onPageShown();

      void onAuthenticateNowRequested();
   }
}
