/*
 * Button action that dismisses the dialog held in the utils-level dialog variable.
 */
package com.cyteza.easytouchind.ui.inventory

import com.cyteza.easytouchind.utils.dialog

object DismissDialogAction : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Throws if no dialog is stored.
        dialog!!.dismiss()
    }

}
