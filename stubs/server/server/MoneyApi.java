/*
 * Stand-in for the app's backend server: buyer-account bindings (with the ID-card supplement and
 * the Huabei quota) and payout accounts with their review states, money records, the principal
 * that can be withdrawn, principal and points withdrawals, and the bank reference tables (banks,
 * provinces, cities, branches).
 */
package server;

import com.google.gson.JsonObject;
import server.Backend.Fail;
import server.Backend.Req;
import server.State.Acct;
import server.State.Binding;
import server.State.Order;
import server.State.Rec;
import server.State.Trade;
import server.State.User;
import server.State.Withdrawal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static server.Backend.*;

final class MoneyApi {
    private MoneyApi() {
    }

    private static final Map<String, String[]> DISTRICTS = Map.of("北京市", new String[]{"海淀", "朝阳"}, "杭州市", new String[]{"西湖", "滨江"},
            "宁波市", new String[]{"鄞州", "海曙"}, "广州市", new String[]{"天河", "越秀"}, "深圳市", new String[]{"南山", "福田"});
    private static final String[] BUYER_IMAGES = {"account_img", "alipay_img", "shop_record_img", "sex_img_url", "huabei_img_url",
            "ip_img_url", "jinxiang_img", "id_card_img"};

    static List<String[]> branches(String[] bank, String city) {
        List<String[]> l = new ArrayList<>();
        String c = city.replace("市", "");
        String[] d = DISTRICTS.getOrDefault(city, new String[0]);
        l.add(new String[]{bank[0] + c + "分行营业部", State.branchCode(bank[1], city, 0)});
        for (int i = 0; i < d.length; i++) l.add(new String[]{bank[0] + c + d[i] + "支行", State.branchCode(bank[1], city, i + 1)});
        return l;
    }

    static void register(Backend b) {
        State st = b.st;
        b.on("member/check_mobile", true, r -> {
            String mobile = r.s("mobile"), type = r.s("pingtai");
            if (!mobile.matches("1\\d{10}")) throw new Fail("10001", "手机号格式不正确");
            int used = 0;
            for (User u : st.users.values()) {
                Binding x = u.buyer.get(type);
                if (x != null && mobile.equals(x.mobile) && !x.id.equals(r.s("binding_id"))) used = 1;
            }
            return ok(o("is_used", used), used == 1 ? "该手机号已被其他买号使用" : "手机号可以使用");
        });
        b.on("member/user_binding_add", true, r -> bind(st, r));
        b.on("member/user_binding", true, r -> {
            User u = need(r);
            Binding x = u.buyer.get(r.s("type"));
            if (x == null || (!r.s("binding_id").isEmpty() && !r.s("binding_id").equals(x.id))) throw new Fail("10001", "未找到买号信息");
            String shot = x.extra.getOrDefault("account_img", "");
            return ok(o("trueName", x.alipayName, "accountName", x.name, "sex", x.sex, "phoneNumber", x.mobile, "receiverName", x.consignee,
                    "province", x.province, "city", x.city, "district", x.region, "detailLocation", x.address, "bind_id", x.id,
                    "status", x.status, "unCheckReason", x.reasons, "alipay_img", x.extra.getOrDefault("alipay_img", ""),
                    "taobao_img", x.type.equals("taobao") ? shot : "", "jd_img", x.type.equals("jd") ? shot : ""));
        });
        b.on("member/withdrawal_add", true, r -> payout(st, r, r.s("account_type")));
        b.on("member/id_withdrawal_add", true, r -> payout(st, r, "idcard"));
        b.on("member/user_money_record", true, r -> records(st, r));
        b.on("member/withdrawal_deposit_detail", true, r -> {
            User u = need(r);
            for (Withdrawal w : st.withdrawals) {
                if (!w.id.equals(r.s("withdrawal_id")) || !w.user.equals(u.id)) continue;
                List<JsonObject> data = new ArrayList<>();
                for (String sn : w.orders) {
                    Order o = st.orders.get(sn);
                    Trade t = st.trades.get(o.trade);
                    Binding bd = st.bindingById(o.account);
                    data.add(o("create_time", String.valueOf(o.start), "binding_type", platName(t), "brush_nick", bd == null ? "" : bd.name,
                            "complete_time", String.valueOf(o.completed), "shop_name", t.shop, "trade_id", t.id, "order_id", o.id,
                            "order_amount", m(o.amount), "trade_points", m(o.reward), "size", t.size, "order_sn", o.sn,
                            "issue_name", t.shop, "img_url", "img/goods/" + t.id + ".png", "item_title", t.goods,
                            "item_price", m(t.price), "item_number", String.valueOf(t.buyNum)));
                }
                return ok(o("withdrawal", o("add_time", String.valueOf(w.time), "withdrawal_status", w.status, "withdrawal_sn", w.sn,
                        "withdrawal_amount", m(w.amount), "pay_id", w.payId), "data", data));
            }
            throw new Fail("10001", "提现记录不存在");
        });
        b.on("member/wait_withdrawal_list", true, r -> {
            User u = need(r);
            List<JsonObject> data = new ArrayList<>();
            double waitSum = 0;
            int waitCount = 0;
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (Order o : st.ordersOf(u)) {
                Trade t = st.trades.get(o.trade);
                if (st.withdrawable(o)) {
                    Binding bd = st.bindingById(o.account);
                    data.add(o("order_sn", o.sn, "goods_img", "img/goods/" + t.id + ".png", "shop_name", t.shop, "order_money", m(o.amount),
                            "account_name", bd == null ? "" : bd.name, "complete_time", f.format(new Date(o.completed * 1000)),
                            "binding_type", platName(t)));
                } else if (o.status.length() == 1 && "1245".contains(o.status) && t.platRefund.equals("1")) {
                    waitSum += o.amount;
                    waitCount++;
                }
            }
            return ok(o("data", data, "with_return", o("with_amount", Math.round(st.withDeposit(u) * 100) / 100.0, "with_count", data.size()),
                    "wath_return", o("wath_amount", m(waitSum), "wath_count", String.valueOf(waitCount))));
        });
        b.on("member/withdrawal_deposit", true, r -> {
            User u = need(r);
            if (u.tradePwd.isEmpty()) throw new Fail("2035", "请先设置提现密码");
            if (!r.s("with_password").equals(u.tradePwd)) throw new Fail("1402", "提现密码错误");
            Acct bank = u.accts.get("bank");
            if (bank == null || !bank.status.equals("2")) throw new Fail("2035", "请先绑定银行卡并等待审核通过");
            double sum = 0;
            List<Order> l = new ArrayList<>();
            for (String sn : new LinkedHashSet<>(r.list("deposit_orders"))) {
                Order o = st.orders.get(sn.trim());
                if (o == null || !o.user.equals(u.id) || !st.withdrawable(o)) throw new Fail("2035", "任务 " + sn + " 的本金不可提现");
                l.add(o);
                sum += o.amount;
            }
            if (sum <= 1) throw new Fail("2024", "提现金额不能小于或等于1");
            if (AuthApi.user(st, u).get("is_fri_sun").getAsString().equals("1") && sum > 1500) {
                throw new Fail("2035", "周五至周日单笔提现不能超过1500元");
            }
            Withdrawal w = new Withdrawal();
            w.id = st.next();
            w.sn = "W" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + w.id;
            w.user = u.id;
            w.payId = bank.id;
            w.time = State.now();
            w.amount = Math.round(sum * 100) / 100.0;
            for (Order o : l) {
                o.withdrawn = true;
                w.orders.add(o.sn);
            }
            st.withdrawals.add(w);
            st.message(u.id, "本金提现申请已提交：" + m(w.amount) + " 元，请等待审核。", "");
            return ok(o("withdrawal_id", w.id, "withdrawal_sn", w.sn, "withdrawal_amount", m(w.amount)), "提现申请已提交");
        });
        b.on("member/withdrawal_point", true, r -> {
            User u = need(r);
            if (u.tradePwd.isEmpty()) throw new Fail("2035", "请先设置提现密码");
            if (!r.s("with_password").equals(u.tradePwd)) throw new Fail("1402", "提现密码错误");
            Acct bank = u.accts.get("bank");
            if (bank == null || !bank.status.equals("2")) throw new Fail("2035", "请先绑定银行卡并等待审核通过");
            if (!r.s("points").matches("[1-9]\\d*00")) throw new Fail("10001", "提现的符点数必须为100的整数倍");
            int points = Integer.parseInt(r.s("points"));
            if (points > u.points + 1e-9) throw new Fail("10001", "符点不足");
            if (st.pointChances(u) <= 0) throw new Fail("10001", "本月提现次数已用完");
            Withdrawal w = new Withdrawal();
            w.id = st.next();
            w.sn = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + w.id;
            w.user = u.id;
            w.kind = "point";
            w.payId = bank.id;
            w.time = State.now();
            w.amount = points;
            u.points -= points;
            st.withdrawals.add(w);
            st.record(u.id, "point", -points, "符点提现", w.sn);
            st.message(u.id, "符点提现申请已提交：" + points + " 符点，请等待审核。", "");
            return ok(o("withdrawal_id", w.id, "withdrawal_sn", w.sn, "withdrawal_amount", m(w.amount), "can_user_point", m(u.points)),
                    "提现申请已提交");
        });
        b.on("member/user_binding_supplement", true, r -> {
            User u = need(r);
            Binding x = u.buyer.get("taobao");
            if (x == null || !x.id.equals(r.s("binding_id"))) throw new Fail("10001", "未找到买号信息");
            if (!x.status.equals("0") && !x.status.equals("1")) throw new Fail("10001", "买号当前状态不能完善信息");
            String id = r.s("id_card").toUpperCase();
            if (!id.matches("\\d{15}|\\d{17}[\\dX]")) throw new Fail("10001", "身份证号码格式不正确");
            for (User other : st.users.values()) {
                Binding y = other.buyer.get("taobao");
                if (other != u && y != null && id.equals(y.idCard)) throw new Fail("10001", "该身份证已绑定其他买号");
            }
            if (!r.s("sex").matches("[12]")) throw new Fail("10001", "请填写性别");
            if (!r.s("age").matches("\\d{1,3}") || Integer.parseInt(r.s("age")) < 16) throw new Fail("10001", "年龄须满16周岁");
            if (!r.s("taoqi_value").matches("\\d+")) throw new Fail("10001", "请填写正确的淘气值");
            String[] fields = {"age", "marital_status", "taoqi_value", "occupation", "account_grade", "shopping_habit"};
            for (String k : fields) if (r.s(k).isEmpty()) throw new Fail("10001", "请把信息填写完整");
            String taoqi = st.upload(r.s("taoqi_img"), "binding"), grade = st.upload(r.s("grade_img"), "binding");
            if (taoqi == null || grade == null) throw new Fail("10001", taoqi == null ? "请上传淘气值截图" : "请上传账号等级截图");
            x.idCard = id;
            x.sex = r.s("sex");
            for (String k : fields) x.extra.put(k, r.s(k));
            x.extra.put("taoqi_img", taoqi);
            x.extra.put("grade_img", grade);
            return ok(AuthApi.manager(x), "提交成功");
        });
        b.on("member/set_huabei_quota", true, r -> {
            User u = need(r);
            Binding x = st.bindingById(r.s("binding_id"));
            if (x == null || u.buyer.get(x.type) != x) throw new Fail("10001", "未找到买号信息");
            if (!r.s("huabei_quota").matches("\\d{1,7}(\\.\\d{1,2})?")) throw new Fail("10001", "请输入正确的花呗额度");
            x.huabei = r.s("huabei_quota");
            return ok(o("binding_id", x.id, "huabei_quota", x.huabei), "花呗额度已提交");
        });
        b.on("web/web_bank", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String[] bank : st.banks) l.add(o("bank_name", bank[0], "bank_num", bank[1]));
            return ok(l);
        });
        b.on("web/get_bank_info", false, r -> {
            String[] bank = null;
            for (String[] x : st.banks) if (x[1].equals(r.s("short_name"))) bank = x;
            if (bank == null) throw new Fail("10001", "请先选择银行");
            String province = r.s("province"), city = r.s("city");
            List<JsonObject> l = new ArrayList<>();
            if (province.isEmpty()) {
                for (String p : st.cities.keySet()) l.add(o("province", p));
            } else if (city.isEmpty()) {
                for (String c : st.cities.getOrDefault(province, List.of())) l.add(o("city", c));
            } else {
                if (!st.cities.getOrDefault(province, List.of()).contains(city)) throw new Fail("10001", "城市不存在");
                for (String[] br : branches(bank, city)) l.add(o("sub_branch", br[0], "bank_code", br[1]));
            }
            return ok(l);
        });
    }

    static String platName(Trade t) {
        return t.plat.equals("4") ? "jd" : t.plat.equals("2") ? "tmall" : "taobao";
    }

    private static Object bind(State st, Req r) {
        User u = need(r);
        String type = r.s("type");
        if (!type.equals("taobao") && !type.equals("jd")) throw new Fail("10002", "参数错误");
        String label = type.equals("jd") ? "京东" : "淘宝";
        if (r.s("account_name").isEmpty()) throw new Fail("10001", "请填写" + label + "账号");
        if (!r.s("receive_mobile").matches("1\\d{10}")) throw new Fail("10001", "请填写正确的收货手机号");
        if (r.s("consignee").isEmpty() || r.s("province").isEmpty() || r.s("address").isEmpty()) throw new Fail("10001", "请填写完整的收货地址");
        Binding cur = u.buyer.get(type);
        String bid = r.s("binding_id");
        if (bid.isEmpty() && cur != null && !cur.status.equals("2")) throw new Fail("10001", "您已绑定过" + label + "买号");
        if (!bid.isEmpty() && (cur == null || !cur.id.equals(bid))) throw new Fail("10001", "买号不存在");
        for (User other : st.users.values()) {
            Binding x = other.buyer.get(type);
            if (x == null || x == cur) continue;
            if (x.name.equalsIgnoreCase(r.s("account_name"))) throw new Fail("10001", "该" + label + "账号已被其他用户绑定");
            if (x.mobile.equals(r.s("receive_mobile"))) throw new Fail("10001", "收货手机号已被其他买号使用");
        }
        Binding x = cur != null ? cur : new Binding();
        if (cur == null) {
            x.id = st.next();
            x.type = type;
        }
        x.start = State.now();
        x.name = r.s("account_name");
        x.alipayName = r.s("alipay_name").isEmpty() ? x.alipayName : r.s("alipay_name");
        x.consignee = r.s("consignee");
        x.mobile = r.s("receive_mobile");
        x.province = r.s("province");
        x.city = r.s("city");
        x.region = r.s("region");
        x.address = r.s("address");
        x.sex = r.s("sex");
        if (!r.s("huabei_quota").isEmpty()) x.huabei = r.s("huabei_quota");
        else if (cur == null && type.equals("taobao")) x.huabei = "-1"; // not given: the mine tab asks for it
        for (String k : new String[]{"id_card", "id_card_no", "identity_card"}) if (!r.s(k).isEmpty()) x.idCard = r.s(k);
        for (String k : BUYER_IMAGES) {
            String path = st.upload(r.s(k), "binding");
            if (path != null) x.extra.put(k, path);
        }
        x.status = "0";
        x.reasons.clear();
        u.buyer.put(type, x);
        return ok(o("binding_id", x.id, "binding_status", x.status), "提交成功，请等待审核");
    }

    private static Object payout(State st, Req r, String type) {
        User u = need(r);
        Acct cur = u.accts.get(type);
        Acct a = new Acct();
        a.type = type;
        switch (type) {
            case "bank": {
                a.card = r.s("account_card").replace(" ", "");
                a.name = r.s("account_name");
                a.idNo = r.s("id_card_no").toUpperCase();
                a.branch = r.s("sub_branch");
                a.province = r.s("province");
                a.city = r.s("city");
                a.phone = r.s("bank_phone");
                if (!a.card.matches("\\d{12,19}")) throw new Fail("10001", "银行卡号格式不正确");
                if (a.name.isEmpty()) throw new Fail("10001", "请填写持卡人姓名");
                if (!a.idNo.matches("\\d{15}|\\d{17}[\\dX]")) throw new Fail("10001", "身份证号码格式不正确");
                if (a.branch.isEmpty()) throw new Fail("10001", "请选择开户支行");
                for (User other : st.users.values()) {
                    Acct x = other.accts.get("bank");
                    if (other != u && x != null && x.idNo.equals(a.idNo)) throw new Fail("2031", "该身份证已被其他账号绑定");
                }
                for (String[] bank : st.banks) {
                    if (!a.branch.startsWith(bank[0])) continue;
                    a.bank = bank[0];
                    a.bankShort = bank[1];
                    for (List<String> cs : st.cities.values()) for (String c : cs) for (String[] br : branches(bank, c)) if (br[0].equals(a.branch)) a.branchCode = br[1];
                }
                break;
            }
            case "alipay":
                a.card = r.s("alipay_account");
                a.name = r.s("account_name");
                if (a.card.isEmpty() || a.name.isEmpty()) throw new Fail("10001", "请填写支付宝账号和姓名");
                Acct bank = u.accts.get("bank");
                if (bank == null || !(bank.status.equals("1") || bank.status.equals("2"))) throw new Fail("10001", "请先绑定银行卡");
                break;
            case "tenpay":
                a.card = r.s("tenpay_account");
                a.name = r.s("account_name");
                if (a.card.isEmpty()) throw new Fail("10001", "请填写财付通账号");
                break;
            case "idcard":
                a.idNo = r.s("id_number").toUpperCase();
                a.card = a.idNo;
                if (!a.idNo.matches("\\d{15}|\\d{17}[\\dX]")) throw new Fail("10001", "身份证号码格式不正确");
                break;
            default:
                throw new Fail("10002", "参数错误");
        }
        String aid = r.s("account_id");
        if (!aid.isEmpty() && (cur == null || !cur.id.equals(aid))) throw new Fail("10001", "提现账号不存在");
        if (cur != null && cur.status.equals("1")) throw new Fail("10001", "提现账号正在审核中，请勿重复提交");
        a.id = cur != null ? cur.id : st.next();
        if (cur != null) a.imgs.putAll(cur.imgs);
        for (String k : new String[]{"id_card_img", "bank_card_img", "alipay_img", "tenpay_img"}) {
            String path = st.upload(r.s(k), "account");
            if (path != null) a.imgs.put(k, path);
        }
        a.status = "1";
        u.accts.put(type, a);
        return ok(a.id, "已提交提现账号信息，请等待审核");
    }

    private static Object records(State st, Req r) {
        User u = need(r);
        String type = r.s("type");
        List<JsonObject> rows = new ArrayList<>();
        switch (type) {
            case "deposit":
            case "point_withdrawal":
                for (int i = st.withdrawals.size() - 1; i >= 0; i--) {
                    Withdrawal w = st.withdrawals.get(i);
                    Acct bank = u.accts.get("bank");
                    if (w.user.equals(u.id) && w.kind.equals(type.equals("deposit") ? "deposit" : "point")) rows.add(o("withdrawal_id", w.id, "withdrawal_sn", w.sn, "withdrawal_amount", m(w.amount),
                            "withdrawal_status", w.status, "add_time", String.valueOf(w.time), "pay_id", w.payId,
                            "order_count", String.valueOf(w.orders.size()), "bank_name", bank == null ? "" : bank.bank,
                            "account_card", bank == null ? "" : bank.card));
                }
                break;
            case "commission":
            case "point":
            case "vip":
                for (int i = st.records.size() - 1; i >= 0; i--) {
                    Rec x = st.records.get(i);
                    if (x.user.equals(u.id) && x.type.equals(type)) rows.add(o("id", x.id, "amount", m(x.value),
                            "remark", x.note, "order_sn", x.ref, "months", String.valueOf(x.months), "add_time", String.valueOf(x.time)));
                }
                break;
            case "deposit_list":
                for (Order o : st.ordersOf(u)) {
                    if (o.refunded == 0) continue;
                    Trade t = st.trades.get(o.trade);
                    rows.add(o("order_sn", o.sn, "shop_name", t.shop, "amount", m(o.amount), "add_time", String.valueOf(o.refunded),
                            "remark", o.status.equals("5") ? "待确认收款" : o.withdrawn ? "已提现" : "已确认", "order_status", o.status,
                            "binding_type", platName(t)));
                }
                break;
            default:
                throw new Fail("10002", "参数错误");
        }
        int start = (int) num(r.s("start_p"), 0);
        int from = Math.min(rows.size(), Math.max(0, start - 1));
        List<JsonObject> page = rows.subList(from, Math.min(rows.size(), from + State.PAGE));
        return ok(o("data", page, "count", rows.isEmpty() ? -1 : page.size(), "total", rows.size()));
    }
}
