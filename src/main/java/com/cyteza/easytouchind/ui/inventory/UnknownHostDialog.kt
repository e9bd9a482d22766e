/*
 * Fills an AlertDialog builder for a host that cannot be resolved. It uses the same connection
 * message as ConnectExceptionDialog, and its OK button reloads the same page through
 * RetryInventoryListUnknownHost.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class UnknownHostDialog(private val fragment: InventoryListFragment,private val pageNo: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk, RetryInventoryListUnknownHost(fragment, pageNo))
    }
}
