/*
 * Account screen that shows the avatar and the last login time and place, and forwards taps on the
 * profile and name rows to the host. Login details are read from accountStore once per view
 * creation. The avatar is loaded on every start and again on demand through refreshProfileImage.
 * NotAuthenticatedInfoListener is taken from the host Context on attach and cleared on detach.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class NotAuthenticatedInfoFragment extends AppFragment {

   private NotAuthenticatedInfoListener listener;
   private Unbinder unbinder;
   @BindView(R.id.image_profile)
   CircleImageView imageProfile;
   @BindView(R.id.text_login_where)
   TextView textLoginWhere;

   public static NotAuthenticatedInfoFragment newInstance() {
      return new NotAuthenticatedInfoFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      try {
         // The host must implement NotAuthenticatedInfoListener, or attaching throws a
         // ClassCastException.
         this.listener = (NotAuthenticatedInfoFragment.NotAuthenticatedInfoListener)context;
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
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.showStatusRes(R.string.my_account);
      View root = inflater.inflate(R.layout.fragment_not_authenticated_info, container, false);
      this.unbinder = ButterKnife.bind(this, root);
      // This must come after the bind call, because textLoginWhere is only set by binding. The
      // last login time is formatted with a zero-padded year/month/day and 24-hour clock pattern,
      // then placed into login_where_when together with the last login place.
      this.textLoginWhere.setText(this.getString(R.string.login_where_when, new Object[]{DateUtils.formatDate("yyyy/MM/dd HH:mm:ss", new Date(accountStore.getLastLoginTime())), accountStore.getLastLoginPlace()}));
      return root;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs on every start, after the view exists, so imageProfile is already bound.
      this.loadAvatar(this.imageProfile);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.unbinder.unbind();
   }

   @OnClick(R.id.layout_profile)
   public void onProfileClicked() {
      // Both click handlers drop taps that arrive after detach.
      if(this.listener != null && this.isAdded()) {
         this.listener.onProfileRequested();
      }

   }

   @OnClick(R.id.layout_name)
   public void onNameClicked() {
      if(this.listener != null && this.isAdded()) {
         this.listener.onNameRequested();
      }

   }

   /**
    * Valid only while the view exists, since imageProfile is null after unbind.
    */
   public void refreshProfileImage() {
      this.loadAvatar(this.imageProfile);
   }

   public interface NotAuthenticatedInfoListener {
      void onNameRequested();

      void onProfileRequested();
   }
}
