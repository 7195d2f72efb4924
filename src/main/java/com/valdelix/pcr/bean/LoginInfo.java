/*
 * Reads three strings, sign, signType and tradeNo, from JSON through Gson. It can take the whole
 * input or the value under one key of a wrapping object, and yields one LoginInfo or a list.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {

    private String sign;
    private String signType;
    private String tradeNo;

    public static LoginInfo objectFromData(String str) {

        return new Gson().fromJson(str, LoginInfo.class);
    }

    public static LoginInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // Opens the wrapper with org.json, then passes the key's value as text to Gson. A
            // JSONException is printed and produces null.
            return new Gson().fromJson(jsonObject.getString(key), LoginInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<LoginInfo> arrayLoginInfoFromData(String str) {

        // The TypeToken keeps the element type so the list holds LoginInfo objects.
        Type listType = new TypeToken<ArrayList<LoginInfo>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<LoginInfo> arrayLoginInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<LoginInfo>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the caller receives an empty list, never null.
        return new ArrayList<>();
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
