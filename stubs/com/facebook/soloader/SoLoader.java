/* Stand-in for React Native's SoLoader: the JVM loads none of React Native's native libraries. */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
