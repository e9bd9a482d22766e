package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.toMultiCurrency

/**
 * Screen for creating a purchase order. It listens for data updates, shipping address picks and
 * checkbox changes, and hides the keyboard when a tap lands outside the focused field.
 */
class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var model: QuotationPOViewModel

    private var arrayPlaceOfSupplyList: ArrayList<CommonModel> = ArrayList()
    private var arrayCurrencyList: ArrayList<CommonModel> = ArrayList()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()
    var saveInvoiceBillRequest = QuoteDetails()
    private var invoiceBillLineItemCalculationRequest: QuotePOLineItemCalculationRequest = QuotePOLineItemCalculationRequest()

    /**
     * Every case-insensitive match triggers a currency lookup, so duplicate values in the list
     * cause repeated calls and the last match's text stays shown.
     */
    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        for (i in arrayCurrencyList.indices) {
            if (arrayCurrencyList[i].value.equals(data.selectCurrencyId.toString(), ignoreCase = true)) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(arrayCurrencyList[i].text)
                callCurrencyDetailById(arrayCurrencyList[i].value)
            }
        }
    }

    private fun changeDiscountOnInclusive() {
        val response = model.quotePODataCreateResponse.value
        response?.quoteDetailsData?.let {
            // The amount field is reformatted only when the response carries a decimal digit
            // count, but the discount type is reset to "0" either way.
            it.defaultDecimalDigit?.let { decimalCount ->
                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(defaultDigits = decimalCount, showCurrencySymbol = false)
            }
        }
        setDiscountPercentageType("0")
    }

    private fun viewSupplierDetails(value: Boolean) {
        findViewById<TextView>(R.id.txtViewSupplierDetails).visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun showPlaceOfSupplyNdData(
        isShowPlaceOfSupply: Boolean?,
        placeOfSupplyId: Int?,
        isPlaceOfSupplyDisable: Boolean
    ) {
        // Throws if showPlaceOfSupply is null. The last argument is used as-is for the enabled
        // state, so callers pass the negated disable flag.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility = if (isShowPlaceOfSupply!!) View.VISIBLE else View.GONE
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable
        // With an empty list nothing is stored, so the request keeps its earlier place of supply.
        if (arrayPlaceOfSupplyList.isNotEmpty()) {
            // singleOrNull gives null for no match or for several matches, which clears the field.
            // A non-numeric value makes toInt throw.
            val data = arrayPlaceOfSupplyList.singleOrNull { it.value.toInt() == placeOfSupplyId }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data?.text)
            // A null id is stored here as the string "null".
            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.quotePOAddressDetails?.placeOfSupply = placeOfSupplyId
            // The default place of supply is set only once, while it is still 0.
            if (invoiceBillAddressDetails.defaultPlaceOfSupply == 0 && placeOfSupplyId != null)
                invoiceBillAddressDetails.defaultPlaceOfSupply = placeOfSupplyId
        }
    }

    private fun showUpdateCurrency(showUpdateCurrency: Boolean) {
        findViewById<Group>(R.id.groupCurrency).visibility = if (showUpdateCurrency) View.VISIBLE else View.GONE
    }

    // True when the touch lands outside the focused EditText
    private fun isShouldHideKeyboard(keyboard: View?, event: MotionEvent): Boolean {
        if (keyboard !is EditText) return false
        keyboard.apply {
            val edtCurrent = intArrayOf(0, 0)
            getLocationInWindow(edtCurrent)
            // Strict bounds, so a touch exactly on the field's edge counts as outside and hides
            // the keyboard.
            if (event.x > edtCurrent[0] && event.x < edtCurrent[0] + width && event.y > edtCurrent[1] && event.y < edtCurrent[1] + height) {
                return false
            }
            return true
        }
    }

    override fun onShippingUpdate(
        shippingId: String,
        invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails
    ) {
        saveInvoiceBillRequest.shippingId = shippingId
        val response = model.quotePODataCreateResponse.value
        // Throws if the create response has not loaded yet.
        response?.quoteDetails!!.shippingId = shippingId
        saveInvoiceBillRequest.quotePOAddressDetails = invoiceBillCustomerAddressByIdRequest
        if (invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98) {
            showPlaceOfSupplyNdData(
                model.quotePOCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable.not()
            )
        } else {
            showPlaceOfSupplyNdData(
                model.quotePOCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable.not()
            )
        }
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            findViewById<CheckBox>(R.id.cbShipToCustomer) -> {
                // isPressed limits these resets to user taps, so a checkbox changed from code
                // leaves the customer field alone.
                if (buttonView!!.isPressed) {
                    // The customer flag is the inverse of the checkbox state.
                    saveInvoiceBillRequest.isCustomer = !isChecked
                    findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText("")
                    findViewById<TextInputLayout>(R.id.tilSelectCustomer).visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
            findViewById<CheckBox>(R.id.cbReimburse) -> {
                if (buttonView!!.isPressed) {
                    if (!isChecked) saveInvoiceBillRequest.projectExpenseType = "0"
                    projectReimburseConditions()
                }
                // Unlike the reset above, these flags follow the checkbox even when it is changed
                // from code.
                saveInvoiceBillRequest.isProjectExpense = isChecked
                saveInvoiceBillRequest.isReimburseProjectExpense = isChecked
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard hides once per gesture.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideKeyboard(view, ev)) {
                try {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        view!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard hides.
        return super.dispatchTouchEvent(ev)
    }

}
