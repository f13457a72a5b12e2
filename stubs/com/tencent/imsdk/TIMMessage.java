/* Stand-in for the Tencent IM SDK: a message; the server fills its conversation, sender, ids and time. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps elements in insertion order; conversation, sender, ids, seq and time stay null or zero
 * until TIMManager.send fills them.
 */
public class TIMMessage {
    private final List<TIMElem> mElements = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    String msgId;
    long uniqueId;
    long seq;
    long time;

    public void addElement(TIMElem elem) {
        mElements.add(elem);
    }

    public int getElementCount() {
        return mElements.size();
    }

    public TIMElem getElement(int i) {
        return mElements.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long getSeq() {
        return seq;
    }

    public long timestamp() {
        return time;
    }
}
