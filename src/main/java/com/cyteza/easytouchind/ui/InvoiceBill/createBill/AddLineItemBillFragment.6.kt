package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType

class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private lateinit var model: BillInvoiceViewModel
    private lateinit var rootView: View
    private var arrayList_wareHouse = ArrayList<CommonModel>()
    private var arrayList_Gst = ArrayList<CommonModel>()
    private var arraylist_accountCode = ArrayList<CommonModel>()
    private var arraylist_itc = ArrayList<CommonModel>()
    private val arraylist_itemStockList = ArrayList<CommonModel>()
    private var arraylist_batchNo = ArrayList<CommonModel>()
    private var arraylist_serialNo = ArrayList<CommonModel>()
    private var invoiceBillCreateData = InvoiceBillCreateData()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var lineItemDetailRequest = LineItemDetail()

    /**
     * Resets the per-item lists and request fields, then fills the line-item form from the
     * selected item. Every path ends in saveLineItemRequest(data, false).
     */
    private fun setItemData(data: InvoiceBillItemDetailByIdData) {
        arrayList_wareHouse.clear()
        arraylist_batchNo.clear()
        arraylist_serialNo.clear()
        // Clearing the lists and this flag first keeps the previous item's warehouses, batches,
        // serials and allocation state out of this one.
        lineItemDetailRequest.fromAllocate = false
        if (data.itemDetails.warehouseList.isNotEmpty())
            arrayList_wareHouse.addAll(data.itemDetails.warehouseList)
        if (data.itemDetails.batchNoList!!.isNotEmpty())
            arraylist_batchNo.addAll(data.itemDetails.batchNoList)
        if (data.itemDetails.serialNoList!!.isNotEmpty())
            arraylist_serialNo.addAll(data.itemDetails.serialNoList)
        data.itemDetails.apply {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(unitPrice.toString())
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText(quantity.toString())
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(cessRate)
            // Expects at least one warehouse entry; an empty warehouseList throws here.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayList_wareHouse[0].text)
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText(description)
            rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText(invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = !itemCategoryType.equals("1", true)
            if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type)
                // On return invoices this replaces the rule above: the warehouse is editable only
                // for barcode types "3" and "4", whatever the category.
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = barCodeTypeId.equals("3", true) || barCodeTypeId.equals("4", true)
            // Barcode type "4" locks both quantity fields.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !(barCodeTypeId.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).isEnabled = !(barCodeTypeId.toString().equals("4", true))
            arraylist_itemStockList.addAll(data.itemDetails.itemStockList!!)
            // A disabled warehouse field sends warehouseId 0 instead of a value left from an
            // earlier item.
            if (!rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled)
                lineItemDetailRequest.warehouseId = 0
            rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).hint = getString(R.string.str_batch_no_serial_no)
            // Batch and serial are emptied on every item change so a stale selection is never
            // submitted.
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            lineItemDetailRequest.batchNo = ""
            lineItemDetailRequest.serialNo = ""
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = barCodeTypeId.toString().equals("3", true) || barCodeTypeId.toString().equals("4", true)
            // ITC applies only to VAT-registered companies outside the "Composition Scheme", and
            // defaults to the first ITC option. This throws if invoiceDetailsData is null.
            if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)) {
                rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled = true
                rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(arraylist_itc[0].text)
                lineItemDetailRequest.itcType = arraylist_itc[0].value.toInt()
            }
            // Manufacturing fields show only for batch-tracked items (barcode type "3") with batch
            // expiry enabled.
            rootView.findViewById<Group>(R.id.groupManuFacturing).visibility = if (isEnableBatchExpiry!! && barCodeTypeId.toString().equals("3", true)) View.VISIBLE else View.GONE

            if (accountNameId != 0) {
                // singleOrNull gives null when no account matches or more than one does.
                val accountData = arraylist_accountCode.singleOrNull { it.value.toInt() == accountNameId }
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountData?.text.toString())
                lineItemDetailRequest.accountNameId = accountData?.value?.toInt()
                lineItemDetailRequest.accountName = accountData?.text.toString()
            } else {
                // No account on the item: fall back to the purchases account
                val accountData = arraylist_accountCode.singleOrNull { it.text.equals("Purchases - 27", true) }
                // The fallback applies only when exactly one account has that name; otherwise the
                // account fields stay as they were.
                if (accountData != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountData.text.toString())
                    lineItemDetailRequest.accountNameId = accountData.value?.toInt()
                    lineItemDetailRequest.accountName = accountData.text.toString()
                }
            }
            // The item's own tax rate is used only when tax is enabled, the company is VAT
            // registered and the request has isVatEnable set. Every other case uses
            // defaultTaxRateId.
            if (invoiceBillCreateData.isTaxEnable!! && invoiceBillCreateData.invoiceDetailsData?.isVatRegister!!) {
                if (!invoiceBillLineItemCalculationRequest.isVatEnable) {
                    val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                    lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                    saveLineItemRequest(data, false)
                } else {
                    val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == taxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                    lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                    saveLineItemRequest(data, false)
                }
            } else {
                val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                saveLineItemRequest(data, false)
            }
        }
    }
}
