/*
 * Stand-in for the Tencent IM SDK's manager and its server, in memory: one server state for the
 * process and one logged-in user at a time. A message reaches the message listeners when it is
 * sent to the logged-in user or to a group that the user is in.
 */
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TIMManager {
    static final int ERR_NOT_INITIALISED = 6001;
    static final int ERR_NOT_LOGGED_IN = 6002;
    private static final TIMManager sInstance = new TIMManager();
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
    private boolean mInitialised;
    private String mUser;
    private long mSeq;

    interface ErrorCallback {
        void onError(int code, String desc);
    }

    public static TIMManager getInstance() {
        return sInstance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        mInitialised = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!mInitialised) {
            callBack.onError(ERR_NOT_INITIALISED, "sdk not initialized");
            return;
        }
        mUser = identifier;
        callBack.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in user, or null once the error is answered. */
    String user(ErrorCallback error) {
        if (mUser == null) {
            error.onError(mInitialised ? ERR_NOT_LOGGED_IN : ERR_NOT_INITIALISED,
                    mInitialised ? "not logged in" : "sdk not initialized");
        }
        return mUser;
    }

    void send(TIMConversation conversation, TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        String sender = user(callback::onError);
        if (sender == null) {
            return;
        }
        boolean toUser = conversation.getPeer().equals(sender);
        if (conversation.getType() == TIMConversationType.Group) {
            if (!TIMGroupManager.getInstance().maySend(conversation.getPeer(), sender, callback::onError)) {
                return;
            }
            toUser = true;
        }
        message.conversation = conversation;
        message.sender = sender;
        message.seq = ++mSeq;
        message.uniqueId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        message.msgId = UUID.randomUUID().toString();
        message.time = System.currentTimeMillis() / 1000;
        callback.onSuccess(message);
        if (toUser) {
            for (TIMMessageListener listener : mMessageListeners) {
                listener.onNewMessages(Collections.singletonList(message));
            }
        }
    }
}
