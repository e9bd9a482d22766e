/*
 * Fills an AlertDialog.Builder that the caller passes in with the message carried by a
 * FinanicalReportResponse and an OK button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.financialReportResponse.FinanicalReportResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class FinancialPeriodSuccessDialog(private val response: FinanicalReportResponse, private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The text comes from response.message rather than from a string resource, and OK is wired
        // to a handler that does nothing.
        builder.setMessage(response.message)
        builder.positiveButton(activity.getString(R.string.str_ok), FinancialPeriodSuccessOk)
    }
}
