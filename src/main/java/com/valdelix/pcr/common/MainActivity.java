/*
 * Builds the four-page main screen and keeps the pager and the radio-button tab bar in step both
 * ways: selecting a page checks the matching tab, and checking a tab moves the pager. Both
 * directions go through the tabIds array, whose index equals the page index. The tab listener
 * skips the move when that page is already current, which stops the two listeners from feeding
 * each other. onCreate builds pages before tabs because the tab listener reads fragments and
 * viewPager, and onNewIntent reuses the same showHome check.
 */
package com.valdelix.pcr.common;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.fragment.HomeFragment;
import com.valdelix.pcr.ui.fragment.InviteCashFragment;
import com.valdelix.pcr.ui.fragment.NewMineFragment;
import com.valdelix.pcr.ui.fragment.TaskProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four pages in a pager (0 home / task hall, 1 invite, 2 task progress, 3 mine)
 * and a bottom bar of four tabs that follows the pager, also when a page switches it. The extra
 * "showHome" (true) brings the home page to the front.
 */
public class MainActivity extends BaseActivity {

    /**
     * Page indexes in pager order; they also index tabIds and fragments, so all three must keep
     * the same order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_INVITE = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_MINE = 3;

    private static final int COLOR_CHECKED = 0xFFFF4A4A;
    private static final int COLOR_NORMAL = 0xFF666666;

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * Radio button ids in page order: tabIds[i] is the tab for page i, the only map either
     * listener uses to turn a page into a tab and back.
     */
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_invite, R.id.main_tab_task, R.id.main_tab_mine};

    /** The pages, in tab order; the pager's adapter hands these out. */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTranslucentStatus(true);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // Order matters: the tab listener uses the pages and the pager, and showHomeIfAsked moves
        // both pager and tabs, so both must exist first.
        initPages();
        initTabs();
        showHomeIfAsked(getIntent());
    }

    private void initPages() {
        // One line a tab, in tab order.
        fragments.add(new HomeFragment());
        fragments.add(new InviteCashFragment());
        fragments.add(new TaskProgressFragment());
        fragments.add(new NewMineFragment());

        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position; otherwise instantiateItem hands back the kept one.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a re-creation the pager gets back the fragment the manager kept, not the
                // one made above: keep that one, so getTaskFragment() is the page on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // all pages stay alive: they are switched often and keep their lists
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four pages and four ids this always passes; it stops a page added without a
                // tab from indexing past tabIds.
                if (position < tabIds.length) {
                    tabGroup.check(tabIds[position]);
                }
            }
        });
    }

    private void initTabs() {
        // One ColorStateList for all tabs: Android takes the first state set that matches, so a
        // checked button gets COLOR_CHECKED and the empty set catches every other state with
        // COLOR_NORMAL. Swapping the two rows would make every tab COLOR_NORMAL.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{COLOR_CHECKED, COLOR_NORMAL});
        for (int id : tabIds) {
            ((RadioButton) findViewById(id)).setTextColor(colors);
        }
        // The home tab is checked before the listener is attached, so this first check does not
        // touch the pager, which starts at page 0 anyway.
        tabGroup.check(tabIds[TAB_HOME]);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabIds.length; i++) {
                // Only the tab whose id was checked moves the pager, and only when that page is
                // not already current; false turns off the slide animation. A checkedId of -1, as
                // after clearCheck, matches no tab and does nothing.
                if (tabIds[i] == checkedId && i < fragments.size() && viewPager.getCurrentItem() != i) {
                    viewPager.setCurrentItem(i, false);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this new intent rather than the one that
        // first started the activity.
        setIntent(intent);
        showHomeIfAsked(intent);
    }

    private void showHomeIfAsked(Intent intent) {
        // A null intent or a missing extra reads as false and leaves the current page. Pager and
        // tab are both set directly, so the tab ends up on home even when page 0 was already
        // showing and no page-change event fires.
        if (intent != null && intent.getBooleanExtra("showHome", false)) {
            viewPager.setCurrentItem(TAB_HOME, false);
            tabGroup.check(tabIds[TAB_HOME]);
        }
    }

    /** The main pager; pages switch with it (e.g. setCurrentItem(TAB_TASK)). */
    public ViewPager getViewPagerID() {
        return viewPager;
    }

    /** The task-progress page (a TaskProgressFragment). */
    public Fragment getTaskFragment() {
        // Returns whatever sits at TAB_TASK: the instance built in initPages until the pager
        // instantiates that page, then the fragment the pager actually shows.
        return fragments.get(TAB_TASK);
    }
}
