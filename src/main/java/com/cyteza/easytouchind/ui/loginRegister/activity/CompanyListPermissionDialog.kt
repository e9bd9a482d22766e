/*
 * Builds the "no permission" alert. The title and message come from the RecyclerView's resources,
 * and the OK label comes from the activity. OK does nothing beyond the dialog's own closing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CompanyListPermissionDialog(
    private val recyclerView: RecyclerView?,
    private val activity: CompanyListActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The !! makes a null recyclerView throw a NullPointerException here. The next line can
        // then use recyclerView without a check because of the smart cast.
        builder.setTitle(recyclerView!!.resources.getString(R.string.str_alert))
        builder.setMessage(recyclerView.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(activity.getString(R.string.str_ok), CompanyListNoopAction)
    }
}
