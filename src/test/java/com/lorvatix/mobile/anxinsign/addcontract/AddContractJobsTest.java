/*
 * Drives contract creation from a server template under Robolectric. openTemplate goes from the
 * home screen's floating button to the template list and picks one by title. fillTemplate feeds
 * the template page's values in through its JavaScript bridge, and the test then fills the form,
 * adds a signer and finishes. The first test checks the PDF the server stored for the contract;
 * the second checks that an empty contract name stops the send.
 */
package com.lorvatix.mobile.anxinsign.addcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.Screens;
import com.lorvatix.mobile.anxinsign.ui.fragment.AddSignerFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractTemplateFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A contract made from a server template, filled in, with a signer, from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AddContractJobsTest {

    @Test
    public void aFilledLoanTemplateWithASignerBecomesAContract() throws Exception {
        Activity home = AppRun.logIn();
        AddContractActivity add = openTemplate(home, "借款合同");
        fillTemplate(add, "{\"借款金额\":\"5000\",\"借款期限\":\"12个月\"}");
        Screens.fillForm(add, "借款合同");
        AppRun.click(add.findViewById(R.id.text_add_signer));
        View signer = add.findFragment(AddSignerFragment.class).getView();
        ((TextView) signer.findViewById(R.id.input_name)).setText(Backend.PEER_NAME);
        ((TextView) signer.findViewById(R.id.input_id_no)).setText(Backend.PEER_ID_NO);
        AppRun.click(signer.findViewById(R.id.btn_add_signer));
        AppRun.waitFor(() -> add.findFragment(AddSignerFragment.class) == null);
        // The done menu sends the contract, and the activity finishing marks the send as complete.
        shadowOf(add).clickMenuItem(R.id.action_done);
        AppRun.waitFor(add::isFinishing);

        Screens.back(home);
        // ISO-8859-1 maps each byte to one char, so the PDF's ASCII hex strings can be searched
        // with contains.
        String file = new String(AppRun.server().contractFileOf(Screens.contractNo(home, "借款合同")),
                StandardCharsets.ISO_8859_1);
        assertTrue(file.contains(pdfText("出借人向借款人出借人民币5000元，借款期限12个月。")));
        assertTrue(file.contains(pdfText("签署方: " + Backend.PEER_NAME)));
    }

    @Test
    public void aContractWithoutANameIsNotSent() throws Exception {
        AddContractActivity add = openTemplate(AppRun.logIn(), "劳动合同");
        fillTemplate(add, "{\"工作岗位\":\"工程师\",\"月工资\":\"9000\",\"合同期限\":\"3年\"}");
        ((TextView) add.findViewById(R.id.input_contract_name)).setText("");

        // Only the name is blanked. The done menu must then show the empty-name toast and open no
        // InteractiveDialog.
        shadowOf(add).clickMenuItem(R.id.action_done);

        assertEquals(add.getString(R.string.contract_name_is_empty), ShadowToast.getTextOfLatestToast());
        assertNull(add.findFragment(InteractiveDialog.class));
    }

    private static AddContractActivity openTemplate(Activity home, String title) throws Exception {
        AppRun.click(home.findViewById(R.id.fab));
        AppRun.click(home.findViewById(R.id.layout_fab_template));
        AddContractActivity add = (AddContractActivity) AppRun.next(home);
        RecyclerView templates = add.findViewById(R.id.contract_template_list);
        // The template list fills later, so the test waits for a row whose text_template_name
        // shows the title before tapping it.
        AppRun.waitFor(() -> Screens.row(templates, R.id.text_template_name, title) != null);
        AppRun.click(Screens.row(templates, R.id.text_template_name, title));
        AppRun.waitFor(() -> add.findFragment(ContractTemplateFragment.class) != null);
        return add;
    }

    /** Confirms the template page, which answers its bridge with the values typed into it. */
    private static void fillTemplate(AddContractActivity add, String values) throws Exception {
        shadowOf(add).clickMenuItem(R.id.confirm);
        WebView page = add.findFragment(ContractTemplateFragment.class).getView().findViewById(R.id.webview);
        // The confirm menu asks the page for its values by loading javascript:getValues(). No
        // script runs in the shadowed WebView, so the reply is delivered by hand below.
        assertEquals("javascript:getValues()", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // The bridge registered under the JavaScript name "android" is called by reflection, and
        // setAccessible lets invoke succeed even if its class is not public. The argument is
        // "form:" followed by the JSON of field values.
        Method onFinish = bridge.getClass().getMethod("onFinish", String.class);
        onFinish.setAccessible(true);
        onFinish.invoke(bridge, "form:" + values);
        AppRun.idle();
    }

    /** A line of text as the server writes it into its PDF. */
    private static String pdfText(String line) {
        // Each UTF-16 char becomes four uppercase hex digits after the FEFF byte-order mark, which
        // is the hex form of a PDF text string; for example "A5" gives "<FEFF00410035". The
        // closing ">" is left off, so the result matches the start of a hex string.
        StringBuilder hex = new StringBuilder("<FEFF");
        for (char c : line.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }
}
