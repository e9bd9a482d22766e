package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import retrofit2.HttpException
import unnamed.Network

class CreateBillActivity : AppCompatActivity(),
    UpdateDataListener,
    ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private var invoiceId = 0
    private var isCopy = false
    private var isCreateFromChallan = false
    private var isCreditNote = false
    private var isSalePurchaseReturn = false
    lateinit var model: BillInvoiceViewModel
    private var pageMode = 0
    private val arraylist_currency = ArrayList<CommonModel>()
    private var customerId = ""
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()

    override fun onUpdate(data: Any, position: Int) {
        try {
            // position tells which picker sent the selection, and data is always read as a
            // CommonModel. Any exception is printed and swallowed, so steps after a failed cast or
            // toInt() in a branch are skipped while the field text already set stays shown.
            when (position) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText((data as CommonModel).text)
                    callCustomerAddressById((data as CommonModel).value.toString(), true)
                }
                1 -> {
                    findViewById<TextInputEditText>(R.id.edtAmountsAre).setText((data as CommonModel).text)
                    // Compare with the stored type before it is overwritten below, so the
                    // inclusive reset runs only when switching to "2" from another type.
                    if ((data as CommonModel).value.equals("2", true) &&
                        saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2"
                    )
                        changeDiscountOnInclusive()


                    invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId =
                        (data as CommonModel).value.toString()
                    saveInvoiceBillRequest.exclusiveInclusiveTypeId =
                        (data as CommonModel).value.toString()
                    // Recalculate after both requests carry the new amount type, so the totals
                    // match what will be saved.
                    callInvoiceBillLineItemCalculationDetails()
                }
                2 -> {
                    findViewById<TextInputEditText>(R.id.edtProject).setText((data as CommonModel).text)
                    // The project's currency is looked up only once the currency list has been
                    // filled.
                    if (!arraylist_currency.isNullOrEmpty()) {
                        callProjectCurrencyDetails((data as CommonModel).value.toString())
                    }
                    saveInvoiceBillRequest.projectId = (data as CommonModel).value.toString()
                    projectReimburseConditions()
                }
                3 -> {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText((data as CommonModel).text)
                    callCurrencyDetailById((data as CommonModel).value.toString())
                }
                4 -> {
                    findViewById<TextInputEditText>(R.id.edtCost).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.projectExpenseId = (data as CommonModel).value.toString()
                    projectAmountVisibility((data as CommonModel).value.toString())
                }
                5 -> {
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText((data as CommonModel).text)
                    // The calculation request keeps the raw string, while the save request needs
                    // an Int. A non-numeric value throws here after the calculation request has
                    // changed, leaving the two requests out of step.
                    invoiceBillLineItemCalculationRequest.placeOfSupply =
                        (data as CommonModel).value.toString()
                    saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply =
                        (data as CommonModel).value.toString().toInt()
                }
                6 -> {
                    findViewById<TextView>(R.id.txtTdsDataValue).text = (data as CommonModel).text
                    // Only a changed TDS choice resets the TDS field to the default decimal text
                    // and recalculates; picking the current value again only updates the label.
                    if (!(data as CommonModel).value.equals(saveInvoiceBillRequest.isTDS.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtTds).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        saveInvoiceBillRequest.isTDS = (data as CommonModel).value.toString().toInt()
                        invoiceBillLineItemCalculationRequest.isTDS =
                            (data as CommonModel).value.toString().toInt()
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
                7 -> {
                    findViewById<TextInputEditText>(R.id.edtAllocate).setText((data as CommonModel).text)
                    callAllocateInvoiceDetail((data as CommonModel).value.toString())
                    saveInvoiceBillRequest.allocateAgainstInvoiceId =
                        (data as CommonModel).value.toString()
                }
                8 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.trackingId1 = (data as CommonModel).value.toString()
                }
                9 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.trackingId2 = (data as CommonModel).value.toString()
                }
                10 -> {
                    findViewById<TextView>(R.id.txtDiscountTypeValue).text = (data as CommonModel).text
                    // Same rule as TDS: an unchanged discount type keeps the entered value and
                    // skips the recalculation.
                    if (!(data as CommonModel).value.equals(saveInvoiceBillRequest.invoiceDiscountType, true)) {
                        saveInvoiceBillRequest.invoiceDiscountType = (data as CommonModel).value
                        invoiceBillLineItemCalculationRequest.invoiceDiscountType = (data as CommonModel).value
                        findViewById<TextInputEditText>(R.id.edtValue).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
                11 -> {
                    findViewById<TextView>(R.id.txtchargesValue).text = (data as CommonModel).text
                    // An unchanged charge type keeps the entered charge; a new one resets it to
                    // the default decimal text before the recalculation.
                    if (!(data as CommonModel).value.equals(saveInvoiceBillRequest.chargeType.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtcharges).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        setCharges((data as CommonModel).value.toString())
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    /**
     * Switching amounts to inclusive resets the discount field to the default decimal text,
     * formatted without a currency symbol, and sets the discount percentage type to "0".
     */
    private fun changeDiscountOnInclusive() {
        model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit?.let {
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                it,
                showSymbol = false
            )
        }
        setDiscountPercentageType("0")
    }


    /**
     * Save invoice bill
     **/
    private fun saveInvoiceBill(buttonType: String) {
        try {
            val commonApiResponse = model.invoiceBillCreateResponse.value
            // The auth code is reloaded from preferences on every save.
            saveInvoiceBillRequest.authenticationCode = loadPreferences("auth_code")
            // Field text is read at save time, so the request holds exactly what is on screen, not
            // values cached from earlier selections.
            saveInvoiceBillRequest.apply {
                lineItemDetails = model.lineItemList
                customerId = this@CreateBillActivity.customerId
                invoiceType = buttonType
                invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
                invoiceDueDate = findViewById<TextInputEditText>(R.id.edtDueDate).text.toString()
                invoiceNumber = findViewById<TextInputEditText>(R.id.edtBill).text.toString()
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                isSale = false
                // A copy is sent with invoiceId "0" so it is saved as a new bill. isCopyToDraft is
                // set only when the copy is saved as a draft.
                if (this@CreateBillActivity.isCopy) {
                    invoiceId = "0"
                    if (buttonType == InvoiceBillType.DRAFT.type.toString())
                        isCopyToDraft = true
                } else
                    invoiceId = this@CreateBillActivity.invoiceId.toString()
                isCreditNote = this@CreateBillActivity.isCreditNote
                isCopy = this@CreateBillActivity.isCopy
                reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()
                projectExpenseAmount = findViewById<TextInputEditText>(R.id.edtPerValue).text.toString()
                // No VAT return, bank account or supply type is linked from this screen, so these
                // are always sent as zero.
                vatReturnId = 0
                bankAccountId = "0"
                supplyTypeId = 0
                // Status and VAT/EU submission flags are carried over only when the loaded create
                // response has invoice details. Otherwise the request keeps whatever values it
                // already had.
                commonApiResponse?.invoiceDetails?.let {
                    isVatSubmitted = it.isVatSubmitted
                    isVatInvoice = it.isVatInvoice
                    isEUSubmitted = it.isEUSubmitted
                    eUSalesReturnId = it.eUSalesReturnId.toString()
                    invoiceStatusMode = it.invoiceStatusMode
                }
                this.pageMode = this@CreateBillActivity.pageMode
                isApplyVatMarginScheme = false
                isIncludeTimeslips = false
                isIncludeExpenses = false
                isChallan = this@CreateBillActivity.isCreateFromChallan
                isCreateFromChallan = false
                challanReferenceId = "0"
                isSalePurchaseReturn = this@CreateBillActivity.isSalePurchaseReturn
                createdFrom = 2
            }
            val saveInvoiceBillAsync =
                ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest)
            // The last two callbacks show and hide the progress indicator around the call. Both
            // the success and failure handlers also hide it.
            Network.request(this, saveInvoiceBillAsync,
                { hideProgress()
                    if (it.isSuccess!!)
                        showDialog { dialog -> saveInvoiceSuccessDialog(this, it)(dialog) }
                    else
                        showDialog { dialog -> saveInvoiceErrorDialog(it, this)(dialog) }
                },
                {
                    hideProgress()
                    if (it is HttpException) {
                        // 401 prompts for a new auth code instead of showing a save error.
                        if (it.code() == 401)
                            showAuthCodeDialog()
                        else {
                            try {
                                when (it as Throwable) {
                                    is SocketTimeoutException -> showDialog { dialog -> saveInvoiceTimeoutDialog(this)(dialog) }
                                    is UnknownHostException -> showDialog { dialog -> saveInvoiceUnknownHostDialog(this)(dialog) }
                                    is ConnectException -> showDialog { dialog -> saveInvoiceConnectDialog(this)(dialog) }
                                    else -> showDialog { dialog -> saveInvoiceOtherDialog(this)(dialog) }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } else
                        showDialog { dialog -> saveInvoiceUnexpectedDialog(this)(dialog) }

                },
                { showProgress() },
                { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
