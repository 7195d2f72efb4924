/*
 * Turns JSON into Invites records with Gson. It can read a whole string or the value under one key
 * of an enclosing object, and can produce either one record or a list. When the enclosing object
 * cannot be read or the key is missing, the JSONException is printed. The single-object form then
 * returns null and the list form returns an empty list.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Invites {

    private String renew_time;
    private String invite_name;
    private String createdAt;
    private String updatedAt;
    private String register_time;
    private String bug_time;
    private String objectId;

    public static Invites objectFromData(String str) {

        // Gson returns null for a null or empty input and throws its own unchecked exception on
        // malformed JSON; that exception is not caught here.
        return new Gson().fromJson(str, Invites.class);
    }

    public static Invites objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString returns a nested object as its JSON text, which Gson then parses into an
            // Invites. A missing key throws JSONException and falls through to the null return.
            return new Gson().fromJson(jsonObject.getString(key), Invites.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Invites> arrayInvitesFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson would build maps instead of Invites elements.
        Type listType = new TypeToken<ArrayList<Invites>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<Invites> arrayInvitesFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Invites>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh empty list rather than null, so callers of the list form can iterate without a
        // null check after a parse failure.
        return new ArrayList<>();
    }

    public String getRenew_time() {
        return renew_time;
    }

    public void setRenew_time(String renew_time) {
        this.renew_time = renew_time;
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

    public String getInvite_name() {
        return invite_name;
    }

    public void setInvite_name(String invite_name) {
        this.invite_name = invite_name;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getBug_time() {
        return bug_time;
    }

    public void setBug_time(String bug_time) {
        this.bug_time = bug_time;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
