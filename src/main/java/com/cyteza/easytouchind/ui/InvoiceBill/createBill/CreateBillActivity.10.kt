package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceDetailsData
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

class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    var gross: Double = 0.0
    private var pageMode: Int = 0
    private var isSalePurchaseReturn = false
    private var isCreditNote = false

    private val arraylist_tds: ArrayList<CommonModel> = ArrayList()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    private val arraylist_charges: ArrayList<CommonModel> = ArrayList()

    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    @SuppressLint("WrongViewCast")
    private fun setDefaultVisibility(data: InvoiceBillCreateData) {
        if (data.invoiceDetailsData != null) {
            // The guard only checks invoiceDetailsData; invoiceDetails, isBillTDS and
            // showIsReverseCharge must also be non-null here or the !! throws.
            findViewById<Group>(R.id.groupTds).visibility = if (data.invoiceDetails?.isBillTDS!!) View.VISIBLE else View.GONE
            findViewById<Group>(R.id.groupDebitNote).visibility = if (data.showIsReverseCharge!!) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilCurrency).visibility =
                if (data.invoiceDetailsData!!.isMultyCurrencyEnable && data.invoiceDetailsData!!.currencyList.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilAmountsAre).visibility =
                if (data.isTaxEnable!! && data.invoiceDetailsData!!.isVatRegister) View.VISIBLE else View.GONE
            findViewById<Group>(R.id.groupProject).visibility = if (data.invoiceDetailsData!!.isProjectEnable) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking1).visibility = if (
                data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()
            ) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility = if (
                data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()
            ) View.VISIBLE else View.GONE
            // This second assignment overrides the one above, so the project group stays hidden
            // for sale/purchase returns and credit notes even when projects are enabled.
            findViewById<Group>(R.id.groupProject).visibility =
                if (data.invoiceDetailsData!!.isProjectEnable && !isSalePurchaseReturn && !isCreditNote) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("WrongViewCast")
    @Throws(ParseException::class)
    private fun setDefaultModelValues(data: InvoiceBillCreateData) {
        setExclusiveInclusiveTypeData(data.invoiceDetails?.exclusiveInclusiveTypeId?.toInt())
        // Must run before the subtotal label below, which formats this shared symbol into its
        // text.
        AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
        findViewById<TextInputEditText>(R.id.edtBill).setText(data.invoiceDetails?.invoiceNumber)
        // Defaults to 1 in both requests; setTDSType replaces it only when exactly one option
        // matches.
        saveInvoiceBillRequest.isTDS = 1
        invoiceBillLineItemCalculationRequest.isTDS = 1
        if (data.invoiceDetailsData != null) {
            findViewById<TextView>(R.id.txtSubtotal).text = getString(R.string.str_subtotal_includes_a_discount,
                AppConstants.CURRENCY_SYMBOL_, data.invoiceDetailsData!!.defaultDecimalDigit)
            findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            // Read after the formatting calls above so both requests carry the same text the
            // discount, TDS and round-off fields hold at this point.
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            saveInvoiceBillRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            // Parsed with the device locale, so "2" gives 2.0; a value that does not parse throws
            // ParseException, which is why this method declares it.
            gross = NumberFormat.getInstance(
                Locale.getDefault()).parse(data.invoiceDetailsData!!.defaultDecimalDigit)
                .toDouble()
        }
        setDiscountPercentageType(data.invoiceDetails?.invoiceDiscountType)
        // The first TDS option is applied regardless of the incoming data, and only when the list
        // is non-empty.
        if (arraylist_tds.isNotEmpty()) {
            setTDSType(arraylist_tds[0].value)
        }
        // Unlike the discount type, invoiceDetails must be non-null here or this line throws.
        setCharges(data.invoiceDetails!!.chargeType.toString())
        invoiceBillLineItemCalculationRequest.pageMode = pageMode
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable!!
        if (data.invoiceDetailsData != null) {
            invoiceBillLineItemCalculationRequest.currencyClientId = data.invoiceDetailsData!!.companyCurrencyId.toString()
            // The rate is sent as "0" on first load.
            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            // Today's date is built as dd-MMM-yyyy with the default locale's month names, then
            // converted to dd/MMM/yyyy.
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate("dd-MMM-yyyy", "dd/MMM/yyyy", format1.format(Date())).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.placeOfSupply = data.placeOfSupply.toString()
            // Overwrites the field value set earlier: the calculation request always starts with a
            // zero TDS percentage, while the save request keeps the field text.
            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
        }
    }


    // Only a single matching option is applied; none or several matches leave the selection unchanged.
    @SuppressLint("SetTextI18n")
    private fun setDiscountPercentageType(discountTypeId: String?) {
        arraylist_invoiceDiscount.singleOrNull { it.value.equals(discountTypeId, true) }?.let {
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = it.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = it.value
            saveInvoiceBillRequest.invoiceDiscountType = it.value
        }
    }

    private fun setTDSType(tdsTypeId: String?) {
        arraylist_tds.singleOrNull {
            // A null id becomes the text "null" and is compared ignoring case, so it only matches
            // an option whose value reads "null".
            it.value.equals(tdsTypeId.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtTdsDataValue).text = it.text
            // The option value must be an integer string, or toInt throws NumberFormatException.
            saveInvoiceBillRequest.isTDS = it.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = it.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
        // The label is marked selected whether or not an option matched.
        findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
    }

    /**
     * Like the other setters, only a single case-insensitive match updates the label and both
     * requests.
     */
    private fun setCharges(charges: String) {
        arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtchargesValue).text = it.text
            saveInvoiceBillRequest.chargeType = it.value
            invoiceBillLineItemCalculationRequest.chargeType = it.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

}
