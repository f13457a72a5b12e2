/*
 * Sets up the process-wide services of the app: the native packages the React Native host exposes
 * to JavaScript, analytics, a notification channel on Android 8.0 and later, and cloud push
 * registration. Push registration finishes asynchronously through CommonCallback. Its outcome is
 * kept in isPushInit, pushInitCode and pushInitMsg, so initPush can answer a caller at once once
 * registration is over, or keep the caller's callback and answer it from the registration
 * callback.
 */
package com.welnetra;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.beefe.picker.PickerViewPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.dscj.autoheightwebview.AutoHeightWebViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.imagepicker.ImagePickerPackage;
import com.welnetra.audio.RNRecordPackage;
import com.welnetra.oss.OssStoragePackage;
import com.welnetra.push.AliPushModule;
import com.welnetra.push.AliPushPackage;
import com.welnetra.shareSdk.ShareWeChatPackage;
import com.welnetra.tim.TencentIMPackage;
import com.mob.MobApplication;
import com.reactnativecomponent.barcode.RCTCapturePackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zmxv.RNSound.RNSoundPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends MobApplication implements ReactApplication {

    private static final String TAG = "MainApplication";
    /**
     * Set only in onSuccess, so it stays null before registration ends and after a failure;
     * callers of getPushService must handle null.
     */
    private CloudPushService mPushService = null;

    /**
     * Becomes true on success or failure; with the stored code and message it lets initPush answer
     * callers that arrive late.
     */
    private boolean isPushInit = false;
    private String pushInitCode = "0";
    private String pushInitMsg = null;
    /**
     * Holds a single waiting caller: a second initPush before registration ends replaces the
     * first, and only the last one is answered.
     */
    private AliPushModule.InitPushCallback mInitPushCallback;

    private ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        // Developer support is off, so the host runs the JavaScript bundle packaged with the app
        // rather than using the development tools.
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package listed registers its native modules or views with the bridge; a module
            // left out of this list cannot be reached from JavaScript.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RCTCapturePackage(),
                    new OrientationPackage(),
                    new RNFetchBlobPackage(),
                    new RNRecordPackage(),
                    new RNSoundPackage(),
                    new ReactNativeAudioPackage(),
                    new ReactVideoPackage(),
                    new UtilsPackage(),
                    new AliPushPackage(),
                    new AutoHeightWebViewPackage(),
                    new ImagePickerPackage(),
                    new TencentIMPackage(),
                    new PickerViewPackage(),
                    new OssStoragePackage(),
                    new ShareWeChatPackage());
        }

    };

    public void setReactNativeHost(ReactNativeHost reactNativeHost) {
        mReactNativeHost = reactNativeHost;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Prepares the native library loader that React Native needs before any of its code runs.
        SoLoader.init(this, false);

        //友盟预初始化（公共SDK部分）
        UMConfigure.init(this, getResources().getString(R.string.umeng_key),
                getResources().getString(R.string.umeng_channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //开启加密
        UMConfigure.setEncryptEnabled(true);
        //统计场景
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Channels exist only from API 26, and notifications posted on those versions need one, so
        // earlier versions skip this block.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //渠道闪光灯信息，Android 8.0 后使用
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notifications must name id "1" to get this channel's high importance, lights and
            // vibration settings.
            String id = "1";
            // The user-visible name of the channel(渠道)
            CharSequence name = "Sample App";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);  // The user-visible description of the channel.
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Sets the vibration pattern for notifications posted to this channel.
            // This will be used only if vibration is enabled.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            assert mNotificationManager != null;
            mNotificationManager.createNotificationChannel(mChannel);
        }

        /**
         * 初始化阿里云推送
         */
        initCloudChannel();
    }

    /**
     * 初始化云推送通道
     */
    public void initCloudChannel() {
        // The factory is initialized before the service is fetched from it; register then reports
        // its outcome later through the callback below.
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                mPushService = pushService;
                isPushInit = true;
                pushInitCode = "0";
                pushInitMsg = "success";
                if (mInitPushCallback != null) {
                    mInitPushCallback.onFinish("0", "success");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure also counts as finished, so later initPush calls get the error code
                // and message instead of waiting.
                isPushInit = true;
                pushInitCode = errorCode;
                pushInitMsg = errorMessage;
                if (mInitPushCallback != null) {
                    mInitPushCallback.onFinish(pushInitCode, pushInitMsg);
                }
            }
        });
    }

    public CloudPushService getPushService() {
        return mPushService;
    }

    /**
     * Answers at once if registration has ended, else parks the callback for onSuccess or
     * onFailed; callback must not be null, since the first branch calls it directly.
     */
    public void initPush(AliPushModule.InitPushCallback callback) {
        if (isPushInit) {
            callback.onFinish(pushInitCode, pushInitMsg);
        } else {
            this.mInitPushCallback = callback;
        }
    }

}
