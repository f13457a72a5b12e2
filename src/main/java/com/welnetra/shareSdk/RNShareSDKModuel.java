/*
 * Wraps ShareSDK's one-key share panel and WeChat login for JavaScript. Each share method builds a
 * fresh OnekeyShare, fills in title, text, link and images from its arguments, and shows the panel
 * on the stored React context. shareToWx resolves right after showing the panel. The two
 * mini-program variants resolve from the share listener: 0 on completion, -6501 on error, -6500 on
 * cancel. wxLogin reports through a plain callback via MyPlatformActionListener, passing profile
 * fields read from the platform's stored data.
 */
package com.welnetra.shareSdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;

public class RNShareSDKModuel extends ReactContextBaseJavaModule {

    /**
     * The share panel is shown on this context.
     */
    private ReactContext mContext;

    public RNShareSDKModuel(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNShareSDKModule";
    }

    @ReactMethod
    public void shareToWx(String title, ReadableArray thumbArray, String url, String text, final Promise promise) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(text);
        // Only the first thumbnail is used, as the share image; any further entries are ignored.
        if (thumbArray != null && thumbArray.size() > 0) {
            oks.setImageUrl(thumbArray.getString(0));
        }
        oks.setUrl(url);

        // No listener is set on this share, so its outcome is never passed back.
        oks.show(mContext);

        // Resolves with the string "ok" as soon as the panel is shown, before the user picks a
        // platform or finishes sharing.
        promise.resolve("ok");
    }

    @ReactMethod
    public void shareToWxMinProgram(String title, String description, String userName,
                                    String path, int miniprogramType, ReadableArray thumbArray,
                                    String url, final Promise promise) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(description);
        oks.setUrl(url);
        // Index 0 is the mini program cover image and index 1, if given, the regular share image.
        if (thumbArray != null && thumbArray.size() > 0) {
            oks.setMiniProgramImageUrl(thumbArray.getString(0));
            if (thumbArray.size() > 1) {
                oks.setImageUrl(thumbArray.getString(1));
            }
        }
        // 微信小程序分享
        oks.setWxMiniProgramType(miniprogramType);
        oks.setWxPath(path);
        oks.setWxUserName(userName);

        // All three listener methods resolve the same promise, and a promise settles only once, so
        // only the first outcome reported counts.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", 0);
                resultMap.putString("message", "success");
                promise.resolve(resultMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", -6501);
                resultMap.putString("message", "分享出错");
                promise.resolve(resultMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", -6500);
                resultMap.putString("message", "分享已取消");
                promise.resolve(resultMap);
            }
        });

        oks.show(mContext);
    }

    @ReactMethod
    public void onlyShareToWxMinProgram(String title, String description, String userName,
                                    String path, int miniprogramType, ReadableArray thumbArray,
                                    String url, final Promise promise) {
        // Same as shareToWxMinProgram, except that WeChat Moments is hidden from the panel and
        // only index 0 of thumbArray is used, as the mini-program image.
        OnekeyShare oks = new OnekeyShare();
        //隐藏不想要显示的平台
        oks.addHiddenPlatform(WechatMoments.NAME);
        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(description);
        oks.setUrl(url);
        if (thumbArray != null && thumbArray.size() > 0) {
            oks.setMiniProgramImageUrl(thumbArray.getString(0));
        }
        // 微信小程序分享
        oks.setWxMiniProgramType(miniprogramType);
        oks.setWxPath(path);
        oks.setWxUserName(userName);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", 0);
                resultMap.putString("message", "success");
                promise.resolve(resultMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", -6501);
                resultMap.putString("message", "分享出错");
                promise.resolve(resultMap);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", -6500);
                resultMap.putString("message", "分享已取消");
                promise.resolve(resultMap);
            }
        });

        oks.show(mContext);
    }

    @ReactMethod
    public void wxLogin(Callback callback) {
        // showUser(null) asks the WeChat platform for the current user's info, and the result
        // arrives on the listener set on the line before.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.setPlatformActionListener(new MyPlatformActionListener(callback));
        plat.showUser(null);
    }

    /**
     * Adapts ShareSDK's listener to a one-shot React Native Callback. Success passes 0 and a
     * profile map. Error and cancel pass a string tag and a message as the two arguments.
     */
    private class MyPlatformActionListener implements PlatformActionListener {
        private Callback mCallback;

        MyPlatformActionListener(Callback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            PlatformDb db = platform.getDb(); //	获取数据库

            WritableNativeMap map = new WritableNativeMap();
            map.putString("token", db.getToken());
            // openid and unionid come from the response map, while token, nickname, gender, uid
            // and icon come from the platform's stored data.
            map.putString("openid", hashMap.get("openid").toString());
            map.putString("unionid", hashMap.get("unionid").toString());
            map.putString("nickname", db.getUserName());
            // A gender of "m" maps to 0; any other value, including null, maps to 1.
            map.putInt("sex", "m".equals(db.getUserGender()) ? 0 : 1);
            map.putString("uid", db.getUserId());
            map.putString("icon", db.getUserIcon());

            mCallback.invoke(0, map);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            // The action code i and the throwable's message are joined into one string as the
            // second argument.
            mCallback.invoke("ERROR", "Error: " + i + ", msg:" + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            mCallback.invoke("CANCEL", "user cancel the action");
        }
    }
}
