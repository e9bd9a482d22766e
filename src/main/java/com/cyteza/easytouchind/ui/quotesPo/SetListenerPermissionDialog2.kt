/*
 * Fills the same no-permission alert with the str_alert title and the
 * str_permission_to_perform_action message. Its only button is OK, bound to
 * SetListenerPermissionDialogOk2, whose invoke body is empty, so pressing it triggers no action of
 * its own.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerPermissionDialog2(private val fragment: QuotesPoDetailFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        builder.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(fragment.getString(R.string.str_ok),SetListenerPermissionDialogOk2)
    }
}
