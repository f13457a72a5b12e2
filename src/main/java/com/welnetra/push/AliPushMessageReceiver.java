/*
 * Turns push-service callbacks into React Native maps. Both overridden callbacks pack the same
 * three strings with toMap and pass the map to a static method on AliPushModule. One method takes
 * received notifications and the other takes opened ones.
 */
package com.welnetra.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Registered in the manifest; the push service hands each notification here, and it goes on to
 * JavaScript through AliPushModule.
 */
public class AliPushMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, String extraMap) {
        AliPushModule.onNewNotification(toMap(title, summary, extraMap));
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        AliPushModule.onNewNotificationOpened(toMap(title, summary, extraMap));
    }

    /**
     * The keys match the callback parameter names. extraMap is copied as the raw string without
     * being parsed, so JavaScript sees the same text it arrived as, for example {"room_id":"1"}.
     */
    private static WritableMap toMap(String title, String summary, String extraMap) {
        WritableMap map = Arguments.createMap();
        map.putString("title", title);
        map.putString("summary", summary);
        map.putString("extraMap", extraMap);
        return map;
    }
}
