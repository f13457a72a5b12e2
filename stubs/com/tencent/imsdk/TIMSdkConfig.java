/* Stand-in for the Tencent IM SDK: the SDK settings; the in-memory SDK writes no log and sends no crash report. */
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int appId) {
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }
}
