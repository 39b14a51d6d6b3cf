/*
 * Connects PracticeDetailViewModel to the screen. The title, the entry count and the entry list
 * come from its LiveData, and PracticeNavigator is given the view model and this activity. Data
 * loads on every onResume, so coming back from a new punch clock refreshes the list. Deleting goes
 * through a one-item dialog opened from a row's more button; when the result arrives, the row is
 * removed at once and everything is reloaded.
 */
package com.seldedex.sunflower.ui.course.practice

import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.common.base.activity.SunflowerBaseAdaptActivity
import com.seldedex.common.result.EventObserver
import com.seldedex.sunflower.R
import com.seldedex.sunflower.ui.course.practice.adapter.PracticeMarkListAdapter
import com.seldedex.sunflower.ui.course.practice.navigation.PracticeNavigator
import com.seldedex.sunflower.ui.course.practice.vm.PracticeDetailViewModel
import com.seldedex.sunflower.ui.dialog.HomeworkDescDialog
import com.seldedex.util.utils.setSafeClickListener

/**
 * A homework's practice: its description, the punch-clock entries and their count. The
 * "homeworkId" extra comes as a String or a number, depending on the caller.
 */
class PracticeDetailActivity : SunflowerBaseAdaptActivity() {

    /**
     * toString gives the same text for a String or a number, so 42 and "42" both give "42"; a
     * missing extra gives "".
     */
    private val homeworkId: String
        get() = intent.extras?.get("homeworkId")?.toString().orEmpty()

    private lateinit var viewModel: PracticeDetailViewModel
    private lateinit var adapter: PracticeMarkListAdapter

    override fun getLayoutId(): Int = R.layout.activity_practice_detail

    /**
     * The view model is created first because the adapter and the navigator are built from it.
     */
    override fun initTitleBar() {
        viewModel = ViewModelProvider(this).get(PracticeDetailViewModel::class.java)
        adapter = PracticeMarkListAdapter(viewModel)
        // The navigator is not stored; it is only constructed with the view model and this
        // activity.
        PracticeNavigator(viewModel, this)
    }

    override fun initViews() {
        val tvTitle = ActivityCompat.requireViewById<TextView>(this, R.id.tvPracticeTitle)
        val tvCount = ActivityCompat.requireViewById<TextView>(this, R.id.tvMarkCount)
        val list = ActivityCompat.requireViewById<RecyclerView>(this, R.id.rvMarkList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.homeworkInfoLiveData().observe(this) { tvTitle.text = it.homework.homework_title }
        viewModel.markCountLiveData().observe(this) { tvCount.text = getString(R.string.practice_mark_count, it) }
        viewModel.mutableMarkList.observe(this) { adapter.setData(it) }
        // The row is dropped at once, then load runs so that positions and the count match the
        // server again.
        viewModel.deleteResult().observe(this) {
            adapter.removeAt(it.position)
            viewModel.load(homeworkId)
        }
        // The dialog has a single item, delete, so choosing it deletes the entry at the tapped
        // position.
        viewModel.moreItem().observe(this) { position ->
            AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.practice_delete))) { _, _ -> viewModel.deleteMark(position) }
                .show()
        }
        viewModel.toastMsg.observe(this, EventObserver { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen as well as on the first show.
        viewModel.load(homeworkId)
    }

    override fun onDestroy() {
        // The adapter owns the audio player, so the player is released along with the screen.
        adapter.audioPlayer.release()
        super.onDestroy()
    }

    override fun initClickListeners() {
        ActivityCompat.requireViewById<TextView>(this, R.id.tvPracticeDesc).setSafeClickListener {
            val dialog = HomeworkDescDialog()
            // Passes whatever homework info has loaded so far, which is null before the first load
            // returns.
            dialog.setDescModel(viewModel.homeworkInfoLiveData().value)
            dialog.showDialog(supportFragmentManager)
        }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvGoMark).setSafeClickListener { viewModel.openMark() }
        ActivityCompat.requireViewById<TextView>(this, R.id.tvAllPractice).setSafeClickListener { viewModel.openAllPractice() }
    }
}
