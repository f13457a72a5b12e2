/* Stand-in for the Tencent IM SDK: connection events (the in-memory server sends none). */
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
