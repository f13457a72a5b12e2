/*
 * Starts WeChat payments from JavaScript and reports their outcome as an event. initModule must
 * run first, since it sets the app id and creates the IWXAPI that jumpToBizPay sends its PayReq
 * through. The promise from jumpToBizPay only tells whether the request was sent. The pay result
 * comes through the static sendEvent, which emits "DID_PAY" with a code and message through the
 * context kept in a static field.
 */
package com.welnetra.shareSdk;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RNWeChatPayModule extends ReactContextBaseJavaModule {
    private final static String EVENT_PAY = "DID_PAY";
    /**
     * Public and static so other classes can read the app id set by initModule; it stays null
     * until then.
     */
    public static String sAppId = null;
    private static ReactApplicationContext mContext = null;
    private IWXAPI mApi = null;

    public RNWeChatPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNWeChatPayModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        // Exposes the event name as a constant, so JavaScript can subscribe via EVENT_PAY instead
        // of spelling "DID_PAY".
        map.put("EVENT_PAY", EVENT_PAY);
        return map;
    }

    // ----------------------------- 待调用方法 ----------------------------- //

    @ReactMethod
    public void initModule(String appId) {
        sAppId = appId;
        mApi = WXAPIFactory.createWXAPI(getReactApplicationContext(), sAppId);
    }

    @ReactMethod
    public void jumpToBizPay(ReadableMap param, final Promise promise) {
        try {
            PayReq req = new PayReq();
            // A missing key, or an mApi still null because initModule has not run, ends in the
            // catch below and resolves with code 1 and the exception message.
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");

            mApi.sendReq(req);
            // Code 0 here means the request was handed to WeChat, not that payment succeeded; the
            // result arrives later through sendEvent.
            solvePromise(promise, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            solvePromise(promise, 1, e.getMessage());
        }
    }

    public static void sendEvent(int code, String msg) {
        WritableMap params = new WritableNativeMap();
        params.putInt("code", code);
        params.putString("message", msg);
        mContext.getJSModule(RCTNativeAppEventEmitter.class).emit(EVENT_PAY, params);
    }

    private void solvePromise(final Promise promise, int code, String msg) {
        WritableMap map = new WritableNativeMap();
        map.putInt("code", code);
        map.putString("message", msg);
        promise.resolve(map);
    }
}
