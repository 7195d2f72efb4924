package com.valdelix.pcr.bean.task;

public class AddTaskCart {

    private String order_sn;
    private String binding_id;
    private String user_id;
    private String key_words_id;
    private String brush_nick;
    private String brush_terminal;
    private int created_time;
    private String gold_coins;
    private String trade_id;
    private double trade_points;
    private int order_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public double getTrade_points() {
        return trade_points;
    }

    public void setTrade_points(double trade_points) {
        this.trade_points = trade_points;
    }

    public String getKey_words_id() {
        return key_words_id;
    }

    public void setKey_words_id(String key_words_id) {
        this.key_words_id = key_words_id;
    }

    public String getBrush_nick() {
        return brush_nick;
    }

    public void setBrush_nick(String brush_nick) {
        this.brush_nick = brush_nick;
    }

    public String getBrush_terminal() {
        return brush_terminal;
    }

    public void setBrush_terminal(String brush_terminal) {
        this.brush_terminal = brush_terminal;
    }

    public int getCreated_time() {
        return created_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public String getGold_coins() {
        return gold_coins;
    }

    public void setGold_coins(String gold_coins) {
        this.gold_coins = gold_coins;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }
}
