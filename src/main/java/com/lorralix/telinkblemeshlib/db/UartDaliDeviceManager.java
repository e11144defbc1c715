/*
 * Keeps the DALI devices known behind each UART gateway in one SQLite table whose primary key is
 * the pair (DALI address, gateway address). One process-wide instance is created lazily with
 * double-checked locking, and every public data method is synchronized on it, so reads and writes
 * from different threads run one at a time. Callers read a gateway's devices ordered by DALI
 * address, write one device with insertOrUpdate, which replaces any row with the same key pair,
 * and remove one device or all devices of a gateway.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The DALI devices found behind each UART gateway, kept in a small SQLite table keyed by
 * (DALI address, gateway address).
 */
public class UartDaliDeviceManager extends SQLiteOpenHelper {

    private static final String TABLE = "uart_dali_device";
    /**
     * Volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference before the constructor has finished.
     */
    private static volatile UartDaliDeviceManager instance;

    public static UartDaliDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UartDaliDeviceManager.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so the long-lived
                    // helper holds no Activity or Service context.
                    instance = new UartDaliDeviceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UartDaliDeviceManager(Context context) {
        // SQLiteOpenHelper runs onCreate the first time this database file is opened at version 1.
        super(context, "telinkblemeshlib_uart_dali.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per DALI address per gateway, so the same DALI
        // address may appear under different gateways. Name is the only column that may be NULL.
        db.execSQL("CREATE TABLE " + TABLE + " (dali_address INTEGER NOT NULL, gateway_address INTEGER NOT NULL,"
                + " device_type TEXT NOT NULL, name TEXT, PRIMARY KEY (dali_address, gateway_address))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Devices of the gateway by DALI address, each with the default data points of its type.
     */
    public synchronized List<UartDaliDevice> getDevices(int gatewayAddress) {
        List<UartDaliDevice> devices = new ArrayList<>();
        // The column indexes read below (0, 1, 2) follow the order of this projection.
        // try-with-resources closes the cursor even if building a device throws. Example: gateway
        // 5 becomes the selection argument "5".
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"dali_address", "device_type", "name"},
                "gateway_address = ?", new String[]{String.valueOf(gatewayAddress)}, null, null, "dali_address")) {
            while (cursor.moveToNext()) {
                UartDaliDevice device = new UartDaliDevice(cursor.getInt(0), gatewayAddress, cursor.getString(1));
                // A NULL name leaves the device's own name as the constructor set it instead of
                // passing null to setName.
                if (!cursor.isNull(2)) {
                    device.setName(cursor.getString(2));
                }
                devices.add(device);
            }
        }
        // A gateway with no rows gives an empty list, never null.
        return devices;
    }

    public synchronized void insertOrUpdate(UartDaliDevice device) {
        ContentValues values = new ContentValues();
        values.put("dali_address", device.getDaliAddress());
        values.put("gateway_address", device.getGatewayAddress());
        values.put("device_type", device.getDeviceType());
        values.put("name", device.getName());
        // CONFLICT_REPLACE deletes any row with the same (dali_address, gateway_address) and
        // inserts this one, so every column is overwritten, and a null name becomes NULL. A null
        // device type breaks the NOT NULL rule, and then no row is written.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(int daliAddress, int gatewayAddress) {
        // The two keys together match at most one row. A pair with no row deletes nothing and
        // raises no error.
        getWritableDatabase().delete(TABLE, "dali_address = ? AND gateway_address = ?",
                new String[]{String.valueOf(daliAddress), String.valueOf(gatewayAddress)});
    }

    public synchronized void deleteAll(int gatewayAddress) {
        // Removes every device stored under this gateway, whatever its DALI address.
        getWritableDatabase().delete(TABLE, "gateway_address = ?", new String[]{String.valueOf(gatewayAddress)});
    }
}
