/* Stand-in for the react-native-picker package: its Java needs the real React Native, so here it is a package with no modules. */
package com.beefe.picker;

import com.facebook.react.shell.MainReactPackage;

public class PickerViewPackage extends MainReactPackage {
}
