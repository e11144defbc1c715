package com.lorralix.easythings.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorralix.easythings.bean.BleDevice;

import java.util.List;

/**
 * The address-fix history, one row per MAC. Called off the main thread.
 */
@Dao
public interface BleDeviceDao {

    @Query("SELECT * FROM BleDevice")
    List<BleDevice> getAll();

    /**
     * A MAC seen again replaces its row, so the row holds the latest address.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(BleDevice... devices);

    @Update
    void update(BleDevice device);

    @Delete
    void delete(BleDevice device);

    @Query("DELETE FROM BleDevice")
    void deleteAll();

    @Query("DELETE FROM BleDevice WHERE mac = :mac")
    int deleteByMac(String mac);
}
