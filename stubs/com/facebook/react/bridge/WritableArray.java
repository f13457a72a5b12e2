/* Stand-in for React Native's WritableArray (the React Native host: see README). */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}
