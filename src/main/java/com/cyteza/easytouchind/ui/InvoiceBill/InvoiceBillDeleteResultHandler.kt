/*
 * Handles a completed delete response by first hiding progress. A success removes the row from the
 * listing and toasts the server message; a failure shows InvoiceBillDeleteFailureDialog with that
 * message.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.recyclerview.widget.RecyclerView

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

// delete result handkler
class InvoiceBillDeleteResultHandler(
    private val fragment: InvoiceBillListingFragment,
    private val posistion: Int
)
 : (BaseResponseModel) -> Unit{
    override fun invoke(responseModel: BaseResponseModel) {
        fragment.activity!!.hideProgress()

        if (responseModel.isSuccess) {
            val recyclerView = fragment.rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
            // The list is shrunk before notifyItemRemoved so the adapter sees the new size; with 5
            // rows and posistion 2, four rows remain and the later rows shift up one.
            fragment.arrayListInvoiceBill.removeAt(posistion)
            recyclerView.adapter!!.notifyItemRemoved(posistion)
            fragment.activity!!.toast(responseModel.message)

        }
        else
            fragment.activity!!.showDialog(action = InvoiceBillDeleteFailureDialog(responseModel,fragment))

    }

}
