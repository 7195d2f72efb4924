package com.valdelix.pcr.bean.task;

import java.util.List;

public class Task {

    private String shoper;
    private String print_time;
    private String order_sn;
    private String brush_nick;
    private String gold_coins;
    private String trade_points;
    private String order_status;
    private String trade_id;
    private String binding_id;
    private String issue_user;
    private String trade_type;
    private String order_alert;
    private String item_number;
    private String attribute_size;
    private String attribute_pri_high;
    private String attribute_pri_low;
    private String attribute_position;
    private List<String> attribute_key_words_master;
    private List<String> attribute_key_words_standby;
    private String img_url;
    private String item_original_price;
    private String item_title;
    private String twoday_st_time;
    private String will_cancel_date;
    private String order_progress;
    private Object brush_order_sn;
    private Object express_sn;
    private String created_time;
    private String item_key;


    public String getItem_key() {
        return item_key;
    }

    public void setItem_key(String item_key) {
        this.item_key = item_key;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getGold_coins() {
        return gold_coins;
    }

    public void setGold_coins(String gold_coins) {
        this.gold_coins = gold_coins;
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

    public Object getBrush_order_sn() {
        return brush_order_sn;
    }

    public void setBrush_order_sn(Object brush_order_sn) {
        this.brush_order_sn = brush_order_sn;
    }

    public String getTrade_points() {
        return trade_points;
    }

    public void setTrade_points(String trade_points) {
        this.trade_points = trade_points;
    }

    public String getBrush_nick() {
        return brush_nick;
    }

    public void setBrush_nick(String brush_nick) {
        this.brush_nick = brush_nick;
    }

    public Object getExpress_sn() {
        return express_sn;
    }

    public void setExpress_sn(Object express_sn) {
        this.express_sn = express_sn;
    }

    public String getItem_original_price() {
        return item_original_price;
    }

    public void setItem_original_price(String item_original_price) {
        this.item_original_price = item_original_price;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_number() {
        return item_number;
    }

    public void setItem_number(String item_number) {
        this.item_number = item_number;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getBinding_id() {
        return binding_id;
    }

    public void setBinding_id(String binding_id) {
        this.binding_id = binding_id;
    }

    public String getOrder_alert() {
        return order_alert;
    }

    public void setOrder_alert(String order_alert) {
        this.order_alert = order_alert;
    }

    public String getIssue_user() {
        return issue_user;
    }

    public void setIssue_user(String issue_user) {
        this.issue_user = issue_user;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getAttribute_pri_low() {
        return attribute_pri_low;
    }

    public void setAttribute_pri_low(String attribute_pri_low) {
        this.attribute_pri_low = attribute_pri_low;
    }

    public String getAttribute_pri_high() {
        return attribute_pri_high;
    }

    public void setAttribute_pri_high(String attribute_pri_high) {
        this.attribute_pri_high = attribute_pri_high;
    }

    public String getAttribute_position() {
        return attribute_position;
    }

    public void setAttribute_position(String attribute_position) {
        this.attribute_position = attribute_position;
    }

    public String getAttribute_size() {
        return attribute_size;
    }

    public void setAttribute_size(String attribute_size) {
        this.attribute_size = attribute_size;
    }

    public String getShoper() {
        return shoper;
    }

    public void setShoper(String shoper) {
        this.shoper = shoper;
    }

    public String getWill_cancel_date() {
        return will_cancel_date;
    }

    public void setWill_cancel_date(String will_cancel_date) {
        this.will_cancel_date = will_cancel_date;
    }

    public String getOrder_progress() {
        return order_progress;
    }

    public void setOrder_progress(String order_progress) {
        this.order_progress = order_progress;
    }

    public String getTwoday_st_time() {
        return twoday_st_time;
    }

    public void setTwoday_st_time(String twoday_st_time) {
        this.twoday_st_time = twoday_st_time;
    }

    public List<String> getAttribute_key_words_master() {
        return attribute_key_words_master;
    }

    public void setAttribute_key_words_master(List<String> attribute_key_words_master) {
        this.attribute_key_words_master = attribute_key_words_master;
    }

    public List<String> getAttribute_key_words_standby() {
        return attribute_key_words_standby;
    }

    public void setAttribute_key_words_standby(List<String> attribute_key_words_standby) {
        this.attribute_key_words_standby = attribute_key_words_standby;
    }

    public static  Task task ;


    public static Task getTask() {
        if (task == null) {
            synchronized (Task.class) {
                if (task == null)
                    task = new Task();
            }
        }
        return task;
    }
}
