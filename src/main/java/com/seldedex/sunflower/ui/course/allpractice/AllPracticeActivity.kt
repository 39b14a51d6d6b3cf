/*
 * Shows a course item's homework as a scrolling list of titles and mark counts and turns a row tap
 * into a selection on AllPracticeViewModel. The activity holds a copy of the view model's list in
 * items; each time practiceList changes, the copy is swapped and the whole list is redrawn. The
 * view model is created in initTitleBar and used in initViews, so the title bar step must come
 * first.
 */
package com.seldedex.sunflower.ui.course.allpractice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.entity.PracticeItem
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.allpractice.observer.PracticeListBinder
import com.seldedex.sunflower.ui.course.allpractice.vm.AllPracticeViewModel
import com.seldedex.util.utils.setSafeClickListener

/**
 * All the homework of a course item (COURSE_ITEM_ID), under the HOMEWORK_TITLE heading.
 */
class AllPracticeActivity : SunflowerBaseAdaptActivity() {

    /**
     * Assigned in initTitleBar; initViews reads it, so it relies on initTitleBar running before
     * initViews.
     */
    private lateinit var viewModel: AllPracticeViewModel
    /**
     * The rows the adapter draws, replaced as a whole on each practiceList update.
     */
    private var items: List<PracticeItem> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_all_practice

    override fun initTitleBar() {
        viewModel = ViewModelProvider(this).get(AllPracticeViewModel::class.java)
        // Constructed with the view model and activity; the reference is not kept.
        PracticeListBinder(viewModel, this)
        // A missing HOMEWORK_TITLE extra gives a null string, which shows as an empty title.
        ActivityCompat.requireViewById<TextView>(this, R.id.tvAllPracticeTitle).text =
            intent.getStringExtra("HOMEWORK_TITLE")
    }

    override fun initViews() {
        val list = ActivityCompat.requireViewById<RecyclerView>(this, R.id.rvAllPractice)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_all_practice, parent, false)
                val holder = object : RecyclerView.ViewHolder(view) {}
                // The position is read at tap time, not bind time, so it stays right after the
                // list changes; a holder no longer in the list reports -1, which select ignores.
                view.setSafeClickListener { viewModel.select(holder.adapterPosition) }
                return holder
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val view: View = holder.itemView
                view.findViewById<TextView>(R.id.tvPracticeItemTitle).text = items[position].homework_title
                // Fills punch_num into the practice_mark_count format string.
                view.findViewById<TextView>(R.id.tvPracticeItemCount).text =
                    getString(R.string.practice_mark_count, items[position].punch_num)
            }

            override fun getItemCount(): Int = items.size
        }
        list.adapter = adapter
        viewModel.practiceList.observe(this) {
            items = it
            // The whole list is redrawn because the new list is not compared with the old one.
            adapter.notifyDataSetChanged()
        }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
        // The extra is read with get and toString, so a number or a string id both work; when it
        // is missing, an empty id is sent.
        viewModel.load(intent.extras?.get("COURSE_ITEM_ID")?.toString().orEmpty())
    }

    override fun initClickListeners() {
    }
}
