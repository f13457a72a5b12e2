/* Stand-in for the react-native-smart-barcode package: its Java needs the real React Native, so here it is a package with no modules. */
package com.reactnativecomponent.barcode;

import com.facebook.react.shell.MainReactPackage;

public class RCTCapturePackage extends MainReactPackage {
}
