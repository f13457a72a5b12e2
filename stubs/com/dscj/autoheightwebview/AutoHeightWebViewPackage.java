/* Stand-in for the react-native-autoheight-webview package: its Java needs the real React Native, so here it is a package with no modules. */
package com.dscj.autoheightwebview;

import com.facebook.react.shell.MainReactPackage;

public class AutoHeightWebViewPackage extends MainReactPackage {
}
