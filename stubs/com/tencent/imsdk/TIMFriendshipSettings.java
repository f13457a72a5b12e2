/* Stand-in for the Tencent IM SDK: friendship fields to fetch; the defaults are used. */
package com.tencent.imsdk;

public class TIMFriendshipSettings {
}
