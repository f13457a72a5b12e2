/*
 * Plugs into React Native's package list but adds nothing to the bridge. Both factory methods
 * return empty lists, so registering it adds no native module and no view manager.
 */
package com.welnetra;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registered in MainApplication; it has no native module of its own yet.
 */
public class UtilsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Collections.emptyList is a shared immutable list, so a caller that tries to add to it
        // gets UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
