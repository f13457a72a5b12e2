/*
 * Checks what MainApplication sets up when Robolectric creates it. Umeng is configured with the
 * key and channel from string resources and with encryption on. A notification channel with id 1
 * is created with high importance, red lights and a fixed vibration pattern. A push service is
 * present once the main looper's queued work has run.
 */
package com.welnetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startConfiguresUmengNotificationsAndPush() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        assertEquals(app.getString(R.string.umeng_key), UMConfigure.appKey);
        assertEquals(app.getString(R.string.umeng_channel), UMConfigure.channel);
        assertTrue(UMConfigure.encryptEnabled);

        // Channel "1" must already exist. Otherwise getNotificationChannel returns null and the
        // next line throws NullPointerException instead of failing an assertion.
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("1");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights());
        assertEquals(Color.RED, channel.getLightColor());
        assertTrue(channel.shouldVibrate());
        assertArrayEquals(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}, channel.getVibrationPattern());

        // Idling runs any tasks that start posted to the main looper. getPushService is checked
        // only afterwards, so setup done in posted work still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.getPushService());
    }
}
