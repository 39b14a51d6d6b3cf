package com.seldedex.sunflower.ui.course.detail

import android.os.Bundle
import android.widget.TextView
import com.seldedex.common.base.activity.SunflowerBaseActivity

/**
 * A course's detail, the "course_item_id" and "class_schedule_id" extras.
 */
class CourseDetailActivity : SunflowerBaseActivity() {

    var courseItemId: String = ""
    var classScheduleId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseItemId = intent.getStringExtra("course_item_id") ?: ""
        classScheduleId = intent.getStringExtra("class_schedule_id") ?: ""
        setContentView(TextView(this).apply { text = courseItemId })
    }
}
