package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType

/**
 * Edits one invoice or bill line item. Lookup lists must be filled before setEditData, or the
 * coded fields are not set.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private var arraylist_accountCode: ArrayList<CommonModel> = ArrayList()
    private var arrayList_Gst: ArrayList<CommonModel> = ArrayList()
    private var arraylist_itc: ArrayList<CommonModel> = ArrayList()


    private var invoiceBillCreateData: InvoiceBillCreateData = InvoiceBillCreateData()
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    private lateinit var rootView: View
    private lateinit var model: BillInvoiceViewModel
    private var callAPI = false

    // Fills the line-item fields from the given detail and sets which of them are enabled or visible.
    private fun setEditData(lineItemDetailRequest: LineItemDetail) {
        if (lineItemDetailRequest.itemName?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                .setText(lineItemDetailRequest.itemName)
        }
        if (lineItemDetailRequest.description?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                .setText(lineItemDetailRequest.description)
        }
        // Empty or null values leave the field unchanged, so text from an earlier fill stays.
        if (lineItemDetailRequest.batchNo != null && (lineItemDetailRequest.batchNo?.length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                .setText(lineItemDetailRequest.batchNo)
        }
        if (lineItemDetailRequest.serialNo != null && (lineItemDetailRequest.serialNo?.length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                .setText(lineItemDetailRequest.serialNo)
        }
        if (lineItemDetailRequest.manufacturingDate != null && (lineItemDetailRequest.manufacturingDate.toString().length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate)
                .setText(lineItemDetailRequest.manufacturingDate.toString())
        }
        if (lineItemDetailRequest.expiryDate != null && (lineItemDetailRequest.expiryDate.toString().length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate)
                .setText(lineItemDetailRequest.expiryDate.toString())
        }
        if (lineItemDetailRequest.unitPrice?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                .setText(lineItemDetailRequest.unitPrice)
        }
        if (lineItemDetailRequest.quantity?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtQty)
                .setText(lineItemDetailRequest.quantity)
        }
        if ((lineItemDetailRequest.freeQTY.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill)
                .setText(lineItemDetailRequest.freeQTY)
        }

        if ((lineItemDetailRequest.discountPercentage.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDisc)
                .setText(lineItemDetailRequest.discountPercentage)
        }

        // A taxRateId of 0 skips the lookup and leaves the GST field as it was. A null id still
        // looks up. With no match, or more than one, singleOrNull gives null and the field gets
        // null text.
        if (lineItemDetailRequest.taxRateId == null || lineItemDetailRequest.taxRateId != 0) {
            // While the GST options are not loaded, the field keeps its previous text.
            if (arrayList_Gst.isNotEmpty()) {
                val modelGst =
                    arrayList_Gst.singleOrNull { it.value.toInt() == lineItemDetailRequest.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(modelGst?.text)
            }
        }

        if (lineItemDetailRequest.totalAmount?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .setText(lineItemDetailRequest.totalAmount)
        }
        if (lineItemDetailRequest.accountNameId == null || lineItemDetailRequest.accountNameId != 0) {
            if (arraylist_accountCode.isNotEmpty()) {
                val model =
                    arraylist_accountCode.singleOrNull { it.value.toInt() == lineItemDetailRequest.accountNameId }
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(model?.text)
            }
        }
        if (lineItemDetailRequest.taxAmount?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtGstAmount)
                .setText(lineItemDetailRequest.taxAmount)
        }
        if ((lineItemDetailRequest.cessRate.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .setText(lineItemDetailRequest.cessRate)
        }
        // Unlike GST and account, ITC has no zero guard, so any itcType is looked up whenever the
        // list is loaded.
        if (arraylist_itc.isNotEmpty()) {
            val model =
                arraylist_itc.singleOrNull { it.value.toInt() == lineItemDetailRequest.itcType }
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(model?.text)
        }

        // Shown only when batch/expiry is enabled and barcodeType is "3". Every other case hides
        // it.
        rootView.findViewById<Group>(R.id.groupManuFacturing).visibility =
            if (lineItemDetailRequest.isEnableBatchExpiry!! && lineItemDetailRequest.barcodeType.toString()
                    .equals("3", true)
            ) View.VISIBLE else View.GONE

        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
            !lineItemDetailRequest.itemCategoryType.equals("1", true)


        // Return invoices override the category rule above, so warehouse is editable only for
        // barcode types "3" and "4". This check must stay after the category line or its result
        // would be overwritten.
        if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type) {
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                (lineItemDetailRequest.barcodeType.equals(
                    "3",
                    true
                ) || lineItemDetailRequest.barcodeType.equals("4", true))

        }
        // Barcode type "4" locks quantity and free quantity.
        rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
            !lineItemDetailRequest.barcodeType.toString().equals("4", true)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).isEnabled =
            !lineItemDetailRequest.barcodeType.toString().equals("4", true)

        // Batch number is editable only for barcode types "3" and "4".
        rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled =
            lineItemDetailRequest.barcodeType.toString()
                .equals("3", true) || lineItemDetailRequest.barcodeType.toString()
                .equals("4", true)

        // ITC type is only ever enabled here, for VAT-registered details whose scheme is not
        // "Composition Scheme" (case-insensitive). Otherwise its enabled state is left as it was.
        if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                "Composition Scheme",
                true
            )
        )
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled = true

        // Items whose category is not "1" fetch their details by id. The flag is set before the
        // call.
        if (!lineItemDetailRequest.itemCategoryType.equals("1", true)) {
            callAPI = true
            callItemDetailById(lineItemDetailRequest.itemId.toString())
        }
    }


}
