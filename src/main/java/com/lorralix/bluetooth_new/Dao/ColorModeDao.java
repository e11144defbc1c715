/*
 * Persists color modes in colormode_table and maps rows back into ColorModeBean objects. Each
 * color mode is tied to a network name, a device mesh address and a color mesh address. Every
 * method gets a database from the shared SqliteDBHelper, runs one insert, update, delete or query,
 * and closes the database before returning, so no handle is kept between calls. Booleans are
 * written as 1 or 0, and numeric keys are passed to the where clauses as decimal strings. Lookups
 * run by network name, by network plus device address, or by all three keys.
 */
package com.lorralix.bluetooth_new.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.bluetooth_new.bean.ColorModeBean;

import java.util.ArrayList;
import java.util.List;

public class ColorModeDao {

    /**
     * Helper built once in the constructor; each method asks it for a database handle and closes
     * that handle itself.
     */
    SqliteDBHelper mHelper;

    public ColorModeDao(Context context) {
        this.mHelper = new SqliteDBHelper(context);
    }

    /**
     * Adds one row built from the bean and returns the new row id from SQLiteDatabase.insert,
     * which is -1 when the row could not be written. The bean's own id is not written.
     */
    public long insert(ColorModeBean bean) {
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("colormode_name", bean.getName());
        values.put("colormode_colormeshaddress", bean.getColorMeshAddress());
        values.put("colormode_meshaddress", bean.getMeshAddress());
        values.put("colormode_netname", bean.getNetName());
        // The light flag is stored as 1 for true and 0 for false; none of the queries here read
        // this column back.
        values.put("colormode_islight", bean.isLight() ? 1 : 0);

        id = db.insert("colormode_table", null, values);
        db.close();
        return id;
    }

    /**
     * Writes every bean inside one transaction. If an exception is thrown mid-loop,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already inserted,
     * so the method returns false. An empty list commits nothing and returns true.
     */
    public boolean insertInTx(List<ColorModeBean> data) {
        boolean isSuccess = true;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values;
        db.beginTransaction();
        try {
            for (ColorModeBean bean : data) {
                values = new ContentValues();
                values.put("colormode_name", bean.getName());
                values.put("colormode_colormeshaddress", bean.getColorMeshAddress());
                values.put("colormode_meshaddress", bean.getMeshAddress());
                values.put("colormode_netname", bean.getNetName());
                values.put("colormode_islight", bean.isLight() ? 1 : 0);
                // The row id returned for each insert is not checked; only a thrown exception
                // marks the batch as failed.
                db.insert("colormode_table", null, values);
            }
            // Has to run before endTransaction for the inserts to be kept; skipping it on an
            // exception is what causes the rollback.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            db.endTransaction();
            db.close();
        }

        return isSuccess;
    }

    /**
     * Renames one color mode found by its colormode_id, leaving all other columns as stored. The
     * returned value is the count of rows changed, 0 when no row has that id, not a row id.
     */
    public long update(ColorModeBean bean) {
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("colormode_name", bean.getName());
        // The int id is turned into text, e.g. 7 becomes "7", because selection arguments are
        // strings.
        id = db.update("colormode_table", values, "colormode_id =?", new String[]{bean.getId() + ""});
        db.close();
        return id;
    }

    /**
     * Removes the row whose colormode_id equals the bean's id and returns the number of rows
     * deleted, 0 when none matches.
     */
    public int deleteById(ColorModeBean bean) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("colormode_table", "colormode_id =?", new String[]{bean.getId() + ""});
        db.close();
        return count;
    }

    /**
     * Removes every color mode stored under the bean's network name. A null net name makes the
     * argument binding throw IllegalArgumentException rather than match anything.
     */
    public int deleteBynetname(ColorModeBean bean) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("colormode_table", "colormode_netname =?", new String[]{bean.getNetName()});
        db.close();
        return count;
    }

    /**
     * Same delete as the bean overload, taking the network name directly.
     */
    public int deleteBynetname(String netName) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("colormode_table", "colormode_netname =?", new String[]{netName});
        db.close();
        return count;
    }

    /**
     * Returns the matching color mode, or null when no row matches all three keys. Only id and
     * name are read from the row; the three key fields are copied from the arguments, and the
     * light flag is not set.
     */
    public ColorModeBean queryUnique(int colorMeshAddress, String netName,int meshAddress) {
        ColorModeBean bean = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("colormode_table", null,"colormode_colormeshaddress =? AND colormode_netname =? AND colormode_meshaddress =?", new String[]{colorMeshAddress + "", netName,meshAddress + ""}, null,null,null);
        // On a fresh cursor moveToNext lands on the first row; any further matches are ignored.
        if(cursor.moveToNext()) {
            bean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            bean.setId(id);
            bean.setName(name);
            bean.setColorMeshAddress(colorMeshAddress);
            bean.setNetName(netName);
            bean.setMeshAddress(meshAddress);
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * Lists all color modes of one device in one network, returning an empty list, not null, when
     * nothing matches. The net name and device address come from the arguments, while id, name and
     * color mesh address are read from each row.
     */
    public List<ColorModeBean> queryByDeviceMeshNetname(String netname,int meshAddress) {
        List<ColorModeBean> colorModeBeans = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("colormode_table", null, "colormode_netname =? AND colormode_meshaddress =?", new String[]{netname,meshAddress + ""}, null, null, null);
        while (cursor.moveToNext()) {
            ColorModeBean bean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            int colorMeshAddress = cursor.getInt(cursor.getColumnIndex("colormode_colormeshaddress"));
            bean.setId(id);
            bean.setName(name);
            bean.setColorMeshAddress(colorMeshAddress);
            bean.setNetName(netname);
            bean.setMeshAddress(meshAddress);
            colorModeBeans.add(bean);
        }
        cursor.close();
        db.close();
        return colorModeBeans;
    }

    /**
     * Lists every color mode in a network across all devices. The device and color mesh addresses
     * are read from each row, and the net name is taken from the argument.
     */
    public List<ColorModeBean> queryByNetname(String netname) {
        List<ColorModeBean> sceneBeans = new ArrayList<ColorModeBean>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("colormode_table", null, "colormode_netname =?", new String[]{netname}, null, null, null);
        while (cursor.moveToNext()) {
            ColorModeBean bean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            int colorMeshAddress = cursor.getInt(cursor.getColumnIndex("colormode_colormeshaddress"));
            int meshAddress = cursor.getInt(cursor.getColumnIndex("colormode_meshaddress"));
            bean.setId(id);
            bean.setName(name);
            bean.setColorMeshAddress(colorMeshAddress);
            bean.setNetName(netname);
            bean.setMeshAddress(meshAddress);
            sceneBeans.add(bean);
        }
        cursor.close();
        db.close();
        return sceneBeans;
    }

}
