/*
 * Builds the same dialog as CompanyListBillingNegativeDialog. It shows the record's billingMessage
 * and adds one negative "Okay" button with no click action.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.utils.negativeButton

class CompanyListBillingOkayNegativeDialog(private val record: CompanyRecord) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(record.billingMessage)
        builder.negativeButton("Okay")
    }
}
