/* Stand-in for the react-native-audio package: its Java needs the real React Native, so here it is a package with no modules. */
package com.rnim.rn.audio;

import com.facebook.react.shell.MainReactPackage;

public class ReactNativeAudioPackage extends MainReactPackage {
}
