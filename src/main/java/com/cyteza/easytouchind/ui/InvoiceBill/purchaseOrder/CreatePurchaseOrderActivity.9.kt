package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The calculation request and the save request are kept in step: the setters below write the
     * same chosen value into both.
     */
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    var saveInvoiceBillRequest = QuoteDetails()

    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()

    private var pageMode = 0
    private var isCurrencyChange = false
    /**
     * Without an explicit Locale, month abbreviations follow the device's default locale.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    var gross = 0.0

    /**
     * ParseException comes from NumberFormat.parse below when the text does not start with a
     * number.
     */
    @Throws(ParseException::class)
    private fun setDefaultModelValues(data: CreateQuotePOData) {
        val data_ = data.quoteDetailsData

        // A null type id passes null through; a non-numeric one makes parseInt throw
        // NumberFormatException.
        setExclusiveInclusiveTypeData(data.quoteDetails?.exclusiveInclusiveTypeId?.let { Integer.parseInt(it) })

        AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol")
        // Both requests default to TDS on; setTDSType may override this only after a single match.
        saveInvoiceBillRequest.isTDS = 1
        invoiceBillLineItemCalculationRequest.isTDS = 1

        if (data_ != null) {
            findViewById<TextView>(R.id.txtSubtotal).text = getString(
                R.string.str_subtotal_includes_a_discount,
                AppConstants.CURRENCY_SYMBOL_,
                data_.defaultDecimalDigit
            )

            findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )

            findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )
            findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )

            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data_.defaultDecimalDigit, separator = false)

            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data_.defaultDecimalDigit, separator = false)

            findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(data_.defaultDecimalDigit, separator = false)

            findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )


            findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(data_.defaultDecimalDigit, separator = false)

            findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )

            findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )

            setDiscountPercentageType(data.quoteDetails?.invoiceDiscountType)
            // TDS type is applied only when TDS options are loaded; otherwise both requests keep
            // isTDS = 1 from above. quoteDetails must be non-null on this path, or the !! here and
            // below throws.
            if (!arraylist_tds.isEmpty()) setTDSType(data.quoteDetails!!.isTDS.toString())
            setCharges(data.quoteDetails!!.chargeType.toString())

            // Both requests take the field text as it stands at this point, after the calls above.
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
                findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            saveInvoiceBillRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )
            findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                data_.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                separator = false
            )
            // The decimal separator parse accepts depends on the default locale.
            val nf = NumberFormat.getInstance(Locale.getDefault())
            gross = nf.parse(data.quoteDetailsData!!.defaultDecimalDigit).toDouble()

        }


        // pageMode and the VAT flag are copied even when quoteDetailsData is null.
        invoiceBillLineItemCalculationRequest.pageMode = pageMode
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable

        if (data_ != null) {
            invoiceBillLineItemCalculationRequest.currencyClientId =
                data_.companyCurrencyId.toString()

            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            // Today's date is written with format1, then rewritten from dd-MMM-yyyy to
            // dd/MMM/yyyy, so only the separators change.
            invoiceBillLineItemCalculationRequest.invoiceDate =
                getFormattedDate(
                    "dd-MMM-yyyy",
                    "dd/MMM/yyyy",
                    format1.format(Date())
                ).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.placeOfSupply =
                data.placeOfSupply.toString()
            // This replaces the edtTds text read earlier for the calculation request only; the
            // save request keeps the field text.
            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
        }
    }



    private fun setDiscountPercentageType(discountTypeId: String?) {
        // singleOrNull gives null when no option matches or when more than one does, so duplicate
        // values leave the label and both requests unchanged.
        val commonModel = arraylist_invoiceDiscount.singleOrNull {
            it.value.equals(discountTypeId, ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = model.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = model.value
            saveInvoiceBillRequest.invoiceDiscountType = model.value
        }
    }


    private fun setTDSType(tdsTypeId: String?) {
        val commonModel = arraylist_tds.singleOrNull {
            // A null id becomes the string "null" here, so it matches only an option whose value
            // is literally "null".
            it.value.equals(tdsTypeId.toString(), ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtTdsDataValue).text = model.text
            // The matched value must be numeric, or toInt throws NumberFormatException.
            saveInvoiceBillRequest.isTDS = model.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = model.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
    }

    private fun setCharges(charges: String?) {
        val commonModel = arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtchargesValue).text = model.text
            saveInvoiceBillRequest.chargeType = model.value
            invoiceBillLineItemCalculationRequest.chargeType = model.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

    private fun setMultiCurrencyDataForEdit(data: CreateQuotePOData) {
        try {
            // Any exception, including the !! checks on quoteDetailsData, the multi-currency
            // details and the amount details, is caught and printed, leaving the currency state
            // untouched.
            if (data.quoteDetailsData!!.isMultyCurrenctQuote) {
                val multiCurrencyAmountDetails = data.quoteMultyCurrencyAmountDetails!!

                // isCurrencyChange is set only after the multi-currency details were found
                // non-null.
                isCurrencyChange = data.quoteDetailsData!!.isMultyCurrenctQuote
                val isCurrencyCompany: Boolean = data.quoteDetailsData!!.isMultyCurrenctQuote
                // A null rate or client id reaches setCurrencyData as the string "null".
                val currencyRate = data.quoteDetails?.currencyRate.toString()
                val multiCurrencySymbol = multiCurrencyAmountDetails.currencySymbol.toString()
                val currencySymbol = data.quoteAmountDetails!!.currencySymbol.toString()

                setCurrencyData(
                    isCurrencyCompany, data.quoteDetails?.currencyClientId.toString(),
                    currencyRate, multiCurrencySymbol, currencySymbol, ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showSaveAsOptionDialog(view: View) {
        // Failures while building or showing the popup are printed, not thrown.
        try {
            popupMenu {
                section(
                    saveAsOptionSection(this@CreatePurchaseOrderActivity)
                )
            }.show(context = this, anchor = view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
