/*
 * Stand-in for the app's backend server: home content (banners, notices, messages, version),
 * activity and invite links with the plain pages behind them, the H5 help pages, generated
 * images and APK, the share posters, the payment stand-in (always unpaid) and the one admin
 * endpoint that reviews accounts and moves orders and withdrawals on.
 */
package server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import server.Backend.Fail;
import server.Backend.Raw;
import server.Backend.Req;
import server.State.Acct;
import server.State.Binding;
import server.State.Msg;
import server.State.Order;
import server.State.User;
import server.State.Withdrawal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Backend.*;

final class ContentApi {
    private ContentApi() {
    }

    private static final Map<String, String[]> H5 = new LinkedHashMap<>();

    static {
        String[][] pages = {{"order_normal", "普通任务操作说明", "按任务要求搜索关键词，找到目标商品后浏览店铺其他商品再下单。"},
                {"order_copy", "截图示例", "订单截图需包含订单编号、实付金额和收货地址。"},
                {"taoBuy", "淘抢购任务说明", "在淘抢购开抢时间进入活动页面下单。"},
                {"backInvite_oneday", "回访任务第一天", "第一天搜索商品、浏览并加入购物车，上传搜索和购物车截图。"},
                {"backInvite_twoday", "回访任务第二天", "第二天从购物车进入商品下单，提交订单编号和实付金额。"},
                {"order_JdSearch", "京东搜索说明", "打开京东App，按关键词搜索并核对店铺名称。"},
                {"order_Jdcheck", "京东商品核对", "复制商品链接粘贴到任务页面核对。"},
                {"order_JdHow", "京东任务说明", "京东任务需使用绑定的京东买号下单。"},
                {"order_Jdgood", "京东好评说明", "确认收货后按要求发表评价并上传截图。"},
                {"niceCom_text", "文字好评说明", "复制任务给出的评价内容，在订单中发表好评。"},
                {"niceCom_photoText", "图文好评说明", "保存任务给出的图片，发表带图好评。"},
                {"identify", "身份证照片示例", "请上传清晰的身份证正面照片，四角完整。"},
                {"bindAli", "绑定支付宝示例", "上传支付宝“我的”页面截图，需显示实名信息。"},
                {"bindQQpay", "绑定财付通示例", "上传财付通账户页面截图。"},
                {"bindTB", "绑定淘宝买号示例", "上传淘宝“我的淘宝”页面截图，需显示会员名。"},
                {"bindJd", "绑定京东买号示例", "上传京东“我的”页面截图，需显示账号名。"},
                {"newbie_teaching", "新手教程", "绑定买号 → 接任务 → 按步骤完成 → 确认收货评价 → 确认返款 → 提现。"},
                {"normal_question", "常见问题", "返款一般在确认收货后3天内到账，可在任务进度中查看。"},
                {"breaklaw_question", "违规问题", "使用他人买号、虚假截图、私下交易将被冻结账号。"},
                {"udesk", "在线客服", "客服在线时间 9:00-21:00。"},
                {"agreement", "用户协议", "一、注册用户须使用本人手机号，并如实填写资料。<br>二、用户须使用本人绑定的买号完成任务，"
                        + "不得虚假下单、私下交易或提供虚假截图。<br>三、任务本金与佣金在商家确认后返还，可在“我的”中提现。<br>"
                        + "四、违反本协议的，平台有权冻结账号并扣除相应符点。<br>五、平台保护用户个人信息，未经同意不向第三方提供。"},
                {"qq_group", "官方QQ群", "加入官方QQ群获取最新任务通知：800800800。"}};
        for (String[] p : pages) H5.put(p[0], new String[]{p[1], p[2]});
    }

    static void register(Backend b) {
        State st = b.st;
        b.on("banner/get_banner", true, r -> {
            if (!r.s("device").equals("1") && !r.s("device").equals("2")) throw new Fail("9404", "数据异常");
            String[][] ads = {{"新手教程", "H5/newbie_teaching"}, {"邀请好友赚符点", "page/invite?user_id=" + r.s("user_id")}, {"常见问题", "H5/normal_question"}};
            List<JsonObject> l = new ArrayList<>();
            for (int i = 0; i < ads.length; i++) {
                l.add(o("title", ads[i][0], "img_url", "img/banner/" + (i + 1) + ".png", "web_url", URLEncoder.encode(ads[i][1], StandardCharsets.UTF_8)));
            }
            return ok(l);
        });
        b.on("banner/notice_list", false, r -> {
            int tb = 0, jd = 0;
            for (State.Trade t : st.trades.values()) {
                if (t.must || t.applied >= t.total) continue;
                if (t.jd()) jd++;
                else tb++;
            }
            List<JsonObject> l = new ArrayList<>();
            l.add(o("contents", "<font color='#ff6600'>今日任务</font> 淘宝 " + tb + " 个，京东 " + jd + " 个，快去任务大厅接单吧", "url", "H5/newbie_teaching"));
            l.add(o("contents", "<font color='#ff6600'>提现须知</font> 本金提现每天 9:00-17:00 审核", "url", "H5/normal_question"));
            l.add(o("contents", "<font color='#ff0000'>违规提醒</font> 请勿使用他人买号接任务", "url", "H5/breaklaw_question"));
            return ok(l);
        });
        b.on("banner/message_list", true, r -> {
            User u = need(r);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = st.msgs.size() - 1; i >= 0; i--) {
                Msg msg = st.msgs.get(i);
                if (msg.user != null && !msg.user.equals(u.id)) continue;
                rows.add(o("id", msg.id, "url", msg.url, "contents", msg.contents, "created_time", String.valueOf(msg.time),
                        "is_reading", u.read.contains(msg.id) ? 1 : 0));
            }
            int page = Math.max(1, (int) num(r.s("page"), 1));
            int from = Math.min(rows.size(), (page - 1) * State.PAGE);
            return ok(o("list_data", rows.subList(from, Math.min(rows.size(), from + State.PAGE)), "count", rows.size()));
        });
        b.on("banner/message_detail", true, r -> {
            User u = need(r);
            for (Msg msg : st.msgs) {
                if (msg.id.equals(r.s("anno_id")) && (msg.user == null || msg.user.equals(u.id))) {
                    u.read.add(msg.id);
                    return ok(o("id", msg.id, "contents", msg.contents, "url", msg.url, "is_reading", 1));
                }
            }
            throw new Fail("10001", "消息不存在");
        });
        b.on("banner/version", false, r -> {
            boolean older = compare(r.s("version"), st.appVersion) < 0;
            String apk = "apk/pcr-" + st.appVersion + ".apk";
            JsonObject data = o("version", st.appVersion, "apkSize", String.format("%.2f", apk(st.appVersion).length / 1048576.0),
                    "comments", "修复已知问题，提升稳定性。", "url", r.base() + apk, "app_host", "", "img_host", "");
            if (compare(r.s("version"), st.minVersion) < 0) return fail("1000003", "当前版本已停用，请更新到 " + st.appVersion, data);
            return older ? fail("1000002", "发现新版本 " + st.appVersion, data) : fail("1000001", "已是最新版本", data);
        });
        b.on("activity/get_qq_url", true, r -> link(r, "qq_url", r.base() + "H5/qq_group", true));
        b.on("sign/sign_invite", true, r -> link(r, "url", "page/sign?user_id=" + need(r).id, false));
        b.on("yyg/getEmbedvisitUrl", true, r -> link(r, "url", r.base() + "page/yyg?user_id=" + need(r).id, true));
        b.on("activity/sign_invite_ninety", true, r -> ok(o("url", "page/invite90?user_id=" + need(r).id)));
        b.on("invite/sign_invite", true, r -> ok(o("url", "page/invite?user_id=" + need(r).id)));
        b.on("H5/*", false, r -> {
            String[] p = H5.get(r.path.substring(3));
            if (p == null) return Raw.html(404, "页面不存在", "<p>" + esc(r.path) + "</p>");
            String extra = r.path.equals("H5/udesk") ? "<p>用户 " + esc(r.s("mobile")) + " 您好，请描述您的问题，客服将尽快回复。</p>" : "";
            return Raw.html(200, p[0], "<p>" + p[1] + "</p>" + extra);
        });
        b.on("page/*", false, r -> page(st, r));
        b.on("img/*", false, r -> {
            byte[] up = st.uploads.get(r.path);
            if (up != null) return new Raw(200, r.path.endsWith(".jpg") ? "image/jpeg" : "image/png", up);
            boolean banner = r.path.startsWith("img/banner/"), poster = r.path.startsWith("img/poster/");
            // a share poster (img/poster/<user>_<n>.png) carries the QR code of its user's invite page
            BitMatrix qr = null;
            if (poster && r.path.matches("img/poster/\\d+_\\d\\.png")) {
                String uid = r.path.substring(11, r.path.indexOf('_'));
                qr = new QRCodeWriter().encode(r.base() + "page/invite?user_id=" + uid, BarcodeFormat.QR_CODE, 180, 180);
            }
            return new Raw(200, "image/png", png(banner ? 375 : poster ? 270 : 160, banner ? 150 : poster ? 480 : 160, r.path.hashCode(), qr));
        });
        b.on("apk/*", false, r -> new Raw(200, "application/vnd.android.package-archive", apk(r.path)));
        b.on("share/poster_img", false, r -> {
            User u = st.userByMobile(r.s("user_name"));
            List<String> urls = new ArrayList<>();
            if (u != null && r.s("source").equals("HLF")) for (int i = 1; i <= 3; i++) urls.add(r.base() + "img/poster/" + u.id + "_" + i + ".png");
            return o("code", urls.isEmpty() ? "1" : "0", "msg", urls.isEmpty() ? "用户不存在" : "ok", "msgData", urls);
        });
        b.on("pay/charge", false, r -> {
            JsonObject in;
            try {
                in = GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                in = null;
            }
            String channel = in != null && in.has("channel") ? in.get("channel").getAsString() : r.s("channel");
            int amount = in != null && in.has("amount") ? in.get("amount").getAsInt() : (int) num(r.s("amount"), 0);
            if (!channel.matches("wx|alipay|upacp") || amount <= 0) {
                return o("error", o("type", "invalid_request_error", "message", "channel 或 amount 无效"));
            }
            long now = State.now();
            String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.next();
            JsonObject charge = o("id", "ch_" + token().substring(0, 24), "object", "charge", "created", now, "livemode", false,
                    "paid", false, "channel", channel, "order_no", no, "amount", amount, "currency", "cny", "subject", "会员续费",
                    "time_paid", null, "time_expire", now + 3600);
            st.charges.put(no, charge);
            return charge;
        });
        b.on("admin/review", false, r -> review(st, r));
    }

    private static Object link(Req r, String key, String url, boolean encode) {
        need(r);
        if (!r.s("source").equals("1")) throw new Fail("2223", "网络出错，请稍后再试");
        return ok(o(key, encode ? URLEncoder.encode(url, StandardCharsets.UTF_8) : url));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static Object page(State st, Req r) {
        User u = st.users.get(r.s("user_id"));
        String who = u == null ? "游客" : u.nick;
        switch (r.path) {
            case "page/sign":
                return Raw.html(200, "每日签到", "<script>function popup(){alert('活动规则：每日签到得1符点，连续签到7天额外奖励5符点。');}</script>"
                        + "<p>" + esc(who) + "，今天也来签到吧。</p>");
            case "page/invite":
                return Raw.html(200, "邀请好友", "<p>" + esc(who) + " 的邀请码：" + (u == null ? "-" : u.id) + "</p><p>好友注册并完成首单，您可获得5符点奖励。</p>");
            case "page/invite90":
                return Raw.html(200, "90天邀请活动", "<p>" + esc(who) + "，90天内邀请好友完成任务，累计奖励上不封顶。</p>");
            case "page/message": {
                // a message's own page, for messages that link nowhere else; only its addressee
                // (or anyone, for a message to all) sees it
                for (Msg msg : st.msgs) {
                    if (msg.id.equals(r.s("id")) && (msg.user == null || msg.user.equals(r.s("user_id")))) {
                        return Raw.html(200, "消息详情", "<p>" + esc(msg.contents) + "</p><p>"
                                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msg.time * 1000)) + "</p>");
                    }
                }
                return Raw.html(404, "消息不存在", "<p>" + esc(r.s("id")) + "</p>");
            }
            case "page/yyg":
                return Raw.html(200, "一元夺宝", "<p>活动筹备中，敬请期待。</p>");
            default:
                return Raw.html(404, "页面不存在", "<p>" + esc(r.path) + "</p>");
        }
    }

    private static Object review(State st, Req r) {
        String type = r.s("type"), status = r.s("status"), reason = r.s("reason");
        switch (type) {
            case "taobao":
            case "jd": {
                Binding x = need(r).buyer.get(type);
                if (x == null) throw new Fail("10001", "该用户没有" + type + "买号");
                if (!status.matches("[01245]")) throw new Fail("10002", "status 须为 0/1/2/4/5");
                x.status = status;
                x.frozenReason = status.equals("4") ? (reason.isEmpty() ? "违规操作" : reason) : "";
                if (status.equals("4")) x.frozen = State.now();
                if (status.equals("2")) x.reasons.add(reason.isEmpty() ? "资料不清晰，请重新上传" : reason);
                String[] text = {"待审核", "审核通过", "审核未通过", "", "已冻结", "已列入黑名单"};
                st.message(r.user.id, "您的" + (type.equals("jd") ? "京东" : "淘宝") + "买号" + text[Integer.parseInt(status)], "");
                return ok(AuthApi.manager(x));
            }
            case "bank":
            case "alipay":
            case "tenpay":
            case "idcard": {
                Acct a = need(r).accts.get(type);
                if (a == null) throw new Fail("10001", "该用户没有" + type + "提现账号");
                if (!status.matches("[0-3]")) throw new Fail("10002", "status 须为 0/1/2/3");
                a.status = status;
                a.reason = status.equals("3") ? (reason.isEmpty() ? "资料不清晰，请重新提交" : reason) : "";
                st.message(r.user.id, "您的提现账号" + (status.equals("2") ? "审核通过" : status.equals("3") ? "审核未通过" : "状态已更新"), "");
                return ok(AuthApi.acct(a));
            }
            case "order": {
                Order o = st.orders.get(r.s("order_sn"));
                if (o == null) throw new Fail("6128", "任务不存在");
                // elapse: that many seconds of the order's time pass at once (its next day comes)
                long elapse = (long) num(r.s("elapse"), 0);
                o.start -= elapse;
                o.since -= elapse;
                if (o.second > 0) o.second -= elapse;
                if (o.cancel > 0) o.cancel -= elapse;
                if (elapse > 0 && status.isEmpty()) return ok(TaskApi.task(st, o));
                if (!status.matches("[0-9]|10")) throw new Fail("10002", "status 须为 0-10");
                if (status.equals("5")) st.refund(o);
                else st.move(o, status);
                if (status.equals("6") || status.equals("8")) o.reasons.add(reason.isEmpty() ? "截图不符合要求" : reason);
                return ok(TaskApi.task(st, o));
            }
            case "withdrawal": {
                for (Withdrawal w : st.withdrawals) {
                    if (!w.id.equals(r.s("withdrawal_id"))) continue;
                    if (!status.matches("[0-6]")) throw new Fail("10002", "status 须为 0-6");
                    w.status = status;
                    if (status.matches("[356]")) for (String sn : w.orders) st.orders.get(sn).withdrawn = false;
                    return ok(o("withdrawal_id", w.id, "withdrawal_status", w.status, "withdrawal_amount", m(w.amount)));
                }
                throw new Fail("10001", "提现记录不存在");
            }
            default:
                throw new Fail("10002", "type 须为 taobao/jd/bank/alipay/tenpay/idcard/order/withdrawal");
        }
    }

    // ---- generated files ---------------------------------------------------------------------

    /** A small striped PNG whose colours follow the seed, so each path has its own picture. */
    static byte[] png(int w, int h, int seed) {
        return png(w, h, seed, null);
    }

    /** The same, with a QR code (its white margin included) near the bottom when qr is given. */
    static byte[] png(int w, int h, int seed, BitMatrix qr) {
        int r = 90 + (seed & 0x7f), g = 90 + ((seed >> 7) & 0x7f), b = 90 + ((seed >> 14) & 0x7f);
        int qx = qr == null ? 0 : (w - qr.getWidth()) / 2, qy = qr == null ? 0 : h - qr.getHeight() - 40;
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                if (qr != null && x >= qx && y >= qy && x < qx + qr.getWidth() && y < qy + qr.getHeight()) {
                    byte v = qr.get(x - qx, y - qy) ? 0 : (byte) 255;
                    raw[i++] = v;
                    raw[i++] = v;
                    raw[i++] = v;
                    continue;
                }
                boolean edge = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                int k = edge ? 60 : ((x + y) / 16) % 2 == 0 ? 0 : 30;
                raw[i++] = (byte) Math.min(255, edge ? r - k : r + k);
                raw[i++] = (byte) Math.min(255, edge ? g - k : g + k);
                raw[i++] = (byte) Math.min(255, edge ? b - k : b + k);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream hdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(hdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", hdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    /** A tiny zip standing in for the update APK. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in update package " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
