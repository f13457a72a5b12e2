/*
 * Records microphone audio as 16-bit mono PCM and encodes it to MP3 on a background thread for
 * JavaScript callers. startRecord prepares a new AudioRecord and encoder, sets isRecording and
 * starts a ProcessThread that reads, encodes and writes to one cache file. stopRecord clears the
 * flag through that thread, which then releases everything and resolves the stop promise with the
 * duration and file path. Errors also resolve the promise, with a map holding a nonzero code and a
 * message, rather than rejecting it.
 */
package com.welnetra.audio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.media.AudioFormat.CHANNEL_IN_MONO;
import static android.media.AudioFormat.ENCODING_PCM_16BIT;

public class RNRecordModule extends ReactContextBaseJavaModule {

    private static final String TAG = "AudioRecordNew";

    private AudioRecord recorder;
    private int minBufferSize = 0;
    /**
     * Read by the recording thread on every loop pass and cleared from stopRecord's thread, hence
     * volatile.
     */
    private volatile boolean isRecording = false;
    private ProcessThread processThread = null;
    private AndroidLame androidLame;

    private long startTimeMillis = 0;

    // recorder settings
    private String currentOutputFile = this.getReactApplicationContext().getCacheDir().getAbsolutePath() + "/record-file.mp3";
    private int sampleRate = 44100;
    private int channels = 1;
    /**
     * Divided by 1000 in prepare, giving the encoder 32 kbps.
     */
    private int bitRate = 32000;

    public RNRecordModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNRecordModule";
    }

    /**
     * 检查麦克风权限
     */
    @ReactMethod
    public void checkAuthorizationStatus(Promise promise) {
        // Only reports whether RECORD_AUDIO is granted, resolving true or false; it does not ask
        // the user for it.
        int granted = ContextCompat.checkSelfPermission(this.getReactApplicationContext(), Manifest.permission.RECORD_AUDIO);
        promise.resolve(granted == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns false after already resolving the promise with an error, so the caller must not
     * resolve it again; on true, recorder and androidLame are fresh for the new run.
     */
    private boolean prepare(Promise promise) {
        boolean outcome = true;
        if (isRecording) {
            logAndResolvePromise(promise, -5001, "Please call stopRecording before starting recording");
            outcome = false;
        } else {
            // A stopped recording's thread may still be finishing with the recorder, the encoder
            // and the flag, so it is waited for before they are replaced.
            ProcessThread previous = processThread;
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // getMinBufferSize returns a byte count, or a negative error value when the device
            // rejects 44100 Hz mono 16-bit, so only a positive size goes on.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL_IN_MONO, ENCODING_PCM_16BIT);
            if (minBufferSize > 0) {
                Log.d(TAG, "prepareRecordingAtPath: minBufferSize=" + minBufferSize);
                // The recorder's buffer is twice the minimum in bytes, which equals one read of
                // minBufferSize 16-bit samples in run().
                recorder = new AudioRecord(AudioSource.MIC, sampleRate, CHANNEL_IN_MONO,
                        ENCODING_PCM_16BIT, minBufferSize * 2);
                androidLame = new LameBuilder().setInSampleRate(sampleRate)
                        .setOutChannels(channels)
                        .setOutBitrate(bitRate / 1000)
                        .setOutSampleRate(sampleRate)
                        .build();
            } else {
                logAndResolvePromise(promise, -5002, "Can not initialize audio record buffer: " + minBufferSize);
                outcome = false;
            }
        }

        return outcome;
    }

    @ReactMethod
    public void startRecord(Promise promise) {
        // The flag is set before the thread starts; otherwise its loop would see false and end at
        // once.
        if (this.prepare(promise)) {
            isRecording = true;
            recorder.startRecording();
            startTimeMillis = System.currentTimeMillis();
            processThread = new ProcessThread();
            processThread.start();

            WritableMap data = Arguments.createMap();
            data.putInt("code", 0);
            promise.resolve(data);
        }
    }

    @ReactMethod
    public void stopRecord(Promise promise) {
        // Positive 5000 here, unlike the negative codes of the other errors.
        if (!isRecording) {
            logAndResolvePromise(promise, 5000, "Please call startRecording before stopping recording");
        } else {
            processThread.stop(promise);
        }
    }

    private void logAndResolvePromise(Promise promise, int errorCode, String errorMessage) {
        Log.e(TAG, errorCode + " " + errorMessage);
        WritableMap data = Arguments.createMap();
        data.putInt("code", errorCode);
        data.putString("message", errorMessage);
        promise.resolve(data);
    }

    class ProcessThread extends Thread {

        Promise promise = null;
        // Set when recording fails; a stop() that comes after the failure answers with it.
        int failureCode = 0;
        String failureMessage = null;

        @Override
        public void run() {
            // Room for five seconds of samples, 44100 * 2 * 1 * 5 = 441000 shorts, though each
            // read fills at most minBufferSize of them.
            short[] buffer = new short[sampleRate * (16 / 8) * channels * 5];
            // Sized as 7200 + 441000 * 2 * 1.25 = 1109700 bytes.
            byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];

            FileOutputStream output = null;
            try {
                // Opening the file truncates it, so each recording replaces the previous one at
                // the same path.
                output = new FileOutputStream(new File(currentOutputFile));

                // The loop ends when stop() clears isRecording, or when a write fails.
                while (isRecording) {
                    int samplesRead = recorder.read(buffer, 0, minBufferSize);
                    if (samplesRead > 0) {
                        // The mono samples are passed as both left and right input; samplesRead
                        // counts shorts, not bytes.
                        int bytesEncoded = androidLame.encode(buffer, buffer, samplesRead, mp3buffer);
                        if (bytesEncoded > 0) {
                            output.write(mp3buffer, 0, bytesEncoded);
                        }
                    }
                }

                // Wall-clock time from startRecording to loop exit, e.g. 12345 ms gives 12.345
                // seconds, so it includes the delay before this thread sees the cleared flag.
                long millis = System.currentTimeMillis() - startTimeMillis;
                double duration = millis / 1000.0;

                recorder.stop();
                recorder.release();
                recorder = null;

                // flush emits the frames the encoder still holds, so it must come after the last
                // encode and before the file is closed.
                int bytesFlushed = androidLame.flush(mp3buffer);
                try {
                    if (bytesFlushed > 0) {
                        output.write(mp3buffer, 0, bytesFlushed);
                    }
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                androidLame.close();

                // Cleared so the next prepare has no finished thread to wait on.
                processThread = null;
                WritableMap data = Arguments.createMap();
                data.putInt("code", 0);
                WritableMap result = Arguments.createMap();
                result.putDouble("duration", duration);
                result.putString("file", currentOutputFile);
                data.putMap("data", result);
                promise.resolve(data);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // -5003 means the output file could not be opened; -5004 below means writing to it
                // failed.
                fail(output, -5003, e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                fail(output, -5004, e.getMessage());
            }
        }

        /**
         * A failure while recording releases the file, recorder and encoder at once. The stop()
         * call answers with the error, whether it came before the failure or comes after it.
         */
        private synchronized void fail(FileOutputStream output, int errorCode, String errorMessage) {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            recorder.stop();
            recorder.release();
            androidLame.close();
            failureCode = errorCode;
            failureMessage = errorMessage;
            if (promise != null) {
                logAndResolvePromise(promise, errorCode, errorMessage);
            }
        }

        synchronized void stop(Promise promise) {
            // The promise is stored before the flag is cleared, so run() resolves this promise
            // once it leaves the loop, or fail() has already ended the recording.
            this.promise = promise;
            isRecording = false;
            // failureCode is never 0 after fail(), since both codes passed to it are negative.
            if (failureCode != 0) {
                logAndResolvePromise(promise, failureCode, failureMessage);
            }
        }
    }
}
