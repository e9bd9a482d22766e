package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.loge
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var model: QuotationPOViewModel
    private var dialogExchangeRate: Dialog? = null
    private var showGst = false
    private var isCurrencyChange = false
    private var isEdit = false
    var gross = 0.0
    private var isCopy = false
    var buttonMode1 = 0
    var buttonMode2 = 0
    var buttonMode3 = 0
    private var quotePOId = 0
    private var quoteType = 0
    private var pageMode = 0
    private var textChangedJob: Job? = null
    private var createQuotePOResponse = CreateQuotePOResponse()
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    var saveInvoiceBillRequest = QuoteDetails()
    var lineItemCalculationResponse = InvoiceBillLineItemCalculationData()
    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()
    private var arraySupplierList = ArrayList<CommonModel>()
    private var arrayCurrencyList = ArrayList<CommonModel>()
    private var arrayTaxTypeList = ArrayList<CommonModel>()
    private var arrayTracking1List = ArrayList<CommonModel>()
    private var arrayTracking2List = ArrayList<CommonModel>()
    private var arrayPlaceOfSupplyList = ArrayList<CommonModel>()
    var arrayLineItemList = ArrayList<LineItemDetail>()
    private val arraylistPOCustomerList = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private var customerId = ""
    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""
    var cal = Calendar.getInstance()
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    var buttonText1: String = ""
    var buttonText2: String = ""
    var buttonText3: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_purchase_order)
        setTheme(R.style.textTheme)
        model = ViewModelProvider(this)[QuotationPOViewModel::class.java]
        // Intent data must be read first, because quoteType is copied into the calculation request
        // and later decides the button modes.
        getIntentData()
        setListener()
        viewModelObserver()
        callCreatePOQuotation()
        setLineItemAdapter()
        setTextChangeListener()
        // Needs isEdit, isCopy and quoteType from getIntentData, and the layout set above for
        // findViewById.
        setButtonText()

    }

    /**
     * Watches the discount value, TDS, round-off and charges fields; the same watcher instance is
     * meant to be shared by all of them.
     */
    private var textListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus()) {
                // Discount type "0" caps the discount value with a DigitsInputFilter, and type "1"
                // removes all filters so any amount can be typed. Any other type leaves the
                // current filters as they are. Both checks ignore case.
                if (saveInvoiceBillRequest.invoiceDiscountType.equals("0", true)
                ) {
                    Log.e("data", "Data")
                    findViewById<TextInputEditText>(R.id.edtValue).filters = arrayOf<InputFilter>(
                        DigitsInputFilter(
                            99,
                            99,
                            99.99
                        )
                    )
                } else if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("1", true)) {
                    findViewById<TextInputEditText>(R.id.edtValue).filters =
                        arrayOf<InputFilter>()
                }

            } else if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("1", true)) {
                findViewById<TextInputEditText>(R.id.edtValue).filters =
                    arrayOf<InputFilter>()
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Recalculation runs only while one of these four fields has focus. Text set from code
            // on a field without focus does not start a job.
            if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() || findViewById<TextInputEditText>(
                    R.id.edtTds
                ).hasFocus() || findViewById<TextInputEditText>(R.id.edtRoundOff)
                    .hasFocus() || findViewById<TextInputEditText>(R.id.edtcharges).hasFocus()
            ) {
                val createFacilityRequest = s.toString().trim()

                // Only the latest keystroke's job is kept. Cancelling the previous one stops an
                // older value from being applied after a newer one.
                textChangedJob?.cancel()

                // Runs on the main dispatcher so onTextChangedJob can read and update views.
                @OptIn(DelicateCoroutinesApi::class)
                textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                    onTextChangedJob(createFacilityRequest, this@CreatePurchaseOrderActivity)
                }

            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private fun setTextChangeListener() {
        // TDS and round-off get one fixed filter here. The discount value field's filter is
        // swapped in textListener, because its limit depends on the discount type.
        findViewById<TextInputEditText>(R.id.edtTds).filters = arrayOf<InputFilter>(
            DigitsInputFilter(
                99,
                99,
                99.99
            )
        )
        findViewById<TextInputEditText>(R.id.edtRoundOff).filters = arrayOf<InputFilter>(
            DigitsInputFilter(
                99,
                99,
                99.99
            )
        )

    }

    /**
     * Each extra is read only when present; otherwise the field keeps its default (id 0, isEdit
     * and isCopy false). Any exception is swallowed and leaves the remaining defaults in place.
     */
    private fun getIntentData() {
        try {
            intent?.let { intent ->
                if (intent.hasExtra("Data")) {
                    quotePOId = intent.getIntExtra("Data", 0)
                }
                if (intent.hasExtra("type")) {
                    quoteType = intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
                    // The calculation request carries the same document type, so line item
                    // calculations match the type being created.
                    invoiceBillLineItemCalculationRequest.invoiceType = quoteType
                }
                if (intent.hasExtra("isEdit")) {
                    isEdit = intent.getBooleanExtra("isEdit", false)
                }
                if (intent.hasExtra("isCopy")) {
                    isCopy = intent.getBooleanExtra("isCopy", false)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * isEdit takes precedence over isCopy. Edit mode uses the "update" label, while copy and new
     * use the "save" label.
     */
    private fun setButtonText() {
        if (isEdit) {
            // Editing an AWAITING order offers no draft option, so buttonMode3 stays 0 and
            // buttonText3 stays empty. Editing any type other than AWAITING or DRAFT sets no
            // button modes at all.
            if (quoteType == QuotesPoType.AWAITING.type) {
                findViewById<Button>(R.id.btnSave).text =
                    getString(R.string.str_update_as_aprroved)
                buttonMode1 = QuotesPoType.ACCEPTED.type
                buttonText1 = resources.getString(R.string.str_update_as_aprroved)
                buttonMode2 = QuotesPoType.AWAITING.type
                buttonText2 = resources.getString(R.string.str_submit_for_approved)
            } else if (quoteType == QuotesPoType.DRAFT.type) {
                findViewById<Button>(R.id.btnSave).text =
                    getString(R.string.str_update_as_aprroved)
                buttonMode1 = QuotesPoType.ACCEPTED.type
                buttonText1 = resources.getString(R.string.str_update_as_aprroved)
                buttonMode2 = QuotesPoType.AWAITING.type
                buttonText2 = resources.getString(R.string.str_submit_for_approved)
                buttonMode3 = QuotesPoType.DRAFT.type
                buttonText3 = resources.getString(R.string.str_save_as_draft)
            }
        } else if (isCopy) {
            if (quoteType == QuotesPoType.DRAFT.type) {
                findViewById<Button>(R.id.btnSave).text =
                    getString(R.string.str_save_as_approved)
                buttonMode1 = QuotesPoType.ACCEPTED.type
                buttonText1 = resources.getString(R.string.str_save_as_approved)
                buttonMode2 = QuotesPoType.AWAITING.type
                buttonText2 = resources.getString(R.string.str_submit_for_approved)
                buttonMode3 = QuotesPoType.DRAFT.type
                buttonText3 = resources.getString(R.string.str_save_as_draft)
            } else {
                findViewById<Button>(R.id.btnSave).text =
                    getString(R.string.str_save_as_approved)
                buttonMode1 = QuotesPoType.ACCEPTED.type
                buttonText1 = resources.getString(R.string.str_save_as_approved)
                buttonMode2 = QuotesPoType.AWAITING.type
                buttonText2 = resources.getString(R.string.str_submit_for_approved)
            }
        } else {
            findViewById<Button>(R.id.btnSave).text = getString(R.string.str_save_as_approved)
            buttonMode1 = QuotesPoType.ACCEPTED.type
            buttonText1 = resources.getString(R.string.str_save_as_approved)
            buttonMode2 = QuotesPoType.AWAITING.type
            buttonText2 = resources.getString(R.string.str_submit_for_approved)
            buttonMode3 = QuotesPoType.DRAFT.type
            buttonText3 = resources.getString(R.string.str_save_as_draft)
        }
    }

    /**
     * The try covers only registering the observer. The callback runs later, outside this try, so
     * exceptions thrown inside it are not caught here.
     */
    private fun viewModelObserver() {
        try {
            model.lineItemCalculationResponse.observe(this) { lineItemData ->
                if (lineItemData != null) {
                    lineItemCalculationResponse = lineItemData
                    // The list is rebuilt from each response. If the response has no line item
                    // details, the list is left empty.
                    arrayLineItemList.clear()
                    lineItemData.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let {
                        arrayLineItemList.addAll(
                            it
                        )
                    }
                    // This relies on setLineItemAdapter having run in onCreate. LiveData delivers
                    // values only once the activity is started, which is after onCreate returns.
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    loge(
                        this,
                        "hashobserver",
                        (lineItemData.invoiceBillLineItemCalculationDetails?.lineItemDetails?.hashCode() ?: 0)
                            .toString()
                    )
                    // isCurrencyChange is passed as it stands when the response arrives.
                    setLineItemCalculationDetails(
                        lineItemData.invoiceBillLineItemCalculationDetails,
                        isCurrencyChange
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

}
