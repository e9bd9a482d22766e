/*
 * Fills an AlertDialog.Builder with the str_fail message and an OK positive button; its
 * ItemDetailFailRetry callback asks the fragment for the same itemId's detail again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemDetailFailDialog(private val fragment: AddLinePOFragment, private val itemId : String) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(fragment.getString(R.string.str_ok), ItemDetailFailRetry(fragment,itemId))
    }
}
