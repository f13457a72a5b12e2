/* Stand-in for Umeng's analytics: it keeps the scenario and the last page resumed and paused, and reports to no server. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static EScenarioType scenarioType;
    public static Context resumed;
    public static Context paused;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        paused = context;
    }
}
