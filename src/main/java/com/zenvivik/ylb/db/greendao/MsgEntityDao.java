/*
 * Maps MsgEntity objects to and from the nine-column MSG_ENTITY SQLite table for the greenDAO
 * AbstractDao base class. The Properties indexes, the CREATE TABLE column order, the 1-based bind
 * positions in bindValues and the 0-based cursor offsets in both readEntity methods all describe
 * the same column order. A column that is added or moved must therefore be changed in all four
 * places together. ID is an INTEGER PRIMARY KEY, so the row id SQLite returns on insert becomes
 * the entity's key through updateKeyAfterInsert. isRead is stored as INTEGER 1 or 0 and read back
 * as true for any non-zero value.
 */
package com.zenvivik.ylb.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MSG_ENTITY".
 */
public class MsgEntityDao extends AbstractDao<MsgEntity, Long> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "MSG_ENTITY";

    /**
     * Properties of entity MsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag (fourth argument) is true; the first
         * argument is the column position that the read methods add to the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property CustomContent = new Property(4, String.class, "customContent", false, "CUSTOM_CONTENT");
        public final static Property SendTime = new Property(5, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property AcceptTime = new Property(6, Long.class, "acceptTime", false, "ACCEPT_TIME");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property IsRead = new Property(8, Boolean.class, "isRead", false, "IS_READ");
    };

    public MsgEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor gives the base class its DaoSession, which the util classes
     * reach through getSession() to run transactions.
     */
    public MsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'MSG_ENTITY' (...),
        // so calling it when the table exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so a row inserted with a NULL id
        // is given a new id by the database.
        db.execSQL("CREATE TABLE " + constraint + "'MSG_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'TITLE' TEXT," + // 2: title
                "'CONTENT' TEXT," + // 3: content
                "'CUSTOM_CONTENT' TEXT," + // 4: customContent
                "'SEND_TIME' INTEGER," + // 5: sendTime
                "'ACCEPT_TIME' INTEGER," + // 6: acceptTime
                "'TYPE' TEXT," + // 7: type
                "'IS_READ' INTEGER);"); // 8: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MSG_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MsgEntity entity) {
        // The statement is reused across entities, so clearing it first makes every column skipped
        // below for a null value bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        // Bind positions are 1-based, one more than the Properties index; a null id leaves the key
        // NULL so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String customContent = entity.getCustomContent();
        if (customContent != null) {
            stmt.bindString(5, customContent);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(6, sendTime);
        }
 
        Long acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindLong(7, acceptTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true is stored as 1 and false as 0; a null isRead stays NULL.
            stmt.bindLong(9, isRead ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that starts at offset; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgEntity readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start at any position in the cursor row; each column
        // is checked with isNull first, so NULL becomes a null field instead of 0 or an empty
        // string.
        MsgEntity entity = new MsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customContent
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sendTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // acceptTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgEntity entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor
        // version; a stored isRead of 5 reads back as true and NULL as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAcceptTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MsgEntity entity, long rowId) {
        // rowId is the id SQLite assigned; because ID is the rowid alias it is copied into the
        // entity so later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true, matching the setters that the in-place readEntity above calls on
        // MsgEntity.
        return true;
    }

}
