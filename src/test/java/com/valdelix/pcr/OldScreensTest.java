package com.valdelix.pcr;

import android.os.Environment;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.valdelix.pcr.bean.task.AllTaskStatus;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.ui.adapter.CartAdapter;
import com.valdelix.pcr.utils.Constant;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older per-type task screens and follow-up reviews. Nothing hosts the older
 * progress tabs, so an order is opened as their rows open it: CartAdapter's button on its
 * order/batch row. The follow-up screens, which no row opens, are started with their extras.
 */
public class OldScreensTest extends AppTest {

    private static final String TB = "https://item.taobao.example/item.htm?id=";
    private int paid;

    @Before
    public void quickOrders() {
        System.setProperty("pcr.task_min_seconds", "0"); // the stand-in reads it as its state is made
        BACKEND.reset();
        System.clearProperty("pcr.task_min_seconds");
        AppState.taskStatus = null; // a fresh app
        photo(Environment.DIRECTORY_PICTURES, "shot.png", 8, 8);
        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertTrue(shot.setLastModified(System.currentTimeMillis() + 3600_000)); // taken well after the order began
    }

    /** A request with the app's own client and session, as the hall sends it. */
    private static String post(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("user_id", AppState.getUser().getUser_id());
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(Constant.BASE_URL + path).post(form.build()).build();
        try (Response response = OkHttpHelper.getmOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The user's order of a trade in a status, as order/batch lists it. */
    private static TaskStatus order(String trade, String status) throws IOException {
        for (TaskStatus t : new Gson().fromJson(post("order/batch", "order_status", status), AllTaskStatus.class).getResData().getList_data()) {
            if (t.getTrade_id().equals(trade)) {
                return t;
            }
        }
        throw new AssertionError("no order of trade " + trade + " in status " + status);
    }

    /** Taps 去下单 on the order's row; the screen of its type opens. */
    private void open(String trade, String screen) throws IOException {
        CartAdapter rows = new CartAdapter(phone.top(), Collections.singletonList(order(trade, "0")), 1);
        CartAdapter.RowHolder row = rows.onCreateViewHolder(new FrameLayout(phone.top()), 0);
        rows.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.bt).performClick();
        String shown = run("show");
        assertTrue(shown, shown.contains("." + screen + " =="));
    }

    private void take(String trade, String plat, String screen) throws IOException {
        assertTrue(post("order/add_order", "trade_id", trade, "plat_id", plat).contains("接单成功"));
        open(trade, screen);
    }

    /** Types into a check field, taps its button and closes the answer, which must be a success. */
    private void check(String field, String text, String button) {
        String screen = run("type " + field + " " + text, "tap " + button);
        assertTrue(screen, screen.contains("成功！"));
        run("tap 确定");
    }

    private void pick(int screenshots) {
        for (int i = 1; i <= screenshots; i++) {
            run("tap sdv_upload_image#" + i, "wait 300", "tap album_item_image");
        }
    }

    /** Types an order number of its own and the amount (fields prefix + orderNumber / pay) and submits. */
    private void pay(String prefix, String amount) throws IOException {
        String number = "type " + prefix + "orderNumber 12345678901234" + (10 + ++paid);
        moved("1", run(number, "type " + prefix + "pay " + amount, "tap bt_commit_task"));
    }

    /** The screen says the task is done, and the server lists its order under the new status. */
    private static void moved(String status, String screen) throws IOException {
        Matcher sn = Pattern.compile("comorder_id TextView \"任务编号：(PCR\\d+)\"").matcher(screen);
        assertTrue(screen, screen.contains(TaskTest.DONE) && sn.find() && post("order/batch", "order_status", status).contains(sn.group(1)));
    }

    /** Keyword, picture-review and 淘口令 orders: one code path each, the same steps. */
    @Test
    public void keywordPictureAndTaoCommandTasks() throws IOException {
        login();
        photo(Environment.DIRECTORY_PICTURES, "kwd.png", 16, 16); // older than shot.png: second in the album
        String[][] tasks = {{"1", "GeneralTaskActivity", TB + "600000007919", "39.90"},
                {"21", "PicContentTaskActivity", TB + "600000166299", "89"}, {"4", "GKLTaskActivity", "￥7NMWIZEK￥", "86"}};
        for (String[] t : tasks) {
            take(t[0], "1", t[1]);
            run("type et_url " + t[2]);
            check("et_pay", t[3], "bt_checkurl"); // the amount typed before the check leaves the link in place
            pick(2);
            if (t[0].equals("4")) { // 淘口令's first screenshot, the keyword one, is the 16-pixel picture
                run("tap sdv_upload_image#1", "wait 300", "tap album_item_image#2");
            }
            pay("et_", t[3]);
            run("tap bt_back_tasklist");
        }
        Matcher kwd = Pattern.compile("\"kwd_img\":\"([^\"]+)").matcher(post("order/order_info", "order_sn", order("4", "1").getOrder_sn()));
        assertTrue(kwd.find());
        assertEquals(16, ImageIO.read(new URL(Constant.IMAGE_URL + kwd.group(1))).getWidth());
    }

    /** The seed user did every QR-code trade; the newcomer takes one once its first order is done. */
    @Test
    public void qrCodeTask() throws IOException {
        run("type login_account 13900000000", "type login_password 123456", "tap btnLogin");
        backend("admin/review", "type", "order", "order_sn", order("9", "0").getOrder_sn(), "status", "7");
        take("7", "1", "EVMTaskActivity");
        check("et_url", TB + "600000055433", "bt_checkurl");
        pick(2);
        pay("et_", "99");
    }

    @Test
    public void twoKeywordTaskChecksTheShopFirst() throws IOException {
        login();
        take("2", "1", "TwoWordTaskActivity");
        String screen = run("type et_url 小林数码店", "tap bt_checkurl");
        assertTrue(screen, screen.contains("店铺错误！") && !screen.contains("et_url1"));
        run("tap 确定");
        check("et_url", "小林数码专营店", "bt_checkurl");
        check("et_url1", TB + "600000015838", "bt_checkurl2");
        pick(3);
        pay("et_", "129");
    }

    /** 聚划算 checks the link, 淘抢购 asks for the order screenshot alone. */
    @Test
    public void jhsAndTaoBuyTasks() throws IOException {
        login();
        take("15", "1", "JHSTaskActivity");
        check("et_url", TB + "600000118785", "bt_checkurl");
        pick(1);
        pay("taobuy_et_", "45.80");
        run("tap bt_back_tasklist");
        take("17", "1", "TaoBuyTaskActivity");
        pick(1);
        pay("taobuy_et_", "69");
        // shipped, the 淘抢购 order is received with its review and the QQ screenshot that proves the share
        String sn = order("17", "1").getOrder_sn();
        backend("admin/review", "type", "order", "order_sn", sn, "status", "2");
        String screen = run("tap bt_back_tasklist", "tap main_tab_task", "tap 待收货", "wait 700", "tap 确认收货", "tap 已签收");
        assertTrue(screen, screen.contains("TakeoverPicDetail_TQG =="));
        run("tap img_share_info", "wait 300", "tap album_item_image", "tap sdv_upload_image", "wait 300", "tap album_item_image");
        run("tap bt_commit_task");
        Matcher shot = Pattern.compile("\"share_img\":\"(img/order/[^\"]+)\"").matcher(post("order/order_info_tqg", "order_sn", sn));
        assertTrue(shot.find());
        try (Response image = OkHttpHelper.getmOkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + shot.group(1)).build()).execute()) {
            assertNotNull(ImageIO.read(image.body().byteStream()));
        }
    }

    /** 回访: the cart on day 1 (day 2 is tomorrow); the same row then opens day 2, which checks the shop. */
    @Test
    public void returnVisitOverTwoDays() throws IOException {
        login();
        take("13", "1", "ReturnTaskActivity1");
        check("et_url", TB + "600000102947", "bt_checkurl");
        pick(2);
        String screen = run("tap bt_commit_task1");
        assertTrue(screen, screen.contains("CompletedReturnTaskActivity1 ==") && !screen.contains("1970"));
        run("tap bt_back_tasklist");
        backend("admin/review", "type", "order", "order_sn", order("13", "0").getOrder_sn(), "elapse", "86400");
        open("13", "ReturnTaskActivity2");
        screen = run("type et_shop_name_url 暖阳家", "tap bt_check_shop_name_url");
        assertTrue(screen, screen.contains("验证店铺名错误！"));
        run("tap 确定");
        check("et_shop_name_url", "暖阳家纺", "bt_check_shop_name_url");
        pick(1);
        pay("return_task2_et_", "199");
    }

    /** Binds a JD buyer account, has it approved and takes the exclusive JD task. */
    private void jdAccount() throws IOException {
        String bound = post("member/user_binding_add", "type", "jd", "account_name", "jd_zhangsan", "receive_mobile", "13800000000",
                "consignee", "张三", "province", "浙江省", "address", "文三路100号");
        backend("admin/review", "type", "jd", "user_id", "10001", "status", "1");
        String id = bound.replaceAll(".*\"binding_id\":\"(\\d+)\".*", "$1");
        assertTrue(post("order/add_order_must", "account_id", id).contains("接单成功"));
    }

    /** The exclusive JD task refuses a wrong link; once it is done, a picture-review JD task opens its own screen. */
    @Test
    public void jdTasks() throws IOException {
        login();
        jdAccount();
        open("32", "GeneralTaskJDActivity");
        String screen = run("type et_url https://item.jd.example/100229651.html", "tap bt_checkurl");
        assertTrue(screen, screen.contains("链接地址错误！"));
        run("tap 确定");
        check("et_url", "https://item.jd.example/100253408.html", "bt_checkurl");
        pick(2);
        pay("et_", "19.90");
        backend("admin/review", "type", "order", "order_sn", order("32", "1").getOrder_sn(), "status", "7");
        run("tap bt_back_tasklist");
        take("29", "4", "PicContentJDTaskActivity");
        check("et_url", "https://item.jd.example/100229651.html", "bt_checkurl");
        pick(2);
        pay("et_", "79");
    }

    /** Confirming trade 5's refund brings a follow-up (text review), started with order_sn and comments_type. */
    @Test
    public void followUpReview() throws IOException {
        login();
        post("order/complete", "order_sn", order("5", "5").getOrder_sn());
        String screen = run("start .ui.activity.task.scommenttype.SecondCommentActivity order_sn="
                + order("5", "0").getOrder_sn() + " comments_type=103");
        assertTrue(screen, screen.contains("tv_comment_copy TextView \"质量很好"));
        check("et_url", TB + "600000039595", "bt_checkurl");
        pick(2);
        moved("7", run("tap bt_commit_task"));
    }

    /** The same for trade 6, a picture review: the merchant's image is offered for download. */
    @Test
    public void pictureFollowUpReview() throws IOException {
        login();
        post("order/add_order", "trade_id", "6", "plat_id", "1");
        backend("admin/review", "type", "order", "order_sn", order("6", "0").getOrder_sn(), "status", "5");
        post("order/complete", "order_sn", order("6", "5").getOrder_sn());
        String screen = run("start .ui.activity.task.scommenttype.PicSecondCommentActivity order_sn="
                + order("6", "0").getOrder_sn() + " comments_type=202");
        assertTrue(screen, screen.contains("down_textID TextView \"下载图片\""));
        check("et_url", TB + "600000047514", "bt_checkurl");
        pick(1);
        moved("7", run("tap bt_commit_task"));
    }
}
