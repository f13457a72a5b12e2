/* Stand-in for the Tencent IM SDK: a call's answer. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
