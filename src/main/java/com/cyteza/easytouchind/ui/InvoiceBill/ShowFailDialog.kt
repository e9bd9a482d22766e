/*
 * Fills a dialog builder with the failure message and an OK button whose action calls the
 * fragment's getInvoiceBillList with the same page and type, so confirming the alert retries the
 * failed load.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ShowFailDialog(
    private val fragment: InvoiceBillListingFragment,
    private val pageNo: Int,
    private val type: String
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
            .positiveButton(fragment.getString(R.string.str_ok)) {
                fragment.getInvoiceBillList(pageNo, type)
            }
    }
}
