/*
 * Puts isFrom and Reload flags into a result intent, returns it to the caller with RESULT_OK, and
 * finishes the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.app.Activity
import android.content.Intent

class SaveSuccessClose (private val activity:CreateBillActivity): (Int) -> Unit {

    override fun invoke(p1: Int) {
        val intent = Intent()
        // The isFrom flag only records whether the launch intent had that extra at all, not what
        // its value was.
        if (activity.intent.hasExtra("isFrom")) {
            intent.putExtra("isFrom", true)
        } else intent.putExtra("isFrom", false)
        intent.putExtra("Reload", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

}
