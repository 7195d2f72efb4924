/*
 * Stand-in for the app's backend server: its in-memory state (users, sessions, SMS codes, buyer
 * and payout accounts, task templates, orders, withdrawals, money records, messages, uploads,
 * bank tables) with the seed it starts from, and the balances derived from the orders.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final int PAGE = 10, POINT_CHANCES = 3, FREEZE_DAYS = 30;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static final class User {
        String id, name, pwd, mobile, nick, qq = "", weixin = "", avatar = "img/avatar/default.png", tradePwd = "", sid;
        String group = "1";
        long expire, reg;
        double points, frozen;
        boolean changedPass = true;
        final Map<String, Binding> buyer = new HashMap<>();   // taobao, jd
        final Map<String, Acct> accts = new HashMap<>();      // bank, alipay, tenpay, idcard
        final Set<String> read = new HashSet<>();
    }

    /** A buyer account (taobao / jd). Status: 0 review, 1 bound, 2 rejected, 4 frozen, 5 blacklist. */
    static final class Binding {
        String id, type, status = "0", name = "", alipayName = "", idCard = "", province = "", city = "", region = "",
                address = "", consignee = "", mobile = "", sex = "", huabei = "0", frozenReason = "";
        long start, frozen; // frozen: when the shop froze it (status 4)
        final List<String> reasons = new ArrayList<>();
        final Map<String, String> extra = new LinkedHashMap<>();
    }

    /** A payout account (bank / alipay / tenpay / idcard). Status: 0 unbound, 1 review, 2 approved, 3 rejected. */
    static final class Acct {
        String id, type, status = "1", card = "", name = "", bank = "", bankShort = "", province = "", city = "",
                branch = "", branchCode = "", idNo = "", phone = "", reason = "";
        final Map<String, String> imgs = new LinkedHashMap<>();
    }

    static final class Extra {
        String checkId, goods, kwd, itemId, link;
        double price;
    }

    /** A task template the hall lists. plat: 1 taobao, 2 tmall, 4 jd. */
    static final class Trade {
        String id, sn, plat, type, shop, goods, itemId, link, tkl, color = "", size = "", commentsType = "100", eval = "",
                cptQuestionId = "", cptQuestion = "", cptAnswer = "", bonus = "0", huabei = "0", share = "0", chat = "0",
                platRefund = "1", video = "0", searchType = "1"; // search: 1 keyword, 2 QR code, 3 淘口令, 4 two keywords
        String actType = "", actClass = ""; // 聚划算 / 淘抢购: the activity's type and the goods' classify
        double price, reward;
        int buyNum = 1, qnzg, total, applied;
        long tqgStart, delay; // delay: seconds from adding to cart to ordering (delayed-pay 101), 0 = none
        boolean recommend, must, followUp;
        List<String> kwd = new ArrayList<>(), kwd2 = new ArrayList<>(), search = new ArrayList<>(),
                cptLinks = new ArrayList<>(), evalPics = new ArrayList<>(), kwdEval = new ArrayList<>();
        final List<Extra> ext = new ArrayList<>();
        Extra drain; // 引流: the goods the keyword finds, from which the user goes on to this one

        boolean jd() {
            return plat.equals("4");
        }
    }

    /** An accepted task. Status: 0 doing, 1/2 awaiting shipment, 4 awaiting refund, 5 refunded, 6/8 rejected, 7 done, 10 cancelled. */
    static final class Order {
        String sn, id, user, trade, account, type, status = "0", paySn = "", claim = "";
        int day = 1, qnzg;
        long start, cancel, second, since, commented, refunded, completed, delay;
        double amount, reward;
        boolean withdrawn;
        final Map<String, String> sent = new LinkedHashMap<>();
        final List<String> pics = new ArrayList<>();
        final List<String> reasons = new ArrayList<>();
    }

    /** A withdrawal: kind deposit (principal, of orders) or point (points, 1 符点 = 1 元). */
    static final class Withdrawal {
        String id, sn, user, status = "0", payId = "", kind = "deposit";
        double amount;
        long time;
        final List<String> orders = new ArrayList<>();
    }

    /** A money record: type commission / point / vip. */
    static final class Rec {
        String id, user, type, note, ref = "";
        double value;
        int months;
        long time;
    }

    static final class Msg {
        String id, user, contents, url;
        long time;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String[]> sms = new HashMap<>();          // mobile -> {code, expiry, wrong tries}
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Rec> records = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String[]> banks = new ArrayList<>();              // {name, short name}
    final Map<String, List<String>> cities = new LinkedHashMap<>(); // province -> cities
    final Map<String, com.google.gson.JsonObject> charges = new LinkedHashMap<>(); // order_no -> charge
    final String appVersion = System.getProperty("pcr.app_version", "1.0");
    final String minVersion = System.getProperty("pcr.min_version", "0");
    final long minTaskSeconds = Long.getLong("pcr.task_min_seconds", 360);
    final long shipSeconds = Long.getLong("pcr.ship_seconds", 60), refundSeconds = Long.getLong("pcr.refund_seconds", 120);
    private int seq = 1000;

    String next() {
        return String.valueOf(++seq);
    }

    State() {
        seedContent();
        seedTrades();
        seedUser();
        seedNewcomer();
    }

    /**
     * The clock's part, as the real server's timers and the shops would do it: orders in progress
     * past their cancel time are cancelled, paid orders ship after pcr.ship_seconds, and reviewed
     * orders are refunded (the disputed amount, if any) after pcr.refund_seconds.
     */
    void tick() {
        long now = now();
        for (Order o : orders.values()) {
            if (o.status.equals("0") && o.cancel > 0 && o.cancel < now) {
                move(o, "10");
                o.reasons.add("超时未完成，系统自动取消");
                release(o);
            } else if (o.status.equals("1") && now - o.since >= shipSeconds) {
                move(o, "2");
            } else if (o.status.equals("4") && now - o.since >= refundSeconds) {
                refund(o);
            }
        }
    }

    void move(Order o, String status) {
        o.status = status;
        o.since = now();
    }

    void refund(Order o) {
        if (!o.claim.isEmpty()) o.amount = Double.parseDouble(o.claim);
        move(o, "5");
        o.refunded = o.since;
        message(o.user, "任务 " + o.sn + " 已返款 " + Backend.m(o.amount) + " 元，请确认", "");
    }

    /** Gives the task slot an order took back to its trade (follow-ups never took one). */
    void release(Order o) {
        Trade t = trades.get(o.trade);
        if (t.applied > 0 && !o.type.equals("116")) t.applied--;
    }

    // ---- derived values -------------------------------------------------------------------

    List<Order> ordersOf(User u) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.user.equals(u.id)) l.add(o);
        l.sort((x, y) -> Long.compare(y.start, x.start));
        return l;
    }

    boolean withdrawable(Order o) {
        return o.status.equals("7") && !o.withdrawn && o.amount > 0 && trades.get(o.trade).platRefund.equals("1");
    }

    double withDeposit(User u) {
        double s = 0;
        for (Order o : ordersOf(u)) if (withdrawable(o)) s += o.amount;
        return s;
    }

    double wathDeposit(User u) {
        double s = 0;
        for (Order o : ordersOf(u)) if ("1245".contains(o.status) && o.status.length() == 1) s += o.amount;
        return s;
    }

    double wathPoints(User u) {
        double s = 0;
        for (Order o : ordersOf(u)) if ("1245".contains(o.status) && o.status.length() == 1) s += o.reward;
        return s;
    }

    /** Points withdrawals left this month (POINT_CHANCES a month; refused or revoked ones don't count). */
    int pointChances(User u) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long from = c.getTimeInMillis() / 1000;
        int used = 0;
        for (Withdrawal w : withdrawals) if (w.user.equals(u.id) && w.kind.equals("point") && w.time >= from && !"356".contains(w.status)) used++;
        return Math.max(0, POINT_CHANCES - used);
    }

    double wathRefund(User u) {
        double s = 0;
        for (Withdrawal w : withdrawals) if (w.user.equals(u.id) && w.kind.equals("deposit") && "014".contains(w.status)) s += w.amount;
        return s;
    }

    int doneOn(Binding b) {
        int n = 0;
        if (b == null) return 0;
        for (Order o : orders.values()) if (b.id.equals(o.account) && o.status.equals("7")) n++;
        return n;
    }

    Binding bindingById(String id) {
        for (User u : users.values()) for (Binding b : u.buyer.values()) if (b.id.equals(id)) return b;
        return null;
    }

    void message(String user, String text, String url) {
        Msg m = new Msg();
        m.id = next();
        m.user = user;
        m.contents = text;
        // a message that links nowhere else opens its own page
        m.url = url == null || url.isEmpty() ? "page/message?id=" + m.id + (user == null ? "" : "&user_id=" + user) : url;
        m.time = now();
        msgs.add(m);
    }

    Rec record(String user, String type, double value, String note, String ref) {
        Rec r = new Rec();
        r.id = next();
        r.user = user;
        r.type = type;
        r.value = value;
        r.note = note;
        r.ref = ref;
        r.time = now();
        records.add(r);
        return r;
    }

    /** Stores a Base64 upload and returns its image path, or null when the text is no image. */
    String upload(String b64, String dir) {
        if (b64 == null) return null;
        String t = b64.trim();
        int comma = t.indexOf("base64,");
        if (comma >= 0) t = t.substring(comma + 7);
        t = t.replace(' ', '+'); // a '+' the client left unescaped
        if (t.isEmpty()) return null;
        byte[] data;
        try {
            data = java.util.Base64.getMimeDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length < 4) return null;
        boolean jpg = (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        String path = "img/" + dir + "/" + next() + (jpg ? ".jpg" : ".png");
        uploads.put(path, data);
        return path;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile) || mobile.equals(u.name)) return u;
        return null;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = next();
        u.name = mobile;
        u.mobile = mobile;
        u.nick = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.pwd = "";
        u.changedPass = false;
        u.reg = now();
        u.expire = now() + 30L * 86400;
        users.put(u.id, u);
        message(u.id, "欢迎加入！接任务前请先绑定淘宝或京东买号。", "H5/newbie_teaching");
        return u;
    }

    // ---- seed ------------------------------------------------------------------------------

    private void seedContent() {
        String[][] b = {{"中国工商银行", "ICBC"}, {"中国建设银行", "CCB"}, {"中国农业银行", "ABC"}, {"招商银行", "CMB"}};
        banks.addAll(Arrays.asList(b));
        cities.put("北京市", Arrays.asList("北京市"));
        cities.put("浙江省", Arrays.asList("杭州市", "宁波市"));
        cities.put("广东省", Arrays.asList("广州市", "深圳市"));
        String[] global = {"平台任务规则已更新，请在任务中严格按照要求操作。", "本金提现每天 9:00-17:00 审核，节假日顺延。",
                "请勿使用他人买号接任务，违者冻结账号。"};
        for (String g : global) message(null, g, "H5/normal_question");
    }

    private Trade trade(String plat, String type, String shop, String goods, double price) {
        Trade t = new Trade();
        t.id = String.valueOf(trades.size() + 1);
        t.sn = "T" + (20240000 + Integer.parseInt(t.id));
        t.type = type;
        t.shop = shop;
        t.goods = goods;
        t.price = price;
        t.plat = plat.equals("4") ? "4" : shop.contains("旗舰店") ? "2" : "1";
        long item = (t.jd() ? 100000000L : 600000000000L) + Integer.parseInt(t.id) * 7919L;
        t.itemId = String.valueOf(item);
        t.link = t.jd() ? "https://item.jd.example/" + item + ".html"
                : (t.plat.equals("2") ? "https://detail.tmall.example/item.htm?id=" : "https://item.taobao.example/item.htm?id=") + item;
        t.tkl = "￥" + Long.toString(item, 36).toUpperCase() + "￥";
        t.reward = Math.round((4 + price * 0.05) * 10) / 10.0;
        String[] words = goods.split(" ");
        t.kwd.add(goods);
        t.kwd2.add(words[0]);
        t.search.add("综合排序");
        t.search.add("价格 " + Math.max(1, (int) price - 10) + "-" + ((int) price + 10));
        t.total = 20 + Integer.parseInt(t.id) % 7 * 5;
        trades.put(t.id, t);
        return t;
    }

    private void seedTrades() {
        Object[][] tb101 = {{"悦家生活旗舰店", "北欧简约陶瓷马克杯 大容量", 39.9}, {"小林数码专营店", "无线蓝牙耳机 入耳式降噪", 129.0},
                {"花语手作", "手工香薰蜡烛 礼盒装", 58.0}, {"简木家居旗舰店", "实木桌面收纳架 三层", 86.0},
                {"优品母婴店", "婴儿纯棉口水巾 6条装", 25.9}, {"运动达人专营店", "瑜伽垫 加厚防滑", 69.0},
                {"美妆小铺", "补水保湿面膜 20片", 99.0}, {"潮流男装旗舰店", "纯棉短袖T恤 男款", 49.0},
                {"厨房优选", "硅胶锅铲 耐高温套装", 35.5}, {"宠物星球", "猫抓板 瓦楞纸大号", 45.0},
                {"书香文具", "中性笔 0.5mm 20支装", 19.9}, {"智能生活馆", "智能体脂秤 家用", 159.0}};
        String[] comments = {"100", "200", "102", "201", "103", "202"};
        for (int i = 0; i < tb101.length; i++) {
            Trade t = trade("1", "101", (String) tb101[i][0], (String) tb101[i][1], (Double) tb101[i][2]);
            t.bonus = i % 3 == 0 ? "2" : "0";
            t.recommend = i % 4 == 1;
            t.huabei = i % 5 == 2 ? "1" : "0";
            t.chat = i % 4 == 3 ? "1" : "0";
            t.commentsType = comments[i % comments.length];
            t.qnzg = i == 1 ? 1 : 0;
            t.followUp = i == 0 || i == 4 || i == 5;
            t.video = i == 11 ? "1" : "0";
            t.platRefund = i % 4 == 3 ? "0" : "1";
            t.searchType = new String[]{"1", "4", "2", "3"}[i % 4];
            if (i == 5) t.delay = 3600;
            if (i % 2 == 0) t.color = "白色";
            if (i % 3 == 1) t.size = "标准款";
        }
        Object[][] more = {{"103", "暖阳家纺", "纯棉四件套 1.8m床", 199.0}, {"103", "森林木艺", "儿童实木书桌 可升降", 458.0},
                {"105", "鲜果时光", "新疆阿克苏苹果 5斤装", 45.8, "商品团", "食品"}, {"105", "坚果工坊", "每日坚果 30包", 89.0, "品牌团", "食品"},
                {"106", "运动派旗舰店", "速干运动T恤 男款", 69.0, "今日疯抢", "服饰"}, {"106", "数码先锋", "65W氮化镓充电器 双口", 119.0, "品牌抢购", "数码"},
                {"107", "茶香小铺", "明前龙井 250g罐装", 268.0}, {"107", "咖啡研究所", "挂耳咖啡 50包", 79.0},
                {"108", "萌宠之家", "冻干猫粮 2kg", 89.0}, {"108", "洁净生活", "洗衣凝珠 52颗", 39.9},
                {"109", "书香阁", "儿童绘本 10册套装", 99.0}, {"109", "户外装备店", "折叠露营椅 便携", 129.0},
                {"110", "厨房好物馆", "不粘锅 28cm炒锅", 159.0}, {"110", "家电精选", "多功能料理机 家用", 599.0}};
        for (int i = 0; i < more.length; i++) {
            Object[] r = more[i];
            Trade t = trade("1", (String) r[0], (String) r[1], (String) r[2], (Double) r[3]);
            t.commentsType = comments[(i + 1) % comments.length];
            t.bonus = i % 2 == 0 ? "3" : "0";
            t.recommend = i % 3 == 0;
            if (r.length > 4) {
                t.actType = (String) r[4];
                t.actClass = (String) r[5];
            }
            if (i == 1) t.searchType = "2";
            if (i == 13) t.searchType = "3";
            if (t.type.equals("106")) {
                t.share = "1";
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 20);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                t.tqgStart = c.getTimeInMillis() / 1000;
            }
            if (t.type.equals("107")) {
                t.cptQuestionId = "Q" + t.id;
                t.cptQuestion = "在本店商品详情页中，商品标题的第一个字是什么？";
                t.cptAnswer = t.goods.substring(0, 1);
                for (int k = 1; k <= 2; k++) t.cptLinks.add("https://item.taobao.example/item.htm?id=" + (700000000000L + Integer.parseInt(t.id) * 100 + k));
            }
            if (t.type.equals("109")) {
                t.drain = new Extra();
                t.drain.kwd = t.kwd2.get(0) + " 同店热卖";
                t.drain.itemId = String.valueOf(900000000000L + Integer.parseInt(t.id));
                t.drain.link = "https://item.taobao.example/item.htm?id=" + t.drain.itemId;
                t.kwd.set(0, t.drain.kwd);
            }
            if (t.type.equals("110")) {
                for (int k = 1; k <= 2; k++) {
                    Extra e = new Extra();
                    e.checkId = "E" + t.id + k;
                    e.goods = t.shop + " 搭配商品" + k;
                    e.kwd = t.kwd2.get(0) + " 配件" + k;
                    e.price = Math.round(t.price * 0.2 * k * 10) / 10.0;
                    e.itemId = String.valueOf(800000000000L + Integer.parseInt(t.id) * 100 + k);
                    e.link = "https://item.taobao.example/item.htm?id=" + e.itemId;
                    t.ext.add(e);
                }
            }
        }
        trade("1", "101", "新人专享店", "收纳盒 3件套", 29.9).must = true;
        Object[][] jd = {{"京选电器自营店", "声波电动牙刷 成人款", 149.0}, {"京东好物店", "316不锈钢保温杯 500ml", 79.0},
                {"京品家居", "记忆棉枕头 护颈", 129.0}, {"京味食品", "五常大米 5kg", 59.9}};
        for (int i = 0; i < jd.length; i++) {
            Trade t = trade("4", "101", (String) jd[i][0], (String) jd[i][1], (Double) jd[i][2]);
            t.bonus = i % 2 == 1 ? "2" : "0";
            t.recommend = i == 0;
            t.commentsType = i % 2 == 0 ? "100" : "200";
        }
        trade("4", "101", "京东新人店", "快充数据线 1m", 19.9).must = true;
        for (Trade t : trades.values()) {
            if (t.commentsType.startsWith("2")) t.evalPics.add("img/eval/" + t.id + "_1.png");
            if (t.commentsType.equals("103") || t.commentsType.equals("202")) t.eval = "质量很好，和描述一致，物流也快，推荐购买！";
            if (t.commentsType.equals("102") || t.commentsType.equals("201") || t.commentsType.equals("202")) {
                t.kwdEval.add("质量好");
                t.kwdEval.add("发货快");
            }
        }
    }

    private void seedUser() {
        long now = now();
        User u = new User();
        u.id = "10001";
        u.name = "13800000000";
        u.mobile = "13800000000";
        u.pwd = "123456";
        u.tradePwd = "123456";
        u.nick = "测试用户";
        u.qq = "10001001";
        u.weixin = "pcr_test";
        u.points = 120;
        u.reg = now - 90L * 86400;
        u.expire = now + 335L * 86400;
        users.put(u.id, u);

        Binding b = new Binding();
        b.id = "20001";
        b.type = "taobao";
        b.status = "1";
        b.name = "tb_zhangsan";
        b.alipayName = "张三";
        b.idCard = "33010619900101123X";
        b.province = "浙江省";
        b.city = "杭州市";
        b.region = "西湖区";
        b.address = "文三路100号";
        b.consignee = "张三";
        b.mobile = "13800000000";
        b.sex = "1";
        b.huabei = "3000";
        b.start = now - 80L * 86400;
        u.buyer.put("taobao", b);

        Acct bank = new Acct();
        bank.id = "30001";
        bank.type = "bank";
        bank.status = "2";
        bank.card = "6222021202001234567";
        bank.name = "张三";
        bank.bank = "中国工商银行";
        bank.bankShort = "ICBC";
        bank.province = "浙江省";
        bank.city = "杭州市";
        bank.branch = "中国工商银行杭州分行营业部";
        bank.branchCode = branchCode("ICBC", "杭州市", 0);
        bank.idNo = b.idCard;
        bank.phone = "13800000000";
        u.accts.put("bank", bank);
        Acct ali = new Acct();
        ali.id = "30002";
        ali.type = "alipay";
        ali.status = "2";
        ali.card = "13800000000";
        ali.name = "张三";
        u.accts.put("alipay", ali);

        // Past work: two refunded-and-confirmed orders still to withdraw, one already withdrawn,
        // one refunded awaiting confirmation, three shipped (picture, text and video review), one
        // awaiting refund.
        String[][] past = {{"3", "7", "3"}, {"7", "7", "2"}, {"10", "7", "6"}, {"5", "5", "1"}, {"8", "2", "1"}, {"11", "4", "1"},
                {"22", "2", "1"}, {"12", "2", "1"}};
        for (String[] p : past) {
            Trade t = trades.get(p[0]);
            Order o = new Order();
            o.start = now - Long.parseLong(p[2]) * 86400 - 5 * 86400;
            o.id = next();
            o.sn = sn(o.start, o.id);
            o.user = u.id;
            o.trade = t.id;
            o.type = t.type;
            o.account = b.id;
            o.status = p[1];
            o.since = now;
            o.paySn = String.valueOf(1900000000000000000L + Long.parseLong(o.id));
            o.amount = t.price * t.buyNum;
            o.reward = t.reward;
            t.applied++;
            if (!o.status.equals("2") && !o.status.equals("4")) o.refunded = now - Long.parseLong(p[2]) * 86400;
            if (o.status.equals("4")) o.commented = now - 86400;
            if (o.status.equals("7")) {
                o.completed = o.refunded + 3600;
                record(u.id, "commission", t.reward, "任务佣金", o.sn);
                record(u.id, "point", t.reward, "任务佣金入账", o.sn);
            }
            orders.put(o.sn, o);
        }
        // A follow-up review (追评) to post, with the merchant's pictures and a text to copy.
        Order f = new Order();
        f.id = next();
        f.start = now - 3600;
        f.sn = sn(f.start, f.id);
        f.user = u.id;
        f.trade = "6";
        f.type = "116";
        f.account = b.id;
        f.cancel = now + 3 * 86400;
        f.reward = 2;
        orders.put(f.sn, f);
        Withdrawal w = new Withdrawal();
        w.id = next();
        w.time = now - 5L * 86400;
        w.sn = "W" + new SimpleDateFormat("yyyyMMdd").format(new Date(w.time * 1000)) + w.id;
        w.user = u.id;
        w.status = "2";
        w.payId = bank.id;
        for (Order o : orders.values()) {
            if (o.trade.equals("10")) {
                o.withdrawn = true;
                w.orders.add(o.sn);
                w.amount += o.amount;
            }
        }
        withdrawals.add(w);
        record(u.id, "vip", 60, "购买会员 12个月", "").months = 12;
        record(u.id, "point", -60, "符点购买会员", "");
    }

    /**
     * A newcomer: an approved Taobao buyer account with no finished task yet (so the hall first
     * asks for the exclusive task), and one task taken ten minutes ago, still to be done.
     */
    private void seedNewcomer() {
        long now = now();
        User u = new User();
        u.id = "10002";
        u.name = "13900000000";
        u.mobile = "13900000000";
        u.pwd = "123456";
        u.nick = "新手用户";
        u.reg = now - 2L * 86400;
        u.expire = now + 28L * 86400;
        users.put(u.id, u);
        Binding b = new Binding();
        b.id = "20002";
        b.type = "taobao";
        b.status = "1";
        b.name = "tb_lisi";
        b.alipayName = "李四";
        b.idCard = "330106199202021231";
        b.province = "浙江省";
        b.city = "宁波市";
        b.region = "海曙区";
        b.address = "中山西路8号";
        b.consignee = "李四";
        b.mobile = "13900000000";
        b.sex = "1";
        b.start = now - 86400;
        u.buyer.put("taobao", b);
        Trade t = trades.get("9");
        Order o = new Order();
        o.start = now - 600;
        o.id = next();
        o.sn = sn(o.start, o.id);
        o.user = u.id;
        o.trade = t.id;
        o.type = t.type;
        o.account = b.id;
        o.since = o.start;
        o.cancel = o.start + 7200;
        o.reward = t.reward;
        t.applied++;
        orders.put(o.sn, o);
    }

    static String sn(long time, String id) {

        return "PCR" + new SimpleDateFormat("yyyyMMdd").format(new Date(time * 1000)) + id;
    }

    static String branchCode(String bankShort, String city, int i) {
        return String.format("%03d%04d%05d", Math.abs(bankShort.hashCode()) % 1000, Math.abs(city.hashCode()) % 10000, i + 1);
    }
}
