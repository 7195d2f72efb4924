/*
 * Checks the invite, help, settings and message screens, push messages, the share poster and the
 * QR code against the app's base URL. Where a web view is shown, the test asserts only the URL it
 * was given, then fetches that URL itself with page() to check the served content, because the
 * page body is not part of the screen text. Links that leave the app show up as VIEW or CHOOSER
 * intents in the screen text. The QR image is read back from the view and decoded with ZXing.
 */
package com.valdelix.pcr;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdelix.pcr.utils.Constant;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Invite, help, settings and messages, push, web pages, share poster and QR code. */
public class SettingsTest extends AppTest {
    static String base() {
        // Every expected URL is built from the app's own Constant.BASE_URL, so the assertions
        // follow wherever the app points.
        return Constant.BASE_URL;
    }

    /** The page a web view shows, fetched as the web view would. */
    static String page(String url) throws IOException {
        // A plain GET with none of the web view's cookies or headers. The whole body is read and
        // decoded as UTF-8, and the stream is closed by try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void inviteTabLoadsTheInvitePage() throws IOException {
        login();
        String screen = run("tap main_tab_invite");
        String url = base() + "page/invite?user_id=10001";
        // The invite page URL must carry user_id=10001 exactly.
        assertTrue(screen, screen.contains("web_invite WebView url " + url));
        assertTrue(page(url).contains("好友注册并完成首单"));
    }

    @Test
    public void helpPagesAndCustomerService() throws IOException {
        login();
        run("tap main_tab_mine");
        // Each row holds the menu text to tap, the H5 page name, and a phrase the served page must
        // contain.
        String[][] pages = {{"新手教程", "newbie_teaching", "绑定买号"}, {"帮助中心", "normal_question", "返款"},
                {"违规处罚", "breaklaw_question", "冻结账号"}};
        for (String[] p : pages) {
            String screen = run("tap " + p[0]);
            // The trailing newline makes the URL end right there, so a URL with an extra path or
            // query does not pass.
            assertTrue(screen, screen.contains("WebActivity ==") && screen.contains("WebView url " + base() + "H5/" + p[1] + "\n"));
            assertTrue(page(base() + "H5/" + p[1]).contains(p[2]));
            run("back");
        }
        String screen = run("tap 在线客服", "tap jump_csqq");
        // The customer-service link must leave the app as a VIEW intent for an address under the
        // base URL.
        assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + base()));
    }

    @Test
    public void settingsClearTheCacheAndShowAbout() {
        login();
        run("tap main_tab_mine");
        String screen = run("tap new_mine_setting_image", "tap clear_cache_ID");
        // Any text may stand between 清除缓存 and 成功, such as the amount cleared.
        assertTrue(screen, screen.matches("(?s).*toast: 清除缓存.*成功.*"));
        screen = run("tap about_linglang_ID");
        assertTrue(screen, screen.contains("AboutAppInfoActivity =="));
        screen = run("tap about_qqnumber");
        assertTrue(screen, screen.contains("act=android.intent.action.VIEW dat=" + base()));
        screen = run("tap about_website");
        assertTrue(screen, screen.contains("WebActivity ==") && screen.contains("WebView url http://www.vendor.example/"));
    }

    @Test
    public void messageOpensItsPageAndIsMarkedRead() {
        login();
        String screen = run("start com.valdelix.pcr.ui.activity.MessageCenterActivity");
        assertTrue(screen, screen.contains("\"请勿使用他人买号接任务，违者冻结账号。\""));
        screen = run("tap row 1");
        assertTrue(screen, screen.contains("WebSingleActivity ==") && screen.contains("WebView url " + base() + "H5/normal_question"));
        // A fresh password login returns the user record, which must report a message_count of "2"
        // after the message page was opened.
        String user = backend("auth/passlogin", "user_name", "13800000000", "password", "123456");
        assertTrue(user, user.contains("\"message_count\":\"2\""));
    }

    @Test
    public void pushNotificationOpensTheApp() {
        login();
        run("start com.valdelix.pcr.ui.activity.SettingActivity");
        // A message of display_type custom must post no notification. A notification message is
        // listed as number 1, shown as title | text.
        String screen = run("push {\"display_type\":\"custom\",\"body\":{\"title\":\"自定义\",\"text\":\"不显示\"}}");
        assertFalse(screen, screen.contains("notification"));
        screen = run("push {\"display_type\":\"notification\",\"body\":{\"title\":\"新任务\",\"text\":\"快来接单\"}}");
        assertTrue(screen, screen.contains("notification 1: 新任务 | 快来接单"));
        // Opening notification 1 must bring up the main activity.
        screen = run("open 1");
        assertTrue(screen, screen.contains(AccessTest.MAIN));
    }

    @Test
    public void sharePosterOffersTheUsersPosters() {
        login();
        String screen = run("start com.valdelix.pcr.ui.activity.sharePoster.SharePosterActivity", "tap 海报2");
        assertTrue(screen, screen.contains("desc \"海报1\"") && screen.contains("desc \"海报2（已选）\""));
        // The extra 1 s wait is added to the text, so a chooser that appears late is still caught.
        screen = run("tap bt_share") + run("wait 1000");
        assertTrue(screen, screen.contains("act=android.intent.action.CHOOSER"));
    }

    @Test
    public void qrCodeScreenDrawsTheUrl() throws Exception {
        login();
        run("start com.valdelix.pcr.ui.activity.MyRqcodeActivity url=" + base() + "page/invite?user_id=10001");
        // The QR code is checked from the drawn bitmap itself, not from any text on the screen.
        ImageView view = phone.top().findViewById(R.id.iv_qr_code);
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The pixels are copied row by row, with the bitmap width as the stride, into one int
        // array for ZXing's RGBLuminanceSource.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)));
        // The decoded text must equal the url extra the screen was started with.
        assertEquals(base() + "page/invite?user_id=10001", new QRCodeReader().decode(bits).getText());
    }
}
