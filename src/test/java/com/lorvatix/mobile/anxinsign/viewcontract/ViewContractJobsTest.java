package com.lorvatix.mobile.anxinsign.viewcontract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.HomeActivity;
import com.lorvatix.mobile.anxinsign.ui.fragment.ContractDetailsFragment;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J14: a contract opened from the home list, its details, its signatures, shared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class ViewContractJobsTest {

    @Test
    public void aDoneContractShowsItsDetailsSignaturesAndIsShared() throws Exception {
        HomeActivity home = (HomeActivity) AppRun.logIn();
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        Activity view = open(home, 3, "借款合同（已完成）");

        shadowOf(view).clickMenuItem(R.id.contract_details);
        AppRun.idle();
        ContractDetailsFragment details = ((ViewContractActivity) view).findFragment(ContractDetailsFragment.class);
        AppRun.waitFor(() -> ((TextView) details.getView().findViewById(R.id.text_contract_status)).length() > 0);
        RecyclerView signers = details.getView().findViewById(R.id.recycler_view);
        signers.measure(0, 0); signers.layout(0, 0, 1000, 2000);
        RecyclerView cc = details.getView().findViewById(R.id.carbon_copy_recycler_view);
        cc.measure(0, 0); cc.layout(0, 0, 1000, 2000);
        System.out.println(signers.getChildCount() + " " + cc.getChildCount());
        for (int i = 0; i < cc.getChildCount(); i++) System.out.println(((TextView) cc.getChildAt(i).findViewById(R.id.text_name)).getText());
        System.out.println(((TextView) details.getView().findViewById(R.id.text_contract_status)).getText());
        view.onBackPressed();
        AppRun.idle();
        shadowOf(view).clickMenuItem(R.id.view_verify_signature);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println(ShadowToast.getTextOfLatestToast());
        shadowOf(view).clickMenuItem(R.id.share_contract);
        Intent share = shadowOf(view).getNextStartedActivity();
        System.out.println(share + " " + share.getExtras());
    }

    /** Opens the named contract of a home tab as a person does: tap, agree to download, tap again. */
    private static Activity open(HomeActivity home, int tab, String name) throws Exception {
        RecyclerView list = ((android.support.v4.app.Fragment) home.findFragment(com.lorvatix.mobile.anxinsign.home.HomeFragment.class)
                .getChildFragmentManager().getFragments().get(tab)).getView().findViewById(R.id.contracts_recycler_view);
        android.view.View[] row = new android.view.View[1];
        AppRun.waitFor(() -> (row[0] = find(list, name)) != null);
        row[0].findViewById(R.id.layout_contract).performClick();
        AppRun.idle();
        home.findFragment(InteractiveDialog.class).getView().findViewById(R.id.positive).performClick();
        AppRun.waitFor(() -> ((com.lorvatix.mobile.anxinsign.ui.view.ContractStateImageView) find(list, name)
                .findViewById(R.id.image_contract)).getDownloadState() == 4);
        find(list, name).findViewById(R.id.layout_contract).performClick();
        return AppRun.next(home);
    }

    private static android.view.View find(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_contract_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
