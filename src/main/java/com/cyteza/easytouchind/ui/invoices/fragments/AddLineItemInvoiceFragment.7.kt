package com.cyteza.easytouchind.ui.invoices.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData

class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener,
    View.OnClickListener {

    private lateinit var rootView:View
    private var invoiceBillCreateData = CreateInvoiceData()
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var lineItemDetailRequest = LineItemDetail()

    // Reads the line item form fields into the request; empty numeric fields fall back to the
    // invoice's default decimal digit. When not isFrom, the item details are applied first and
    // the line item calculation is triggered afterwards.
    private fun saveLineItemRequest(data: BaseData,isFrom : Boolean){
        try {
            if(!isFrom){
                // When isFrom is false, data must be an InvoiceBillItemDetailByIdData with
                // non-null itemDetails, or this throws and the catch skips every field below.
                val itemDetails = (data as InvoiceBillItemDetailByIdData).itemDetails!!
                lineItemDetailRequest.itemId= itemDetails.itemId
                // Unit and HSN code keep their previous request values when the item has none,
                // while barcodeType is always overwritten, with "" when absent.
                if(!itemDetails.unit.isNullOrEmpty()){
                    lineItemDetailRequest.unit= itemDetails.unit.toString()
                }
                lineItemDetailRequest.barcodeType=itemDetails.barCodeTypeId ?: ""
                if(!itemDetails.hsnSacCode.isNullOrEmpty()){
                    lineItemDetailRequest.HSNCode=itemDetails.hsnSacCode.toString()
                }

                // A null isTrackItem throws here, before any form field is read.
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).isEnabled = itemDetails.isTrackItem!!

                if(rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled){
                    // Only the first warehouse is taken; an empty list throws and the rest is
                    // skipped.
                    lineItemDetailRequest.warehouseId=arrayListWarehouse[0].value!!.toInt()
                }
            }
            // If invoiceDetailsData is null, the fallback becomes the text "null".
            lineItemDetailRequest.discountPercentage = if(rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text.toString().isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            lineItemDetailRequest.itemName = rootView.findViewById<TextInputEditText>(R.id.edtItemName).text.toString()
            lineItemDetailRequest.description = rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString()
            lineItemDetailRequest.quantity = if(rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            lineItemDetailRequest.freeQTY = if(rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).text!!.isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            // Cess amount has no fallback and may stay an empty string.
            lineItemDetailRequest.cessAmount = rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text.toString()
            lineItemDetailRequest.unitPrice =  if(rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString().isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()

            if(!isFrom){
                // Runs last so the calculation sees every field written above.
                callInvoiceBillLineItemCalculationDetails(false)
            }
        }
        catch(ex: Exception)
        {
            // Fields assigned before the failure stay set on the request.
            ex.printStackTrace()
        }
    }

}
