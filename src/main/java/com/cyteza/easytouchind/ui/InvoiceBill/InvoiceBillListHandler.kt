/*
 * Handles one page of invoice bill list results by writing straight into
 * InvoiceBillListingFragment's list and views. It first hides the spinner that the request used.
 * On success with view permission, it replaces or extends the fragment's backing list, refreshes
 * the RecyclerView adapter and switches between the list and the no-data text. Without view
 * permission it shows the access-denied layout and an alert; an unsuccessful response shows the
 * server's message instead.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog

private class InvoiceBillListHandler(
    private val pageNo: Int,
    private val fragment: InvoiceBillListingFragment
) : Function1<InvoiceBillListResponse, Unit> {
    override fun invoke(it: InvoiceBillListResponse) {
        // Page 1 loads use the activity-wide progress and later pages the footer progress, so the
        // matching one is hidden here.
        if (pageNo == 1) {
            fragment.activity!!.hideProgress()
        } else {
            fragment.hideBottomProgress()
        }
        if (it.isSuccess) {
            // The response data and its permission must be non-null; the !! assertions throw
            // otherwise.
            fragment.invoiceBillList = it.data!!
            // Only show the list when the user has view permission
            if (it.data!!.permission!!.view) {
                fragment.rootView.findViewById<View>(
                    R.id.layoutaccessdeny
                ).visibility = View.GONE
                // A page-1 result replaces existing rows, e.g. 10 old rows are cleared before the
                // new page is added; any other page is appended after the rows already loaded.
                if (pageNo == 1 && fragment.arrayListInvoiceBill.isNotEmpty()) {
                    fragment.arrayListInvoiceBill.clear()
                } else {
                    fragment.hideBottomProgress()
                }
                fragment.arrayListInvoiceBill.addAll(it.data!!.recordList)
                fragment.rootView.findViewById<RecyclerView>(
                    R.id.rvBillInvoiceList
                ).adapter!!.notifyDataSetChanged()
                // Checked after appending, so only a completely empty list shows the no-data text;
                // an empty later page leaves earlier rows visible.
                if (fragment.arrayListInvoiceBill.isEmpty()) {
                    fragment.rootView.findViewById<AppCompatTextView>(
                        R.id.tvNoDataFound
                    ).visibility = View.VISIBLE
                    fragment.rootView.findViewById<RecyclerView>(
                        R.id.rvBillInvoiceList
                    ).visibility = View.GONE
                } else {
                    fragment.rootView.findViewById<AppCompatTextView>(
                        R.id.tvNoDataFound
                    ).visibility = View.GONE
                    fragment.rootView.findViewById<RecyclerView>(
                        R.id.rvBillInvoiceList
                    ).visibility = View.VISIBLE
                }
            } else {
                fragment.rootView.findViewById<View>(
                    R.id.layoutaccessdeny
                ).visibility = View.VISIBLE
                fragment.activity!!.showDialog {
                    setTitle(fragment.resources.getString(R.string.str_alert))
                    setMessage(
                        fragment.resources.getString(
                            R.string.str_permission_to_perform_action
                        )
                    )
                    positiveButton(
                        fragment.getString(
                            R.string.str_ok
                        )
                    ) {
                    }
                }
            }
        } else {
            fragment.activity!!.showDialog {
                setMessage(it.message)
                positiveButton(fragment.getString(R.string.str_ok)) {
                }
            }
        }
    }
}
