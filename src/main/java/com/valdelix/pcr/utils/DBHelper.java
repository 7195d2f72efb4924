/*
 * Stores one saved login in a SQLite table so the app can sign in again at start. saveUserData
 * replaces the row, readCreat_Time reads it back and decodes the password, and deleteUserData
 * empties the table. Each method opens the database and closes it before returning, so no
 * connection is shared between calls.
 */
package com.valdelix.pcr.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.valdelix.pcr.bean.User;

import java.io.UnsupportedEncodingException;

/**
 * Keeps the last successful login (account and password) for the automatic login at start. One row
 * at most; the password is stored Base64-encoded, not in plain text.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "login.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "login_user";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the row key. creat_time holds System.currentTimeMillis at save and orders reads.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, user_name TEXT, password TEXT, creat_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, discarding the saved login rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the saved login with this one. */
    public void saveUserData(String userName, String password) throws UnsupportedEncodingException {
        ContentValues values = new ContentValues();
        values.put("user_name", userName);
        // password must be non-null, because getBytes is called on it. Its UTF-8 bytes are
        // Base64-encoded with NO_WRAP, so no line breaks enter the column.
        values.put("password", Base64.encodeToString(password.getBytes("UTF-8"), Base64.NO_WRAP));
        values.put("creat_time", System.currentTimeMillis());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Delete and insert share one transaction. On success the table holds exactly the new
            // row; on failure the old row is left untouched.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * The saved login, newest first: a User holding user_name and password, or null when none is
     * saved.
     */
    public User readCreat_Time() {
        SQLiteDatabase db = getReadableDatabase();
        // Sorted newest creat_time first with a limit of 1, so only the latest row is ever
        // returned even if extra rows existed.
        Cursor cursor = db.query(TABLE, new String[]{"user_name", "password"}, null, null, null, null, "creat_time DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Starts from an empty User parsed from "{}" and fills in only the name and the
            // password.
            User user = User.objectFromData("{}");
            user.setUser_name(cursor.getString(0));
            String stored = cursor.getString(1);
            user.setPassword(stored == null ? null : new String(Base64.decode(stored, Base64.NO_WRAP), "UTF-8"));
            return user;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /** Forgets the saved login (logout, or the account signed in elsewhere). */
    public void deleteUserData() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TABLE, null, null);
        } finally {
            db.close();
        }
    }
}
