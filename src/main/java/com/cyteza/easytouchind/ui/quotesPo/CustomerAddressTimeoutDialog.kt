/*
 * Fills an AlertDialog builder with the timeout message text and an OK button that reuses
 * CustomerAddressFailListener rather than a handler of its own.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressTimeoutDialog(private val activity: CreateQuotesActivity) : Function1<AlertDialog.Builder, Unit> {
 override fun invoke(builder: AlertDialog.Builder) {
  with(builder) {
   setMessage(activity.resources.getString(R.string.str_timeout))
   positiveButton(activity.getString(R.string.str_ok), CustomerAddressFailListener)
  }
 }
}
