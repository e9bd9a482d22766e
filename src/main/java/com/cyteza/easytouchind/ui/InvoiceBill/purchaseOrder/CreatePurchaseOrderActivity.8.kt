package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    private var isCurrencyChange = false
    private var isEdit = false
    private var model: QuotationPOViewModel? = null
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    var saveInvoiceBillRequest = QuoteDetails()
    private var arraySupplierList = ArrayList<CommonModel>()
    private var arrayCurrencyList = ArrayList<CommonModel>()
    private var arrayTracking1List = ArrayList<CommonModel>()
    private var arrayTracking2List = ArrayList<CommonModel>()
    private val arraylistPOCustomerList = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private var customerId = ""

    /*region : for edit and duplicate*/

    private fun setEditData(createQuotePOData: CreateQuotePOData?) {
        // Any exception here, including one from a null hit by `!!`, is only printed. Fields
        // filled before the failure stay filled, and every later step, including the line-item
        // calculation, is skipped.
        try {
            // If quoteDetails is null, this throws at once and nothing on the screen is populated.
            val quoteDetails = createQuotePOData?.quoteDetails!!
            // This assigns the same object, not a copy, so the tracking ids written below also
            // change quoteDetails.
            saveInvoiceBillRequest = quoteDetails
            quoteDetails.quotePOAddressDetails =
                createQuotePOData.quoteDetails!!.quotePOAddressDetails
            setShippingAddress(
                createQuotePOData.quoteDetails!!.quotePOAddressDetails!!,
                createQuotePOData.isPlaceOfSupplyDisable
            )

            // singleOrNull gives null when no item matches or when several share the value. The
            // field text is then set to null, while customerId is still taken from quoteDetails.
            val supplier =
                arraySupplierList.singleOrNull { item -> item.value == quoteDetails.customerId.toString() }
            customerId = quoteDetails.customerId.toString()
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText(supplier?.text)
            viewSupplierDetails(true)
            showPlaceOfSupplyNdData(
                createQuotePOData.showPlaceOfSupply,
                quoteDetails.quotePOAddressDetails?.placeOfSupply,
                !createQuotePOData.isPlaceOfSupplyDisable
            )
            // The GSTIN goes into the calculation request only when the supplier was found in the
            // loaded list.
            if (supplier != null) {
                if (quoteDetails.quotePOAddressDetails!!.gstin != null) {
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        quoteDetails.quotePOAddressDetails!!.gstin.toString()
                }
            }
            findViewById<TextInputEditText>(R.id.edtOrder).setText(quoteDetails.quoteNumber)
            if (isEdit) {
                findViewById<TextView>(R.id.txtCreateBill).text = createQuotePOData.quoteDetails!!.quoteNumber
            }
            if (quoteDetails.reference != null) {
                findViewById<TextInputEditText>(R.id.edtReference).setText(quoteDetails.reference.toString())
            }
            findViewById<CheckBox>(R.id.cbShipToCustomer).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked = quoteDetails.isCustomer
            // The customer picker is shown only when pofkCustomerId is non-empty and the checkbox,
            // just set from isCustomer, is checked.
            if (quoteDetails.pofkCustomerId != null && quoteDetails.pofkCustomerId?.length!! > 0) {
                if (findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked) {
                    findViewById<TextInputLayout>(R.id.tilSelectCustomer).visibility = View.VISIBLE
                    val supplierList = arraylistPOCustomerList.singleOrNull { item ->
                        item.value == quoteDetails.pofkCustomerId.toString()
                    }
                    if (supplierList != null) {
                        findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(supplierList.text)
                    }
                }

            }

            // Each tracking field is shown only when tracking is enabled and its list has at least
            // one entry.
            findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                if (createQuotePOData.quoteDetailsData!!.isTrackingEnable && createQuotePOData.quoteDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                if (createQuotePOData.quoteDetailsData!!.isTrackingEnable && createQuotePOData.quoteDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE

            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled =
                !createQuotePOData.quoteDetailsData!!.isDisableTracking
            if (arrayTracking1List.isNotEmpty()) {
                // An id of "0" selects the first list entry and writes that entry's value back
                // into the request. Any other id is matched ignoring case, and the field is
                // blanked if no single match exists.
                if (createQuotePOData.quoteDetails!!.trackingId1 != "0") {
                    val model1 =
                        arrayTracking1List.singleOrNull { item ->
                            item.value.equals(
                                createQuotePOData.quoteDetails!!.trackingId1,
                                true
                            )
                        }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(model1?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayTracking1List[0].text)
                    saveInvoiceBillRequest.trackingId1 = arrayTracking1List[0].value
                }
            }
            // Same rule as tracking 1, applied to the second list.
            if (arrayTracking2List.isNotEmpty()) {
                if (createQuotePOData.quoteDetails!!.trackingId2 != "0") {
                    val model1 =
                        arrayTracking2List.singleOrNull { item ->
                            item.value.equals(
                                createQuotePOData.quoteDetails!!.trackingId2,
                                true
                            )
                        }
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(model1?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayTracking2List[0].text)
                    saveInvoiceBillRequest.trackingId2 = arrayTracking2List[0].value
                }
            }

            if (arraylist_project.isNotEmpty()) {
                val model =
                    arraylist_project.singleOrNull { item ->
                        item.value == createQuotePOData.quoteDetails!!.projectId.toString()
                    }
                if (model != null) {
                    findViewById<TextInputEditText>(R.id.edtProject).setText(model.text)
                }
            }

            // A null isReimburseProjectExpense throws here, so the currency, discount, TDS and
            // charge fields are left unset.
            findViewById<CheckBox>(R.id.cbReimburse).isChecked =
                createQuotePOData.quoteDetails!!.isReimburseProjectExpense!!
            // This runs after the checkbox is set, so it sees the loaded reimburse state.
            projectReimburseConditions()

            val currencyList =
                arrayCurrencyList.singleOrNull { item ->
                    item.value == quoteDetails.currencyClientId.toString()
                }
            if (currencyList != null) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(currencyList.text)
                // The currency id reaches the calculation request only when it matches one
                // currency in the list.
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    quoteDetails.currencyClientId.toString()

            }
            // Amount visibility is updated only when an expense type is present.
            quoteDetails.projectExpenseType?.let { projectAmountVisibility(it) }
            findViewById<TextInputEditText>(R.id.edtPerValue).setText(quoteDetails.projectExpenseAmount)

            if (arraylist_reimburseProjectExpense.isNotEmpty()) {
                val model =
                    arraylist_reimburseProjectExpense.singleOrNull { item ->
                        item.value == createQuotePOData.quoteDetails!!.projectExpenseType.toString()
                    }
                if (model != null) {
                    findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
                }
            }
            /*region: set All Data*/
            setExclusiveInclusiveTypeData(quoteDetails.exclusiveInclusiveTypeId?.toInt())
            // The multi-currency flag is stored before the multi-currency fields are filled.
            isCurrencyChange = createQuotePOData.quoteDetailsData!!.isMultyCurrenctQuote
            setMultiCurrencyDataForEdit(createQuotePOData)
            setDiscountPercentageType(createQuotePOData.quoteDetails!!.invoiceDiscountType)
            setTDSType(createQuotePOData.quoteDetails!!.isTDS.toString())
            setCharges(createQuotePOData.quoteDetails!!.chargeType)
            findViewById<TextInputEditText>(R.id.edtValue).setText(createQuotePOData.quoteAmountDetails?.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(createQuotePOData.quoteDetails!!.tdsPercentage)

            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(createQuotePOData.quoteDetails!!.roundoff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(createQuotePOData.quoteDetails!!.chargeAmount)
            // This runs last, so the calculation request already holds the GSTIN and currency set
            // above. The cast throws, and is caught, if lineItemDetails is not an ArrayList.
            callInvoiceBillLineItemCalculationDetails(quoteDetails.lineItemDetails as ArrayList<LineItemDetail>)
            /*endregion*/
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
/*endregion*/
