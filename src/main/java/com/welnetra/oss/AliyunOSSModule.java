/*
 * Bridges object upload and download to JavaScript through a promise-based React Native module.
 * initOSSClient must run first, because uploadObject and downloadObject both use the oss client it
 * builds. Credentials come by a handshake: the SDK's credential callback emits "OSS_TOKEN" and
 * waits, and JavaScript answers by calling updateToken, which stores the token map and clears the
 * shared isUpdateToken flag. Each operation resolves its promise with a map holding an integer
 * code and a message, where 0 means success. Local checks use negative codes, and service failures
 * may carry a numeric service code.
 */
package com.welnetra.oss;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Aliyun OSS Bridge
 */

public class AliyunOSSModule extends ReactContextBaseJavaModule {
    /**
     * Serves both as the log tag and, through getName, as the name JavaScript uses to reach this
     * module.
     */
    private static final String TAG = "AliyunOSSModule";
    /**
     * Null until initOSSClient runs, and a later initOSSClient call replaces it.
     */
    private OSS oss;
    private ReactContext mContext;

    /**
     * Volatile because the SDK thread polls it inside getFederationToken while updateToken clears
     * it from the bridge thread; true means a token request is still unanswered.
     */
    private volatile boolean isUpdateToken = false;
    /**
     * Written by updateToken before the flag is cleared, so the volatile write orders the two and
     * the waiting thread sees this map once it reads false. It must hold the four string keys read
     * below.
     */
    private ReadableMap updateTokenData;

    public AliyunOSSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return TAG;
    }

    // Init OSS Client, import endpoint
    @ReactMethod
    public void initOSSClient(String endpoint) {
        Log.d(TAG, "initOSSClient: " + endpoint);
        OSSCredentialProvider credentialProvider;
        // The SDK calls getFederationToken whenever it needs credentials. It emits "OSS_TOKEN" to
        // JavaScript and then blocks the calling thread, checking every 200 ms. The loop has no
        // limit and ends only when updateToken runs or the thread is interrupted. The flag is set
        // before the event, so an answer that comes at once is not lost.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                isUpdateToken = true;
                sendEvent(mContext, "OSS_TOKEN", null);
                while (isUpdateToken) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interrupting the waiting thread ends the wait, and the SDK receives it
                        // as a ClientException.
                        throw new ClientException(e);
                    }
                }

                // access_key_id/access_key_secret/security_token/expiration
                String ak = updateTokenData.getString("access_key_id");
                String sk = updateTokenData.getString("access_key_secret");
                String st = updateTokenData.getString("security_token");
                String et = updateTokenData.getString("expiration");
                return new OSSFederationToken(ak, sk, st, et);
            }
        };
        oss = new OSSClient(mContext, endpoint, credentialProvider);
    }

    // Send event to Javascript
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // Events go through RCTDeviceEventEmitter, so JavaScript must listen on the device event
        // emitter. params may be null, as for OSS_TOKEN, which carries no payload.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    // Upload Custom Object
    @ReactMethod
    public void uploadObject(String path, String bucketName, String objectKey, final Promise promise) {
        // An empty path resolves with -4095, and no request is sent.
        if ("".equals(path)) {
            solvePromise(promise, -4095, "Path can not be empty.");
        } else {
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }

            if (!path.startsWith("/")) {
                solvePromise(promise, -4095, "Not supported path: " + path);
                return;
            } else {
                try {
                    File tmpFile = new File(path);
                    // File.length returns 0 for a missing file as well as an empty one, so both
                    // resolve with -4100 before any upload starts.
                    if (tmpFile.length() <= 0) {
                        solvePromise(promise, -4100, "File length should not be 0.");
                        return;
                    }
                } catch (Exception e) {
                    solvePromise(promise, -4100, "File illegal.");
                    return;
                }
            }

            // The put reads the local file at path and stores it under objectKey in bucketName.
            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);

            // The promise is resolved from whichever completion callback the SDK invokes, not on
            // this thread.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    WritableMap dataMap = Arguments.createMap();
                    dataMap.putInt("code", 0);
                    dataMap.putString("message", "success");
                    promise.resolve(dataMap);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // These defaults remain when both exceptions are null. When both are set, the
                    // client exception wins because it is checked first.
                    String errorMsg = "Unknown Error.";
                    int errorCode = -4096;
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        errorMsg = clientException.getMessage();
                    } else if (serviceException != null) {
                        // 服务异常
                        serviceException.printStackTrace();
                        errorMsg = serviceException.getLocalizedMessage();
                        try {
                            // The service error code becomes the result code only when it parses
                            // as an integer, e.g. "403" gives 403. A textual code leaves -4096 but
                            // keeps the service message.
                            errorCode = Integer.valueOf(serviceException.getErrorCode());
                        } catch (NumberFormatException e) {
                            // Non-numeric service error codes keep the generic code
                        }
                    }
                    solvePromise(promise, errorCode, errorMsg);
                }
            });
        }
    }

    // Download Object
    @ReactMethod
    public void downloadObject(final String path, String bucketName, String objectKey, final Promise promise) {
        if ("".equals(path)) {
            solvePromise(promise, -4095, "Path can not be empty.");
            return;
        } else if (!path.startsWith("/")) {
            solvePromise(promise, -4095, "Not supported path: " + path);
            return;
        }

        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);

        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The length reported by the response is logged and later returned as size,
                // narrowed to int.
                long contentLength = result.getContentLength();
                Log.d(TAG, "onSuccess: content-length=" + contentLength);
                InputStream inputStream = result.getObjectContent();
                // The body is copied in chunks of up to 4096 bytes until read returns -1 at end of
                // stream.
                byte[] buffer = new byte[4096];
                int len;
                FileOutputStream fileOutputStream;
                try {
                    // FileOutputStream creates or truncates the file. Failing to open it, e.g.
                    // when the parent directory is missing, maps to -4098. Any other I/O failure
                    // while reading or writing maps to -4099.
                    fileOutputStream = new FileOutputStream(path);
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 处理下载的数据
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.close();

                    // success, send back data
                    WritableMap dataMap = new WritableNativeMap();
                    dataMap.putString("path", path);
                    dataMap.putInt("size", (int) contentLength);

                    WritableMap resultMap = new WritableNativeMap();
                    resultMap.putInt("code", 0);
                    resultMap.putString("message", "success");
                    resultMap.putMap("data", dataMap);
                    promise.resolve(resultMap);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    solvePromise(promise, -4098, "Can not create local file.");
                } catch (IOException e) {
                    e.printStackTrace();
                    solvePromise(promise, -4099, "IOException: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Same mapping as for uploads: a client exception keeps -4096, and a numeric
                // service code replaces it.
                String errorMsg = "Unknown Error.";
                int errorCode = -4096;
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    errorMsg = clientException.getMessage();
                } else if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    errorMsg = serviceException.getLocalizedMessage();
                    try {
                        errorCode = Integer.valueOf(serviceException.getErrorCode());
                    } catch (NumberFormatException e) {
                        // Non-numeric service error codes keep the generic code
                    }
                }
                solvePromise(promise, errorCode, errorMsg);
            }
        });
    }

    // Update Token
    @ReactMethod
    public void updateToken(ReadableMap tokenData) {
        // JavaScript must call this after each "OSS_TOKEN" event. The map is stored before the
        // flag is cleared so the waiting thread reads this map, not an earlier one. A call with no
        // request pending only replaces the stored map.
        updateTokenData = tokenData;
        isUpdateToken = false;
    }

    // Send Promise
    private void solvePromise(final Promise promise, int code, String msg) {
        // Used by the validation paths and both failure callbacks. The promise resolves instead of
        // rejecting, so JavaScript must check code rather than catch.
        WritableMap resultMap = new WritableNativeMap();
        resultMap.putInt("code", code);
        resultMap.putString("message", msg);
        promise.resolve(resultMap);
    }
}
