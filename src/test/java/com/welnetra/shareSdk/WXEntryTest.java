/*
 * Checks how WXEntryActivity handles the requests WeChat starts it with. A ShowMessageFromWX
 * request whose extInfo is JSON with room_id and room_type opens MainActivity with an openCourse
 * bundle; room_type 0 gives type topic and 1 gives series. Empty or non-JSON extInfo opens
 * nothing, and in both cases the activity finishes. A GetMessageFromWX request launches
 * MainActivity.
 */
package com.welnetra.shareSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.welnetra.MainActivity;
import com.welnetra.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    /** WXEntryActivity as WeChat starts it with a request in the OpenSDK's bundle format. */
    private static Activity startedBy(BaseReq req) {
        Bundle bundle = new Bundle();
        // toBundle writes the request in the SDK's extras format, so the activity reads it back as
        // it would a real delivery.
        req.toBundle(bundle);
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).create().get();
    }

    private static Activity showMessage(String extInfo) {
        WXAppExtendObject app = new WXAppExtendObject();
        app.extInfo = extInfo;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(app);
        return startedBy(req);
    }

    @Test
    public void showMessageOpensTheCourse() {
        // room_type is a string in the JSON, and room_id reaches the opened bundle unchanged.
        for (String[] roomType : new String[][]{{"0", "topic"}, {"1", "series"}}) {
            Activity entry = showMessage("{\"room_id\":\"8\",\"room_type\":\"" + roomType[0] + "\"}");
            Intent opened = shadowOf(entry).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            Bundle course = opened.getBundleExtra("openCourse");
            assertEquals("8", course.getString("room_id"));
            assertEquals(roomType[1], course.getString("type"));
            // The activity finishes itself once it has handled the message.
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void emptyOrBadExtInfoOpensNothingAndGetMessageLaunchesTheApp() {
        // Both the empty string and unparsable text give nothing to open, yet the activity still
        // finishes.
        for (String extInfo : new String[]{"", "not json"}) {
            Activity entry = showMessage(extInfo);
            assertNull(shadowOf(entry).getNextStartedActivity());
            assertTrue(entry.isFinishing());
        }
        // The activity is only created, not resumed, so the launch must happen during onCreate.
        Intent launched = shadowOf(startedBy(new GetMessageFromWX.Req())).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
    }
}
