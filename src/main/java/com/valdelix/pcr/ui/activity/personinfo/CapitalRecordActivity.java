/*
 * Hosts a five-page swipeable record screen under a custom toolbar. A ViewPager fed by an
 * anonymous FragmentStatePagerAdapter builds one fragment per title, and a TabLayout mirrors those
 * pages. The incoming "select" extra picks the first page shown. The toolbar and tab heights are
 * measured once and published through static fields for other code to read. The fragments at
 * positions 0 and 1 are kept in a SparseArray so callers can reach them through the two getters.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.fragment.BaseFragment;
import com.valdelix.pcr.ui.fragment.capital.CapitalFragment;
import com.valdelix.pcr.ui.fragment.capital.CommitFragment;
import com.valdelix.pcr.ui.fragment.capital.PointFragment;
import com.valdelix.pcr.ui.fragment.capital.RefundsFragment;
import com.valdelix.pcr.ui.fragment.capital.WithDrawFragment;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class CapitalRecordActivity extends BaseActivity {
	/**
	 * Page positions used by the adapter switch and by the "select" extra; each one is an index
	 * into title.
	 */
	public static final int SERVICES_ONE = 0;
	public static final int SERVICES_TEO = 1;
	public static final int SERVICES_THREE = 2;
	public static final int SERVICES_FOUR = 3;
	public static final int SERVICES_FIVE = 4;
	ViewPager vpRecord;
	RqfToolbar recordToolbar;

	private int select;
	/**
	 * Set in onCreate from an unspecified measure pass, so these hold natural heights rather than
	 * laid-out ones; because they are static, each new instance overwrites them.
	 */
	public static int toolbarHeight;
	public static int tabheight;
	/**
	 * The array length sets both the page count and the offscreen limit, so each title needs a
	 * matching case in getItem.
	 */
	String[] title = {"本金提现", "符点提现", "符点记录", "佣金记录","本金返款记录"};
	protected FragmentStatePagerAdapter adapter;
	/**
	 * Reused by every getItem call to hold the fragment just built.
	 */
	BaseFragment fragment = null;
	/**
	 * Only positions 0 and 1 are stored, and only when the adapter first creates those pages;
	 * lookups return null before that.
	 */
	private SparseArray<BaseFragment> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capital_record);
		select=getIntent().getIntExtra("select",0);
		vpRecord = (ViewPager) findViewById(R.id.vp_record);
		recordToolbar = (RqfToolbar) findViewById(R.id.record_toolbar);
		TabLayout tab = (TabLayout) findViewById(R.id.tab_record);
		tab.setTabMode(TabLayout.MODE_FIXED);

		map = new SparseArray<BaseFragment>();

		// Must run after recordToolbar is looked up, since it sets that toolbar's icon, title and
		// listeners.
		initToolbar();
		//预定义模板Adapter
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each call builds a new fragment instance; the adapter calls this when it needs a
				// page it does not already hold.
				switch (position) {
					case SERVICES_ONE:
						fragment = new CapitalFragment();
						map.put(SERVICES_ONE, fragment);
						break;
					case SERVICES_TEO:
						fragment = new WithDrawFragment();
						map.put(SERVICES_TEO, fragment);
						break;
					case SERVICES_THREE:
						fragment = new PointFragment();
						break;
					case SERVICES_FOUR:
						fragment = new CommitFragment();
						break;
					case SERVICES_FIVE:
						fragment = new RefundsFragment();
						break;
				}
				return fragment;
			}
			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public int getCount() {
				return title.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return title[position];
			}
		};
		vpRecord.setAdapter(adapter);
		tab.setupWithViewPager(vpRecord);
		// With five pages, a limit of 5 keeps every page within reach of the current one, so all
		// five fragments stay alive once built, including those stored in map.
		vpRecord.setOffscreenPageLimit(title.length);
		// Runs after setAdapter so the chosen position already exists in the pager.
		setPageSelect();

		// measure(0,0) passes an UNSPECIFIED spec of size 0 on both axes, so each view reports the
		// height it wants even though layout has not happened yet.
		recordToolbar.measure(0,0);
		tab.measure(0,0);
		toolbarHeight=recordToolbar.getMeasuredHeight();
		tabheight=tab.getMeasuredHeight();
	}

	/**
	 * 初始化Toolbar
	 */
	private void initToolbar() {
		recordToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
		recordToolbar.setTitle("资金记录");
		recordToolbar.getBackButton().setOnClickListener(v -> CapitalRecordActivity.this.finish());
		recordToolbar.getMoreButton().setOnClickListener(v -> {
			Intent mIntent = new Intent(CapitalRecordActivity.this, MainActivity.class);
			mIntent.putExtra("showHome", true);
			startActivity(mIntent);
		});
	}

	private void setPageSelect(){
		// Maps the extra to a page: select 2 opens page 1, select 3 opens page 3, and any other
		// value, including the default 0, opens page 0.
		switch (select){
			case SERVICES_THREE:
				vpRecord.setCurrentItem(1);
				break;
			case SERVICES_FOUR:
				vpRecord.setCurrentItem(3);
				break;
			default:
				vpRecord.setCurrentItem(0);
		}
	}

	/**
	 * Returns null until the pager has created the page at position 0.
	 */
	public CapitalFragment getCapitalFragment() {
		return (CapitalFragment) map.get(SERVICES_ONE);
	}

	public WithDrawFragment getWithDrawFragment() {
		return (WithDrawFragment) map.get(SERVICES_TEO);
	}

	public FragmentStatePagerAdapter getAdapter() {
		return adapter;
	}
}
