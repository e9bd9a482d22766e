/*
 * Uses the message field of a SaveBalanceResponse as the dialog text. The OK button is bound to
 * SearchResultDismiss, whose body is empty, so pressing it starts no new search.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.saveBalance.SaveBalanceResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class SearchResultDialog(private val response: SaveBalanceResponse, private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(response.message)
        showDialog.positiveButton(activity.getString(R.string.str_ok), SearchResultDismiss)
    }
}
