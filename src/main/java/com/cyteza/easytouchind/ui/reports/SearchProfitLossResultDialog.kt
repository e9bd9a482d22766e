/*
 * Shows the server's message from a SaveBalanceResponse as the alert text. OK is bound to an
 * action with an empty body, so nothing is retried.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.saveBalance.SaveBalanceResponse
import com.cyteza.easytouchind.utils.positiveButton

class SearchProfitLossResultDialog(private val response: SaveBalanceResponse, private val activity : ProfitLossActivity): (AlertDialog.Builder) -> Unit{
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from response.message and not from a string resource, so what shows
        // depends on what the server returned.
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), SearchProfitLossResultDismissAction)
    }
}
