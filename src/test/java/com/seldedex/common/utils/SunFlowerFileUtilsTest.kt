/*
 * Checks three things in SunFlowerFileUtils: unzipping into a course folder under
 * AppPaths.courseFileDir, refusing an entry that would leave that folder, and finding course files
 * by the last segment of a URL.
 */
package com.seldedex.common.utils

import app.config.AppPaths
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitUntil
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SunFlowerFileUtilsTest {

    private val backend = useBackend()

    /**
     * Writes each name and text as an entry of a new temp zip. A name ending in / with empty text
     * makes a folder entry.
     */
    private fun zip(vararg entries: Pair<String, String>): File {
        val file = File.createTempFile("lesson", ".zip")
        ZipOutputStream(file.outputStream()).use { out ->
            for ((name, text) in entries) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
            }
        }
        return file
    }

    @Test
    fun aLessonIsUnzippedAndAnEntryOutsideItsFolderIsRefused() = runBlocking {
        val folder = "${AppPaths.courseFileDir}/7"
        var files: List<File>? = null
        SunFlowerFileUtils.unZipFile(folder, zip("img/" to "", "img/a.png" to "png", "b.mp3" to "mp3"),
            { files = it }, { throw it })
        // The folder entry img/ is left out of the result, and the files keep their zip order.
        assertEquals(listOf("a.png", "b.mp3"), files!!.map { it.name })
        assertEquals("mp3", File(folder, "b.mp3").readText())

        var error: Exception? = null
        // An entry named ../evil.txt would land beside the course folder, so it fails with
        // SecurityException and the success lambda must not run.
        SunFlowerFileUtils.unZipFile(folder, zip("../evil.txt" to "x"), { throw AssertionError() }, { error = it })
        assertTrue(error is SecurityException)
        assertTrue(!File(AppPaths.courseFileDir, "evil.txt").exists())
    }

    @Test
    fun courseFilesAreFoundByTheirUrlsNameAndAMissingOneIsReported() {
        File("${AppPaths.courseFileDir}/8").mkdirs()
        File("${AppPaths.courseFileDir}/8/intro.mp4").writeBytes(ByteArray(1_000))
        // Only the URL's file name, intro.mp4, matters; it is looked up in course 8's folder.
        val found = SunFlowerFileUtils.getCourseFile(8, "http://cdn/x/intro.mp4")
        assertEquals(1_000L, found!!.length())
        assertTrue(SunFlowerFileUtils.isCourseDirExists())
        assertTrue(found.exists())
        assertTrue(SunFlowerFileUtils.getRootCacheSize() >= 1_000L)

        // A missing file returns null, and its URL is reported to the backend asynchronously, so
        // the report is awaited with waitUntil.
        assertNull(SunFlowerFileUtils.getCourseFile(8, "http://cdn/x/none.mp4"))
        waitUntil { backend.reports().any { it["resourceUrl"] == "http://cdn/x/none.mp4" } }
    }
}
