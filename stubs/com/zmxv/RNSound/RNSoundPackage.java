/* Stand-in for the react-native-sound package: its Java needs the real React Native, so here it is a package with no modules. */
package com.zmxv.RNSound;

import com.facebook.react.shell.MainReactPackage;

public class RNSoundPackage extends MainReactPackage {
}
