/*
 * Stand-in for a ShareSDK platform over the WeChat app: without WeChat (package com.tencent.mm)
 * every action errs; a share goes to WeChat as an intent; the user is the WeChat account that is
 * signed in on the device, and with none the sign-in is cancelled.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.mob.MobApplication;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int ACTION_USER_INFO = 1;
    private static final int ACTION_SHARE = 2;
    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public PlatformDb getDb() {
        return new PlatformDb(mName);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * ShareSDK authorises with WeChat and fetches the profile from its server; this stub only
     * reads openid, unionid and name from the local PlatformDb and cancels when no openid is
     * stored.
     */
    public void showUser(String account) {
        if (wechatMissing(ACTION_USER_INFO)) {
            return;
        }
        PlatformDb db = getDb();
        if (db.get("openid") == null) {
            mListener.onCancel(this, ACTION_USER_INFO);
            return;
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", db.get("openid"));
        user.put("unionid", db.get("unionid"));
        user.put("nickname", db.getUserName());
        mListener.onComplete(this, ACTION_USER_INFO, user);
    }

    public void share(Map<String, Object> params) {
        if (wechatMissing(ACTION_SHARE)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("platform", mName);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            intent.putExtra(param.getKey(), String.valueOf(param.getValue()));
        }
        MobApplication.getContext().startActivity(intent);
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    private boolean wechatMissing(int action) {
        try {
            MobApplication.getContext().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) {
                mListener.onError(this, action, new Throwable("WechatClientNotExistException"));
            }
            return true;
        }
    }
}
