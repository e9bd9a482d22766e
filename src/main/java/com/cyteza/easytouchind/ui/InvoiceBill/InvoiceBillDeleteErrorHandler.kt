/*
 * Maps an error from the invoice bill delete call to the dialog that matches its cause. The
 * progress indicator is hidden first, then the throwable's type picks the auth-code dialog or one
 * of four retry dialogs. Each retry dialog is built with the same id, position and flags, so its
 * button can reissue the identical delete.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

class InvoiceBillDeleteErrorHandler(
    private val fragment: InvoiceBillListingFragment,
    private val invoiceBillId: Int,
    private val position: Int,
    private val saleInvoice: Boolean,
    private val creditNote: Boolean,
    private val salePurchaseReturn: Boolean,
    private val challan: Boolean
)
    : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        // Runs before the try block, so progress is hidden even if showing a dialog later throws.
        fragment.activity!!.hideProgress()
        try {
            when {
                // Only HTTP 401 goes to the auth-code dialog; any other HTTP status falls through
                // to the generic failure dialog.
                throwable is HttpException && throwable.code() == 401 -> {
                    showAuthCodeDialog(fragment)
                }
                //+++++Timeout
                throwable is SocketTimeoutException -> fragment.activity!!.showDialog(action = InvoiceBillTimeoutDialog(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan))
                //-----Timeout

                //++++unknown host
                throwable is UnknownHostException -> {
                    fragment.activity!!.showDialog(action = InvoiceBillUnknownHostDialog(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan))
                }
                //-----unknown host

                //+++++Connection
                throwable is ConnectException -> {
                    fragment.activity!!.showDialog(action = InvoiceBillConnectionDialog(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan))
                }
                //------Connection
                else -> {
                   
                    fragment.activity!!.showDialog(action = InvoiceBillFailureDialog(fragment,invoiceBillId,position,saleInvoice,creditNote, salePurchaseReturn,challan))
                }
            }
        }
        catch (e:Exception){
            // Exceptions raised while building or showing a dialog are only printed, so the error
            // callback itself does not rethrow.
            e.printStackTrace()
        }
    }
}
