/*
 * Runs DownloadUtils.downloadFile, downloadFilesCoroutine and MultiDownloader against files served
 * by useBackend. The tests check the saved bytes, the order and last value of progress reports,
 * and how a 404 is reported. serve writes the bytes into the backend's file folder and returns the
 * URL that serves them; a name that was never written gives HTTP 404.
 */
package com.seldedex.common.utils

import com.liulishuo.okdownload.OkDownloadProvider
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val backend = useBackend()
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "downloads")

    private fun serve(name: String, bytes: ByteArray): String {
        Files.write(backend.files().resolve(name), bytes)
        return backend.url() + "files/" + name
    }

    @Test
    fun aFileIsDownloadedWithItsProgressAndAMissingOneIsAnError() = runBlocking {
        // Each byte follows its index modulo 256, so an offset or a lost chunk changes the
        // content.
        val bytes = ByteArray(300_000) { it.toByte() }
        val progress = mutableListOf<Int>()
        var saved: File? = null
        DownloadUtils.downloadFile(dir.path, serve("lesson.bin", bytes),
            progressUpdateBlock = { progress.add(it) }, completeBlock = { saved = it })
        assertArrayEquals(bytes, saved!!.readBytes())
        // Progress must never go back and must end at 100.
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())

        var error: Exception? = null
        // A 404 comes back to errorBlock as an IOException whose message is HTTP 404.
        DownloadUtils.downloadFile(dir.path, backend.url() + "files/none.bin", errorBlock = { error = it })
        assertEquals("HTTP 404", (error as IOException).message)
    }

    @Test
    fun aBatchGivesOnePercentOverAllItsFilesEvenWhenTheyAreEmpty() {
        val progress = mutableListOf<Int>()
        var files: List<File>? = null
        // The files hold 50,000 + 150,000 + 0 = 200,000 bytes, so the first file alone is 25% of
        // the shared progress.
        val urls = mutableListOf(serve("one.bin", ByteArray(50_000)), serve("two.bin", ByteArray(150_000)),
            serve("empty.bin", ByteArray(0)))
        GlobalScope.launch {
            // The error lambda rethrows, so a failed download never sets files. Results arrive on
            // another coroutine and are polled with waitFor.
            downloadFilesCoroutine({}, urls, { throw it }, dir.path, { progress.add(it) }, { files = it })
        }
        // Files come back in the order of their URLs.
        assertEquals(listOf("one.bin", "two.bin", "empty.bin"), waitFor { files }.map { it.name })
        assertEquals(150_000L, File(dir, "two.bin").length())
        assertEquals(100, progress.last())
        assertTrue(progress.contains(25))

        var empty: List<File>? = null
        GlobalScope.launch {
            // A batch holding only the empty file must still complete with one file, even though
            // its total size is zero.
            downloadFilesCoroutine({}, mutableListOf(urls[2]), { throw it }, dir.path, {}, { empty = it })
        }
        assertEquals(1, waitFor { empty }.size)
    }

    @Test
    fun aMissingFileFailsTheBatchAndIsNotSaved() {
        var outcome: Any? = null
        val urls = mutableListOf(serve("one.bin", ByteArray(1_000)), backend.url() + "files/none.bin")
        GlobalScope.launch {
            // Both the error lambda and the completion lambda write outcome, so the assertion
            // shows which one ran.
            downloadFilesCoroutine({}, urls, { outcome = it }, dir.path, {}, { outcome = it })
        }
        assertEquals("HTTP 404", (waitFor { outcome } as IOException).message)
        // The failed download leaves no file behind.
        assertFalse(File(dir, "none.bin").exists())
    }

    @Test
    fun theMultiDownloaderWeighsVideosAndNamesFailures() {
        // As on a device, where the manifest's provider hands okdownload the context.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val video = serve("intro.mp4", ByteArray(40_000))
        val picture = serve("cover.jpg", ByteArray(1_000))
        val missing = backend.url() + "files/gone.jpg"
        val progress = mutableListOf<Int>()
        val errors = mutableListOf<String>()
        var done: Pair<List<String>, List<String>>? = null
        // The three URLs are a video, a picture and one that gives a 404.
        MultiDownloader.download(dir.path, listOf(video, picture, missing),
            onProgressUpdate = { progress.add(it) },
            onDownloadComplete = { ok, failed -> done = ok to failed },
            onTaskError = { _, url -> errors.add(url) })

        // Completion passes the saved URLs and the failed ones; the failed URL also reaches
        // onTaskError.
        val (ok, failed) = waitFor { done }
        assertEquals(setOf(video, picture), ok.toSet())
        assertEquals(listOf(missing), failed)
        assertEquals(listOf(missing), errors)
        assertEquals(progress.sorted(), progress)
        // Progress stops at 85, with one of the three files missing, so it is not forced up to 100
        // at the end.
        assertEquals(85, progress.last())
        assertEquals(40_000L, File(dir, "intro.mp4").length())
    }
}
