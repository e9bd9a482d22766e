package com.cyteza.easytouchind.ui.invoices.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {


    /**
     * Retries and the warehouse lookup read their item and warehouse ids from this object.
     */
    private val lineItemDetailRequest: LineItemDetail = LineItemDetail()

    private lateinit var model: InvoiceDataViewModel
    private lateinit var rootView: View

    private var pageMode = 0

    private var callAPI: Boolean = false
    private val arrayListWarehouse: ArrayList<CommonModel> = ArrayList()
    private val arrayListBatchNo: ArrayList<CommonModel> = ArrayList()
    private val arrayListSerialNo: ArrayList<CommonModel> = ArrayList()

    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null


    private fun showGST(isVisible: Boolean) {
        // Both tax fields are shown only when the tax name is non-empty. A null create response or
        // tax name throws at the !! check.
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        // The percent field's hint is the tax name with "(%)" appended, so a tax name of "GST"
        // gives the hint "GST(%)".
        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint = "${model.invoiceBillCreateResponse_2?.taxName}(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).hint = model.invoiceBillCreateResponse_2?.taxName
    }

    private fun showCess(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Loads the item's details; when callAPI is set, the batch, serial and warehouse lists are refilled
    internal fun callItemDetailById(itemId: String) {
        try {
            val request = InvoiceBillItemDetailByIdRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            // A non-numeric itemId throws NumberFormatException here; the outer catch only prints
            // it, so no request is sent and no dialog appears.
            request.itemId = itemId.toInt()
            request.pageMode = pageMode
            val call = ApiProvider.provideApi().itemDetailByIdAsync(request = request)

            Network.request(activity!!, call, {
                hideProgress(activity!!)
                if (it.isSuccess) {
                    invoiceItemDetailsResponse = it
                    if (callAPI) {
                        // All three lists are cleared first so that a repeated load replaces the
                        // entries instead of appending duplicates.
                        arrayListBatchNo.clear()
                        arrayListSerialNo.clear()
                        arrayListWarehouse.clear()

                        // A null list throws at the !! check. An empty list leaves the cleared
                        // list empty.
                        if (it.data.itemDetails.batchNoList!!.isNotEmpty()) {
                            arrayListBatchNo.addAll(it.data.itemDetails.batchNoList)
                        }

                        if (it.data.itemDetails.serialNoList!!.isNotEmpty()) {
                            arrayListSerialNo.addAll(it.data.itemDetails.serialNoList)
                        }

                        if (it.data.itemDetails.warehouseList!!.isNotEmpty()) {
                            arrayListWarehouse.addAll(it.data.itemDetails.warehouseList)
                        }
                        // The warehouse lookup uses the warehouse id already held in
                        // lineItemDetailRequest, not one taken from the list just loaded.
                        callWareHouseDetailById(lineItemDetailRequest.warehouseId.toString())
                    } else {
                        // Without callAPI the cached lists keep their earlier contents and only
                        // the item fields are filled.
                        setItemData(it.data)
                    }
                } else {
                    // This retry reloads the item id stored in lineItemDetailRequest rather than
                    // the itemId argument.
                    activity!!.showDialog {
                        callItemDetailById(lineItemDetailRequest.itemId.toString())
                    }
                }
            }, {
                hideProgress(activity!!)
                if (it is HttpException) {
                    val statusCode: Int = it.code()
                    // A 401 opens the auth code dialog instead of offering a retry.
                    if (statusCode == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (it) {
                                is SocketTimeoutException -> {
                                    activity!!.showDialog {
                                        callItemDetailById(lineItemDetailRequest.itemId.toString())
                                    }
                                }
                                is UnknownHostException -> {
                                    activity!!.showDialog {
                                        // This retry repeats the call with the same itemId
                                        // argument.
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                                is ConnectException -> {
                                    activity!!.showDialog {
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                                else -> {
                                    activity!!.showDialog {
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    activity!!.showDialog {
                        callItemDetailById(lineItemDetailRequest.itemId.toString())
                    }
                }
            }, {
                hideProgress(activity!!)
                activity!!.showProgress()
            }, {
                hideProgress(activity!!)
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
