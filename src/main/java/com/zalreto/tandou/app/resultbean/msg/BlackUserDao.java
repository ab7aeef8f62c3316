/*
 * Maps BlackUser rows to the three-column BLACK_USER table for greenDAO. The column ordinal in
 * Properties fixes the column's place in createTable, its statement parameter (ordinal+1) in
 * bindValues and its cursor column (offset+ordinal) in readEntity. The key methods tie the
 * auto-increment _id column to the entity's Long ID.
 */
package com.zalreto.tandou.app.resultbean.msg;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalreto.tandou.app.requestbean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLACK_USER".
*/
public class BlackUserDao extends AbstractDao<BlackUser, Long> {

    public static final String TABLENAME = "BLACK_USER";

    /**
     * Properties of entity BlackUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key: Long field ID stored in column _id; ordinal 0 makes it parameter 1 and cursor
         * column offset+0.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ChatId = new Property(2, String.class, "chatId", false, "CHAT_ID");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form below.
     */
    public BlackUserDao(DaoConfig config) {
        super(config);
    }
    
    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No UNIQUE constraint covers USER_ID and CHAT_ID, so the same blocker and blocked pair
        // can be inserted more than once as separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"CHAT_ID\" TEXT);"); // 2: chatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed on a database where the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUser entity) {
        // Clears values left from an earlier entity on a reused statement, so a null userId or
        // chatId binds NULL instead of the previous value.
        stmt.clearBindings();
        Long ID = entity.getID();
        // A null ID leaves _id unbound, so on insert SQLite assigns the next rowid.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; keep both bodies identical so inserts through
     * either path store the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUser entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
    }

    /**
     * offset is the cursor column holding this entity's first column, which is nonzero when the
     * row sits inside a wider joined cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackUser readEntity(Cursor cursor, int offset) {
        BlackUser entity = new BlackUser();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Each column is null-checked because all three are nullable; a NULL chatId gives a null
     * field, not an empty string.
     */
    @Override
    public void readEntity(Cursor cursor, BlackUser entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Stores the rowid SQLite assigned into ID so the entity can be updated or deleted afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlackUser entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null instead of throwing.
     */
    @Override
    public Long getKey(BlackUser entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so null throws here; a null ID marks an entity not yet inserted.
     */
    @Override
    public boolean hasKey(BlackUser entity) {
        return entity.getID() != null;
    }

    /**
     * Returning true tells AbstractDao the key can be written back into the entity after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
