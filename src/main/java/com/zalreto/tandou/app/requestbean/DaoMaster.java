/*
 * Registers six DAO classes for schema version 1 and creates or drops all six of their tables in
 * one fixed order. Each session built by newSession gets its own DAO instances, made from copies
 * of the config map that the constructor fills. DevOpenHelper creates the tables when the database
 * file is new. When the stored version differs from SCHEMA_VERSION, it drops every table and
 * creates them again, so all stored rows are lost.
 */
package com.zalreto.tandou.app.requestbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.music.Mp3InfoDao;
import com.zalreto.tandou.app.resultbean.rank.HistoryDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both AbstractDaoMaster and DevOpenHelper receive this value; changing it makes
     * DevOpenHelper.onUpgrade wipe and rebuild every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so running this on a database
        // that already has the tables does not throw; onCreate passes false because the file is
        // new.
        VideoPublishBeanDao.createTable(db, ifNotExists);
        BlackUserDao.createTable(db, ifNotExists);
        LastMsgBeanDao.createTable(db, ifNotExists);
        MyMessageDao.createTable(db, ifNotExists);
        Mp3InfoDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of failing the whole drop, which
        // is what onUpgrade relies on.
        VideoPublishBeanDao.dropTable(db, ifExists);
        BlackUserDao.dropTable(db, ifExists);
        LastMsgBeanDao.dropTable(db, ifExists);
        MyMessageDao.dropTable(db, ifExists);
        Mp3InfoDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap; DaoSession.config looks these up
        // by class and calls clone on the result, so a DAO left out here fails there with a null
        // lookup.
        registerDaoClass(VideoPublishBeanDao.class);
        registerDaoClass(BlackUserDao.class);
        registerDaoClass(LastMsgBeanDao.class);
        registerDaoClass(MyMessageDao.class);
        registerDaoClass(Mp3InfoDao.class);
        registerDaoClass(HistoryDao.class);
    }

    /**
     * A Session identity scope caches loaded entities by key, so loading the same row twice in
     * this session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops then recreates every table whatever oldVersion and newVersion are, so an
            // upgrade keeps no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
