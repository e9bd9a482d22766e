/*
 * Fills an AlertDialog builder with the failure message text and an OK button whose
 * DiscountFailRetryOk, bound to the same activity, reruns the discount rate call.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountFailRetryDialog(private val activity: CreateQuotesActivity) : Function1<AlertDialog.Builder, Unit> {
 override fun invoke(builder: AlertDialog.Builder) {
  with(builder) {
   setMessage(activity.resources.getString(R.string.str_fail))
   positiveButton(activity.getString(R.string.str_ok), DiscountFailRetryOk(activity))
  }
 }
}
