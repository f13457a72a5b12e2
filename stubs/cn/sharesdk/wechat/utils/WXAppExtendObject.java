/* Stand-in for ShareSDK's copy of WeChat's app-extend object. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public final String extInfo;

    WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
