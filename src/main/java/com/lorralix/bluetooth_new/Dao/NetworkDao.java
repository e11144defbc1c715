/*
 * Stores network name and password pairs in network_table and reads them back as Network objects.
 * Each call opens a database through the DAO's SqliteDBHelper and closes it before returning.
 * Updates find a network by its name, while deletes find it by its numeric id.
 */
package com.lorralix.bluetooth_new.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.bluetooth_new.bean.Network;

import java.util.ArrayList;
import java.util.List;

public class NetworkDao {

    SqliteDBHelper mHelper;

    public NetworkDao(Context context){
        mHelper = new SqliteDBHelper(context);
    }

    //增
    public long insert(Network network){
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("network_name",network.getName());
        values.put("network_password",network.getPassword());
        id = db.insert("network_table",null,values);
        db.close();
        return id;
    }

    //改
    public long update(Network network){
        // Only the password changes, because the name is the lookup key, so a network cannot be
        // renamed here. The result is the number of rows updated, 0 when no network has that name.
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("network_password", network.getPassword());
        values.put("network_password", network.getPassword());
        id = db.update("network_table",values,"network_name =?",new String[]{network.getName()});
        db.close();
        return id;
    }

    //删
    public int delete(Network network){
        // Deletes by id, so the Network must carry the id read back by query(). Returns the number
        // of rows removed.
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("network_table","network_id =?",new String[]{network.getId() + ""});
        db.close();
        return count;
    }

    //查
    public List<Network> query(){
        // Loads every network with no filter, in the order the cursor returns them; an empty table
        // yields an empty list.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("network_table",null,null,null,null,null,null);
        List<Network> networks = new ArrayList<Network>();
        while(cursor.moveToNext()) {
            Network network = new Network();
            int id = cursor.getInt(cursor.getColumnIndex("network_id"));
            String name = cursor.getString(cursor.getColumnIndex("network_name"));
            String password = cursor.getString(cursor.getColumnIndex("network_password"));
            network.setId(id);
            network.setName(name);
            network.setPassword(password);
            networks.add(network);
        }
        cursor.close();
        db.close();
        return networks;
    }
}
