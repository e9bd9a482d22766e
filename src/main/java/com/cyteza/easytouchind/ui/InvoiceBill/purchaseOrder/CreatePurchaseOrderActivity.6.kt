package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.annotation.SuppressLint
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.quotesPo.CreateQuotePORequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.getCurrentDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import unnamed.Network

/**
 * Screen for creating a purchase order. It loads the supplier's address and currency, fills the
 * form from the create response, and routes address edits through startActivityForResult.
 */
class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var rlBillAddress: RelativeLayout
    private lateinit var rlShipAddress: RelativeLayout
    private lateinit var btnAddOtherCharges: Button
    private lateinit var rcWebAttachmentsData: RecyclerView
    private var isCopy = false
    private var pageMode = 0
    private var quotePOId = 0
    private var showGst = false
    private var createQuotePOResponse = CreateQuotePOResponse()
    /**
     * Used for line-item calculation. setCustomerDetailsData keeps its currency fields in step
     * with saveInvoiceBillRequest.
     */
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    var saveInvoiceBillRequest = QuoteDetails()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()
    private var arrayCurrencyList = ArrayList<CommonModel>()
    private var customerId: String = ""
    private lateinit var model: QuotationPOViewModel
    private lateinit var textListener: TextWatcher
    private lateinit var tvAddProduct : TextView

    /**
     * Fetches the address, currency and place-of-supply settings for a customer. The request also
     * carries the current page mode and whatever date is in edtPurchaseDate, so that field should
     * be filled before this is called.
     */
    private fun callCustomerAddressById(customerId: String = "") {
        try {
            val request = InvoiceBillCustomerAddressByIdRequest().apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                clientId = this@CreatePurchaseOrderActivity.loadPreferences("client_id")
                this.customerId = customerId
                this.pageMode = this@CreatePurchaseOrderActivity.pageMode.toString()
                this.invoiceBillDate = findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString()
            }
            val invoiceBillCustomerAddressByIdDeferred =
                ApiProvider.provideApi().customerAddressByIdAsync(request = request)
            Network.request(
                this,
                invoiceBillCustomerAddressByIdDeferred,
                { response: InvoiceBillCustomerAddressByIdResponse ->
                    hideProgress()
                    if (response.isSuccess) {
                        // The field is updated only after a successful response. openDialog
                        // therefore always uses the last customer the server accepted, and a
                        // failed lookup leaves the previous one in place.
                        this.customerId = customerId
                        // When the response has no address details, the previously stored shipping
                        // address is kept.
                        response.data.invoiceBillAddressDetails?.let {
                            setShippingAddress(
                                it,
                                response.data.isPlaceOfSupplyDisable
                            )
                        }
                        setCustomerDetailsData(response.data)

                    } else showDialog {
                        setMessage(response.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                },
                { error: Throwable ->
                    hideProgress()
                    // A 401 asks the user for a new auth code instead of showing a network
                    // message.
                    if (error is HttpException && error.statusCode == 401) {
                        showAuthCodeDialog()
                    } else {
                        // Any failure while building the dialog is only printed, so it cannot
                        // crash the error callback.
                        try {
                            when (error) {
                                is SocketTimeoutException -> showDialog {
                                    setMessage("Connection timed out. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                is UnknownHostException -> showDialog {
                                    setMessage("No internet connection. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                is ConnectException -> showDialog {
                                    setMessage("Unable to connect to the server. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                else -> showDialog {
                                    setMessage("Something went wrong. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                { showProgress() }, { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag is written onto the same object that is stored in invoiceBillAddressDetails, so the
     * stored address carries it too.
     */
    private fun setShippingAddress(
        addressDetails: InvoiceBillAddressDetails,
        placeOfSupplyDisable: Boolean
    ) {
        invoiceBillAddressDetails = addressDetails
        addressDetails.isPlaceOfSupplyDisable = placeOfSupplyDisable
    }

    /**
     * Applies the customer lookup to the form. The currency id and rate go into both the
     * calculation request and the save request, so totals and the saved order use the same
     * currency.
     */
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        viewSupplierDetails(true)
        showGst = data.showGSTIN
        findViewById<CheckBox>(R.id.cbShipToCustomer).visibility = View.VISIBLE
        callCurrencyDetailById(data.customerCurrencyId.toString())
        // The currency name is shown only when the customer's currency appears exactly once in the list
        if (arrayCurrencyList.isNotEmpty()) {
            arrayCurrencyList.singleOrNull { data.customerCurrencyId.toString().equals(it.value, ignoreCase = true) }
                .apply {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText(this!!.text)
                }
        }

        invoiceBillLineItemCalculationRequest.currencyClientId =
            data.customerCurrencyId.toString()
        invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
        saveInvoiceBillRequest.currencyClientId = data.customerCurrencyId.toString()
        saveInvoiceBillRequest.currencyRate = data.currencyRate.toString()
        // Kotlin's toString on null gives the text "null". If there are no address details or no
        // GSTIN, "null" is sent rather than an empty value.
        invoiceBillLineItemCalculationRequest.customerGSTIN =
            data.invoiceBillAddressDetails?.GSTIN.toString()
        saveInvoiceBillRequest.quotePOAddressDetails = data.invoiceBillAddressDetails

        // The !! throws when the response has no address details. callCustomerAddressById's outer
        // try does not catch this, because it runs later inside the response callback.
        if (data.invoiceBillAddressDetails!!.selectedshippingcountryId != 98) showPlaceOfSupplyNdData(
            data.showPlaceOfSupply,
            data.invoiceBillAddressDetails?.placeOfSupply,
            !data.isPlaceOfSupplyDisable
        )
        else showPlaceOfSupplyNdData(
            data.showPlaceOfSupply,
            data.invoiceBillAddressDetails?.placeOfSupply,
            !data.isPlaceOfSupplyDisable
        )
    }

    /**
     * Asks the server to prepare a purchase-order quote. saleQuote is always false here. When
     * quotePOId is 0, no existing quote is referenced. isCopy is passed through so the server
     * knows whether to copy that quote.
     */
    private fun callCreatePOQuotation() {
        try {
            val request = CreateQuotePORequest().apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                this.saleQuote = false
                this.copy = this@CreatePurchaseOrderActivity.isCopy
                this.quoteId = quotePOId
                // Day, three-letter month and four-digit year, separated by dashes.
                this.quoteDate = getCurrentDate("dd-MMM-yyyy")
            }
            val createPOQuotationDeferred =
                ApiProvider.provideApi().createPoQuotationAsync(request = request)
            Network.request(
                this,
                createPOQuotationDeferred,
                { response: CreateQuotePOResponse ->
                    hideProgress()
                    if (response.isSuccess!!) {
                        createQuotePOResponse = response
                        // The model is given the data before setData runs, so it holds the
                        // response even if filling the form fails partway.
                        createQuotePOResponse.data?.let { model.saveQuotePOCreateResponse(it) }
                        setData(response.data!!)
                    } else showDialog {
                        setMessage(response.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                },
                { error: Throwable ->
                    hideProgress()
                    // Errors that are not HTTP errors always get the generic message.
                    if (error is HttpException) {
                        val exception = error as HttpException
                        if (exception.statusCode == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                when (error) {
                                    is SocketTimeoutException -> showDialog {
                                        setMessage("Connection timed out. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    is UnknownHostException -> showDialog {
                                        setMessage("No internet connection. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    is ConnectException -> showDialog {
                                        setMessage("Unable to connect to the server. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    else -> showDialog {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else
                        showDialog {
                            setMessage("Something went wrong. Please try again.")
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                },
                { showProgress() }, { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(createQuotePOData: CreateQuotePOData) {
        try {
            // Add product is shown only when the response has a category. Without one, no category
            // lookup is made.
            createQuotePOData.categoryId?.let {
                supplierCategoryData(
                    edtCategory,
                    it,
                    createQuotePOData.quoteDetails!!.customerId
                )
                tvAddProduct.visible()
            }
            edtCurrency.setText(createQuotePOData.quoteDetails!!.currencyCode)
            edtDeliveryTerm.setText(createQuotePOData.terms!!.deliveryTermsName)
            edtPaymentTerm.setText(createQuotePOData.terms.paymentTermsName)
            edtOtherTerm.setText(createQuotePOData.terms.otherTermsName)

            // Runs last so the fields are filled before the container is made read-only.
            enableComponents(
                rlComponents, false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setupAdapters() {
        rcOtherCharges.adapter = addOtherChargesAdapter
        rcWebAttachmentsData.adapter = webAttachmentFilesAdapter
    }

    private fun onClicks() {
        // The icon passes true and the button uses the default argument. Both open the same taxes
        // lookup.
        ivAddOtherCharges.click {
            callItemAllTaxesData(true)
        }

        btnAddOtherCharges.click {
            callItemAllTaxesData()
        }

        btnCopyToInvoice.click {
        }


        // The keyboard is suppressed because this field is filled from the terms-of-trade dialog,
        // not typed.
        edtTermsOfTrade.showSoftInputOnFocus(false)
        edtTermsOfTrade.click {
            setTermsOfTradeDialog(edtTermsOfTrade)
        }

        btnBack.click {
            onBackPressedDispatcher.onBackPressed()
        }

        // Both "same as customer" boxes are cleared before editing, since a manually chosen
        // address no longer matches the customer's.
        rlShipAddress.click {
            cbShipToCustomer.isChecked = false
            cbBillToCustomer.isChecked = false
            openDialog()
        }

            rlBillAddress.click {
                // If the preference is missing, nothing happens. Any stored value other than
                // "true" (case ignored) shows the empty-billing-address alert instead of opening
                // the editor.
                loadPreferences(IS_ADDRESS_ADDED_EDIT_MODE)
                    ?.toBoolean()?.let { isEdited ->
                        if (!isEdited) {
                            MESSAGE =
                                getString(R.string.empty_customer_billing_address)
                            alertEdit()
                        } else {
                            cbShipToCustomer.isChecked = false
                            cbBillToCustomer.isChecked = false
                            openDialog(checkEdit = true)
                        }
                    }
            }


    }

    /**
     * The request code tells the result handler whether an address was edited or added. The
     * customer id is trimmed before it is passed to the address screen.
     */
    fun openDialog(checkEdit: Boolean = false) {
        startActivityForResult(
            CreateOrEditAddressActivity.newInstance(
                context = this@CreatePurchaseOrderActivity,
                InvoiceBillAddressProvider(context = this,
                    data = null,
                    customerId = customerId.trim()
                )
            ) { data: InvoiceBillAddressDetails, i ->
                run {
                }
            },
            if (checkEdit) IntentUtils.REQUEST_CODE_EDIT_ADDRESS
            else IntentUtils.REQUEST_CODE_ADD_ADDRESS
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {
        }
    }

    private fun setListener() {
    }

    override fun onResume() {
        super.onResume()
        // These four fields share one watcher, so editing any of them triggers the same handling.
        findViewById<TextInputEditText>(R.id.edtValue).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).addTextChangedListener(textListener)


    }
    }
