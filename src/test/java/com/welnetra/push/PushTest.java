/*
 * Drives RNALiPushSDKModule through the bridge and checks that notification broadcasts reach
 * JavaScript as events, in the order they were sent. initCloudPush may be called twice and answers
 * success both times. Binding and unbinding answer code 1 until initialization has succeeded.
 */
package com.welnetra.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.welnetra.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final Map<String, Object> SUCCESS = Map.of("code", 0, "message", "success");

    private static Object push(String method, Object... args) throws Exception {
        return Js.call("RNALiPushSDKModule", method, args);
    }

    /**
     * Sends the broadcast to this package only. The receiver reads title, summary and extraMap
     * from the extras, as the expected events below show.
     */
    private static void notify(String action, String title) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("summary", "s").putExtra("extraMap", "{\"room_id\":\"1\"}"));
    }

    @Test
    public void registrationBindingAndNotifications() throws Exception {
        // Asked before registration answers, and again after.
        assertEquals(SUCCESS, push("initCloudPush", "key", "secret"));
        assertEquals(SUCCESS, push("initCloudPush", "key", "secret"));
        // bindAccount and unbindAccount succeed here because initCloudPush has already answered
        // success.
        assertEquals(SUCCESS, push("bindAccount", "u1"));
        assertEquals(SUCCESS, push("unbindAccount"));

        notify(MessageReceiver.ACTION_NOTIFICATION, "first");
        notify(MessageReceiver.ACTION_NOTIFICATION, "second");
        notify(MessageReceiver.ACTION_NOTIFICATION_OPENED, "opened");
        // Events must come back in send order: two received notifications, then one opened. Each
        // carries the three extras unchanged as its data.
        for (String[] expected : new String[][]{{"ALI_PUSH_NOTIFICATION", "first"}, {"ALI_PUSH_NOTIFICATION", "second"},
                {"ALI_PUSH_NOTIFICATION_OPENED", "opened"}}) {
            assertEquals(List.of(expected[0], Map.of("title", expected[1], "summary", "s", "extraMap", "{\"room_id\":\"1\"}")),
                    Arrays.asList(Js.nextEvent()));
        }
    }

    @Test
    public void bindingBeforeRegistrationAnswersOne() throws Exception {
        // Without initCloudPush, bind and unbind both answer code 1 with this exact message
        // instead of failing.
        Map<String, Object> notReady = Map.of("code", 1, "message", "推送初始化未成功。");
        assertEquals(notReady, push("bindAccount", "u1"));
        assertEquals(notReady, push("unbindAccount"));
    }
}
