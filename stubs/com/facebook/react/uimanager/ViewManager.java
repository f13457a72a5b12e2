/* Stand-in for React Native's ViewManager: the host renders no views. */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
