/*
 * Fills an AlertDialog builder with the timeout message text and an OK button handled by the
 * stateless DiscountTimeoutOk, so nothing is retried.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountTimeoutDialog(private val activity: CreateQuotesActivity) : Function1<AlertDialog.Builder, Unit> {
 override fun invoke(builder: AlertDialog.Builder) {
  with(builder) {
   setMessage(activity.resources.getString(R.string.str_timeout))
   positiveButton(activity.getString(R.string.str_ok), DiscountTimeoutOk)
  }
 }
}
