package com.lorralix.easythings.Dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lorralix.easythings.bean.BleDevice;

/**
 * Room database "easythingBle" (built in MyApplication): the address-fix history.
 */
@Database(entities = {BleDevice.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BleDeviceDao bleDeviceDao();
}
