/*
 * Plays a section's video that pauses at questions, takes the chosen option and shows how the
 * answer went. The view model gets each playback position and posts a question when one is due;
 * ask pauses the video and shows the options. An answer result hides the question panel and, when
 * a dialog is shown, resumes the video only once that dialog is destroyed. When the video ends,
 * finishModule marks the section finished, opens the next section in the extras list if there is
 * one, and sectionDone closes this page. waitingForAnswer stops onResume from restarting the video
 * while a question is open.
 */
package com.seldedex.sunflower.ui.course.interactivevideo

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.common.entity.VideoQuestion
import com.seldedex.common.result.EventObserver
import com.seldedex.player.InteractiveVideoView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.interactivevideo.navigation.InteractiveVideoNavigator
import com.seldedex.sunflower.ui.course.interactivevideo.vm.InteractiveVideoViewModel
import com.seldedex.sunflower.ui.dialog.answer.AnswerRedPacketResultDialog
import com.seldedex.sunflower.ui.dialog.answer.AnswerSelectResultDialog
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * A section's video with questions on its way (extras InteractiveDataKey, NEXT_SECTION_LIST,
 * MODULE_REMOTE_ID, CUR_ITEM_GROUP_ID, CUR_ITEM_MODULE_ID). At each question the video waits for
 * the answer and shows its result; at the end the section is finished and the next one opens.
 */
class InteractiveVideoActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: InteractiveVideoViewModel by viewModels()

    /**
     * Assigned before the data check, so onDestroy's check finds it set whenever initViews ran.
     */
    private lateinit var ivvVideo: InteractiveVideoView
    private lateinit var llQuestion: View
    private lateinit var tvQuestionTitle: TextView
    /**
     * Four fixed option views; an option's list index is the answer index sent.
     */
    private lateinit var options: List<TextView>
    /**
     * True from a question being shown until playback resumes after its result.
     */
    private var waitingForAnswer = false

    override fun getLayoutId(): Int = R.layout.activity_interactive_video

    override fun initTitleBar() {
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initViews() {
        ivvVideo = ActivityCompat.requireViewById(this, R.id.ivvVideo)
        llQuestion = ActivityCompat.requireViewById(this, R.id.llQuestion)
        tvQuestionTitle = ActivityCompat.requireViewById(this, R.id.tvQuestionTitle)
        options = listOf(R.id.tvOption1, R.id.tvOption2, R.id.tvOption3, R.id.tvOption4)
            .map { ActivityCompat.requireViewById(this, it) }
        viewModel.initSection(
            intent.getStringExtra("MODULE_REMOTE_ID"),
            intent.getStringExtra("CUR_ITEM_GROUP_ID"),
            intent.getStringExtra("CUR_ITEM_MODULE_ID"),
            intent.getSerializableExtra("NEXT_SECTION_LIST") as? ArrayList<CourseSectionModel>,
        )
        val data = intent.getSerializableExtra("InteractiveDataKey") as? PlayVideoSectionItemModel
        // Without video data nothing is set up and the page closes.
        if (data == null) {
            finish()
            return
        }
        viewModel.videoData = data
        InteractiveVideoNavigator(this, viewModel)
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        viewModel.sectionDone.observe(this, EventObserver { finish() })
        viewModel.question.observe(this) { ask(it) }
        viewModel.answerResult.observe(this) { result ->
            llQuestion.visibility = View.GONE
            val dialog: DialogFragment? = when {
                // A null result has no dialog, so playback resumes at once.
                result == null -> null
                // A right answer that also carries a shell count above 0 gets the red-packet
                // dialog; a right answer with 0 shells, or a wrong one, gets the plain result
                // dialog.
                result.is_right == 1 && result.shell > 0 -> AnswerRedPacketResultDialog().apply { shellCounts = result.shell }
                else -> AnswerSelectResultDialog().apply { answerResult = result.is_right == 1 }
            }
            if (dialog == null) {
                goOn()
            } else {
                // Playback resumes on the dialog's destroy, which covers every way it is closed.
                dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) goOn()
                })
                dialog.show(supportFragmentManager, "answer_result")
            }
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvVideoTitle).text = data.title
        ivvVideo.setUp(data.url, true, data.title)
        // The anchor points are the marks shown on the progress bar, taken from the view model.
        ivvVideo.setAnchorPoint(viewModel.anchorPoints())
        // Every progress update goes to the view model, which decides when a question is due.
        ivvVideo.setGSYVideoProgressListener { _, _, position, _ -> viewModel.onPlayedTo(position) }
        ivvVideo.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String, vararg objects: Any) {
                // Only a natural end of playback finishes the section; leaving early does not.
                viewModel.finishModule()
            }
        })
        ivvVideo.startPlayLogic()
    }

    override fun initClickListeners() {
        options.forEachIndexed { index, option ->
            option.setOnClickListener {
                // A tap with no current question is ignored.
                val question = viewModel.question.value ?: return@setOnClickListener
                // All options are disabled so a second tap cannot send another answer.
                options.forEach { it.isEnabled = false }
                viewModel.submitAnswer(question, index)
            }
        }
    }

    private fun ask(question: VideoQuestion) {
        waitingForAnswer = true
        // The video waits here until the answer's result is handled.
        ivvVideo.onVideoPause()
        tvQuestionTitle.text = question.title
        options.forEachIndexed { index, option ->
            option.text = question.options.getOrNull(index) ?: ""
            // Views past the question's option count are hidden, so a three-option question hides
            // the fourth.
            option.visibility = if (index < question.options.size) View.VISIBLE else View.GONE
            // Re-enables options that the last answer turned off.
            option.isEnabled = true
        }
        llQuestion.visibility = View.VISIBLE
    }

    private fun goOn() {
        waitingForAnswer = false
        ivvVideo.onVideoResume(false)
    }

    override fun onPause() {
        super.onPause()
        ivvVideo.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a paused video with no open question, so coming back does not skip over a
        // question.
        if (!waitingForAnswer && ivvVideo.currentState == GSYVideoView.CURRENT_STATE_PAUSE) ivvVideo.onVideoResume(false)
    }

    override fun onDestroy() {
        // The check covers a page that was destroyed before its views were looked up.
        if (::ivvVideo.isInitialized) ivvVideo.release()
        super.onDestroy()
    }
}
