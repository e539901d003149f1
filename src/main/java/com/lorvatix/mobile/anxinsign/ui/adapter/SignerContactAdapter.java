/*
 * Keeps an ordered list of contacts. Each row shows the name, a masked identity number and a
 * participant-type label, with a delete icon. addContacts merges a batch in two steps: it first
 * removes any existing contact with the same identity number, identity type and user name, then
 * appends the whole batch, so a re-added contact moves to the end. The delete icon only reports
 * the contact to the listener, and removeContact does the actual removal and notification.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SignerContactAdapter extends RecyclerView.Adapter<SignerContactAdapter.ContactViewHolder> {

    /**
     * getContacts hands out this same list, so changes made through it skip the adapter's
     * notifications.
     */
    private List<ContactInfo3> contacts = new ArrayList<>();
    private final Context context;
    private final OnContactDeleteListener listener;

    public SignerContactAdapter(Context context, OnContactDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<ContactInfo3> getContacts() {
        return contacts;
    }

    private ContactInfo3 findExistingContact(ContactInfo3 contact) {
        for (ContactInfo3 existing : contacts) {
            // A match needs all three fields to be equal, and the first match in list order is
            // returned.
            if (StringUtils.isEqual(existing.identNo, contact.identNo) &&
                    StringUtils.isEqual(existing.identTypeCode, contact.identTypeCode)&&
                    StringUtils.isEqual(existing.userName, contact.userName)
                    ) {
                return existing;
            }
        }
        return null;
    }

    public void addContacts(List<ContactInfo3> contacts) {
        // Each removal is notified on its own before the insert, so each notification's position
        // refers to the list as it is at that moment.
        for (ContactInfo3 participant : contacts) {
            ContactInfo3 existing = findExistingContact(participant);
            if (existing != null) {
                removeContact(existing);
            }
        }
        int previousCount = this.contacts.size();
        // Entries inside the batch are not compared with each other, so two matching ones are both
        // appended.
        for (ContactInfo3 participant : contacts) {
            this.contacts.add(participant);
        }
        int currentCount = this.contacts.size();
        int delta = currentCount - previousCount;
        // An empty batch, or a call that only removed duplicates and appended nothing, ends here
        // without an insert notification.
        if (delta == 0) {
            return;
        }
        // Example: list A,B,C with batch B2,D, where B2 matches B. B is removed at index 1,
        // previousCount is 2, the list becomes A,C,B2,D, and rows 2–3 are reported inserted.
        notifyItemRangeInserted(previousCount, delta);
    }

    public void removeContact(ContactInfo3 contact) {
        int pos = contacts.indexOf(contact);
        if (pos == -1) {
            return;
        }
        contacts.remove(pos);
        notifyItemRemoved(pos);
    }


    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        if (position >= contacts.size()) {
            return;
        }
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_id_no)
        TextView textIdNo;
        @BindView(R.id.image_delete)
        ImageView imageDelete;
        @BindView(R.id.participant_type)
        TextView textParticipantType;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ContactInfo3 item) {
            textName.setText(item.userName);
            // Only a masked form of the identity number is displayed.
            textIdNo.setText(StringUtils.mask(item.identNo));
            // A pendingFlag of 1 selects the carbon_copy_person label; any other value, including
            // 0, selects contract_signer.
            if (item.pendingFlag == 1) {
                textParticipantType.setText(R.string.carbon_copy_person);
            }else{
                textParticipantType.setText(R.string.contract_signer);
            }
        }

        @OnClick(R.id.image_delete)
        public void onContactDeleted() {
            if (listener != null) {
                int position = getAdapterPosition();
                // Also range-checked, because the contact may already have been removed from the
                // list while this holder is still on screen.
                if (position == RecyclerView.NO_POSITION || position >= contacts.size()) {
                    return;
                }
                ContactInfo3 contact = contacts.get(position);
                listener.onContactDelete(contact);
            }
        }
    }

    public interface OnContactDeleteListener {
        void onContactDelete(ContactInfo3 participant);
    }
}
