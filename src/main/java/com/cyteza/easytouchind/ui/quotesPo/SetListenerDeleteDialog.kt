/*
 * Fills the delete-confirmation dialog on the quote/PO detail screen with the popup_del_bank
 * message and two buttons. OK dismisses the dialog and then deletes the fragment's current quote,
 * while Cancel only dismisses it. Both button handlers fetch the dialog through getDialog with !!,
 * so it must be non-null when either button is pressed.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerDeleteDialog(private val fragment: QuotesPoDetailFragment) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.getString(R.string.popup_del_bank))
        builder.positiveButton(fragment.getString(R.string.str_ok),
            SetListenerDeleteDialogOk((fragment)))
        builder.negativeButton(fragment.getString(R.string.str_cancel),
            SetListenerDeleteDialogCancel)
    }
}
