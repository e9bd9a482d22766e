/*
 * Drives the customer list's paging and hides or shows its controls. The endless-scroll base class
 * decides when more rows are needed and then calls onLoadMore. That method asks the fragment for
 * that page and forwards nothing else.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener

class CustomerListScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: CustomerListFragment,
    manage: RecyclerView.LayoutManager
) :
    EndlessRecyclerViewScrollListener(manage) {


    /**
     * A positive value hides the create button and bottom navigation, a negative one shows them,
     * and zero leaves both alone.
     */
    fun scrollRv(yAxis: Int) {
        if (yAxis > 0) {
            recyclerView.rootView.findViewById<FloatingActionButton>(R.id.fabCreateCustomer)
                .hide()
            // Because of the safe call, nothing happens to the bottom navigation while the
            // fragment has no listener.
            fragment.bottomNavListener?.hideBottomNavigationView()
        }
        if (yAxis < 0) {
            recyclerView.rootView.findViewById<FloatingActionButton>(R.id.fabCreateCustomer)
                .show()
            fragment.bottomNavListener?.showBottomNavigationView()
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        fragment.getContactList(
            pageNo = page
        )
    }


}
