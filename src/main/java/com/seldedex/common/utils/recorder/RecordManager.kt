package com.seldedex.common.utils.recorder

import android.os.SystemClock
import com.seldedex.common.utils.audio.Mp3Recorder

/**
 * The app's voice recorder: records an mp3 through Mp3Recorder and keeps its file and length.
 */
object RecordManager {

    enum class RecordState { IDLE, RECORDING, STOP }

    var state = RecordState.IDLE
        private set
    /** The last recording's mp3. */
    var path = ""
        private set
    /** The last recording's length in whole seconds, at least 1. */
    var seconds = 0
        private set
    private var startedAt = 0L

    /** Records into an mp3 named after [name]. */
    fun start(name: String) {
        // Set before prepare, so the file reported back is kept as path.
        Mp3Recorder.recordStatusListener = { _, file -> path = file }
        Mp3Recorder.prepare(name)
        startedAt = SystemClock.elapsedRealtime()
        state = RecordState.RECORDING
    }

    fun stop() {
        // Only a running recording stops. A second stop leaves seconds as it was.
        if (state != RecordState.RECORDING) return
        Mp3Recorder.stop()
        // Rounds up to whole seconds, at least 1: 1001 ms gives 2, and 0 ms gives 1.
        seconds = maxOf(1, ((SystemClock.elapsedRealtime() - startedAt + 999) / 1000).toInt())
        state = RecordState.STOP
    }

    fun release() {
        Mp3Recorder.release()
        state = RecordState.IDLE
    }
}
