/*
 * Maps LastMsgBean to the SQLite table LAST_MSG_BEAN through greenDAO's AbstractDao. createTable
 * and dropTable create and remove the table. AbstractDao calls bindValues to fill insert and
 * update statements from an entity, readKey and readEntity to build entities from cursor rows, and
 * updateKeyAfterInsert to store the new row id. All of them share one column order. A column's
 * Properties ordinal equals its place in createTable and its cursor offset, and is one less than
 * its statement parameter index. A column that is added or moved has to change in every one of
 * these places together.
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
 * DAO for table "LAST_MSG_BEAN".
*/
public class LastMsgBeanDao extends AbstractDao<LastMsgBean, Long> {

    /**
     * createTable and dropTable below also spell out this table name, so renaming it means
     * changing all three.
     */
    public static final String TABLENAME = "LAST_MSG_BEAN";

    /**
     * Properties of entity LastMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ID has the primary-key flag (fourth argument true), and it maps to SQLite's _id;
         * its ordinal 0 is cursor offset+0 and statement parameter 1.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property CurrUserId = new Property(1, String.class, "currUserId", false, "CURR_USER_ID");
        public final static Property ChatId = new Property(2, String.class, "chatId", false, "CHAT_ID");
        public final static Property MessageId = new Property(3, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Msg = new Property(6, String.class, "msg", false, "MSG");
        /**
         * The four primitive fields from here on are NOT NULL columns: they are always bound and
         * read without a null check. For example, UnRead has ordinal 8, so it is parameter 9 and
         * cursor offset+8.
         */
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property UnRead = new Property(8, int.class, "unRead", false, "UN_READ");
        public final static Property AccountType = new Property(9, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property LastTime = new Property(10, long.class, "lastTime", false, "LAST_TIME");
    }


    public LastMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession builds this DAO, so the DAO has that session.
     */
    public LastMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "LAST_MSG_BEAN", so
        // it does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_MSG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"CURR_USER_ID\" TEXT ," + // 1: currUserId
                "\"CHAT_ID\" TEXT ," + // 2: chatId
                "\"MESSAGE_ID\" TEXT ," + // 3: messageId
                "\"NAME\" TEXT ," + // 4: name
                "\"PATH\" TEXT ," + // 5: path
                "\"MSG\" TEXT ," + // 6: msg
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"UN_READ\" INTEGER NOT NULL ," + // 8: unRead
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 9: accountType
                "\"LAST_TIME\" INTEGER NOT NULL);"); // 10: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastMsgBean entity) {
        // The statement is reused from one entity to the next, and null fields are skipped below.
        // Clearing first makes every skipped parameter NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
        Long ID = entity.getID();
        // A null ID leaves parameter 1 NULL, so on insert the AUTOINCREMENT _id column gets a new
        // row id.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String currUserId = entity.getCurrUserId();
        if (currUserId != null) {
            stmt.bindString(2, currUserId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(4, messageId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(7, msg);
        }
        // The ints and the long time are always bound, so an unRead that was never set is stored
        // as 0.
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getUnRead());
        stmt.bindLong(10, entity.getAccountType());
        stmt.bindLong(11, entity.getLastTime());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's SQLiteStatement;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LastMsgBean entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String currUserId = entity.getCurrUserId();
        if (currUserId != null) {
            stmt.bindString(2, currUserId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(4, messageId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(7, msg);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getUnRead());
        stmt.bindLong(10, entity.getAccountType());
        stmt.bindLong(11, entity.getLastTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastMsgBean readEntity(Cursor cursor, int offset) {
        LastMsgBean entity = new LastMsgBean();
        // The other overload sets every field of the instance it is given; here that instance is a
        // new bean.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastMsgBean entity, int offset) {
        // TEXT columns come back as null when they are NULL. The NOT NULL integer columns at
        // offsets 7 to 10 are read directly.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setUnRead(cursor.getInt(offset + 8));
        entity.setAccountType(cursor.getInt(offset + 9));
        entity.setLastTime(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LastMsgBean entity, long rowId) {
        // Writes the SQLite row id back into the bean, so an inserted bean has its ID and a later
        // update by key finds its row.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastMsgBean entity) {
        // A null entity yields a null key, not an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastMsgBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because this entity keeps its key in a settable ID field.
        return true;
    }
    
}
