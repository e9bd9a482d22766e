/*
 * Fills an AlertDialog.Builder from a JSON result for CompanyListActivity. The message is the
 * result's "Message" value, and the OK button is given CallActiveClientDismiss, which does nothing
 * when it is invoked.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import org.json.JSONObject

class CallActiveClientResultDialog(
    private val result: JSONObject,
    private val activity: CompanyListActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builders: AlertDialog.Builder) {
        builders.apply {
            // JSONObject.getString throws JSONException if the result has no "Message" key, so a
            // result without that key fails while the dialog is being built.
            setMessage(result.getString("Message"))
            positiveButton(
                activity.getString(R.string.str_ok),
                CallActiveClientDismiss()
            )
        }
    }

}
