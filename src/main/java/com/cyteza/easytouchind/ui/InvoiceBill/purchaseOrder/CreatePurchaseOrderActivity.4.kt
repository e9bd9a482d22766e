package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.app.Dialog
import android.text.InputFilter
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.HttpException
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import unnamed.Network

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var model: QuotationPOViewModel

    var arrayLineItemList = ArrayList<LineItemDetail>()
    var saveInvoiceBillRequest = QuoteDetails()

    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()

    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""

    private var dialogExchangeRate: Dialog? = null

    private var isCurrencyChange = false

    /**
     * Builds a fresh exchange-rate dialog on each call, prefilled with the current rate.
     * Confirming recalculates every line item at the new rate; cancelling leaves everything
     * unchanged.
     */
    private fun showExchangeRateDialog() {
        try {
            dialogExchangeRate = Dialog(this, R.style.my_dialog)
            dialogExchangeRate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the Update or Cancel button closes it, and a back press
            // cannot skip the recalculation path.
            dialogExchangeRate!!.setCancelable(false)
            dialogExchangeRate!!.setContentView(R.layout.dialog_update_currency_rate)

            dialogExchangeRate!!.findViewById<TextView>(R.id.tvBaseCurrency).text =
                "1 $baseCurrencySymbol ="
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .setText(selectedCurrencyRate)
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).filters =
                arrayOf<InputFilter>(MoneyValueFilter(4))
            dialogExchangeRate!!.findViewById<TextView>(R.id.tvExchangeCurrency).text =
                selectedCurrencySymbol
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .requestFocus()

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnUpdateExchangeRate)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                    // A blank or whitespace-only entry keeps the previous rate, but the label
                    // update and recalculation below still run with that old value.
                    if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                            .trim().isNotEmpty()
                    ) {
                        selectedCurrencyRate =
                            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                    }
                    findViewById<TextView>(R.id.txtCurrencyRate).text =
                        "1 " + loadPreferences(
                            this@CreatePurchaseOrderActivity,
                            "currency_symbol"
                        ) + " = " + selectedCurrencyRate + " " + selectedCurrencySymbol

                    // The rate goes into both the calculation request and the save model so the
                    // figures shown and the figures saved use the same rate.
                    invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
                    saveInvoiceBillRequest.currencyRate = selectedCurrencyRate

                    // Recalculates the whole current line item list, not just one item, because a
                    // rate change affects every line.
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
                }

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                }

            dialogExchangeRate!!.show()
            // Let the dialog take focus so the soft keyboard can open for the rate field
            dialogExchangeRate!!.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Works with the requestFocus call above so the keyboard opens already targeting the
            // rate field.
            dialogExchangeRate!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the form's discount, TDS, round-off and charge values with the given line items for
     * server-side totals. The view model receives the result only when the server reports success.
     */
    fun callInvoiceBillLineItemCalculationDetails(lineItem: ArrayList<LineItemDetail>) {
        try {
            // The form fields are read as raw text at call time. An empty field is sent as an
            // empty string, and each retry picks up whatever the fields hold by then.
            invoiceBillLineItemCalculationRequest.authenticationCode =
                loadPreferences(this, "auth_code")
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
                findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage =
                findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff =
                findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            invoiceBillLineItemCalculationRequest.chargeAmount =
                findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItem

            val deferred = ApiProvider.provideApi()
                .quotePOLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest)

            // The lambdas are, in order: success, error, a hook that shows the progress indicator,
            // and a hook that hides it. Success and error also hide it themselves.
            Network.request<InvoiceBillLineItemCalculationResponse>(
                this, deferred,
                {
                    hideProgress(this)
                    if (it.isSuccess) {
                        val invoiceBillLineItemCalculationDetails =
                            it.data.invoiceBillLineItemCalculationDetails!!
                        // The activity's currency-change flag is copied onto the result before it
                        // is stored, so whoever reads the saved response can tell the two kinds of
                        // recalculation apart.
                        invoiceBillLineItemCalculationDetails.currencyChange = isCurrencyChange
                        model.saveLineItemCalculatonResponse(it.data)
                    } else {
                        showDialog(this) {
                            setMessage(it.message)
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                {
                    hideProgress(this)
                    if (it is HttpException) {
                        // A 401 means the auth code was rejected, so the auth code dialog is shown
                        // instead of offering a retry.
                        if (it.statusCode == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                when (it) {
                                    is SocketTimeoutException -> {
                                        showDialog(this) {
                                            setMessage("Request timed out. Please try again.")
                                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog(this) {
                                            setMessage("No internet connection.")
                                            // Retry resends the same line item list, but the
                                            // request fields are refilled from the form.
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                    is java.net.ConnectException -> {
                                        showDialog(this) {
                                            setMessage("Unable to connect to server.")
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                    else -> {
                                        showDialog(this) {
                                            setMessage("Something went wrong.")
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog(this) {
                            setMessage("Something went wrong.")
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                {
                    showProgress(this)
                },
                {
                    hideProgress(this)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
