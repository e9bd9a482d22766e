package com.cyteza.easytouchind.ui.invoices.activities

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import kotlinx.coroutines.launch

class CreateInvoiceActivity : AppCompatActivity(R.layout.activity_create_invoice), View.OnClickListener,
    UpdateDataListener, ShippingUpdateDataListener {
    lateinit var model: InvoiceDataViewModel

    private lateinit var textListener: TextWatcher // Make the textListener lateinit

    private var invoiceType: Int = 0
    var gross: Double = 0.0
    private var isCopy: Boolean = false
    private var isEdit: Boolean = false
    private var isFromSo: Boolean = false
    private var isCopyFromSo: Boolean = false
    private var isCopyToInvoice: Boolean = false
    private var invoiceId: Int = 0
    private var pageMode: Int = 0
    private var isCurrencyChange = false
    private var isIncludeTimeSlips: Boolean = false
    private var isCreateFromChallan: Boolean = false
    private var isCreateFromReturn: Boolean = false
    private var isProjectEnable: Boolean = false
    private var isMultiCurrencyEnable: Boolean = false
    private var isIncludeExpenses: Boolean = false
    private var isFromCopyChallan: Boolean = false
    private var isFromQuotePo: Boolean = false
    private var textChangedJob: Job? = null
    private var showGst: Boolean = false
    private var invoiceBillCustomerAddressByIdRequest = InvoiceBillCustomerAddressByIdData()

    private var dialogExchangeRate: Dialog? = null
    /**
     * Month names are formatted in the default locale.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    private var cal: Calendar = Calendar.getInstance()
    private var projectId: String = ""
    private var customerId: String = ""
    private var isCustomerWiseDiscount: Boolean = true
    private var customerName: String = ""
    private var selectedCurrencyRate: String = ""
    private var selectedCurrencySymbol: String = ""
    private var baseCurrencySymbol: String = ""

    private val arrayListCustomer = ArrayList<CommonModel>()
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListProject = ArrayList<CommonModel>()
    private val arrayListCurrency = ArrayList<CommonModel>()
    private val arrayListPlaceOfSupply = ArrayList<CommonModel>()
    private val arrayListReason = ArrayList<CommonModel>()
    private val arrayListAllocateTo = ArrayList<CommonModel>()
    private val arrayListBank = ArrayList<CommonModel>()
    private val arrayListLineItems = ArrayList<LineItemDetail>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arrayListDiscountType = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest: SaveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setTheme(R.style.textTheme)
            model = ViewModelProvider(this).get(InvoiceDataViewModel::class.java)
            // Intent data is read before the observers and listeners are set up, so invoiceType is
            // already fixed for them.
            getIntentData()
            setLineItemAdapter()
            viewModelObserver()
            // textListener is lateinit and onResume reads it, so this call must come before
            // onResume. If anything above it throws, the catch lets onCreate finish and onResume
            // then fails with UninitializedPropertyAccessException.
            setTextChangeListener()
            setListener()
            callCreateInvoice()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTextChangeListener() {
        edtTds.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
        edtRoundOff.filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))

        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Discount type "0" limits edtValue with DigitsInputFilter and type "1" clears all
                // filters. Any other type leaves the current filters in place.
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
                // One watcher serves four fields, so focus decides which field the change belongs
                // to. Text set in code on an unfocused field is ignored here, so filling in
                // calculated values does not start another recalculation.
                if (edtValue.hasFocus() || edtTds.hasFocus() || edtRoundOff.hasFocus() || edtcharges.hasFocus()) {
                    val s1 = s.toString().trim()
                    // Cancel previous job (if any)
                    textChangedJob?.cancel()
                    // A launch on Dispatchers.Main is posted rather than run inline. A keystroke
                    // that arrives before it runs cancels it, so only the latest pending edit
                    // updates the request.
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        try {
                            // Recalculation only runs while edtValue holds text, whichever field
                            // has focus.
                            if (!edtValue.text.toString().isNullOrEmpty()) {
                                if (edtValue.hasFocus()) {
                                    if (saveInvoiceBillRequest.invoiceDiscountType.equals("0", ignoreCase = true)) {
                                        val invoiceDiscountInPerOnTyping =
                                            (Utilities.mRoundOff(invoiceBillCustomerAddressByIdRequest.invoiceSubTotal.toDouble() * s1.toDouble()) / 100).toString()
                                        // The discount is kept as the trimmed text as typed, not
                                        // as a parsed number.
                                        saveInvoiceBillRequest.invoiceDiscount = s1
                                        saveInvoiceBillRequest.invoiceDiscountInPer = invoiceDiscountInPerOnTyping
                                        setLineItemCalculationData()
                                    } else if (saveInvoiceBillRequest.invoiceDiscountType.equals("1", ignoreCase = true)) {
                                        saveInvoiceBillRequest.invoiceDiscount = s1
                                        // Type "1" goes through makeApiRQRLineItem, while every
                                        // other field goes through setLineItemCalculationData.
                                        makeApiRQRLineItem()
                                    }
                                } else if (edtTds.hasFocus()) {
                                    saveInvoiceBillRequest.invoiceTdsDiscount = s1
                                    setLineItemCalculationData()
                                } else if (edtRoundOff.hasFocus()) {
                                    saveInvoiceBillRequest.invoiceRoundOff = s1
                                    setLineItemCalculationData()
                                } else if (edtcharges.hasFocus()) {
                                    saveInvoiceBillRequest.invoiceCharges = s1
                                    setLineItemCalculationData()
                                }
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

    override fun onResume() {
        super.onResume()
        // Watchers are attached only while the screen is resumed. Text restored during onCreate
        // does not trigger a recalculation.
        edtValue.addTextChangedListener(textListener)
        edtTds.addTextChangedListener(textListener)
        edtRoundOff.addTextChangedListener(textListener)
        edtcharges.addTextChangedListener(textListener)
    }

    override fun onPause() {
        // Removing the watchers here keeps onResume from stacking a second copy on each return to
        // the screen.
        edtValue.removeTextChangedListener(textListener)
        edtTds.removeTextChangedListener(textListener)
        edtRoundOff.removeTextChangedListener(textListener)
        edtcharges.removeTextChangedListener(textListener)
        super.onPause()
    }

    private fun getIntentData() {
        try {
            if (intent != null) {
                // hasExtra guards keep the field defaults when an extra is absent. getIntExtra
                // still falls back to DRAFT when "type" holds a value that is not an Int.
                if (intent.hasExtra("type")) {
                    invoiceType =
                        intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
                    // The calculation request carries the same type the screen was opened with.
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
                if (intent.hasExtra("Data")) {
                    // The invoice id comes from the "Data" extra and stays 0 when that extra is
                    // absent.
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
                // Runs after every extra is read because the title depends on invoiceType, isEdit
                // and isCopy.
                setInvoiceTitle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
                // The credit note keeps the layout's bill date hint.
                tilInvoice.hint = getString(R.string.str_c_note_has)
                if (isEdit) {
                    btnSave.text = getString(R.string.str_update)
                } else {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_credit_note)
                    btnSave.text = getString(R.string.str_save)
                }
            } else if (invoiceType == InvoiceBillType.SALES_CHALLAN.type) {
                // isCreateFromChallan is set here, from the type alone.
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
                // isCreateFromReturn is set here, from the type alone.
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
                // isCopy is checked before isEdit, so a copy of an approved invoice is labelled
                // save as approved even in edit mode.
                if (isCopy) {
                    btnSave.text = getString(R.string.str_save_as_approved)
                } else if (isEdit) {
                    btnSave.text = getString(R.string.str_update_as_aprroved)
                } else {
                    btnSave.text = getString(R.string.str_save_as_approved)
                }
                // In edit mode the title keeps the layout's own text.
                if (!isEdit) {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_invoice)
                }
            } else {
                // Any other type only gets the create-invoice title, and btnSave keeps its layout
                // text.
                if (!isEdit) {
                    tvCreateInvoice.text =
                        resources.getString(R.string.str_create_invoice)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
