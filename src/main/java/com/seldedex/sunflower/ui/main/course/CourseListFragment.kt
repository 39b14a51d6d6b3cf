package com.seldedex.sunflower.ui.main.course

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.fragment.BaseFragment
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.CourseInfo
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.detail.CourseDetailActivity
import com.seldedex.sunflower.ui.main.course.adapter.CourseAdapter
import com.seldedex.sunflower.ui.main.mine.onScrolledToEnd

/**
 * A page of the course screen: its view model's courses under their dates, more at the end of the
 * list, and a tap opens the course.
 */
abstract class CourseListFragment : BaseFragment() {

    abstract val viewModel: BaseViewModel

    private lateinit var courseAdapter: CourseAdapter
    private var loadingMore = false
    private var noMore = false

    override fun getLayoutId() = R.layout.fragment_course_list

    abstract fun load()

    abstract fun loadMore()

    override fun initView(view: View) {
        courseAdapter = CourseAdapter(mContext, viewModel)
        val rvCourse = view.findViewById<RecyclerView>(R.id.rvCourse)
        rvCourse.layoutManager = LinearLayoutManager(mContext)
        rvCourse.adapter = courseAdapter
        rvCourse.onScrolledToEnd {
            if (!loadingMore && !noMore && courseAdapter.itemCount > 0) {
                loadingMore = true
                loadMore()
            }
        }
        viewModel.toastMsg.observe(viewLifecycleOwner, EventObserver { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() })
    }

    /**
     * Binds the view model's lists: the adapter gets its own copy of the first page, since the
     * view model keeps appending to the list that it posted.
     */
    fun bind(list: LiveData<ArrayList<Any>>, insert: LiveData<ArrayList<Any>>, noData: LiveData<Int>,
             noMoreData: LiveData<Int>, jump: LiveData<CourseInfo>) {
        val owner = viewLifecycleOwner
        list.observe(owner) {
            noMore = false
            courseAdapter.dataList = ArrayList(it)
        }
        insert.observe(owner) {
            loadingMore = false
            if (it.isEmpty()) noMore = true else courseAdapter.addData(it)
        }
        noData.observe(owner) { requireView().findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE }
        noMoreData.observe(owner) {
            loadingMore = false
            noMore = true
        }
        jump.observe(owner) { openCourseDetail(mContext, it) }
    }

    override fun loadData() = load()

    companion object {
        fun openCourseDetail(context: Context, course: CourseInfo) {
            context.startActivity(
                Intent(context, CourseDetailActivity::class.java)
                    .putExtra("course_item_id", course.course_item_id)
                    .putExtra("class_schedule_id", course.class_schedule_id)
            )
        }
    }
}
