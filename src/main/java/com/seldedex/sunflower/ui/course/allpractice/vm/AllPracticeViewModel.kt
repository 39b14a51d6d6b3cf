/*
 * Fetches a course item's homework for the signed-in student and keeps the current list, from
 * which a row position picks the selected item. load runs the request on IO, then handles the
 * result on main, and select only reads what load last stored.
 */
package com.seldedex.sunflower.ui.course.allpractice.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.PracticeItem
import com.seldedex.common.utils.UserInfo
import com.seldedex.common.utils.addParams
import com.seldedex.sunflower.network.ApiClient

/**
 * The homework of a course item (getStudentHomework); a tap selects one, which
 * PracticeListBinder opens.
 */
class AllPracticeViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    val practiceList = MutableLiveData<List<PracticeItem>>()
    val selectedItem = MutableLiveData<PracticeItem>()

    fun load(courseItemId: String) {
        launchOnMain {
            val result = launchOnIO {
                ApiClient.studentApi.getStudentHomework(
                    addParams("course_item_id", courseItemId, "sid", UserInfo.sid.toString())
                )
            }
            // 1200 is the success code; a missing data or list becomes an empty list rather than
            // leaving the old one. Any other code shows the server's msg.
            if (result.code == 1200) practiceList.value = result.data?.list.orEmpty() else postToast(result.msg)
        }
    }

    fun select(position: Int) {
        // A position outside the list, such as -1, selects nothing.
        practiceList.value?.getOrNull(position)?.let { selectedItem.value = it }
    }
}
