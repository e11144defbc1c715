/*
 * Reads and writes rows of the timer table through the shared SqliteDBHelper schema, mapping them
 * to and from TimerBean. Each method opens the database, runs a single insert, update, delete or
 * query, and closes the database before returning, so no connection is held between calls. Updates
 * change only the name column; rows are picked either by autoincrement id or by the pair of mesh
 * address and net name.
 */
package com.lorralix.bluetooth_new.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.bluetooth_new.bean.TimerBean;

import java.util.ArrayList;
import java.util.List;

public class TimerDao {
    SqliteDBHelper mHelper;

    public TimerDao(Context context) {
        mHelper = new SqliteDBHelper(context);

    }

    /**
     * Returns the row id SQLite assigns to the autoincrement id column, or -1 if the insert fails;
     * the bean's own id is not written.
     */
    public long insert(TimerBean timerBean) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SqliteDBHelper.TIMER_NAME, timerBean.getName());
        values.put(SqliteDBHelper.TIMER_MESHADDRESS, timerBean.getTimerAddress());
        values.put(SqliteDBHelper.TIMER_NETNAME, timerBean.getNetName());
        long l = database.insert(SqliteDBHelper.TIMER_TABLE, null, values);
        database.close();
        return l;
    }

    /**
     * Renames every row whose mesh address and net name both match the bean; the address is turned
     * into text for binding, so 5 binds as "5". Returns the count of rows changed, 0 when nothing
     * matches.
     */
    public int updateBy(TimerBean timerBean) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SqliteDBHelper.TIMER_NAME, timerBean.getName());
        String where = SqliteDBHelper.TIMER_MESHADDRESS + " =? AND "
                + SqliteDBHelper.TIMER_NETNAME + " =?";
        String[] whereArgs = new String[]{
                timerBean.getTimerAddress() + "",
                timerBean.getNetName()
        };

        int num = database.update(SqliteDBHelper.TIMER_TABLE, values, where, whereArgs);
        database.close();
        return num;

    }

    public int updateById(TimerBean timerBean) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SqliteDBHelper.TIMER_NAME, timerBean.getName());
        String where = SqliteDBHelper.TIMER_ID + " =?";
        String[] whereArgs = new String[]{
                timerBean.getId() + ""
        };
        int num = database.update(SqliteDBHelper.TIMER_TABLE, values, where, whereArgs);
        database.close();
        return num;
    }

    public int deleteById(TimerBean timerBean) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        String where = SqliteDBHelper.TIMER_ID + " =?";
        String[] whereArgs = new String[]{
                timerBean.getId() + ""
        };
        int num = database.delete(SqliteDBHelper.TIMER_TABLE, where, whereArgs);
        database.close();
        return num;
    }

    /**
     * The net name is concatenated with an empty string, so a null name binds as the text "null"
     * and removes only rows holding that literal text, not rows whose net name is SQL NULL.
     */
    public int deleteByNetName(TimerBean timerBean) {
        SQLiteDatabase database = mHelper.getWritableDatabase();
        String where = SqliteDBHelper.TIMER_NETNAME + " =?";
        String[] whereArgs = new String[]{
                timerBean.getNetName() + ""
        };
        int num = database.delete(SqliteDBHelper.TIMER_TABLE, where, whereArgs);
        database.close();
        return num;
    }

    public List<TimerBean> query() {
        SQLiteDatabase database = mHelper.getReadableDatabase();
        // No selection or ordering, so all rows come back in whatever order SQLite returns them;
        // an empty table yields an empty list.
        Cursor cursor = database.query(SqliteDBHelper.TIMER_TABLE, null, null, null, null, null, null);
        List<TimerBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TimerBean timerBean = new TimerBean();
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIMER_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIMER_NAME));
            int timerAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIMER_MESHADDRESS));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIMER_NETNAME));

            timerBean.setName(name);
            timerBean.setId(id);
            timerBean.setTimerAddress(timerAddress);
            timerBean.setNetName(netName);
            list.add(timerBean);
        }
        cursor.close();
        database.close();

        return list;
    }

}
