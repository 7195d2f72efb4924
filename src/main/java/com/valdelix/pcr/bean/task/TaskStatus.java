package com.valdelix.pcr.bean.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskStatus implements Parcelable {
    private String user_id;
    private String order_id;
    private String snatch_gold;
    private String print_time;
    private String order_status;
    private String order_sn;
    private String brush_order_sn;
    private String reward_points;
    private String express_sn;
    private String trade_id;
    private String first_start_time;
    private String account_id;
    private String trade_type;
    private String day_index;
    private String plat_name;
    private String account_name;
    private String order_amount;
    private String price;
    private String buy_num;
    private String eval_type;
    private String search_img;
    private String shop_name;
    private String goods_name;
    private String order_prompt;
    private String cancel_time;
    private String comments_type;
    private String quick_refund;
    private String can_received;
    private String second_start_time;
    private String can_receive_time;
    private String is_cart_order;
    private String plat_refund;
    private String order_cancel_times;
    private String low_price;
    private String high_price;
    private String color;
    private String size;
    private List<String> kwds_comments;
    private String eval_content;
    private List<String> pic_order_url = new ArrayList<>();
    private List<String> search = new ArrayList<>();
    private String search_type;
    private String tqg_type;
    private String tqg_start_time;
    private String goods_img;
    private String jhs_type;
    private String jhs_cate;
    private String qr_code;
    private List<String> kwd = new ArrayList<>();
    private List<String> kwd2 = new ArrayList<>();
    private String order_way;
    private String discount;
    private String classify;
    private String price_range;
    private String area;
    private String goods_cate;
    private String tkl;
    private String tkl2;
    private String change_bind;
    private String is_chat;
    private String use_huabei;
    private int is_qnzg_order = 0;
    private String comment_time;
    private String show_price;
    private String front_money;
    private String activity_cate;
    private String final_payment;
    private String pay_sn;
    private String front_img;
    private String activity_img;
    private String final_time;
    private List<String> pic_comments_info = new ArrayList<>();
    private String front_status = "";
    private String dbl_type = "";
    private String is_dalay_receive = "0"; //是否是延时签收
    private String dalay_days;
    private String dalay_can_received;
    private String is_video = "0";
    private String is_share = "1";
    private List<String> set_kwd_eval = new ArrayList<>();
    private String activity_type;
    private String activity_pic_url;
    private String cate;
    private String plat_id = "0";//1淘宝 2 天猫  4京东
    private List<String> cpt_img;
    private String video_url;
    private String cpt_question;
    private String cpt_question_id;
    private String receive_info;
    private String receive_address;
    private List<String> link_url;
    private String trade_type_desc;
    private boolean step1Finished;//标识第一步是否做完，true表示step1做完了
    private String trade_sn;
    private String trade_type_des;
    private String use_coupon = "0";
    private String guide_img;
    private String search_kwd;
    private String buy_num_sum;
    private String main_price;
    private List<ExtraGood> trade_item_ext;
    private String search_delay_time; //延迟支付下单时间，秒为单位
    private String search_delay_order = "0";//用于验证延迟支付订单：1 支持 0 不是延迟支付订单

    public boolean isStep1Finished() {
        return step1Finished;
    }

    public void setStep1Finished(boolean step1Finished) {
        this.step1Finished = step1Finished;
    }

    public String getRealPlatName() {
        String platName = "";
        switch (getPlat_id()) {
            case "1":
                platName = "【淘宝】";
                break;
            case "2":
                platName = "【天猫】";
                break;
            case "4":
                platName = "【京东】";
                break;
            default:
                platName = "【淘宝】";
                break;
        }
        return platName;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGold_coins() {
        return snatch_gold;
    }

    public void setGold_coins(String gold_coins) {
        this.snatch_gold = gold_coins;
    }

    public String getPrint_time() {
        return print_time;
    }

    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBrush_order_sn() {
        return brush_order_sn;
    }

    public void setBrush_order_sn(String brush_order_sn) {
        this.brush_order_sn = brush_order_sn;
    }

    public String getTrade_points() {
        return reward_points;
    }

    public void setTrade_points(String trade_points) {
        this.reward_points = trade_points;
    }

    public String getExpress_sn() {
        return express_sn;
    }

    public void setExpress_sn(String express_sn) {
        this.express_sn = express_sn;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getCreated_time() {
        return first_start_time;
    }

    public void setCreated_time(String created_time) {
        this.first_start_time = created_time;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getDay_index() {
        return day_index;
    }

    public void setDay_index(String day_index) {
        this.day_index = day_index;
    }

    public String getPlat_name() {
        return plat_name;
    }

    public void setPlat_name(String plat_name) {
        this.plat_name = plat_name;
    }

    public String getBrush_nick() {
        return account_name;
    }

    public void setBrush_nick(String brush_nick) {
        this.account_name = brush_nick;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getEval_type() {
        return eval_type;
    }

    public void setEval_type(String eval_type) {
        this.eval_type = eval_type;
    }

    public String getSearch_img() {
        return search_img;
    }

    public void setSearch_img(String search_img) {
        this.search_img = search_img;
    }

    public String getOrder_alert() {
        return order_prompt;
    }

    public void setOrder_alert(String order_alert) {
        this.order_prompt = order_alert;
    }

    public String getWill_cancel_date() {
        return cancel_time;
    }

    public void setWill_cancel_date(String will_cancel_date) {
        this.cancel_time = will_cancel_date;
    }

    public String getComments_type() {
        return comments_type;
    }

    public void setComments_type(String comments_type) {
        this.comments_type = comments_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuick_refund() {
        return quick_refund;
    }

    public void setQuick_refund(String quick_refund) {
        this.quick_refund = quick_refund;
    }

    public String getCan_received() {
        return can_received;
    }

    public void setCan_received(String can_received) {
        this.can_received = can_received;
    }

    public String getTwoday_st_time() {
        return second_start_time;
    }

    public void setTwoday_st_time(String twoday_st_time) {
        this.second_start_time = twoday_st_time;
    }

    public String getCan_receive_time() {
        return can_receive_time;
    }

    public void setCan_receive_time(String can_receive_time) {
        this.can_receive_time = can_receive_time;
    }

    public String getIs_cart_order() {
        return is_cart_order;
    }

    public void setIs_cart_order(String is_cart_order) {
        this.is_cart_order = is_cart_order;
    }

    public String getPlat_refund() {
        return plat_refund;
    }

    public void setPlat_refund(String plat_refund) {
        this.plat_refund = plat_refund;
    }

    public String getOrder_cancel_times() {
        return order_cancel_times;
    }

    public void setOrder_cancel_times(String order_cancel_times) {
        this.order_cancel_times = order_cancel_times;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getChange_bind() {
        return change_bind;
    }

    public void setChange_bind(String change_bind) {
        this.change_bind = change_bind;
    }

    public String getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(String is_chat) {
        this.is_chat = is_chat;
    }

    public int getIs_qnzg_order() {
        return is_qnzg_order;
    }

    public void setIs_qnzg_order(int is_qnzg_order) {
        this.is_qnzg_order = is_qnzg_order;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<String> getKwd() {
        return kwd;
    }

    public void setKwd(List<String> kwd) {
        this.kwd = kwd;
    }

    public List<String> getKwd2() {
        return kwd2;
    }

    public void setKwd2(List<String> kwd2) {
        this.kwd2 = kwd2;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSnatch_gold() {
        return snatch_gold;
    }

    public void setSnatch_gold(String snatch_gold) {
        this.snatch_gold = snatch_gold;
    }

    public String getReward_points() {
        return reward_points;
    }

    public void setReward_points(String reward_points) {
        this.reward_points = reward_points;
    }

    public String getFirst_start_time() {
        return first_start_time;
    }

    public void setFirst_start_time(String first_start_time) {
        this.first_start_time = first_start_time;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public List<String> getKwds_comments() {
        return kwds_comments;
    }

    public void setKwds_comments(List<String> kwds_comments) {
        this.kwds_comments = kwds_comments;
    }

    public String getEval_content() {
        return eval_content;
    }

    public void setEval_content(String eval_content) {
        this.eval_content = eval_content;
    }

    public List<String> getPic_order_url() {
        return pic_order_url;
    }

    public void setPic_order_url(List<String> pic_order_url) {
        this.pic_order_url = pic_order_url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getSearch() {
        return search;
    }

    public void setSearch(List<String> search) {
        this.search = search;
    }

    public String getTqg_type() {
        return tqg_type;
    }

    public void setTqg_type(String tqg_type) {
        this.tqg_type = tqg_type;
    }

    public String getTqg_start_time() {
        return tqg_start_time;
    }

    public void setTqg_start_time(String tqg_start_time) {
        this.tqg_start_time = tqg_start_time;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getOrder_way() {
        return order_way;
    }

    public void setOrder_way(String order_way) {
        this.order_way = order_way;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGoods_cate() {
        return goods_cate;
    }

    public void setGoods_cate(String goods_cate) {
        this.goods_cate = goods_cate;
    }

    public String getTkl() {
        return tkl;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }

    public String getTkl2() {
        return tkl2;
    }

    public void setTkl2(String tkl2) {
        this.tkl2 = tkl2;
    }

    public String getJhs_type() {
        return jhs_type;
    }

    public void setJhs_type(String jhs_type) {
        this.jhs_type = jhs_type;
    }

    public String getJhs_cate() {
        return jhs_cate;
    }

    public void setJhs_cate(String jhs_cate) {
        this.jhs_cate = jhs_cate;
    }

    public String getQr_img() {
        return qr_code;
    }

    public void setQr_img(String qr_img) {
        this.qr_code = qr_img;
    }


    public List<String> getPic_comments_info() {
        return pic_comments_info;
    }

    public void setPic_comments_info(List<String> pic_comments_info) {
        this.pic_comments_info = pic_comments_info;
    }

    public String getUse_huabei() {
        return use_huabei;
    }

    public void setUse_huabei(String use_huabei) {
        this.use_huabei = use_huabei;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getOrder_prompt() {
        return order_prompt;
    }

    public void setOrder_prompt(String order_prompt) {
        this.order_prompt = order_prompt;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getSecond_start_time() {
        return second_start_time;
    }

    public void setSecond_start_time(String second_start_time) {
        this.second_start_time = second_start_time;
    }

    public String getFront_money() {
        return front_money;
    }

    public void setFront_money(String front_money) {
        this.front_money = front_money;
    }

    public String getActivity_cate() {
        return activity_cate;
    }

    public void setActivity_cate(String activity_cate) {
        this.activity_cate = activity_cate;
    }

    public String getFinal_payment() {
        return final_payment;
    }

    public void setFinal_payment(String final_payment) {
        this.final_payment = final_payment;
    }

    public String getDbl_type() {
        return dbl_type;
    }

    public void setDbl_type(String dbl_type) {
        this.dbl_type = dbl_type;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getFront_img() {
        return front_img;
    }

    public void setFront_img(String front_img) {
        this.front_img = front_img;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getFront_status() {
        return front_status;
    }

    public void setFront_status(String front_status) {
        this.front_status = front_status;
    }

    public String getFinal_time() {
        return final_time;
    }

    public void setFinal_time(String final_time) {
        this.final_time = final_time;
    }

    public String getIs_dalay_receive() {
        return is_dalay_receive;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setIs_dalay_receive(String is_dalay_receive) {
        this.is_dalay_receive = is_dalay_receive;
    }

    public String getDalay_days() {
        return dalay_days;
    }

    public void setDalay_days(String dalay_days) {
        this.dalay_days = dalay_days;
    }

    public String getDalay_can_received() {
        return dalay_can_received;
    }

    public void setDalay_can_received(String dalay_can_received) {
        this.dalay_can_received = dalay_can_received;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public List<String> getSet_kwd_eval() {
        return set_kwd_eval;
    }

    public void setSet_kwd_eval(List<String> set_kwd_eval) {
        this.set_kwd_eval = set_kwd_eval;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getActivity_pic_url() {
        return activity_pic_url;
    }

    public void setActivity_pic_url(String activity_pic_url) {
        this.activity_pic_url = activity_pic_url;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getReceive_info() {
        return receive_info;
    }

    public void setReceive_info(String receive_info) {
        this.receive_info = receive_info;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public List<String> getLink_url() {
        return link_url;
    }

    public void setLink_url(List<String> link_url) {
        this.link_url = link_url;
    }

    public String getTrade_type_desc() {
        return trade_type_desc;
    }

    public void setTrade_type_desc(String trade_type_desc) {
        this.trade_type_desc = trade_type_desc;
    }

    public String getCpt_question() {
        return cpt_question;
    }

    public void setCpt_question(String cpt_question) {
        this.cpt_question = cpt_question;
    }

    public String getCpt_question_id() {
        return cpt_question_id;
    }

    public void setCpt_question_id(String cpt_question_id) {
        this.cpt_question_id = cpt_question_id;
    }

    public List<String> getCpt_img() {
        return cpt_img;
    }

    public void setCpt_img(List<String> cpt_img) {
        this.cpt_img = cpt_img;
    }

    public String getTrade_sn() {
        return trade_sn;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public String getTrade_type_des() {
        return trade_type_des;
    }

    public void setTrade_type_des(String trade_type_des) {
        this.trade_type_des = trade_type_des;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public void setGuide_img(String guide_img) {
        this.guide_img = guide_img;
    }

    public String getSearch_kwd() {
        return search_kwd;
    }

    public void setSearch_kwd(String search_kwd) {
        this.search_kwd = search_kwd;
    }

    public String getBuy_num_sum() {
        return buy_num_sum;
    }

    public void setBuy_num_sum(String buy_num_sum) {
        this.buy_num_sum = buy_num_sum;
    }

    public String getMain_price() {
        return main_price;
    }

    public void setMain_price(String main_price) {
        this.main_price = main_price;
    }

    public List<ExtraGood> getTrade_item_ext() {
        return trade_item_ext;
    }

    public void setTrade_item_ext(List<ExtraGood> trade_item_ext) {
        this.trade_item_ext = trade_item_ext;
    }

    public String getSearch_delay_time() {
        return search_delay_time;
    }

    public void setSearch_delay_time(String search_delay_time) {
        this.search_delay_time = search_delay_time;
    }

    public String getSearch_delay_order() {
        return search_delay_order;
    }

    public void setSearch_delay_order(String search_delay_order) {
        this.search_delay_order = search_delay_order;
    }

    public boolean isDelayPAyOrder() {
        if (StringUtils.isEmpty(search_delay_order)) {
            return false;
        } else {
            return StringUtils.isEquals("1", search_delay_order);
        }
    }

    public int getDelayPayOrderStepOneOrTwo() {
        if (StringUtils.isEmpty(day_index)) {
            return 1;
        } else {
            return StringUtils.isEquals("2", day_index) ? 2 : 1;
        }
    }

    public String getSubmitButtonText() {
        String str = "提交任务";
        if (getTrade_type().trim().equals("107") && getDay_index().trim().equals("2") && !isStep1Finished()) {
            str = "下一步";
        } else if (getTrade_type().trim().equals("109") && getOrder_status().trim().equals("0") && getDay_index().trim().equals("1")) {
            str = "第一天任务提交";
        } else if (getTrade_type().equals("101") && isDelayPAyOrder() && getDelayPayOrderStepOneOrTwo() == 1) {
            str = new StringBuffer("提交后，请间隔").append(getDelayTimeDec()).append("后下单").toString();
        }
        return str;
    }

    public String getDelayTimeDec() {
        long time = Long.parseLong(search_delay_time);
        int hours, minutes, seconds;
        hours = (int) (time / 3600);
        minutes = (int) (time % 3600) / 60;
        seconds = (int) (time % 3600) % 60;
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            sb.append(hours + "小时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分");
        }
        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    public TaskStatus() {
    }

    public TaskStatus(Parcel in) {
        user_id = in.readString();
        order_id = in.readString();
        snatch_gold = in.readString();
        print_time = in.readString();
        order_status = in.readString();
        order_sn = in.readString();
        brush_order_sn = in.readString();
        reward_points = in.readString();
        express_sn = in.readString();
        trade_id = in.readString();
        first_start_time = in.readString();
        account_id = in.readString();
        trade_type = in.readString();
        day_index = in.readString();
        plat_name = in.readString();
        account_name = in.readString();
        order_amount = in.readString();
        price = in.readString();
        buy_num = in.readString();
        eval_type = in.readString();
        search_img = in.readString();
        shop_name = in.readString();
        goods_name = in.readString();
        order_prompt = in.readString();
        cancel_time = in.readString();
        comments_type = in.readString();
        quick_refund = in.readString();
        can_received = in.readString();
        second_start_time = in.readString();
        can_receive_time = in.readString();
        is_cart_order = in.readString();
        plat_refund = in.readString();
        order_cancel_times = in.readString();
        low_price = in.readString();
        high_price = in.readString();
        color = in.readString();
        size = in.readString();
        kwds_comments = in.createStringArrayList();
        eval_content = in.readString();
        pic_order_url = in.createStringArrayList();
        search = in.createStringArrayList();
        tqg_type = in.readString();
        tqg_start_time = in.readString();
        goods_img = in.readString();
        jhs_type = in.readString();
        jhs_cate = in.readString();
        qr_code = in.readString();
        kwd = in.createStringArrayList();
        kwd2 = in.createStringArrayList();
        order_way = in.readString();
        discount = in.readString();
        classify = in.readString();
        price_range = in.readString();
        area = in.readString();
        goods_cate = in.readString();
        tkl = in.readString();
        tkl2 = in.readString();
        change_bind = in.readString();
        is_chat = in.readString();
        use_huabei = in.readString();
        show_price = in.readString();
        comment_time = in.readString();
        is_qnzg_order = in.readInt();
        pic_comments_info = in.createStringArrayList();
        front_money = in.readString();
        activity_cate = in.readString();
        final_payment = in.readString();
        dbl_type = in.readString();
        pay_sn = in.readString();
        front_img = in.readString();
        activity_img = in.readString();
        front_status = in.readString();
        final_time = in.readString();
        is_dalay_receive = in.readString();
        dalay_days = in.readString();
        dalay_can_received = in.readString();
        search_type = in.readString();
        is_share = in.readString();
        set_kwd_eval = in.createStringArrayList();
        plat_id = in.readString();
        video_url = in.readString();
        receive_info = in.readString();
        receive_address = in.readString();
        link_url = in.createStringArrayList();
        trade_type_desc = in.readString();
        cpt_question = in.readString();
        cpt_question_id = in.readString();
        step1Finished = in.readByte() != 0;
        cpt_img = in.createStringArrayList();
        trade_sn = in.readString();
        use_coupon = in.readString();
        guide_img = in.readString();
        search_kwd = in.readString();
        buy_num_sum = in.readString();
        main_price = in.readString();
        trade_item_ext = new ArrayList<>();
        in.readTypedList(trade_item_ext,ExtraGood.CREATOR);
        search_delay_time = in.readString();
        search_delay_order = in.readString();
        is_video = in.readString();
        activity_type = in.readString();
        activity_pic_url = in.readString();
        cate = in.readString();
        trade_type_des = in.readString();
    }

    public static final Parcelable.Creator<TaskStatus> CREATOR = new Parcelable.Creator<TaskStatus>() {

        @Override
        public TaskStatus createFromParcel(Parcel source) {
            return new TaskStatus(source);
        }

        @Override
        public TaskStatus[] newArray(int size) {
            return new TaskStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(order_id);
        dest.writeString(snatch_gold);
        dest.writeString(print_time);
        dest.writeString(order_status);
        dest.writeString(order_sn);
        dest.writeString(brush_order_sn);
        dest.writeString(reward_points);
        dest.writeString(express_sn);
        dest.writeString(trade_id);
        dest.writeString(first_start_time);
        dest.writeString(account_id);
        dest.writeString(trade_type);
        dest.writeString(day_index);
        dest.writeString(plat_name);
        dest.writeString(account_name);
        dest.writeString(order_amount);
        dest.writeString(price);
        dest.writeString(buy_num);
        dest.writeString(eval_type);
        dest.writeString(search_img);
        dest.writeString(shop_name);
        dest.writeString(goods_name);
        dest.writeString(order_prompt);
        dest.writeString(cancel_time);
        dest.writeString(comments_type);
        dest.writeString(quick_refund);
        dest.writeString(can_received);
        dest.writeString(second_start_time);
        dest.writeString(can_receive_time);
        dest.writeString(is_cart_order);
        dest.writeString(plat_refund);
        dest.writeString(order_cancel_times);
        dest.writeString(low_price);
        dest.writeString(high_price);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeStringList(kwds_comments);
        dest.writeString(eval_content);
        dest.writeStringList(pic_order_url);
        dest.writeStringList(search);
        dest.writeString(tqg_type);
        dest.writeString(tqg_start_time);
        dest.writeString(goods_img);
        dest.writeString(jhs_type);
        dest.writeString(jhs_cate);
        dest.writeString(qr_code);
        dest.writeStringList(kwd);
        dest.writeStringList(kwd2);
        dest.writeString(order_way);
        dest.writeString(discount);
        dest.writeString(classify);
        dest.writeString(price_range);
        dest.writeString(area);
        dest.writeString(goods_cate);
        dest.writeString(tkl);
        dest.writeString(tkl2);
        dest.writeString(change_bind);
        dest.writeString(is_chat);
        dest.writeString(use_huabei);
        dest.writeString(show_price);
        dest.writeString(comment_time);
        dest.writeInt(is_qnzg_order);
        dest.writeStringList(pic_comments_info);
        dest.writeString(front_money);
        dest.writeString(activity_cate);
        dest.writeString(final_payment);
        dest.writeString(dbl_type);
        dest.writeString(pay_sn);
        dest.writeString(front_img);
        dest.writeString(activity_img);
        dest.writeString(front_status);
        dest.writeString(final_time);
        dest.writeString(is_dalay_receive);
        dest.writeString(dalay_days);
        dest.writeString(dalay_can_received);
        dest.writeString(search_type);
        dest.writeString(is_share);
        dest.writeStringList(set_kwd_eval);
        dest.writeString(plat_id);
        dest.writeString(video_url);
        dest.writeString(receive_info);
        dest.writeString(receive_address);
        dest.writeStringList(link_url);
        dest.writeString(trade_type_desc);
        dest.writeString(cpt_question);
        dest.writeString(cpt_question_id);
        dest.writeByte((byte) (isStep1Finished() ? 1 : 0));
        dest.writeStringList(cpt_img);
        dest.writeString(trade_sn);
        dest.writeString(use_coupon);
        dest.writeString(guide_img);
        dest.writeString(search_kwd);
        dest.writeString(buy_num_sum);
        dest.writeString(main_price);
        dest.writeTypedList(trade_item_ext);
        dest.writeString(search_delay_time);
        dest.writeString(search_delay_order);
        dest.writeString(is_video);
        dest.writeString(activity_type);
        dest.writeString(activity_pic_url);
        dest.writeString(cate);
        dest.writeString(trade_type_des);
    }

    public static class ExtraGood implements Parcelable{
        String check_id;
        String price;
        String kwd;
        String app_img;
        String buy_num;
        String color;
        String size;
        String goods_name;

        public String getCheck_id() {
            return check_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getKwd() {
            return kwd;
        }

        public void setKwd(String kwd) {
            this.kwd = kwd;
        }

        public String getApp_img() {
            return app_img;
        }

        public void setApp_img(String app_img) {
            this.app_img = app_img;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(check_id);
            dest.writeString(price);
            dest.writeString(kwd);
            dest.writeString(app_img);
            dest.writeString(buy_num);
            dest.writeString(color);
            dest.writeString(size);
            dest.writeString(goods_name);
        }

        protected ExtraGood(Parcel in) {
            check_id = in.readString();
            price = in.readString();
            kwd = in.readString();
            app_img = in.readString();
            buy_num = in.readString();
            color = in.readString();
            size = in.readString();
            goods_name = in.readString();
        }

        public ExtraGood() { }

        public static final Parcelable.Creator<ExtraGood> CREATOR = new Parcelable.Creator<ExtraGood>() {
            @Override
            public ExtraGood createFromParcel(Parcel source) {
                return new ExtraGood(source);
            }

            @Override
            public ExtraGood[] newArray(int size) {
                return new ExtraGood[size];
            }
        };

    }
}
