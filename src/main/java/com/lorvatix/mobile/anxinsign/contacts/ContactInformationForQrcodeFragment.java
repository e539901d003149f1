/*
 * Shows one contact's name, masked phone and ID number, and ID type in a shared contact-info
 * layout, and offers an add-to-contacts button. The contact and its user id travel in the
 * arguments Bundle built by newInstance and are read back in onCreate. Once the view exists,
 * showContact fills the bound views and the host is told through Listener.onContactAdded. A button
 * click reaches addToContacts through the generated binding, which forwards the user id to the
 * host.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.MathUtils;
import com.lorvatix.mobile.anxinsign.util.Preconditions;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import dagger.android.support.AndroidSupportInjection;
import de.hdodenhof.circleimageview.CircleImageView;

public class ContactInformationForQrcodeFragment extends AppFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_CONTACT = "ARG_CONTACT";
    private static final String ARG_CONTACT_USERID = "ARG_CONTACT_USERID";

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

    @Inject
    FilePaths filePaths;

    /**
     * Implemented by the host Activity; onAttach casts the context to this type.
     */
    public interface Listener {
        void onContactAdded(String contactUserId);
        void onAddContact(String contactUserId);
    }

    private Listener listener;

    private ContactInfo3 contact;
    private String contactUserId;

    /**
     * Keeping the contact in the arguments lets the framework restore it when the fragment is
     * recreated, so it is not lost as a field would be.
     */
    public static ContactInformationForQrcodeFragment newInstance(ContactInfo3 contact, String contactUserId) {
        ContactInformationForQrcodeFragment fragment = new ContactInformationForQrcodeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTACT, contact);
        args.putString(ARG_CONTACT_USERID, contactUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails here at attach time with a message
            // naming the context, not later at first use.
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
        // Injection runs before super.onCreate so the injected field is set before any other
        // fragment code runs.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values are required; each is wrapped in Preconditions.checkNotNull as it is
            // read.
            contact = Preconditions.checkNotNull(getArguments().getParcelable(ARG_CONTACT));
            contactUserId = Preconditions.checkNotNull(getArguments().getString(ARG_CONTACT_USERID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showStatusRes(R.string.add_contact);
        View view = inflater.inflate(R.layout.fragment_contact_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The layout is shared with the view-only fragment, which hides this button, so it is made
        // visible explicitly here.
        btnAddContact.setVisibility(View.VISIBLE);
        showContact(contact);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has filled the views; listener is null only when the fragment is
        // detached.
        if (listener != null) {
            listener.onContactAdded(contactUserId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind throws IllegalStateException because the
        // binding's target is already cleared.
        unbinder.unbind();
    }

    public void showContact(ContactInfo3 contact) {
        // nullToEmpty turns missing fields into empty text before they are shown or passed to
        // mask.
        tvUserName.setText(StringUtils.nullToEmpty(contact.userName));
        tvMobilePhoneNo.setText(StringUtils.mask(StringUtils.nullToEmpty(contact.mobilePhone)));
        tvIdentNo.setText(StringUtils.mask(StringUtils.nullToEmpty(contact.identNo)));

        // The parsed type code is bounded to 0 and the last index of CERTIFICATE_TYPES, so the
        // array lookup below cannot go out of range.
        int certTypeIndex = MathUtils.clampInt(ContractUtils.parseIntOrZero(contact.identTypeCode), 0,
                ContractConstants.CERTIFICATE_TYPES.length - 1);
        tvIdentType.setText(ContractConstants.CERTIFICATE_TYPES[certTypeIndex]);
    }

    public void setProfileImage(Bitmap bitmap) {
        // imageProfile is null before binding and after unbind, so a bitmap that arrives late is
        // dropped.
        if (imageProfile != null) {
            imageProfile.setImageBitmap(bitmap);
        }
    }

    @OnClick(R.id.btn_add_contact)
    public void addToContacts() {
        // isAdded guards against clicks delivered while the fragment is being removed.
        if (listener != null && isAdded()) {
            listener.onAddContact(contactUserId);
        }
    }
}
