/*
 * Logs in, records two paid orders on the server, and walks from the profile through the buying
 * centre and its invoicing menu to InvoiceActivity, where the selection fragment and then the
 * invoice form are driven. openInvoice is the shared setup; text and type read and write views
 * inside a fragment's layout. The order amounts 10 and 45 sum to 55, which both screens show as
 * 0.55 and which the server receives as 55.
 */
package com.lorvatix.mobile.anxinsign.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An invoice for the paid signing times, from the purchase centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class InvoiceJobsTest {

    @Test
    public void invoicesTwoPaidOrdersToACompany() throws Exception {
        InvoiceActivity invoice = openInvoice();
        InvoiceSelectionFragment selection = invoice.findFragment(InvoiceSelectionFragment.class);
        // Both paid orders are counted from the start: 10 plus 45 is 55, shown as 0.55.
        assertEquals("0.55", text(selection, R.id.text_amount_times));
        selection.getView().findViewById(R.id.btn_invoice).performClick();
        // Lets the switch to the form fragment finish before it is looked up.
        AppRun.idle();

        InvoiceFragment form = invoice.findFragment(InvoiceFragment.class);
        assertEquals("0.55", text(form, R.id.text_invoice_amount));
        // Chooses a company invoice before filling the company's name and taxpayer number; idle
        // lets the form update first.
        form.getView().findViewById(R.id.rb_company).performClick();
        AppRun.idle();
        type(form, R.id.input_invoice_head, "示例科技有限公司");
        type(form, R.id.input_invoice_taxpayerno, "91110000000000000X");
        type(form, R.id.input_invoice_receiver_name, Backend.SEED_NAME);
        type(form, R.id.input_invoice_receiver_phone, Backend.SEED_PHONE);
        type(form, R.id.input_invoice_receiver_address, "北京市西城区示例路1号");
        form.getView().findViewById(R.id.btn_invoice).performClick();

        // The screen finishes once the invoice is accepted, so waiting on isFinishing marks the
        // end of the request.
        AppRun.waitFor(invoice::isFinishing);
        assertEquals(invoice.getString(R.string.invoice_success), ShadowToast.getTextOfLatestToast());
        // Reads what the server stored for the logged-in user; the first entry is the invoice just
        // sent.
        List<JsonObject> sent = AppRun.server().invoicesOf(AppRun.server().userId(Backend.SEED_PHONE));
        assertEquals("示例科技有限公司", sent.get(0).get("invoiceTitle").getAsString());
        // The server gets the amount as 55, not the 0.55 the screens show.
        assertEquals("55", sent.get(0).get("invoicePrice").getAsString());
    }

    @Test
    public void withNoFeeTypeChosenThereIsNothingToInvoice() throws Exception {
        InvoiceActivity invoice = openInvoice();
        InvoiceSelectionFragment selection = invoice.findFragment(InvoiceSelectionFragment.class);
        // This tap turns the only chosen fee type off, leaving nothing selected.
        selection.getView().findViewById(R.id.layout_purchase_times).performClick();
        AppRun.idle();

        // With no fee type chosen, the invoice button must be disabled.
        assertFalse(selection.getView().findViewById(R.id.btn_invoice).isEnabled());
    }

    /** Two orders paid before, then the purchase centre's "invoice" menu. */
    private static InvoiceActivity openInvoice() throws Exception {
        Activity home = AppRun.logIn();
        String me = AppRun.server().userId(Backend.SEED_PHONE);
        AppRun.server().paidOrder(me, "P010", "10");
        // Order ids and amounts; the amounts 10 and 45 give the 55 checked later.
        AppRun.server().paidOrder(me, "P050", "45");
        home.findViewById(R.id.image_profile).performClick();
        Activity center = AppRun.next(home);
        center.findViewById(R.id.layout_buying_center).performClick();
        Activity purchase = AppRun.next(center);
        // Triggers the purchase screen's invoicing menu item through its shadow, with no menu
        // drawn.
        shadowOf(purchase).clickMenuItem(R.id.action_invoicing);
        InvoiceActivity invoice = (InvoiceActivity) AppRun.next(purchase);
        // Returns only once the amount text is non-empty, so callers can assert on it at once.
        AppRun.waitFor(() -> text(invoice.findFragment(InvoiceSelectionFragment.class), R.id.text_amount_times).length() > 0);
        return invoice;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than through key events.
     */
    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }
}
