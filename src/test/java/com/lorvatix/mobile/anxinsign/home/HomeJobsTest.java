package com.lorvatix.mobile.anxinsign.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J10: the contract lists on the home screen, by state, from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class HomeJobsTest {

    @Test
    public void theTabsListTheContractsOfTheirState() throws Exception {
        HomeActivity home = (HomeActivity) AppRun.logIn();
        HomeFragment tabs = home.findFragment(HomeFragment.class);
        List<String> all = new ArrayList<>();
        AppRun.waitFor(() -> names(tabs, 0, all).size() > 1);
        System.out.println(all);
        List<String> mine = new ArrayList<>();
        home.tabLayout.getTabAt(1).select();
        AppRun.waitFor(() -> names(tabs, 1, mine).size() > 1);
        System.out.println(mine);
        HomeContractListFragment list = (HomeContractListFragment) tabs.getChildFragmentManager().getFragments().get(1);
        android.view.View row = list.contractsListView.getChildAt(1);
        row.findViewById(R.id.layout_contract).performClick();
        com.lorvatix.mobile.anxinsign.api.model.ContractInfo c = list.adapter.getContracts().get(1);
        java.io.File f = com.lorvatix.mobile.anxinsign.AnxinSignApplication.get(home).dataRepository.getContractFile(c);
        AppRun.idle();
        com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog d = home.findFragment(com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog.class);
        System.out.println(d + " " + ((TextView) d.getView().findViewById(R.id.dialog_message)).getText());
        d.getView().findViewById(R.id.positive).performClick();
        AppRun.waitFor(() -> f.exists() && f.length() == AppRun.server().contractFileOf(c.contractNo).length);
        System.out.println(f + " " + f.length() + " " + AppRun.server().contractFileOf(c.contractNo).length);
        row.findViewById(R.id.layout_contract).performClick();
        android.app.Activity view = AppRun.next(home);
        System.out.println(view);
    }

    private static List<String> names(HomeFragment tabs, int tab, List<String> names) {
        names.clear();
        HomeContractListFragment list = (HomeContractListFragment) tabs.getChildFragmentManager().getFragments().get(tab);
        RecyclerView view = list.contractsListView;
        view.measure(0, 0);
        view.layout(0, 0, 1000, 4000);
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.text_contract_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
