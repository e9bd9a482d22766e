/*
 * The class is a function that takes an AlertDialog.Builder and sets its title, a message asking
 * for permission to perform the action and an OK button, whose empty handler makes the dialog
 * purely informational.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoListingDialogBuilder(private val fragment: QuotesPoListingFragment) :
    (AlertDialog.Builder) -> Unit {


    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setTitle(fragment.resources.getString(R.string.str_alert))
            setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
            positiveButton(
                fragment.getString(R.string.str_ok)
            ) { }
        }
    }
}
