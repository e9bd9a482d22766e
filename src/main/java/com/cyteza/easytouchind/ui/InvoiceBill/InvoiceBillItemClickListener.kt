/*
 * Routes taps on invoice list rows back to the listing fragment: a "popup" task opens the row's
 * option menu, and an "itemView" task asks the hosting MainActivity to open the invoice detail
 * screen.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.view.View
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListRecord
import com.cyteza.easytouchind.ui.dashboard.MainActivity

class InvoiceBillItemClickListener(private val fragment: InvoiceBillListingFragment) :
    RecyclerAdapter.OnItemClickListener {
    override fun onItemClick(v: View, position: Int, basedata: BaseData, task: String) {
        // The cast throws ClassCastException if the adapter passes any other BaseData subtype.
        val invoice = basedata as InvoiceBillListRecord
        // "popup" must match exactly, while "itemView" ignores case; any other task string does
        // nothing.
        if (task == "popup") {
            fragment.popUpInvoiceOption(invoice, v, position)
        } else if (task.equals("itemView", true)) {
            (fragment.activity as MainActivity).goToInvoiceDetail(
                invoice.invoiceId.toString(),
                invoice.customerCompanyName.toString(),
                invoice.invoiceType.toString(),
                invoice.isSaleInvoice,
                invoice.isCreditNote,
                fragment.invoiceBillList.permission,
                invoice.isChallan,
                invoice.isSalePurchaseReturn
            )
        }
    }
}
