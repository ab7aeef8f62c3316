/*
 * Stores MyMessage chat messages in the SQLite table MY_MESSAGE through greenDAO's AbstractDao.
 * createTable and dropTable create and remove the table. AbstractDao uses bindValues to turn an
 * entity into insert or update parameters, readEntity to turn a cursor row back into a MyMessage,
 * and updateKeyAfterInsert to give the entity its new row id. The 22 columns keep one order
 * everywhere: Property ordinals 0 to 21, their place in createTable, cursor offsets 0 to 21 and
 * statement parameters 1 to 22. MyMessage's msgType and messageStatus have no column, so a message
 * read back has both null.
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
 * DAO for table "MY_MESSAGE".
*/
public class MyMessageDao extends AbstractDao<MyMessage, Long> {

    /**
     * createTable and dropTable below also spell out this table name, so renaming it means
     * changing all three.
     */
    public static final String TABLENAME = "MY_MESSAGE";

    /**
     * Properties of entity MyMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ID has the primary-key flag and maps to _id. Each ordinal equals the column's
         * cursor offset and is one less than its statement parameter; for example, Ext has ordinal
         * 9, so it is parameter 10.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ChatId = new Property(3, String.class, "chatId", false, "CHAT_ID");
        public final static Property CurrId = new Property(4, String.class, "currId", false, "CURR_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        public final static Property Text = new Property(7, String.class, "text", false, "TEXT");
        /**
         * Column names follow the field names in upper snake case, so mediaFilePath is stored in
         * MEDIA_FILE_PATH.
         */
        public final static Property MediaFilePath = new Property(8, String.class, "mediaFilePath", false, "MEDIA_FILE_PATH");
        public final static Property Ext = new Property(9, String.class, "ext", false, "EXT");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        /**
         * From TimeData on, the ten fields are primitives: NOT NULL columns that are always bound
         * and read without null checks. timeData is a long and the rest are ints.
         */
        public final static Property TimeData = new Property(12, long.class, "timeData", false, "TIME_DATA");
        public final static Property SessionType = new Property(13, int.class, "sessionType", false, "SESSION_TYPE");
        public final static Property StatusType = new Property(14, int.class, "statusType", false, "STATUS_TYPE");
        public final static Property ImMsgType = new Property(15, int.class, "imMsgType", false, "IM_MSG_TYPE");
        public final static Property Burn = new Property(16, int.class, "burn", false, "BURN");
        public final static Property Read = new Property(17, int.class, "read", false, "READ");
        /**
         * MyMessage.showTime() treats only the value 1 as true, so any other stored value hides
         * the time above that message.
         */
        public final static Property ShowTime = new Property(18, int.class, "showTime", false, "SHOW_TIME");
        public final static Property Duration = new Property(19, int.class, "duration", false, "DURATION");
        public final static Property Width = new Property(20, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(21, int.class, "height", false, "HEIGHT");
    }


    public MyMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession builds this DAO, so the DAO has that session.
     */
    public MyMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MY_MESSAGE", so it
        // does nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL _id gets a new row id
        // from SQLite, and ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"MESSAGE_ID\" TEXT ," + // 1: messageId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"CHAT_ID\" TEXT ," + // 3: chatId
                "\"CURR_ID\" TEXT ," + // 4: currId
                "\"NAME\" TEXT ," + // 5: name
                "\"AVATAR\" TEXT ," + // 6: avatar
                "\"TEXT\" TEXT ," + // 7: text
                "\"MEDIA_FILE_PATH\" TEXT ," + // 8: mediaFilePath
                "\"EXT\" TEXT ," + // 9: ext
                "\"TITLE\" TEXT ," + // 10: title
                "\"URL\" TEXT ," + // 11: url
                "\"TIME_DATA\" INTEGER NOT NULL ," + // 12: timeData
                "\"SESSION_TYPE\" INTEGER NOT NULL ," + // 13: sessionType
                "\"STATUS_TYPE\" INTEGER NOT NULL ," + // 14: statusType
                "\"IM_MSG_TYPE\" INTEGER NOT NULL ," + // 15: imMsgType
                "\"BURN\" INTEGER NOT NULL ," + // 16: burn
                "\"READ\" INTEGER NOT NULL ," + // 17: read
                "\"SHOW_TIME\" INTEGER NOT NULL ," + // 18: showTime
                "\"DURATION\" INTEGER NOT NULL ," + // 19: duration
                "\"WIDTH\" INTEGER NOT NULL ," + // 20: width
                "\"HEIGHT\" INTEGER NOT NULL);"); // 21: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true makes
        // that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyMessage entity) {
        // The statement is reused from one message to the next, and null strings are skipped
        // below. Clearing first makes each skipped parameter NULL rather than the last message's
        // value.
        stmt.clearBindings();
        Long ID = entity.getID();
        // A null ID leaves parameter 1 NULL, so the insert gets a new _id, which
        // updateKeyAfterInsert then writes back.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(4, chatId);
        }
        String currId = entity.getCurrId();
        if (currId != null) {
            stmt.bindString(5, currId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
        String mediaFilePath = entity.getMediaFilePath();
        if (mediaFilePath != null) {
            stmt.bindString(9, mediaFilePath);
        }
        String ext = entity.getExt();
        // ext is stored as its JSON text unchanged; a null ext leaves the EXT column NULL.
        if (ext != null) {
            stmt.bindString(10, ext);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        // The ten primitives are always bound, so a message whose width and height were never set
        // stores 0 for each.
        stmt.bindLong(13, entity.getTimeData());
        stmt.bindLong(14, entity.getSessionType());
        stmt.bindLong(15, entity.getStatusType());
        stmt.bindLong(16, entity.getImMsgType());
        stmt.bindLong(17, entity.getBurn());
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getShowTime());
        stmt.bindLong(20, entity.getDuration());
        stmt.bindLong(21, entity.getWidth());
        stmt.bindLong(22, entity.getHeight());
    }

    /**
     * Makes the same 22 bindings as the DatabaseStatement overload, for Android's SQLiteStatement;
     * a change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyMessage entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(4, chatId);
        }
        String currId = entity.getCurrId();
        if (currId != null) {
            stmt.bindString(5, currId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
        String mediaFilePath = entity.getMediaFilePath();
        if (mediaFilePath != null) {
            stmt.bindString(9, mediaFilePath);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(10, ext);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }
        stmt.bindLong(13, entity.getTimeData());
        stmt.bindLong(14, entity.getSessionType());
        stmt.bindLong(15, entity.getStatusType());
        stmt.bindLong(16, entity.getImMsgType());
        stmt.bindLong(17, entity.getBurn());
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getShowTime());
        stmt.bindLong(20, entity.getDuration());
        stmt.bindLong(21, entity.getWidth());
        stmt.bindLong(22, entity.getHeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyMessage readEntity(Cursor cursor, int offset) {
        MyMessage entity = new MyMessage();
        // The other overload sets every persisted field of the instance it is given; here that
        // instance is a new message.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyMessage entity, int offset) {
        // The twelve TEXT columns at offsets 0 to 11 use isNull checks, so a NULL column comes
        // back as a null field, not an empty string.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMediaFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // timeData is read as a long and the rest as ints; these columns are NOT NULL, so no
        // isNull check is needed.
        entity.setTimeData(cursor.getLong(offset + 12));
        entity.setSessionType(cursor.getInt(offset + 13));
        entity.setStatusType(cursor.getInt(offset + 14));
        entity.setImMsgType(cursor.getInt(offset + 15));
        entity.setBurn(cursor.getInt(offset + 16));
        entity.setRead(cursor.getInt(offset + 17));
        entity.setShowTime(cursor.getInt(offset + 18));
        entity.setDuration(cursor.getInt(offset + 19));
        entity.setWidth(cursor.getInt(offset + 20));
        entity.setHeight(cursor.getInt(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyMessage entity, long rowId) {
        // Writes the SQLite row id back into the message, so after an insert it has an ID, and
        // updates and deletes by key reach its row.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyMessage entity) {
        // A null entity yields a null key, not an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyMessage entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because MyMessage keeps its key in a settable ID field.
        return true;
    }
    
}
