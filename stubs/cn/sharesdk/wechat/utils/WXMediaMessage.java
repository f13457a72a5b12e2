/* Stand-in for ShareSDK's copy of WeChat's media message, made from the OpenSDK's. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public final Object mediaObject;
    private final int mType;

    WXMediaMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage message) {
        mType = message.mediaObject == null ? 0 : message.mediaObject.type();
        mediaObject = message.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
                ? new WXAppExtendObject(((com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) message.mediaObject).extInfo)
                : message.mediaObject;
    }

    public int getType() {
        return mType;
    }
}
