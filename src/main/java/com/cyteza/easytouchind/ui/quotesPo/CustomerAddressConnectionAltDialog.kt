/*
 * Fills an AlertDialog builder with the connection message text and an OK button handled by
 * CustomerAddressConnectionAltOk, so it can be passed wherever a builder lambda is expected.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CustomerAddressConnectionAltDialog(private val activity: CreateQuotesActivity) : Function1<AlertDialog.Builder, Unit> {
 override fun invoke(builder: AlertDialog.Builder) {
  with(builder) {
   setMessage(activity.resources.getString(R.string.str_connection))
   positiveButton(activity.getString(R.string.str_ok), CustomerAddressConnectionAltOk)
  }
 }
}
