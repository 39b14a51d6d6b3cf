/*
 * Downloads an update file from a URL and exposes its start, progress, completion and errors as
 * LiveData for observers. downloadUpdate starts a coroutine with launchOnMain that calls
 * downloadWithCallbacks. That method builds the save folder and hands four callbacks to
 * DownloadUtils.downloadFile inside launchOnIO, and each callback forwards its value to one
 * LiveData.
 */
package com.seldedex.sunflower.ui.dialog.update.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.utils.DownloadUtils
import com.seldedex.util.utils.AppContextHolder
import java.io.File

class UpdateViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    /**
     * These are updated with postValue, which works from any thread, because the callbacks run
     * inside the launchOnIO block.
     */
    val mDownloadStartLiveData = MutableLiveData<Boolean>()
    val mDownloadProgressLiveData = MutableLiveData<Int>()
    val mDownloadCompleteLiveData = MutableLiveData<File>()

    fun downloadUpdate(url: String) {
        launchOnMain {
            // Errors go to mException, inherited from BaseViewModel, rather than to a LiveData
            // declared here.
            downloadWithCallbacks(
                url,
                startBlock = {
                    mDownloadStartLiveData.postValue(true)
                },
                progressUpdateBlock = {
                    mDownloadProgressLiveData.postValue(it)
                },
                completeBlock = {
                    mDownloadCompleteLiveData.postValue(it)
                },
                errorBlock = {
                    mException.postValue(it)
                }
            )
        }
    }

    /**
     * Each callback defaults to a no-op, so callers can pass only the events they need.
     */
    private suspend fun downloadWithCallbacks(
        url: String,
        startBlock: suspend () -> Unit = {},
        progressUpdateBlock: suspend (Int) -> Unit = {},
        completeBlock: suspend (File) -> Unit = {},
        errorBlock: suspend (Exception) -> Unit = {},
    ) {
        launchOnIO {
            // The APK is saved in an "apk" folder beside the app's external cache directory
            val savePath = "${AppContextHolder.context.externalCacheDir?.parentFile?.absoluteFile}/apk"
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
