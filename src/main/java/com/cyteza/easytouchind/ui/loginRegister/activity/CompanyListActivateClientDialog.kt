/*
 * Fills an AlertDialog builder with the prompt that asks the user to confirm activating a client.
 * Yes gets an action that carries the activity and record, so it can call callActiveClient. Cancel
 * gets CompanyListDismissActivateAction, which closes the dialog held in the utils dialog
 * property.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class CompanyListActivateClientDialog(
    private val activity: CompanyListActivity,
    private val record: CompanyRecord
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.getString(R.string.str_sure_activate_client))
        // The activity and record are captured in the action object because the builder does not
        // pass them back to the click handler. Only the button index reaches the handler.
        builder.positiveButton(activity.getString(R.string.str_yes), CompanyListActivateClientAction(activity, record))
        builder.negativeButton(activity.getString(R.string.str_cancel), CompanyListDismissActivateAction)
    }
}
