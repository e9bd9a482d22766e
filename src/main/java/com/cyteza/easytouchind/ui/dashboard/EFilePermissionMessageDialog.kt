/*
 * Puts the message from an EFilePermissionModel into an AlertDialog.Builder and adds an OK button,
 * labelled from the fragment's string resources, that calls EFilePermissionMessageOkClick.
 */
package com.cyteza.easytouchind.ui.dashboard

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel.EFilePermissionModel
import com.cyteza.easytouchind.utils.positiveButton

internal class EFilePermissionMessageDialog(
        private val model: EFilePermissionModel,
        private val fragment: DashboardFragment
) : Function1<AlertDialog.Builder, Unit> {
    /**
     * Sets no title, so the model's message is the only text besides the button label.
     */
    override fun invoke(efilePermissionRequestDialog: AlertDialog.Builder) {
        efilePermissionRequestDialog.setMessage(model.message)
        efilePermissionRequestDialog.positiveButton(fragment.getString(R.string.str_ok), EFilePermissionMessageOkClick)
    }
}
