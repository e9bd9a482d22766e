/*
 * Fills an alert dialog builder with the text under the "Message" key of a JSON object and an OK
 * button whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton
import org.json.JSONObject

class AddNewBusinessMessageDialog(
    private val jsonObject: JSONObject,
    private val activity: AddBusinessActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        // JSONObject.getString throws JSONException when the key is absent or null, so the object
        // must carry "Message".
        dialog.setMessage(jsonObject.getString("Message"))
        dialog.positiveButton(
            activity.getString(R.string.str_ok),
            AddNewBusinessOkClick,
        )
    }
}
