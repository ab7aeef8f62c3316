package com.zalreto.tandou.app.requestbean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local database as DraftActivity and MessageActivity open and query it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {
    private DaoSession session;

    @Before
    public void open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "tandou.db", null);
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void savedDraftIsFoundByItsEditTime() {
        VideoPublishBean draft = new VideoPublishBean.Builder().userId("u1").type(1).remarks("at the lake")
                .editTime(1700000000123L).videoPath("/sdcard/v.mp4").isFail(true).build();
        session.getVideoPublishBeanDao().insert(draft);
        open();

        List<VideoPublishBean> all = session.getVideoPublishBeanDao().queryBuilder().list();
        assertEquals(1, all.size());
        List<VideoPublishBean> found = session.getVideoPublishBeanDao().queryBuilder()
                .where(VideoPublishBeanDao.Properties.EditTime.eq(1700000000123L)).list();
        assertEquals(1, found.size());
        assertEquals("at the lake", found.get(0).getRemarks());
        assertEquals("/sdcard/v.mp4", found.get(0).getVideoPath());
        assertEquals(true, found.get(0).getIsFail());
    }

    @Test
    public void conversationsAreListedNewestFirstForTheSignedInUser() {
        LastMsgBeanDao dao = session.getLastMsgBeanDao();
        dao.insert(conversation("me", "a", 1000L));
        dao.insert(conversation("me", "b", 3000L));
        dao.insert(conversation("someone else", "c", 5000L));
        dao.insert(conversation("me", "d", 2000L));

        List<LastMsgBean> list = dao.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq("me"))
                .orderDesc(LastMsgBeanDao.Properties.LastTime).list();
        assertEquals(3, list.size());
        assertEquals("b", list.get(0).getChatId());
        assertEquals("d", list.get(1).getChatId());
        assertEquals("a", list.get(2).getChatId());
        assertEquals(2, list.get(0).getUnRead());
    }

    private static LastMsgBean conversation(String user, String chatId, long time) {
        LastMsgBean bean = new LastMsgBean();
        bean.setCurrUserId(user);
        bean.setChatId(chatId);
        bean.setLastTime(time);
        bean.setMsg("hello " + chatId);
        bean.setUnRead(2);
        return bean;
    }
}
