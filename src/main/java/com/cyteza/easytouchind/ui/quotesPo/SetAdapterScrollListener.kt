/*
 * When the base endless-scroll listener asks for more items, this listener requests that page from
 * the fragment using its current filter type.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener

class SetAdapterScrollListener(private val fragment: QuotesPoListingFragment , layoutManager: RecyclerView.LayoutManager)
    : EndlessRecyclerViewScrollListener(layoutManager){
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // filterType is read at call time, so a changed filter applies to the next page loaded.
        fragment.getQuotesPoList(page,fragment.filterType)

    }

}
