package com.seldedex.sunflower.ui.video.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.WatchVideoModel
import com.seldedex.sunflower.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.FormBody

/**
 * Loads and saves the student's place in one course video.
 */
class PlayVideoViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    private val _watchRecord = MutableLiveData<WatchVideoModel>()

    /** Where to start: the student's record of the course's video, or none for a first watch. */
    val watchRecord: LiveData<WatchVideoModel> get() = _watchRecord

    fun loadWatchRecord(courseItemId: String) {
        // The second block also sets an empty record, so the observer gets a value whichever path
        // runs.
        launchOnMainTryCatch({
            val result = launchOnIO {
                ApiClient.studentApi.getCourseItemPreview(FormBody.Builder().add("course_item_id", courseItemId).build())
            }
            // A non-success code still falls through: the message is shown and any data is used.
            if (result.code != 1200) postToast(result.msg)
            // Null data means there is no record yet, which is a first watch.
            _watchRecord.value = result.data ?: WatchVideoModel(courseItemId)
        }, {
            _watchRecord.value = WatchVideoModel(courseItemId)
        })
    }

    /**
     * Saves the position reached, in seconds, and whether the video was seen to its end; the save
     * outlives the screen, which may be closing.
     */
    fun saveWatchRecord(courseItemId: String, watchTime: Int, finished: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            // A failed save is dropped with no retry and nothing shown, since the screen may
            // already be gone.
            runCatching {
                val body = FormBody.Builder()
                    .add("course_item_id", courseItemId)
                    .add("watch_time", watchTime.toString())
                    .add("is_finish", if (finished) "1" else "0")
                    .build()
                ApiClient.studentApi.updateStudentSchedule(body)
            }
        }
    }
}
