/* Stand-in for React Native's ReactApplication (the React Native host: see README). */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
