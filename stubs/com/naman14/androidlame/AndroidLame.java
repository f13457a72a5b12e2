/* Stand-in for AndroidLame (native LAME): it hands the encoding to jump3r, LAME in Java, so the MP3 is real. */
package com.naman14.androidlame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;

public class AndroidLame {
    private final int mChannels;
    private final LameEncoder mEncoder;

    AndroidLame(LameBuilder builder) {
        mChannels = builder.outChannels;
        mEncoder = new LameEncoder(new AudioFormat(builder.inSampleRate, 16, mChannels, true, false),
                builder.outBitrate, mChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        mEncoder.setTargetFormat(new AudioFormat(builder.outSampleRate, 16, mChannels, true, false));
    }

    /** Encodes samples 16-bit samples of each channel; right is read only in stereo. Returns the MP3 bytes written. */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2 * mChannels).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort(left[i]);
            if (mChannels == 2) {
                pcm.putShort(right[i]);
            }
        }
        return mEncoder.encodeBuffer(pcm.array(), 0, pcm.capacity(), mp3buf);
    }

    public int flush(byte[] mp3buf) {
        return mEncoder.encodeFinish(mp3buf);
    }

    public void close() {
        mEncoder.close();
    }
}
