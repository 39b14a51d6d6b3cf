package com.seldedex.sunflower.ui.course.common.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.ui.course.common.net.SectionCommonNetHandle
import com.seldedex.sunflower.ui.course.detail.SectionType
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel.BeTeacherEvent
import com.seldedex.sunflower.ui.course.detail.vm.CourseDetailViewModel.SectionWebEvent

/**
 * What every course section's page shares: the student's record of the section that the work is
 * filed under, and the news that it was filed.
 */
open class SectionCommonViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The id of the student's record of this section, given when the section was started.
     */
    var moduleRemoteId = ""

    /** The class schedule (group) and the section that this page shows. */
    var curItemGroupId = ""
    var curItemModuleId = ""

    /** The lesson's sections after this one, in order. */
    var nextSectionList = ArrayList<CourseSectionModel>()

    /**
     * Protected, so subclasses fetch section content through the same handle.
     */
    protected val netHandle = SectionCommonNetHandle()

    private val _submitSuccess = MutableLiveData<Boolean>()
    val submitSuccess: LiveData<Boolean>
        get() = _submitSuccess

    /**
     * These stay private. Subclasses reach them through getBeTeacherEvents and
     * getSectionWebEvents.
     */
    private val beTeacherEvents = MutableLiveData<BeTeacherEvent>()
    private val sectionWebEvents = MutableLiveData<SectionWebEvent>()

    fun getBeTeacherEvents(): LiveData<BeTeacherEvent> = beTeacherEvents

    fun getSectionWebEvents(): LiveData<SectionWebEvent> = sectionWebEvents

    /** The page is done with its section: it closes. */
    val sectionDone: LiveData<Event<Any>> get() = endThis

    fun getStudentModuleId(): String = moduleRemoteId

    fun onSubmitSuccess() {
        // postValue allows a call from any thread. Several posts before the main thread runs
        // deliver only the last.
        _submitSuccess.postValue(true)
    }

    /**
     * Takes the section that the page was opened for, as the extras name it.
     */
    fun initSection(remoteId: String?, groupId: String?, moduleId: String?, next: ArrayList<CourseSectionModel>?) {
        // Null extras become "", so these ids are never null, though they may be empty.
        moduleRemoteId = remoteId ?: ""
        curItemGroupId = groupId ?: ""
        curItemModuleId = moduleId ?: ""
        nextSectionList = next ?: ArrayList()
    }

    /**
     * Marks this section finished, then opens the next one, or closes the page when none follows.
     */
    fun finishModule() = launchOnMainTryCatch({
        val body = addParams(
            "student_module_id", moduleRemoteId,
            "module_id", curItemModuleId,
            "group_id", curItemGroupId,
        )
        val result = ApiClient.studentApi.updateClassStudentFinishModule(body)
        // Only code 1200 counts as finished. Otherwise the server's message is shown and the page
        // stays open.
        if (result.code != 1200) {
            postToast(result.msg)
            return@launchOnMainTryCatch
        }
        // Sections [A, B, C] open A with [B, C] as its following sections.
        val next = nextSectionList.firstOrNull()
        if (next != null) {
            openSection(next, ArrayList(nextSectionList.drop(1)))
        }
        // The page closes whether or not the next section opened. The event carries
        // moduleRemoteId.
        endThis.postValue(Event(moduleRemoteId))
    }, { postToast(it.message ?: "") })

    /**
     * Unlocks the section (the student's record of it is made), fetches its content and posts the
     * event that opens its page; rest are the sections after it. False when it could not be opened.
     */
    suspend fun openSection(section: CourseSectionModel, rest: ArrayList<CourseSectionModel>): Boolean {
        val type = SectionType.of(section.type)
        // Other types, including unknown ones, return false before any network call.
        if (type != SectionType.SectionWeb && type != SectionType.BeTeacher &&
            !(type == SectionType.InteractiveVideo && opensInteractiveVideo)
        ) {
            return false
        }
        val remote = netHandle.startSection(section)
        // Null means the section could not be started. This is shown as a toast and nothing opens.
        if (remote == null) {
            postToast("请先完成前面的小节")
            return false
        }
        if (type == SectionType.InteractiveVideo) {
            // An interactive video skips the custom info fetch, and the subclass decides how it
            // opens.
            return openInteractiveVideo(section, remote.id, rest)
        }
        val info = netHandle.getCustomSectionInfo(section) ?: return false
        if (type == SectionType.SectionWeb) {
            sectionWebEvents.postValue(SectionWebEvent(info, rest, remote.id, section.classScheduleId, section.id))
        } else {
            val questions = ArrayList<String>()
            // info must be a JSON object. A missing question_list gives no questions, but
            // malformed JSON or a non-string entry throws to the caller.
            JsonParser.parseString(info).asJsonObject.getAsJsonArray("question_list")?.forEach {
                questions.add(it.asString)
            }
            beTeacherEvents.postValue(BeTeacherEvent(questions, remote.id, section.classScheduleId, section.id))
        }
        return true
    }

    /**
     * An interactive video opens only from the lesson's page; others skip it.
     */
    protected open val opensInteractiveVideo = false

    /**
     * By default this returns false, matching opensInteractiveVideo being false.
     */
    protected open suspend fun openInteractiveVideo(
        section: CourseSectionModel,
        remoteId: String,
        rest: ArrayList<CourseSectionModel>
    ): Boolean = false
}
