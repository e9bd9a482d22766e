package com.cyteza.easytouchind.ui.invoices.activities

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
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
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {
    private var customerName: String = ""
    /**
     * The edit fill looks up saved ids in these option lists by value. If a list is not loaded
     * before setEditData, the matching field stays blank.
     */
    private val arrayListCustomer = ArrayList<CommonModel>()
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListProject = ArrayList<CommonModel>()
    private val arrayListCurrency = ArrayList<CommonModel>()
    private val arrayListReason = ArrayList<CommonModel>()
    private val arrayListAllocateTo = ArrayList<CommonModel>()
    private val arrayListBank = ArrayList<CommonModel>()
    private val arrayListTracking1 = ArrayList<CommonModel>()
    private val arrayListTracking2 = ArrayList<CommonModel>()
    private val arrayListDiscountType = ArrayList<CommonModel>()
    lateinit var model: InvoiceDataViewModel
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var customerId: String = ""
    private var invoiceType: Int = 0
    private var isEdit: Boolean = false
    private var isCopy: Boolean = false
    private var isIncludeExpenses: Boolean = false
    private var isCustomerWiseDiscount: Boolean = true
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()

    private fun showGSTOrGlobal(taxName: String) {
        findViewById<TextView>(R.id.tvTotalGst).text = getString(R.string.str_total_gst, taxName)
    }

    private fun showCess(isVisible: Boolean) {
        findViewById<Group>(R.id.groupCess).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Fills the form from saved invoice data when editing or copying an invoice. */
    @SuppressLint("SetTextI18n")
    private fun setEditData(data: CreateInvoiceData) {
        // Any exception, including a null hit by a !! or a failed cast, ends the fill at that step
        // and is only printed. Steps already run stay applied, so the form can be left partly
        // filled.
        try {
            // The loaded request object replaces the current one. The later writes to
            // allocateAgainstInvoiceId and the tracking ids change this loaded object.
            saveInvoiceBillRequest = data.invoiceDetails!!
            setShippingAddress(
                data.invoiceDetails!!.invoiceBillAddressDetails!!,
                data.isPlaceOfSupplyDisable,
                data.showPlaceOfSupplyText
            )
            saveInvoiceBillRequest.invoiceBillAddressDetails =
                data.invoiceDetails!!.invoiceBillAddressDetails

            //region setCustomerData
            customerId = data.invoiceDetails!!.customerId!!
            viewSupplierDetails(true)

            /**show place of supply ui & data**/
            showPlaceOfSupplyNdData(
                data.showPlaceOfSupplyText,
                data.showPlaceOfSupply,
                data.invoiceDetails!!.invoiceBillAddressDetails?.placeOfSupply,
                !data.isPlaceOfSupplyDisable
            )
            // A place of supply of "0" or empty counts as unset. The text field then keeps
            // whatever showPlaceOfSupplyNdData put there.
            if (data.invoiceDetails!!.placeOfSupply != null && data.invoiceDetails!!.placeOfSupply?.isNotEmpty() == true
                && !data.invoiceDetails!!.placeOfSupply.equals("0", ignoreCase = true)
            )
                findViewById<TextInputEditText>(R.id.edtPlaceOfSupplyText).setText(data.invoiceDetails!!.placeOfSupply)

            // Only edits show the saved invoice number as the title. Copies keep the default
            // title.
            if (data.invoiceDetails!!.invoiceNumber != null && isEdit) {
                findViewById<TextView>(R.id.tvCreateInvoice).text = data.invoiceDetails!!.invoiceNumber
            }
            // singleOrNull gives null when there is no match and also when two entries share the
            // id. In either case the customer name and GSTIN are not set.
            val customerData = arrayListCustomer.singleOrNull {
                it.value.equals(data.invoiceDetails!!.customerId.toString(), ignoreCase = true)
            }
            if (customerData != null) {
                findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(customerData.text)
                // The customer name is read back from the field after it is set, so it matches the
                // displayed text.
                customerName = findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString()
                if (data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin != null)
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        data.invoiceDetails!!.invoiceBillAddressDetails?.gstin.toString()
            }

            //endregion

            //region set Create Invoice Basic Data
            if (data.invoiceDetails!!.invoiceType?.toInt() == InvoiceBillType.CD_NOTE.type ||
                data.invoiceDetails!!.invoiceType?.toInt() == InvoiceBillType.RETURN.type
            ) {
                // This block runs based on the loaded invoice's type. The visibility passed here
                // is based on the activity's invoiceType field.
                showAllocateTo(
                    invoiceType == InvoiceBillType.CD_NOTE.type
                            || invoiceType == InvoiceBillType.RETURN.type
                )
                // A copy is not allocated against the source invoice, so the id is reset to "0".
                if (!isCopy) {
                    if (arrayListAllocateTo.isNotEmpty()) {
                        val allocateTo = arrayListAllocateTo.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.allocateAgainstInvoiceId,
                                true
                            )
                        }
                        // In edit mode, the !! throws when no single entry matches the saved id.
                        // The outer catch then skips every step below.
                        findViewById<TextInputEditText>(R.id.edtAllocateTo).setText(allocateTo!!.text)
                    }
                } else
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = "0"
            }
            val reason = arrayListReason.singleOrNull {
                // Unlike the other lookups, this comparison is case-sensitive.
                it.value.equals(data.invoiceDetails!!.reasonTypeId.toString(), ignoreCase = false)
            }
            if (reason != null)
                findViewById<TextInputEditText>(R.id.edtReason).setText(reason.text)

            if (data.invoiceDetails!!.reference != null)
                findViewById<TextInputEditText>(R.id.edtReference).setText(data.invoiceDetails!!.reference.toString())

            val projectData =
                arrayListProject.singleOrNull { it.value == data.invoiceDetails!!.projectId.toString() }
            if (projectData != null)
                findViewById<TextInputEditText>(R.id.edtProject).setText(projectData.text)

            // A project id of "0" counts as no project. This fill only ever shows the slips group
            // and never hides it.
            if (data.invoiceDetails!!.projectId != null && data.invoiceDetails!!.projectId != "0") {
                findViewById<Group>(R.id.groupSlips).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbExpenseSlip).isChecked = data.invoiceDetails!!.isIncludeExpenses!!
                findViewById<CheckBox>(R.id.cbTimeSlip).isChecked = data.invoiceDetails!!.isIncludeTimeslips!!
            }

            // Drafts never show the tracking fields. Other types show each field only when
            // tracking is enabled and its list is non-empty.
            if (invoiceType != InvoiceBillType.DRAFT.type) {
                findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                    if ((data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty())) View.VISIBLE
                    else View.GONE
                findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                    if ((data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty())) View.VISIBLE
                    else View.GONE
            } else {
                findViewById<TextInputLayout>(R.id.tilTracking1).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.tilTracking2).visibility = View.GONE
            }

            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = !data.invoiceDetailsData!!.isDisableTracking!!
            if (arrayListTracking1.isNotEmpty()) {
                // A tracking id of "0" selects the first option and also writes that option's
                // value into the request. The saved invoice then carries a concrete tracking id.
                if (data.invoiceDetails!!.trackingId1 != "0") {
                    val tracking1 = arrayListTracking1.singleOrNull {
                        it.value.equals(data.invoiceDetails!!.trackingId1, true)
                    }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(tracking1?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayListTracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arrayListTracking1[0].value
                }
            }

            if (arrayListTracking2.isNotEmpty()) {
                if (data.invoiceDetails!!.trackingId2 != "0") {
                    val tracking2 = arrayListTracking2.singleOrNull {
                        it.value.equals(data.invoiceDetails!!.trackingId2, true)
                    }
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(tracking2?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayListTracking2[0].text)
                    saveInvoiceBillRequest.trackingId2 = arrayListTracking2[0].value
                }
            }
            val curData =
                arrayListCurrency.singleOrNull { it.value == data.invoiceDetails!!.currencyClientId.toString() }
            // The currency rate is copied into the calculation request only when the currency id
            // is found in the list.
            if (curData != null) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(curData.text)
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    data.invoiceDetails!!.currencyClientId.toString()
                invoiceBillLineItemCalculationRequest.currencyRate =
                    data.invoiceDetails!!.currencyRate.toString()
            }

            val taxType = arrayListTaxType.singleOrNull {
                it.value == data.invoiceDetails!!.exclusiveInclusiveTypeId.toString()
            }
            if (taxType != null) {
                findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(taxType.text)
                invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = taxType.value
            }

            val bankData =
                arrayListBank.singleOrNull { it.value == data.invoiceDetails!!.bankAccountId.toString() }
            if (bankData != null)
                findViewById<TextInputEditText>(R.id.edtBank).setText(bankData.text)



            setDiscountPercentageType(data.invoiceDetails!!.invoiceDiscountType)
            setTDSType(data.invoiceDetails!!.isTDS.toString())
            setCharges(data.invoiceDetails!!.chargeType)

            findViewById<TextInputEditText>(R.id.edtValue).setText(data.invoiceAmountDetails?.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(data.invoiceDetails!!.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(data.invoiceDetails!!.roundoff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(data.invoiceDetails!!.chargeAmount)

            //region set Multi-Currency Data Visibility
            setMultiCurrencyDataForEdit(data)
            //endregion

            invoiceBillLineItemCalculationRequest.isItemWIseDiscount =
                data.invoiceDetails!!.discountType.equals("3", true) ||
                        data.invoiceDetails!!.discountType.equals("4", true)
            val discountType =
                arrayListDiscountType.singleOrNull { it.value == data.invoiceDetails!!.discountType }
            if (discountType != null) {
                // Types "2" and "4" turn off customer-wise discount, and this fill never sets it
                // back to true. Together with the item-wise check above, "4" is item-wise and not
                // customer-wise, while "3" is item-wise and still customer-wise.
                if (discountType.value.equals("2", true) || discountType.value.equals("4", true))
                    isCustomerWiseDiscount = false
                findViewById<TextInputEditText>(R.id.edtDiscountType).setText(discountType.text)
            }

            // The line items must be in the view model before the recalculation call, which runs
            // on them. If the list is not an ArrayList, the cast throws and recalculation is
            // skipped.
            model.saveLineItemList(data.invoiceDetails!!.lineItemDetails as ArrayList<LineItemDetail>)
            callInvoiceBillLineItemCalculationDetails()
            //endregion

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
