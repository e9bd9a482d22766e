/*
 * Dismisses the dialog held in utils; throws if that reference is null.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.utils.dialog

internal object ItemClickDismissListener : (Int) -> Unit {
    override fun invoke(which: Int) {
        dialog!!.dismiss()
    }
}
