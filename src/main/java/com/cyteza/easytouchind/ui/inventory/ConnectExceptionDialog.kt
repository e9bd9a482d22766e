/*
 * Fills an AlertDialog builder for a refused connection. It shows the connection message and an OK
 * button whose action, RetryInventoryListConnectException, calls getInventoryList again with the
 * same pageNo.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ConnectExceptionDialog(private val fragment: InventoryListFragment,private val pageNo: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_connection))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk,RetryInventoryListConnectException(fragment, pageNo))
    }
}
