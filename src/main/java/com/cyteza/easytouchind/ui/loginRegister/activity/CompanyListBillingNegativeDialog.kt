/*
 * Sets up a billing notice that shows the record's billingMessage. The only button is a negative
 * "Okay", and no click action is passed for it here.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.utils.negativeButton

class CompanyListBillingNegativeDialog(private val record: CompanyRecord) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(record.billingMessage)
        // No positive button is added, so "Okay" is the only choice the user sees.
        builder.negativeButton("Okay")
    }
}
