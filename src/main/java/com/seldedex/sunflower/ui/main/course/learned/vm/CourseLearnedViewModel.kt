/*
 * Loads the learned-course schedule a page at a time and turns it into one flat list where a date
 * header string comes before each day's items, for a list view to observe. getLearnedCourse
 * restarts at page 1 and replaces the whole list. getLearnedCourseMore requests the next page and
 * posts only the new slice. The date keys and the combined list are kept between calls, so headers
 * stay unique and openCourseDetail positions stay valid. The other LiveData fields signal empty
 * results, the end of paging and a login request.
 */
package com.seldedex.sunflower.ui.main.course.learned.vm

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

class CourseLearnedViewModel @ViewModelInject constructor(application: Application) : BaseViewModel(application) {
    /**
     * Posts a whole list that replaces what is shown, while insertCourseInfoData posts only a page
     * slice to append.
     */
    private val courseInfoData = MutableLiveData<ArrayList<Any>>()
    private val insertCourseInfoData = MutableLiveData<ArrayList<Any>>()
    /**
     * Both fields post -1 purely as a signal; the value itself carries nothing.
     */
    private val noMoreData = MutableLiveData<Int>()
    private val noData = MutableLiveData<Int>()
    private val gotoLogin = MutableLiveData<Int>()
    private val jumpToCourseDetail = MutableLiveData<CourseInfo>()

    /**
     * Holds the date keys already given a header, so each day gets one header across all loaded
     * pages.
     */
    private var dateList = ArrayList<String>()//日期集合
    /**
     * Mirrors what the view shows, mixing header strings and list items; openCourseDetail indexes
     * into it.
     */
    private var rvDataList = ArrayList<Any>()//课程列表数据集合
    /**
     * Holds the next page to request, starting at 1.
     */
    private var pageIndex = 1
    private val pageCount = 10
    private val classStatus = 2

    /**
     * Only the observed value is emptied; rvDataList and dateList keep their data until the next
     * full load replaces them.
     */
    fun clearCourseInfoList(){
        courseInfoData.postValue(ArrayList<Any>())
    }

    fun getCourseInfoList(): LiveData<ArrayList<Any>> {
        return courseInfoData
    }

    fun getGotoLogin(): LiveData<Int> {
        return gotoLogin
    }

    fun getInsertCourseInfoList(): LiveData<ArrayList<Any>> {
        return insertCourseInfoData
    }

    fun getJumpToCourseDetail(): LiveData<CourseInfo> {
        return jumpToCourseDetail
    }

    /**
     * Without a token this returns and posts nothing; when the network is down it posts a toast
     * and sends no request.
     */
    fun getLearnedCourse() {
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                // A fresh load replaces both lists and restarts at page 1; the old lists are not
                // cleared in place, since rvDataList was already posted to observers, and are kept
                // until the page arrives, so a tap meanwhile reads the list that is shown.
                val dateList = ArrayList<String>()
                val rvDataList = ArrayList<Any>()
                // Set before the body is built, so the request always asks for page 1.
                setPageIndex(1)
                val body = addParams(
                        "page_index", pageIndex.toString(),
                        "page_count", pageCount.toString(),
                        "class_status", classStatus.toString()
                )
                val result = ApiClient.studentApi.getStudentScheduleList(body)
                result.data?.let {
                    // A total of 0 posts noData, while a null data field posts nothing at all.
                    if (it.total > 0) {
                        it.list.let { list->
                            list.forEach { item ->
                                val key = DateFormatter.formatTime(item.course_item_time.toLong(), "yyyy MM.dd")
                                if (!dateList.contains(key)) {
                                    dateList.add(key)
                                    rvDataList.add(key)//添加到Rv的数据集合
                                }
                                rvDataList.add(item)//添加到Rv的数据集合
                            }
                            courseInfoData.postValue(rvDataList)
                            this@CourseLearnedViewModel.dateList = dateList
                            this@CourseLearnedViewModel.rvDataList = rvDataList
                            // After a successful first load this becomes 2, so
                            // getLearnedCourseMore asks for page 2.
                            setPageIndex(pageIndex + 1)
                        }
                    } else {
                        noData.postValue(-1)
                    }
                }
            }
        }
    }

    /**
     * Sends the current pageIndex with no reset, so it continues from the page that the last
     * successful load left.
     */
    fun getLearnedCourseMore() {
        if (!AppPrefs.hasToken) {
            return
        }
        launchOnMain {
            launchOnIO {
                if (NetworkUtils.isDisconnected()) {
                    _toast.postValue(Event("网络中断异常,请重试"))
                    return@launchOnIO
                }
                val body = addParams(
                        "page_index", pageIndex.toString(),
                        "page_count", pageCount.toString(),
                        "class_status", classStatus.toString()
                )
                val result = ApiClient.studentApi.getStudentScheduleList(body)
                result.data?.let {
                    if (it.total > 0) {
                        it.list.let { list->
                            ArrayList<Any>().let { insertList ->
                                list.forEach { item ->
                                    val key = DateFormatter.formatTime(item.course_item_time.toLong(), "yyyy MM.dd")
                                    // dateList persists across pages: if page 2 opens on page 1's
                                    // last day, no new header is added and the items join that
                                    // day's group.
                                    if (!dateList.contains(key)) {
                                        dateList.add(key)
                                        insertList.add(key)//添加到Rv的数据集合
                                    }
                                    insertList.add(item)//添加到Rv的数据集合
                                }
                                // The new page is appended to rvDataList so later positions passed
                                // to openCourseDetail still match, while only the new slice is
                                // posted for the view to insert.
                                rvDataList.addAll(insertList)
                                insertCourseInfoData.postValue(insertList)
                                setPageIndex(pageIndex + 1)
                            }
                        }
                    } else {
                        // pageIndex is not advanced here, so a later call requests the same page
                        // again.
                        noMoreData.postValue(-1)
                    }
                }
            }
        }
    }

    fun getNoData(): LiveData<Int> {
        return noData
    }

    fun getNoMoreData(): LiveData<Int> {
        return noMoreData
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun triggerGotoLogin() {
        gotoLogin.postValue(-1)
    }

    /**
     * Also called by this class to reset the page and move it forward; an outside call changes
     * which page the next request asks for.
     */
    fun setPageIndex(value: Int) {
        pageIndex = value
    }

    /**
     * Out-of-range positions return silently, and header strings are skipped because only
     * CourseInfo entries are posted.
     */
    fun openCourseDetail(index: Int){
        if (index < 0 || rvDataList.size <= index) { return }
        if (rvDataList[index] is CourseInfo) {
            jumpToCourseDetail.postValue(rvDataList[index] as CourseInfo)
        }
    }
}
