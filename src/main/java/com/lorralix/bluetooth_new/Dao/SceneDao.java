/*
 * Stores scenes in scene_table and turns rows back into SceneBean objects. Each scene has a name,
 * a scene mesh address, a network name and a picture index. Every method opens a database from its
 * SqliteDBHelper, runs a single statement or one transaction, and closes the database. A scene is
 * addressed by its row id, by its mesh address alone, or by mesh address together with network
 * name. The updates and deletes offer each of these keys, while the lookups filter by network.
 */
package com.lorralix.bluetooth_new.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.bluetooth_new.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneDao {

    SqliteDBHelper mHelper;

    public SceneDao(Context context) {
        this.mHelper = new SqliteDBHelper(context);
    }

    //增
    public long insert(SceneBean sceneDB) {
        // The bean's getPic_id value is saved under scene_pic_index. The result is the new row id,
        // or -1 on failure.
        long id = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("scene_name", sceneDB.getName());
        values.put("scene_meshaddress", sceneDB.getSceneAddress());
        values.put("scene_netname", sceneDB.getNetName());
        values.put("scene_pic_index", sceneDB.getPic_id());
        id = db.insert("scene_table", null, values);
        db.close();
        return id;
    }

    /**
     * 批量插入
     */
    public boolean insertInTx(List<SceneBean> data) {
        // Starts false and turns true only after setTransactionSuccessful. A thrown exception
        // therefore returns false, while an empty list still returns true.
        boolean isInSuccess = false;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values;
        db.beginTransaction();
        try {
            for (SceneBean sceneDB : data) {
                values = new ContentValues();
                values.put("scene_name", sceneDB.getName());
                values.put("scene_meshaddress", sceneDB.getSceneAddress());
                values.put("scene_netname", sceneDB.getNetName());
                values.put("scene_pic_index", sceneDB.getPic_id());
                db.insert("scene_table", null, values);
            }
            db.setTransactionSuccessful();
            isInSuccess = true;
        } catch (Exception e) {
        } finally {
            // Commits if the transaction was marked successful and otherwise rolls back every
            // insert from the loop. The caught exception is not rethrown, so the caller sees only
            // the boolean.
            db.endTransaction();
            db.close();
        }
        return isInSuccess;
    }

    //改
    public int updateBy(SceneBean sceneDB) {
        // Renames and re-pictures the scene matching both mesh address and network name, leaving
        // the same address in another network untouched. Returns the number of rows changed.
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("scene_name", sceneDB.getName());
        values.put("scene_pic_index", sceneDB.getPic_id());
        count = db.update("scene_table", values, "scene_meshaddress =? AND scene_netname =?", new String[]{sceneDB.getSceneAddress() + "", sceneDB.getNetName()});
        db.close();
        return count;
    }

    //改
    public int updateById(SceneBean sceneDB) {
        // Same changes, keyed by row id instead; returns 0 when no row has that id.
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("scene_name", sceneDB.getName());
        values.put("scene_pic_index", sceneDB.getPic_id());
        count = db.update("scene_table", values, "scene_id =?", new String[]{sceneDB.getId() + ""});
        db.close();
        return count;
    }

    /**
     * Keys on mesh address alone, so every network's scene with this address gets the new name and
     * picture index.
     */
    public int updateByScenemesh(String name,int pic_id,int meshaddress) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("scene_name", name);
        values.put("scene_pic_index", pic_id);
        count = db.update("scene_table", values, "scene_meshaddress =?", new String[]{meshaddress + ""});
        db.close();
        return count;
    }

    public int deleteById(SceneBean sceneDB) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The id becomes text for the selection argument, e.g. 12 becomes "12".
        count = db.delete("scene_table", "scene_id =?", new String[]{sceneDB.getId() + ""});
        db.close();
        return count;
    }

    /**
     * Deletes the scenes with this mesh address in all networks and returns how many were removed.
     */
    public int deleteByMesh(int meshaddress) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("scene_table", "scene_meshaddress =?", new String[]{meshaddress + ""});
        db.close();
        return count;
    }

    /**
     * Concatenating with "" turns a null net name into the text "null". This overload then matches
     * rows stored under "null" instead of throwing as the String overload does.
     */
    public int deleteByNetName(SceneBean sceneDB) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("scene_table", "scene_netname =?", new String[]{sceneDB.getNetName() + ""});
        db.close();
        return count;
    }

    public int deleteByNetName(String netName) {
        int count = -1;
        SQLiteDatabase db = mHelper.getWritableDatabase();
        count = db.delete("scene_table", "scene_netname =?", new String[]{netName});
        db.close();
        return count;
    }

    //查
    public List<SceneBean> query() {
        // Returns all scenes. Unlike the filtered lookups it does not read scene_pic_index, so
        // pic_id stays as a new bean has it.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("scene_table", null, null, null, null, null, null);
        List<SceneBean> sceneBeans = new ArrayList<SceneBean>();
        while (cursor.moveToNext()) {
            SceneBean bean = new SceneBean();
            int id = cursor.getInt(cursor.getColumnIndex("scene_id"));
            String name = cursor.getString(cursor.getColumnIndex("scene_name"));
            int sceneAddress = cursor.getInt(cursor.getColumnIndex("scene_meshaddress"));
            String netName = cursor.getString(cursor.getColumnIndex("scene_netname"));
            bean.setName(name);
            bean.setId(id);
            bean.setSceneAddress(sceneAddress);
            bean.setNetName(netName);
            sceneBeans.add(bean);
        }
        cursor.close();
        db.close();
        return sceneBeans;
    }

    /**
     * Returns the first scene in netname with this mesh address, or null if there is none. Every
     * field, picture index included, is read from the row.
     */
    public SceneBean queryUnique(String netname, int scemeshaddress) {
        SceneBean bean = null;
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("scene_table", null, "scene_netname =? AND scene_meshaddress =?", new String[]{netname, scemeshaddress + ""}, null, null, null);
        if (cursor.moveToNext()) {
            bean = new SceneBean();
            int id = cursor.getInt(cursor.getColumnIndex("scene_id"));
            String name = cursor.getString(cursor.getColumnIndex("scene_name"));
            int sceneAddress = cursor.getInt(cursor.getColumnIndex("scene_meshaddress"));
            int pic_id = cursor.getInt(cursor.getColumnIndex("scene_pic_index"));
            String netName = cursor.getString(cursor.getColumnIndex("scene_netname"));
            bean.setName(name);
            bean.setId(id);
            bean.setPic_id(pic_id);
            bean.setSceneAddress(sceneAddress);
            bean.setNetName(netName);
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * Lists the scenes of one network with all fields, picture index included, and returns an
     * empty list when the network has none.
     */
    public List<SceneBean> queryByNetname(String netname) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query("scene_table", null, "scene_netname =?", new String[]{netname}, null, null, null);
        List<SceneBean> sceneBeans = new ArrayList<SceneBean>();
        while (cursor.moveToNext()) {
            SceneBean bean = new SceneBean();
            int id = cursor.getInt(cursor.getColumnIndex("scene_id"));
            String name = cursor.getString(cursor.getColumnIndex("scene_name"));
            int sceneAddress = cursor.getInt(cursor.getColumnIndex("scene_meshaddress"));
            int pic_id = cursor.getInt(cursor.getColumnIndex("scene_pic_index"));
            String netName = cursor.getString(cursor.getColumnIndex("scene_netname"));
            bean.setName(name);
            bean.setId(id);
            bean.setPic_id(pic_id);
            bean.setSceneAddress(sceneAddress);
            bean.setNetName(netName);
            sceneBeans.add(bean);
        }
        cursor.close();
        db.close();
        return sceneBeans;
    }


}
