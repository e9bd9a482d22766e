package com.cyteza.easytouchind.ui.invoices.fragments

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel

class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {

    private var model: InvoiceDataViewModel? = null
    private lateinit var rootView: View

    private var invoiceBillCreateData = CreateInvoiceData()

    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()
    private var lineItemDetailRequest = LineItemDetail()

    /**
     * Resets the line-item form to defaults for the next entry. Any exception (a null
     * invoiceDetailsData, a non-numeric value) stops the reset partway through and is only
     * printed.
     */
    private fun clearData() {
        try {
            lineItemDetailRequest = LineItemDetail()
            // Appends to the list rather than replacing it, so first() is the entry that was added
            // first.
            arrayListWarehouse.addAll(invoiceBillCreateData.invoiceDetailsData!!.listWarehouseByClientId)
            if (arrayListWarehouse.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayListWarehouse.first().text)
                // Values are numeric strings; toInt() throws on anything else.
                lineItemDetailRequest.warehouseId = arrayListWarehouse.first().value.toInt()
            }
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = false
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = false
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = true
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled = true
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            // With tax enabled the invoice's taxRateId is used, otherwise defaultTaxRateId.
            // singleOrNull gives null when there is no match or more than one match. Here that
            // clears the GST text and taxRateId, while the else branch leaves both unchanged.
            if (invoiceBillCreateData.isTaxEnable) {
                val commonModel = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(commonModel?.text)
                lineItemDetailRequest.taxRateId = commonModel?.value?.toInt()
            } else {
                val filter = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                if (filter != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(filter.text)
                    lineItemDetailRequest.taxRateId = filter.value.toIntOrNull()
                }
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtTracking1).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtTracking2).setText("")
            if (arrayListAccountType.isNotEmpty()) {
                // Matched on the exact display text. With no match or duplicates, the field keeps
                // the empty text set above.
                val commonModel = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                if (commonModel != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(commonModel.text)
                    lineItemDetailRequest.accountName = commonModel.text
                    lineItemDetailRequest.accountNameId = commonModel.value.toInt()
                }
            }
            // Scroll the form back to the top once the reset fields are laid out
            rootView.findViewById<NestedScrollView>(R.id.contentMain).postDelayed({
                rootView.findViewById<NestedScrollView>(R.id.contentMain).fullScroll(View.FOCUS_UP)
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).clearFocus()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first returned line item is shown. An empty list makes get(0) throw here, and
     * nothing catches it. A null list passes null to each setText.
     */
    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData){
        val temp = data.invoiceBillLineItemCalculationDetails?.lineItemDetails

        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(temp?.get(0)?.unitPrice)
        rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount).setText(temp?.get(0)?.taxAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(temp?.get(0)?.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(temp?.get(0)?.totalAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText(temp?.get(0)?.freeQTY)
    }
}
