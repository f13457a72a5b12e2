/* Stand-in for Pgyer's update SDK: with no update server to ask, it finds no update. */
package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

public class PgyUpdateManager {
    public static void register(Activity activity) {
        Log.i("PgyUpdateManager", "no update found");
    }
}
