/*
 * Fills an alert builder with a permission alert for a list item click. The title and message are
 * read through the RecyclerView's resources, and the OK label is read through the activity. The
 * builder gets one OK button, handled by ItemClickOkCallback.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemClickPermissionDialog(private val recyclerView: RecyclerView,
                                                  private val activity: CompanyListActivity) :
        Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertBuilder: AlertDialog.Builder): Unit {
        alertBuilder.setTitle(recyclerView.resources.getString(R.string.str_alert))
        alertBuilder.setMessage(recyclerView.resources.getString(R.string.str_permission_to_perform_action))
        alertBuilder.positiveButton(activity.getString(R.string.str_ok), ItemClickOkCallback)
    }
}
