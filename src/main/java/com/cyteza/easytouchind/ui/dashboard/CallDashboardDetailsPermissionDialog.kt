/*
 * Configures an AlertDialog.Builder as a permission alert, with title and message from fixed
 * string resources and one OK button that calls CallDashboardDetailsOkClick.
 */
package com.cyteza.easytouchind.ui.dashboard

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CallDashboardDetailsPermissionDialog(
        private val fragment: DashboardFragment
) : Function1<AlertDialog.Builder, Unit> {
    /**
     * Nothing here depends on server data, so every call sets the same title and message text.
     */
    override fun invoke(performActionAlertDialog: AlertDialog.Builder) {
        performActionAlertDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        performActionAlertDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))

        performActionAlertDialog.positiveButton(fragment.getString(R.string.str_ok),CallDashboardDetailsOkClick)
    }
}
