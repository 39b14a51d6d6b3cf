/*
 * Tests the network layer against the local backend that useBackend resets for each test instance.
 * It covers the signature and token that the server checks, and a 1401 answer that opens the login
 * screen and is reported. It also checks that query strings pass through the interceptors and
 * covers the signing and form-encoding helpers. Finally it checks that GsonResponseConverter reads
 * empty lists and strings as null and keeps two bodies converted at once apart.
 */
package com.seldedex.sunflower.network

import android.content.Intent
import app.prefs.AppPrefs
import app.shared.base.prefs.ApiServer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldedex.common.entity.HomeBannerAndKingKongModel
import com.seldedex.common.utils.EncryptUtil
import com.seldedex.common.utils.toFormedRequestBody
import com.seldedex.sunflower.network.converter.GsonResponseConverter
import com.seldedex.sunflower.ui.login.LoginActivity
import com.seldedex.sunflower.useBackend
import com.seldedex.sunflower.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private val backend = useBackend()
    /**
     * A form body with type 2, shared by the tests that fetch the banner list.
     */
    private val banners = FormBody.Builder().add("type", "2").build()

    /**
     * Logs in through the raw API: asks for an SMS code, reads that code back from the backend,
     * and returns the access token without saving it.
     */
    private fun logIn(): String = runBlocking {
        ApiClient.studentApi.sendSmsCode(FormBody.Builder().add("mobile", "13800000000").build())
        val code = backend.smsCode("13800000000")!!
        val login = FormBody.Builder().add("mobile", "13800000000").add("code", code).build()
        ApiClient.studentApi.appLogin(login).data.accessToken
    }

    @Test
    fun aRequestCarriesTheSignatureAndTheTokenThatTheServerChecks() {
        AppPrefs.token = logIn()
        // 1200 is the success code. The same call with a made-up token gets 1401, and the backend
        // has recorded both the login path and the banner path.
        assertEquals(1200, runBlocking { ApiClient.studentApi.getBannerList(banners) }.code)

        AppPrefs.token = "not-a-token"
        assertEquals(1401, runBlocking { ApiClient.studentApi.getBannerList(banners) }.code)
        assertTrue(backend.calls().containsAll(listOf("student/login/app-login", "student/banner/get-banner-list")))
    }

    @Test
    fun a1401FromTheServerBringsUpTheLoginScreen() {
        // With no token saved, the banner call gets 1401. The client then starts LoginActivity
        // with FLAG_ACTIVITY_NEW_TASK, as the application shadow records it.
        AppPrefs.clearToken()
        assertEquals(1401, runBlocking { ApiClient.studentApi.getBannerList(banners) }.code)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun anErrorAnswerToARequestWithoutABodyIsReported() {
        AppPrefs.clearToken()
        // getStudentInfo sends no request body, yet its 1401 is still reported with the request
        // path in the message. The report is polled with waitUntil rather than checked once.
        assertEquals(1401, runBlocking { ApiClient.studentApi.getStudentInfo() }.code)

        waitUntil {
            backend.reports().any { it["errorCode"] == "1401" && it["errorMessage"]!!.contains("student/student/get-student-info") }
        }
    }

    @Test
    fun theQueryOfARequestReachesTheServer() {
        // This client has only the signature and gray-version interceptors. The backend records an
        // SMS code for the number, which appears only in the URL query, so the query survived both
        // interceptors.
        val client = OkHttpClient.Builder().addInterceptor(SignatureInterceptor()).addInterceptor(GrayVersionInterceptor()).build()
        val request = Request.Builder().url(ApiServer.API_SERVER.url() + "student/login/sms-code?mobile=13800000000")
            .post(FormBody.Builder().build()).build()

        val answer = client.newCall(request).execute().use { it.body!!.string() }
        assertTrue(answer, answer.contains("\"code\":1200"))
        assertNotNull(backend.smsCode("13800000000"))
    }

    @Test
    fun paramsAreSignedSortedWithoutCaseAndJoined() {
        // The expected signature is the MD5 of a=1&B=2&timestamp=3 as 32 lowercase hex digits. The
        // map holds the keys in another order, so encryptParams must sort them ignoring case (a,
        // B, timestamp) before joining them.
        val md5 = MessageDigest.getInstance("MD5").digest("a=1&B=2&timestamp=3".toByteArray())
        val expected = String.format("%032x", BigInteger(1, md5))
        val params = hashMapOf<String, Any>("timestamp" to "3", "B" to "2", "a" to "1")
        assertEquals(expected, EncryptUtil.encryptParams(params, 0))
    }

    @Test
    fun aMapGoesAsFormFields() {
        // Each entry becomes key=value, the pairs are joined with &, and the Int 2 is written as
        // its text.
        val body = mapOf<String, Any>("mobile" to "13800000000", "type" to 2).toFormedRequestBody()
        assertEquals("mobile=13800000000&type=2", Buffer().also { body.writeTo(it) }.readUtf8())
    }

    @Test
    fun emptyListsAndTextsReadAsAbsent() {
        val gson = Gson()
        val type = object : TypeToken<BaseResult<HomeBannerAndKingKongModel>>() {}
        val converter = GsonResponseConverter(gson, gson.getAdapter(type))
        // The body has an empty list, an empty msg, an empty url and an empty attachment list. The
        // converter must yield null for the list and for the url.
        val json = """{"code":1200,"msg":"","data":{"list":[],"master_list":[{"id":"1","url":"","attachment":[]}]}}"""

        val result = converter.convert(json.toResponseBody())!!
        assertEquals(1200, result.code)
        assertNull(result.data.list)
        assertNull(result.data.master_list!![0]!!.url)
    }

    @Test
    fun oneConverterReadsEachOfTwoBodiesConvertedAtOnce() {
        val gson = Gson()
        val converter = GsonResponseConverter(gson, gson.getAdapter(object : TypeToken<BaseResult<Any>>() {}))
        // Four hundred empty-string fields lengthen each conversion, which widens the window in
        // which the two threads convert together. The latch releases both threads at the same
        // moment, and the whole check runs ten times.
        val empties = (1..400).joinToString(",") { "\"k$it\":\"\"" }
        val pool = Executors.newFixedThreadPool(2)
        repeat(10) {
            val start = CountDownLatch(1)
            val msgs = listOf("first", "second").map { msg ->
                pool.submit<String> {
                    start.await()
                    converter.convert("{\"code\":1200,\"msg\":\"$msg\",\"data\":{$empties}}".toResponseBody())!!.msg
                }
            }
            start.countDown()
            // get() blocks on each future in submission order, so each thread must return the msg
            // of its own body and never the other one.
            assertEquals(listOf("first", "second"), msgs.map { it.get() })
        }
        pool.shutdown()
    }
}
