/*
 * Runs the screen that creates, edits and copies sales documents such as invoices, sales orders,
 * credit notes, challans and returns, with the kind taken from the "type" extra. onCreate reads
 * the intent flags, asks the server for the create data, and setData fills the pick lists and
 * defaults, plus the stored values when a saved document is loaded. Each picker opens a
 * CommonBottomSheet and the pick comes back through onUpdate with a position code, which writes
 * into two shared objects: invoiceBillLineItemCalculationRequest for server-side totals and
 * saveInvoiceBillRequest for the final save. Most changes resend the model's line items for
 * calculation, and the observer on lineItemCalculationResponse redraws the line list and totals.
 * Save validates the form, copies the screen into saveInvoiceBillRequest, sends it, and on success
 * closes with RESULT_OK.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.Utilities
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_create_invoice.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.app.DatePickerDialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.ui.invoices.fragments.AddLineItemInvoiceFragment
import com.cyteza.easytouchind.ui.invoices.fragments.CustomFieldFragment
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showDialog
import java.util.ArrayList
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getCurrentDate
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import retrofit2.HttpException
import unnamed.Network
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import java.text.NumberFormat
import android.annotation.SuppressLint
import com.cyteza.easytouchind.utils.toMultiCurrency
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.InvoiceDetailsData
import com.cyteza.easytouchind.utils.AppConstants
import java.util.Date
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.ViewSupplierDetailsFragment
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.loge
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillMultyCurrenctAmountDetails
import android.graphics.Color
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.cyteza.easytouchind.utils.CustomFields
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import com.cyteza.easytouchind.requestModels.DiscountTypeWiseRequest
import com.cyteza.easytouchind.responseModels.discountTypeWise.Data
import com.cyteza.easytouchind.ui.invoices.models.requestModels.TimeSlipByProjectIDRequest
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateData

/**
 * Implements three callbacks: View.OnClickListener for every tappable field and row,
 * UpdateDataListener whose onUpdate receives each bottom sheet pick, and
 * ShippingUpdateDataListener whose onShippingUpdate receives a changed shipping address and id.
 */
class CreateInvoiceActivity : AppCompatActivity(R.layout.activity_create_invoice), View.OnClickListener,
    UpdateDataListener, ShippingUpdateDataListener {
    /**
     * Holds the create response, the current line item list and the calculation replies;
     * calculation, validation and save read the line items from here, not from arrayListLineItems,
     * so any change to the lines must be saved into the model before it is sent.
     */
    lateinit var model: InvoiceDataViewModel

    private lateinit var textListener: TextWatcher // Make the textListener lateinit

    /**
     * Document kind from the "type" extra, compared with InvoiceBillType values; it picks titles,
     * hints and visible sections, and is sent as the save request's invoiceType. It stays 0 when
     * the extra is absent.
     */
    private var invoiceType: Int = 0
    /**
     * Total amount as a number, taken from the multi-currency total when isCurrencyChange is set
     * and from the base total otherwise; refreshed by setTotalValue, by setData for saved
     * documents and by every calculation reply.
     */
    var gross: Double = 0.0
    /**
     * isCopy, isEdit, isFromSo, isCopyFromSo and isCopyToInvoice come from intent extras and stay
     * false when their extra is missing; they steer the title, the create request and which
     * sections show.
     */
    private var isCopy: Boolean = false
    private var isEdit: Boolean = false
    private var isFromSo: Boolean = false
    private var isCopyFromSo: Boolean = false
    private var isCopyToInvoice: Boolean = false
    /**
     * Id from the "Data" extra; 0 means a new document. callCreateInvoice sends it as
     * copyQuotePOId when isFromQuotePo is set and as invoiceId otherwise, and setData loads stored
     * values only when it is non-zero.
     */
    private var invoiceId: Int = 0
    /**
     * Mode value from the create response, copied into the date-change, customer, calculation,
     * time-slip, allocation and save requests; it is 0 until setData has run.
     */
    private var pageMode: Int = 0
    /**
     * True while the document's currency differs from the company currency; it decides whether the
     * subtotal label, round-off, charges and gross use the multi-currency amounts, and whether the
     * rate line is shown.
     */
    private var isCurrencyChange: Boolean = false
    private var isIncludeTimeSlips: Boolean = false
    /**
     * Set by setInvoiceTitle for SALES_CHALLAN and RETURN types and sent with the create request;
     * the save request first takes them and then the create response's own values.
     */
    private var isCreateFromChallan: Boolean = false
    private var isCreateFromReturn: Boolean = false
    /**
     * Copied from the create response in setData; isProjectEnable and isMultiCurrencyEnable decide
     * whether the project and currency pickers are shown.
     */
    private var isProjectEnable: Boolean = false
    private var isMultiCurrencyEnable: Boolean = false
    private var isIncludeExpenses: Boolean = false
    private var isFromCopyChallan: Boolean = false
    private var isFromQuotePo: Boolean = false
    /**
     * Pending delayed recalculation of the text watcher; each new keystroke in a watched field
     * cancels it, so only the last value typed within 1.5 seconds is sent.
     */
    private var textChangedJob: Job? = null
    /**
     * Passed to the customer details screen as "showgst"; set from the create response and again
     * from every customer lookup.
     */
    private var showGst: Boolean = false
    /**
     * Holds the customer lookup reply from setCustomerDetailsData; its invoiceSubTotal is the base
     * of the percent discount worked out in the text watcher, and before any customer is picked it
     * is a default object.
     */
    private var invoiceBillCustomerAddressByIdRequest = InvoiceBillCustomerAddressByIdData()

    /**
     * Exchange rate dialog; a new one is built on every open, and both buttons reach it through
     * this field to read the rate and dismiss it.
     */
    private var dialogExchangeRate: Dialog? = null
    /**
     * Built without a locale, so month abbreviations follow the device locale; used only to format
     * today's date in setDefaultValues.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * One calendar shared by both date pickers, so either picker opens on the last date chosen in
     * either field rather than on today.
     */
    private var cal: Calendar = Calendar.getInstance()
    /**
     * Set only when a project is picked in onUpdate; sent as the project of time-slip requests and
     * checked by the checkbox listeners before code-made changes trigger a request.
     */
    private var projectId: String = ""
    /**
     * Set when a customer lookup succeeds or a saved document loads; while it is empty, discount
     * types "2" and "4" fall back to the plain discount instead of fetching a customer rate.
     */
    private var customerId: String = ""
    /**
     * False once a customer discount rate applies (discount types "2" or "4"); while false, the
     * next totals make the invoice discount type row unclickable and its label disabled.
     */
    private var isCustomerWiseDiscount: Boolean = true
    private var customerName: String = ""
    /**
     * Rate and symbols of the chosen currency, set by setCurrencyData; they build the "1 base =
     * rate selected" line, and the rate pre-fills the exchange rate dialog.
     */
    private var selectedCurrencyRate: String = ""
    private var selectedCurrencySymbol: String = ""
    private var baseCurrencySymbol: String = ""

    /**
     * Picker sources filled in setData from the create response; onClick hands each to a
     * CommonBottomSheet, and loading a saved document searches them by value to show the stored
     * choice.
     */
    private val arrayListCustomer = ArrayList<CommonModel>()
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListProject: ArrayList<CommonModel> = arrayListOf()
    private val arrayListCurrency: ArrayList<CommonModel> = arrayListOf()
    private val arrayListPlaceOfSupply = ArrayList<CommonModel>()
    private val arrayListReason = ArrayList<CommonModel>()
    private val arrayListAllocateTo: ArrayList<CommonModel> = arrayListOf()
    private val arrayListBank = ArrayList<CommonModel>()
    /**
     * Backing list of the line item adapter, shared by reference; the observer clears and refills
     * it from each calculation reply and then notifies the adapter.
     */
    private val arrayListLineItems = ArrayList<LineItemDetail>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arrayListDiscountType = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    /**
     * Settings for server-side totals; pickers and loaders write into it, the four amount fields
     * are copied in just before each send, and loadAddLineItem passes it to the line item
     * fragment.
     */
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    /**
     * Body of the final save; picks write their ids into it as they happen, setEditData replaces
     * it with the stored document, and getSaveInvoiceRequest fills the remaining fields before
     * sending.
     */
    var saveInvoiceBillRequest: SaveInvoiceBillRequest = SaveInvoiceBillRequest()
    /**
     * Address passed to the customer details screen; replaced by setShippingAddress when a
     * document loads and on each customer pick.
     */
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()

    /**
     * The order matters: the model must exist before any observer or request uses it, intent flags
     * and the title must be set before callCreateInvoice builds its request, and the adapter must
     * exist before the observer calls notifyDataSetChanged on it. An exception stops the remaining
     * steps but leaves the screen open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, which inflates the layout given to the
        // constructor, so the views are built with it.
        setTheme(R.style.textTheme)
        super.onCreate(savedInstanceState)
        try {
            model = ViewModelProvider(this).get(InvoiceDataViewModel::class.java)
            getIntentData()
            setLineItemAdapter()
            viewModelObserver()
            setTextChangeListener()
            setListener()
            callCreateInvoice()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the one watcher shared by the discount, TDS, round-off and charges fields; onResume
     * attaches it, so this must run first.
     */
    private fun setTextChangeListener() {
        // TDS and round-off get a fixed digit filter once; the discount field's filter is switched
        // in beforeTextChanged according to the invoice discount type.
        edtTds.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
        edtRoundOff.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))

        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // While the discount field has focus, type "0" gets the digit filter and type "1"
                // has all filters removed; any other type keeps whatever filter was set last.
                if (edtValue.hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("0", ignoreCase = true)) {
                    if (saveInvoiceBillRequest.invoiceDiscountType.equals("0", ignoreCase = true)) {
                        Log.e("data", "Data")
                        edtValue.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
                    } else if (edtValue.hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("1", ignoreCase = true)) {
                        edtValue.filters = arrayOf<InputFilter>()
                    }
                } else if (edtValue.hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("1", ignoreCase = true)) {
                    edtValue.filters = arrayOf<InputFilter>()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only changes made while one of the four fields has focus start a request, so
                // values written by code after focus is gone are ignored.
                if (edtValue.hasFocus() || edtTds.hasFocus() || edtRoundOff.hasFocus() || edtcharges.hasFocus()) {
                    // Captures this keystroke's text; after the delay, whichever field has focus
                    // decides which save request field receives it.
                    val s1 = s.toString().trim()
                    // Cancel previous job (if any)
                    textChangedJob?.cancel()
                    // Runs on the main thread, so the delay does not block and the view reads
                    // after it are allowed. Example: typing "1" then "2" within 1.5 seconds
                    // cancels the job for "1", and only "12" is used.
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        try {
                            // Waits until typing pauses, as the bill screen does.
                            delay(1500)
                            // The discount field must be non-empty for anything to be sent,
                            // including TDS, round-off and charges typed into the other fields.
                            if (!edtValue.text.toString().isNullOrEmpty()) {
                                if (edtValue.hasFocus()) {
                                    if (saveInvoiceBillRequest.invoiceDiscountType.equals("0", ignoreCase = true)) {
                                        val invoiceDiscountInPerOnTyping =
                                            (Utilities.mRoundOff(invoiceBillCustomerAddressByIdRequest.invoiceSubTotal.toDouble() * s1.toDouble()) / 100).toString()
                                        saveInvoiceBillRequest.invoiceDiscount = s1
                                        saveInvoiceBillRequest.invoiceDiscountInPer = invoiceDiscountInPerOnTyping
                                        setLineItemCalculationData()
                                    } else if (saveInvoiceBillRequest.invoiceDiscountType.equals("1", ignoreCase = true)) {
                                        saveInvoiceBillRequest.invoiceDiscount = s1
                                        // Type "1" goes through requestLineItemCalculation, while every
                                        // other field goes through setLineItemCalculationData.
                                        requestLineItemCalculation()
                                    }
                                } else if (edtTds.hasFocus()) {
                                    // TDS, round-off and charges keep the typed text in the save
                                    // request; the calculation reads the field text again itself
                                    // before sending.
                                    saveInvoiceBillRequest.invoiceTdsDiscount = s1
                                    setLineItemCalculationData()
                                } else if (edtRoundOff.hasFocus()) {
                                    saveInvoiceBillRequest.invoiceRoundOff = s1
                                    setLineItemCalculationData()
                                } else if (edtcharges.hasFocus()) {
                                    saveInvoiceBillRequest.invoiceCharges = s1
                                    setLineItemCalculationData()
                                }
                                // The answer writes the calculated values into these fields;
                                // without focus that starts no further recalculation.
                                currentFocus?.clearFocus()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }


            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    /**
     * The watcher is active only while the screen is resumed, so text restored before onResume
     * does not start a recalculation.
     */
    override fun onResume() {
        super.onResume()
        edtValue.addTextChangedListener(textListener)
        edtTds.addTextChangedListener(textListener)
        edtRoundOff.addTextChangedListener(textListener)
        edtcharges.addTextChangedListener(textListener)
    }

    /**
     * The same instance added in onResume is removed here, so pausing and resuming does not
     * register the watcher twice and send duplicate requests.
     */
    override fun onPause() {
        edtValue.removeTextChangedListener(textListener)
        edtTds.removeTextChangedListener(textListener)
        edtRoundOff.removeTextChangedListener(textListener)
        edtcharges.removeTextChangedListener(textListener)
        super.onPause()
    }

    /**
     * Reads only the extras that are present, so missing ones keep the field defaults;
     * setInvoiceTitle runs last because it depends on invoiceType, isEdit and isCopy.
     */
    private fun getIntentData() {
        try {
            if (intent != null) {
                if (intent.hasExtra("type")) {
                    // The DRAFT fallback applies only when "type" exists but is not an Int; the
                    // type is also copied into the calculation request.
                    invoiceType =
                        intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
                    invoiceBillLineItemCalculationRequest.invoiceType = invoiceType
                }
                if (intent.hasExtra("isCopyToInvoice")) {
                    isCopyToInvoice =
                        intent.getBooleanExtra("isCopyToInvoice", false)
                }
                if (intent.hasExtra("isFromSo")) {
                    isFromSo =
                        intent.getBooleanExtra("isFromSo", false)
                }
                // The "Data" extra carries the id of the document to load or copy, read as an Int
                // with 0 as fallback.
                if (intent.hasExtra("Data")) {
                    invoiceId = intent.getIntExtra("Data", 0)
                }
                if (intent.hasExtra("iscopyFromSo")) {
                    isCopyFromSo =
                        intent.getBooleanExtra("iscopyFromSo", false)
                }
                if (intent.hasExtra("isEdit")) {
                    isEdit = intent.getBooleanExtra("isEdit", false)
                }
                if (intent.hasExtra("isChallan")) {
                    isFromCopyChallan =
                        intent.getBooleanExtra("isChallan", false)
                }
                if (intent.hasExtra("isCopy")) {
                    isCopy = intent.getBooleanExtra("isCopy", false)
                }
                if (intent.hasExtra("isFromQuotePo")) {
                    isFromQuotePo = intent.getBooleanExtra("isFromQuotePo", false)
                }
                setInvoiceTitle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the hint, title and save label for each type. For edits the title keeps its layout
     * text until setEditData puts the invoice number there. It also sets isCreateFromChallan and
     * isCreateFromReturn, which callCreateInvoice and the save request read.
     */
    private fun setInvoiceTitle() {
        try {
            if (invoiceType == InvoiceBillType.DRAFT.type) {
                tilBillDate.hint = getString(R.string.str_sales_order_date)
                if (isEdit) {
                    btnSave.text = getString(R.string.str_update)
                } else {
                    btnSave.text = getString(R.string.str_save)
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_sales_order)
                }
            } else if (invoiceType == InvoiceBillType.CD_NOTE.type) {
                tilInvoice.hint = getString(R.string.str_c_note_has)
                if (isEdit) {
                    btnSave.text = getString(R.string.str_update)
                } else {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_credit_note)
                    btnSave.text = getString(R.string.str_save)
                }
            } else if (invoiceType == InvoiceBillType.SALES_CHALLAN.type) {
                isCreateFromChallan = true
                tilInvoice.hint = getString(R.string.str_challan_has)
                tilBillDate.hint = getString(R.string.str_challan_date)
                if (isEdit) {
                    btnSave.text = getString(R.string.str_update)
                } else {
                    btnSave.text = getString(R.string.str_save)
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_sales_challan)
                }
            } else if (invoiceType == InvoiceBillType.RETURN.type) {
                isCreateFromReturn = true
                tilInvoice.hint = getString(R.string.str_sales_return_has)
                tilBillDate.hint = getString(R.string.str_sales_return_date)
                if (isEdit) {
                    btnSave.text = getString(R.string.str_update)
                } else {
                    btnSave.text = getString(R.string.str_save)
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_sales_return)
                }
            } else if (invoiceType == InvoiceBillType.APPROVED.type) {
                // isCopy is checked before isEdit, so a copied document that is also flagged as an
                // edit gets the save-as-approved label.
                if (isCopy) {
                    btnSave.text = getString(R.string.str_save_as_approved)
                } else if (isEdit) {
                    btnSave.text = getString(R.string.str_update_as_aprroved)
                } else {
                    btnSave.text = getString(R.string.str_save_as_approved)
                }
                if (!isEdit) {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_invoice)
                }
            } else {
                // Any other type changes only the title, and only for new documents; the save
                // button keeps its layout text.
                if (!isEdit) {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_invoice)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes the pickers, date fields, buttons and the discount type, TDS and charges rows to
     * onClick. The bill date gets its own lambda, so its picker opens without passing through
     * onClick.
     */
    private fun setListener() {
        try {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtSelectCustomer).setOnClickListener(this)
            findViewById<TextView>(R.id.tvViewCustomerDetails).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtBillDate).setOnClickListener { setDatePicker("BillDate") }
            findViewById<TextInputEditText>(R.id.edtDueDate).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtViewCustomField).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtProject).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtCurrency).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setOnClickListener(this)
            findViewById<TextView>(R.id.btnAddNewLine).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtDiscType).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtCurrentLiabilities).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtReason).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtAllocateTo).setOnClickListener(this)
            findViewById<TextView>(R.id.tvUpdateCurrencyRate).setOnClickListener(this)
            findViewById<Button>(R.id.btnSave).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtBank).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener(this)
            findViewById<TextInputEditText>(R.id.edtDiscountType).setOnClickListener(this)
            findViewById<ConstraintLayout>(R.id.clDiscountType).setOnClickListener(this)
            findViewById<ConstraintLayout>(R.id.clTds).setOnClickListener(this)
            findViewById<ConstraintLayout>(R.id.clCharges).setOnClickListener(this)
            // A change made in code, where isPressed is false, triggers the call only once a
            // project has been chosen.
            findViewById<CheckBox>(R.id.cbTimeSlip).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed()) {
                    // A user tap on the time slip box sends its new checked state as
                    // isIncludeTimeSlip, whether checked or unchecked.
                    if (isChecked) {
                        callTimeSlipByProjectID(isChecked)
                    } else {
                        callTimeSlipByProjectID(isChecked)
                    }
                } else if (projectId.isNotEmpty()) {
                    callTimeSlipByProjectID(isChecked)
                }
            }
            findViewById<CheckBox>(R.id.cbExpenseSlip).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed()) {
                    if (isChecked) {
                        callTimeSlipByProjectID(!isChecked)
                    } else {
                        callTimeSlipByProjectID(isChecked)
                    }
                } else if (projectId.isNotEmpty()) {
                    callTimeSlipByProjectID(isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each sheet gets its list and a position code that matches the onUpdate branch that applies
     * the pick: 0 customer, 1 project, 2 currency, 3 amounts-are, 4 place of supply, 5 reason, 6
     * allocate to, 7 bank, 8 and 9 tracking, 10 discount type, 11 invoice discount type, 12 TDS
     * type, 13 charges. A null view throws on view!! and is caught.
     */
    override fun onClick(view: View?) {
        try {
            when (view!!.id) {
                R.id.edtSelectCustomer -> {
                    val sheet = CommonBottomSheet(arrayListCustomer, 0, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.tvViewCustomerDetails -> {
                    loadViewSupplierDetails()
                }
                R.id.edtPlaceOfSupply -> {
                    val sheet = CommonBottomSheet(arrayListPlaceOfSupply, 4, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtDueDate -> {
                    setDatePicker("DueDate")
                }
                R.id.edtBillDate -> {
                    setDatePicker("BillDate")
                }
                R.id.edtViewCustomField -> {
                    loadCustomFieldFragment()
                }
                R.id.edtProject -> {
                    val sheet = CommonBottomSheet(arrayListProject, 1, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtCurrency -> {
                    val sheet = CommonBottomSheet(arrayListCurrency, 2, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtAmountsAre -> {
                    val sheet = CommonBottomSheet(arrayListTaxType, 3, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.btnAddNewLine -> {
                    loadAddLineItem()
                }
                R.id.edtDiscountType -> {
                    val sheet = CommonBottomSheet(arrayListDiscountType, 10, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }

                R.id.edtReason -> {
                    val sheet = CommonBottomSheet(arrayListReason, 5, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtAllocateTo -> {
                    val sheet = CommonBottomSheet(arrayListAllocateTo, 6, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtBank -> {
                    val sheet = CommonBottomSheet(arrayListBank, 7, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtTracking1 -> {
                    val sheet = CommonBottomSheet(arraylist_tracking1, 8, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.edtTracking2 -> {
                    val sheet = CommonBottomSheet(arraylist_tracking2, 9, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }

                // The discount type row and its text field open the same sheet; the TDS row and
                // its liabilities field do likewise below.
                R.id.clDiscountType, R.id.edtDiscType -> {
                    val sheet = CommonBottomSheet(arraylist_invoiceDiscount, 11, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.clTds, R.id.edtCurrentLiabilities -> {
                    val sheet = CommonBottomSheet(arraylist_tds, 12, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.clCharges -> {
                    val sheet = CommonBottomSheet(arraylist_charges, 13, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.tvUpdateCurrencyRate -> {
                    showExchangeRateDialog()
                }
                // Saving goes through checkValidation, which sends the request only when every
                // check passes.
                R.id.btnSave -> {
                    checkValidation()
                }
                R.id.ivBack -> handleBack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks before leaving; only the positive button finishes the screen, and the negative one is
     * given no action here.
     */
    private fun handleBack() {
        try {
            showDialog {
                setTitle(resources.getString(R.string.str_alert))
                setMessage(resources.getString(R.string.str_go_back))
                positiveButton(resources.getString(R.string.str_yes)) {
                    finish()
                }
                negativeButton(resources.getString(R.string.str_no))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the line item fragment in containerInvoice. "Data" always carries the calculation
     * request with the current tax, currency and discount settings; "type" carries the line only
     * when editing, so its absence marks a new line.
     */
    fun loadAddLineItem(isEdit: Boolean = false, data: LineItemDetail = LineItemDetail()) {
        try {
            val confirmDialog = AddLineItemInvoiceFragment()
            val bundleFragment = Bundle()
            if (isEdit)
                bundleFragment.putSerializable("type", data)
            bundleFragment.putSerializable("Data", invoiceBillLineItemCalculationRequest)

            confirmDialog.arguments = bundleFragment
            replaceFragment(
                confirmDialog,
                "AddLineItemInvoiceFragment",
                R.id.containerInvoice,
                supportFragmentManager
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the custom field fragment in the same container with no arguments.
     */
    private fun loadCustomFieldFragment() {
        try {
            val customFieldFragment = CustomFieldFragment()
            replaceFragment(
                customFieldFragment,
                "CustomFieldFragment",
                R.id.containerInvoice,
                supportFragmentManager
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A "BillDate" pick fills the bill date and asks the server for its details; any other type
     * fills the due date and only checks its order. Dates are written as dd-MMM-yyyy with the
     * device locale's month names.
     */
    private fun setDatePicker(type: String) {
        try {
            val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd-MMM-yyyy"
                val sdf = SimpleDateFormat(myFormat)

                val date: String = sdf.format(cal.time)
                if (type.equals("BillDate", ignoreCase = true)) {
                    findViewById<TextInputEditText>(R.id.edtBillDate).setText(date)
                    callChangeDateDetails()
                } else {
                    findViewById<TextInputEditText>(R.id.edtDueDate).setText(date)

                    // The order check needs a bill date; without one the due date is kept
                    // unchecked.
                    if (findViewById<TextInputEditText>(R.id.edtBillDate).text?.isNotEmpty()!!)
                        periodAndDateValidation(
                            findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(),
                            findViewById<TextInputEditText>(R.id.edtDueDate).text.toString()
                        )
                }
            }

            DatePickerDialog(
                this,
                dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            ).show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the bill date exactly as typed, plus pageMode, and fills the due date from the reply.
     * A 401 HTTP error opens the auth code dialog. Timeouts and connection failures show their own
     * dialogs, and any other non-HTTP error shows the unexpected-error dialog.
     */
    fun callChangeDateDetails() {
        try {
            // Runs after each bill date pick; the reply sets the due date and the VAT settings
            // used by later calculations.
            val request = InvoiceBillDateChangeDetailRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.clientId = loadPreferences(this, "client_id")
            request.invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
            request.pageMode = pageMode

            // Network.request takes the call, a success handler, an error handler, and start and
            // finish handlers that show and hide progress.
            Network.request(this, ApiProvider.provideApi().changeDateInvoiceBillAsync(request = request),
                { response: InvoiceBillDateChangeDetailsResponse ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        setChangeDateDetails(response.data)
                    } else {
                        showDialog { ChangeDateSuccessDialog(response, this@CreateInvoiceActivity)(this) }
                    }
                }, { error: Throwable ->
                    hideProgress(this)
                    // Inside the HttpException branch the timeout and connection checks cannot
                    // match, so any non-401 HTTP error shows ChangeDateFailDialog.
                    if (error is HttpException) {
                        if (error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    showDialog { ChangeDateTimeoutDialog(this@CreateInvoiceActivity)(this) }
                                } else if (error is UnknownHostException) {
                                    showDialog { ChangeDateConnectionDialog(this@CreateInvoiceActivity)(this) }
                                } else if (error is ConnectException) {
                                    showDialog { ChangeDateConnectionDialog(this@CreateInvoiceActivity)(this) }
                                } else {
                                    showDialog { ChangeDateFailDialog(this@CreateInvoiceActivity)(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (error is SocketTimeoutException) {
                        showDialog { ChangeDateTimeoutDialog(this@CreateInvoiceActivity)(this) }
                    } else if (error is UnknownHostException || error is ConnectException) {
                        showDialog { ChangeDateConnectionDialog(this@CreateInvoiceActivity)(this) }
                    } else {
                        showDialog { ChangeDateFailDialogAlt(this@CreateInvoiceActivity)(this) }
                    }
                }, { showProgress() }, { hideProgress(this) })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The due date is the bill date plus addDueDays, both in dd-MMM-yyyy; for example, 15 due days
     * on the 1st of a month give the 16th. The calculation request takes the bill date as
     * dd/MMM/yyyy, unlike the dd-MMM-yyyy set in setDefaultValues.
     */
    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {
        try {
            // Due date is the bill date moved forward by the days the server returns
            val addDueDays = data.addDueDays
            val dueDate = addDaysToDate(
                findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), "dd-MMM-yyyy", addDueDays
            )

            findViewById<TextInputEditText>(R.id.edtDueDate).setText(dueDate)
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
                this, "dd-MMM-yyyy", "dd/MMM/yyyy",
                findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), Locale.US
            ).toString()
            Log.d("TAG", "setDefaultValues2: ${findViewById<TextInputEditText>(R.id.edtBillDate).text}")
            invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
            invoiceBillLineItemCalculationRequest.taxRateId = data.taxRateId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only warns: a bill date after the due date shows a toast but both dates stay. Equal dates
     * pass because after() is strict, and an unparsable date ends in the catch without any
     * message.
     */
    private fun periodAndDateValidation(date: String, dueDate: String) {
        try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            val date1 = sdf.parse(date)
            val date2 = sdf.parse(dueDate)

            if (date1.after(date2)) {
                toast(resources.getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests everything the form needs: pick lists, defaults and, for a non-zero id, the stored
     * document. The flags tell the server the document kind and where a copy comes from, and
     * today's date is sent as the invoice date.
     */
    private fun callCreateInvoice() {
        try {
            val request = InvoiceBillCreateRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.isSale = true
            // True only when copying from a sales order, both isCopy and isCopyFromSo being set.
            request.isCreateFromSaleOrder = isCopy && isCopyFromSo

            // A copy from a quote or PO sends the id as copyQuotePOId and leaves invoiceId at its
            // default.
            if (isFromQuotePo) {
                request.copyQuotePOId = invoiceId
            } else {
                request.invoiceId = invoiceId
            }
            // Only DRAFT sets isSaleOrder and only CD_NOTE sets isCreditNote; other types send
            // neither flag.
            if (invoiceType == InvoiceBillType.DRAFT.type) request.isSaleOrder =
                true else if (invoiceType == InvoiceBillType.CD_NOTE.type) request.isCreditNote = true
            request.isCopy = isCopy

            request.isCreateFromChallan = isFromCopyChallan
            request.isSalePurchaseReturn = isCreateFromReturn
            request.isChallan = isCreateFromChallan
            request.invoiceDate = getCurrentDate("dd-MMM-yyyy")
            Network.request(this, ApiProvider.provideApi().createInvoiceAsync(request = request),
                { response: GetInvoiceDataResponse ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        // setData reads pageMode and other flags from
                        // model.invoiceBillCreateResponse_2 rather than from its argument, so the
                        // response is saved to the model first.
                        model.saveInvoiceBillCreateResponse(response.data!!)
                        setData(response.data!!)


                    } else {
                        showDialog { CreateInvoiceSuccessDialog(response, this@CreateInvoiceActivity)(this) }
                    }
                }, { error: Throwable ->
                    hideProgress(this)
                    // A 401 opens the auth dialog; timeouts, unknown hosts and refused connections
                    // each get their own dialog, other HTTP errors get CreateInvoiceFailDialog,
                    // and any other exception gets CreateInvoiceFailDialogAlt.
                    if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    showDialog { CreateInvoiceTimeoutDialog(this@CreateInvoiceActivity)(this) }
                                } else if (error is UnknownHostException) {
                                    showDialog { CreateInvoiceConnectionDialog(this@CreateInvoiceActivity)(this) }
                                } else if (error is ConnectException) {
                                    showDialog { CreateInvoiceConnectionDialogAlt(this@CreateInvoiceActivity)(this) }
                                } else {
                                    showDialog { CreateInvoiceFailDialog(this@CreateInvoiceActivity)(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog { CreateInvoiceFailDialogAlt(this@CreateInvoiceActivity)(this) }
                    }
                }, { showProgress() }, { hideProgress(this) })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the invoice's saved data into the form fields, sets visibility of
     * optional sections and fills in the amounts and tracking values.
     */
    private fun setData(data: CreateInvoiceData) {
        // Order: the lists come first because pickers, defaults and stored-value lookups search
        // them; setTotalValue runs before setDefaultValues, and setEditData runs last so stored
        // values overwrite defaults. Any missing value on a !! throws into the catch and leaves
        // the rest of the form unset.
        try {
            // These four lists are refilled from invoiceDetails and chargeTypeList below; the
            // other pick lists come from invoiceDetailsData.
            arrayListDiscountType.clear()
            arraylist_invoiceDiscount.clear()
            arraylist_tds.clear()
            arraylist_charges.clear()

            val data1 = data.invoiceDetailsData
            saveInvoiceBillRequest.isSalesOrder = data.invoiceDetails?.isSalesOrder

            // pageMode and the include flags are read from the model copy; a null in any of them
            // aborts setData at this point.
            pageMode = model.invoiceBillCreateResponse_2!!.invoiceDetails!!.pageMode!!
            isIncludeExpenses =
                model.invoiceBillCreateResponse_2!!.invoiceDetails!!.isIncludeExpenses!!
            isIncludeTimeSlips =
                model.invoiceBillCreateResponse_2!!.invoiceDetails!!.isIncludeTimeslips!!

            isProjectEnable =
                model.invoiceBillCreateResponse_2!!.invoiceDetailsData!!.isProjectEnable
            isMultiCurrencyEnable =
                model.invoiceBillCreateResponse_2!!.invoiceDetailsData!!.isMultyCurrencyEnable


            data1?.apply {
                arrayListCustomer.addAll(customerSupplierlist)
                arrayListTaxType.addAll(taxTypeList)
                arrayListProject.addAll(projectList)
                arrayListCurrency.addAll(currencyList)
                arrayListPlaceOfSupply.addAll(stateList)
                arrayListBank.addAll(bankAccountList)
                arrayListReason.addAll(reasonTypeList)
                arraylist_tracking1.addAll(trackingList1)
                arraylist_tracking2.addAll(trackingList2)
                arrayListAllocateTo.addAll(allocateToList)
                // The invoice discount type list must be present, while the TDS and discount type
                // lists are added only when present.
                arraylist_invoiceDiscount.addAll(data.invoiceDetails?.invoiceDiscountTypeList!!)
                data.invoiceDetails?.invoiceTDSTCSList?.let {
                    arraylist_tds.addAll(it)
                }
                data.invoiceDetails?.discountTypeList?.let {
                    arrayListDiscountType.addAll(
                        it
                    )
                }

                arraylist_charges.addAll(chargeTypeList)
            }

            saveInvoiceBillRequest.allocateAgainstInvoiceId

            // TDS rows show only when the document has invoice TDS turned on; a null flag throws.
            findViewById<Group>(R.id.groupTds).visibility =
                if (data.invoiceDetails?.isInvoiceTDS!!) View.VISIBLE else View.GONE

            // Bank shows only for types other than CD_NOTE, DRAFT, RETURN and SALES_CHALLAN, not
            // when copying to an invoice, and only when there is at least one bank account.
            showBank(
                arrayListBank.isNotEmpty() && invoiceType != InvoiceBillType.CD_NOTE.type && invoiceType != InvoiceBillType.DRAFT.type
                        && invoiceType != InvoiceBillType.RETURN.type && invoiceType != InvoiceBillType.SALES_CHALLAN.type && !isCopyToInvoice
            )

            // The project picker is hidden for credit notes and returns even when projects are
            // enabled.
            showProject(
                isProjectEnable
                        && invoiceType != InvoiceBillType.CD_NOTE.type
                        && invoiceType != InvoiceBillType.RETURN.type
            )

            showCurrency(isMultiCurrencyEnable)

            showAmountsAre(model.invoiceBillCreateResponse_2!!.isTaxEnable)

            // Reason shows only for credit notes and returns.
            showReason(
                invoiceType == InvoiceBillType.CD_NOTE.type || invoiceType == InvoiceBillType.RETURN.type
            )

            // The custom field link needs at least one field, the isFromSo extra, and a type other
            // than CD_NOTE, SALES_CHALLAN or RETURN.
            if (data.invoiceDetails!!.customFieldList.isNotEmpty()
                && invoiceType != InvoiceBillType.CD_NOTE.type
                && invoiceType != InvoiceBillType.SALES_CHALLAN.type
                && invoiceType != InvoiceBillType.RETURN.type && isFromSo == true
            ) {
                showCustomField(true)
            } else {
                showCustomField(false)
            }

            showGst = data.showGSTIN
            // The first discount type is the default; an empty list throws here and skips
            // everything below.
            findViewById<TextInputEditText>(R.id.edtDiscountType).setText(arrayListDiscountType[0].text)
            saveInvoiceBillRequest.discountType = arrayListDiscountType[0].value

            // Server dates are yyyy-MM-dd followed by T and a time; only the part before T is
            // reformatted to dd-MMM-yyyy with US month names.
            findViewById<TextInputEditText>(R.id.edtBillDate).setText(
                getFormattedDate(
                    this@CreateInvoiceActivity,
                    "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails!!.invoiceDate!!.split("T")
                        .get(0), Locale.US
                )
            )
            Log.d("TAG", "setData: ${data.invoiceDetails!!.invoiceDate}")
            Log.d("TAG", "setData2: ${findViewById<TextInputEditText>(R.id.edtBillDate).text}")

            findViewById<TextInputEditText>(R.id.edtDueDate).setText(
                getFormattedDate(
                    this@CreateInvoiceActivity,
                    "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails!!.invoiceDueDate!!.split("T")
                        .get(0), Locale.US
                )
            )

            findViewById<TextInputEditText>(R.id.edtInvoiceNo).setText(data.invoiceDetails!!.invoiceNumber)
            // Starts from the company currency: with isMultiCurrency false, setCurrencyData picks
            // the one entry whose value equals the company currency id and sets the rate to 1.0;
            // no match or several matches throw and end setData.
            setCurrencyData(
                false, "", "", "",
                companyCurrencySymbol = data1!!.companyCurrencySymbol,
                companyCurrencyId = data1.companyCurrencyId.toString()
            )

            if (data.taxName.isNotEmpty()) {
                showGSTOrGlobal(data.taxName)
            }


            showCess(data.showCess)


            // setTotalValue also sets isCurrencyChange from the multi-currency flag, which the
            // gross value below and later totals depend on.
            setTotalValue(data)
            setDefaultValues(data1, data)


            // Each tracking field shows only when tracking is enabled and its own list has
            // entries.
            findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE


            // With tracking disabled the field is locked and, when there is more than one branch,
            // set to the one matching master_branch_id1; with exactly one branch it stays empty.
            // With tracking enabled the first branch is the default.
            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = data.invoiceDetailsData!!.isDisableTracking!!.not()
            if (arraylist_tracking1.isNotEmpty()) {
                if (data.invoiceDetailsData!!.isDisableTracking!!) {


                    if (arraylist_tracking1.size > 1) {
                        // Only a single matching branch is taken; none or several matches leave it empty
                        val model = arraylist_tracking1.singleOrNull {
                            // Values must be numeric; a non-numeric value throws and is caught by
                            // setData.
                            it.value.toInt() == data.invoiceDetailsData!!.master_branch_id1
                        }
                        findViewById<TextInputEditText>(R.id.edtTracking1).setText(model?.text)
                        saveInvoiceBillRequest.trackingId1 = model?.value
                    }
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arraylist_tracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
                }

            }

            if (arraylist_tracking2.isNotEmpty()) {

                findViewById<TextInputEditText>(R.id.edtTracking2).setText(arraylist_tracking2[0].text)
                saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
            }

            // Server-provided branch names replace the default tracking hints; null or empty names
            // keep them.
            if (!data.invoiceDetailsData!!.master_branch_name1.isNullOrEmpty())
                findViewById<TextInputLayout>(R.id.tilTracking1).hint = data.invoiceDetailsData!!.master_branch_name1

            if (!data.invoiceDetailsData!!.master_branch_name2.isNullOrEmpty())
                findViewById<TextInputLayout>(R.id.tilTracking2).hint = data.invoiceDetailsData!!.master_branch_name2


            // A non-zero id means a stored document is edited or copied; gross comes from its
            // stored total, parsed in the device locale so the string must use that locale's
            // decimal mark, and setEditData then loads the stored values.
            if (invoiceId != 0) {
                gross = if (isCurrencyChange) {

                    NumberFormat.getInstance(Locale.getDefault()).parse(data.invoiceMultyCurrencyAmountDetails!!.totalAmount.toString())!!.toDouble()
                }else {
                    NumberFormat.getInstance(Locale.getDefault()).parse(data.invoiceAmountDetails!!.totalAmount.toString())!!.toDouble()
                }
                setEditData(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-only views that return the same tracking list objects; setEditData reads through them.
     */
    private val arrayListTracking1: ArrayList<CommonModel> get() = arraylist_tracking1
    private val arrayListTracking2: ArrayList<CommonModel> get() = arraylist_tracking2

    /**
     * Puts the tax name into the total tax label through a format string.
     */
    private fun showGSTOrGlobal(taxName: String) {
        findViewById<TextView>(R.id.tvTotalGst).text = getString(R.string.str_total_gst, taxName)
    }

    /**
     * The cess rows are shown or hidden together through their group.
     */
    private fun showCess(isVisible: Boolean) {
        findViewById<Group>(R.id.groupCess).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Fills the form from saved invoice data when editing or copying an invoice. */
    @SuppressLint("SetTextI18n")
    private fun setEditData(data: CreateInvoiceData) {
        try {
            // From here saveInvoiceBillRequest is the response's own invoiceDetails object, so
            // writes through either name show in both, and the values set on the earlier request
            // object in setData are replaced by the stored ones.
            saveInvoiceBillRequest = data.invoiceDetails!!
            // Stores the saved address together with the two place-of-supply flags for the
            // customer details screen.
            setShippingAddress(
                data.invoiceDetails!!.invoiceBillAddressDetails!!,
                data.isPlaceOfSupplyDisable,
                data.showPlaceOfSupplyText
            )
            saveInvoiceBillRequest.invoiceBillAddressDetails =
                data.invoiceDetails!!.invoiceBillAddressDetails

            //region setCustomerData
            customerId = data.invoiceDetails!!.customerId!!
            viewSupplierDetails(true)

            /**show place of supply ui & data**/
            showPlaceOfSupplyNdData(
                data.showPlaceOfSupplyText,
                data.showPlaceOfSupply,
                data.invoiceDetails!!.invoiceBillAddressDetails?.placeOfSupply,
                !data.isPlaceOfSupplyDisable
            )
            // The stored place-of-supply text is shown only when it is non-empty and not "0".
            if (data.invoiceDetails!!.placeOfSupply != null && data.invoiceDetails!!.placeOfSupply?.isNotEmpty() == true
                && !data.invoiceDetails!!.placeOfSupply.equals("0", ignoreCase = true)
            )
                findViewById<TextInputEditText>(R.id.edtPlaceOfSupplyText).setText(data.invoiceDetails!!.placeOfSupply)

            // In edit mode the title shows the stored invoice number instead of the create title.
            if (data.invoiceDetails!!.invoiceNumber != null && isEdit) {
                findViewById<TextView>(R.id.tvCreateInvoice).text = data.invoiceDetails!!.invoiceNumber
            }
            // The customer is matched by value ignoring case; no match or several matches leave
            // the field, customerName and the GSTIN unset.
            val customerData = arrayListCustomer.singleOrNull {
                it.value.equals(data.invoiceDetails!!.customerId.toString(), ignoreCase = true)
            }
            if (customerData != null) {
                findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(customerData.text)
                customerName = findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString()
                if (data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin != null)
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        data.invoiceDetails!!.invoiceBillAddressDetails?.gstin.toString()
            }

            //endregion

            //region set Create Invoice Basic Data
            if (data.invoiceDetails!!.invoiceType?.toInt() == InvoiceBillType.CD_NOTE.type ||
                data.invoiceDetails!!.invoiceType?.toInt() == InvoiceBillType.RETURN.type
            ) {
                // Allocation applies to credit notes and returns. An edit shows the stored target,
                // and a stored id missing from the list throws on allocateTo!!; a copy sets
                // allocateAgainstInvoiceId to "0" instead.
                showAllocateTo(
                    invoiceType == InvoiceBillType.CD_NOTE.type
                            || invoiceType == InvoiceBillType.RETURN.type
                )
                if (!isCopy) {
                    if (arrayListAllocateTo.isNotEmpty()) {
                        val allocateTo = arrayListAllocateTo.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.allocateAgainstInvoiceId,
                                true
                            )
                        }
                        findViewById<TextInputEditText>(R.id.edtAllocateTo).setText(allocateTo!!.text)
                    }
                } else
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = "0"
            }
            // The reason match is case-sensitive, unlike the customer and allocation matches.
            val reason = arrayListReason.singleOrNull {
                it.value.equals(data.invoiceDetails!!.reasonTypeId.toString(), ignoreCase = false)
            }
            if (reason != null)
                findViewById<TextInputEditText>(R.id.edtReason).setText(reason.text)

            if (data.invoiceDetails!!.reference != null)
                findViewById<TextInputEditText>(R.id.edtReference).setText(data.invoiceDetails!!.reference.toString())

            val projectData =
                arrayListProject.singleOrNull { it.value == data.invoiceDetails!!.projectId.toString() }
            if (projectData != null)
                findViewById<TextInputEditText>(R.id.edtProject).setText(projectData.text)

            // A stored project other than "0" shows the slip boxes with their stored states.
            // Setting isChecked here is not a press and projectId is still empty, so the checkbox
            // listeners send no time-slip request.
            if (data.invoiceDetails!!.projectId != null && data.invoiceDetails!!.projectId != "0") {
                findViewById<Group>(R.id.groupSlips).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.cbExpenseSlip).isChecked = data.invoiceDetails!!.isIncludeExpenses!!
                findViewById<CheckBox>(R.id.cbTimeSlip).isChecked = data.invoiceDetails!!.isIncludeTimeslips!!
            }

            // Tracking is hidden for DRAFT documents whatever the tracking settings are.
            if (invoiceType != InvoiceBillType.DRAFT.type) {
                findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                    if ((data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty())) View.VISIBLE
                    else View.GONE
                findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                    if ((data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty())) View.VISIBLE
                    else View.GONE
            } else {
                findViewById<TextInputLayout>(R.id.tilTracking1).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.tilTracking2).visibility = View.GONE
            }

            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = !data.invoiceDetailsData!!.isDisableTracking!!
            if (arrayListTracking1.isNotEmpty()) {
                // A stored tracking id of "0" means none, so the first entry is used; a stored id
                // not in the list leaves the field and trackingId1 null.
                if (data.invoiceDetails!!.trackingId1 != "0") {
                    val tracking1 = arrayListTracking1.singleOrNull {
                        it.value.equals(data.invoiceDetails!!.trackingId1, true)
                    }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(tracking1?.text)
                    saveInvoiceBillRequest.trackingId1 = tracking1?.value
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayListTracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arrayListTracking1[0].value
                }
            }

            if (arrayListTracking2.isNotEmpty()) {
                if (data.invoiceDetails!!.trackingId2 != "0") {
                    val tracking2 = arrayListTracking2.singleOrNull {
                        it.value.equals(data.invoiceDetails!!.trackingId2, true)
                    }
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(tracking2?.text)
                    saveInvoiceBillRequest.trackingId2 = tracking2?.value
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayListTracking2[0].text)
                    saveInvoiceBillRequest.trackingId2 = arrayListTracking2[0].value
                }
            }
            // The currency id and rate go to the calculation request only when the stored currency
            // is in the list.
            val curData =
                arrayListCurrency.singleOrNull { it.value == data.invoiceDetails!!.currencyClientId.toString() }
            if (curData != null) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(curData.text)
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    data.invoiceDetails!!.currencyClientId.toString()
                invoiceBillLineItemCalculationRequest.currencyRate =
                    data.invoiceDetails!!.currencyRate.toString()
            }

            val taxType = arrayListTaxType.singleOrNull {
                it.value == data.invoiceDetails!!.exclusiveInclusiveTypeId.toString()
            }
            if (taxType != null) {
                findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(taxType.text)
                invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = taxType.value
            }

            val bankData =
                arrayListBank.singleOrNull { it.value == data.invoiceDetails!!.bankAccountId.toString() }
            if (bankData != null)
                findViewById<TextInputEditText>(R.id.edtBank).setText(bankData.text)



            // Stored discount, TDS and charge types are applied before the amounts. These setText
            // calls reach the text watcher, which acts only while one of its fields has focus.
            setDiscountPercentageType(data.invoiceDetails!!.invoiceDiscountType)
            setTDSType(data.invoiceDetails!!.isTDS.toString())
            setCharges(data.invoiceDetails!!.chargeType)

            findViewById<TextInputEditText>(R.id.edtValue).setText(data.invoiceAmountDetails?.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(data.invoiceDetails!!.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(data.invoiceDetails!!.roundoff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(data.invoiceDetails!!.chargeAmount)

            //region set Multi-Currency Data Visibility
            setMultiCurrencyDataForEdit(data)
            //endregion

            invoiceBillLineItemCalculationRequest.isItemWIseDiscount =
                data.invoiceDetails!!.discountType.equals("3", true) ||
                        data.invoiceDetails!!.discountType.equals("4", true)
            // Discount types "3" and "4" are item-wise; "2" and "4" use a customer rate, which
            // makes isCustomerWiseDiscount false and locks the invoice discount type row on the
            // next totals.
            val discountType =
                arrayListDiscountType.singleOrNull { it.value == data.invoiceDetails!!.discountType }
            if (discountType != null) {
                if (discountType.value.equals("2", true) || discountType.value.equals("4", true))
                    isCustomerWiseDiscount = false
                findViewById<TextInputEditText>(R.id.edtDiscountType).setText(discountType.text)
            }

            // The stored lines become the model's list and are recalculated, which fills the line
            // list and totals; the cast needs an ArrayList at runtime.
            model.saveLineItemList(data.invoiceDetails!!.lineItemDetails as ArrayList<LineItemDetail>)
            callInvoiceBillLineItemCalculationDetails()
            //endregion

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the passed object itself and writes the two flags into it, so the caller's address
     * object changes as well.
     */
    private fun setShippingAddress(
        invoiceBillAddressDetails1: InvoiceBillAddressDetails,
        placeOfSupplyDisable: Boolean,
        showPlaceOfSupplyText: Boolean
    ) {
        invoiceBillAddressDetails = invoiceBillAddressDetails1
        invoiceBillAddressDetails.isPlaceOfSupplyDisable = placeOfSupplyDisable
        invoiceBillAddressDetails.showPlaceOfSupplyText = showPlaceOfSupplyText
    }

    /**
     * Shows the place-of-supply picker when showPlaceOfSupply is true; a null throws. The
     * free-text field's visibility is changed only for APPROVED documents and needs both text
     * flags. The last parameter sets isEnabled directly, and callers pass the negated disable
     * flag.
     */
    private fun showPlaceOfSupplyNdData(
        showPlaceOfSupplyText: Boolean = false,
        showPlaceOfSupply: Boolean? = false,
        placeOfSupplyId: Int?,
        isPlaceOfSupplyDisable: Boolean
    ) {
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility =
            if (showPlaceOfSupply!!) View.VISIBLE else View.GONE

        if (invoiceType == InvoiceBillType.APPROVED.type) {
            findViewById<TextInputLayout>(R.id.tilPlaceOfSupplyText).visibility =
                if (model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText && showPlaceOfSupplyText)
                    View.VISIBLE else View.GONE
        }

        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable

        if (arrayListPlaceOfSupply.isNotEmpty()) {
            // List values must parse as Int; the matching entry fills the field and no match
            // clears it. The id goes into both requests, and a null id becomes the text "null" in
            // the calculation request.
            val data = arrayListPlaceOfSupply.singleOrNull { placeOfSupplyId == it.value.toInt() }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data?.text)

            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply = placeOfSupplyId

            // The default place of supply is filled only while it is still 0, so later calls keep
            // the first one.
            if (invoiceBillAddressDetails.defaultPlaceOfSupply == 0 && placeOfSupplyId != null)
                invoiceBillAddressDetails.defaultPlaceOfSupply = placeOfSupplyId
        }
    }

    /**
     * Only for multi-currency documents: sets isCurrencyChange and passes an empty company id, so
     * setCurrencyData stores the rate and symbols and shows the update-rate group without
     * comparing ids or recalculating.
     */
    private fun setMultiCurrencyDataForEdit(data: CreateInvoiceData) {
        try {
            if (data.invoiceDetailsData!!.isMultyCurrenctInvoice) {
                val invoiceMultyCurrencyAmountDetails = data.invoiceMultyCurrencyAmountDetails!!

                isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice

                setCurrencyData(
                    data.invoiceDetailsData!!.isMultyCurrenctInvoice,
                    data.invoiceDetails?.currencyClientId.toString(),
                    data.invoiceDetails?.currencyRate.toString(),
                    invoiceMultyCurrencyAmountDetails.currencySymbol.toString(),
                    data.invoiceAmountDetails!!.currencySymbol.toString(),
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * New documents fill every amount label and field with defaultDecimalDigit in the stored
     * currency symbol and parse it into gross, so "0.00" gives 0.0. Saved documents only get the
     * subtotal label, and only when a discount amount is present; the rest waits for the
     * calculation reply.
     */
    private fun setTotalValue(data: CreateInvoiceData) {
        try {
            isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
            if (invoiceId == 0) {
                findViewById<TextView>(R.id.tvSubtotal).text = String.format(
                    resources.getString(
                        R.string.str_subtotal_includes_a_discount
                    ), loadPreferences(this, "currency_symbol"),
                    data.invoiceDetailsData!!.defaultDecimalDigit
                )
                findViewById<TextView>(R.id.tvSubTotalValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.tvTotalGstValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.tvGrossValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                // NumberFormat follows the device locale, so the string must use that locale's
                // decimal mark; a null parse result throws on !!.
                gross =
                    NumberFormat.getInstance(Locale.getDefault())
                        .parse(data.invoiceDetailsData!!.defaultDecimalDigit)?.toDouble()!!

                findViewById<TextView>(R.id.tvCessValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit)
                findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
                findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                    data.invoiceDetailsData!!.defaultDecimalDigit,
                    loadPreferences(this, "currency_symbol")
                )
            } else if (data.invoiceDetails!!.invoiceDiscountAmount != null)
                findViewById<TextView>(R.id.tvSubtotal).text = String.format(
                    resources.getString(
                        R.string.str_subtotal_includes_a_discount
                    ), data.invoiceAmountDetails!!.currencySymbol.toString(),
                    data.invoiceDetails!!.invoiceDiscountAmount
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Seeds the calculation request for a new document: today's date, no GSTIN, the company
     * currency with rate "0", the server's place of supply and TDS "0", then the stored or default
     * discount, TDS and charge types. For saved documents setEditData runs afterwards and
     * overwrites several of these.
     */
    private fun setDefaultValues(
        invoiceDetailData: InvoiceDetailsData?,
        data: CreateInvoiceData
    ) {
        try {
            val supplyType = arrayListTaxType.singleOrNull {
                it.value == data.invoiceDetails?.exclusiveInclusiveTypeId!!
            }
            supplyType?.let {
                findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(it.text)
                invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = it.value
                saveInvoiceBillRequest.exclusiveInclusiveTypeId = it.value
            }

            // CURRENCY_SYMBOL_ lives in AppConstants, so it is shared beyond this screen;
            // setCurrencyData later switches it to the chosen currency's symbol.
            AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
            invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
            invoiceBillLineItemCalculationRequest.taxRateId = data.defaultTaxRateId
            invoiceBillLineItemCalculationRequest.pageMode = pageMode
            // Today's date is formatted by format1 and passed through getFormattedDate with the
            // same pattern on both sides.
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
                this,
                "dd-MMM-yyyy",
                "dd-MMM-yyyy",
                format1.format(Date()),
                Locale.US
            ).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.currencyClientId =
                invoiceDetailData!!.companyCurrencyId.toString()
            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            invoiceBillLineItemCalculationRequest.placeOfSupply =
                data.placeOfSupply.toString()

            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
            findViewById<TextInputEditText>(R.id.edtInvoiceNo).setText(data.invoiceDetails?.invoiceNumber)

            setDiscountPercentageType(data.invoiceDetails?.invoiceDiscountType)

            setTDSType(data.invoiceDetails?.isTDS.toString())

            setCharges(data.invoiceDetails!!.chargeType.toString())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the charge type by value ignoring case; no match or several matches change nothing,
     * and a single match updates the label and both requests.
     */
    private fun setCharges(charges: String?) {
        arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtchargesValue).text = it.text
            saveInvoiceBillRequest.chargeType = it.value
            invoiceBillLineItemCalculationRequest.chargeType = it.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

    /**
     * Same lookup for the invoice discount type; a single match updates the label and both
     * requests, otherwise nothing changes.
     */
    private fun setDiscountPercentageType(discountTypeId: String?) {
        arraylist_invoiceDiscount.singleOrNull {
            it.value.equals(discountTypeId, true)
        }?.let {
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = it.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = it.value
            saveInvoiceBillRequest.invoiceDiscountType = it.value
        }
    }

    /**
     * TDS type values must be numeric for toInt; a null id becomes "null", matches nothing and
     * leaves the TDS type unchanged.
     */
    private fun setTDSType(tdsTypeId: String?) {
        arraylist_tds.singleOrNull {
            it.value.equals(tdsTypeId.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtTdsDataValue).text = it.text
            saveInvoiceBillRequest.isTDS = it.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = it.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
    }

    /**
     * Every branch shows the pick's text and stores its value, keyed by the position code set in
     * onClick; a pick that is not a CommonModel throws on the cast and is caught.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            data as CommonModel

            when (position) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(data.text)
                    // customerId is set only once the lookup succeeds, not at the moment of the
                    // pick.
                    callCustomerAddressById(data.value)
                }

                1 -> {
                    findViewById<Group>(R.id.groupSlips).visibility = View.VISIBLE
                    projectId = data.value
                    saveInvoiceBillRequest.projectId = data.value
                    findViewById<TextInputEditText>(R.id.edtProject).setText(data.text)
                    // The project's currency is fetched only when currencies are offered at all.
                    if (arrayListCurrency.isNotEmpty()) {
                        callProjectCurrencyDetails(data.value)
                    }
                }

                2 -> {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText(data.text)
                    callCurrencyDetailById(data.value)
                }

                3 -> {
                    findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(data.text)
                    // Compares with the stored type before it is overwritten: switching to "2"
                    // from any other type resets the discount field and selects discount type "0",
                    // while picking "2" again does nothing extra.
                    if (data.value.equals("2", true) && (saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2")) {
                        changeDiscountOnInclusive()
                    }
                    saveInvoiceBillRequest.exclusiveInclusiveTypeId = data.value
                    invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = data.value
                    callInvoiceBillLineItemCalculationDetails()
                }

                4 -> {
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data.text)
                    invoiceBillLineItemCalculationRequest.placeOfSupply = data.value
                    // Place ids must be numeric, and the save request must already hold an
                    // address; otherwise this throws and is caught.
                    saveInvoiceBillRequest.invoiceBillAddressDetails!!.placeOfSupply =
                        data.value.toInt()
                }

                5 -> {
                    findViewById<TextInputEditText>(R.id.edtReason).setText(data.text)
                    saveInvoiceBillRequest.reasonTypeId = data.value

                }

                6 -> {
                    findViewById<TextInputEditText>(R.id.edtAllocateTo).setText(data.text)
                    // Fetching the chosen document replaces the current line items with its lines.
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = data.value
                    callAllocateInvoiceDetail(data.value)
                }

                7 -> {
                    findViewById<TextInputEditText>(R.id.edtBank).setText(data.text)
                    saveInvoiceBillRequest.bankAccountId = data.value
                }

                8 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(data.text)
                    saveInvoiceBillRequest.trackingId1 = data.value
                }

                9 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(data.text)
                    saveInvoiceBillRequest.trackingId2 = data.value
                }

                10 -> {
                    findViewById<TextInputEditText>(R.id.edtDiscountType).setText(data.text)
                    saveInvoiceBillRequest.discountType = data.value
                    // Read as (neither "2" nor "4") or no customer. So "3" with a customer, or "2"
                    // without one, resets to the plain discount; "2" or "4" with a customer
                    // fetches the customer rate, with isCustomerNItem true for "4". The
                    // recalculation below runs at once, and the rate reply triggers another.
                    if (!data.value.equals("2", true) && !data.value.equals(
                            "4",
                            true
                        ) || customerId.equals(
                            "",
                            true
                        ) || customerId.isEmpty()
                    ) {
                        isCustomerWiseDiscount = true
                        changeDiscountCustomer(false)
                    } else {
                        callDiscountTypeWiseRate(data.value.equals("4", true))
                    }

                    invoiceBillLineItemCalculationRequest.isItemWIseDiscount =
                        data.value.equals("3", true) || data.value.equals("4", true)
                    callInvoiceBillLineItemCalculationDetails()
                }

                11 -> {
                    findViewById<TextView>(R.id.txtDiscountTypeValue).text = data.text
                    // Only an actual change of invoice discount type resets the value field to
                    // defaultDecimalDigit and recalculates.
                    if (!data.value.equals(saveInvoiceBillRequest.invoiceDiscountType, true)) {
                        saveInvoiceBillRequest.invoiceDiscountType = data.value
                        invoiceBillLineItemCalculationRequest.invoiceDiscountType = data.value
                        findViewById<TextInputEditText>(R.id.edtValue).setText(
                            model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                12 -> {
                    findViewById<TextView>(R.id.txtTdsDataValue).text = data.text
                    findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
                    // Compared with the stored isTDS as text; only a change resets the TDS amount,
                    // stores the type and recalculates.
                    if (!data.value.equals(saveInvoiceBillRequest.isTDS.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtTds).setText(
                            model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        saveInvoiceBillRequest.isTDS = data.value.toInt()
                        invoiceBillLineItemCalculationRequest.isTDS = data.value.toInt()
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                13 -> {
                    findViewById<TextView>(R.id.txtchargesValue).text = data.text
                    // Only a change of charge type resets the charge amount; setCharges then
                    // stores the new type in both requests.
                    if (!data.value.equals(saveInvoiceBillRequest.chargeType.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtcharges).setText(
                            model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit
                        )
                        setCharges(data.value)
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }

                else -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the discount amount to defaultDecimalDigit, skipped when the create response has
     * none, and selects invoice discount type "0" in both requests.
     */
    private fun changeDiscountOnInclusive() {

        model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit?.let {
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(

                it
            )
        }
        setDiscountPercentageType("0")
    }

    /**
     * Sends the customer id, pageMode and the bill date as shown. Success stores the address and
     * customer and rebuilds the customer-dependent state in setCustomerDetailsData.
     */
    fun callCustomerAddressById(supplierId: String) {
        try {
            val request = InvoiceBillCustomerAddressByIdRequest()

            request.authenticationCode = loadPreferences("auth_code")
            request.clientId = loadPreferences("client_id")
            request.customerId = supplierId
            request.pageMode = pageMode.toString()
            request.invoiceBillDate =
                findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
                Network.request<InvoiceBillCustomerAddressByIdResponse>(
                    this,
                    ApiProvider.provideApi().customerAddressByIdAsync(request = request),
                    {
                        hideProgress()
                        if (it.isSuccess) {
                           setShippingAddress(it.data.invoiceBillAddressDetails!!,
                               it.data.isPlaceOfSupplyDisable, it.data.showPlaceOfSupplyText)
                            customerId = supplierId
                            setCustomerDetailsData(it.data)
                        } else {
                            showDialog { setMessage(it.message) }
                        }
                    },
                    {
                        hideProgress()
                        // A 401 HTTP error opens the auth code dialog instead of offering a retry.
                        if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                            if (it is HttpException && it.code() == 401) {
                                showAuthCodeDialog()
                            } else {
                                try {
                                    // Every branch offers a retry of the same request
                                    when (it) {
                                        is SocketTimeoutException -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        is UnknownHostException -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        is ConnectException -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }

                                        else -> {
                                            showDialog {
                                                setPositiveButton(android.R.string.ok) { _, _ -> callCustomerAddressById(supplierId) }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Other failures only get a dismiss button, with no retry.
                            showDialog {
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    },
                    {
                        showProgress()
                    },
                    {
                        hideProgress()
                    }
                )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds everything tied to the customer: the reply is kept as the percent discount base,
     * projects and allocation targets are refreshed, currency and GSTIN go to the calculation
     * request, the currency detail is fetched, place of supply is redrawn and the discount field
     * is reset.
     */
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        try {
            viewSupplierDetails(true)
            this.invoiceBillCustomerAddressByIdRequest = data
            customerName =
                findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString()


            val projectList = data.projectList

            if (projectList != null){
                if (projectList.isNotEmpty()){
                    // An empty or missing project list keeps the projects already loaded.
                    arrayListProject.clear()
                    arrayListProject.addAll(projectList)
                }
            }


            // Allocation targets are always replaced, becoming empty when the reply has none, and
            // the chosen target is cleared.
            arrayListAllocateTo.clear()
            val invoiceBillList = data.invoiceBillList
            if (invoiceBillList != null){
                arrayListAllocateTo.addAll(invoiceBillList)
            }

            showAllocateTo(invoiceType == InvoiceBillType.CD_NOTE.type || invoiceType == InvoiceBillType.RETURN.type)
            findViewById<TextInputEditText>(R.id.edtAllocateTo).setText("")
            saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceBillAddressDetails
            invoiceBillLineItemCalculationRequest.currencyClientId = data.customerCurrencyId.toString()
            invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = data.invoiceBillAddressDetails?.gstin.toString()

            showGst = data.showGSTIN
            // The currency detail reply goes through setCurrencyData, which recalculates whenever
            // both the selected and company ids are present.
            callCurrencyDetailById(data.customerCurrencyId.toString())
            if (arrayListCurrency.isNotEmpty()) {
                val objCurrency =
                    arrayListCurrency.singleOrNull { data.customerCurrencyId.toString().equals(it.value,true) }
                // objCurrency!! throws when the customer's currency is not in the list, skipping
                // place of supply and the discount reset.
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(objCurrency!!.text)
            }
            if (data.invoiceBillAddressDetails!!.selectedshippingcountryId != 98) {
                    showPlaceOfSupplyNdData(data.showPlaceOfSupplyText,data.showPlaceOfSupply, data.invoiceBillAddressDetails?.placeOfSupply, !data.isPlaceOfSupplyDisable )
            } else {
                showPlaceOfSupplyNdData(data.showPlaceOfSupplyText,data.showPlaceOfSupply, data.invoiceBillAddressDetails?.placeOfSupply, !data.isPlaceOfSupplyDisable)
            }

            changeDiscountCustomer(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Resets the discount amount field to defaultDecimalDigit from the create response.
     */
    private fun changeDiscountCustomer(isFromCustomer: Boolean) {
        findViewById<TextInputEditText>(R.id.edtValue).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)

    }
    /**
     * Asks which currency a project uses; the reply selects it through setSelectCurrencyId.
     * Network failures other than 401 offer a retry with the same project id, other exceptions
     * only a dismiss button.
     */
    fun callProjectCurrencyDetails(projectId: String) {
        try {

            val request = InvoiceBillProjectCurrencyDetailsRequest()

            request.authenticationCode = loadPreferences("auth_code")
            request.projectId = projectId
            Network.request<InvoiceBillProjectCurrencyDetailsResponse>(
                this,
                ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request),
                {
                    hideProgress()
                    if (it.isSuccess) {
                        setSelectCurrencyId(it.data)
                    } else {
                        showDialog { setMessage(it.message) }
                    }
                },
                {
                    hideProgress()
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                // Every branch offers a retry of the same request
                                when (it) {
                                    is SocketTimeoutException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    is UnknownHostException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    is ConnectException -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }

                                    else -> {
                                        showDialog {
                                            setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                       showDialog {
                           setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                       }
                    }
                },
                {
                    showProgress()
                },
                {
                    hideProgress()
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every entry whose value equals selectCurrencyId ignoring case is shown and fetched, so a
     * duplicate value fetches more than once.
     */
    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        arrayListCurrency.forEachIndexed { index, commonModel ->
            if (commonModel.value.equals("${data.selectCurrencyId}", true)){
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(arrayListCurrency[index].text)
                callCurrencyDetailById(arrayListCurrency[index].value)
            }

        }
    }

    /**
     * Fetches the rate, symbols and allowed invoice discount types of a currency; failures write
     * their message into the dialog's tvMessage.
     */
    private fun callCurrencyDetailById(currencyId:String){
        try {
            val request = InvoiceBillCurrencyDetailByIdRequest()
            request.authenticationCode =
                loadPreferences(this,"auth_code")
            request.currencyId = currencyId
            val response = ApiProvider.provideApi().currencyDetailByIdAsync(request = request)
            Network.request(this@CreateInvoiceActivity, response, {
                hideProgress(this@CreateInvoiceActivity)
                if (it.isSuccess) {
                    setCurrencyRateData(it.data)
                } else {
                    showDialog(this@CreateInvoiceActivity) { dialog ->
                        dialog!!.findViewById<TextView>(R.id.tvMessage).text = it.message
                    }
                }
            }, {
                hideProgress(this@CreateInvoiceActivity)
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == 401)
                        showAuthCodeDialog(this@CreateInvoiceActivity)
                    else {
                        try {
                            if (it is SocketTimeoutException)
                                showDialog(this@CreateInvoiceActivity) { dialog ->
                                    dialog!!.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.time_out_error)
                                }
                            else if (it is UnknownHostException) {
                                showDialog(this@CreateInvoiceActivity) { dialog ->
                                    dialog!!.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.no_internet_connection)
                                }
                            } else if (it is ConnectException) {
                                showDialog(this@CreateInvoiceActivity) { dialog ->
                                    dialog!!.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.connection_error)
                                }
                            } else {
                                showDialog(this@CreateInvoiceActivity) { dialog ->
                                    dialog!!.findViewById<TextView>(R.id.tvMessage).text =
                                        getString(R.string.something_went_wrong)
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    showDialog(this@CreateInvoiceActivity) { dialog ->
                        dialog!!.findViewById<TextView>(R.id.tvMessage).text =
                            getString(R.string.unexpected_error)
                    }
                }
            }, {
                showProgress()

            }, {
                hideProgress(this@CreateInvoiceActivity)
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaces the invoice discount types with those of the currency and reapplies the current
     * type; if it is no longer offered, the label and requests keep the old value. setCurrencyData
     * then compares currency ids and recalculates.
     */
    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        try {
            arraylist_invoiceDiscount.clear()
            data.invoiceDiscountTypeList?.let { arraylist_invoiceDiscount.addAll(it) }
            setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)
            setCurrencyData(true,
                "${ data.selectCurrencyId}",
                "${data.selectCurrencyRate}",
                data.selectCurrencySymbol,
                data.companyCurrencySymbol,
                "${data.companyCurrencyId}")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Passes the customer name and id, the address, the GST flag, tax name, country id, the
     * country and state lists as Gson JSON, and the shipping id. A missing create response throws
     * and is caught, so the screen does not open.
     */
    private fun loadViewSupplierDetails() {

        try {
            val fragment = ViewSupplierDetailsFragment()
            val bundle = Bundle()
            bundle.putString("type", customerName)
            bundle.putString("customerId", customerId)
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            bundle.putBoolean("showgst", showGst)
            bundle.putString("tax_name", model.invoiceBillCreateResponse_2!!.taxName)
            bundle.putString("country_id",model.invoiceBillCreateResponse_2!!.userCountryId)
            val gson = Gson()
            bundle.putString("country",gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.countryList))
            bundle.putString("state",gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.stateList))
            bundle.putString("shippingId",model.invoiceBillCreateResponse_2?.invoiceDetails?.shippingId)
            loge(context = this, tag = "Invoice",msg = "${model.invoiceBillCreateResponse_2?.invoiceDetails?.shippingId}")
            fragment.arguments = bundle
            replaceFragment(
                fragment,
                "ViewSupplierDetailsFragment",
                R.id.containerInvoice, supportFragmentManager
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun viewSupplierDetails(isVisible: Boolean) {
        findViewById<TextView>(R.id.tvViewCustomerDetails).isVisible = isVisible
    }

    /**
     * The rate line and update link show together as one group, following isCurrencyChange when
     * setCurrencyData calls this.
     */
    private fun showUpdateCurrency(isVisible: Boolean) {
        findViewById<Group>(R.id.groupCurrency).isVisible = isVisible
    }

    private fun showBank(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilBank).isVisible = isVisible
    }

    private fun showReason(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilReason).isVisible = isVisible
    }

    private fun showAllocateTo(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilAllocateTo).isVisible = isVisible
    }

    private fun showAmountsAre(isVisible: Boolean) {
            findViewById<TextInputLayout>(R.id.tilAmountsAre).isVisible = isVisible
    }

    private fun showProject(isVisible: Boolean) {
            findViewById<TextInputLayout>(R.id.tilProject).isVisible = isVisible
    }

    private fun showCurrency(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilCurrency).isVisible = isVisible
    }
    private fun showCustomField(isVisible: Boolean) {
        findViewById<TextInputLayout>(R.id.tilViewCustomField).isVisible = isVisible
    }

    /**
     * Builds a fresh dialog each time, pre-filled with selectedCurrencyRate and filtered by
     * MoneyValueFilter(4). It cannot be cancelled by back or an outside touch, so only its two
     * buttons close it.
     */
    private fun showExchangeRateDialog() {
        try {
            dialogExchangeRate = Dialog(this, R.style.my_dialog)
            dialogExchangeRate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogExchangeRate!!.setCancelable(false)
            dialogExchangeRate!!.setContentView(R.layout.dialog_update_currency_rate)
            dialogExchangeRate!!.findViewById<TextView>(R.id.tvBaseCurrency).text =
                "1 $baseCurrencySymbol ="
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .setText(selectedCurrencyRate)
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).filters =
                arrayOf<InputFilter>(MoneyValueFilter(4))
            dialogExchangeRate!!.findViewById<TextView>(R.id.tvExchangeCurrency).text =
                selectedCurrencySymbol
            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate)
                .requestFocus()
            val activity = this
            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnUpdateExchangeRate)
                .setOnClickListener { view -> activity.onExchangeRateConfirmed(view) }
            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener { view -> activity.onExchangeRateDismissed(view) }
            dialogExchangeRate!!.show()
            // Allow the dialog window to take focus so the keyboard opens for the rate field
            dialogExchangeRate!!.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            dialogExchangeRate!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The field is read after dismiss, which the dialog's views still allow. An empty entry keeps
     * the previous rate. Example: rate 83.5 shows "1 X = 83.5 Y", X being the stored currency
     * symbol and Y the selected one; the rate then goes to both requests and the totals are
     * recalculated.
     */
    private fun onExchangeRateConfirmed(view: View) {

        dialogExchangeRate!!.dismiss()
        if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString().trim()
                .isNotEmpty()
        ) {
            selectedCurrencyRate =
                dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
        }

        findViewById<TextView>(R.id.tvCurrencyRate).text =
            "1 ${loadPreferences(this, "currency_symbol")} = $selectedCurrencyRate $selectedCurrencySymbol"
        invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
        saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
        callInvoiceBillLineItemCalculationDetails()
    }

    /**
     * Cancelling only closes the dialog; rate, requests and totals stay as they were.
     */
    private fun onExchangeRateDismissed(view: View) {
        dialogExchangeRate!!.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                try {
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v!!.windowToken, 2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // True when the touch lies outside the focused EditText
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Edges count as outside: for a field at x 100 with width 200, x 100 and x 300 are outside
        // and x 150 inside. No focus, or focus on something other than an EditText, gives false.
        if (v != null && (v is EditText)) {
            val location = IntArray(2)
            v.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            if (event.x <= x || event.x >= x + v.getWidth() || event.y <= y || event.y >= y + v
                    .getHeight()
            ) {
                return true

            }
        }
        return false
    }

    /**
     * The adapter shows arrayListLineItems by reference, so the observer refreshes it by changing
     * that list and calling notifyDataSetChanged.
     */
    private fun setLineItemAdapter() {
        try {
            val rvLineItem = findViewById<RecyclerView>(R.id.rvLineItem)
            rvLineItem.layoutManager =
                LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false
                )
            rvLineItem.adapter = RecyclerAdapter(
                this,
                arrayListLineItems,
                object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        data: BaseData,
                        string: String
                    ) {

                        val datalistLineItemDetail = data as LineItemDetail

                        // Only the "popup" action is handled; it opens the edit and delete menu
                        // for that row.
                        when (string) {
                            "popup" -> showMoreOptionDialog(view, datalistLineItemDetail, position)
                        }
                    }
                })
            rvLineItem.setHasFixedSize(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Observes calculation replies for this screen's lifecycle; each non-null value replaces the
     * shown lines, then redraws the totals with isCurrencyChange as it stands when the value
     * arrives.
     */
    private fun viewModelObserver() {
        try {
            model.lineItemCalculationResponse.observe(this) {

                loge(this, "Activity", "Data Changed")
                if (it != null) {
                    arrayListLineItems.clear()
                    it.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let { it1 ->
                        arrayListLineItems.addAll(
                            it1
                        )
                    }
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    setLineItemCalculationDetails(it.invoiceBillLineItemCalculationDetails, isCurrencyChange)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Draws the totals from a calculation reply. Labels get base and multi-currency amounts with
     * their symbols and the flag; the discount and TDS fields always take base values, while
     * round-off and charges switch with the flag. Nothing after the clickability is drawn unless
     * both amount blocks are present, and a null reply throws and is caught.
     */
    private fun setLineItemCalculationDetails(
        invoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,
        isCurrencyChange: Boolean = false
    ) {
        try {

            // The invoice discount type row works only when the reply allows a percentage discount
            // and no customer rate is in use.
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable =
                invoiceBillLineItemCalculationDetails!!.isDiscountPercentageEnable
                        && isCustomerWiseDiscount
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled =
                invoiceBillLineItemCalculationDetails.isDiscountPercentageEnable
                        && isCustomerWiseDiscount



            val amountDetails: InvoiceBillAmountDetails? =
                invoiceBillLineItemCalculationDetails.invoiceBillAmountDetails
            val multiCurrencyAmountDetails: InvoiceBillMultyCurrenctAmountDetails? =
                invoiceBillLineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            if (amountDetails != null && multiCurrencyAmountDetails!= null){
                if (isCurrencyChange)
                    findViewById<TextView>(R.id.tvSubtotal).text = getString(
                        R.string.str_subtotal_includes_a_discount,
                        AppConstants.CURRENCY_SYMBOL_,
                        invoiceBillLineItemCalculationDetails.multiCurruncyInvoiceDiscountAmount
                    )

                else
                    findViewById<TextView>(R.id.tvSubtotal).text = getString(
                        R.string.str_subtotal_includes_a_discount,
                        AppConstants.CURRENCY_SYMBOL_,
                        invoiceBillLineItemCalculationDetails.invoiceDiscountAmount
                    )

                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                    amountDetails.discountPercentage,
                    isChanged = isCurrencyChange
                )
                if (isCurrencyChange)
                    findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        multiCurrencyAmountDetails.roundOff,
                        isChanged = isCurrencyChange
                    )
                else
                    findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        amountDetails.roundOff,
                        isChanged = isCurrencyChange
                    )
                if (isCurrencyChange)
                    findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        multiCurrencyAmountDetails.chargeAmount,
                        isChanged = isCurrencyChange
                    )
                else
                    findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        amountDetails.chargeAmount,
                        isChanged = isCurrencyChange
                    )
                findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                    amountDetails.tdsPercentage,
                    isChanged = isCurrencyChange
                )
                findViewById<TextView>(R.id.tvSubTotalValue).toMultiCurrency(
                    amountDetails.netAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.netAmount, multiCurrencyAmountDetails.currencySymbol
                    ,
                    isCurrencyChange
                )
                findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                    amountDetails.chargeAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.chargeAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvTotalGstValue).toMultiCurrency(
                    amountDetails.taxAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.taxAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvCessValue).toMultiCurrency(
                    amountDetails.cessAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.cessAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.tvGrossValue).toMultiCurrency(
                    amountDetails.totalAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.totalAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                // Gross follows the same currency choice as the labels and is parsed in the device
                // locale; a null parse result throws and stops the last two labels.
                gross = if (isCurrencyChange) {
                    NumberFormat.getInstance(Locale.getDefault()).parse(
                        multiCurrencyAmountDetails.totalAmount.toString()
                    ).toDouble()
                } else
                    NumberFormat.getInstance(Locale.getDefault())
                        .parse(amountDetails.totalAmount.toString()).toDouble()
                findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                    amountDetails.tdsAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.tdsAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                    amountDetails.discountAmount, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.discountAmount, multiCurrencyAmountDetails.currencySymbol
                    , isCurrencyChange
                )
                findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                    amountDetails.roundOff, amountDetails.currencySymbol,
                    multiCurrencyAmountDetails.roundOff, multiCurrencyAmountDetails.currencySymbol,
                    isCurrencyChange
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Central recalculation: copies the four amount fields and the model's lines into the shared
     * request and sends it. Only a success handler is passed; a model with no line list throws on
     * !! and is caught.
     */
    fun callInvoiceBillLineItemCalculationDetails(isFromAllocate: Boolean = false) {
        try {
            invoiceBillLineItemCalculationRequest.authenticationCode =
                loadPreferences(this, "auth_code")
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
                findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage =
                findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff =
                findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            invoiceBillLineItemCalculationRequest.chargeAmount =
                findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
            // The model's list is sent as it stands, so lines added, deleted or loaded elsewhere
            // must be saved to the model first.
            invoiceBillLineItemCalculationRequest.lineItemDetails = model.lineItemList!!
            // The calculated lines replace the held ones, so a later edit or delete works on them.
            Network.request(this, ApiProvider.provideApi().invoiceBillLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest), {
                if (it.isSuccess) {
                    model.saveLineItemList(it.data.lineItemDetails)
                    model.saveLineItemCalculationResponse(it.data)
                } else showDialog { setMessage(it.message) }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The discount, TDS, round-off and charge fields are read again by
     * callInvoiceBillLineItemCalculationDetails, so a typed value only needs a new calculation.
     */
    private fun setLineItemCalculationData() = requestLineItemCalculation()

    /**
     * Both discount branches of the text watcher end here; they differ only in which save request
     * fields they set before the request.
     */
    private fun requestLineItemCalculation() = callInvoiceBillLineItemCalculationDetails()

    /**
     * Recalculates the totals for the line items now held in the create response.
     */
    private fun lineItemCalculation(invoiceBillCreateResponse: MutableLiveData<CreateInvoiceData>) {
        // A missing line list becomes an empty copy instead of null.
        model.saveLineItemList(ArrayList(invoiceBillCreateResponse.value?.invoiceDetails?.lineItemDetails.orEmpty()))
        callInvoiceBillLineItemCalculationDetails()
    }

    /**
     * Redraws the line item list; isClear empties it first.
     */
    private fun setLineItemRecyclerView(isClear: Boolean) {
        if (isClear) arrayListLineItems.clear()
        findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
    }

    /**
     * Edit reopens the line fragment with this line. Delete removes it from the calculation
     * reply's list, whose order must match the screen's, and puts that list into the create
     * response.
     */
    private fun showMoreOptionDialog(view: View, lineItemDetail: LineItemDetail, position: Int) {
        try {
            popupMenu {
                section {
                    item {
                        labelRes = R.string.str_edit
                        callback = { loadAddLineItem(true, lineItemDetail) }
                    }
                    item {
                        labelRes = R.string.delete
                        labelColor = Color.RED
                        icon = R.drawable.ic_baseline_delete
                        // remove(element) drops the first entry equal to the one at position. With
                        // lines left they are recalculated from the create response; with none
                        // left only the screen list is cleared and no request is sent.
                        callback = {

                            model.invoiceBillLineItemCalculationResponse.lineItemDetails.remove(
                                model.invoiceBillLineItemCalculationResponse.lineItemDetails[position]
                            )
                            model.invoiceBillCreateResponse.value!!.invoiceDetails!!.lineItemDetails =
                                model.invoiceBillLineItemCalculationResponse.lineItemDetails
                            if (model.invoiceBillLineItemCalculationResponse.lineItemDetails.isNotEmpty()) {
                                lineItemCalculation(model.invoiceBillCreateResponse)
                            } else {
                                setLineItemRecyclerView(true)

                            }
                        }

                    }
                }

            }.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the request from the form, then sends it. On success the OK button returns RESULT_OK
     * with "Reload" set to true and closes the screen; a failed reply shows its message and keeps
     * the form.
     */
    fun callSaveInvoice() {

        try {

            // Exceptions in getSaveInvoiceRequest are caught there, so the request goes out with
            // whatever fields were set before the exception.
            getSaveInvoiceRequest()

            Network.request(this,
                ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest),
                {

                    hideProgress(this)

                    if(it.isSuccess) {

                        showDialog {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { _, _ -> setResult(RESULT_OK, android.content.Intent().putExtra("Reload", true)); finish() }
                        }

                    }else{

                        showDialog {
                            setMessage(it.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                }, {

                    hideProgress(this)

                    // Failures show a fixed English message with a dismiss button; a 401 opens the
                    // auth dialog instead.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {

                        if (it is HttpException && it.code() == 401) {

                            showAuthCodeDialog(this)

                        } else {

                            try {

                                when (it) {

                                    is SocketTimeoutException -> {
                                        showDialog {
                                            setMessage("Request timed out. Please try again.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog {
                                            setMessage("No internet connection.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog {
                                            setMessage("Unable to connect to the server.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    else -> {
                                        showDialog {
                                            setMessage("Something went wrong. Please try again.")
                                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                        }
                                    }

                                }

                            } catch (e: Exception) {

                                e.printStackTrace()
                            }

                        }

                    } else {

                        showDialog {
                            setMessage("Something went wrong. Please try again.")
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }

                    }
                }, {

                    //show loading
                    showProgress()

                }, {

                    //hide loading
                    hideProgress(this)
                },

                )

        } catch (e: Exception) {

            e.printStackTrace()

        }


    }

    /**
     * Copies the screen and the create response into saveInvoiceBillRequest; ids chosen in the
     * pickers are already stored there. Dates are sent as shown, in dd-MMM-yyyy.
     */
    private fun getSaveInvoiceRequest() {

        try {

            val invoiceBillCreateResponse = model.invoiceBillCreateResponse.value

            saveInvoiceBillRequest.authenticationCode = loadPreferences(this,"auth_code")

            // The same model line list that the last calculation used is saved.
            saveInvoiceBillRequest.lineItemDetails = model.lineItemList

            saveInvoiceBillRequest.customerId = customerId

            saveInvoiceBillRequest.invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()

            saveInvoiceBillRequest.invoiceDueDate = findViewById<TextInputEditText>(R.id.edtDueDate).text.toString()

            saveInvoiceBillRequest.invoiceNumber= findViewById<TextInputEditText>(R.id.edtInvoiceNo).text.toString()

            // isChallan and isSalePurchaseReturn are assigned again below from the create
            // response, and those later values are the ones sent.
            saveInvoiceBillRequest.isChallan=isCreateFromChallan

            saveInvoiceBillRequest.isSalePurchaseReturn = isCreateFromReturn

            saveInvoiceBillRequest.isSale = invoiceBillCreateResponse!!.invoiceDetails!!.isSale

            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()

            saveInvoiceBillRequest.tdsPercentage= findViewById<TextInputEditText>(R.id.edtTds).text.toString()

            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            // placeOfSupply here is the free-text field; the picked place-of-supply id travels in
            // invoiceBillAddressDetails.
            saveInvoiceBillRequest.placeOfSupply = findViewById<TextInputEditText>(R.id.edtPlaceOfSupplyText).text.toString()

            saveInvoiceBillRequest.chargeAmount =findViewById<TextInputEditText>(R.id.edtcharges).text.toString()

            // check if is copy make invoice id 0
            if (invoiceBillCreateResponse.invoiceDetails!!.isCopy!!) {

                saveInvoiceBillRequest.invoiceId = "0"

            }else {

                saveInvoiceBillRequest.invoiceId = invoiceId.toString()

            }

            saveInvoiceBillRequest.isCreditNote = invoiceBillCreateResponse.invoiceDetails!!.isCreditNote

            saveInvoiceBillRequest.isCopy = invoiceBillCreateResponse.invoiceDetails!!.isCopy

            saveInvoiceBillRequest.reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()

            // Fixed values for fields this screen does not edit.
            saveInvoiceBillRequest.vatReturnId = 0

            saveInvoiceBillRequest.supplyTypeId = 0

            saveInvoiceBillRequest.invoiceType= invoiceType.toString()

            // VAT, EU and status values are passed through unchanged from the create response.
            invoiceBillCreateResponse.invoiceDetails?.let {

                saveInvoiceBillRequest.isVatSubmitted = it.isVatSubmitted

                saveInvoiceBillRequest.isVatInvoice = it.isVatInvoice

                saveInvoiceBillRequest.isEUSubmitted = it.isEUSubmitted

                saveInvoiceBillRequest.eUSalesReturnId = it.eUSalesReturnId.toString()

                saveInvoiceBillRequest.invoiceStatusMode = it.invoiceStatusMode

            }

            saveInvoiceBillRequest.pageMode = pageMode

            saveInvoiceBillRequest.isApplyVatMarginScheme =false

            // The slip flags are read from the checkboxes at save time, not from the loaded
            // document.
            saveInvoiceBillRequest.isIncludeTimeslips = findViewById<CheckBox>(R.id.cbTimeSlip).isChecked

            saveInvoiceBillRequest.isIncludeExpenses = findViewById<CheckBox>(R.id.cbExpenseSlip).isChecked

            saveInvoiceBillRequest.isChallan = invoiceBillCreateResponse.invoiceDetails!!.isChallan

            saveInvoiceBillRequest.isCreateFromChallan = invoiceBillCreateResponse.invoiceDetails!!.isCreateFromChallan

            saveInvoiceBillRequest.projectExpenseType ="0"

            saveInvoiceBillRequest.projectExpenseAmount ="0"

            saveInvoiceBillRequest.challanReferenceId ="0"

            saveInvoiceBillRequest.isSalePurchaseReturn = invoiceBillCreateResponse.invoiceDetails!!.isSalePurchaseReturn

            saveInvoiceBillRequest.createdFrom = 2

            // Custom fields come last and read the create response's field list, so edits to it
            // made in the custom field screen are included.
            setCustomFieldRequest(invoiceBillCreateResponse)

        } catch (e: Exception) {

            e.printStackTrace()

        }


    }

    /**
     * Each field becomes an object with keys CustomField<n> and CustomField<n>Id, n being its
     * position plus one. Positions 0 to 3 then fill customField1 to customField4, and the else
     * branch reads CustomField5. Example: the third field gives CustomField3 and CustomField3Id,
     * stored as customField3 and customField3Id.
     */
    private fun setCustomFieldRequest(createInvoiceBillData: CreateInvoiceData) {


        try {

            val customFieldList = createInvoiceBillData.invoiceDetails!!.customFieldList

            saveInvoiceBillRequest.customFieldList = customFieldList

            val jsonArray = JSONArray()

            var i = 0

            //creating custom field objects.
            customFieldList.forEach {

                val customIndex = (i + 1).toString()

                val jsonObject = JSONObject()

                when {

                    // The value comes from the member matching the field's data type; any type not
                    // listed here takes the dropdown value.
                    it.dataType == CustomFields.TEXT.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultTextBox
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }
                    it.dataType == CustomFields.TEXT_AREA.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultTextArea
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )
                    }
                    it.dataType == CustomFields.BOOLEAN.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultCheckbox
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }
                    it.dataType == CustomFields.DATE.type -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultDate
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )
                    }
                    else -> {

                        jsonObject.put(
                            "CustomField$customIndex",
                            it.defaultDrodownValue
                        )

                        jsonObject.put(
                            "CustomField$customIndex" + "Id",
                            it.customFieldId
                        )

                    }

                }

                // add custom field json object into custom field json array
                jsonArray.put(jsonObject)

                ++i

            }

            for (a in 0 until jsonArray.length()) {

                // JSONObject.put drops a key whose value is null, so a field with no value makes
                // getString throw; the catch then skips that field and every later one. getInt
                // needs a numeric id.
                val getArrayObject = jsonArray.getJSONObject(a)

                when (a) {

                    0 -> {

                        saveInvoiceBillRequest.customField1 = getArrayObject.getString("CustomField1")

                        saveInvoiceBillRequest.customField1Id = getArrayObject.getInt("CustomField1Id")

                    }

                    1 ->{

                        saveInvoiceBillRequest.customField2 = getArrayObject.getString("CustomField2")

                        saveInvoiceBillRequest.customField2Id = getArrayObject.getInt("CustomField2Id")

                    }
                    2 -> {

                        saveInvoiceBillRequest.customField3 = getArrayObject.getString("CustomField3")

                        saveInvoiceBillRequest.customField3Id = getArrayObject.getInt("CustomField3Id")

                    }
                    3 -> {

                        saveInvoiceBillRequest.customField4 = getArrayObject.getString("CustomField4")

                        saveInvoiceBillRequest.customField4Id = getArrayObject.getInt("CustomField4Id")


                    }
                    else -> {

                        saveInvoiceBillRequest.customField5 = getArrayObject.getString("CustomField5")

                        saveInvoiceBillRequest.customField5Id = getArrayObject.getInt("CustomField5Id")

                    }

                }
            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

    /**
     * Checks run in order and the first failure shows its toast and stops: customer, invoice
     * number, place of supply when shown, at least one line, an allocation target for returns,
     * then the gross sign.
     */
    private fun checkValidation() {
        try {
            val isCustomerVal = findViewById<TextInputEditText>(R.id.edtSelectCustomer).text.toString().trim().length
            if(isCustomerVal == 0) {
                toast(getString(R.string.str_val_customer))
            } else if(findViewById<TextInputEditText>(R.id.edtInvoiceNo).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_val_invoice_number))
            } else if(model.invoiceBillCreateResponse_2!!.showPlaceOfSupply &&
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_select_place_supply))
            } else if(model.lineItemList!!.isEmpty()) {
                toast(getString(R.string.str_val_item_one))
            } else if(invoiceType == InvoiceBillType.RETURN.type &&
                    findViewById<TextInputEditText>(R.id.edtAllocateTo).text.toString().trim().isEmpty()) {
                toast(getString(R.string.str_allocate_to_validation))
            } else if(findViewById<TextView>(R.id.tvGrossValue).text.toString().contains("-")) {
                // A gross label containing "-", such as "-12.00", blocks saving.
                toast(getString(R.string.str_gross_less_than))
            } else {
                callSaveInvoice()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the chosen customer's discount rate; a successful reply is applied by setDiscount.
     */
    fun callDiscountTypeWiseRate(isCustomerNItem: Boolean = false) {
        try {
            val requestBody = DiscountTypeWiseRequest()
            requestBody.authenticationCode = this.loadPreferences("auth_code")
            requestBody.discountType = "2"
            requestBody.customerId = customerId

            Network.request(this@CreateInvoiceActivity,
                    ApiProvider.provideApi().getDiscountTypeWiseRate(request = requestBody),
                    { response ->
                        if(response.isSuccess) {
                            setDiscount(response.data, isCustomerNItem)
                        } else {
                            showDialog { }
                        }
                    },
                    { failureResponse ->
                        hideProgress()
                        if(failureResponse is HttpException) {
                            if(failureResponse.code() == 401) {
                                this@CreateInvoiceActivity.showAuthCodeDialog()
                            }
                            else {
                                try {
                                    when (failureResponse) {
                                        is SocketTimeoutException -> showDialog { }
                                        is UnknownHostException -> showDialog { }
                                        is ConnectException -> showDialog { }
                                        else -> showDialog { }
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            showDialog { }
                        }},
                    { showProgress() },
                    { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the customer rate: the rate goes into the value field, the invoice discount type
     * becomes "0", the next totals lock the type row, and the recalculation reads the new value.
     */
    private fun setDiscount(data: Data, isCustomerNItem: Boolean) {
        isCustomerWiseDiscount = false
        findViewById<TextInputEditText>(R.id.edtValue).setText(data.customerDiscountAmount.toString())
        setDiscountPercentageType("0")
        callInvoiceBillLineItemCalculationDetails()
    }

    /**
     *  Loads the project's time slips as the invoice line items
     */
    private fun callTimeSlipByProjectID(isIncludeTimeSlip: Boolean) {
        try {
            val requestBody = TimeSlipByProjectIDRequest()
            requestBody.authenticationCode = this.loadPreferences("auth_code")
            requestBody.isIncludeTimeslip = isIncludeTimeSlip
            requestBody.pageMode = pageMode
            requestBody.projectId = projectId
            Network.request(this@CreateInvoiceActivity,
                    ApiProvider.provideApi().timeSlipDetailByIdAsync(request = requestBody),
                    { response ->
                        hideProgress()
                        // The reply is read as raw JSON: IsSuccess, then Data.LineItemDetails
                        // parsed by Gson into line items, which replace the model's whole line
                        // list before recalculating.
                        val jsonObject = response.returnJsonObject()
                        if (jsonObject.getBoolean("IsSuccess")) {
                            val jsonArray = jsonObject.getJSONObject("Data").getJSONArray("LineItemDetails")
                            val typeToken = object : TypeToken<ArrayList<LineItemDetail>>() {}.type
                            val parsedList = Gson().fromJson<ArrayList<LineItemDetail>>(jsonArray.toString(), typeToken)
                            model.saveLineItemList(parsedList)
                            callInvoiceBillLineItemCalculationDetails()
                        } else {
                            showDialog { }
                        }},
                    { failureResponse ->
                        hideProgress()
                        if(failureResponse is HttpException) {
                            if(failureResponse.code() == 401) {
                                this@CreateInvoiceActivity.showAuthCodeDialog()
                            }
                            else {
                                try {
                                    when (failureResponse) {
                                        is SocketTimeoutException -> { showDialog { } }
                                        is UnknownHostException -> { showDialog { } }
                                        is ConnectException -> { showDialog { } }
                                        else -> { showDialog { } }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            showDialog { }
                        }},
                    { showProgress() },
                    { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Multi-currency: stores the rate and symbols, draws the rate line and writes them to both
     * requests. Otherwise selects the company currency entry, resets the symbol from preferences
     * and sends rate 1.0.
     */
    private fun setCurrencyData(
        isMultiCurrency: Boolean,
        selectCurrencyId: String,
        selectCurrencyRate: String,
        selectedCurrencySymol: String,
        companyCurrencySymbol: String,
        companyCurrencyId: String
    ) {
        if (isMultiCurrency) {
            saveInvoiceBillRequest.currencyClientId = selectCurrencyId

            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol
            findViewById<TextView>(R.id.tvCurrencyRate).text = "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"

            if (selectCurrencyId.isNotEmpty())
                invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId

            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            // Both ids present: different ids, such as company "1" and selected "3", set
            // isCurrencyChange and the selected symbol; equal ids clear it and use the company
            // symbol. Either way a recalculation follows. With either id empty only the symbol
            // changes.
            if (companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()) {
                if (companyCurrencyId != selectCurrencyId) {
                    isCurrencyChange = true
                    AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails()
                } else {
                    isCurrencyChange = false
                    AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails()
                }
            } else {
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }
            showUpdateCurrency(isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
        } else {
            if (arrayListCurrency.isNotEmpty()) {
                // single() throws unless exactly one entry matches the company currency id.
                val selectedCurrency =
                    arrayListCurrency.single { x -> x.value.equals(companyCurrencyId) }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(selectedCurrency.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")

                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                invoiceBillLineItemCalculationRequest.currencyRate = 1.0
            }
        }
    }

    /**
     * Back pops the fragment back stack while it has entries, and asks before leaving only once it
     * is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    /**
     * Loads the lines of the chosen target document; allocateId must be numeric. Success replaces
     * the model's lines and applies the target's discount, TDS and round-off.
     */
    fun callAllocateInvoiceDetail(allocateId: String) {
        try {
            val request = InvoiceBillAllocateRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.invoiceId = allocateId.toInt()
            request.pageMode = pageMode.toString()
            request.customerId = customerId
            val api = ApiProvider.provideApi()
            Network.request(this,
                    api.allocateInvoiceDetailAsync(request = request),
                    { response ->
                        hideProgress()
                        if (response.isSuccess) {

                            model.saveLineItemList(arrayListOf())
                            model.saveLineItemList(response.data.invoiceLineItemDetails as ArrayList<LineItemDetail>)
                            setAllocateLineItemData(response.data)
                        } else {
                            showDialog { dialog ->
                                dialog.setTitle(response.message)
                            }
                        }
                    },
                    {
                        hideProgress()
                        if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                            if (it is HttpException && it.code() == 401) {
                                //UNAUTHORIZED USER
                                showAuthCodeDialog()
                            } else {
                                try {
                                    if (it is SocketTimeoutException) {
                                        showDialog { AllocateTimeoutDialog(this@CreateInvoiceActivity, allocateId)(this) }
                                    } else if (it is UnknownHostException) {
                                        //No Internet Connection
                                        showDialog { AllocateConnectionDialog(this@CreateInvoiceActivity, allocateId)(this) }
                                    } else if (it is ConnectException) {
                                        //Could not connect to the server
                                        showDialog { AllocateConnectionDialogAgain(this@CreateInvoiceActivity, allocateId)(this) }
                                    } else {
                                        showDialog { AllocateFailDialog(this@CreateInvoiceActivity, allocateId)(this) }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Other failures close the screen from the dialog.
                            showDialog { setPositiveButton(android.R.string.ok) { _, _ -> finish() } }
                        }
                    },
                    { showProgress() },
                    { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The target's discount type, TDS type and amounts are applied before recalculating, because
     * the calculation reads them from the fields and the request.
     */
    private fun setAllocateLineItemData(invoiceLineItemDetails: InvoiceBillAllocateData) {
        try {
            model.saveLineItemList(arrayListOf())
            model.saveLineItemList(invoiceLineItemDetails.invoiceLineItemDetails as ArrayList<LineItemDetail>)

            setDiscountPercentageType(invoiceLineItemDetails.discountType)
            setTDSType(invoiceLineItemDetails.isTDS.toString())

            findViewById<TextInputEditText>(R.id.edtValue).setText(invoiceLineItemDetails.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(invoiceLineItemDetails.tdsPercentage)
            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(invoiceLineItemDetails.roundoff)

            callInvoiceBillLineItemCalculationDetails(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the new shipping id in the save request and the create response, replaces the
     * address, and redraws place of supply from the shipping state; a create response without
     * invoiceDetails throws on !!.
     */
    override fun onShippingUpdate(shippingId: String, invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails) {
        saveInvoiceBillRequest.shippingId = shippingId
        model.invoiceBillCreateResponse.value?.invoiceDetails!!.shippingId = shippingId
        saveInvoiceBillRequest.invoiceBillAddressDetails = invoiceBillCustomerAddressByIdRequest

        if (invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98) {
            showPlaceOfSupplyNdData(
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText,
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                !invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable
            )
        } else {
            showPlaceOfSupplyNdData(
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupplyText,
                model.invoiceBillCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                !invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable
            )
        }
    }
}
