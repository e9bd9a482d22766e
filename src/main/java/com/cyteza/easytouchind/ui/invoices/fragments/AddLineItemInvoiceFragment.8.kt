package com.cyteza.easytouchind.ui.invoices.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import unnamed.Network

class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {
    private lateinit var model: InvoiceDataViewModel
    private var lineItemDetailRequest = LineItemDetail()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var isEdit = false

    

    /**
     * When isFrom is true, the recalculated list is saved to the view model and the form is
     * cleared (addMore) or closed. When false, only the current item is sent and the returned
     * figures are displayed.
     */
    private fun callInvoiceBillLineItemCalculationDetails(isFrom: Boolean, addMore: Boolean) {
        try {
            var lineItemList: ArrayList<LineItemDetail> = arrayListOf()
            // The auth code is read again on every call, so a retry after a new code is entered
            // sends the new one.
            invoiceBillLineItemCalculationRequest.authenticationCode =
                activity!!.loadPreferences("auth_code")
            // This runs before the list is built, so the item sent is the state after this call.
            saveLineItemRequest(lineItemDetailRequest, true)
            if (isFrom) {
                if (isEdit) {
                    // An edited item is not appended again. The stored list is sent as it is, and
                    // lineItemDetailRequest then points at the one stored item with the same
                    // indexId.
                    lineItemList = model.getLineItemList()!!
                    // Only a unique match on the index id replaces the request item
                    val edit =
                        model.getLineItemList()!!.singleOrNull { it.indexId.toString().equals(lineItemDetailRequest.indexId.toString(), true) }
                    if (edit != null) lineItemDetailRequest = edit
                } else {
                    // A new item goes after the stored items, so the whole invoice is recalculated
                    // in one request.
                    lineItemList = model.getLineItemList()!!
                    lineItemList.add(lineItemDetailRequest)
                }
            } else {
                // Preview mode sends a fresh list holding only the current item.
                lineItemList.add(lineItemDetailRequest)
            }
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItemList
            val request: Deferred<InvoiceBillLineItemCalculationResponse> =
                ApiProvider.provideApi().invoiceBillLineItemCalculationDetailsAsync(
                    invoiceBillLineItemCalculationRequest = invoiceBillLineItemCalculationRequest
                )

            Network.request(activity!!,
                call = request, success = {
                    hideProgress(activity!!)
                    if (it.isSuccess) {
                        if (isFrom) {
                            model.saveLineItemCalculationResponse(it.data)
                            // The list is emptied first, so afterwards the view model holds only
                            // the items the server returned.
                            model.saveLineItemList(arrayListOf())
                            val filteredLineItem = it.data.invoiceBillLineItemCalculationDetails?.lineItemDetails
                            // The cast throws when the response carries no line item details.
                            model.saveLineItemList(filteredLineItem as ArrayList<LineItemDetail>)
                            // The next save is treated as a new item, not an edit.
                            isEdit = false
                            if(addMore){
                                clearData()
                            } else {
                                activity!!.supportFragmentManager.popBackStack()
                            }
                        } else {
                            setLineItemCalculationDetails(it.data)
                        }
                    } else {
                        activity!!.showDialog(
                            action = { dialog ->
                                dialog.setMessage(it.message)
                            })
                    }
                }, error = { it ->
                    hideProgress(activity!!)
                    if (it is HttpException) {
                        // A 401 asks for a fresh auth code instead of offering a retry.
                        if (it.code() == 401) showAuthCodeDialog(this) else {
                            try {
                                if(it is SocketTimeoutException) {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            dialog.dismiss()
                                        }
                                    )
                                } else if(it is UnknownHostException) {
                                    // A retry passes addMore as false, so a successful retry
                                    // closes the screen.
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            dialog.dismiss()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                } else if (it is ConnectException) {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            dialog.dismiss()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                } else {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            dialog.dismiss()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                }
                            }catch (e : Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        activity!!.showDialog(
                            action = { dialog ->
                                dialog.dismiss()
                            }
                        )
                    }

                }, complete = {
                    hideProgress(activity!!)
                }, start = {
                    hideProgress(activity!!)
                    activity!!.showProgress()
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
