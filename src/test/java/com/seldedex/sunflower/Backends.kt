package com.seldedex.sunflower

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.shared.base.prefs.ApiServer
import app.shared.base.prefs.PrefItem
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.sunflower.network.FileUploader
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.ui.course.web.SectionWebActivity
import com.seldedex.sunflower.ui.login.vm.LoginViewModel
import com.seldedex.sunflower.host.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Points the app at the backend stand-in, its state fresh from the data file.
 */
fun useBackend(): Backend = Backend.shared().also {
    // Reset before the app is pointed at the backend, so no test sees records another test left
    // behind.
    it.reset()
    ApiServer.API_SERVER.setUrl(it.url())
    // The network check's hosts and upload endpoint, on this machine.
    ApiServer.SOCKET_SERVER.setUrl(it.url())
    PrefItem.PING_HOST.setString("127.0.0.1")
    PrefItem.HTTP_DNS_SERVER.setString(it.url())
    PrefItem.IP_LOOKUP_SERVER.setString(it.url() + "ip/")
    PrefItem.OSS_ENDPOINT.setString(it.url() + "files")
    ApiServer.COS_SERVER.setUrl(it.url() + "cos/")
    // The stand-in forgets the upload keys it issued; the app drops the one it kept.
    FileUploader.updateTempCredentials("", "", "", 0, 0)
}

/**
 * Runs the main looper, while the app's network threads work, until [ready] gives a value.
 */
fun <T> waitFor(ready: () -> T?): T {
    // Deadline of 30 s. Each pass idles the main looper so posted callbacks run, then sleeps 20 ms
    // to let background threads work.
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        ready()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("the app did not get there in 30 s")
}

fun waitUntil(condition: () -> Boolean) {
    // A null result means not yet, so false maps to null to keep waiting.
    waitFor { if (condition()) true else null }
}

/**
 * Logs the account's student in through the login view model, which saves what a login saves.
 */
fun logIn(backend: Backend, phone: String = "13800000000") {
    val login = LoginViewModel(RuntimeEnvironment.getApplication())
    login.getSmsCode(phone)
    // The backend records the code only after the request sent in the background reaches it, hence
    // the wait.
    login.login(phone, waitFor { backend.smsCode(phone) })
    // The login completes off the main thread, so wait until its token is saved.
    waitUntil { AppPrefs.hasToken }
}

/**
 * The states that the given section rows of a course's detail, opened afresh, show.
 */
fun sectionStates(courseItemId: String, vararg rows: Int): List<String> {
    val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, Intent().putExtra("course_item_id", courseItemId)).setup().get()
    val list = detail.findViewById<RecyclerView>(R.id.rvSections)
    // Rows exist only after the detail's data has loaded, so each position is waited for.
    return rows.map { waitFor { list.findViewHolderForAdapterPosition(it) }.itemView.findViewById<TextView>(R.id.tvSectionState).text.toString() }
}

/**
 * The web section of course 402 as its detail opens it, under the student's record remoteId, with
 * the small teacher after it.
 */
fun openWebSection(remoteId: String): SectionWebActivity {
    // classScheduleId 602 matches the group id passed below.
    val teacher = CourseSectionModel("424", "0", "1", "1", ",", "我是小老师", "4", "0").apply { classScheduleId = "602" }
    val intent = Intent()
        .putExtra("InteractiveDataKey", """{"title":"画一画波浪线","url":"http://127.0.0.1/h5/section-422"}""")
        .putExtra("NEXT_SECTION_LIST", arrayListOf(teacher))
        .putExtra("MODULE_REMOTE_ID", remoteId)
        .putExtra("CUR_ITEM_GROUP_ID", "602")
        .putExtra("CUR_ITEM_MODULE_ID", "422")
    return Robolectric.buildActivity(SectionWebActivity::class.java, intent).setup().get()
}
