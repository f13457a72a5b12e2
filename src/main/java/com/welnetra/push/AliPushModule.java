/*
 * Exposes push setup and account binding to JavaScript and sends notification events back.
 * Initialization is delegated to MainApplication, which also supplies the CloudPushService.
 * bindAccount and unbindAccount resolve with code 1 when that service is null, so initCloudPush
 * has to succeed first. Promises resolve with a code and message map. Static methods let other
 * code emit notification events through the context saved by the constructor.
 */
package com.welnetra.push;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.welnetra.MainApplication;

public class AliPushModule extends ReactContextBaseJavaModule {
    private final static String MSG_SUCCESS = "success";
    private MainApplication mApplication = null;
    /**
     * Static so the static event helpers can reach JavaScript without a module instance; each new
     * module instance overwrites it.
     */
    private static ReactApplicationContext mContext = null;

    public AliPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // The application context is cast to MainApplication, so this module only works when that
        // class is the app's Application.
        mApplication = (MainApplication) mContext.getApplicationContext();
    }

    @Override
    public String getName() {
        return "RNALiPushSDKModule";
    }

    @ReactMethod
    public void initCloudPush(String appKey, String appSecret, final Promise promise) {
        // appKey and appSecret are not used here. initPush reports a string result code, which is
        // parsed to an int for the promise.
        mApplication.initPush(new InitPushCallback() {
            @Override
            public void onFinish(String result, String msg) {
                solvePromise(promise, Integer.valueOf(result), msg);
            }
        });
    }

    @ReactMethod
    public void bindAccount(String account, final Promise promise) {
        CloudPushService service = mApplication.getPushService();
        if (service != null) {
            service.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    solvePromise(promise, 0, MSG_SUCCESS);
                }

                @Override
                public void onFailed(String code, String msg) {
                    // The SDK reports failure codes as strings; parsing them to int gives
                    // JavaScript the same map shape as on success, where code is 0.
                    solvePromise(promise, Integer.valueOf(code), msg);
                }
            });
        } else {
            solvePromise(promise, 1, "推送初始化未成功。");
        }
    }

    @ReactMethod
    public void unbindAccount(final Promise promise) {
        CloudPushService service = mApplication.getPushService();
        if (service != null) {
            service.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    solvePromise(promise, 0, MSG_SUCCESS);
                }

                @Override
                public void onFailed(String code, String msg) {
                    solvePromise(promise, Integer.valueOf(code), msg);
                }
            });
        } else {
            solvePromise(promise, 1, "推送初始化未成功。");
        }
    }

    /**
     * Public and static so code outside the module can forward a notification without holding the
     * instance. It emits through RCTNativeAppEventEmitter, so JavaScript subscribes on the native
     * app event emitter.
     */
    public static void onNewNotification(WritableMap data) {
        sendEvent("ALI_PUSH_NOTIFICATION", data);
    }

    public static void onNewNotificationOpened(WritableMap data) {
        sendEvent("ALI_PUSH_NOTIFICATION_OPENED", data);
    }

    private static void sendEvent(String evtName, Object data) {
        mContext
                .getJSModule(RCTNativeAppEventEmitter.class)
                .emit(evtName, data);
    }

    private void solvePromise(final Promise promise, int code, String msg) {
        WritableMap map = new WritableNativeMap();
        map.putInt("code", code);
        map.putString("message", msg);
        promise.resolve(map);
    }

    /**
     * Stamps success code 0 and the success message onto a map the caller has built, then resolves
     * with it.
     */
    private void solvePromise(final Promise promise, WritableMap data) {
        data.putInt("code", 0);
        data.putString("message", MSG_SUCCESS);
        promise.resolve(data);
    }

    public interface InitPushCallback {
        void onFinish(String result, String msg);
    }
}
