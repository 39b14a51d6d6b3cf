/*
 * Shows a RecyclerView list that mixes date header rows and course card rows, taken from one
 * untyped list. The runtime type of each element picks its row: a CourseInfo becomes a card
 * inflated from a layout, and anything else becomes a TextView built in code that reads the
 * element as a date string. Each bind writes the row's adapter position into the itemView tag. The
 * click listener is attached once per card holder, reads that tag, and forwards it to
 * openCourseDetail on a learned or unlearned view model. The four status icons are loaded once,
 * sized in init and shared by all rows.
 */
package com.seldedex.sunflower.ui.main.course.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.viewmodel.BaseViewModel
import com.seldedex.common.entity.CourseInfo
import com.seldedex.common.widget.RoundCornerImageView
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.main.course.learned.vm.CourseLearnedViewModel
import com.seldedex.sunflower.ui.main.course.unlearned.vm.CourseUnLearnedViewModel
import com.seldedex.util.utils.DateFormatter
import com.seldedex.util.utils.ImageLoader
import com.seldedex.util.utils.log.LogUtils
import com.seldedex.util.utils.SizeUtils
import com.seldedex.util.utils.setSafeClickListener

class CourseAdapter(
    mContext: Context,
    private val viewModel: BaseViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_DATE = 1
        const val TYPE_COURSE = 2
    }

    /**
     * Assigning a new list replaces the old one and redraws every row; there is no item-level
     * diffing.
     */
    var dataList: ArrayList<Any> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class DateItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {}

    class CourseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvStuClass = view.findViewById<TextView>(R.id.tvStuClass)
        val rivCourse = view.findViewById<RoundCornerImageView>(R.id.rivCourse)
        val tvCourseTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvCourseLearnStatus = view.findViewById<TextView>(R.id.tvLearnStatus)
        val tvCourseMarkStatus = view.findViewById<TextView>(R.id.tvMarkStatus)
    }

    /**
     * These drawables are single instances reused by every card, so their bounds are set only
     * once, in init.
     */
    private val drawableLearned = ContextCompat.getDrawable(mContext, R.drawable.ic_course_learned)
    private val drawableUnLearned = ContextCompat.getDrawable(mContext, R.drawable.ic_course_unlearned)
    private val drawableMarked = ContextCompat.getDrawable(mContext, R.drawable.ic_course_marked)
    private val drawableUnMarked = ContextCompat.getDrawable(mContext, R.drawable.ic_course_unmarked)

    /**
     * setCompoundDrawables draws nothing for a drawable whose bounds were never set, unlike the
     * WithIntrinsicBounds variant, so each icon is given a 20dp square here before any row binds.
     */
    init {
        drawableLearned?.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
        drawableUnLearned?.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
        drawableMarked?.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
        drawableUnMarked?.setBounds(0, 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only CourseInfo is tested for, so any other element type, not just String, is routed to the
     * date row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            is CourseInfo -> TYPE_COURSE
            else -> TYPE_DATE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // the click listener reads the position back from the tag
        holder.itemView.tag = holder.adapterPosition
        when (holder) {
            is DateItemViewHolder -> bindDateItem(holder)
            is CourseItemViewHolder -> bindCourseItem(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DATE -> {
                val dateItemView = TextView(parent.context)
                // The date cell is built without a layout file: a fixed 65dp by 25dp box with
                // bold, centred 11dp text.
                dateItemView.layoutParams = ViewGroup.LayoutParams(SizeUtils.dp2px(65f), SizeUtils.dp2px(25f))
                dateItemView.typeface = Typeface.DEFAULT_BOLD
                dateItemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                dateItemView.gravity = Gravity.CENTER
                DateItemViewHolder(dateItemView)
            }
            TYPE_COURSE -> {
                val itemView: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_course, parent, false)
                // The listener is attached once per holder, not once per bind, which is why it
                // reads the position from the tag instead of capturing one. View models of any
                // other type make the click do nothing.
                itemView.setSafeClickListener {
                    if (viewModel is CourseUnLearnedViewModel) {
                        viewModel.openCourseDetail(itemView.tag as Int)
                    } else if (viewModel is CourseLearnedViewModel){
                        viewModel.openCourseDetail(itemView.tag as Int)
                    }
                }
                CourseItemViewHolder(itemView)
            }
            else -> throw IllegalArgumentException("未知的item类型")
        }
    }

    private fun bindDateItem(holder: DateItemViewHolder) {
        val size = dataList.size
        val position = holder.adapterPosition
        // The position is checked because adapterPosition can be -1 or out of range while the list
        // is changing.
        if (position < 0 || size <= position) return
        // Cast failures, parse errors and short strings all end in the catch block, which only
        // logs, so the recycled view keeps its previous text and background.
        try {
            val dateStr = dataList[holder.adapterPosition] as String
            (holder.itemView as TextView).apply {
                val parseTime = DateFormatter.parseTime(dateStr, "yyyy MM.dd")
                if (DateFormatter.isToday(System.currentTimeMillis(), parseTime)) {
                    text = "今天"
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.bg_course_date_today)
                } else {
                    // With the pattern "yyyy MM.dd", the last five characters are the "MM.dd"
                    // part, which goes before the formatted date.
                    val day = dateStr.substring(dateStr.length - 5, dateStr.length)
                    text = day + " " + DateFormatter.formatDate(parseTime)
                    setTextColor(ContextCompat.getColor(context, R.color.colorFF53A2F8))
                    setBackgroundResource(R.drawable.bg_course_date_other)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("设置课程开课信息错误:" + e.message)
        }
    }

    /**
     * Unlike bindDateItem, this does no bounds check on adapterPosition before indexing.
     */
    private fun bindCourseItem(holder: CourseItemViewHolder) {
        val courseInfo = dataList[holder.adapterPosition] as CourseInfo
        holder.tvStuClass.text = courseInfo.class_name
        holder.tvCourseTitle.text = courseInfo.course_item_title
        holder.itemView.apply {
            ImageLoader.loadImage(context, holder.rivCourse, courseInfo.course_item_cover)
        }
        // is_preview is compared as a String while is_learn is compared as an Int, so "1" and 1
        // are checked against different field types.
        if (courseInfo.is_preview == "1") {
            holder.tvCourseLearnStatus.visibility = View.VISIBLE
            if (courseInfo.is_learn == 1) {
                holder.tvCourseLearnStatus.setCompoundDrawables(drawableLearned, null, null, null)
                holder.tvCourseLearnStatus.text = "已学习"
            } else {
                holder.tvCourseLearnStatus.setCompoundDrawables(drawableUnLearned, null, null, null)
                holder.tvCourseLearnStatus.text = "未学习"
            }
        } else {
            // The hidden state also clears the icon and text, so a recycled holder shows nothing
            // stale if it later becomes visible.
            holder.tvCourseLearnStatus.visibility = View.GONE
            holder.tvCourseLearnStatus.setCompoundDrawables(null, null, null, null)
            holder.tvCourseLearnStatus.text = ""
        }
        // The mark status follows the same pattern, gated by is_homework as a String and read from
        // isMark as an Int.
        if (courseInfo.is_homework == "1") {
            holder.tvCourseMarkStatus.visibility = View.VISIBLE
            if (courseInfo.isMark == 1) {
                holder.tvCourseMarkStatus.setCompoundDrawables(drawableMarked, null, null, null)
                holder.tvCourseMarkStatus.text = "已打卡"
            } else {
                holder.tvCourseMarkStatus.setCompoundDrawables(drawableUnMarked, null, null, null)
                holder.tvCourseMarkStatus.text = "未打卡"
            }
        } else {
            holder.tvCourseMarkStatus.visibility = View.GONE
            holder.tvCourseMarkStatus.setCompoundDrawables(null, null, null, null)
            holder.tvCourseMarkStatus.text = ""
        }
    }

    /**
     * Appends to the current list in place and redraws every row; the setter is not used, so the
     * list instance stays the same.
     */
    fun addData(list: ArrayList<Any>) {
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }
}
