/* Stand-in for the Aliyun push SDK's callback: failures carry numeric string codes. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
