/*
 * Hands ContactsForAddSignerFragment its ContactStore by assigning the contactRepository field
 * directly, without a null check.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;

public final class ContactsForAddSignerFragmentInjector {

	public static void inject(ContactsForAddSignerFragment fragment, ContactStore store) {
		fragment.contactRepository = store;
	}
}
