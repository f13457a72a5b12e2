/* Stand-in for the Tencent IM SDK: group fields to fetch; the defaults are used. */
package com.tencent.imsdk;

public class TIMGroupSettings {
}
