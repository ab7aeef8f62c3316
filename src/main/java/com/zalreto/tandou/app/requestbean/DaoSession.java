/*
 * Holds one instance of each of six DAOs for a single session, each built from a private copy of
 * the master's config with the requested identity scope. The constructor first builds every DAO
 * and then maps each entity class to its DAO. AbstractDaoSession's generic insert, load and delete
 * calls then find the right DAO from the entity's class, while the getters give direct access.
 */
package com.zalreto.tandou.app.requestbean;

import com.zalreto.tandou.app.resultbean.msg.BlackUser;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.resultbean.music.Mp3InfoDao;
import com.zalreto.tandou.app.resultbean.rank.History;
import com.zalreto.tandou.app.resultbean.rank.HistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so every getter call returns the same DAO for the
     * life of the session.
     */
    private final VideoPublishBeanDao videoPublishBeanDao;
    private final BlackUserDao blackUserDao;
    private final LastMsgBeanDao lastMsgBeanDao;
    private final MyMessageDao myMessageDao;
    private final Mp3InfoDao mp3InfoDao;
    private final HistoryDao historyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Each DAO gets its own cloned config, so two sessions never share an identity-scope
        // cache.
        videoPublishBeanDao = new VideoPublishBeanDao(config(daoConfigMap, VideoPublishBeanDao.class, type), this);
        blackUserDao = new BlackUserDao(config(daoConfigMap, BlackUserDao.class, type), this);
        lastMsgBeanDao = new LastMsgBeanDao(config(daoConfigMap, LastMsgBeanDao.class, type), this);
        myMessageDao = new MyMessageDao(config(daoConfigMap, MyMessageDao.class, type), this);
        mp3InfoDao = new Mp3InfoDao(config(daoConfigMap, Mp3InfoDao.class, type), this);
        historyDao = new HistoryDao(config(daoConfigMap, HistoryDao.class, type), this);

        // Maps the entity class to its DAO; generic session calls such as insert(entity) resolve
        // the DAO through this map, so an entity class not registered here cannot be used through
        // them.
        registerDao(VideoPublishBean.class, videoPublishBeanDao);
        registerDao(BlackUser.class, blackUserDao);
        registerDao(LastMsgBean.class, lastMsgBeanDao);
        registerDao(MyMessage.class, myMessageDao);
        registerDao(Mp3Info.class, mp3InfoDao);
        registerDao(History.class, historyDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The clone keeps the identity scope set below local to this session and leaves the
        // master's shared config untouched; get returns null for a DAO class DaoMaster did not
        // register, and clone then throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // Session gives a per-session cache of entities by key; None gives no cache, so each load
        // builds new objects.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Returns the instance built in the constructor, not a new one.
     */
    public VideoPublishBeanDao getVideoPublishBeanDao() {
        return videoPublishBeanDao;
    }

    public BlackUserDao getBlackUserDao() {
        return blackUserDao;
    }

    public LastMsgBeanDao getLastMsgBeanDao() {
        return lastMsgBeanDao;
    }

    public MyMessageDao getMyMessageDao() {
        return myMessageDao;
    }

    public Mp3InfoDao getMp3InfoDao() {
        return mp3InfoDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }
}
