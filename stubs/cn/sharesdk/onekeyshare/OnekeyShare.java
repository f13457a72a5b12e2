/* Stand-in for ShareSDK's share menu: it shares through the first WeChat platform that is not hidden. */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OnekeyShare {
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private final Set<String> mHidden = new HashSet<>();
    private PlatformActionListener mCallback;

    /** Authorisation is WeChat's own here, so there is no single sign-on to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setMiniProgramImageUrl(String imageUrl) {
        mParams.put("miniProgramImageUrl", imageUrl);
    }

    public void setWxMiniProgramType(int type) {
        mParams.put("wxMiniProgramType", type);
    }

    public void setWxPath(String path) {
        mParams.put("wxPath", path);
    }

    public void setWxUserName(String userName) {
        mParams.put("wxUserName", userName);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void addHiddenPlatform(String name) {
        mHidden.add(name);
    }

    /**
     * No menu appears here: ShareSDK's OnekeyShare lets the user pick a platform, while this
     * shares at once through Wechat, or WechatMoments when Wechat is hidden, and does nothing when
     * both are hidden.
     */
    public void show(Context context) {
        for (String name : new String[]{Wechat.NAME, WechatMoments.NAME}) {
            if (!mHidden.contains(name)) {
                Platform platform = ShareSDK.getPlatform(name);
                platform.setPlatformActionListener(mCallback);
                platform.share(mParams);
                return;
            }
        }
    }
}
