/*
 * Collects a new contact's name, ID type and ID number and hands the finished contact to the host
 * Activity. The ID type is kept as an index into CERTIFICATE_TYPES; it starts at 0, can be changed
 * through the host's chooser via setIdentType, and survives recreation through the saved state.
 * createContact checks that the text fields are not blank, converts the index to a one-character
 * type code, fills the sort key and calls Listener.onCreateContact. The options menu offers a QR
 * scan, which is also delegated to the host.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.SortKeyUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

public class ContactsCreationFragment extends AppFragment {
    /**
     * Implemented by the host Activity, which onAttach requires.
     */
    public interface Listener {
        void onChooseIdentType(int identIndex);

        void onCreateContact(ContactInfo3 contact);

        void onScanQrCode();
    }

    private Listener listener;

    @BindView(R.id.btn_create_contact)
    Button btnCreateContact;

    @BindView(R.id.input_contact_name)
    EditText edtContactName;

    @BindView(R.id.input_contact_ident_type)
    TextView tvContactIdentType;

    @BindView(R.id.input_contact_identno)
    EditText edtContactIdentNo;

    private Unbinder unbinder;

    /**
     * Index into CERTIFICATE_TYPES and also into the type-code string used in createContact; only
     * setIdentType changes it.
     */
    private int identTypeIndex;

    public static ContactsCreationFragment newInstance() {
        return new ContactsCreationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        showStatusRes(R.string.createContacts);
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Sets the default type on every new view; onViewStateRestored later overwrites it with a
        // saved index if one exists.
        setIdentType(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding clears its target on unbind, so calling it twice throws.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);
        // The parameter is the framework's hidden flag, true when the fragment is hidden, so the
        // title is reset when the form is shown again.
        if (!isVisible) {
            showStatusRes(R.string.createContacts);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails at attach time with a message naming
            // the context.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_scan, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.contact_scan_qrcode) {
            if (listener != null && isAdded()) {
                listener.onScanQrCode();
            }
            // True marks the scan item as handled even if no listener is present.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the index keeps the chosen type across rotation or process recreation.
        outState.putInt("idTypeIndex", identTypeIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onCreateView, so the restored index replaces the default 0 set there, and the
        // views are already bound for setIdentType.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            identTypeIndex = savedInstanceState.getInt("idTypeIndex");
            setIdentType(identTypeIndex);
        }
    }

    @OnClick(R.id.btn_create_contact)
    public void createContact() {
        // The name and ID number are checked in that order, and the first blank one stops the
        // action with its own message.
        if (StringUtils.isBlank(edtContactName.getText().toString())) {
            showProgress(R.string.input_contact_name_blank);
            return;
        }
        if (StringUtils.isBlank(edtContactIdentNo.getText().toString())) {
            showProgress(R.string.input_contact_identno_blank);
            return;
        }

        ContactInfo3 contact = new ContactInfo3();
        // Text is stored as typed; the blank check above does not trim it.
        contact.identNo = edtContactIdentNo.getText().toString();
        // one-character type code, picked by the selected identity type index
        contact.identTypeCode = "0123456789ABCEFGHJKLMPNZ"
            .substring(identTypeIndex, identTypeIndex + 1);
        contact.userName = edtContactName.getText().toString();

        if (listener != null && isAdded()) {
            // fillSortKey is applied to the contact before it is passed on; the host then uploads
            // it.
            listener.onCreateContact(SortKeyUtils.fillSortKey(contact));
        }
    }

    @OnClick(R.id.input_contact_ident_type)
    public void selectContactIdentType() {
        // Hides the keyboard before the chooser replaces this screen.
        DeviceUtils.hideKeyboard(getActivity());

        if (listener != null && isAdded()) {
            listener.onChooseIdentType(identTypeIndex);
        }
    }

    public void setIdentType(int index) {
        // Out-of-range indices are ignored, leaving both the stored index and the shown text
        // unchanged; tvContactIdentType must already be bound.
        if (index >= 0 && index < ContractConstants.CERTIFICATE_TYPES.length) {
            this.identTypeIndex = index;
            tvContactIdentType.setText(ContractConstants.CERTIFICATE_TYPES[index]);
        }
    }
}
