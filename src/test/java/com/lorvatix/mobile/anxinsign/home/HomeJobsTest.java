/*
 * Logs in through AppRun, then reads the home screen's tab lists through the Screens helpers to
 * check which contract names each state tab shows, how paging and reloading behave, and what
 * happens when the local-file picker returns no file. The lists load asynchronously, so every read
 * of rows is wrapped in AppRun.waitFor. Contracts added on the server reach the screen only after
 * Screens.back pauses and resumes home, which reloads the lists.
 */
package com.lorvatix.mobile.anxinsign.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import backend.Backend;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home screen's contract lists, by state, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class HomeJobsTest {

    @Test
    public void theTabsListTheContractsOfTheirState() throws Exception {
        Activity home = AppRun.logIn();

        // Waits for all six rows on tab 0 before reading them, since reading at once could see an
        // empty or partial list.
        AppRun.waitFor(() -> Screens.texts(Screens.tab(home, 0), R.id.text_contract_name).size() == 6);
        assertEquals(Arrays.asList("体验签署", "借款合同（已拒签）", "借款合同（已完成）", "劳动合同（即将到期）",
                "房屋租赁合同（待我签署）", "借款合同（待李四签署）"), Screens.texts(Screens.tab(home, 0), R.id.text_contract_name));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 starts its load, so its rows are awaited before the assertion.
        AppRun.waitFor(() -> !Screens.texts(Screens.tab(home, 1), R.id.text_contract_name).isEmpty());
        assertEquals(Arrays.asList("劳动合同（即将到期）", "房屋租赁合同（待我签署）"),
                Screens.texts(Screens.tab(home, 1), R.id.text_contract_name));
        // Tab 5 is read with no wait of its own, so this relies on its rows already being there
        // once tabs 0 and 1 have loaded.
        assertEquals(Arrays.asList("借款合同（已拒签）"), Screens.texts(Screens.tab(home, 5), R.id.text_contract_name));

        // fifteen waiting come on one page: the app asks for the next only after a full page of 20
        for (int i = 0; i < 13; i++) {
            // Thirteen new contracts plus the two already waiting make 15, fewer than a page of
            // 20, so no second page is asked for.
            AppRun.server().addContract(Backend.PEER_PHONE, Backend.SEED_PHONE, "借款合同" + i);
        }
        // Without this pause and resume the list would not reload and the new contracts would not
        // show.
        Screens.back(home);
        AppRun.waitFor(() -> Screens.texts(Screens.tab(home, 1), R.id.text_contract_name).size() == 15);
    }

    @Test
    public void aLongPressWhileTheNextPageLoadsLeavesTheListAsItIs() throws Exception {
        Activity home = AppRun.logIn();
        // Eighteen added plus the two already waiting make exactly 20, a full first page, so the
        // list's end asks for a next page.
        for (int i = 0; i < 18; i++) {
            AppRun.server().addContract(Backend.PEER_PHONE, Backend.SEED_PHONE, "借款合同" + i);
        }
        Screens.back(home);
        RecyclerView waiting = Screens.tab(home, 1);
        // a full page of 20 on screen: its end asks for the next page, whose loading row shows
        AppRun.waitFor(() -> Screens.texts(waiting, R.id.text_contract_name).size() == 20);

        // The long press lands while that next page is still loading.
        Screens.row(waiting, R.id.text_contract_name, "借款合同0").findViewById(R.id.layout_contract).performLongClick();

        // Waits until the adapter holds exactly 20 items, then checks that all 20 are still named
        // contract rows, so the long press neither dropped nor added rows.
        AppRun.waitFor(() -> waiting.getAdapter().getItemCount() == 20);
        assertEquals(20, Screens.texts(waiting, R.id.text_contract_name).size());
    }

    @Test
    public void aPickerThatReturnsNoFileIsReported() throws Exception {
        Activity home = AppRun.logIn();
        AppRun.click(home.findViewById(R.id.fab));
        // Opens the floating menu, then its local-file entry, which starts a picker screen.
        AppRun.click(home.findViewById(R.id.layout_fab_local));

        // Answers that picker with RESULT_OK but an empty Intent that carries no file.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());

        assertEquals(home.getString(R.string.open_local_contract_fail), ShadowToast.getTextOfLatestToast());
        // After the failure toast, no further screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
