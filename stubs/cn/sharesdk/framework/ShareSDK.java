/* Stand-in for ShareSDK: its platforms are the WeChat app's. */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
