package com.cyteza.easytouchind.ui.invoices.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.DiscountTypeWiseRequest
import com.cyteza.easytouchind.responseModels.discountTypeWise.Data
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.invoices.models.requestModels.TimeSlipByProjectIDRequest
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import retrofit2.HttpException
import unnamed.Network

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener,
        UpdateDataListener, ShippingUpdateDataListener {
    lateinit var model: InvoiceDataViewModel
    private var invoiceType = 0
    private var projectId = ""
    private var pageMode = 0
    private var customerId = ""
    /**
     * Starts true and is cleared once the customer discount from the server has been applied in
     * setDiscount.
     */
    private var isCustomerWiseDiscount = true

    /**
     * Runs the checks in order and shows only the first failing message. The invoice is saved only
     * when every check passes.
     */
    private fun checkValidation() {
        try {
            val isCustomerVal = findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString().trim().length
            if(isCustomerVal == 0) {
                toast(getString(R.string.str_val_customer))
            } else if(findViewById<TextInputEditText>(R.id.edtInvoiceNo).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_val_invoice_number))
            } else if(model.invoiceBillCreateResponse_2!!.showPlaceOfSupply &&
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_select_place_supply))
            } else if(model.lineItemList!!.isEmpty()) {
                toast(getString(R.string.str_val_item_one))
            } else if(invoiceType == InvoiceBillType.RETURN.type &&
                    findViewById<TextInputEditText>(R.id.edtAllocateTo).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_allocate_to_validation))
            } else if(findViewById<TextView>(R.id.tvGrossValue).text.toString().contains("-")) {
                toast(getString(R.string.str_gross_less_than))
            } else {
                callSaveInvoice()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callDiscountTypeWiseRate(isCustomerNItem: Boolean = false) {
        try {
            val requestBody = DiscountTypeWiseRequest()
            // The auth code is read from preferences on every request, so a code entered through
            // the 401 dialog is used on the next call.
            requestBody.authenticationCode = this.loadPreferences("auth_code")
            requestBody.discountType = "2"
            requestBody.customerId = customerId

            Network.request(this@CreateInvoiceActivity,
                    ApiProvider.provideApi().getDiscountTypeWiseRate(requestBody = requestBody),
                    { response ->
                        if(response.isSuccess) {
                            setDiscount(response.data, isCustomerNItem)
                        } else {
                            showDialog { }
                        }
                    },
                    { failureResponse ->
                        hideProgress()
                        if(failureResponse is HttpException) {
                            // A 401 asks the user for the auth code again instead of showing the
                            // generic error dialog.
                            if(failureResponse.code() == 401) {
                                this@CreateInvoiceActivity.showAuthCodeDialog()
                            }
                            else {
                                try {
                                    when (failureResponse) {
                                        is SocketTimeoutException -> showDialog { }
                                        is UnknownHostException -> showDialog { }
                                        is ConnectException -> showDialog { }
                                        else -> showDialog { }
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Failures that are not HTTP errors all get the same dialog.
                            showDialog { }
                        }},
                    { showProgress() },
                    { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDiscount(data: Data, isCustomerNItem: Boolean) {
        // The server amount is written into the value field before recalculating, so the line
        // totals reflect the customer discount.
        isCustomerWiseDiscount = false
        findViewById<TextInputEditText>(R.id.edtValue).setText(data.customerDiscountAmount.toString())
        setDiscountPercentageType("0")
        callInvoiceBillLineItemCalculationDetails()
    }

    /**
     *  Loads the project's time slips as the invoice line items
     */
    private fun callTimeSlipByProjectID(isIncludeTimeSlip: Boolean) {
        try {
            val requestBody = TimeSlipByProjectIDRequest()
            requestBody.authenticationCode = this.loadPreferences("auth_code")
            requestBody.includeTimeslip = isIncludeTimeSlip
            requestBody.pageMode = pageMode
            requestBody.projectId = projectId
            Network.request(this@CreateInvoiceActivity,
                    ApiProvider.provideApi().timeSlipDetailByIdAsync(requestBody = requestBody),
                    { response ->
                        hideProgress()
                        val jsonObject = response.returnJsonObject()
                        // Only the fields this screen needs are read from the raw JSON. A missing
                        // key throws from the JSON parser.
                        if (jsonObject.getBoolean("IsSuccess")) {
                            val jsonArray = jsonObject.getJSONObject("Data").getJSONArray("LineItemDetails")
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds LineItemDetail objects rather than plain maps.
                            val typeToken = object : TypeToken<ArrayList<LineItemDetail>>() {}.type
                            val parsedList = Gson().fromJson<ArrayList<LineItemDetail>>(jsonArray.toString(), typeToken)
                            // The server's time slip lines are stored first, and the totals are
                            // then recalculated from them.
                            model.saveLineItemList(parsedList)
                            callInvoiceBillLineItemCalculationDetails()
                        } else {
                            showDialog { }
                        }},
                    { failureResponse ->
                        hideProgress()
                        if(failureResponse is HttpException) {
                            if(failureResponse.code() == 401) {
                                this@CreateInvoiceActivity.showAuthCodeDialog()
                            }
                            else {
                                try {
                                    when (failureResponse) {
                                        is SocketTimeoutException -> { showDialog { } }
                                        is UnknownHostException -> { showDialog { } }
                                        is ConnectException -> { showDialog { } }
                                        else -> { showDialog { } }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            showDialog { }
                        }},
                    { showProgress() },
                    { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
