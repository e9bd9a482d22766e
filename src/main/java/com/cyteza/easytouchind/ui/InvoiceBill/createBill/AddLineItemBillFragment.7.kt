package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.loge

class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private lateinit var rootView: View
    private lateinit var model: BillInvoiceViewModel
    private var invoiceBillCreateData = InvoiceBillCreateData()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var lineItemDetailRequest = LineItemDetail()

    /**
     * Copies item master data into the pending line item when isFrom is false, then always
     * requests a fresh line calculation.
     */
    private fun saveLineItemRequest(outputData: BaseData, isFrom: Boolean) {
        if (!isFrom) {
            // With isFrom false, outputData must be an InvoiceBillItemDetailByIdData, or the cast
            // throws.
            val itemDetails = (outputData as InvoiceBillItemDetailByIdData).itemDetails
            lineItemDetailRequest.itemId = itemDetails.itemId
            // A null or empty unit keeps the unit already set on the request.
            itemDetails.unit?.let {
                if (it.isNotEmpty()) {
                    lineItemDetailRequest.unit = itemDetails.unit.toString()
                }
            }
            // Unlike unit and HSN code, a missing barcode type clears the previous value to an
            // empty string.
            lineItemDetailRequest.barcodeType =
                itemDetails.barCodeTypeId ?: ""

            itemDetails.hsnSacCode?.let {
                if (it.isNotEmpty()) {
                    lineItemDetailRequest.setHSNCode(itemDetails.hsnSacCode.toString())
                }
            }
            lineItemDetailRequest.isEnableBatchExpiry = itemDetails.isEnableBatchExpiry
            activity!!.loge(
                "item Change Api=====",
                Gson().toJson(model.lineItemList)
            )
        }

        callInvoiceBillLineItemCalculationDetails(false)
    }

    /**
     * Copies the form fields into lineItemDetailRequest and needs rootView to be initialised
     * first.
     */
    private fun lineItemRequest() {

        activity!!.loge(
            " line item Api=====",
            Gson().toJson(model.lineItemList)
        )

        // Empty fields fall back to the invoice's default decimal digit value
        lineItemDetailRequest.discountPercentage =
            if (rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text!!.trim().isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text.toString()
            } else {
                // If invoiceDetailsData is null, the fallback becomes the string "null".
                invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            }
        lineItemDetailRequest.itemName = rootView.findViewById<TextInputEditText>(R.id.edtItemName).text.toString()
        lineItemDetailRequest.description = rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString()
        // Quantity and free quantity are not trimmed, so whitespace-only input is sent as typed.
        lineItemDetailRequest.quantity = (if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        })



        lineItemDetailRequest.freeQTY = if (rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).text!!.isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        }
        // Cess amount has no fallback, so an empty field is sent as an empty string.
        lineItemDetailRequest.cessAmount = rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text.toString()
        lineItemDetailRequest.unitPrice = if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text!!.trim().isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        }
        // For returns, serial and batch numbers keep their earlier values. Otherwise both are set
        // from the same batch field.
        if (invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) {
            lineItemDetailRequest.serialNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString()
            lineItemDetailRequest.batchNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString()
        }
    }
}
