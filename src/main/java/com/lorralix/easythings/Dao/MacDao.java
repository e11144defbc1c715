/*
 * Keeps a plain list of MAC strings in the mac_mac column of mac_table. It supports single and
 * batch insert, exact and suffix lookup, and exact, suffix and full delete. Each method opens a
 * database from the helper, runs one statement and closes it. The suffix forms match on the last
 * eight characters of the given MAC.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MacDao {

    SqliteDBHelper mHelper;

    public MacDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * 插
     *
     * @param mac
     * @return
     */
    public long insert(String mac) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mac_mac", mac);
        // Returns the new row id, or -1 on rejection. This method does not look for an existing
        // row first, so the queries below can return repeats.
        long insert = db.insert("mac_table", null, values);
        db.close();
        return insert;
    }

    /**
     * 批量插入
     *
     * @param macList
     * @return
     */
    public boolean insertInTx(List<String> macList) {
        boolean success;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Single transaction, committed only if the loop finishes and setTransactionSuccessful
        // runs. A null list returns false, and an empty one returns true.
        db.beginTransaction();
        try {
            for (String mac : macList) {
                ContentValues values = new ContentValues();
                values.put("mac_mac", mac);
                db.insert("mac_table", null, values);
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            success = false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return success;
    }

    /**
     * 通过mac查找
     *
     * @param mac
     * @return
     */
    public List<String> queryByMac(String mac) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // Returns the matching strings themselves, so the list is either empty or repeats mac once
        // per stored copy.
        cursor = db.query("mac_table", null, "mac_mac =?", new
                String[]{mac}, null, null, null);

        List<String> list = new ArrayList<String>();

        while (cursor.moveToNext()) {
            String q_mac = cursor.getString(cursor.getColumnIndex("mac_mac"));
            list.add(q_mac);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Like to query
     *
     * @param mac
     * @return
     */
    public List<String> queryByMacLike(String mac) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // "11:22:33:44:55:66" becomes "%44:55:66", matching any stored MAC with that ending,
        // without regard to ASCII case. Input shorter than eight characters makes substring throw.
        String mac_sub = "%" + mac.substring(mac.length() - 8);
        cursor = db.query("mac_table", null, "mac_mac LIKE ?",
                new String[]{mac_sub}, null, null, null);

        List<String> list = new ArrayList<String>();

        while (cursor.moveToNext()) {
            String q_mac = cursor.getString(cursor.getColumnIndex("mac_mac"));
            list.add(q_mac);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 删 mac
     *
     * @param mac
     * @return
     */
    public int deleteMac(String mac) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int delete = db.delete("mac_table", "mac_mac =?", new
                String[]{mac});
        db.close();
        return delete;
    }


    /**
     * 删 全部
     *
     * @return
     */
    public int deleteAll() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // A null where clause removes all rows.
        int delete = db.delete("mac_table", null, null);
        db.close();
        return delete;
    }

    /**
     * delet macs from Like mac
     *
     * @param mac
     * @return
     */
    public int deleteMacLike(String mac) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String mac_sub = "%" + mac.substring(mac.length() - 8);
        // Deletes every row ending in the same eight characters and returns how many were removed.
        int delete = db.delete("mac_table", "mac_mac LIKE ?", new String[]{mac_sub});
        db.close();
        return delete;
    }

    /**
     * 查找全部
     *
     * @return
     */
    public List<String> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        cursor = db.query("mac_table", null, null,
                null, null, null, null);


        List<String> list = new ArrayList<String>();

        // Every stored MAC in row order.
        while (cursor.moveToNext()) {
            String mac = cursor.getString(cursor.getColumnIndex("mac_mac"));
            list.add(mac);
        }
        cursor.close();
        db.close();
        return list;
    }
}
