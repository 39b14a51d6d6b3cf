/*
 * Shows one lesson, with its title, class, time window, state and action button, and lists its
 * sections. All data comes from CourseDetailViewModel: the activity observes the detail, status,
 * action and section list and passes section taps and button taps back to it. The lesson is loaded
 * in onResume, not in initViews, so each return to the screen fetches it again.
 */
package com.seldedex.sunflower.ui.course.detail

import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.common.widget.lessonaction.LessonActionTextView
import com.seldedex.common.widget.lessonschstatus.LessonSchStatusView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.detail.navigator.CourseDetailNavigator
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * A course's detail, the "course_item_id" and "class_schedule_id" extras: the lesson, its state
 * and action, and its sections, each opening its own screen.
 */
class CourseDetailActivity : SunflowerBaseAdaptActivity() {

    /**
     * Both are taken from extras with get and toString, so a number or a string works, and a
     * missing one becomes empty.
     */
    var courseItemId: String = ""
    var classScheduleId: String = ""

    private val viewModel: CourseDetailViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_course_detail

    override fun initTitleBar() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
    }

    override fun initViews() {
        courseItemId = intent.extras?.get("course_item_id")?.toString().orEmpty()
        classScheduleId = intent.extras?.get("class_schedule_id")?.toString().orEmpty()
        val tvTitle = ActivityCompat.requireViewById<TextView>(this, R.id.tvCourseTitle)
        val tvClass = ActivityCompat.requireViewById<TextView>(this, R.id.tvCourseClass)
        val lsvStatus = ActivityCompat.requireViewById<LessonSchStatusView>(this, R.id.lsvLessonStatus)
        val tvAction = ActivityCompat.requireViewById<LessonActionTextView>(this, R.id.tvLessonAction)
        // Taps go to the view model, which decides which screen the section needs.
        val adapter = SectionAdapter { viewModel.onSectionClick(it) }
        ActivityCompat.requireViewById<RecyclerView>(this, R.id.rvSections).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The lesson's start and end are epoch-second strings, turned into local times for the
        // status view.
        viewModel.courseDetail.observe(this) { detail ->
            tvTitle.text = detail.course_item_title
            tvClass.text = detail.class_name
            tvAction.setReplayStatus(detail.replay_status)
            lsvStatus.setLessonTime(time(detail.course_item_time), time(detail.end_time))
        }
        // Status and action are worked out in the view model from the same detail and arrive as
        // separate updates.
        viewModel.lessonStatus.observe(this) { tvAction.setLessonStatus(it) }
        viewModel.lessonAction.observe(this) { tvAction.setLessonAction(it) }
        // Setting items redraws the whole list.
        viewModel.sectionListData.observe(this) { adapter.items = it }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        // Constructed with the activity and view model; the reference is not kept.
        CourseDetailNavigator(this, viewModel)
    }

    override fun initClickListeners() {
        // What a tap does depends on the action the view model last worked out.
        findViewById<TextView>(R.id.tvLessonAction).setOnClickListener { viewModel.onLessonAction() }
    }

    /**
     * The lesson is read again each time the screen comes back, so finished sections show.
     */
    override fun onResume() {
        super.onResume()
        // The first load also happens here, since initViews only sets up observers.
        viewModel.loadCourseDetail(courseItemId)
    }

    /**
     * Reads the text as epoch seconds in the device's time zone; text that is not a whole number
     * falls back to second 0.
     */
    private fun time(seconds: String): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds.toLongOrNull() ?: 0L), ZoneId.systemDefault())
}
