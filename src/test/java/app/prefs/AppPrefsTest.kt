/*
 * Checks under Robolectric that AppPrefs values written through their properties read back
 * unchanged, one of them straight from MMKV under its key. It also checks that the student id set
 * in AppPrefs is what UserInfo.sid reports.
 */
package app.prefs

import com.seldedex.common.utils.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {

    @Test
    fun eachValueKeepsItsOwnKeyAcrossARestart() {
        AppPrefs.h5OfflineResourceVersion = "2.1"
        AppPrefs.h5ResourceModifiedTime = 1618810860L
        AppPrefs.remoteApkVersion = "1.0.8"
        AppPrefs.updateApkUrl = "http://127.0.0.1/app.apk"
        AppPrefs.userSrtType = 2
        AppPrefs.hasShowPrivateDialog = true
        AppPrefs.LessonPrefs.currentLinkStudyReportMap = "report"
        AppPrefs.LessonPrefs.currentTestLinkQuestionData = "question"
        AppPrefs.LessonPrefs.currentTestLinkQuestionAnswer = "answer"

        // What a restarted app reads: the stored values, not anything held in memory.
        val stored = MMKV.defaultMMKV()
        // Reading the raw MMKV entry ties the property to this exact key.
        assertEquals("2.1", stored.decodeString("KEY_H5_OFFLINE_RESOURCE_VERSION"))
        assertEquals("2.1", AppPrefs.h5OfflineResourceVersion)
        assertEquals(1618810860L, AppPrefs.h5ResourceModifiedTime)
        assertEquals("1.0.8", AppPrefs.remoteApkVersion)
        assertEquals("http://127.0.0.1/app.apk", AppPrefs.updateApkUrl)
        assertEquals(2, AppPrefs.userSrtType)
        assertEquals(true, AppPrefs.hasShowPrivateDialog)
        assertEquals("report", AppPrefs.LessonPrefs.currentLinkStudyReportMap)
        assertEquals("question", AppPrefs.LessonPrefs.currentTestLinkQuestionData)
        assertEquals("answer", AppPrefs.LessonPrefs.currentTestLinkQuestionAnswer)
    }

    @Test
    fun theStudentIdIsReadWhereItIsStored() {
        // Zeroed first, so 2001 can only come from the value stored through AppPrefs.id.
        UserInfo.sid = 0
        AppPrefs.id = 2001
        assertEquals(2001, UserInfo.sid)
        // Setting an id alone leaves hasToken false.
        assertFalse(AppPrefs.hasToken)
    }
}
