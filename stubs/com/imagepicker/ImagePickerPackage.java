/* Stand-in for the react-native-image-picker package: its Java needs the real React Native, so here it is a package with no modules. */
package com.imagepicker;

import com.facebook.react.shell.MainReactPackage;

public class ImagePickerPackage extends MainReactPackage {
}
