/*
 * Holds a lesson's detail and works out from it the lesson's start, state and button action, then
 * loads its sections. Taps on a section or on the button become one-off LiveData posts, each
 * carrying what the opened screen needs. Homework, report and plain video are handled here, while
 * web, small-teacher and interactive-video sections go through the shared openSection, which makes
 * the student's record of the section first. tasks holds the section order used to hand each
 * opened section the ones after it.
 */
package com.seldedex.sunflower.ui.course.detail.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.entity.CourseDetailModel
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.common.entity.ReportData
import com.seldedex.common.entity.UserImInfo
import com.seldedex.common.utils.map
import com.seldedex.common.widget.lessonaction.LessonAction
import com.seldedex.common.widget.lessonaction.ReplayStatus
import com.seldedex.common.widget.lessonaction.StuLessonStatus
import com.seldedex.common.widget.lessonschstatus.StuLessonStatusCalculator
import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel
import com.seldedex.sunflower.ui.course.detail.SectionType
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.LinkedList

/**
 * A lesson: its detail, its sections, its state and action, and the events that open each
 * section's screen.
 */
class CourseDetailViewModel @ViewModelInject constructor(app: Application) : SectionCommonViewModel(app) {

    /**
     * Open so the class-group join result can be passed as a subtype.
     */
    open class LiveRoomEvent(val courseDetail: CourseDetailModel, val userImInfo: UserImInfo)

    /** The answer to joining the class group: the live room opens with it. */
    class ClassroomJoinedEvent(courseDetail: CourseDetailModel, userImInfo: UserImInfo) : LiveRoomEvent(courseDetail, userImInfo)

    /**
     * courseItemId is the one last given to loadCourseDetail.
     */
    class PlayVideoEvent(val video: PlayVideoSectionItemModel, val courseItemId: String)

    /**
     * The small-teacher page's questions and the ids it files its answer under.
     */
    class BeTeacherEvent(
        val questionList: ArrayList<String>,
        val moduleRemoteId: String,
        val curItemGroupId: String,
        val curItemModuleId: String,
    )

    /**
     * The next-section list lets the video page open the following section when it is done.
     */
    class InteractiveVideoEvent(
        val interactiveData: PlayVideoSectionItemModel,
        val moduleRemoteId: String,
        val nextSectionList: ArrayList<CourseSectionModel>,
        val curItemGroupId: String,
        val curItemModuleId: String,
    )

    class SectionWebEvent(
        val interactiveData: String,
        val nextSectionList: ArrayList<CourseSectionModel>,
        val moduleRemoteId: String,
        val curItemGroupId: String,
        val curItemModuleId: String,
    )

    /** The lesson as a point in time: its start. */
    class CourseItem(private val data: LocalDateTime?) {
        fun getData(): LocalDateTime? = data
    }

    /**
     * Kept from loadCourseDetail so video events can carry it.
     */
    private var courseItemId = ""
    private val mutableCourseDetail = MutableLiveData<CourseDetailModel>()
    private val mutableSectionList = MutableLiveData<List<Any>>()
    /**
     * The lesson's sections in order; onSectionClick reads it to find the ones after a tapped
     * section.
     */
    private var tasks = LinkedList<CourseSectionModel>()
    /**
     * A MediatorLiveData, so other sources can be added to it.
     */
    private val jumpLiveData = MediatorLiveData<LiveRoomEvent>()
    private val mutablePlayVideoEvent = MutableLiveData<PlayVideoEvent>()
    private val mutablePracticeDetail = MutableLiveData<CourseDetailModel>()
    private val mutableInteractiveVideoEvent = MutableLiveData<InteractiveVideoEvent>()
    private val mutableReportData = MutableLiveData<ReportData>()
    private val courseItem = MutableLiveData<CourseItem>()
    private val mutableLessonStatus = MutableLiveData<StuLessonStatus>()
    private val mutableLessonAction = MutableLiveData<LessonAction>()

    val courseDetail: LiveData<CourseDetailModel> get() = mutableCourseDetail
    /** Header strings and sections, in the order shown. */
    val sectionListData: LiveData<List<Any>> get() = mutableSectionList
    val liveRoomEvent: LiveData<LiveRoomEvent> get() = jumpLiveData
    val playVideoEvent: LiveData<PlayVideoEvent> get() = mutablePlayVideoEvent
    val practiceDetail: LiveData<CourseDetailModel> get() = mutablePracticeDetail
    val beTeacherEvent: LiveData<BeTeacherEvent> get() = getBeTeacherEvents()
    val interactiveVideoEvent: LiveData<InteractiveVideoEvent> get() = mutableInteractiveVideoEvent
    val sectionWebEvent: LiveData<SectionWebEvent> get() = getSectionWebEvents()
    val reportData: LiveData<ReportData> get() = mutableReportData
    /**
     * Derived from courseItem, which applyCourseDetail posts.
     */
    val startTime: LiveData<LocalDateTime?> = courseItem.map(StartTimeExtractor)
    val lessonStatus: LiveData<StuLessonStatus> get() = mutableLessonStatus
    val lessonAction: LiveData<LessonAction> get() = mutableLessonAction

    /**
     * The mutable holders are exposed so code outside this class can post into them.
     */
    fun getMutableCourseDetail(): MutableLiveData<CourseDetailModel> = mutableCourseDetail

    fun getMutableSectionList(): MutableLiveData<List<Any>> = mutableSectionList

    fun getSectionList(): LinkedList<CourseSectionModel> = tasks

    /**
     * Replaces the list outright; later taps compute the following sections from it.
     */
    fun setSectionList(list: LinkedList<CourseSectionModel>) {
        tasks = list
    }

    fun getJumpLiveData(): LiveData<LiveRoomEvent> = jumpLiveData

    fun loadCourseDetail(courseItemId: String) {
        this.courseItemId = courseItemId
        // Any thrown error ends up as a toast of its message.
        launchOnMainTryCatch({ CourseDetailLoader(this@CourseDetailViewModel, courseItemId).load() }, { postToast(it.message ?: "") })
    }

    /**
     * Works out the lesson's state and action from the detail, then loads its sections.
     */
    suspend fun applyCourseDetail(detail: CourseDetailModel) {
        // A start that is not a number becomes epoch second 0.
        val start = seconds(detail.course_item_time)
        courseItem.postValue(CourseItem(start))
        // The state is judged against the time of this call, so each reload in onResume judges it
        // again.
        val status = StuLessonStatusCalculator.calculate(start, LocalDateTime.now(), detail.class_status)
        mutableLessonStatus.postValue(status)
        // Posted values reach observers later on the main thread, not at once.
        mutableLessonAction.postValue(actionOf(detail, status))
        SectionListLoader(this, detail).load()
    }

    private fun actionOf(detail: CourseDetailModel, status: StuLessonStatus): LessonAction {
        // A lesson whose is_live is not "1" always gets the AI action, whatever its state.
        if (detail.is_live != "1") return LessonAction.AI
        // The when must cover every StuLessonStatus, so a new status needs a branch here.
        return when (status) {
            StuLessonStatus.ENDED ->
                if (detail.replay_status == ReplayStatus.CAN_REPLAY.status) LessonAction.REPLAY else LessonAction.UNKNOWN
            StuLessonStatus.IN_CLASS -> LessonAction.LIVE
            StuLessonStatus.WAITING -> LessonAction.UNKNOWN
            // A lesson counting down already gets the live action, the same as one in class.
            StuLessonStatus.COUNT_DOWN -> LessonAction.LIVE
        }
    }

    /**
     * The lesson's button: a live lesson's class group is joined, then the live room opens.
     */
    fun onLessonAction() {
        // Taps before the detail has loaded do nothing.
        val detail = mutableCourseDetail.value ?: return
        when (mutableLessonAction.value) {
            // Only the live action makes a network call; the join runs on IO through ImJoinLoader.
            LessonAction.LIVE -> launchOnMainTryCatch({ ImJoinLoader(this@CourseDetailViewModel, detail).load() }, { postToast(it.message ?: "") })
            LessonAction.REPLAY -> postToast("回放生成中")
            LessonAction.UNKNOWN -> postToast("还没到上课时间")
            else -> Unit
        }
    }

    /**
     * Opens a section's screen through the matching event.
     */
    fun onSectionClick(section: CourseSectionModel) {
        val detail = mutableCourseDetail.value ?: return
        when (SectionType.of(section.type)) {
            // setValue is used, so this must run on the main thread and observers see it at once.
            SectionType.HomeworkMark -> mutablePracticeDetail.value = detail
            SectionType.CourseReport ->
                if (section.is_enter == "1") mutableReportData.value = detail.reportData else postToast("报告还在生成中")
            SectionType.WatchVideo -> launchOnMainTryCatch({
                // A section without its own schedule id takes the lesson's, and the change stays
                // on the shared section object.
                if (section.classScheduleId.isEmpty()) section.classScheduleId = detail.class_schedule_id
                val video = netHandle.getPlayVideoSectionInfo(section)
                if (video == null) postToast("视频不存在") else mutablePlayVideoEvent.value = PlayVideoEvent(video, courseItemId)
            }, { postToast(it.message ?: "") })
            else -> launchOnMainTryCatch({
                // The sections after the tapped one: with tasks A, B, C, D and B tapped, dropWhile
                // leaves B, C, D and drop(1) gives C, D. An id not in tasks gives an empty list.
                val rest = ArrayList(tasks.dropWhile { it.id != section.id }.drop(1))
                // The result is ignored; openSection already shows a toast when the record can't
                // be made.
                openSection(section, rest)
            }, { postToast(it.message ?: "") })
        }
    }

    /**
     * Lets openSection send interactive-video sections to openInteractiveVideo rather than turn
     * them down.
     */
    override val opensInteractiveVideo = true

    override suspend fun openInteractiveVideo(
        section: CourseSectionModel,
        remoteId: String,
        rest: ArrayList<CourseSectionModel>
    ): Boolean {
        // By this point openSection has made the record; if no video data comes back, no event is
        // posted.
        val video = netHandle.getPlayVideoSectionInfo(section) ?: return false
        mutableInteractiveVideoEvent.postValue(InteractiveVideoEvent(video, remoteId, rest, section.classScheduleId, section.id))
        return true
    }

    /**
     * Works the same as the activity's time conversion: epoch seconds in the device zone, with
     * second 0 as the fallback.
     */
    private fun seconds(text: String): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochSecond(text.toLongOrNull() ?: 0L), ZoneId.systemDefault())
}
