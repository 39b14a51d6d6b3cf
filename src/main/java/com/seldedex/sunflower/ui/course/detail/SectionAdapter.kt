/*
 * Draws a lesson's section list, where header rows are any non-section object shown by its
 * toString and section rows show a title and a state. The view type is chosen by the item's class,
 * so headers and sections can mix in any order in items. A section row's tap hands that section to
 * onClick.
 */
package com.seldedex.sunflower.ui.course.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.entity.CourseSectionModel
import com.seldedex.sunflower.R

/**
 * A lesson's section list: header strings and the sections under them; a section's tap goes to
 * onClick.
 */
class SectionAdapter(private val onClick: (CourseSectionModel) -> Unit) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    /**
     * Rows are looked up at each bind, so the holder keeps no views.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each new list redraws everything, with no comparison to the old one.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * 1 is a section row and 0 is a header row; onCreateViewHolder picks the layout from the same
     * numbers.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is CourseSectionModel) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.item_course_section else R.layout.item_course_section_header
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item !is CourseSectionModel) {
            (holder.itemView as TextView).text = item.toString()
            return
        }
        val view = holder.itemView
        // An empty title falls back to a name by type; any other type, including a code
        // SectionType does not know, shows the preview name.
        view.findViewById<TextView>(R.id.tvSectionTitle).text = item.title.ifEmpty {
            when (SectionType.of(item.type)) {
                SectionType.HomeworkMark -> view.context.getString(R.string.section_homework)
                SectionType.CourseReport -> view.context.getString(R.string.section_report)
                else -> view.context.getString(R.string.section_preview)
            }
        }
        view.findViewById<TextView>(R.id.tvSectionState).setText(
            when {
                // Locked is checked first, so a section that is both locked and finished shows as
                // locked.
                item.is_lock == "1" -> R.string.section_locked
                item.is_finish == "1" -> R.string.section_finished
                else -> R.string.section_start
            }
        )
        // The listener is set again at each bind so it holds the item now in this row.
        view.setOnClickListener { onClick(item) }
    }
}
