/*
 * Wraps one MediaPlayer at a time behind its own PlayState, and start, pause and stop check that
 * state before touching the MediaPlayer, so calls that do not fit it are ignored. setDataSource
 * builds a fresh player and prepares it asynchronously. start plays at once when prepared, or
 * remembers the request until preparation ends. While playing, a main-thread runnable reports the
 * position and reposts itself, stopping once the state leaves PLAYING.
 */
package com.seldedex.util.utils

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * The app's one audio player over Android's MediaPlayer: one clip at a time, its state told to
 * one listener, its position told every 200 ms while it plays.
 */
class AudioPlayer {

    enum class PlayState { IDLE, PREPARED, PLAYING, PAUSE, STOP, COMPLETE, ERROR }

    private var player: MediaPlayer? = null
    private var state = PlayState.IDLE
    /**
     * Set when start comes before preparation ends; the prepared listener then starts playback.
     */
    private var startWhenPrepared = false
    private var stateListener: ((PlayState, String?) -> Unit)? = null
    private var progressListener: ((Int) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            if (isPlaying()) {
                progressListener?.invoke(currentPosition())
                handler.postDelayed(this, 200)
            }
        }
    }

    /** The clip set last, or null. */
    var dataSource: String? = null
        private set

    fun setOnStateChangeListener(listener: ((PlayState, String?) -> Unit)?) {
        stateListener = listener
    }

    fun setOnProgressListener(listener: ((Int) -> Unit)?) {
        progressListener = listener
    }

    /** Prepares [url] in the background; [start] plays it once it is ready. */
    fun setDataSource(url: String) {
        // Frees the previous clip's player and puts the state back to IDLE without telling the
        // listener.
        release()
        dataSource = url
        startWhenPrepared = false
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            change(PlayState.PREPARED)
            if (startWhenPrepared) start()
        }
        mp.setOnCompletionListener {
            handler.removeCallbacks(ticker)
            change(PlayState.COMPLETE)
        }
        mp.setOnErrorListener { _, what, _ ->
            change(PlayState.ERROR, "error $what")
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            true
        }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            change(PlayState.ERROR, e.message)
        }
    }

    fun start() {
        val mp = player ?: return
        when (state) {
            // From COMPLETE, MediaPlayer.start plays the clip again from its beginning.
            PlayState.PREPARED, PlayState.PAUSE, PlayState.COMPLETE -> {
                mp.start()
                change(PlayState.PLAYING)
                handler.post(ticker)
            }
            PlayState.IDLE -> startWhenPrepared = true
            // A stopped MediaPlayer cannot start again without preparing, so the clip is rebuilt;
            // the flag is set after setDataSource, which clears it.
            PlayState.STOP -> dataSource?.let { setDataSource(it); startWhenPrepared = true }
            else -> Unit
        }
    }

    fun pause() {
        if (state == PlayState.PLAYING) {
            player?.pause()
            handler.removeCallbacks(ticker)
            change(PlayState.PAUSE)
        }
    }

    fun stop() {
        if (state == PlayState.PLAYING || state == PlayState.PAUSE) {
            player?.stop()
            handler.removeCallbacks(ticker)
            change(PlayState.STOP)
        }
        // Cleared in every state, so a start requested during preparation is cancelled too.
        startWhenPrepared = false
    }

    /** Starts the clip set last from its beginning when it is played again. */
    fun reset() {
        stop()
        // IDLE and PREPARED players have not played yet and are left alone; STOP, COMPLETE and
        // ERROR get a freshly prepared player for the same clip.
        if (state != PlayState.IDLE && state != PlayState.PREPARED) {
            dataSource?.let { setDataSource(it) }
        }
    }

    fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        state = PlayState.IDLE
    }

    fun isPlaying(): Boolean = state == PlayState.PLAYING

    fun playState(): PlayState = state

    fun currentPosition(): Int = if (player != null && state != PlayState.IDLE) player!!.currentPosition else 0

    fun getDuration(): Int = if (player != null && state != PlayState.IDLE) player!!.duration else 0

    private fun change(newState: PlayState, message: String? = null) {
        state = newState
        stateListener?.invoke(newState, message)
    }
}
