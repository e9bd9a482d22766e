package com.cyteza.easytouchind.ui.invoices.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.InvoiceDetailsData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreateInvoiceActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, View.OnClickListener {

    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListCurrency = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()

    private val arraylist_charges = ArrayList<CommonModel>()
    private var pageMode = 0
    private var customerId = ""
    private var projectId = ""
    private var isCustomerWiseDiscount = true

    /**
     * Most selections write the same value into both this request and the calculation request
     * below, so that a save matches what was last calculated.
     */
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()


    lateinit var model: InvoiceDataViewModel

    private fun setDefaultValues(
        invoiceDetailData: InvoiceDetailsData?,
        data: CreateInvoiceData
    ) {
        try {
            // singleOrNull gives null when no entry or more than one entry matches, and then the
            // amounts field and both requests keep their old values. A null invoiceDetails or type
            // id throws here, and the catch below skips every default after it.
            val supplyType = arrayListTaxType.singleOrNull {
                it.value == data.invoiceDetails?.exclusiveInclusiveTypeId!!
            }
            supplyType?.let {
                findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(it.text)
                invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = it.value
                saveInvoiceBillRequest.exclusiveInclusiveTypeId = it.value
            }

            // The currency symbol is reloaded from preferences before any amount is formatted.
            AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
            invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
            invoiceBillLineItemCalculationRequest.taxRateId = data.defaultTaxRateId
            invoiceBillLineItemCalculationRequest.pageMode = pageMode
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
                this,
                "dd-MMM-yyyy",
                "dd-MMM-yyyy",
                format1.format(Date()),
                Locale.US
            ).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.currencyClientId =
                invoiceDetailData!!.companyCurrencyId.toString()
            // The rate and the TDS percentage start at "0" for each new set of defaults.
            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            invoiceBillLineItemCalculationRequest.placeOfSupply =
                data.placeOfSupply.toString()

            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
            findViewById<TextInputEditText>(R.id.edtInvoiceNo).setText(data.invoiceDetails?.invoiceNumber)

            setDiscountPercentageType(data.invoiceDetails?.invoiceDiscountType)

            // A null isTDS becomes the string "null". It matches no entry, so the TDS field and
            // requests stay unchanged.
            setTDSType(data.invoiceDetails?.isTDS.toString())

            // Unlike the lines above, this dereferences invoiceDetails directly, so a null value
            // ends up in the catch.
            setCharges(data.invoiceDetails!!.chargeType.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The value is matched ignoring case. A null argument becomes "null" and sets nothing.
     */
    private fun setCharges(charges: String?) {
        arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtchargesValue).text = it.text
            saveInvoiceBillRequest.chargeType = it.value
            invoiceBillLineItemCalculationRequest.chargeType = it.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

    /**
     * A null discountTypeId never equals a non-null value, so nothing is set.
     */
    private fun setDiscountPercentageType(discountTypeId: String?) {
        arraylist_invoiceDiscount.singleOrNull {
            it.value.equals(discountTypeId, true)
        }?.let {
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = it.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = it.value
            saveInvoiceBillRequest.invoiceDiscountType = it.value
        }
    }

    private fun setTDSType(tdsTypeId: String?) {
        arraylist_tds.singleOrNull {
            it.value.equals(tdsTypeId.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtTdsDataValue).text = it.text
            // Entry values must be integer strings. Otherwise toInt throws NumberFormatException.
            saveInvoiceBillRequest.isTDS = it.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = it.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
    }

    /**
     * position says which picker the choice came from, not where it sits in a list. Data that is
     * not a CommonModel throws on the cast and is caught below, which skips the update.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            data as CommonModel

            when (position) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(data.text)
                    callCustomerAddressById(data.value)
                }

                1 -> {
                    findViewById<Group>(R.id.groupSlips).visibility = View.VISIBLE
                    projectId = data.value
                    saveInvoiceBillRequest.projectId = data.value
                    findViewById<TextInputEditText>(R.id.edtProject).setText(data.text)
                    // The project currency is only requested once the currency list has been
                    // loaded.
                    if (arrayListCurrency.isNotEmpty()) {
                        callProjectCurrencyDetails(data.value)
                    }
                }

                2 -> {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText(data.text)
                    callCurrencyDetailById(data.value)
                }

                3 -> {
                    findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(data.text)
                    // This check must run before the type is overwritten on the next lines.
                    // Otherwise the old and new values would always be equal and the discount
                    // reset would never happen. It fires only on a change into "2", not when "2"
                    // is picked again.
                    if (data.value.equals("2", true) && (saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2")) {
                        changeDiscountOnInclusive()
                    }
                    saveInvoiceBillRequest.exclusiveInclusiveTypeId = data.value
                    invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = data.value
                    callInvoiceBillLineItemCalculationDetails()
                }

                4 -> {
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data.text)
                    invoiceBillLineItemCalculationRequest.placeOfSupply = data.value
                    // The place-of-supply value must be numeric to be stored on the address
                    // details.
                    saveInvoiceBillRequest.invoiceBillAddressDetails!!.placeOfSupply =
                        data.value.toInt()
                }

                5 -> {
                    findViewById<TextInputEditText>(R.id.edtReason).setText(data.text)
                    saveInvoiceBillRequest.reasonTypeId = data.value

                }

                6 -> {
                    findViewById<TextInputEditText>(R.id.edtAllocateTo).setText(data.text)
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = data.value
                    callAllocateInvoiceDetail(data.value)
                }

                7 -> {
                    findViewById<TextInputEditText>(R.id.edtBank).setText(data.text)
                    saveInvoiceBillRequest.bankAccountId = data.value
                }

                8 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(data.text)
                    saveInvoiceBillRequest.trackingId1 = data.value
                }

                9 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(data.text)
                    saveInvoiceBillRequest.trackingId2 = data.value
                }

                10 -> {
                    findViewById<TextInputEditText>(R.id.edtDiscountType).setText(data.text)
                    saveInvoiceBillRequest.discountType = data.value
                    // && binds tighter than ||. A type other than "2" or "4", or an empty
                    // customerId, takes the customer-wise branch. For example, "4" with a customer
                    // set calls callDiscountTypeWiseRate(true), and "2" with no customer does not.
                    if (!data.value.equals("2", true) && !data.value.equals(
                            "4",
                            true
                        ) || customerId.equals(
                            "",
                            true
                        ) || customerId.isEmpty()
                    ) {
                        isCustomerWiseDiscount = true
                        changeDiscountCustomer(false)
                    } else {
                        callDiscountTypeWiseRate(data.value.equals("4", true))
                    }

                    // Types "3" and "4" are item-wise.
                    invoiceBillLineItemCalculationRequest.isItemWIseDiscount =
                        data.value.equals("3", true) || data.value.equals("4", true)
                    callInvoiceBillLineItemCalculationDetails()
                }

                11 -> {
                    findViewById<TextView>(R.id.txtDiscountTypeValue).text = data.text
                    // Picking the same type again keeps the entered value. Only a change resets
                    // the value field to defaultDecimalDigit and recalculates.
                    if (!data.value.equals(saveInvoiceBillRequest.invoiceDiscountType, true)) {
                        saveInvoiceBillRequest.invoiceDiscountType = data.value
                        invoiceBillLineItemCalculationRequest.invoiceDiscountType = data.value
                        findViewById<TextInputEditText>(R.id.edtValue).setText(
                            model.getInvoiceBillCreateResponse().value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                12 -> {
                    findViewById<TextView>(R.id.txtTdsDataValue).text = data.text
                    findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
                    // isTDS is an Int, so it is compared through its string form, such as 1 versus
                    // "1".
                    if (!data.value.equals(saveInvoiceBillRequest.isTDS.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtTds).setText(
                            model.getInvoiceBillCreateResponse().value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        saveInvoiceBillRequest.isTDS = data.value.toInt()
                        invoiceBillLineItemCalculationRequest.isTDS = data.value.toInt()
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                13 -> {
                    findViewById<TextView>(R.id.txtchargesValue).text = data.text
                    if (!data.value.equals(saveInvoiceBillRequest.chargeType.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtcharges).setText(
                            model.getInvoiceBillCreateResponse().value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        // setCharges updates chargeType only after the comparison above has used
                        // the old value.
                        setCharges(data.value)
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                else -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeDiscountOnInclusive() {

        // If defaultDecimalDigit is null, the value field keeps what it had, but the discount type
        // is still reset.
        model.getInvoiceBillCreateResponse().value?.invoiceDetailsData?.defaultDecimalDigit?.let {
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(

                it
            )
        }
        setDiscountPercentageType("0")
    }
}
