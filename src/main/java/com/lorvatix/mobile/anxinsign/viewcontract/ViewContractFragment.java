/*
 * Shows a signable contract PDF with a seal overlay and turns user actions into calls on its host.
 * The host activity must implement ContractActionListener; onAttach casts it and throws otherwise.
 * The contract comes from the fragment arguments, and its file is opened in onActivityCreated. The
 * image and handwriting buttons reset the chosen seal path. A seal picked later sets that path
 * through setSignImage. Confirming the overlay then builds a SignRequest from either the seal id
 * or the overlay bitmap. Every callback checks that a listener exists and that the fragment is
 * added, because the listener is cleared on detach.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ViewContractFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewContractFragment extends PdfFragment {

    /**
     * Callbacks the host activity implements; they cover signing, PDF events, menu actions and the
     * three buttons.
     */
    public interface ContractActionListener {
        void onSignRequest(SignRequest request);

        void onPdfLoaded(CFCAPDFViewWithSign view);
        void onPdfTouch(CFCAPDFViewWithSign view, MotionEvent event);

        void startSigning(ContractInfo info);
        void showContractDetails(ContractInfo info);
        void deleteContract(ContractInfo info);
        void recallContract(ContractInfo info);
        void shareContract(ContractInfo info);
        void openInOtherApp(ContractInfo info);

        void submitSignature();
        void onSignByImage();
        void onSignByHand();
    }

    private ContractActionListener listener;

    private Unbinder unbinder;

    private ContractInfo contract;

    @BindView(R.id.pdfview) CFCAPDFViewWithSign cfcapdfView;
    @BindView(R.id.seal_overlay_view) UserSealOverlayView sealOverlayView;

    // This path represents the image file to be applied.
    private String signImagePath;

    public ViewContractFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ViewContractFragment.
     */
    public static ViewContractFragment newInstance(ContractInfo info) {
        ViewContractFragment fragment = new ViewContractFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONTRACT", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here with its own name in the
            // message, rather than later at its first callback.
            listener = (ContractActionListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach are caught by the null checks instead of
        // reaching a finished activity.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An arguments bundle that lacks the contract fails here at once.
            contract = Preconditions.checkNotNull(getArguments().getParcelable("ARG_CONTRACT"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        showStatus(contract.contractName);
        View root = inflater.inflate(R.layout.fragment_view_contract, container, false);
        unbinder = ButterKnife.bind(this, root);

        ViewContractFragment $this = this;
        // The overlay's confirm and cancel buttons are wired on each view creation, after
        // ButterKnife has bound sealOverlayView.
        sealOverlayView.setConfirmClickListener(view -> $this.onConfirmClick(view));
        sealOverlayView.setCancelClickListener(view -> $this.onCancelClick(view));
        return root;
    }

    private void onConfirmClick(View view) {
        if (listener == null || !isAdded()) return;
        SignRequest request = new SignRequest();
        request.fileId = contract.fileId;
        request.contractNo = contract.contractNo;
        // A non-empty path means a saved seal was picked, so its path is sent as the seal id;
        // otherwise the overlay's image is sent as Base64. After onSignByHandClicked, for example,
        // the path is "", so the Base64 branch is used.
        if (!StringUtils.isEmpty(signImagePath)) {
            request.signSealId = signImagePath;
        } else {
            request.signSealData = sealOverlayView.getBitmapBase64();
        }
        // The request is sent only when fillSignRequest accepts the overlay rectangle; otherwise
        // nothing is sent.
        if (fillSignRequest(sealOverlayView.getSealRect(), request))
            listener.onSignRequest(request);
    }

    private void onCancelClick(View view) {
        // The cancel button calls submitSignature, which the activity forwards to the presenter's
        // back handling.
        if (listener != null && isAdded()) listener.submitSignature();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The contract file is located through dataStore and opened once the host activity exists.
        openFileDefault(dataStore.getContractFile(contract));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The signature cache is cleared when the fragment is destroyed, not when its view goes.
        SignatureCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Other fragments set their own status text, so the contract name is restored when
            // this fragment is shown again.
            showStatus(contract.contractName);
        }
    }

    @OnClick(R.id.button_sign_by_image)
    public void onSignByImageClicked() {
        // Resets the chosen seal so that a later confirm uses the overlay image unless a seal is
        // picked again.
        signImagePath = "";
        if (listener != null && isAdded()) {
            listener.onSignByImage();
        }
    }

    @OnClick(R.id.button_sign_by_hand)
    public void onSignByHandClicked() {
        signImagePath = "";
        if (listener != null && isAdded()) {
            listener.onSignByHand();
        }
    }

    @OnClick(R.id.button_non_sign)
    public void onRefuseSignClicked() {
        // The refuse button reports through startSigning, which the activity maps to the
        // presenter's contract options.
        if (listener != null && isAdded()) {
            listener.startSigning(contract);
        }
    }

    @Override
    protected CFCAPDFViewWithSign getSignView() {
        return cfcapdfView;
    }

    @Override
    protected UserSealOverlayView getSealOverlay() {
        return sealOverlayView;
    }

    @Override
    protected void onSignatureWidgetTouched(MotionEvent event) {
        if (listener != null && isAdded()) {
            listener.onPdfTouch(cfcapdfView, event);
        }
    }

    public void setSignImage(String path) {
        // If ensureLoaded returns false, the call is ignored and the path is not stored.
        if (!ensureLoaded()) return;
        this.signImagePath = path;

        // The path is kept as the seal id for onConfirmClick, and the seal file from dataStore is
        // loaded as a file URI into the overlay.
        applySealFromUri(Uri.fromFile(dataStore.getSealFile(path)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_my_contract, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a listener, or when the fragment is not added, every item goes to the default
        // handling.
        if (listener == null || !isAdded()) return super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.contract_details:
                listener.showContractDetails(contract);
                return true;
            case R.id.share_contract:
                listener.shareContract(contract);
                return true;
            case R.id.open_in_other_app:
                listener.openInOtherApp(contract);
                return true;
            case R.id.recall_contract:
                listener.recallContract(contract);
                return true;
            case R.id.view_verify_signature:
                // Verification reuses the onPdfLoaded callback with the current PDF view.
                listener.onPdfLoaded(cfcapdfView);
                return true;
            case R.id.delete_contract:
                listener.deleteContract(contract);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
