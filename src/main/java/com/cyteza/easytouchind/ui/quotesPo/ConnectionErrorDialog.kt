/*
 * Fills an AlertDialog builder with the connection-error message and an OK button whose
 * ConnectionOkHandler pops the host activity's fragment back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectionErrorDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ConnectionOkHandler(fragment))
    }
}
