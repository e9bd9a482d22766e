/*
 * Uses the Message field of the given JSONObject as the dialog text, with an OK button whose
 * handler runs no code.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import org.json.JSONObject

internal class TimeSlipErrorDialog(private val jsonObject: JSONObject, private val activity: CreateInvoiceActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        // getString throws JSONException if the Message key is absent, before the OK button is
        // set.
        builder.setMessage(jsonObject.getString("Message"))
        val str_ok =  activity.getString(R.string.str_ok)
        builder.positiveButton(str_ok, TimeSlipErrorDismissAction)
    }
}
