/*
 * Handles the response to a quote/PO type change for QuotesPoListingFragment. On failure it shows
 * the response message in a dialog. On success with isFromDialog set, it opens CreateBillActivity
 * to copy quote quoteId into an approved bill when the listing's permission allows adding, and
 * otherwise shows a permission alert. On success without isFromDialog, it reloads the list and
 * toasts the message.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.content.Intent

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

class ChangeQuotesPoTypeResultHandler(
    private val isFromDialog: Boolean,
    private val fragment: QuotesPoListingFragment,
    private val quoteId: Int
) : (BaseResponseModel) -> Unit {
    override fun invoke(it: BaseResponseModel) {
        if (it.isSuccess) {
            if (isFromDialog) {
                // permission is force-unwrapped, so the listing must already hold a permission
                // object when a successful response arrives here.
                if (fragment.quotePoList.permission!!.add) {
                    Intent(fragment.activity!!, CreateBillActivity::class.java).apply {
                        putExtra("type", InvoiceBillType.APPROVED.type)
                        putExtra("Data", quoteId)
                        putExtra("isCopy", true)
                        putExtra("copytoBill", true)
                        putExtra("isFromQuotePo", true)
                        // The activity launches CreateBillActivity with request code 1001, so the
                        // result reaches the activity's onActivityResult, not the fragment's.
                        fragment.activity!!.startActivityForResult(
                            this,
                            1001
                        )
                    }
                } else {
                    fragment.activity!!.showDialog {
                        setTitle(fragment.resources.getString(R.string.str_alert))
                        setMessage(
                            fragment.resources.getString(R.string.str_permission_to_perform_action))
                        positiveButton(fragment.getString(R.string.str_ok)) {}
                    }
                }
            } else {
                fragment.getQuotesPoList()
                fragment.activity!!.toast(it.message)
            }
        } else {
            fragment.activity!!.showDialog {
                setMessage(it.message)
                positiveButton(fragment.getString(R.string.str_ok)) {}
            }

        }
    }
}
