/*
 * Keeps rooms in room_table and converts them to and from RoomBean. A room row holds a name, an
 * image id and image URI, a mesh address, the owning network name and two flags stored as 1 or 0.
 * Each method opens a database from its SqliteDBHelper, runs one statement or one transaction, and
 * closes it. Rows are found by room id, by mesh address alone, or by network name. Reads also
 * rebuild the bean's connection status from the stored on flag.
 */
package com.lorralix.bluetooth_new.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.bluetooth_new.bean.RoomBean;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class RoomDao {

    SqliteDBHelper mHelper;

    public RoomDao(Context context) {
        this.mHelper = new SqliteDBHelper(context);
    }

    //增
    public long insert(RoomBean roomBean) {
        // Returns the new row id, or -1 when the insert fails.
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("room_name", roomBean.getName());
        values.put("room_pic_id", roomBean.getPic_id());
        // The URI from getPic_uri goes into the room_pic_url column, which is where both queries
        // read it back from.
        values.put("room_pic_url", roomBean.getPic_uri());
        values.put("room_meshAddress", roomBean.getMeshAddress());
        values.put("room_on", roomBean.isOn() ? 1 : 0);
        values.put("room_netname", roomBean.getNetName());
        values.put("room_netrun", roomBean.isRun() ? 1 : 0);
        id = db.insert("room_table", null, values);
        db.close();
        return id;
    }

    /**
     * Batch form of insert that writes all rooms in one transaction. If any exception is thrown in
     * the loop, the transaction is rolled back and false is returned. An empty list commits
     * nothing and returns true.
     */
    public boolean insertInTx(List<RoomBean> data) {
        boolean isSuccess = true;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values;
        db.beginTransaction();
        try {
            for (RoomBean roomBean : data) {
                values = new ContentValues();
                values.put("room_name", roomBean.getName());
                values.put("room_pic_id", roomBean.getPic_id());
                values.put("room_pic_url", roomBean.getPic_uri());
                values.put("room_meshAddress", roomBean.getMeshAddress());
                values.put("room_on", roomBean.isOn() ? 1 : 0);
                values.put("room_netname", roomBean.getNetName());
                values.put("room_netrun", roomBean.isRun() ? 1 : 0);
                db.insert("room_table", null, values);
            }
            // Marks the transaction to be committed at endTransaction; without this call every
            // insert in the loop is undone.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            db.endTransaction();
            db.close();
        }

        return isSuccess;
    }

    //改
    public int update(RoomBean bean) {
        // Overwrites the name, image, on flag and run flag of the row with the bean's id, and
        // returns the number of rows changed. The mesh address and network name keep their stored
        // values.
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("room_name", bean.getName());
        values.put("room_pic_id", bean.getPic_id());
        values.put("room_pic_url", bean.getPic_uri());
        values.put("room_on", bean.isOn() ? 1 : 0);
        values.put("room_netrun", bean.isRun() ? 1 : 0);

        count = db.update("room_table", values, "room_id =?", new String[]{bean.getId() + ""});
        db.close();
        return count;
    }

    /**
     * Changes the name, image and on flag of every room with this mesh address. No network name is
     * matched, so rooms with the same address in other networks change too. Returns the count of
     * rows touched.
     */
    public int updateByAddress(String name, int pic_id, boolean on, int meshaddress) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("room_name", name);
        values.put("room_pic_id", pic_id);
        values.put("room_on", on ? 1 : 0);
        count = db.update("room_table", values, "room_meshAddress =?", new String[]{meshaddress + ""});
        db.close();
        return count;
    }

    //查
    public List<RoomBean> query() {
        // Reads every room from every network. A flag is true only when its stored value is
        // exactly 1; any other value reads as false.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        List<RoomBean> rooms = new ArrayList<RoomBean>();
        Cursor cursor = db.query("room_table", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            RoomBean bean = new RoomBean();
            int id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String name = cursor.getString(cursor.getColumnIndex("room_name"));
            int pic_id = cursor.getInt(cursor.getColumnIndex("room_pic_id"));
            String pic_uri = cursor.getString(cursor.getColumnIndex("room_pic_url"));
            int meshaddress = cursor.getInt(cursor.getColumnIndex("room_meshAddress"));
            String netname = cursor.getString(cursor.getColumnIndex("room_netname"));
            boolean on = cursor.getInt(cursor.getColumnIndex("room_on")) == 1 ? true : false;
            boolean run = cursor.getInt(cursor.getColumnIndex("room_netrun")) == 1 ? true : false;
            bean.setId(id);
            bean.setName(name);
            bean.setPic_id(pic_id);
            bean.setPic_uri(pic_uri);
            bean.setMeshAddress(meshaddress);
            bean.setNetName(netname);
            bean.setOn(on);
            // Status is not read from any column; it follows the on flag, e.g. room_on 1 gives
            // ConnectionStatus.ON and 0 gives OFF.
            bean.setStatus(on ? ConnectionStatus.ON : ConnectionStatus.OFF);
            bean.setRun(run);
            rooms.add(bean);
        }
        cursor.close();
        db.close();
        return rooms;
    }

    /**
     * Deletes by row id and returns the number of rows removed, 0 when none matches.
     */
    public int deleteById(long id) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("room_table", "room_id =?", new String[]{id + ""});
        db.close();
        return count;
    }

    /**
     * Removes all rooms with the given mesh address, whatever network they belong to.
     */
    public int deleteByMeshaddress(int meshaddress) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("room_table", "room_meshAddress =?", new String[]{meshaddress + ""});
        db.close();
        return count;
    }

    /**
     * Removes every room of one network. A null name makes the argument binding throw instead of
     * deleting anything.
     */
    public int deleteByNetName(String netName) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("room_table", "room_netname =?", new String[]{netName});
        db.close();
        return count;
    }

    /**
     * Same row mapping as query(), but limited to rooms whose network name equals netname.
     */
    public List<RoomBean> queryByNet(String netname) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        List<RoomBean> rooms = new ArrayList<RoomBean>();
        Cursor cursor = db.query("room_table", null, "room_netname =?", new String[]{netname}, null, null, null);
        while (cursor.moveToNext()) {
            RoomBean bean = new RoomBean();
            int id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String name = cursor.getString(cursor.getColumnIndex("room_name"));
            int pic_id = cursor.getInt(cursor.getColumnIndex("room_pic_id"));
            String pic_uri = cursor.getString(cursor.getColumnIndex("room_pic_url"));
            int meshaddress = cursor.getInt(cursor.getColumnIndex("room_meshAddress"));
            String _netname = cursor.getString(cursor.getColumnIndex("room_netname"));
            boolean on = cursor.getInt(cursor.getColumnIndex("room_on")) == 1;
            boolean run = cursor.getInt(cursor.getColumnIndex("room_netrun")) == 1;
            bean.setId(id);
            bean.setName(name);
            bean.setPic_id(pic_id);
            bean.setPic_uri(pic_uri);
            bean.setMeshAddress(meshaddress);
            bean.setNetName(_netname);
            bean.setOn(on);
            bean.setStatus(on ? ConnectionStatus.ON : ConnectionStatus.OFF);
            bean.setRun(run);
            rooms.add(bean);
        }
        cursor.close();
        db.close();
        return rooms;
    }

}
