/*
 * Stores networks in network_table as name and password pairs. Each method opens a database from
 * the helper, runs one statement and closes it. update finds rows by name, while delete finds them
 * by the integer network_id that query reads back. So delete needs a Network whose id came from a
 * stored row, such as one returned by query.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.Network;

import java.util.ArrayList;
import java.util.List;

public class NetworkDao {


    SqliteDBHelper mHelper;

    public NetworkDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * 插入
     *
     * @param network
     * @return
     */
    public long insert(Network network) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("network_name", network.getName());
        values.put("network_password", network.getPassword());
        // network_id is not supplied; returns the new row id, or -1 on rejection.
        long insert = db.insert("network_table", null, values);
        db.close();
        return insert;
    }

    /**
     * 修改
     *
     * @param network
     * @return
     */
    public long update(Network network) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("network_password", network.getPassword());
        values.put("network_password", network.getPassword());
        // Every row with that name gets the new password, and only the password changes. Returns
        // the number of rows changed, 0 when the name is unknown.
        long update = db.update("network_table", values, "network_name =?",
                new String[]{network.getName()});
        db.close();
        return update;
    }

    /**
     * 删除
     *
     * @param network
     * @return
     */
    public int delete(Network network) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The int id is bound as a string; returns 0 if no row has it.
        int delete = db.delete("network_table", "network_id =?", new
                String[]{network.getId() + ""});
        db.close();
        return delete;
    }

    /**
     * 查找
     *
     * @return
     */
    public List<Network> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        cursor = db.query("network_table", null, null, null, null, null, null);

        List<Network> list = new ArrayList<Network>();

        // One Network per row, carrying its id, name and password.
        while (cursor.moveToNext()) {
            Network network = new Network();
            int id = cursor.getInt(cursor.getColumnIndex("network_id"));
            String name = cursor.getString(cursor.getColumnIndex("network_name"));
            String passord = cursor.getString(cursor.getColumnIndex("network_password"));
            network.setId(id);
            network.setName(name);
            network.setPassword(passord);
            list.add(network);
        }
        cursor.close();
        db.close();
        return list;
    }


}
