/*
 * Tests for the update checks MainActivity makes at launch: the app update dialog tagged "update"
 * and the course resource dialog tagged "courseUpdate". The helper launch logs in with a phone
 * number, then builds MainActivity and lets a test hook into the activity before setup runs. The
 * phone number decides which offers come back. The default number gets version 1.0.8 and resources
 * 2, while 13800000000 gets nothing newer than 1.0.7. The tests follow a download to the
 * install-permission request and the installer intent, a failed download with its retry, and the
 * unzipping of the course archive.
 */
package com.seldedex.sunflower.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.prefs.AppPrefs
import com.seldedex.common.utils.storage.StoragePaths
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    private val backend: Backend = useBackend()

    /** The account in the gray release, which offers 1.0.8 and course resources 2. */
    private fun launch(phone: String = "13900000000", before: (MainActivity) -> Unit = {}): MainActivity {
        // Login comes first and uses the chosen phone, since the offers the activity receives
        // depend on which account is logged in.
        logIn(backend, phone)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The hook gets the activity before setup, so no lifecycle step has run yet and callbacks
        // registered there will see fragments shown at startup.
        before(controller.get())
        return controller.setup().get()
    }

    /**
     * This waits both for the fragment to exist and for its view to be created.
     */
    private fun MainActivity.dialogView(tag: String): View =
        waitFor { supportFragmentManager.findFragmentByTag(tag)?.view }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun anOfferedUpdateDownloadsTheWholeApkWithProgressAndReachesTheInstaller() {
        val activity = launch()
        val dialog = activity.dialogView("update")
        assertEquals("发现新版本 v1.0.8", dialog.text(R.id.tvUpdateTitle))
        assertEquals("1. 课程页加载更快\n2. 修复已知问题", dialog.text(R.id.tvUpdateDesc))

        dialog.findViewById<View>(R.id.btnUpdateConfirm).performClick()
        val ask = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.action)
        // By the time the unknown-sources request starts, the download has already reached 100%,
        // so the permission is asked for only after the whole file is in.
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.pbUpdate).progress)
        assertEquals("已下载 100%", dialog.text(R.id.tvUpdateProgress))

        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        // The grant is set on the package manager before the result is delivered, so the dialog
        // goes on to the install step.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val install = waitFor {
            // generateSequence drains started intents until null. The first intent with a MIME
            // type is the installer, and if none has appeared yet, null makes waitFor try again.
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.type != null }
        }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is stored under apk/ in the parent of the external cache directory and named
        // after the offered version. It is shared through the app's FileProvider authority.
        val apk = File(activity.externalCacheDir!!.parentFile, "apk/sunflower-1.0.8.apk")
        assertEquals(FileProvider.getUriForFile(activity, "com.seldedex.sunflower.fileprovider", apk), install.data)
        assertArrayEquals(File("stubs/host/files/sunflower-1.0.8.apk").readBytes(), apk.readBytes())
        waitUntil { activity.supportFragmentManager.findFragmentByTag("update") == null }
    }

    @Test
    fun noNewerVersionOffersNothing() {
        val activity = launch("13800000000")
        // Waiting for the saved remote version shows that the check has come back. Idling the main
        // looper then runs anything it posted before the test asserts that no dialog appeared.
        waitUntil { AppPrefs.remoteApkVersion == "1.0.7" }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("update"))
        assertNull(activity.supportFragmentManager.findFragmentByTag("courseUpdate"))
    }

    @Test
    fun aFailedDownloadShowsItsErrorAndMayBeTriedAgain() {
        val activity = launch()
        val dialog = activity.dialogView("update")
        // The URL is changed after the dialog shows but before the tap, so the download asks for a
        // file the host lacks and gets HTTP 404.
        AppPrefs.updateApkUrl = backend.url() + "files/sunflower-9.9.9.apk"
        dialog.findViewById<View>(R.id.btnUpdateConfirm).performClick()

        waitUntil { dialog.text(R.id.tvUpdateProgress) == "下载失败：HTTP 404" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llUpdateButtons).visibility)
        assertEquals("重试", dialog.text(R.id.btnUpdateConfirm))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theCourseArchiveLandsUnzippedWhereTheCourseReadsIt() {
        val shown = mutableListOf<String>()
        val activity = launch { activity ->
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // The course dialog can go away before the test could look at it, so its title and
                // progress are read as its view is destroyed. The false argument keeps child
                // fragments out.
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f.tag == "courseUpdate") shown += listOf(f.requireView().text(R.id.tvUpdateTitle), f.requireView().text(R.id.tvUpdateProgress))
                }
            }, false)
        }

        waitUntil { AppPrefs.h5OfflineResourceVersion == "2" }
        // The archive is unpacked into the directory StoragePaths.getPath(0) returns, with
        // index.html at the top and each lesson under lessons/<id>/.
        val course = File(StoragePaths.getPath(0))
        assertTrue(File(course, "index.html").readText().contains("向日葵课程 2"))
        assertTrue(File(course, "lessons/401/index.html").readText().contains("第一课 认识色彩"))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("courseUpdate") == null }
        assertEquals(listOf("课程资源更新 v2", "已下载 100%"), shown)
        // The downloaded zip is deleted after unpacking, though possibly later than the dialog
        // closing, so this is polled too.
        waitUntil { !File(activity.externalCacheDir!!.parentFile, "course/course-h5-2.zip").exists() }
    }
}
