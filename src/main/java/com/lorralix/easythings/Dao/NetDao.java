/*
 * Stores networks in net_table as a name plus a string network id, with an integer net_key column
 * used for deletes. Each method opens a database from the helper, runs one statement or query and
 * closes it. query rebuilds full NetBeans with their keys, and queryIds returns only the id
 * strings.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.NetBean;

import java.util.ArrayList;
import java.util.List;

public class NetDao {

    SqliteDBHelper mHelper;

    public NetDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * 插入
     *
     * @param netBean
     * @return
     */
    public long insert(NetBean netBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("net_name", netBean.getName());
        values.put("net_id", netBean.getNetId());
        // net_key is not supplied, so its value comes from the table; returns the row id, or -1 on
        // rejection.
        long insert = db.insert("net_table", null, values);
        db.close();
        return insert;
    }

    /**
     * 删除
     *
     * @param netBean
     * @return
     */
    public int delete(NetBean netBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Matches on the bean's key bound as a string, and returns 0 when no row has it. The key
        // is filled in by query below.
        int delete = db.delete("net_table", "net_key =?", new
                String[]{netBean.getKey() + ""});
        db.close();
        return delete;
    }

    /**
     * 查找
     *
     * @return
     */
    public List<NetBean> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // Every row, with no filter or order.
        cursor = db.query("net_table", null, null, null, null, null, null);

        List<NetBean> list = new ArrayList<NetBean>();

        while (cursor.moveToNext()) {
            NetBean NetBean = new NetBean();
            int key = cursor.getInt(cursor.getColumnIndex("net_key"));
            String name = cursor.getString(cursor.getColumnIndex("net_name"));
            String id = cursor.getString(cursor.getColumnIndex("net_id"));
            NetBean.setKey(key);
            NetBean.setName(name);
            NetBean.setNetId(id);
            list.add(NetBean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 查找ids
     *
     * @return
     */
    public List<String> queryIds() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        cursor = db.query("net_table", null, null, null, null, null, null);

        List<String> list = new ArrayList<String>();

        while (cursor.moveToNext()) {
            NetBean NetBean = new NetBean();
            // Only net_id is collected, one string per row in query order.
            String id = cursor.getString(cursor.getColumnIndex("net_id"));
            NetBean.setNetId(id);
            list.add(id);
        }
        cursor.close();
        db.close();
        return list;
    }

}
