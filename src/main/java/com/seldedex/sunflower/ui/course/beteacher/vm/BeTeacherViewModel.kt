/*
 * Submits a recorded audio answer in two steps. uploadMp3 uploads the local mp3 file first, and
 * its completion callback posts the file's access URL and audio length for the student's module.
 */
package com.seldedex.sunflower.ui.course.beteacher.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.FileUploader
import com.seldedex.sunflower.ui.course.common.vm.SectionCommonViewModel

class BeTeacherViewModel @ViewModelInject constructor(app: Application) : SectionCommonViewModel(app) {
    private fun uploadAudio(mp3Url: String, audioLength: Int) {
        launchOnMain {
            launchOnIO {
                // The length is sent as text under "time", next to the module id and the uploaded
                // file's URL.
                val body = addParams(
                    "student_module_id", getStudentModuleId(),
                    "attachment", mp3Url,
                    "time", audioLength.toString()
                )
                val result = ApiClient.studentApi.addSmallTeacher(body)
                // Only code 1200 leads to onSubmitSuccess; any other code ends without a callback.
                if (result.code == 1200) {
                    onSubmitSuccess()
                }
            }
        }
    }

    fun uploadMp3(mp3FilePath: String, audioLength: Int) {
        // first ,upload file to cos server
        val filePath = mp3FilePath.replace("file:///","")
        FileUploader.uploader.upload(3, "mp3", filePath) {
            uploadAudio(it.accessUrl, audioLength)
        }
    } // uploadMp3
}
