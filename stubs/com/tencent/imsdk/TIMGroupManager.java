/*
 * Stand-in for the Tencent IM SDK's group manager and the groups on its in-memory server: a group
 * is made on its first join; members keep their join order; a silenced member cannot send to it.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    static final int ERR_UNKNOWN_GROUP = 10001;
    static final int ERR_NOT_MEMBER = 10002;
    static final int ERR_SILENCED = 10003;
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private final Map<String, List<String>> mGroups = new HashMap<>();
    private final Map<String, Long> mSilencedUntil = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().user(callBack::onError);
        if (user != null) {
            // Joining a group that does not exist creates it with this user in it, where the real
            // IM server answers an error; joining again adds no duplicate.
            List<String> members = mGroups.computeIfAbsent(groupId, id -> new ArrayList<>());
            if (!members.contains(user)) {
                members.add(user);
            }
            callBack.onSuccess();
        }
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String user = TIMManager.getInstance().user(callBack::onError);
        if (user != null && member(groupId, user, callBack::onError)) {
            mGroups.get(groupId).remove(user);
            callBack.onSuccess();
        }
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        if (TIMManager.getInstance().user(callBack::onError) == null) {
            return;
        }
        List<String> members = group(groupId, callBack::onError);
        if (members == null) {
            return;
        }
        List<TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String member : members) {
            infos.add(new TIMGroupMemberInfo(member));
        }
        callBack.onSuccess(infos);
    }

    public void setSilence(String groupId, String identifier, long seconds, TIMCallBack callBack) {
        if (TIMManager.getInstance().user(callBack::onError) != null && member(groupId, identifier, callBack::onError)) {
            // Any logged-in user may silence any member here, without the owner or admin rights
            // the real server demands.
            mSilencedUntil.put(groupId + "/" + identifier, System.currentTimeMillis() + seconds * 1000);
            callBack.onSuccess();
        }
    }

    boolean maySend(String groupId, String user, TIMManager.ErrorCallback error) {
        if (!member(groupId, user, error)) {
            return false;
        }
        Long until = mSilencedUntil.get(groupId + "/" + user);
        if (until != null && until > System.currentTimeMillis()) {
            error.onError(ERR_SILENCED, user + " is silenced in " + groupId);
            return false;
        }
        return true;
    }

    /** The group's members, or null once the unknown group is answered. */
    private List<String> group(String groupId, TIMManager.ErrorCallback error) {
        List<String> members = mGroups.get(groupId);
        if (members == null) {
            error.onError(ERR_UNKNOWN_GROUP, "group not found: " + groupId);
        }
        return members;
    }

    private boolean member(String groupId, String user, TIMManager.ErrorCallback error) {
        List<String> members = group(groupId, error);
        if (members != null && !members.contains(user)) {
            error.onError(ERR_NOT_MEMBER, user + " is not a member of " + groupId);
        }
        return members != null && members.contains(user);
    }
}
