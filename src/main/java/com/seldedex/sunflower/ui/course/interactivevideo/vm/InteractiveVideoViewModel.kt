package com.seldedex.sunflower.ui.course.interactivevideo.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.common.entity.SubmitQuestionResult
import com.seldedex.common.entity.VideoQuestion
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel

class InteractiveVideoViewModel @ViewModelInject constructor(app: Application) : SectionCommonViewModel(app) {

    var videoData: PlayVideoSectionItemModel? = null

    /**
     * Ids already asked, so each question comes up once even though later ticks keep passing its
     * time.
     */
    private val asked = HashSet<String>()

    private val _question = MutableLiveData<VideoQuestion>()

    /** The question to ask now; the video waits for its answer. */
    val question: LiveData<VideoQuestion> get() = _question

    private val _answerResult = MutableLiveData<SubmitQuestionResult?>()

    /** The verdict on the last answer, or null when it could not be given. */
    val answerResult: LiveData<SubmitQuestionResult?> get() = _answerResult

    /** Where the questions stand on the seek bar, in percent of the video. */
    fun anchorPoints(): ArrayList<Float> {
        val data = videoData ?: return ArrayList()
        // A question at 30 in a 120 long video sits at 25f. A time of 0 or less puts every anchor
        // at 0f.
        return ArrayList(data.questions.map { if (data.time > 0) it.second * 100f / data.time else 0f })
    }

    /** Called as the video plays: asks the first question not yet asked whose time has come. */
    fun onPlayedTo(positionMs: Int) {
        // second is in seconds and position in milliseconds: a question at 15 is due from 15000.
        // After a seek past several, they are asked one per tick in list order.
        val due = videoData?.questions?.firstOrNull { it.id !in asked && it.second * 1000 <= positionMs } ?: return
        asked.add(due.id)
        _question.value = due
    }

    fun submitAnswer(question: VideoQuestion, option: Int) = launchOnMainTryCatch({
        val body = addParams(
            "student_module_id", getStudentModuleId(),
            "question_id", question.id,
            "answer", option.toString()
        )
        val result = launchOnIO { ApiClient.studentApi.addVideoModuleInteractive(body) }
        // Only code 1200 with data counts as a verdict. Anything else shows the message and posts
        // null, which the screen takes as resume without a dialog.
        if (result.code == 1200 && result.data != null) {
            _answerResult.value = result.data
        } else {
            postToast(result.msg)
            _answerResult.value = null
        }
    }, {
        // A thrown error is handled like a refused answer: toast, then null.
        postToast(it.message ?: "")
        _answerResult.value = null
    })
}
