/*
 * Hosts six HomeContractListFragment pages in a ViewPager, one per contract state filter, and
 * links them to the host activity's TabLayout through custom tab views whose title color follows
 * selection. The host reaches the list through cancelSelection, getSelectedContracts,
 * clearCurrentSelection and isCurrentRefreshBlocked, which all act on the page now shown.
 * setSwipeEnabled locks paging between lists and records the inverse as select mode.
 */
package com.lorvatix.mobile.anxinsign.home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContractInfo;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.ViewPagerWithEnable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AppFragment {
	@BindView(R.id.view_pager)
	ViewPagerWithEnable viewPager;
	private Unbinder unbinder;
	private boolean selectMode;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	              Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		setupViewPager(viewPager);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		unbinder.unbind();
	}

	private HomeTabAdapter pagerAdapter;

	private void setupViewPager(ViewPager viewPager) {
		// With six tabs, a limit of 6 keeps every page created, so each list fragment stays alive
		// and keeps its data when the user changes tabs.
		viewPager.setOffscreenPageLimit(6);

		pagerAdapter = new HomeTabAdapter(getChildFragmentManager(), getContext());
		// A null state gives the unfiltered list, the only one that prepends the sample contract;
		// the tab order puts state 5 before state 4.
		pagerAdapter.addTab(HomeContractListFragment.newInstance(null), getString(R.string.all));
		pagerAdapter.addTab(HomeContractListFragment.newInstance(Integer.toString(1)), getString(R.string.wait_me_sign));
		pagerAdapter.addTab(HomeContractListFragment.newInstance(Integer.toString(2)), getString(R.string.wait_others_sign));
		pagerAdapter.addTab(HomeContractListFragment.newInstance(Integer.toString(3)), getString(R.string.done));
		pagerAdapter.addTab(HomeContractListFragment.newInstance(Integer.toString(5)), getString(R.string.past_due));
		pagerAdapter.addTab(HomeContractListFragment.newInstance(Integer.toString(4)), getString(R.string.refused));
		viewPager.setAdapter(pagerAdapter);
		// Selecting the first tab refreshes its list; no other tab is refreshed from here.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					HomeContractListFragment fragment = getCurrentContractFragment();
					if (fragment != null) {
						fragment.refresh();
					}
				}
			}
		});

		// Tabs are linked only while attached to an activity; custom views and color listeners are
		// set up after setupWithViewPager has made one tab per page.
		HomeActivity hostActivity = (HomeActivity) getActivity();
		if (hostActivity != null) {
			hostActivity.tabLayout.setupWithViewPager(viewPager);
			for (int i = 0; i < hostActivity.tabLayout.getTabCount(); i++) {
				View tabView = pagerAdapter.createTabView(i);
				TabLayout.Tab tab = hostActivity.tabLayout.getTabAt(i);
				tab.setCustomView(tabView);

				// The first tab starts selected, and the selection listener is added only after
				// that, so its color is set by hand here.
				if (i == 0) {
					TextView txtTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
					txtTitle.setTextColor(getResources().getColor(R.color.color_cert_shield));
				}
			}

			hostActivity.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					View tabView = tab.getCustomView();
					if (tabView != null) {
						TextView txtTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
						txtTitle.setTextColor(getResources().getColor(R.color.color_cert_shield));
					}
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
					View tabView = tab.getCustomView();
					if (tabView != null) {
						TextView txtTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
						txtTitle.setTextColor(getResources().getColor(R.color.color_tabs_text_unselected));
					}
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});
		}
	}

	/**
	 * For a page that already exists, FragmentPagerAdapter.instantiateItem returns the fragment
	 * attached to it, which after recreation may be a restored instance rather than the one in
	 * fragments; the cast holds because all six pages are list fragments.
	 */
	private HomeContractListFragment getCurrentContractFragment() {
		return (HomeContractListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
	}

	/**
	 * Requires the view to exist: viewPager and pagerAdapter are read without null checks in these
	 * four methods.
	 */
	public void cancelSelection() {
		HomeContractListFragment fragment = getCurrentContractFragment();
		fragment.exitSelectionMode();
	}

	public List<ContractInfo> getSelectedContracts() {
		HomeContractListFragment fragment = getCurrentContractFragment();
		return fragment.getSelectedContracts();
	}

	public void clearCurrentSelection() {
		HomeContractListFragment fragment = getCurrentContractFragment();
		fragment.clearSelection();
	}

	public boolean isCurrentRefreshBlocked() {
		HomeContractListFragment fragment = getCurrentContractFragment();
		return fragment.isRefreshBlocked();
	}

	/**
	 * selectMode is the inverse of swipeEnabled, e.g. setSwipeEnabled(false) makes isSelectMode()
	 * return true.
	 */
	public void setSwipeEnabled(boolean swipeEnabled) {
		selectMode = !swipeEnabled;
		viewPager.setSwipeEnable(swipeEnabled);
	}

	/** Selection mode is on while the host has turned swiping between the lists off. */
	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Keeps fragments and titles in parallel lists indexed by tab position.
	 */
	private static class HomeTabAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();
		private Context context;

		public HomeTabAdapter(FragmentManager fm, Context context) {
			super(fm);

			this.context = context;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addTab(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		public View createTabView(int position) {
			// Inflated with a null parent; TabLayout attaches it through setCustomView.
			View view = LayoutInflater.from(context).inflate(R.layout.home_tab_item, null);
			TextView txtTitle = (TextView) view.findViewById(R.id.tv_tab_title);
			txtTitle.setText(titles.get(position));

			return view;
		}
	}
}
