/* Stand-in for MobSDK's application: it keeps the application for the ShareSDK stand-in. */
package com.mob;

import android.app.Application;
import android.content.Context;

public class MobApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
