package com.seldedex.common.utils.audio

import com.seldedex.sunflower.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class Mp3RecorderTest {

    @After
    fun tearDown() {
        Mp3Recorder.release()
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun aRecordingIsEncodedToMp3() {
        // The microphone gives one second of a 440 Hz tone, then silence.
        var given = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, 44100 - given)
                for (i in 0 until n) data[offset + i] = (8000 * sin(2 * Math.PI * 440 * (given + i) / 44100)).toInt().toShort()
                given += n
                return n
            }
        })
        var path = ""
        Mp3Recorder.recordStatusListener = { _, p -> path = p }
        Mp3Recorder.prepare("hello world")
        waitUntil { given == 44100 }
        Mp3Recorder.stop()
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "Mp3EncodeThread" && it.isAlive } }

        val file = File(path)
        assertEquals("hello_world.mp3", file.name)
        val mp3 = file.readBytes()
        // Walk the MPEG-1 layer III frames: 32 kbps, 44.1 kHz, mono, as the recorder sets LAME up.
        var at = 0
        var frames = 0
        while (at + 4 <= mp3.size) {
            val b1 = mp3[at + 1].toInt() and 0xff
            val b2 = mp3[at + 2].toInt() and 0xff
            val b3 = mp3[at + 3].toInt() and 0xff
            assertTrue("frame sync at $at", mp3[at].toInt() and 0xff == 0xff && b1 and 0xfe == 0xfa)
            assertEquals(0, (b2 shr 2) and 3)
            assertEquals(3, b3 shr 6)
            val kbps = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)[b2 shr 4]
            if (frames > 0) assertEquals(32, kbps)
            at += 144 * kbps * 1000 / 44100 + ((b2 shr 1) and 1)
            frames++
        }
        assertEquals(mp3.size, at)
        // One second is 38.3 frames of 1152 samples; LAME adds its tag frame and some padding.
        assertTrue("frames: $frames", frames in 39..43)
    }
}
