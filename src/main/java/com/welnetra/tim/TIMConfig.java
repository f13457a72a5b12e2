/*
 * Builds the two configuration objects the IM SDK needs: an SDK config made from the app id with
 * log printing on and crash reporting off, and a per-user config. The user config starts as a
 * TIMUserConfig carrying default group and friendship settings plus status, connection,
 * group-event and refresh listeners. It is then wrapped by TIMUserConfigMsgExt, which turns off
 * message storage and read receipts, and finally by TIMUserConfigSnsExt, which turns off
 * friendship storage and adds a friendship listener. Every listener's only visible effect is a log
 * line, so none of these events reach JavaScript.
 */
package com.welnetra.tim;

import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsElemMemberInfo;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;

import java.util.List;

public class TIMConfig {
    private static final String TAG = "TIM_CONFIG";

    /**
     * Called from TencentIMModule.init with the app id read from JavaScript.
     */
    public static TIMSdkConfig getSdkConfig(int appId) {
        TIMSdkConfig config = new TIMSdkConfig(appId);
        config.enableLogPrint(true)
                .enableCrashReport(false);
        return config;
    }

    /**
     * Each extension wraps the config built before it, and the returned value is the outermost
     * wrapper, which is what setUserConfig receives.
     */
    public static TIMUserConfig getUserConfig(ReadableMap map) {
        TIMUserConfig userConfig = new TIMUserConfig()
                //设置群组资料拉取字段
                .setGroupSettings(initGroupSettings())
                //设置资料关系链拉取字段
                .setFriendshipSettings(initFriendshipSettings())
                //设置用户状态变更事件监听器
                .setUserStatusListener(new TIMUserStatusListener() {
                    // Being forced offline or an expired signature is only logged; nothing here
                    // logs in again or notifies JavaScript.
                    @Override
                    public void onForceOffline() {
                        Log.i(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        //票据过期，需要重新登录
                        Log.i(TAG, "onUserSigExpired");
                    }
                })
                //设置连接状态事件监听器
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(TAG, "onConnected");
                    }

                    // The SDK's code and description are logged so a dropped connection can be
                    // traced.
                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(TAG, "onDisconnected. code:" + code + ", desc:" + desc);
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(TAG, "onWifiNeedAuth. name: " + name);
                    }
                })
                //设置群组事件监听器
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        final TIMGroupTipsType tipsType = elem.getTipsType();
                        switch (tipsType) {
                            case SetAdmin:
                                final String opUser = elem.getOpUser();


                                break;
                            case ModifyMemberInfo:
                                final List<TIMGroupTipsElemMemberInfo> list = elem.getMemberInfoList();
                                for (final TIMGroupTipsElemMemberInfo info : list) {

                                }
                                break;
                        }
                        // This log line runs for every tips type, including those the switch does
                        // not name.
                        Log.i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                //设置会话刷新监听器
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Log.i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });

        // userConfig is reassigned so the friendship extension below wraps this message extension
        // rather than the bare config.
        userConfig = new TIMUserConfigMsgExt(userConfig)
                .enableStorage(false)
                .enableReadReceipt(false);

        //禁用资料关系链本地存储
        return new TIMUserConfigSnsExt(userConfig)
                .enableFriendshipStorage(false)
                // 设置好友关系链变更 代理监听器
                .setFriendshipProxyListener(new TIMFriendshipProxyListener() {
                    // Friend additions, removals, profile updates and requests are logged by name
                    // only; the lists passed in are not read.
                    @Override
                    public void OnAddFriends(List<TIMUserProfile> users) {
                        Log.i(TAG, "OnAddFriends");
                    }

                    @Override
                    public void OnDelFriends(List<String> identifiers) {
                        Log.i(TAG, "OnDelFriends");
                    }

                    @Override
                    public void OnFriendProfileUpdate(List<TIMUserProfile> profiles) {
                        Log.i(TAG, "OnFriendProfileUpdate");
                    }

                    @Override
                    public void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs) {
                        Log.i(TAG, "OnAddFriendReqs");
                    }
                });
    }

    /**
     * Returns a fresh settings object with no fields changed.
     */
    private static TIMFriendshipSettings initFriendshipSettings() {
        return new TIMFriendshipSettings();
    }

    /**
     * Likewise returns a fresh group settings object with no fields changed.
     */
    private static TIMGroupSettings initGroupSettings() {
        return new TIMGroupSettings();
    }
}
