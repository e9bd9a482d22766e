/*
 * Handles a delete response for the quotes/PO list. It hides progress first. On success it removes
 * the row at the captured position and shows the server message as a toast. On failure it shows
 * that message in a dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

internal class DeleteQuotesPoResultHandler(
    private val fragment: QuotesPoListingFragment,
    private val position: Int
) : (BaseResponseModel) -> Unit {
    override fun invoke(it: BaseResponseModel) {
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            val rvBillInvoiceList = fragment.rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
            // The list entry is removed before notifyItemRemoved so the adapter sees the new size.
            // For example, deleting position 2 of 5 items leaves 4, and later rows shift up. The
            // position was captured when the delete began, so it must still index the same row.
            fragment.arrayQuotesPoList.removeAt(position)
            rvBillInvoiceList.adapter!!.notifyItemRemoved(position)
            fragment.activity!!.toast(it.message)
        } else {
            fragment.activity!!.showDialog(action = DeleteQuotesPoResultFailureDialog(it, fragment))
        }
    }
}
