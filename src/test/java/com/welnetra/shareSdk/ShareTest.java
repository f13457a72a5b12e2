/*
 * Checks RNShareSDKModule's WeChat shares and login under Robolectric, where WeChat counts as
 * installed once a com.tencent.mm package is added to the shadow package manager. Shares are
 * observed through the activity intents they start. Mini-program shares answer -6501 when WeChat
 * is absent, while shareToWx answers ok either way and starts nothing. wxLogin answers a list
 * whose first item is a status and whose second item, on success, is an account map.
 */
package com.welnetra.shareSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.welnetra.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final List<String> THUMBS = List.of("http://127.0.0.1/cover.png", "http://127.0.0.1/a.png");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the package name is set. That alone switches the shares and login below from their
     * not-installed answers.
     */
    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    private static Object share(String method, Object... args) throws Exception {
        return Js.call("RNShareSDKModule", method, args);
    }

    private static Map<?, ?> miniProgram(String method) throws Exception {
        return (Map<?, ?>) share(method, "t", "d", "gh_user", "pages/index", 0, THUMBS, "http://127.0.0.1/p");
    }

    @Test
    public void sharesReachWechat() throws Exception {
        installWechat();
        assertEquals("ok", share("shareToWx", "t", List.of("http://127.0.0.1/a.png"), "http://127.0.0.1/p", "text"));
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("http://127.0.0.1/a.png", shared.getStringExtra("imageUrl"));
        assertEquals("http://127.0.0.1/p", shared.getStringExtra("url"));

        assertEquals(0, miniProgram("shareToWxMinProgram").get("code"));
        shared = shadowOf(app).getNextStartedActivity();
        // With two thumbnails, the first becomes the mini-program image and the second the plain
        // image.
        assertEquals(THUMBS, List.of(shared.getStringExtra("miniProgramImageUrl"), shared.getStringExtra("imageUrl")));
        assertEquals(0, ((Map<?, ?>) share("shareToWxMinProgram", "t", "d", "gh_user", "pages/index", 0,
                THUMBS.subList(0, 1), "http://127.0.0.1/p")).get("code"));
        // With one thumbnail, it still fills the mini-program image.
        assertEquals(THUMBS.get(0), shadowOf(app).getNextStartedActivity().getStringExtra("miniProgramImageUrl"));
        assertEquals(0, miniProgram("onlyShareToWxMinProgram").get("code"));
        // onlyShareToWxMinProgram names the Wechat platform in the intent it starts.
        assertEquals(Wechat.NAME, shadowOf(app).getNextStartedActivity().getStringExtra("platform"));
    }

    @Test
    public void sharesWithoutWechatErr() throws Exception {
        // Both mini-program shares answer -6501 while no WeChat package is installed.
        assertEquals(-6501, miniProgram("shareToWxMinProgram").get("code"));
        assertEquals(-6501, miniProgram("onlyShareToWxMinProgram").get("code"));
        // shareToWx answers ok even without WeChat and with an empty image list, and no activity
        // is started.
        assertEquals("ok", share("shareToWx", "t", List.of(), "http://127.0.0.1/p", "text"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wxLoginAnswersTheDeviceAccount() throws Exception {
        // Login answers ERROR without WeChat installed, and CANCEL with it installed but no stored
        // account.
        assertEquals("ERROR", ((List<?>) share("wxLogin")).get(0));
        installWechat();
        assertEquals("CANCEL", ((List<?>) share("wxLogin")).get(0));

        PlatformDb account = ShareSDK.getPlatform(Wechat.NAME).getDb();
        String[][] fields = {{"openid", "o1"}, {"unionid", "u1"}, {"token", "tk"}, {"name", "Ann"}, {"gender", "m"},
                {"icon", "http://127.0.0.1/i.png"}};
        for (String[] field : fields) {
            account.put(field[0], field[1]);
        }
        // The answer maps the stored fields: name becomes nickname, openid also becomes uid, and
        // gender m becomes sex 0.
        assertEquals(List.of(0, Map.of("token", "tk", "openid", "o1", "unionid", "u1", "nickname", "Ann", "sex", 0,
                "uid", "o1", "icon", "http://127.0.0.1/i.png")), share("wxLogin"));
        account.put("gender", "f");
        // Gender f becomes sex 1.
        assertEquals(1, ((Map<?, ?>) ((List<?>) share("wxLogin")).get(1)).get("sex"));
    }
}
