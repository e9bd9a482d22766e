package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.loge

class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    companion object

    private var model: BillInvoiceViewModel? = null
    private lateinit var rootView: View
    private var arrayList_Gst = ArrayList<CommonModel>()
    private var arraylist_accountCode = ArrayList<CommonModel>()
    private var invoiceBillCreateData = InvoiceBillCreateData()
    private var lineItemDetailRequest = LineItemDetail()

    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData) {
        val lineItemDetails =
            data.invoiceBillLineItemCalculationDetails?.lineItemDetails
        // Only the first line item is shown. A null list leaves every field null, but an empty
        // list makes get(0) throw.
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(lineItemDetails?.get(0)?.unitPrice)
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText(lineItemDetails?.get(0)?.taxAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(lineItemDetails?.get(0)?.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(lineItemDetails?.get(0)?.totalAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).setText(lineItemDetails?.get(0)?.freeQTY)
    }

    private fun clearData() {
        // The request is replaced before the defaults below, so the tax and account chosen there
        // land on the new object.
        lineItemDetailRequest = LineItemDetail()
        rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtQty).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtGst).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtChar).setText("")
        // Both invoiceDetailsData and isTaxEnable must be non-null here, or this throws. A
        // tax-registered invoice with tax enabled defaults to taxRateId; any other case uses
        // defaultTaxRateId.
        if (invoiceBillCreateData.invoiceDetailsData!!.isVatRegister && invoiceBillCreateData.isTaxEnable!!) {
            // singleOrNull gives null when no entry matches or when several do. edtGst then gets
            // null text and taxRateId stays null. Each entry's value must be a numeric string, or
            // toInt throws.
            val defaultTax = arrayList_Gst.singleOrNull {
                it.value!!.toInt() == invoiceBillCreateData.taxRateId
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultTax?.text)
            lineItemDetailRequest.taxRateId = defaultTax?.value?.toInt()
        } else {
            val defaultTax = arrayList_Gst.singleOrNull {
                it.value!!.toInt() == invoiceBillCreateData.defaultTaxRateId
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultTax?.text)
            lineItemDetailRequest.taxRateId = defaultTax?.value?.toInt()
        }
        // The default account is matched by its label text, ignoring case. With no match or
        // duplicate matches, the account fields stay blank from the reset above.
        val accCode = arraylist_accountCode.singleOrNull {
            it.text.equals("Purchases - 27", ignoreCase = true)
        }
        if (accCode != null) {
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accCode.text.toString())
            lineItemDetailRequest.accountNameId = accCode.value?.toInt()
            lineItemDetailRequest.accountName = accCode.text.toString()
        }
    }

    private fun multiCurrencyTextChange() {
        // This needs the fragment to be attached, since activity!! throws otherwise.
        activity!!.loge(
            "Constant",
            AppConstants.CURRENCY_SYMBOL_
        )
        rootView.findViewById<TextInputLayout>(R.id.tilGross).hint =
            "${activity!!.resources.getString(R.string.str_gross_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).hint =
            "${activity!!.resources.getString(R.string.str_gst_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).hint =
            "${activity!!.resources.getString(R.string.str_cess_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        // These amounts come from the calculation response, so they are read-only.
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).isEnabled = false
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).isEnabled = false
        rootView.findViewById<TextInputEditText>(R.id.edtGross).isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ensure that the lifecycle of the fragment is properly cleaned up
        (lifecycle as? LifecycleRegistry)?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
