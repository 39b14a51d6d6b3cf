/*
 * Tests for the homework detail page, opened with an Int homework_reply_id extra. Row 0 of the
 * list is the work and row 1 is the teacher's comment. The helper row scrolls the RecyclerView on
 * every poll until the wanted position is bound. The tests cover someone else's work with a full
 * comment and image preview, a comment without audio, and an owner's work that is deleted and then
 * refused when opened again.
 */
package com.seldedex.sunflower.ui.homework.detail

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.preview.img.ImagePreviewActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeworkDetailTest {

    private val backend = useBackend().also { logIn(it) }

    private fun open(id: Int): HomeworkDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeworkDetailActivity::class.java)
            .putExtra("homework_reply_id", id)
        return Robolectric.buildActivity(HomeworkDetailActivity::class.java, intent).setup().get()
    }

    private fun HomeworkDetailActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rvHomeworkDetail)
        waitUntil {
            // Scrolling inside the polled block repeats the scroll on every retry, so a row that
            // starts off screen still gets bound.
            list.scrollToPosition(position)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsAWorkWithItsCommentLikesItAndOpensItsImages() {
        val page = open(5003)
        // Asking for the comment row first also waits for the load, so the title below is already
        // filled.
        val comment = page.row(1)
        assertEquals("大海里的鱼", page.findViewById<TextView>(R.id.tvWorkTitle).text.toString())
        assertEquals("颜色用得很大胆\n继续加油", comment.text(R.id.tvTeacherCommentInfo))
        // The star bar's text shows four filled stars out of five.
        assertEquals("★★★★☆", comment.text(R.id.starBar))
        assertTrue(comment.text(R.id.dimensionView).startsWith("表达力 80\n绘图 100"))
        val work = page.row(0)
        assertEquals("张朵朵", work.text(R.id.tvUserName))
        assertEquals("4", work.text(R.id.tvHomeworkLikeCounts))
        // The more button is hidden on 5003, while 5001 below shows it, and there the delete is
        // offered.
        assertEquals(View.GONE, work.findViewById<View>(R.id.ivMore).visibility)

        work.findViewById<View>(R.id.ivHomeworkLikeStatus).performClick()
        // Tapping the like icon lowers the count from 4 to 3.
        waitUntil { work.text(R.id.tvHomeworkLikeCounts) == "3" }

        work.findViewById<View>(R.id.viewVideo).performClick()
        val preview = waitFor { shadowOf(page).nextStartedActivity }
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringArrayListExtra("IMG_PREVIEW_LIST")!![0].endsWith("static/work-5003.png"))

        work.findViewById<View>(R.id.tvSend).performClick()
        // The send button opens a list dialog. Its first choice ends in the toast for a missing
        // app, and no share is started.
        val share = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        share.listView.performItemClick(null, 0, 0)
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCommentWithoutAudioShowsItsTextAndNoPlayer() {
        val comment = open(5002).row(1)
        assertEquals("房子画得很整齐", comment.text(R.id.tvTeacherCommentInfo))
        // Without audio, the whole audio block is hidden, not just left empty.
        assertEquals(View.GONE, comment.findViewById<View>(R.id.clTeacherAudio).visibility)
    }

    @Test
    fun theOwnerDeletesAWorkThatThenCannotBeOpened() {
        val page = open(5001)
        // The visibility of the more button depends on the loaded work, so the title is awaited
        // before reading it.
        waitUntil { page.findViewById<TextView>(R.id.tvWorkTitle).text.isNotEmpty() }
        val more = page.row(0).findViewById<View>(R.id.ivMore)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        val confirm = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        // Confirming the delete closes the page.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { page.isFinishing }

        val again = open(5001)
        // Opening the deleted work again closes the new page at once with the deleted-work toast.
        waitUntil { again.isFinishing }
        assertEquals("作品已删除", ShadowToast.getTextOfLatestToast())
    }
}
