/*
 * Fills an AlertDialog builder with the prompt that asks the user to confirm deactivating a
 * client. Yes gets CompanyListCallActiveClientAction, so confirming calls the activity's
 * callActiveClient with the stored record. Cancel gets CompanyListDismissDialogAction, which
 * closes the shared utils dialog.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class CompanyListDeactivateClientDialog(
    private val activity: CompanyListActivity,
    private val record: CompanyRecord
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.getString(R.string.str_sure_deactivate_client))
        // The confirm button calls callActiveClient, the same method that the activate dialog's
        // confirm button calls.
        builder.positiveButton(activity.getString(R.string.str_yes), CompanyListCallActiveClientAction(activity, record))
        builder.negativeButton(activity.getString(R.string.str_cancel), CompanyListDismissDialogAction)
    }
}
