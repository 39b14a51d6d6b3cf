/*
 * Holds the punch clock being built and submits it. submit first requires both text and at least
 * one picture, then ignores repeat calls while a submission is running. It uploads each picture as
 * type 2 and the recording, if any, as type 3, one after another, and sends the resulting urls to
 * punchClock. Any failed upload stops the whole submit with a toast, and the last block resets
 * submitting on every path.
 */
package com.seldedex.sunflower.ui.course.mark.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.result.Event
import com.seldedex.common.utils.UserInfo
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.R
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.FileUploader
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A punch clock: its text, pictures and audio, uploaded through FileUploader and sent with
 * punchClock.
 */
class MarkViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    val markText = MutableLiveData<String>()
    val pictures = MutableLiveData<List<String>>(emptyList())
    var audioPath: String? = null
    var audioTime = 0
    val submitting = MutableLiveData(false)
    /** Told once the punch clock is in. */
    val markSuccess = MutableLiveData<Event<String>>()

    fun addPicture(path: String) {
        // Builds a new list rather than changing the old one, so the LiveData gets a new value and
        // its observer redraws.
        pictures.value = pictures.value.orEmpty() + path
    }

    fun submit(homeworkId: String, oid: String, checkpointId: String, courseItemId: String) {
        val text = markText.value.orEmpty()
        if (text.isEmpty() || pictures.value.isNullOrEmpty()) {
            postToast(app.getString(R.string.mark_need_content))
            return
        }
        // A second tap during a submission returns here, so the same content is not sent twice.
        if (submitting.value == true) return
        submitting.value = true
        launchOnMainTryCatch({
            // Uploads run in order; the first null result throws, which ends the map, and the
            // error block shows its message as a toast.
            val urls = pictures.value.orEmpty().map { upload(2, "jpg", it) ?: throw IllegalStateException("图片上传失败") }
            // With no recording, audio is ""; audio_time is still sent, as 0 when nothing was ever
            // recorded.
            val audio = audioPath?.let { upload(3, "mp3", it) ?: throw IllegalStateException("录音上传失败") }.orEmpty()
            val result = launchOnIO {
                ApiClient.studentApi.punchClock(
                    addParams(
                        "homework_id", homeworkId,
                        "sid", UserInfo.sid.toString(),
                        "oid", oid,
                        "checkpoint_id", checkpointId,
                        "course_item_id", courseItemId,
                        "content", text,
                        "img", Gson().toJson(urls),
                        "audio", audio,
                        "audio_time", audioTime.toString()
                    )
                )
            }
            // Only code 1200 counts as success; the homework id travels in the event.
            if (result.code == 1200) markSuccess.value = Event(homeworkId) else postToast(result.msg)
        }, { postToast(it.message.orEmpty()) }, { submitting.value = false })
    }

    /** The uploaded file's address, or null when the upload failed or took over 20 s. */
    private suspend fun upload(type: Int, ext: String, path: String): String? = withTimeoutOrNull(20_000) {
        // The uploader's callback resumes with the file's accessUrl. The isActive check skips
        // resuming once the 20 s timeout has cancelled the wait, in which case upload returns
        // null.
        suspendCancellableCoroutine<String> { cont ->
            FileUploader.uploader.upload(type, ext, path) { if (cont.isActive) cont.resume(it.accessUrl) }
        }
    }
}
