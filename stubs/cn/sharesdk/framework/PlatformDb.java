/*
 * Stand-in for ShareSDK's store of a platform's account: it holds the WeChat account signed in on
 * this device (openid, unionid, token, name, gender, icon), put there by a run or a test.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobApplication;

public class PlatformDb {
    private final SharedPreferences mPrefs;

    PlatformDb(String platform) {
        mPrefs = MobApplication.getContext().getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return mPrefs.getString(key, null);
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public String getUserName() {
        return get("name");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getUserId() {
        return get("openid");
    }

    public String getUserIcon() {
        return get("icon");
    }
}
