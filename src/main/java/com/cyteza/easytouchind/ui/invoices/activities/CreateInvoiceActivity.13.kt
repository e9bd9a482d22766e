package com.cyteza.easytouchind.ui.invoices.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.AppConstants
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

/**
 * Screen for creating an invoice.
 */
class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener, ShippingUpdateDataListener {

    private val arrayListCurrency: ArrayList<CommonModel> = ArrayList()

    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol:String = ""
    private var baseCurrencySymbol:String = ""

    private var isCurrencyChange = false

    private var customerId: String = ""
    private var pageMode: Int = 0

    lateinit var model: InvoiceDataViewModel



    /**
     * Applies the chosen currency to the save and calculation requests and the rate label. In
     * multi-currency mode it recalculates line items only when both ids are known.
     */
    private fun setCurrencyData(
        isMultiCurrency: Boolean,
        selectCurrencyId: String,
        selectCurrencyRate: String,
        selectedCurrencySymol: String,
        companyCurrencySymbol: String,
        companyCurrencyId: String
    ) {
        if (isMultiCurrency) {
            saveInvoiceBillRequest.currencyClientId = selectCurrencyId

            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol
            // With base symbol "A", rate "2.5" and symbol "B" this shows "1 A = 2.5 B".
            findViewById<TextView>(R.id.tvCurrencyRate).text = "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"

            if (selectCurrencyId.isNotEmpty())
                invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId

            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            // If either id is empty, no recalculation runs and isCurrencyChange keeps its earlier
            // value, which showUpdateCurrency then receives.
            if (companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()) {
                if (companyCurrencyId != selectCurrencyId) {
                    isCurrencyChange = true
                    AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails()
                } else {
                    isCurrencyChange = false
                    AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails()
                }
            } else {
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }
            showUpdateCurrency(isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
        } else {
            if (arrayListCurrency.isNotEmpty()) {
                // single throws unless exactly one entry has the company currency id. The screen
                // relies on the currency list holding that id once.
                val selectedCurrency =
                    arrayListCurrency.single { x -> x.value.equals(companyCurrencyId) }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(selectedCurrency.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")

                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                // Outside multi-currency mode, amounts are always calculated in the company
                // currency at a fixed rate of 1.0.
                invoiceBillLineItemCalculationRequest.currencyRate = 1.0
            }
        }
    }


    /**
     * Fragments on the back stack are popped first. Only when none remain does handleBack take
     * over.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    /**
     * Loads the invoice given by allocateId and replaces the stored line items with its items. Any
     * exception thrown while building the request is only printed.
     */
    fun callAllocateInvoiceDetail(allocateId: String) {
        try {
            val request = InvoiceBillAllocateRequest()
            request.authenticationCode = loadPreferences("auth_code")
            // A non-numeric allocateId throws here, so no request is sent and no dialog appears.
            request.invoiceId = allocateId.toInt()
            request.pageMode = pageMode.toString()
            request.customerId = customerId
            val api = ApiProvider.provideApi()
            Network.request(this,
                    api.allocateInvoiceDetailAsync(request = request),
                    { response ->
                        hideProgress()
                        if (response.isSuccess) {

                            model.saveLineItemList(arrayListOf())
                            model.saveLineItemList(response.data.invoiceLineItemDetails)
                            setAllocateLineItemData(response.data)
                        } else {
                            showDialog { dialog ->
                                dialog.setTitle(response.message)
                            }
                        }
                    },
                    {
                        hideProgress()
                        if (it is HttpException) {
                            // A 401 asks for a new auth code. Any other HTTP status shows a dialog
                            // whose action resends the same request.
                            if (it.code() == 401) {
                                //UNAUTHORIZED USER
                                showAuthCodeDialog()
                            } else {
                                try {
                                    if (it is SocketTimeoutException) {
                                        showDialog { callAllocateInvoiceDetail(allocateId) }
                                    } else if (it is UnknownHostException) {
                                        //No Internet Connection
                                        showDialog { callAllocateInvoiceDetail(allocateId) }
                                    } else if (it is ConnectException) {
                                        //Could not connect to the server
                                        showDialog { callAllocateInvoiceDetail(allocateId) }
                                    } else {
                                        showDialog { callAllocateInvoiceDetail(allocateId) }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Failures that are not HTTP errors close the screen from the dialog.
                            showDialog { finish() }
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
     * Fills the discount, TDS and round-off fields from the allocated invoice. Exceptions are only
     * printed, which can leave the fields partly filled.
     */
    private fun setAllocateLineItemData(invoiceLineItemDetails: InvoiceBillAllocateData) {
        try {
            model.saveLineItemList(arrayListOf())
            model.saveLineItemList(invoiceLineItemDetails.invoiceLineItemDetails)

            setDiscountPercentageType(invoiceLineItemDetails.discountType)
            setTDSType(invoiceLineItemDetails.isTDS.toString())

            findViewById<TextInputEditText>(R.id.edtValue).setText(invoiceLineItemDetails.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(invoiceLineItemDetails.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(invoiceLineItemDetails.roundoff)

            // Recalculation runs only after all three fields above have been set.
            callInvoiceBillLineItemCalculationDetails(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requires invoiceBillCreateResponse (with invoiceDetails) and invoiceBillCreateResponse_2 to
     * be loaded. Otherwise the !! operators throw.
     */
    override fun onShippingUpdate(shippingId: String, invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails) {
        saveInvoiceBillRequest.shippingId = shippingId
        // Keeps the shipping id in the view model in step with the save request.
        model.invoiceBillCreateResponse.value?.invoiceDetails!!.shippingId = shippingId
        saveInvoiceBillRequest.invoiceBillAddressDetails = invoiceBillCustomerAddressByIdRequest

        if (invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98) {
            showPlaceOfSupplyNdData(
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText,
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                !invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable
            )
        } else {
            showPlaceOfSupplyNdData(
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText,
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                !invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable
            )
        }
    }
}
