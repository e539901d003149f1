/*
 * Hosts the screens for signing a local contract file. It opens the file named by the intent's
 * data URI, swaps fragments in one container as each screen reports back, and passes file, signer,
 * submit and seal-verify events to the presenter. The file viewer hands the file to the presenter,
 * which stores it and calls back to open the contract details screen. Choice, signer and contact
 * screens are opened above that screen and removed when they return a value. A finished upload
 * deletes the temp file and closes the activity.
 */
package com.lorvatix.mobile.anxinsign.addlocalcontract;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContractCreateRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContractSummary;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.AddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContactsForAddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.VerifyResultFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ViewLocalContractFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.ui.view.ListDialog;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.FileUtils2;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddLocalContractActivity extends BaseActivity
        implements AddLocalContractContract.ContractView,
        AddSignerFragment.AddSignerListener,
        ChoiceContractAndCertTypeFragment.ContractTypeListener,
        ContactsForAddSignerFragment.OnContactsSelectedListener,
        ContractMessgaeFragment.ContractMessageListener,
        ViewLocalContractFragment.ContractFileListener,
        ListDialog.Listener {
    /**
     * Assigned through AddLocalContractInjector when injection runs in initViews. onStart and
     * onStop dereference it, so injection must have run before the activity starts.
     */
    AddLocalContractContract.ContractPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without a data URI there is nothing to show, so the activity reports the error and
        // closes before adding any fragment.
        Uri data = getIntent().getData();
        if (data == null) {
            showToastRes(R.string.contract_uri_error);
            finish();
            return;
        }
        // On recreation the fragment manager restores the fragments it already holds, so the
        // viewer is added only on a fresh start; otherwise a second copy would go into the
        // container.
        if (savedInstanceState == null) {
            addFragment(ViewLocalContractFragment.decodeSealUri(data), R.id.fragment_container, false);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override protected void initViews() {
        dagger.android.AndroidInjection.inject(this);
    }

    /**
     * The presenter calls this once it holds the contract file, and the details screen takes the
     * viewer's place.
     */
    @Override
    public void showContractMessage(String fileName) {
        ViewLocalContractFragment current = findFragment(ViewLocalContractFragment.class);
        switchFragment(current, ContractMessgaeFragment.newInstance(fileName), R.id.fragment_container, true);
    }

    /**
     * The returned summary is not used. The temp file is removed before finishing.
     */
    @Override
    public void onSignComplete(ContractSummary contract) {
        FileUtils2.deleteTempFile(this);
        finish();
    }

    /**
     * Takes signers from both the presenter and onContactsSelected. It first removes the signer
     * form and the contact picker so the details screen is current, then hands it the list. If the
     * details screen is not found, the list is dropped.
     */
    @Override
    public void showSigners(List<ContactInfo3> list) {
        removeFragment(AddSignerFragment.class, true);
        removeFragment(ContactsForAddSignerFragment.class, true);
        ContractMessgaeFragment f = findFragment(ContractMessgaeFragment.class);
        if (f != null) {
            f.setSigners(list);
        }
    }

    @Override
    public void showVerifyResult(ArrayList<VerifySignatureResult> sealList) {
        ViewLocalContractFragment current = findFragment(ViewLocalContractFragment.class);
        switchFragment(current, VerifyResultFragment.newInstance(sealList), R.id.fragment_container, true);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The file viewer reports the file here. The presenter keeps it for the later upload and
     * answers with showContractMessage.
     */
    @Override
    public void onContractReady(File f, String fileName) {
        presenter.saveContractFile(f, fileName);
    }

    @Override
    public void onContractTouched(CFCAPDFViewWithSign pdfView, MotionEvent event, boolean isPointTouch) {
        presenter.verifySeal(pdfView, event, isPointTouch);
    }

    @Override
    public void onContractTypeSelected(int index) {
        ContractMessgaeFragment current = findFragment(ContractMessgaeFragment.class);
        switchFragment(current, ChoiceContractAndCertTypeFragment.newContractInstance(index), R.id.fragment_container, true);
    }

    /**
     * Opens the same form as onAddCcRequested. The flag given to newInstance is the only
     * difference: false here, true there.
     */
    @Override
    public void onAddSignerRequested() {
        ContractMessgaeFragment current = findFragment(ContractMessgaeFragment.class);
        switchFragment(current, AddSignerFragment.newInstance(false), R.id.fragment_container, true);
    }

    @Override
    public void onAddCcRequested() {
        ContractMessgaeFragment current = findFragment(ContractMessgaeFragment.class);
        switchFragment(current, AddSignerFragment.newInstance(true), R.id.fragment_container, true);
    }

    /**
     * Asks for confirmation before removing the signer from the details screen. The fragment is
     * looked up now and captured for the dialog callback.
     */
    @Override
    public void onSignerSelected(final ContactInfo3 contactInfo3) {
        final ContractMessgaeFragment f = findFragment(ContractMessgaeFragment.class);
        // 112 identifies the delete confirmation action
        showInteractiveDialog(getString(R.string.confirm_delete),
                getString(R.string.confirm),
                getString(R.string.cancel),
                112,
                new InteractiveDialog.EmptyActionListener() {
                    @Override
                    public void onPositive(int actionId) {
                        // Only the action id passed above leads to the removal; any other id is
                        // ignored.
                        if (actionId == 112) {
                            f.removeSigner(contactInfo3);
                        }
                    }
                });
    }

    @Override
    public void onContractSubmitted(ContractCreateRequest request) {
        presenter.signContract(request);
    }

    /**
     * The keyboard is hidden first so it does not cover the pay-way list. The dialog's choice
     * comes back through onContractTypeSelected with PAYWAY_TYPE.
     */
    @Override
    public void onPayWaySelected(int index) {
        DeviceUtils.hideKeyboard(this);
        addDialog(ListDialog.newPaywayTypeDialog(index, getString(R.string.choice_the_way_pay)), ListDialog.class);
    }

    @Override
    public void onNoticeToggled(boolean checked) {
        checkSignerConfirm(checked);
    }

    /**
     * Handles each choice-list result by its field. Contract and certificate choices come from a
     * screen opened over another, so onBackPressed leaves it first and the screen below is then
     * found and given the index. The pay-way choice comes from a dialog, which is dismissed
     * instead. Any other field is ignored. For example, index 2 in the certificate list returns to
     * the signer form and calls setIdType(2).
     */
    @Override
    public void onContractTypeSelected(String selectedText, ContractConstants.FilterField field, int index) {
        if (field == ContractConstants.FilterField.CONTRACT) {
            onBackPressed();
            ContractMessgaeFragment f = findFragment(ContractMessgaeFragment.class);
            if (f != null) {
                f.setContractType(index);
            }
        } else if (field == ContractConstants.FilterField.CERTIFICATE) {
            onBackPressed();
            AddSignerFragment f = findFragment(AddSignerFragment.class);
            if (f != null) {
                f.setIdType(index);
            }
        } else if (field == ContractConstants.FilterField.PAYWAY_TYPE) {
            dismissDialog(findFragment(ListDialog.class));
            ContractMessgaeFragment f = findFragment(ContractMessgaeFragment.class);
            if (f != null) {
                f.setPayWay(index);
            }
        }
    }

    /**
     * Picked contacts go straight to showSigners, without the add-contact task that onSignerAdded
     * runs.
     */
    @Override
    public void onContactsSelected(List<ContactInfo3> contactInfo3s) {
        showSigners(contactInfo3s);
    }

    /**
     * A null signer is ignored. Otherwise the presenter runs the add-contact task and then calls
     * showSigners.
     */
    @Override
    public void onSignerAdded(ContactInfo3 signerInfo) {
        if (signerInfo == null) {
            return;
        }
        presenter.loadContract(signerInfo);
    }

    @Override
    public void onIdTypeRequested(int typeIndex) {
        AddSignerFragment current = findFragment(AddSignerFragment.class);
        switchFragment(current, ChoiceContractAndCertTypeFragment.newCertificateInstance(typeIndex), R.id.fragment_container, true);
    }

    @Override
    public void onContactsRequested(boolean isReceiver) {
        AddSignerFragment current = findFragment(AddSignerFragment.class);
        switchFragment(current, ContactsForAddSignerFragment.newInstance(isReceiver), R.id.fragment_container, true);
    }
}
