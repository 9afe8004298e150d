/*
 * Maps StorageUser objects to rows of one SQLite table and back for greenDAO. Properties,
 * createTable, the two bindValues methods and readEntity all use the same column order. Each
 * column's ordinal is its cursor offset, and ordinal + 1 is its bind index. The base class calls
 * bindValues for inserts and updates and readEntity for queries. After an insert it calls
 * updateKeyAfterInsert to store the new row id in the entity.
 */
package com.gardetec.tc.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gardetec.tc.bean.user.StorageUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps StorageUser to table storage_user, keyed by the nullable Long _id column.
 */
public class StorageUserDao extends AbstractDao<StorageUser, Long> {

    public static final String TABLENAME = "storage_user";

    /**
     * Properties of entity StorageUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal must match the column position in createTable. Id is the only
         * primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Userid is a primitive long, so it can never be null and its column is NOT NULL.
         */
        public final static Property Userid = new Property(1, long.class, "userid", false, "USERID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Pwd = new Property(3, String.class, "pwd", false, "PWD");
        public final static Property Ps1 = new Property(4, String.class, "ps1", false, "PS1");
        public final static Property Nichen = new Property(5, String.class, "nichen", false, "NICHEN");
        public final static Property Ps2 = new Property(6, String.class, "ps2", false, "PS2");
        public final static Property Ps2O = new Property(7, String.class, "ps2O", false, "PS2_O");
        public final static Property Exam_time = new Property(8, String.class, "exam_time", false, "EXAM_TIME");
        public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
        /**
         * IsTGUser is a primitive int and is stored in a NOT NULL INTEGER column.
         */
        public final static Property IsTGUser = new Property(10, int.class, "isTGUser", false, "IS_TGUSER");
    }


    /**
     * Without a session, the DAO works on its own but has no session to register with.
     */
    public StorageUserDao(DaoConfig config) {
        super(config);
    }

    public StorageUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists = true makes creation a no-op when the table is already there. This helps
        // when createTable runs on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. For example, TOKEN is ordinal
        // 9: it is bound at index 10 and read at offset + 9. AUTOINCREMENT on _id keeps SQLite
        // from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"storage_user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" INTEGER NOT NULL," + // 1: userid
                "\"USERNAME\" TEXT," + // 2: username
                "\"PWD\" TEXT," + // 3: pwd
                "\"PS1\" TEXT," + // 4: ps1
                "\"NICHEN\" TEXT," + // 5: nichen
                "\"PS2\" TEXT," + // 6: ps2
                "\"PS2_O\" TEXT," + // 7: ps2O
                "\"EXAM_TIME\" TEXT," + // 8: exam_time
                "\"TOKEN\" TEXT," + // 9: token
                "\"IS_TGUSER\" INTEGER NOT NULL);"); // 10: isTGUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists = true avoids an SQL error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"storage_user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageUser entity) {
        // The statement is reused, and a null field skips its bind. Clearing first turns each
        // skipped slot into SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Userid and isTGUser are primitives and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getUserid());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(4, pwd);
        }

        String ps1 = entity.getPs1();
        if (ps1 != null) {
            stmt.bindString(5, ps1);
        }

        String nichen = entity.getNichen();
        if (nichen != null) {
            stmt.bindString(6, nichen);
        }

        String ps2 = entity.getPs2();
        if (ps2 != null) {
            stmt.bindString(7, ps2);
        }

        String ps2O = entity.getPs2O();
        if (ps2O != null) {
            stmt.bindString(8, ps2O);
        }

        String exam_time = entity.getExam_time();
        if (exam_time != null) {
            stmt.bindString(9, exam_time);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
        stmt.bindLong(11, entity.getIsTGUser());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement. Any column
     * change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserid());

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(4, pwd);
        }

        String ps1 = entity.getPs1();
        if (ps1 != null) {
            stmt.bindString(5, ps1);
        }

        String nichen = entity.getNichen();
        if (nichen != null) {
            stmt.bindString(6, nichen);
        }

        String ps2 = entity.getPs2();
        if (ps2 != null) {
            stmt.bindString(7, ps2);
        }

        String ps2O = entity.getPs2O();
        if (ps2O != null) {
            stmt.bindString(8, ps2O);
        }

        String exam_time = entity.getExam_time();
        if (exam_time != null) {
            stmt.bindString(9, exam_time);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(10, token);
        }
        stmt.bindLong(11, entity.getIsTGUser());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StorageUser readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument overload, so the mapping
        // lives in one place.
        StorageUser entity = new StorageUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StorageUser entity, int offset) {
        // Adding offset to each ordinal lets this entity's columns start anywhere in the cursor
        // row. For example, with offset 3, username is read from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.getLong(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPs1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNichen(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPs2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPs2O(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExam_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsTGUser(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(StorageUser entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's rowId is the _id value. Writing it back makes
        // the entity keyed for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StorageUser entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StorageUser entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the new key back through updateKeyAfterInsert.
        return true;
    }

}
