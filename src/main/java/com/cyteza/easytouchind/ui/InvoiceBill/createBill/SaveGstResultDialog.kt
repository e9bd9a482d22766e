/*
 * Sets up a caller's AlertDialog.Builder to report the outcome of a GST save. The message comes
 * from the given BaseResponseModel, and the OK label comes from the fragment's strings.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveGstResultDialog(
    private val model: BaseResponseModel,
    private val fragment: ViewSupplierDetailsFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        with(dialog) {
            // This is the response's own text, not a string resource, so what users see depends on
            // the model.
            setMessage(model.message)
            positiveButton(fragment.getString(R.string.str_ok)) {

            }
        }
    }
}
