/*
 * Downloads a course archive from a URL, unpacks it into course storage and reports each stage
 * through LiveData. The public entry starts a main-scope coroutine, which hands the download to an
 * IO coroutine along with four callbacks. On completion the unzip runs on a ThreadUtils background
 * thread. Failures from either the download or the unzip go to the shared exception LiveData.
 */
package com.seldedex.sunflower.ui.dialog.courseupdate.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.utils.DownloadUtils
import com.seldedex.common.utils.unZipFile
import com.seldedex.common.utils.storage.StoragePaths
import com.seldedex.util.utils.AppContextHolder
import com.seldedex.util.utils.ThreadUtils
import java.io.File

class UpdateCourseSourceViewModel @ViewModelInject constructor(
    app: Application,
) : BaseViewModel(app) {

    /**
     * Set to true once the download begins and never reset here.
     */
    val mDownloadStartLiveData = MutableLiveData<Boolean>()

    /**
     * Holds progress values exactly as the download utility reports them.
     */
    val mDownloadProgressLiveData = MutableLiveData<Int>()

    val mDownloadCompleteLiveData = MutableLiveData<File>()

    fun downloadCourseSource(url: String) {
        launchOnMain {
            // Every callback uses postValue because it may fire off the main thread.
            downloadUpdate(
                url = url,
                startBlock = { mDownloadStartLiveData.postValue(true) },
                progressUpdateBlock = { mDownloadProgressLiveData.postValue(it) },
                completeBlock = { file ->
                    ThreadUtils.execute {
                        val coursePath = File(StoragePaths.getPath(0)).absolutePath
                        file.unZipFile(
                            coursePath,
                            {
                                // The archive is deleted only after a successful unzip, so on an
                                // unzip error it stays on disk.
                                mDownloadCompleteLiveData.postValue(file)
                                file.delete()
                            },
                            { mException.postValue(it) }
                        )
                    }
                },
                errorBlock = { mException.postValue(it) })
        }
    }

    private suspend fun downloadUpdate(
        url: String,
        startBlock: suspend () -> Unit = {},
        progressUpdateBlock: suspend (progress: Int) -> Unit = {},
        completeBlock: suspend (file: File) -> Unit = {},
        errorBlock: suspend (e: Exception) -> Unit = {},
    ) {
        launchOnIO {
            // The download goes under the parent of the app's external cache directory, in a
            // "course" subfolder.
            val savePath =
                "${AppContextHolder.context.externalCacheDir?.parentFile?.absoluteFile}/course"
            DownloadUtils.downloadFile(
                savePath,
                url,
                startBlock,
                progressUpdateBlock,
                completeBlock,
                errorBlock
            )
        }
    }
}
