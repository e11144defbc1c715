/*
 * Stores and reads room rows in the room table of the app's SQLite database, mapping each RoomBean
 * field to one column. Every method opens a database through the helper, runs a single insert,
 * update, delete or query, and closes that database before returning, so no connection is kept
 * between calls. The on and run flags are stored as the integers 1 or 0 and read back as true only
 * when the stored value is 1. Rows are picked by room id, mesh address or network name, with
 * numbers turned into strings to fill the "?" placeholders.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.RoomBean;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class RoomDao {
    /**
     * Helper for the shared database file; built once per DAO and asked for a fresh database in
     * each method.
     */
    SqliteDBHelper mHelper;

    public RoomDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the row could not be
     * inserted; the id column is autoincrement, so the bean's own id is not written.
     */
    public long insert(RoomBean roomBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.ROOM_NAME, roomBean.getName());
        cv.put(SqliteDBHelper.ROOM_PIC_ID, roomBean.getPic_id());
        cv.put(SqliteDBHelper.ROOM_PIC_URL, roomBean.getPic_uri());
        cv.put(SqliteDBHelper.ROOM_MESHADDRESS, roomBean.getMeshAddress());
        // Stored as 1 or 0 because the column is an integer; query() turns it back into a boolean
        // with == 1.
        cv.put(SqliteDBHelper.ROOM_ON, roomBean.isOn() ? 1 : 0);
        cv.put(SqliteDBHelper.ROOM_NETNAME, roomBean.getNetName());
        cv.put(SqliteDBHelper.ROOM_RUN,roomBean.isRun()?1:0);
        long l = db.insert(SqliteDBHelper.ROOM_TABLE, null, cv);
        db.close();
        return l;
    }


    /**
     * Inserts all rooms in one transaction. If any exception is thrown in the loop,
     * setTransactionSuccessful is skipped, endTransaction rolls back every row already inserted in
     * this call, and false is returned. An empty list commits nothing and returns true.
     */
    public boolean insertInTx(List<RoomBean> roomBeanlist) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (RoomBean roomBean : roomBeanlist) {
                ContentValues cv = new ContentValues();
                cv.put(SqliteDBHelper.ROOM_NAME, roomBean.getName());
                cv.put(SqliteDBHelper.ROOM_PIC_ID, roomBean.getPic_id());
                cv.put(SqliteDBHelper.ROOM_PIC_URL, roomBean.getPic_uri());
                cv.put(SqliteDBHelper.ROOM_MESHADDRESS, roomBean.getMeshAddress());
                cv.put(SqliteDBHelper.ROOM_ON, roomBean.isOn() ? 1 : 0);
                cv.put(SqliteDBHelper.ROOM_NETNAME, roomBean.getNetName());
                cv.put(SqliteDBHelper.ROOM_RUN,roomBean.isRun()?1:0);
                db.insert(SqliteDBHelper.ROOM_TABLE, null, cv);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on both paths so the transaction is always ended, committing only when it was
            // marked successful, and only then closes the database.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Matches the row by room id and overwrites name, picture id, picture uri, on and run; mesh
     * address and network name are not among the values, so they keep what is stored. Returns the
     * number of rows changed, 0 when no row has that id. For id 5 the where clause is "room_id =?"
     * with the argument "5".
     */
    public int update(RoomBean roomBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.ROOM_NAME, roomBean.getName());
        cv.put(SqliteDBHelper.ROOM_PIC_ID, roomBean.getPic_id());
        cv.put(SqliteDBHelper.ROOM_PIC_URL, roomBean.getPic_uri());
        cv.put(SqliteDBHelper.ROOM_ON, roomBean.isOn() ? 1 : 0);
        cv.put(SqliteDBHelper.ROOM_RUN,roomBean.isRun()?1:0);
        // 给？处赋值
        int i = db.update(SqliteDBHelper.ROOM_TABLE, cv, SqliteDBHelper.ROOM_ID + " =?", new String[]{roomBean.getId() + ""});
        db.close();
        return i;
    }

    /**
     * Updates every row whose mesh address equals meshaddress, setting only name, picture id and
     * on. The column is not unique, so the returned count can be more than one.
     */
    public int updateByAddress(String name, int pic_id, boolean isOn, int meshaddress) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.ROOM_NAME, name);
        cv.put(SqliteDBHelper.ROOM_PIC_ID, pic_id);
        cv.put(SqliteDBHelper.ROOM_ON, isOn ? 1 : 0);
        int i = db.update(SqliteDBHelper.ROOM_TABLE, cv, SqliteDBHelper.ROOM_MESHADDRESS + " =?", new String[]{meshaddress + ""});
        db.close();
        return i;
    }


    /**
     * Deletes the row with that room id; returns 0 when no such row exists.
     */
    public int deleteById(long id) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.ROOM_TABLE, SqliteDBHelper.ROOM_ID + " =?", new String[]{id + ""});
        db.close();
        return i;
    }


    /**
     * A null where clause removes every row; the return value is how many were removed.
     */
    public int deleteAll() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.ROOM_TABLE, null, null);
        db.close();
        return i;
    }

    /**
     * Deletes every room with this mesh address, whatever network it belongs to.
     */
    public int deleteByMeshaddress(int meshAddress) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.ROOM_TABLE, SqliteDBHelper.ROOM_MESHADDRESS + " =?", new String[]{meshAddress + ""});
        db.close();
        return i;
    }


    /**
     * Removes all rooms of one network name; rows whose network name is NULL never match "=?".
     */
    public int deleteByNetName(String netName){
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.ROOM_TABLE,SqliteDBHelper.ROOM_NETNAME + " =?", new String[]{netName});
        db.close();
        return i;
    }

    /**
     * Reads every room row in the order SQLite returns them, with no sorting, and builds one
     * RoomBean per row; an empty table gives an empty list, not null.
     */
    public List<RoomBean> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        List<RoomBean> list = new ArrayList<>();
        Cursor cursor = db.query(SqliteDBHelper.ROOM_TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_NAME));
            int pic_id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_PIC_ID));
            String pic_url = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_PIC_URL));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_MESHADDRESS));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_NETNAME));
            boolean on = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_ON)) == 1;
            boolean run = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_RUN)) == 1;

            RoomBean tempRoom = new RoomBean();
            tempRoom.setId(id);
            tempRoom.setName(name);
            tempRoom.setPic_id(pic_id);
            tempRoom.setPic_uri(pic_url);
            tempRoom.setMeshAddress(meshAddress);
            tempRoom.setNetName(netName);
            tempRoom.setOn(on);
            // The connection status is derived from the stored on flag: a row with room_on 1 comes
            // back as ConnectionStatus.ON, and any other value as OFF.
            if (on) {
                tempRoom.setStatus(ConnectionStatus.ON);
            } else {
                tempRoom.setStatus(ConnectionStatus.OFF);
            }
            tempRoom.setRun(run);
            list.add(tempRoom);
        }
        cursor.close();
        db.close();
        return list;
    }
    /**
     * Same row mapping as query(), limited to rows whose network name equals NetName; the name is
     * bound through "?" rather than joined into the SQL text.
     */
    public List<RoomBean> queryByNet(String NetName) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        List<RoomBean> list = new ArrayList<>();
        Cursor cursor = db.query(SqliteDBHelper.ROOM_TABLE, null, SqliteDBHelper.ROOM_NETNAME +" =?", new String[]{NetName}, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_NAME));
            int pic_id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_PIC_ID));
            String pic_url = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_PIC_URL));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_MESHADDRESS));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.ROOM_NETNAME));
            boolean on = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_ON)) == 1;
            boolean run = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.ROOM_RUN)) == 1;

            RoomBean tempRoom = new RoomBean();
            tempRoom.setId(id);
            tempRoom.setName(name);
            tempRoom.setPic_id(pic_id);
            tempRoom.setPic_uri(pic_url);
            tempRoom.setMeshAddress(meshAddress);
            tempRoom.setNetName(netName);
            tempRoom.setOn(on);
            if (on) {
                tempRoom.setStatus(ConnectionStatus.ON);
            } else {
                tempRoom.setStatus(ConnectionStatus.OFF);
            }
            tempRoom.setRun(run);
            list.add(tempRoom);
        }
        cursor.close();
        db.close();
        return list;
    }
}
