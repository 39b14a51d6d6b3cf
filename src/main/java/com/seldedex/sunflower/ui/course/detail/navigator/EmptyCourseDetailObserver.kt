/*
 * Ignores every CourseDetailModel it receives; registering it only gives courseDetail an active
 * observer.
 */
package com.seldedex.sunflower.ui.course.detail.navigator

import androidx.lifecycle.Observer
import com.seldedex.common.entity.CourseDetailModel

object EmptyCourseDetailObserver : Observer<CourseDetailModel> {

    override fun onChanged(t: CourseDetailModel?) {
        //空实现，仅订阅 courseDetail
    }

}
