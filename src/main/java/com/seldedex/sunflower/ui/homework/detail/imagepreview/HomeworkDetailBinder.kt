/*
 * Routes the view model's image-preview events to an ImageListObserver, bound to the page's
 * lifecycle owner.
 */
package com.seldedex.sunflower.ui.homework.detail.imagepreview

import com.seldedex.sunflower.ui.homework.detail.vm.HomeworkDetailViewModel
import app.common.base.page.BasePage

class HomeworkDetailBinder(viewModel: HomeworkDetailViewModel, contextPage: BasePage) {

    init {
        viewModel.jumpToImgPreview.observe(contextPage.lifecycleOwner(), ImageListObserver(contextPage))
    }

}
