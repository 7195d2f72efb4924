/*
 * Stand-in for the app's backend server: the task hall (trade/lists with filters, sorting and
 * pages) and the orders made from it: accepting, the checks inside a task, the submissions that
 * move an order along, receipt and review, refund confirmation, cancelling and the progress lists.
 */
package server;

import com.google.gson.JsonObject;
import server.Backend.Fail;
import server.Backend.Req;
import server.State.Binding;
import server.State.Extra;
import server.State.Order;
import server.State.Trade;
import server.State.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.*;

final class TaskApi {
    private TaskApi() {
    }

    private static final String[][] TYPES = {{"101", "文字任务"}, {"103", "回访任务"}, {"105", "聚划算任务"}, {"106", "淘抢购任务"},
            {"107", "竞品任务"}, {"108", "复购任务"}, {"109", "引流任务"}, {"110", "多链接任务"}, {"116", "追评任务"}};

    static String des(String type, boolean jd) {
        if (jd) return type.equals("116") ? "追评任务" : "京东订单任务";
        for (String[] t : TYPES) if (t[0].equals(type)) return t[1];
        return "任务";
    }

    /** 回访, 竞品 and 引流 tasks, and delayed-pay orders: day 1 ends in the cart, the order is day 2. */
    static boolean twoDay(Order o) {
        return o.type.equals("103") || o.type.equals("107") || o.type.equals("109") || o.delay > 0;
    }

    static void register(Backend b) {
        State st = b.st;
        b.on("trade/lists", true, r -> lists(st, r));
        b.on("order/add_order", true, r -> {
            try {
                return addOrder(st, r);
            } catch (Fail f) {
                f.data = "";
                throw f;
            }
        });
        b.on("order/add_order_must", true, r -> {
            User u = need(r);
            Binding bd = account(u, r.s("account_id"));
            Trade t = null;
            for (Trade x : st.trades.values()) if (x.must && x.jd() == bd.type.equals("jd") && !didTrade(st, u, x)) t = t == null ? x : t;
            if (t == null) throw new Fail("6102", "暂无专属任务");
            Order o = create(st, u, bd, t);
            return ok(o("order_sn", o.sn, "trade_type", t.type, "plat_id", t.plat), "接单成功");
        });
        for (String v : new String[]{"", "_tqg", "_jhs", "_qr", "_tkl", "_double_kwd", "_add_comments"}) {
            b.on("order/order_info" + v, true, r -> {
                Order o = own(st, r);
                if (o.status.equals("10")) throw new Fail("6137", "任务已取消");
                return ok(task(st, o));
            });
        }
        b.on("order/check_tkl_url", true, r -> {
            Trade t = st.trades.get(r.s("trade_id"));
            if (t == null) throw new Fail("6102", "任务不存在");
            String in = r.s("tkl_url"), cid = r.s("check_id");
            if (r.s("is_drainage").equals("1")) return link(t.drain != null && linkOk(in, t.drain.itemId, t.drain.link), null);
            if (cid.isEmpty()) return link(linkOk(in, t.itemId, t.link) || linkOk(in, t.tkl.replace("￥", ""), t.tkl), null);
            for (Extra e : t.ext) if (e.checkId.equals(cid)) return link(linkOk(in, e.itemId, e.link), null);
            throw new Fail("10001", "附加商品不存在");
        });
        b.on("order/check_shop_name", true, r -> {
            Order o = mine(st, r);
            if (!st.trades.get(o.trade).shop.equals(r.s("shop_name"))) throw new Fail("10001", "店铺名称错误，请核对后重新输入");
            return ok(new JsonObject(), "店铺名称正确");
        });
        b.on("order/check_shop_url", true, r -> {
            Order o = mine(st, r);
            Trade t = st.trades.get(o.trade);
            return link(linkOk(r.s("check_url"), t.itemId, t.link), task(st, o));
        });
        b.on("order/check_tkl_url_cpt", true, r -> {
            for (Trade t : st.trades.values()) {
                if (!t.sn.equals(r.s("trade_sn"))) continue;
                boolean good = false;
                for (String l : t.cptLinks) good |= linkOk(r.s("tkl_url"), l.substring(l.indexOf("id=") + 3), l);
                return link(good, null);
            }
            throw new Fail("6102", "任务不存在");
        });
        b.on("order/check_cpt_question", true, r -> {
            for (Trade t : st.trades.values()) {
                if (!t.cptQuestionId.isEmpty() && t.cptQuestionId.equals(r.s("cpt_question_id"))) {
                    if (t.cptAnswer.equalsIgnoreCase(r.s("cpt_answer"))) return ok(new JsonObject(), "回答正确");
                    throw new Fail("10001", "答案错误，请在商品详情页中查找");
                }
            }
            throw new Fail("10001", "问题不存在");
        });
        for (String v : new String[]{"pay_order", "jd_pay_order", "tqg_pay_order", "jhs_pay_order", "qr_pay_order", "tkl_pay_order", "dbl_kwd_pay_order"}) {
            b.on("order/" + v, true, r -> pay(st, r));
        }
        b.on("order/qnzg_pay_order", true, r -> {
            Order o = doing(st, r);
            if (o.qnzg == 0) throw new Fail("6193", "该任务已不是绕路单，请按普通任务重新提交");
            if (twoDay(o) && o.day == 1) throw new Fail("6141", "请先完成第一天的任务");
            minTime(st, o);
            keep(st, o, r);
            o.amount = expected(st.trades.get(o.trade));
            st.move(o, "1");
            return ok(o("order_sn", o.sn, "order_amount", m(o.amount)), "任务提交成功");
        });
        b.on("order/first_returnvisit_order", true, r -> {
            Order o = doing(st, r);
            if (!twoDay(o) || o.day != 1) throw new Fail("6141", "该任务没有第一天的步骤");
            minTime(st, o);
            // 引流 day 1 ends at the link check and sends nothing more; a delayed-pay order sends
            // its keyword screenshot as kwd_img or kwd_img2 (two keywords), without a cart one.
            if (!o.type.equals("109") && r.s("kwd_img").isEmpty() && r.s("kwd_img2").isEmpty() && r.s("cart_img").isEmpty()
                    && r.s("tkl_url1").isEmpty()) throw new Fail("6141", "请上传截图");
            keep(st, o, r);
            o.day = 2;
            // 回访, 竞品 and 引流: day 2 opens the next day, a day after the order was taken (as
            // second_start_time told the app); a delayed-pay order's at once
            o.second = o.delay > 0 ? State.now() : o.start + 86400;
            o.cancel = o.second + 86400;
            return ok(o("order_sn", o.sn, "day_index", "2"), "第一天任务已完成，请按时完成第二天任务");
        });
        b.on("order/add_comments_pay_order", true, r -> {
            Order o = doing(st, r);
            if (!o.type.equals("116")) throw new Fail("6141", "该任务不是追评任务");
            if (st.upload(r.s("goods_eval_img"), "order") == null) throw new Fail("6141", "请上传追评截图");
            keep(st, o, r);
            st.move(o, "7");
            o.completed = State.now();
            credit(st, o);
            return ok(o("order_sn", o.sn), "追评任务已完成");
        });
        b.on("order/comments", true, r -> {
            Order o = own(st, r);
            Trade t = st.trades.get(o.trade);
            if (!o.status.equals("1") && !o.status.equals("2")) throw new Fail("6141", o.status.equals("0") ? "请先完成下单" : "当前状态不能确认收货");
            if (t.commentsType.startsWith("2") && r.s("comments_pic").isEmpty()) throw new Fail("6141", "请上传评价截图");
            if (t.share.equals("1") && r.s("share_url").isEmpty() && r.s("share_img").isEmpty()) throw new Fail("6141", "请提交分享链接或分享截图");
            keep(st, o, r);
            st.move(o, "4");
            o.commented = State.now();
            return ok(o("estimated_time", String.valueOf(o.commented + 3 * 86400), "estimated_money", m(o.amount > 0 ? o.amount : expected(t))), "已确认收货并提交评价");
        });
        b.on("order/complete", true, r -> {
            Order o = own(st, r);
            if (!o.status.equals("5")) throw new Fail("10001", "商家尚未返款，不能确认");
            st.move(o, "7");
            o.completed = State.now();
            credit(st, o);
            Trade t = st.trades.get(o.trade);
            if (t.followUp) {
                Order f = create(st, st.users.get(o.user), st.bindingById(o.account), t);
                f.type = "116";
                f.reward = 2;
                f.cancel = f.start + 3 * 86400;
                t.applied--;
                st.message(o.user, "您有一个追评任务待完成：" + t.goods, "H5/niceCom_text");
            }
            return ok(o("order_sn", o.sn, "order_status", o.status), "已确认返款");
        });
        b.on("order/reject_refund", true, r -> {
            Order o = own(st, r);
            if (!o.status.equals("5")) throw new Fail("10001", "当前状态不能申诉返款");
            double claim = num(r.s("order_amount"), -1);
            if (claim <= 0 || claim > o.amount + 100) throw new Fail("10001", "申诉金额不正确");
            o.claim = m(claim);
            st.move(o, "4");
            st.message(o.user, "任务 " + o.sn + " 返款申诉已提交，申诉金额 " + o.claim + " 元", "");
            return ok(o("order_sn", o.sn, "order_amount", o.claim), "申诉已提交，等待商家重新返款");
        });
        b.on("order/cancel", true, r -> {
            Order o = own(st, r);
            if (!o.status.equals("0")) throw new Fail("6130", o.status.equals("10") ? "任务已取消" : "任务已提交，无法取消");
            List<String> reasons = r.list("reason");
            if (reasons.isEmpty()) throw new Fail("6130", "请选择取消原因");
            o.reasons.addAll(reasons);
            st.move(o, "10");
            st.release(o);
            return ok(o("order_sn", o.sn, "order_status", o.status), "任务已取消");
        });
        b.on("order/batch", true, r -> {
            User u = need(r);
            Set<String> want = new HashSet<>();
            for (String s : r.s("order_status").split(",")) if (!s.trim().isEmpty()) want.add(s.trim());
            List<JsonObject> all = new ArrayList<>(), quick = new ArrayList<>();
            for (Order o : st.ordersOf(u)) {
                if (!want.isEmpty() && !want.contains(o.status)) continue;
                JsonObject j = task(st, o);
                all.add(j);
                if (st.trades.get(o.trade).platRefund.equals("1")) quick.add(j);
            }
            int count = all.size();
            if (!r.s("page").isEmpty()) {
                int page = Math.max(1, (int) num(r.s("page"), 1));
                all = all.subList(Math.min(count, (page - 1) * State.PAGE), Math.min(count, page * State.PAGE));
            }
            return ok(o("list_des", o("count", count), "list_data", all, "quick_data", quick));
        });
    }

    private static boolean linkOk(String in, String id, String link) {
        return !in.isEmpty() && (in.contains(id) || in.equals(link));
    }

    private static JsonObject link(boolean good, JsonObject data) {
        if (!good) throw new Fail("10001", "链接地址错误");
        return ok(data == null ? new JsonObject() : data, "链接核对正确");
    }

    // ---- task hall ---------------------------------------------------------------------------

    private static Object lists(State st, Req r) {
        need(r);
        String plat = r.s("plat_id"), type = r.s("trade_type"), plus = r.s("is_plus"), range = r.s("goods_price_interval");
        boolean allTypes = Arrays.asList("", "0", "1", "7").contains(type);
        double lo = 0, hi = Double.MAX_VALUE;
        if (!range.isEmpty()) {
            String[] p = range.split("-");
            lo = num(p[0], 0);
            if (p.length > 1) hi = num(p[1], hi);
        }
        int tb = 0, jd = 0;
        List<Trade> l = new ArrayList<>();
        for (Trade t : st.trades.values()) {
            if (t.must || t.applied >= t.total) continue;
            if (t.jd()) jd++;
            else tb++;
            boolean platOk = plat.equals("4") || plat.equals("3") ? t.jd() : plat.equals("2") ? t.plat.equals("2") : plat.equals("1") && !t.jd();
            if (!platOk || (!allTypes && !type.equals(t.type))) continue;
            boolean bonus = num(t.bonus, 0) > 0;
            if (plus.equals("1") && !bonus || plus.equals("2") && bonus || plus.equals("3") && !t.recommend) continue;
            if (r.s("is_huabei").equals("1") && !t.huabei.equals("1")) continue;
            if (t.price < lo || t.price > hi) continue;
            l.add(t);
        }
        Comparator<Trade> c = Comparator.comparing(t -> Integer.parseInt(t.id));
        String ps = r.s("goods_price_sort"), rs = r.s("reward_point_sort");
        if (ps.equals("-1")) c = Comparator.comparingDouble(t -> t.price);
        else if (ps.equals("1")) c = Comparator.comparingDouble((Trade t) -> t.price).reversed();
        else if (rs.equals("-1")) c = Comparator.comparingDouble(t -> t.reward);
        else if (rs.equals("1")) c = Comparator.comparingDouble((Trade t) -> t.reward).reversed();
        l.sort(c);
        int page = Math.max(1, (int) num(r.s("page"), 1));
        List<JsonObject> rows = new ArrayList<>();
        for (Trade t : l.subList(Math.min(l.size(), (page - 1) * State.PAGE), Math.min(l.size(), page * State.PAGE))) {
            rows.add(o("id", t.id, "trade_sn", t.sn, "plat_id", t.jd() ? "3" : t.plat, "trade_type", t.type,
                    "trade_type_des", des(t.type, t.jd()), "img_url", "img/goods/" + t.id + ".png", "item_title", t.goods,
                    "shop_name", t.shop.charAt(0) + "***", "price", m(t.price), "buy_num", String.valueOf(t.buyNum),
                    "reward_points", t.reward, "reward_point_num", t.bonus, "comments_type", t.commentsType,
                    "total_num", String.valueOf(t.total), "apply_num", String.valueOf(t.applied), "plat_refund", t.platRefund,
                    "is_must", "0", "recommend_weight", t.recommend ? "1" : "0"));
        }
        return ok(o("listDes", o("tbCountOrder", String.valueOf(tb), "jdCountOrder", String.valueOf(jd), "aliCountOrder", "0"),
                "listData", rows, "count", l.size()));
    }

    private static Binding account(User u, String accountId) {
        Binding bd = null;
        for (Binding x : u.buyer.values()) if (x.id.equals(accountId)) bd = x;
        if (bd == null && accountId.isEmpty()) bd = u.buyer.get("taobao");
        if (bd == null || !bd.status.equals("1")) throw new Fail("6101", "请先绑定买号并等待审核通过");
        return bd;
    }

    private static boolean didTrade(State st, User u, Trade t) {
        for (Order o : st.orders.values()) if (o.user.equals(u.id) && o.trade.equals(t.id) && !o.status.equals("10") && !o.type.equals("116")) return true;
        return false;
    }

    private static Object addOrder(State st, Req r) {
        User u = need(r);
        String plat = r.s("plat_id");
        Trade t = st.trades.get(r.s("trade_id"));
        if (t == null || t.must || t.jd() != plat.equals("4")) throw new Fail("6102", "任务不存在或已下架");
        String type = t.jd() ? "jd" : "taobao", label = t.jd() ? "京东" : "淘宝";
        Binding bd = u.buyer.get(type);
        if (bd == null || bd.status.equals("2")) throw new Fail("6101", "请先绑定" + label + "买号");
        if (bd.status.equals("0")) throw new Fail("6101", label + "买号正在审核中，审核通过后才能接任务");
        if (bd.status.equals("4")) throw new Fail("6191", label + "买号已冻结：" + bd.frozenReason);
        if (bd.status.equals("5")) throw new Fail("6191", label + "买号已被列入黑名单");
        if (!r.s("account_id").isEmpty() && !r.s("account_id").equals(bd.id)) throw new Fail("6101", "买号信息已变更，请重新选择买号");
        if (u.expire < State.now()) throw new Fail("6005", "会员已过期，请续费后再接任务");
        long now = State.now(), dayStart = now - now % 86400;
        int doing = 0, today = 0;
        for (Order o : st.orders.values()) {
            if (!o.user.equals(u.id)) continue;
            if (o.trade.equals(t.id) && o.status.equals("0") && !o.type.equals("116")) throw new Fail("6110", "您已接过该任务且尚未完成，请先完成");
            if (o.status.equals("0")) doing++;
            if (bd.id.equals(o.account) && o.start >= dayStart) today++;
        }
        if (didTrade(st, u, t)) throw new Fail("6107", "该买号已做过此任务，不能重复接单");
        if (doing >= 3) throw new Fail("6111", "进行中的任务已达3个，请先完成");
        if (today >= 10) throw new Fail("2", "今日接单数已达上限，请明天再来");
        if (t.huabei.equals("1") && bd.huabei.equals("0")) throw new Fail("6192", "该任务需要使用花呗付款，请先开通花呗");
        if (st.doneOn(bd) == 0) {
            for (Trade x : st.trades.values()) {
                if (x.must && x.jd() == t.jd() && !didTrade(st, u, x)) throw new Fail("6194", "新买号需先完成专属任务");
            }
        }
        if (t.applied >= t.total) throw new Fail("6103", "任务已被抢完");
        Order o = create(st, u, bd, t);
        return ok(o("order_sn", o.sn), "接单成功");
    }

    private static Order create(State st, User u, Binding bd, Trade t) {
        Order o = new Order();
        o.id = st.next();
        o.start = State.now();
        o.sn = State.sn(o.start, o.id);
        o.user = u.id;
        o.trade = t.id;
        o.type = t.type;
        o.account = bd.id;
        o.cancel = o.start + 7200;
        o.qnzg = t.qnzg;
        o.delay = t.delay;
        o.reward = t.reward + num(t.bonus, 0);
        t.applied++;
        st.orders.put(o.sn, o);
        return o;
    }

    // ---- order steps ---------------------------------------------------------------------------

    private static Order own(State st, Req r) {
        User u = need(r);
        Order o = st.orders.get(r.s("order_sn"));
        if (o == null || !o.user.equals(u.id)) throw new Fail("6128", "任务不存在");
        return o;
    }

    /** As own, for the checks that send order_sn without user_id: the order must be the session's user's. */
    private static Order mine(State st, Req r) {
        if (!r.s("user_id").isEmpty()) return own(st, r);
        Order o = st.orders.get(r.s("order_sn"));
        User u = o == null ? null : st.users.get(o.user);
        if (u == null || u.sid == null || !u.sid.equals(r.sid)) throw new Fail("6128", "任务不存在");
        return o;
    }

    private static Order doing(State st, Req r) {
        Order o = own(st, r);
        if (o.status.equals("10")) throw new Fail("6137", "任务已取消");
        if (!o.status.equals("0")) throw new Fail("6141", "任务已提交，请勿重复提交");
        return o;
    }

    private static void minTime(State st, Order o) {
        long from = o.day == 2 ? o.second : o.start;
        if (State.now() - from < st.minTaskSeconds) throw new Fail("6189", "完成任务时间小于6分钟，请按照任务要求浏览店铺其他商品");
    }

    private static double expected(Trade t) {
        double s = t.price * t.buyNum;
        for (Extra e : t.ext) s += e.price;
        return s;
    }

    /** Stores what the submission sent: images as served paths, other values as text. */
    private static void keep(State st, Order o, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.equals("user_id") || k.equals("order_sn") || v.isEmpty()) continue;
            String path = k.matches(".*(img|pic)\\d*") ? st.upload(v, "order") : null;
            if (path != null) o.pics.add(path);
            o.sent.put(k, path != null ? path : v.length() > 200 ? v.substring(0, 200) : v);
        }
    }

    private static Object pay(State st, Req r) {
        Order o = doing(st, r);
        Trade t = st.trades.get(o.trade);
        if (twoDay(o) && o.day == 1) throw new Fail("6141", "请先完成第一天的任务");
        if (o.type.equals("116")) throw new Fail("6141", "追评任务请提交追评截图");
        minTime(st, o);
        String paySn = r.s("pay_sn");
        if (paySn.isEmpty()) throw new Fail("6141", "请填写订单编号");
        if (!paySn.matches("[0-9A-Za-z-]{6,40}")) throw new Fail("6141", "订单编号格式不正确");
        for (Order x : st.orders.values()) if (x != o && paySn.equals(x.paySn)) throw new Fail("6141", "该订单编号已被其他任务使用");
        double money = num(r.s("pay_money"), -1);
        if (money <= 0) throw new Fail("6141", "请填写正确的实付金额");
        if (money > expected(t) + 100) throw new Fail("6141", "实付金额与任务金额相差过大，请核对");
        if (r.s("order_img").isEmpty()) throw new Fail("6141", "请上传订单截图");
        keep(st, o, r);
        o.paySn = paySn;
        o.amount = money;
        st.move(o, "1");
        return ok(o("order_sn", o.sn, "order_amount", m(money)), "任务提交成功");
    }

    private static void credit(State st, Order o) {
        User u = st.users.get(o.user);
        u.points += o.reward;
        st.record(u.id, "commission", o.reward, des(o.type, false) + "佣金", o.sn);
        st.record(u.id, "point", o.reward, "任务佣金入账", o.sn);
    }

    // ---- TaskStatus ----------------------------------------------------------------------------

    /**
     * An order as TaskStatus. is_share reads as the 淘抢购 receipt screens take it: "1" = no share proof asked.
     * shop_name is masked as in the hall (the user types the full name to check it); a 多链接 order's price is
     * the total of all its goods.
     * second_start_time is when day 2 of a two-day order opens: a day after it was taken (a delayed-pay order's
     * day 2 opens when its day 1 is done).
     */
    static JsonObject task(State st, Order o) {
        Trade t = st.trades.get(o.trade);
        Binding bd = st.bindingById(o.account);
        String name = bd == null ? "" : bd.name;
        List<JsonObject> ext = new ArrayList<>();
        for (Extra e : t.ext) {
            ext.add(o("check_id", e.checkId, "price", m(e.price), "kwd", e.kwd, "app_img", "img/goods/" + e.checkId + ".png",
                    "buy_num", "1", "color", "", "size", "", "goods_name", e.goods));
        }
        List<String> cptImg = new ArrayList<>();
        if (t.type.equals("107")) for (int i = 1; i <= 2; i++) cptImg.add("img/cpt/" + t.id + "_" + i + ".png");
        String plat = t.plat.equals("4") ? "jd" : t.plat.equals("2") ? "tmall" : "taobao";
        String prompt = "请使用买号【" + name + "】下单，实付金额需与任务金额一致" + (t.chat.equals("1") ? "，下单前需与客服聊天并截图" : "");
        JsonObject j = o("order_sn", o.sn, "order_id", o.id, "user_id", o.user, "order_status", o.status, "trade_id", t.id,
                "trade_sn", t.sn, "trade_type", o.type, "trade_type_des", des(o.type, t.jd()), "trade_type_desc", des(o.type, t.jd()),
                "plat_id", t.plat, "plat_name", plat, "plat_refund", t.platRefund, "quick_refund", t.platRefund,
                "day_index", String.valueOf(o.day), "goods_name", t.goods, "goods_img", "img/goods/" + t.id + ".png",
                "search_img", "img/search/" + t.id + ".png", "shop_name", t.shop.charAt(0) + "***",
                "price", m(t.type.equals("110") ? expected(t) : t.price), "show_price", m(t.price),
                "main_price", m(t.price), "low_price", m(Math.max(1, t.price - 10)), "high_price", m(t.price + 10),
                "price_range", (int) Math.max(1, t.price - 10) + "-" + (int) (t.price + 10), "buy_num", String.valueOf(t.buyNum),
                "buy_num_sum", String.valueOf(t.buyNum + t.ext.size()), "color", t.color, "size", t.size, "area", "全国",
                "discount", "", "classify", "", "order_way", "综合排序", "goods_cate", "", "cate", t.actType, "search_type", t.searchType,
                "search_kwd", t.kwd.get(0), "search", t.search, "kwd", t.kwd, "kwd2", t.kwd2, "tkl", t.tkl, "tkl2", "",
                "link_url", Arrays.asList(t.link), "qr_code", "img/qr/" + t.id + ".png", "cpt_img", cptImg,
                "cpt_question", t.cptQuestion, "cpt_question_id", t.cptQuestionId, "trade_item_ext", ext,
                "activity_type", t.actClass,
                "activity_pic_url", "img/activity/" + t.id + ".png", "tqg_type", t.type.equals("106") ? "1" : "0",
                "tqg_start_time", t.tqgStart == 0 ? "" : String.valueOf(t.tqgStart), "jhs_type", t.type.equals("105") ? "1" : "0",
                "jhs_cate", t.type.equals("105") ? "食品" : "", "order_amount", m(o.amount > 0 ? o.amount : expected(t)),
                "eval_type", t.commentsType.startsWith("2") ? "2" : "1", "eval_content", t.eval, "kwds_comments", t.kwdEval,
                "set_kwd_eval", t.kwdEval, "pic_order_url", t.evalPics, "pic_comments_info", t.evalPics, "is_share", t.share.equals("1") ? "0" : "1",
                "is_chat", t.chat, "use_huabei", t.huabei, "change_bind", "0", "is_qnzg_order", o.qnzg, "use_coupon", "0",
                "search_delay_order", o.delay > 0 ? "1" : "0", "search_delay_time", String.valueOf(o.delay), "comments_type", t.commentsType,

                "receive_info", bd == null ? "" : bd.consignee + " " + bd.mobile,
                "receive_address", bd == null ? "" : bd.province + bd.city + bd.region + bd.address,
                "account_id", o.account, "account_name", name, "reward_points", m(o.reward), "snatch_gold", "0",
                "first_start_time", String.valueOf(o.start), "cancel_time", String.valueOf(o.cancel),
                "second_start_time", String.valueOf(o.second > 0 || !twoDay(o) ? o.second : o.start + 86400), "order_prompt", prompt, "pay_sn", o.paySn,
                "comment_time", o.commented == 0 ? "" : String.valueOf(o.commented), "can_received", o.status.equals("2") ? "1" : "0",
                "can_receive_time", "", "is_cart_order", twoDay(o) ? "1" : "0", "order_cancel_times", String.valueOf(o.reasons.size()),
                "guide_img", "img/guide/" + o.type + ".png", "dbl_type", "", "is_video", t.video, "video_url", "",
                "is_dalay_receive", "0", "express_sn", o.status.equals("2") ? "SF" + o.id + "0001" : "", "refund_amount", o.claim,
                "submitted", GSON.toJsonTree(o.sent));
        return j;
    }
}
