/*
 * Handles one page of the inventory list response for the fragment. It stops the matching progress
 * indicator, then merges the records into the fragment's shared modelArrayList and refreshes the
 * RecyclerView, or shows the access-denied layout or an error dialog. Page 1 replaces the list
 * while other pages append, so pageNo must be the page that was requested.
 */
package com.cyteza.easytouchind.ui.inventory

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog

class GetInventoryListResponseHandler(private val pageNo: Int, private val fragment: InventoryListFragment)
    : (InventoryListResponse) -> Unit {
    override fun invoke(it: InventoryListResponse) {
        // Page 1 stops the activity-level progress; any other page stops the fragment's bottom
        // progress.
        if (pageNo == 1) {
            fragment.activity!!.hideProgress()
        } else {
            fragment.hideBottomProgress()
        }
        if (it.isSuccess) {
            // Stored before the permission check, so the fragment holds the latest data even when
            // viewing is denied.
            fragment.inventoryListData = it.data
            if (it.data.permission!!.view) {
                fragment.rootView.findViewById<View>(R.id.layoutaccessdeny).visibility = View.GONE

                // Example: page 1 with 10 rows already shown clears them so the 8 new records
                // replace them; page 3 skips the clear and appends.
                if (pageNo == 1 && !fragment.modelArrayList.isEmpty()) {
                    fragment.modelArrayList.clear()
                } else {
                    fragment.hideBottomProgress()
                }
                fragment.modelArrayList.addAll(it.data.records)

                // The empty-state text appears only when the whole accumulated list is empty, not
                // when a later page returns no records.
                if (fragment.modelArrayList.isEmpty()) {
                    fragment.rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
                    fragment.rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility = View.GONE
                } else {
                    fragment.rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.GONE
                    fragment.rootView.findViewById<RecyclerView>(R.id.rvInventoryList).visibility = View.VISIBLE
                }
                fragment.rootView.findViewById<RecyclerView>(R.id.rvInventoryList).adapter!!.notifyDataSetChanged()
            } else {
                fragment.rootView.findViewById<View>(R.id.layoutaccessdeny).visibility = View.VISIBLE
                fragment.activity!!.showDialog {
                    setTitle(fragment.resources.getString(R.string.str_alert))
                    setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
                    positiveButton(fragment.getString(R.string.str_ok)) {}
                }
            }
        } else {
            fragment.activity!!.showDialog {
                setMessage(it.message)
                positiveButton(fragment.getString(R.string.str_ok)) {}
            }
        }
    }
}
