/* Stand-in for the Tencent IM SDK: group tips events (the in-memory server sends none). */
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
