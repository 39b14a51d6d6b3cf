package com.seldedex.sunflower.ui.main.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.sunflower.R
import com.seldedex.util.utils.setSafeClickListener

/**
 * A list of rows of a title and a line under it (reports, messages, works); a tap hands on the
 * row's position.
 */
class RowAdapter<T>(private val text: (T) -> Pair<String?, String?>, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = ArrayList<T>()

    fun setRows(list: List<T>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    fun addRows(list: List<T>) {
        rows.addAll(list)
        // The start is the old size: 20 rows after adding 10 gives rows 10 to 19.
        notifyItemRangeInserted(rows.size - list.size, list.size)
    }

    operator fun get(position: Int): T = rows[position]

    /**
     * Shows [list] with this adapter: the first page, then each page more when the list is
     * scrolled to its end, until an empty page or [noMoreData]; [noData] shows [noDataView].
     */
    fun bindPages(owner: LifecycleOwner, list: RecyclerView, noDataView: View, firstPage: LiveData<out List<T>>,
                  morePage: LiveData<out List<T>>, noData: LiveData<Int>, noMoreData: LiveData<Int>, loadMore: () -> Unit) {
        // Paging state lives in this call, so each bindPages call has its own; binding twice adds
        // a second scroll listener.
        var loadingMore = false
        var noMore = false
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = this
        list.onScrolledToEnd {
            if (!loadingMore && !noMore && itemCount > 0) {
                loadingMore = true
                loadMore()
            }
        }
        firstPage.observe(owner) {
            // A new first page lets paging start again; a load in flight stays marked.
            noMore = false
            setRows(it)
        }
        morePage.observe(owner) {
            loadingMore = false
            // An empty page ends paging just as noMoreData does.
            if (it.isEmpty()) noMore = true else addRows(it)
        }
        // The empty view is only ever shown here, never hidden again.
        noData.observe(owner) { noDataView.visibility = View.VISIBLE }
        noMoreData.observe(owner) {
            loadingMore = false
            noMore = true
        }
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)
        return object : RecyclerView.ViewHolder(view) {}.also { holder ->
            view.setSafeClickListener { if (holder.adapterPosition >= 0) onClick(holder.adapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (title, desc) = text(rows[position])
        holder.itemView.findViewById<TextView>(R.id.tvRowTitle).text = title
        holder.itemView.findViewById<TextView>(R.id.tvRowDesc).text = desc
    }
}

/**
 * Calls [block] whenever the list is scrolled to its end.
 */
fun RecyclerView.onScrolledToEnd(block: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Runs on every scroll event while at the end, so the block must guard against repeat
            // calls.
            if (!recyclerView.canScrollVertically(1)) block()
        }
    })
}
