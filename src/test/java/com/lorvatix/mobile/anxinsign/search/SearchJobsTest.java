package com.lorvatix.mobile.anxinsign.search;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.AppRun;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.ListDialog;
import com.lorvatix.mobile.util.ShadowDeviceBitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J11: searching the contracts from the home screen's search box, with filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class, shadows = ShadowDeviceBitmapFactory.class)
public class SearchJobsTest {

    @Test
    public void aTitleWordAndAStateFindTheMatchingContracts() throws Exception {
        SearchActivity search = openSearch();

        search.findViewById(R.id.layout_contract_state).performClick();
        choose(search, "已完成");
        ((SearchView) search.findViewById(R.id.input_edit_search)).setQuery("借款", true);

        List<String> found = new ArrayList<>();
        AppRun.waitFor(() -> !texts(search.findFragment(SearchFragment.class).getView(), R.id.contracts_recycler_view, R.id.text_contract_name, found).isEmpty());
        assertEquals(Collections.singletonList("借款合同（已完成）"), found);
    }

    @Test
    public void aCustomRangeWithoutAStartDateIsRefused() throws Exception {
        SearchActivity search = openSearch();

        search.findViewById(R.id.layout_create_time).performClick();
        choose(search, "自定义");
        CustomDateDialog range = search.findFragment(CustomDateDialog.class);
        range.getView().findViewById(R.id.custom_date_confirm).performClick();
        AppRun.idle(); // lets ButterKnife take clicks again, here and in the next test

        assertEquals("请选择起始日期!", ShadowToast.getTextOfLatestToast());
        assertEquals(range, search.findFragment(CustomDateDialog.class));
    }

    private static SearchActivity openSearch() throws Exception {
        android.app.Activity home = AppRun.logIn();
        home.findViewById(R.id.input_search).performClick();
        return (SearchActivity) AppRun.next(home);
    }

    /** Taps the option of the list dialog on screen. */
    private static void choose(SearchActivity search, String option) {
        AppRun.idle();
        View dialog = search.findFragment(ListDialog.class).getView();
        List<String> options = texts(dialog, R.id.recycler_view, R.id.item_typechoice_text, new ArrayList<>());
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        list.getChildAt(options.indexOf(option)).findViewById(R.id.layout_type_choice).performClick();
        AppRun.idle();
    }

    private static List<String> texts(View root, int listId, int textId, List<String> texts) {
        texts.clear();
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
