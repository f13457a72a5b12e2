/* Stand-in for React Native's ReadableArray: reading an index that the array lacks throws. */
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
