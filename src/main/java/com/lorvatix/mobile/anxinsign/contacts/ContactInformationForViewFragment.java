/*
 * Shows a saved contact in read-only form, using the same layout as the QR contact fragment but
 * with the add button hidden. The contact comes from the arguments Bundle; after the view is
 * created the host is told through onContactShown, and it can later push a bitmap into the profile
 * image with setProfileImage. An options-menu delete item hands the contact back to the host
 * through onDeleteContact.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.MathUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactInformationForViewFragment extends AppFragment {
    private Unbinder unbinder;

    @BindView(R.id.contact_user_name)
    TextView tvUserName;

    @BindView(R.id.contact_mobile_phone_no)
    TextView tvMobilePhoneNo;

    @BindView(R.id.contact_ident_type)
    TextView tvIdentType;

    @BindView(R.id.contact_ident_no)
    TextView tvIdentNo;

    @BindView(R.id.image_profile)
    CircleImageView imageProfile;

    @BindView(R.id.btn_add_contact)
    Button btnAddContact;

    /**
     * Implemented by the host Activity: onContactShown lets it start loading the image,
     * onDeleteContact lets it confirm and remove the contact.
     */
    public interface Listener {
        void onDeleteContact(ContactInfo3 contact);
        void onContactShown(ContactInfo3 contact);
    }

    private Listener listener;

    private ContactInfo3 contact;

    public static ContactInformationForViewFragment newInstance(ContactInfo3 contact) {
        ContactInformationForViewFragment fragment = new ContactInformationForViewFragment();
        Bundle args = new Bundle();
        // The same "Contact" key is read back in onCreate; the two strings must match.
        args.putParcelable("Contact", contact);
        fragment.setArguments(args);
        return fragment;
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unlike the QR variant there is no null check, so showContact relies on newInstance
            // having supplied a contact.
            contact = getArguments().getParcelable("Contact");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.contacts);
        // Needed so the framework calls onCreateOptionsMenu and the delete item appears.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // GONE, not INVISIBLE, so the unused add button takes no layout space.
        btnAddContact.setVisibility(View.GONE);
        showContact(contact);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the views are filled, so the host can rely on the contact being on screen
        // when it starts loading the image.
        if (listener != null) {
            listener.onContactShown(contact);
        }
    }

    public void showContact(ContactInfo3 contact) {
        // Null fields become empty text before masking.
        tvUserName.setText(StringUtils.nullToEmpty(contact.userName));
        tvMobilePhoneNo.setText(StringUtils.mask(StringUtils.nullToEmpty(contact.mobilePhone)));
        tvIdentNo.setText(StringUtils.mask(StringUtils.nullToEmpty(contact.identNo)));

        // Clamping to the array's index range keeps the lookup below from going out of bounds for
        // an unexpected type code.
        int certTypeIndex = MathUtils.clampInt(ContractUtils.parseIntOrZero(contact.identTypeCode), 0,
                ContractConstants.CERTIFICATE_TYPES.length - 1);
        tvIdentType.setText(ContractConstants.CERTIFICATE_TYPES[certTypeIndex]);
    }

    public void setProfileImage(Bitmap bitmap) {
        // imageProfile is null before binding and after unbind, so a bitmap delivered after the
        // view is gone is ignored.
        if (imageProfile != null) {
            imageProfile.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind would throw, since the binding clears its target on the first call.
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_delete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Returning true even when no listener is present marks the item as handled, so the call
        // does not fall through to super.
        if (i == R.id.contact_delete) {
            if (listener != null && isAdded()) {
                listener.onDeleteContact(contact);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
