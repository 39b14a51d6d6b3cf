package com.seldedex.common.utils.audio

import android.media.AudioRecord
import android.os.Handler
import android.os.HandlerThread
import com.seldedex.common.utils.record.util.LameUtil
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Encodes the recorded PCM into [file] through LAME on its own thread: chunks handed to [encode]
 * are queued and written out at each recorder notification and at [finish].
 */
class Mp3EncodeThread(file: File, bufferSize: Int) : HandlerThread("Mp3EncodeThread"),
    AudioRecord.OnRecordPositionUpdateListener {

    private class Chunk(val samples: ShortArray, val size: Int)

    private val out = FileOutputStream(file)
    // LAME's worst case for n samples: 1.25 n + 7200 bytes.
    private val mp3Buffer = ByteArray((7200 + bufferSize * 2 * 1.25).toInt())
    private val chunks = ConcurrentLinkedQueue<Chunk>()
    private var handler: Handler? = null

    fun getHandler(): Handler {
        // Call after start(). The handler is made on first use from this thread's looper.
        return handler ?: Handler(looper).also { handler = it }
    }

    fun encode(buffer: ShortArray?, readSize: Int) {
        // Only the first readSize samples are copied, so later writes to the caller's buffer don't
        // change queued audio. Null or empty reads are dropped.
        if (buffer != null && readSize > 0) chunks.add(Chunk(buffer.copyOf(readSize), readSize))
    }

    override fun onMarkerReached(recorder: AudioRecord?) {}

    override fun onPeriodicNotification(recorder: AudioRecord?) {
        drain()
    }

    /** Writes what is left and the last frames, closes the file and the encoder, and ends the thread. */
    fun finish() {
        // Posted to this thread, so the last drain, flush and close all run here, in this order.
        getHandler().post {
            drain()
            val flushed = LameUtil.flush(mp3Buffer)
            if (flushed > 0) out.write(mp3Buffer, 0, flushed)
            out.close()
            LameUtil.close()
            // quitSafely still lets messages that are already due run before the looper stops.
            quitSafely()
        }
    }

    private fun drain() {
        while (true) {
            val chunk = chunks.poll() ?: return
            // The same array is passed for both channels, and LAME reads only the left one when
            // set up as mono.
            val encoded = LameUtil.encode(chunk.samples, chunk.samples, chunk.size, mp3Buffer)
            if (encoded > 0) out.write(mp3Buffer, 0, encoded)
        }
    }
}
