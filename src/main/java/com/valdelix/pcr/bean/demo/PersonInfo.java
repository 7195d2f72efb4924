/*
 * A flat holder for one user's account values: the same eleven String fields as PerTest's
 * UserBean, plus is_failure and withdrawal_points. There is no logic. Each accessor stores or
 * returns the value unchanged.
 */
package com.valdelix.pcr.bean.demo;

public class PersonInfo {

    /**
     * Kept as a String rather than a boolean, so callers must interpret its contents themselves;
     * it reads null until set.
     */
    private String is_failure;
    /**
     * The only numeric field here, and a primitive double, so it reads 0.0 until set where every
     * other field reads null; ResDataBean's withdrawal_num is a String, and nothing in this code
     * converts between the two.
     */
    private double withdrawal_points;
    private String user_name;
    private String ciphertext;
    private String group_id;
    private String expire_time;
    /**
     * Points, frozen points and coins are strings, so comparing them with withdrawal_points needs
     * explicit parsing by the caller.
     */
    private String user_points;
    private String frozen_points;
    private String gold_coins;
    private String qq;
    private String weixin;
    private String moblie;
    /**
     * Stored and returned exactly as set.
     */
    private String trade_possword;

    public String getIs_failure() {
        return is_failure;
    }

    public void setIs_failure(String is_failure) {
        this.is_failure = is_failure;
    }

    public double getWithdrawal_points() {
        return withdrawal_points;
    }

    public void setWithdrawal_points(double withdrawal_points) {
        this.withdrawal_points = withdrawal_points;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public String getFrozen_points() {
        return frozen_points;
    }

    public void setFrozen_points(String frozen_points) {
        this.frozen_points = frozen_points;
    }

    public String getGold_coins() {
        return gold_coins;
    }

    public void setGold_coins(String gold_coins) {
        this.gold_coins = gold_coins;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getTrade_possword() {
        return trade_possword;
    }

    public void setTrade_possword(String trade_possword) {
        this.trade_possword = trade_possword;
    }
}
