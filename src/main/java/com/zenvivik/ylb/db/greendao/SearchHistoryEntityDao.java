/*
 * Maps SearchHistoryEntity objects to and from the three-column SEARCH_HISTORY_ENTITY table for
 * greenDAO. The key is the text column CODE, declared PRIMARY KEY NOT NULL and placed last, so
 * readKey and getKey read the third column or field rather than the first. The caller chooses the
 * key, not SQLite, so an insertOrReplace with a code that is already stored replaces that row.
 * This keeps at most one history row per code.
 */
package com.zenvivik.ylb.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_ENTITY".
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property History_key = new Property(0, String.class, "history_key", false, "HISTORY_KEY");
        public final static Property History_time = new Property(1, Long.class, "history_time", false, "HISTORY_TIME");
        /**
         * Code carries the primary-key flag even though it sits at index 2.
         */
        public final static Property Code = new Property(2, String.class, "code", true, "CODE");
    };

    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not the rowid alias, and NOT NULL makes any insert with a null
        // code fail.
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_HISTORY_ENTITY' (" + //
                "'HISTORY_KEY' TEXT," + // 0: history_key
                "'HISTORY_TIME' INTEGER," + // 1: history_time
                "'CODE' TEXT PRIMARY KEY NOT NULL );"); // 2: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_HISTORY_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        // Clearing first lets a null field bind as SQL NULL; for code that NULL is then rejected
        // by the NOT NULL constraint.
        stmt.clearBindings();
 
        String history_key = entity.getHistory_key();
        if (history_key != null) {
            stmt.bindString(1, history_key);
        }
 
        Long history_time = entity.getHistory_time();
        if (history_time != null) {
            stmt.bindLong(2, history_time);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset + 2 because CODE is the third column.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow table order (history_key, history_time, code), and each NULL is read as
        // null.
        SearchHistoryEntity entity = new SearchHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // history_key
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // history_time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        entity.setHistory_key(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHistory_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // The SQLite rowId is ignored because the key is the caller-set code, which is returned
        // unchanged.
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SearchHistoryEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, matching the setters that the in-place readEntity above calls.
        return true;
    }

}
