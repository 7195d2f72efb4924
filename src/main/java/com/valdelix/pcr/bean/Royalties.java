/*
 * Holds one royalties record as string fields and builds it from JSON with Gson, either from a
 * whole JSON text or from the text stored under one key of an outer object; the list helpers do
 * the same for JSON arrays. Gson fills fields by their exact names, so JSON keys must match
 * spellings such as total_get and invite_merchant.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Royalties {

    private String date;
    private String createdAt;
    private String updatedAt;
    private String total_get;
    private String invite_buyer;
    private String invite_merchant;
    private String objectId;

    public static Royalties objectFromData(String str) {

        return new Gson().fromJson(str, Royalties.class);
    }

    /**
     * Parses str with org.json, reads the value under key as a string and hands that text to Gson;
     * on Android's org.json a nested object comes back as its JSON text, so either form works. A
     * missing key or unparsable outer JSON is caught, its trace printed, and null returned; a Gson
     * parse error is not caught here and reaches the caller.
     */
    public static Royalties objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Royalties.class);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return null;
    }

    public static List<Royalties> arrayRoyaltiesFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // Royalties objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<Royalties>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<Royalties> arrayRoyaltiesFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<Royalties>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Failure yields an empty mutable list, unlike the single-object overload, which yields
        // null.
        return new ArrayList<>();

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTotal_get() {
        return total_get;
    }

    public void setTotal_get(String total_get) {
        this.total_get = total_get;
    }

    public String getInvite_buyer() {
        return invite_buyer;
    }

    public void setInvite_buyer(String invite_buyer) {
        this.invite_buyer = invite_buyer;
    }

    public String getInvite_merchant() {
        return invite_merchant;
    }

    public void setInvite_merchant(String invite_merchant) {
        this.invite_merchant = invite_merchant;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
