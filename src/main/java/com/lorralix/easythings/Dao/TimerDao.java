/*
 * Stores timers in the timer table as rows of name, timer address and network name, keyed by an
 * autoincrement id. Each method opens a database through the helper, runs one statement and closes
 * it, returning the new id, the count of changed rows or the list read. Timers are matched by id,
 * by network name, or by the pair of address and network name.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.TimerBean;

import java.util.ArrayList;
import java.util.List;

public class TimerDao {
    SqliteDBHelper mHelper;

    public TimerDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * Returns the new row id, or -1 if SQLite could not insert the row; the bean's id is not
     * written.
     */
    public long insert(TimerBean deviceBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.TIMER_NAME, deviceBean.getName());
        cv.put(SqliteDBHelper.TIMER_MESHADDRESS, deviceBean.getTimerAddress());
        cv.put(SqliteDBHelper.TIMER_NETNAME, deviceBean.getNetName());
        long l = db.insert(SqliteDBHelper.TIMER_TABLE, null, cv);
        db.close();
        return l;
    }

    /**
     * Renames the timer whose address and network name both match the bean; only the name column
     * changes. For address 7 in network "home" the arguments are {"7", "home"}.
     */
    public int updateBy(TimerBean deviceBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.TIMER_NAME, deviceBean.getName());

        int i = db.update(SqliteDBHelper.TIMER_TABLE, cv, SqliteDBHelper.TIMER_MESHADDRESS + " =? AND " + SqliteDBHelper.TIMER_NETNAME + " =?", new String[]{deviceBean.getTimerAddress() + "", deviceBean.getNetName()});
        db.close();

        return i;
    }

    /**
     * Renames the row with the bean's id; returns 0 when no row has that id.
     */
    public int updateById(TimerBean deviceBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.TIMER_NAME, deviceBean.getName());
        // 将第三个参数的？处赋值
        int i = db.update(SqliteDBHelper.TIMER_TABLE, cv, SqliteDBHelper.TIMER_ID + " =?", new String[]{deviceBean.getId() + ""});
        db.close();
        return i;
    }

    public int deleteById(TimerBean deviceBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.TIMER_TABLE, SqliteDBHelper.TIMER_ID + " =?", new String[]{deviceBean.getId() + ""});
        db.close();
        return i;
    }
    /**
     * Removes every timer in the bean's network; a null network name becomes the text "null"
     * through + "".
     */
    public int deleteByNetName(TimerBean deviceBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.TIMER_TABLE, SqliteDBHelper.TIMER_NETNAME + " =?", new String[]{deviceBean.getNetName() + ""});
        db.close();
        return i;
    }
    /**
     * Builds one bean per row in the order SQLite returns them, and gives an empty list for an
     * empty table.
     */
    public List<TimerBean> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(SqliteDBHelper.TIMER_TABLE, null, null, null, null, null, null);
        ArrayList<TimerBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIMER_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIMER_NAME));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIMER_MESHADDRESS));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIMER_NETNAME));
            TimerBean sceneBean = new TimerBean();
            sceneBean.setName(name);
            sceneBean.setId(id);
            sceneBean.setTimerAddress(meshAddress);
            sceneBean.setNetName(netName);
            list.add(sceneBean);
        }
        cursor.close();
        db.close();
        return list;
    }

}
