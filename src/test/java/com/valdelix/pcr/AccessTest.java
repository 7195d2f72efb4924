/*
 * Tests signing in and out through AppTest's run commands, searching the returned screen dump for
 * activity headers, toasts and view texts. Some tests first change the backend's state with
 * backend(...) calls. Two tests swap shared global settings, Constant.BASE_URL and a system
 * property, and restore them in finally so later tests see the defaults.
 */
package com.valdelix.pcr;

import com.valdelix.pcr.ui.widget.ImageCodeView;
import com.valdelix.pcr.utils.Constant;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccessTest extends AppTest {
    /**
     * Command that relaunches the app at its start activity; the launch tests use it to see where
     * a saved, stale or missing login leads.
     */
    static final String START = "start com.valdelix.pcr.ui.activity.StartActivity";
    /**
     * Headers of the main and password-login screens as they appear in the screen dump.
     */
    static final String MAIN = "== com.valdelix.pcr.common.MainActivity ==";
    static final String LOGIN = "== com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity ==";

    @Test
    public void logsInWithAccountAndPassword() {
        String screen = login();
        assertTrue(screen, screen.contains("== com.valdelix.pcr.common.MainActivity =="));
    }

    @Test
    public void wrongPasswordIsRefused() {
        // The app must stay on the password-login screen and show the refusal toast.
        String screen = run("type login_account 13800000000", "type login_password 654321", "tap btnLogin");
        assertTrue(screen, screen.contains("== com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity =="));
        assertTrue(screen, screen.contains("toast: 用户名或密码错误"));
    }

    @Test
    public void launchLogsInWithTheSavedLogin() {
        login();
        String screen = run(START);
        assertTrue(screen, screen.contains(MAIN));
    }

    @Test
    public void launchWithAStalePasswordGoesToTheLoginScreen() {
        login();
        // Requests an SMS code, then changes the password behind the app's back with that code, so
        // the saved credentials are stale at the next launch.
        backend("verify/sms", "mobile", "13800000000");
        backend("auth/change_loginpass", "mobile", "13800000000", "password", "abcdef",
                "verify_code", BACKEND.smsCode("13800000000"));
        String screen = run(START);
        assertTrue(screen, screen.contains(LOGIN));
        assertTrue(screen, screen.contains("toast: 用户名或者密码错误"));
    }

    @Test
    public void logsInWithAnSmsCode() {
        run("tap 验证码登录", "type login_account 13800000000", "tap get_conif_code");
        String code = BACKEND.smsCode("13800000000");
        // Picks a code sure to differ from the real one: if the backend sent 111111 the test types
        // 222222, otherwise 111111. A refusal is expected before the real code is tried.
        String screen = run("type login_password " + (code.equals("111111") ? "222222" : "111111"), "tap btn_login");
        assertTrue(screen, screen.contains("== com.valdelix.pcr.ui.activity.personinfo.PhoneLoginActivity =="));
        assertTrue(screen, screen.contains("toast: 验证码错误"));
        screen = run("type login_password " + code, "tap btn_login");
        assertTrue(screen, screen.contains(MAIN));
    }

    @Test
    public void forgotPasswordChecksThePictureCode() {
        String screen = run("tap 忘记密码？", "tap btn_forget_login");
        assertTrue(screen, screen.contains("not_found_name TextView \"手机或邮箱为空, 请亲重新输入\""));
        screen = run("type forget_login_account 13800000000", "type forget_login_pwd 0000", "tap btn_forget_login");
        assertTrue(screen, screen.contains("empty_pwd TextView \"图形验证码输入错误\""));
        // Reads the code the picture view drew and types it lower-cased. The error must vanish, so
        // the check is expected to ignore letter case.
        String code = ((ImageCodeView) phone.top().findViewById(R.id.iv_login_proving)).getCodeString();
        screen = run("type forget_login_pwd " + code.toLowerCase(), "tap btn_forget_login");
        assertFalse(screen, screen.contains("empty_pwd"));
        assertTrue(run("tap 返回登录"), phone.top().getClass().getSimpleName().equals("AccountLoginsActivity"));
    }

    @Test
    public void logoutClosesEverythingAndForgetsTheLogin() {
        login();
        // Logging out from settings returns to the login screen, and back then closes the app. A
        // relaunch still lands on login, which shows the saved login is gone.
        String screen = run("start com.valdelix.pcr.ui.activity.SettingActivity", "tap bt_exit");
        assertTrue(screen, screen.contains(LOGIN));
        screen = run("back");
        assertTrue(screen, screen.contains("no activity: the app is closed"));
        screen = run(START);
        assertTrue(screen, screen.contains(LOGIN));
    }

    @Test
    public void sessionTakenElsewhereSendsBackToLogin() {
        login();
        // A second password login for the same account through the backend takes over the session.
        // The app's next request, triggered by the task tab, must show the signed-in-elsewhere
        // dialog.
        backend("auth/passlogin", "user_name", "13800000000", "password", "123456");
        String screen = run("tap main_tab_task");
        assertTrue(screen, screen.contains("dialog_message TextView \"您的账号已在其他设备登录，请重新登录\""));
        screen = run("tap 确定");
        assertTrue(screen, screen.contains(LOGIN));
        screen = run(START);
        assertTrue(screen, screen.contains(LOGIN));
    }

    @Test
    public void unreachableServerFailsTheLogin() throws IOException {
        String online = Constant.BASE_URL;
        // Binds a loopback socket on a free port and closes it when the try ends, so nothing is
        // listening there when the app connects.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Constant.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            String screen = login();
            assertTrue(screen, screen.contains(LOGIN));
            assertTrue(screen, screen.contains("toast: 登录失败，可能是网络信号问题，请您稍后重试！"));
        } finally {
            // BASE_URL is a static shared by all tests, so it is put back even when an assertion
            // fails.
            Constant.BASE_URL = online;
        }
    }

    @Test
    public void updateCheckOffersANewerVersion() {
        login();
        String screen = run("start com.valdelix.pcr.ui.activity.SettingActivity", "tap version_info_ID");
        assertTrue(screen, screen.contains("toast: 已是最新版本"));
        // With the property set to 2.0 the next check is expected to offer 2.0. The property is
        // cleared in finally so that later update checks report the latest version again.
        System.setProperty("pcr.app_version", "2.0");
        try {
            BACKEND.reset();
            screen = run("tap version_info_ID");
            assertTrue(screen, screen.contains("发现新版本：2.0") && screen.contains("\"暂不更新\""));
            // Postponing the update does not stop it being offered again at the next launch; only
            // the second postpone leads to the main screen.
            screen = run("tap 暂不更新", START);
            assertTrue(screen, screen.contains("发现新版本：2.0"));
            screen = run("tap 暂不更新");
            assertTrue(screen, screen.contains(MAIN));
        } finally {
            System.clearProperty("pcr.app_version");
        }
    }
}
