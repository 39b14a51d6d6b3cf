/*
 * Drives the app's main screen in Robolectric against the backend that useBackend returns, logged
 * in with logIn before any activity is built. Each test launches MainActivity and then waits with
 * waitUntil or waitFor, because lists, texts and started intents only fill in once the backend's
 * answers have been handled. Small helpers find a list by id, wait for one of its rows to be laid
 * out, and wait for the works list to reach an exact size. The tests cover tab switching, paging
 * of works, liking, opening banners and shortcuts, taps made while a reload is pending, and what
 * happens without a student or a token. backend.calls() records the request paths, so tests can
 * count how often an endpoint was asked.
 */
package com.seldedex.sunflower.ui.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.AppPrefs
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.Backend
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.ui.main.home.vm.HomeViewModel
import com.seldedex.sunflower.ui.preview.img.ImagePreviewActivity
import com.seldedex.sunflower.ui.web.WebActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Set up in a field initializer, so it runs for every test (JUnit makes a new instance per
     * test method) and before launch builds the activity.
     */
    private val backend: Backend = useBackend().also { logIn(it) }

    /**
     * setup() takes the activity through create, start and resume, so its views and tab fragments
     * exist when this returns.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.list(id: Int): RecyclerView = findViewById(id)

    /**
     * A row's view exists only once the RecyclerView has laid out that position, so this waits for
     * the holder before reading it a second time.
     */
    private fun RecyclerView.item(position: Int): View {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Waits for an exact count, for example 10 after the first page and 20 after the second.
     */
    private fun MainActivity.worksLoaded(count: Int) = waitUntil { list(R.id.rvWorks).adapter!!.itemCount == count }

    @Test
    fun theMainScreenOpensOnHomeAndEachTabShowsItsPage() {
        val activity = launch()
        // On launch the home tab is chosen: its icon is selected and the home swipe-refresh layout
        // is shown.
        assertTrue(activity.findViewById<ImageView>(R.id.ivIconHome).isSelected)
        assertTrue(activity.findViewById<View>(R.id.srlHome).isShown)

        activity.findViewById<View>(R.id.flTabReport).performClick()
        // Tab fragments are tagged "tab" plus their index; here the report tab is "tab2" and home
        // is "tab0", which must now be hidden.
        val report = activity.supportFragmentManager.findFragmentByTag("tab2")!!
        assertTrue(report.requireView().findViewById<View>(R.id.rvReport).isShown)
        assertTrue(report.isVisible)
        assertFalse(activity.supportFragmentManager.findFragmentByTag("tab0")!!.isVisible)
        assertTrue(activity.findViewById<ImageView>(R.id.ivIconReport).isSelected)
        assertFalse(activity.findViewById<ImageView>(R.id.ivIconHome).isSelected)

        // Only checks that the growth animation can be started without throwing.
        activity.bottomBar.playGrowthAnimation()
    }

    @Test
    fun homeShowsTheBannersShortcutsAndWorksAndLoadsMoreUntilThereAreNoMore() {
        val activity = launch()
        // The backend's data gives four banners and four shortcuts.
        waitUntil { activity.list(R.id.rvBanner).adapter!!.itemCount == 4 }
        assertEquals(4, activity.list(R.id.rvKingKong).adapter!!.itemCount)
        activity.worksLoaded(10)

        val works = activity.list(R.id.rvWorks)
        // Scrolling to the last row asks for the next page: 10 rows become 20, then 23. The third
        // page holds only 3, and scrolling to row 22 asks once more, gets nothing, and shows
        // tvNoMore, which makes four handpick calls in all.
        works.scrollToPosition(9)
        activity.worksLoaded(20)
        works.scrollToPosition(19)
        activity.worksLoaded(23)
        works.scrollToPosition(22)
        waitUntil { activity.findViewById<View>(R.id.tvNoMore).visibility == View.VISIBLE }
        assertEquals(4, backend.calls().count { it == "student/student/handpick" })
    }

    @Test
    fun likingAWorkChangesItsIconAndCountAndAWorkRemovedStaysAsItWas() {
        val activity = launch()
        activity.worksLoaded(10)
        val item = activity.list(R.id.rvWorks).item(0)
        val count = item.findViewById<TextView>(R.id.tvWorkLikeCount)
        val icon = item.findViewById<ImageView>(R.id.ivWorkLikeStatus)
        val before = count.text.toString()
        // createdFromResId tells which drawable resource the icon shows, so the icons can be
        // compared without knowing their ids.
        val iconBefore = shadowOf(icon.drawable).createdFromResId

        // The first tap changes the count and the icon; the second tap restores both.
        icon.performClick()
        waitUntil { count.text.toString() != before }
        assertTrue(shadowOf(icon.drawable).createdFromResId != iconBefore)
        icon.performClick()
        waitUntil { count.text.toString() == before }
        assertEquals(iconBefore, shadowOf(icon.drawable).createdFromResId)

        val removed = activity.list(R.id.rvWorks).item(1)
        val shown = removed.findViewById<TextView>(R.id.tvWorkLikeCount).text
        // The work is removed on the backend before row 1 is tapped, so that like request cannot
        // succeed.
        backend.removeWork("5022")
        removed.findViewById<View>(R.id.ivWorkLikeStatus).performClick()
        // Two like calls came before, so the third is the one for the removed work.
        waitUntil { backend.calls().count { it == "student/like/like" } == 3 }
        // The sleep and idle let the answer arrive and its main-thread work run, so the assertion
        // sees the final state and not a pending one.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, removed.findViewById<TextView>(R.id.tvWorkLikeCount).text)
    }

    @Test
    fun aBannerOrShortcutOpensByItsUrlType() {
        val activity = launch()
        val banners = activity.list(R.id.rvBanner)
        waitUntil { banners.adapter!!.itemCount == 4 }

        banners.item(0).performClick()
        // nextStartedActivity is null until an activity has been started and it consumes the
        // intent it returns, so waitFor asks again until one appears.
        val web = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The first banner carries a web address: the backend's URL plus a relative path.
        assertEquals(backend.url() + "h5/banner-summer", web.getStringExtra("url"))

        banners.item(1).performClick()
        // The second banner opens an image preview whose list holds two URLs under
        // static/banner-gallery.
        val images = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(ImagePreviewActivity::class.java.name, images.component!!.className)
        val urls = images.getStringArrayListExtra("IMG_PREVIEW_LIST")!!
        assertEquals(2, urls.size)
        assertTrue(urls.all { it.startsWith(backend.url() + "static/banner-gallery") })

        // The first shortcut shows a toast with that text instead of starting an activity.
        activity.list(R.id.rvKingKong).item(0).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有安装微信" }
    }

    @Test
    fun aRefreshedListOpensTheWorkShownAtTheTappedPlace() {
        val activity = launch()
        activity.worksLoaded(10)
        // Removing work 5023 before the refresh changes what the refreshed list holds.
        backend.removeWork("5023")
        // A pull hands the layout's refresh listener the refresh.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.findViewById(R.id.srlHome)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The second handpick call is the refresh; the first came from launch.
        waitUntil { backend.calls().count { it == "student/student/handpick" } == 2 }

        val works = activity.list(R.id.rvWorks)
        // The call is counted when it is asked, before its answer reaches the list.
        waitUntil { works.item(0).findViewById<TextView>(R.id.tvWorkTitle).text != "长颈鹿" }
        // The title is read only after the list has changed, so it names the work that row 0 shows
        // after the refresh.
        val firstTitle = works.item(0).findViewById<TextView>(R.id.tvWorkTitle).text
        works.item(0).performClick()
        val detail = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(HomeworkDetailActivity::class.java.name, detail.component!!.className)

        // Building the detail activity from the very intent that was sent, then waiting for its
        // title, checks that the intent named the work shown at the tapped place.
        val opened = Robolectric.buildActivity(HomeworkDetailActivity::class.java, detail).setup().get()
        waitUntil { opened.findViewById<TextView>(R.id.tvWorkTitle).text == firstTitle }
    }

    @Test
    fun aWorkTappedWhileTheListReloadsOpensThatWork() {
        val activity = launch()
        activity.worksLoaded(10)
        // The home tab's fragment is tagged "tab0", and its HomeViewModel is the one that loads
        // the list.
        val home = activity.supportFragmentManager.findFragmentByTag("tab0")!!
        // The stand-in answers nothing while the test holds it, so the load stays on its way.
        synchronized(backend) {
            // The reload is started and row 0 is tapped while the backend is still held, so the
            // tap lands before the new data does.
            ViewModelProvider(home)[HomeViewModel::class.java].loadHomeData()
            Thread.sleep(300)
            activity.list(R.id.rvWorks).item(0).performClick()
        }
        val detail = waitFor { shadowOf(activity).nextStartedActivity }
        // 5023 is the work that row 0 showed when it was tapped; 0 would mean the extra is
        // missing.
        assertEquals(5023, detail.getIntExtra("homework_reply_id", 0))
    }

    @Test
    fun withoutAStudentTheirDetailsAreAskedForAndSentAndWithoutATokenLoginOpens() {
        val activity = launch()
        activity.worksLoaded(10)
        // Without a student id, tapping a work asks for the student's details in a dialog instead
        // of opening the work.
        UserInfo.sid = 0
        activity.list(R.id.rvWorks).item(0).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        dialog.findViewById<EditText>(R.id.etRealName)!!.setText("王小花")
        dialog.findViewById<RadioButton>(R.id.rbGirl)!!.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The backend answers the sent details with student id 2001, and the name typed into the
        // dialog is stored as well.
        waitUntil { UserInfo.sid == 2001 }
        assertEquals("王小花", UserInfo.realName)

        // With the token cleared, the same tap opens login instead.
        AppPrefs.clearToken()
        activity.list(R.id.rvWorks).item(0).performClick()
        val login = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }
}
