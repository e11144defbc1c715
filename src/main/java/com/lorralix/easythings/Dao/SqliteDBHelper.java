/*
 * Defines the app's SQLite database: the file name, the table and column name constants the DAOs
 * use, and the create statements for each table. Each table has an integer autoincrement primary
 * key, and most also carry a mesh address and a network name column so rows can be grouped per
 * network. Opening a database through this helper creates the tables on first use. It runs the
 * same statements again when the stored version is older than the one passed to the constructor.
 */
package com.lorralix.easythings.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBHelper extends SQLiteOpenHelper {
    /**
     * File name of the database; every DAO builds its own helper with this name, so they all read
     * and write the same file.
     */
    public static String DB_NAME = "SmartHomeBLE.db";

    public SqliteDBHelper(Context context) {
        // Version 4: when an existing file has a lower version, SQLiteOpenHelper calls onUpgrade
        // on the next open; the null factory means default cursors are used.
        super(context, DB_NAME, null, 4);
    }


    /**
     * Room table names; ROOM_RUN maps to the column room_netrun, so DAOs must go through these
     * constants rather than literal column names.
     */
    public static final String ROOM_TABLE = "room_table";
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_SORT_ID = "room_sort_id";
    public static final String ROOM_NAME = "room_name";
    public static final String ROOM_PIC_ID = "room_pic_id";
    public static final String ROOM_MESHADDRESS = "room_meshAddress";
    public static final String ROOM_ON = "room_on";
    public static final String ROOM_NETNAME = "room_netname";
    public static final String ROOM_RUN = "room_netrun";
    public static final String ROOM_PIC_URL = "room_pic_url";

    public static final String DEVICE_TABLE = "device_table";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_PIC_INDEX = "device_pic_index";
    public static final String DEVICE_MESHADDRESS = "device_meshaddress";
    public static final String DEVICE_NETNAME = "device_netname";
    public static final String DEVICE_PIC_URL = "device_pic_url";

    public static final String NETWORK_TABLE = "network_table";
    public static final String NETWORK_ID = "network_id";
    public static final String NETWORK_PASSWORD = "network_password";
    public static final String NETWORK_NAME = "network_name";

    public static final String SCENE_TABLE = "scene_table";
    public static final String SCENE_ID = "scene_id";
    public static final String SCENE_PIC_INDEX="scene_pic_index";
    public static final String SCENE_NAME = "scene_name";
    public static final String SCENE_MESHADDRESS = "scene_meshaddress";
    public static final String SCENE_NETNAME = "scene_netname";

    public static final String COLORMODE_TABLE = "colormode_table";
    public static final String COLORMODE_ID = "colormode_id";
    public static final String COLORMODE_NAME = "colormode_name";
    public static final String COLORMODE_COLORMESHADDRESS = "colormode_colormeshaddress";
    public static final String COLORMODE_MESHADDRESS = "colormode_meshaddress";
    public static final String COLORMODE_ISLIGHT = "colormode_islight";
    public static final String COLORMODE_NETNAME ="colormode_netname";

    public static final String TIMER_TABLE ="timer_table";
    public static final String TIMER_ID ="timer_id";
    public static final String TIMER_MESHADDRESS = "timer_meshaddress";
    public static final String TIMER_NAME = "timer_name";
    public static final String TIMER_NETNAME = "timer_netname";

    public static final String MAC_ID = "mac_id";
    public static final String MAC_MAC = "mac_mac";
    public static final String MAC_TABLE = "mac_table";

    /**
     * In the net table NET_KEY is the autoincrement primary key, while NET_ID is stored as text.
     */
    public static final String NET_ID = "net_id";
    public static final String NET_KEY = "net_key";
    public static final String NET_NAME = "net_name";
    public static final String NET_TABLE ="net_table";

    public static final String DYNAMIC_ID = "dynamic_id";
    public static final String DYNAMIC_INDEX = "dynamic_index";
    public static final String DYNAMIC_NAME = "dynamic_name";
    public static final String DYNAMIC_TABLE = "dynamic_table";
    public static final String DYNAMIC_DEVICE_ADDR = "dynamic_device_addr";
    public static final String DYNAMIC_DEVICE_MAC = "dynamic_device_mac";

    /**
     * Every statement uses "if not exists", so running this on a database that already has a table
     * leaves that table and its columns as they are and only adds the tables that are missing. The
     * column order here only fixes the table layout; the DAOs find columns by name through
     * getColumnIndex.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建 数据库 表，
        db.execSQL("create table if not exists " + ROOM_TABLE + " (" + ROOM_ID + " " +
                "integer primary key autoincrement," + ROOM_SORT_ID + " integer," + ROOM_NAME + " text," + ROOM_PIC_ID + " integer," + ROOM_MESHADDRESS + " integer," + ROOM_ON + " integer," + ROOM_RUN + " " +
                "integer," + ROOM_NETNAME + " text" + "," + ROOM_PIC_URL + " text)");
        db.execSQL("create table if not exists " + DEVICE_TABLE + " (" + DEVICE_ID + " integer primary key autoincrement," + DEVICE_NAME + " text," + DEVICE_PIC_INDEX + " " +
                "integer," + DEVICE_MESHADDRESS + " integer," + DEVICE_NETNAME + " text" + "," + DEVICE_PIC_URL + " text)");
        db.execSQL("create table if not exists " + NETWORK_TABLE + " (" + NETWORK_ID + " " +
                "integer primary key autoincrement," + NETWORK_PASSWORD + " text," + NETWORK_NAME + " text)");
        db.execSQL("create table if not exists " + SCENE_TABLE + " (" + SCENE_ID + " integer primary key autoincrement," + SCENE_MESHADDRESS + " " +
                "integer," + SCENE_PIC_INDEX + " integer," + SCENE_NAME + " text," + SCENE_NETNAME + " text)");
        db.execSQL("create table if not exists " + COLORMODE_TABLE + " (" + COLORMODE_ID + " integer primary key autoincrement," + COLORMODE_COLORMESHADDRESS + " integer," +
                COLORMODE_MESHADDRESS +" integer,"+ COLORMODE_NAME + " text," + COLORMODE_ISLIGHT + " integer," + COLORMODE_NETNAME + " text)");
        db.execSQL("create table if not exists " + TIMER_TABLE+" ("+TIMER_ID+" integer primary key autoincrement,"+TIMER_MESHADDRESS+" integer," +
                TIMER_NAME+" text,"+TIMER_NETNAME+" text)");
        db.execSQL("create table if not exists " + MAC_TABLE +" ("+MAC_ID+" integer primary key autoincrement,"+MAC_MAC+" text)");
        db.execSQL("create table if not exists " + NET_TABLE +" ("+ NET_KEY+" integer primary key autoincrement," +NET_NAME+" text,"+NET_ID+" text)");
        db.execSQL("create table if not exists " + DYNAMIC_TABLE +" ("+ DYNAMIC_ID +" integer primary key autoincrement,"+DYNAMIC_INDEX+" " +
                  "integer,"+DYNAMIC_NAME+" text"+","+DYNAMIC_DEVICE_ADDR+" integer"+","+DYNAMIC_DEVICE_MAC+" text)"
        );
    }

    /**
     * An upgrade reruns onCreate without dropping anything, so stored rows survive and tables new
     * since the older version get created; a table that already exists keeps its old set of
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        onCreate(sqLiteDatabase);
    }
}
