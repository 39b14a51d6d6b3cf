/*
 * Loads a paged list of push messages from the student API and feeds it to a list screen through
 * LiveData. The first page is posted whole on loadDataList, and each later page is posted on
 * insertDataList. Both paths append to rvList, so the jump methods can turn an adapter position
 * back into its message. loadMessageList resets paging and rvList, so it must run before
 * loadMessageListMore; an empty result is signalled on noData or noMoreData.
 */
package com.seldedex.sunflower.ui.message.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.MessageModel
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient

public class MessageViewModel @ViewModelInject constructor(app: Application) :
    BaseViewModel(app) {

    /**
     * 初始化RV
     */
    private val _loadDataList = MutableLiveData<ArrayList<MessageModel>>()
    /**
     * Carries only the first page, posted as its own list.
     */
    val loadDataList: LiveData<ArrayList<MessageModel>> = _loadDataList

    /**
     * 插入RV
     */
    private val _insertDataList = MutableLiveData<ArrayList<MessageModel>>()
    /**
     * Carries only the newly fetched page, never the whole list.
     */
    val insertDataList: LiveData<ArrayList<MessageModel>> = _insertDataList

    /**
     * 没有更多数据了
     */
    private val _noMoreData = MutableLiveData<Int>()
    /**
     * Always posted as -1; the value carries no further meaning.
     */
    val noMoreData: LiveData<Int> = _noMoreData

    /**
     * 没有数据
     */
    private val _noData = MutableLiveData<Int>()
    val noData: LiveData<Int> = _noData

    /**
     * 跳转web活动
     */
    private val _jumpToWebAct = MutableLiveData<String>()
    public val jumpToWebAct: LiveData<String> = _jumpToWebAct

    /**
     * 跳转作业详情
     */
    private val _jumpHomeworkDetail = MutableLiveData<MessageModel>()
    val jumpHomeworkDetail: LiveData<MessageModel> = _jumpHomeworkDetail

    /**
     * 跳转课程详情
     */
    private val _jumpCourseDetail = MutableLiveData<MessageModel>()
    val jumpCourseDetail: LiveData<MessageModel> = _jumpCourseDetail

    /**
     * 跳转练习详情
     */
    private val _jumpPracticeDetail = MutableLiveData<MessageModel>()
    val jumpPracticeDetail: LiveData<MessageModel> = _jumpPracticeDetail

    /**
     * The next page to request. A successful first load leaves it at 2, so the next call sends
     * page_index=2.
     */
    private var curLoadPage = 1
    /**
     * Sent as page_count on every request.
     */
    private val requestCounts = 10

    /**
     * 存储当前rv的数据
     */
    private var rvList = ArrayList<MessageModel>()

    fun loadMessageList() {
        launchOnMain {
            launchOnIO {
                // Resetting page and list here makes a reload start over, and keeps positions
                // matching the fresh list.
                curLoadPage = 1
                rvList = ArrayList()
                val result =
                    ApiClient.studentApi.getPushMessageList(
                        addParams(
                            "page_index", curLoadPage.toString(),
                            "page_count", requestCounts.toString()
                        )
                    )
                if (result.data != null && result.data.isNotEmpty()) {
                    // Posts a separate list, so observers never hold rvList itself.
                    _loadDataList.postValue(ArrayList(result.data))
                    rvList.addAll(result.data)
                    // Advances only on a non-empty page, so after an empty result the same page is
                    // requested again.
                    curLoadPage++
                } else {
                    _noData.postValue(-1)
                }
            }
        }
    }

    fun loadMessageListMore() {
        launchOnMain {
            launchOnIO {
                val result =
                    ApiClient.studentApi.getPushMessageList(
                        addParams(
                            "page_index", curLoadPage.toString(),
                            "page_count", requestCounts.toString()
                        )
                    )
                // As on the first load, an empty page ends paging just as a null one does.
                if (result.data != null && result.data.isNotEmpty()) {
                    // The append must keep rvList in the same order as the adapter, or the jump
                    // methods resolve the wrong item.
                    rvList.addAll(result.data)
                    _insertDataList.postValue(ArrayList(result.data))
                    curLoadPage++
                } else {
                    // curLoadPage is left unchanged here.
                    _noMoreData.postValue(-1)
                }
            }
        }
    }

    /**
     * 跳转作业详情
     * @param pos Int
     */
    fun jumpHomeworkDetail(pos: Int) {
        // An out-of-range pos throws IndexOutOfBoundsException, which is caught and printed, and
        // no event is posted.
        try {
            val model = rvList[pos]
            _jumpHomeworkDetail.postValue(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转web活动
     *
     * @param pos Int
     */
    fun jumpToWebAct(pos: Int) {
        try {
            val model = rvList[pos]
            // Only the message's URL is posted, not the whole model.
            _jumpToWebAct.postValue(model.content.url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转课程详情
     *
     * @param pos Int
     */
    fun jumpCourseDetail(pos: Int) {
        // Posts the same model reference that rvList holds.
        try {
            val model = rvList[pos]
            _jumpCourseDetail.postValue(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转练习详情
     *
     * @param pos Int
     */
    fun jumpPracticeDetail(pos: Int) {
        // Like the other jumps, this relies on pos matching rvList order.
        try {
            val model = rvList[pos]
            _jumpPracticeDetail.postValue(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
