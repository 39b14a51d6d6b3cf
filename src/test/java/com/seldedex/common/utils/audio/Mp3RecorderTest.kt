/*
 * Records through Mp3Recorder from Robolectric's ShadowAudioRecord, fed by a sine-wave source, and
 * checks the MP3 it writes by walking its frame headers. The source gives exactly limit samples,
 * then sleeps on each empty read and sets waiting, so a test knows when its second of tone has
 * been read. recordTone raises limit by one second before each recording, so every file should
 * hold about one second, which is 39 to 43 frames. The tests cover pausing, back-to-back
 * recordings, release while recording, and recovery after a failed prepare.
 */
package com.seldedex.common.utils.audio

import android.media.AudioRecord
import com.seldedex.sunflower.waitUntil
import com.seldedex.util.utils.StorageUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class Mp3RecorderTest {

    @Before
    fun setUp() {
        ShadowAudioRecord.setSource(tone)
    }

    @After
    fun tearDown() {
        // release runs after every test so that a recording left running does not carry over into
        // the next one.
        Mp3Recorder.release()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun aRecordingIsEncodedToMp3() {
        val path = recordTone("hello world")
        waitUntil { given == 44100 }
        Mp3Recorder.stop()
        // Waits until the encoder thread has ended so the file is complete before it is read.
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "Mp3EncodeThread" && it.isAlive } }

        val file = File(path)
        // The space in the name becomes an underscore.
        assertEquals("hello_world.mp3", file.name)
        assertTrue("frames: ${frames(file)}", frames(file) in 39..43)
    }

    @Test
    fun whatIsReadWhilePausedIsNotEncoded() {
        val path = recordTone("paused")
        waitUntil { waiting }
        Mp3Recorder.pause()
        // Each test gets a fresh instance, so given starts at 0 and 88200 lets a further second be
        // read while paused; that second must not be encoded.
        limit = 88200
        waiting = false
        waitUntil { waiting }
        Mp3Recorder.stop()

        assertTrue(frames(File(path)) in 39..43)
    }

    @Test
    fun aRecordingStartedRightAfterAStopGoesToItsOwnFile() {
        val first = recordTone("first")
        waitUntil { waiting }
        Mp3Recorder.stop()
        val second = recordTone("second")
        waitUntil { waiting }
        Mp3Recorder.stop()

        assertTrue(frames(File(first)) in 39..43)
        assertTrue(frames(File(second)) in 39..43)
    }

    @Test
    fun aReleaseWhileRecordingStopsAndReleasesTheMicrophone() {
        var record: AudioRecord? = null
        ShadowAudioRecord.setSourceProvider { record = it; tone }
        recordTone("released")
        waitUntil { waiting }
        Mp3Recorder.release()

        // release must stop the AudioRecord handed to the source provider, leaving it
        // uninitialized.
        waitUntil { record!!.state == AudioRecord.STATE_UNINITIALIZED }
    }

    @Test
    fun aRecordingThatCannotStartLetsTheNextOneStart() {
        // A folder stands where the recording's file would go.
        File(StorageUtils.instance.getRootPath(), "recorder/busy.mp3").mkdirs()
        // The file cannot be opened, so prepare throws and the state becomes ERROR. The next
        // prepare must still work.
        assertThrows(FileNotFoundException::class.java) { Mp3Recorder.prepare("busy") }
        assertEquals(Mp3Recorder.RecorderState.ERROR, Mp3Recorder.getState())

        val path = recordTone("hello world")
        waitUntil { waiting }
        Mp3Recorder.stop()
        assertTrue(frames(File(path)) in 39..43)
    }

    @Volatile private var given = 0
    @Volatile private var limit = 0
    @Volatile private var waiting = false

    /**
     * The microphone: a 440 Hz tone up to [limit] samples, then nothing, each read of nothing taking
     * a while as a real one does; [waiting] once it has run out.
     */
    private val tone = object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            // n is 0 once limit is reached; the sleep keeps the recorder's read loop from
            // spinning.
            val n = minOf(size, limit - given)
            if (n == 0) {
                waiting = true
                Thread.sleep(20)
            }
            // The wave has amplitude 8000 at 44100 samples per second. Its phase counts from
            // given, so the tone stays continuous across reads.
            for (i in 0 until n) data[offset + i] = (8000 * sin(2 * Math.PI * 440 * (given + i) / 44100)).toInt().toShort()
            given += n
            return n
        }
    }

    /** Starts recording the tone's next second into the file named after [name], and gives its path. */
    private fun recordTone(name: String): String {
        limit = given + 44100
        waiting = false
        var path = ""
        // path is set only if the listener is called during prepare, since it is returned right
        // after.
        Mp3Recorder.recordStatusListener = { _, p -> path = p }
        Mp3Recorder.prepare(name)
        return path
    }

    /**
     * Walks the file's MPEG-1 layer III frames, 32 kbps, 44.1 kHz, mono, as the recorder sets LAME
     * up, and counts them. One second is 38.3 frames of 1152 samples; LAME adds its tag frame and
     * some padding.
     */
    private fun frames(file: File): Int {
        val mp3 = file.readBytes()
        var at = 0
        var frames = 0
        while (at + 4 <= mp3.size) {
            val b1 = mp3[at + 1].toInt() and 0xff
            val b2 = mp3[at + 2].toInt() and 0xff
            val b3 = mp3[at + 3].toInt() and 0xff
            // Checks the sync bits, MPEG-1 and layer III, ignoring the protection bit. Below,
            // sample-rate index 0 is 44.1 kHz and channel mode 3 is mono.
            assertTrue("frame sync at $at", mp3[at].toInt() and 0xff == 0xff && b1 and 0xfe == 0xfa)
            assertEquals(0, (b2 shr 2) and 3)
            assertEquals(3, b3 shr 6)
            // These are the MPEG-1 layer III bitrates, indexed by the header's top four bits. The
            // first frame, LAME's tag frame, may use another bitrate.
            val kbps = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)[b2 shr 4]
            if (frames > 0) assertEquals(32, kbps)
            // Frame length is 144 × bitrate / sample rate plus the padding bit. At 32 kbps, 144 ×
            // 32000 / 44100 gives 104 bytes, or 105 with padding.
            at += 144 * kbps * 1000 / 44100 + ((b2 shr 1) and 1)
            frames++
        }
        // The last frame must end exactly at the end of the file.
        assertEquals(mp3.size, at)
        return frames
    }
}
