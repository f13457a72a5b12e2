/* Stand-in for the Tencent IM SDK's group extension: it works on the in-memory server's groups. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt sInstance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return sInstance;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, callBack);
    }

    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        // Without setSilence this passes 0 seconds and ends any silence, where the real SDK
        // changes only the fields that were set.
        TIMGroupManager.getInstance().setSilence(param.groupId, param.identifier, param.silence, callBack);
    }

    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private long silence;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setSilence(long seconds) {
            silence = seconds;
            return this;
        }
    }
}
