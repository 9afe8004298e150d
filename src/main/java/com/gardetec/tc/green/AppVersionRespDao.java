/*
 * greenDAO access object that maps AppVersionResp to the app_version table. Properties gives each
 * field's column ordinal and name. createTable and dropTable build and remove the table, the two
 * bindValues methods write an entity into a statement, and readEntity rebuilds an entity from a
 * cursor row. All of these share one column order: _id, CODE, LASTED_FORE_CODE, TYPE, NAME,
 * DETAILS, URL, STORE_PATH. A column added in one place must go in at the same position
 * everywhere.
 */
package com.gardetec.tc.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gardetec.tc.bean.resp.AppVersionResp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AppVersionResp to table app_version, keyed by the nullable Long _id column.
 */
public class AppVersionRespDao extends AbstractDao<AppVersionResp, Long> {

    public static final String TABLENAME = "app_version";

    /**
     * Properties of entity AppVersionResp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must match the cursor offset
         * used in readEntity. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property LastedForeCode = new Property(2, Integer.class, "lastedForeCode", false, "LASTED_FORE_CODE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Details = new Property(5, String.class, "details", false, "DETAILS");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property StorePath = new Property(7, String.class, "storePath", false, "STORE_PATH");
    }


    public AppVersionRespDao(DaoConfig config) {
        super(config);
    }

    public AppVersionRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing for an existing table, so it can run against
        // a database that already holds data.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_version\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" INTEGER NOT NULL," + // 1: code
                "\"LASTED_FORE_CODE\" INTEGER," + // 2: lastedForeCode
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"DETAILS\" TEXT," + // 5: details
                "\"URL\" TEXT," + // 6: url
                "\"STORE_PATH\" TEXT);"); // 7: storePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_version\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppVersionResp entity) {
        // Bindings are cleared first because statements are reused. A null field then stays
        // unbound, and SQLite treats an unbound parameter as NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so AUTOINCREMENT assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // code and type are primitives stored in NOT NULL columns, so they are always bound.
        // Parameters are 1-based, one above the Property ordinal: TYPE is ordinal 3 and parameter
        // 4.
        stmt.bindLong(2, entity.getCode());

        Integer lastedForeCode = entity.getLastedForeCode();
        if (lastedForeCode != null) {
            stmt.bindLong(3, lastedForeCode);
        }
        stmt.bindLong(4, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(8, storePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppVersionResp entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());

        Integer lastedForeCode = entity.getLastedForeCode();
        if (lastedForeCode != null) {
            stmt.bindLong(3, lastedForeCode);
        }
        stmt.bindLong(4, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(6, details);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        String storePath = entity.getStorePath();
        if (storePath != null) {
            stmt.bindString(8, storePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and column 0 of that range is
        // the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppVersionResp readEntity(Cursor cursor, int offset) {
        AppVersionResp entity = new AppVersionResp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppVersionResp entity, int offset) {
        // Nullable columns are checked with isNull, so an SQL NULL becomes Java null rather than 0
        // or an empty string. CODE and TYPE are read directly because the table forbids NULL
        // there.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setLastedForeCode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStorePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppVersionResp entity, long rowId) {
        // The new row id is written back into the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppVersionResp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppVersionResp entity) {
        // An entity without an id counts as not yet stored. Unlike getKey, this method expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
