/* Stand-in for the Tencent IM SDK: conversation refresh events (the in-memory server sends none). */
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
