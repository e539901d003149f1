package com.lorvatix.mobile.anxinsign.addcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractTemplateFragment;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: a contract made from a server template, filled in, with a signer, from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class AddContractJobsTest {

    @Test
    public void aFilledLoanTemplateWithASignerBecomesAContract() throws Exception {
        Activity home = AppRun.logIn();
        AddContractActivity add = openTemplate(home, "借款合同");
        fillTemplate(add, "{\"借款金额\":\"5000\",\"借款期限\":\"12个月\"}");

        View form = add.findFragment(ContractMessgaeFragment.class).getView();
        click(form.findViewById(R.id.layout_contract_type));
        tap(add.getSupportFragmentManager().getFragments().get(add.getSupportFragmentManager().getFragments().size() - 1)
                .getView().findViewById(R.id.recycler_view), "借款合同");
        click(form.findViewById(R.id.layout_expiry_date));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.text_add_signer));
        View signer = add.findFragment(com.lorvatix.mobile.anxinsign.ui.fragment.AddSignerFragment.class).getView();
        ((TextView) signer.findViewById(R.id.input_name)).setText(Backend.PEER_NAME);
        ((TextView) signer.findViewById(R.id.input_id_no)).setText(Backend.PEER_ID_NO);
        click(signer.findViewById(R.id.btn_add_signer));
        AppRun.waitFor(() -> add.findFragment(com.lorvatix.mobile.anxinsign.ui.fragment.AddSignerFragment.class) == null);
        shadowOf(add).clickMenuItem(R.id.action_done);

        AppRun.waitFor(add::isFinishing);
        RecyclerView contracts = home.findViewById(R.id.contracts_recycler_view);
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(home);
        back.callActivityOnResume(home);
        AppRun.waitFor(() -> find(contracts, R.id.text_contract_name, "借款合同") != null);
        String no = ((TextView) find(contracts, R.id.text_contract_name, "借款合同").findViewById(R.id.text_contract_id_no)).getText().toString();
        String file = new String(AppRun.server().contractFileOf(no), StandardCharsets.ISO_8859_1);
        assertTrue(file.contains(hex("出借人向借款人出借人民币5000元，借款期限12个月。")));
        assertTrue(file.contains(hex("签署方: " + Backend.PEER_NAME)));
    }

    @Test
    public void aContractWithoutANameIsNotSent() throws Exception {
        AddContractActivity add = openTemplate(AppRun.logIn(), "劳动合同");
        fillTemplate(add, "{\"工作岗位\":\"工程师\",\"月工资\":\"9000\",\"合同期限\":\"3年\"}");
        ((TextView) add.findViewById(R.id.input_contract_name)).setText("");

        shadowOf(add).clickMenuItem(R.id.action_done);

        assertEquals(add.getString(R.string.contract_name_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, add.findFragment(com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog.class));
    }

    private static AddContractActivity openTemplate(Activity home, String title) throws Exception {
        click(home.findViewById(R.id.fab));
        click(home.findViewById(R.id.layout_fab_template));
        AddContractActivity add = (AddContractActivity) AppRun.next(home);
        RecyclerView templates = add.findViewById(R.id.contract_template_list);
        AppRun.waitFor(() -> find(templates, R.id.text_template_name, title) != null);
        click(find(templates, R.id.text_template_name, title));
        AppRun.waitFor(() -> add.findFragment(ContractTemplateFragment.class) != null);
        return add;
    }

    /** Confirms the template page; the page answers its bridge with the values typed into it. */
    private static void fillTemplate(AddContractActivity add, String values) throws Exception {
        shadowOf(add).clickMenuItem(R.id.confirm);
        WebView page = add.findFragment(ContractTemplateFragment.class).getView().findViewById(R.id.webview);
        assertEquals("javascript:getValues()", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method onFinish = bridge.getClass().getMethod("onFinish", String.class);
        onFinish.setAccessible(true);
        onFinish.invoke(bridge, "form:" + values);
        AppRun.idle();
    }

    /** A line of text as the server's PDF writes it. */
    private static String hex(String line) {
        StringBuilder hex = new StringBuilder("<FEFF");
        for (char c : line.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }

    private static void tap(RecyclerView list, String text) {
        click(find(list, R.id.item_typechoice_text, text).findViewById(R.id.layout_type_choice));
    }

    private static void click(View view) {
        view.performClick();
        AppRun.idle();
    }

    private static View find(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
