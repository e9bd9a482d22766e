/*
 * Fills an AlertDialog builder with the general failure message. Its OK button calls
 * getInventoryList again for the same pageNo through RetryInventoryListFailure.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class FailureDialog(private val fragment: InventoryListFragment, private val pageNo: Int) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(R.string.str_fail))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk,RetryInventoryListFailure(fragment, pageNo))
    }
}
