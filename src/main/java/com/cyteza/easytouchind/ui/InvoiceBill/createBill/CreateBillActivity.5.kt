package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.NumberFormat
import java.util.Locale
import retrofit2.HttpException
import unnamed.Network

/**
 * Bill creation screen. It keeps the line-item calculation request and the last parsed gross
 * total, and fills the summary views from each calculation result.
 */
class CreateBillActivity : AppCompatActivity(),
    CompoundButton.OnCheckedChangeListener ,ShippingUpdateDataListener,UpdateDataListener{


    /**
     * Sets the currency-change flag copied onto each calculation response.
     * setLineItemCalculationDetails takes its own parameter of the same name, which shadows this
     * field inside that method.
     */
    private var isCurrencyChange = false
    lateinit var model: BillInvoiceViewModel



    /**
     * Last total parsed in setLineItemCalculationDetails, from the multi-currency amount when that
     * call's flag was true and the base amount otherwise.
     */
    var gross: Double = 0.0
    /**
     * One request object is reused for every call, and each field is overwritten before sending.
     */
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    /**
     * Any exception is swallowed and ends the update early. A null details argument throws at the
     * first line, so no view changes.
     */
    private fun setLineItemCalculationDetails(
        invoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,isCurrencyChange: Boolean) {

        try {

            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable = invoiceBillLineItemCalculationDetails!!.isDiscountPercentageEnable
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled = invoiceBillLineItemCalculationDetails.isDiscountPercentageEnable

            val invoiceBillAmountDetails = invoiceBillLineItemCalculationDetails.invoiceBillAmountDetails
            val invoiceBillMultiCurrenctAmountDetails =
                invoiceBillLineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            if (invoiceBillAmountDetails != null) {


                findViewById<TextView>(R.id.txtSubtotal).text = getString(
                    R.string.str_subtotal_includes_a_discount,
                    AppConstants.CURRENCY_SYMBOL_,
                    invoiceBillLineItemCalculationDetails.invoiceDiscountAmount)

                // Views below are only touched when both the base and the multi-currency amounts
                // are present. If either is null, every view here except the subtotal keeps its
                // old value.
                if (invoiceBillMultiCurrenctAmountDetails != null) {

                    // The discount and TDS percentages always come from the base amounts, whatever
                    // the flag. Round off and charges switch source with the flag.
                    findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                        invoiceBillAmountDetails.discountPercentage, isCurrencyChange = isCurrencyChange
                    )
                    if (isCurrencyChange) {
                        findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                            invoiceBillMultiCurrenctAmountDetails.roundOff, isCurrencyChange = isCurrencyChange
                        )
                    } else {
                        findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                            invoiceBillAmountDetails.roundOff, isCurrencyChange = isCurrencyChange
                        )
                    }


                    if (isCurrencyChange) {
                        findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                            invoiceBillMultiCurrenctAmountDetails.chargeAmount, isCurrencyChange = isCurrencyChange
                        )
                    } else {
                        findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                            invoiceBillAmountDetails.chargeAmount, isCurrencyChange = isCurrencyChange
                        )
                    }
                    findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                        invoiceBillAmountDetails.tdsPercentage, isCurrencyChange = isCurrencyChange
                    )

                    // Summary views get both amounts and both symbols, and toMultiCurrency is left
                    // to choose between them by the flag.
                    findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                        invoiceBillAmountDetails.netAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.netAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )


                    findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                        invoiceBillAmountDetails.taxAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.taxAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                        invoiceBillAmountDetails.cessAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.cessAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                        invoiceBillAmountDetails.totalAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.totalAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                    val formatter = NumberFormat.getInstance(Locale.getDefault())
                    // Reads the same source that txtGrossValue was given for this flag. A
                    // ParseException here is caught outside and ends the method, so the TDS,
                    // charges, discount and round-off views below keep their old values.
                    gross = formatter.parse(
                        if (isCurrencyChange) invoiceBillMultiCurrenctAmountDetails.totalAmount.toString() else invoiceBillAmountDetails.totalAmount.toString()
                    ).toDouble()


                    findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                        invoiceBillAmountDetails.tdsAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.tdsAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                        invoiceBillAmountDetails.chargeAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.chargeAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )
                    findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                        invoiceBillAmountDetails.discountAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.discountAmount,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                        invoiceBillAmountDetails.roundOff,
                        invoiceBillAmountDetails.currencySymbol,
                        multiCurrency = invoiceBillMultiCurrenctAmountDetails.roundOff,
                        multiCurrencySymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isCurrencyChange = isCurrencyChange
                    )

                }
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Sends the current editor values and line items for recalculation. When isFromAllocate is
     * true, every returned line item is marked fromAllocate before it is stored.
     */
    fun callInvoiceBillLineItemCalculationDetails(isFromAllocate: Boolean = false) {
        try {
            invoiceBillLineItemCalculationRequest.apply {
                authenticationCode = loadPreferences(this@CreateBillActivity, "auth_code")
                // Editor text is sent as typed, and an empty field is sent as an empty string.
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                // Throws when the model holds no line item list. The outer catch only prints it,
                // so no request is sent and no progress is shown.
                lineItemDetails = model.getLineItemList()!!
            }
            val deferred = ApiProvider.provideApi()
                .invoiceBillLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest)
            Network.request(this, deferred, onSuccess = {


                hideProgress(this)
                if (it.isSuccess) {

                    // The response carries this activity's field flag, not a parameter, so the
                    // stored result records the currency mode in use when the response arrived.
                    it.data.invoiceBillLineItemCalculationDetails!!.currencyChange = isCurrencyChange
                    // The response is saved before the line items, and the stored list is emptied
                    // before the returned items replace it.
                    model.saveLineItemCalculatonResponse(it.data)
                    model.saveLineItemList(arrayListOf())
                    val list: java.util.ArrayList<LineItemDetail> =
                        it.data.invoiceBillLineItemCalculationDetails!!.lineItemDetails
                    // Items are flagged in place before saving, so the saved list already carries
                    // the flag.
                    if(isFromAllocate){
                        for (i in list.indices){
                            list[i].fromAllocate = true
                        }
                    }
                    model.saveLineItemList(list)

                } else {
                    showDialog(this) {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, onError = {
                hideProgress(this)
                if (it is HttpException) {
                    // An HTTP 401 asks for an auth code instead of showing a message. The progress
                    // indicator is hidden first.
                    if (it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (it) {
                                is SocketTimeoutException -> {

                                    showDialog(this) {
                                        setMessage("The request timed out. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                                is UnknownHostException -> {
                                    showDialog(this) {
                                        setMessage("The server could not be reached. Please check your internet connection.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }

                                }
                                is ConnectException -> {
                                    showDialog(this) {
                                        setMessage("Could not connect to the server. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                                else -> {
                                    showDialog(this) {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Errors that are not HTTP errors only get this generic message. The
                    // calculation and line items stored in the model are left as they were.
                    showDialog(this) {
                        setMessage("An unexpected error occurred.")
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }

            }, onStart = { showProgress(this) }, onCompleted = {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
