/*
 * Covers the mine tab's money screens for the seed user: principal and point withdrawals guarded
 * by the withdrawal password, the record tabs and their detail screens, and membership renewal.
 * Expected figures come from the seed data and chain across steps. A withdrawal is therefore
 * checked both in its dialog and in the balances and records shown afterwards. Where server state
 * must change behind the app, backend posts to admin/review. The renewal screen, which no other
 * screen opens, is reached with the console's start command.
 */
package com.valdelix.pcr;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Withdrawals and money records from the mine tab; membership, which no screen opens, started as the host would. */
public class MoneyTest extends AppTest {
    static final String MINE = "tap main_tab_mine";
    /**
     * Console command that starts the activity by its class name.
     */
    static final String RENEW = "start com.valdelix.pcr.ui.activity.LeaguerRenewActivity";

    @Test
    public void withdrawsPrincipalWithTheWithdrawalPassword() {
        login();
        String screen = run(MINE, "tap ketixianbenjin");
        // The 157.00元 total is the two listed tasks' principal together, 99.00 plus 58.00, as the
        // next test shows.
        assertTrue(screen, screen.contains("withdraw_benjin_price TextView \"157.00元\"") && screen.contains("withdraw_number TextView \"2\""));
        screen = run("tap withdraw_benjin_commit", "type inputedittext 654321", "tap commit_btn");
        assertTrue(screen, screen.contains("dialog_message TextView \"您输入的密码有误\""));
        // After the wrong-password dialog closes, the right password withdraws everything, leaving
        // 0.00元, and the 157.00元 withdrawal is listed as pending.
        screen = run("tap 确定", "wait 1000", "type inputedittext 123456", "tap commit_btn");
        assertTrue(screen, screen.contains("dialog_message TextView \"提现成功\"") && screen.contains("withdraw_benjin_price TextView \"0.00元\""));
        screen = run("tap 确定", "tap withdraw_check_withdrawrecored");
        assertTrue(screen, screen.contains("record_amount TextView \"157.00元\"") && screen.contains("record_state TextView \"待审核\""));
    }

    @Test
    public void principalNoLongerThereIsRefused() {
        login();
        String screen = run(MINE, "tap new_mine_withdraw", "tap withdraw_danshu_number");
        // Task numbers are PCR followed by digits; the first one on the selection list is the
        // order the server is then made to refuse.
        Matcher sn = Pattern.compile("任务编号: (PCR\\d+)").matcher(screen);
        assertTrue(screen, sn.find() && screen.contains("mission_money TextView \"99.00\"") && screen.contains("mission_money TextView \"58.00\""));
        // The status changes after the list is shown, so the app still submits that order; the
        // server refuses it by name and no pending record is created.
        backend("admin/review", "type", "order", "order_sn", sn.group(1), "status", "5");
        screen = run("tap withdraw_benjin_commit", "type inputedittext 123456", "tap commit_btn");
        assertTrue(screen, screen.contains("dialog_message TextView \"任务 " + sn.group(1) + " 的本金不可提现\""));
        screen = run("tap 确定", "tap withdraw_check_withdrawrecored");
        assertTrue(screen, !screen.contains("待审核"));
    }

    @Test
    public void selectionFollowsTheListOnReturn() {
        login();
        // From the initial state, tapping select-all leaves nothing chosen: the count reads 0 and
        // the amount 0.00元.
        String screen = run(MINE, "tap new_mine_withdraw", "tap withdraw_danshu_number", "tap withdraw_benjin_selectAll");
        Matcher sn = Pattern.compile("任务编号: (PCR\\d+)").matcher(screen);
        assertTrue(screen, sn.find() && screen.contains("with_choosemission_number TextView \"0\"") && screen.contains("withdraw_benjin_expand TextView \"0.00元\""));
        run("tap withdraw_check_withdrawrecored");
        // The order changes while the records screen is on top, so going back must reload the
        // list: it drops that order and counts one task.
        backend("admin/review", "type", "order", "order_sn", sn.group(1), "status", "5");
        screen = run("back");
        assertTrue(screen, screen.contains("withdraw_number TextView \"1\"") && !screen.contains(sn.group(1)));
    }

    @Test
    public void withdrawsPointsWithinTheBalance() {
        login();
        String screen = run(MINE, "tap ketixianfudian", "type withdraw_fudian_input 200", "tap withdraw_fudian_commit");
        // Only 120.0 points are usable, so asking for 200 is refused on commit.
        assertTrue(screen, screen.contains("withdraw_fudian_usable TextView \"120.0\"") && screen.contains("dialog_message TextView \"符点不足\""));
        screen = run("tap 确定", "type withdraw_fudian_input 150", "wait 1000", "tap withdraw_fudian_commit");
        // 150 fits the balance but is not a multiple of 100, so it is refused. 100 passes and
        // leaves 120.0 − 100 = 20.0 usable, with 2 chances shown.
        assertTrue(screen, screen.contains("dialog_message TextView \"提现的符点数必须为100的整数倍\""));
        screen = run("tap 确定", "type withdraw_fudian_input 100", "wait 1000", "tap withdraw_fudian_commit", "type inputedittext 123456",
                "tap commit_btn");
        assertTrue(screen, screen.contains("dialog_message TextView \"提现申请已提交\"") && screen.contains("withdraw_fudian_usable TextView \"20.0\"")
                && screen.contains("withdraw_chance_number TextView \"2\""));
        screen = run("tap 确定", "tap withdraw_fudian_record");
        assertTrue(screen, screen.contains("record_amount TextView \"100.00元\"") && screen.contains("record_state TextView \"待审核\""));
        // The same withdrawal appears twice: as 100.00元 pending among point withdrawals, and as
        // −100.00 points in the point ledger.
        screen = run("tap 符点记录");
        assertTrue(screen, screen.contains("record_title TextView \"符点提现\"") && screen.contains("record_amount TextView \"-100.00符点\""));
    }

    @Test
    public void eachRecordsTabListsItsRows() {
        login();
        String screen = run(MINE, "tap 资金记录");
        assertTrue(screen, screen.contains("record_amount TextView \"45.00元\"") && screen.contains("record_state TextView \"已退款\""));
        screen = run("tap 符点提现");
        assertTrue(screen, screen.contains("text_data_state TextView \"暂无记录\""));
        screen = run("tap 符点记录");
        assertTrue(screen, screen.contains("record_title TextView \"符点购买会员\"") && screen.contains("record_amount TextView \"-60.00符点\"")
                && screen.contains("record_title TextView \"任务佣金入账\""));
        screen = run("tap 本金返款记录");
        assertTrue(screen, screen.contains("record_title TextView \"任务编号: PCR") && screen.contains("record_state TextView \"待确认收款\"")
                && screen.contains("record_state TextView \"已提现\""));
    }

    @Test
    public void withdrawalDetailListsItsTasks() {
        login();
        // Row 0 is the 45.00 refunded withdrawal. Its ll_detail opens the explanation with its one
        // task, whose row opens the task detail and then the +6.30-point commission record.
        String screen = run(MINE, "tap 资金记录", "tap row 0");
        assertTrue(screen, screen.contains("withdraw_record_detail_money TextView \"45.00\"") && screen.contains("info_states TextView \"已退款\"")
                && screen.contains("withdraw_record_detail_numbers TextView \"1\""));
        screen = run("tap ll_detail");
        assertTrue(screen, screen.contains("toolbar_title TextView \"提现说明\"") && screen.contains("withdraw_mission_shop TextView \"宠物星球\""));
        screen = run("tap row 0");
        assertTrue(screen, screen.contains("MissionDetailActivity ==") && screen.contains("mission_state TextView \"提现成功\"")
                && screen.contains("mission_detail_money TextView \"45.00\""));
        screen = run("tap look_commision_record");
        assertTrue(screen, screen.contains("TextView \"佣金记录\" (selected)") && screen.contains("record_amount TextView \"+6.30符点\""));
    }

    @Test
    public void renewsMembershipWithPoints() {
        login();
        String screen = run(RENEW);
        // The screen starts at 335 days, a 60.00 price and 120.0 usable points. Paying with points
        // adds 360 days (335 to 695) and takes 60, leaving 60.0.
        assertTrue(screen, screen.contains("remaining_date TextView \"335\"") && screen.contains("account_money TextView \"60.00\"")
                && screen.contains("payway_usable_fudian TextView \"120.0\""));
        screen = run("tap commit_confirm_topay");
        assertTrue(screen, screen.contains("dialog_message TextView \"会员购买成功\""));
        screen = run("tap 确定", RENEW);
        assertTrue(screen, screen.contains("remaining_date TextView \"695\"") && screen.contains("payway_usable_fudian TextView \"60.0\""));
    }

    @Test
    public void renewalByAPaidChannelEndsUnpaid() {
        login();
        // With the payway_layout_wechat channel the result screen reports failure. The screen
        // reopened after btn_pay_success still shows 335 days and 120.0 points, so nothing was
        // granted or charged.
        String screen = run(RENEW, "tap payway_layout_wechat", "tap commit_confirm_topay", "wait 500");
        assertTrue(screen, screen.contains("PayResultActivity ==") && screen.contains("tv_pay_state TextView \"支付失败\""));
        screen = run("tap btn_pay_success", RENEW);
        assertTrue(screen, screen.contains("remaining_date TextView \"335\"") && screen.contains("payway_usable_fudian TextView \"120.0\""));
    }
}
