/*
 * Stand-in for the app's backend server: logins, SMS codes, passwords, profile, the user record
 * (User, bindings, payout accounts) as the app's beans read it, VIP bought with points, and the
 * old root endpoint that takes method=... .
 */
package server;

import com.google.gson.JsonObject;
import server.Backend.Fail;
import server.Backend.Req;
import server.State.Acct;
import server.State.Binding;
import server.State.Order;
import server.State.User;

import java.util.Calendar;

import static server.Backend.*;

final class AuthApi {
    private AuthApi() {
    }

    static void register(Backend b) {
        State st = b.st;
        b.on("auth/passlogin", false, r -> {
            String name = r.s("user_name"), pwd = r.s("password");
            if (name.isEmpty() || pwd.isEmpty()) throw new Fail("10002", "参数错误");
            User u = st.userByMobile(name);
            if (u == null || !pwd.equals(u.pwd)) throw new Fail("10003", "用户名或密码错误");
            return login(st, r, u);
        });
        b.on("verify/sms", false, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("10001", "手机号格式不正确");
            String code = String.valueOf(digits(6));
            // The entry is {code, expiry in seconds (now + 300), wrong-try count}; a new request
            // for the same mobile replaces any earlier code and resets its try count to zero.
            st.sms.put(mobile, new String[]{code, String.valueOf(State.now() + 300), "0"});
            // The code is only printed to standard output, not sent to a phone.
            System.out.println("SMS to " + mobile + ": " + code);
            return ok(o("mobile", mobile, "expire_in", "300"), "验证码已发送");
        });
        // Logging in by SMS code also signs up: an unknown mobile gets a new user before login.
        b.on("auth/mobilelogin", false, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("2037", "手机号格式不正确");
            // Passing "2037" makes checkCode remove the code once it matches, so the code works
            // for one login only.
            checkCode(st, mobile, r.s("verifyCode"), "2037");
            User u = st.userByMobile(mobile);
            if (u == null) u = st.newUser(mobile);
            return login(st, r, u);
        });
        b.on("auth/change_loginpass", false, r -> {
            // The user is looked up first, so an unregistered mobile fails before any code is
            // checked or counted.
            User u = st.userByMobile(r.s("mobile"));
            if (u == null) throw new Fail("10001", "该手机号未注册");
            String pwd = r.s("password");
            // checkCode with "10001" leaves a matching code in place, so a password of the wrong
            // length can be retried with the same code; the code is removed only after every check
            // below has passed.
            checkCode(st, r.s("mobile"), r.s("verify_code"), "10001");
            if (pwd.length() < 6 || pwd.length() > 20) throw new Fail("10001", "密码长度须为6-20位");
            st.sms.remove(r.s("mobile"));
            u.pwd = pwd;
            u.changedPass = true;
            return ok(new JsonObject(), "登录密码修改成功");
        });
        b.on("auth/change_tradepass", false, r -> {
            User u = st.userByMobile(r.s("mobile"));
            if (u == null) throw new Fail("10001", "该手机号未注册");
            checkCode(st, r.s("mobile"), r.s("verify_code"), "10001");
            // The trade password must be exactly six digits; as with the login password, the code
            // is removed only after this check passes.
            if (!r.s("password").matches("\\d{6}")) throw new Fail("10001", "提现密码须为6位数字");
            st.sms.remove(r.s("mobile"));
            u.tradePwd = r.s("password");
            return ok(new JsonObject(), "提现密码设置成功");
        });
        b.on("auth/change_wx_qq", true, r -> {
            User u = need(r);
            String type = r.s("type"), acc = r.s("new_account");
            // The type must be "qq" or "weixin". A QQ number must be 5 to 12 digits; a WeChat id
            // is only checked for being non-empty and for differing from the current one.
            if (!type.equals("qq") && !type.equals("weixin")) throw new Fail("10002", "参数错误");
            if (acc.isEmpty()) throw new Fail("10001", type.equals("qq") ? "请输入QQ号" : "请输入微信号");
            if (type.equals("qq") && !acc.matches("\\d{5,12}")) throw new Fail("10001", "QQ号格式不正确");
            if (acc.equals(type.equals("qq") ? u.qq : u.weixin)) throw new Fail("1901", "新账号与原账号相同");
            if (type.equals("qq")) u.qq = acc;
            else u.weixin = acc;
            return ok(o(type, acc), "修改成功");
        });
        b.on("auth/set_logo", true, r -> {
            User u = need(r);
            // A null path from upload means the image was rejected, and the avatar is left
            // unchanged.
            String path = st.upload(r.s("face"), "avatar");
            if (path == null) throw new Fail("10001", "头像图片无效");
            u.avatar = path;
            return ok(o("logo_img", path), "头像已更新");
        });
        b.on("member/user_info", true, r -> {
            User u = need(r);
            return ok(o("user", user(st, u), "account", accounts(u), "marketing_QQ", "800800800",
                    "binding_taobao", bindingJson(st, u.buyer.get("taobao")), "binding_jd", bindingJson(st, u.buyer.get("jd")),
                    "withdrawal_num", String.valueOf(st.pointChances(u))));
        });
        b.on("member/user_account", true, r -> {
            User u = need(r);
            // manager and acctOrEmpty give an empty JSON array, not null, for an account that is
            // missing.
            return ok(o("qq", u.qq, "weixin", u.weixin, "tb_binding", manager(u.buyer.get("taobao")),
                    "jd_binding", manager(u.buyer.get("jd")), "bank_account", acctOrEmpty(u.accts.get("bank")),
                    "alipay_account", acctOrEmpty(u.accts.get("alipay")), "need_identity", needIdentity(u)));
        });
        b.on("member/pay_group", true, r -> {
            User u = need(r);
            int months = (int) num(r.s("pay_time"), 0);
            // Each pair is {months, price in points}, five points a month, so 6 months costs 30.
            int[][] prices = {{3, 15}, {6, 30}, {9, 45}, {12, 60}, {24, 120}};
            double price = -1;
            for (int[] p : prices) if (p[0] == months) price = p[1];
            if (price < 0) throw new Fail("10001", "会员套餐不存在");
            // The client must send the exact price; a missing "points" value reads as -1 and so
            // never matches.
            if (Math.abs(num(r.s("points"), -1) - price) > 0.001) throw new Fail("10001", "支付符点与套餐价格不符");
            // The 1e-9 margin lets a balance that equals the price pass despite double rounding.
            if (u.points + 1e-9 < price) throw new Fail("10001", "符点余额不足");
            u.points -= price;
            long now = State.now();
            // Time is added from the later of now and the current expiry, so an unexpired
            // membership is extended rather than restarted; a month counts as 30 days.
            u.expire = Math.max(now, u.expire) + months * 30L * 86400;
            // Group "2" needs at least 360 days left after the purchase. With 100 days left,
            // buying 9 months gives 100 + 270 = 370 days, so "2"; a new user buying 6 months gets
            // 180 days, so "1".
            u.group = (u.expire - now) / 86400 >= 360 ? "2" : "1";
            // Two records are written: a vip record that also carries the month count, and a
            // negative point record for the points spent.
            st.record(u.id, "vip", price, "购买会员 " + months + "个月", "").months = months;
            st.record(u.id, "point", -price, "符点购买会员", "");
            return ok(o("group_id", u.group, "expire_time", String.valueOf(u.expire), "can_user_point", m(u.points)), "会员购买成功");
        });
        // The empty route hands the older method=... calls to root.
        b.on("", true, r -> root(st, r));
    }

    private static JsonObject login(State st, Req r, User u) {
        // Each login makes a new token and stores it as the user's sid, replacing the sid from the
        // previous login.
        u.sid = token();
        r.cookie = u.sid;
        return ok(user(st, u), "登录成功");
    }

    /**
     * failCode lets each caller report failures under its own error code. Only "2037" removes the
     * code on success; the other callers remove it themselves once their own checks pass.
     */
    private static void checkCode(State st, String mobile, String code, String failCode) {
        String[] c = st.sms.get(mobile);
        if (c == null) throw new Fail(failCode, "请先获取验证码");
        // The test uses <, so a code is still accepted during its expiry second; an expired code
        // is removed and must be requested again.
        if (Long.parseLong(c[1]) < State.now()) {
            st.sms.remove(mobile);
            throw new Fail(failCode, "验证码已过期，请重新获取");
        }
        // The try count lives in the array stored in the map, so the increment lasts across
        // requests. Four wrong tries fail with count 4; the fifth brings it to 5, which removes
        // the code.
        if (!c[0].equals(code)) {
            // five wrong tries use the code up, so it can't be guessed
            c[2] = String.valueOf(Integer.parseInt(c[2]) + 1);
            if (Integer.parseInt(c[2]) >= 5) {
                st.sms.remove(mobile);
                throw new Fail(failCode, "验证码错误次数过多，请重新获取");
            }
            throw new Fail(failCode, "验证码错误");
        }
        if (failCode.equals("2037")) st.sms.remove(mobile);
    }

    // ---- the user record as the beans read it ------------------------------------------------

    static JsonObject user(State st, User u) {
        Binding tb = u.buyer.get("taobao"), jd = u.buyer.get("jd");
        Acct bank = u.accts.get("bank");
        // Orders are counted by status: "0" is split into addCar or place by TaskApi.twoDay and
        // day 1; "1" and "2" count as harvest, "5" as ret and "7" as done; "4" is skipped, and any
        // other status counts as bad.
        int addCar = 0, place = 0, harvest = 0, ret = 0, done = 0, bad = 0, unread = 0;
        for (Order o : st.ordersOf(u)) {
            String s = o.status;
            if (s.equals("0") && TaskApi.twoDay(o) && o.day == 1) addCar++;
            else if (s.equals("0")) place++;
            else if (s.equals("1") || s.equals("2")) harvest++;
            else if (s.equals("5")) ret++;
            else if (s.equals("7")) done++;
            else if (!s.equals("4")) bad++;
        }
        // A message with a null user goes to everyone; it is unread until its id is in the user's
        // read set.
        for (State.Msg msg : st.msgs) if ((msg.user == null || msg.user.equals(u.id)) && !u.read.contains(msg.id)) unread++;
        double commission = 0, withdrawn = 0;
        // reward_point is the total of this user's commission records; withdrawal_sum below is the
        // total of all this user's withdrawals.
        for (State.Rec rec : st.records) if (rec.user.equals(u.id) && rec.type.equals("commission")) commission += rec.value;
        for (State.Withdrawal w : st.withdrawals) if (w.user.equals(u.id)) withdrawn += w.amount;
        // is_fri_sun follows the server's default calendar and time zone, not the client's.
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean friSun = dow == Calendar.FRIDAY || dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
        // user_points is the available and frozen balances added together. credit_score is 6 +
        // done - 2 * bad, kept within 0..12, so 3 done and 1 bad gives 7. is_novice is "1" until
        // an order reaches "7".
        return o("user_id", u.id, "user_name", u.name, "nickname", u.nick, "moblie", u.mobile, "is_mobile", "1",
                "avatar", u.avatar, "qq", u.qq, "weixin", u.weixin, "reg_time", String.valueOf(u.reg), "partner_id", "",
                "group_id", u.group, "expire_time", String.valueOf(u.expire), "is_failure", u.expire < State.now() ? "1" : "0",
                "user_points", m(u.points + u.frozen), "can_user_point", m(u.points), "frozen_points", m(u.frozen),
                "wath_points", m(st.wathPoints(u)), "reward_point", m(commission), "gold_coins", "0",
                "with_deposit", m(st.withDeposit(u)), "wath_deposit", m(st.wathDeposit(u)), "wath_refund_deposit", m(st.wathRefund(u)),
                "trade_possword", u.tradePwd.isEmpty() ? "0" : "1", "credit_score", String.valueOf(Math.max(0, Math.min(12, 6 + done - 2 * bad))),
                "add_car_order", String.valueOf(addCar), "place_order", String.valueOf(place), "harvest_order", String.valueOf(harvest),
                "return_order", String.valueOf(ret), "is_changepass", u.changedPass ? "1" : "0", "need_identity", needIdentity(u),
                "t_bind_id", tb == null ? "" : tb.id, "jd_bind_id", jd == null ? "" : jd.id,
                "taobao_status", tb == null ? "" : tb.status, "jd_bingding_status", jd == null ? "" : jd.status, "bindName", tb == null ? "" : tb.name,
                "binding_taobao", bindingJson(st, tb), "binding_jd", bindingJson(st, jd), "is_fri_sun", friSun ? "1" : "0",
                "mi_username", u.nick, "soutu_url", "", "is_novice", done == 0 ? "1" : "0", "message_count", String.valueOf(unread),
                "account_id", bank == null ? "" : bank.id, "bankCard", bank == null ? "" : bank.card, "bankName", bank == null ? "" : bank.name,
                "theBankName", bank == null ? "" : bank.bank, "withdrawal_num", String.valueOf(st.pointChances(u)), "withdrawal_sum", m(withdrawn));
    }

    /** BindingTB / BindingJD, null for an account not bound (the hall then asks to bind, not to complete one). */
    static JsonObject bindingJson(State st, Binding b) {
        // Status "4" is the frozen state, shown as frozen_status "1".
        if (b == null) return null;
        return o("binding_id", b.id, "binding_name", b.name, "binding_status", b.status, "brush_order_number", String.valueOf(st.doneOn(b)),
                "frozen_status", b.status.equals("4") ? "1" : "0", "frozen_reason", b.frozenReason, "alipay_true_name", b.alipayName,
                "province", b.province, "huabei_quota", b.huabei, "id_card", b.idCard);
    }

    /** ManagerTB / ManagerJD, or [] when the user has no such account. */
    static Object manager(Binding b) {
        // For a frozen binding (status "4"), the reason is frozenReason and the window runs from
        // the freeze time to FREEZE_DAYS days later. Otherwise the stored reasons are joined with
        // a full-width semicolon, the start time is b.start, and end_time is empty.
        if (b == null) return new java.util.ArrayList<>();
        return o("binding_id", b.id, "binding_status", b.status, "binding_name", b.name, "alipay_true_name", b.alipayName,
                "province", b.province, "frozen_reasons", b.status.equals("4") ? b.frozenReason : String.join("；", b.reasons),
                "start_time", String.valueOf(b.status.equals("4") ? b.frozen : b.start),
                "end_time", b.status.equals("4") ? String.valueOf(b.frozen + State.FREEZE_DAYS * 86400L) : "", "id_card", b.idCard);
    }

    static String needIdentity(User u) {
        Acct bank = u.accts.get("bank");
        // "1" only when a bank account exists and its status is "1" or "2"; a missing bank account
        // gives "0".
        return bank != null && (bank.status.equals("1") || bank.status.equals("2")) ? "1" : "0";
    }

    /** One payout account under every key the bank / alipay / tenpay / id-card beans read. */
    static JsonObject acct(Acct a) {
        // The id and status appear under both the binding_ and the account_ keys. alipay_account
        // and tenpay_account carry the card only for an account of that type and are empty
        // otherwise. is_true is the number 1 only for status "2".
        JsonObject j = o("binding_id", a.id, "binding_status", a.status, "account_id", a.id, "account_status", a.status,
                "account_type", a.type, "account_name", a.name, "account_card", a.card, "bank_name", a.bank,
                "bank_short_name", a.bankShort, "province", a.province, "city", a.city, "district", "", "sub_branch", a.branch,
                "subbranch_code", a.branchCode, "bank_phone", a.phone, "id_card_no", a.idNo, "identity_card", a.idNo,
                "check_reason", a.reason, "is_true", a.status.equals("2") ? 1 : 0, "alipay_account", a.type.equals("alipay") ? a.card : "",
                "tenpay_account", a.type.equals("tenpay") ? a.card : "", "identity_man_url", "");
        // Each image key is always present, empty when no image was stored.
        for (String k : new String[]{"id_card_img", "bank_card_img", "alipay_img", "tenpay_img"}) put(j, k, a.imgs.getOrDefault(k, ""));
        return j;
    }

    static Object acctOrEmpty(Acct a) {
        return a == null ? new java.util.ArrayList<>() : acct(a);
    }

    static JsonObject acctOrBlank(Acct a, String type) {
        if (a != null) return acct(a);
        // A missing account is sent as a blank of the requested type with id "" and status "0", so
        // the reader always finds all its keys.
        Acct blank = new Acct();
        blank.id = "";
        blank.type = type;
        blank.status = "0";
        return acct(blank);
    }

    static JsonObject accounts(User u) {
        // The result always has bank, alipay and tenpay entries, whether or not the user has these
        // accounts.
        return o("bank", acctOrBlank(u.accts.get("bank"), "bank"), "alipay", acctOrBlank(u.accts.get("alipay"), "alipay"),
                "tenpay", acctOrBlank(u.accts.get("tenpay"), "tenpay"));
    }

    // ---- old generation: BASE with method=... --------------------------------------------------

    private static Object root(State st, Req r) {
        switch (r.s("method")) {
            case "member.user_info.get": {
                User u = need(r);
                return ok(o("user", user(st, u), "binding_taobao", bindingJson(st, u.buyer.get("taobao")), "account", accounts(u),
                        "with_deposit", m(st.withDeposit(u)), "wath_deposit", m(st.wathDeposit(u))));
            }
            case "member.withdrawal.get": {
                User u = need(r);
                // With an account_id, every payout account of the user is searched for that id,
                // and an unknown id fails. Without one, all three entries are returned, blanks
                // included.
                if (!r.s("account_id").isEmpty()) {
                    for (Acct a : u.accts.values()) if (a.id.equals(r.s("account_id"))) return ok(acct(a));
                    throw new Fail("10001", "提现账号不存在");
                }
                return ok(accounts(u));
            }
            case "system.get_kefu.get":
                // This branch needs no login and returns the caller's device parameter unchanged.
                return ok(o("qq", "800800800", "mobile", "400-000-0000", "device", r.s("device")));
            default:
                // An unknown or missing method fails with the generic parameter error.
                throw new Fail("10002", "参数错误");
        }
    }
}
