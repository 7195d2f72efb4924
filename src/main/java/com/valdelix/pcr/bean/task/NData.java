/*
 * Holds one record as a plain mutable bean: sixty private fields, each reached only through a
 * public getter and a matching setter that read or write it directly, with no validation,
 * conversion or derived values. Almost every field is a String, so numeric-looking and
 * flag-looking values stay as text and callers do any parsing or comparing. reward_points is the
 * one primitive double and uncheck_reason the one untyped Object. Instances come from the implicit
 * no-argument constructor, with every String and the Object at null and reward_points at 0.0, and
 * are then filled field by field.
 */
package com.valdelix.pcr.bean.task;

/**
 * No equals, hashCode or toString is declared, so two instances with identical field values are
 * unequal under equals and print in the default Object form. Copying one means calling every
 * setter.
 */
public class NData{

    /**
     * Fields are declared in one order but the accessors below are listed alphabetically by field
     * name, so find a field's getter and setter by name, not by position.
     */
    private String trade_sn;
    private String total_fee;
    private String post_fee;
    private String total_num;
    private String apply_num;
    private String buy_num;
    private String base_reward;
    private String service_point;
    private String add_reward;
    private String pay_deposit;
    private String trade_status;
    private String trade_post_fee;
    private String is_post;
    private String plat_refund;
    private String id;
    /**
     * Declared as Object rather than String, so its getter returns whatever was set, and callers
     * must check the runtime type before treating it as text.
     */
    private Object uncheck_reason;
    private String img_url;
    private String item_id;
    private String item_title;
    private String shop_id;
    private String is_show;
    private String is_must;
    private String is_pc;
    private String pc_num;
    private String first_check;
    private String is_phone;
    private String phone_num;
    private String recommend_weight;
    private String no_print;
    private String delay_send_time;
    private String user_id;
    private String interval;
    private String last_time;
    private String snatch_gold;
    /**
     * Kept as text like total_fee and post_fee, so comparing two values as Strings gives lexical
     * order ("10" before "9") unless they are parsed first.
     */
    private String price;
    private String eval_type;
    private String created_time;
    private String trade_type;
    private String trade_type_des;
    private String trade_point;
    private String trade_step;
    private String trade_deposit;
    private String pay_third;
    private String pay_time;
    private String comments_type;
    private String note;
    private String interval_status;
    private String order_dis_point;
    private String order_fee_point;
    /**
     * As a primitive double this cannot be null: an unset value reads back as 0.0, which cannot be
     * told apart from an explicit zero, unlike the String fields, which read back null.
     */
    private double reward_points;
    private String trade_payment;
    private String pay_point;
    private String phone_reward;
    private String finish_num;
    private String plat_id;
    private String extend_cycle;
    private String nickname;
    private String check_time;
    private String clone_id;
    private String start_time;

    /**
     * Each getter returns the stored reference as is, with no copy and no default, so a never-set
     * String comes back null and callers must guard before calling methods on it.
     */
    public String getAdd_reward() {
        return add_reward;
    }

    public String getApply_num() {
        return apply_num;
    }

    public String getBase_reward() {
        return base_reward;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getClone_id() {
        return clone_id;
    }

    public String getComments_type() {
        return comments_type;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getDelay_send_time() {
        return delay_send_time;
    }

    public String getEval_type() {
        return eval_type;
    }

    public String getExtend_cycle() {
        return extend_cycle;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public String getFirst_check() {
        return first_check;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getInterval() {
        return interval;
    }

    public String getInterval_status() {
        return interval_status;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getIs_pc() {
        return is_pc;
    }

    public String getIs_phone() {
        return is_phone;
    }

    public String getIs_post() {
        return is_post;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNo_print() {
        return no_print;
    }

    public String getNote() {
        return note;
    }

    public String getOrder_dis_point() {
        return order_dis_point;
    }

    public String getOrder_fee_point() {
        return order_fee_point;
    }

    public String getPay_deposit() {
        return pay_deposit;
    }

    public String getPay_point() {
        return pay_point;
    }

    public String getPay_third() {
        return pay_third;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPc_num() {
        return pc_num;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getPhone_reward() {
        return phone_reward;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public String getPlat_refund() {
        return plat_refund;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommend_weight() {
        return recommend_weight;
    }

    /**
     * Returns the primitive value, so, unlike the other getters, there is no null to guard against
     * here.
     */
    public double getReward_points() {
        return reward_points;
    }

    public String getService_point() {
        return service_point;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSnatch_gold() {
        return snatch_gold;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getTrade_deposit() {
        return trade_deposit;
    }

    public String getTrade_payment() {
        return trade_payment;
    }

    public String getTrade_point() {
        return trade_point;
    }

    public String getTrade_post_fee() {
        return trade_post_fee;
    }

    public String getTrade_sn() {
        return trade_sn;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public String getTrade_step() {
        return trade_step;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getTrade_type_des() {
        return trade_type_des;
    }

    /**
     * Returns the same Object last passed to setUncheck_reason, or null if it was never called.
     */
    public Object getUncheck_reason() {
        return uncheck_reason;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each setter overwrites unconditionally: null, an empty string or a non-numeric string is
     * stored without complaint, and a second call replaces the first value.
     */
    public void setAdd_reward(String add_reward) {
        this.add_reward = add_reward;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public void setBase_reward(String base_reward) {
        this.base_reward = base_reward;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setClone_id(String clone_id) {
        this.clone_id = clone_id;
    }

    public void setComments_type(String comments_type) {
        this.comments_type = comments_type;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDelay_send_time(String delay_send_time) {
        this.delay_send_time = delay_send_time;
    }

    public void setEval_type(String eval_type) {
        this.eval_type = eval_type;
    }

    public void setExtend_cycle(String extend_cycle) {
        this.extend_cycle = extend_cycle;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }

    public void setFirst_check(String first_check) {
        this.first_check = first_check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setInterval_status(String interval_status) {
        this.interval_status = interval_status;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public void setIs_pc(String is_pc) {
        this.is_pc = is_pc;
    }

    public void setIs_phone(String is_phone) {
        this.is_phone = is_phone;
    }

    public void setIs_post(String is_post) {
        this.is_post = is_post;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNo_print(String no_print) {
        this.no_print = no_print;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrder_dis_point(String order_dis_point) {
        this.order_dis_point = order_dis_point;
    }

    public void setOrder_fee_point(String order_fee_point) {
        this.order_fee_point = order_fee_point;
    }

    public void setPay_deposit(String pay_deposit) {
        this.pay_deposit = pay_deposit;
    }

    public void setPay_point(String pay_point) {
        this.pay_point = pay_point;
    }

    public void setPay_third(String pay_third) {
        this.pay_third = pay_third;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPc_num(String pc_num) {
        this.pc_num = pc_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setPhone_reward(String phone_reward) {
        this.phone_reward = phone_reward;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public void setPlat_refund(String plat_refund) {
        this.plat_refund = plat_refund;
    }

    public void setPost_fee(String post_fee) {
        this.post_fee = post_fee;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommend_weight(String recommend_weight) {
        this.recommend_weight = recommend_weight;
    }

    /**
     * Any double is accepted, including negatives, NaN and infinities, since nothing checks the
     * range.
     */
    public void setReward_points(double reward_points) {
        this.reward_points = reward_points;
    }

    public void setService_point(String service_point) {
        this.service_point = service_point;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setSnatch_gold(String snatch_gold) {
        this.snatch_gold = snatch_gold;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setTrade_deposit(String trade_deposit) {
        this.trade_deposit = trade_deposit;
    }

    public void setTrade_payment(String trade_payment) {
        this.trade_payment = trade_payment;
    }

    public void setTrade_point(String trade_point) {
        this.trade_point = trade_point;
    }

    public void setTrade_post_fee(String trade_post_fee) {
        this.trade_post_fee = trade_post_fee;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public void setTrade_step(String trade_step) {
        this.trade_step = trade_step;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setTrade_type_des(String trade_type_des) {
        this.trade_type_des = trade_type_des;
    }

    /**
     * Accepts any object type and stores the reference itself, so later changes to a mutable
     * argument show through getUncheck_reason.
     */
    public void setUncheck_reason(Object uncheck_reason) {
        this.uncheck_reason = uncheck_reason;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
