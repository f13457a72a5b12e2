/*
 * Converts between plain text and IM SDK messages for the React Native bridge. getMessage wraps a
 * string in a single text element for sending. convertToMap flattens a sent or received message
 * into a WritableMap holding its ids, sender, peer, timestamp, a numeric chat type and a body
 * string taken from the message's first element.
 */
package com.welnetra.tim;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageFactory {

    private final static String TAG = "MessageFactory";

    static TIMMessage getMessage(String text) {
        TIMMessage message = new TIMMessage();
        message.addElement(getTextElem(text));

        return message;
    }

    public static WritableMap convertToMap(TIMMessage message) {
        WritableMap map = Arguments.createMap();
        TIMConversation conversation = message.getConversation();
        // Both ids and the sequence number are sent as strings: id is the numeric unique id turned
        // into text, and _id is the SDK's own message id.
        map.putString("id", String.valueOf(message.getMsgUniqueId()));
        map.putString("_id", message.getMsgId());
        map.putString("seq", String.valueOf(message.getSeq()));
        map.putString("from", message.getSender());
        map.putString("to", conversation.getPeer());
        // The timestamp is narrowed from long to int because putInt only takes an int.
        map.putInt("timestamp", (int) message.timestamp());

        int chatType = getChatType(conversation.getType());
        map.putInt("chatType", chatType);
        map.putString("body", getBody(message));

        return map;
    }

    /**
     * @param type The conversation type
     * @return 1 for C2C, 2 for group, 3 for system, 0 otherwise
     */
    private static int getChatType(TIMConversationType type) {
        switch (type) {
            case C2C:
                return 1;
            case Group:
                return 2;
            case System:
                return 3;
            default:
                return 0;
        }
    }

    private static String getBody(TIMMessage msg) {
        Log.d(TAG, "getBody: elem count:" + msg.getElementCount());
        // Only the first element is read. A text element yields its text, a group system element
        // yields its operation reason, and any other kind yields its type's toString text.
        TIMElem elem = msg.getElement(0);
        if (elem.getType() == TIMElemType.Text) {
            return ((TIMTextElem) elem).getText();
        } else if (elem.getType() == TIMElemType.GroupSystem) {
            return ((TIMGroupSystemElem) elem).getOpReason();
        } else {
            return elem.getType().toString();
        }
    }

    private static TIMTextElem getTextElem(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);

        return elem;
    }
}
