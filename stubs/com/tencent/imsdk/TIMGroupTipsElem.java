/* Stand-in for the Tencent IM SDK: a group tip, which the server sends to a group. */
package com.tencent.imsdk;

import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType mTipsType;
    private final String mOpUser;
    private final List<TIMGroupTipsElemMemberInfo> mMemberInfoList;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, List<TIMGroupTipsElemMemberInfo> memberInfoList) {
        super(TIMElemType.GroupTips);
        mTipsType = tipsType;
        mOpUser = opUser;
        mMemberInfoList = memberInfoList;
    }

    public TIMGroupTipsType getTipsType() {
        return mTipsType;
    }

    public String getOpUser() {
        return mOpUser;
    }

    public List<TIMGroupTipsElemMemberInfo> getMemberInfoList() {
        return mMemberInfoList;
    }
}
