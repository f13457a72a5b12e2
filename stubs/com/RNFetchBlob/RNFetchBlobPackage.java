/* Stand-in for the react-native-fetch-blob package: its Java needs the real React Native, so here it is a package with no modules. */
package com.RNFetchBlob;

import com.facebook.react.shell.MainReactPackage;

public class RNFetchBlobPackage extends MainReactPackage {
}
