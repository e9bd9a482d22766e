package com.cyteza.easytouchind.ui.quotesPo

import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener

/**
 * Asks for the next page (2, 3, ...) near the end of the list, until the adapter is marked
 * isEndReach.
 */
abstract class RecyclerScrollListener(layoutManager: RecyclerView.LayoutManager) :
    EndlessRecyclerViewScrollListener(layoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        if ((view.adapter as? RecyclerAdapter<*>)?.isEndReach != true) fetchNextPage(page)
    }

    abstract fun fetchNextPage(page: Int)
}
