/*
 * Persists device records in dynamic_table, each with an index, a name, a device mesh address and
 * a MAC string. Records are looked up or deleted by exact MAC, by the last eight characters of a
 * MAC, or by row id. Each call takes a database from its own SqliteDBHelper, runs one statement
 * and closes the database, so calls share no open state. Batch insert runs in one transaction, and
 * the other writes are single statements.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.DeviceDynamicBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceDynamicDao {

    SqliteDBHelper mHelper;

    public DeviceDynamicDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * 插
     *
     * @param deviceDynamicBean
     * @return
     */
    public long insert(DeviceDynamicBean deviceDynamicBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dynamic_index", deviceDynamicBean.getIndex());
        values.put("dynamic_name", deviceDynamicBean.getName());
        values.put("dynamic_device_addr", deviceDynamicBean.getDeviceMeshAddr());
        values.put("dynamic_device_mac", deviceDynamicBean.getDeviceMac());
        // Returns the new row id, or -1 if SQLite rejects the row; dynamic_id is not supplied
        // here.
        long insert = db.insert("dynamic_table", null, values);
        db.close();
        return insert;
    }

    /**
     * 批量插入
     *
     * @param list
     * @return
     */
    public boolean insertInTx(List<DeviceDynamicBean> list) {
        boolean success;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // One transaction for the batch: the rows commit only after setTransactionSuccessful, or
        // none do if an exception escapes. A rejected row returns -1 without throwing and is
        // skipped.
        db.beginTransaction();
        try {
            for (DeviceDynamicBean deviceDynamicBean : list) {
                ContentValues values = new ContentValues();
                values.put("dynamic_index", deviceDynamicBean.getIndex());
                values.put("dynamic_name", deviceDynamicBean.getName());
                values.put("dynamic_device_addr", deviceDynamicBean.getDeviceMeshAddr());
                values.put("dynamic_device_mac", deviceDynamicBean.getDeviceMac());
                db.insert("dynamic_table", null, values);
            }
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            // A null list throws inside the try and lands here, so the batch rolls back and false
            // is returned; an empty list returns true.
            success = false;
        } finally {
            db.endTransaction();
            db.close();
        }
        return success;
    }

    /**
     * 修改
     *
     * @param deviceDynamicBean
     * @return
     */
    public long update(DeviceDynamicBean deviceDynamicBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the name is rewritten. The row is found by the bean's id, and the result counts the
        // changed rows.
        values.put("dynamic_name", deviceDynamicBean.getName());
        long insert = db.update("dynamic_table", values, "dynamic_id =?",
                new String[]{deviceDynamicBean.getId() + ""});
        db.close();
        return insert;
    }

    /**
     * 通过mac查找
     *
     * @param mac
     * @return
     */
    public List<DeviceDynamicBean> queryByMac(String mac) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // Exact match on the full MAC. Several rows may share a MAC, so a list is returned, empty
        // when none match.
        cursor = db.query("dynamic_table", null, "dynamic_device_mac =?",
                new String[]{mac}, null, null, null);

        List<DeviceDynamicBean> list = new ArrayList<DeviceDynamicBean>();

        while (cursor.moveToNext()) {
            DeviceDynamicBean deviceDynamicBean = new DeviceDynamicBean();

            int id = cursor.getInt(cursor.getColumnIndex("dynamic_id"));
            int index = cursor.getInt(cursor.getColumnIndex("dynamic_index"));
            int deviceMeshAddr = cursor.getInt(cursor.getColumnIndex("dynamic_device_addr"));
            String name = cursor.getString(cursor.getColumnIndex("dynamic_name"));
            String deviceMac = cursor.getString(cursor.getColumnIndex("dynamic_device_mac"));
            deviceDynamicBean.setDeviceMac(deviceMac);
            deviceDynamicBean.setId(id);
            deviceDynamicBean.setIndex(index);
            deviceDynamicBean.setName(name);
            deviceDynamicBean.setDeviceMeshAddr(deviceMeshAddr);

            list.add(deviceDynamicBean);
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

        // Keeps the last eight characters and prefixes the wildcard, so "AA:BB:CC:DD:EE:FF"
        // becomes "%DD:EE:FF" and matches any stored MAC with that ending. The MAC needs at least
        // eight characters, or substring throws StringIndexOutOfBoundsException.
        String mac_sub = "%" + mac.substring(mac.length() - 8);
        // SQLite LIKE ignores ASCII case, and any '%' or '_' in the kept tail also acts as a
        // wildcard.
        cursor = db.query("dynamic_table", null, "dynamic_device_mac LIKE ?",
                new String[]{mac_sub}, null, null, null);

        List<String> list = new ArrayList<String>();

        // Only the stored MAC strings are returned, one per matching row, with duplicates kept.
        while (cursor.moveToNext()) {
            String q_mac = cursor.getString(cursor.getColumnIndex("dynamic_device_mac"));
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
        int delete = db.delete("dynamic_table", "dynamic_device_mac =?", new
                String[]{mac});
        db.close();
        return delete;
    }

    /**
     * 删 DeviceDynamicBean
     *
     * @param deviceDynamicBean
     * @return
     */
    public int delete(DeviceDynamicBean deviceDynamicBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deletes by the bean's id alone and returns the count, 0 when the id is absent.
        int delete = db.delete("dynamic_table", "dynamic_id =?", new
                String[]{deviceDynamicBean.getId() + ""});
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
        int delete = db.delete("dynamic_table", null, null);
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
        // Builds the same suffix pattern as queryByMacLike, so every row whose MAC ends in those
        // eight characters is removed; returns how many were removed.
        String mac_sub = "%" + mac.substring(mac.length() - 8);
        int delete = db.delete("dynamic_table", "dynamic_device_mac LIKE ?", new String[]{mac_sub});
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

        cursor = db.query("dynamic_table", null, null,
                null, null, null, null);


        List<String> list = new ArrayList<String>();

        // Collects the MAC of every row in query order, duplicates included.
        while (cursor.moveToNext()) {
            String mac = cursor.getString(cursor.getColumnIndex("dynamic_device_mac"));
            list.add(mac);
        }
        cursor.close();
        db.close();
        return list;
    }
}
