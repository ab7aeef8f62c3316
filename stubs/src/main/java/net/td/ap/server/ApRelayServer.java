package net.td.ap.server;

import com.td.base.im.ImcfServer;
import com.td.base.im.ImcfServerHandler;
import com.td.base.im.config.ImBaseConfig;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.SecurityUtils;
import com.td.base.im.util.UUIDUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.td.ap.main.ImApClient;
import net.td.ap.message.FromClientMsgMessage;
import net.td.ap.message.ToClientLogoutMessage;
import net.td.ap.message.ToClientMsgMessage;
import net.td.ap.message.ToClientSysMsgMessage;
import net.td.ap.message.common.AbstractMessage;
import net.td.ap.message.common.SplitedMessage;
import net.td.ap.util.CommandConstants;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.Jedis;

/**
 * Stand-in for the IM business server that hosts the app's users, which is not in the tree (nothing
 * implements ImcfServerHandler). It runs on the project's own ImcfServer: it accepts the token (and
 * password) that {@link ImApClient} logs in with, answers Ready, relays each chat message
 * (FROM_CLIENT_MSG, whole or split) to the named user as TO_CLIENT_MSG and answers the sender, takes
 * the receiver's acknowledgement, and on a client's logout (0x2300) answers it and tells the users it
 * chatted with (0x2400). System messages (ToClientSysMsgMessage, 0x3100) that the backend stand-in
 * publishes on the Redis channel SYS_MSG_CHANNEL (the Redis of im.conf) go to the users that said
 * Ready here. Usage: ApRelayServer NAME PORT
 */
public class ApRelayServer implements ImcfServerHandler {

    private static final Logger log = LoggerFactory.getLogger(ApRelayServer.class);

    /** The Redis channel of the server's system messages to users (a ToClientSysMsgMessage's bytes each). */
    public static final String SYS_MSG_CHANNEL = "im-SysMsg";

    private final ImcfServer server;

    /** the users logged in here that said Ready */
    private final Set<String> ready = ConcurrentHashMap.<String>newKeySet();

    private final BinaryJedisPubSub sysMsgs = new BinaryJedisPubSub() {
        @Override
        public void onMessage(byte[] channel, byte[] message) {
            ToClientSysMsgMessage m = (ToClientSysMsgMessage) new ToClientSysMsgMessage().valueOf(message);
            if (ready.contains(m.getToUserId())) {
                log.info("system message {} for {}", m.getExt(), m.getToUserId());
                server.sendMessage(m.getToUserId(), UUIDUtils.createId(), m.getCommand(), message);
            }
        }
    };

    /** parts of split payloads, by sender and sequence */
    private final Map<String, Map<Integer, SplitedMessage>> parts = new ConcurrentHashMap<String, Map<Integer, SplitedMessage>>();

    /** for each user, the users it exchanged messages with */
    private final Map<String, Set<String>> peers = new ConcurrentHashMap<String, Set<String>>();

    public ApRelayServer(String name, int port) {
        server = new ImcfServer(name, port, this, 20);
        new Thread("sys-msg " + name) {
            @Override
            public void run() {
                String redis = ImBaseConfig.getInstance().getRedisServer();
                String password = ImBaseConfig.getInstance().getRedisPassword();
                try (Jedis j = new Jedis(redis.split(":")[0], redis.contains(":") ? Integer.parseInt(redis.split(":")[1]) : 6379)) {
                    if (password != null && !password.isEmpty()) {
                        j.auth(password);
                    }
                    j.subscribe(sysMsgs, SYS_MSG_CHANNEL.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    log.warn("no system messages: Redis {} not reachable ({})", redis, e.toString());
                }
            }
        }.start();
    }

    public void close() {
        if (sysMsgs.isSubscribed()) {
            sysMsgs.unsubscribe();
        }
        server.close();
    }

    /** ImApClient logs in with the MD5 of the user name as both password and token. */
    @Override
    public String getUserPassword(String username, byte[] extendedInformation) {
        return SecurityUtils.encodeByMD5(username);
    }

    @Override
    public boolean verifyToken(String username, String token, byte[] extendedInformation) {
        return SecurityUtils.encodeByMD5(username).equals(token);
    }

    @Override
    public void receivedMessage(IoSession session, String userName, String sequence, int command, byte[] body) {
        AbstractMessage m = AbstractMessage.fromBytes(command, body);
        if (m instanceof SplitedMessage) {
            m = join(userName + ":" + sequence, (SplitedMessage) m);
        }
        if (m == null) {
            return;
        }
        switch (m.getCommand()) {
            case CommandConstants.TOK_READY:
                log.info("READY from {}", userName);
                ready.add(userName);
                server.sendMessage(userName, sequence, CommandConstants.TOK_RESP_READY, new byte[0]);
                break;
            case CommandConstants.TOK_FROM_CLIENT_MSG:
                FromClientMsgMessage in = (FromClientMsgMessage) m;
                log.info("relay {} -> {} ({} bytes)", userName, in.getToId(), in.getContentLength());
                send(in.getToId(), sequence, new ToClientMsgMessage(userName, in.getMsgType().getValue(), in.getContent(),
                        in.getToId(), new Date(), sequence, in.getExt()));
                server.sendMessage(userName, sequence, CommandConstants.TOK_FROM_CLIENT_RESP_MSG, new byte[0]);
                peer(userName, in.getToId());
                peer(in.getToId(), userName);
                break;
            case CommandConstants.TOK_FROM_CLIENT_LOGOUT:
                log.info("logout of {}", userName);
                server.sendMessage(userName, sequence, CommandConstants.TOK_FROM_CLIENT_LOGOUT_RESP, new byte[0]);
                Set<String> friends = peers.remove(userName);
                if (friends != null) {
                    for (String friend : friends) {
                        if (server.isUserOnline(friend)) {
                            send(friend, sequence, new ToClientLogoutMessage(userName));
                        }
                    }
                }
                break;
            default:
                log.warn("command 0x{} from {} not handled", Integer.toHexString(command), userName);
        }
    }

    @Override
    public void messageResponsed(String userName, String sequence, int command, byte[] body) {
        if (command == CommandConstants.TOK_TO_CLIENT_RESP_MSG) {
            log.info("{} acknowledged message {}", userName, sequence);
        } else {
            log.info("response 0x{} from {}", Integer.toHexString(command), userName);
        }
    }

    @Override
    public void onUserSessionClosed(String userName) {
        log.info("session closed: {}", userName);
        ready.remove(userName);
    }

    private void peer(String user, String other) {
        Set<String> set = peers.get(user);
        if (set == null) {
            peers.putIfAbsent(user, ConcurrentHashMap.<String>newKeySet());
            set = peers.get(user);
        }
        set.add(other);
    }

    /**
     * @return the whole message once every part of it has come, else null
     */
    private synchronized AbstractMessage join(String key, SplitedMessage part) {
        Map<Integer, SplitedMessage> got = parts.get(key);
        if (got == null) {
            got = new TreeMap<Integer, SplitedMessage>();
            parts.put(key, got);
        }
        got.put(part.getSequence(), part);
        if (got.size() < part.getSplitedNum()) {
            return null;
        }
        parts.remove(key);
        ByteBuffer whole = ByteBuffer.allocate(part.getOriginalLength());
        for (SplitedMessage p : got.values()) {
            whole.put(p.getBody());
        }
        if (!SecurityUtils.encodeByMD5(whole.array()).equals(part.getOriginalMD5())) {
            log.error("split message {} does not match its MD5, dropped", key);
            return null;
        }
        return AbstractMessage.fromBytes(part.getOriginalCommand(), whole.array());
    }

    /**
     * Sends the message to the user (on this server or another), in parts of at most
     * CONTENT_MAX_LENGTH bytes as ImApClient does when it is longer.
     */
    private void send(String user, String sequence, AbstractMessage message) {
        byte[] bytes = message.getBytes();
        int max = ImBaseConstants.CONTENT_MAX_LENGTH;
        if (bytes.length <= max) {
            server.sendMessage(user, sequence, message.getCommand(), bytes);
            return;
        }
        String md5 = SecurityUtils.encodeByMD5(bytes);
        int no = (bytes.length + max - 1) / max;
        for (int i = 0; i < no; i++) {
            byte[] part = new byte[Math.min(max, bytes.length - i * max)];
            System.arraycopy(bytes, i * max, part, 0, part.length);
            SplitedMessage sm = new SplitedMessage(i, no, bytes.length, message.getCommand(), md5, part);
            server.sendMessage(user, sequence, sm.getCommand(), sm.getBytes());
        }
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: ApRelayServer NAME PORT");
            System.exit(2);
        }
        new ApRelayServer(args[0], Integer.parseInt(args[1]));
    }
}
