package com.cyteza.easytouchind.ui.invoices.fragments

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.toMultiCurrency

class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {

    private lateinit var model: InvoiceDataViewModel
    private var pageMode = 0
    private lateinit var rootView: View
    private var arrayListItem = ArrayList<CommonModel>()
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()
    private var arrayListTracking1 = ArrayList<CommonModel>()
    private var arrayListTracking2 = ArrayList<CommonModel>()
    private var lineItemDetailRequest: LineItemDetail = LineItemDetail()
    private var defaultDecimalDigits = ""
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()

    /**
     * Fills the selection lists and sets the initial field values and visibility for a new line
     * item from the create-invoice data.
     */
    private fun setData(invoiceBillCreateData: CreateInvoiceData) {
        // Any exception, such as a null hit by !! or a non-numeric value passed to toInt, is only
        // printed. The remaining steps are skipped, and whatever was already set stays as it is.
        try {
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = false
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = false
            // The lists are cleared first so that calling this again refills them rather than
            // appending duplicates.
            arrayListItem.clear()
            arrayListWarehouse.clear()
            arrayListGst.clear()
            arrayListAccountType.clear()
            arrayListTracking1.clear()
            arrayListTracking2.clear()

            invoiceBillCreateData.invoiceDetailsData?.let { billInvoiceData ->
                arrayListItem.addAll(billInvoiceData.itemList)
                arrayListWarehouse.addAll(billInvoiceData.listWarehouseByClientId)
                arrayListGst.addAll(billInvoiceData.taxRateList)
                arrayListAccountType.addAll(billInvoiceData.accountCodeList)
                arrayListTracking1.addAll(billInvoiceData.trackingList1)
                arrayListTracking2.addAll(billInvoiceData.trackingList2)
                // pageMode comes from invoiceDetails, not from invoiceDetailsData. If either value
                // is null it throws, and the handler below catches it.
                pageMode = invoiceBillCreateData.invoiceDetails!!.pageMode!!
                defaultDecimalDigits = billInvoiceData.defaultDecimalDigit
            }

            if (invoiceBillLineItemCalculationRequest.onCustomerVatChange) {
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = true
            } else {
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                    invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! &&
                            invoiceBillLineItemCalculationRequest.isVatEnable
                            && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                        "Composition Scheme",
                        true
                    )
            }
            // The first warehouse is preselected and its value must parse as an Int.
            if (arrayListWarehouse.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                    .setText(arrayListWarehouse.first().text)
                lineItemDetailRequest.warehouseId = arrayListWarehouse.first().value.toInt()
            }
            model.invoiceBillCreateResponse_2?.let { showGST(it.showGSTIN) }
            // If this response is null it throws, unlike the safe call above, so the tax and
            // visibility steps after it are skipped.
            showCess(model.invoiceBillCreateResponse_2!!.showCess)

            if (invoiceBillCreateData.isTaxEnable) {
                // singleOrNull gives null when no entry matches or more than one does. The field
                // and taxRateId are then cleared to null.
                val taxrate = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.taxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxrate?.text)
                lineItemDetailRequest.taxRateId = taxrate?.value?.toInt()
            } else {
                // Unlike the branch above, nothing changes unless exactly one entry matches.
                // toIntOrNull turns a non-numeric value into a null id instead of throwing.
                val defaultTax = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.defaultTaxRateId
                }
                defaultTax?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst)
                        .setText(it.text)
                    lineItemDetailRequest.taxRateId = it.value?.toIntOrNull()
                }
            }
            showWareHouse(invoiceBillCreateData.invoiceDetails!!.isEnableWarehouse!!)

            // Batch and serial entry is hidden for return invoices. The return-only field below
            // takes its place, so the two are never visible together.
            showBatchSerialNo(
                invoiceBillCreateData.invoiceDetails!!.isEnableSerialBatch!! &&
                        invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type
            )
            rootView.findViewById<TextInputLayout>(R.id.tilSRBatchNo).visibility =
                if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type) VISIBLE else GONE
            if (arrayListAccountType.isNotEmpty()) {
                // An account is preselected only when exactly one entry is named "Sales - 1".
                // Otherwise the account stays unset.
                val typeAccount = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                typeAccount?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(it.text)

                    lineItemDetailRequest.accountName = it.text
                    lineItemDetailRequest.accountNameId = it.value.toInt()

                }
            }

            // defaultDecimalDigits stays "" when invoiceDetailsData is null.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .toMultiCurrency(defaultDecimalDigits, "")
            // This replaces the enabled state chosen in the branch above. It holds unless the
            // composition-scheme block below disables the field.
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! &&
                        invoiceBillLineItemCalculationRequest.isVatEnable
                        && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                    "Composition Scheme",
                    true
                )

            // Under the composition scheme the default tax rate is applied and cannot be changed
            if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && invoiceBillLineItemCalculationRequest.isVatEnable
                && invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                    "Composition Scheme",
                    true
                )
            ) {
                // This runs after the general enable step, so under the composition scheme the
                // default rate and the disabled field always win.
                val taxrate = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.defaultTaxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxrate?.text)
                lineItemDetailRequest.taxRateId = taxrate?.value?.toInt()
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun showWareHouse(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilWareHouse)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showBatchSerialNo(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilBatchNo)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showTracking1(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilTracking1)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showTracking2(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilTracking2)
            .visibility = if (isVisible) VISIBLE else GONE
    }

}
