/*
 * Works one DAO at a time, sharing nothing between them but the database. DaoConfig gives the
 * table name and properties, tableExists decides whether there are rows to save, invoke drops and
 * recreates the table through the DAO class, and columns lists what the saved copy holds so the
 * reinsert names only columns it can fill.
 */
package com.lorralix.easythings.utils;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO schema upgrade that keeps the rows: each DAO's table is copied aside, recreated by the
 * DAO's generated createTable, and the columns both versions share are copied back. A new
 * primitive column gets 0, a new object column stays null.
 */
public class DBMigrationHelper {
    private static DBMigrationHelper instance;

    /**
     * Lazy singleton; the instance keeps no state, so sharing it has no effect.
     */
    public static synchronized DBMigrationHelper getInstance() {
        if (instance == null) {
            instance = new DBMigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean existed = tableExists(db, table);
            if (existed) {
                // A TEMP table of that name still present would make the CREATE below fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                // CREATE TABLE AS SELECT copies rows and column names but no keys or constraints;
                // the copy only feeds the INSERT below.
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            }
            // The flag means ifExists for dropTable and ifNotExists for createTable, so the drop
            // tolerates a missing table and the create expects none.
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
            if (!existed) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Property property : config.properties) {
                // Example: old columns _id and NAME, new properties _id, NAME, an int COUNT and a
                // String IMAGE give INSERT INTO T ("_id","NAME","COUNT") SELECT "_id","NAME",0
                // FROM T_TEMP; old columns with no property are dropped.
                if (oldColumns.contains(property.columnName)) {
                    columns.add("\"" + property.columnName + "\"");
                    values.add("\"" + property.columnName + "\"");
                } else if (property.type.isPrimitive()) {
                    // NOT NULL columns of a newer schema need a value
                    columns.add("\"" + property.columnName + "\"");
                    values.add("0");
                }
            }
            // With no shared or primitive column nothing is copied, and the old rows are lost when
            // the copy is dropped.
            if (!columns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", columns) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still reports the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    /**
     * Calls the generated static createTable/dropTable(Database, boolean) of the DAO class.
     */
    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // getMethod finds only public methods, and a null receiver works because they are
            // static; any lookup or call failure becomes an IllegalStateException naming
            // Class.method.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method, e);
        }
    }
}
