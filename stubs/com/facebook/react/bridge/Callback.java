/* Stand-in for React Native's Callback: the bridge hands the arguments to JavaScript. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
