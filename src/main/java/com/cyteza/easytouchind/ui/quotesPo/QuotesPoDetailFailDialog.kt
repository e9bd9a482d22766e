/*
 * Builds the dialog for HTTP errors other than 401 from the fail message and an OK button whose
 * QuotesPoDetailFailAction calls the fragment's markAsUnAccept again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class QuotesPoDetailFailDialog(private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder)  {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), QuotesPoDetailFailAction(fragment))
    }
}
