/*
 * Stores colour-mode records in colormode_table of the database opened by SqliteDBHelper. Each
 * ColorModeBean maps to a name, a colour mesh address, a device mesh address, a network name and a
 * 1/0 light flag. Every method takes a database from the helper, runs one statement or query, and
 * closes the cursor and database before returning, so no open connection is carried between calls.
 * Reads rebuild beans from cursor rows, and writes take beans or a network name. Rows are
 * identified by colormode_id, which reads copy into the bean and update and deleteById match on.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.ColorModeBean;

import java.util.ArrayList;
import java.util.List;

public class ColorModeDao {

    /**
     * Helper created once per DAO instance; every method asks it for a database and closes that
     * database before returning.
     */
    SqliteDBHelper mHelper;

    public ColorModeDao(Context context) {
        mHelper = new SqliteDBHelper(context);
    }

    /**
     * 插
     *
     * @param colorModeBean
     * @return
     */
    public long insert(ColorModeBean colorModeBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("colormode_name", colorModeBean.getName());
        values.put("colormode_colormeshaddress", colorModeBean.getColorMeshAddress());
        values.put("colormode_meshaddress", colorModeBean.getMeshAddress());
        values.put("colormode_netname", colorModeBean.getNetName());
        // The boolean is stored as the integer 1 or 0; the readers below treat only 1 as true.
        values.put("colormode_islight", colorModeBean.isLight() ? 1 : 0);
        // Returns the new row id, or -1 when SQLite rejects the row; colormode_id is not put, so
        // its value comes from the table definition.
        long insert = db.insert("colormode_table", null, values);
        db.close();
        return insert;
    }

    /**
     * 批量插入
     *
     * @param colorModeBeanList
     * @return
     */
    public boolean insertInTx(List<ColorModeBean> colorModeBeanList) {
        boolean success;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // All rows go into one transaction: they commit together at endTransaction, or none do if
        // an exception escapes the loop.
        db.beginTransaction();
        try {
            for (ColorModeBean colorModeBean : colorModeBeanList) {
                ContentValues values = new ContentValues();
                values.put("colormode_name", colorModeBean.getName());
                values.put("colormode_colormeshaddress", colorModeBean.getColorMeshAddress());
                values.put("colormode_meshaddress", colorModeBean.getMeshAddress());
                values.put("colormode_netname", colorModeBean.getNetName());
                values.put("colormode_islight", colorModeBean.isLight() ? 1 : 0);
                // The returned row id is ignored, and a rejected row returns -1 without throwing,
                // so it is skipped while the other rows still commit and success stays true.
                db.insert("colormode_table", null, values);
            }
            // Must run before endTransaction in the finally block; without it endTransaction rolls
            // back every insert of the batch.
            db.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            // Reached, for example, when the list is null, because the for-each throws
            // NullPointerException inside the try; nothing is committed and false is returned. An
            // empty list commits nothing and returns true.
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
     * @param colorModeBean
     * @return
     */
    public long update(ColorModeBean colorModeBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the name column changes; the addresses, network name and light flag stay as stored.
        values.put("colormode_name", colorModeBean.getName());
        // The int id is bound as a string, so id 7 becomes "7". The result is the number of rows
        // changed, 0 when no row has that id.
        long update = db.update("colormode_table", values, "colormode_id =?",
                new String[]{colorModeBean.getId() + ""});
        db.close();
        return update;
    }

    /**
     * 删
     *
     * @param colorModeBean
     * @return
     */
    public int deleteById(ColorModeBean colorModeBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Returns the count of deleted rows, 0 if no row has the bean's id; other bean fields play
        // no part.
        int delete = db.delete("colormode_table", "colormode_id =?", new
                String[]{colorModeBean.getId() + ""});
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
        // A null where clause removes every row of the table.
        int delete = db.delete("colormode_table", null, null);
        db.close();
        return delete;
    }

    /**
     * 删
     *
     * @param colorModeBean
     * @return
     */
    public int deleteBynetname(ColorModeBean colorModeBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Removes every colour mode of the bean's network, not only this bean's row; a null
        // network name makes the string bind throw IllegalArgumentException.
        int delete = db.delete("colormode_table", "colormode_netname =?", new
                String[]{colorModeBean.getNetName()});
        db.close();
        return delete;
    }

    /**
     * 删
     *
     * @param netname
     * @return
     */
    public int deleteBynetname(String netname) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Same delete as the bean overload, for callers that hold only the network name.
        int delete = db.delete("colormode_table", "colormode_netname =?", new
                String[]{netname});
        db.close();
        return delete;
    }

    /**
     * 查找唯一colormode
     *
     * @param colorMesh
     * @param netname
     * @param mesh
     * @return
     */
    public ColorModeBean queryUnique(int colorMesh, String netname, int mesh) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        ColorModeBean colorModeBean = null;

        Cursor cursor;
        // All three keys must match. The ints are bound as strings, so colorMesh 3 and mesh 12
        // give the arguments "3" and "12".
        cursor = db.query("colormode_table", null,
                "colormode_colormeshaddress =? AND colormode_netname =? AND colormode_meshaddress =?",
                new String[]{colorMesh + "", netname, mesh + ""}, null, null, null);

        // Only the first matching row is used (break below), and null is returned when nothing
        // matches. Address and network fields are copied from the arguments because they equal the
        // matched columns.
        while (cursor.moveToNext()) {
            colorModeBean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));

            colorModeBean.setId(id);
            colorModeBean.setName(name);
            colorModeBean.setColorMeshAddress(colorMesh);
            colorModeBean.setNetName(netname);
            colorModeBean.setMeshAddress(mesh);
            // Any stored value other than 1 reads back as false.
            colorModeBean.setLight(cursor.getInt(cursor.getColumnIndex("colormode_islight")) == 1);
            break;

        }
        cursor.close();
        db.close();
        return colorModeBean;
    }

    /**
     * 通过设备meshaddr和网络名查找
     *
     * @param netname
     * @param mesh
     * @return
     */
    public List<ColorModeBean> queryByDeviceMeshNetname(String netname, int mesh) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // Unlike queryUnique, this query matches every colour mesh address under the device, so
        // one device and network can yield several beans. The list is empty, never null, when
        // nothing matches.
        cursor = db.query("colormode_table", null, "colormode_netname =? AND colormode_meshaddress =?",
                new String[]{netname, mesh + ""}, null, null, null);

        List<ColorModeBean> list = new ArrayList<ColorModeBean>();

        while (cursor.moveToNext()) {
            ColorModeBean colorModeBean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            int colormesh = cursor.getInt(cursor.getColumnIndex("colormode_colormeshaddress"));
            colorModeBean.setId(id);
            colorModeBean.setName(name);
            System.out.println("ColorModeBean name -->"+name);
            colorModeBean.setColorMeshAddress(colormesh);
            colorModeBean.setNetName(netname);
            colorModeBean.setLight(cursor.getInt(cursor.getColumnIndex("colormode_islight")) == 1);
            colorModeBean.setMeshAddress(mesh);
            list.add(colorModeBean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 查找全部
     *
     * @return
     */
    public List<ColorModeBean> queryAll() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // No filter, order or limit: every row, in the order SQLite returns them.
        cursor = db.query("colormode_table", null, null,
                null, null, null, null);


        List<ColorModeBean> list = new ArrayList<ColorModeBean>();

        while (cursor.moveToNext()) {
            ColorModeBean colorModeBean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            // Here every key column is read from the row, because there are no arguments to copy
            // them from.
            String netname = cursor.getString(cursor.getColumnIndex("colormode_netname"));
            int colormesh = cursor.getInt(cursor.getColumnIndex("colormode_colormeshaddress"));
            int mesh = cursor.getInt(cursor.getColumnIndex("colormode_meshaddress"));
            colorModeBean.setId(id);
            colorModeBean.setName(name);
            System.out.println("ColorModeBean name -->"+name);
            System.out.println("ColorModeBean colorMesh -->"+colormesh);
            System.out.println("ColorModeBean netname -->"+netname);
            System.out.println("ColorModeBean devicemesh -->"+mesh);
            colorModeBean.setLight(cursor.getInt(cursor.getColumnIndex("colormode_islight")) == 1);
            colorModeBean.setColorMeshAddress(colormesh);
            colorModeBean.setNetName(netname);
            colorModeBean.setMeshAddress(mesh);
            list.add(colorModeBean);
        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * 查找某一网络下所有ColorModeBean
     *
     * @param netname
     * @return
     */
    public List<ColorModeBean> queryByNetname(String netname) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = null;

        // Every colour mode in one network, whatever its device; netname is copied into each bean
        // from the argument rather than read from the row.
        cursor = db.query("colormode_table", null, "colormode_netname =?",
                new String[]{netname}, null, null, null);


        List<ColorModeBean> list = new ArrayList<ColorModeBean>();

        while (cursor.moveToNext()) {
            ColorModeBean colorModeBean = new ColorModeBean();
            String name = cursor.getString(cursor.getColumnIndex("colormode_name"));
            int id = cursor.getInt(cursor.getColumnIndex("colormode_id"));
            int colormesh = cursor.getInt(cursor.getColumnIndex("colormode_colormeshaddress"));
            int mesh = cursor.getInt(cursor.getColumnIndex("colormode_meshaddress"));
            colorModeBean.setId(id);
            colorModeBean.setName(name);
            colorModeBean.setColorMeshAddress(colormesh);
            colorModeBean.setLight(cursor.getInt(cursor.getColumnIndex("colormode_islight")) == 1);
            colorModeBean.setNetName(netname);
            colorModeBean.setMeshAddress(mesh);
            list.add(colorModeBean);
        }
        cursor.close();
        db.close();
        return list;
    }

}
