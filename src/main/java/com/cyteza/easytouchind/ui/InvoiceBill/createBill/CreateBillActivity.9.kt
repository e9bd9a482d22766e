package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import kotlinx.android.synthetic.main.activity_create_bill.*

class CreateBillActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    private var isEdit: Boolean = false
    private var isCopy: Boolean = false
    private var isCurrencyChange: Boolean = false
    private var isSalePurchaseReturn: Boolean = false
    private var isCreditNote: Boolean = false
    lateinit var model: BillInvoiceViewModel
    private val arraylist_customer = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_currency = ArrayList<CommonModel>()
    private val arraylist_allocate = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private var customerId: String = ""

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest();
    var saveInvoiceBillRequest = SaveInvoiceBillRequest();
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()


    // Fills the form from a loaded invoice. The customer, allocate, tracking, project and currency
    // lists must already be filled, because every lookup below matches against them. Against an
    // empty list, the field stays blank.
    private fun setEditData(data: InvoiceBillCreateData) {
        // Any exception, including a failed !! below, ends the whole fill. Steps already done stay
        // applied, and the line-item calculation at the end does not run.
        try {
            // From here on, saveInvoiceBillRequest is the loaded invoiceDetails object itself.
            // Later writes such as trackingId1 or allocateAgainstInvoiceId change that object.
            saveInvoiceBillRequest = data.invoiceDetails!!
            saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceDetails!!.invoiceBillAddressDetails

            if (data.isPlaceOfSupplyDisable != null) {
                val isPlaceOfSupplyDisable = data.isPlaceOfSupplyDisable!!
                setShippingAddress(
                    data.invoiceDetails!!.invoiceBillAddressDetails!!,
                    isPlaceOfSupplyDisable
                )
            }

            //1.supplier
            val modelSelected = arraylist_customer.singleOrNull { it.value == data.invoiceDetails!!.customerId.toString() };
            // Kept even when the customer is not in the list.
            customerId = data.invoiceDetails!!.customerId.toString()
            modelSelected?.value?.let { callCustomerAddressById(it) }
            edtSelectSupplier.setText(modelSelected?.text)
            viewSupplierDetails(true)

            //2.place of supply
            val showPlaceOfSupply = data.showPlaceOfSupply
            val placeOfSupplyId = data.invoiceDetails!!.invoiceBillAddressDetails?.placeOfSupply
            // Unlike the guarded read above, a null flag here throws and skips every later step.
            val isPlaceOfSupplyDisable = data.isPlaceOfSupplyDisable!!
            // The third argument is the negated flag, so true means the place of supply can be
            // edited.
            showPlaceOfSupplyNdData(showPlaceOfSupply, placeOfSupplyId, !isPlaceOfSupplyDisable)

            //3.gst
            if (modelSelected != null)
                if (data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin != null) {
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin.toString()
                }

            //4.bill
            edtBill.setText(data.invoiceDetails!!.invoiceNumber)
            if (isEdit) {
                txtCreateBill.setText(data.clientInvoiceNumber)
            }

            //5.reference
            if (data.invoiceDetails!!.reference != null) {
                edtReference.setText(data.invoiceDetails!!.reference.toString())
            }

            //6.allocate
            if (isCreditNote || isSalePurchaseReturn) {
                allocateVisibility(isCreditNote || isSalePurchaseReturn)
                // A copy does not keep the source's allocation. It is reset to "0" instead.
                if (isCopy == false) {
                    if (arraylist_allocate.isNotEmpty()) {
                        val modelAllocate =
                            arraylist_allocate.singleOrNull {
                                it.value.equals(
                                    data.invoiceDetails!!.allocateAgainstInvoiceId, ignoreCase = true
                                )
                            }
                        // Throws when no single entry matches, which aborts all remaining steps.
                        edtAllocate.setText(modelAllocate!!.text)
                    }
                } else {
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = "0"
                }
            }

            //7.tracking
            tilTracking1.visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            tilTracking2.visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE
            val isDisableTracking = data.invoiceDetailsData!!.isDisableTracking!!
            edtTracking1.isEnabled = !isDisableTracking

            if (arraylist_tracking1.isNotEmpty()) {
                // A stored id of "0" falls back to the first list entry. That entry's value is
                // also written into the request, so the saved id matches the one shown.
                if (data.invoiceDetails!!.trackingId1 != "0") {
                    val modelTracking1 =
                        arraylist_tracking1.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.trackingId1, ignoreCase = true
                            )
                        }
                    // No single match leaves the field empty.
                    edtTracking1.setText(modelTracking1?.text)
                } else {
                    edtTracking1.setText(arraylist_tracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
                }
            }
            if (arraylist_tracking2.isNotEmpty()) {
                if (data.invoiceDetails!!.trackingId2 != "0") {
                    val modelTracking2 =
                        arraylist_tracking2.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.trackingId2, ignoreCase = true
                            )
                        }
                    edtTracking2.setText(modelTracking2?.text)
                } else {
                    edtTracking2.setText(arraylist_tracking2[0].text)
                    saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
                }
            }

            //8.project
            if (arraylist_project.isNotEmpty()) {
                val modelSelectedProject =
                    arraylist_project.singleOrNull { it.value == data.invoiceDetails!!.projectId.toString() }
                if (modelSelectedProject != null) {
                    edtProject.setText(modelSelectedProject.text)
                }
            }

            //9.reimburse and reverse charge
            cbReimburse.isChecked = data.invoiceDetails!!.isReimburseProjectExpense!!
            cbTransaction.isChecked = data.invoiceDetails!!.isReverseCharge!!
            projectReimburseConditions()

            //10.currency
            val modelCurrency =
                arraylist_currency.singleOrNull { it.value == data.invoiceDetails!!.currencyClientId.toString() };
            // currencyClientId is copied into the calculation request only for a currency present
            // in the list.
            if (modelCurrency != null) {
                edtCurrency.setText(modelCurrency.text)
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    data.invoiceDetails!!.currencyClientId.toString()
            }

            //11.project amount
            if (data.invoiceDetails!!.projectExpenseType != null) {
                projectAmountVisibility((data.invoiceDetails!!.projectExpenseType).toString())
            }
            edtPerValue.setText(data.invoiceDetails!!.projectExpenseAmount)

            //12.exclusive/inclusive type
            val exclusiveInclusiveTypeId = data.invoiceDetails!!.exclusiveInclusiveTypeId
            setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId?.toInt())

            //13.multi currency
            isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
            setMultiCurrencyDataForEdit(data)

            //14.discount, tds and charge types
            setDiscountPercentageType(data.invoiceDetails!!.invoiceDiscountType)
            setTDSType(data.invoiceDetails!!.isTDS.toString())
            setCharges(data.invoiceDetails!!.chargeType)

            //15.discount, tds, roundoff and charge values
            edtValue.setText(data.invoiceAmountDetails?.discountPercentage)
            edtTds.setText(data.invoiceDetails!!.tdsPercentage)
            edtRoundOff.setText(data.invoiceDetails!!.roundoff)
            edtcharges.setText(data.invoiceDetails!!.chargeAmount)

            //16.line items and calculation
            model.saveLineItemList(data.invoiceDetails!!.lineItemDetails as java.util.ArrayList<LineItemDetail>)
            // Runs last, so the GSTIN and currency already set on the calculation request are in
            // place.
            callInvoiceBillLineItemCalculationDetails()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Applies only to multi-currency invoices. If invoiceMultyCurrencyAmountDetails or
    // invoiceAmountDetails is null, the exception is caught and no currency data is set.
    private fun setMultiCurrencyDataForEdit(data: InvoiceBillCreateData) {
        try {
            if (data.invoiceDetailsData!!.isMultyCurrenctInvoice) {
                val cureencyDtata = data.invoiceMultyCurrencyAmountDetails!!
                isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
                // A null currencyClientId or currencyRate reaches setCurrencyData as the text
                // "null", because toString on null yields "null".
                setCurrencyData(
                    data.invoiceDetailsData!!.isMultyCurrenctInvoice,
                    data.invoiceDetails?.currencyClientId.toString(),
                    data.invoiceDetails?.currencyRate.toString(),
                    cureencyDtata.currencySymbol.toString(),
                    data.invoiceAmountDetails!!.currencySymbol.toString(),
                    ""
                );
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
