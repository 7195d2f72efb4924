/*
 * Exercises the home tab's task hall after logging in the seed user. It checks which tasks are
 * listed as pages, tabs, filters and sort change, what the banners, headlines and shortcuts open,
 * and how taking a task runs from the rules dialog to the task screen. Each step types console
 * commands and checks the returned text for product names, dialog texts or screen headers. The
 * absence of a name is asserted as often as its presence, to prove that rows were filtered out.
 */
package com.valdelix.pcr;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The task hall on the home tab: browsing, the banners and shortcuts, taking a task. */
public class HallTest extends AppTest {

    /**
     * Header the console prints for the task screen; its presence or absence tells whether taking
     * a task opened that screen.
     */
    static final String TASK = "== com.valdelix.pcr.ui.activity.task.taobao.Taskactivity ==";

    /** the rows follow the pages, the platform, the type tab, the filter, the price range and the sort. */
    @Test
    public void browsesTheHall() {
        String screen = login();
        assertTrue(screen, screen.contains("北欧简约陶瓷马克杯") && !screen.contains("智能体脂秤"));
        // pulling up past the last row loads page 2 below page 1
        ((PullToRefreshBase<?>) phone.top().findViewById(R.id.pull_refresh_scrollview)).setRefreshingFromEnd();
        screen = run("show");
        assertTrue(screen, screen.contains("北欧简约陶瓷马克杯") && screen.contains("智能体脂秤"));
        screen = run("tap 京东");
        // Without a bound buyer account on that tab's platform a prompt covers the list; the next
        // step dismisses it with 取消 before switching back.
        assertTrue(screen, screen.contains("声波电动牙刷") && !screen.contains("马克杯") && screen.contains("您尚未绑定买号"));
        screen = run("tap 取消", "tap 淘宝", "tap 回访");
        assertTrue(screen, screen.contains("纯棉四件套") && !screen.contains("马克杯"));
        // 文字 tasks without a bonus, 1-50 元, cheapest first
        screen = run("tap 文字", "tap llo_nor", "tap 常规");
        assertTrue(screen, screen.contains("无线蓝牙耳机") && !screen.contains("马克杯"));
        screen = run("tap llo_pays", "tap 1-50元");
        assertTrue(screen, screen.contains("硅胶锅铲") && !screen.contains("无线蓝牙耳机") && !screen.contains("猫抓板"));
        screen = run("tap llo_pay");
        // indexOf gives where each name appears in the printed screen, so this checks the row
        // order: the pen before the bib, and the bib before the spatula.
        assertTrue(screen, screen.indexOf("中性笔") < screen.indexOf("婴儿纯棉口水巾")
                && screen.indexOf("婴儿纯棉口水巾") < screen.indexOf("硅胶锅铲"));
    }

    /** an ad and a headline open the stand-in's page; three shortcuts are still in the works. */
    @Test
    public void bannersHeadlinesAndShortcuts() {
        login();
        for (String shortcut : new String[]{"达人榜", "签到抽奖", "一元夺宝"}) {
            String screen = run("tap " + shortcut);
            assertTrue(screen, screen.contains("toast: 该功能正在开发中"));
        }
        // The console prints a loaded address after "url ", so matching on the base URL checks
        // that the ad opened the Backend's page and the headline its H5/ path.
        String page = "url " + System.getProperty("pcr.base_url");
        String screen = run("tap ad_slider");
        assertTrue(screen, screen.contains("== com.valdelix.pcr.ui.activity.WebSingleActivity ==") && screen.contains(page));
        screen = run("back", "tap text_lunbo_one");
        assertTrue(screen, screen.contains("== com.valdelix.pcr.ui.activity.WebSingleActivity ==") && screen.contains(page + "H5/"));
    }

    /** the day's rules come first, then the order is made and its steps open; the same task can't be taken twice. */
    @Test
    public void takesATask() {
        login();
        String screen = run("tap bt_task");
        assertTrue(screen, screen.contains("接单规则") && !screen.contains(TASK));
        // The rules must be accepted once; only the second tap on bt_task actually takes the task.
        screen = run("tap hint_positive", "tap bt_task");
        assertTrue(screen, screen.contains(TASK) && screen.contains("北欧简约陶瓷马克杯") && screen.contains("买号：tb_zhangsan"));
        // A second take of the same unfinished task is refused with a dialog, and 前去完成 switches to
        // the task tab, printed as a checked RadioButton.
        screen = run("back", "tap bt_task");
        assertFalse(screen, screen.contains(TASK));
        assertTrue(screen, screen.contains("您已接过该任务且尚未完成"));
        screen = run("tap 前去完成");
        assertTrue(screen, screen.contains("main_tab_task RadioButton [x]"));
    }

    /** a buyer account with no finished task is first given the exclusive task (6194, order/add_order_must). */
    @Test
    public void newBuyerGetsTheExclusiveTask() {
        // The second seed user accepts the rules first, so the next tap reaches the exclusive-task
        // offer instead of the rules dialog.
        run("type login_account 13900000000", "type login_password 123456", "tap btnLogin", "tap bt_task", "tap hint_positive");
        String screen = run("tap bt_task");
        assertTrue(screen, screen.contains("专属任务") && !screen.contains(TASK));
        screen = run("tap 立即接取");
        assertTrue(screen, screen.contains(TASK) && screen.contains("收纳盒 3件套"));
    }
}
