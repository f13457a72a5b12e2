/*
 * Exercises RNRecordModule through the bridge. The permission check follows RECORD_AUDIO. A start
 * and stop pair yields an MP3 in the cache directory whose length grows with recording time.
 * Misuse answers codes rather than throwing: a stop without a start, a second start, and an output
 * path that is a directory each get their own code. The recorder keeps working after each of
 * these.
 */
package com.welnetra.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.welnetra.Js;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private static Map<String, Object> record(String method) throws Exception {
        return Js.call("RNRecordModule", method);
    }

    /** Records for the given time; answers the MP3 file's length. */
    private static long recordFor(long millis) throws Exception {
        // A successful start answers a map holding only code 0.
        assertEquals(Map.of("code", 0), record("startRecord"));
        Thread.sleep(millis);
        Map<String, Object> stopped = record("stopRecord");
        assertEquals(0, stopped.get("code"));
        Map<?, ?> data = (Map<?, ?>) stopped.get("data");
        // duration is in seconds, allowed 0.25 off. For example, 300 ms must report between 0.05
        // and 0.55.
        assertEquals(millis / 1000.0, (Double) data.get("duration"), 0.25);
        File file = new File((String) data.get("file"));
        // The file must sit directly in the app's cache directory.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), file.getParentFile());
        byte[] mp3 = Files.readAllBytes(file.toPath());
        // Accepts either an MPEG frame sync at the start (first byte all ones, top three bits of
        // the second set) or an ID3 tag header.
        assertTrue((mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0 || new String(mp3, 0, 3).equals("ID3"));
        return mp3.length;
    }

    @Test
    public void recordsMp3AfterPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(false, Js.call("RNRecordModule", "checkAuthorizationStatus"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, Js.call("RNRecordModule", "checkAuthorizationStatus"));

        long shorter = recordFor(300);
        // A 1200 ms recording must give a longer file than a 300 ms one, so the output grows with
        // time rather than having a fixed size.
        assertTrue(recordFor(1200) > shorter);
    }

    @Test
    public void misuseAnswersItsCodes() throws Exception {
        // A stop before any start answers 5000, a positive code, unlike the negative errors below.
        assertEquals(5000, record("stopRecord").get("code"));
        assertEquals(0, record("startRecord").get("code"));
        // A second start while recording answers -5001 and leaves the first recording running,
        // which the stop below ends.
        assertEquals(-5001, record("startRecord").get("code"));
        Thread.sleep(300);
        // Started again at once, while the stopped recording's thread is still finishing.
        CompletableFuture<Object> stopped = Js.bridge().callFunction("RNRecordModule", "stopRecord");
        assertEquals(0, record("startRecord").get("code"));
        // The pending stop is awaited only after the new start has answered 0. Its late completion
        // must not disturb the new recording, which the next stop ends normally.
        assertEquals(0, ((Map<?, ?>) Js.await(stopped)).get("code"));
        assertEquals(0, record("stopRecord").get("code"));

        // The output file can't be opened: the stop answers -5003 and recording can start again.
        File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record-file.mp3");
        // Replacing record-file.mp3 with a directory of that name makes the output impossible to
        // open. delete fails if no file was written earlier, which stops the test here.
        assertTrue(output.delete() && output.mkdir());
        assertEquals(0, record("startRecord").get("code"));
        Thread.sleep(300);
        assertEquals(-5003, record("stopRecord").get("code"));
        assertTrue(output.delete());
        // Once the directory is removed, a normal start and stop pair works again, so the -5003
        // stop left the recorder idle.
        assertEquals(0, record("startRecord").get("code"));
        assertEquals(0, record("stopRecord").get("code"));
    }
}
