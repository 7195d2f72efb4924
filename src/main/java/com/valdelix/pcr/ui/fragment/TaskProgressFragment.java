/*
 * Shows tasks grouped by progress stage as five tabbed pages: a TabLayout drives a ViewPager whose
 * adapter creates each page on first request. Each page is kept in a field so refreshData() can
 * reach the page currently shown. The fragment registers with EventBus when its view is created
 * and unregisters in onDestroy. A TaskRefreshEvent, or the fragment becoming visible, refreshes
 * only the current page.
 */
package com.valdelix.pcr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.evenbus.TaskRefreshEvent;
import com.valdelix.pcr.ui.fragment.taskProgress.ProgressAllFragment;
import com.valdelix.pcr.ui.fragment.taskProgress.ProgressWaitAddShopCarFragment;
import com.valdelix.pcr.ui.fragment.taskProgress.ProgressWaitBuyFragment;
import com.valdelix.pcr.ui.fragment.taskProgress.ProgressWaitConfirmFragment;
import com.valdelix.pcr.ui.fragment.taskProgress.ProgressWaitReceiveFragment;
import com.valdelix.pcr.ui.widget.flycodialog.StatusBarUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TaskProgressFragment extends BaseFragment {


    /**
     * This is the root view inflated in createView.
     */
    View view;

    @Nullable
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @Nullable
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    @Nullable
    @BindView(R.id.title_progress)
    TextView title_progress;
    private ProgressAllFragment progressAllFragment;
    private ProgressWaitAddShopCarFragment progressWaitAddShopCarFragment;
    private ProgressWaitBuyFragment progressWaitBuyFragment;
    private ProgressWaitReceiveFragment progressWaitReceiveFragment;
    private ProgressWaitConfirmFragment progressWaitConfirmFragment;

    /**
     * The array length sets the page count, and its order must match the switch cases 0–4 in
     * getItem and refreshData. Adding a tab means changing all three places.
     */
    private String[] title = {"全部", "待加购","待下单", "待收货", "待确认",};


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_progress, container, false);
        // Registration here is paired with unregister in onDestroy, so the fragment receives
        // TaskRefreshEvent while it exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status bar height becomes the title's top padding, which pushes the title text below
        // the status bar area.
        int height = StatusBarUtils.getHeight(getActivity());
        title_progress.setPadding(0,height,0,0);


    }

    @Override
    protected void init() {

        initTab();
    }
    /**
     * 初始化数据tab
     *
     */
    private void initTab() {

        // The adapter uses the child fragment manager, so the pages are nested inside this
        // fragment rather than the activity.
        FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built once and kept in its field so that refreshData() later calls
                // the same instance. A position outside 0–4 would return null, but getCount()
                // keeps positions within the five titles.
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        if (progressAllFragment == null) {
                            progressAllFragment = new ProgressAllFragment();
                        }

                        fragment = progressAllFragment;
                        break;

                    case 1:

                        if (progressWaitAddShopCarFragment == null) {
                            progressWaitAddShopCarFragment = new ProgressWaitAddShopCarFragment();
                        }


                        fragment = progressWaitAddShopCarFragment;
                        break;

                    case 2:

                        if (progressWaitBuyFragment == null) {
                            progressWaitBuyFragment = new ProgressWaitBuyFragment();
                        }


                        fragment = progressWaitBuyFragment;
                        break;

                    case 3:

                        if (progressWaitReceiveFragment == null) {
                            progressWaitReceiveFragment = new ProgressWaitReceiveFragment();
                        }

                        fragment = progressWaitReceiveFragment;
                        break;
                    case 4:
                        if (progressWaitConfirmFragment == null) {
                            progressWaitConfirmFragment = new ProgressWaitConfirmFragment();
                        }

                        fragment = progressWaitConfirmFragment;
                        break;

                }

                return fragment;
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

        mViewPager.setAdapter(mAdapter);
        // A limit of 5 exceeds the four neighbours any page can have, so all five pages stay alive
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        // Tabs are created from getPageTitle(), and swiping the pager moves the selected tab.
        mTabLayout.setupWithViewPager(mViewPager);


        // This maps a tapped tab's position back to the same pager page.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                mViewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before init() has set the adapter, so the refresh is
        // skipped until the pager is bound.
        if (isVisibleToUser && mViewPager != null) {
            // refreshData ignores its event argument, so passing null works here.
            refreshData(null);

        }
    }


    // 刷新当前标签页的数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshData(TaskRefreshEvent event) {
        // Only the page currently shown refreshes. A page whose field is still null has not been
        // created and is skipped. Page 4 is refreshed through requestData() rather than
        // refreshData().
        if (mViewPager != null) {
            int curPos = mViewPager.getCurrentItem();

            switch (curPos) {
                case 0:

                    if (progressAllFragment != null) {
                        progressAllFragment.refreshData();
                    }
                    break;
                case 1:


                    if (progressWaitAddShopCarFragment != null) {
                        progressWaitAddShopCarFragment.refreshData();
                    }

                    break;

                case 2:

                    if (progressWaitBuyFragment != null) {
                        progressWaitBuyFragment.refreshData();
                    }


                    break;

                case 3:


                    if (progressWaitReceiveFragment != null) {
                        progressWaitReceiveFragment.refreshData();
                    }

                    break;

                case 4:
                    if (progressWaitConfirmFragment != null) {
                        progressWaitConfirmFragment.requestData();
                    }
                    break;

            }
        }
    }

    /**
     * This getter exposes the pager so callers can read or change the current page.
     */
    public ViewPager getSubViewPager(){
        return mViewPager;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in createView, so a destroyed fragment
        // receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
