package com.cyteza.easytouchind.ui.invoices.fragments

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.loge
import kotlinx.coroutines.Job

/**
 * Form for adding or editing one invoice line item, reading the invoice being built from the
 * activity-scoped InvoiceDataViewModel.
 */
class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {

    private lateinit var rootView: View
    private lateinit var model: InvoiceDataViewModel
    private var arrayListItem = ArrayList<CommonModel>()
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var pageMode = 0

    private var callAPI = false
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListBatchNo = ArrayList<CommonModel>()
    private var arrayListSerialNo = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()
    private var arrayListTracking1 = ArrayList<CommonModel>()
    private var arrayListTracking2 = ArrayList<CommonModel>()
    private var isEdit = false
    private var lineItemDetailRequest = LineItemDetail()
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    private var defaultDecimalDigits = ""
    private var invoiceBillCreateData = CreateInvoiceData()
    private var textListener: TextWatcher? = null
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    private var textChangedJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        try {
            rootView = inflater.inflate(R.layout.fragment_add_line_item_invoice, container, false)
            requireActivity().setTheme(R.style.textTheme)

            // Scoped to the activity, so this fragment shares the same invoice state as other
            // screens of that activity.
            model = ViewModelProvider(requireActivity()).get(InvoiceDataViewModel::class.java)
            // Throws if the invoice data was not set beforehand; the catch below then skips the
            // remaining setup.
            invoiceBillCreateData = model.invoiceBillCreateResponse_2!!
            // Optional; without "Data" the default, empty calculation request is kept.
            if (requireArguments().containsKey("Data")) {
                invoiceBillLineItemCalculationRequest =
                    requireArguments().getSerializable("Data") as InvoiceBillLIneItemCalculationRequest
            }

            // setArgument runs after setData, so values from an edited line item are applied last.
            setData(invoiceBillCreateData)
            setArgument()
            setTextChangeListener()
            setListener()
            model.lineItemCalculationResponse.observe(this) {
                activity!!.loge("Fragment", "Data Changed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    private fun setArgument() {
        try {
            if (arguments != null) {
                // A "type" argument switches the form to edit mode.
                if (requireArguments().containsKey("type")) {
                    lineItemDetailRequest =
                        requireArguments().getSerializable("type") as LineItemDetail
                    isEdit = true
                    setEditData(lineItemDetailRequest)
                }
                // Allocated line items keep their batch number fixed
                if (lineItemDetailRequest.isFromAllocate) {
                    rootView.findViewById<TextInputEditText>(R.id.edtSRBatchNo).isEnabled = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "AddLineItemInvoiceFragment"
    }


}
