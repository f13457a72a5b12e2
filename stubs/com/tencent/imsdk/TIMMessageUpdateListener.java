/* Stand-in for the Tencent IM SDK: receives updated messages (the in-memory server updates none). */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
