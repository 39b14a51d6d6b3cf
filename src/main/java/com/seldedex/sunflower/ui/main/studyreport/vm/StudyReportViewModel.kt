/*
 * Loads a student's study reports page by page and exposes the results, empty states, detail
 * navigation and login prompts to the screen through LiveData. A first load resets the page
 * counter and the local list. Later loads ask for the next page and post only its new items for
 * appending. Both loads stop early without a token and post a toast when the network is down. The
 * local list keeps every loaded item so that a tapped position can be mapped back to its report.
 */
package com.seldedex.sunflower.ui.main.studyreport.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.StudyReportItem
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.sunflower.network.awaitData
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.NetworkUtils

public class StudyReportViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {
    private val _studyReportDataList = MutableLiveData<List<StudyReportItem>>()
    /**
     * Carries only the items of each extra page, so the screen can append them instead of
     * replacing its list.
     */
    private val _insertDataList = MutableLiveData<ArrayList<StudyReportItem>>()

    //学生没有考试
    private val _noData = MutableLiveData<Int>()

    //注意学生已到最后一页
    private val _noMoreData = MutableLiveData<Int>()
    private val _jumpToReportDetail = MutableLiveData<StudyReportItem>()
    private val _gotoLogin = MutableLiveData<Int>()
    /**
     * Holds every page loaded since the last first load, in display order; openReportDetail
     * indexes into it.
     */
    private var rvDataList = ArrayList<StudyReportItem>()

    // 默认我们初始化时页码是 1
    private var curPage = 1
    /**
     * Page size, sent as page_count on every request.
     */
    private val count = 10

    fun clearStudyReportList() {
        _studyReportDataList.postValue(emptyList())
    }

    fun getCurPage() = curPage

    fun getGotoLogin(): LiveData<Int> = _gotoLogin

    fun getInsertDataList(): LiveData<ArrayList<StudyReportItem>> = _insertDataList

    fun getJumpToReportDetail(): LiveData<StudyReportItem> = _jumpToReportDetail

    fun getNoData(): LiveData<Int> = _noData

    fun getNoMoreData(): LiveData<Int> = _noMoreData

    fun getStudyReportDataList(): LiveData<List<StudyReportItem>> = _studyReportDataList

    fun triggerGotoLogin() {
        _gotoLogin.postValue(1)
    }

    fun loadStudyReportList() {
        // Without a saved token nothing is requested and no LiveData changes.
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                // Reset before the request so a refresh starts again from page 1 and drops earlier
                // items.
                curPage = 1
                rvDataList = ArrayList<StudyReportItem>()
                val formBody = addParams(
                    "page_index", curPage.toString(), "page_count", count.toString()
                )
                val result = ApiClient.studentApi.getStudentReportList(formBody)
                // A null data field posts nothing, so the screen keeps its current state.
                if (result.data != null) {
                    val data = result.data
                    // A non-zero total moves curPage from 1 to 2, so the next more-load asks for
                    // the second page.
                    if (data.total != 0) {
                        ++curPage
                        rvDataList.addAll(data.list)
                        _studyReportDataList.postValue(data.list)
                    } else {
                        _noData.postValue(-1)
                    }
                }
            }
        }
    }

    fun loadStudyReportListMoreData() {
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                val formBody = addParams(
                    "page_index", curPage.toString(), "page_count", count.toString()
                )
                val result = ApiClient.studentApi.getStudentReportList(formBody)
                val data = result.awaitData()
                // A zero total is taken as the end; curPage does not advance, so another call asks
                // for the same page again.
                if (data.total != 0) {
                    _insertDataList.postValue(ArrayList<StudyReportItem>(data.list))
                    rvDataList.addAll(data.list)
                    ++curPage
                } else {
                    _noMoreData.postValue(1)
                }
            }
        }
    }

    /**
     * The next more-load requests whatever page is set here.
     */
    fun setCurPage(page: Int) {
        curPage = page
    }

    fun openReportDetail(pos: Int) {
        val dataSize = rvDataList.size
        // With 10 items loaded, pos 10 or -1 is only logged and opens nothing.
        if (pos < 0 || dataSize <= pos) {
            LogUtils.e("学习报告pos传入有误")
            return
        }
        val item = rvDataList[pos]
        _jumpToReportDetail.postValue(item)
    }
}
