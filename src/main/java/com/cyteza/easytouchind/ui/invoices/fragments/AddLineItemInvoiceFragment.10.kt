package com.cyteza.easytouchind.ui.invoices.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.Data
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network

// Loads warehouse details for a line item, fills the warehouse, batch and serial
// fields from them, and validates the line item.
class AddLineItemInvoiceFragment(var pageMode: Int) : Fragment(), View.OnClickListener,
    UpdateDataListener {
    private lateinit var rootView: View
    private lateinit var model: InvoiceDataViewModel
    private var invoiceBillCreateData = CreateInvoiceData()
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListBatchNo = ArrayList<CommonModel>()
    private var arrayListSerialNo = ArrayList<CommonModel>()
    private var callAPI = false
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    private var lineItemDetailRequest:LineItemDetail = LineItemDetail()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    fun callWareHouseDetailById(itemId: String) {
       try {
           val warehouseDetailsRequest=WarehouseDetailsRequest()
           warehouseDetailsRequest.authenticationCode= activity!!.loadPreferences("auth_code")
           // invoiceItemDetailsResponse must be loaded before this call; if it is null the throw
           // is caught below and no request is sent.
           warehouseDetailsRequest.itemId= invoiceItemDetailsResponse!!.data.itemDetails.itemId.toString()
           warehouseDetailsRequest.pageMode=pageMode.toString()
           // The itemId argument is sent as the warehouse id, while the item id comes from the
           // loaded item details.
           warehouseDetailsRequest.warehouseId=itemId
           val api = ApiProvider.provideApi().warehouseDetailsByIdAsync(warehouseDetailsRequest)
           Network.request(
               activity!!,
               api,
               { response ->
                   activity!!.hideProgress()
                   if (response.isSuccess) {
                       // Only a successful response updates the lists; otherwise the server error
                       // text is shown with an OK button and nothing else changes.
                       setWareHouseData(response.data)
                   }else{
                       activity!!.showDialog { alertDialog ->
                           alertDialog.setMessage(
                               response.error.toString()
                           )
                           alertDialog.positiveButton(resources.getString(R.string.str_ok)) {
                           }
                       }
                   }

               }
               ,
               {error ->
                   activity!!.hideProgress()
                   //Show proper error dialog
                   if (error is HttpException) {
                       // A 401 opens the auth code dialog with this fragment as its listener
                       // instead of an error message.
                       if (error.code() == 401) {
                           showAuthCodeDialog(this)
                       } else {

                           try {
                               if (error is SocketTimeoutException) {
                                   activity!!.showDialog {
                                       it.setCancelable(false)
                                       it.setMessage(resources.getString(R.string.server_not_responding))
                                       it.positiveButton(resources.getString(R.string.retry)) {
                                       }
                                       it.negativeButton(resources.getString(R.string.cancel)) {
                                       }
                                   }
                               } else if (error is UnknownHostException) {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setTitle(activity!!.resources.getString(R.string.no_internet))
                                       alertDialog.setMessage(resources.getString(R.string.str_enable_internet))
                                       alertDialog.setCancelable(false)
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           // Retry repeats the request with the same warehouse id.
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               } else if (error is ConnectException) {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setTitle(activity!!.resources.getString(R.string.connection_failed))
                                       alertDialog.setMessage(resources.getString(R.string.str_enable_internet))
                                       alertDialog.setCancelable(false)
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               } else {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setMessage(error.toString())
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               }
                           } catch (ex: Exception) {
                               ex.printStackTrace()
                           }
                       }

                   } else {
                       activity!!.showDialog {
                           it.setMessage(resources.getString(R.string.something_went_wrong))
                           it.positiveButton(resources.getString(R.string.retry)) {
                           }
                           it.negativeButton(resources.getString(R.string.cancel)) {

                           }
                       }
                   }
               },
               {
                   activity!!.hideProgress()
                   activity!!.showProgress()
               },
               {
                   activity!!.hideProgress()
               }
           )

       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    private fun setWareHouseData(data: Data) {
        try {
            // Both lists are cleared before adding, so they hold only the latest response's
            // entries and repeated calls never stack duplicates.
            arrayListSerialNo.clear()
            arrayListBatchNo.clear()
            arrayListSerialNo.addAll(data.warehouseDetails.serialNoList)
            arrayListBatchNo.addAll(data.warehouseDetails.batchNoList)

            // Prefill runs only while callAPI is true and clears it first, so later responses just
            // refresh the batch and serial lists without overwriting what the user picked.
            if (callAPI) {
                callAPI = false
                // A warehouse id of zero skips the warehouse lookup.
                if ((lineItemDetailRequest.warehouseId)  != 0) {
                    if (arrayListWarehouse.isNotEmpty()) {
                        // singleOrNull yields null when no entry or more than one entry matches,
                        // so a duplicate warehouse value leaves the field as it was.
                        arrayListWarehouse.singleOrNull {
                            it.value.equals(lineItemDetailRequest.warehouseId.toString(), true)
                        }?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(it.text)
                        }
                    }

                }
               // Type "3" fills the batch field from the batch list, and type "4" below fills it
               // from the serial list; other types set neither.
               if( lineItemDetailRequest.barcodeType == "3"){
                // A null batchNo throws here; the catch below then ends the prefill, leaving any
                // field already set as it is.
                if (lineItemDetailRequest.batchNo!!.isNotEmpty()) {
                    if (arrayListBatchNo.isNotEmpty()) {
                        arrayListBatchNo.singleOrNull {
                            it.value.equals(lineItemDetailRequest.batchNo, true)
                        }?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(it.text)
                        }
                    }
                }
               }
                if( lineItemDetailRequest.barcodeType == "4") {
                    if (lineItemDetailRequest.serialNo!!.isNotEmpty()) {
                        if (arrayListSerialNo.isNotEmpty()) {
                            // The batch field also holds the serial number
                            arrayListSerialNo.forEach{ serial->
                                if (serial.value.equals(lineItemDetailRequest.serialNo, true)) {
                                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(serial.text)
                                }
                            }

                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnAdd -> checkLineItemValidation()


        }
    }

    /**
     * Checks run in order quantity, batch or serial, then tax, and the first failure shows a toast
     * and stops, so at most one message appears.
     */
    private fun checkLineItemValidation() {
        if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text?.toString()?.trim()?.isEmpty()!!) {
            activity!!.toast(resources.getString(R.string.quanitity_do_not_leave_empty))
            return
        }
        // The batch field is required only while it is enabled.
        if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled &&
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text?.toString()?.trim()?.isEmpty()!!) {
            activity!!.toast(getString(R.string.str_please_enter_serial_no))
            return
        }
        // Tax is checked only when tax is enabled and the field is visible; text containing
        // "Select" counts as no rate chosen.
        if (invoiceBillCreateData.isTaxEnable && rootView.findViewById<TextInputEditText>(R.id.edtGst).visibility == View.VISIBLE &&
            (rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .contains("Select") || (rootView.findViewById<TextInputEditText>(R.id.edtGst).text?.toString()?.trim()!!.isEmpty()))
        ) {
            activity!!.toast(
                resources.getString(
                    R.string.val_select_gst_rate,
                    model.invoiceBillCreateResponse_2?.taxName
                )
            )
            return
        }


        activity!!.showDialog() { alertDialog ->
            alertDialog.setMessage(resources.getString(R.string.str_item_added_do_you_want_to_add_new_item))
            // Yes and No both call updateData the same way; with no listener set, nothing happens.
            alertDialog.positiveButton(getString(R.string.str_yes)) {
                refreshData?.updateData()
            }
            alertDialog.negativeButton(resources.getString(R.string.str_no)) {
                refreshData?.updateData()


            }

        }


    }

       companion object {
        /**
         * Held in the companion object, this listener is shared by every instance and stays set
         * until replaced.
         */
        var refreshData: UpdateDataListener? = null
    }
}
