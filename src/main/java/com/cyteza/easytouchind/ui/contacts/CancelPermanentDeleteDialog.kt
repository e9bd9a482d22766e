/*
 * Handles Cancel on both delete prompts by dismissing the shared dialog, which must already be
 * set.
 */
package com.cyteza.easytouchind.ui.contacts

import com.cyteza.easytouchind.utils.dialog

internal object CancelPermanentDeleteDialog : (Int) -> Unit {
    override fun invoke(p1: Int) {
        dialog!!.dismiss()
    }
}
