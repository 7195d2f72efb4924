/*
 * Maps JSON into InvitesRanking objects using Gson. The object and list forms each come in two
 * variants, one taking the raw text and one first opening an enclosing JSONObject and parsing the
 * value under a key. Every field is stored as a string, including counts such as invites_people
 * and totals such as total_get.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitesRanking {

    private String ranking_name;
    private String createdAt;
    private String updatedAt;
    private String invites_people;
    private String total_get;
    private String objectId;

    public static InvitesRanking objectFromData(String str) {

        return new Gson().fromJson(str, InvitesRanking.class);
    }

    public static InvitesRanking objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key or unparseable outer text throws JSONException, which is printed and
            // then turned into a null return below.
            return new Gson().fromJson(jsonObject.getString(key), InvitesRanking.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<InvitesRanking> arrayInvites_rankingFromData(String str) {

        // The anonymous subclass captures ArrayList<InvitesRanking> as a runtime Type so Gson
        // creates typed elements.
        Type listType = new TypeToken<ArrayList<InvitesRanking>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<InvitesRanking> arrayInvites_rankingFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<InvitesRanking>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The keyed list form answers a failure with an empty list, unlike the keyed object form,
        // which answers with null.
        return new ArrayList<>();
    }

    public String getRanking_name() {
        return ranking_name;
    }

    public void setRanking_name(String ranking_name) {
        this.ranking_name = ranking_name;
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

    public String getInvites_people() {
        return invites_people;
    }

    public void setInvites_people(String invites_people) {
        this.invites_people = invites_people;
    }

    /**
     * Returned as text, so a value such as "150" must be parsed before ranking or summing
     * numerically.
     */
    public String getTotal_get() {
        return total_get;
    }

    public void setTotal_get(String total_get) {
        this.total_get = total_get;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
