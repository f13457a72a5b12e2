/* Stand-in for the react-native-orientation package: its Java needs the real React Native, so here it is a package with no modules. */
package com.github.yamill.orientation;

import com.facebook.react.shell.MainReactPackage;

public class OrientationPackage extends MainReactPackage {
}
