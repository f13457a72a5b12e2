/*
 * Drives MainActivity under Robolectric and reads what it handed the test bridge: the component
 * name and the launch options built from the intent extras. Notification extras go under
 * "notification". The parsed extraMap and the openCourse bundle are merged into the top level. A
 * third case checks that resume and pause reach Umeng.
 */
package com.welnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Builds an intent with the extras of a notification tap. openCourse holds room_id 99, while
     * the extraMap a test passes may carry its own room_id, which lets the tests show which source
     * wins.
     */
    private static Intent notificationIntent(String extraMap) {
        Bundle openCourse = new Bundle();
        openCourse.putString("room_id", "99");
        openCourse.putString("type", "series");
        return new Intent(Intent.ACTION_MAIN)
                .putExtra("notificationId", 7)
                .putExtra("notificationOpenType", 1)
                .putExtra("title", "t")
                .putExtra("summary", "s")
                .putExtra("msgId", "m1")
                .putExtra("extraMap", extraMap)
                .putExtra("openCourse", openCourse);
    }

    @Test
    public void launchOptionsComeFromTheIntentInPrecedence() {
        Robolectric.buildActivity(MainActivity.class, notificationIntent("{\"room_id\":\"12\",\"title\":\"from push\"}")).setup();

        assertEquals("hbb", Js.bridge().runningApplication);
        Map<?, ?> options = (Map<?, ?>) Js.bridge().initialProps;
        Map<?, ?> notification = (Map<?, ?>) options.get("notification");
        assertEquals(7, notification.get("notificationId"));
        // The notificationOpenType extra comes through renamed as openType.
        assertEquals(1, notification.get("openType"));
        assertEquals("m1", notification.get("msgId"));
        // title exists only in extraMap, so it comes through. room_id is 12 in extraMap but 99 in
        // openCourse, and the 99 below shows that openCourse overrides extraMap keys.
        assertEquals("from push", options.get("title"));
        assertEquals("99", options.get("room_id"));
        assertEquals("series", options.get("type"));
    }

    @Test
    public void noExtrasGiveNoLaunchOptionsAndBadExtraMapKeepsTheRest() {
        // With no extras initialProps is null, not an empty map.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals("hbb", Js.bridge().runningApplication);
        assertNull(Js.bridge().initialProps);

        // An extraMap that is not JSON is kept as its raw string under notification and does not
        // stop openCourse from being merged.
        Robolectric.buildActivity(MainActivity.class, notificationIntent("not json")).setup();
        Map<?, ?> options = (Map<?, ?>) Js.bridge().initialProps;
        assertEquals("99", options.get("room_id"));
        assertEquals("not json", ((Map<?, ?>) options.get("notification")).get("extraMap"));
    }

    @Test
    public void resumeAndPauseReachUmeng() {
        // setup runs create, start and resume, so resumed is already set before pause is driven.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), MobclickAgent.resumed);
        controller.pause();
        assertSame(controller.get(), MobclickAgent.paused);
        // A single launch is expected to write exactly one log under the PgyUpdateManager tag.
        assertEquals(1, ShadowLog.getLogsForTag("PgyUpdateManager").size());
    }
}
