/*
 * Keeps Mp3Info music records in the SQLite table MP3_INFO through greenDAO's AbstractDao.
 * createTable and dropTable create and remove the table. bindValues writes an entity into insert
 * or update parameters, readEntity rebuilds it from a cursor row, and updateKeyAfterInsert stores
 * the new row id. The seven columns share one order: a Property ordinal from 0 to 6 equals the
 * cursor offset, and the statement parameter index is the ordinal plus one.
 */
package com.zalreto.tandou.app.resultbean.music;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalreto.tandou.app.requestbean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MP3_INFO".
*/
public class Mp3InfoDao extends AbstractDao<Mp3Info, Long> {

    public static final String TABLENAME = "MP3_INFO";

    /**
     * Properties of entity Mp3Info.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ID has the primary-key flag, and it maps to SQLite's _id.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property MusicLink = new Property(1, String.class, "musicLink", false, "MUSIC_LINK");
        public final static Property MusicName = new Property(2, String.class, "musicName", false, "MUSIC_NAME");
        /**
         * MusicLen, MusicType and Status are primitive ints in NOT NULL columns; Local, after
         * them, is nullable TEXT again.
         */
        public final static Property MusicLen = new Property(3, int.class, "musicLen", false, "MUSIC_LEN");
        public final static Property MusicType = new Property(4, int.class, "musicType", false, "MUSIC_TYPE");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Local = new Property(6, String.class, "local", false, "LOCAL");
    }


    public Mp3InfoDao(DaoConfig config) {
        super(config);
    }
    
    public Mp3InfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT _id gets a new row id whenever a row is inserted with a NULL _id;
        // ifNotExists true adds IF NOT EXISTS.
        db.execSQL("CREATE TABLE " + constraint + "\"MP3_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"MUSIC_LINK\" TEXT ," + // 1: musicLink
                "\"MUSIC_NAME\" TEXT ," + // 2: musicName
                "\"MUSIC_LEN\" INTEGER NOT NULL ," + // 3: musicLen
                "\"MUSIC_TYPE\" INTEGER NOT NULL ," + // 4: musicType
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"LOCAL\" TEXT);"); // 6: local
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MP3_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Mp3Info entity) {
        // Nulls are skipped below, so clearing the reused statement first leaves their parameters
        // NULL rather than the last entity's values.
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String musicLink = entity.getMusicLink();
        if (musicLink != null) {
            stmt.bindString(2, musicLink);
        }
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(3, musicName);
        }
        // These are always bound. For example, a downloaded track with status 2 and a file path
        // binds 2 at parameter 6 and the path at 7, while a null local leaves LOCAL NULL.
        stmt.bindLong(4, entity.getMusicLen());
        stmt.bindLong(5, entity.getMusicType());
        stmt.bindLong(6, entity.getStatus());
        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(7, local);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, for Android's SQLiteStatement;
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Mp3Info entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String musicLink = entity.getMusicLink();
        if (musicLink != null) {
            stmt.bindString(2, musicLink);
        }
        String musicName = entity.getMusicName();
        if (musicName != null) {
            stmt.bindString(3, musicName);
        }
        stmt.bindLong(4, entity.getMusicLen());
        stmt.bindLong(5, entity.getMusicType());
        stmt.bindLong(6, entity.getStatus());
        String local = entity.getLocal();
        if (local != null) {
            stmt.bindString(7, local);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Mp3Info readEntity(Cursor cursor, int offset) {
        Mp3Info entity = new Mp3Info();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Mp3Info entity, int offset) {
        // The nullable TEXT columns at offsets 1, 2 and 6 use isNull checks; the int columns at
        // offsets 3 to 5 are read directly.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMusicName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMusicLen(cursor.getInt(offset + 3));
        entity.setMusicType(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setLocal(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Mp3Info entity, long rowId) {
        // Writes the SQLite row id back into the entity, so an inserted Mp3Info has its ID
        // afterwards.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Mp3Info entity) {
        // A null entity yields a null key, not an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Mp3Info entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because Mp3Info keeps its key in a settable ID field.
        return true;
    }
    
}
