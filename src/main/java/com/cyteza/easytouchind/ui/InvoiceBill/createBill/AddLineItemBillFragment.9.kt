package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.app.DatePickerDialog
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import java.util.Calendar

/**
 * Line-item entry form for a bill. It fills its pick lists and default values from the bill-create
 * data held by the shared view model.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {

    private var pageMode = 0
    private var isCreditNote = false
    private lateinit var rootView: View
    private lateinit var model: BillInvoiceViewModel
    private var arrayList_item = ArrayList<CommonModel>()
    private var arrayList_wareHouse = ArrayList<CommonModel>()
    private var arrayList_Gst = ArrayList<CommonModel>()
    private var arraylist_accountCode = ArrayList<CommonModel>()
    private var arraylist_itc = ArrayList<CommonModel>()
    private var cal = Calendar.getInstance()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    private var lineItemDetailRequest = LineItemDetail()



    private fun setData(invoiceBillCreateData: InvoiceBillCreateData) {
        val invoiceDetailsData = invoiceBillCreateData.invoiceDetailsData

        // Clear every list before refilling so that calling this again never duplicates entries.
        arrayList_item.clear()
        arrayList_wareHouse.clear()
        arrayList_Gst.clear()
        arraylist_accountCode.clear()
        arraylist_itc.clear()
        arraylist_tracking1.clear()
        arraylist_tracking2.clear()

        multiCurrencyTextChange()
        val edtBatchNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
        edtBatchNo.isEnabled = false

        // With no detail data the lists stay empty and nothing is prefilled, but field visibility
        // below is still applied.
        if (invoiceDetailsData != null) {
            arrayList_item.addAll(invoiceDetailsData.itemList)
            arrayList_wareHouse.addAll(invoiceDetailsData.listWarehouseByClientId)
            arrayList_Gst.addAll(invoiceDetailsData.taxRateList)
            arraylist_accountCode.addAll(invoiceDetailsData.accountCodeList)
            arraylist_itc.addAll(invoiceDetailsData.itcList)
            arraylist_tracking1.addAll(invoiceDetailsData.trackingList1)
            arraylist_tracking2.addAll(invoiceDetailsData.trackingList2)

            // Throws if invoiceDetails or its pageMode is null.
            pageMode = invoiceBillCreateData.invoiceDetails!!.pageMode!!

            // A customer VAT change always unlocks the rate field. Otherwise it needs VAT
            // registration, VAT enabled, and a scheme other than "Composition Scheme"
            // (case-insensitive).
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                if (invoiceBillLineItemCalculationRequest.onCustomerVatChange) true
                else invoiceDetailsData.isVatRegister && invoiceBillLineItemCalculationRequest.isVatEnable && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)


            model.invoiceBillCreateResponse_2?.showGSTIN?.let { showGST(it) }
            showCess(model.invoiceBillCreateResponse_2!!.showCess)
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled =
                !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)
            rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled = false


            // Tax-registered clients with tax enabled use the bill's own rate, others the default rate
            if (invoiceDetailsData.isVatRegister && invoiceBillCreateData.isTaxEnable!!) {
                // singleOrNull gives null when no rate or more than one rate matches, which leaves
                // the field text and taxRateId null. A null or non-numeric value throws.
                val gst = arrayList_Gst.singleOrNull { it.value!!.toInt() == invoiceBillCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            } else {
                val gst = arrayList_Gst.singleOrNull { it.value!!.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            }


            // The same rules as the rate lookup apply to the default warehouse.
            val wareHouse = arrayList_wareHouse.singleOrNull { it.value!!.toInt() == invoiceDetailsData.defaultWarehouseId }
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(wareHouse?.text)
            lineItemDetailRequest.warehouseId = wareHouse?.value?.toInt()



            // Matched by display text, ignoring case. If it is absent or duplicated, the account
            // fields keep their current values.
            val account = arraylist_accountCode.singleOrNull { it.text.equals("Purchases - 27", true) }


            account?.let {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(it.text.toString())
                lineItemDetailRequest.accountNameId = it.value?.toInt()
                lineItemDetailRequest.accountName = it.text.toString()
            }
        }

        setDefaultVisibility(invoiceBillCreateData)

    }

    /**
     * Both tax fields show only when taxName is non-empty. A taxName of "GST" gives the hints
     * "GST(%)" and "GST".
     */
    private fun showGST(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint =
            model.invoiceBillCreateResponse_2?.taxName + "(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).hint =
            model.invoiceBillCreateResponse_2?.taxName
    }

    private fun showCess(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }


    private fun setDefaultVisibility(invoiceBillCreateData: InvoiceBillCreateData) {
        val invoiceDetailsData = invoiceBillCreateData.invoiceDetailsData

        rootView.findViewById<TextInputLayout>(R.id.tilWareHouse).visibility =
            if (invoiceBillCreateData.invoiceDetails?.isEnableWarehouse!! && !isCreditNote) View.VISIBLE else View.GONE

        // Shown only when serial/batch is enabled, the bill is not a credit note, and the type is
        // not a return. The return batch field below covers the return case, so at most one of the
        // two is visible.
        rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).visibility =
            if (invoiceBillCreateData.invoiceDetails!!.isEnableSerialBatch!! && !isCreditNote && invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) View.VISIBLE else View.GONE


        rootView.findViewById<TextInputLayout>(R.id.tilPRBatchNo).visibility =
            if (invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) View.GONE else View.VISIBLE
    }

    private fun setDatePicker(type: String) {
        val date = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
            onDatePicked(this, type, picker, year, month, day)
        }
        // Opens on the date held in cal. Throws if the fragment is not attached to an activity.
        DatePickerDialog(
            activity!!, date, cal[Calendar.YEAR], cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        ).show()
    }

}
