package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import androidx.fragment.app.Fragment
import retrofit2.HttpException
import unnamed.Network

/**
 * Acts as the UpdateDataListener handed to showAuthCodeDialog when the server answers 401.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    private var model: BillInvoiceViewModel? = null
    private var pageMode = 0
    private lateinit var rootView: View
    private var arrayList_wareHouse = ArrayList<CommonModel>()
    private var arraylist_batchNo = ArrayList<CommonModel>()
    private var arraylist_serialNo = ArrayList<CommonModel>()
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    private var lineItemDetailRequest = LineItemDetail()
    private var callAPI = false
    /**
     * itemId must be numeric. toInt() throws otherwise, and the outer catch only logs it, so no
     * request is sent and no dialog is shown.
     */
    fun callItemDetailById(itemId: String) {
        try {
            val request = InvoiceBillItemDetailByIdRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.itemId = itemId.toInt()
            request.pageMode = pageMode
            Network.request<InvoiceBillItemDetailByIdResponse>(
                activity!!,
                ApiProvider.provideApi().itemDetailByIdAsync(request = request),
                onSuccess = {
                    hideProgress(activity!!)
                    if (it.isSuccess) {
                        // The response is stored on both branches below, whatever callAPI is.
                        invoiceItemDetailsResponse = it
                        // When callAPI is true, only the batch, serial and warehouse lists are
                        // refreshed and the stored warehouse is reselected. Otherwise the whole
                        // item is applied through setItemData.
                        if (callAPI) {
                            // The lists are cleared before refilling so that repeated calls do not
                            // add duplicate entries.
                            arraylist_batchNo.clear()
                            arraylist_serialNo.clear()
                            arrayList_wareHouse.clear()
                            if (it.data.itemDetails.getBatchNoList()!!.isNotEmpty()) {
                                arraylist_batchNo.addAll(it.data.itemDetails.getBatchNoList()!!)
                            }
                            if (it.data.itemDetails.getSerialNoList()!!.isNotEmpty()) {
                                arraylist_serialNo.addAll(it.data.itemDetails.getSerialNoList()!!)
                            }
                            if (it.data.itemDetails.getWarehouseList()!!.isNotEmpty()) {
                                arrayList_wareHouse.addAll(it.data.itemDetails.getWarehouseList()!!)
                            }
                            // Preselect the item's stored warehouse and load its details
                            if (!lineItemDetailRequest.getItemCategoryType().equals("1", ignoreCase = true) && lineItemDetailRequest.getWarehouseId() != 0) {
                                if (arrayList_wareHouse.isNotEmpty()) {
                                    val selectedWareHouse = arrayList_wareHouse
                                        .singleOrNull { it.value.toInt() == lineItemDetailRequest.getWarehouseId() }
                                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                                        .setText(selectedWareHouse?.text)
                                    callWareHouseDetailById(
                                        selectedWareHouse!!.value,
                                        lineItemDetailRequest.getItemId().toString(),
                                        true
                                    )
                                }
                            }
                        } else {
                            setItemData(it.data)
                            callWareHouseDetailById(arrayList_wareHouse[0].value)
                        }
                    } else {
                        showDialog(activity!!) {
                            setMessage(it.message)
                            setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                onError = {
                    hideProgress(activity!!)
                    if (it is HttpException) {
                        // A 401 opens the auth code dialog instead of a retry dialog.
                        if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    showDialog(activity!!) {
                                        setMessage("Request timed out")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                } else if (it is UnknownHostException) {
                                    showDialog(activity!!) {
                                        setMessage("Server not reachable")
                                        // Retry sends the same request again with the same itemId.
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                } else if (it is ConnectException) {
                                    showDialog(activity!!) {
                                        setMessage("Connection failed")
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                } else {
                                    showDialog(activity!!) {
                                        setMessage("Something went wrong")
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                }
                            } catch (e: Exception) {
                                // A failure while building the dialog is only logged.
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Errors that are not HTTP errors get an OK-only dialog with no retry.
                        showDialog(activity!!) {
                            setMessage("Something went wrong")
                            setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                onLoading = {
                    showProgress(activity!!)
                },
                onCompleted = {
                    hideProgress(activity!!)
                }
            )
        } catch (e: Exception) {
            // Only failures while building or sending the request reach this catch, for example a
            // non-numeric itemId. They are logged without a dialog, and the progress indicator is
            // not hidden here.
            e.printStackTrace()
        }
    }

}
