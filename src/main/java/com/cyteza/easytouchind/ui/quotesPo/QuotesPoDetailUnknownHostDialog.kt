package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Unknown-host error while loading the detail; its OK leaves the screen through the back-stack pop
 * in ConnectionFinishOkHandler.
 */
class QuotesPoDetailUnknownHostDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        builder.positiveButton(fragment.getString(R.string.str_ok), ConnectionFinishOkHandler(fragment))
    }
}
