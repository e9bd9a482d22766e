/*
 * On OK, sends a RESULT_OK intent back to the caller that carries an isFrom flag and Reload=true,
 * then finishes the activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import android.app.Activity
import android.content.Intent

internal class SaveSuccessDismissAction(
    private val activity: CreateInvoiceActivity
) : (Int) -> Unit {
    override fun invoke(dummy: Int) {
        val openDetailActivityIntent = Intent()

        // isFrom is true only when the launching intent had that extra; the value of the incoming
        // extra is not read.
        if (activity.intent.hasExtra("isFrom")) {
            openDetailActivityIntent.putExtra("isFrom", true)
        } else openDetailActivityIntent.putExtra("isFrom", false)

        openDetailActivityIntent.putExtra("Reload", true)
        // The result must be set before finish(), because the caller receives whatever result is
        // set at that moment.
        activity.setResult(Activity.RESULT_OK, openDetailActivityIntent)
        activity.finish()
    }
}
