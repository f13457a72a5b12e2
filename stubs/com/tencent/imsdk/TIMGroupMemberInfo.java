/* Stand-in for the Tencent IM SDK: a group member. */
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String mUser;

    TIMGroupMemberInfo(String user) {
        mUser = user;
    }

    public String getUser() {
        return mUser;
    }
}
