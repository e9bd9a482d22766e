/*
 * Fills an alert dialog telling the user they lack permission to perform the action. It sets the
 * str_alert title and the str_permission_to_perform_action message, plus a single OK button bound
 * to SetListenerPermissionDialogOk1, whose invoke has an empty body.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerPermissionDialog1(private val fragment: QuotesPoDetailFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        builder.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(fragment.getString(R.string.str_ok),SetListenerPermissionDialogOk1)
    }
}
