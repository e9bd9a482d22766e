/*
 * Fills an AlertDialog.Builder with the alert title, the permission message and an OK button whose
 * handler, ShowQuoteCopyToDialogClick1, does nothing, so the dialog only informs.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

internal class ShowQuoteCopyToDialogBuilder1(val requireActivity: QuotesPoDetailFragment) : Lambda<Unit>(1), Function1<AlertDialog.Builder, Unit> {
    override fun invoke(it: AlertDialog.Builder) {
        // Strings are read through the fragment, so this must run while it is attached.
        it.setTitle(requireActivity.resources.getString(R.string.str_alert))
        it.setMessage(requireActivity.resources.getString(R.string.str_permission_to_perform_action))
        val str_ok = requireActivity.getString(R.string.str_ok)
        it.positiveButton(str_ok, ShowQuoteCopyToDialogClick1)
    }
}
