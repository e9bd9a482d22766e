/*
 * OK action for a successful save: it returns RESULT_OK with isFrom and Reload extras to the
 * caller, then finishes.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.app.Activity
import android.content.Intent

class SaveInvoiceResultAction(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        var isFrom:Intent?=Intent()
        // isFrom records only whether the launching intent had an isFrom extra, not that extra's
        // value. Reload is always true.
        if (activity.getIntent().hasExtra("isFrom")) {
            isFrom!!.putExtra("isFrom", true)

        } else {
            isFrom!!.putExtra("isFrom", false)
        }
        isFrom.putExtra("Reload", true)
            // The result is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK, isFrom)
            activity.finish()
    }
}
