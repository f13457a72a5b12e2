/*
 * Turns messages that WeChat forwards through the share library's handler activity into app
 * launches. A plain request starts the app's own launch intent. A shown message of app-data type
 * has its JSON extension info copied into a string Bundle, tagged with a course type, and sent to
 * MainActivity as the "openCourse" extra.
 */
package com.welnetra.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;
import com.welnetra.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信入口
 */
public class WXEntryActivity extends WechatHandlerActivity {
    public static final String TAG = "WXEntryActivity";

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null) {
            switch (msg.getType()) {
                case IMediaObject.TYPE_APPDATA:// 打开应用
                    doLaunchApp(msg);
                    break;
                default:
                    Log.d(TAG, "onShowMessageFromWXReq: type=" + msg.getType());
                    break;
            }
            // This runs after every type is handled, so the activity closes once a message with a
            // media object has been dispatched.
            finish();
        }
    }

    private void doLaunchApp(WXMediaMessage mediaMsg) {
        // The cast relies on the caller, which routes only TYPE_APPDATA messages here.
        WXAppExtendObject obj  = (WXAppExtendObject) mediaMsg.mediaObject;
        if (obj.extInfo == null || obj.extInfo.isEmpty()) {
            return;
        }

        Bundle extras = new Bundle();
        try {
            JSONObject data = new JSONObject(obj.extInfo);
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is read as a string, so {"room_type":1} is stored as "1".
                extras.putString(key, data.getString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and keys copied before the failure stay in the
            // Bundle.
            e.printStackTrace();
        }
        if (extras.isEmpty()) {
            return;
        }
        String room_type = extras.getString("room_type", "0");//课程类型： 0：公开课 1：系列课
        // A missing room_type defaults to "0" and gives "topic"; any other value, such as "1",
        // gives "series".
        extras.putString("type","0".equals(room_type)?"topic":"series");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("openCourse", extras);
        startActivity(intent);
    }
}
