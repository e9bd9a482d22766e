/*
 * Sets a given AlertDialog.Builder's title, permission message and OK button, whose handler
 * ignores clicks; it never builds or shows the dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import kotlin.jvm.internal.Lambda

internal class ShowQuoteCopyToDialog3(private val fragment: QuotesPoListingFragment): Lambda<Unit>(1),
    (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        // All strings are read through the fragment, so it must reach its resources when invoked.
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))

        showDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        var okText = fragment.getString(R.string.str_ok)
        positiveButton(showDialog, okText, ShowQuoteCopyToDialog3Ok)//No-op click handler
    }
}
