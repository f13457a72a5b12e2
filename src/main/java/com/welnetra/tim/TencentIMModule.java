/*
 * Exposes the IM SDK to JavaScript as the native module TIMModule. init sets up the SDK with
 * TIMConfig and registers a listener that turns each incoming message into a map via
 * MessageFactory and emits it as a TIM_MSG event. The other methods log in, send text, join or
 * quit groups, list group members and silence a member. Every promise is resolved and never
 * rejected: the result map holds code and message, with 0 and success when the SDK succeeds and
 * the SDK's error code and description otherwise, so JavaScript must check code.
 */
package com.welnetra.tim;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageUpdateListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TencentIMModule extends ReactContextBaseJavaModule {

    private static final String TAG = "TencentIMModule";
    private static final String EVENT_MESSAGE = "TIM_MSG";
    private final ReactContext mContext;
    /**
     * The SDK singleton is taken once, when the module is created, and shared by every method.
     */
    private TIMManager mTimManager = TIMManager.getInstance();

    private final static String MSG_SUCCESS = "success";

    TencentIMModule(ReactApplicationContext context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getName() {
        return "TIMModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The constant lets JavaScript subscribe using EVENT_MESSAGE instead of repeating the
        // literal, whose value equals the EVENT_MESSAGE field.
        Map<String, Object> event = new HashMap<>();
        event.put("EVENT_MESSAGE", "TIM_MSG");

        return event;
    }

    @ReactMethod
    public void init(ReadableMap cfgParam) {
        int appId = cfgParam.getInt("appId");
        Log.d(TAG, "init: " + appId);

        //SDK 初始化

        mTimManager.init(getReactApplicationContext(), TIMConfig.getSdkConfig(appId));
        //用户配置
        mTimManager.setUserConfig(TIMConfig.getUserConfig(null));

        //添加消息监听器
        mTimManager.addMessageListener(new TIMMessageListener() {

            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                Log.d(TAG, "onNewMessages() called with: list = [" + list.size() + "]");
                // Each message is emitted as its own event, so a batch of three yields three
                // TIM_MSG events in list order.
                for (TIMMessage msg : list) {
                    sendEvent(EVENT_MESSAGE, MessageFactory.convertToMap(msg));
                }

                return true;
            }
        });

        // Updated messages are only logged; this listener always returns false.
        mTimManager.addMessageUpdateListener(new TIMMessageUpdateListener() {

            @Override
            public boolean onMessagesUpdate(List<TIMMessage> list) {
                Log.d(TAG, "onMessagesUpdate() called with: list = [" + list + "]");

                return false;
            }
        });
    }

    @ReactMethod
    public void login(String identifier, String userSign, final Promise promise) {

        // The result reaches JavaScript through SimpleTimCallback, so a failed login still
        // resolves, carrying the SDK's error code.
        mTimManager.login(identifier, userSign, new SimpleTimCallback(promise));
    }

    @ReactMethod
    public void sendMessage(ReadableMap message, final Promise promise) {

        String to = message.getString("to");
        int chatType = message.getInt("chatType");
        // Only chatType 2 selects a group conversation. Any other value, including 3 for system as
        // produced by MessageFactory, sends one-to-one to the to id.
        TIMConversationType conversationType = chatType == 2 ? TIMConversationType.Group : TIMConversationType.C2C;

        TIMConversation conversation = mTimManager.getConversation(conversationType, to);

        // The body string becomes a single text element; on success the sent message, converted to
        // a map, is returned under data.
        conversation.sendMessage(MessageFactory.getMessage(message.getString("body")), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                solvePromise(promise, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                WritableMap msgMap = new WritableNativeMap();
                msgMap.putMap("data", MessageFactory.convertToMap(msg));

                solvePromise(promise, msgMap);
            }
        });
    }

    @ReactMethod
    public void joinRoom(String groupId, final Promise promise) {
        // The join request is sent with an empty reason string.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new SimpleTimCallback(promise));
    }

    @ReactMethod
    public void quitRoom(String groupId, final Promise promise) {
        TIMGroupManager.getInstance().quitGroup(groupId, new SimpleTimCallback(promise));
    }

    @ReactMethod
    public void getGroupMembers(String groupId, final Promise promise) {

        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                solvePromise(promise, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfo) {
                WritableArray members = new WritableNativeArray();
                // Only each member's user id is kept, so two members give data: [{uid}, {uid}].
                for (TIMGroupMemberInfo m : timGroupMemberInfo) {
                    WritableNativeMap mem = new WritableNativeMap();
                    mem.putString("uid", m.getUser());
                    members.pushMap(mem);
                }

                WritableNativeMap map = new WritableNativeMap();
                map.putArray("data", members);

                solvePromise(promise, map);
            }
        });
    }

    @ReactMethod
    public void silence(String groupId, String uid, int time, final Promise promise) {

        // The time value is passed unchanged to setSilence.
        TIMGroupManagerExt.getInstance().modifyMemberInfo(new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, uid).setSilence(time),
                new SimpleTimCallback(promise));
    }

    /**
     * Adapts the SDK's valueless callback to a promise, resolving code 0 and success, or the SDK's
     * error code and description.
     */
    private class SimpleTimCallback implements TIMCallBack {

        private final Promise promise;

        private SimpleTimCallback(Promise promise) {
            this.promise = promise;
        }

        @Override
        public void onError(int code, String desc) {
            solvePromise(promise, code, desc);
        }

        @Override
        public void onSuccess() {
            solvePromise(promise, 0, MSG_SUCCESS);
        }
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        // Events go through RCTNativeAppEventEmitter, so JavaScript must listen on that emitter by
        // event name.
        mContext.getJSModule(RCTNativeAppEventEmitter.class).emit(eventName, params);
    }

    /**
     * Builds a fresh map, so an error result carries only code and message.
     */
    private void solvePromise(Promise promise, int code, String desc) {
        WritableMap ret = new WritableNativeMap();
        ret.putInt("code", code);
        ret.putString("message", desc);

        promise.resolve(ret);
    }

    private void solvePromise(Promise promise, WritableMap result) {
        // The caller's map is changed in place: code and message are added beside its data key,
        // overwriting any existing keys of those names.
        result.putInt("code", 0);
        result.putString("message", MSG_SUCCESS);

        promise.resolve(result);
    }
}
