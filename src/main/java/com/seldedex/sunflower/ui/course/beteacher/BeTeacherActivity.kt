/*
 * Records the student's spoken answer to the small-teacher questions, uploads it, then finishes
 * the section and closes. Taps on the record button start or stop Mp3Recorder depending on its
 * state. The recorder's status callback gives the file path, and the stop step works out the
 * length in seconds. Submit stays disabled until a take has ended. After a successful upload,
 * finishModule runs; because no following sections are passed to initSection, its success only
 * posts sectionDone, which closes the page.
 */
package com.seldedex.sunflower.ui.course.beteacher

import android.os.SystemClock
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.common.utils.audio.Mp3Recorder
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.beteacher.vm.BeTeacherViewModel

/**
 * The small teacher: the student answers the section's questions aloud (extras
 * BE_TEACHER_QUESTION_LIST, MODULE_REMOTE_ID, CUR_ITEM_GROUP_ID, CUR_ITEM_MODULE_ID). The answer is
 * recorded as mp3, uploaded and filed under the student's record of the section, which is then
 * finished.
 */
class BeTeacherActivity : SunflowerBaseAdaptActivity() {

    private val viewModel: BeTeacherViewModel by viewModels()

    private lateinit var tvQuestion: TextView
    private lateinit var tvRecord: TextView
    private lateinit var tvSubmit: TextView
    /**
     * Elapsed-realtime millisecond value at which the current take began.
     */
    private var recordStart = 0L
    private var recordSeconds = 0
    /**
     * Filled by the recorder's status callback; it is what uploadMp3 sends.
     */
    private var mp3Path = ""

    override fun getLayoutId(): Int = R.layout.activity_be_teacher

    override fun initTitleBar() {
    }

    override fun initViews() {
        tvQuestion = ActivityCompat.requireViewById(this, R.id.tvQuestion)
        tvRecord = ActivityCompat.requireViewById(this, R.id.tvRecord)
        tvSubmit = ActivityCompat.requireViewById(this, R.id.tvSubmit)
        viewModel.initSection(
            intent.getStringExtra("MODULE_REMOTE_ID"),
            intent.getStringExtra("CUR_ITEM_GROUP_ID"),
            intent.getStringExtra("CUR_ITEM_MODULE_ID"),
            null,
        )
        // The extra is cast loosely; each question shows on its own line, and a missing list shows
        // nothing.
        val questions = intent.getSerializableExtra("BE_TEACHER_QUESTION_LIST") as? List<*>
        tvQuestion.text = questions?.joinToString("\n") ?: ""
        // Nothing can be submitted before a take is recorded.
        tvSubmit.isEnabled = false
        viewModel.submitSuccess.observe(this) {
            Toast.makeText(this, R.string.be_teacher_submitted, Toast.LENGTH_SHORT).show()
            // Upload success leads to finishing the section, and finishModule's result in turn
            // closes the page through sectionDone.
            viewModel.finishModule()
        }
        viewModel.sectionDone.observe(this, EventObserver { finish() })
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
    }

    override fun initClickListeners() {
        tvRecord.setOnClickListener {
            if (Mp3Recorder.getState() == Mp3Recorder.RecorderState.RECORDING) stopRecording() else startRecording()
        }
        tvSubmit.setOnClickListener {
            // Both buttons are disabled so the same file is not uploaded twice or replaced during
            // the upload.
            tvSubmit.isEnabled = false
            tvRecord.isEnabled = false
            viewModel.uploadMp3(mp3Path, recordSeconds)
        }
    }

    private fun startRecording() {
        // The callback's second value is the file's path, kept for uploadMp3.
        Mp3Recorder.recordStatusListener = { _, path -> mp3Path = path }
        // The file name includes the record id.
        Mp3Recorder.prepare("be_teacher_${viewModel.moduleRemoteId}")
        recordStart = SystemClock.elapsedRealtime()
        tvRecord.setText(R.string.be_teacher_stop)
        // A new take voids the last one, so submit waits for this take to stop.
        tvSubmit.isEnabled = false
    }

    private fun stopRecording() {
        Mp3Recorder.stop()
        // Rounds the elapsed milliseconds up to whole seconds, with a minimum of one: 2300 ms
        // gives (2300 + 999) / 1000 = 3, and 0 ms gives 0, which is raised to 1.
        recordSeconds = maxOf(1, ((SystemClock.elapsedRealtime() - recordStart + 999) / 1000).toInt())
        tvRecord.setText(R.string.be_teacher_record_again)
        tvSubmit.isEnabled = true
    }

    override fun onDestroy() {
        // Frees the shared recorder before the activity is torn down.
        Mp3Recorder.release()
        super.onDestroy()
    }
}
