/*
 * Hosts the React Native root component and turns the extras of the launching intent into its
 * launch options. onCreate fills initialProperties before calling super.onCreate, because the
 * delegate built in createReactActivityDelegate hands that field to the JavaScript side as launch
 * options when the root view starts. The activity also registers the update manager and reports
 * each resume and pause to MobclickAgent.
 */
package com.welnetra;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {

    /**
     * Stays null when the intent has no extras, so the component then starts with no launch
     * options at all.
     */
    private Bundle initialProperties = null;

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "hbb";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                return initialProperties;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.initialProperties = new Bundle();

            if (bundle.containsKey("notificationId")) {
                Bundle notification = getNotificationParam(bundle);
                this.initialProperties.putBundle("notification", notification);
            }

            // Each top-level field of the extraMap JSON becomes a string launch option; for
            // extraMap {"courseId":"12"} the component gets courseId "12". Invalid JSON is only
            // printed, and none of its fields are added.
            if (bundle.containsKey("extraMap")) {
                String extraMap = bundle.getString("extraMap");
                try {
                    JSONObject jsonObject = new JSONObject(extraMap);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        this.initialProperties.putString(key, jsonObject.getString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Merged last, so its entries replace any same-named keys that extraMap already set.
            if (bundle.containsKey("openCourse")) {
                Bundle openCourse = bundle.getBundle("openCourse");
                this.initialProperties.putAll(openCourse);
            }
        }

        super.onCreate(savedInstanceState);
        PgyUpdateManager.register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Copies the push fields into a nested bundle and renames notificationOpenType to openType;
     * absent int keys read as 0 and absent strings as null.
     */
    private Bundle getNotificationParam(Bundle bundle) {
        Bundle notification = new Bundle();
        notification.putInt("notificationId", bundle.getInt("notificationId"));
        notification.putInt("openType", bundle.getInt("notificationOpenType"));
        notification.putString("title", bundle.getString("title"));
        notification.putString("summary", bundle.getString("summary"));
        notification.putString("msgId", bundle.getString("msgId"));
        notification.putString("extraMap", bundle.getString("extraMap"));
        return notification;
    }

}
