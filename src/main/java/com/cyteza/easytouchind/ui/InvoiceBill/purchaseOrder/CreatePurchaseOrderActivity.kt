/*
 * Runs the screen for creating, editing or copying a purchase order: it loads the order template
 * from the server, fills pickers and defaults, sends the form to a line-item calculation service,
 * redraws all totals from each answer, and finally saves the order. Intent extras choose edit or
 * copy mode, and the template answer flows through setData, then setDefaultModelValues and, when
 * editing or copying, setEditData. Two long-lived mutable requests collect the user's choices:
 * invoiceBillLineItemCalculationRequest for calculations and saveInvoiceBillRequest for saving.
 * Bottom-sheet choices come back through onUpdate, whose position numbers match the index each
 * CommonBottomSheet is opened with. Calculation answers are put into the QuotationPOViewModel and
 * come back through its observer, which refills arrayLineItemList in place and redraws every
 * amount. The currency choice sets isCurrencyChange and the global AppConstants.CURRENCY_SYMBOL_,
 * and these two decide which set of figures is shown.
 */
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
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.toMultiCurrency
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.Locale
import android.app.DatePickerDialog
import android.widget.DatePicker
import com.google.gson.Gson
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.ViewSupplierDetailsFragment
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast
import java.util.Date
import android.view.Window
import android.view.WindowManager
import com.google.android.material.button.MaterialButton
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import unnamed.Network
import com.cyteza.easytouchind.base.DialogAction
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getFormattedDate
import android.annotation.SuppressLint
import android.widget.RelativeLayout
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.quotesPo.CreateQuotePORequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.utils.getCurrentDate
import java.util.ArrayList
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import retrofit2.HttpException
import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentList
import kotlinx.android.synthetic.main.activity_create_purchase_order.*

class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {
    // The shared QuotationPOViewModel. Calculation answers are saved into it and reach the screen
    // only through its observer. The screen also reads the loaded order back from it through
    // quotePOCreateResponse_2 and quotePODataCreateResponse.
    private lateinit var model: QuotationPOViewModel
    // Built anew each time the exchange-rate dialog opens. The dialog's button handlers reach the
    // current instance through this field.
    private var dialogExchangeRate: Dialog? = null
    // Copied from the supplier lookup's showGSTIN and handed to the supplier-details fragment as
    // showgst.
    private var showGst = false
    // True while the order is in a currency other than the company's. It decides whether the
    // multi-currency round-off and charges are shown, which total feeds gross, and whether the
    // rate group is visible. It is read when each calculation answer arrives, not when the request
    // is sent.
    private var isCurrencyChange: Boolean = false
    private var isEdit = false
    // The last gross total, parsed to a Double from the figures on screen. It is refreshed on
    // every redraw and on load.
    var gross:Double = 0.0
    private var isCopy = false
    // The save options prepared by setButtonText. Any slot that setButtonText does not fill keeps
    // mode 0 and empty text.
    var buttonMode1 = 0
    var buttonMode2 = 0
    var buttonMode3 = 0
    // Order id from the Data extra, where 0 means a new order. It goes to the template call, and
    // to the save call unless the order is being copied.
    private var quotePOId: Int = 0
    // Status from the type extra. It is also copied into the calculation request's invoiceType,
    // and setButtonText compares it with QuotesPoType values.
    private var quoteType = 0
    // Taken from the server template in setData and sent back with the date, address, calculation
    // and save requests. It stays 0 until the template arrives.
    private var pageMode: Int = 0
    // Holds only the newest text-change job, so the next keystroke can cancel it.
    private var textChangedJob: Job? = null
    private var createQuotePOResponse = CreateQuotePOResponse()
    // A single request object used for every calculation. Each call overwrites its fields from the
    // form and sends the same instance, and loadAddLineItem hands it to AddLinePOFragment. Any
    // value set once therefore stays until something replaces it.
    var invoiceBillLineItemCalculationRequest: QuotePOLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    // The order that will be saved. setEditData replaces it outright with the server's
    // quoteDetails, so anything written into it before that point is dropped.
    var saveInvoiceBillRequest: QuoteDetails = QuoteDetails()
    var lineItemCalculationResponse = InvoiceBillLineItemCalculationData()
    // The supplier address from the last lookup or edit load, passed to the supplier-details
    // fragment. Its defaultPlaceOfSupply is filled at most once, by showPlaceOfSupplyNdData.
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()
    // Picker contents, refilled from the template in setData. Every list is cleared first, so
    // loading the template again does not duplicate entries.
    private var arraySupplierList: ArrayList<CommonModel> = ArrayList()
    private var arrayCurrencyList: ArrayList<CommonModel> = ArrayList()
    private var arrayTaxTypeList: ArrayList<CommonModel> = ArrayList()
    private var arrayTracking1List: ArrayList<CommonModel> = ArrayList()
    private var arrayTracking2List: ArrayList<CommonModel> = ArrayList()
    private var arrayPlaceOfSupplyList: ArrayList<CommonModel> = ArrayList()
  // This exact list instance is given to the line-item adapter and to the save request, so every
  // refresh must change it in place. Assigning a new list would leave the adapter showing the old
  // lines.
  var arrayLineItemList: ArrayList<LineItemDetail> = ArrayList()
    private val arraylistPOCustomerList: ArrayList<CommonModel> = ArrayList()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tds: ArrayList<CommonModel> = ArrayList()
    private val arraylist_charges: ArrayList<CommonModel> = ArrayList()
    private val arraylist_project: ArrayList<CommonModel> = ArrayList()
    private val arraylist_reimburseProjectExpense: ArrayList<CommonModel> = ArrayList()
    // The chosen supplier's id. It is set only after a successful address lookup or from the order
    // being edited, and it is then used for saving and for opening addresses.
    private var customerId: String = ""
    // The rate, kept as text. It appears in the label as "1 base = rate symbol" and is the
    // starting value of the exchange-rate dialog.
    var selectedCurrencyRate: String = ""
    var selectedCurrencySymbol: String = ""
    var baseCurrencySymbol: String = ""
    // One calendar serves both date pickers, so each picker opens on whichever date was picked
    // last, purchase or delivery.
    var cal = Calendar.getInstance()
    // The pattern for both date fields. MMM gives the short month name in the device's default
    // locale, and periodAndDateValidation parses with the same pattern, so the two stay
    // consistent.
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    var buttonText1: String = ""
    var buttonText2: String = ""
    var buttonText3: String = ""

    // The call order matters. getIntentData must run before callCreatePOQuotation and
    // setButtonText, because both read quotePOId, isCopy, isEdit and quoteType. The observer is
    // registered before any calculation is requested. The line-item adapter must exist before the
    // first answer arrives, because the observer dereferences it with !!.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.textTheme)
        setContentView(R.layout.activity_create_purchase_order)
        // Both view models are scoped to this activity, so they outlive configuration changes and
        // can be shared with fragments that ask for the activity's instance.
        model = ViewModelProvider(this)[QuotationPOViewModel::class.java]
        viewModel = ViewModelProvider(this)[CreatePurchaseOrderViewModel::class.java]
        getIntentData()
        setListener()
        viewModelObserver()
        callCreatePOQuotation()
        setLineItemAdapter()
        setTextChangeListener()
        setButtonText()

    }

    // One watcher instance is shared by the discount, TDS, round-off and charges fields. onResume
    // adds it and onPause removes it.
    private var textListener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Before each edit of the discount field, the allowed input follows the discount type.
            // Type "0" gets the DigitsInputFilter built from 99, 99 and 99.99, type "1" has every
            // filter removed, and any other type keeps the current filters. An Editable runs its
            // filters before it calls beforeTextChanged, so a filter set here applies from the
            // next edit on.
            if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus()) {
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
            // An update starts only for edits made while one of the four amount fields has focus.
            // Text that code writes into an unfocused field, such as a redrawn value, does not
            // start another calculation.
            if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() || findViewById<TextInputEditText>(
                    R.id.edtTds
                ).hasFocus() || findViewById<TextInputEditText>(R.id.edtRoundOff)
                    .hasFocus() || findViewById<TextInputEditText>(R.id.edtcharges).hasFocus()
            ) {
                // The trimmed text of the edited field. Which of the four fields it came from is
                // not passed on.
                val createFacilityRequest = s.toString().trim()

                // Cancels the job started for the previous keystroke if it is still running, so
                // during fast typing only the newest update is left running.
                textChangedJob?.cancel()

                // Runs on the main dispatcher so SearchTextDelayedUpdate can read and update views.
                @OptIn(DelicateCoroutinesApi::class)
                textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                    SearchTextDelayedUpdate(this@CreatePurchaseOrderActivity, createFacilityRequest).run()
                }

            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    // Sets a fixed DigitsInputFilter on the TDS and round-off fields once. The discount field's
    // filter is changed per edit in textListener, and the charges field gets no filter here.
    private fun setTextChangeListener() {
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

    // Each extra is read only if it is present, so a missing one keeps the default: id 0, not
    // editing, not copying. Any exception is swallowed, and the screen continues with whatever was
    // read before it.
    private fun getIntentData() {
        try {
            intent?.let { intent ->
                if (intent.hasExtra("Data")) {
                    quotePOId = intent.getIntExtra("Data", 0)
                }
                if (intent.hasExtra("type")) {
                    // The DRAFT default applies only when the type extra is present but not stored
                    // as an Int. Copying the type into the calculation request sends the order's
                    // status with every calculation.
                    quoteType = intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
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

    // Chooses the Save button's label and up to three save options. Editing an AWAITING order
    // offers accepted and awaiting, and editing a DRAFT adds draft. Editing any other status
    // changes nothing, so every mode stays 0. A copy offers draft only when the source is a DRAFT,
    // and a new order offers all three.
    private fun setButtonText() {
        if (isEdit) {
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

    // Wires the only path by which calculation answers reach the screen: whatever is saved into
    // model.lineItemCalculationResponse redraws the lines and totals. The try guards only the
    // registration, not the callbacks that run later.
    private fun viewModelObserver() {
        try {
            // A null value is ignored, and the previous lines and totals stay on screen.
            model.lineItemCalculationResponse.observe(this) { lineItemData ->
                if (lineItemData != null) {
                    lineItemCalculationResponse = lineItemData
                    // clear followed by addAll keeps the adapter's list instance. An answer
                    // without lineItemDetails leaves the list empty.
                    arrayLineItemList.clear()
                    lineItemData.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let {
                        arrayLineItemList.addAll(
                            it
                        )
                    }
                    // The adapter is dereferenced with !!, so setLineItemAdapter must already have
                    // run.
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    loge(
                        this,
                        "hashobserver",
                        (lineItemData.invoiceBillLineItemCalculationDetails?.lineItemDetails?.hashCode() ?: 0)
                            .toString()
                    )
                    // isCurrencyChange is read at delivery time. A currency switch made after the
                    // request was sent still decides which figures are shown.
                    setLineItemCalculationDetails(
                        lineItemData.invoiceBillLineItemCalculationDetails,
                        isCurrencyChange
                    )
                }
            }
            // Calculations asked for through viewModel reach the screen the same way.
            viewModel.lineItemDetail.observe(this) { model.saveLineItemCalculatonResponse(it) }
        } catch (e: Exception) {

        }
    }

    // Assigned in onCreate before viewModelObserver reads its lineItemDetail.
    lateinit var viewModel: CreatePurchaseOrderViewModel
    private var arraySelectCustomerList = arrayListOf<CommonModel>()
    private var arrayProjectList = arrayListOf<CommonModel>()
    private var arrayCostList = arrayListOf<CommonModel>()
    private var arrayDiscountList = arrayListOf<CommonModel>()
    private var arrayTDSList = arrayListOf<CommonModel>()
    private var arrayChargesList = arrayListOf<CommonModel>()

    // Redraws the discount switch and every amount from one calculation answer. Editable fields
    // get one figure each, while the totals get both the company figure and the multi-currency
    // figure together with isCallCurrency. Only the discount switch is drawn unless both the
    // amount details and the multi-currency details are present. A null details object throws at
    // !!, and the whole redraw is skipped without notice.
    private fun setLineItemCalculationDetails(
        lineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,
        isCallCurrency: Boolean
    ) {
        try {

            // A discount type can be picked only when the server allows a percentage discount, and
            // the type label is enabled or disabled together with it.
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable =
                lineItemCalculationDetails!!.isDiscountPercentageEnable
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled = lineItemCalculationDetails.isDiscountPercentageEnable


            val amountDetails = lineItemCalculationDetails.invoiceBillAmountDetails
            val multiCurrencyDetails = lineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            if (amountDetails != null) {


                // The subtotal caption uses the global currency symbol and the answer's discount
                // amount. It therefore follows the last setCurrencyData call, not the answer's own
                // symbol.
                findViewById<TextView>(R.id.txtSubtotal).text = getString(R.string.str_subtotal_includes_a_discount,AppConstants.CURRENCY_SYMBOL_,lineItemCalculationDetails.invoiceDiscountAmount)

                multiCurrencyDetails?.let { multiCurrency ->
                    //---Discount percent
                    findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                        amountDetails.discountPercentage, isChanged = isCallCurrency
                    )

                    //---Round off
                    if (isCallCurrency) findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        multiCurrency.roundOff, isChanged = isCallCurrency
                    )
                    else findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                        amountDetails.roundOff, isChanged = isCallCurrency
                    )

                    //---charges
                    if (isCallCurrency) findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        multiCurrency.chargeAmount, isChanged = isCallCurrency
                    )
                    else findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                        amountDetails.chargeAmount, isChanged = isCallCurrency
                    )

                    //---Tds percent
                    findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                        amountDetails.tdsPercentage, isChanged = isCallCurrency
                    )

                    //---subtotal
                    findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                        amountDetails.netAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.netAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---TotalGstAmount
                    findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                        amountDetails.taxAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.taxAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---txtChagesValue
                    findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                        amountDetails.chargeAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.chargeAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency)

                    //---txtCessValue
                    findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                        amountDetails.cessAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.cessAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency)

                    //---Gross Value
                    findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                        amountDetails.totalAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.totalAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )
                    // gross is parsed from the total's text with the device locale's NumberFormat;
                    // under an English locale "1234.5" gives 1234.5. A missing total becomes the
                    // text "null", which throws ParseException. That skips the TDS, discount and
                    // round-off redraws, because they come after this step.
                    gross = if (isCallCurrency) {
                        (NumberFormat.getInstance(Locale.getDefault())
                            .parse(multiCurrency.totalAmount.toString()))!!.toDouble()
                    } else {
                        (NumberFormat.getInstance(Locale.getDefault())
                            .parse(amountDetails.totalAmount.toString()))!!.toDouble()
                    }

                    //--TDS value
                    findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                        amountDetails.tdsAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.tdsAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---discount value
                    findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                        amountDetails.discountAmount,
                        amountDetails.currencySymbol,
                        multiCurrency.discountAmount,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )

                    //---round off value
                    findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                        amountDetails.roundOff,
                        amountDetails.currencySymbol,
                        multiCurrency.roundOff,
                        multiCurrency.currencySymbol,
                        isCallCurrency
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    // Attaches a vertical list bound to arrayLineItemList. Only clicks reported with the action
    // "popup" do anything: they open that line's options menu. Any other action is ignored.
    private fun setLineItemAdapter() {
        try {
            findViewById<RecyclerView>(R.id.rvLineItem).apply {
                layoutManager = LinearLayoutManager(this@CreatePurchaseOrderActivity, LinearLayoutManager.VERTICAL, false)
                adapter = RecyclerAdapter<LineItemDetail>(this@CreatePurchaseOrderActivity,arrayLineItemList, object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        position: Int,
                        item: BaseData,
                        action: String
                    ) {
                        // Any other BaseData type from the adapter would throw ClassCastException.
                        // This listener runs later, outside the surrounding try.
                        val lineItemModel: LineItemDetail = item as LineItemDetail
                        if (action == "popup") {
                            loge("ADAPTER",lineItemModel.hashCode().toString())
                            showMoreOptionDialog(view,lineItemModel)
                        }
                    }
                })
                // Fixed size lets the RecyclerView skip measuring itself again when items change,
                // because its own size does not depend on the adapter's contents.
                setHasFixedSize(true)
            }
        } catch (e: Exception) {
        }
    }

    // Builds a popup with one section, whose items come from LineItemSectionBuilder for the given
    // line, and anchors it to the tapped view. Any failure is printed and no menu appears.
    private fun showMoreOptionDialog(view: View, lineItem: LineItemDetail) {


        try {

            popupMenu {
                    section {

                    LineItemSectionBuilder(this@CreatePurchaseOrderActivity, lineItem)(this)
                }


            }.show(this@CreatePurchaseOrderActivity, view)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // While the fragment back stack has an entry, back pops it as usual. Only when the stack is
    // empty does back ask before leaving, so closing the form always needs a Yes.
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    // Connects every field and button to its picker, dialog or action. It runs once from onCreate,
    // before the picker lists are filled. Each sheet is handed the list object when it opens, so
    // it shows whatever the list holds at that moment.
    private fun setListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { handleBack() }
        findViewById<CheckBox>(R.id.cbShipToCustomer).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cbReimburse).setOnCheckedChangeListener(this)


        //---BottomSheet
        findViewById<TextInputEditText>(R.id.edtSelectSupplier).setOnClickListener {
            // Each CommonBottomSheet gets a list and an index. The index is the position onUpdate
            // switches on, so 0 here is handled as a supplier choice and 1 as a currency choice.
            // Changing an index means changing the matching onUpdate branch too.
            CommonBottomSheet(arraySupplierList,0,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtCurrency).setOnClickListener {
            CommonBottomSheet(arrayCurrencyList,1,"activity").show(supportFragmentManager,CommonBottomSheet::class.java.name)
        }

        findViewById<TextInputEditText>(R.id.edtAmountsAre).setOnClickListener {
            showTaxTypeSheet(it)
        }

        findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener {
            showTracking1Sheet(it)
        }

        findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener {
            showTracking2Sheet(it)
        }


        //---show edtPlaceOfSupply
        findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setOnClickListener {
            showPlaceOfSupplySheet(it)
        }


        //---show edtSelectCustomer
        findViewById<TextInputEditText>(R.id.edtSelectCustomer).setOnClickListener {
            showCustomerSheet(it)
        }


        //---show DiscountType Sheet
        findViewById<ConstraintLayout>(R.id.clDiscountType).setOnClickListener {
            showInvoiceDiscountSheet(it)
        }


        //---show TDS Type Sheet
        findViewById<ConstraintLayout>(R.id.clTds).setOnClickListener {
            showTdsSheet(it)
        }


        //---show Charges Sheet
        findViewById<ConstraintLayout>(R.id.clCharges).setOnClickListener {
            showChargesSheet(it)
        }


        //---show edtProject
        findViewById<TextInputEditText>(R.id.edtProject).setOnClickListener {
            showProjectSheet(it)
        }

        //---show edtCost
        findViewById<TextInputEditText>(R.id.edtCost).setOnClickListener {
            showReimburseProjectSheet(it)
        }


        //---show supplier Details
        findViewById<TextView>(R.id.txtViewSupplierDetails).setOnClickListener {
            // Supplier details open only once saveInvoiceBillRequest holds address details. That
            // happens after a supplier lookup, an edit load or a shipping update.
            if (supplierPartyDetails != null){
                SupplierDetailsBottomSheet(supplierCurrency.symbol).show(supportFragmentManager,SupplierDetailsBottomSheet::class.java.name)
            }
        }

        //---show edtPurchaseDate
        findViewById<TextInputEditText>(R.id.edtPurchaseDate).setOnClickListener {
            loge("CREATE","DATE ${DateTime.now()}, ${DateTime.now().millis}")

            // The purchase-date picker gets the current time as toDate and no fromDate. The
            // delivery-date picker below gets the current time as fromDate.
            PurchaseOrderDatePickerDialog(fromDate = null,toDate = DateTime.now().millis).show(supportFragmentManager, PurchaseOrderDatePickerDialog::class.java.name)
        }

        //---show edtDeliveryDate
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setOnClickListener {
            PurchaseOrderDatePickerDialog(fromDate = DateTime.now().millis).show(supportFragmentManager, PurchaseOrderDatePickerDialog::class.java.name)
        }


        //---show tvUpdateCurrencyRate
        findViewById<TextView>(R.id.tvUpdateCurrencyRate).setOnClickListener {
            CurrencyRateBottomSheet().show(supportFragmentManager,CurrencyRateBottomSheet::class.java.name)
        }

        //---show btnAddNewLine
        findViewById<TextView>(R.id.btnAddNewLine).setOnClickListener {
            // The line is entered in AddLinePOFragment, which recalculates the order with it.
            findViewById<ScrollView>(R.id.scrollview).fullScroll(View.FOCUS_DOWN);
            onAddLineItemClick(it)

        }


        // Save does not save directly. It opens the popup from showSaveAsOptionDialog, anchored to
        // the button.
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            onSaveAsClick(it)
        }
    }

    // These helpers differ only in the list and the index. The index picks the onUpdate branch: 2
    // tax type, 3 and 4 tracking, 5 place of supply, 6 customer, 7 discount type, 8 TDS, 9
    // charges, 10 project, 11 reimbursement type.
    private fun showTaxTypeSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTaxTypeList, 2, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTracking1Sheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTracking1List, 3, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTracking2Sheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTracking2List, 4, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showPlaceOfSupplySheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayPlaceOfSupplyList, 5, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showCustomerSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylistPOCustomerList, 6, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showInvoiceDiscountSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_invoiceDiscount, 7, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTdsSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_tds, 8, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showChargesSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_charges, 9, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showProjectSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_project, 10, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showReimburseProjectSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_reimburseProjectExpense, 11, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    // These click helpers forward to the screen's actions. The type string given to setDatePicker
    // decides in onDatePicked which field is filled, and any text other than purchaseDate fills
    // the delivery date.
    private fun onViewSupplierClick(view: View) {
        loadViewSupplierDetails()
    }
    private fun onPurchaseDateClick(view: View) {
        setDatePicker("purchaseDate")
    }

    private fun onDeliveryDateClick(view: View) {
        setDatePicker("deliveryDate")
    }

    private fun onExchangeRateClick(view: View) {
        showExchangeRateDialog()
    }

    private fun onAddLineItemClick(view: View) {
        loadAddLineItem()
    }

    private fun onSaveAsClick(view: View) {
        showSaveAsOptionDialog(view)
    }

    // Opens AddLinePOFragment in the fragment_po container. The arguments always carry the shared
    // calculation request under Data, and carry the line to edit under type only when isEdit is
    // true. A new line sends no type entry at all. Failures are swallowed, and then nothing opens.
    fun loadAddLineItem(
        isEdit: Boolean = false,
        data: LineItemDetail = LineItemDetail()
    ) {
        try {
            val addLineItem = AddLinePOFragment()
            val bundle = Bundle()
            if (isEdit)
                bundle.putSerializable("type", data)
            bundle.putSerializable("Data", invoiceBillLineItemCalculationRequest)
            addLineItem.arguments = bundle
            replaceFragment(
                addLineItem,
                "AddLineItemPOFragment",
                R.id.fragment_po,
                supportFragmentManager
            )
        } catch (ex: Exception) {

        }
    }

    // Asks before leaving. Yes finishes the activity; No is given no action, so the dialog simply
    // closes.
    private fun handleBack() {
        try {
            showDialog {
                setTitle(resources.getString(R.string.str_alert))
                setMessage(resources.getString(R.string.str_go_back))
                positiveButton(resources.getString(R.string.str_yes)) { finish() }
                negativeButton(resources.getString(R.string.str_no))
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Opens ViewSupplierDetailsFragment with the supplier name and id, the GST flag, the address,
    // and the template's tax name, country id and country and state lists as Gson JSON. taxName
    // and userCountryId are read through !!. Before the template is in the model this throws, and
    // the catch leaves the screen unchanged.
    private fun loadViewSupplierDetails() {
        try {
            val createBillSupplierDetails = ViewSupplierDetailsFragment()
            val bundle = Bundle()
            bundle.putString("type", findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString())
            bundle.putString("customerId", customerId)
            bundle.putBoolean("showgst", showGst)
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            bundle.putString("tax_name", model.quotePOCreateResponse_2!!.taxName)
            bundle.putString("country_id", model.quotePOCreateResponse_2!!.userCountryId)
            bundle.putString("country", Gson().toJson(model.quotePOCreateResponse_2?.quoteDetailsData?.countryList))
            bundle.putString("state", Gson().toJson(model.quotePOCreateResponse_2?.quoteDetailsData?.stateList))
            bundle.putString("shippingId", model.quotePOCreateResponse_2?.quoteDetails?.shippingId)
            // A null quoteId is sent as the text "null", because toString is applied after the ?.
            // chain.
            bundle.putString("id", model.quotePOCreateResponse_2?.quoteDetails?.quoteId.toString())
            createBillSupplierDetails.arguments = bundle
            replaceFragment(
                createBillSupplierDetails,
                "ViewSupplierDetailsFragment",
                R.id.fragment_po,
                supportFragmentManager
            )
        } catch (ex: Exception) {

        }
    }

    // Shows the platform DatePickerDialog, starting at the shared calendar's date, and forwards
    // the picked date with the type tag to onDatePicked.
    private fun setDatePicker(type: String) {
        val dpd = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                onDatePicked(
                    this@CreatePurchaseOrderActivity,
                    type,
                    view,
                    year,
                    monthOfYear,
                    dayOfMonth
                )

            },
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        dpd.show()
    }

    // Stores the picked date in cal, formats it with format1 and fills one field. monthOfYear is
    // zero-based, as in Calendar, so 0 is January. A new purchase date asks the server for
    // date-dependent details, which also replaces the delivery date. A new delivery date is only
    // checked against the purchase date.
    fun onDatePicked(
        activity: CreatePurchaseOrderActivity,
        type: String,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val date: String = format1.format(cal.time)
        if (type.equals("purchaseDate", true)) {
            findViewById<TextInputEditText>(R.id.edtPurchaseDate).setText(date)
            callChangeDateDetails()
        } else {
            findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(date)
            // This is always true after the setText above, because format1 never produces empty
            // text.
            if (findViewById<TextInputEditText>(R.id.edtDeliveryDate).text!!.isNotEmpty()) {
                periodAndDateValidation(
                    findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString(),
                    findViewById<TextInputEditText>(R.id.edtDeliveryDate).text.toString()
                )
            }
        }

    }
    // Shows a toast when the purchase date is after the delivery date. Equal dates pass, and the
    // entered value is kept either way. If either text cannot be parsed, for example an empty
    // purchase date, the exception is swallowed and no warning appears.
    private fun periodAndDateValidation(billDate: String, dueDate: String) {
        try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy")

            val strDate: Date = sdf.parse(billDate)
            val endDate: Date = sdf.parse(dueDate)


            if (strDate.after(endDate)){
                toast(this, resources.getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }

        } catch (ex: Exception) { }
    }

    // Lets the user overwrite the rate between the company currency and the chosen one. The dialog
    // cannot be cancelled with back or an outside touch; only its two buttons close it.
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

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnUpdateExchangeRate)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                    // A blank entry keeps the previous rate, but the label is still rewritten and
                    // the order still recalculated with that rate.
                    if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                            .trim().isNotEmpty()
                    ) {
                        selectedCurrencyRate =
                            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                    }
                    // The label's base symbol comes from the stored currency_symbol preference,
                    // while the dialog's caption used baseCurrencySymbol.
                    findViewById<TextView>(R.id.txtCurrencyRate).text =
                        "1 " + loadPreferences(
                            this@CreatePurchaseOrderActivity,
                            "currency_symbol"
                        ) + " = " + selectedCurrencyRate + " " + selectedCurrencySymbol

                    invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
                    saveInvoiceBillRequest.currencyRate = selectedCurrencyRate

                    // Recalculating with the new rate on both requests redraws every amount
                    // through the observer.
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
                }

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                }

            dialogExchangeRate!!.show()
            // Let the dialog take focus so the soft keyboard can open for the rate field
            dialogExchangeRate!!.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            dialogExchangeRate!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Copies the discount, TDS, round-off and charges fields as typed into the shared request,
    // together with the given lines, and sends it. On success the answer goes into the model,
    // whose observer redraws the lines and totals; nothing is drawn here directly.
    fun callInvoiceBillLineItemCalculationDetails(lineItem: ArrayList<LineItemDetail>) {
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
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItem

            val deferred = ApiProvider.provideApi()
                .quotePOLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest)

            Network.request<InvoiceBillLineItemCalculationResponse>(
                this, deferred,
                {
                    hideProgress(this)
                    if (it.isSuccess) {
                        val invoiceBillLineItemCalculationDetails =
                            it.data.invoiceBillLineItemCalculationDetails!!
                        // Marks the answer with the current currency flag before it goes into the
                        // model.
                        invoiceBillLineItemCalculationDetails.isCurrencyChange = isCurrencyChange
                        model.saveLineItemCalculatonResponse(it.data)
                    } else {
                        // A failure reported by the server only shows its message. The lines and
                        // totals keep their previous values.
                        showDialog(this) {
                            setMessage(it.message)
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                {
                    hideProgress(this)
                    // Errors are routed as follows. A 401 asks for a new auth code, and a timeout
                    // shows OK only. Unknown host, refused connection and any other HTTP status
                    // offer Retry, which sends again with the same lineItem list. Errors outside
                    // these four types get a plain OK. For example, an HTTP 500 passes this check,
                    // is not 401, and lands in the else branch with Retry.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                when (it) {
                                    is SocketTimeoutException -> {
                                        showDialog(this) {
                                            setMessage("Request timed out. Please try again.")
                                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog(this) {
                                            setMessage("No internet connection.")
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                    is java.net.ConnectException -> {
                                        showDialog(this) {
                                            setMessage("Unable to connect to server.")
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                    else -> {
                                        showDialog(this) {
                                            setMessage("Something went wrong.")
                                            setPositiveButton("Retry") { _, _ ->
                                                callInvoiceBillLineItemCalculationDetails(lineItem)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog(this) {
                            setMessage("Something went wrong.")
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                {
                    // The third and fourth callbacks show progress when the call starts and hide
                    // it when it ends. They are the same doOnSubscribe and doOnTerminate slots
                    // named in callProjectCurrencyDetails.
                    showProgress(this)
                },
                {
                    hideProgress(this)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sends the purchase date and pageMode to get date-dependent settings. Unlike the calculation
    // call, a failure reported by the server closes the screen once OK is pressed. Every error
    // other than 401, from the network or not, gets an OK dialog without retry.
    fun callChangeDateDetails() {
        try {
            val request: InvoiceBillDateChangeDetailRequest = InvoiceBillDateChangeDetailRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.clientId =
                loadPreferences("client_id")
            // Prefixing "" turns the Editable into a String, so an empty field sends an empty
            // date.
            request.invoiceDate = "" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text
            request.pageMode = this.pageMode

            val quotes =
                ApiProvider.provideApi().changeDateInvoiceBillAsync(request = request)
            Network.request(
                this,
                quotes,
                { response ->
                    hideProgress()
                    if (response.isSuccess) {
                        setChangeDateDetails(response.data)
                    } else {
                        showDialog {
                            DialogAction(
                                getString(R.string.error_title),
                                response.errorMessage!!,
                                "",
                                "OK"
                            ) {
                                // OK on a failed date lookup finishes the activity, and the form
                                // is discarded.
                                finish()
                            }
                        }
                    }
                },
                { error ->
                    hideProgress()
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog()
                    } else {

                        try {
                            if (error is SocketTimeoutException) {

                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_network_msg
                                        ), "", "OK"
                                    ) {}
                                }


                            } else if (error is UnknownHostException) {


                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_network_msg
                                        ), "", "OK"
                                    ) {

                                    }
                                }


                            } else if (error is ConnectException) {

                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_check_network
                                        ), "", "OK"
                                    ) {

                                    }
                                }


                            } else {


                                showDialog {
                                    DialogAction(
                                        getString(R.string.error_title), getString(
                                            R.string.text_error_wrong
                                        ), "", "OK"
                                    ) {

                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                { showProgress() },
                { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Applies the answer. The delivery date becomes the purchase date plus addDueDays, so 30 gives
    // a date thirty days later. The calculation request gets the purchase date rewritten from
    // dd-MMM-yyyy to dd/MMM/yyyy, and the VAT flag. The delivery date set here is not passed
    // through periodAndDateValidation.
    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {



        val add_days = data.addDueDays
        val dueDate = addDaysToDate("" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text, "dd-MMM-yyyy", add_days)
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(dueDate)

        invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
            "dd-MMM-yyyy",
            "dd/MMM/yyyy",
            "" + findViewById<TextInputEditText>(R.id.edtPurchaseDate).text
        ).toString()

        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable




    }

    // Fetches the rate and discount-type details for one currency and applies them through
    // setCurrencyRateData. A failure reported by the server closes the screen on OK, and a 401
    // asks for a new auth code. Network errors and other HTTP statuses show a dialog whose OK
    // repeats the call for the same currencyId.
    fun callCurrencyDetailById(currencyId: String) {
        try {
            val request: InvoiceBillCurrencyDetailByIdRequest =
                InvoiceBillCurrencyDetailByIdRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.currencyId = currencyId
            val quotes =
                ApiProvider.provideApi().currencyDetailByIdAsync(request = request)
            Network.request(
                this,
                quotes,
                { response ->
                    hideProgress()
                    if (response.isSuccess) {
                        setCurrencyRateData(response.data)
                    } else {
                        showDialog {
                            DialogAction(
                                getString(R.string.error_title),
                                response.errorMessage!!,
                                "",
                                "OK"
                            ) {
                                finish()
                            }
                        }
                    }
                },
                { it ->
                    hideProgress()

                    // Only HTTP and network errors reach the retry dialogs. Any other error shows the
                    // cannot-complete message with no retry.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (it is SocketTimeoutException) {

                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_network_msg
                                            ), "", "OK"
                                        ) {

                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else if (it is UnknownHostException) {


                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_network_msg
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else if (it is ConnectException) {

                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_check_network
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }


                                } else {


                                    showDialog {
                                        DialogAction(
                                            getString(R.string.error_title), getString(
                                                R.string.text_error_wrong
                                            ), "", "OK"
                                        ) {
                                            callCurrencyDetailById(currencyId)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog {
                            DialogAction(
                                title = getString(R.string.error_title),
                                description = getString(R.string.text_cant_complete_request),
                                negativeButtonText = "",
                                positiveButtonText = "OK",
                                posAction = {

                                },
                            )
                        }
                    }
                },
                { showProgress() },
                { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Discount types can differ per currency, so the list is replaced before the current type is
    // applied again. If that type is missing from the new list, the label and both requests keep
    // the old type. The currency is then applied in multi-currency mode, which recalculates.
    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        this.arraylist_invoiceDiscount.clear()

        val it = data.invoiceDiscountTypeList
        if (it != null) {
            this.arraylist_invoiceDiscount.addAll(it)
        }

        setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)

        // Concatenating with "" turns a null id or rate into the text "null", which counts as
        // non-empty in setCurrencyData.
        this.setCurrencyData(
            true,
            "" + data.selectCurrencyId,
            "" + data.selectCurrencyRate,
            data.selectCurrencySymbol,
            data.companyCurrencySymbol,
            "" + data.companyCurrencyId
        )
    }

    // Sets the order's currency on both requests and on screen. In multi-currency mode with both
    // ids known, different ids mark a currency change and set the global symbol to the chosen one.
    // Equal ids clear the mark and use the company symbol, and in both cases the lines are
    // recalculated. With an empty id, as from setMultiCurrencyDataForEdit, only the symbol is set,
    // nothing is sent, and isCurrencyChange keeps its earlier value.
    private fun setCurrencyData(
        isMultiCurrency: Boolean = false,
        selectCurrencyId: String = "",
        selectCurrencyRate: String = "",
        selectedCurrencySymol: String = "",
        companyCurrencySymbol: String = "",
        companyCurrencyId: String,
        isCurrencyChange: Boolean = false
    ) {

        if (isMultiCurrency) {

            saveInvoiceBillRequest.currencyClientId = selectCurrencyId
            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol

            // For example, base symbol X, rate 82.5 and chosen symbol Y show "1 X = 82.5 Y".
            findViewById<TextView>(R.id.txtCurrencyRate).text =
                "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"
            if (selectCurrencyId.isNotEmpty()) {
                invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId
            }
            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            if (companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()) {
                if (companyCurrencyId != selectCurrencyId) {
                    // The field is named through this because the isCurrencyChange parameter
                    // shadows it.
                    this.isCurrencyChange = true
                    AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)

                } else {
                    this.isCurrencyChange = false
                    AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                    callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
                }
            } else {
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }

            // The rate line and its update link are shown only when the currency has changed.
            showUpdateCurrency(this.isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectCurrencyRate

        } else {
            // Single currency: show the company currency at a fixed rate of 1
            if (arrayCurrencyList.size > 0) {
                // single throws unless exactly one currency entry carries the company id, and this
                // method does not catch it.
                val data = arrayCurrencyList.single { it.value.equals(companyCurrencyId) }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(data.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences("currency_symbol")
                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                // Here the rate is fixed at 1 as a Double, while the other paths store it as text.
                invoiceBillLineItemCalculationRequest.currencyRate = 1.toDouble()
            }
        }
    }

    private lateinit var rlBillAddress: RelativeLayout
    private lateinit var rlShipAddress: RelativeLayout
    private lateinit var btnAddOtherCharges: Button
    private lateinit var rcWebAttachmentsData: RecyclerView
    private lateinit var tvAddProduct : TextView

    /**
     * The chosen supplier's address details; null until the supplier lookup has answered.
     */
    val supplierPartyDetails get() = saveInvoiceBillRequest.quotePOAddressDetails

    /**
     * The currency the order's amounts are shown in: the chosen one once set, else the company's.
     */
    private val supplierCurrency = object {
        // This is a getter, so every read returns the current global symbol, which setCurrencyData
        // and setDefaultModelValues rewrite.
        val symbol: String get() = AppConstants.CURRENCY_SYMBOL_
    }

    // Created on first use only. It shows arraylist_charges, the same list the charges sheet
    // reads.
    private val addOtherChargesAdapter by lazy { RecyclerAdapter(this, arraylist_charges) }
    // Starts with its own empty attachment list, not shared with any field.
    private val webAttachmentFilesAdapter by lazy { RecyclerAdapter(this, ArrayList<AttachmentList>()) }

    /**
     * Opens the list of tax types; isFromIcon tells the other-charges icon from its button.
     */
    private fun callItemAllTaxesData(isFromIcon: Boolean = false) {
        // Uses index 2, so the choice arrives in onUpdate's amounts-are branch and triggers a
        // recalculation.
        CommonBottomSheet(arrayTaxTypeList, 2, "activity").show(supportFragmentManager, CommonBottomSheet::class.java.name)
    }

    /**
     * Lets the terms of trade be typed in a dialog; OK puts them in editText.
     */
    private fun setTermsOfTradeDialog(editText: TextInputEditText) {
        // A new EditText filled with the current terms. Cancel is given no action, so editText
        // keeps its text.
        val input = EditText(this)
        input.setText(editText.text)
        showDialog {
            setTitle(getString(R.string.str_terms_of_trade))
            setView(input)
            positiveButton(getString(R.string.str_ok)) { editText.setText(input.text) }
            negativeButton(getString(R.string.str_cancel))
        }
    }

    /**
     * Shows MESSAGE in an alert with OK only.
     */
    private fun alertEdit() {
        // MESSAGE must be set before this is called, as the bill-address click does.
        showDialog {
            setTitle(getString(R.string.str_alert))
            setMessage(MESSAGE)
            positiveButton(getString(R.string.str_ok))
        }
    }

    /**
     * The calculation request with the form's discount, TDS, round-off and charges as typed and
     * the current line items.
     */
    private fun updatedPurchasrOrderDetailsFromView(): QuotePOLineItemCalculationRequest {
        // Returns the shared request itself, not a copy. A caller that changes it changes what
        // later calculations send.
        invoiceBillLineItemCalculationRequest.authenticationCode = loadPreferences(this, "auth_code")
        invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
            findViewById<TextInputEditText>(R.id.edtValue).text.toString()
        invoiceBillLineItemCalculationRequest.tdsPercentage =
            findViewById<TextInputEditText>(R.id.edtTds).text.toString()
        invoiceBillLineItemCalculationRequest.roundOff =
            findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
        invoiceBillLineItemCalculationRequest.chargeAmount =
            findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
        invoiceBillLineItemCalculationRequest.lineItemDetails = arrayLineItemList
        return invoiceBillLineItemCalculationRequest
    }

    // Looks up the chosen supplier's address and currency for the current purchase date and
    // pageMode, then fills the form from the answer. customerId changes only on success, so after
    // a failed lookup the previous id remains while the supplier field already shows the new name.
    // Every error except 401 shows an OK-only dialog.
    fun callCustomerAddressById(customerId: String = "") {
        try {
            val request = InvoiceBillCustomerAddressByIdRequest().apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                clientId = this@CreatePurchaseOrderActivity.loadPreferences("client_id")
                this.customerId = customerId
                this.pageMode = this@CreatePurchaseOrderActivity.pageMode.toString()
                this.invoiceBillDate = findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString()
            }
            val invoiceBillCustomerAddressByIdDeferred =
                ApiProvider.provideApi().customerAddressByIdAsync(request = request)
            Network.request(
                this,
                invoiceBillCustomerAddressByIdDeferred,
                { response: InvoiceBillCustomerAddressByIdResponse ->
                    hideProgress()
                    if (response.isSuccess) {
                        // this.customerId is the field; the bare customerId is the parameter.
                        this.customerId = customerId
                        // Address details, when present, are stored for the supplier-details view
                        // before the rest of the form is filled.
                        response.data.invoiceBillAddressDetails?.let {
                            setShippingAddress(
                                it,
                                response.data.isPlaceOfSupplyDisable
                            )
                        }
                        setCustomerDetailsData(response.data)

                    } else showDialog {
                        setMessage(response.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                },
                { error: Throwable ->
                    hideProgress()
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            when (error) {
                                is SocketTimeoutException -> showDialog {
                                    setMessage("Connection timed out. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                is UnknownHostException -> showDialog {
                                    setMessage("No internet connection. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                is ConnectException -> showDialog {
                                    setMessage("Unable to connect to the server. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }

                                else -> showDialog {
                                    setMessage("Something went wrong. Please try again.")
                                    setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                { showProgress() }, { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setShippingAddress(
        addressDetails: InvoiceBillAddressDetails,
        placeOfSupplyDisable: Boolean
    ) {
        invoiceBillAddressDetails = addressDetails
        addressDetails.isPlaceOfSupplyDisable = placeOfSupplyDisable
    }

    // Shows the supplier-details link and the ship-to checkbox, asks for the supplier's currency
    // details, and copies currency, rate, GSTIN and address into both requests. When the currency
    // call answers, setCurrencyData writes its own rate over the rate set here and recalculates.
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        viewSupplierDetails(true)
        showGst = data.showGSTIN
        findViewById<CheckBox>(R.id.cbShipToCustomer).visibility = View.VISIBLE
        callCurrencyDetailById(data.customerCurrencyId.toString())
        // The currency name is shown only when the customer's currency appears exactly once in the list
        if (arrayCurrencyList.isNotEmpty()) {
            arrayCurrencyList.singleOrNull { data.customerCurrencyId.toString().equals(it.value, ignoreCase = true) }
                .apply {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText(this!!.text)
                }
        }

        invoiceBillLineItemCalculationRequest.currencyClientId =
            data.customerCurrencyId.toString()
        invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
        saveInvoiceBillRequest.currencyClientId = data.customerCurrencyId.toString()
        saveInvoiceBillRequest.currencyRate = data.currencyRate.toString()
        // A missing GSTIN is sent as the text "null", because toString follows the ?. chain.
        invoiceBillLineItemCalculationRequest.customerGSTIN =
            data.invoiceBillAddressDetails?.gstin.toString()
        saveInvoiceBillRequest.quotePOAddressDetails = data.invoiceBillAddressDetails

        // The enable flag passed is the inverse of isPlaceOfSupplyDisable, so the field stays
        // editable unless the server disables it.
        if (data.invoiceBillAddressDetails!!.selectedshippingcountryId != 98) showPlaceOfSupplyNdData(
            data.showPlaceOfSupply,
            data.invoiceBillAddressDetails?.placeOfSupply,
            !data.isPlaceOfSupplyDisable
        )
        else showPlaceOfSupplyNdData(
            data.showPlaceOfSupply,
            data.invoiceBillAddressDetails?.placeOfSupply,
            !data.isPlaceOfSupplyDisable
        )
    }

    // Loads the purchase-order template: picker lists, defaults, the next number and, when editing
    // or copying, the stored order. The request marks it as not a sale quote and sends today's
    // date as dd-MMM-yyyy, the isCopy flag, and quotePOId, which is 0 for a new order. On success
    // the response is kept, saved into the model and passed to setData. Failures show OK-only
    // dialogs, and a 401 asks for a new auth code.
    private fun callCreatePOQuotation() {
        try {
            val request = CreateQuotePORequest().apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                this.isSaleQuote = false
                this.isCopy = this@CreatePurchaseOrderActivity.isCopy
                this.quoteId = quotePOId
                this.quoteDate = getCurrentDate("dd-MMM-yyyy")
            }
            val createPOQuotationDeferred =
                ApiProvider.provideApi().createPoQuotationAsync(request = request)
            Network.request(
                this,
                createPOQuotationDeferred,
                { response: CreateQuotePOResponse ->
                    hideProgress()
                    // isSuccess is read with !!, so a response without it throws instead of
                    // showing its message.
                    if (response.isSuccess!!) {
                        createQuotePOResponse = response
                        createQuotePOResponse.data?.let { model.saveQuotePOCreateResponse(it) }
                        setData(response.data!!)
                    } else showDialog {
                        setMessage(response.message)
                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    }
                },
                { error: Throwable ->
                    hideProgress()
                    // Other errors always get the generic message.
                    if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                        // The as? cast gives null for errors that are not HTTP errors. Their code
                        // is then null, which never equals 401.
                        val exception = error as? HttpException
                        if (exception?.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                when (error) {
                                    is SocketTimeoutException -> showDialog {
                                        setMessage("Connection timed out. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    is UnknownHostException -> showDialog {
                                        setMessage("No internet connection. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    is ConnectException -> showDialog {
                                        setMessage("Unable to connect to the server. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }

                                    else -> showDialog {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else
                        showDialog {
                            setMessage("Something went wrong. Please try again.")
                            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        }
                },
                { showProgress() }, { hideProgress() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches the lazily created charges and attachment adapters. rcWebAttachmentsData is a
    // lateinit field and must be assigned before this runs.
    private fun setupAdapters() {
        rcOtherCharges.adapter = addOtherChargesAdapter
        rcWebAttachmentsData.adapter = webAttachmentFilesAdapter
    }

    // Click wiring for the header, terms of trade, and address panels.
    private fun onClicks() {
        ivAddOtherCharges.click {
            callItemAllTaxesData(true)
        }

        btnAddOtherCharges.click {
            callItemAllTaxesData()
        }

        btnCopyToInvoice.click {
        }


        // With showSoftInputOnFocus off, focusing the terms field opens the dialog instead of the
        // keyboard.
        edtTermsOfTrade.showSoftInputOnFocus = false
        edtTermsOfTrade.click {
            setTermsOfTradeDialog(edtTermsOfTrade)
        }

        btnBack.click {
            // Back goes through the dispatcher, which reaches this activity's onBackPressed and
            // its confirmation.
            onBackPressedDispatcher.onBackPressed()
        }

        rlShipAddress.click {
            // Both address checkboxes are cleared before the address screen opens.
            cbShipToCustomer.isChecked = false
            cbBillToCustomer.isChecked = false
            openDialog()
        }

            rlBillAddress.click {
                // The preference text is turned into a Boolean. "true" in any letter case opens
                // the edit screen, any other text shows MESSAGE, and a missing preference does
                // nothing.
                loadPreferences(IS_ADDRESS_ADDED_EDIT_MODE)
                    ?.toBoolean()?.let { isEdited ->
                        if (!isEdited) {
                            MESSAGE =
                                getString(R.string.empty_customer_billing_address)
                            alertEdit()
                        } else {
                            cbShipToCustomer.isChecked = false
                            cbBillToCustomer.isChecked = false
                            openDialog(checkEdit = true)
                        }
                    }
            }


    }

    // Starts CreateOrEditAddressActivity for the current supplier id, trimmed. The request code
    // marks the result as an edit or an add.
    fun openDialog(checkEdit: Boolean = false) {
        startActivityForResult(
            CreateOrEditAddressActivity.newInstance(
                context = this@CreatePurchaseOrderActivity,
                InvoiceBillAddressProvider(context = this,
                    data = null,
                    customerId = customerId.trim()
                )
            ) { data: InvoiceBillAddressDetails, i: Int ->
                run {
                }
            },
            if (checkEdit) IntentUtils.REQUEST_CODE_EDIT_ADDRESS
            else IntentUtils.REQUEST_CODE_ADD_ADDRESS
        )
    }

    // isPressed separates taps from changes made by code, such as setEditData checking the boxes.
    // Loading an order therefore does not clear the customer or reset the reimbursement type.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            findViewById<CheckBox>(R.id.cbShipToCustomer) -> {
                if (buttonView!!.isPressed) {
                    // A ticked ship-to box stores isCustomer as false, clears the customer choice,
                    // and shows the customer picker.
                    saveInvoiceBillRequest.isCustomer = !isChecked
                    findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText("")
                    findViewById<TextInputLayout>(R.id.tilSelectCustomer).visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
            findViewById<CheckBox>(R.id.cbReimburse) -> {
                if (buttonView!!.isPressed) {
                    if (!isChecked) saveInvoiceBillRequest.projectExpenseType = "0"
                    projectReimburseConditions()
                }
                // These two flags follow the box on every change, whether tapped or set by code.
                saveInvoiceBillRequest.isProjectExpense = isChecked
                saveInvoiceBillRequest.isReimburseProjectExpense = isChecked
            }
        }
    }

    // Adding the watcher in onResume and removing it in onPause keeps exactly one registration per
    // field. Text restored or set while the screen is paused cannot start a calculation.
    override fun onResume() {
        super.onResume()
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

  // Turns the template into the form. Lists are refilled; tracking, order number, currency, dates,
  // visibility and defaults are set; and in edit or copy mode the stored order is laid over them.
  // A null argument only clears the lists. setDefaultModelValues runs before setEditData, so
  // stored values replace the defaults.
  private fun setData(createQuotePO: CreateQuotePOData?) {

    arraySupplierList.clear()
    arrayCurrencyList.clear()
    arrayTaxTypeList.clear()
    arrayTracking1List.clear()
    arrayTracking2List.clear()
    arrayPlaceOfSupplyList.clear()
    arraylistPOCustomerList.clear()
    arraylist_invoiceDiscount.clear()
    arraylist_tds.clear()
    arraylist_charges.clear()
    arraylist_project.clear()
    arraylist_reimburseProjectExpense.clear()

    if (createQuotePO != null) {
        createQuotePO.quoteDetailsData?.let {
            arrayPlaceOfSupplyList.addAll(it.stateList)
            arraySupplierList.addAll(it.customerSupplierlist)
            arrayTaxTypeList.addAll(it.taxTypeList)
            arrayCurrencyList.addAll(it.currencyList)
            arrayTracking1List.addAll(it.trackingList1)
            arrayTracking2List.addAll(it.trackingList2)
            arraylistPOCustomerList.addAll(it.POcustomerlist)
            // invoiceDiscountTypeList and quoteDetails are read with !!. A missing one throws and
            // stops the rest of setData.
            arraylist_invoiceDiscount.addAll(createQuotePO.quoteDetails?.invoiceDiscountTypeList!!)
            createQuotePO.quoteDetails!!.invoiceTDSTCSList?.let { tds ->
                arraylist_tds.addAll(tds)
            }
            arraylist_charges.addAll(createQuotePO.quoteDetails!!.chargeTypeList)
            arraylist_project.addAll(it.projectList)
            it.reimburseProjectExpenselist?.let { re ->
                arraylist_reimburseProjectExpense.addAll(re)
            }
        }

    // The template's pageMode is sent back with every later request.
    pageMode = createQuotePO.quoteDetails?.pageMode!!

     if(createQuotePO.taxName.isNotEmpty()){
         showGSTOrGlobal(createQuotePO.taxName)
    }

    showCess(createQuotePO.showCess)

      // With tracking disabled, the second entry is preset, and only when the list has at least
      // two entries; with tracking enabled, the first entry is preset. For example, disabled with
      // two entries picks the second, while disabled with one entry sets nothing.
      findViewById<TextInputEditText>(R.id.edtTracking1).apply {
          isEnabled = !createQuotePO.quoteDetailsData!!.isDisableTracking
          if(arrayTracking1List.isNotEmpty()){
              if(createQuotePO.quoteDetailsData?.isDisableTracking!!){
                  if(arrayTracking1List.size> 1){
                      setText(arrayTracking1List[1].text)
                      saveInvoiceBillRequest.trackingId1 = arrayTracking1List[1].value
                  }
              }else{
                  setText(arrayTracking1List[0].text)
                  saveInvoiceBillRequest.trackingId1 = arrayTracking1List[0].value
              }
          }
      }

      if(arrayTracking2List.isNotEmpty()){
          findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayTracking2List[0].text)
          saveInvoiceBillRequest.trackingId2 = arrayTracking2List[0].value
      }

      createQuotePO.quoteDetailsData?.let {
            // The tracking hints are replaced only when the branch name is non-empty.
            if(it.masterBranchName1.isNotEmpty()){
                if(createQuotePO.quoteDetailsData?.masterBranchName1 != null){
                    findViewById<TextInputLayout>(R.id.tilTracking1).hint = createQuotePO.quoteDetailsData!!.masterBranchName1
                }
            }
      }

      createQuotePO.quoteDetailsData?.let {
          if(it.masterBranchName2.isNotEmpty()){
              if(createQuotePO.quoteDetailsData?.masterBranchName2 != null){
                  findViewById<TextInputLayout>(R.id.tilTracking2).hint = createQuotePO.quoteDetailsData?.masterBranchName2
              }
          }
      }

      findViewById<TextInputEditText>(R.id.edtOrder).setText(createQuotePO.quoteDetails!!.quoteNumber)

      // Starts in single-currency mode at the company currency. A supplier choice or an edit load
      // switches to multi-currency later.
      setCurrencyData(companyCurrencySymbol = createQuotePO.quoteDetailsData?.companyCurrencySymbol.toString(),companyCurrencyId = createQuotePO.quoteDetailsData?.companyCurrencyId.toString())

    //Set Transaction Date
    createQuotePO.quoteDetails!!.quoteDate?.let { setPODate(it) }

    //Set Due Date
    createQuotePO.quoteDetails!!.quoteDueDate?.let { setDeliveryDate(it) }

      setDefaultVisibility(createQuotePO)
      setDefaultModelValues(createQuotePO)

      if(isEdit || isCopy){

          // isCurrencyChange still holds its value from before this load, because setEditData sets
          // it afterwards. On a first load it is false, so the company total is parsed.
          gross = if(isCurrencyChange){
              NumberFormat.getInstance(Locale.getDefault()).parse(createQuotePO.quoteMultyCurrencyAmountDetails!!.totalAmount.toString())!!.toDouble()
          }else{
              NumberFormat.getInstance(Locale.getDefault()).parse(createQuotePO.quoteAmountDetails!!.totalAmount.toString())!!.toDouble()
          }

          setEditData(createQuotePO)
      }
    }
  }

      private fun showGSTOrGlobal(taxName:String){
          // The caption of the total tax row uses the template's tax name.
          findViewById<TextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst,taxName)
      }

      private fun showCess(isVisible:Boolean){
          // The cess rows are shown only when the template asks for them.
          findViewById<Group>(R.id.groupCess).visibility = if(isVisible) View.VISIBLE else View.GONE
      }

      // Shows the TDS, currency, amounts-are and tracking fields only when the template enables
      // them and, for lists, has entries. Nothing changes without quoteDetailsData, and isPOTDS is
      // read with !!.
      private fun setDefaultVisibility(data: CreateQuotePOData) {
          data.quoteDetailsData?.let { masterResp ->
              findViewById<Group>(R.id.groupTds).visibility = if (data.quoteDetails?.isPOTDS!!) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilCurrency).visibility =
                  if (masterResp.isMultyCurrencyEnable && masterResp.currencyList.isNotEmpty()) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilAmountsAre).visibility = if (data.isTaxEnable && masterResp.isVatRegister) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                  if (masterResp.isTrackingEnable && masterResp.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
              findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                  if (masterResp.isTrackingEnable && masterResp.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE
          }
      }

    /*region : for edit and duplicate*/

    private fun setEditData(createQuotePOData: CreateQuotePOData?) {
        try {
            // Lays the stored order over the form. saveInvoiceBillRequest becomes the server's
            // quoteDetails object, so later choices write into it. Supplier, customer, tracking,
            // project, reimbursement, currency, discount, TDS and charges are matched back to
            // picker entries, and the stored lines are sent for calculation last. Any exception
            // stops the rest without notice and leaves the form partly filled.
            val quoteDetails = createQuotePOData?.quoteDetails!!
            saveInvoiceBillRequest = quoteDetails
            quoteDetails.quotePOAddressDetails =
                createQuotePOData.quoteDetails!!.quotePOAddressDetails
            setShippingAddress(
                createQuotePOData.quoteDetails!!.quotePOAddressDetails!!,
                createQuotePOData.isPlaceOfSupplyDisable
            )

            // Matching uses the exact id text. A missing or duplicated supplier leaves the field
            // empty, while customerId is still set.
            val supplier =
                arraySupplierList.singleOrNull { item -> item.value == quoteDetails.customerId.toString() }
            customerId = quoteDetails.customerId.toString()
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText(supplier?.text)
            viewSupplierDetails(true)
            showPlaceOfSupplyNdData(
                createQuotePOData.showPlaceOfSupply,
                quoteDetails.quotePOAddressDetails?.placeOfSupply,
                !createQuotePOData.isPlaceOfSupplyDisable
            )
            if (supplier != null) {
                if (quoteDetails.quotePOAddressDetails!!.gstin != null) {
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        quoteDetails.quotePOAddressDetails!!.gstin.toString()
                }
            }
            findViewById<TextInputEditText>(R.id.edtOrder).setText(quoteDetails.quoteNumber)
            // Only editing shows the order number as the title; a copy shows it in edtOrder alone.
            if (isEdit) {
                findViewById<TextView>(R.id.txtCreateBill).text = createQuotePOData.quoteDetails!!.quoteNumber
            }
            if (quoteDetails.reference != null) {
                findViewById<TextInputEditText>(R.id.edtReference).setText(quoteDetails.reference.toString())
            }
            findViewById<CheckBox>(R.id.cbShipToCustomer).visibility = View.VISIBLE
            // Set by code, so onCheckedChanged ignores it because the box is not pressed.
            findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked = quoteDetails.isCustomer
            if (quoteDetails.pofkCustomerId != null && quoteDetails.pofkCustomerId?.length!! > 0) {
                if (findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked) {
                    findViewById<TextInputLayout>(R.id.tilSelectCustomer).visibility = View.VISIBLE
                    val supplierList = arraylistPOCustomerList.singleOrNull { item ->
                        item.value == quoteDetails.pofkCustomerId.toString()
                    }
                    if (supplierList != null) {
                        findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(supplierList.text)
                    }
                }

            }

            findViewById<TextInputLayout>(R.id.tilTracking1).visibility =
                if (createQuotePOData.quoteDetailsData!!.isTrackingEnable && createQuotePOData.quoteDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility =
                if (createQuotePOData.quoteDetailsData!!.isTrackingEnable && createQuotePOData.quoteDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE

            findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled =
                !createQuotePOData.quoteDetailsData!!.isDisableTracking
            if (arrayTracking1List.isNotEmpty()) {
                // A stored tracking id of "0" means none was chosen, so the first entry is preset
                // and written back. Any other id is shown if found, and the request keeps the
                // stored id.
                if (createQuotePOData.quoteDetails!!.trackingId1 != "0") {
                    val model1 =
                        arrayTracking1List.singleOrNull { item ->
                            item.value.equals(
                                createQuotePOData.quoteDetails!!.trackingId1,
                                true
                            )
                        }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(model1?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(arrayTracking1List[0].text)
                    saveInvoiceBillRequest.trackingId1 = arrayTracking1List[0].value
                }
            }
            if (arrayTracking2List.isNotEmpty()) {
                if (createQuotePOData.quoteDetails!!.trackingId2 != "0") {
                    val model1 =
                        arrayTracking2List.singleOrNull { item ->
                            item.value.equals(
                                createQuotePOData.quoteDetails!!.trackingId2,
                                true
                            )
                        }
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(model1?.text)
                } else {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText(arrayTracking2List[0].text)
                    saveInvoiceBillRequest.trackingId2 = arrayTracking2List[0].value
                }
            }

            if (arraylist_project.isNotEmpty()) {
                val model =
                    arraylist_project.singleOrNull { item ->
                        item.value == createQuotePOData.quoteDetails!!.projectId.toString()
                    }
                if (model != null) {
                    findViewById<TextInputEditText>(R.id.edtProject).setText(model.text)
                }
            }

            // Setting isChecked fires onCheckedChanged, which copies the flag into both
            // reimbursement fields without touching the type.
            findViewById<CheckBox>(R.id.cbReimburse).isChecked =
                createQuotePOData.quoteDetails!!.isReimburseProjectExpense!!
            projectReimburseConditions()

            val currencyList =
                arrayCurrencyList.singleOrNull { item ->
                    item.value == quoteDetails.currencyClientId.toString()
                }
            if (currencyList != null) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(currencyList.text)
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    quoteDetails.currencyClientId.toString()

            }
            quoteDetails.projectExpenseType?.let { projectAmountVisibility(it) }
            findViewById<TextInputEditText>(R.id.edtPerValue).setText(quoteDetails.projectExpenseAmount)

            if (arraylist_reimburseProjectExpense.isNotEmpty()) {
                val model =
                    arraylist_reimburseProjectExpense.singleOrNull { item ->
                        item.value == createQuotePOData.quoteDetails!!.projectExpenseType.toString()
                    }
                if (model != null) {
                    findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
                }
            }
            /*region: set All Data*/
            setExclusiveInclusiveTypeData(quoteDetails.exclusiveInclusiveTypeId?.toInt())
            // The currency flag comes from the stored order. It must be set before
            // setMultiCurrencyDataForEdit and before the calculation, whose answer reads it.
            isCurrencyChange = createQuotePOData.quoteDetailsData!!.isMultyCurrenctQuote
            setMultiCurrencyDataForEdit(createQuotePOData)
            setDiscountPercentageType(createQuotePOData.quoteDetails!!.invoiceDiscountType)
            setTDSType(createQuotePOData.quoteDetails!!.isTDS.toString())
            setCharges(createQuotePOData.quoteDetails!!.chargeType)
            // The field texts are set before the calculation below, which reads them back into the
            // request.
            findViewById<TextInputEditText>(R.id.edtValue).setText(createQuotePOData.quoteAmountDetails?.discountPercentage)
            findViewById<TextInputEditText>(R.id.edtTds).setText(createQuotePOData.quoteDetails!!.tdsPercentage)

            findViewById<TextInputEditText>(R.id.edtRoundOff).setText(createQuotePOData.quoteDetails!!.roundoff)
            findViewById<TextInputEditText>(R.id.edtcharges).setText(createQuotePOData.quoteDetails!!.chargeAmount)
            // The stored lines are sent directly, and the answer fills arrayLineItemList through
            // the observer. The cast throws if lineItemDetails is not an ArrayList.
            callInvoiceBillLineItemCalculationDetails(quoteDetails.lineItemDetails as ArrayList<LineItemDetail>)
            /*endregion*/
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /*endregion*/

    @Throws(ParseException::class)
    private fun setDefaultModelValues(data: CreateQuotePOData) {
        // Resets amounts and request fields for a blank order. Every amount display gets the
        // template's defaultDecimalDigit text, and the TDS type starts at 1. The calculation
        // request gets the company currency, rate "0", today's date as dd/MMM/yyyy, an empty
        // GSTIN, and the template's place of supply.
        val quoteDetailsData = data.quoteDetailsData

        setExclusiveInclusiveTypeData(data.quoteDetails?.exclusiveInclusiveTypeId?.let { Integer.parseInt(it) })

        AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol")
        // isTDS starts at 1 on both requests. setTDSType below replaces it only when the TDS list
        // is non-empty and has exactly one match.
        saveInvoiceBillRequest.isTDS = 1
        invoiceBillLineItemCalculationRequest.isTDS = 1

        if (quoteDetailsData != null) {
            findViewById<TextView>(R.id.txtSubtotal).text = getString(
                R.string.str_subtotal_includes_a_discount,
                AppConstants.CURRENCY_SYMBOL_,
                quoteDetailsData.defaultDecimalDigit
            )

            findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )

            findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )
            findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )

            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(quoteDetailsData.defaultDecimalDigit, isChanged = false)

            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(quoteDetailsData.defaultDecimalDigit, isChanged = false)

            findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(quoteDetailsData.defaultDecimalDigit, isChanged = false)

            findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )


            findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(quoteDetailsData.defaultDecimalDigit, isChanged = false)

            findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )

            findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )

            setDiscountPercentageType(data.quoteDetails?.invoiceDiscountType)
            if (!arraylist_tds.isEmpty()) setTDSType(data.quoteDetails!!.isTDS.toString())
            setCharges(data.quoteDetails!!.chargeType.toString())

            // The request and the saved order take the field texts as just drawn. tdsPercentage in
            // the calculation request is overwritten with "0" further down.
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage =
                findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            saveInvoiceBillRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()

            findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )
            findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                quoteDetailsData.defaultDecimalDigit,
                loadPreferences(this@CreatePurchaseOrderActivity, "currency_symbol"),
                isChanged = false
            )
            val nf = NumberFormat.getInstance(Locale.getDefault())
            // If defaultDecimalDigit cannot be parsed, ParseException leaves this method, which is
            // declared with @Throws, and setData stops there.
            gross = nf.parse(data.quoteDetailsData!!.defaultDecimalDigit).toDouble()

        }


        invoiceBillLineItemCalculationRequest.pageMode = pageMode
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable

        if (quoteDetailsData != null) {
            invoiceBillLineItemCalculationRequest.currencyClientId =
                quoteDetailsData.companyCurrencyId.toString()

            // The rate "0" stays until a currency is chosen or setCurrencyData sets a rate.
            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            invoiceBillLineItemCalculationRequest.invoiceDate =
                getFormattedDate(
                    "dd-MMM-yyyy",
                    "dd/MMM/yyyy",
                    format1.format(Date())
                ).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.placeOfSupply =
                data.placeOfSupply.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
        }
    }

    // Applies a discount type only when exactly one entry matches, ignoring case. No match, a
    // duplicate, or a null id changes nothing.
    private fun setDiscountPercentageType(discountTypeId: String?) {
        val commonModel = arraylist_invoiceDiscount.singleOrNull {
            it.value.equals(discountTypeId, ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = model.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = model.value
            saveInvoiceBillRequest.invoiceDiscountType = model.value
        }
    }

    // Matches the same way as the discount type. The matched value is stored as an Int on both
    // requests, so a non-numeric value throws NumberFormatException. A null id is matched as the
    // text "null".
    private fun setTDSType(tdsTypeId: String?) {
        val commonModel = arraylist_tds.singleOrNull {
            it.value.equals(tdsTypeId.toString(), ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtTdsDataValue).text = model.text
            saveInvoiceBillRequest.isTDS = model.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = model.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
    }

    // Matches charge types the same way. The value is stored as text on both requests, and the
    // label is marked selected.
    private fun setCharges(charges: String?) {
        val commonModel = arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), ignoreCase = true)
        }

        commonModel?.let { model ->
            findViewById<TextView>(R.id.txtchargesValue).text = model.text
            saveInvoiceBillRequest.chargeType = model.value
            invoiceBillLineItemCalculationRequest.chargeType = model.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

    // For a stored multi-currency order, restores the chosen currency id, rate and symbols. The
    // company id is passed empty, so setCurrencyData skips its recalculation and isCurrencyChange
    // stays as setEditData set it. setEditData sends the calculation itself.
    private fun setMultiCurrencyDataForEdit(data: CreateQuotePOData) {
        try {
            if (data.quoteDetailsData!!.isMultyCurrenctQuote) {
                val multiCurrencyAmountDetails = data.quoteMultyCurrencyAmountDetails!!

                isCurrencyChange = data.quoteDetailsData!!.isMultyCurrenctQuote
                val isCurrencyCompany: Boolean = data.quoteDetailsData!!.isMultyCurrenctQuote
                val currencyRate = data.quoteDetails?.currencyRate.toString()
                val multiCurrencySymbol = multiCurrencyAmountDetails.currencySymbol.toString()
                val currencySymbol = data.quoteAmountDetails!!.currencySymbol.toString()

                setCurrencyData(
                    isCurrencyCompany, data.quoteDetails?.currencyClientId.toString(),
                    currencyRate, multiCurrencySymbol, currencySymbol, ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSaveAsOptionDialog(view: View) {
        try {
            // The popup is anchored to the tapped Save button and holds one section built by
            // SaveAsSectionBuilder.
            popupMenu {
                section(
                    SaveAsSectionBuilder(this@CreatePurchaseOrderActivity)
                )
            }.show(context = this, anchor = view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveBillValidation(buttonMode: String) {
        // Checks the form in a fixed order and shows a toast only for the first problem. The order
        // is: supplier, order number, place of supply when the template shows it, at least one
        // line, a customer when ship-to is ticked, and a gross text without a minus sign. Only
        // when all pass is the order saved with buttonMode. For example, no supplier and no lines
        // shows only the supplier message.
        when {
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString().trim().isEmpty() -> {
                toast(
                    getString(R.string.str_val_select_supplier)
                )
            }
            findViewById<TextInputEditText>(R.id.edtOrder).text.toString().trim().isEmpty() -> {
                toast(
                    getString(R.string.str_val_insert_bill)
                )
            }
            // quotePOCreateResponse_2 is read with !!, so validation throws if the template is not
            // yet in the model.
            model.quotePOCreateResponse_2!!.showPlaceOfSupply && findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString()
                .trim().isEmpty() -> {
                toast(
                    getString(R.string.str_select_place_supply)
                )
            }

            //At least one line item is expected here
            arrayLineItemList.isEmpty() -> {
                toast(getString(R.string.str_val_item_one))
            }

            findViewById<CheckBox>(R.id.cbShipToCustomer).isChecked && findViewById<TextInputEditText>(R.id.edtSelectCustomer).text?.trim()!!.isEmpty() -> {
                toast(getString(R.string.str_val_customer))
            }

            // Any minus sign in the shown gross text counts as negative, wherever it appears.
            findViewById<TextView>(R.id.txtGrossValue).text.toString().contains("-") -> {
                toast(getString(R.string.str_gross_less_than))
            }

            else -> {
                saveInvoiceBill(buttonMode)
            }
        }

    }

    fun isNegative(number: Any): Boolean {
        // Tests the sign bit of the parsed double: "-5" and "-0.0" give true, while "0" and "5"
        // give false. Text that is not a number throws NumberFormatException.
        return (java.lang.Double.doubleToLongBits(number.toString().toDouble()) and Long.MIN_VALUE) == Long.MIN_VALUE
    }

    // Fills saveInvoiceBillRequest from the form and sends it, with buttonType becoming the
    // order's quoteType. Success and a failure reported by the server each get their own dialog
    // action, and a 401 asks for a new auth code. Timeout, unknown host, refused connection and
    // other HTTP statuses get dialogs that carry buttonType. Anything else gets the no-retry
    // failure dialog; for example, HTTP 500 is not 401 and reaches SaveInvoiceBillFailureDialog.
    fun saveInvoiceBill(buttonType: String) {
        try {

            // Inside apply, unqualified names resolve to the request first. So quoteType,
            // customerId and pageMode on the left are the request's fields, and the activity's
            // values need the labelled this.
            saveInvoiceBillRequest.apply {
                authenticationCode = this@CreatePurchaseOrderActivity.loadPreferences("auth_code")
                // The saved lines are the same list instance that the adapter shows.
                lineItemDetails = arrayLineItemList
                customerId = this@CreatePurchaseOrderActivity.customerId
                quoteType = buttonType
                quoteDate = findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString()
                quoteDueDate = findViewById<TextInputEditText>(R.id.edtDeliveryDate).text.toString()
                quoteNumber = findViewById<TextInputEditText>(R.id.edtOrder).text.toString()
                isSaleQuote = false
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                projectExpenseAmount = findViewById<TextInputEditText>(R.id.edtPerValue).text.toString()
                if (this@CreatePurchaseOrderActivity.isCopy) {//for copy mode, explicitly marking quoteId as zero
                    quoteId = 0
                } else {
                    quoteId = quotePOId
                }

                isCopy = this@CreatePurchaseOrderActivity.isCopy
                reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()
                vatReturnId = 0
                supplyTypeId = 0
                pageMode = this@CreatePurchaseOrderActivity.pageMode
                createdFrom = 2

            }
            val deferred = ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest)
            Network.request(
                this,
                deferred,
                { success: BaseResponseModel ->
                    hideProgress()
                    if (success.isSuccess()) {
                        showDialog(
                            action = SaveInvoiceBillSuccessDialog(
                                this@CreatePurchaseOrderActivity,
                                success
                            )
                        )
                    } else {
                        showDialog(
                            action = SaveInvoiceBillMessageDialog(
                                success,
                                this@CreatePurchaseOrderActivity
                            )
                        )
                    }

                },
                { error: Throwable ->
                    hideProgress()
                    // HTTP and network errors are split further. A 401 prompts for a new auth code
                    // instead of showing an error dialog.
                    when (error) {
                        is HttpException, is SocketTimeoutException, is UnknownHostException, is ConnectException -> {
                            // The code is null for the three network exceptions, so they always go
                            // to the else branch.
                            when ((error as? HttpException)?.code()) {
                                401 -> {
                                    showAuthCodeDialog()
                                }
                                else -> {
                                    try {
                                        when (error) {
                                            is SocketTimeoutException -> {
                                                showDialog(
                                                    action = SaveInvoiceBillTimeoutDialog(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )

                                            }
                                            is UnknownHostException -> {
                                                showDialog(
                                                    action = SaveInvoiceBillConnectionDialog(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )
                                            }
                                            is ConnectException -> {
                                                showDialog(
                                                    action = SaveInvoiceBillConnectionRepeatDialog(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )

                                            }
                                            else -> {
                                                showDialog(
                                                    action = SaveInvoiceBillFailureDialog(
                                                        this@CreatePurchaseOrderActivity,
                                                        buttonType
                                                    )
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other error gets the generic failure
                            // dialog.
                            showDialog(
                                action = SaveInvoiceBillFailureNoRetryDialog(
                                    this@CreatePurchaseOrderActivity
                                )
                            )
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

    private fun setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId: Int?) {
        // Only a single matching tax type is applied; none or several matches leave the fields unchanged
        arrayTaxTypeList.singleOrNull {
            // value.toInt() throws for a non-numeric entry. A null id never equals an Int, so
            // nothing matches it.
            it.value.toInt() == exclusiveInclusiveTypeId
        }?.apply {
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(text)
            invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = value
            saveInvoiceBillRequest.exclusiveInclusiveTypeId = value

        }
    }

    // Keeps the part of the server timestamp before T, reads it as yyyy-MM-dd, and shows it as
    // dd-MMM-yyyy. A value without T is converted whole.
    private fun setPODate(invoiceDate: String) {
        //Invoice date is set here
        findViewById<TextInputEditText>(R.id.edtPurchaseDate).setText(
            getFormattedDate(
                "yyyy-MM-dd",
                "dd-MMM-yyyy",
                invoiceDate.split("T")[0]
            )
        )
    }

    // Same conversion as setPODate, for the delivery date.
    private fun setDeliveryDate(invoiceDeliveryDate: String) {
        //Invoice Delivery date is set here
        findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(
            getFormattedDate(
                "yyyy-MM-dd",
                "dd-MMM-yyyy",
                invoiceDeliveryDate.split("T")[0]
            )
        )
    }

  // Receives every bottom-sheet choice, where position is the index the sheet was opened with.
  // data must be a CommonModel; otherwise the cast throws and the catch handles it. The local
  // model shadows the view model, which is reached here as this.model.
  override fun onUpdate(data: Any, position: Int) {

    try {
      val model = data as CommonModel
      when (position) {

        0 -> {
          findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText(model.text)
          // The supplier name shows at once. customerId follows only if the lookup succeeds.
          callCustomerAddressById(model.value!!)
        }

        1 -> {
          findViewById<TextInputEditText>(R.id.edtCurrency).setText(model.text)
          callCurrencyDetailById(model.value!!)
        }

        2 -> {
          findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(model.text)
          // This comparison runs before exclusiveInclusiveTypeId is overwritten below. Only a
          // switch into type "2" from another type resets the discount through
          // changeDiscountOnInclusive: 1 to 2 resets it, 2 to 2 does not.
          if (model.value?.equals("2",
              ignoreCase = true) == true && saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2") {

            changeDiscountOnInclusive()
          }
          invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = model.value
          saveInvoiceBillRequest.exclusiveInclusiveTypeId = data.value
          callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
        }

        3 -> {
          findViewById<TextInputEditText>(R.id.edtTracking1).setText(model.text)

          saveInvoiceBillRequest.trackingId1 = model.value
        }

        4 -> {
          findViewById<TextInputEditText>(R.id.edtTracking2).setText(model.text)

          saveInvoiceBillRequest.trackingId2 = model.value
        }

        5 -> {
          findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(model.text)
          // The place of supply is stored as text for the calculation and as an Int on the saved
          // address. A non-numeric value throws at toInt.
          invoiceBillLineItemCalculationRequest.placeOfSupply = model.value!!
          saveInvoiceBillRequest.quotePOAddressDetails?.placeOfSupply = model.value.toInt()
        }

        6 -> {
          findViewById<TextInputEditText>(R.id.edtSelectCustomer).setText(model.text)

          saveInvoiceBillRequest.pofkCustomerId = model.value
        }

        7 -> {
          findViewById<TextView>(R.id.txtDiscountTypeValue).text = model.text
          // The label always changes. Only a different type resets the discount value to the
          // default text and recalculates.
          if (!model.value.equals(saveInvoiceBillRequest.invoiceDiscountType, ignoreCase = true)) {
            saveInvoiceBillRequest.invoiceDiscountType = model.value
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = model.value
            findViewById<TextInputEditText>(R.id.edtValue).setText(createQuotePOResponse.data?.quoteDetailsData?.defaultDecimalDigit)
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
          }
        }

        8 -> {
          findViewById<TextView>(R.id.txtTdsDataValue).text = model.text
          // isTDS is an Int, so it is compared as text. A changed type resets the TDS value,
          // stores the new type and recalculates.
          if (!model.value.equals(saveInvoiceBillRequest.isTDS.toString(), ignoreCase = true)) {
            findViewById<TextInputEditText>(R.id.edtTds).setText(
              this.model.quotePODataCreateResponse.value?.quoteDetailsData?.defaultDecimalDigit)
            saveInvoiceBillRequest.isTDS = model.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = model.value.toInt()
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)

            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
          }
        }

        9 -> {
          findViewById<TextView>(R.id.txtchargesValue).text = model.text
          // setCharges records the new type on both requests before the recalculation.
          if (!model.value.equals(saveInvoiceBillRequest.chargeType.toString(), ignoreCase = true)) {
            findViewById<TextInputEditText>(R.id.edtcharges).setText(
              this.model.quotePODataCreateResponse.value?.quoteDetailsData?.defaultDecimalDigit)
            setCharges(model.value)
            callInvoiceBillLineItemCalculationDetails(arrayLineItemList)
          }
        }

        10 -> {
          findViewById<TextInputEditText>(R.id.edtProject).setText(model.text)
          if (arrayCurrencyList.isNotEmpty()) {
            // The project's currency is looked up only when the currency list has entries.
            callProjectCurrencyDetails(model.value!!)
          }
          saveInvoiceBillRequest.projectId = data.value
          // Reimbursement is checked again now that a project id is set.
          projectReimburseConditions()
        }

        11 -> {
          findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
          saveInvoiceBillRequest.projectExpenseId = model.value
          // !! throws on a null value, and the catch then leaves the visibility unchanged.
          projectAmountVisibility(model.value!!)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  // The reimbursement fields show only when the project id is non-empty and the box is ticked;
  // otherwise they hide and the expense id resets to "0". A null project id throws at !!, and the
  // catch leaves everything as it was.
  private fun projectReimburseConditions() {
    try {
      val boolean = saveInvoiceBillRequest.projectId?.isNotEmpty()
      if (boolean!! && findViewById<CheckBox>(R.id.cbReimburse).isChecked) {

        projectReimburseVisibility(true, true)
      } else {

        projectReimburseVisibility(false, false)
      }
    } catch (e: Exception) {

    }
  }

  // When shown, the first reimbursement type is preselected into projectExpenseId and its amount
  // layout is applied. With an empty type list nothing changes, so tilCost keeps its previous
  // visibility.
  private fun projectReimburseVisibility(
    isProject: Boolean,
    isReimburseProject: Boolean
  ) {
    try {

      if (isProject && isReimburseProject) {

        if (arraylist_reimburseProjectExpense.isNotEmpty()) {
          val model = arraylist_reimburseProjectExpense.first()

          saveInvoiceBillRequest.projectExpenseId = model.value
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<TextInputEditText>(R.id.edtCost).setText(model.text)
          saveInvoiceBillRequest.projectExpenseId = model.value
          projectAmountVisibility(model.value!!)
        }
      } else {

        findViewById<TextInputLayout>(R.id.tilCost).visibility = View.GONE
        findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
        saveInvoiceBillRequest.projectExpenseId = "0"
      }
    } catch (e: Exception) {

    }
  }

  // Lays out the amount for a reimbursement type. 1 shows only the type picker, 2 shows the amount
  // with a % suffix, and 3 shows it with a currency prefix. Other numbers change nothing, and
  // non-numeric text throws NumberFormatException, which is swallowed.
  private fun projectAmountVisibility(value: String = "1") {

    try {
      when (value.toInt()) {

        1 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
        }

        2 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
          // Prefix and suffix are set together, so switching between types 2 and 3 clears the
          // other one.
          findViewById<TextInputLayout>(R.id.tilPerValue).suffixText = "%"
          findViewById<TextInputLayout>(R.id.tilPerValue).prefixText = ""
        }

        3 -> {
          findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
          findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
          findViewById<TextInputLayout>(R.id.tilPerValue).prefixText = "₹"
          findViewById<TextInputLayout>(R.id.tilPerValue).suffixText = ""
        }
      }
    } catch (e: Exception) {

    }
  }

  // Asks which currency a project uses and selects it through setSelectCurrencyId, which then
  // loads that currency's details. A failure reported by the server shows
  // ProjectCurrencyMessageDialog.
  fun callProjectCurrencyDetails(projectId: String) {

    try {
      val request = InvoiceBillProjectCurrencyDetailsRequest()
      request.authenticationCode = loadPreferences("auth_code")
      request.projectId = projectId

      val deferred = ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request)
      Network.request(this@CreatePurchaseOrderActivity, call = deferred, success = {
        this@CreatePurchaseOrderActivity.hideProgress()

        if (it.isSuccess) {
          val data = it.data
          setSelectCurrencyId(data)

        } else {
          this@CreatePurchaseOrderActivity.showDialog(action = ProjectCurrencyMessageDialog(it, this@CreatePurchaseOrderActivity))
        }
      }, error = {

        this@CreatePurchaseOrderActivity.hideProgress()
        // Only HTTP errors carry a status code; network failures fall through to the dialogs below
        if (it is HttpException && it.code() == 401) {
          this@CreatePurchaseOrderActivity.showAuthCodeDialog()
        } else {

          try {
            // Timeouts, unknown hosts, refused connections and every other failure each get their
            // dialog, whose OK repeats the call for the same projectId.
            when (it) {
              is SocketTimeoutException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  action = ProjectCurrencyTimeoutDialog(this@CreatePurchaseOrderActivity, projectId))
              }

              is UnknownHostException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  action = ProjectCurrencyConnectionDialog(this@CreatePurchaseOrderActivity, projectId))
              }

              is ConnectException -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  action = ProjectCurrencyConnectionErrorDialog(this@CreatePurchaseOrderActivity, projectId))
              }

              else -> {
                this@CreatePurchaseOrderActivity.showDialog(
                  action = ProjectCurrencyFailDialog(this@CreatePurchaseOrderActivity, projectId))
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }, doOnSubscribe = {

        this@CreatePurchaseOrderActivity.showProgress()
      }, doOnTerminate = {

        this@CreatePurchaseOrderActivity.hideProgress()
      })
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        // Every entry whose id matches, ignoring case, fills the currency field and starts a
        // currency request, so duplicate entries would each send one. No match changes nothing.
        for (i in arrayCurrencyList.indices) {
            if (arrayCurrencyList[i].value.equals(data.selectCurrencyId.toString(), ignoreCase = true)) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(arrayCurrencyList[i].text)
                callCurrencyDetailById(arrayCurrencyList[i].value)
            }
        }
    }

    // Resets the discount field to the template's default text and switches the discount type to
    // "0" when that type is in the list. It does not recalculate; its onUpdate caller does that
    // right after.
    private fun changeDiscountOnInclusive() {
        val response = model.quotePODataCreateResponse.value
        response?.quoteDetailsData?.let {
            it.defaultDecimalDigit?.let { decimalCount ->
                findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(companyValue = decimalCount, isChanged = false)
            }
        }
        setDiscountPercentageType("0")
    }

    private fun viewSupplierDetails(value: Boolean) {
        findViewById<TextView>(R.id.txtViewSupplierDetails).visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun showPlaceOfSupplyNdData(
        isShowPlaceOfSupply: Boolean?,
        placeOfSupplyId: Int?,
        isPlaceOfSupplyDisable: Boolean
    ) {
        // The third parameter is used as an enable flag. Callers pass the negated disable flag, so
        // true makes the field editable. isShowPlaceOfSupply is read with !!. With an empty state
        // list, only visibility and enablement change.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility = if (isShowPlaceOfSupply!!) View.VISIBLE else View.GONE
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable
        if (arrayPlaceOfSupplyList.isNotEmpty()) {
            // An id with no single matching state clears the shown text, but the id is still
            // stored. A null id reaches the calculation request as the text "null".
            val data = arrayPlaceOfSupplyList.singleOrNull { it.value.toInt() == placeOfSupplyId }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(data?.text)
            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.quotePOAddressDetails?.placeOfSupply = placeOfSupplyId
            // The default place of supply is recorded only while it is still 0, so the first id
            // given wins.
            if (invoiceBillAddressDetails.defaultPlaceOfSupply == 0 && placeOfSupplyId != null)
                invoiceBillAddressDetails.defaultPlaceOfSupply = placeOfSupplyId
        }
    }

    private fun showUpdateCurrency(showUpdateCurrency: Boolean) {
        findViewById<Group>(R.id.groupCurrency).visibility = if (showUpdateCurrency) View.VISIBLE else View.GONE
    }

    // True when the touch lands outside the focused EditText
    private fun isShouldHideKeyboard(keyboard: View?, event: MotionEvent): Boolean {
        // The bounds are strict, so a touch exactly on the field's edge counts as outside. The
        // event arrives at the activity's dispatchTouchEvent in window coordinates, the same space
        // that getLocationInWindow reports.
        if (keyboard !is EditText) return false
        keyboard.apply {
            val edtCurrent = intArrayOf(0, 0)
            getLocationInWindow(edtCurrent)
            if (event.x > edtCurrent[0] && event.x < edtCurrent[0] + width && event.y > edtCurrent[1] && event.y < edtCurrent[1] + height) {
                return false
            }
            return true
        }
    }

    override fun onShippingUpdate(
        shippingId: String,
        invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails
    ) {
        // Takes a new shipping address. Its id goes into the order and into the model's cached
        // template, which is read with !! and must already be loaded. The address replaces the
        // order's address, and its shipping state becomes the place of supply.
        saveInvoiceBillRequest.shippingId = shippingId
        val response = model.quotePODataCreateResponse.value
        response?.quoteDetails!!.shippingId = shippingId
        saveInvoiceBillRequest.quotePOAddressDetails = invoiceBillCustomerAddressByIdRequest
        if (invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98) {
            showPlaceOfSupplyNdData(
                model.quotePOCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable.not()
            )
        } else {
            showPlaceOfSupplyNdData(
                model.quotePOCreateResponse_2!!.showPlaceOfSupply,
                invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,
                invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable.not()
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each press outside the focused EditText, the keyboard is hidden. HIDE_NOT_ALWAYS
        // leaves a keyboard that was forced open. The event always continues to super, so the tap
        // still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideKeyboard(view, ev)) {
                try {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        view!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
