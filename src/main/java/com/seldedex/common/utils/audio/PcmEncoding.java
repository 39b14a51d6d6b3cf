/*
 * Pairs each Android PCM sample encoding constant with its width in bytes per sample; for example,
 * 16-bit samples are 2 bytes each.
 */
package com.seldedex.common.utils.audio;

import android.media.AudioFormat;

public enum PcmEncoding {
    PCM_8BIT(AudioFormat.ENCODING_PCM_8BIT, 1),
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT, 2);

    private int code;
    private int size;

    PcmEncoding(int code, int size) {
        this.code = code;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public int getCode() {
        return code;
    }
}
