/*
 * Posts course section requests to the student API as forms and unwraps the results. The two info
 * requests share one form built from the section model, while startSection sends only the module
 * and group ids. Each suspend method returns null when the response or its data is missing.
 */
package com.seldedex.sunflower.ui.course.common.net

import com.google.gson.Gson
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.common.entity.ModuleRemoteIdModel
import com.seldedex.common.entity.PlayVideoSectionItemModel
import com.seldedex.common.entity.PlayVideoSectionItemModelOld
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.BaseResult
import okhttp3.FormBody

class SectionCommonNetHandle {

    private fun buildFormBody(model:CourseSectionModel):FormBody{
        return FormBody.Builder().apply {
            add("module_id",model.id)
            add("is_video",model.isVideo())
            add("type",model.type)
            add("group_id",model.classScheduleId) //这里加了一个班级id
        }.build()
    }

    suspend fun getCustomSectionInfo(sectionModel: CourseSectionModel):String?{
        val requestBody = buildFormBody(sectionModel)
        val baseResult = ApiClient.studentApi.getAiModuleInteractive(requestBody)
        if (baseResult?.data != null){
            // The payload is turned back into JSON text with a new Gson, so the caller does its
            // own parsing.
            return Gson().toJson(baseResult.data)
        }
        return null
    }


    suspend fun getPlayVideoSectionInfo(sectionModel: CourseSectionModel):PlayVideoSectionItemModel?{
        val requestBody = buildFormBody(sectionModel)
        val baseResult = ApiClient.studentApi.getAppAiModuleInteractive(requestBody)
        if (baseResult?.data != null){
            // The response data is converted to the newer model with oldToNew before it is
            // returned.
            return baseResult.data.oldToNew()
        }
        return null
    }

     suspend fun startSection(sectionModel: CourseSectionModel):ModuleRemoteIdModel?{
        val requestBody = FormBody.Builder().apply {
            add("module_id",sectionModel.id)
            add("group_id",sectionModel.classScheduleId)
        }.build()
        val baseResult = ApiClient.studentApi.setClassStudentModule(requestBody)
        // Only response code 1200 counts as success; any other code returns null even if data is
        // present.
        if (baseResult?.code == 1200){
            return baseResult.data
        }

        return null
    }
}
