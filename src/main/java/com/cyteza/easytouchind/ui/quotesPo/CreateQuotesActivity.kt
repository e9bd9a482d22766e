/*
 * Drives the sale-quote form through two request objects. saveInvoiceBillRequest is the
 * QuoteDetails that is finally saved. invoiceBillLineItemCalculationRequest is sent for every
 * recalculation and handed to the line-item fragment. Each recalculation reply goes into the view
 * model, and its observer rebuilds arrayListLineItems and writes the totals back to the form. The
 * pickers report back through onUpdate by position, and many choices start a chain of requests
 * (customer, then currency, then recalculation). AppConstants.CURRENCY_SYMBOL_ is global state
 * that several methods here overwrite. Saving runs saveBillValidation, then saveInvoiceBill.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.DiscountTypeWiseRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.quotesPo.CreateQuotePORequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getCurrentDate
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toMultiCurrency
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.Network

/**
 * Creates, edits ("isEdit") or copies ("isCopy") a sale quote: the purchase-order screen's twin,
 * opened with "type" and the quote id under "Data". Pickers fill the form, line items open
 * AddLineItemQuotationFragment in R.id.fragment_quotes, and saving posts the quote to SaveQuotePO.
 */
class CreateQuotesActivity : AppCompatActivity(), UpdateDataListener {
    /**
     * Created in onCreate before any request runs. It holds the create response and each
     * calculation result, and viewModelObserver listens to the calculation result.
     */
    private lateinit var model: QuotationPOViewModel
    private var isEdit = false
    private var isCopy = false
    /**
     * True when the quote's currency differs from the company currency. It decides whether
     * setLineItemCalculationDetails and the edit totals use the multi-currency figures.
     */
    private var isCurrencyChange = false
    /**
     * Read from the "Data" extra. It is 0 for a new quote and is sent as 0 again when saving a
     * copy.
     */
    private var quoteId = 0
    /**
     * Read from the "type" extra and defaults to the draft type. setButtonText uses it only when
     * editing, to decide whether "update as draft" is offered.
     */
    private var quoteType = 0
    /**
     * Taken from the loaded quoteDetails. It is sent with the calculation, date-change,
     * customer-address and save requests.
     */
    private var pageMode = 0
    /**
     * Stays empty until the server accepts a customer in callCustomerAddressById, or until an edit
     * loads one. While it is empty, choosing a customer-wise discount type only recalculates.
     */
    private var customerId = ""
    /**
     * The pending debounce job for the four amount fields. It is cancelled on each new keystroke
     * and in onDestroy.
     */
    private var textChangedJob: Job? = null
    /**
     * Kept after the first load so that onUpdate can reset a field to defaultDecimalDigit when its
     * type changes.
     */
    private var createQuotePOResponse = CreateQuotePOResponse()
    /**
     * The object sent to quotePOLineItemCalculationDetailsAsync. The setters below update it next
     * to saveInvoiceBillRequest, so both describe the same settings.
     */
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    /**
     * Public because other classes of the screen read it. In edit and copy mode setEditData
     * replaces it with the loaded QuoteDetails, so values written to the earlier instance do not
     * carry over.
     */
    var saveInvoiceBillRequest: QuoteDetails = QuoteDetails()
    var lineItemCalculationResponse = InvoiceBillLineItemCalculationData()
    /**
     * The line-item adapter is built around this list instance. The observer clears and refills
     * it, and saveInvoiceBill sends it as the quote's lines.
     */
    var arrayListLineItems: ArrayList<LineItemDetail> = ArrayList()
    /**
     * Each list backs one picker. setData appends to them once after the first load. Only the
     * invoice discount list is cleared and refilled later, in setCurrencyRateData.
     */
    private val arrayCustomerList: ArrayList<CommonModel> = ArrayList()
    private val arrayCurrencyList: ArrayList<CommonModel> = ArrayList()
    private val arrayTaxTypeList: ArrayList<CommonModel> = ArrayList()
    private val arrayTracking1List: ArrayList<CommonModel> = ArrayList()
    private val arrayTracking2List: ArrayList<CommonModel> = ArrayList()
    private val arrayPlaceOfSupplyList: ArrayList<CommonModel> = ArrayList()
    private val arrayProjectList: ArrayList<CommonModel> = ArrayList()
    private val arrayDiscountTypeList: ArrayList<CommonModel> = ArrayList()
    private val arrayInvoiceDiscountList: ArrayList<CommonModel> = ArrayList()
    private val arrayTdsList: ArrayList<CommonModel> = ArrayList()
    private val arrayChargesList: ArrayList<CommonModel> = ArrayList()
    /**
     * The parsed grand total. It is refreshed by setDefaultModelValues, by the edit load and after
     * every calculation.
     */
    var gross: Double = 0.0
    /**
     * setButtonText fills the button modes and texts. Mode 1 and text 1 always mean sent, and mode
     * 3 and text 3 carry the draft option when one is offered.
     */
    var buttonMode1 = 0
    var buttonMode2 = 0
    var buttonMode3 = 0
    var buttonText1: String = ""
    var buttonText2: String = ""
    var buttonText3: String = ""
    /**
     * Shared by both date pickers. A picked date stays in it, so the next picker opens at that day
     * rather than at today.
     */
    private val cal: Calendar = Calendar.getInstance()
    /**
     * The display pattern for both date fields. periodAndDateValidation parses with the same
     * pattern, so the two must agree.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")

    /**
     * The order matters. getIntentData runs before setButtonText and callCreatePOQuotation, which
     * read isEdit, isCopy, quoteType and quoteId. The observer is registered before the first
     * recalculation can post a result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_quotes)
        model = ViewModelProvider(this)[QuotationPOViewModel::class.java]
        getIntentData()
        setListener()
        viewModelObserver()
        setLineItemAdapter()
        setTextChangeListener()
        setButtonText()
        callCreatePOQuotation()
    }

    /**
     * Shared by the discount, TDS, round-off and charges fields: typing in one of them while it has
     * focus recalculates the quote once typing pauses (searchTextChanged).
     */
    private val textListener: TextWatcher = object : TextWatcher {
        // The watcher is shared by all four fields, but only the discount field's filter changes.
        // It is swapped before each edit applies, so the current discount type governs the new
        // character.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            val edtValue = findViewById<TextInputEditText>(R.id.edtValue)
            // Discount type "0" caps the value as a percentage; type "1" takes any amount.
            if (edtValue.hasFocus()) {
                if (saveInvoiceBillRequest.invoiceDiscountType.equals("0", true)) {
                    edtValue.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
                } else if (saveInvoiceBillRequest.invoiceDiscountType.equals("1", true)) {
                    edtValue.filters = arrayOf<InputFilter>()
                }
            }
        }

        // Text that code sets while none of the four fields has focus starts no job. This covers
        // the totals written back after a calculation, which would otherwise recalculate again.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() ||
                findViewById<TextInputEditText>(R.id.edtTds).hasFocus() ||
                findViewById<TextInputEditText>(R.id.edtRoundOff).hasFocus() ||
                findViewById<TextInputEditText>(R.id.edtcharges).hasFocus()
            ) {
                // The text is captured now, so the job works on the value as it was at this
                // keystroke.
                val text = s.toString().trim()
                // Only the latest keystroke's job is kept.
                textChangedJob?.cancel()
                @OptIn(DelicateCoroutinesApi::class)
                textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                    searchTextChanged(text)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Only sets the TDS and round-off filters. The watchers themselves are attached in onResume.
     */
    private fun setTextChangeListener() {
        findViewById<TextInputEditText>(R.id.edtTds).filters =
            arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
        findViewById<TextInputEditText>(R.id.edtRoundOff).filters =
            arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
    }

    override fun onResume() {
        super.onResume()
        // Added in onResume and removed in onPause as a pair. A second resume therefore does not
        // register the same watcher twice and fire it twice per keystroke.
        findViewById<TextInputEditText>(R.id.edtValue).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).addTextChangedListener(textListener)
    }

    override fun onPause() {
        findViewById<TextInputEditText>(R.id.edtValue).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).removeTextChangedListener(textListener)
        super.onPause()
    }

    override fun onDestroy() {
        // Cancelling here keeps a pending GlobalScope job from reaching a destroyed activity.
        textChangedJob?.cancel()
        textChangedJob = null
        super.onDestroy()
    }

    /**
     * Missing extras fall back to a new draft quote: id 0, draft type, not edit and not copy.
     */
    private fun getIntentData() {
        intent?.let { intent ->
            quoteId = intent.getIntExtra("Data", 0)
            quoteType = intent.getIntExtra("type", QuotesPoType.DRAFT.type)
            isEdit = intent.getBooleanExtra("isEdit", false)
            isCopy = intent.getBooleanExtra("isCopy", false)
        }
    }

    /**
     * A quote is saved as sent or as a draft. Editing a sent quote offers only the update.
     */
    private fun setButtonText() {
        // Editing a quote that is not a draft leaves buttonMode3 at 0 and buttonText3 empty, so
        // only the update option is filled.
        if (isEdit) {
            findViewById<Button>(R.id.btnSave).text = getString(R.string.str_update)
            buttonMode1 = QuotesPoType.SENT.type
            buttonText1 = getString(R.string.str_update)
            if (quoteType == QuotesPoType.DRAFT.type) {
                buttonMode3 = QuotesPoType.DRAFT.type
                buttonText3 = getString(R.string.str_update_as_draft)
            }
        } else {
            findViewById<Button>(R.id.btnSave).text = getString(R.string.str_save)
            buttonMode1 = QuotesPoType.SENT.type
            buttonText1 = getString(R.string.str_save)
            buttonMode3 = QuotesPoType.DRAFT.type
            buttonText3 = getString(R.string.str_save_as_draft)
        }
    }

    /**
     * Tied to this activity's lifecycle, so results arriving while it is stopped are delivered on
     * restart. Null results are ignored.
     */
    private fun viewModelObserver() {
        model.lineItemCalculationResponse.observe(this) { lineItemData ->
            if (lineItemData != null) {
                lineItemCalculationResponse = lineItemData
                // The list is rebuilt from each calculation, so it always shows the server's lines.
                arrayListLineItems.clear()
                lineItemData.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let {
                    arrayListLineItems.addAll(it)
                }
                findViewById<RecyclerView>(R.id.rvLineItem).adapter?.notifyDataSetChanged()
                // isCurrencyChange is passed along so that the totals use the multi-currency
                // amounts when the quote is in a foreign currency.
                setLineItemCalculationDetails(lineItemData.invoiceBillLineItemCalculationDetails, isCurrencyChange)
            }
        }
    }

    /**
     * The adapter shares arrayListLineItems. Only a row click reported with the text "popup" opens
     * the options menu, and other clicks are ignored.
     */
    private fun setLineItemAdapter() {
        findViewById<RecyclerView>(R.id.rvLineItem).apply {
            layoutManager = LinearLayoutManager(this@CreateQuotesActivity, LinearLayoutManager.VERTICAL, false)
            adapter = RecyclerAdapter(this@CreateQuotesActivity, arrayListLineItems, object : RecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, data: BaseData, text: String) {
                    if (text == "popup") {
                        showMoreOptionDialog(view, data as LineItemDetail)
                    }
                }
            })
        }
    }

    /**
     * The popup is anchored to the tapped row's view. Any failure while building or showing it is
     * only printed.
     */
    private fun showMoreOptionDialog(view: View, lineItem: LineItemDetail) {
        try {
            popupMenu {
                section(MoreOptionsSectionSetup(this@CreateQuotesActivity, lineItem))
            }.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The save options come from SaveAsSectionSetup in a popup anchored to the save button, so
     * tapping save never saves directly.
     */
    private fun showSaveAsOptionDialog(view: View) {
        try {
            popupMenu {
                section(SaveAsSectionSetup(this@CreateQuotesActivity))
            }.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The number given to each CommonBottomSheet is the case that onUpdate handles. Changing one
     * here means changing the matching branch there.
     */
    private fun setListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { handleBack() }
        // The second argument is the position onUpdate receives back for each picker.
        findViewById<TextInputEditText>(R.id.edtSelectCustomer).setOnClickListener {
            CommonBottomSheet(arrayCustomerList, 0, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtCurrency).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList, 1, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtAmountsAre).setOnClickListener {
            CommonBottomSheet(arrayTaxTypeList, 2, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener {
            CommonBottomSheet(arrayTracking1List, 3, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener {
            CommonBottomSheet(arrayTracking2List, 4, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setOnClickListener {
            CommonBottomSheet(arrayPlaceOfSupplyList, 5, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtDiscountType).setOnClickListener {
            CommonBottomSheet(arrayDiscountTypeList, 6, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<ConstraintLayout>(R.id.clDiscountType).setOnClickListener {
            CommonBottomSheet(arrayInvoiceDiscountList, 7, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<ConstraintLayout>(R.id.clTds).setOnClickListener {
            CommonBottomSheet(arrayTdsList, 8, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<ConstraintLayout>(R.id.clCharges).setOnClickListener {
            CommonBottomSheet(arrayChargesList, 9, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtProject).setOnClickListener {
            CommonBottomSheet(arrayProjectList, 10, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        findViewById<TextInputEditText>(R.id.edtQuoteDate).setOnClickListener { setDatePicker("quoteDate") }
        findViewById<TextInputEditText>(R.id.edtExpiryDate).setOnClickListener { setDatePicker("expiryDate") }
        // btnAddNewLine calls loadAddLineItem with its defaults, which opens an empty line.
        findViewById<TextView>(R.id.btnAddNewLine).setOnClickListener { loadAddLineItem() }
        findViewById<Button>(R.id.btnSave).setOnClickListener { showSaveAsOptionDialog(it) }
    }

    /**
     * Fragments on the back stack (the line-item screen) are popped first.
     */
    override fun onBackPressed() {
        // The line-item fragment is added to the back stack, so back closes it first. Only with an
        // empty back stack does the leave-confirmation appear.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    /**
     * Yes runs FinishActivityAction. No has no action attached and only closes the dialog.
     */
    private fun handleBack() {
        showDialog {
            setTitle(getString(R.string.str_alert))
            setMessage(getString(R.string.str_go_back))
            positiveButton(getString(R.string.str_yes), FinishActivityAction(this@CreateQuotesActivity))
            negativeButton(getString(R.string.str_no))
        }
    }

    /**
     * With no arguments this opens an empty line item; with isEdit the given line is edited.
     */
    fun loadAddLineItem(isEdit: Boolean = false, data: LineItemDetail = LineItemDetail()) {
        // "type" is put only when editing, so the fragment can tell a new line from an edited one.
        // "Data" always carries the current calculation request.
        try {
            val addLineItem = AddLineItemQuotationFragment()
            val bundle = Bundle()
            if (isEdit) bundle.putSerializable("type", data)
            bundle.putSerializable("Data", invoiceBillLineItemCalculationRequest)
            addLineItem.arguments = bundle
            replaceFragment(addLineItem, AddLineItemQuotationFragment.TAG, R.id.fragment_quotes, supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new quote date asks the server for the matching expiry date. A new expiry date is only
     * checked against the quote date.
     */
    private fun setDatePicker(type: String) {
        DatePickerDialog(
            this,
            { _, year, monthOfYear, dayOfMonth ->
                cal.set(year, monthOfYear, dayOfMonth)
                val date = format1.format(cal.time)
                if (type == "quoteDate") {
                    findViewById<TextInputEditText>(R.id.edtQuoteDate).setText(date)
                    callChangeDateDetails()
                } else {
                    findViewById<TextInputEditText>(R.id.edtExpiryDate).setText(date)
                    periodAndDateValidation(
                        findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString(), date
                    )
                }
            },
            cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * after() is strict, so equal dates pass. A quote date one day later than the expiry date
     * shows the toast. An empty or unparsable field throws, and the exception is swallowed with no
     * message.
     */
    private fun periodAndDateValidation(quoteDate: String, expiryDate: String) {
        try {
            if (format1.parse(quoteDate)!!.after(format1.parse(expiryDate))) {
                toast(getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the dialog that fits a failed request: a 401 asks for the auth code again, the three
     * network errors and other HTTP errors get their own dialogs, anything else the last one.
     */
    private fun showErrorDialog(
        error: Throwable,
        timeout: (AlertDialog.Builder) -> Unit,
        unknownHost: (AlertDialog.Builder) -> Unit,
        connect: (AlertDialog.Builder) -> Unit,
        http: (AlertDialog.Builder) -> Unit,
        other: (AlertDialog.Builder) -> Unit
    ) {
        // The 401 case must come before the plain HttpException case. Otherwise a 401 would get
        // the generic HTTP dialog instead of the auth-code prompt.
        hideProgress()
        when {
            error is HttpException && error.code() == 401 -> showAuthCodeDialog()
            error is SocketTimeoutException -> showDialog(action = timeout)
            error is UnknownHostException -> showDialog(action = unknownHost)
            error is ConnectException -> showDialog(action = connect)
            error is HttpException -> showDialog(action = http)
            else -> showDialog(action = other)
        }
    }

    /**
     * Asks the server for a new sale quote's data, or for the quote quoteId when editing or copying.
     */
    private fun callCreatePOQuotation() {
        // The request always carries today's date as the quote date and isSaleQuote=true. quoteId
        // is 0 for a new quote.
        val request = CreateQuotePORequest().apply {
            authenticationCode = this@CreateQuotesActivity.loadPreferences("auth_code")
            isSaleQuote = true
            isCopy = this@CreateQuotesActivity.isCopy
            quoteId = this@CreateQuotesActivity.quoteId
            quoteDate = getCurrentDate("dd-MMM-yyyy")
        }
        Network.request(
            this,
            ApiProvider.provideApi().createPoQuotationAsync(request = request),
            { response: CreateQuotePOResponse ->
                hideProgress()
                // Both checks are needed because isSuccess and data are nullable. A reply missing
                // either goes to the message dialog.
                if (response.isSuccess == true && response.data != null) {
                    createQuotePOResponse = response
                    // The line-item fragment reads the lists from this saved response.
                    model.saveQuotePOCreateResponse(response.data!!)
                    setData(response.data!!)
                } else {
                    showDialog(action = CreatePoSuccessDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, CreatePoTimeoutDialog(this), CreatePoConnectionDialog(this),
                    CreatePoConnectionDialogAlt(this), CreatePoQuotationFailDialog(this),
                    CreatePoQuotationErrorDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Fills the picker lists first, because every later step (tracking defaults, currency, tax
     * type, discount and TDS setters) looks its values up in them.
     */
    private fun setData(data: CreateQuotePOData) {
        try {
            data.quoteDetailsData?.let {
                arrayCustomerList.addAll(it.customerSupplierlist)
                arrayCurrencyList.addAll(it.currencyList)
                arrayTaxTypeList.addAll(it.taxTypeList)
                arrayTracking1List.addAll(it.trackingList1)
                arrayTracking2List.addAll(it.trackingList2)
                arrayPlaceOfSupplyList.addAll(it.stateList)
                arrayProjectList.addAll(it.projectList)
            }
            data.quoteDetails?.let {
                it.DiscountTypeList?.let { list -> arrayDiscountTypeList.addAll(list) }
                it.invoiceDiscountTypeList?.let { list -> arrayInvoiceDiscountList.addAll(list) }
                it.invoiceTDSTCSList?.let { list -> arrayTdsList.addAll(list) }
                arrayChargesList.addAll(it.chargeTypeList)
            }
            // Defaults to 0 when the reply has no quoteDetails.
            pageMode = data.quoteDetails?.pageMode ?: 0

            if (data.taxName.isNotEmpty()) {
                findViewById<TextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst, data.taxName)
            }
            // The cess group is shown only when the server reports cess.
            findViewById<Group>(R.id.groupCess).visibility = if (data.showCess) View.VISIBLE else View.GONE

            data.quoteDetailsData?.let {
                // With tracking disabled the field is locked to the second entry, otherwise the
                // first entry is preset.
                findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = !it.isDisableTracking
                if (it.isDisableTracking && arrayTracking1List.size > 1) {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayTracking1List[1].text)
                    saveInvoiceBillRequest.trackingId1 = arrayTracking1List[1].value
                } else if (!it.isDisableTracking && arrayTracking1List.isNotEmpty()) {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayTracking1List[0].text)
                    saveInvoiceBillRequest.trackingId1 = arrayTracking1List[0].value
                }
                if (arrayTracking2List.isNotEmpty()) {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayTracking2List[0].text)
                    saveInvoiceBillRequest.trackingId2 = arrayTracking2List[0].value
                }
                if (!it.masterBranchName1.isNullOrEmpty()) findViewById<TextInputLayout>(R.id.tilTracking1).hint = it.masterBranchName1
                if (!it.masterBranchName2.isNullOrEmpty()) findViewById<TextInputLayout>(R.id.tilTracking2).hint = it.masterBranchName2
            }

            // The number comes from the server, also for a new quote.
            findViewById<TextInputEditText>(R.id.edtQuoteNumber).setText(data.quoteDetails?.quoteNumber)
            // Starts in single-currency mode with the company currency. If quoteDetailsData is
            // missing, both arguments become the text "null" and match nothing.
            setCurrencyData(
                companyCurrencySymbol = data.quoteDetailsData?.companyCurrencySymbol.toString(),
                companyCurrencyId = data.quoteDetailsData?.companyCurrencyId.toString()
            )
            // The dates are filled before setDefaultModelValues, which reads the quote date field
            // to build invoiceDate.
            data.quoteDetails?.quoteDate?.let { setQuoteDate(it) }
            data.quoteDetails?.quoteDueDate?.let { setExpiryDate(it) }

            // The defaults come first and the edit data last, so a loaded quote overwrites the
            // zero amounts and default types.
            setDefaultVisibility(data)
            setDefaultModelValues(data)

            if (isEdit || isCopy) {
                // When editing, the grand total starts from the multi-currency or the company
                // amount details. isCurrencyChange is still false at this point because
                // setEditData sets it afterwards, so the company total is the one taken here.
                val amount = if (isCurrencyChange) data.quoteMultyCurrencyAmountDetails?.totalAmount
                else data.quoteAmountDetails?.totalAmount
                amount?.let { gross = NumberFormat.getInstance(Locale.getDefault()).parse(it)!!.toDouble() }
                setEditData(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing changes when quoteDetailsData is missing. The currency and tracking fields show only
     * when their feature is on and their list has entries.
     */
    private fun setDefaultVisibility(data: CreateQuotePOData) {
        data.quoteDetailsData?.let {
            findViewById<Group>(R.id.groupTds).visibility =
                if (data.quoteDetails?.IsQuoteTDS == true) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilCurrency).visibility =
                if (it.isMultyCurrencyEnable && it.currencyList.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilAmountsAre).visibility =
                if (data.isTaxEnable && it.isVatRegister) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                if (it.isTrackingEnable && it.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                if (it.isTrackingEnable && it.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility =
                if (data.showPlaceOfSupply) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the totals with zero amounts and copies the defaults into both requests.
     */
    private fun setDefaultModelValues(data: CreateQuotePOData) {
        // The tax type comes first, and both requests start with isTDS=1 until setTDSType finds
        // the server's own value.
        setExclusiveInclusiveTypeData(data.quoteDetails?.exclusiveInclusiveTypeId)
        AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")
        saveInvoiceBillRequest.isTDS = 1
        invoiceBillLineItemCalculationRequest.isTDS = 1

        data.quoteDetailsData?.let {
            // zero is the server's defaultDecimalDigit text. It becomes the blank amount in every
            // total label and editable amount field and in both requests.
            val zero = it.defaultDecimalDigit
            val symbol = loadPreferences("currency_symbol")
            findViewById<TextView>(R.id.txtSubtotal).text =
                getString(R.string.str_subtotal_includes_a_discount, AppConstants.CURRENCY_SYMBOL_, zero)
            listOf(
                R.id.txtSubTotalValue, R.id.txtTotalGstValue, R.id.txtDiscFinalValue, R.id.txtRoundOffValue,
                R.id.txtTdsValue, R.id.txtChagesValue, R.id.txtCessValue, R.id.txtGrossValue
            ).forEach { id -> findViewById<TextView>(id).toMultiCurrency(zero, symbol) }
            listOf(R.id.edtValue, R.id.edtRoundOff, R.id.edtTds, R.id.edtcharges).forEach { id ->
                findViewById<TextInputEditText>(id).setText(zero)
            }

            setDiscountType(data.quoteDetails?.DiscountType)
            setDiscountPercentageType(data.quoteDetails?.invoiceDiscountType)
            // setTDSType is skipped when the TDS list is empty, which leaves isTDS at 1.
            if (arrayTdsList.isNotEmpty()) setTDSType(data.quoteDetails?.isTDS.toString())
            setCharges(data.quoteDetails?.chargeType)

            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage = zero
            invoiceBillLineItemCalculationRequest.tdsPercentage = zero
            invoiceBillLineItemCalculationRequest.roundOff = zero
            saveInvoiceBillRequest.invoiceDiscountPercentage = zero
            saveInvoiceBillRequest.tdsPercentage = zero
            saveInvoiceBillRequest.roundoff = zero
            // NumberFormat parses with the device locale, the same way the later totals are
            // parsed.
            gross = NumberFormat.getInstance(Locale.getDefault()).parse(zero)!!.toDouble()
            invoiceBillLineItemCalculationRequest.currencyClientId = it.companyCurrencyId.toString()
        }

        invoiceBillLineItemCalculationRequest.pageMode = pageMode
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
        // Converts the shown dd-MMM-yyyy date to the dd/MMM/yyyy form the calculation expects. An
        // empty field falls back to today's date.
        invoiceBillLineItemCalculationRequest.invoiceDate =
            getFormattedDate(
                "dd-MMM-yyyy", "dd/MMM/yyyy",
                findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString().ifEmpty { format1.format(Date()) }
            ).toString()
        // Blank until a customer is chosen or an edited quote supplies the GSTIN.
        invoiceBillLineItemCalculationRequest.customerGSTIN = ""
        // Takes the default place of supply from the reply. toString turns a missing value into
        // the text "null".
        invoiceBillLineItemCalculationRequest.placeOfSupply = data.placeOfSupply.toString()
    }

    /**
     * Edit and copy: the loaded quote becomes the save request, the form shows its values and its
     * line items are recalculated.
     */
    private fun setEditData(data: CreateQuotePOData) {
        // A missing quoteDetails throws at the !!. The exception is printed and the form keeps the
        // defaults from setDefaultModelValues.
        try {
            val quoteDetails = data.quoteDetails!!
            saveInvoiceBillRequest = quoteDetails
            customerId = quoteDetails.customerId.toString()
            findViewById<TextInputEditText>(R.id.edtSelectCustomer)
                .setText(arrayCustomerList.singleOrNull { it.value == customerId }?.text)
            findViewById<TextInputEditText>(R.id.edtReference).setText(quoteDetails.reference?.toString() ?: "")
            invoiceBillLineItemCalculationRequest.customerGSTIN = quoteDetails.quotePOAddressDetails?.gstin ?: ""
            // Uses the address's place of supply, so a copied or edited quote keeps its original
            // one.
            showPlaceOfSupply(data.showPlaceOfSupply, quoteDetails.quotePOAddressDetails?.placeOfSupply)

            arrayTracking1List.singleOrNull { it.value.equals(quoteDetails.trackingId1, true) }?.let {
                findViewById<TextInputEditText>(R.id.edtTracking1).setText(it.text)
            }
            arrayTracking2List.singleOrNull { it.value.equals(quoteDetails.trackingId2, true) }?.let {
                findViewById<TextInputEditText>(R.id.edtTracking2).setText(it.text)
            }
            arrayProjectList.singleOrNull { it.value == quoteDetails.projectId.toString() }?.let {
                findViewById<TextInputEditText>(R.id.edtProject).setText(it.text)
            }
            arrayCurrencyList.singleOrNull { it.value == quoteDetails.currencyClientId.toString() }?.let {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
                // The calculation request changes only when the currency is found in the list. The
                // save request already carries the loaded id.
                invoiceBillLineItemCalculationRequest.currencyClientId = quoteDetails.currencyClientId
            }
            setExclusiveInclusiveTypeData(quoteDetails.exclusiveInclusiveTypeId)
            // With multi-currency, setCurrencyData gets an empty companyCurrencyId. It therefore
            // takes its else path: the selected symbol is set and no recalculation starts there.
            // The recalculation at the end of this method covers it.
            isCurrencyChange = data.quoteDetailsData?.isMultyCurrenctQuote == true
            if (isCurrencyChange) {
                setCurrencyData(
                    true, quoteDetails.currencyClientId.toString(), quoteDetails.currencyRate.toString(),
                    data.quoteMultyCurrencyAmountDetails?.currencySymbol.toString(),
                    data.quoteAmountDetails?.currencySymbol.toString(), ""
                )
            }
            setDiscountType(quoteDetails.DiscountType)
            setDiscountPercentageType(quoteDetails.invoiceDiscountType)
            setTDSType(quoteDetails.isTDS.toString())
            setCharges(quoteDetails.chargeType)
            // The discount value comes from the amount details, while the other three amounts come
            // from quoteDetails.
            findViewById<TextInputEditText>(R.id.edtValue).setText(data.quoteAmountDetails?.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(quoteDetails.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(quoteDetails.roundoff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(quoteDetails.chargeAmount)
            // The loaded lines are copied and sent for calculation. arrayListLineItems is filled
            // only when the observer receives the server's reply.
            callInvoiceBillLineItemCalculationDetails(ArrayList(quoteDetails.lineItemDetails ?: emptyList()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Server dates arrive as "yyyy-MM-ddTHH:mm:ss" and are shown as dd-MMM-yyyy.
     */
    private fun setQuoteDate(quoteDate: String) {
        // Everything from "T" on is dropped. A string without "T" is converted whole.
        findViewById<TextInputEditText>(R.id.edtQuoteDate)
            .setText(getFormattedDate("yyyy-MM-dd", "dd-MMM-yyyy", quoteDate.split("T")[0]))
    }

    private fun setExpiryDate(expiryDate: String) {
        findViewById<TextInputEditText>(R.id.edtExpiryDate)
            .setText(getFormattedDate("yyyy-MM-dd", "dd-MMM-yyyy", expiryDate.split("T")[0]))
    }

    /**
     * The setters below share one rule: the value must match exactly one list entry. On no match
     * or on duplicates, the label and both requests keep their previous values.
     */
    private fun setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId: String?) {
        arrayTaxTypeList.singleOrNull { it.value == exclusiveInclusiveTypeId }?.let {
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(it.text)
            invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = it.value
            saveInvoiceBillRequest.exclusiveInclusiveTypeId = it.value
        }
    }

    private fun setDiscountType(discountType: String?) {
        arrayDiscountTypeList.singleOrNull { it.value.equals(discountType, true) }?.let {
            findViewById<TextInputEditText>(R.id.edtDiscountType).setText(it.text)
            saveInvoiceBillRequest.DiscountType = it.value
            invoiceBillLineItemCalculationRequest.DiscountType = it.value
        }
    }

    private fun setDiscountPercentageType(discountTypeId: String?) {
        arrayInvoiceDiscountList.singleOrNull { it.value.equals(discountTypeId, true) }?.let {
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = it.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = it.value
            saveInvoiceBillRequest.invoiceDiscountType = it.value
        }
    }

    private fun setTDSType(tdsTypeId: String?) {
        arrayTdsList.singleOrNull { it.value.equals(tdsTypeId, true) }?.let {
            findViewById<TextView>(R.id.txtTdsDataValue).text = it.text
            // A value that is not numeric throws here. The exception goes up to the caller's
            // catch, after the label has already changed.
            saveInvoiceBillRequest.isTDS = it.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = it.value.toInt()
        }
    }

    private fun setCharges(charges: String?) {
        arrayChargesList.singleOrNull { it.value.equals(charges, true) }?.let {
            findViewById<TextView>(R.id.txtchargesValue).text = it.text
            saveInvoiceBillRequest.chargeType = it.value
            invoiceBillLineItemCalculationRequest.chargeType = it.value
        }
    }

    /**
     * The visibility is set even when no entry matches. A null id becomes the text "null" and
     * matches nothing.
     */
    private fun showPlaceOfSupply(isShowPlaceOfSupply: Boolean, placeOfSupplyId: Int?) {
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility =
            if (isShowPlaceOfSupply) View.VISIBLE else View.GONE
        arrayPlaceOfSupplyList.singleOrNull { it.value == placeOfSupplyId.toString() }?.let {
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(it.text)
            invoiceBillLineItemCalculationRequest.placeOfSupply = it.value
        }
    }

    /**
     * Single currency: the company currency at a rate of 1. Multi-currency: the selected currency
     * and rate go into both requests and the quote is recalculated when both ids are known.
     */
    private fun setCurrencyData(
        isMultiCurrency: Boolean = false,
        selectCurrencyId: String = "",
        selectCurrencyRate: String = "",
        selectedCurrencySymbol: String = "",
        companyCurrencySymbol: String = "",
        companyCurrencyId: String
    ) {
        // Example: company currency "1" and selected "3" give isCurrencyChange=true, the selected
        // symbol and a recalculation. If both are "1", the result is false, the company symbol is
        // used and the currency group is hidden. The rate line reads, for example, "1 A = 0.5 B".
        if (isMultiCurrency) {
            saveInvoiceBillRequest.currencyClientId = selectCurrencyId
            saveInvoiceBillRequest.currencyRate = selectCurrencyRate
            findViewById<TextView>(R.id.txtCurrencyRate).text =
                "1 $companyCurrencySymbol = $selectCurrencyRate $selectedCurrencySymbol"
            if (selectCurrencyId.isNotEmpty()) {
                invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId
            }
            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate
            // Only when both ids are known can a currency change be decided. Otherwise the flag
            // stays as it was and just the selected symbol is used.
            if (companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()) {
                isCurrencyChange = companyCurrencyId != selectCurrencyId
                AppConstants.CURRENCY_SYMBOL_ = if (isCurrencyChange) selectedCurrencySymbol else companyCurrencySymbol
                callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
            } else {
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }
            findViewById<Group>(R.id.groupCurrency).visibility = if (isCurrencyChange) View.VISIBLE else View.GONE
        } else {
            // Single-currency mode shows the company currency and sets a rate of 1. Only the
            // calculation request changes, not saveInvoiceBillRequest.
            arrayCurrencyList.singleOrNull { it.value == companyCurrencyId }?.let {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
            }
            AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")
            invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
            invoiceBillLineItemCalculationRequest.currencyRate = 1.toDouble()
        }
    }

    /**
     * A null details object throws at the !! and is printed. In that case no label changes.
     */
    private fun setLineItemCalculationDetails(
        details: InvoiceBillLineItemCalculationDetails?,
        isCallCurrency: Boolean
    ) {
        try {
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable = details!!.isDiscountPercentageEnable
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled = details.isDiscountPercentageEnable
            // Without amount details the method stops here, once the discount-type enable state
            // has been applied.
            val amount = details.invoiceBillAmountDetails ?: return
            // Without multi-currency figures the company-currency ones are shown alone.
            val multi = details.invoiceBillMultyCurrenctAmountDetails
            // The multi-currency figures are used only when they were asked for and the reply has
            // them. Each label gets both sets, and isMulti decides how toMultiCurrency shows them.
            val isMulti = isCallCurrency && multi != null
            findViewById<TextView>(R.id.txtSubtotal).text = getString(
                R.string.str_subtotal_includes_a_discount, AppConstants.CURRENCY_SYMBOL_, details.invoiceDiscountAmount
            )
            // The discount and TDS fields always show the company-currency values, while round-off
            // and charges follow isMulti.
            findViewById<TextInputEditText>(R.id.edtValue).setText(amount.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(amount.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(if (isMulti) multi!!.roundOff else amount.roundOff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(if (isMulti) multi!!.chargeAmount else amount.chargeAmount)
            findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                amount.netAmount, amount.currencySymbol, multi?.netAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                amount.taxAmount, amount.currencySymbol, multi?.taxAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                amount.chargeAmount, amount.currencySymbol, multi?.chargeAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                amount.cessAmount, amount.currencySymbol, multi?.cessAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                amount.totalAmount, amount.currencySymbol, multi?.totalAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                amount.tdsAmount, amount.currencySymbol, multi?.tdsAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                amount.discountAmount, amount.currencySymbol, multi?.discountAmount ?: "", multi?.currencySymbol ?: "", isMulti
            )
            findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                amount.roundOff, amount.currencySymbol, multi?.roundOff ?: "", multi?.currencySymbol ?: "", isMulti
            )
            // The discount check in searchTextChanged compares against this total.
            gross = NumberFormat.getInstance(Locale.getDefault())
                .parse(if (isMulti) multi!!.totalAmount else amount.totalAmount)!!.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the form's discount, TDS, round-off and charges with the given lines; the view model
     * gets the result, and the observer shows it.
     */
    fun callInvoiceBillLineItemCalculationDetails(lineItem: ArrayList<LineItemDetail>) {
        // The four amount fields are read at call time, so whatever the user has typed goes into
        // every recalculation, even one started by a picker.
        invoiceBillLineItemCalculationRequest.authenticationCode = loadPreferences("auth_code")
        invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
            findViewById<TextInputEditText>(R.id.edtValue).text.toString()
        invoiceBillLineItemCalculationRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
        invoiceBillLineItemCalculationRequest.roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
        invoiceBillLineItemCalculationRequest.chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
        invoiceBillLineItemCalculationRequest.lineItemDetails = lineItem
        Network.request(
            this,
            ApiProvider.provideApi().quotePOLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    // The current isCurrencyChange is attached to the result before it is posted,
                    // so the observer gets it together with the figures.
                    response.data.invoiceBillLineItemCalculationDetails?.isCurrencyChange = isCurrencyChange
                    model.saveLineItemCalculatonResponse(response.data)
                } else {
                    showDialog(action = CallInvoiceLineItemResponseDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, CallInvoiceLineItemTimeoutDialog(this),
                    CallInvoiceLineItemConnectionErrorDialog(this, lineItem),
                    CallInvoiceLineItemConnectionErrorRetryDialog(this, lineItem),
                    CallInvoiceLineItemFailureRetryDialog(this, lineItem), CallInvoiceLineItemFailureDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Sends the quote date; the reply gives the expiry date (quote date plus addDueDays) and the
     * VAT flag.
     */
    fun callChangeDateDetails() {
        // The quote date is sent as shown in dd-MMM-yyyy form, together with the client and
        // pageMode.
        val request = InvoiceBillDateChangeDetailRequest()
        request.authenticationCode = loadPreferences("auth_code")
        request.clientId = loadPreferences("client_id")
        request.invoiceDate = findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString()
        request.pageMode = pageMode
        Network.request(
            this,
            ApiProvider.provideApi().changeDateInvoiceBillAsync(request = request),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    setChangeDateDetails(response.data)
                } else {
                    showDialog(action = DateChangeSuccessDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, DateChangeTimeoutDialog(this), DateChangeConnectionDialog(this),
                    DateChangeConnectionDialogAlt(this), DateChangeFailDialog(this), DateChangeFailDialogNoRetry(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Example: a quote date with addDueDays 30 puts the expiry 30 days later. The calculation
     * request gets the new date and VAT flag, but no recalculation starts here.
     */
    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {
        val quoteDate = findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString()
        findViewById<TextInputEditText>(R.id.edtExpiryDate).setText(addDaysToDate(quoteDate, "dd-MMM-yyyy", data.addDueDays))
        invoiceBillLineItemCalculationRequest.invoiceDate =
            getFormattedDate("dd-MMM-yyyy", "dd/MMM/yyyy", quoteDate).toString()
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
    }

    /**
     * Fetches the rate and the discount types of currencyId and applies them.
     */
    fun callCurrencyDetailById(currencyId: String) {
        // The reply is handled by setCurrencyRateData, which may end in a recalculation. The retry
        // dialogs keep currencyId so they can repeat the request.
        val request = InvoiceBillCurrencyDetailByIdRequest()
        request.authenticationCode = loadPreferences("auth_code")
        request.currencyId = currencyId
        Network.request(
            this,
            ApiProvider.provideApi().currencyDetailByIdAsync(request = request),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    setCurrencyRateData(response.data)
                } else {
                    showDialog(action = CurrencyDetailSuccessDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, CurrencyDetailTimeoutDialog(this, currencyId), CurrencyDetailConnectionDialog(this, currencyId),
                    CurrencyDetailReconnectDialog(this, currencyId), CurrencyDetailFailRetryDialog(this, currencyId),
                    CurrencyDetailFailDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * The discount list depends on the currency, so it is replaced and the current type is looked
     * up again. If that type is gone, the label and requests keep the old one.
     */
    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        arrayInvoiceDiscountList.clear()
        data.invoiceDiscountTypeList?.let { arrayInvoiceDiscountList.addAll(it) }
        setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)
        // The ids are turned into text by string concatenation, so a null id becomes "null" and no
        // recalculation decision follows from a real match.
        setCurrencyData(
            true, "" + data.selectCurrencyId, "" + data.selectCurrencyRate, data.selectCurrencySymbol,
            data.companyCurrencySymbol, "" + data.companyCurrencyId
        )
    }

    /**
     * Loads the customer's address, currency and place of supply; customerId changes only once the
     * server accepted the customer.
     */
    private fun callCustomerAddressById(customerId: String) {
        // Sends the shown quote date and pageMode as text along with the candidate customer.
        val request = InvoiceBillCustomerAddressByIdRequest().apply {
            authenticationCode = this@CreateQuotesActivity.loadPreferences("auth_code")
            clientId = this@CreateQuotesActivity.loadPreferences("client_id")
            this.customerId = customerId
            pageMode = this@CreateQuotesActivity.pageMode.toString()
            invoiceBillDate = findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString()
        }
        Network.request(
            this,
            ApiProvider.provideApi().customerAddressByIdAsync(request = request),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    // This assigns the field, not the parameter it shadows. A failed lookup
                    // therefore leaves the previous customer in place.
                    this.customerId = customerId
                    setCustomerDetailsData(response.data)
                } else {
                    showDialog(action = CustomerAddressSuccessDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, CustomerAddressTimeoutDialog(this), CustomerAddressConnectionDialog(this),
                    CustomerAddressConnectionAltDialog(this), CustomerAddressFailDialog(this),
                    CustomerAddressFailAltDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Applies the customer's currency and rate to both requests, then continues the chain:
     * callCurrencyDetailById leads to setCurrencyRateData, then setCurrencyData, then a
     * recalculation.
     */
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        saveInvoiceBillRequest.quotePOAddressDetails = data.invoiceBillAddressDetails
        saveInvoiceBillRequest.currencyClientId = data.customerCurrencyId.toString()
        saveInvoiceBillRequest.currencyRate = data.currencyRate.toString()
        invoiceBillLineItemCalculationRequest.currencyClientId = data.customerCurrencyId.toString()
        invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
        invoiceBillLineItemCalculationRequest.customerGSTIN = data.invoiceBillAddressDetails?.gstin ?: ""
        arrayCurrencyList.singleOrNull { it.value == data.customerCurrencyId.toString() }?.let {
            findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
        }
        showPlaceOfSupply(data.showPlaceOfSupply, data.invoiceBillAddressDetails?.placeOfSupply)
        // A locked place of supply disables the whole input layout.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = !data.isPlaceOfSupplyDisable
        callCurrencyDetailById(data.customerCurrencyId.toString())
    }

    /**
     * Fetches the customer-wise discount for the chosen discount type; the amount replaces the
     * discount value and the quote is recalculated.
     */
    fun callDiscountTypeWiseRate() {
        // Uses the discount type already stored and the accepted customerId. onUpdate calls this
        // only when that id is not empty.
        val request = DiscountTypeWiseRequest()
        request.authenticationCode = loadPreferences("auth_code")
        request.discountType = saveInvoiceBillRequest.DiscountType ?: ""
        request.customerId = customerId
        Network.request(
            this,
            ApiProvider.provideApi().getDiscountTypeWiseRate(request = request),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    // The returned amount replaces the typed discount, the discount type is forced
                    // to "0", and the quote is recalculated with the current lines.
                    findViewById<TextInputEditText>(R.id.edtValue).setText(response.data.customerDiscountAmount)
                    setDiscountPercentageType("0")
                    callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                } else {
                    showDialog(action = CallDiscountTypeWiseRateFailureDialog(this))
                }
            },
            { error ->
                showErrorDialog(
                    error, DiscountTimeoutDialog(this), DiscountConnectionDialog(this),
                    DiscountConnectionAltDialog(this), DiscountFailRetryDialog(this), DiscountFailDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * The project's currency, when it is in the currency list, becomes the quote's currency.
     */
    fun callProjectCurrencyDetails(projectId: String) {
        // The project's currency id comes back from the server and is matched against the currency
        // list.
        val request = InvoiceBillProjectCurrencyDetailsRequest()
        request.authenticationCode = loadPreferences("auth_code")
        request.projectId = projectId
        Network.request(
            this,
            ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request),
            { response ->
                hideProgress()
                if (response.isSuccess) {
                    // With no match nothing happens. Each match sets the field and fetches that
                    // currency's details.
                    arrayCurrencyList.filter { it.value == response.data.selectCurrencyId.toString() }.forEach {
                        findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
                        callCurrencyDetailById(it.value)
                    }
                } else {
                    showDialog(action = ProjectCurrencyMessageDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, ProjectCurrencyTimeoutDialog(this, projectId), ProjectCurrencyConnectionDialog(this, projectId),
                    ProjectCurrencySecondConnectionDialog(this, projectId), ProjectCurrencyFailDialog(this, projectId),
                    ProjectCurrencyFailDismissDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Checks run in order and only the first failing one shows its toast.
     */
    fun saveBillValidation(buttonMode: String) {
        // The checks run in order: customer, quote number, place of supply (only when the view
        // model's stored flag asks for it), at least one line, then a grand total with no minus
        // sign. For example, a total shown as "-12.50" blocks the save.
        when {
            findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString().trim().isEmpty() ->
                toast(getString(R.string.str_val_customer))
            findViewById<TextInputEditText>(R.id.edtQuoteNumber).text.toString().trim().isEmpty() ->
                toast(getString(R.string.str_val_insert_bill))
            model.quotePOCreateResponse_2.showPlaceOfSupply &&
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString().trim().isEmpty() ->
                toast(getString(R.string.str_select_place_supply))
            arrayListLineItems.isEmpty() -> toast(getString(R.string.str_val_item_one))
            findViewById<TextView>(R.id.txtGrossValue).text.toString().contains("-") ->
                toast(getString(R.string.str_gross_less_than))
            else -> saveInvoiceBill(buttonMode)
        }
    }

    /**
     * Posts the quote to SaveQuotePO with buttonType as its quote type. A copy is sent with id 0.
     */
    fun saveInvoiceBill(buttonType: String) {
        // Writes the form into the same saveInvoiceBillRequest that edit mode loaded, so fields
        // not set here keep their loaded or picked values.
        saveInvoiceBillRequest.apply {
            authenticationCode = this@CreateQuotesActivity.loadPreferences("auth_code")
            // arrayListLineItems holds the lines of the last calculation reply, not the lines as
            // typed in the fragment.
            lineItemDetails = arrayListLineItems
            customerId = this@CreateQuotesActivity.customerId
            quoteType = buttonType
            quoteDate = findViewById<TextInputEditText>(R.id.edtQuoteDate).text.toString()
            quoteDueDate = findViewById<TextInputEditText>(R.id.edtExpiryDate).text.toString()
            quoteNumber = findViewById<TextInputEditText>(R.id.edtQuoteNumber).text.toString()
            isSaleQuote = true
            invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
            // A copy always goes out with id 0, while an edit keeps the original id.
            quoteId = if (this@CreateQuotesActivity.isCopy) 0 else this@CreateQuotesActivity.quoteId
            isCopy = this@CreateQuotesActivity.isCopy
            reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()
            vatReturnId = 0
            supplyTypeId = 0
            pageMode = this@CreateQuotesActivity.pageMode
            createdFrom = 2
        }
        Network.request(
            this,
            ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest),
            { response: BaseResponseModel ->
                hideProgress()
                if (response.isSuccess) {
                    showDialog(action = SaveInvoiceSuccessDialog(this, response))
                } else {
                    showDialog(action = SaveInvoiceResponseDialog(response, this))
                }
            },
            { error ->
                showErrorDialog(
                    error, SaveInvoiceTimeoutDialog(this, buttonType), SaveInvoiceConnectionDialog(this, buttonType),
                    SaveInvoiceConnectionRetryDialog(this, buttonType), SaveInvoiceFailureDialog(this, buttonType),
                    SaveInvoiceBillFailureDialog(this)
                )
            },
            { showProgress() },
            { hideProgress() }
        )
    }

    /**
     * Called back by the pickers with the position each one was opened with.
     */
    override fun onUpdate(data: Any, position: Int) {
        // A data object that is not a CommonModel throws at the cast. The exception is printed and
        // nothing changes.
        try {
            val model = data as CommonModel
            when (position) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(model.text)
                    // Only the name is shown now. customerId and the address change after the
                    // server accepts the customer.
                    callCustomerAddressById(model.value)
                }
                1 -> {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText(model.text)
                    callCurrencyDetailById(model.value)
                }
                2 -> {
                    findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(model.text)
                    // Switching to tax-inclusive amounts turns the quote discount into a percentage.
                    if (model.value == "2" && saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2") {
                        setDiscountPercentageType("0")
                    }
                    // Every tax-type change recalculates, even when the same type is picked again.
                    invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = model.value
                    saveInvoiceBillRequest.exclusiveInclusiveTypeId = model.value
                    callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                }
                3 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(model.text)
                    // The tracking choices go only into the save request and start no
                    // recalculation.
                    saveInvoiceBillRequest.trackingId1 = model.value
                }
                4 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(model.text)
                    saveInvoiceBillRequest.trackingId2 = model.value
                }
                5 -> {
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(model.text)
                    invoiceBillLineItemCalculationRequest.placeOfSupply = model.value
                    // The save request's place of supply changes only when address details exist.
                    // A value that is not numeric throws and is caught below.
                    saveInvoiceBillRequest.quotePOAddressDetails?.placeOfSupply = model.value.toInt()
                }
                6 -> {
                    findViewById<TextInputEditText>(R.id.edtDiscountType).setText(model.text)
                    saveInvoiceBillRequest.DiscountType = model.value
                    invoiceBillLineItemCalculationRequest.DiscountType = model.value
                    // Types "3" and "4" are item-wise; "2" and "4" take the customer's discount.
                    invoiceBillLineItemCalculationRequest.isItemWIseDiscount = model.value == "3" || model.value == "4"
                    // Types "2" and "4" with no customer yet fall through to a plain
                    // recalculation.
                    if ((model.value == "2" || model.value == "4") && customerId.isNotEmpty()) {
                        callDiscountTypeWiseRate()
                    } else {
                        callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                    }
                }
                7 -> {
                    findViewById<TextView>(R.id.txtDiscountTypeValue).text = model.text
                    // A new discount type resets the value before recalculating.
                    if (!model.value.equals(saveInvoiceBillRequest.invoiceDiscountType, true)) {
                        saveInvoiceBillRequest.invoiceDiscountType = model.value
                        invoiceBillLineItemCalculationRequest.invoiceDiscountType = model.value
                        findViewById<TextInputEditText>(R.id.edtValue)
                            .setText(createQuotePOResponse.data?.quoteDetailsData?.defaultDecimalDigit)
                        callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                    }
                }
                8 -> {
                    findViewById<TextView>(R.id.txtTdsDataValue).text = model.text
                    // Picking the TDS type already set only updates the label. A different type
                    // resets the TDS field to the default and recalculates.
                    if (!model.value.equals(saveInvoiceBillRequest.isTDS.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtTds)
                            .setText(createQuotePOResponse.data?.quoteDetailsData?.defaultDecimalDigit)
                        saveInvoiceBillRequest.isTDS = model.value.toInt()
                        invoiceBillLineItemCalculationRequest.isTDS = model.value.toInt()
                        callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                    }
                }
                9 -> {
                    findViewById<TextView>(R.id.txtchargesValue).text = model.text
                    // A new charge type resets the amount and goes through setCharges. setCharges
                    // updates both requests only when the value is in the charges list.
                    if (!model.value.equals(saveInvoiceBillRequest.chargeType, true)) {
                        findViewById<TextInputEditText>(R.id.edtcharges)
                            .setText(createQuotePOResponse.data?.quoteDetailsData?.defaultDecimalDigit)
                        setCharges(model.value)
                        callInvoiceBillLineItemCalculationDetails(arrayListLineItems)
                    }
                }
                10 -> {
                    findViewById<TextInputEditText>(R.id.edtProject).setText(model.text)
                    saveInvoiceBillRequest.projectId = model.value
                    // The project always goes into the save request. Its currency is looked up
                    // only when the currency list has entries.
                    if (arrayCurrencyList.isNotEmpty()) callProjectCurrencyDetails(model.value)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
