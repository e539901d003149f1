/*
 * Orders ContactInfo3 entries: compare casts both arguments, so non-ContactInfo3 input throws
 * ClassCastException, and delegates to compareContacts.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;

import java.util.Comparator;

public class ContactComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareContacts((ContactInfo3) obj1, (ContactInfo3) obj2);
    }

    // Contacts whose first character is a letter A-Z sort before all others
    public int compareContacts(ContactInfo3 a, ContactInfo3 b) {
        // Upper-casing first lets lowercase initials count as letters, and an empty localName
        // makes charAt(0) throw.
        char aChar = a.localName.toUpperCase().charAt(0);
        char bChar = b.localName.toUpperCase().charAt(0);
        if (aChar >= 'A' && aChar <= 'Z') {
            if (bChar >= 'A' && bChar <= 'Z') {
                return a.localPath.toUpperCase().compareTo(b.localPath.toUpperCase());
            } else {
                return -1;
            }
        } else if (bChar >= 'A' && bChar <= 'Z') {
            return 1;
        } else {
            // Two non-letter initials, such as '#' and '1', compare as equal.
            return 0;
        }
    }
}
