/*
 * Plays the right-answer and wrong-answer sounds through one shared SoundPool that is built on
 * first use. A sound is loaded on its first play, and until that load finishes the request waits
 * in pending; the load listener then plays it.
 */
package app.common.core.media.sound

import android.media.AudioAttributes
import android.media.SoundPool
import com.seldedex.sunflower.R
import com.seldedex.util.utils.AppContextHolder

/**
 * Short sounds for an answer's result, loaded once and played as soon as they are ready.
 */
object SoundPlayer {

    private val pending = HashSet<Int>()
    private val loaded = HashSet<Int>()
    private val sounds = HashMap<Int, Int>()

    private val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
            .apply {
                setOnLoadCompleteListener { pool, soundId, status ->
                    if (status == 0) {
                        loaded.add(soundId)
                        // Only a sound that is still waiting is played here, so a load that
                        // finishes with no request stays silent; status 0 means the load
                        // succeeded.
                        if (pending.remove(soundId)) pool.play(soundId, 1f, 1f, 1, 0, 1f)
                    }
                }
            }
    }

    fun playRightSound() = play(R.raw.answer_right)

    fun playWrongSound() = play(R.raw.answer_wrong)

    private fun play(resId: Int) {
        val soundId = sounds.getOrPut(resId) { soundPool.load(AppContextHolder.context, resId, 1) }
        if (soundId in loaded) soundPool.play(soundId, 1f, 1f, 1, 0, 1f) else pending.add(soundId)
    }
}
