package com.welnetra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The JavaScript side of the React Native host, as the tests play it: calls go through the bridge
 * of the app that Robolectric started from the manifest, and waiting runs the main looper.
 */
public final class Js {
    private static final long TIMEOUT_MS = 30000;

    public static CatalystInstance bridge() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext()
                .getCatalystInstance();
    }

    /** Calls a module method and waits for what its Promise or Callback was given. */
    public static <T> T call(String module, String method, Object... args) throws Exception {
        return await(bridge().callFunction(module, method, args));
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(CompletableFuture<Object> answer) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!answer.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return (T) answer.getNow(null);
    }

    /** The next event that native code emitted, as {name, data}, or null when none came. */
    public static Object[] nextEvent() throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        Object[] event = null;
        while (event == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            event = bridge().events.poll(5, TimeUnit.MILLISECONDS);
        }
        return event;
    }
}
