/*
 * Tests binding and reviewing buyer accounts and payout accounts through the screens. The
 * assertions match view id, widget class and quoted text as they appear in the screen dump. Photos
 * for upload are first written to the phone's DCIM folder and then chosen by row in the album.
 * Review decisions are made through the backend's admin/review call.
 */
package com.valdelix.pcr;

import android.os.Environment;

import com.valdelix.pcr.common.DatasManager;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Buyer accounts and payout accounts, reached from the mine tab, the hall and the withdraw gate. */
public class AccountsTest extends AppTest {
    /**
     * Commands from the main screen to the account hub; tests pass the array straight to run.
     */
    static final String[] HUB = {"tap main_tab_mine", "tap 账户管理"};

    /**
     * Asserts that each part appears in the screen, putting the part and the whole dump into the
     * failure message.
     */
    static void see(String screen, String... parts) {
        for (String part : parts) assertTrue(part + " in\n" + screen, screen.contains(part));
    }

    /** A user the app registers by an SMS-code login (no accounts bound). */
    void newUser(String mobile) {
        // Requests a code, then types the code the backend recorded for that number, which logs
        // the new number in.
        run("tap 验证码登录", "type login_account " + mobile, "tap get_conif_code");
        run("type login_password " + BACKEND.smsCode(mobile), "tap btn_login");
    }

    /** Photos on the phone, for the album to offer. */
    static void photos(int n) {
        // Writes n images named 0.png up to (n-1).png; the album lists them as rows, which the
        // form tests tap.
        for (int i = 0; i < n; i++) photo(Environment.DIRECTORY_DCIM, i + ".png", 40 + i, 60);
    }

    /** Opens the Taobao form from the buyer screen, fills it, picks five photos at once and submits. */
    String bindTaobao(String account, String mobile) {
        photos(5);
        // The form opens from the buyer-account screen after a hint is confirmed. Sex and city
        // come from pickers, and the city picker's preset choice is accepted as is.
        run("tap btn_band_buyer", "tap hint_positive", "type bind_taobao_account_name " + account, "type bind_taobao_account_trueName 李四",
                "type bind_taobao_account_receiver 李四", "tap rl_choose_sex", "tap 女", "tap rl_choose_city", "tap city_select_finish",
                "type bind_taobao_account_address 中山路1号", "type bind_taobao_account_phoneNumber " + mobile, "tap item_upload_image");
        // Selects rows 0 to 4, the five photos written above, before confirming the album.
        for (int i = 0; i < 5; i++) run("tap row " + i);
        return run("tap album_done", "tap bind_taobao_button");
    }

    @Test
    public void hubShowsEachAccountAndOpensItsScreen() {
        login();
        see(run(HUB), "account_manage_taobao TextView \"已绑定\"", "account_manage_jd TextView \"未绑定\"", "notupmpband TextView \"已绑定\"",
                "notaliband TextView \"已绑定\"", "account_manage_qqNumber TextView \"10001001\"");
        // Each hub line opens its own screen. The first shows an approved account, and the second
        // shows the binding screen of the other account type with its add button. The bank line
        // opens a screen without a submit button.
        see(run("tap account_manage_line1"), "auditing_state TextView \"审核通过\"", "\"前去做任务赚钱\"");
        see(run("back", "tap account_manage_line2"), "toolbar_title TextView \"绑定京东账号\"", "\"+新增1个京东账号\"");
        String screen = run("back", "tap rl_upmp");
        assertTrue(screen, screen.contains("BindUpmpActivity ==") && !screen.contains("submit_examine"));
    }

    @Test
    public void bindsTaobaoAccountAndSeesItUnderReview() {
        newUser("13700000001");
        // A new user who taps the grab-task button twice, after dismissing a notice, is told to
        // bind a buyer account first.
        see(run("tap 抢任务", "tap 我知道了", "tap 抢任务"), "dialog_message TextView \"您尚未绑定买号，绑定后方可接单赚钱\"");
        // The second account type is refused until the first one is bound.
        see(run("tap 前去绑定", "tap account_manage_line2"), "dialog_message TextView \"请先绑定淘宝帐号\"");
        see(run("tap 确定", "tap account_manage_line1"), "\"+新增1个淘宝账号\"");
        see(bindTaobao("tb_wangwu", "13700000001"), "提交成功,请等待审核！");
        see(run("tap 确定"), "account_manage_taobao TextView \"审核中\"");
        see(run("tap account_manage_line1"), "auditing_state TextView \"审核中\"", "buyer_account TextView \"tb_wangwu\"");
        // After binding, the mine tab asks for the new account's credit limit and names the
        // account. Submitting a value closes the prompt.
        see(run("back", "back", "tap main_tab_mine"), "hint_message TextView \"请填写买号【tb_wangwu】（李四）当前的花呗额度");
        String screen = run("type hint_input 5000", "tap 提交");
        assertTrue(screen, screen.contains("toast: 花呗额度已提交") && !screen.contains("hint_message"));
    }

    @Test
    public void bindsJdAccountInTheTaobaoProvince() {
        // Logs the other test user in directly with a password instead of calling login().
        run("type login_account 13900000000", "type login_password 123456", "tap btnLogin");
        photos(5);
        run(HUB);
        run("tap account_manage_line2", "tap btn_band_buyer", "type bind_jd_account_name jd_lisi", "type bind_jd_account_receiver 李四",
                "tap rl_jd_choose_sex", "tap 男", "tap bind_jd_choose_address_line", "tap city_select_finish",
                "type bind_jd_account_address 解放路2号", "type bind_jd_account_phoneNumber 13900000012", "tap item_upload_image");
        for (int i = 0; i < 5; i++) run("tap row " + i);
        // Clearing the phone field after the photos are chosen disables the submit button, so the
        // form checks that field.
        see(run("tap album_done", "type bind_jd_account_phoneNumber"), "bind_jd_button Button \"提交信息\" (disabled)");
        // Retyping the number enables submit again. The location label is expected to show the
        // province the test name ties to the other account.
        see(run("type bind_jd_account_phoneNumber 13900000012", "tap bind_jd_button"), "bind_jd_account_location TextView \"浙江省", "提交成功，请等待审核！");
        see(run("tap 确定"), "account_manage_jd TextView \"审核中\"");
    }

    @Test
    public void approvedTaobaoAccountIsCompletedWithAValidIdCard() {
        newUser("13700000003");
        run(HUB);
        run("tap account_manage_line1");
        bindTaobao("tb_sunqi", "13700000003");
        // An admin approval with status 1 moves the account to needing completion rather than
        // straight to bound.
        backend("admin/review", "user_id", DatasManager.getUser().getUser_id(), "type", "taobao", "status", "1");
        see(run("tap 确定"), "account_manage_taobao TextView \"待补充\"");
        // The two ID numbers differ only in their last digit. The first is refused and the second
        // passes, and checking it fills in the sex field.
        see(run("tap account_manage_line1", "tap 前去完善信息", "type edtID 110101199503074528", "tap btSubmit"), "toast: 身份证号码有误，请重新输入");
        see(run("type edtID 110101199503074529", "tap tvCheckID"), "edtSex EditText \"女\"");
        // All pickers are answered but the value field and the shopping habit stay empty, so
        // submit is refused as incomplete.
        see(run("tap itemMaritalStatus", "tap 已婚", "tap itemOccupation", "tap 上班族", "tap itemAccountGrade", "tap 1-5钻", "tap btSubmit"),
                "toast: 请把信息填写完整");
        run("type supplement_value_of_tao 800", "tap itemShoppingHabit", "tap 美妆个护");
        // Two more uploads into slots 1 and 2, each picking the album row with the same number.
        for (int i = 1; i <= 2; i++) run("tap item_upload_image#" + i, "tap row " + i);
        see(run("tap btSubmit"), "dialog_message TextView \"提交成功！\"");
        see(run("tap 确定"), "account_manage_taobao TextView \"已绑定\"");
    }

    @Test
    public void bindsABankCardThroughThePickersThenAlipay() {
        run("type login_account 13900000000", "type login_password 123456", "tap btnLogin");
        // Withdrawing without payout accounts is blocked. The second payout account is refused
        // until a bank card is bound.
        see(run("tap main_tab_mine", "tap new_mine_withdraw"), "dialog_message TextView \"请先去完善账户信息！\"");
        see(run("tap 确定", "tap rl_alipay"), "dialog_message TextView \"请先绑定银行卡\"");
        // Bank, city and branch come from chained pickers. The city list must contain the city
        // whose branch is chosen next.
        see(run("tap 确定", "tap rl_upmp", "tap rl_bank_name", "tap 招商银行", "tap rl_bank_city"), "\"宁波市\"");
        see(run("tap 宁波市", "tap rl_bank_address", "tap 招商银行宁波鄞州支行"), "tv_bank_city TextView \"浙江省 宁波市\"",
                "tv_bank_add TextView \"招商银行宁波鄞州支行\"");
        // The ID number comes prefilled and locked, and submitting without a card number gives a
        // toast.
        see(run("type phone_no 13900000000", "tap submit_examine"), "ID_card EditText \"330106199202021231\" (disabled)", "toast: 请输入银行卡号");
        see(run("type bankcardnum 6225880137001234", "tap submit_examine"), "dialog_message TextView \"已提交提现账号信息\"");
        // Saving the card opens the next payout screen at once, with the account holder's name
        // filled in and locked.
        see(run("tap 确定"), "BindAlipayActivity ==", "ed_ali_name TextView \"李四\" (disabled)", "sdv_upload_image ImageView desc \"支付宝截图\"");
        photos(3);
        // Three uploads, each choosing a different album row: the main picture and two
        // screenshots.
        run("type ed_ali_account lisi@alipay.example", "tap sdv_upload_image", "tap row 0", "tap v_screenshot1", "tap row 1",
                "tap v_screenshot2", "tap row 2");
        see(run("tap submit_examine"), "dialog_message TextView \"账号信息已提交，请等待审核\"");
        see(run("tap 确定"), "notupmpband TextView \"审核中\"", "notaliband TextView \"审核中\"");
    }

    @Test
    public void refusedAlipayAccountShowsWhy() {
        login();
        // Status 3 with a reason marks the payout account as refused. The screen must show the
        // reason and let the user submit again.
        backend("admin/review", "user_id", "10001", "type", "alipay", "status", "3", "reason", "照片模糊");
        run(HUB);
        see(run("tap rl_alipay"), "tv_wrong TextView \"审核不通过原因：\\n照片模糊\"", "submit_examine Button \"提交审核\"");
    }

    /** G: the older payout page's ID-card form stays shut until the number and a photo are given, then is sent for review. */
    @Test
    public void bindsAnIdCardOnTheOldPayoutPage() {
        login();
        photos(1);
        // Starts the screen directly with an int extra and a name extra, and the name must show in
        // the form.
        run("start .ui.activity.personinfo.WithCashDetailActivity payway:int=4 name=张三");
        // Only the number is given at this point, so submit stays disabled until a photo is
        // chosen.
        see(run("type ed_id_account 110101199001011234"), "ed_id_name_tv TextView \"张三\"", "submit_examine Button \"提交审核\" (disabled)");
        see(run("tap sdv_upload_image", "tap row 0", "tap submit_examine"), "dialog_title TextView \"账号信息已提交，请等待审核\"");
    }
}
