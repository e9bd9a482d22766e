/*
 * Sets up a billing notice that shows the record's billingMessage. It has two buttons, a positive
 * "Okay" and a negative "Cancel". Neither button is given a click action here.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class CompanyListBillingOkayDialog(private val record: CompanyRecord) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(record.billingMessage)
        builder.positiveButton("Okay")
        builder.negativeButton("Cancel")
    }
}
