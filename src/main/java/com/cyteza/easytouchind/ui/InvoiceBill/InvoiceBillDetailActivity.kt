package com.cyteza.easytouchind.ui.InvoiceBill

import android.content.Intent
import android.os.Bundle

import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.InvoiceBillType

/**
 * Shows InvoiceBillDetailFragment for the record tapped in InvoiceBillListingFragment. The fragment
 * needs a MainActivity as its host, so this screen is one and opens it through goToInvoiceDetail.
 * The fragment's arguments come from the list's extras: "Data" the invoice id, "Type" its
 * InvoiceBillType value (credit note, challan and return flags follow from it), "Invoice" whether
 * it is a sale, "permission" the list's permission.
 */
class InvoiceBillDetailActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created screen already holds the fragment.
        if (savedInstanceState == null) {
            val type = intent.getIntExtra("Type", InvoiceBillType.All.type)
            goToInvoiceDetail(
                intent.getIntExtra("Data", 0).toString(),
                "",
                type.toString(),
                intent.getBooleanExtra("Invoice", false),
                type == InvoiceBillType.CD_NOTE.type,
                intent.getSerializableExtra("permission") as Permission?,
                type == InvoiceBillType.SALES_CHALLAN.type || type == InvoiceBillType.PURCHASE_CHALLAN.type,
                type == InvoiceBillType.RETURN.type
            )
        }
    }

    /**
     * Back, and the fragment leaving after a delete, return to the list that opened this screen,
     * which reloads ("Reload"): a payment or a delete here changes its rows.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("Reload", true))
        finish()
    }
}
