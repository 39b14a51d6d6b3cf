/*
 * Fetches a student's teacher comments from the server page by page and publishes them to a screen
 * as LiveData. loadMyHomeworkList restarts at page 1 and replaces the stored list.
 * loadMyHomeworkMore appends the page at pageIndex. Both methods share pageIndex and homeworkList.
 * openHomeworkDetail treats a tapped position as an index into homeworkList, which grows in the
 * order pages arrive.
 */
package com.seldedex.sunflower.ui.homework.myhomework.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.MyHomeworkModel
import com.seldedex.common.result.Event
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient

class MyHomeworkViewModel @ViewModelInject constructor(
    app: Application) : BaseViewModel(app) {

    /*
    * 第一次加载网络数据事件通知
    * */
    val loadDataList: LiveData<ArrayList<MyHomeworkModel>> get() = loadedList
    private val loadedList = MutableLiveData<ArrayList<MyHomeworkModel>>()

    /*
    * 加载更多数据事件通知
    * */
    val insertDataList: LiveData<ArrayList<MyHomeworkModel>> get() = insertedList
    private val insertedList = MutableLiveData<ArrayList<MyHomeworkModel>>()

    /*
    * 没有更多数据事件通知
    * */
    val noMoreData: LiveData<Int> get() = noMoreDataFlag
    private val noMoreDataFlag = MutableLiveData<Int>()

    /*
    * 没有数据事件通知
    * */
    val noData: LiveData<Int> get() = noDataFlag
    private val noDataFlag = MutableLiveData<Int>()

    /*
    * 打开个人作业详情
    * */
    val jumpToHomeworkDetail: LiveData<Event<MyHomeworkModel>> get() = jumpHomework
    private val jumpHomework = MutableLiveData<Event<MyHomeworkModel>>()

    /**
     * Holds the next page to request, starting at 1; it advances only after a non-empty page, so
     * an empty page is requested again on the next call.
     */
    private var pageIndex = 1
    private val pageCount = 10

    /*
    * 依次存储作业
    * */
    private var homeworkList = ArrayList<MyHomeworkModel>()

    fun loadMyHomeworkList() {
        launchOnMain {
            launchOnIO {
                // A refresh restarts at page 1 and drops earlier items so positions match the
                // freshly loaded list; they stay until its page arrives, so a tap meanwhile reads
                // the list that is shown.
                pageIndex = 1
                // This local list shadows the field and replaces it only when page 1 has data, so
                // an empty result keeps the old items while pageIndex stays 1.
                val homeworkList = ArrayList<MyHomeworkModel>()
                val body = addParams(
                        "page_index", pageIndex.toString(),
                        "page_count", pageCount.toString())
                val result = ApiClient.studentApi.getTeacherComments(body)
                if (result.data?.isNotEmpty() == true) {
                    // Observers get a copy, so later appends to homeworkList do not change the
                    // list they were handed.
                    loadedList.postValue(ArrayList(result.data))
                    homeworkList.addAll(result.data)
                    this@MyHomeworkViewModel.homeworkList = homeworkList
                    pageIndex++
                } else {
                    // A null or empty page 1 signals no data rather than posting an empty list.
                    noDataFlag.postValue(-1)
                }
            }
        }
    }

    fun loadMyHomeworkMore() {
        launchOnMain {
            launchOnIO {
                val body = addParams(
                        "page_index", pageIndex.toString(),
                        "page_count", pageCount.toString())
                val response = ApiClient.studentApi.getTeacherComments(body)
                if (response.data?.isNotEmpty() == true) {
                    // Appended in arrival order so that adapter positions keep matching indexes in
                    // homeworkList.
                    homeworkList.addAll(response.data)
                    insertedList.postValue(ArrayList(response.data))
                    pageIndex++
                } else {
                    // A null or empty page ends paging without changing pageIndex.
                    noMoreDataFlag.postValue(-1)
                }
            }
        }
    }

    fun openHomeworkDetail(pos: Int) {
        // pos must be below homeworkList's size, or this throws IndexOutOfBoundsException.
        val homework = homeworkList[pos]
        jumpHomework.postValue(Event(homework))
    }

}
