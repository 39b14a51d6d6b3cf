/*
 * Robolectric tests that drive the course detail page into the live room and then check the room
 * against a backend that the test class sets up. The property initializer creates that backend,
 * logs in and points ApiServer.SOCKET_SERVER at it, all before any activity is built. Each test
 * builds activities with an explicit intent and polls the views until asynchronous loads show up.
 * Finally it reads backend.imMessages() to see what the room sent.
 */
package com.seldedex.sunflower.ui.course.live

import android.content.Intent
import android.widget.TextView
import app.shared.base.prefs.ApiServer
import com.seldedex.common.entity.UserImInfo
import com.seldedex.common.widget.lessonaction.LessonActionTextView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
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
class LiveRoomActivityTest {

    /**
     * JUnit 4 makes a new instance for every test method, so each test gets a fresh backend, login
     * and socket URL.
     */
    private val backend: Backend = useBackend().also {
        logIn(it)
        ApiServer.SOCKET_SERVER.setUrl(it.url())
    }

    private fun detail(courseItemId: String): CourseDetailActivity {
        val intent = Intent().putExtra("course_item_id", courseItemId)
        return Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aLiveLessonOpensTheLiveRoomWhereAHandIsRaisedAndPutDown() {
        val course = detail("403")
        val action = course.findViewById<LessonActionTextView>(R.id.tvLessonAction)
        // The action label is filled in after the course loads, so the test waits for it before
        // reading isActivated.
        waitUntil { action.text.toString() == "进入直播" }
        assertTrue(action.isActivated)
        assertEquals("开课中", course.findViewById<TextView>(R.id.lsvLessonStatus).text.toString())
        action.performClick()
        // Starting the room is recorded on the detail activity's shadow only after the click is
        // handled, so the lookup is polled instead of read once.
        val intent = waitFor { shadowOf(course).nextStartedActivity }
        assertEquals(LiveRoomActivity::class.java.name, intent.component!!.className)
        assertEquals("s-2001", (intent.getSerializableExtra("USER_IM_INFO") as UserImInfo).user_id)

        // The room is built from the intent the detail page produced, so it receives the
        // UserImInfo extra exactly as that page packed it.
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get()
        assertEquals("第三课 我的小花园", room.findViewById<TextView>(R.id.tvBarTitle).text.toString())
        waitUntil { room.findViewById<TextView>(R.id.tvLiveState).text.toString() == "已进入课堂" }
        val hand = room.findViewById<TextView>(R.id.tvRaiseHand)
        hand.performClick()
        waitUntil { hand.text.toString() == "放下手" }
        hand.performClick()
        waitUntil { hand.text.toString() == "举手" }
        // The two messages must come in click order: raise first, then reset. Both carry "2001",
        // while the IM info user_id was "s-2001".
        assertEquals(listOf("RAISE_HAND", "RESET_RAISE_HAND"), backend.imMessages().map { it["description"] })
        assertEquals(listOf("2001", "2001"), backend.imMessages().map { it["data"] })
        assertEquals("603", backend.imMessages()[0]["group_id"])
    }

    @Test
    fun aLessonWithoutALiveHasNoLiveAction() {
        val course = detail("401")
        val action = course.findViewById<LessonActionTextView>(R.id.tvLessonAction)
        waitUntil { action.text.toString() == "AI课" }
        assertFalse(action.isActivated)
    }

    @Test
    fun aRoomWhoseAccountIsRefusedStaysOutAndSendsNothing() {
        // The same user id and the same "603" that the first test saw as group_id, but a different
        // second field, which ends in the refusal toast below.
        val intent = Intent().putExtra("USER_IM_INFO", UserImInfo("s-2001", "forged", "603"))
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "UserSig 无效" }
        // The tap comes after the refusal, so the unchanged entering label and the empty message
        // list show that a hand cannot be raised before entering.
        room.findViewById<TextView>(R.id.tvRaiseHand).performClick()
        assertEquals("正在进入课堂…", room.findViewById<TextView>(R.id.tvLiveState).text.toString())
        assertTrue(backend.imMessages().isEmpty())
    }
}
