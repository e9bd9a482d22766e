package com.cyteza.easytouchind.ui.invoices.fragments

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen for entering or editing one invoice line item. The option lists below feed the pickers
 * and are matched to ids by their value.
 */
class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {


    /**
     * Each CommonModel holds an id as `value` and a label as `text`. Lookups compare the id's
     * string form to `value` and show `text`.
     */
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()
    private var arrayListTracking1 = ArrayList<CommonModel>()
    private var arrayListTracking2 = ArrayList<CommonModel>()

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    private lateinit var rootView: View

    /**
     * Set to true only when a category "2" item triggers an item detail request.
     */
    private var callAPI = false
    private lateinit var model: InvoiceDataViewModel

   


    private fun setEditData(lineItemDetailRequest: LineItemDetail) {
        try {


            if (lineItemDetailRequest.itemName?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                    .setText(lineItemDetailRequest.itemName)
            }

            if (lineItemDetailRequest.description?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                    .setText(lineItemDetailRequest.description)
            }

            lineItemDetailRequest.batchNo?.let { data ->
                if (data.isNotEmpty()) {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                        .setText(lineItemDetailRequest.batchNo)
                }
            }

            if (lineItemDetailRequest.discountPercentage.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                    .setText(lineItemDetailRequest.discountPercentage)
            }


            lineItemDetailRequest.serialNo?.let { data ->
                if (data.isNotEmpty()) {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                        .setText(lineItemDetailRequest.serialNo)
                }
            }

            if (lineItemDetailRequest.discountPercentage.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                    .setText(lineItemDetailRequest.discountPercentage)
            }

            if (lineItemDetailRequest.unitPrice?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                    .setText(lineItemDetailRequest.unitPrice)
            }


            if (lineItemDetailRequest.quantity?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtQty)
                    .setText(lineItemDetailRequest.quantity)
            }

            if (lineItemDetailRequest.totalAmount?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtGross)
                    .setText(lineItemDetailRequest.totalAmount)
            }

            if (lineItemDetailRequest.taxAmount?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                    .setText(lineItemDetailRequest.taxAmount)
            }

            if (lineItemDetailRequest.cessRate.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                    .setText(lineItemDetailRequest.cessRate)
            }

            if (lineItemDetailRequest.freeQTY.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtFreeQty)
                    .setText(lineItemDetailRequest.freeQTY)
            }

            // Zero means no account is set. Any other id, null included, is looked up by its
            // string form, ignoring case.
            if (lineItemDetailRequest.accountNameId != 0 || lineItemDetailRequest.accountNameId == null) {
                if (arrayListAccountType.isNotEmpty()) {
                    // singleOrNull gives null when no entry matches or when several do. In both
                    // cases the field keeps its current text.
                    arrayListAccountType.singleOrNull {
                        it.value.equals(
                            lineItemDetailRequest.accountNameId.toString(),
                            true
                        )
                    }.let { accountType ->
                        accountType?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                                .setText(it.text)
                        }
                    }
                }

            }

            // The same lookup rule applies to the tracking, tax and warehouse ids: zero skips the
            // lookup, and an empty option list skips it too.
            if (arrayListTracking1.isNotEmpty() && (lineItemDetailRequest.trackingId1 != 0 || lineItemDetailRequest.trackingId1 == null)) {
               arrayListTracking1.singleOrNull {
                    it.value.equals(
                        lineItemDetailRequest.trackingId1.toString(),
                        true
                    )
                }.let { accountType ->
                    accountType?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtTracking1)
                            .setText(it.text)
                    }
                }
            }
            if (arrayListTracking2.isNotEmpty() && (lineItemDetailRequest.trackingId2 != 0 || lineItemDetailRequest.trackingId2 == null)) {
                arrayListTracking2.singleOrNull {
                    it.value.equals(
                        lineItemDetailRequest.trackingId2.toString(),
                        true
                    )
                }.let { accountType ->
                    accountType?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtTracking2)
                            .setText(it.text)
                    }
                }
            }

            // Item category "1" locks the warehouse field. For a sales challan the barcode type
            // decides instead: the field is enabled only for type "3" or "4", whatever the
            // category.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                !(lineItemDetailRequest.itemCategoryType.equals("1", true))
            // This must stay after the category rule so that, for challans, it overrides that
            // rule.
            if(invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.SALES_CHALLAN.type){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                    (lineItemDetailRequest.barcodeType.equals("3", true) || lineItemDetailRequest.barcodeType.equals("4", true))

            }

            // Barcode type "4" locks both quantity fields. Types "3" and "4" are the only ones
            // that allow a batch number.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
                !(lineItemDetailRequest.barcodeType.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled =
                !(lineItemDetailRequest.barcodeType.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled =
                (lineItemDetailRequest.barcodeType.toString().equals("3", true) || lineItemDetailRequest.barcodeType.toString().equals("4", true))


            if ((lineItemDetailRequest.taxRateId != 0 || lineItemDetailRequest.taxRateId == null) && arrayListGst.isNotEmpty()) {
                val gst = arrayListGst.singleOrNull {
                    it.value.equals(lineItemDetailRequest.taxRateId.toString(), true)
                }
                gst?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst)
                        .setText(it.text)
                }
            }
            if ((lineItemDetailRequest.warehouseId != 0 || lineItemDetailRequest.warehouseId == null) && arrayListWarehouse.isNotEmpty()) {
                val warehouse = arrayListWarehouse.singleOrNull { warehouse ->
                    warehouse.value.equals(lineItemDetailRequest.warehouseId.toString(), true)
                }
                warehouse?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                        .setText(it.text)
                }
            }


            // Category "2" items get fresh details by item id. callAPI is set before the request
            // so the response handling can tell it was made from here.
            if (lineItemDetailRequest.itemCategoryType == "2") {
                callAPI = true
                val itemId = lineItemDetailRequest.itemId
                callItemDetailById(itemId.toString())
            }
        } catch (e: Exception) {
            // A null itemName, description, unitPrice, quantity, totalAmount or taxAmount throws
            // at its `!!` check. The error is only logged, and every field after that check stays
            // unfilled.
            e.printStackTrace()
        }

    }

    private var textListener: TextWatcher? = null
    private var textChangedJob: Job? = null

    private fun setTextChangeListener() {
        try {

            // Assigning filters replaces any input filters already set on the discount field.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).filters =
                arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))


            textListener = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only react to edits made in one of the amount fields that has focus
                    if (rootView.findViewById<TextInputEditText>(R.id.edtDiscount).hasFocus() || rootView.findViewById<TextInputEditText>(
                            R.id.edtUnitPrice
                        ).hasFocus() || rootView.findViewById<TextInputEditText>(R.id.edtQty)
                            .hasFocus() || rootView.findViewById<TextInputEditText>(R.id.edtGross)
                            .hasFocus()|| rootView.findViewById<TextInputEditText>(R.id.edtFreeQty)
                            .hasFocus()
                    ) {
                        // The text is copied now because `s` is the live editable and may change
                        // before the coroutine runs.
                        val amount = s.toString().trim()
                        // Cancelling the previous job means an earlier pass still in progress
                        // stops at its next suspension point. Only the latest edit's value then
                        // finishes processing.
                        textChangedJob?.cancel()
                        textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                            onTextChangedCoroutine(amount, this@AddLineItemInvoiceFragment)
                        }

                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

   

}
