/* Stand-in for the Tencent IM SDK: a user profile. */
package com.tencent.imsdk;

public class TIMUserProfile {
}
