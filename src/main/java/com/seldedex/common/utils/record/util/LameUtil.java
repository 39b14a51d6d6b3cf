package com.seldedex.common.utils.record.util;

/**
 * LAME's mp3 encoder through JNI (library "lameutil"): one encoder at a time, set up by init and
 * freed by close.
 */
public final class LameUtil {

    static {
        // Loaded once with the class, before any native method can run.
        System.loadLibrary("lameutil");
    }

    private LameUtil() {
    }

    /**
     * Sets up the encoder: input rate and channels, output rate, bit rate in kbps, and quality from
     * 0 (best, slowest) to 9.
     */
    public static native void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality);

    /**
     * Encodes samples per channel from left and right (right is ignored for mono) into mp3Buffer;
     * returns the bytes written, or a negative LAME error.
     */
    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3Buffer);

    /** Writes the last frames into mp3Buffer; returns the bytes written. */
    public static native int flush(byte[] mp3Buffer);

    /**
     * Frees the encoder set up by init; init must run again before the next encode.
     */
    public static native void close();
}
