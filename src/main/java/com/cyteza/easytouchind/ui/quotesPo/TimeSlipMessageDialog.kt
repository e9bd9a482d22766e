/*
 * Shows the Message field of a JSON object with an OK button whose handler,
 * TimeSlipMessageDismiss, does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import org.json.JSONObject

internal class TimeSlipMessageDialog(
    private val jsonObject: JSONObject,
    private val activity: CreateQuotesActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // JSONObject.getString throws JSONException if the Message key is absent, so the object
        // must contain it.
        builder.setMessage(jsonObject.getString("Message"))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            TimeSlipMessageDismiss
        )
    }
}
