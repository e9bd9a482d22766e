/*
 * Returns RESULT_OK to the caller with Reload set to true and an isFrom flag, then closes the
 * activity. setResult runs before finish so that the caller receives this result.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class SaveInvoiceBillResult(
    private val activity: CreatePurchaseOrderActivity
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val returnIntent = Intent()
        // This checks only whether the key is present, so a launching intent with isFrom=false
        // still yields true here.
        if (activity.intent.hasExtra("isFrom")) {
            returnIntent.putExtra("isFrom", true)
        } else {
            returnIntent.putExtra("isFrom", false)
        }
        returnIntent.putExtra("Reload", true)
        activity.setResult(AppCompatActivity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
