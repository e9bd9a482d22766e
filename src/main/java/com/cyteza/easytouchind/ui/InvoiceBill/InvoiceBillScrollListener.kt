/*
 * Turns endless-scroll load requests into page fetches on the listing fragment.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener

class InvoiceBillScrollListener(private val fragment: InvoiceBillListingFragment, layoutManger: RecyclerView.LayoutManager) : EndlessRecyclerViewScrollListener(layoutManger) {

    /**
     * Passes the fragment's current filterType so that later pages keep the active filter.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        fragment.getInvoiceBillList(page, fragment.filterType)
    }

}
