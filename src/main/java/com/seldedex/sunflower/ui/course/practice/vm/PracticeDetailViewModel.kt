/*
 * Holds the homework, the entry list and the count in LiveData, and turns row taps into values on
 * separate LiveData. Content and reply taps publish the entry, an image tap publishes a video url
 * or a picture list, and a more tap publishes its position for the delete dialog. Loading and
 * deleting run in launchOnMain through launcher and loader classes that receive this view model.
 * Each tap looks its entry up by position in markList and does nothing when the position is out of
 * range.
 */
package com.seldedex.sunflower.ui.course.practice.vm

import android.app.Application
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.HomeworkDescModel
import com.seldedex.common.entity.MarkItem
import java.util.ArrayList

/**
 * A homework's practice: its description, its punch-clock entries and their count, and the
 * screens that its taps open (PracticeNavigator observes them).
 */
class PracticeDetailViewModel @ViewModelInject constructor(app: Application) : BaseViewModel(app) {

    /**
     * Carries the position so the screen can remove the row it showed.
     */
    data class DeleteResult(val success: Boolean, val item: MarkItem, val position: Int)

    /**
     * The tap handlers and deleteMark read entries from markList by position, while
     * mutableMarkList feeds the adapter.
     */
    var markList = ArrayList<MarkItem>()
    val mutableMarkList = MutableLiveData<ArrayList<MarkItem>>()
    private val homeworkInfo = MutableLiveData<HomeworkDescModel>()
    private val markCount = MutableLiveData<Int>()
    private val deleted = MutableLiveData<DeleteResult>()
    private val moreItem = MutableLiveData<Int>()
    private val imagePreview = MutableLiveData<ArrayList<String>>()
    private val markPage = MutableLiveData<HomeworkDescModel>()
    private val allPractice = MutableLiveData<HomeworkDescModel>()
    private val detailItem = MutableLiveData<MarkItem>()
    private val videoUrl = MutableLiveData<String>()

    /**
     * These getters hand out the MutableLiveData objects themselves.
     */
    fun homeworkInfoLiveData() = homeworkInfo
    fun markCountLiveData() = markCount
    fun deleteResult() = deleted
    fun moreItem() = moreItem
    fun imagePreviewList() = imagePreview
    fun markPageData() = markPage
    fun allPracticeData() = allPractice
    fun homeworkDetailItem() = detailItem
    fun verticalVideoUrl() = videoUrl

    fun showMessage(msg: String) = postToast(msg)

    /** Loads the homework, its entries and their count. */
    fun load(homeworkId: String) {
        // The homework, the list and the count are fetched one after another in the same
        // coroutine; the list loader is invoked as a function rather than through start().
        launchOnMain {
            HomeworkInfoLauncher(this@PracticeDetailViewModel, homeworkId).start()
            with(HomeworkMarkListLoader(this@PracticeDetailViewModel, homeworkId)) { invoke() }
            MarkCountLauncher(this@PracticeDetailViewModel, homeworkId).start()
        }
    }

    fun deleteMark(position: Int) {
        // An out-of-range position returns before any request is made.
        val item = markList.getOrNull(position) ?: return
        launchOnMain { DeleteMarkLauncher(this@PracticeDetailViewModel, item, position).start() }
    }

    fun onMarkContentClick(position: Int) {
        markList.getOrNull(position)?.let { detailItem.value = it }
    }

    fun onMarkReplyClick(position: Int) = onMarkContentClick(position)

    /** A video entry plays its video; any other shows its pictures. */
    fun onMarkImageClick(position: Int) {
        // An entry with neither a video url nor pictures does nothing; the picture list is copied
        // into a new ArrayList for the preview.
        val attachment = markList.getOrNull(position)?.attachment ?: return
        if (!attachment.videoUrl.isNullOrEmpty()) {
            videoUrl.value = attachment.videoUrl
        } else if (!attachment.imgList.isNullOrEmpty()) {
            imagePreview.value = ArrayList(attachment.imgList)
        }
    }

    fun onMarkMoreClick(position: Int) {
        moreItem.value = position
    }

    /** Punches the clock again for this homework. */
    fun updateMark(position: Int) = openMark()

    fun openMark() {
        // Nothing opens until the homework info has loaded; the same holds for openAllPractice.
        homeworkInfo.value?.let { markPage.value = it }
    }

    fun openAllPractice() {
        homeworkInfo.value?.let { allPractice.value = it }
    }
}
