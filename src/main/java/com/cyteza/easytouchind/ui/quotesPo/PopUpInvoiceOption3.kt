/*
 * Prepares an alert on the supplied builder telling the user the action needs permission. It uses
 * text from the fragment's resources and one OK button bound to a no-op handler.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOption3 (private val fragment: QuotesPoListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(p: AlertDialog.Builder) {
        p.setTitle(fragment.resources.getString(R.string.str_alert))
        p.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        p.positiveButton(
            text = fragment.getString(R.string.str_ok),
            handleClick = PopUpOption3Noop)
    }
}
