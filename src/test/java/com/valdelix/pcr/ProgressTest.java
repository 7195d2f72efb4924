/*
 * Drives the app's task-progress tabs through console commands and checks the screen text that run
 * returns after each one. Each test logs in, opens the task tab, picks a progress tab through
 * tab(), then taps, types and asserts on what the screen shows. One test first changes an order on
 * the server through backend. sn pulls a task or order number out of that text, so a test can
 * follow the same task from one screen to the next.
 */
package com.valdelix.pcr;

import android.os.Environment;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** After the order: the task progress tabs, receipt and review, the follow-up review, the refund. */
public class ProgressTest extends AppTest {

    /** Opens a tab of the task screen; the console lets the pager's scroll to it settle. */
    private String tab(String name) {
        // The tab's list is read only after the 700 ms wait, so an assertion never sees the page
        // the pager is leaving.
        return run("tap " + name, "wait 700");
    }

    private static String sn(String screen, String id) {
        // Matches the view id, then " TextView ", then a quoted text of non-digits ending in PCR
        // and digits, and keeps the PCR part. For example, tv_task_number TextView "编号：PCR1024"
        // gives PCR1024. A digit before PCR, or anything between the number and the closing quote,
        // makes the match fail. The id goes into the pattern as it is, so the ids passed here must
        // hold no regex characters.
        Matcher m = Pattern.compile(id + " TextView \"\\D*(PCR\\d+)\"").matcher(screen);
        // A missing number fails with the whole screen as the message, so the failure shows what
        // was on it.
        assertTrue(screen, m.find());
        return m.group(1);
    }

    @Test
    public void takenTaskShowsUnderItsTabAndReentersIt() {
        login();
        // The task screen is expected only after the second 抢任务 tap, with 我知道了 dismissed in
        // between.
        String task = run("tap 抢任务", "tap 我知道了", "tap 抢任务");
        assertTrue(task, task.contains("== com.valdelix.pcr.ui.activity.task.taobao.Taskactivity =="));
        String sn = sn(task, "tv_task_number");
        run("back", "tap main_tab_task");
        // A freshly taken task must sit under 待下单 with its button reading 待下单, and not under 待加购.
        assertFalse(tab("待加购").contains(sn));
        String list = tab("待下单");
        assertTrue(list, list.contains(sn) && list.contains("bt Button \"待下单\""));
        // Tapping the list button must reopen the task screen for the same number that was read
        // when it was taken.
        task = run("tap bt");
        assertTrue(task, task.contains("== com.valdelix.pcr.ui.activity.task.taobao.Taskactivity =="));
        assertEquals(sn, sn(task, "tv_task_number"));
    }

    @Test
    public void confirmsReceiptAndPostsTheReview() {
        // An 8x8 picture in Pictures gives the image picker a row 0 to tap.
        photo(Environment.DIRECTORY_PICTURES, "review.png", 8, 8);
        login();
        run("tap main_tab_task");
        tab("待收货");
        // "#2" picks the second match of the text on the screen, so this confirms receipt of the
        // second listed order.
        String screen = run("tap 确认收货#2");
        assertTrue(screen, screen.contains("TakeoverDetail ==") && screen.contains("dialog_negative Button \"已签收\""));
        screen = run("tap 已签收", "tap bt_copy_comment");
        assertTrue(screen, screen.contains("toast: 已复制到剪贴板"));
        screen = run("tap sdv_upload_image", "wait 300", "tap row 0");
        assertTrue(screen, screen.contains("bt_commit_task Button \"提交任务\"\n"));
        screen = run("tap bt_commit_task");
        // (?s) lets .* cross lines. The screen must give a date in 年月日 form and a refund of 39.90.
        assertTrue(screen, screen.matches("(?s).*商家预计在\\d{4}年\\d\\d月\\d\\d日 .*返款金额：39.90元.*"));
        run("tap bt_back_taskprogress");
        screen = tab("待收货");
        // Once the review is posted, the order must have left 待收货.
        assertFalse(screen, screen.contains("洗衣凝珠"));
    }

    @Test
    public void followUpReviewReentersTheTask() {
        photo(Environment.DIRECTORY_PICTURES, "review.png", 8, 8);
        login();
        run("tap main_tab_task");
        tab("待确认");
        run("tap 已返款,待确认", "tap 确认本金无误");
        String list = tab("全部");
        assertTrue(list, list.contains("bt Button \"待追评\""));
        String task = run("tap 待追评");
        assertTrue(task, task.contains("== com.valdelix.pcr.ui.activity.task.taobao.Taskactivity ==")
                && task.contains("tv_comment_copy TextView \"质量很好，和描述一致，物流也快，推荐购买！\""));
        // The item link is typed and checked against the task before the screenshot can be
        // uploaded.
        run("type et_url https://item.taobao.example/item.htm?id=600000039595", "tap 核对", "tap 确定");
        String done = run("tap sdv_upload_image", "wait 300", "tap row 0", "tap 提交任务");
        assertTrue(done, done.contains("CompletedTaskActivity ==") && done.contains("获得佣金：2.00 符点"));
    }

    @Test
    public void confirmsOneRefundAndDisputesAnother() {
        login();
        run("tap main_tab_task");
        String shipped = sn(tab("待收货"), "tv_order_sn");
        // The order shipped under 待收货 is given status "5" on the server. After that it is expected
        // under 待确认.
        backend("admin/review", "type", "order", "order_sn", shipped, "status", "5");
        String list = tab("待确认");
        assertTrue(list, list.contains(shipped));
        // The second pending refund must offer only confirmation, with no dispute button.
        String dialog = run("tap 已返款,待确认#2");
        assertFalse(dialog, dialog.contains("金额不符，驳回"));
        assertTrue(run("tap 确认本金无误").contains("toast: 确认成功"));
        // The first refund is disputed with 30, an amount the server accepts.
        run("tap 已返款,待确认", "tap 金额不符，驳回", "type dialog_edit 30");
        String screen = run("tap 确认");
        assertTrue(screen, screen.contains("toast: 驳回成功"));
        // With one refund confirmed and one disputed, nothing is left to confirm.
        assertTrue(tab("待确认").contains("暂无数据"));
    }

    @Test
    public void refundDisputeIsBoundToOrderAmountPlus100() {
        login();
        run("tap main_tab_task");
        tab("待确认");
        // The cap is the paid amount plus 100. Because 125.90 passes and 125.91, one cent more, is
        // refused, this order's paid amount is 25.90.
        String screen = run("tap 已返款,待确认", "tap 金额不符，驳回", "type dialog_edit 125.91", "tap 确认");
        assertTrue(screen, screen.contains("toast: 输入的金额需要小于等于当前实付金额+100元！"));
        // A lone "." counts as no amount and gives the empty-amount toast, not the cap toast.
        screen = run("tap 已返款,待确认", "tap 金额不符，驳回", "type dialog_edit .", "tap 确认");
        assertTrue(screen, screen.contains("toast: 请输入的实际垫付金额！"));
        screen = run("tap 已返款,待确认", "tap 金额不符，驳回", "type dialog_edit 125.90", "tap 确认");
        assertTrue(screen, screen.contains("toast: 驳回成功"));
        assertTrue(tab("待确认").contains("暂无数据"));
    }

    @Test
    public void reviewWithoutScreenshotIsNotPosted() {
        login();
        run("tap main_tab_task");
        tab("待收货");
        // Without a screenshot, the second order's commit button stays disabled, so the tap does
        // nothing.
        String screen = run("tap 确认收货#2", "tap 已签收", "tap bt_commit_task");
        assertTrue(screen, screen.contains("bt_commit_task is disabled"));
        run("back");
        // The first order's button can be tapped, but the submit fails and the screenshot step
        // stays open. The order (纯棉短袖T恤) must still be under 待收货.
        screen = run("tap 确认收货", "tap 已签收", "tap bt_commit_task");
        assertTrue(screen, screen.contains("TakeoverPicDetail ==") && screen.contains("toast: 任务提交失败！"));
        assertTrue(tab("待收货").contains("纯棉短袖T恤"));
    }
}
