package com.cyteza.easytouchind.ui.invoices.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillMultyCurrenctAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.text.NumberFormat
import java.util.Locale

/**
 * Screen for building an invoice; it sends edited amounts for recalculation and shows base or
 * converted totals.
 */
class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {

    lateinit var model: InvoiceDataViewModel
    private var isCustomerWiseDiscount: Boolean = true


    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""

    /**
     * One request object is reused, so fields set earlier persist into later calls.
     */
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var isCurrencyChange = false
    var gross = 0.0
    /**
     * The adapter holds this same list, so it is changed in place rather than replaced.
     */
    private val arrayListLineItems = ArrayList<LineItemDetail>()

    private var dialogExchangeRate: Dialog? = null


    private fun onExchangeRateConfirmed(view: View) {

        // The dialog's views can still be read after dismiss, so dismissing first does not lose
        // the typed rate.
        dialogExchangeRate!!.dismiss()
        // Blank input keeps the previous rate, but the label and both requests are still refreshed
        // below.
        if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString().trim()
                .isNotEmpty()
        ) {
            selectedCurrencyRate =
                dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
        }

        // The label reads as "1 A = r B", where A is the stored home symbol and B the chosen
        // currency; with A, rate 0.5 and B it shows "1 A = 0.5 B".
        findViewById<TextView>(R.id.tvCurrencyRate).text =
            "1 ${loadPreferences(this, "currency_symbol")} = $selectedCurrencyRate $selectedCurrencySymbol"
        // Both requests get the same rate, so the recalculated totals and the saved bill agree.
        invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
        saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
        callInvoiceBillLineItemCalculationDetails()
    }

    private fun onExchangeRateDismissed(view: View) {
        dialogExchangeRate!!.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so a drag hides the keyboard once, not on every move.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                try {
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // v is non-null here because isShouldHideKeyboard returns true only for a
                    // focused EditText.
                    imm.hideSoftInputFromWindow(v!!.windowToken, 2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The event is always passed on, so the tapped view still gets its touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev)
    }

    // True when the touch lies outside the focused EditText
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            val location = IntArray(2)
            // The position is in window coordinates, matching the touch coordinates this activity
            // receives, so the two compare directly. A touch exactly on the border counts as
            // outside.
            v.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            if (event.x <= x || event.x >= x + v.getWidth() || event.y <= y || event.y >= y + v
                    .getHeight()
            ) {
                return true

            }
        }
        return false
    }

    private fun setLineItemAdapter() {
        try {
            val rvLineItem = findViewById<RecyclerView>(R.id.rvLineItem)
            rvLineItem.layoutManager =
                LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false
                )
            rvLineItem.adapter = RecyclerAdapter(
                this,
                arrayListLineItems,
                object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        data: BaseData,
                        string: String
                    ) {

                        val datalistLineItemDetail = data as LineItemDetail

                        // Only the "popup" action is handled; other action strings are ignored.
                        when (string) {
                            "popup" -> showMoreOptionDialog(view, datalistLineItemDetail, position)
                        }
                    }
                })
            rvLineItem.setHasFixedSize(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun viewModelObserver() {
        try {
            model.lineItemCalculationResponse.observe(this) {

                loge(this, "Activity", "Data Changed")
                // A null response leaves the current list and totals as they were.
                if (it != null) {
                    // Clearing first makes the list mirror only the latest response; missing line
                    // items leave it empty.
                    arrayListLineItems.clear()
                    it.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let { it1 ->
                        arrayListLineItems.addAll(
                            it1
                        )
                    }
                    // The adapter must already be set by setLineItemAdapter, or this throws before
                    // the totals update.
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    // The field is read when the response arrives, not when the request was made.
                    setLineItemCalculationDetails(it.invoiceBillLineItemCalculationDetails, isCurrencyChange)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun setLineItemCalculationDetails(
        invoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,
        isCurrencyChange: Boolean = false
    ) {
        try {

            // The discount type can be changed only when the server allows percentage discounts
            // and discounts are customer-wise. If the details are null, this throws, the catch
            // runs and nothing on screen updates.
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable =
                invoiceBillLineItemCalculationDetails!!.isDiscountPercentageEnable
                        && isCustomerWiseDiscount
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled =
                invoiceBillLineItemCalculationDetails.isDiscountPercentageEnable
                        && isCustomerWiseDiscount



            val amountDetails: InvoiceBillAmountDetails? =
                invoiceBillLineItemCalculationDetails.invoiceBillAmountDetails
            val multiCurrencyAmountDetails: InvoiceBillMultyCurrenctAmountDetails? =
                invoiceBillLineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            // Both the base and the multi-currency blocks must be present, otherwise no amount
            // field is refreshed.
            if (amountDetails != null && multiCurrencyAmountDetails!= null){
                if (isCurrencyChange)
                    findViewById<TextView>(R.id.tvSubtotal).text = getString(
                        R.string.str_subtotal_includes_a_discount,
                        AppConstants.CURRENCY_SYMBOL_,
                        invoiceBillLineItemCalculationDetails.multiCurruncyInvoiceDiscountAmount
                    )

                else
                    findViewById<TextView>(R.id.tvSubtotal).text = getString(
                        R.string.str_subtotal_includes_a_discount,
                        AppConstants.CURRENCY_SYMBOL_,
                        invoiceBillLineItemCalculationDetails.invoiceDiscountAmount
                    )

                // Discount and TDS are percentages, so they always come from the base details
                // whatever the currency mode.
                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                    amountDetails.discountPercentage,
                    isCurrencyChange = isCurrencyChange
                )
                if (isCurrencyChange)
                    findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        multiCurrencyAmountDetails.roundOff,
                        isCurrencyChange = isCurrencyChange
                    )
                else
                    findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        amountDetails.roundOff,
                        isCurrencyChange = isCurrencyChange
                    )
                if (isCurrencyChange)
                    findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        multiCurrencyAmountDetails.chargeAmount,
                        isCurrencyChange = isCurrencyChange
                    )
                else
                    findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        amountDetails.chargeAmount,
                        isCurrencyChange = isCurrencyChange
                    )
                findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                    amountDetails.tdsPercentage,
                    isCurrencyChange = isCurrencyChange
                )
                // Each label gets both base and converted amounts, and the flag picks which is
                // shown.
                findViewById<TextView>(R.id.tvSubTotalValue).toMultiCurrency(
                    amountDetails.netAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.netAmount, multiCurrencyAmountDetails.currencySymbol
                    ,
                    isCurrencyChange
                )
                findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                    amountDetails.chargeAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.chargeAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvTotalGstValue).toMultiCurrency(
                    amountDetails.taxAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.taxAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvCessValue).toMultiCurrency(
                    amountDetails.cessAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.cessAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvGrossValue).toMultiCurrency(
                    amountDetails.totalAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.totalAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                // Parsing uses the default locale, so the amount text must follow that locale's
                // grouping and decimal signs. A ParseException falls to the catch and leaves TDS,
                // discount and round-off labels unchanged.
                gross = if (isCurrencyChange) {
                    NumberFormat.getInstance(Locale.getDefault()).parse(
                        multiCurrencyAmountDetails.totalAmount.toString()
                    ).toDouble()
                } else
                    NumberFormat.getInstance(Locale.getDefault())
                        .parse(amountDetails.totalAmount.toString()).toDouble()
                findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                    amountDetails.tdsAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.tdsAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                    amountDetails.discountAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.discountAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                    amountDetails.roundOff, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.roundOff, multiCurrencyAmountDetails.currencySymbol,
                    isCurrencyChange
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callInvoiceBillLineItemCalculationDetails(isFromAllocate: Boolean = false) {
        try {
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
            // A null list throws here; fields set above stay on the request.
            invoiceBillLineItemCalculationRequest.lineItemDetails = model.lineItemList!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
