/*
 * Checks what WeChatHelper sends to WeChat: a web page to a friend, an image to the timeline, and
 * a mini program launched from a shortcut on MainActivity. WeChatStandIn is installed on the
 * application when the test class is built. shared() waits for the next started activity that
 * WeChatStandIn accepts, then turns it into the SendMessageToWX.Req that was sent.
 */
package com.seldedex.common.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.host.WeChatStandIn
import com.seldedex.sunflower.logIn
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatHelperTest {

    private val app = RuntimeEnvironment.getApplication().also { WeChatStandIn.install(it) }

    private fun shared(): SendMessageToWX.Req =
        waitFor { shadowOf(app).nextStartedActivity?.takeIf(WeChatStandIn::receive) }.let(WeChatStandIn::share)

    @Test
    fun aWebPageSharedToAFriendCarriesItsUrlTitleDescriptionAndAThumbnail() {
        // Passing false picks the friend session scene; true, as in shareImage below, picks the
        // timeline.
        WeChatHelper.shareWebpage(app, false, "https://example.org/works/5022", "", "我的画", "快来看")
        val req = shared()
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("https://example.org/works/5022", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("我的画", req.message.title)
        assertEquals("快来看", req.message.description)
        assertTrue(req.message.thumbData.isNotEmpty())
    }

    @Test
    fun anImageWithoutAPathIsSharedItselfToTheTimeline() {
        val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // With an empty path, the bitmap's own bytes are sent as imageData.
        WeChatHelper.shareImage(app, bitmap, true, "")
        val req = shared()
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertTrue((req.message.mediaObject as WXImageObject).imageData.isNotEmpty())
    }

    @Test
    fun aMiniProgramShortcutOpensItsPageInWeChat() {
        // logIn gets a backend from useBackend before MainActivity is built.
        logIn(useBackend())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shortcuts = activity.findViewById<RecyclerView>(R.id.rvKingKong)
        // The shortcut list fills asynchronously, so its first row is polled for before the click.
        waitFor { shortcuts.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The mini program launch is recorded as a string that starts with launchWXMiniprogram and
        // carries the page path and its query.
        val call = waitFor { WeChatStandIn.received.filterIsInstance<String>().find { it.startsWith("launchWXMiniprogram") } }
        assertTrue(call, call.contains("/pages/product-detail/index?url=product-151&url_type=1"))
    }
}
