/*
 * Robolectric tests of the contacts screen, reached from the logged-in home through the account
 * centre, against the local server run by AppRun. openContacts walks home, then centre, then
 * contacts. names flattens the list adapter into a comma string in which a row without a name view
 * shows as "#", so "#,李四," means one header row and one contact row. Each test polls with
 * AppRun.waitFor until the list reaches the expected state, then checks the server and, for
 * deletion, the local account store.
 */
package com.lorvatix.mobile.anxinsign.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AnxinSignApplication;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import backend.Backend;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The contacts screen from the account centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ContactsJobsTest {

    @Test
    public void viewsDeletesAndAddsAContact() throws Exception {
        ContactsActivity contacts = openContacts();
        // The seed account starts with exactly one contact under one header row.
        AppRun.waitFor(() -> "#,李四,".equals(names(contacts)));
        // Position 1 is the contact row, because position 0 is the "#" header.
        row(contacts, 1).findViewById(R.id.layout_section_item).performClick();
        AppRun.idle();
        assertEquals("李四", text(contacts, R.id.contact_user_name));

        // Deleting asks for confirmation through an InteractiveDialog, and the positive button
        // confirms it.
        shadowOf(contacts).clickMenuItem(R.id.contact_delete);
        AppRun.idle();
        contacts.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        // The server keys contacts by user id, so the seed user's id is looked up from its phone.
        String me = AppRun.server().userId(Backend.SEED_PHONE);
        // The detail fragment closes before the list empties; both waits come before the server is
        // checked.
        AppRun.waitFor(() -> contacts.findFragment(ContactInformationForViewFragment.class) == null);
        AppRun.waitFor(() -> names(contacts).isEmpty());
        assertEquals(0, AppRun.server().contactsOf(me).size());
        // The deletion must also reach the account store's copy for "li". It is read on the io
        // scheduler and blocked on until the first emission.
        assertTrue(AnxinSignApplication.get(contacts).accountStore.loadContactsOf("li")
                .subscribeOn(Schedulers.io()).blockingFirst().isEmpty());

        // Re-adds the same peer by name and id number, which brings the list back to one header
        // and one contact.
        shadowOf(contacts).clickMenuItem(R.id.contact_create);
        AppRun.idle();
        ((EditText) contacts.findViewById(R.id.input_contact_name)).setText(Backend.PEER_NAME);
        ((EditText) contacts.findViewById(R.id.input_contact_identno)).setText(Backend.PEER_ID_NO);
        contacts.findViewById(R.id.btn_create_contact).performClick();
        AppRun.waitFor(() -> "#,李四,".equals(names(contacts)));
        // A successful creation closes the form by itself.
        assertEquals(null, contacts.findFragment(ContactsCreationFragment.class));
        // The seed user's first contact on the server is now the peer's user id.
        assertEquals(AppRun.server().userId(Backend.PEER_PHONE), AppRun.server().contactsOf(me).get(0));
    }

    @Test
    public void aContactAddedByItsQrCodeClosesTheCreationForm() throws Exception {
        ContactsActivity contacts = openContacts();
        shadowOf(contacts).clickMenuItem(R.id.contact_create);
        AppRun.idle();
        shadowOf(contacts).clickMenuItem(R.id.contact_scan_qrcode);
        // The scanner launch is only captured, never run. receiveResult then hands back RESULT_OK
        // with no data intent.
        Intent scan = shadowOf(contacts).getNextStartedActivity();

        // The scanner has added the contact; on a phone the result comes after onStart.
        shadowOf(contacts).receiveResult(scan, Activity.RESULT_OK, null);
        AppRun.idle();

        // An OK scan result alone must close the creation form.
        assertNull(contacts.findFragment(ContactsCreationFragment.class));
    }

    @Test
    public void aContactWithoutANameIsNotSent() throws Exception {
        ContactsActivity contacts = openContacts();
        shadowOf(contacts).clickMenuItem(R.id.contact_create);
        AppRun.idle();
        ((EditText) contacts.findViewById(R.id.input_contact_identno)).setText(Backend.PEER_ID_NO);
        // Only the id number is filled, so the name check must stop the creation.
        contacts.findViewById(R.id.btn_create_contact).performClick();
        AppRun.idle();

        // The blank-name message must be the latest toast.
        assertEquals(contacts.getString(R.string.input_contact_name_blank), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logs in and walks to the contacts screen; each AppRun.next returns the activity started from
     * the one before it. The cast fails if the last step opens some other screen.
     */
    private static ContactsActivity openContacts() throws Exception {
        Activity home = AppRun.logIn();
        home.findViewById(R.id.image_profile).performClick();
        Activity center = AppRun.next(home);
        center.findViewById(R.id.view_my_contacts).performClick();
        return (ContactsActivity) AppRun.next(center);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so it reflects the current data
     * even if the ListView has not laid out.
     */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.contacts_list_view);
        return list.getAdapter().getView(position, null, list);
    }

    private static String names(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.contacts_list_view)).getAdapter();
        StringBuilder names = new StringBuilder();
        // Each row, header or contact, adds a comma, so an empty adapter gives "".
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.findViewById(R.id.contacts_list_view));
            TextView name = row.findViewById(R.id.text_section_item_name);
            names.append(name != null ? name.getText() : "#").append(',');
        }
        return names.toString();
    }
}
