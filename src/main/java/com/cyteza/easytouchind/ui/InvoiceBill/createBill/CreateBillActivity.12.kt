package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.toast

class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    lateinit var model:BillInvoiceViewModel

    private var invoiceType = 0
    private val arraylist_taxType = ArrayList<CommonModel>()
    private val arraylist_currency = ArrayList<CommonModel>()
    private val arraylist_placeOfSupply = ArrayList<CommonModel>()
    private var isCurrencyChange = false
    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest: SaveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()

    /**
     * Checks run in order and only the first failing one shows its toast. Saving happens only when
     * every check passes.
     */
    fun saveBillValidation(buttonMode: String){
        when{
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_val_select_supplier))
            }
            findViewById<TextInputEditText>(R.id.edtBill).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_val_insert_bill))
            }
            // Requires invoiceBillCreateResponse_2 and its showPlaceOfSupply to be set, since the
            // !! throws otherwise. Place of supply is only required when that flag is true.
            model.invoiceBillCreateResponse_2?.showPlaceOfSupply!! && findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_select_place_supply))
            }
            model.lineItemList!!.isEmpty() -> {
                toast(getString(R.string.str_val_item_one))
            }
            invoiceType == InvoiceBillType.RETURN.type && findViewById<TextInputEditText>(R.id.edtAllocate).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_bill_allocate_to_validation))
            }
            // A minus sign anywhere in the displayed gross value is taken as a negative total and
            // blocks saving.
            findViewById<TextView>(R.id.txtGrossValue).text.toString().contains("-") -> {
                toast(getString(R.string.str_gross_less_than))
            }
            else -> saveInvoiceBill(buttonMode)
        }
    }

    private fun viewSupplierDetails(isVisible: Boolean){
        findViewById<TextView>(R.id.txtViewSupplierDetails).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showPlaceOfSupplyNdData(showPlaceOfSupply: Boolean?, placeOfSupplyId:Int?, isPlaceOfSupplyDisable: Boolean){
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility = if (showPlaceOfSupply!!) View.VISIBLE else View.GONE
        // True here enables the field, whatever the parameter name says. onShippingUpdate passes
        // the negated isPlaceOfSupplyDisable flag.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable
        // Until the place-of-supply list is loaded, only visibility and enabled state change. The
        // text and both requests stay as they were.
        if(arraylist_placeOfSupply.isNotEmpty()) {
            // singleOrNull gives null for no match or several matches, which clears the text. A
            // non-numeric value makes toInt throw.
            val model = arraylist_placeOfSupply.singleOrNull { it.value.toInt() == placeOfSupplyId }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(model?.text)
            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply = placeOfSupplyId
            // Zero counts as unset, so the first non-null id becomes the default and later calls
            // leave it alone.
            if(invoiceBillAddressDetails.defaultPlaceOfSupply == 0)
                placeOfSupplyId?.let { invoiceBillAddressDetails.defaultPlaceOfSupply = it }
        }
    }

    private fun setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId:Int?){
        val model = arraylist_taxType.singleOrNull { it.value.toInt() == exclusiveInclusiveTypeId }
        // With no single matching tax type, the field and both requests keep their previous
        // values.
        if (model != null) {
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(model.text)
            invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = model.value
            saveInvoiceBillRequest.exclusiveInclusiveTypeId = model.value
        }
    }

    private fun showUpdateCurrency(isVisible: Boolean){
        findViewById<Group>(R.id.groupCurrency).visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    private fun setCurrencyData(isMultiCurrency: Boolean = false, selectCurrencyId:String = "", selectCurrencyRate: String = "", selectedCurrencySymol: String = "", companyCurrencySymbol: String = "", companyCurrencyId: String){
        if(isMultiCurrency){
            saveInvoiceBillRequest.currencyClientId = selectCurrencyId
            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol
            // For example, base "A", rate "0.5" and selected "B" show "1 A = 0.5 B".
            findViewById<TextView>(R.id.txtCurrencyRate).text = "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"

            if(selectCurrencyId.isNotEmpty()) invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId
            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            // Recalculation runs only when both ids are known. Differing ids show the currency
            // group and switch the global symbol to the selected currency.
            if(companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()){
                when{
                    companyCurrencyId != selectCurrencyId -> {
                        isCurrencyChange = true
                        AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                        callInvoiceBillLineItemCalculationDetails()
                    }
                    else -> {
                        isCurrencyChange = false
                        AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
            }else{
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }

            showUpdateCurrency(isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectCurrencyRate
        }else{
            if(arraylist_currency.size > 0) {
                // single throws unless exactly one loaded currency has the company id.
                val model = arraylist_currency.single { it.value == companyCurrencyId }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(model.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                // A single-currency bill always calculates at a rate of 1.0 in the company
                // currency.
                invoiceBillLineItemCalculationRequest.currencyRate = 1.0
            }
        }
    }

    private fun allocateVisibility(isVisible: Boolean){
        findViewById<TextInputLayout>(R.id.tilAllocate).visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    override fun onShippingUpdate(shippingId:String, invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails) {
        saveInvoiceBillRequest.shippingId = shippingId
        // Requires invoiceDetails to be loaded. This keeps the view model's shippingId in step
        // with the save request.
        model.invoiceBillCreateResponse.value?.invoiceDetails!!.shippingId = shippingId
        // The address details are replaced before showPlaceOfSupplyNdData runs, so its
        // placeOfSupply write lands on this new object rather than the old one.
        saveInvoiceBillRequest.invoiceBillAddressDetails = invoiceBillCustomerAddressByIdRequest
        when {
            invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98 ->
                showPlaceOfSupplyNdData(model.invoiceBillCreateResponse_2?.showPlaceOfSupply, invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,!invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable)
            else ->
                showPlaceOfSupplyNdData(model.invoiceBillCreateResponse_2?.showPlaceOfSupply, invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,!invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable)
        }
    }
}
