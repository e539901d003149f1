/*
 * Shows certificates in a RecyclerView and relays user actions to the host. ButterKnife binds the
 * view in onCreateView. onViewCreated then builds a CertificateAdapter whose callbacks forward
 * selections to MyCertificateListener, and the host supplies data later through showCertificates.
 * The listener is taken from the host Context on attach and cleared on detach, and each forward is
 * skipped once it is null or the fragment is no longer added. The my_cert status title is set when
 * the view is created and again each time the fragment is shown after being hidden.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.CertInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.adapter.CertificateAdapter;
import com.lorvatix.mobile.anxinsign.util.decoration.GridItemDecoration;

import java.util.List;

public class MyCertificateFragment extends AppFragment {
   private Unbinder unbinder;
   @BindView(R.id.recycler_view_certs)
   RecyclerView recyclerView;
   private CertificateAdapter adapter;
   private MyCertificateFragment.MyCertificateListener listener;

   public static MyCertificateFragment newInstance() {
      return new MyCertificateFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);

      try {
         // Attaching to a host that does not implement MyCertificateListener fails with a
         // ClassCastException.
         this.listener = (MyCertificateFragment.MyCertificateListener)context;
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
      super.showStatusRes(R.string.my_cert);
      View root = inflater.inflate(R.layout.fragment_my_certificate, container, false);
      this.unbinder = ButterKnife.bind(this, root);
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A new adapter is built for every created view, so it always belongs to the current
      // RecyclerView.
      this.adapter = new CertificateAdapter(new CertificateAdapter.CertificateListener() {
         @Override
         public void onBindShieldSelected() {
            // The adapter's onBindShieldSelected callback reaches the host as
            // onEmptyStateActionClicked.
            if(MyCertificateFragment.this.listener != null && MyCertificateFragment.this.isAdded()) {
               MyCertificateFragment.this.listener.onEmptyStateActionClicked();
            }

         }

         @Override
         public void onCertificateSelected(CertInfo certInfo) {
            if(MyCertificateFragment.this.listener != null && MyCertificateFragment.this.isAdded()) {
               MyCertificateFragment.this.listener.onCertificateClicked(certInfo);
            }

         }
      });
      this.recyclerView.setAdapter(this.adapter);
      // The item margin comes from the cert_list_margin dimension resource, in pixels.
      this.recyclerView.addItemDecoration(new GridItemDecoration(1, this.getResources().getDimensionPixelSize(R.dimen.cert_list_margin)));
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   protected void onEnterAnimationEnd(Animation animation) {
      super.onEnterAnimationEnd(animation);
      // Tells the host when the enter animation has finished, but only while the fragment is still
      // attached.
      if(this.listener != null && this.isAdded()) {
         this.listener.onEnterAnimationEnd();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.unbinder.unbind();
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Hiding and showing does not recreate the view, so the title is restored here when the
      // fragment becomes visible again.
      if(!hidden) {
         super.showStatusRes(R.string.my_cert);
      }

   }

   /**
    * Call this only after onViewCreated. adapter is null until then, so an earlier call throws a
    * NullPointerException.
    */
   public void showCertificates(List<CertInfo> certificates) {
      this.adapter.updateItems(certificates);
   }

   public interface MyCertificateListener {
      void onEnterAnimationEnd();

      void onEmptyStateActionClicked();

      void onCertificateClicked(CertInfo certInfo);
   }
}
