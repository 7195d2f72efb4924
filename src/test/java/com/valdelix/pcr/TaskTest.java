/*
 * Walks a task through its steps on the task screen: checking the shop name and item link,
 * uploading screenshots from the album, typing the order number and amount, and submitting. Each
 * test drives the app with console commands and asserts on the screen text. The tests also check
 * that wrong input and a too-early submit are refused, and that giving up with a reason frees the
 * task so it can be taken again.
 */
package com.valdelix.pcr;

import android.os.Environment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Doing a task through its steps: checks, screenshots, submitting, giving up. */
public class TaskTest extends AppTest {

    /**
     * Header line the screen text shows when the completion activity is on top.
     */
    static final String DONE = "== com.valdelix.pcr.ui.activity.task.complete.CompletedTaskActivity ==";

    /** the newcomer's task taken ten minutes ago, done step by step from the progress tab; the order moves on. */
    @Test
    public void doesTheTask() {
        // A 1x1 picture in Pictures is what the album lists for the screenshot slots.
        photo(Environment.DIRECTORY_PICTURES, "shot.png", 1, 1);
        // This test logs in with its own account, 13900000000, instead of login().
        run("type login_account 13900000000", "type login_password 123456", "tap btnLogin", "tap main_tab_task", "tap 待下单");
        String screen = run("tap bt", "type et_url https://item.taobao.example/item.htm?id=600000071271", "tap bt_checkurl");
        assertTrue(screen, screen.contains("核对成功") && screen.contains("tv_ware_name TextView \"硅胶锅铲 耐高温套装\"")
                && screen.contains("tv_price TextView \"垫付: 35.50 元\""));
        // Both screenshot slots and the order number are filled, but no amount is given.
        screen = run("tap 确定", "tap v_screenshot1", "wait 500", "tap album_item_image", "tap v_screenshot3", "wait 500",
                "tap album_item_image", "type etOrderNumber 1987654321000001");
        assertTrue(screen, screen.contains("llCommit LinearLayout (disabled)")); // the amount is still empty
        screen = run("type etPay 35.50", "tap llCommit");
        // The paid amount typed must equal the 35.50 shown as the task's price for the commit to
        // go through.
        assertTrue(screen, screen.contains(DONE) && screen.contains("垫付本金：35.50 元"));
        screen = run("tap bt_back_tasklist", "tap 全部");
        assertTrue(screen, screen.contains("硅胶锅铲") && screen.contains("bt Button \"待发货\""));
    }

    /** a wrong shop name and a wrong link are refused; the server holds the order to its six minutes. */
    @Test
    public void stepsCheckWhatIsTyped() {
        photo(Environment.DIRECTORY_PICTURES, "shot.png", 1, 1);
        login();
        // "#2" takes the second task, with the hint dialog dismissed between the two taps.
        String screen = run("tap bt_task#2", "tap hint_positive", "tap bt_task#2");
        assertTrue(screen, screen.contains("tv_go_search TextView \"搜索以下关键字\""));
        screen = run("type et_shop_name 小林数码店", "tap bt_check_shop_name");
        assertTrue(screen, screen.contains("掌柜名称错误"));
        // The right shop name is checked and the result dialog dismissed before the link step.
        run("tap 确定", "type et_shop_name 小林数码专营店", "tap bt_check_shop_name", "tap 确定");
        screen = run("type et_url https://item.taobao.example/item.htm?id=600000007919", "tap bt_checkurl");
        assertTrue(screen, screen.contains("链接地址错误") && screen.contains("llCommit LinearLayout (disabled)"));
        screen = run("tap 确定", "type et_url https://item.taobao.example/item.htm?id=600000015838", "tap bt_checkurl",
                "tap 确定", "tap v_screenshot1", "wait 500", "tap album_item_image", "tap llCommit");
        // The link is right this time and one screenshot is given, but the server refuses the
        // submit because the task was taken less than 6 minutes earlier, so the completion screen
        // never opens.
        assertTrue(screen, screen.contains("完成任务时间小于6分钟") && !screen.contains(DONE));
    }

    /** giving up asks for a reason, then order/cancel frees the task, which can be taken again. */
    @Test
    public void givesUpWithAReason() {
        login();
        run("tap bt_task", "tap hint_positive", "tap bt_task", "tap tv_giveup_task");
        String screen = run("tap confirm_btn");
        // Confirming with no reason chosen must be refused with a toast.
        assertTrue(screen, screen.contains("toast: 请您选择或者添加取消任务理由"));
        screen = run("tap tv_feedback2", "tap confirm_btn");
        assertTrue(screen, screen.contains("toast: 取消任务成功") && screen.contains("== com.valdelix.pcr.common.MainActivity =="));
        screen = run("tap bt_task");
        // Taking the task again must show the task screen, without the "already taken" message.
        assertTrue(screen, screen.contains(HallTest.TASK) && !screen.contains("您已接过该任务"));
    }
}
