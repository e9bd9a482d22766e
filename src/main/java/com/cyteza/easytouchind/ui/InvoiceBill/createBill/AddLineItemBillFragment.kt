package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.loge
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    companion object {
        const val TAG = "AddLineItemBillFragment"
    }

    private lateinit var rootView: View

    private lateinit var textListener: TextWatcher
    private var textChangedJob: Job? = null
    private lateinit var model: BillInvoiceViewModel
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    var cal = Calendar.getInstance()

    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null


    private var pageMode: Int = 0
    private var callAPI = false
    private var callBatchAPI = false
    private var isCreditNote = false

    private var arrayList_item = ArrayList<CommonModel>()
    private var arrayList_wareHouse = ArrayList<CommonModel>()
    private var arrayList_Gst = ArrayList<CommonModel>()
    private var arraylist_accountCode = ArrayList<CommonModel>()
    private var arraylist_itc = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arraylist_itemStockList = ArrayList<CommonModel>()
    private var arraylist_batchNo = ArrayList<CommonModel>()
    private var arraylist_serialNo = ArrayList<CommonModel>()

    private var invoiceBillCreateData = InvoiceBillCreateData()
    private var isEdit = false
    private var lineItemDetailRequest = LineItemDetail()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_add_line_item_bill, container, false)

        // Any exception here skips the rest of the setup without notice, and the inflated view is
        // still returned.
        try {
            activity!!.setTheme(R.style.textTheme)
            model = ViewModelProvider(activity!!).get(BillInvoiceViewModel::class.java)

            // isCreditNote becomes true whenever the key is present, whatever value it holds.
            if (arguments!!.containsKey("isCdNote")) isCreditNote = arguments!!.containsKey("isCdNote")

            if (arguments!!.containsKey("Data")) invoiceBillLineItemCalculationRequest =
                arguments!!.getSerializable("Data") as InvoiceBillLIneItemCalculationRequest

            // This must be non-null. Otherwise the exception is caught and setArgument and the
            // listeners are never set up.
            val createData = model.invoiceBillCreateResponse_2!!
            invoiceBillCreateData = createData
            setData(createData)

            setArgument()
            setTextChangeListener()
            setListener()
        } catch (e: Exception) {
        }
        return rootView
    }

    private fun viewModelObserver() {
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. A
        // null list is ignored.
        model.lineItemDetails.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val data = InvoiceBillLineItemCalculationData().apply {
                    // This relies on a freshly built InvoiceBillLineItemCalculationData already
                    // holding non-null details.
                    invoiceBillLineItemCalculationDetails!!.lineItemDetails = it as ArrayList<LineItemDetail>?
                }
                model.saveLineItemCalculatonResponse(data)
                loge(activity!!, "line observer", Gson().toJson(model.lineItemList))
            }
        })
    }

    private fun setArgument() {
        try {
            if (arguments != null) {
                if (arguments!!.containsKey("Data")) {
                    invoiceBillLineItemCalculationRequest =
                        arguments!!.getSerializable("Data") as InvoiceBillLIneItemCalculationRequest
                }
                if (arguments!!.containsKey("type")) {
                    val type = LineItemDetail()
                    val obj = arguments!!.getSerializable("type") as LineItemDetail
                    // The presence of a "type" argument alone puts the screen in edit mode, with
                    // that item as the current request.
                    isEdit = true
                    lineItemDetailRequest = obj
                    setEditData(arguments!!.getSerializable("type") as LineItemDetail)

                }
                // Line items that come from allocation keep their batch number, so the field is
                // locked.
                if (lineItemDetailRequest.isFromAllocate) {
                    rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).isEnabled = false
                }

                if (arguments!!.containsKey("isCdNote")) isCreditNote = arguments!!.containsKey("isCdNote")

                // The stock selector is shown only for APPROVED invoices and hidden for every
                // other type.
                if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type) {
                    rootView.findViewById<TextInputLayout>(R.id.tilSelectItemStock).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<TextInputLayout>(R.id.tilSelectItemStock).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setTextChangeListener() {
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).filters = arrayOf(DigitsInputFilter(99, 99, 99.99))

        // Reacts only to edits the user makes in the price, quantity, discount or free quantity fields
        textListener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A change in any one of the four fields is acted on while any of them has focus.
                if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtQty).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).hasFocus()
                ) {
                    // The trimmed text is captured here, so the coroutine works on this snapshot
                    // rather than on the live CharSequence.
                    val textPassed = s.toString().trim()
                    // Cancelling the previous job means only the newest keystroke's job goes on to
                    // updateOnTextChange if an earlier one has not finished yet. The job runs on
                    // the main thread.
                    textChangedJob?.cancel()
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        updateOnTextChange(textPassed, this@AddLineItemBillFragment)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        }
    }

    private fun keyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        // The keyboard counts as shown when the hidden part of the window is over 100 dp. For
        // example, at density 2.0 the limit is 200 px, so a root bottom of 1800 and a visible
        // bottom of 1000 (a difference of 800) returns true.
        return heightDiff > softKeyboardHeight * dm.density
    }

    override fun onResume() {
        super.onResume()
        // Watchers are added in onResume and removed in onPause, so each resume attaches them
        // exactly once. textListener must already be set by setTextChangeListener in onCreateView.
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).addTextChangedListener(textListener)
    }

    override fun onPause() {
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).removeTextChangedListener(textListener)
        super.onPause()
    }

}
