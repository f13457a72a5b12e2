/* Stand-in for the react-native-video package: its Java needs the real React Native, so here it is a package with no modules. */
package com.brentvatne.react;

import com.facebook.react.shell.MainReactPackage;

public class ReactVideoPackage extends MainReactPackage {
}
