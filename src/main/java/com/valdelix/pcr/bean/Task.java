/*
 * Describes one task with product, shop, price, commission and state values as strings, two int
 * values and a nested picture object, and builds these from JSON with Gson. The static helpers
 * parse either a whole JSON text or the text held under one key of an outer object, for one task
 * or a list, and PrictureBean repeats the same four helpers for the nested picture alone. Gson
 * matches keys to field names, so the picture must arrive under the key pricture as an object with
 * a url field.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Task {

    private String tasktype;
    private String commodityName;
    private String taskState;
    private String updatedAt;
    private String color;
    private String objectId;
    private String createdAt;
    private String commission;
    private String size;
    /**
     * Filled from a nested JSON object under the key pricture; stays null when that key is absent.
     */
    private PrictureBean pricture;
    private String shopName;
    private String price;
    /**
     * Primitive ints: when the JSON omits these keys Gson leaves them at 0, whereas absent string
     * fields stay null.
     */
    private int comments_type;
    private int default_comments;

    public static Task objectFromData(String str) {

        return new Gson().fromJson(str, Task.class);
    }

    /**
     * Reads the value under key as text and parses it with Gson; a missing key or bad outer JSON
     * is caught, its stack trace printed, and null returned.
     */
    public static Task objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), Task.class);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return null;
    }

    public static List<Task> arrayTaskFromData(String str) {

        // TypeToken captures ArrayList<Task> at runtime so each element becomes a Task, including
        // its nested picture.
        Type listType = new TypeToken<ArrayList<Task>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same lookup as the single-object overload, but a failure returns an empty ArrayList, so
     * callers can iterate the result without a null check.
     */
    public static List<Task> arrayTaskFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<Task>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return new ArrayList<>();

    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public PrictureBean getPricture() {
        return pricture;
    }

    public void setPricture(PrictureBean pricture) {
        this.pricture = pricture;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getComments_type() {
        return comments_type;
    }

    public void setComments_type(int comments_type) {
        this.comments_type = comments_type;
    }

    public int getDefault_comments() {
        return default_comments;
    }

    public void setDefault_comments(int default_comments) {
        this.default_comments = default_comments;
    }

    /**
     * Static nested class, so it needs no outer Task instance to be created, which lets Gson build
     * it on its own; it holds only the picture url.
     */
    public static class PrictureBean {

        private String url;

        public static PrictureBean objectFromData(String str) {

            return new Gson().fromJson(str, PrictureBean.class);
        }

        /**
         * Like the Task overload: a missing key or bad outer JSON gives null after the trace is
         * printed.
         */
        public static PrictureBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), PrictureBean.class);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            return null;
        }

        public static List<PrictureBean> arrayPrictureBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<PrictureBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<PrictureBean> arrayPrictureBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<PrictureBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            // An empty list stands for any outer JSON error or a missing key.
            return new ArrayList<>();

        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
