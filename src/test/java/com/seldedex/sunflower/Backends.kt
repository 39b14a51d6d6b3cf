package com.seldedex.sunflower

import android.os.Looper
import app.prefs.AppPrefs
import app.shared.base.prefs.ApiServer
import app.shared.base.prefs.PrefItem
import com.seldedex.sunflower.network.FileUploader
import com.seldedex.sunflower.ui.login.vm.LoginViewModel
import com.seldedex.sunflower.host.Backend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Points the app at the backend stand-in, its state fresh from the data file.
 */
fun useBackend(): Backend = Backend.shared().also {
    it.reset()
    ApiServer.API_SERVER.setUrl(it.url())
    ApiServer.COS_SERVER.setUrl(it.url() + "cos/")
    // The network check's hosts and upload endpoint, on this machine.
    ApiServer.SOCKET_SERVER.setUrl(it.url())
    PrefItem.PING_HOST.setString("127.0.0.1")
    PrefItem.HTTP_DNS_SERVER.setString(it.url())
    PrefItem.IP_LOOKUP_SERVER.setString(it.url() + "ip/")
    PrefItem.OSS_ENDPOINT.setString(it.url() + "files")
    // The stand-in forgets the upload keys it issued; the app drops the one it kept.
    FileUploader.updateTempCredentials("", "", "", 0, 0)
}

/**
 * Runs the main looper, while the app's network threads work, until [ready] gives a value.
 */
fun <T> waitFor(ready: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        ready()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("the app did not get there in 30 s")
}

fun waitUntil(condition: () -> Boolean) {
    waitFor { if (condition()) true else null }
}

/**
 * Logs the account's student in through the login view model, which saves what a login saves.
 */
fun logIn(backend: Backend) {
    val login = LoginViewModel(RuntimeEnvironment.getApplication())
    login.getSmsCode("13800000000")
    login.login("13800000000", waitFor { backend.smsCode("13800000000") })
    waitUntil { AppPrefs.hasToken }
}
