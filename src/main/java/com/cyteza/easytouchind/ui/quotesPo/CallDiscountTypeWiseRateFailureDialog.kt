/*
 * Fills an AlertDialog.Builder with the shared failure string and one OK button whose listener has
 * an empty body, so tapping OK runs no further code.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CallDiscountTypeWiseRateFailureDialog(
    private val activity: CreateQuotesActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        adb.setMessage(activity.resources.getString(R.string.str_fail))
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallDiscountTypeWiseRateOkListener
        )
    }
}
