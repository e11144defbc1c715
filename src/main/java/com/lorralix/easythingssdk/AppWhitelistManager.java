/*
 * Stores app whitelist records in a single SQLite table. Each public method opens the database,
 * runs one query or change, then closes it, so no connection stays open between calls. Rows map to
 * AppWhitelist objects by column position: pk, name, device_type, app_id, timestamp. app_id is
 * UNIQUE, so lookups and removals use the app id, while updates match on pk.
 */
package com.lorralix.easythingssdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AppWhitelistManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_whitelist_db";
    /**
     * Schema version given to SQLiteOpenHelper; raising it makes the helper call onUpgrade on
     * existing databases.
     */
    private static final int VERSION = 1;
    private static final String WHITELIST_TB = "whitelist_tb";

    private static final String PK = "pk";
    private static final String NAME = "name";
    private static final String DEVICE_TYPE = "device_type";
    private static final String APP_ID = "app_id";
    private static final String TIMESTAMP = "timestamp";


    private AppWhitelistManager(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public AppWhitelistManager(@Nullable Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only pk and app_id carry constraints. The column order here is the order getAppWhitelist
        // reads by index. Because app_id is UNIQUE, inserting a second row with the same app id is
        // rejected.
        String createSQL = "CREATE TABLE " + WHITELIST_TB + " (" + PK + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", " + NAME + ", " + DEVICE_TYPE + ", " + APP_ID + " UNIQUE" + ", " + TIMESTAMP + ")";
        db.execSQL(createSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public ArrayList<AppWhitelist> getAppWhitelist() {
        ArrayList<AppWhitelist> groupEntities = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // SELECT * returns columns in table order, so indexes 0 to 4 match the CREATE TABLE
        // statement; an empty table yields an empty list.
        Cursor cursor = db.rawQuery("SELECT * " + " FROM " + WHITELIST_TB, null);
        while (cursor.moveToNext()) {
            int pk = cursor.getInt(0);
            String name = cursor.getString(1);
            String deviceType = cursor.getString(2);
            String appId = cursor.getString(3);
            long timestamp = cursor.getLong(4);
            AppWhitelist appWhitelist = new AppWhitelist();
            appWhitelist.setPk(pk);
            appWhitelist.setName(name);
            appWhitelist.setDeviceType(deviceType);
            appWhitelist.setAppID(appId);
            appWhitelist.setTimestamp(timestamp);
            groupEntities.add(appWhitelist);
        }
        cursor.close();
        db.close();
        return groupEntities;
    }

    public void addAppWhitelist(AppWhitelist appWhitelist) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(NAME, appWhitelist.getName());
        contentValues.put(DEVICE_TYPE, appWhitelist.getDeviceType());
        contentValues.put(APP_ID, appWhitelist.getAppID());
        contentValues.put(TIMESTAMP, appWhitelist.getTimestamp());
        // pk is left out so AUTOINCREMENT assigns it. With a duplicate app_id,
        // SQLiteDatabase.insert returns -1 instead of throwing, and the existing row stays
        // unchanged.
        db.insert(WHITELIST_TB, null, contentValues);
        db.close();
    }

    public void deleteAllAppWhitelist() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(WHITELIST_TB, null, null);
        db.close();
    }


    public void updateAppWhitelist(AppWhitelist model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAME, model.getName());
        contentValues.put(DEVICE_TYPE, model.getDeviceType());
        contentValues.put(APP_ID, model.getAppID());
        contentValues.put(TIMESTAMP, model.getTimestamp());

        SQLiteDatabase db = getWritableDatabase();
        // Matches on pk, so the model must carry the pk read back by getAppWhitelist. Setting
        // app_id to a value another row already holds violates UNIQUE and the update is rejected.
        db.update(WHITELIST_TB, contentValues, PK + "=?", new String[]{String.valueOf(model.getPk())});
        db.close();
    }

    public void removeAppWhitelist(String appID) {
        SQLiteDatabase db = getWritableDatabase();
        // Since app_id is UNIQUE, at most one row is removed; an unknown id changes nothing.
        db.delete(WHITELIST_TB, APP_ID + "=?", new String[]{appID});
        db.close();
    }

    public void removeAllAppWhitelist() {
        SQLiteDatabase db = getWritableDatabase();
        // Same effect as deleteAllAppWhitelist, done with raw SQL.
        db.execSQL("DELETE FROM " + WHITELIST_TB);
        db.close();
    }

    public boolean isAppWhitelistExists(String appId) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + WHITELIST_TB + " WHERE " + APP_ID + "=?", new String[]{appId});
        // moveToFirst is true only when at least one row matched the app id.
        boolean isExists = cursor.moveToFirst();
        cursor.close();
        db.close();
        return isExists;
    }
}
