/*
 * Lazily builds one process-wide database session and hands out the entity DAOs from it. The first
 * getInstance call opens the writable database file tandou.db through the generated DevOpenHelper,
 * on whatever thread makes that call. Every later call returns the same instance, so all getters
 * share one DaoSession.
 */
package com.zalreto.tandou.app.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.requestbean.DaoMaster;
import com.zalreto.tandou.app.requestbean.DaoSession;
import com.zalreto.tandou.app.requestbean.VideoPublishBeanDao;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.music.Mp3InfoDao;
import com.zalreto.tandou.app.resultbean.rank.HistoryDao;

public class DaoManager {

    /**
     * Marked volatile so that a thread seeing a non-null value in the unlocked check also sees the
     * session fields fully set.
     */
    private static volatile DaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager() {
        if (instance == null) {

            DaoMaster.DevOpenHelper helper =
                    new DaoMaster.DevOpenHelper(MyApplication.getInstance(), "tandou.db");
            // Opening can create or upgrade the database file, and this happens synchronously
            // inside the first getInstance call.
            SQLiteDatabase db = helper.getWritableDatabase();// 获取可写数据库

            daoMaster = new DaoMaster(db);
            // The only session for the life of the process; each DAO getter below reads from it.
            daoSession = daoMaster.newSession();

        }
    }

    public static DaoManager getInstance() {

        // The unlocked check keeps later calls cheap. The second check inside the lock stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }

        return instance;
    }

    public VideoPublishBeanDao getVideoPublishBeanDao() {
        return daoSession.getVideoPublishBeanDao();
    }

    public Mp3InfoDao getMp3InfoDao() {
        return daoSession.getMp3InfoDao();
    }

    public MyMessageDao getMyMessageDao() {
        return daoSession.getMyMessageDao();
    }

    public LastMsgBeanDao getLastMsgBeanDao() {
        return daoSession.getLastMsgBeanDao();
    }

    public BlackUserDao getBlackUserDao() {
        return daoSession.getBlackUserDao();
    }

    public HistoryDao getHistoryDao() {
        return daoSession.getHistoryDao();
    }

    public VideoPublishBeanDao getPublishBeanDao() {
        return daoSession.getVideoPublishBeanDao();
    }
}
