/*
 * Connects PracticeDetailViewModel's LiveData outputs to screen launches: image preview, marking,
 * the submission list, one homework reply's detail and vertical video playback. All five observers
 * are registered in init against the page's lifecycle owner, so each value the view model posts
 * starts one activity through newContextPage.startIntent. The view model decides when to navigate;
 * this class only maps payload fields to Intent extras. Unlike the interactive-video navigator, no
 * NavigationHelper call follows a launch.
 */
package com.seldedex.sunflower.ui.course.practice.navigation

import android.content.Intent

import androidx.lifecycle.Observer

import com.seldedex.common.entity.HomeworkDescModel
import com.seldedex.common.entity.MarkItem
import com.seldedex.sunflower.ui.course.allpractice.AllPracticeActivity
import com.seldedex.sunflower.ui.course.mark.MarkActivity
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel
import com.seldedex.sunflower.ui.homework.detail.HomeworkDetailActivity
import com.seldedex.sunflower.ui.preview.img.ImagePreviewActivity
import com.seldedex.sunflower.ui.preview.videovertical.VerticalVideoActivity

import app.common.base.page.BasePage

import java.util.ArrayList

class PracticeNavigator constructor(
    val viewModel: PracticeDetailViewModel,
    private val newContextPage: BasePage
) {

    init {
        viewModel.imagePreviewList().observe(newContextPage.lifecycleOwner(), object : Observer<ArrayList<String>> {
            // The parameter is nullable, so a null list is passed on as a null extra rather than
            // rejected.
            override fun onChanged(t: ArrayList<String>?) {
                val intent =
                    Intent(newContextPage.contextOrNull(), ImagePreviewActivity::class.java)
                intent.putStringArrayListExtra("IMG_PREVIEW_LIST", t)
                newContextPage.startIntent(intent)
            }
        })

        viewModel.markPageData().observe(newContextPage.lifecycleOwner(), object : Observer<HomeworkDescModel> {
            override fun onChanged(data: HomeworkDescModel) {
                //跳转到批改页面
                val intent = Intent(newContextPage.contextOrNull(), MarkActivity::class.java)
                // All five values come from the same homework object, so the punch-clock page
                // gets a consistent set of ids.
                intent.putExtra("HOMEWORK_ID", data.homework.id)
                // HOMEWORK_TITLE and COURSE_ITEM_ID are also the keys used by the submission-list
                // route below.
                intent.putExtra("HOMEWORK_TITLE", data.homework.homework_title)
                intent.putExtra("OID", data.homework.oid)
                intent.putExtra("CHECK_POINT_ID", data.homework.checkpoint_id)
                intent.putExtra("COURSE_ITEM_ID", data.homework.course_item_id)
                newContextPage.startIntent(intent)

            }
        })

        viewModel.allPracticeData().observe(newContextPage.lifecycleOwner(), object : Observer<HomeworkDescModel> {
            override fun onChanged(data: HomeworkDescModel) {
                //跳转到提交列表页面  AllPracticeActivity
                val intent = Intent(newContextPage.contextOrNull(), AllPracticeActivity::class.java)
                intent.putExtra("COURSE_ITEM_ID", data.homework.course_item_id)
                // The value under HOMEWORK_TITLE here is checkpoint.name, whereas the marking
                // route sends homework.homework_title under the same key.
                intent.putExtra("HOMEWORK_TITLE", data.checkpoint.name)
                newContextPage.startIntent(intent)
            }
        })

        viewModel.homeworkDetailItem().observe(newContextPage.lifecycleOwner(), object : Observer<MarkItem> {
            override fun onChanged(item: MarkItem) {
                val intent =
                    Intent(newContextPage.contextOrNull(), HomeworkDetailActivity::class.java)
                // The extra is stored as an Int by toInt(), so HomeworkDetailActivity must read
                // homework_reply_id as an Int.
                intent.putExtra("homework_reply_id", item.id.toInt())
                newContextPage.startIntent(intent)

            }
        })

        viewModel.verticalVideoUrl().observe(newContextPage.lifecycleOwner(), object : Observer<String> {
            override fun onChanged(url: String?) {
                val intent =
                    Intent(newContextPage.contextOrNull(), VerticalVideoActivity::class.java)
                // A null url is forwarded as is, so VerticalVideoActivity receives the key with no
                // value.
                intent.putExtra("VIDEO_PLAY_URL", url)
                newContextPage.startIntent(intent)
            }
        })
    }
}
