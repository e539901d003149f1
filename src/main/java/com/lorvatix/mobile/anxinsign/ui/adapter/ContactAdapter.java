/*
 * Feeds a sectioned contact list. setContacts turns a list of ContactInfo3 into a TreeMap of runs
 * keyed by localName, and the section callbacks read that map by index, so sections appear in key
 * order. Each section is drawn as a header row showing its key, followed by one row per contact.
 * In selection mode every row shows a checkbox, and a tap toggles the contact in both a hash-keyed
 * checked map and the selected list; otherwise a tap goes to the click listener.
 * getPositionForLetter turns a key into a flat row index using the same header-plus-items layout.
 */
package com.lorvatix.mobile.anxinsign.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ContactAdapter extends SectionedListAdapter {
    public interface OnContactClickListener {
        void onContactClicked(ContactInfo3 contact);
    }

    private final OnContactClickListener listener;
    /**
     * Fixed at construction; it decides both whether the checkbox is shown and what a row tap
     * does.
     */
    private final boolean selectionMode;

    private TreeMap<String, List<ContactInfo3>> sections = new TreeMap<>();
    /**
     * Keyed by ContactInfo3.hashCode(), so contacts with equal hash codes share one checked state;
     * setContacts keeps it, since only sections is replaced.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Returned as is by getSelectedContacts, so callers see later toggles; it changes only through
     * row taps in selection mode.
     */
    private List<ContactInfo3> selectedContacts = new ArrayList<>();

    public ContactAdapter(OnContactClickListener listener, boolean selection) {
        this.listener = listener;
        this.selectionMode = selection;
    }

    /**
     * No listener is needed here, because in selection mode taps never reach it.
     */
    public static ContactAdapter createSelectable() {
        return new ContactAdapter(null, true);
    }

    public static ContactAdapter createClickable(OnContactClickListener listener) {
        return new ContactAdapter(listener, false);
    }

    /**
     * Replaces all sections and redraws the list; checked states and selected contacts carry over.
     */
    public void setContacts(List<ContactInfo3> contacts) {
        sections = groupByInitial(contacts);
        this.notifyDataSetChanged();
    }

    public List<ContactInfo3> getSelectedContacts() {
        return selectedContacts;
    }

    public int getPositionForLetter(String letter) {
        // each section before the target adds its header row and its items
        int count = 0;
        int position = 0;
        for (java.util.Map.Entry<String, List<ContactInfo3>> entry : sections.entrySet()) {
            // With "#" the loop never breaks, so the result counts every item and every header,
            // which is one past the last row.
            boolean isSpecial = StringUtils.isEqual("#", letter);
            // Stops at the first key not less than letter, so a letter with no section lands on
            // the header of the next larger key.
            if (!isSpecial && entry.getKey().compareTo(letter) >= 0) {
                break;
            }
            ++count;
            position += entry.getValue().size();
        }
        // Sections A(3), B(2), C(4) with letter "C": A and B pass, so count is 2 and position is
        // 5, giving 7, which is C's header after A's header, three items, B's header and two
        // items; a letter below every key gives 0.
        return position + count;
    }

    /**
     * Groups runs of equal localName, not first characters. The input must already be ordered so
     * equal names are adjacent, because a later run whose name was seen before replaces that
     * earlier list in the map. Empty input gives an empty map.
     */
    private static TreeMap<String, List<ContactInfo3>> groupByInitial(List<ContactInfo3> localContacts) {
        TreeMap<String, java.util.List<ContactInfo3>> result = new TreeMap<>();
        if (localContacts.size() == 0) {
            return result;
        }

        // The first contact opens the first run; each later contact is compared only with the
        // current run's name.
        String prevInitial = localContacts.get(0).localName;
        List<ContactInfo3> temp = new ArrayList<>();
        temp.add(localContacts.get(0));
        result.put(prevInitial, temp);
        for (int i = 1; i < localContacts.size(); ++i) {
            ContactInfo3 contact = localContacts.get(i);
            if (!StringUtils.isEqual(prevInitial, contact.localName)) {
                prevInitial = contact.localName;
                temp = new ArrayList<>();
                temp.add(contact);
                result.put(prevInitial, temp);
            } else {
                temp.add(contact);
            }
        }
        return result;
    }

    @Override
    public Object getChild(int section, int position) {
        return ContractUtils.getItemAt(sections, section, position);
    }

    @Override
    public long getChildId(int section, int position) {
        ContactInfo3 contact = (ContactInfo3) getChild(section, position);
        // A missing item gets id 0; otherwise the id is the contact's hash code widened to long.
        return contact == null ? 0 : contact.hashCode();
    }

    @Override
    public int getSectionCount() {
        return sections.entrySet().size();
    }

    @Override
    public int getSectionSize(int section) {
        java.util.Map.Entry<String, List<ContactInfo3>> entry =
                ContractUtils.getEntryAt(sections, section);
        // An index with no entry is reported as an empty section.
        return entry == null ? 0 : entry.getValue().size();
    }

    /**
     * Kept in the row view's tag so recycled rows skip the findViewById lookups.
     */
    private static class ContactItemHolder {
        View container;
        TextView firstLetter;
        TextView nameText;
        CheckBox checkBox;
    }

    @Override
    public View getChildView(int section, int position, View view, ViewGroup parent) {
        ContactItemHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.contact_section_item, parent, false);
            holder = new ContactItemHolder();
            holder.container = view.findViewById(R.id.layout_section_item);
            holder.firstLetter = (TextView) view.findViewById(R.id.text_section_item_first);
            holder.nameText = (TextView) view.findViewById(R.id.text_section_item_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_section);
            view.setTag(holder);
        } else {
            holder = (ContactItemHolder) view.getTag();
        }

        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

        ContactInfo3 contact = ContractUtils.getItemAt(sections, section, position);
        if (contact != null) {
            if (!StringUtils.isEmpty(contact.userName)) {
                String nick = contact.userName;
                // Takes the first UTF-16 unit of userName; the isEmpty check above keeps substring
                // from failing on an empty name.
                holder.firstLetter.setText(nick.substring(0, 1));
                holder.firstLetter.setBackgroundResource(backgroundForSection(section));
                holder.nameText.setText(nick);
            } else {
                // Cleared so a recycled row does not keep showing the previous contact's text.
                holder.firstLetter.setText("");
                holder.nameText.setText("");
            }

            // Restored from checkedStates because the recycled view still holds the box state of
            // the contact it showed last.
            holder.checkBox.setChecked(checkedStates.get(contact.hashCode(), false));
            // A new listener on each bind ties the tap to this row's current contact.
            holder.container.setOnClickListener(v -> onItemClicked(holder, contact, v));
        }
        return view;
    }

    /**
     * In selection mode the visible box is flipped first and its new value then stored, so
     * checkedStates and selectedContacts follow the box. add appends without looking for an
     * existing entry, and remove drops the first equal element.
     */
    private void onItemClicked(ContactItemHolder holder, ContactInfo3 contactInfo,
                               View v) {
        if (selectionMode) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
            checkedStates.put(contactInfo.hashCode(), holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()) {
                selectedContacts.add(contactInfo);
            } else {
                selectedContacts.remove(contactInfo);
            }
        } else {
            if (listener != null) {
                listener.onContactClicked(contactInfo);
            }
        }
    }

    private static class SectionHeaderHolder {
        TextView title;
    }

    @Override
    public View getHeaderView(int section, View view, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.contact_section_header, parent, false);
            holder = new SectionHeaderHolder();
            holder.title = (TextView) view.findViewById(R.id.text_section_header);
            view.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) view.getTag();
        }

        java.util.Map.Entry<String, List<ContactInfo3>> entry =
                ContractUtils.getEntryAt(sections, section);
        // A section index with no entry is titled "#".
        holder.title.setText(entry == null ? "#" : entry.getKey());
        holder.title.setOnClickListener(ContactAdapter::onHeaderClicked);
        return view;
    }

    private static void onHeaderClicked(View v) {

    }

    /**
     * Cycles four backgrounds by section index: section 5 gives 5 % 4 = 1, which is blue. A
     * negative index gives a negative remainder in Java and falls to the red default.
     */
    private static int backgroundForSection(int section) {
        switch(section % 4) {
            case 0:
                return R.drawable.bg_item_contacts_red;
            case 1:
                return R.drawable.bg_item_contacts_blue;
            case 2:
                return R.drawable.bg_item_contacts_green;
            case 3:
                return R.drawable.bg_item_contacts_orange;
            default:
                return R.drawable.bg_item_contacts_red;
        }
    }
}
