package com.lorvatix.mobile.anxinsign.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.base.BaseActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ChoiceContractAndCertTypeFragment;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractMessgaeFragment;
import com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDatePickerDialog;

/** Taps and looks on the contract screens, for the tests of their jobs. */
public final class Screens {

    private Screens() {
    }

    /** The row of a list whose text view textId shows the text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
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

    /** What the rows of a list show in their text view textId. */
    public static List<String> texts(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The contract list of a home tab (0 all, 1 waiting for me, ... as HomeFragment adds them). */
    public static RecyclerView tab(Activity home, int tab) {
        HomeFragment tabs = ((HomeActivity) home).findFragment(HomeFragment.class);
        return ((HomeContractListFragment) tabs.getChildFragmentManager().getFragments().get(tab)).contractsListView;
    }

    /**
     * The home screen comes to the front again (the screen it started has closed): its lists reload.
     * A person comes back later than the lists' 100 ms refresh throttle, which drops a sooner reload.
     */
    public static void back(Activity home) throws InterruptedException {
        Thread.sleep(100);
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(home);
        android.callActivityOnResume(home);
    }

    /** The number of the contract the home screen's first tab lists under the name, once it is there. */
    public static String contractNo(Activity home, String name) throws Exception {
        RecyclerView list = tab(home, 0);
        AppRun.waitFor(() -> row(list, R.id.text_contract_name, name) != null);
        return ((TextView) row(list, R.id.text_contract_name, name).findViewById(R.id.text_contract_id_no))
                .getText().toString();
    }

    /** Opens a contract of a home tab as a person does: tap, agree to download on mobile data, tap again. */
    public static Activity open(Activity home, int tab, String name) throws Exception {
        RecyclerView list = tab(home, tab);
        AppRun.waitFor(() -> row(list, R.id.text_contract_name, name) != null);
        AppRun.click(row(list, R.id.text_contract_name, name).findViewById(R.id.layout_contract));
        agree((BaseActivity) home);
        AppRun.waitFor(() -> ((ContractStateImageView) row(list, R.id.text_contract_name, name)
                .findViewById(R.id.image_contract)).getDownloadState() == 4);
        AppRun.click(row(list, R.id.text_contract_name, name).findViewById(R.id.layout_contract));
        return AppRun.next(home);
    }

    /** Taps the positive button of the question on screen. */
    public static void agree(BaseActivity activity) {
        AppRun.click(activity.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive));
    }

    /** On the contract message form: chooses the contract type, and an expiry date ten days ahead. */
    public static void fillForm(BaseActivity activity, String type) {
        View form = activity.findFragment(ContractMessgaeFragment.class).getView();
        AppRun.click(form.findViewById(R.id.layout_contract_type));
        RecyclerView types = activity.findFragment(ChoiceContractAndCertTypeFragment.class).getView()
                .findViewById(R.id.recycler_view);
        AppRun.click(row(types, R.id.item_typechoice_text, type).findViewById(R.id.layout_type_choice));
        AppRun.click(form.findViewById(R.id.layout_expiry_date));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH));
        AppRun.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
