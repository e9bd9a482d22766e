/*
 * Fills an AlertDialog.Builder that the caller passes in with the message text of a ReportResponse
 * and an OK button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.reportData.ReportResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class ReportMessageDialog(private val response: ReportResponse, private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        // ReportMessageOk does nothing on click, so pressing OK starts no request.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportMessageOk)
    }
}
