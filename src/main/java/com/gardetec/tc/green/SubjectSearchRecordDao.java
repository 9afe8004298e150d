/*
 * Maps SubjectSearchRecord objects to rows of the sxb_his SQLite table for greenDAO, which calls
 * these overrides when it inserts, updates and loads records. createTable and dropTable manage the
 * schema, and the Properties ordinals give each column's position. Both bindValues overloads and
 * both readEntity methods write and read the columns in that same order. The table-generated _id
 * is copied onto the entity after an insert, and an entity whose _id is null counts as not yet
 * stored.
 */
package com.gardetec.tc.green;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.gardetec.tc.bean.question.SubjectSearchRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SubjectSearchRecordDao extends AbstractDao<SubjectSearchRecord, Long> {

    /**
     * The createTable and dropTable SQL repeats this table name as a literal, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "sxb_his";

    /**
     * Properties of entity SubjectSearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the column's zero-based position, and it must match the column
         * order in createTable and the cursor offsets in readEntity, so adding or reordering a
         * column means changing all three together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AskId = new Property(1, String.class, "askId", false, "ASK_ID");
        public final static Property SearchKeyWord = new Property(2, String.class, "searchKeyWord", false, "SEARCH_KEY_WORD");
        public final static Property AskTitle = new Property(3, String.class, "askTitle", false, "ASK_TITLE");
        public final static Property SearchTime = new Property(4, Long.class, "searchTime", false, "SEARCH_TIME");
        public final static Property AskwerTimastap = new Property(5, String.class, "askwerTimastap", false, "ASKWER_TIMASTAP");
        public final static Property Aswer = new Property(6, String.class, "aswer", false, "ASWER");
    }


    public SubjectSearchRecordDao(DaoConfig config) {
        super(config);
    }

    public SubjectSearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "sxb_his", so
        // calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so when _id is left unbound on insert SQLite
        // assigns an increasing id that is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"sxb_his\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ASK_ID\" TEXT," + // 1: askId
                "\"SEARCH_KEY_WORD\" TEXT," + // 2: searchKeyWord
                "\"ASK_TITLE\" TEXT," + // 3: askTitle
                "\"SEARCH_TIME\" INTEGER," + // 4: searchTime
                "\"ASKWER_TIMASTAP\" TEXT," + // 5: askwerTimastap
                "\"ASWER\" TEXT);"); // 6: aswer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not throw; the rows are gone
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sxb_his\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubjectSearchRecord entity) {
        // The statement is reused, and a null field below is simply not bound, so without this
        // clear it would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indexes are one-based, so each field sits at its Properties ordinal plus one:
            // _id at 1 and aswer at 7.
            stmt.bindLong(1, _id);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(2, askId);
        }
 
        String searchKeyWord = entity.getSearchKeyWord();
        if (searchKeyWord != null) {
            stmt.bindString(3, searchKeyWord);
        }
 
        String askTitle = entity.getAskTitle();
        if (askTitle != null) {
            stmt.bindString(4, askTitle);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(5, searchTime);
        }
 
        String askwerTimastap = entity.getAskwerTimastap();
        if (askwerTimastap != null) {
            stmt.bindString(6, askwerTimastap);
        }
 
        String aswer = entity.getAswer();
        if (aswer != null) {
            stmt.bindString(7, aswer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubjectSearchRecord entity) {
        // Binds the same way as the DatabaseStatement overload, but to the raw Android statement;
        // edit both together or rows written through the two paths will differ.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(2, askId);
        }
 
        String searchKeyWord = entity.getSearchKeyWord();
        if (searchKeyWord != null) {
            stmt.bindString(3, searchKeyWord);
        }
 
        String askTitle = entity.getAskTitle();
        if (askTitle != null) {
            stmt.bindString(4, askTitle);
        }
 
        Long searchTime = entity.getSearchTime();
        if (searchTime != null) {
            stmt.bindLong(5, searchTime);
        }
 
        String askwerTimastap = entity.getAskwerTimastap();
        if (askwerTimastap != null) {
            stmt.bindString(6, askwerTimastap);
        }
 
        String aswer = entity.getAswer();
        if (aswer != null) {
            stmt.bindString(7, aswer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; a NULL there gives
        // null rather than a getLong call on a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubjectSearchRecord readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns from offset in Properties order, and each NULL column
        // becomes a null field, so a missing searchTime stays null instead of being read as a
        // number.
        SubjectSearchRecord entity = new SubjectSearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // askId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // searchKeyWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // askTitle
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // searchTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // askwerTimastap
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // aswer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubjectSearchRecord entity, int offset) {
        // Overwrites every field of the existing entity from the row, including those now NULL, so
        // nothing from its earlier state survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAskId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAskTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearchTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAskwerTimastap(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SubjectSearchRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid and the key are the same value, so after
        // this copy the entity can be updated or deleted by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SubjectSearchRecord entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SubjectSearchRecord entity) {
        // A null _id marks an entity that has not been inserted yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to stored records back to their rows by key.
        return true;
    }
    
}
