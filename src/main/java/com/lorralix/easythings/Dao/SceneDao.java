/*
 * Persists scenes in the scene table: one row per scene with name, scene address, network name and
 * picture index, keyed by an autoincrement scene id. Every method opens a database through its own
 * helper, runs one statement, closes the database and returns the insert id, the count of rows
 * changed or the beans read. A scene is addressed three ways: by row id, by scene address alone,
 * or by the pair of scene address and network name, which updateBy and queryUnique use. Numeric
 * keys are turned into strings with + "" to fill the "?" placeholders.
 */
package com.lorralix.easythings.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easythings.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneDao {
    SqliteDBHelper mHelper;

    public SceneDao(Context context) {

        mHelper = new SqliteDBHelper(context);
    }

    /**
     * Returns the row id from SQLite, or -1 if the insert failed; the bean's id is not written,
     * and the autoincrement column assigns one.
     */
    public long insert(SceneBean sceneBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.SCENE_NAME, sceneBean.getName());
        cv.put(SqliteDBHelper.SCENE_MESHADDRESS, sceneBean.getSceneAddress());
        cv.put(SqliteDBHelper.SCENE_NETNAME, sceneBean.getNetName());
        cv.put(SqliteDBHelper.SCENE_PIC_INDEX, sceneBean.getPic_id());
        long l = db.insert(SqliteDBHelper.SCENE_TABLE, null, cv);
        db.close();
        return l;
    }

    /**
     * Inserts the whole list in one transaction. result stays false unless the loop finishes and
     * setTransactionSuccessful runs, so a thrown exception rolls back every row from this call and
     * the method returns false. An empty list returns true.
     */
    public boolean insertInTx(List<SceneBean> sceneBeanList) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        boolean result = false;
        db.beginTransaction();
        try {
            for (SceneBean sceneBean : sceneBeanList) {
                ContentValues cv = new ContentValues();
                cv.put(SqliteDBHelper.SCENE_NAME, sceneBean.getName());
                cv.put(SqliteDBHelper.SCENE_MESHADDRESS, sceneBean.getSceneAddress());
                cv.put(SqliteDBHelper.SCENE_NETNAME, sceneBean.getNetName());
                cv.put(SqliteDBHelper.SCENE_PIC_INDEX, sceneBean.getPic_id());
                db.insert(SqliteDBHelper.SCENE_TABLE, null, cv);
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {

        } finally {
            // Ends the transaction in both outcomes, committing only when it was marked
            // successful, then closes the database.
            db.endTransaction();
            db.close();
        }
        return result;
    }

    /**
     * Changes the name and picture index of the scene identified by both its scene address and its
     * network name, so the same address in another network is left alone. For address 3 in network
     * "home" the arguments are {"3", "home"}, in the same order as the placeholders.
     */
    public int updateBy(SceneBean sceneBean) {

        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.SCENE_NAME, sceneBean.getName());
        cv.put(SqliteDBHelper.SCENE_PIC_INDEX, sceneBean.getPic_id());
        // 将第三个参数的？处赋值
        int i = db.update(SqliteDBHelper.SCENE_TABLE, cv, SqliteDBHelper.SCENE_MESHADDRESS + " =? AND " + SqliteDBHelper.SCENE_NETNAME + " =?",
                new String[]{sceneBean.getSceneAddress() + "", sceneBean.getNetName()});
        db.close();

        return i;
    }

    /**
     * Changes the name and picture index of the row whose scene id equals the bean's id; returns 0
     * if no row has that id.
     */
    public int updateById(SceneBean sceneBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.SCENE_NAME, sceneBean.getName());
        cv.put(SqliteDBHelper.SCENE_PIC_INDEX, sceneBean.getPic_id());
        // 将第三个参数的？处赋值
        int i = db.update(SqliteDBHelper.SCENE_TABLE, cv, SqliteDBHelper.SCENE_ID + " =?",
                new String[]{sceneBean.getId() + ""});
        db.close();
        return i;
    }
    /**
     * Matches on scene address only, so rows with this address in every network get the new name
     * and picture index; the return value counts all of them.
     */
    public int updateByScenemesh(String scenename, int pic_id,  int meshaddress ) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteDBHelper.SCENE_NAME, scenename);
        cv.put(SqliteDBHelper.SCENE_PIC_INDEX, pic_id);
        // 将第三个参数的？处赋值
        int i = db.update(SqliteDBHelper.SCENE_TABLE, cv, SqliteDBHelper.SCENE_MESHADDRESS + " =?",
                new String[]{meshaddress + ""});
        db.close();
        return i;
    }

    /**
     * Only the bean's id is used to pick the row; its other fields are ignored.
     */
    public int deleteById(SceneBean sceneBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.SCENE_TABLE, SqliteDBHelper.SCENE_ID + " =?", new String[]{sceneBean.getId() + ""});
        db.close();
        return i;
    }

    /**
     * A null where clause removes every scene row in every network.
     */
    public int deleteAll() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.SCENE_TABLE, null, null);
        db.close();
        return i;
    }

    /**
     * Deletes by scene address across all networks.
     */
    public int deleteByMesh(int scenemesh) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int i = db.delete(SqliteDBHelper.SCENE_TABLE, SqliteDBHelper.SCENE_MESHADDRESS + " =?", new String[]{scenemesh + ""});
        db.close();
        return i;
    }

    /**
     * The bean's network name goes through + "", so a null name becomes the text "null" and only
     * rows storing that exact text are removed.
     */
    public int deleteByNetName(SceneBean sceneBean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();

      int i = db.delete(SqliteDBHelper.SCENE_TABLE,SqliteDBHelper.SCENE_NETNAME + " =?",new String[]{sceneBean.getNetName() + ""});
        db.close();
        return i;
    }
    /**
     * Same delete as the overload above, but the network name is taken directly and bound as
     * given.
     */
    public int deleteByNetName(String netname) {
        SQLiteDatabase db = mHelper.getWritableDatabase();

        int i = db.delete(SqliteDBHelper.SCENE_TABLE,SqliteDBHelper.SCENE_NETNAME + " =?",new String[]{netname});
        db.close();
        return i;
    }

    /**
     * Reads every scene row into a bean with name, id, scene address and network name, in the
     * order SQLite returns them; an empty table yields an empty list.
     */
    public List<SceneBean> query() {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(SqliteDBHelper.SCENE_TABLE, null, null, null, null, null, null);
        List<SceneBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NAME));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_MESHADDRESS));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NETNAME));
            SceneBean sceneBean = new SceneBean();
            sceneBean.setName(name);
            sceneBean.setId(id);
            sceneBean.setSceneAddress(meshAddress);
            sceneBean.setNetName(netName);
            list.add(sceneBean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the scenes of one network, each also carrying its picture index; rows with a
     * different or NULL network name are left out.
     */
    public List<SceneBean> queryByNetname(String netname) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(SqliteDBHelper.SCENE_TABLE, null, SqliteDBHelper.SCENE_NETNAME + " =?", new String[]{netname}, null, null, null);
        List<SceneBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NAME));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_MESHADDRESS));
            int pic_id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_PIC_INDEX));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NETNAME));
            SceneBean sceneBean = new SceneBean();
            sceneBean.setName(name);
            sceneBean.setId(id);
            sceneBean.setPic_id(pic_id);
            sceneBean.setSceneAddress(meshAddress);
            sceneBean.setNetName(netName);
            list.add(sceneBean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Looks up the scene with the given network name and scene address. Only the first matching
     * row is read, through a single moveToNext, so any further matches are ignored; when nothing
     * matches the method returns null, and callers must check for it.
     */
    public SceneBean queryUnique(String netname, int meshaddress) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        SceneBean sceneBean = null;
        Cursor cursor = db.query(SqliteDBHelper.SCENE_TABLE, null, SqliteDBHelper.SCENE_NETNAME + " =? AND " +
                SqliteDBHelper.SCENE_MESHADDRESS + " =?", new String[]{netname, meshaddress + ""}, null, null, null);
        // moveToNext returns false on an empty cursor, which leaves sceneBean null.
        if (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_ID));
            String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NAME));
            int meshAddress = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_MESHADDRESS));
            int pic_id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.SCENE_PIC_INDEX));
            String netName = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.SCENE_NETNAME));
            sceneBean = new SceneBean();
            sceneBean.setName(name);
            sceneBean.setId(id);
            sceneBean.setPic_id(pic_id);
            sceneBean.setSceneAddress(meshAddress);
            sceneBean.setNetName(netName);

        }
        cursor.close();
        db.close();
        return sceneBean;
    }


}
