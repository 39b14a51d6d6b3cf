package com.seldedex.sunflower.ui.main.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.UpdateInfoModel
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.AppBuildInfo
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.awaitData
import com.seldedex.util.utils.AppUtils

class MainViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    /**
     * The tab in front, kept while the screen is made again (after a rotation, say).
     */
    var selectedTab = 0

    /** The release to offer, until the screen has shown its update dialog. */
    val appUpdate = MutableLiveData<UpdateInfoModel?>()

    /** The release whose course resources to fetch, until the screen has started that. */
    val courseUpdate = MutableLiveData<UpdateInfoModel?>()

    /**
     * The gray-release check: keeps what it offers, and asks for the update dialog when the app
     * version is newer than this app, and for the course resource update when the course version
     * is not the one unpacked.
     */
    fun checkAppVersion() {
        launchOnMain {
            // The result of launchOnIO is awaited here, and the LiveData below are set with value,
            // which must happen on the main thread.
            val info: UpdateInfoModel = launchOnIO {
                ApiClient.studentApi.getGrayAppVersion(
                    addParams("version", AppUtils.getVersionName(), "end_name", "android_haibei_student_updater")
                ).awaitData()
            }
            // Stored on every successful check, whether or not anything is offered.
            AppPrefs.remoteApkVersion = info.version
            AppPrefs.updateApkUrl = info.apk_url
            AppPrefs.showUpdateVersion = info.version_code
            AppPrefs.showUpdateVersionDesc = info.desc
            // Offered only for a higher version code with a download url.
            if (info.version_code > AppBuildInfo.VERSION_CODE && info.apk_url.isNotEmpty()) {
                appUpdate.value = info
            }
            // Any course version that differs, older or newer, triggers the fetch, once an h5 url
            // is given.
            if (info.h5_url.isNotEmpty() && info.h5_version != AppPrefs.h5OfflineResourceVersion) {
                courseUpdate.value = info
            }
        }
    }
}
