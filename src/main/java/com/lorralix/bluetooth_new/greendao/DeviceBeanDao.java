/*
 * Maps DeviceBean objects to rows of the DEVICE_BEAN SQLite table. Each Properties index gives a
 * field's column position; bindValues writes fields into statement parameters 1 to 8 in that
 * order, and both readEntity methods read the same columns back from a cursor starting at offset.
 * Nullable columns (id, name, MAC address, net name) are left unbound or read as null, while the
 * int columns are NOT NULL and bound unconditionally. After an insert the row id becomes the
 * entity's key.
 */
package com.lorralix.bluetooth_new.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.lorralix.easythings.bean.DeviceBean;

// In the form greenDAO 3 generates for the DeviceBean entity.
/** 
 * DAO for table "DEVICE_BEAN".
*/
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {

    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must match the column order in createTable,
         * the bind index minus one and the cursor offset in readEntity, so adding a column means
         * changing all four together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MeshAddress = new Property(1, int.class, "meshAddress", false, "MESH_ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property MacAddress = new Property(3, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property ChildType = new Property(5, int.class, "childType", false, "CHILD_TYPE");
        public final static Property Icon = new Property(6, int.class, "icon", false, "ICON");
        public final static Property NetName = new Property(7, String.class, "netName", false, "NET_NAME");
    }


    public DeviceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DEVICE_BEAN"
        // (...), so running it on an existing table does nothing instead of failing;
        // DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESH_ADDRESS\" INTEGER NOT NULL ," + // 1: meshAddress
                "\"NAME\" TEXT," + // 2: name
                "\"MAC_ADDRESS\" TEXT," + // 3: macAddress
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"CHILD_TYPE\" INTEGER NOT NULL ," + // 5: childType
                "\"ICON\" INTEGER NOT NULL ," + // 6: icon
                "\"NET_NAME\" TEXT);"); // 7: netName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // The statement may be reused. A null field skips its bind, so without clearing first that
        // parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key assigns a fresh id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMeshAddress());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(4, macAddress);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getChildType());
        stmt.bindLong(7, entity.getIcon());
 
        String netName = entity.getNetName();
        if (netName != null) {
            stmt.bindString(8, netName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        // Makes the same bindings for the platform SQLiteStatement type; keep both overloads in
        // step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMeshAddress());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(4, macAddress);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getChildType());
        stmt.bindLong(7, entity.getIcon());
 
        String netName = entity.getNetName();
        if (netName != null) {
            stmt.bindString(8, netName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 the id comes from column 3 and
        // netName from column 10. The int columns skip the null check because createTable declares
        // them NOT NULL.
        DeviceBean entity = new DeviceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // meshAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // macAddress
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // childType
            cursor.getInt(offset + 6), // icon
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // netName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Overwrites every field of an existing entity, using the same column mapping as the
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeshAddress(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMacAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setChildType(cursor.getInt(offset + 5));
        entity.setIcon(cursor.getInt(offset + 6));
        entity.setNetName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // An entity inserted with a null id and given row 5 ends with id 5, after which hasKey
        // returns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceBean entity) {
        // A null entity yields a null key here, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows of this entity to be updated, not only inserted.
        return true;
    }
    
}
