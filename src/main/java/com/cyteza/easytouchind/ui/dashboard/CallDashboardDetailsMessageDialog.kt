/*
 * Fills an AlertDialog.Builder with the message text from a DashBoardResponse and one OK button,
 * labelled from the fragment's strings, that calls CallDashboardDetailsMessageOkClick.
 */
package com.cyteza.easytouchind.ui.dashboard

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.dashboard.DashBoardResponse
import com.cyteza.easytouchind.utils.positiveButton

internal class CallDashboardDetailsMessageDialog(
        private val response: DashBoardResponse,
        private val fragment: DashboardFragment
) : Function1<AlertDialog.Builder, Unit> {
    /**
     * Only sets fields on the given builder; it neither creates nor shows the dialog itself.
     */
    override fun invoke(permissionDialog: AlertDialog.Builder) {
        permissionDialog.setMessage(response.message)
        permissionDialog.positiveButton(fragment.getString(R.string.str_ok), CallDashboardDetailsMessageOkClick)
    }
}
