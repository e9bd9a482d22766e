/*
 * Puts the message text of a BaseResponseModel into the dialog and adds an OK button bound to
 * DeleteContactModelDismiss, whose invoke ignores the click and does nothing.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteContactModelDialog(private val model: BaseResponseModel, private val fragment: SupplierListFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(model.message)
        builder.positiveButton(fragment.getString(R.string.str_ok),
                DeleteContactModelDismiss)
    }
}
