/*
 * Sets the fail message and an OK button tied to CurrencyDetailFailListener, whose empty body
 * means OK starts no further call and no finish.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CurrencyDetailFailDialog (activity: CreateQuotesActivity): (AlertDialog.Builder) -> Unit {

    private val activity = activity

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))

        val okText = activity.getString(R.string.str_ok)
        // Passes the singleton object rather than a new instance, as it holds no state.
        showDialog.positiveButton(okText, CurrencyDetailFailListener)
    }
}
