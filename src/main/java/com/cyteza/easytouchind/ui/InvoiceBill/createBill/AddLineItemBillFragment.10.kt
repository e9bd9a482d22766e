package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import retrofit2.HttpException
import unnamed.Network

/**
 * Form for adding or editing one bill line item. The fields go into lineItemDetailRequest, and the
 * server calculates the totals.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private lateinit var rootView: View
    private lateinit var model: BillInvoiceViewModel
    private var isEdit = false
    /**
     * Every picked date is stored and shown in this one pattern, both in the text fields and in
     * the request.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    private var cal: Calendar = Calendar.getInstance()


    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()

    private var lineItemDetailRequest = LineItemDetail()

    /**
     * Handles the date selection.
     */
    private fun onDatePicked(
        fragment: AddLineItemBillFragment,
        type: String,
        datePicker: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        fragment.cal.set(Calendar.YEAR, year)
        // DatePicker months and Calendar.MONTH both start at 0, so monthOfYear is passed through
        // with no offset.
        fragment.cal.set(Calendar.MONTH, monthOfYear)
        fragment.cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val strDate1: String = fragment.format1.format(fragment.cal.getTime())
        // The type is matched ignoring case. Any value other than "ManuFacturing" sets the expiry
        // date.
        if (type.equals("ManuFacturing", ignoreCase = true)) {
            fragment.rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).setText(strDate1)
            fragment.lineItemDetailRequest.manufacturingDate = strDate1
        } else {
            fragment.rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).setText(strDate1)
            fragment.lineItemDetailRequest.expiryDate = strDate1
        }
    }


    /**
     * position says which picker returned the choice. model.value is a string and is parsed to Int
     * for id fields. If parsing fails, the outer catch swallows the error after the text has
     * already been set.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val model = data as CommonModel
            when (position) {
                0 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText(model.text)

                    callItemDetailById(model.value)
                }
                1 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(model.text)
                    // The stock entry depends on the warehouse, so it resets to the default entry
                    // ("0") before the new warehouse is applied.
                    setDefaultStockValue()
                    lineItemDetailRequest.warehouseId = model.value.toInt()
                    callWareHouseDetailById(model.value)
                }
                2 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(model.text)
                    lineItemDetailRequest.taxRateId = model.value.toInt()
                    // Recalculation is skipped only when itemId is exactly 0.
                    if (lineItemDetailRequest.itemId == null || lineItemDetailRequest.itemId != 0) {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }
                3 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(model.text)
                    lineItemDetailRequest.accountNameId = model.value.toInt()
                    lineItemDetailRequest.accountName = model.text
                }
                4 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(model.text)
                    lineItemDetailRequest.itcType = model.value.toInt()
                }
                5 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setText(model.text)
                    lineItemDetailRequest.trackingName1 = model.text
                }
                6 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtChar).setText(model.text)
                    lineItemDetailRequest.trackingName2 = model.text
                }
                7 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setText(model.text)
                    lineItemDetailRequest.fkItemDetailId = model.value
                }
                8 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).setText(model.text)
                    // The same value goes into both the batch number and the serial number.
                    lineItemDetailRequest.batchNo = model.value
                    lineItemDetailRequest.serialNo = model.value
                }
                else -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setDefaultStockValue() {
        rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setText(getString(R.string.str_stock_entry))
        lineItemDetailRequest.fkItemDetailId = "0"
    }


    /*
    * For Invoice bill line item calculation details web api call.
    **/

    fun callInvoiceBillLineItemCalculationDetails(isFrom: Boolean, addMore: Boolean = false) {
        // isFrom true merges this line into the model's list and saves the server result. isFrom
        // false sends only this line and shows the calculated values on the form.
        try {


            var lineItemList = ArrayList<LineItemDetail>()

            invoiceBillLineItemCalculationRequest.authenticationCode = loadPreferences(this.activity!!, "auth_code")

            // This must run before the list is built, so the request reflects the current form
            // values.
            lineItemRequest()

            if (isFrom) {
                if (isEdit) {
                    // This is the model's own list, so the replace or add below changes it in
                    // place even if the call fails.
                    lineItemList = model.lineItemList!!
                    // Replace every entry whose index id matches the edited line item
                    lineItemList.forEachIndexed { index, lineItem ->
                        if (lineItem.indexId.toString().equals(lineItemDetailRequest.indexId.toString(), true)) {
                            // set() keeps the list size unchanged, so assigning inside
                            // forEachIndexed is allowed. Every entry with a matching indexId is
                            // replaced.
                            lineItemList[index] = lineItemDetailRequest
                        }
                    }
                } else {
                    lineItemList = model.lineItemList!!
                    lineItemList.add(lineItemDetailRequest)
                }
            } else {
                // A new list holds just this line, so the model's list is not touched.
                lineItemList.add(lineItemDetailRequest)
            }
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItemList

            val response =
                ApiProvider.provideApi().invoiceBillLineItemCalculationDetailsAsync(
                    request = invoiceBillLineItemCalculationRequest
                )

            Network.request(activity!!, response, { it: InvoiceBillLineItemCalculationResponse ->
                hideProgress(activity!!)
                if (it.isSuccess) {
                    if (isFrom) {
                        model.saveLineItemCalculatonResponse(it.data)
                        // The server's list replaces the local one, so stored lines carry the
                        // server-calculated values.
                        model.saveLineItemList(ArrayList())
                        model.saveLineItemList(it.data.invoiceBillLineItemCalculationDetails?.lineItemDetails as ArrayList<LineItemDetail>)
                        // A later save adds a new line instead of replacing one, until edit mode
                        // is set again.
                        isEdit = false
                        // addMore keeps the screen open and empty for the next line. Otherwise the
                        // screen returns to the previous one.
                        if (addMore)
                            clearData()
                        else
                            activity!!.supportFragmentManager.popBackStack()
                    } else {
                        setLineItemCalculationDetails(it.data)
                    }

                } else {
                    showDialog(activity!!) {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok), null)
                    }
                }
            }, {
                hideProgress(activity!!)
                if (it is HttpException) {
                    // A 401 means the stored auth code was rejected, so the user is asked for it
                    // again.
                    if (it.code() == 401) {
                        showAuthCodeDialog(this@AddLineItemBillFragment)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog(activity!!) {
                                    setMessage("Connection timed out.")
                                    setPositiveButton(getString(android.R.string.ok), null)
                                }
                            } else if (it is UnknownHostException) {
                                showDialog(activity!!) {
                                    setMessage("No internet connection.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            } else if (it is ConnectException) {
                                showDialog(activity!!) {
                                    setMessage("Unable to connect to the server.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            } else {
                                showDialog(activity!!) {
                                    setMessage("Something went wrong.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showDialog(activity!!) {
                        setMessage("Something went wrong.")
                        setPositiveButton(getString(android.R.string.ok), null)
                    }
                }
            }, {
                // The third callback shows progress and the fourth hides it. The success and error
                // callbacks also hide it.
                showProgress(activity!!)
            },
                {
                    hideProgress(activity!!)
                })
        } catch (e: Exception) {
            // Exceptions thrown while building the request, such as a missing activity, are only
            // logged, and no call is made.
            e.printStackTrace()
        }
    }

}
