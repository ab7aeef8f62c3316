/*
 * Tests MainActivity's IM receiving end to end. TestBackend signs in the current user, ImServers
 * provides the IM servers, and MainActivity logs ImApClient in. A second ImcfClient, logged in as
 * user "2", then sends that user six messages of different kinds. The test subscribes itself to
 * the default EventBus to catch GiftMsgBean events, and waits until the user's conversation rows
 * add up to six unread. It then checks that there is a single row, that each stored MyMessage
 * keeps its media path, burn flag, title and URL, and that the gift arrived as an event.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.td.base.im.ImcfClient;
import com.td.base.im.ImcfClientHandler;
import com.td.base.im.util.SecurityUtils;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.request.ImServers;
import com.zalreto.tandou.app.util.request.TestBackend;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.message.FromClientMsgMessage;
import net.td.ap.message.ReadyMessage;

import org.apache.mina.core.session.IoSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.messages.GiftMsgBean;

/**
 * What MainActivity (the app's IM listener) keeps of the messages another user sends it at once:
 * each kind as its screens read it, one conversation row counting them all.
 */
@RunWith(RobolectricTestRunner.class)
public class ImReceiverTest {
    /**
     * Filled by onEvent and read only after the unread count shows all six messages have arrived.
     */
    private final List<GiftMsgBean> gifts = new ArrayList<>();
    /**
     * Set by login and destroyed in finally; send needs it to be connected.
     */
    private ImcfClient sender;

    @Subscribe
    public void onEvent(GiftMsgBean gift) {
        gifts.add(gift);
    }

    /** The other user: an ImcfClient logged in as ImApClient logs in. */
    private void login(String user, int entryPort) throws Exception {
        // Password and token are both the user's MD5 from SecurityUtils. The handler ignores
        // everything it receives, because this client only sends.
        sender = new ImcfClient(null, null, 0, user, SecurityUtils.encodeByMD5(user), new ImcfClientHandler() {
            public void receivedMessage(IoSession session, String userName, String sequence, int command, byte[] body) {
            }

            public void messageResponsed(String userName, String sequence, int command, byte[] body) {
            }

            public void kickedOutByServer() {
            }
        }, 3, "127.0.0.1:" + entryPort);
        sender.setToken(SecurityUtils.encodeByMD5(user));
        // A zero byte followed by the user name, encoded as ISO-8859-1 so each character of the
        // name becomes exactly one byte.
        sender.setExtendedInformation(("\0" + user).getBytes(StandardCharsets.ISO_8859_1));
        // The ReadyMessage send is awaited, so login has finished before send is first called.
        assertTrue(sender.connect());
        ReadyMessage ready = new ReadyMessage();
        sender.sendMessage(UUIDUtils.createId(), ready.getCommand(), ready.getBytes(), user).await();
    }

    /**
     * Returns the generated sequence id, which the stored row's messageId must match for stored()
     * to find it. The content is sent as UTF-8 bytes and ext as Gson JSON.
     */
    private String send(String to, MsgType type, String content, Object ext) {
        String id = UUIDUtils.createId();
        FromClientMsgMessage m = new FromClientMsgMessage(to, type, content.getBytes(StandardCharsets.UTF_8), new Gson().toJson(ext));
        // Not awaited: the six messages go out back to back, and the test waits on the stored
        // result instead.
        sender.sendMessage(id, m.getCommand(), m.getBytes(), null);
        return id;
    }

    /**
     * The extension type selects how a message is kept. Type 1 on an image is expected to come
     * back with burn 1, and type 6 with a title and URL is read back as a notice.
     */
    private static MsgCommonBean ext(int type, String title, String url) {
        MsgCommonBean ext = new MsgCommonBean();
        ext.setType(type);
        ext.setTitle(title);
        ext.setUrl(url);
        return ext;
    }

    private static MyMessage stored(String id) {
        // unique() gives the single row with that message id, or null if none was stored.
        return DaoManager.getInstance().getMyMessageDao().queryBuilder().where(MyMessageDao.Properties.MessageId.eq(id)).unique();
    }

    @Test
    public void eachKindIsKeptAsItsScreensReadIt() throws Exception {
        TestBackend backend = new TestBackend();
        String me = backend.signIn("13800138030").getUserId();
        ImServers im = new ImServers();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The sender connects only after MainActivity's client is logged in, so no message is sent
        // before the receiver exists.
        TestBackend.await(() -> ImApClient.getInstance().isLogined());
        // Registered before the first send, so the gift event cannot be delivered before anyone
        // listens.
        EventBus.getDefault().register(this);
        login("2", im.entryPort);
        String files = backend.base + "/files/";
        try {
            String photo = send(me, MsgType.IMAGE, files + "head/a.png", ext(0, null, null));
            String burn = send(me, MsgType.IMAGE, files + "head/b.png", ext(1, null, null));
            String voice = send(me, MsgType.VOICE, files + "music/rain.mp3", ext(0, null, null));
            String notice = send(me, MsgType.TEXT, files + "banner/1.png", ext(6, "新功能", files + "doc/eula.txt"));
            GiftMsgBean gift = new GiftMsgBean();
            gift.setType(2);
            gift.setGiftName("棒棒糖");
            send(me, MsgType.TEXT, "[礼物]", gift);
            send(me, MsgType.TEXT, "hi", ext(0, null, null));

            LastMsgBeanDao rows = DaoManager.getInstance().getLastMsgBeanDao();
            // Photo, burn image, voice, notice, gift and text make six; a sum of 6 means every
            // kind was counted, including the gift.
            TestBackend.await(() -> rows.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq(me)).list().stream()
                    .mapToInt(LastMsgBean::getUnRead).sum() == 6);
            // All six share one sender, so exactly one conversation row should hold them.
            assertEquals(1, rows.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq(me)).count());
            assertEquals(files + "head/a.png", stored(photo).getMediaFilePath());
            assertEquals(files + "head/b.png", stored(burn).getMediaFilePath());
            // Only the second image was sent with extension type 1, and that is what should set
            // the burn flag.
            assertEquals(1, stored(burn).getBurn());
            assertEquals(files + "music/rain.mp3", stored(voice).getMediaFilePath());
            assertEquals("新功能", stored(notice).getTitle());
            assertEquals(files + "doc/eula.txt", stored(notice).getUrl());
            // The gift went out as TEXT with the GiftMsgBean as its extension, and it is checked
            // through the EventBus event rather than a stored row.
            assertEquals("棒棒糖", gifts.get(0).getGiftName());
        } finally {
            // Runs even after a failed assertion. The subscriber is removed first, then the
            // sender, the IM servers and the backend are shut down.
            EventBus.getDefault().unregister(this);
            sender.destroy();
            im.close();
            backend.server.stop();
        }
    }
}
