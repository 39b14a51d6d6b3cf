/*
 * Gathers the image URLs of the student's work from each emitted homework detail. When there is at
 * least one, it starts the image preview screen with that list.
 */
package com.seldedex.sunflower.ui.homework.detail.imagepreview

import android.content.Intent
import androidx.lifecycle.Observer
import com.seldedex.common.entity.HomeworkDetailModel
import com.seldedex.sunflower.ui.preview.img.ImagePreviewActivity
import app.common.base.page.BasePage

internal class ImageListObserver(private val contextPage: BasePage) : Observer<HomeworkDetailModel> {

    override fun onChanged(t: HomeworkDetailModel) {
        val imgPreviewList = ArrayList<String>()
        for (img in t.list.student_work.attachment.img.imgList) {
            imgPreviewList.add(img.url)
        }
        // When the detail has no images, nothing opens and the update is dropped without notice.
        if (imgPreviewList.size == 0) {
            return
        }
        val intent = Intent(contextPage.contextOrNull(), ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("IMG_PREVIEW_LIST", imgPreviewList)
        contextPage.startIntent(intent)
    }
}
