/* Stand-in for React Native's NativeModule (the React Native host: see README). */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
