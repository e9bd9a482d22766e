package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.load.HttpException
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import unnamed.Network

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {


    private var pageMode = 0
    private var isCopy = false
    private var quotePOId: Int = 0



    private lateinit var model: QuotationPOViewModel
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    var saveInvoiceBillRequest = QuoteDetails()


    private var arrayTaxTypeList: ArrayList<CommonModel> = arrayListOf()

    private var customerId: String = ""

    var arrayLineItemList = ArrayList<LineItemDetail>()

    /**
     * Checks run in order and only the first failing one shows its toast. Saving happens only when
     * every check passes.
     */
    fun saveBillValidation(buttonMode: String) {
        when {
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString().trim().isEmpty() -> {
                toast(
                    getString(R.string.str_val_select_supplier)
                )
            }
            findViewById<TextInputEditText>(R.id.edtOrder).text.toString().trim().isEmpty() -> {
                toast(
                    getString(R.string.str_val_insert_bill)
                )
            }
            // Requires quotePOCreateResponse_2 to be loaded before this check is reached. Place of
            // supply is mandatory only when that response asks for it.
            model.quotePOCreateResponse_2!!.showPlaceOfSupply && findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString()
                .trim().isEmpty() -> {
                toast(
                    getString(R.string.str_select_place_supply)
                )
            }

            //At least one line item is expected here
            arrayLineItemList.isEmpty() -> {
                toast(getString(R.string.str_val_item_one))
            }

            // A customer is required only when shipping to the customer is ticked.
            findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked && findViewById<TextInputEditText>(R.id.edtSelectCustomer).text?.trim()!!.isEmpty() -> {
                toast(getString(R.string.str_val_customer))
            }

            // Matches a minus sign anywhere in the displayed gross value, for example "-12.50", so
            // a negative total blocks the save.
            findViewById<TextView>(R.id.txtGrossValue).text.toString().contains("-") -> {
                toast(getString(R.string.str_gross_less_than))
            }

            else -> {
                saveInvoiceBill(buttonMode)
            }
        }

    }

    fun isNegative(number: Any): Boolean {
        // Tests the IEEE sign bit rather than comparing with zero, so -0.0 counts as negative and
        // 0.0 does not. Any value whose text does not parse as a double throws
        // NumberFormatException here.
        return (java.lang.Double.doubleToLongBits(number.toString().toDouble()) and Long.MIN_VALUE) == Long.MIN_VALUE
    }


    fun saveInvoiceBill(buttonType: String) {
        try {

            saveInvoiceBillRequest.apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                // Sends the same list instance that the screen holds, not a snapshot of it.
                lineItemDetails = arrayLineItemList
                customerId = this@CreatePurchaseOrderActivity.customerId
                quoteType = buttonType
                quoteDate = findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString()
                quoteDueDate = findViewById<TextInputEditText>(R.id.edtDeliveryDate).text.toString()
                quoteNumber = findViewById<TextInputEditText>(R.id.edtOrder).text.toString()
                isSaleQuote = false
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                projectExpenseAmount = findViewById<TextInputEditText>(R.id.edtPerValue).text.toString()
                // A copy is sent with id 0 so it does not carry the id of the order it was copied
                // from.
                if (this@CreatePurchaseOrderActivity.isCopy) {//for copy mode, explicitly marking quoteId as zero
                    quoteId = 0
                } else {
                    quoteId = quotePOId
                }

                isCopy = this@CreatePurchaseOrderActivity.isCopy
                reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()
                vatReturnId = 0
                supplyTypeId = 0
                pageMode = this@CreatePurchaseOrderActivity.pageMode
                createdFrom = 2

            }
            // Every field above must be set before this call, because the request object is passed
            // as it stands at this point.
            val deferred = ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest)
            Network.request(
                this,
                deferred,
                { success: BaseResponseModel ->
                    hideProgress()
                    if (success.isSuccess()) {
                        showDialog(
                            success = saveInvoiceBillSuccess(
                                this@CreatePurchaseOrderActivity,
                                success
                            )
                        )
                    } else {
                        showDialog(
                            success = saveInvoiceBillFailure(
                                success,
                                this@CreatePurchaseOrderActivity
                            )
                        )
                    }

                },
                { error: Throwable ->
                    hideProgress()
                    // Only HTTP errors are split further. A 401 prompts for a new auth code
                    // instead of showing an error dialog.
                    when (error) {
                        is HttpException -> {
                            when (error.statusCode) {
                                401 -> {
                                    showAuthCodeDialog()
                                }
                                else -> {
                                    try {
                                        when (error) {
                                            is SocketTimeoutException -> {
                                                showDialog(
                                                    success = saveInvoiceBillTimeout(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )

                                            }
                                            is UnknownHostException -> {
                                                showDialog(
                                                    success = saveInvoiceBillUnknownHost(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )
                                            }
                                            is ConnectException -> {
                                                showDialog(
                                                    success = saveInvoiceBillConnect(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )

                                            }
                                            else -> {
                                                showDialog(
                                                    success = saveInvoiceBillOther(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any error that is not an HttpException gets the generic failure
                            // dialog.
                            showDialog(
                                success = saveInvoiceBillGeneric(
                                    this@CreatePurchaseOrderActivity
                                )
                            )
                        }
                    }
                },
                {
                    // Progress is shown when the request starts. It is hidden on completion and
                    // also in both result callbacks.
                    showProgress()
                },
                {
                    hideProgress()
                }
            )
        } catch (e: Exception) {
            // An exception thrown while building or sending the request is only logged. No dialog
            // is shown and nothing is sent.
            e.printStackTrace()
        }

    }

    private fun setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId: Int?) {
        // Only a single matching tax type is applied; none or several matches leave the fields unchanged
        arrayTaxTypeList.singleOrNull {
            // Throws if a tax type value is not an integer string. A null id never matches, so the
            // fields are left unchanged.
            it.value.toInt() == exclusiveInclusiveTypeId
        }?.apply {
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(text)
            // Sets the type on both the calculation request and the save request so line-item
            // totals and the saved order agree.
            invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = value
            saveInvoiceBillRequest.exclusiveInclusiveTypeId = value

        }
    }

    /**
     * Keeps only the text before the first "T", so an ISO date-time becomes a "yyyy-MM-dd" date.
     * It is then shown as "dd-MMM-yyyy". Text with no "T" is passed through whole.
     */
    private fun setPODate(invoiceDate: String) {
        //Invoice date is set here
        findViewById<TextInputEditText>(R.id.edtPurchaseDate).setText(
            getFormattedDate(
                "yyyy-MM-dd",
                "dd-MMM-yyyy",
                invoiceDate.split("T")[0]
            )
        )
    }

    /**
     * Uses the same conversion as the purchase date, so both fields display in one format.
     */
    private fun setDeliveryDate(invoiceDeliveryDate: String) {
        //Invoice Delivery date is set here
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(
            getFormattedDate(
                "yyyy-MM-dd",
                "dd-MMM-yyyy",
                invoiceDeliveryDate.split("T")[0]
            )
        )
    }
}
