/* Stand-in for React Native's ReactContext: JavaScript modules are reached through the bridge. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    private CatalystInstance mCatalystInstance;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        mCatalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Called before initializeWithInstance, this gives a NullPointerException rather than
        // React Native's early-access RuntimeException.
        return mCatalystInstance.getJSModule(jsInterface);
    }
}
