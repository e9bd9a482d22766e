/*
 * Fills an alert dialog builder with an alert title, a message saying the user lacks permission
 * for the action, and an OK button whose click handler does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListAccessDeniedDialog(
    private val fragment: QuotesPoListingFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        builder.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(fragment.getString(R.string.str_ok), QuotesPoListAccessDeniedOkClick)
    }
}
