/*
 * Fills an AlertDialog.Builder with the generic failure message and a single OK button whose
 * listener runs the contact deletion again for the same list position and customer id.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CallDeleteContactFailureDialog(
    private val fragment: CustomerListFragment,
    private val position: Int,
    private val customerId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            CallDeleteContactRetryListener(fragment, position, customerId)
        )
    }
}
