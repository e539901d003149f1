/*
 * Shows a contract's stored PDF without signing controls and passes user actions to its host
 * activity. The contract arrives as a Parcelable argument from newInstance and is read in
 * onCreate. onCreateView uses it for the status title, and onActivityCreated uses it to find the
 * local file through dataStore and open it. onAttach requires the host to implement
 * ContractActionListener. Menu picks and signature widget touches reach that listener only while
 * it is set and the fragment is added.
 */
package com.lorvatix.mobile.anxinsign.viewcontract;

import android.content.Context;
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
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.ui.fragment.PdfFragment;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

import java.io.File;

public class ViewUnsignableContractFragment extends PdfFragment {

    /**
     * Filled by ButterKnife in onCreateView and cleared by unbind in onDestroyView.
     */
    @BindView(R.id.pdfview) CFCAPDFViewWithSign cfcapdfView;

    private ContractInfo contract;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever no host is attached.
     */
    private ContractActionListener listener;
    private Unbinder unbinder;

    /**
     * Storing the contract in the arguments Bundle keeps it with the fragment when the system
     * recreates it.
     */
    public static ViewUnsignableContractFragment newInstance(ContractInfo contract) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONTRACT", contract);
        ViewUnsignableContractFragment fragment = new ViewUnsignableContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ContractActionListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's description, so the failure names the context that lacks
            // the interface.
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getArguments() is null, contract stays null.
        if (getArguments() != null) {
            contract = Preconditions.checkNotNull(getArguments().getParcelable("ARG_CONTRACT"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not called and menu_contract never appears.
        setHasOptionsMenu(true);
        // Reads contract.contractName, so contract must already be set by onCreate.
        showStatus(contract.contractName);

        View view = inflater.inflate(R.layout.fragment_view_unsignable_contract, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so cfcapdfView is bound before the file opens.
        File contractFileLocalPath = dataStore.getContractFile(contract);

        openFileDefault(contractFileLocalPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // onHiddenChanged passes true when the fragment is hidden, so this branch runs when it is
        // shown again and restores the contract name as the status title.
        if (!isVisibleToUser) {
            showStatus(contract.contractName);
        }
    }

    @Override
    protected CFCAPDFViewWithSign getSignView() {
        return cfcapdfView;
    }

    @Override
    protected UserSealOverlayView getSealOverlay() {
        // This screen has no seal overlay, so the base class gets null here.
        return null;
    }

    @Override
    protected void onSignatureWidgetTouched(MotionEvent event) {
        // Touches are forwarded only while a host is attached and isAdded() is true.
        if (listener != null && isAdded()) {
            listener.onPdfTouch(cfcapdfView, event);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contract, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no host, or when isAdded() is false, every item falls through to super.
        if (listener != null && isAdded()) {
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
                case R.id.delete_contract:
                    listener.deleteContract(contract);
                    return true;
                case R.id.view_verify_signature:
                    // The verify signature item passes the PDF view to the host through
                    // onPdfLoaded.
                    listener.onPdfLoaded(cfcapdfView);
                    return true;
            }
        }
        // Ids not listed above also fall through to super.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Implemented by the host activity. Each menu action calls one method, passing this fragment's
     * contract or its PDF view.
     */
    public interface ContractActionListener {
        void onPdfLoaded(CFCAPDFViewWithSign cfcapdfView);

        void onPdfTouch(CFCAPDFViewWithSign cfcapdfView, MotionEvent event);

        void deleteContract(ContractInfo contract);

        void shareContract(ContractInfo contract);

        void openInOtherApp(ContractInfo contract);

        void showContractDetails(ContractInfo contract);
    }
}
