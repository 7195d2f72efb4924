/*
 * Keeps a user's account profile as strings plus two binding objects, and moves it three ways:
 * Gson builds it from JSON, Android's Parcel writes and reads it field by field, and a static
 * instance held in the class gives the app one shared copy. getUser lazily creates an empty
 * instance when none is set, and setUser replaces it with any instance, such as one returned by
 * objectFromData. Parsed or unparcelled instances stay separate objects until passed to setUser.
 * The parcel constructor and writeToParcel must list fields in the same order as each other, which
 * is not the declaration order.
 */
package com.valdelix.pcr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdelix.pcr.bean.jsonobject.BindingJD;
import com.valdelix.pcr.bean.jsonobject.BindingTB;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable lets a User be put into a Bundle or Intent extra and rebuilt through CREATOR on the
 * other side.
 */
public class User implements Parcelable,CharSequence{

    private String user_name;
    private String nickname;
    private String user_id;
    private String ciphertext;
    private String password;
    /**
     * Spelled moblie, so Gson fills it only from a JSON key with that same spelling; a key named
     * mobile is ignored.
     */
    private String moblie;
    private String expire_time;
    private String frozen_points;
    private String is_mobile;
    private String partner_id;
    private String reg_time;
    private String user_points;
    private String can_user_point;
    private String gold_coins;
    private String group_id;
    private String qq;
    private String weixin;
    private String bindName;
    private String is_failure;
    private String bankCard;
    private String bankName;
    private String theBankName;
    private String wath_points;
    private String with_deposit;
    private String wath_deposit;
    private String wath_refund_deposit;
    private String trade_possword;
    /**
     * jd_bingding_status and taobao_status have no accessors; they are set only by Gson or the
     * parcel constructor and carried through writeToParcel.
     */
    private String jd_bingding_status;
    private String message_count;
    private String add_car_order;
    private String place_order;
    private String return_order;
    private String harvest_order;
    private String taobao_status;
    private String is_novice;
    private String is_changepass;
    private String soutu_url;
    private String mi_username;
    private String withdrawal_num;
    private String need_identity;
    private String reward_point;
    private String t_bind_id;
    private String jd_bind_id;
    /**
     * Gson fills these from nested JSON objects under the keys binding_taobao and binding_jd; they
     * stay null when a key is missing.
     */
    private BindingTB binding_taobao;
    private BindingJD binding_jd;
    private String account_id;
    private String withdrawal_sum;
    private String credit_score;
    /**
     * Defaults to "0"; Gson keeps that value when the JSON lacks the key, because it creates the
     * object through the no-argument constructor, which runs field initializers.
     */
    private String is_fri_sun = "0";

    /**
     * Shared instance returned by getUser; as a static field it is skipped by Gson and is not
     * written to the parcel.
     */
    private static User user;
    /**
     * Default avatar as an android.resource URI string for a drawable in this package; it is
     * replaced when JSON or setAvatar supplies one and kept otherwise.
     */
    private String avatar = "android.resource://com.valdelix.pcr/drawable/default_wallpaper";

    /**
     * Private, so outside code gets instances only from getUser, the JSON helpers or CREATOR; Gson
     * can still call it reflectively.
     */
    private User() {
    }

    /**
     * Stores the given instance as is, with no copy, so later edits to it show through getUser;
     * passing null makes the next getUser call create a fresh empty User.
     */
    public static void setUser(User user) {
        User.user = user;
    }

    /**
     * Creates the shared instance on first use: the outer null check skips the lock once one
     * exists, and the inner check repeats the test while holding the User.class lock, so only the
     * first caller to take it creates the instance. The new object carries just its defaults, the
     * avatar URI and is_fri_sun "0", with every other field null.
     */
    public static User getUser() {
        if (user == null) {
            synchronized (User.class) {
                if (user == null)
                    user = new User();
            }
        }
        return user;
    }

    public String getTrade_possword() {
        return trade_possword;
    }

    public void setTrade_possword(String trade_possword) {
        this.trade_possword = trade_possword;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTheBankName() {
        return theBankName;
    }

    public void setTheBankName(String theBankName) {
        this.theBankName = theBankName;
    }

    public String getWithdrawal_sum() {
        return withdrawal_sum;
    }

    public void setWithdrawal_sum(String withdrawal_sum) {
        this.withdrawal_sum = withdrawal_sum;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getWath_points() {
        return wath_points;
    }

    public void setWath_points(String wath_points) {
        this.wath_points = wath_points;
    }

    public String getWith_deposit() {
        return with_deposit;
    }

    public void setWith_deposit(String with_deposit) {
        this.with_deposit = with_deposit;
    }

    public String getWath_deposit() {
        return wath_deposit;
    }

    public void setWath_deposit(String wath_deposit) {
        this.wath_deposit = wath_deposit;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns the bindName field; its setter is setUserBindTBName, and in JSON the matching key is
     * bindName, not either method name.
     */
    public String getBindtbName() {
        return bindName;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWath_refund_deposit() {
        return wath_refund_deposit;
    }

    public void setWath_refund_deposit(String wath_refund_deposit) {
        this.wath_refund_deposit = wath_refund_deposit;
    }

    public String getCan_user_point() {
        return can_user_point;
    }

    public void setCan_user_point(String can_user_point) {
        this.can_user_point = can_user_point;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getReward_point() {
        return reward_point;
    }

    public void setReward_point(String reward_point) {
        this.reward_point = reward_point;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    /**
     * Returns a new object, never the shared one. For the input {"user_id":"7"} the result has
     * user_id "7", avatar the default URI, is_fri_sun "0", and all other fields null.
     */
    public static User objectFromData(String str) {

        return new Gson().fromJson(str, User.class);
    }

    /**
     * Reads the string or nested object under key, then parses that text; a missing key or bad
     * outer JSON prints the trace and returns null, while a Gson syntax error is not caught here.
     */
    public static User objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), User.class);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return null;
    }

    public static List<User> arrayUserFromData(String str) {

        // TypeToken keeps ArrayList<User> at runtime so each element becomes a User with its own
        // defaults.
        Type listType = new TypeToken<ArrayList<User>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<User> arrayUserFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<User>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // On failure an empty list is returned instead of null, so callers see zero users.
        return new ArrayList<>();

    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGold_coins() {
        return gold_coins;
    }

    public void setGold_coins(String gold_coins) {
        this.gold_coins = gold_coins;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getFrozen_points() {
        return frozen_points;
    }

    public void setFrozen_points(String frozen_points) {
        this.frozen_points = frozen_points;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    /**
     * Writes bindName, the field read by getBindtbName.
     */
    public void setUserBindTBName(String bindName) {
        this.bindName = bindName;
    }

    public String getAdd_car_order() {
        return add_car_order;
    }

    public void setAdd_car_order(String add_car_order) {
        this.add_car_order = add_car_order;
    }

    public String getPlace_order() {
        return place_order;
    }

    public void setPlace_order(String place_order) {
        this.place_order = place_order;
    }

    public String getReturn_order() {
        return return_order;
    }

    public void setReturn_order(String return_order) {
        this.return_order = return_order;
    }

    public String getHarvest_order() {
        return harvest_order;
    }

    public void setHarvest_order(String harvest_order) {
        this.harvest_order = harvest_order;
    }

    public String getIs_novice() {
        return is_novice;
    }

    public void setIs_novice(String is_novice) {
        this.is_novice = is_novice;
    }

    public String getIs_failure() {
        return is_failure;
    }

    public void setIs_failure(String is_failure) {
        this.is_failure = is_failure;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getIs_changepass() {
        return is_changepass;
    }

    public void setIs_changepass(String is_changepass) {
        this.is_changepass = is_changepass;
    }

    public String getSoutu_url() {
        return soutu_url;
    }

    public void setSoutu_url(String soutu_url) {
        this.soutu_url = soutu_url;
    }

    public String getMi_username() {
        return mi_username;
    }

    public void setMi_username(String mi_username) {
        this.mi_username = mi_username;
    }

    public String getNeed_identity() {
        return need_identity;
    }

    public void setNeed_identity(String need_identity) {
        this.need_identity = need_identity;
    }

    public String getT_bind_id() {
        return t_bind_id;
    }

    public void setT_bind_id(String t_bind_id) {
        this.t_bind_id = t_bind_id;
    }

    public String getJd_bind_id() {
        return jd_bind_id;
    }

    public void setJd_bind_id(String jd_bind_id) {
        this.jd_bind_id = jd_bind_id;
    }

    public String getWithdrawal_num() {
        return withdrawal_num;
    }

    public void setWithdrawal_num(String withdrawal_num) {
        this.withdrawal_num = withdrawal_num;
    }

    public BindingTB getBinding_taobao() {
        return binding_taobao;
    }

    public void setBinding_taobao(BindingTB binding_taobao) {
        this.binding_taobao = binding_taobao;
    }

    public BindingJD getBinding_jd() {
        return binding_jd;
    }

    public void setBinding_jd(BindingJD binding_jd) {
        this.binding_jd = binding_jd;
    }

    public String getIs_fri_sun() {
        return is_fri_sun;
    }

    public void setIs_fri_sun(String is_fri_sun) {
        this.is_fri_sun = is_fri_sun;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild Users from a
     * Parcel; each call makes a new instance through the protected constructor, not the shared
     * one.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; one field out of place shifts
     * every later read and mixes up values. avatar sits between group_id and qq here, matching the
     * writer rather than the declarations.
     */
    protected User(Parcel in) {
        this.user_name = in.readString();
        this.nickname = in.readString();
        this.user_id = in.readString();
        this.ciphertext = in.readString();
        this.password = in.readString();
        this.moblie = in.readString();
        this.expire_time = in.readString();
        this.frozen_points = in.readString();
        this.is_mobile = in.readString();
        this.partner_id = in.readString();
        this.reg_time = in.readString();
        this.user_points = in.readString();
        this.can_user_point = in.readString();
        this.gold_coins = in.readString();
        this.group_id = in.readString();
        this.avatar = in.readString();
        this.qq = in.readString();
        this.weixin = in.readString();
        this.bindName = in.readString();
        this.is_failure = in.readString();
        this.bankCard = in.readString();
        this.bankName = in.readString();
        this.theBankName = in.readString();
        this.wath_points = in.readString();
        this.with_deposit = in.readString();
        this.wath_deposit = in.readString();
        this.wath_refund_deposit = in.readString();
        this.trade_possword = in.readString();
        this.jd_bingding_status = in.readString();
        this.message_count = in.readString();
        this.add_car_order = in.readString();
        this.place_order = in.readString();
        this.return_order = in.readString();
        this.harvest_order = in.readString();
        this.taobao_status = in.readString();
        this.is_novice = in.readString();
        this.is_changepass = in.readString();
        this.soutu_url = in.readString();
        this.mi_username = in.readString();
        this.withdrawal_num = in.readString();
        this.need_identity = in.readString();
        this.reward_point = in.readString();
        this.t_bind_id = in.readString();
        this.jd_bind_id = in.readString();
        // readSerializable returns Object, so these casts must match the types written at the same
        // position; a null written for either comes back as null.
        this.binding_taobao = (BindingTB) in.readSerializable();
        this.binding_jd = (BindingJD) in.readSerializable();
        this.account_id = in.readString();
        this.withdrawal_sum = in.readString();
        this.credit_score = in.readString();
        // Field initializers have already set is_fri_sun to "0" and avatar to the default URI, but
        // these reads overwrite them, so a null written by writeToParcel comes back as null rather
        // than the default.
        this.is_fri_sun = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_name);
        dest.writeString(this.nickname);
        dest.writeString(this.user_id);
        dest.writeString(this.ciphertext);
        dest.writeString(this.password);
        dest.writeString(this.moblie);
        dest.writeString(this.expire_time);
        dest.writeString(this.frozen_points);
        dest.writeString(this.is_mobile);
        dest.writeString(this.partner_id);
        dest.writeString(this.reg_time);
        dest.writeString(this.user_points);
        dest.writeString(this.can_user_point);
        dest.writeString(this.gold_coins);
        dest.writeString(this.group_id);
        dest.writeString(this.avatar);
        dest.writeString(this.qq);
        dest.writeString(this.weixin);
        dest.writeString(this.bindName);
        dest.writeString(this.is_failure);
        dest.writeString(this.bankCard);
        dest.writeString(this.bankName);
        dest.writeString(this.theBankName);
        dest.writeString(this.wath_points);
        dest.writeString(this.with_deposit);
        dest.writeString(this.wath_deposit);
        dest.writeString(this.wath_refund_deposit);
        dest.writeString(this.trade_possword);
        dest.writeString(this.jd_bingding_status);
        dest.writeString(this.message_count);
        dest.writeString(this.add_car_order);
        dest.writeString(this.place_order);
        dest.writeString(this.return_order);
        dest.writeString(this.harvest_order);
        dest.writeString(this.taobao_status);
        dest.writeString(this.is_novice);
        dest.writeString(this.is_changepass);
        dest.writeString(this.soutu_url);
        dest.writeString(this.mi_username);
        dest.writeString(this.withdrawal_num);
        dest.writeString(this.need_identity);
        dest.writeString(this.reward_point);
        dest.writeString(this.t_bind_id);
        dest.writeString(this.jd_bind_id);
        // writeSerializable uses Java serialization, so BindingTB, BindingJD and everything they
        // hold must be Serializable for this to compile and to succeed at runtime.
        dest.writeSerializable(this.binding_taobao);
        dest.writeSerializable(this.binding_jd);
        dest.writeString(this.account_id);
        dest.writeString(this.withdrawal_sum);
        dest.writeString(this.credit_score);
        dest.writeString(this.is_fri_sun);
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public char charAt(int index) {
        return 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }
}
