/*
 * Maps VideoPublishBean rows to the VIDEO_PUBLISH_BEAN table for greenDAO. Properties gives each
 * field an ordinal and a column, and createTable lays the columns out in that order. bindValues
 * writes an entity into statement parameters ordinal+1, and readEntity reads cursor columns
 * offset+ordinal back. These four must stay in step: moving a column in one without the others
 * puts values into the wrong fields. The key methods tie the auto-increment _id column to the
 * entity's Long ID.
 */
package com.zalreto.tandou.app.requestbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalreto.tandou.app.requestbean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PUBLISH_BEAN".
*/
public class VideoPublishBeanDao extends AbstractDao<VideoPublishBean, Long> {

    /**
     * Table name without quotes; createTable and dropTable quote it themselves.
     */
    public static final String TABLENAME = "VIDEO_PUBLISH_BEAN";

    /**
     * Properties of entity VideoPublishBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key: Long field ID stored in column _id, the column name Android's cursor adapters
         * expect.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * A separate String field named id, stored in the column named ID; it is not the key, and
         * its column name differs from the key's _id.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0; bindValues and readEntity do the
         * conversion.
         */
        public final static Property IsFail = new Property(2, boolean.class, "isFail", false, "IS_FAIL");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property OnlyFans = new Property(4, String.class, "onlyFans", false, "ONLY_FANS");
        /**
         * Primitive int, so the column is NOT NULL and is always bound, even when it holds 0.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property VideoLink = new Property(6, String.class, "videoLink", false, "VIDEO_LINK");
        public final static Property CoverLink = new Property(7, String.class, "coverLink", false, "COVER_LINK");
        public final static Property VideoLen = new Property(8, String.class, "videoLen", false, "VIDEO_LEN");
        public final static Property VideoSize = new Property(9, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property ImgSize = new Property(10, String.class, "imgSize", false, "IMG_SIZE");
        public final static Property Remarks = new Property(11, String.class, "remarks", false, "REMARKS");
        public final static Property Longitude = new Property(12, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(13, String.class, "latitude", false, "LATITUDE");
        public final static Property Address = new Property(14, String.class, "address", false, "ADDRESS");
        /**
         * Primitive long with a NOT NULL column like IS_FAIL and TYPE; these three are the only
         * columns never left unbound.
         */
        public final static Property EditTime = new Property(15, long.class, "editTime", false, "EDIT_TIME");
        public final static Property VideoPath = new Property(16, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property CoverPath = new Property(17, String.class, "coverPath", false, "COVER_PATH");
    }


    /**
     * Builds the DAO without a session; the two-argument form below is the one DaoSession uses.
     */
    public VideoPublishBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VideoPublishBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already there instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out rowids above any it has used before, so the ID of a
        // deleted row is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PUBLISH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"ID\" TEXT ," + // 1: id
                "\"IS_FAIL\" INTEGER NOT NULL ," + // 2: isFail
                "\"USER_ID\" TEXT ," + // 3: userId
                "\"ONLY_FANS\" TEXT ," + // 4: onlyFans
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"VIDEO_LINK\" TEXT ," + // 6: videoLink
                "\"COVER_LINK\" TEXT ," + // 7: coverLink
                "\"VIDEO_LEN\" TEXT ," + // 8: videoLen
                "\"VIDEO_SIZE\" TEXT ," + // 9: videoSize
                "\"IMG_SIZE\" TEXT ," + // 10: imgSize
                "\"REMARKS\" TEXT ," + // 11: remarks
                "\"LONGITUDE\" TEXT ," + // 12: longitude
                "\"LATITUDE\" TEXT ," + // 13: latitude
                "\"ADDRESS\" TEXT ," + // 14: address
                "\"EDIT_TIME\" INTEGER NOT NULL ," + // 15: editTime
                "\"VIDEO_PATH\" TEXT ," + // 16: videoPath
                "\"COVER_PATH\" TEXT);"); // 17: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed on a database where the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PUBLISH_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds in ordinal+1 order because statement parameters start at 1, e.g. userId has ordinal 3
     * and goes to parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoPublishBean entity) {
        // Clears values left from an earlier entity on a reused statement; otherwise a null field
        // here would keep the previous entity's value.
        stmt.clearBindings();
        Long ID = entity.getID();
        // A null ID leaves _id unbound (NULL), so on insert SQLite assigns the next rowid.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // true is written as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.getIsFail() ? 1L : 0L);
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String onlyFans = entity.getOnlyFans();
        if (onlyFans != null) {
            stmt.bindString(5, onlyFans);
        }
        stmt.bindLong(6, entity.getType());
        String videoLink = entity.getVideoLink();
        if (videoLink != null) {
            stmt.bindString(7, videoLink);
        }
        String coverLink = entity.getCoverLink();
        if (coverLink != null) {
            stmt.bindString(8, coverLink);
        }
        String videoLen = entity.getVideoLen();
        if (videoLen != null) {
            stmt.bindString(9, videoLen);
        }
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(10, videoSize);
        }
        String imgSize = entity.getImgSize();
        if (imgSize != null) {
            stmt.bindString(11, imgSize);
        }
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(12, remarks);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(13, longitude);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(14, latitude);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
        stmt.bindLong(16, entity.getEditTime());
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(17, videoPath);
        }
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(18, coverPath);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement form; the two bindValues bodies must change
     * together or inserts through the two paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoPublishBean entity) {
        stmt.clearBindings();
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getIsFail() ? 1L : 0L);
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String onlyFans = entity.getOnlyFans();
        if (onlyFans != null) {
            stmt.bindString(5, onlyFans);
        }
        stmt.bindLong(6, entity.getType());
        String videoLink = entity.getVideoLink();
        if (videoLink != null) {
            stmt.bindString(7, videoLink);
        }
        String coverLink = entity.getCoverLink();
        if (coverLink != null) {
            stmt.bindString(8, coverLink);
        }
        String videoLen = entity.getVideoLen();
        if (videoLen != null) {
            stmt.bindString(9, videoLen);
        }
        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(10, videoSize);
        }
        String imgSize = entity.getImgSize();
        if (imgSize != null) {
            stmt.bindString(11, imgSize);
        }
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(12, remarks);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(13, longitude);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(14, latitude);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
        stmt.bindLong(16, entity.getEditTime());
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(17, videoPath);
        }
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(18, coverPath);
        }
    }

    /**
     * offset is the cursor column where this entity's first column sits, e.g. with offset 4 the
     * key is read from column 4, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity and fills it through the three-argument readEntity below.
     */
    @Override
    public VideoPublishBean readEntity(Cursor cursor, int offset) {
        VideoPublishBean entity = new VideoPublishBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VideoPublishBean entity, int offset) {
        // Object fields read a NULL column as null; the primitive fields isFail, type and editTime
        // are read without a null check because their columns are NOT NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero stored value becomes true, mirroring the 1/0 written by bindValues.
        entity.setIsFail(cursor.getShort(offset + 2) != 0);
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnlyFans(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setVideoLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoLen(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImgSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarks(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLongitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEditTime(cursor.getLong(offset + 15));
        entity.setVideoPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCoverPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Writes the rowid SQLite assigned back into ID so later update or delete calls find this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoPublishBean entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null instead of throwing.
     */
    @Override
    public Long getKey(VideoPublishBean entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, dereferences entity, so null throws; a null ID means the entity has not been
     * inserted yet.
     */
    @Override
    public boolean hasKey(VideoPublishBean entity) {
        return entity.getID() != null;
    }

    /**
     * Returning true tells AbstractDao the entity's key can be set, so it may call
     * updateKeyAfterInsert after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
