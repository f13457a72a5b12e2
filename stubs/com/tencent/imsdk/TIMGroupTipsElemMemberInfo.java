/* Stand-in for the Tencent IM SDK: a member change in a group tip. */
package com.tencent.imsdk;

public class TIMGroupTipsElemMemberInfo {
}
