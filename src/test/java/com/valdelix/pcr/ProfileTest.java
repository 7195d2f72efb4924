/*
 * Checks the mine tab and the profile screen for the seed user and for a new user who logs in by
 * SMS code. It covers balances and counters, the avatar upload, and edits of the login password,
 * withdrawal password, QQ and Weixin. Password forms need an SMS code, which the tests read back
 * with BACKEND.smsCode after tapping tv_getphone_code. Several results are confirmed afterwards by
 * logging in again or by using the new value.
 */
package com.valdelix.pcr;

import android.os.Environment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile and security: the mine tab, the profile screen and its SMS-code and account edits. */
public class ProfileTest extends AppTest {
    static final String MOBILE = "13800000000";

    /** Logs in and opens the profile from the avatar on the mine tab. */
    void profile() {
        login();
        run("tap main_tab_mine", "tap new_mine_my_head_numID");
    }

    /** Fills the code and the two password fields of a password form and submits it; returns the screen. */
    String passwordForm(String code, String pwd, String again) {
        // The three fields share the change_qq_editText id and are addressed as #1, #2 and #3:
        // code, new password, repeated password.
        run("type change_qq_editText#1 " + code, "type change_qq_editText#2 " + pwd, "type change_qq_editText#3 " + again);
        return run("tap confim_change");
    }

    @Test
    public void mineTabShowsBalancesAndChangesTheAvatar() {
        login();
        String screen = run("tap main_tab_mine");
        assertTrue(screen, screen.contains("tv_point TextView \"120.00\"") && screen.contains("deposit_with TextView \"157.00\""));
        assertTrue(screen, screen.contains("top_bar_number TextView \"3\"") && screen.contains("top_bar_number TextView \"1\""));
        // The picture is put into the album folder before the profile opens, so the album lists it
        // when 相册 is tapped.
        photo(Environment.DIRECTORY_PICTURES, "me.png", 60, 60);
        run("tap new_mine_my_head_numID", "tap my_personal_info1", "tap 相册", "tap row 0");
        screen = run("tap album_done");
        assertTrue(screen, screen.contains("MyPersonalInformationActivity ==") && screen.contains("toast: 成功修改头像！"));
        // Logging in through the backend returns the user's JSON, in which the avatar must now be
        // a stored img/avatar/ file with a numeric name.
        String user = backend("auth/passlogin", "user_name", MOBILE, "password", "123456");
        assertTrue(user, user.matches("(?s).*\"avatar\":\"img/avatar/\\d+\\.jpg\".*"));
    }

    @Test
    public void newUserChangesTheLoginPasswordBySmsCode() {
        String mobile = "13900000009";
        run("tap 验证码登录", "type login_account " + mobile, "tap get_conif_code");
        // smsCode reads the code the Backend issued to that mobile after get_conif_code; the new
        // user logs in with it and still has an initial password.
        run("type login_password " + BACKEND.smsCode(mobile), "tap btn_login");
        String screen = run("tap main_tab_mine");
        assertTrue(screen, screen.contains("\"为了账户安全，请修改初始密码\""));
        run("tap setting_btn", "tap tv_getphone_code");
        screen = passwordForm(BACKEND.smsCode(mobile), "abcdef", "abcdef");
        assertTrue(screen, screen.contains("\"登录密码修改成功\""));
        screen = run("tap 确定");
        assertTrue(screen, screen.contains(AccessTest.MAIN) && !screen.contains("setting_view"));
        // START afterwards lands on the login screen, so the change ended the session; the new
        // password then opens the main screen.
        screen = run(AccessTest.START);
        assertTrue(screen, screen.contains(AccessTest.LOGIN));
        screen = run("type login_account " + mobile, "type login_password abcdef", "tap btnLogin");
        assertTrue(screen, screen.contains(AccessTest.MAIN));
    }

    @Test
    public void setsTheWithdrawalPasswordBySmsCode() {
        profile();
        run("tap my_personal_info3", "tap tv_getphone_code");
        String screen = passwordForm(BACKEND.smsCode(MOBILE), "654321", "654321");
        assertTrue(screen, screen.contains("\"提现密码修改成功\""));
        // The new withdrawal password replaces the seed one, so the 100-point withdrawal now
        // succeeds with 654321.
        run("tap 确定", "back", "tap ketixianfudian", "type withdraw_fudian_input 100", "tap withdraw_fudian_commit");
        screen = run("type inputedittext 654321", "tap commit_btn");
        assertTrue(screen, screen.contains("dialog_message TextView \"提现申请已提交\""));
    }

    @Test
    public void changesQqAndWeixin() {
        profile();
        String screen = run("tap my_personal_info6", "type change_qq_editText 10001001", "tap change_qq_commit");
        // 10001001 is refused as equal to the current QQ; another number is saved and shown on the
        // profile.
        assertTrue(screen, screen.contains("toast: 修改QQ不可与之前的QQ相同"));
        screen = run("type change_qq_editText 12345678", "tap change_qq_commit");
        assertTrue(screen, screen.contains("\"QQ号码修改成功\""));
        screen = run("tap 确定");
        assertTrue(screen, screen.contains("my_personal_qq TextView \"12345678\""));
        // The Weixin edit reuses the change_qq_editText field and is submitted by its button text.
        run("tap my_personal_info5", "type change_qq_editText wx_new");
        screen = run("tap 确认修改", "tap 确定");
        assertTrue(screen, screen.contains("my_personal_weixin TextView \"wx_new\""));
    }

    @Test
    public void passwordFormsCheckTheirFieldsAndTheCode() {
        profile();
        String screen = run("tap rl_login_password");
        assertTrue(screen, screen.contains("confim_change Button \"确认修改\" (disabled)"));
        run("tap tv_getphone_code");
        // One code serves the next four attempts, each failing on a different rule: a 5-digit
        // code, a 5-character password, a mismatched repeat and a wrong code.
        String code = BACKEND.smsCode(MOBILE);
        screen = passwordForm("12345", "abcdef", "abcdef");
        assertTrue(screen, screen.contains("error_code_desc TextView \"验证码为6位数字\""));
        screen = passwordForm(code, "abcde", "abcde");
        assertTrue(screen, screen.contains("erroe_pwd_desc TextView \"密码长度应为6-20位\""));
        screen = passwordForm(code, "abcdef", "abcdeg");
        assertTrue(screen, screen.contains("erroe_pwd_desc TextView \"两次输入的密码不一致\""));
        // Whichever of 111111 and 222222 differs from the issued code is used, so the code is well
        // formed but always wrong.
        screen = passwordForm(code.equals("111111") ? "222222" : "111111", "abcdef", "abcdef");
        assertTrue(screen, screen.contains("toast: 验证码错误"));
        run("back", "tap my_personal_info3", "tap tv_getphone_code");
        screen = passwordForm(BACKEND.smsCode(MOBILE), "abcdef", "abcdef");
        // The withdrawal-password form has the same fields but needs six digits, so abcdef is
        // refused even with a fresh valid code.
        assertTrue(screen, screen.contains("toast: 提现密码须为6位数字"));
    }

    @Test
    public void qqMustBeFilledAndWellFormed() {
        profile();
        String screen = run("tap my_personal_info6");
        // Submit stays disabled while the field is empty.
        assertTrue(screen, screen.contains("change_qq_commit Button \"确认修改\" (disabled)"));
        screen = run("type change_qq_editText 12ab", "tap change_qq_commit");
        assertTrue(screen, screen.contains("toast: QQ号格式不正确"));
        assertFalse(screen, screen.contains("QQ号码修改成功"));
    }
}
