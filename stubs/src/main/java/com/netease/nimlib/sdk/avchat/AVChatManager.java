/*
 * Observer lists here are shared by every IM session in the process, so each notification reaches
 * every registered observer, whoever registered it, while the SDK delivers it only to that party's
 * own device.
 */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase call SDK's manager (the call cloud and the camera/microphone engine
 * can't be had here). It is a switchboard for the IM sessions open in this process
 * (AuthService): call2 places a call from the latest session; a callee with a session here gets
 * it through the incoming-call observers, and a call nobody accepts ends with the timeout
 * observers after RING_MS. accept2 tells the caller's answer observers and both parties' state
 * observers (onCallEstablished, onUserJoined); hangUp2 and sendControlCommand reach the other
 * party's observers when it is here. Every notification and answer arrives on the main thread.
 * No media flows: the engine switches and renderers only keep their state.
 */
public class AVChatManager {
    public static final long RING_MS = 45000;
    /** The failure code of a request without an IM session, or for a call that is not (or no longer) there. */
    public static final int CODE_NO_CALL = 404;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, Call> calls = new HashMap<>();
    private final List<Observer<AVChatData>> incomingObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<Long>> timeoutObservers = new ArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private long nextChatId = System.currentTimeMillis();
    private boolean rtcEnabled, videoEnabled, localAudioMuted, localVideoMuted;

    private static class Call {
        final long chatId;
        final String caller, callee;
        boolean connected;

        Call(long chatId, String caller, String callee) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
        }

        String other(String account) {
            return caller.equals(account) ? callee : caller;
        }
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void call2(String account, AVChatType type, AVChatNotifyOption option,
                                   final AVChatCallback<AVChatData> callback) {
        final String me = AuthService.getAccount();
        if (me == null) {
            failLater(callback);
            return;
        }
        final Call call = new Call(nextChatId++, me, account);
        calls.put(call.chatId, call);
        String extra = option == null ? null : option.extendMessage;
        final AVChatData placed = new AVChatData(call.chatId, account, type, extra);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(placed);
            }
        });
        if (AuthService.isOnline(account) && !account.equals(me)) {
            // Unlike the SDK, where only the callee's device rings, this reaches every registered
            // incoming-call observer in the process, including any the caller registered.
            tell(incomingObservers, new AVChatData(call.chatId, me, type, extra));
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AVChatManager.this) {
                    if (call.connected || calls.remove(call.chatId) == null) {
                        return;
                    }
                }
                tell(timeoutObservers, call.chatId);
            }
        }, RING_MS);
    }

    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        final Call call = calls.get(chatId);
        if (call == null || call.connected) {
            failLater(callback);
            return;
        }
        call.connected = true;
        succeedLater(callback);
        tell(ackObservers, new AVChatCalleeAckEvent(chatId, call.callee, AVChatEventType.CALLEE_ACK_AGREE));
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver o : new ArrayList<>(stateObservers)) {
                    o.onCallEstablished();
                    o.onUserJoined(call.caller);
                    o.onUserJoined(call.callee);
                }
            }
        });
    }

    public synchronized void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Call call = calls.remove(chatId);
        if (call == null) {
            failLater(callback);
            return;
        }
        succeedLater(callback);
        String me = AuthService.getAccount();
        if (reachesOther(call, me)) {
            // The hang-up event also reaches any hang-up observer the hanging-up party registered
            // here, not only the other party's, as it would with the SDK.
            tell(hangUpObservers, new AVChatCommonEvent(chatId, me, null));
        }
    }

    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        Call call = calls.get(chatId);
        if (call == null) {
            if (callback != null) {
                failLater(callback);
            }
            return;
        }
        if (callback != null) {
            succeedLater(callback);
        }
        String me = AuthService.getAccount();
        if (reachesOther(call, me)) {
            tell(controlObservers, new AVChatControlEvent(chatId, me, command));
        }
    }

    /** The id of the accepted call in progress, 0 when there is none. */
    public synchronized long getCurrentChatId() {
        for (Call call : calls.values()) {
            if (call.connected) {
                return call.chatId;
            }
        }
        return 0;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(ackObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        register(timeoutObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        register(controlObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
    }

    public synchronized boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public synchronized void disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
    }

    public synchronized boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public synchronized void disableVideo() {
        videoEnabled = false;
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer renderer, boolean mirror, int scalingType) {
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    /**
     * This does nothing and keeps no state here, while the SDK switches the call's audio between
     * loudspeaker and earpiece.
     */
    public void setSpeaker(boolean on) {
    }

    /** True when the other party of the call has an IM session in this process. */
    private static boolean reachesOther(Call call, String me) {
        String other = call.other(me);
        return !other.equals(me) && AuthService.isOnline(other);
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        synchronized (list) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    private <T> void tell(final List<Observer<T>> list, final T event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> copy;
                synchronized (list) {
                    copy = new ArrayList<>(list);
                }
                for (Observer<T> o : copy) {
                    o.onEvent(event);
                }
            }
        });
    }

    private void succeedLater(final AVChatCallback<Void> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    private void failLater(final AVChatCallback<?> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(CODE_NO_CALL);
            }
        });
    }
}
