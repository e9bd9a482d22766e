/*
 * Handles the server's answer to a delete request once the progress indicator is hidden. On
 * success it shows the message as a toast, asks the list to refresh through MainActivity's
 * optional listener, then leaves the detail screen. Otherwise it shows the message in
 * DeleteInvoiceBillErrorDialog. The host activity must be MainActivity, or the cast throws.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

class DeleteInvoiceBillResultHandler(
    private val fragment: InvoiceBillDetailFragment
) : (BaseResponseModel) -> Unit {
    override operator fun invoke(response: BaseResponseModel) {
        fragment.activity!!.hideProgress()
        if (response.isSuccess) {
            fragment.activity!!.toast(response.message)
            (fragment.activity as MainActivity).refreshListListener?.onRefreshList()
            fragment.activity!!.onBackPressed()
        } else {
            fragment.activity!!.showDialog { DeleteInvoiceBillErrorDialog(response, fragment)(this) }
        }
    }
}
