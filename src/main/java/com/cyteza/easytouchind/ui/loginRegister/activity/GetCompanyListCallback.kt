/*
 * Handles one page of a company-list response for CompanyListActivity. It first hides the progress
 * indicator for that page. On success with view permission, it fills the three count labels, adds
 * the records to the activity's shared modelArrayList and refreshes the RecyclerView adapter. On
 * success without permission, it shows the access-denied layout and a PermissionDeniedDialog. On
 * failure, it shows GetCompanyListErrorDialog with the response message. Page 1 replaces the list,
 * and later pages add to the rows already loaded.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.companyList.CompanyListResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog

class GetCompanyListCallback(
    private val pageNo: Int,
    private val activity: CompanyListActivity,
    private val portFolioStatus: Int
) : (CompanyListResponse) -> Unit {
    override fun invoke(res: CompanyListResponse) {
        // Page 1 hides the full-screen progress; every other page hides the bottom progress
        // instead.
        if (pageNo == 1) activity.hideProgress()
        else activity.hideBottomProgress()
        if (res.isSuccess) {
            // The response data is stored on the activity before the permission check, so it is
            // kept even when access is denied.
            activity.companyListData = res.data
            // data and permission are force-unwrapped, so a successful response that lacks either
            // one throws NullPointerException.
            if (res.data!!.permission!!.view) {
                activity.findViewById<LinearLayout>(R.id.llTotalCompany).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.layoutaccessdeny).visibility = View.GONE

                // Raises the card for the requested filter: 1 raises cvActive, 2 raises
                // cvInActive, and any other value raises cvTotal. Elevation on the other cards is
                // not reset here.
                when (portFolioStatus) {
                    1 -> {
                        activity.findViewById<CardView>(R.id.cvActive).cardElevation =
                            activity.resources.getDimension(R.dimen._10sdp)
                    }
                    2 -> {
                        activity.findViewById<CardView>(R.id.cvInActive).cardElevation =
                            activity.resources.getDimension(R.dimen._10sdp)
                    }
                    else -> {
                        activity.findViewById<CardView>(R.id.cvTotal).cardElevation =
                            activity.resources.getDimension(R.dimen._10sdp)
                    }
                }
                // Clearing on page 1 makes a new search replace the old rows. For example, page 1
                // with 20 old rows clears the list before adding the new records, while page 3
                // keeps the rows it has. The else branch also runs on page 1 when the list is
                // already empty.
                if (pageNo == 1 && activity.modelArrayList.isNotEmpty())
                    activity.modelArrayList.clear()
                else
                    activity.hideBottomProgress()
                activity.findViewById<TextView>(R.id.tvTotalClientValue).text =
                    res.data!!.totalCount.toString()
                activity.findViewById<TextView>(R.id.tvActiveClientValue).text =
                    res.data!!.active.toString()
                activity.findViewById<TextView>(R.id.tvInActiveClientValue).text =
                    res.data!!.inActive.toString()
                // recordList is force-unwrapped. An empty list on page 1 leaves modelArrayList
                // empty and leads to the no-data view below.
                activity.modelArrayList.addAll(res.data!!.recordList!!)
                // The check uses the whole accumulated list, not just this page, so an empty later
                // page still shows the earlier rows.
                if (activity.modelArrayList.isEmpty()) {
                    activity.findViewById<TextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.tvNoDataFound).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.VISIBLE
                }
                // The RecyclerView must already have an adapter, or the !! throws. The full
                // refresh covers both clearing and appending.
                activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!
                    .notifyDataSetChanged()
            } else {
                activity.findViewById<View>(R.id.layoutaccessdeny).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.llTotalCompany).visibility = View.GONE
                // The counts are hidden and the denied layout is shown before the alert appears.
                activity.showDialog {
                    PermissionDeniedDialog(activity).invoke(this)
                }
            }
        } else {
            // On an unsuccessful response no list or count views change; only the error dialog is
            // shown.
            activity.showDialog {
                GetCompanyListErrorDialog(res, activity).invoke(this)
            }
        }
    }

}
