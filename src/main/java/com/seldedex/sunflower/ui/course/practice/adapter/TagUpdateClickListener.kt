/*
 * Asks the adapter's view model to update the mark at the Int row position stored in itemView's
 * tag.
 */
package com.seldedex.sunflower.ui.course.practice.adapter

import android.view.View

class TagUpdateClickListener(private val itemView: View, private val adapter: PracticeMarkListAdapter):
    (View) -> Unit {

    override fun invoke(p1: View) = onClick(p1)

    fun onClick(v: View){
        adapter.viewModel.updateMark(itemView.tag as Int)
    }

}
