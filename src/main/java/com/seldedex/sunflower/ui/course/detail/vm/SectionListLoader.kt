/*
 * Builds the detail page's flat section list, where each header string is followed by its entry or
 * entries. In order, it holds an optional preview entry, the task modules fetched by schedule id,
 * an optional homework entry and an optional report entry. The whole list is posted to the mutable
 * section list LiveData, and the fetched tasks alone are also stored through setSectionList.
 */
package com.seldedex.sunflower.ui.course.detail.vm

import com.seldedex.common.entity.CourseDetailModel
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.ui.course.detail.SectionType

import java.util.LinkedList

/** Loads (and assembles) the detail page's section list into [CourseDetailViewModel]. */
class SectionListLoader(
    private val viewModel: CourseDetailViewModel,
    private val courseDetail: CourseDetailModel,
) {
    suspend fun load() {
        viewModel.launchOnIO {
            val body = viewModel.addParams(
                "class_schedule_id", courseDetail.class_schedule_id,
            )
            val result = ApiClient.studentApi.getAiModuleList(body)
            val list = mutableListOf<Any>()
            if (courseDetail.is_preview == "1") {
                val preview = CourseSectionModel(
                    "-188",
                    courseDetail.is_learn.toString(),
                    "0",
                    "0",
                    ",",
                    "",
                    SectionType.WatchVideo.code.toString(),
                    "",
                )
                list.add("课前预习")
                list.add(preview)
            }
            val data = result.data
            // The task header and entries are added only when the response holds at least one
            // module. A null or empty result leaves the previously stored section list as it was.
            if (data.isNullOrEmpty().not()) {
                // Each task takes its schedule id from the currently posted detail, and from
                // courseDetail while that post has not reached the main thread yet.
                data?.forEach { item ->
                    item.classScheduleId = viewModel.getMutableCourseDetail().value?.class_schedule_id ?: courseDetail.class_schedule_id
                }
                list.add("学习任务")
                list.addAll(data ?: listOf())
                // Installing a new LinkedList before addAll keeps only this response's modules, so
                // tasks from an earlier load are not carried over.
                viewModel.setSectionList(LinkedList())
                viewModel.getSectionList().addAll(data ?: listOf())
            }
            if (courseDetail.is_homework == "1") {
                val homework = CourseSectionModel(
                    "-188",
                    courseDetail.is_checkpoint.toString(),
                    "0",
                    "0",
                    ",",
                    "",
                    SectionType.HomeworkMark.code.toString(),
                    "",
                )
                list.add("课后作业")
                list.add(homework)
            }
            // is_report is compared as an Int, unlike the string flags above. The report entry's
            // id falls back to -188 when reportData.id is null.
            if (courseDetail.is_report == 1) {
                val report = CourseSectionModel( //  课堂报告
                    courseDetail.reportData.id ?: "-188",
                    "0",
                    "0",
                    courseDetail.is_enter_report.toString(),
                    ",",
                    "",
                    SectionType.CourseReport.code.toString(),
                    courseDetail.reportData.homework_reply_id,
                )
                list.add("课堂报告")
                list.add(report)
            }
            // The list, headers included, is posted once at the end, so observers never see a
            // partly built list.
            viewModel.getMutableSectionList().postValue(list)
        }
    }
}
