/*
 * Forwards a mark row's content click to the adapter's view model, passing the Int row position
 * held in itemView's tag.
 */
package com.seldedex.sunflower.ui.course.practice.adapter

import android.view.View

class TagContentClickListener(private val itemView: View, private val adapter: PracticeMarkListAdapter):
    (View) -> Unit {

    override fun invoke(p1: View) = onClick(p1)

    fun onClick(v: View){
        adapter.viewModel.onMarkContentClick(itemView.tag as Int)
    }

}
