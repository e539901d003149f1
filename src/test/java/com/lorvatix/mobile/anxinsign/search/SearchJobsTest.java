/*
 * Opens the search screen from home's search box, sets filters through ListDialog options, and
 * checks the results or a refusal. choose() looks up the ListDialog fragment on screen and taps
 * the row whose item_typechoice_text equals the given option. A filter is set by tapping its
 * layout and then calling choose. The first test combines a title word with a state; the second
 * opens a custom date range and confirms it empty.
 */
package com.lorvatix.mobile.anxinsign.search;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.home.Screens;
import com.lorvatix.mobile.anxinsign.ui.view.ListDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searching the contracts from the home screen's search box, with filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class SearchJobsTest {

    @Test
    public void aTitleWordAndAStateFindTheMatchingContracts() throws Exception {
        SearchActivity search = openSearch();

        AppRun.click(search.findViewById(R.id.layout_search_content));
        choose(search, "合同标题");
        // The chosen option's text replaces the label of the search-field selector.
        assertEquals("合同标题", ((TextView) search.findViewById(R.id.text_search_content)).getText().toString());
        AppRun.click(search.findViewById(R.id.layout_contract_state));
        choose(search, "已完成");
        ((SearchView) search.findViewById(R.id.input_edit_search)).setQuery("借款", true);

        // Results are shown by SearchFragment's recycler, not by the activity's own views.
        RecyclerView found = search.findFragment(SearchFragment.class).getView().findViewById(R.id.contracts_recycler_view);
        AppRun.waitFor(() -> !Screens.texts(found, R.id.text_contract_name).isEmpty());
        // Exactly one name must match, so contracts that match only the word or only the state are
        // excluded.
        assertEquals(Collections.singletonList("借款合同（已完成）"), Screens.texts(found, R.id.text_contract_name));
    }

    @Test
    public void aCustomRangeWithoutAStartDateIsRefused() throws Exception {
        SearchActivity search = openSearch();

        AppRun.click(search.findViewById(R.id.layout_create_time));
        choose(search, "自定义");
        CustomDateDialog range = search.findFragment(CustomDateDialog.class);
        // Confirms the custom range with no start date picked.
        AppRun.click(range.getView().findViewById(R.id.custom_date_confirm));

        assertEquals("请选择起始日期!", ShadowToast.getTextOfLatestToast());
        // The same dialog instance is still attached, so the refusal keeps the dialog open.
        assertEquals(range, search.findFragment(CustomDateDialog.class));
    }

    private static SearchActivity openSearch() throws Exception {
        android.app.Activity home = AppRun.logIn();
        AppRun.click(home.findViewById(R.id.input_search));
        return (SearchActivity) AppRun.next(home);
    }

    /** Taps the option of the list dialog on screen. */
    private static void choose(SearchActivity search, String option) {
        RecyclerView options = search.findFragment(ListDialog.class).getView().findViewById(R.id.recycler_view);
        // Screens.row finds the row by its text; the tap goes to the row's layout_type_choice.
        AppRun.click(Screens.row(options, R.id.item_typechoice_text, option).findViewById(R.id.layout_type_choice));
    }
}
