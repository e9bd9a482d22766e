/*
 * Decides when to ask for another page by comparing the adapter's item count on each scroll
 * callback with the count it last saw. loading stays true from a request until the count grows,
 * and a shrinking count resets paging to page 1. Subclasses only implement onLoadMore.
 */
package com.cyteza.easytouchind.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore with the next page number (2, 3, ...) once the list is scrolled to within
 * visibleThreshold rows of its end; page 1 is the caller's first load.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {
    private val visibleThreshold = 5
    private var currentPage = 1
    private var previousTotalItemCount = 0
    /**
     * Starts true so that the arrival of the first load arms the listener, rather than a scroll
     * over a list that is still empty.
     */
    private var loading = true

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // Other layout managers report position 0, so they trigger only while fewer than five
        // items are loaded.
        val lastVisibleItemPosition = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> 0
        }
        // A smaller count means the list was cleared or refreshed, so paging starts again from
        // page 1.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 1
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example: with 20 items and position 16 last visible, 16 + 5 > 20 asks for page 2.
        // loading then blocks repeats until the count passes 20.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
