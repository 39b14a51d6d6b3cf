/*
 * Login screen tests. The backend is created first, and the activity is then built and set up in
 * the property initializers, so each test starts on a fresh screen. The helpers type and tap find
 * views by id and set text or click. The tests cover a successful SMS-code login with the user
 * data it saves, input checks that end in toasts with no backend calls, and a wrong code that
 * saves no token and does not go to MainActivity.
 */
package com.seldedex.sunflower.ui.login

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.AppPrefs
import com.seldedex.common.utils.UserInfo
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.MainActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitFor
import com.seldedex.sunflower.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val backend = useBackend()
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun type(id: Int, text: String?) = activity.findViewById<TextView>(id)!!.setText(text)

    private fun tap(id: Int) = activity.findViewById<View>(id)!!.performClick()

    @Test
    fun loggingInWithTheSmsCodeSavesTheTokenAndTheStudent() {
        type(R.id.cetPhone, "13800000000")
        tap(R.id.tvGetCode)
        // The code is read from the backend once the request for it has arrived, so it is polled.
        val code = waitFor { backend.smsCode("13800000000") }
        type(R.id.etCode, code)
        // The login button is enabled only once a code is entered.
        waitUntil { activity.findViewById<View>(R.id.tvLogin)!!.isEnabled }
        tap(R.id.tvLogin)

        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(AppPrefs.hasToken)
        assertEquals(2001, UserInfo.sid)
        assertEquals(1001, UserInfo.uid)
        assertEquals("13800000000", UserInfo.phone)
        assertEquals("王小葵", UserInfo.realName)
        assertEquals(2, UserInfo.sex)
        assertTrue(AppPrefs.studentListJson.contains("2001"))
        // The login report is sent separately, so it is polled rather than asserted right away.
        waitUntil { backend.reports().any { it["event"] == "LOGIN_SUCCESS" && it["sid"] == "2001" } }
    }

    @Test
    fun anEmptyOrMalformedPhoneOrEmptyCodeShowsItsToastAndSendsNothing() {
        tap(R.id.tvGetCode)
        assertEquals("请输入手机号", waitFor { ShadowToast.getTextOfLatestToast() })
        // Ten digits pass the empty check but fail the format check.
        type(R.id.cetPhone, "1380000000")
        tap(R.id.tvGetCode)
        waitUntil { ShadowToast.getTextOfLatestToast() == "手机号格式不正确" }
        type(R.id.cetPhone, "13800000000")
        // Without a code, the login button is disabled, yet tapping it still shows the
        // missing-code toast.
        assertFalse(activity.findViewById<View>(R.id.tvLogin)!!.isEnabled)
        tap(R.id.tvLogin)
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
        // The pause leaves time for any request to reach the backend before the test checks that
        // none did.
        Thread.sleep(200)
        assertTrue(backend.calls().isEmpty())
    }

    @Test
    fun aWrongCodeLogsNobodyIn() {
        type(R.id.cetPhone, "13800000000")
        tap(R.id.tvGetCode)
        val code = waitFor { backend.smsCode("13800000000") }
        // Whatever code was sent, the typed one differs from it: 111111 is used if the real code
        // is 000000, and 000000 otherwise.
        type(R.id.etCode, if (code == "000000") "111111" else "000000")
        tap(R.id.tvLogin)
        waitUntil { backend.calls().contains("student/login/app-login") }
        Thread.sleep(200)
        // The pause and the idle let the response to the login call be handled on the main looper
        // before the saved state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppPrefs.hasToken)
        // All recorded starts are drained, and the last call returns null, which ends the
        // sequence, so a start of MainActivity anywhere in it is caught.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(MainActivity::class.java.name in started)
    }
}
