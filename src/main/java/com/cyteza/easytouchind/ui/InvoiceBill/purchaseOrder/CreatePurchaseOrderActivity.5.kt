package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.HttpException
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.DialogAction
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import unnamed.Network

/**
 * Screen for creating a purchase order. It keeps the line-item calculation request and the save
 * request in step with the chosen purchase date and currency.
 */
class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {

    private var pageMode: Int = 0
    private var isCurrencyChange: Boolean = false
    private lateinit var model: QuotationPOViewModel
    var arrayLineItemList = ArrayList<LineItemDetail>()
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    private var selectedCurrencySymbol: String = ""
    private var selectedCurrencyRate: String = ""
    private var baseCurrencySymbol: String = ""
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    var saveInvoiceBillRequest = QuoteDetails()
    private var arrayCurrencyList = ArrayList<CommonModel>()

    /**
     * Sends the purchase date and pageMode to get date-dependent settings. On success it fills the
     * delivery date and the VAT flag. A failed response closes the screen once OK is pressed.
     * Network errors only show a message and never retry.
     */
    fun callChangeDateDetails() {
        try {
            val request: InvoiceBillDateChangeDetailRequest = InvoiceBillDateChangeDetailRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.clientId =
                loadPreferences("client_id")
            // Concatenating with "" turns the field's editable text into a String for the request.
            request.invoiceDate = "" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text
            request.pageMode = this.pageMode

            val quotes =
                ApiProvider.provideApi().changeDateInvoiceBillAsync(request = request)
            Network.request(
                this,
                quotes,
                { response ->
                    hideProgress()
                    if (response.isSuccess) {
                        setChangeDateDetails(response.data)
                    } else {
                        showDialog {
                            DialogAction(
                                getString(R.string.error_title),
                                response.errorMessage!!,
                                "",
                                "OK"
                            ) {
                                finish()
                            }
                        }
                    }
                },
                { it2 ->
                    hideProgress()
                    // A 401 shows the auth code dialog instead of an error message.
                    if (it2 is HttpException && it2.statusCode == 401) {
                        showAuthCodeDialog()
                    } else {

                        try {
                            if (it2 is SocketTimeoutException) {

                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_network_msg
                                        ), "", "OK"
                                    ) {}
                                }


                            } else if (it2 is UnknownHostException) {


                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_network_msg
                                        ), "", "OK"
                                    ) {

                                    }
                                }


                            } else if (it2 is ConnectException) {

                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_check_network
                                        ), "", "OK"
                                    ) {

                                    }
                                }


                            } else {


                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_error_wrong
                                        ), "", "OK"
                                    ) {

                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Errors while building the dialog are only logged, so the screen
                            // stays open.
                            e.printStackTrace()
                        }
                    }
                },
                { showProgress() },
                { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the date-change response. The purchase date field must already hold dd-MMM-yyyy
     * text, since both the due date and the reformatted date are read from it.
     */
    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {



        val add_days = data.addDueDays
        // The delivery date is the purchase date plus addDueDays. With 30 days it lands 30
        // calendar days after the purchase date.
        val dueDate = addDaysToDate("" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text, "dd-MMM-yyyy", add_days)
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(dueDate)

        // Only the separators change for the calculation request: dashes become slashes, while
        // day, month abbreviation and year stay as typed.
        invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
            "dd-MMM-yyyy",
            "dd/MMM/yyyy",
            "" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text
        ).toString()

        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable




    }

    /**
     * Fetches the rate and discount types for currencyId. Unlike the date call, the HTTP error
     * dialogs call this method again with the same id when OK is pressed.
     */
    fun callCurrencyDetailById(currencyId: String) {
        try {
            val request: InvoiceBillCurrencyDetailByIdRequest =
                InvoiceBillCurrencyDetailByIdRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.currencyId = currencyId
            val quotes =
                ApiProvider.provideApi().currencyDetailByIdAsync(request = request)
            Network.request(
                this,
                quotes,
                { response ->
                    hideProgress()
                    if (response.isSuccess) {
                        setCurrencyRateData(response.data)
                    } else {
                        showDialog {
                            DialogAction(
                                getString(R.string.error_title),
                                response.errorMessage!!,
                                "",
                                "OK"
                            ) {
                                finish()
                            }
                        }
                    }
                },
                { it ->
                    hideProgress()

                    // Only HTTP errors reach the retry dialogs. Any other error shows the
                    // cannot-complete message with no retry.
                    if (it is HttpException) {
                        if (it.statusCode == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (it is SocketTimeoutException) {

                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_network_msg
                                            ), "", "OK"
                                        ) {

                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else if (it is UnknownHostException) {


                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_network_msg
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else if (it is ConnectException) {

                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_check_network
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else {


                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_error_wrong
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // No retry here. The screen stays open with the currency data unchanged.
                        showDialog {
                            DialogAction(
                                title = getString(R.string.error_title),
                                description = getString(R.string.text_cant_complete_request),
                                negativeButtonText = "",
                                positiveButtonText = "OK",
                                posAction = {

                                },
                            )
                        }
                    }
                },
                { showProgress() },
                { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the discount types from the response, then applies the currency in multi-currency
     * mode.
     */
    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        // Cleared first so types from an earlier response never remain. A null list leaves it
        // empty.
        this.arraylist_invoiceDiscount.clear()

        val it = data.invoiceDiscountTypeList
        if (it != null) {
            this.arraylist_invoiceDiscount.addAll(it)
        }

        setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)

        // Concatenation turns ids and rate into text. A null id becomes the text "null", which
        // counts as non-empty in the checks below.
        this.setCurrencyData(
            true,
            "" + data.selectCurrencyId,
            "" + data.selectCurrencyRate,
            data.selectCurrencySymbol,
            data.companyCurrencySymbol,
            "" + data.companyCurrencyId
        )
    }

    /**
     * Updates the rate label, both requests and the global currency symbol. With isMultiCurrency
     * false only the company currency is used, at a rate of 1.
     */
    private fun setCurrencyData(
        isMultiCurrency: Boolean = false,
        selectCurrencyId: String = "",
        selectCurrencyRate: String = "",
        selectedCurrencySymol: String = "",
        companyCurrencySymbol: String = "",
        companyCurrencyId: String,
        isCurrencyChange: Boolean = false
    ) {

        if (isMultiCurrency) {

            saveInvoiceBillRequest.currencyClientId = selectCurrencyId
            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol

            // With base symbol "$", rate "0.9" and selected symbol "€", the label reads "1 $ = 0.9
            // €".
            findViewById<TextView>(R.id.txtCurrencyRate).text =
                "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"
            // An empty id keeps the previous currency id on the calculation request, but the rate
            // below is always overwritten.
            if (selectCurrencyId.isNotEmpty()) {
                invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId
            }
            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            // Line items are recalculated only when both ids are known. If either is empty, only
            // the symbol is set, and the field isCurrencyChange keeps its previous value.
            if (companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()) {
                if (companyCurrencyId != selectCurrencyId) {
                    // this. refers to the field, which showUpdateCurrency reads below.
                    this.isCurrencyChange = true
                    // CURRENCY_SYMBOL_ is global, so the symbol chosen here holds beyond this
                    // screen until it is set again.
                    AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)

                } else {
                    this.isCurrencyChange = false
                    AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
                }
            } else {
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }

            showUpdateCurrency(this.isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectCurrencyRate

        } else {
            // Single currency: show the company currency at a fixed rate of 1
            if (arrayCurrencyList.size > 0) {
                // single throws if no entry or more than one entry matches companyCurrencyId. An
                // empty list skips this block, leaving the requests unchanged.
                val data = arrayCurrencyList.single { it.value.equals(companyCurrencyId) }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(data.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")
                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                // A single currency always uses a rate of 1 against the company currency.
                invoiceBillLineItemCalculationRequest.currencyRate = 1.toDouble()
            }
        }
    }
}
