/*
 * Screen with a single web-login button that passes a post URL, given as a fragment argument, to
 * its host. newInstance stores the URL in the arguments and onCreate reads it back. A click
 * forwards the URL through LoginWebListener, which onAttach takes from the host Context and
 * onDetach clears. ButterKnife binds the view when it is created and unbinds it when the view is
 * destroyed.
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

public class LoginWebFragment extends AppFragment {

   private static final String ARG_POST_URL = "ARG_POST_URL";
   private String postUrl;
   private LoginWebFragment.LoginWebListener listener;
   private Unbinder unbinder;

   public static LoginWebFragment newInstance(String postUrl) {
      LoginWebFragment fragment = new LoginWebFragment();
      Bundle args = new Bundle();
      args.putString(ARG_POST_URL, postUrl);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      try {
         // The host must implement LoginWebListener. Otherwise attaching fails with a
         // ClassCastException that names the host.
         this.listener = (LoginWebFragment.LoginWebListener)context;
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
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getArguments() != null) {
         // The literal key is the same as ARG_POST_URL. A missing or null URL becomes an empty
         // string, but postUrl stays null if no arguments were set.
         this.postUrl = this.getArguments().getString("ARG_POST_URL", "");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_login_web, container, false);
      this.unbinder = ButterKnife.bind(this, root);
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Releases the click binding made in onCreateView, so the old view no longer calls into this
      // fragment.
      this.unbinder.unbind();
   }

   @OnClick(R.id.btn_web_login)
   public void onWebLoginClicked() {
      // Clicks that arrive after detach are dropped instead of reaching a cleared listener.
      if(this.listener != null && this.isAdded()) {
         this.listener.onWebLoginRequested(this.postUrl);
      }

   }

   public interface LoginWebListener {
      void onWebLoginRequested(String postUrl);
   }
}
