/* Stand-in for the Tencent IM SDK: a friendship change. */
package com.tencent.imsdk;

public class TIMSNSChangeInfo {
}
