package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.Data
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import retrofit2.HttpException
import unnamed.Network

/**
 * Fragment for adding or editing a bill line item; lineItemDetailRequest holds the values that are
 * written back into the form fields.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    private lateinit var rootView: View

    private var model: BillInvoiceViewModel? = null

    private var arrayList_wareHouse = ArrayList<CommonModel>()
    private val arraylist_itemStockList = ArrayList<CommonModel>()
    private var arraylist_batchNo = ArrayList<CommonModel>()
    private var arraylist_serialNo = ArrayList<CommonModel>()

    private var isEdit = false
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    private var pageMode = 0

    private var lineItemDetailRequest = LineItemDetail()
    /**
     * When true, the next warehouse load restores the warehouse, batch and serial fields from
     * lineItemDetailRequest and then resets itself.
     */
    private var callAPI = false

    // Loads the warehouse details (stock, batch and serial numbers) of the item.
    private fun callWareHouseDetailById(wareHouseID: String, itemId: String, isFromEdit: Boolean) {
        // Any exception while building the request, such as a null activity or missing item
        // details, is only printed, and no request is sent.
        try {
            val request = WarehouseDetailsRequest().apply {
                this.authenticationCode = activity!!.loadPreferences("auth_code")
                // When not editing, the item id comes from the loaded item detail response instead
                // of the argument.
                this.itemId = if(isEdit) itemId else invoiceItemDetailsResponse?.data!!.itemDetails.itemId.toString()
                this.pageMode = this@AddLineItemBillFragment.pageMode.toString()
                this.warehouseId = wareHouseID
            }
            val call = ApiProvider.provideApi().warehouseDetailsByIdAsync(
                request = request
            )
            Network.request(activity!!, call, { it: WarehouseDetailResponse ->
                activity!!.hideProgress()
                if (it.isSuccess) {
                    setWareHouseData(it.data, isFromEdit)
                } else {
                    activity!!.showDialog {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, { it: Throwable ->
                activity!!.hideProgress()
                if (it is HttpException) {
                    // A 401 asks for a new authentication code instead of offering a retry.
                    if (it.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.time_out))
                                    setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is UnknownHostException) {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.no_internet))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            } else if (it is ConnectException) {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.no_internet))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            } else {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.something_went_wrong))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    activity!!.showDialog {
                        setMessage(getString(R.string.something_went_wrong))
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, {
                activity!!.hideProgress()
                activity!!.showProgress()
            }, {
                activity!!.hideProgress()
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fills the warehouse, batch / serial number and item stock fields from the loaded details.
    private fun setWareHouseData(data: Data, fromEdit: Boolean) {
        try {
            // The lists are cleared first so that repeated loads do not append duplicate entries.
            arraylist_itemStockList.clear()
            arraylist_serialNo.clear()
            arraylist_batchNo.clear()

            arraylist_serialNo.addAll(data.warehouseDetails.serialNoList)
            arraylist_batchNo.addAll(data.warehouseDetails.batchNoList)

            // The flag is cleared before restoring, so later warehouse changes keep what the user
            // picked.
            if (callAPI) {
                callAPI = false

                // A warehouseId of 0 means none is set. singleOrNull gives null when there are
                // zero or several matches, and the field is then left unchanged.
                if (lineItemDetailRequest.warehouseId != 0 && arrayList_wareHouse.isNotEmpty()) {

                    val model =
                        arrayList_wareHouse.singleOrNull { it.value.equals(lineItemDetailRequest.warehouseId.toString(), true) }
                    model?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                            .setText(it.text)
                    }
                }

                // Barcode type "3" takes its value from the batch list and "4" from the serial
                // list. Both write to the same batch field. A null batchNo or serialNo throws
                // here, and the catch below then skips filling the stock list.
                if (lineItemDetailRequest.barcodeType == "3" && lineItemDetailRequest.batchNo!!.isNotEmpty()
                    && arraylist_batchNo.isNotEmpty()
                ) {

                    val model =
                        arraylist_batchNo.singleOrNull { it.value.equals(lineItemDetailRequest.batchNo, true) }
                    model?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo)
                            .setText(it.text)
                    }
                }
                if (lineItemDetailRequest.barcodeType == "4" && lineItemDetailRequest.serialNo!!.isNotEmpty()
                    && arraylist_serialNo.isNotEmpty()
                ) {
                    // Every match is written, so with duplicate serial values the last one is
                    // shown.
                    for (model in arraylist_serialNo) {
                        if (model.value.equals(lineItemDetailRequest.serialNo, true)) {
                            rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo)
                                .setText(model.text)
                        }
                    }

                }
            }


            arraylist_itemStockList.addAll(data.warehouseDetails.itemStockList)

            if (fromEdit && arraylist_itemStockList.isNotEmpty()) {
                // In edit mode the stored fkItemDetailId must match exactly one stock entry;
                // otherwise model!! throws, the catch absorbs it, and the field-enabling steps
                // below are skipped.
                val model =
                    arraylist_itemStockList.singleOrNull { it.value.equals(lineItemDetailRequest.fkItemDetailId, true) }
                val text = rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock)
                text.setText(model!!.text)
            }
            // The stock field is editable unless the server disables it.
            rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled =
                !data.warehouseDetails.isDisableStockLList
            // A single stock entry also locks the field, because there is nothing to choose. For
            // example, with a size of 1 it stays disabled even when isDisableStockLList is false.
            if (arraylist_itemStockList.size == 1) {
                rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
