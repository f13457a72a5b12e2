/* Stand-in for React Native's ReactActivityDelegate: runs the main component with the launch options. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;

import javax.annotation.Nullable;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // React Native skips loading when the component name is null and puts a ReactRootView on
        // screen; this stub runs any name and shows no view.
        Bundle launchOptions = getLaunchOptions();
        ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactContext()
                .getCatalystInstance().runApplication(mMainComponentName,
                        launchOptions == null ? null : Arguments.fromBundle(launchOptions));
    }
}
