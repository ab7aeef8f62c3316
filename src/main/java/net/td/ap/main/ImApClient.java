/*
 * Wraps one ImcfClient in a singleton that logs a user in, resends a ReadyMessage after each
 * connect, and relays traffic to a MsgListener. Outgoing payloads larger than CONTENT_MAX_LENGTH
 * are cut into SplitedMessage fragments. Incoming fragments are gathered per user name and
 * reassembled by PsdApClientHandler. Senders block on loginStateLock until the client is logged
 * in, and the reconnect listener wakes them. init must be called before any send, because the send
 * paths dereference the client. A daemon thread purges stale partial fragment sets.
 */
package net.td.ap.main;

import com.td.base.im.ImcfClient;
import com.td.base.im.ImcfClientHandler;
import com.td.base.im.ImcfException;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.EntryServerConnectionException;
import com.td.base.im.exception.EntryServerException;
import com.td.base.im.listener.DisconnectedListener;
import com.td.base.im.util.DateUtils;
import com.td.base.im.util.SecurityUtils;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.UUIDUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import net.td.ap.message.ReadyMessage;
import net.td.ap.message.common.AbstractMessage;
import net.td.ap.message.common.SplitedMessage;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImApClient {

    private static final Logger log = LoggerFactory.getLogger(ImApClient.class);
    private static final ImApClient instance = new ImApClient();

    private ImApClient() {
    }

    public static ImApClient getInstance() {
        return instance;
    }

    /**
     * Created only the first time init builds a client, so there is never more than one cleaner
     * thread.
     */
    private Thread cleanSplitedMessageMapThread;

    private volatile ImcfClient client;

    private MsgListener msgListener;
    /** 網絡連接狀態 */
    private boolean isNetworkOnline = true;

    /**
     * Partially received split messages, keyed by sender user name and then by fragment sequence
     * number.
     */
    private final ConcurrentMap<String, ConcurrentMap<Integer, SplitedMessage>> splitedMessageMap =
            new ConcurrentHashMap<String, ConcurrentMap<Integer, SplitedMessage>>();

    /**
     * Time the latest fragment arrived per user name. The cleaner uses it to expire entries in
     * splitedMessageMap.
     */
    private final ConcurrentMap<String, Date> splitedMessageHelpMap = new ConcurrentHashMap<String, Date>();

    /**
     * Wakes every thread waiting on networkLock.
     */
    public void notifyNetworkEnabled() {
        synchronized (this.networkLock) {
            this.networkLock.notifyAll();
        }
    }

    /**
     * Monitor that sendMessage waits on while the client is not logged in. The reconnect listener
     * notifies it after a successful connect.
     */
    private final Object loginStateLock = new Object();
    private final Object networkLock = new Object();

    /**
     * Reuses an existing client by updating its token, entry server and user data before
     * reconnecting. Otherwise it builds a client, installs the reconnect listener and starts the
     * cleaner.
     */
    public void init(final String userName,String entry, MsgListener messageHandler) {
        msgListener = messageHandler;
        if (client != null) {
            try {
                client.setToken(SecurityUtils.encodeByMD5(userName));
                client.setEntryServer(entry);
                // Extended information is a zero byte followed by the ISO-8859-1 bytes of the user
                // name, e.g. "bob" gives 4 bytes. Auto-expand lets names longer than 34 bytes fit.
                IoBuffer bbuf = IoBuffer.allocate(35).setAutoExpand(true);
                bbuf.put((byte) 0);
                bbuf.put(StringUtils.getBytes(userName, "iso8859-1"));
                bbuf.flip();
                byte[] bts = new byte[bbuf.remaining()];
                bbuf.get(bts);
                client.setExtendedInformation(bts);
                client.get_commUser().setName(userName);
                if (client.connect()) {
                    sendMessage(null, (AbstractMessage) new ReadyMessage(), userName);
                }
            } catch (ImcfException e) {
                e.printStackTrace();
            } catch (EntryServerConnectionException e) {
                e.printStackTrace();
            } catch (EntryServerException e) {
                e.printStackTrace();
            }
        } else {
            this.client = new ImcfClient(null, null, 0,
                    userName, SecurityUtils.encodeByMD5(userName),
                    new PsdApClientHandler(), 3, entry);
            client.setToken(SecurityUtils.encodeByMD5(userName));
            IoBuffer bbuf = IoBuffer.allocate(35).setAutoExpand(true);
            bbuf.put((byte) 0);
            bbuf.put(StringUtils.getBytes(userName, "iso8859-1"));
            bbuf.flip();
            byte[] bts = new byte[bbuf.remaining()];
            bbuf.get(bts);
            client.setExtendedInformation(bts);
            client.setDisconnectedListener(new DisconnectedListener() {
                @Override
                public void onDisconnected() {
                    // No reconnect is attempted while setNetworkOnline(false) is in effect.
                    if (!ImApClient.this.isNetworkOnline()) {
                        return;
                    }
                    System.out.println("onDisconnected-----");
                    try {
                        // Waits one second before reconnecting. An interrupt skips the reconnect
                        // and keeps the interrupt flag set.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    if (!Thread.currentThread().isInterrupted()) {
                        try {
                            if (ImApClient.this.client.connect()) {
                                // Releases senders blocked in sendMessage before the ReadyMessage
                                // is sent.
                                synchronized (ImApClient.this.loginStateLock) {
                                    ImApClient.this.loginStateLock.notifyAll();
                                }
                                ImApClient.this.sendMessage(null, (AbstractMessage) new ReadyMessage(), userName);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            try {
                if (this.client.connect()) {
                    sendMessage(null, (AbstractMessage) new ReadyMessage(), userName);
                }
            } catch (Exception e) {
            }
            if (this.cleanSplitedMessageMapThread == null) {
                this.cleanSplitedMessageMapThread = new Thread() {
                    public void run() {
                        for (;;) {
                            try {
                                // Every 300 seconds, drops fragment sets whose latest fragment is
                                // more than 6 minutes old. For example, a set last touched at
                                // 10:00 is removed by the first sweep after 10:06.
                                TimeUnit.SECONDS.sleep(300L);
                            } catch (InterruptedException e) {
                            }
                            try {
                                for (Map.Entry<String, Date> entry : ImApClient.this.splitedMessageHelpMap.entrySet()) {
                                    Date date = entry.getValue();
                                    if (DateUtils.addMinute(date, 6).before(new Date())) {
                                        ImApClient.this.splitedMessageMap.remove(entry.getKey());
                                        ImApClient.this.splitedMessageHelpMap.remove(entry.getKey());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                // As a daemon thread it does not keep the JVM alive.
                this.cleanSplitedMessageMapThread.setDaemon(true);
                this.cleanSplitedMessageMapThread.start();
            }
        }
    }

    public void close() {
        if (client != null) {
            client.close();
        }
    }

    public void dispose() {
        if (client != null) {
            client.destroy();
        }
    }

    public boolean isLogined() {
        return client == null ? false : client.isLogined();
    }

    /**
     * Returns null instead of blocking when the client is not logged in. The write is not awaited.
     */
    private WriteFuture sendMessageF(String transactionNo, AbstractMessage message, final String userName) {
        if (!client.isLogined()) {
            return null;
        }
        if (StringUtils.isEmpty(transactionNo)) {
            transactionNo = UUIDUtils.createId();
        }
        WriteFuture wf = client.sendMessage(transactionNo, message.getCommand(), message.getBytes(), userName);
        return wf;
    }

    /**
     * Runs on a new thread and reports the overall outcome to the callback exactly once. If
     * transactionNo is empty, each sendMessage call draws its own id, and the callback receives
     * the caller's value unchanged.
     */
    public void sendMsg(final String transactionNo, final AbstractMessage message, final String userName,
                        final SendMessageCallback sendMessageCallback) {
        new Thread() {
            public void run() {
                // 对长度超过10214 的消息用SplitedMessage包装发送
                if (message.getBytes().length > ImBaseConstants.CONTENT_MAX_LENGTH) {
                    byte[] array = message.getBytes();
                    String origianlMD5 = SecurityUtils.encodeByMD5(array);
                    ByteBuffer bb = ByteBuffer.wrap(array);
                    // This is the ceiling of length over the maximum. A payload of 2.5×MAX gives 3
                    // fragments: MAX, MAX and 0.5×MAX.
                    int no = array.length / ImBaseConstants.CONTENT_MAX_LENGTH + (array.length % ImBaseConstants.CONTENT_MAX_LENGTH > 0 ? 1 : 0);
                    for (int i = 0; i < no; i++) {
                        System.out.println("发送第" + i + "条消息！！！！！！！！！");
                        log.error("分割发送消息--"+("总" + no + "条，当前第" + i + "条"));
                        byte[] arrayPart;
                        if (i == (no - 1)) {
                            arrayPart = new byte[array.length - ImBaseConstants.CONTENT_MAX_LENGTH * (no - 1)];
                        } else {
                            arrayPart = new byte[ImBaseConstants.CONTENT_MAX_LENGTH];
                        }
                        // Reading sequentially from the shared buffer advances its position, so
                        // fragment i starts at i×MAX.
                        bb.get(arrayPart);
                        // Each fragment carries its index, the total count, the full length, the
                        // original command and the MD5 of the whole payload, which lets the
                        // receiver rebuild and check it.
                        SplitedMessage sm = new SplitedMessage(i, no, array.length, message.getCommand(),
                                origianlMD5, arrayPart);
                        // The first failed fragment ends the send and reports false, and later
                        // fragments are not sent.
                        if (!sendMessage(transactionNo, sm, userName)) {
                            sendMessageCallback.sendEvent(transactionNo, false);
                            return;
                        }
                    }
                    sendMessageCallback.sendEvent(transactionNo, true);
                } else {
                    sendMessageCallback.sendEvent(transactionNo, sendMessage(transactionNo, message, userName));
                }
            }
        }.start();
    }

    /**
     * Blocks until the client is logged in, then writes and waits for the write to finish. It
     * returns true only when the write completed and was written. An interrupt while waiting for
     * login returns false and restores the flag.
     */
    public boolean sendMessage(String transactionNo, AbstractMessage message, String userName) {
        boolean result = false;
        if (StringUtils.isEmpty(transactionNo)) {
            transactionNo = UUIDUtils.createId();
        }
        WriteFuture wf = null;
        synchronized (this.loginStateLock) {
            while (!this.client.isLogined()) {
                try {
                    this.loginStateLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return result;
                }
            }
        }
        wf = this.client.sendMessage(transactionNo, message.getCommand(), message.getBytes(), userName);
        try {
            wf.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // If await was interrupted the future may not be done yet, and the result stays false.
        if ((wf.isDone()) && (wf.isWritten())) {
            result = true;
        }
        return result;
    }

    /**
     * Sends the messages in order under one transaction id. It stops at the first failure or on
     * interrupt, and an empty array returns true.
     */
    public boolean sendSplitedMessages(String transactionNo, String userName, AbstractMessage... messages) {
        boolean result = false;
        if (StringUtils.isEmpty(transactionNo)) {
            transactionNo = UUIDUtils.createId();
        }
        for (AbstractMessage message : messages) {
            if (!sendMessage(transactionNo, message, userName)) {
                return result;
            }
            if (Thread.currentThread().isInterrupted()) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * 只读判断网络开关状态
     *
     * @return 获得当前系统网络的状态
     */
    public boolean isNetworkOnline() {
        return isNetworkOnline;
    }

    /**
     * 设置当前网络状态，设置成true，并且当前网络正常，将自动重连
     *
     * @param isNetworkOnline 网络是否可用
     */
    public void setNetworkOnline(boolean isNetworkOnline) {
        // Also passes the state to the client. The reconnect listener reads this flag, so false
        // suppresses automatic reconnects.
        this.isNetworkOnline = isNetworkOnline;
        if (this.client != null) {
            this.client.setSystemNetworkStatus(isNetworkOnline);
        }
    }

    private class PsdApClientHandler implements ImcfClientHandler {
        private PsdApClientHandler() {
        }

        @Override
        public void kickedOutByServer() {
            log.error("您已被踢出");
            msgListener.kickedOutByServer();
        }

        /**
         * Fragments are grouped only by sender user name, not by transaction. A set counts as
         * complete once the number of distinct sequence numbers equals the incoming fragment's
         * total. A repeated sequence number replaces the earlier fragment without adding to the
         * count.
         */
        private AbstractMessage filterSplitedMessageToRealMessage(String userName, SplitedMessage message) {
            ConcurrentMap<Integer, SplitedMessage> multiMessages = splitedMessageMap.get(userName);
            if (multiMessages == null) {
                ConcurrentMap<Integer, SplitedMessage> newMultiMessages = new ConcurrentHashMap<Integer, SplitedMessage>();
                // putIfAbsent resolves two threads creating the map at once. The loser adopts the
                // map that was stored first.
                multiMessages = splitedMessageMap.putIfAbsent(userName, newMultiMessages);
                if (multiMessages == null) {
                    multiMessages = newMultiMessages;
                }
            }
            splitedMessageHelpMap.put(userName, new Date());
            multiMessages.put(Integer.valueOf(message.getSequence()), message);
            if (message.getSplitedNum() == multiMessages.size()) {
                // The set is removed before assembly, so a later fragment from the same user
                // starts a fresh set.
                splitedMessageMap.remove(userName);
                splitedMessageHelpMap.remove(userName);
                List<SplitedMessage> messages = new ArrayList<SplitedMessage>(multiMessages.values());
                Collections.sort(messages, new Comparator<SplitedMessage>() {
                    public int compare(SplitedMessage m1, SplitedMessage m2) {
                        return m1.getSequence() - m2.getSequence();
                    }
                });
                long bodyLength = 0L;
                for (SplitedMessage m : messages) {
                    bodyLength += m.getBody().length;
                }
                // With fragments of MAX, MAX and 0.5×MAX, the sum 2.5×MAX must equal the declared
                // original length. Otherwise the assembled message is dropped.
                if (message.getOriginalLength() < 0 || bodyLength != message.getOriginalLength()) {
                    return null;
                }
                ByteBuffer totalBuffer = ByteBuffer.allocate(message.getOriginalLength());
                for (SplitedMessage m : messages) {
                    totalBuffer.put(m.getBody());
                }
                totalBuffer.flip();
                if (totalBuffer.remaining() != message.getOriginalLength()) {
                    return null;
                }
                return AbstractMessage.fromBytes(message.getOriginalCommand(), totalBuffer.array());
            }
            return null;
        }

        @Override
        public void receivedMessage(IoSession session, String transactionNo, String userName, int command, byte[] array) {
            // The command is decoded first, and fragments are then diverted to reassembly.
            AbstractMessage message = AbstractMessage.fromBytes(command, array);
            log.error("M{},receivedMessage,"+ message.getClass().getSimpleName(), Integer.toHexString(command));

            if (message instanceof SplitedMessage) {
                message = filterSplitedMessageToRealMessage(userName, (SplitedMessage) message);
                // Null means the set is still incomplete or failed the length check.
                if (message == null) {
                    return;
                }
            }
            // A reassembled payload that itself decodes to a SplitedMessage is not delivered.
            if (!(message instanceof SplitedMessage)) {
                // 在这里两条message都是真正的消息
                msgListener.receivedMessage(new MsgObject(userName, message));
            }
        }

        @Override
        public void messageResponsed(String transactionNo, String userName, int command, byte[] array) {
            // Responses go straight to the listener without fragment reassembly.
            AbstractMessage message = AbstractMessage.fromBytes(command, array);
            msgListener.messageResponsed(new MsgObject(userName, message));
            log.error("M{},messageResponsed,"+ message.getClass().getSimpleName(), Integer.toHexString(command));

        }
    }

}
