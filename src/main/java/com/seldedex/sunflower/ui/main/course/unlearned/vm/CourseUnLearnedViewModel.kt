/*
 * Loads the signed-in student's untaken courses page by page and flattens them into one list for a
 * list screen, with a date-header string before the first course of each day. getUnLearnedCourse
 * restarts at page one and posts the whole list, getUnLearnedCourseMore fetches the next page and
 * posts only the new rows, and openCourseDetail maps a tapped row back to its course. The kept
 * dateList, rvDataList and pageIndex link these calls, so a refresh must come before load-more.
 */
package com.seldedex.sunflower.ui.main.course.unlearned.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.CourseInfo
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient
import com.seldedex.util.utils.DateFormatter
import com.seldedex.util.utils.NetworkUtils

class CourseUnLearnedViewModel @ViewModelInject constructor(app: Application) :
    BaseViewModel(app) {

    /**
     * Carries the full flattened list after a refresh, with headers and courses mixed, hence the
     * element type Any.
     */
    private val _courseInfoList = MutableLiveData<ArrayList<Any>>()
    val courseInfoList: LiveData<ArrayList<Any>>
        get() = _courseInfoList

    /**
     * Carries only the rows added by one load-more, for the screen to append.
     */
    private val _insertCourseInfoList = MutableLiveData<ArrayList<Any>>()
    val insertCourseInfoList: LiveData<ArrayList<Any>>
        get() = _insertCourseInfoList

    /**
     * Each of these signals posts -1, and observers act on the update itself.
     */
    private val _noMoreData = MutableLiveData<Int>()
    val noMoreData: LiveData<Int>
        get() = _noMoreData

    private val _noData = MutableLiveData<Int>()
    val noData: LiveData<Int>
        get() = _noData

    private val _gotoLogin = MutableLiveData<Int>()
    val gotoLogin: LiveData<Int>
        get() = _gotoLogin

    private val _jumpToCourseDetail = MutableLiveData<CourseInfo>()
    val jumpToCourseDetail: LiveData<CourseInfo>
        get() = _jumpToCourseDetail

    private var dateList = ArrayList<String>()
    private var rvDataList = ArrayList<Any>()

    /**
     * Page number of the next request: a refresh resets it to 1 and each non-empty page raises it
     * by one.
     */
    var pageIndex = 1
    private val pageCount = 10
    private val classStatus = 1 //查询未上的课程

    /**
     * 清空课程列表
     */
    fun clearCourseInfoList() {
        // Only observers get the empty list; the kept rvDataList and dateList are left as they
        // are.
        _courseInfoList.postValue(arrayListOf())
    }

    /**
     * 查看 未上课程表
     */
    fun getUnLearnedCourse() {
        // Without a token the call returns and posts nothing.
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                // Fresh lists rather than clear(), since the previous rvDataList instance was
                // already posted to observers; they replace the kept ones only with the page, so a
                // tap meanwhile reads the list that is shown.
                val dateList = ArrayList<String>()
                val rvDataList = ArrayList<Any>()

                pageIndex = 1
                val body = addParams(
                    "page_index",pageIndex.toString()
                    ,"page_count",pageCount.toString()
                    ,"class_status",classStatus.toString()
                )
                val baseResult = ApiClient.studentApi.getStudentScheduleList(body)

                // A null data field leaves every list and pageIndex unchanged.
                if(baseResult.data != null) {
                    if (baseResult.data!!.total > 0) {
                        for (data in baseResult.data!!.list) {
                            val formatDate =
                                DateFormatter.formatTime(data.course_item_time.toLong(), "yyyy MM.dd")

                            // The header is added only at the first course of a day, so courses A
                            // and B on one day and C on the next give [day1, A, B, day2, C].
                            if (!dateList.contains(formatDate)) {
                                dateList.add(formatDate)
                                rvDataList.add(formatDate)
                            }
                            rvDataList.add(data)
                        }

                        _courseInfoList.postValue(rvDataList)
                        // The kept lists are swapped in only after a non-empty page, so load-more
                        // and taps then work on exactly this list.
                        this@CourseUnLearnedViewModel.dateList = dateList
                        this@CourseUnLearnedViewModel.rvDataList = rvDataList
                        // After the first page pageIndex is 2, so the next load-more asks for page
                        // 2.
                        pageIndex++
                    } else {
                        _noData.postValue(-1)
                    }
                }
            }
        }
    }

    /**
     * 加载更多
     */
    fun getUnLearnedCourseMore() {
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                when {
                    NetworkUtils.isDisconnected() -> _toast.postValue(Event("网络中断异常,请重试"))
                    else -> {
                        val body = addParams(
                            "page_index",pageIndex.toString()
                            ,"page_count",pageCount.toString()
                            ,"class_status",classStatus.toString()
                        )
                        val baseResult = ApiClient.studentApi.getStudentScheduleList(body)

                        if(baseResult.data != null) {
                            if (baseResult.data!!.total > 0) {

                                val insertList = ArrayList<Any>()
                                for (data in baseResult.data!!.list) {

                                    val formatDate = DateFormatter.formatTime(
                                        data.course_item_time.toLong(),
                                        "yyyy MM.dd"
                                    )
                                    // The check runs on the kept dateList, so a day already headed
                                    // on an earlier page gets no second header.
                                    if (!dateList.contains(formatDate)) {
                                        dateList.add(formatDate)
                                        insertList.add(formatDate)
                                    }
                                    insertList.add(data)
                                }
                                // New rows are appended to the kept list as well, so tapped
                                // positions in the appended rows still match rvDataList.
                                rvDataList.addAll(insertList)
                                _insertCourseInfoList.postValue(insertList)
                                pageIndex++
                            } else {
                                // A zero total on a later page is shown as no more data, not as no
                                // data.
                                _noMoreData.postValue(-1)
                            }
                        }
                    }
                }
            }
        }
    }

    fun triggerGotoLogin() {
        _gotoLogin.postValue(-1)
    }

    /**
     * 查看课程详情
     */
    fun openCourseDetail(pos: Int) {
        // pos indexes the flattened list, so a header row posts nothing; a pos outside the list
        // makes the ArrayList lookup throw.
        val courseInfo = rvDataList[pos]
        if (courseInfo is CourseInfo) {
            _jumpToCourseDetail.postValue(courseInfo)
        }
    }
}
