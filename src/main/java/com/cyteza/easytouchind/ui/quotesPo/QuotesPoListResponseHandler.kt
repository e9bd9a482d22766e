/*
 * Handles the response for one page of the quotes/PO list. It first hides the loading indicator
 * that the request used. On success it either shows the records or shows the access-denied state.
 * On failure it shows the server message in a dialog. Page 1 replaces the fragment's list, later
 * pages append to it, and the RecyclerView adapter is notified after each change.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog

internal class QuotesPoListResponseHandler(
    private val pageNo: Int,
    private val fragment: QuotesPoListingFragment
) : (QuotesPoListResponse) -> Unit {
    override fun invoke(it: QuotesPoListResponse) {
        // Page 1 uses the full-screen progress; later pages use the fragment's bottom progress
        // indicator.
        if (pageNo == 1) {
            hideProgress(fragment.activity!!)
        } else {
            fragment.hideBottomProgress()
        }

        if (it.isSuccess) {
            // The response data is stored on the fragment before the permission check, so it is
            // kept even when viewing is denied.
            fragment.quotePoList = it.data
            // Throws if data or permission is null; when the view permission is false, the
            // access-denied layout and dialog are shown instead of the list.
            if (it.data!!.permission!!.view) {
                fragment.rootView.findViewById<View>(R.id.layoutaccessdeny).visibility = View.GONE

                // Page 1 clears the old rows so a reload replaces them. For example, page 1 with
                // 10 rows and then page 2 with 10 rows gives 20, while reloading page 1 gives 10
                // again.
                if (pageNo == 1 && fragment.arrayQuotesPoList.isNotEmpty()) {
                    fragment.arrayQuotesPoList.clear()
                } else {
                    fragment.hideBottomProgress()
                }

                fragment.arrayQuotesPoList.addAll(it.data!!.records)
                fragment.rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter!!.notifyDataSetChanged()


                // The empty state is judged on the accumulated list, so an empty later page leaves
                // the earlier rows visible.
                if (fragment.arrayQuotesPoList.isEmpty()) {
                    fragment.rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound)
                        .visibility = View.VISIBLE
                    fragment.rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility =
                        View.GONE
                } else {
                    fragment.rootView.findViewById<AppCompatTextView>(R.id.tvNoDataFound)
                        .visibility = View.GONE
                    fragment.rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility =
                        View.VISIBLE
                }

            } else {
                fragment.rootView.findViewById<View>(R.id.layoutaccessdeny).visibility =
                    View.VISIBLE
                showDialog(fragment.activity!!) { QuotesPoListAccessDeniedDialog(fragment)(this) }
            }
        } else {
            // A failed response shows its own message, and the OK button does nothing.
            showDialog(fragment.activity!!) { QuotesPoListErrorDialog(it, fragment)(this) }
        }
    }
}
