/*
 * Shows a contract PDF with a movable seal overlay and a bottom toolbar. It turns clicks, menu
 * items and overlay confirm or cancel into calls on the host's SignActionListener. The contract
 * path travels through fragment arguments and saved state, and it is replaced whenever openFile
 * loads another file, such as the signed copy. Every listener call first checks that the fragment
 * is still attached, since onDetach drops the listener. Opening files, applying seals,
 * fillSealImage and dataStore come from PdfFragment.
 */
package com.lorvatix.mobile.anxinsign.experiencecontract;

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
import com.lorvatix.mobile.anxinsign.api.model.SealImage2;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.anxinsign.util.ValueSupplier;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

import java.io.File;

public class ExperienceContractFragment extends PdfFragment {

    /**
     * The same key is used for the arguments bundle and for saved state, and both hold the
     * absolute contract path.
     */
    private static final String ARG_FILE = "ARG_FILE";

    @BindView(R.id.pdfview)
    CFCAPDFViewWithSign cfcapdfView;
    @BindView(R.id.seal_overlay_view)
    UserSealOverlayView sealOverlayView;
    @BindView(R.id.layout_bottom_bar)
    View layoutBottomBar;

    private Unbinder unbinder;

    private File contractFile;

    private SignActionListener listener;

    public ExperienceContractFragment() {
    }

    /**
     * Only the absolute path is stored, and onCreate rebuilds the File from it.
     */
    public static ExperienceContractFragment newInstance(File contractFile) {
        ExperienceContractFragment fragment = new ExperienceContractFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FILE, contractFile.getAbsolutePath());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement SignActionListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (SignActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here is why every handler checks it for null and checks isAdded
        // before using it.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String filePath = getArguments().getString(ARG_FILE, "");
            contractFile = new File(filePath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, so the contract menu appears.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_experience_contract, container, false);
        // Binding has to come before the overlay listeners are set, because it fills
        // sealOverlayView; unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        sealOverlayView.setConfirmClickListener(v -> onSealConfirmed(v));
        sealOverlayView.setCancelClickListener(v -> onSealCancelled(v));
        return view;
    }

    private void onSealConfirmed(View v) {
        if (listener == null || !isAdded()) {
            return;
        }
        // Builds the seal request: sealName holds the current contract path, imageData the overlay
        // bitmap bytes, and sealType the path of the signed output file.
        SealImage2 sealImage = new SealImage2();
        sealImage.sealName = contractFile.getAbsolutePath();
        sealImage.imageData = sealOverlayView.getBitmapBytes();
        sealImage.sealType = dataStore.getSampleSignedContractFile().getAbsolutePath();
        // fillSealImage adds the placement taken from the overlay rectangle; a false result ends
        // signing without calling the listener.
        if (!fillSealImage(sealOverlayView.getSealRect(), sealImage)) {
            return;
        }
        // Passes a method reference rather than the view, so the presenter gets the current
        // cfcapdfView whenever it reads the supplier.
        listener.onSignDocument(this::getPdfView, sealImage);
    }

    private CFCAPDFViewWithSign getPdfView() {
        return cfcapdfView;
    }

    private void onSealCancelled(View v) {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.onCancelSign();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved path takes priority over the argument, so after recreation the file last opened
        // is reopened, and it is opened editable either way.
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString(ARG_FILE, "");
            contractFile = new File(filePath);
        }
        openFileDefault(contractFile);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the inherited disposables each time the fragment pauses.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, which must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, restores the status text from the current contract
        // file's name.
        if (!hidden) {
            showStatus(FileUtils2.getFileNameWithoutExtension(contractFile));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // contractFile holds the last file passed to openFile, so this file is the one reopened
        // after recreation.
        outState.putString(ARG_FILE, contractFile.getAbsolutePath());
    }

    @OnClick(R.id.bottom_toolbar_sign_by_image)
    public void onSignByImageClicked() {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.onSignByImage();
    }

    @OnClick(R.id.bottom_toolbar_sign_by_handle)
    public void onSignByHandClicked() {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.startHandwriting();
    }

    @OnClick(R.id.bottom_toolbar_refuse)
    public void onRefuseSignClicked() {
        if (listener == null || !isAdded()) {
            return;
        }
        listener.onRefuseSign(contractFile);
    }

    public void hideBottomBar() {
        // Hides the toolbar and zeroes the PDF view's bottom margin so the document can use the
        // space it leaves.
        layoutBottomBar.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cfcapdfView.getLayoutParams();
        params.bottomMargin = 0;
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
        if (listener == null || !isAdded()) {
            return;
        }
        // Touches on the signature widget go to the listener together with the PDF view, so the
        // seal can be moved.
        listener.onMoveSeal(cfcapdfView, event);
    }

    @Override
    public void openFile(File file, boolean readOnly) {
        // The title and contractFile are updated before the base class opens the file, so later
        // menu actions and saved state refer to this file.
        showStatus(FileUtils2.getFileNameWithoutExtension(file));
        contractFile = file;
        super.openFile(file, readOnly);
    }

    @Override
    public void openFileDefault(File file) {
        openFile(file, false);
    }

    @Override
    public void applyDefaultSeal() {
        // The default seal is the dataStore seal file, applied through the same URI route as seals
        // that come from the presenter.
        applySealFromUri(Uri.fromFile(dataStore.getSealAnxinSignFile()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_experience_contract, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a listener or once detached, items fall through to the base handling.
        if (listener == null || !isAdded()) {
            return super.onOptionsItemSelected(item);
        }
        int id = item.getItemId();
        switch (id) {
            case R.id.delete_contract:
                listener.onDeleteContract(contractFile);
                return true;
            case R.id.open_in_other_app:
                listener.onOpenInOtherApp(contractFile);
                return true;
            case R.id.share_contract:
                listener.onShareContract(contractFile);
                return true;
            // The view_verify_signature item calls onPlaceSeal with the PDF view.
            case R.id.view_verify_signature:
                listener.onPlaceSeal(cfcapdfView);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Implemented by the host activity; each method reports one user action, and the activity
     * passes it on to its presenter.
     */
    public interface SignActionListener {

        void onSignDocument(ValueSupplier<CFCAPDFViewWithSign> contractSign, SealImage2 sealImage);

        void onPlaceSeal(CFCAPDFViewWithSign contractSign);

        void onMoveSeal(CFCAPDFViewWithSign contractSign, MotionEvent event);

        void onRefuseSign(File contractFile);

        void onDeleteContract(File contractFile);

        void onShareContract(File contractFile);

        void onOpenInOtherApp(File contractFile);

        void onCancelSign();

        void onSignByImage();

        void startHandwriting();

    }

}
