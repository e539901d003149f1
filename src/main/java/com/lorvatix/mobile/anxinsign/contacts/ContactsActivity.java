/*
 * Hosts the contacts screens and relays between them and an injected presenter. Fragment callbacks
 * such as search, create, delete and show contact become presenter calls, and the presenter's
 * View2 callbacks (lists, success, QR bitmap) are routed to whichever fragment is currently
 * present. Navigation swaps fragments in one container: the list, the creation form, the ID-type
 * chooser and the contact detail. The presenter follows onStart and onStop, and a QR scan result
 * reaches it through onActivityResult.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.scanner.QRCodeScanActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class ContactsActivity extends BaseActivity implements ContactInformationForViewFragment.Listener,
	ContactsCreationFragment.Listener, ContactsFragment.Listener, ContactsContract.View2,
	ChoiceContractAndCertTypeFragment.ContractTypeListener {

	/**
	 * Request code that marks results from QRCodeScanActivity in onActivityResult.
	 */
	private static final int REQUEST_CODE_QRCODE = 30;
	/**
	 * Tag passed to the delete dialog and checked again in onPositive, so only that dialog's
	 * confirm deletes a contact.
	 */
	private static final int DIALOG_TAG_CONFIRM_DELETE_CONTRACT = 106;

	@Inject
	ContactsContract.Presenter presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contacts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// After recreation the fragment manager restores the existing fragments, so the list is
		// added only on a fresh start to avoid stacking a second copy.
		if (savedInstanceState == null) {
			addFragment(ContactsFragment.newInstance(), R.id.fragment_container, false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// presenter must already be injected by initViews, or this call fails.
		presenter.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		presenter.onStop();
	}

	@Override
	protected void initViews() {
		// Fills presenter; onStart, onStop and every callback below depend on it.
		AndroidInjection.inject(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the QR scan result goes to the presenter, with its result code and data intent;
		// other request codes go to the default handling.
		if (requestCode == REQUEST_CODE_QRCODE) {
			presenter.onActivityResult(resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showContacts(List<ContactInfo3> contacts) {
		// Presenter results can arrive after the user has left the list, so each lookup is checked
		// for null before use.
		ContactsFragment contactsFragment = findFragment(ContactsFragment.class);
		if (contactsFragment != null) {
			contactsFragment.showContacts(contacts);
		}
	}

	@Override
	public void showFilteredContacts(List<ContactInfo3> contacts) {
		ContactsFragment contactsFragment = findFragment(ContactsFragment.class);
		if (contactsFragment != null) {
			// Search results update only the sidebar, not the full list shown by showContacts.
			contactsFragment.updateSidebar(contacts);
		}
	}

	@Override
	public void showCreateSuccess() {
		// Closing the creation form after a successful upload returns to the screen beneath it.
		removeFragment(ContactsCreationFragment.class, true);
	}

	@Override
	public void showUpdateSuccess() {
		removeFragment(ContactInformationForViewFragment.class, true);
	}

	@Override
	public void showQrcode(Bitmap bitmap) {
		// The QR bitmap requested in onContactShown is displayed in the detail fragment's profile
		// image view.
		ContactInformationForViewFragment contactsFragment = findFragment(ContactInformationForViewFragment.class);
		if (contactsFragment != null) {
			contactsFragment.setProfileImage(bitmap);
		}
	}

	//================================= {@link ContactsFragment.Listener} =============================

	@Override
	public void onCreateContact() {
		// Swaps the list for the creation form; the final true argument is passed to
		// switchFragment for both this and the detail view.
		switchFragment(findFragment(ContactsFragment.class), ContactsCreationFragment.newInstance(), R.id.fragment_container, true);
	}

	@Override
	public void onContactSelected(ContactInfo3 contact) {
		switchFragment(findFragment(ContactsFragment.class), ContactInformationForViewFragment.newInstance(contact), R.id.fragment_container, true);
	}

	@Override
	public void onSearch(String keyword) {
		presenter.searchContacts(keyword);
	}

	@Override
	public void onSearchCleared() {
		// Clearing the search reloads the full list instead of filtering with an empty keyword.
		presenter.loadContacts();
	}

	//================================= {@link ContactsCreationFragment.Listener} =======================

	@Override
	public void onChooseIdentType(int identTypeIndex) {
		// The current index is passed so the chooser can start from the type already selected.
		switchFragment((ContactsCreationFragment) findFragment(ContactsCreationFragment.class),
			ChoiceContractAndCertTypeFragment.newCertificateInstance(identTypeIndex),
			R.id.fragment_container, true
		);
	}

	@Override
	public void onCreateContact(final ContactInfo3 contact) {
		// A null contact is ignored; the creation fragment builds a non-null one after its checks
		// pass.
		if (contact != null && presenter != null) {
			presenter.uploadContact(contact);
		}
	}

	@Override
	public void onScanQrCode() {
		Intent intent = new Intent(this, QRCodeScanActivity.class);
		startActivityForResult(intent, REQUEST_CODE_QRCODE);
	}

	//================================= {@link ContractTypeListener} =======================
	@Override
	public void onContractTypeSelected(String params1, ContractConstants.FilterField params2, int certTypeIndex) {
		// Only certTypeIndex is passed on: the chooser is closed first, then the creation form, if
		// still present, shows the chosen type.
		removeFragment(ChoiceContractAndCertTypeFragment.class, true);
		ContactsCreationFragment creationFragment = findFragment(ContactsCreationFragment.class);
		if (creationFragment != null) {
			creationFragment.setIdentType(certTypeIndex);
		}
	}

	@Override
	public void onDeleteContact(final ContactInfo3 contact) {
		// Deletion needs user confirmation; only the positive button with the matching tag reaches
		// the presenter.
		showInteractiveDialog(getString(R.string.delete_contact_hint),
			getString(R.string.confirm), getString(R.string.cancel),
			DIALOG_TAG_CONFIRM_DELETE_CONTRACT,
			new InteractiveDialog.EmptyActionListener() {
				@Override
				public void onPositive(int tag) {
					if (tag == DIALOG_TAG_CONFIRM_DELETE_CONTRACT) {
						presenter.deleteContact(contact);
					}
				}
			});
	}

	//================================= {@link ContactInformationForViewFragment.Listener} =======================
	@Override
	public void onContactShown(ContactInfo3 contact) {
		// Starts the QR image load; the presenter answers later through showQrcode.
		presenter.loadQrcode(contact);
	}
}
