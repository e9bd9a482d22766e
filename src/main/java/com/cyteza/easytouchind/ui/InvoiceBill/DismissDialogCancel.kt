/*
 * Closes the shared dialog on Cancel, ignoring the button index and deleting nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.dialog
import kotlin.jvm.internal.Lambda

internal object DismissDialogCancel : Lambda<Unit>(1),
    (Int) -> Unit {
    override fun invoke(which: Int) {
        dialog!!.dismiss()
    }
}
