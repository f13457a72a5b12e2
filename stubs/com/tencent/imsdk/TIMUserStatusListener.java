/* Stand-in for the Tencent IM SDK: user status events (the in-memory server sends none). */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
