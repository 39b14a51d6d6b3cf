/*
 * Tests the settings screens, each built on its own with the backend set up and logged in: about
 * us, feedback, adding a student and editing the profile. The form tests first submit bad input
 * and check both the toast and that no request reached the backend, then submit good input and
 * wait for the activity to finish. The profile test picks and crops an avatar through
 * AppRunner.answerPicture, checks the uploaded picture, saves a new name and then opens
 * MainActivity to see both changes in the mine tab.
 */
package com.seldedex.sunflower.ui.setting

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.mine.vm.MainMineViewModel
import com.seldedex.sunflower.ui.setting.userinfo.vm.EditInfoViewModel
import com.seldedex.sunflower.host.AppRunner
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.ui.setting.addstu.AddStudentActivity
import com.seldedex.sunflower.ui.setting.feedback.FeedbackActivity
import com.seldedex.sunflower.ui.setting.userinfo.EditInfoActivity
import com.seldedex.sunflower.ui.web.WebActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val backend = useBackend().also { logIn(it) }

    /**
     * Sets the text of the EditText with that id found under this view.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun aboutUsOpensTheDeleteAccountPage() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tvDeleteAccount).performClick()
        // No waiting here: the tap has started the web activity by the time it returns.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // readText fetches the page from the backend, which must contain that text.
        assertTrue(URL(web.getStringExtra("url")).readText().contains("注销账号"))
    }

    @Test
    fun anEmptyFeedbackIsRefusedAndAWrittenOneIsStored() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请输入反馈内容", waitFor { ShadowToast.getTextOfLatestToast() })
        // The empty feedback is refused before any request is made.
        assertFalse(backend.calls().contains("student/student/add-suggest"))

        activity.findViewById<EditText>(R.id.etFeedback).setText("希望多一些手工课")
        Thread.sleep(600)
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        waitUntil { activity.isFinishing }
        // suggests() gives each stored feedback as a map; sid 2001 is the logged-in student.
        assertEquals(listOf(mapOf("sid" to "2001", "content" to "希望多一些手工课")), backend.suggests())
    }

    @Test
    fun addingAStudentNeedsANameASexAndABirthDate() {
        val activity = Robolectric.buildActivity(AddStudentActivity::class.java).setup().get()
        val form = activity.window.decorView
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请输入学生姓名", waitFor { ShadowToast.getTextOfLatestToast() })
        form.type(R.id.etRealName, "王小葵")
        // A partial date such as "2014-9" passes the name check but fails the birth-date check.
        form.type(R.id.etBirth, "2014-9")
        activity.findViewById<RadioButton>(R.id.rbGirl).isChecked = true
        Thread.sleep(600)
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请输入出生日期", waitFor { ShadowToast.getTextOfLatestToast() })
        // No student is sent while the date is refused.
        assertFalse(backend.calls().contains("student/student/set-student-message"))

        // A full date is accepted, the student is sent, and the activity finishes.
        form.type(R.id.etBirth, "2014-09-02")
        Thread.sleep(600)
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(backend.calls().contains("student/student/set-student-message"))
    }

    @Test
    fun aPickedAndCroppedAvatarIsUploadedAndTheEditedProfileShowsInTheMineTab() {
        val activity = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        val form = activity.window.decorView
        waitUntil { activity.findViewById<EditText>(R.id.etRealName).text.toString() == "王小葵" }
        activity.findViewById<View>(R.id.tvPickAvatar).performClick()
        // The tap asks for a picture; answerPicture answers it with a PNG and returns true only
        // for a pick, capture or crop request.
        assertTrue(AppRunner.answerPicture(activity, shadowOf(activity).nextStartedActivity))
        // The first answer leads to a second request, the crop, which is answered the same way.
        assertTrue(AppRunner.answerPicture(activity, waitFor { shadowOf(activity).nextStartedActivity }))
        // The view model's avatar is set once the picture has been uploaded.
        val avatar = waitFor { ViewModelProvider(activity).get(EditInfoViewModel::class.java).avatar.value }
        assertTrue(avatar.startsWith(backend.url() + "cos/1/"))
        // Bytes 1 to 3 of a PNG file's signature read "PNG", so this checks that a PNG was stored
        // at that URL.
        assertEquals("PNG", URL(avatar).readBytes().copyOfRange(1, 4).toString(Charsets.US_ASCII))
        form.type(R.id.etRealName, "王葵葵")
        activity.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { activity.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.flTabMine).performClick()
        waitUntil { main.findViewById<TextView>(R.id.tvName).text == "王葵葵" }
        // The mine tab's fragment is tagged "tab3"; its view model holds the student loaded after
        // the edit.
        val mine = ViewModelProvider(main.supportFragmentManager.findFragmentByTag("tab3")!!).get(MainMineViewModel::class.java)
        assertEquals(avatar, mine.student.value!!.avatar)
    }
}
