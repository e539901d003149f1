/*
 * Collects a new signer's or CC recipient's name, ID type and ID number and hands the result to
 * the hosting activity, which must implement AddSignerListener. The cc flag travels through the
 * fragment arguments into ccMode, which chooses the title and the pendingFlag written into the
 * outgoing ContactInfo3. The chosen ID type is held in idTypeIndex. The host shows the type list
 * after onIdTypeRequested and pushes the choice back through setIdType, and the index is kept
 * across recreation through the saved instance state. The add button is enabled only while both
 * text fields are non-empty.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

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
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.DeviceUtils;
import com.lorvatix.mobile.anxinsign.util.SortKeyUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

/**
 * Add signer.
 */

public class AddSignerFragment extends AppFragment {
    @BindView(R.id.btn_add_signer)
    Button btnAddSigner;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.text_id_type)
    TextView textIdType;
    @BindView(R.id.input_id_no)
    EditText inputIdNo;

    private Unbinder unbinder;

    private AddSignerListener listener;

    /**
     * True when adding a CC recipient rather than a signer; it is read from the arguments in
     * onCreate and stays false when no arguments were given.
     */
    private boolean ccMode;

    /**
     * Position in ContractConstants.CERTIFICATE_TYPES of the selected ID type; setIdType keeps it
     * inside that array's bounds, falling back to 0.
     */
    private int idTypeIndex;

    private static final String ARG_CC = "ARG_CC";

    public AddSignerFragment() {
    }

    /**
     * Create.
     *
     * @param cc whether is CC or signer
     * @return AddSignerFragment
     */
    public static AddSignerFragment newInstance(boolean cc) {
        // The cc flag goes into the arguments rather than a field, so it is restored when the
        // system recreates the fragment through the empty constructor.
        AddSignerFragment fragment = new AddSignerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CC, cc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddSignerListener; otherwise attaching fails at once
        // with a ClassCastException naming the context.
        try {
            listener = (AddSignerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip the host; every listener call also
        // checks isAdded().
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ccMode = getArguments().getBoolean(ARG_CC, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (ccMode) {
            showStatusRes(R.string.add_cc_title);
        } else {
            showStatusRes(R.string.add_signer_title);
        }
        View view = inflater.inflate(R.layout.fragment_add_signer, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Shows the label for the current type; on a fresh fragment idTypeIndex is 0, so the first
        // certificate type appears.
        setIdType(idTypeIndex);
        // Sets the initial button state before any edit fires the watchers, so the button starts
        // disabled when both fields are empty.
        checkTextChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null until onCreateView runs again.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is applied again here because onCreateView does not run when a hidden fragment
        // is shown again.
        if (!hidden) {
            if (ccMode) {
                showStatusRes(R.string.add_cc_title);
            } else {
                showStatusRes(R.string.add_signer_title);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The contacts menu item asks the host to pick from contacts and passes ccMode, so the
        // host knows which role the picked contact is for.
        if (item.getItemId() == R.id.contacts && listener != null && isAdded()) {
            listener.onContactsRequested(ccMode);
        }
        return super.onOptionsItemSelected(item);
    }

    @OnTextChanged({R.id.input_id_no, R.id.input_name})
    public void checkTextChanged() {
        // Both fields must be non-empty; for example, a name with an empty ID number keeps the
        // button disabled.
        boolean enabled = !StringUtils.isEmpty(inputName.getText().toString())
                && !StringUtils.isEmpty(inputIdNo.getText().toString());
        btnAddSigner.setEnabled(enabled);
    }

    @OnClick(R.id.btn_add_signer)
    public void addSigner() {
        ContactInfo3 signer = new ContactInfo3();
        signer.identNo = inputIdNo.getText().toString();
        signer.userName = inputName.getText().toString();
        int idType = idTypeIndex;
        // Maps the type index to the character at the same position in this code string; for
        // example, index 3 gives "3" and index 10 gives "A".
        signer.identTypeCode = "0123456789ABCEFGHJKLMPNZ".substring(idType, idType + 1);
        // pendingFlag is 1 for a CC recipient and 0 for a signer.
        if (ccMode) {
            signer.pendingFlag = 1;
        } else {
            signer.pendingFlag = 0;
        }
        if (listener != null && isAdded()) {
            // fillSortKey is applied before the hand-off, so the host receives the contact with
            // its sort key filled in.
            listener.onSignerAdded(SortKeyUtils.fillSortKey(signer));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("idTypeIndex", idTypeIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreateView, so the restored index replaces the default label set
            // there; getInt gives 0 when the key is absent.
            setIdType(savedInstanceState.getInt("idTypeIndex"));
        }
    }

    @OnClick(R.id.layout_id_type)
    public void onShowTypeList() {
        // The keyboard is hidden before the host shows the type list.
        DeviceUtils.hideKeyboard(getActivity());
        if (listener != null && isAdded()) {
            listener.onIdTypeRequested(idTypeIndex);
        }
    }

    /**
     * Called by the host with the chosen index. It writes textIdType, so the view must be bound.
     * Out-of-range values, such as -1 or the array length, reset to 0.
     */
    public void setIdType(int idType) {
        if (idType < 0 || idType >= ContractConstants.CERTIFICATE_TYPES.length) {
            idType = 0;
        }
        this.idTypeIndex = idType;
        textIdType.setText(ContractConstants.CERTIFICATE_TYPES[idType]);
    }

    /**
     * Contract the hosting activity implements to receive this fragment's requests and the
     * finished contact.
     */
    public interface AddSignerListener {
        void onContactsRequested(boolean cc);

        void onIdTypeRequested(int checkedIndex);

        void onSignerAdded(ContactInfo3 signer);
    }
}
