/*
 * Handles the server reply to a quote/PO type change once the request succeeds at the network
 * level. It hides the progress indicator, then branches on response.isSuccess(). On success it
 * toasts the message and either opens the bill screen (when isFromDialog) or refreshes the list
 * and leaves the detail screen. On failure it shows the server message in a dialog whose OK button
 * only closes it. Every step reads fragment.activity with !!, so a detached fragment makes this
 * throw.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.ui.dashboard.MainActivity
import android.content.Intent
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

class ChangeQuotesPoTypeResponseHandler(
    private val fragment: QuotesPoDetailFragment,
    private val isFromDialog: Boolean
) : (BaseResponseModel) -> Unit {

    override fun invoke(response: BaseResponseModel) {
        fragment.activity!!.hideProgress()
        if (response.isSuccess()) {
            fragment.activity!!.toast(response.message)
            if (isFromDialog) {
                // Without the fragment's add permission the bill screen is not opened, and a
                // permission alert is shown instead.
                if (fragment.permission.add) {
                    val intent = Intent(
                        fragment.activity!!,
                        CreateBillActivity::class.java
                    )
                    intent.putExtra("type", InvoiceBillType.APPROVED.type)
                    intent.putExtra("Data", fragment.quoteId.toInt())
                    intent.putExtra("isCopy", true)
                    intent.putExtra("isCopyToInvoice", true)
                    intent.putExtra("isFromQuotePo", true)
                    // Request code 1001 is what the activity's result callback can use to
                    // recognise the return from the bill screen.
                    fragment.activity!!.startActivityForResult(intent, 1001)
                } else {
                    fragment.activity!!.showDialog {
                        setTitle(fragment.resources.getString(R.string.str_alert))
                        setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
                        // The empty lambda means OK only dismisses the alert.
                        positiveButton(
                            fragment.getString(R.string.str_ok)
                        ) {

                        }
                    }
                }

            } else {
                (fragment.activity as? MainActivity)?.refreshListListener?.onRefreshList()
                fragment.activity!!.onBackPressed()
            }
        } else {
            fragment.activity!!.showDialog {
                setMessage(response.message)
                positiveButton(
                    fragment.getString(R.string.str_ok)
                ) {

                }
            }
        }
    }
}
