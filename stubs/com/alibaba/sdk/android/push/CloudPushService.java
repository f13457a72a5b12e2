/* Stand-in for the Aliyun push service: registration answers later on the main looper with a device id. */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String mDeviceId;
    private String mAccount;

    public void register(Context context, final CommonCallback callback) {
        final String deviceId = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            mDeviceId = deviceId;
            callback.onSuccess(deviceId);
        });
    }

    public void bindAccount(String account, CommonCallback callback) {
        mAccount = account;
        callback.onSuccess(mDeviceId);
    }

    public void unbindAccount(CommonCallback callback) {
        mAccount = null;
        callback.onSuccess(mDeviceId);
    }
}
