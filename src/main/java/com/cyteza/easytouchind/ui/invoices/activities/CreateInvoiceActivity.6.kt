package com.cyteza.easytouchind.ui.invoices.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.text.NumberFormat
import java.util.Locale

class CreateInvoiceActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, View.OnClickListener {

    private var invoiceId: Int = 0
    private var invoiceType = 0
    private var isCurrencyChange: Boolean = false

    lateinit var model: InvoiceDataViewModel

    var gross = 0.0

    private val arrayListPlaceOfSupply = arrayListOf<CommonModel>()

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()

    private fun setShippingAddress(
        invoiceBillAddressDetails1: InvoiceBillAddressDetails,
        placeOfSupplyDisable: Boolean,
        showPlaceOfSupplyText: Boolean
    ) {
        // The caller's object is kept by reference, so the two flags set below are visible through
        // the caller's instance too.
        invoiceBillAddressDetails = invoiceBillAddressDetails1
        invoiceBillAddressDetails.isPlaceOfSupplyDisable = placeOfSupplyDisable
        invoiceBillAddressDetails.showPlaceOfSupplyText = showPlaceOfSupplyText
    }

    private fun showPlaceOfSupplyNdData(
        showPlaceOfSupplyText: Boolean = false,
        showPlaceOfSupply: Boolean? = false,
        placeOfSupplyId: Int?,
        isPlaceOfSupplyDisable: Boolean
    ) {
        // A null showPlaceOfSupply throws here, and nothing in this method catches it.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility =
            if (showPlaceOfSupply!!) View.VISIBLE else View.GONE

        // Other invoice types keep whatever visibility this layout already had. This branch
        // requires invoiceBillCreateResponse_2 to be non-null.
        if (invoiceType == InvoiceBillType.APPROVED.type) {
            findViewById<TextInputLayout>(R.id.tilPlaceOfSupplyText).visibility =
                if (model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText && showPlaceOfSupplyText)
                    View.VISIBLE else View.GONE
        }

        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable

        // Until the list is filled, neither request receives a place of supply; only visibility
        // and enabled state change.
        if (arrayListPlaceOfSupply.isNotEmpty()) {
            // singleOrNull yields null both when nothing matches and when several entries match.
            // The field is then cleared.
            val data = arrayListPlaceOfSupply.singleOrNull { placeOfSupplyId == it.value.toInt() }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data?.text)

            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply = placeOfSupplyId

            // The first non-null id becomes the default. Later calls never overwrite a non-zero
            // default.
            if (invoiceBillAddressDetails.defaultPlaceOfSupply == 0 && placeOfSupplyId != null)
                invoiceBillAddressDetails.defaultPlaceOfSupply = placeOfSupplyId
        }
    }

    private fun setMultiCurrencyDataForEdit(data: CreateInvoiceData) {
        // Any failure ends the remaining steps silently, and whatever was applied before it stays
        // in place.
        try {
            // Currency data is applied only to multi-currency invoices. For other invoices
            // isCurrencyChange keeps its previous value.
            if (data.invoiceDetailsData!!.isMultyCurrenctInvoice) {
                val invoiceMultyCurrencyAmountDetails = data.invoiceMultyCurrencyAmountDetails!!

                isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice

                setCurrencyData(
                    data.invoiceDetailsData!!.isMultyCurrenctInvoice,
                    data.invoiceDetails?.currencyClientId.toString(),
                    data.invoiceDetails?.currencyRate.toString(),
                    invoiceMultyCurrencyAmountDetails.currencySymbol.toString(),
                    data.invoiceAmountDetails!!.currencySymbol.toString(),
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTotalValue(data: CreateInvoiceData) {
        try {
            // This is set first, so the flag still updates even if a later step throws.
            isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
            // When invoiceId is 0, every total field is filled from defaultDecimalDigit with the
            // stored currency symbol. Otherwise only the subtotal label is set, and only when a
            // discount amount is present.
            if (invoiceId == 0) {
                findViewById<TextView>(R.id.tvSubtotal).text = String.format(
                    resources.getString(
                        R.string.str_subtotal_includes_a_discount
                    ), loadPreferences(this, "currency_symbol"),
                    data.invoiceDetailsData!!.defaultDecimalDigit
                )
                findViewById<TextView>(R.id.tvSubTotalValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.tvTotalGstValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.tvGrossValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                // NumberFormat parses by the device locale. "1,50" gives 1.5 under a German locale
                // but 150 under a US one, where the comma is a grouping separator. Text that
                // cannot be parsed throws ParseException, which the catch below absorbs, so the
                // remaining fields are left unset.
                gross =
                    NumberFormat.getInstance(Locale.getDefault())
                        .parse(data.invoiceDetailsData!!.defaultDecimalDigit)?.toDouble()!!

                findViewById<TextView>(R.id.tvCessValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                // Editable fields are formatted without a currency symbol; only the display labels
                // carry one.
                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
            } else if (data.invoiceDetails!!.invoiceDiscountAmount != null)
                findViewById<TextView>(R.id.tvSubtotal).text = String.format(
                    resources.getString(
                        R.string.str_subtotal_includes_a_discount
                    ), data.invoiceAmountDetails!!.currencySymbol.toString(),
                    data.invoiceDetails!!.invoiceDiscountAmount
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
