/*
 * Runs a NetDetectManager check against loopback and follows its result to three places: the
 * callback, the uploaded log file and the report posted to useBackend. It then feeds
 * NetworkProbe.parsePacketLoss two ping summaries.
 */
package com.seldedex.common.utils

import com.seldedex.common.entity.PingEntity
import com.seldedex.sunflower.useBackend
import java.nio.file.Files
import kotlin.streams.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetDetectManagerTest {

    private val backend = useBackend()

    /**
     * Polls ready every 100 ms, seconds × 10 times, and fails if it never returns a non-null
     * value.
     */
    private fun <T> within(seconds: Int, ready: () -> T?): T {
        repeat(seconds * 10) {
            ready()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing after $seconds s")
    }

    @Test
    fun theCheckPingsLoopbackAndUploadsItsLogThenReportsIt() {
        var result: Triple<Int, String, String>? = null
        NetDetectManager.getInstance().setCallback { level, ip, info -> result = Triple(level, ip, info) }
        // The delays given here come back in the log as list strings, [10, 20] and [300].
        NetDetectManager.getInstance().setSocketStats(object : NetDetectManager.SocketStats {
            override fun getUploadDelays() = arrayListOf(10, 20)
            override fun getHeartbeatInterval() = 5000
            override fun getDownloadDelays() = arrayListOf(300)
        })
        NetDetectManager.getInstance().startDetect(0, 3)

        val (level, ip, log) = within(40) { result }
        assertEquals(NetDetectManager.LEVEL_GOOD, level)
        assertTrue(ip, ip.contains("IP: 127.0.0.1"))
        // The log holds one line per ping, three in all.
        assertEquals(3, Regex("ping 127.0.0.1\n").findAll(log).count())
        assertTrue(log, log.contains("丢包率：0%"))
        assertTrue(log, log.contains("上行：[10, 20]\n下行：[300]\n"))
        assertTrue(log, Regex("日志时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n").containsMatchIn(log))

        // The report is found by its message text, which ends with the uploaded file's path under
        // the backend's folder. Exactly one file must have been uploaded, and its content must be
        // the whole log.
        val report = within(10) { backend.reports().firstOrNull { it["errorMessage"]?.contains("网络监测日志") == true } }
        val uploaded = Files.walk(backend.files()).filter { Files.isRegularFile(it) }.toList().single()
        assertTrue(report["errorMessage"]!!.endsWith(backend.files().relativize(uploaded).toString()))
        assertEquals("7", report["level"])
        assertEquals("3", report["type"])
        assertEquals(log, String(Files.readAllBytes(uploaded)))
    }

    @Test
    fun theLossIsReadFromFractionalAndErrorSummaries() {
        val ping = PingEntity("10.0.0.1", 3, 5, StringBuffer())
        NetworkProbe.parsePacketLoss("3 packets transmitted, 2 received, 33.3333% packet loss, time 2003ms", ping)
        // 33.3333% is rounded up to 34.
        assertEquals(34, ping.packetLoss)
        NetworkProbe.parsePacketLoss("3 packets transmitted, 0 received, +3 errors, 100% packet loss, time 2040ms", ping)
        // An errors field before the loss figure still gives 100.
        assertEquals(100, ping.packetLoss)
    }
}
