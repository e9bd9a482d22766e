/*
 * Drives a purchase-side form (bill, credit note, purchase challan or purchase return, chosen by
 * the "type" extra) for creating, editing or copying a record. onCreate reads the intent flags,
 * then posts a create request whose response fills the option lists and the form; pickers report
 * choices back through onUpdate by list index. Two long-lived request objects gather the state.
 * Changes to amounts, discounts, TDS, charges or currency post a line-item calculation whose
 * response reaches the view model and, through its observer, the line list and totals.
 * saveBillValidation checks the form before saveInvoiceBill fills the remaining fields and posts
 * the save.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.app.Dialog
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import kotlinx.android.synthetic.main.activity_create_bill.*
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import android.annotation.SuppressLint
import android.text.InputFilter
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import android.text.Editable
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.utils.DigitsInputFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.hideProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.toMultiCurrency
import java.text.NumberFormat
import java.util.Locale
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import android.app.DatePickerDialog
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.toast
import java.util.Date
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceDetailsData
import java.text.ParseException

/**
 * Receives picker selections through onUpdate, shipping changes through onShippingUpdate, and
 * changes to cbTransaction and cbReimburse through onCheckedChanged. Most state lives in fields
 * that several network callbacks read and write, so the order in which responses arrive matters: a
 * later callback overwrites the currency, place of supply or line items set by an earlier one.
 */
class CreateBillActivity : AppCompatActivity(),
    UpdateDataListener,
    ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Activity-scoped view model holding the create response, the current line-item list and the
     * last calculation response; viewModelObserver listens to the calculation response, and
     * callers replace the line list through saveLineItemList.
     */
    lateinit var model: BillInvoiceViewModel
    /**
     * Id from the "Data" extra, 0 when absent. callCreateInvoiceBill sends it as copyQuotePOId
     * when isFromQuotePo is set and as invoiceId otherwise; saveInvoiceBill sends "0" instead
     * whenever isCopy is set.
     */
    private var invoiceId: Int = 0
    /**
     * Form type from the "type" extra, compared with InvoiceBillType values to pick titles and
     * save buttons in setInvoiceTitle and to require an allocation for RETURN in
     * saveBillValidation. It stays 0 when the extra is missing.
     */
    private var invoiceType = 0
    /**
     * Edit mode: setInvoiceTitle leaves the title for setEditData to fill and labels saves as
     * updates, and customer address loads do not reset the loaded values.
     */
    private var isEdit: Boolean = false
    /**
     * Copy mode: the source values load as in edit mode, a credit note or return drops its
     * allocation, and the save request goes out with invoiceId "0".
     */
    private var isCopy: Boolean = false
    private var isCopytoBill: Boolean = false
    /**
     * Only read in setInvoiceTitle, where in copy-to-bill mode it suppresses the second, draft
     * save option.
     */
    private var isChallan = false
    /**
     * Set for PURCHASE_CHALLAN forms; the create and save requests both send this value in their
     * isChallan field.
     */
    private var isCreateFromChallan: Boolean = false
    /**
     * Set for RETURN forms; sent with the create and save requests, it shows the allocation field
     * and hides the project group.
     */
    private var isSalePurchaseReturn: Boolean = false
    /**
     * Set for CD_NOTE forms; sent with the create and save requests and as "isCdNote" to the line
     * item screen, and it shows the allocation field and hides the project group.
     */
    private var isCreditNote: Boolean = false
    /**
     * GSTIN display flag from the create response, replaced by each applied customer address
     * response; passed to the supplier details screen as "showgst".
     */
    private var showGst: Boolean = false
    /**
     * When set, the "Data" id is sent as copyQuotePOId instead of invoiceId in the create request.
     */
    private var isFromQuotePo = false
    /**
     * A new dialog is built on every call of showExchangeRateDialog; this field holds the latest
     * one for its button handlers.
     */
    private var dialogExchangeRate: Dialog? = null
    /**
     * Single watcher shared by the discount, TDS, round-off and charges fields.
     * setTextChangeListener assigns it during onCreate and onResume reads it, so the assignment
     * has to come first.
     */
    private lateinit var textListener: TextWatcher
    /**
     * Option lists behind the bottom-sheet pickers. Each list goes to CommonBottomSheet with a
     * fixed index that comes back as the position in onUpdate: customer 0, tax type 1, project 2,
     * currency 3, reimburse cost 4, place of supply 5, TDS 6, allocate 7, tracking 8 and 9,
     * discount type 10, charges 11. The lists are cleared and refilled in place, so a picker
     * opened later sees the current content.
     */
    private val arraylist_customer = ArrayList<CommonModel>()
    private val arraylist_taxType = ArrayList<CommonModel>()
    private val arraylist_project: ArrayList<CommonModel> = ArrayList()
    private val arraylist_currency: ArrayList<CommonModel> = ArrayList()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private val arraylist_placeOfSupply = ArrayList<CommonModel>()
    private val arraylist_tds: ArrayList<CommonModel> = ArrayList()
    /**
     * Backing list of the line-item RecyclerView; the adapter holds this same instance, so the
     * observer clears and refills it and then notifies the adapter rather than creating a new
     * list.
     */
    private val arraylist_lineItem = ArrayList<LineItemDetail>()
    private val arraylist_allocate: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount: ArrayList<CommonModel> = ArrayList()
    private val arraylist_charges: ArrayList<CommonModel> = ArrayList()
    /**
     * True when the chosen currency differs from the company currency.
     * setLineItemCalculationDetails then takes round-off and charges from the multi-currency
     * amounts and picks which total gross is parsed from; the flag is also copied into each
     * calculation response.
     */
    private var isCurrencyChange: Boolean = false
    /**
     * Numeric bill total parsed from the server's formatted total with the default locale;
     * refreshed after each calculation and when edit data loads.
     */
    var gross: Double = 0.0
    /**
     * Latest delayed text-check coroutine; each edit in a focused amount field cancels it before
     * starting a new one.
     */
    private var textChangedJob: Job? = null
    /**
     * Page mode from the create response, copied into the calculation, address, date-change,
     * allocation and save requests; it is 0 until setData has run.
     */
    private var pageMode: Int = 0
    /**
     * Display pattern of both date fields, with an abbreviated month name in the default locale;
     * periodAndDateValidation and the conversions in setChangeDateDetails and
     * setDefaultModelValues read dates in the same pattern.
     */
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * Shared by both date pickers: every picked date is written into it, so the next picker opens
     * on the last picked day, whether that was a bill or a due date.
     */
    var cal: Calendar = Calendar.getInstance()
    /**
     * Supplier id sent with save, allocation and supplier-detail requests; set from edit data or
     * only after a successful address response.
     */
    private var customerId: String = ""
    /**
     * Rate and symbols used by the exchange rate dialog and label, filled by setCurrencyData in
     * multi-currency mode; the dialog writes a new rate back into selectedCurrencyRate.
     */
    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""
    /**
     * Save modes and labels chosen by setInvoiceTitle. A CD_NOTE form passes buttonMode1 straight
     * to saveBillValidation as a string, which ends up as the save request's invoiceType.
     */
    var buttonMode1 = 0
    var buttonMode2 = 0
    var buttonText1 = ""
    var buttonText2 = ""

    /**
     * Calculation request reused for every line-item calculation. Pickers and the currency, date
     * and customer handlers set its fields piecemeal, and
     * callInvoiceBillLineItemCalculationDetails adds the current field texts and line list just
     * before each post. It is also put into the line item screen's arguments.
     */
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    /**
     * Save request built up over the form's life. In edit or copy mode setEditData replaces it
     * with the server's invoiceDetails object, so values written earlier, such as isTDS = 1 and
     * the tracking ids set in setData, belong to the discarded instance unless written again.
     */
    var saveInvoiceBillRequest: SaveInvoiceBillRequest = SaveInvoiceBillRequest()

    /**
     * Address of the chosen customer, replaced by setShippingAddress and passed to the supplier
     * details screen; showPlaceOfSupplyNdData fills its defaultPlaceOfSupply only while it is 0.
     */
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails =
        InvoiceBillAddressDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated so the inflated views use it.
        setTheme(R.style.textTheme)
        setContentView(R.layout.activity_create_bill)

        try {

            // Scoped to this activity through ViewModelProvider, so it survives configuration
            // changes.
            model = ViewModelProvider(this).get(BillInvoiceViewModel::class.java)

            // Intent flags are read first because setInvoiceTitle and callCreateInvoiceBill branch
            // on them.
            getIntentData()
            // The adapter must exist before the observer runs, since the observer calls
            // notifyDataSetChanged on it with !!.
            setLineItemAdapter()
            viewModelObserver()
            setListener()
            // Starts the network load of option lists and defaults; the steps below run before its
            // response arrives.
            callCreateInvoiceBill()
            // Assigns textListener, which onResume attaches to the four amount fields right after
            // onCreate.
            setTextChangeListener()
            // Both checkboxes report to onCheckedChanged, which tells them apart by view.
            cbTransaction.setOnCheckedChangeListener(this)
            cbReimburse.setOnCheckedChangeListener(this)

        } catch (e: Exception) {

        }

    }

    private fun getIntentData() {
        // Each flag is read only when its extra exists, so missing extras keep the field defaults.
        // The type, edit and copy-to-bill flags are also mirrored into the calculation request.
        try {
            if (intent != null) {
                if (intent.hasExtra("Data")) {
                    invoiceId = intent.getIntExtra("Data", 0)
                }
                if (intent.hasExtra("type")) {
                    // The DRAFT default applies only when the extra exists but does not hold an
                    // int.
                    invoiceType = intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
                    invoiceBillLineItemCalculationRequest.invoiceType = invoiceType
                }
                if (intent.hasExtra("isEdit")) {
                    isEdit = intent.getBooleanExtra("isEdit", false)
                    invoiceBillLineItemCalculationRequest.isEditInvoice = isEdit
                }
                if (intent.hasExtra("isCopy")) {
                    isCopy = intent.getBooleanExtra("isCopy", false)
                }
                if (intent.hasExtra("copytoBill")) {
                    isCopytoBill = intent.getBooleanExtra("copytoBill", false)
                    invoiceBillLineItemCalculationRequest.IsCopyToBill = isCopytoBill
                }
                if (intent.hasExtra("isChallan")) {
                    isChallan = intent.getBooleanExtra("isChallan", false)
                }
                if (intent.hasExtra("isFromQuotePo")) {
                    isFromQuotePo = intent.getBooleanExtra("isFromQuotePo", false)
                }
                // Called once all flags are read, because the title, save buttons and group
                // visibility depend on their combination.
                setInvoiceTitle()

            }
        } catch (e: Exception) {

        }
    }

    private fun setInvoiceTitle() {
        // Chooses the title, save label and one or two save modes from invoiceType, isEdit,
        // isCopytoBill and isChallan, and sets the type flags later requests send. Example: a
        // DRAFT in edit mode gets str_update_as_aprroved with APPROVED as first mode and
        // str_update_as_draft with DRAFT as second.
        try {
            // Check If CD_note Type is not "CD_NOTE"
            if (invoiceType != InvoiceBillType.CD_NOTE.type) {
                //Check It Is Not Edit Mode
                if (!isEdit) {
                    txtCreateBill.text = resources.getString(R.string.str_create_bill)
                }
                // Shown here for every type but CD_NOTE; the copy-to-bill, PURCHASE_CHALLAN and
                // RETURN branches below hide it again.
                groupDebitNote.visibility = View.VISIBLE
            }

            // If InvoiceType Is CD_NOTE
            if (invoiceType == InvoiceBillType.CD_NOTE.type) {

                // Check it is edit mode and the invoice type is CD_Note
                if (isEdit && invoiceType == InvoiceBillType.CD_NOTE.type) {
                    // Editing a credit note keeps the title for setEditData to fill and only
                    // relabels the save button.
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.CD_NOTE.type
                    buttonText1 = resources.getString(R.string.str_update)
                    btnSave.text = buttonText1
                } else {
                    txtCreateBill.text = resources.getString(R.string.str_create_credit_note)
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.CD_NOTE.type
                    buttonText1 = resources.getString(R.string.str_save)
                    btnSave.text = buttonText1
                }

                // Set in both branches; from here on the flag hides project and allocation parts
                // and travels with the create, save and line item requests.
                isCreditNote = true

                // The project amount group stays hidden for credit notes.
                groupProjectAmount.visibility = View.GONE
            } else if (invoiceType == InvoiceBillType.APPROVED.type) {

                // Check it is edit mode and the invoice type is APPROVED
                if (isEdit && invoiceType == InvoiceBillType.APPROVED.type) {
                    groupDebitNote.visibility = View.VISIBLE
                    groupProject.visibility = View.VISIBLE
                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_update_as_aprroved)
                    btnSave.text = buttonText1
                } else if (isCopytoBill) {
                    // Check it is copied to bill
                    btnSave.text = getString(R.string.str_save_as_approved)
                    // Copy to bill hides the debit-note group and, unless the source is a challan,
                    // offers draft as a second mode; the title stays as set above.
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_save_as_approved)
                    if (!isChallan) {
                        buttonMode2 = InvoiceBillType.DRAFT.type
                        buttonText2 = resources.getString(R.string.str_save_as_draft)
                    }
                } else {
                    btnSave.text = getString(R.string.str_save_as_approved)
                    txtCreateBill.text = resources.getString(R.string.str_create_bill)
                    groupDebitNote.visibility = View.VISIBLE

                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_save_as_approved)
                    buttonMode2 = InvoiceBillType.DRAFT.type
                    buttonText2 = resources.getString(R.string.str_save_as_draft)
                }
            } else if (invoiceType == InvoiceBillType.DRAFT.type) {

                // Check it is edit mode and the invoice type is DRAFT
                if (isEdit && invoiceType == InvoiceBillType.DRAFT.type) {
                    // Editing a draft offers approval first and keeping it as a draft second.
                    groupDebitNote.visibility = View.VISIBLE
                    btnSave.text = getString(R.string.str_update_as_aprroved)
                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_update_as_aprroved)
                    buttonMode2 = InvoiceBillType.DRAFT.type
                    buttonText2 = getString(R.string.str_update_as_draft)
                } else {
                    btnSave.text = getString(R.string.str_save_as_approved)
                    groupDebitNote.visibility = View.VISIBLE

                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_save_as_approved)
                    buttonMode2 = InvoiceBillType.DRAFT.type
                    buttonText2 = resources.getString(R.string.str_save_as_draft)
                }
            } else if (invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type) {
                // Set before the edit check so both branches mark the form as a challan.
                isCreateFromChallan = true

                // Check it is edit mode and the invoice type is PURCHASE_CHALLAN
                if (isEdit && invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type) {
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.PURCHASE_CHALLAN.type
                    buttonText1 = resources.getString(R.string.str_update)
                    btnSave.text = buttonText1
                } else {
                    txtCreateBill.text = resources.getString(R.string.str_create_purchase_challan)
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.PURCHASE_CHALLAN.type
                    buttonText1 = resources.getString(R.string.str_save)
                    btnSave.text = buttonText1
                }
                // Relabels the number and date fields for a challan.
                setTextForChallanOrReturn("challan")
            } else if (invoiceType == InvoiceBillType.RETURN.type) {
                isSalePurchaseReturn = true

                // Check it is edit mode and the invoice type is RETURN
                if (isEdit && invoiceType == InvoiceBillType.RETURN.type) {
                    buttonMode1 = InvoiceBillType.RETURN.type
                    buttonText1 = resources.getString(R.string.str_update)
                    btnSave.text = buttonText1
                } else {
                    txtCreateBill.text = resources.getString(R.string.str_create_purchase_return)
                    buttonMode1 = InvoiceBillType.RETURN.type
                    buttonText1 = resources.getString(R.string.str_save)
                    btnSave.text = buttonText1
                }
                // Returns hide the debit-note and project groups in both edit and create mode.
                groupDebitNote.visibility = View.GONE
                groupProject.visibility = View.GONE
                setTextForChallanOrReturn("purchaseReturn")
            } else if (invoiceType == InvoiceBillType.PAID.type) {
                // A PAID type only changes the label, and only when copying; its save modes stay
                // at their initial 0.
                if (isCopy) {
                    // Check it is copy mode and the invoice type is Paid
                    if (invoiceType == InvoiceBillType.PAID.type) {
                        buttonText1 = resources.getString(R.string.str_save)
                        btnSave.text = buttonText1
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTextForChallanOrReturn(type: String) {
        // Matches "challan" ignoring case; any other value gets the purchase return labels.
        if (type.equals("challan", true)) {
            tilBill.hint = getString(R.string.str_challan_hash)
            tilBillDate.hint = getString(R.string.str_challan_date)
        } else {
            tilBill.hint = getString(R.string.str_purchase_return_hash)
            tilBillDate.hint = getString(R.string.str_purchase_return_date)
        }
    }

    override fun onBackPressed() {
        // When the fragment back stack has entries, back pops one; otherwise it asks before
        // leaving.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    /**
     * Labels are read when the menu is built, so setInvoiceTitle must already have run. When
     * buttonText2 is empty, only the first item is shown.
     */
    private fun showSaveAsOptionDialog(view: View) {
        try {


            val popupMenu = popupMenu {
                section(SaveAsOptionsSection(this@CreateBillActivity))

            }

            // Anchored to the tapped save button passed in from the click listener.
            popupMenu.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checkboxes are told apart by comparing with the views found by id. The project flags always
     * mirror the reimburse box, but resetting the expense type and recomputing the cost fields
     * happen only on a real tap: setEditData sets isChecked in code, where isPressed is false, so
     * loaded values are kept.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == findViewById<CheckBox>(R.id.cbReimburse)) {
            if (buttonView?.isPressed!!) {
                // Unticking by hand clears the expense type to "0" before the visibility is
                // recomputed.
                if (!isChecked) saveInvoiceBillRequest.projectExpenseType = "0"
                projectReimburseConditions()
            }
            saveInvoiceBillRequest.isProjectExpense = isChecked
            saveInvoiceBillRequest.isReimburseProjectExpense = isChecked
        } else if (buttonView == findViewById<CheckBox>(R.id.cbTransaction)) {
            // The reverse-charge flag mirrors cbTransaction whether set by a tap or in code.
            saveInvoiceBillRequest.isReverseCharge = isChecked
        }
    }

    private fun projectReimburseConditions() {
        // Cost fields appear only when a project is chosen and the reimburse box is ticked; a null
        // projectId throws inside the try and leaves the fields as they were.
        try {
            if ((saveInvoiceBillRequest.projectId!!.isNotEmpty()) && (findViewById<CheckBox>(R.id.cbReimburse).isChecked)) {
                projectReimburseVisibility(isProject = true, isReimburseProject = true)
            } else {
                projectReimburseVisibility(isProject = false, isReimburseProject = false)
            }
        } catch (e: Exception) {
        }
    }

    /***
     ** Project with reimbursement Visibility
     */
    private fun projectReimburseVisibility(isProject: Boolean, isReimburseProject: Boolean) {
        // On show, the first reimburse option becomes the default: its text fills the cost field,
        // its value becomes projectExpenseId, and option "1" also zeroes the expense amount. With
        // an empty option list nothing changes. On hide, both cost views go away and the id falls
        // back to "0".
        try {
            if (isProject == true && isReimburseProject == true) {
                if (arraylist_reimburseProjectExpense.isNotEmpty()) {
                    val projectReimburse = arraylist_reimburseProjectExpense.first()
                    saveInvoiceBillRequest.projectExpenseId = projectReimburse.value
                    findViewById<TextInputEditText>(R.id.edtCost).setText(projectReimburse.text)
                    saveInvoiceBillRequest.projectExpenseId = projectReimburse.value
                    if (projectReimburse.value.equals("1", true)) saveInvoiceBillRequest.projectExpenseAmount =
                        "0"
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    // Then applies the layout for that option's value.
                    projectAmountVisibility(projectReimburse.value)
                }
            } else {
                findViewById<TextInputLayout>(R.id.tilCost).visibility = View.GONE
                findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
                saveInvoiceBillRequest.projectExpenseId = "0"
            }
        } catch (e: Exception) {
        }
    }

    /***
     ** Project with reimbursement amount Visibility
     */
    private fun projectAmountVisibility(value: String?) {
        // Maps the option value to the cost layout: 1 shows only the cost field, 2 adds the amount
        // group with a percent suffix, 3 adds it with a rupee prefix. Null or non-numeric input
        // throws NumberFormatException, which is caught, and any other number changes nothing.
        try {
            when (Integer.parseInt(value)) {
                1 -> {
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
                }
                2 -> {
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
                    // Prefix and suffix are each cleared when the other is set, so switching
                    // between 2 and 3 leaves only one of them.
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

    /**
     * View Model Observer
     */
    private fun viewModelObserver() {
        try {
            // Each calculation response replaces the whole line list, refreshes the adapter, then
            // writes totals and field values; a null response is ignored. isCurrencyChange is read
            // from the field at delivery time, not from the response.
            model.lineItemCalculationResponse.observe(this) {
                it?.let { it1 ->
                    arraylist_lineItem.clear()
                    it1.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let { lineItemDetails ->
                        arraylist_lineItem.addAll(lineItemDetails)
                    }
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    loge(
                        this@CreateBillActivity,
                        "hashobserver",
                        it1.invoiceBillLineItemCalculationDetails?.lineItemDetails.hashCode().toString()
                    )

                    setLineItemCalculationDetails(it.invoiceBillLineItemCalculationDetails, isCurrencyChange)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setLineItemAdapter() {
        // The adapter gets the list instance itself, so in-place changes plus notifyDataSetChanged
        // are enough. Only the "popup" action string is handled; other strings from the adapter
        // are ignored.
        try {
            findViewById<RecyclerView>(R.id.rvLineItem).apply {
                layoutManager =
                    LinearLayoutManager(this@CreateBillActivity, RecyclerView.VERTICAL, false)
                val recyclerAdapter = RecyclerAdapter(
                    this@CreateBillActivity,
                    arraylist_lineItem,
                    object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(
                            view: View,
                            position: Int,
                            data: BaseData,
                            string: String,
                        ) {

                            // The adapter reports a BaseData; this cast relies on the backing list
                            // holding only LineItemDetail rows.
                            data as LineItemDetail
                            when (string) {
                                "popup" -> {
                                    loge(
                                        this@CreateBillActivity,
                                        "ADAPTER",
                                        data.hashCode().toString()
                                    )
                                    showMoreOptionDialog(view, data)
                                }
                            }
                        }
                    })
                adapter = recyclerAdapter
                // Declares that adapter changes do not change the RecyclerView's own size.
                setHasFixedSize(true)
            }
        } catch (e: Exception) {
        }
    }

    private fun showMoreOptionDialog(view: View, data: LineItemDetail) {
        // Builds a popup whose single section is made for the tapped line item, anchored on the
        // row's view.
        try {
            popupMenu {
                section(LineItemOptionsSection(this@CreateBillActivity, data))
            }.show(this@CreateBillActivity, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showExchangeRateDialog() {
        // Builds a fresh dialog each time, prefilled with the current rate. Update closes it,
        // keeps the old rate when the input is blank, then rewrites the rate label, stores the
        // rate in both requests and recalculates. Example: with rate 82.5, tapping update on an
        // empty field still recalculates at 82.5.
        try {
            dialogExchangeRate = Dialog(this, R.style.my_dialog)
            dialogExchangeRate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only its two buttons close it.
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
                .setOnClickListener{
                    dialogExchangeRate!!.dismiss()

                    if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString().trim()
                            .isNotEmpty()
                    ) {
                        selectedCurrencyRate =
                            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                    }

                    // The label's base symbol comes from the stored preference, while the dialog
                    // header used baseCurrencySymbol.
                    findViewById<TextView>(R.id.txtCurrencyRate).text =
                        "1 " + loadPreferences(this, "currency_symbol") + " = " + selectedCurrencyRate + " " + selectedCurrencySymbol
                    invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
                    saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
                    // Recalculates with the new rate; the observer then refreshes the totals.
                    callInvoiceBillLineItemCalculationDetails()
                }

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                }

            dialogExchangeRate!!.show()
            // Clearing these flags lets the dialog's text field take input focus, and the soft
            // input mode asks for the keyboard when the window opens.
            dialogExchangeRate!!.window!!.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            dialogExchangeRate!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back Button
     */
    private fun handleBack() {
        try {
            showDialog {
                setTitle(resources.getString(R.string.str_alert))
                setMessage(resources.getString(R.string.str_go_back))
                // Only the positive button runs BackFinishAction; No just closes the alert.
                positiveButton(resources.getString(R.string.str_yes), BackFinishAction(this@CreateBillActivity))
                negativeButton(resources.getString(R.string.str_no))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The shared watcher is attached on resume and removed on pause, so each field holds it at
        // most once.
        findViewById<TextInputEditText>(R.id.edtValue).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).addTextChangedListener(textListener)
    }

    override fun onPause() {
        // Removed before super.onPause, mirroring the attach in onResume.
        findViewById<TextInputEditText>(R.id.edtValue).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).removeTextChangedListener(textListener)
        super.onPause()
    }

    override fun onDestroy() {
        // Cancels any pending text check when the activity is destroyed.
        textChangedJob?.cancel()
        super.onDestroy()
    }

    private fun setTextChangeListener() {
        // TDS and round-off get a fixed input filter once; the discount field's filter is switched
        // in beforeTextChanged according to the discount type.
        findViewById<TextInputEditText>(R.id.edtTds).filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
        findViewById<TextInputEditText>(R.id.edtRoundOff).filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))

        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // While the discount field has focus, type "0" gives it the same filter as TDS and
                // type "1" removes all filters; other types leave its filters unchanged.
                if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals("0", true)) {
                    if (saveInvoiceBillRequest.invoiceDiscountType.equals(
                            "0",
                            true
                        )
                    ) {
                        Log.e("data", "Data")
                        findViewById<TextInputEditText>(R.id.edtValue).filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
                    } else if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals(
                            "1",
                            true
                        )
                    ) {
                        findViewById<TextInputEditText>(R.id.edtValue).filters = arrayOf<InputFilter>()
                    }
                } else if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() && saveInvoiceBillRequest.invoiceDiscountType.equals(
                        "1",
                        true
                    )
                ) {
                    findViewById<TextInputEditText>(R.id.edtValue).filters = arrayOf<InputFilter>()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reacts only while one of the four amount fields has focus, so text set in code
                // while none of them has focus does not start a check.
                if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() || findViewById<TextInputEditText>(R.id.edtTds).hasFocus() || findViewById<TextInputEditText>(R.id.edtRoundOff).hasFocus() || findViewById<TextInputEditText>(R.id.edtcharges).hasFocus()) {
                    // The text is captured now; the coroutine works on this copy even if the field
                    // changes again before it runs.
                    val text = s.toString().trim()
                    // Each edit cancels the task started by the previous one, so only the newest
                    // text is fully processed. Cancellation only takes effect where checkEditedValueAfterDelay
                    // suspends.
                    textChangedJob?.cancel()
                    // Runs on the main thread because checkEditedValueAfterDelay works on the activity.
                    // GlobalScope is not tied to the activity's lifecycle.
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        checkEditedValueAfterDelay(text)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
    }

    private fun setListener() {
        // Every picker passes its list, its onUpdate index and the "activity" string to a new
        // CommonBottomSheet; the list instance is shared, so the sheet shows whatever the latest
        // response put there.
        try {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener { handleBack() }
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_customer, 0, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_taxType, 1, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtProject).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_project, 2, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtCurrency).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_currency, 3, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtCost).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_reimburseProjectExpense, 4, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_placeOfSupply, 5, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<ConstraintLayout>(R.id.clTds).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_tds, 6, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtAllocate).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_allocate, 7, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_tracking1, 8, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_tracking2, 9, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<ConstraintLayout>(R.id.clDiscountType).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_invoiceDiscount, 10, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<ConstraintLayout>(R.id.clCharges).setOnClickListener {
                val frag = CommonBottomSheet(arraylist_charges, 11, "activity")
                frag.show(supportFragmentManager, frag.javaClass.name)
            }
            findViewById<TextView>(R.id.btnAddNewLine).setOnClickListener {
                // A new, empty line item with edit off opens the add line screen.
                loadAddLineItem(false, LineItemDetail())
            }
            // Both date fields open the same picker; the string decides which field is set and
            // what follows.
            findViewById<TextInputEditText>(R.id.edtBillDate).setOnClickListener { setDatePicker("BillDate") }
            findViewById<TextInputEditText>(R.id.edtDueDate).setOnClickListener { setDatePicker("DueDate") }
            findViewById<TextView>(R.id.txtViewSupplierDetails).setOnClickListener {
                loadViewSupplierDetails()
            }

            // Non-CD_NOTE types always open the save-mode popup; otherwise the save goes straight
            // to validation with buttonMode1.
            findViewById<Button>(R.id.btnSave).setOnClickListener {
                if (invoiceType != InvoiceBillType.CD_NOTE.type || (isEdit && invoiceType == InvoiceBillType.DRAFT.type)) {
                    showSaveAsOptionDialog(it)
                } else {
                    saveBillValidation(buttonMode1.toString())
                }
            }
            findViewById<TextView>(R.id.tvUpdateCurrencyRate).setOnClickListener {
                showExchangeRateDialog()
            }
        } catch (e: Exception) {
        }

    }

    // load add line item bill fragment
    fun loadAddLineItem(isEdit: Boolean, data: LineItemDetail?) {
        try {
            // Opens the add line item screen in fragment_Bill. The line item goes in as "type"
            // only for edits, "isCdNote" only for credit notes, and the calculation request always
            // as "Data".
            val fragment = AddLineItemBillFragment()
            val bundle: Bundle = Bundle()
            if (isEdit) {
                bundle.putSerializable("type", data)
                loge(this, "addline object", Gson().toJson(data))
            }
            if (isCreditNote) bundle.putSerializable(
                "isCdNote",
                isCreditNote)
            bundle.putSerializable("Data", invoiceBillLineItemCalculationRequest)
            fragment.arguments = bundle
            replaceFragment(
                fragment, "AddLineItemBillFragment",
                R.id.fragment_Bill, supportFragmentManager
            )
        } catch (e: Exception) {

        }
    }

    // load view supplier details for invoice bill
    private fun loadViewSupplierDetails() {
        // Opens supplier details with the shown supplier name, the id, GST flag, address, and the
        // country and state lists as JSON from the create response. invoiceDetails and the later
        // fields use !!, so before the create response is stored an exception is caught here and
        // nothing opens.
        try {
            val fragment = ViewSupplierDetailsFragment()
            val bundle: Bundle = Bundle()
            bundle.putString(
                "type", findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString())
            bundle.putString("customerId", customerId)
            bundle.putBoolean("showgst", showGst)
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            val gson = Gson()
            val country = gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.countryList)
            val state = gson.toJson(model.invoiceBillCreateResponse_2?.invoiceDetailsData?.stateList)
            bundle.putString("country", country)
            bundle.putString("state", state)
            bundle.putString("shippingId", model.invoiceBillCreateResponse_2?.invoiceDetails!!.shippingId)
            bundle.putString("tax_name", model.invoiceBillCreateResponse_2!!.taxName)
            bundle.putString("country_id", model.invoiceBillCreateResponse_2!!.userCountryId)
            fragment.arguments = bundle
            replaceFragment(
                fragment, "ViewSupplierDetailsFragment",
                R.id.fragment_Bill, supportFragmentManager
            )
        } catch (e: Exception) {

        }
    }

    private fun callAllocateInvoiceDetail(allocateId :String){
        // Loads the line items and amounts of the bill picked for allocation. A non-numeric id
        // fails at toInt before any request is sent. On success the line list is replaced and
        // setAllocateLineItemData copies discount, TDS and round-off into the form before
        // recalculating; a failed response shows its message.
        try {
            val request = InvoiceBillAllocateRequest()
            request.authenticationCode = loadPreferences("auth_code")
            request.invoiceId = allocateId.toInt()
            request.pageMode = pageMode.toString()
            request.customerId = customerId
            val deferred = ApiProvider.provideApi().allocateInvoiceDetailAsync(request = request)
            Network.request(this, deferred, success = { response ->
                hideProgress(this)
                if (response.isSuccess) {
                    model.saveLineItemList(arrayListOf())
                    model.saveLineItemList(response.data.invoiceLineItemDetails as ArrayList<LineItemDetail>)
                    setAllocateLineItemData(response.data)
                } else {
                    showDialog { dialog ->
                        dialog.setMessage(response.message)
                    }
                }
            }, error = { error ->
                hideProgress(this)

                if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                    // A 401 opens the auth code dialog; timeouts, unknown hosts and refused
                    // connections get their own messages, and anything else a generic one.
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (error) {
                                is SocketTimeoutException ->
                                    showDialog { dialog -> dialog.setMessage(getString(R.string.time_out)) }
                                is UnknownHostException ->
                                    showDialog { dialog -> dialog.setMessage(getString(R.string.no_internet)) }
                                is ConnectException ->
                                    showDialog { dialog -> dialog.setMessage(getString(R.string.connection_error)) }
                                else ->
                                    showDialog { dialog -> dialog.setMessage(getString(R.string.something_went_wrong)) }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } else
                    showDialog { dialog -> dialog.setMessage(getString(R.string.something_went_wrong)) }

            }, doOnSubscribe = {
                showProgress()
            }, doOnTerminate = {
                hideProgress(this)
            })

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun setAllocateLineItemData(invoiceLineItemDetails: InvoiceBillAllocateData) {

        // Fills the line list and the discount type, TDS type, discount, TDS and round-off fields
        // from the allocation data. The recalculation reads those fields, so they are set before
        // it is posted.
        model.saveLineItemList(arrayListOf())
        model.saveLineItemList(invoiceLineItemDetails.invoiceLineItemDetails as ArrayList<LineItemDetail>)
        setDiscountPercentageType(invoiceLineItemDetails.discountType)
        setTDSType(invoiceLineItemDetails.isTDS.toString())
        findViewById<TextInputEditText>(R.id.edtValue).setText(invoiceLineItemDetails.discountPercentage)
        findViewById<TextInputEditText>(R.id.edtTds).setText(invoiceLineItemDetails.tdsPercentage)
        findViewById<TextInputEditText>(R.id.edtRoundOff).setText(invoiceLineItemDetails.roundoff)
        // isFromAllocate marks every line the calculation returns.
        callInvoiceBillLineItemCalculationDetails(true)
    }

    private fun setLineItemCalculationDetails(
        invoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails?,isCurrencyChange: Boolean) {

        // Writes the server's amounts into fields and labels. Null details throw inside the try
        // and nothing is written; amounts are written only when both the base and the
        // multi-currency amount objects exist. Discount and TDS percentages always come from the
        // base amounts, while round-off and charges come from the multi-currency amounts when
        // isCurrencyChange is set.
        try {

            // The discount type picker is clickable and its label enabled only when the server
            // allows a percentage discount.
            findViewById<ConstraintLayout>(R.id.clDiscountType).isClickable = invoiceBillLineItemCalculationDetails!!.isDiscountPercentageEnable
            findViewById<TextView>(R.id.txtDiscountTypeValue).isEnabled = invoiceBillLineItemCalculationDetails.isDiscountPercentageEnable

            val invoiceBillAmountDetails = invoiceBillLineItemCalculationDetails.invoiceBillAmountDetails
            val invoiceBillMultiCurrenctAmountDetails =
                invoiceBillLineItemCalculationDetails.invoiceBillMultyCurrenctAmountDetails

            if (invoiceBillAmountDetails != null) {


                // The subtotal caption uses the global currency symbol and the invoice discount
                // amount.
                findViewById<TextView>(R.id.txtSubtotal).text = getString(
                    R.string.str_subtotal_includes_a_discount,
                    AppConstants.CURRENCY_SYMBOL_,
                    invoiceBillLineItemCalculationDetails.invoiceDiscountAmount)

                if (invoiceBillMultiCurrenctAmountDetails != null) {

                    findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                        invoiceBillAmountDetails.discountPercentage, isChanged = isCurrencyChange
                    )
                    if (isCurrencyChange) {
                        findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                            invoiceBillMultiCurrenctAmountDetails.roundOff, isChanged = isCurrencyChange
                        )
                    } else {
                        findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(
                            invoiceBillAmountDetails.roundOff, isChanged = isCurrencyChange
                        )
                    }


                    if (isCurrencyChange) {
                        findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                            invoiceBillMultiCurrenctAmountDetails.chargeAmount, isChanged = isCurrencyChange
                        )
                    } else {
                        findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(
                            invoiceBillAmountDetails.chargeAmount, isChanged = isCurrencyChange
                        )
                    }
                    findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(
                        invoiceBillAmountDetails.tdsPercentage, isChanged = isCurrencyChange
                    )

                    // Each total label receives the base and the multi-currency amount with their
                    // symbols, plus isCurrencyChange.
                    findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(
                        invoiceBillAmountDetails.netAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.netAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )


                    findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(
                        invoiceBillAmountDetails.taxAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.taxAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(
                        invoiceBillAmountDetails.cessAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.cessAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(
                        invoiceBillAmountDetails.totalAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.totalAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                    // gross is parsed with the default locale's number format from the total in
                    // the currency in use. Example: in an English locale "1,234.50" parses to
                    // 1234.5; parsing stops at the first character it cannot use, and text without
                    // a leading number throws, which is caught and skips the labels below.
                    val formatter = NumberFormat.getInstance(Locale.getDefault())
                    gross = formatter.parse(
                        if (isCurrencyChange) invoiceBillMultiCurrenctAmountDetails.totalAmount.toString() else invoiceBillAmountDetails.totalAmount.toString()
                    ).toDouble()


                    findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(
                        invoiceBillAmountDetails.tdsAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.tdsAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(
                        invoiceBillAmountDetails.chargeAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.chargeAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )
                    findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(
                        invoiceBillAmountDetails.discountAmount,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.discountAmount,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                    findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(
                        invoiceBillAmountDetails.roundOff,
                        invoiceBillAmountDetails.currencySymbol,
                        currentValue = invoiceBillMultiCurrenctAmountDetails.roundOff,
                        currentSymbol = invoiceBillMultiCurrenctAmountDetails.currencySymbol,
                        isChanged = isCurrencyChange
                    )

                }
            }
        } catch (e: Exception) {
        }
    }

    fun callInvoiceBillLineItemCalculationDetails(isFromAllocate: Boolean = false) {
        // Posts the current form state for calculation. The four amount fields and the model's
        // line list are read at call time, so callers set those first; a null line list throws and
        // nothing is sent. On success the response goes to the view model, which drives
        // viewModelObserver, and the returned lines replace the model's list. The request object
        // is reused, so fields set by earlier handlers stay.
        try {
            invoiceBillLineItemCalculationRequest.apply {
                authenticationCode = loadPreferences(this@CreateBillActivity, "auth_code")
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                lineItemDetails = model.getLineItemList()!!
            }
            val deferred = ApiProvider.provideApi()
                .invoiceBillLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest)
            Network.request(this, deferred, success = {


                hideProgress(this)
                if (it.isSuccess) {

                    // The response carries the currency flag as it stands when the response
                    // arrives, not when the request was sent.
                    it.data.invoiceBillLineItemCalculationDetails!!.isCurrencyChange = isCurrencyChange
                    model.saveLineItemCalculatonResponse(it.data)
                    model.saveLineItemList(arrayListOf())
                    val list: java.util.ArrayList<LineItemDetail> =
                        it.data.invoiceBillLineItemCalculationDetails!!.lineItemDetails
                    // Allocation-driven calculations mark every returned line with isFromAllocate.
                    if(isFromAllocate){
                        for (i in list.indices){
                            list[i].isFromAllocate = true
                        }
                    }
                    model.saveLineItemList(list)

                } else {
                    // A server-side failure shows its message and leaves the stored calculation as
                    // it was.
                    showDialog(this) {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, error = {
                hideProgress(this)
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    // Same error mapping as the other calls: 401 asks for a new auth code,
                    // timeouts, unknown hosts and refused connections get their own messages.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (it) {
                                is SocketTimeoutException -> {

                                    showDialog(this) {
                                        setMessage("The request timed out. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                                is UnknownHostException -> {
                                    showDialog(this) {
                                        setMessage("The server could not be reached. Please check your internet connection.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }

                                }
                                is ConnectException -> {
                                    showDialog(this) {
                                        setMessage("Could not connect to the server. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                                else -> {
                                    showDialog(this) {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Other errors only get this generic message. The
                    // calculation and line items stored in the model are left as they were.
                    showDialog(this) {
                        setMessage("An unexpected error occurred.")
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }

            }, doOnSubscribe = { showProgress(this) }, doOnTerminate = {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //region Function Declaration

    //region Currency Detail Service Call Method
    private fun callCurrencyDetailById(currencyId: String) {

        // Fetches the rate and discount types for a currency; on success setCurrencyRateData
        // applies them and may recalculate. Failures only show a message and leave the current
        // currency settings.
        try {
            val request = InvoiceBillCurrencyDetailByIdRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.currencyId = currencyId

            val deferred =
                ApiProvider.provideApi().currencyDetailByIdAsync(
                    request = request
                )

            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    setCurrencyRateData(it.data!!)
                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                hideProgress(this)
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage("Request timed out")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage("Unable to reach server")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is ConnectException) {
                                showDialog {
                                    setMessage("Unable to connect to server")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            } else {
                                showDialog {
                                    setMessage("Something went wrong")
                                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showDialog {
                        setMessage("Something went wrong")
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setCurrencyRateData(data: InvoiceBillCurrencyDetailByIdData) {
        // The discount type list depends on the currency, so it is refilled and the current type
        // reapplied; a type missing from the new list leaves the shown label unchanged.
        // setCurrencyData then runs in multi-currency mode, compares company and chosen currency
        // ids and recalculates.
        arraylist_invoiceDiscount.clear()
        if (data.invoiceDiscountTypeList != null)
            arraylist_invoiceDiscount.addAll(data.invoiceDiscountTypeList!!)

        setDiscountPercentageType(saveInvoiceBillRequest.invoiceDiscountType)

        setCurrencyData(
            true,
            data.selectCurrencyId.toString(),
            data.selectCurrencyRate.toString(),
            data.selectCurrencySymbol,
            data.companyCurrencySymbol,
            data.companyCurrencyId.toString()
        )
    }
    //endregion

    //region Project Currency Detail Service Call Method
    fun callProjectCurrencyDetails(projectId: String) {

        // Asks which currency a project uses and selects it through setSelectCurrencyId. Unlike
        // the other calls, every failure except 401 shows a dialog whose OK button sends the same
        // request again.
        try {
            val request = InvoiceBillProjectCurrencyDetailsRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.projectId = projectId

            val deferred =
                ApiProvider.provideApi().projectCurrencyDetailsAsync(request = request)

            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    setSelectCurrencyId(it.data!!)
                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                hideProgress(this)
                // Errors are not filtered by type first: anything but a 401 lands in the retry
                // dialogs.
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage("Request timed out")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else if (it is UnknownHostException) {
                            showDialog {
                                setMessage("Unable to reach server")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage("Unable to connect to server")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        } else {
                            showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton(android.R.string.ok) { _, _ -> callProjectCurrencyDetails(projectId) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setSelectCurrencyId(data: InvoiceBillProjectCurrencyDetailsData) {
        // Every currency option with the project's currency id gets its text set and a currency
        // detail call; with no match nothing happens.
        arraylist_currency.forEach {
            if (it.value.equals(data.selectCurrencyId.toString(), true)) {
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(it.text)
                callCurrencyDetailById(it.value)
            }
        }
    }
    //endregion

    //region Customer Address Service Call Method
    private fun callCustomerAddressById(customerId: String, isChangeCustomer: Boolean = false) {

        // Loads the customer's address and VAT flag and, for new bills or a changed supplier, its
        // projects, allocations and currency. The bill date text goes along with the request.
        try {
            val request = InvoiceBillCustomerAddressByIdRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.customerId = customerId
            request.pageMode = pageMode.toString()
            request.invoiceBillDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()

            val deferred =
                ApiProvider.provideApi().customerAddressByIdAsync(request = request)

            Network.request(this, deferred, {

                hideProgress(this)
                if (it.isSuccess) {
                    // customerId changes only here, on success, so a failed lookup keeps the
                    // previous id while the supplier field already shows the newly picked name.
                    this.customerId = customerId
                    // The calculation request learns whether this customer uses VAT; it is sent
                    // with the next calculation.
                    invoiceBillLineItemCalculationRequest.onCustomerVatChange = it.data!!.isVatEnable

                    if (it.data.invoiceBillAddressDetails != null) {
                        setShippingAddress(
                            it.data.invoiceBillAddressDetails!!,
                            it.data.isPlaceOfSupplyDisable
                        )
                    }
                    // When present, this stores the same instance that was already assigned there.
                    it.data.invoiceBillAddressDetails?.let { details -> invoiceBillAddressDetails = details }

                    // && binds tighter than ||: the customer's defaults are applied for a new
                    // bill, or whenever the supplier was changed from the picker. Example: when
                    // setEditData loads an existing bill it passes false, so the edit values stay;
                    // choosing another supplier later passes true and resets them.
                    if (isEdit == false && isCopy == false && isCopytoBill == false || isChangeCustomer) {
                        setCustomerDetailsData(it.data)
                    }


                } else
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
            }, {
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                setMessage("Request timed out")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is UnknownHostException) {
                            showDialog {
                                setMessage("Unable to reach server")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                setMessage("Unable to connect to server")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } else {
                            showDialog {
                                setMessage("Something went wrong")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                // no progress indicator for this call
            }, {
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setShippingAddress(
        invoiceBillAddressDetails: InvoiceBillAddressDetails,
        isPlaceOfSupplyDisable: Boolean
    ) {
        // Stores the given object itself and sets the disable flag on it, so the flag also shows
        // up wherever else that object is held.
        this.invoiceBillAddressDetails = invoiceBillAddressDetails
        this.invoiceBillAddressDetails.isPlaceOfSupplyDisable = isPlaceOfSupplyDisable

    }
    //endregion
    //endregion

    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        // Applies a newly chosen customer: shows the details link, refills the project and
        // allocation lists, clears the allocation text, and moves currency, rate, GSTIN, address
        // and place of supply into both requests. The currency detail call is asynchronous, so its
        // later response runs setCurrencyData and can overwrite the rate set here.
        viewSupplierDetails(true)
        arraylist_project.clear()
        arraylist_allocate.clear()
        if ((!data.projectList.isEmpty()) && (data.projectList != null)) {
            arraylist_project.addAll(data.projectList)
        }
        data.invoiceBillList?.let { arraylist_allocate.addAll(it) }

        showGst = data.showGSTIN
        allocateVisibility(isCreditNote || isSalePurchaseReturn)
        findViewById<TextInputEditText>(R.id.edtAllocate).setText("")
        callCurrencyDetailById(data.customerCurrencyId.toString())
        if (arraylist_currency.isNotEmpty()) {
            // Expects exactly one currency option with the customer's currency id; the text is set
            // before the currency detail response arrives.
            findViewById<TextInputEditText>(R.id.edtCurrency).setText(arraylist_currency.singleOrNull { data.customerCurrencyId.toString().equals(it.value, true) }!!.text)
        }
        invoiceBillLineItemCalculationRequest.currencyClientId = data.customerCurrencyId.toString()
        invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
        saveInvoiceBillRequest.currencyClientId = data.customerCurrencyId.toString()
        saveInvoiceBillRequest.currencyRate = data.currencyRate.toString()
        invoiceBillLineItemCalculationRequest.customerGSTIN = data.invoiceBillAddressDetails?.gstin.toString()
        saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceBillAddressDetails

        if (data.invoiceBillAddressDetails!!.selectedshippingcountryId == 98) {
            showPlaceOfSupplyNdData(data.showPlaceOfSupply, data.invoiceBillAddressDetails!!.placeOfSupply, !data.isPlaceOfSupplyDisable)
        } else {
            showPlaceOfSupplyNdData(data.showPlaceOfSupply, data.invoiceBillAddressDetails!!.placeOfSupply, !data.isPlaceOfSupplyDisable)
        }

    }

    private fun setDatePicker(type: String) {
        // The same calendar feeds both pickers and takes the picked day. A new bill date asks the
        // server for date-dependent details, which also set the due date; a new due date is only
        // compared with the bill date, when one is present.
        val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = month
            cal[Calendar.DAY_OF_MONTH] = day
            val finalDate = format1.format(cal.time)
            if (type.equals("BillDate", true)) {
                findViewById<TextInputEditText>(R.id.edtBillDate).setText(finalDate)
                callChangeDateDetails()
            } else {
                findViewById<TextInputEditText>(R.id.edtDueDate).setText(finalDate)
                if (findViewById<TextInputEditText>(R.id.edtBillDate).text?.isNotEmpty()!!) periodAndDateValidation(findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), findViewById<TextInputEditText>(R.id.edtDueDate).text.toString())
            }
        }
        DatePickerDialog(this@CreateBillActivity, dateSetListener, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    fun callChangeDateDetails() {
        // Sends the bill date text and page mode; the response's due-day offset, VAT flag and tax
        // rate are applied by setChangeDateDetails, which posts no calculation.
        try {
            val invoiceBillDateChangeDetailRequest = InvoiceBillDateChangeDetailRequest()
            invoiceBillDateChangeDetailRequest.authenticationCode = loadPreferences(this@CreateBillActivity, "auth_code")
            invoiceBillDateChangeDetailRequest.invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
            invoiceBillDateChangeDetailRequest.pageMode = pageMode

            Network.request(this, ApiProvider.provideApi().changeDateInvoiceBillAsync(request = invoiceBillDateChangeDetailRequest),
                    {
                        hideProgress(this)
                        if (it.isSuccess) {
                            setChangeDateDetails(it.data)
                        } else {
                            showDialog {
                                setMessage(it.message)
                                setPositiveButton(android.R.string.ok, null)
                            }
                        }
                    },
                    { error ->
                        hideProgress(this)
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                when (error) {
                                    is SocketTimeoutException -> {
                                        showDialog {
                                            setMessage(getString(R.string.str_time_out))
                                            setPositiveButton(android.R.string.ok, null)
                                        }
                                    }
                                    is UnknownHostException -> {
                                        showDialog {
                                            setMessage(getString(R.string.str_no_internet))
                                            setPositiveButton(android.R.string.ok, null)
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog {
                                            setMessage(getString(R.string.str_connection_error))
                                            setPositiveButton(android.R.string.ok, null)
                                        }
                                    }
                                    else -> {
                                        showDialog {
                                            setMessage(getString(R.string.str_something_went_wrong))
                                            setPositiveButton(android.R.string.ok, null)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    },
                    { showProgress() },
                    { hideProgress(this) }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {

        // The due date is the bill date plus addDueDays, both in the display pattern; with
        // addDueDays 30 it lands 30 days after the bill date. The calculation request gets the
        // bill date with slashes instead of hyphens, plus the VAT flag and tax rate, for the next
        // calculation.
        val addDays = data.addDueDays
        findViewById<TextInputEditText>(R.id.edtDueDate).setText(addDaysToDate(findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), "dd-MMM-yyyy", addDays))
        invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate("dd-MMM-yyyy", "dd/MMM/yyyy", findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()).toString()
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
        invoiceBillLineItemCalculationRequest.taxRateId = data.taxRateId
    }

    private fun periodAndDateValidation(date: String, dueDate: String) {
        // Only warns: a due date before the bill date shows a toast but stays in the field and
        // does not block saving. Equal dates pass, since after is false for them, and unparseable
        // text is ignored.
        try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            val strDate = sdf.parse(date)
            val endDate = sdf.parse(dueDate)
            if (strDate?.after(endDate)!!) {
                toast(resources.getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }
        } catch (e: Exception) {

        }
    }

    fun callCreateInvoiceBill() {
        // Loads the form's defaults and option lists and, for edit, copy or a quote source, the
        // existing record. The invoice date sent is today in the display pattern.
        try {
            val createBillRequest = InvoiceBillCreateRequest()
            createBillRequest.authenticationCode = loadPreferences(this@CreateBillActivity, "auth_code")
            // This request is always a purchase bill; the challan flag goes to isChallan, while
            // isCreateFromChallan is always false.
            createBillRequest.isSale = false
            createBillRequest.isCreditNote = isCreditNote
            createBillRequest.isCopy = isCopy
            createBillRequest.isCreateFromChallan = false
            createBillRequest.isChallan = isCreateFromChallan
            createBillRequest.isSalePurchaseReturn = isSalePurchaseReturn

            val strDate = format1.format(Date())
            createBillRequest.invoiceDate = strDate
            // A quote or order source is sent as copyQuotePOId, anything else as invoiceId.
            if (isFromQuotePo) {
                createBillRequest.copyQuotePOId = invoiceId
            } else {
                createBillRequest.invoiceId = invoiceId
            }
            Network.request(this, ApiProvider.provideApi().createInvoiceBillAsync(request = createBillRequest),
                    {
                        hideProgress(this)
                        if (it.isSuccess) {
                            // The response is stored first; setData then reads pageMode back from
                            // the model.
                            model.saveInvoiceBillCreateResponse(it.data)
                            setData(it.data)
                        } else {
                            showDialog {
                                setMessage(it.message)
                                setPositiveButton(android.R.string.ok, null)
                            }
                        }
                    },
                    { error ->
                        hideProgress(this)
                        if ((error) is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                            if (error is HttpException && error.code() == 401) {
                                showAuthCodeDialog(this)
                            } else {
                                try {
                                    when (error) {
                                        is SocketTimeoutException -> {
                                            showDialog {
                                                setMessage(getString(R.string.str_time_out))
                                                setPositiveButton(android.R.string.ok, null)
                                            }
                                        }
                                        is UnknownHostException -> {
                                            showDialog {
                                                setMessage(getString(R.string.str_no_internet))
                                                setPositiveButton(android.R.string.ok, null)
                                            }
                                        }
                                        is ConnectException -> {
                                            showDialog {
                                                setMessage(getString(R.string.str_connection_error))
                                                setPositiveButton(android.R.string.ok, null)
                                            }
                                        }
                                        else -> {
                                            showDialog {
                                                setMessage(getString(R.string.str_something_went_wrong))
                                                setPositiveButton(android.R.string.ok, null)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            showDialog {
                                setMessage(getString(R.string.str_something_went_wrong))
                                setPositiveButton(android.R.string.ok, null)
                            }
                        }
                    },
                    { showProgress() },
                    { hideProgress(this) }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fills the lists and the form fields from the invoice bill create data.
    private fun setData(data: InvoiceBillCreateData) {
        // Every picker list is cleared first, so a repeated load does not duplicate options.
        arraylist_customer.clear()
        arraylist_taxType.clear()
        arraylist_currency.clear()
        arraylist_reimburseProjectExpense.clear()
        arraylist_placeOfSupply.clear()
        arraylist_tds.clear()
        arraylist_project.clear()
        arraylist_tracking1.clear()
        arraylist_tracking2.clear()
        arraylist_allocate.clear()
        arraylist_invoiceDiscount.clear()
        arraylist_tds.clear()
        arraylist_charges.clear()

        val list = data.invoiceDetailsData
        // pageMode is taken from the model's stored create response, with !! at each step.
        pageMode = model.invoiceBillCreateResponse_2!!.invoiceDetails!!.pageMode!!
        // The global symbol starts as the company currency; setDefaultModelValues soon replaces it
        // with the stored preference.
        AppConstants.CURRENCY_SYMBOL_ = list?.companyCurrencySymbol.toString()
        if (list != null) {
            arraylist_customer.addAll(list.customerSupplierlist)
            arraylist_taxType.addAll(list.taxTypeList)
            arraylist_currency.addAll(list.currencyList)
            arraylist_project.addAll(list.projectList)
            arraylist_tracking1.addAll(list.trackingList1)
            arraylist_tracking2.addAll(list.trackingList2)
            arraylist_allocate.addAll(list.allocateToList)
            // Discount and TDS types come from invoiceDetails, the other lists from
            // invoiceDetailsData.
            arraylist_invoiceDiscount.addAll(data.invoiceDetails?.invoiceDiscountTypeList!!)
            data.invoiceDetails?.invoiceTDSTCSList?.let { arraylist_tds.addAll(it) }
            arraylist_charges.addAll(list.chargeTypeList)
            if (list.reimburseProjectExpenselist != null) {
                arraylist_reimburseProjectExpense.addAll(list.reimburseProjectExpenselist)
            }
            arraylist_placeOfSupply.addAll(list.stateList)
            showGst = data.showGSTIN!!

            // The GST caption is renamed only for a non-empty tax name.
            if (data.taxName?.isNotEmpty()!!)
                data.taxName?.let { showGSTOrGlobal(it) }

            showCess(data.showCess)
            // Server dates carry a time part after "T"; only the date part is reformatted from
            // year-month-day to the display pattern.
            findViewById<TextInputEditText>(R.id.edtBillDate).setText(getFormattedDate(this@CreateBillActivity,
                "yyyy-MM-dd", "dd-MMM-yyyy",
                data.invoiceDetails!!.invoiceDate!!.split("T")[0]))
            findViewById<TextInputEditText>(R.id.edtDueDate).setText(getFormattedDate(this@CreateBillActivity,
                "yyyy-MM-dd", "dd-MMM-yyyy",
                data.invoiceDetails!!.invoiceDueDate!!.split("T")[0]))

            // Called in single-currency mode, so the currency field shows the company currency and
            // the calculation request uses its id with rate 1.0; exactly one option must match the
            // company id.
            setCurrencyData(
                companyCurrencySymbol = list.companyCurrencySymbol.toString(),
                companyCurrencyId = list.companyCurrencyId.toString())

            setDefaultModelValues(data)
        }
        // Tracking 1 is editable unless the server disables it. When disabled with more than one
        // option, the branch's option is shown; with tracking enabled, the first option is the
        // default.
        findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = !data.invoiceDetailsData!!.isDisableTracking!!
        if (!arraylist_tracking1.isNullOrEmpty()) {
            if (data.invoiceDetailsData!!.isDisableTracking!!) {
                if (arraylist_tracking1.size > 1) {
                    // Only a single tracking entry matching the branch is taken
                    val obj = arraylist_tracking1.singleOrNull { it.value.toInt()==data.invoiceDetailsData!!.master_branch_id1?.toInt() }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(obj?.text)
                    saveInvoiceBillRequest.trackingId1 = obj?.value
                }
            } else {
                findViewById<TextInputEditText>(R.id.edtTracking1).setText(arraylist_tracking1[0].text)
                saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
            }

        }


        // Tracking 2 always defaults to its first option.
        if (!arraylist_tracking2.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.edtTracking2).setText(arraylist_tracking2[0].text)
            saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
        }

        if (!data.invoiceDetailsData!!.master_branch_name1.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tilTracking1).hint = data.invoiceDetailsData!!.master_branch_name1
        }
        if (!data.invoiceDetailsData!!.master_branch_name2.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tilTracking2).hint = data.invoiceDetailsData!!.master_branch_name2
        }

        // This overwrites the invoice number written by setDefaultModelValues; in edit or copy
        // mode setEditData writes the invoice number again.
        findViewById<TextInputEditText>(R.id.edtBill).setText(data.clientInvoiceNumber)
        setDefaultVisibility(data)

        // Edit and copy parse gross from the stored total before setEditData; isCurrencyChange
        // still holds its earlier value, since setEditData reads the invoice's own multi-currency
        // flag only afterwards.
        if (isEdit || isCopy) {
            val format: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

            gross = if (isCurrencyChange)
                format.parse(data.invoiceMultyCurrencyAmountDetails!!.totalAmount.toString()).toDouble()
            else
                format.parse(data.invoiceAmountDetails!!.totalAmount.toString()).toDouble()

            setEditData(data)
        }
    }

    private fun showGSTOrGlobal(taxType: String) {
        findViewById<TextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst, taxType)
    }

    private fun showCess(isShow: Boolean) {
        val visivility = if (isShow) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.groupCess).visibility = visivility
    }

    private fun setEditData(data: InvoiceBillCreateData) {
        try {
            // Loads an existing record into the form in numbered steps. The save request becomes
            // the server's invoiceDetails object itself, so everything it holds is sent back on
            // save unless changed. An exception stops the remaining steps; those already done stay
            // applied.
            saveInvoiceBillRequest = data.invoiceDetails!!
            saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceDetails!!.invoiceBillAddressDetails

            if (data.isPlaceOfSupplyDisable != null) {
                val isPlaceOfSupplyDisable = data.isPlaceOfSupplyDisable!!
                setShippingAddress(
                    data.invoiceDetails!!.invoiceBillAddressDetails!!,
                    isPlaceOfSupplyDisable
                )
            }

            //1.supplier
            val modelSelected = arraylist_customer.singleOrNull { it.value == data.invoiceDetails!!.customerId.toString() };
            customerId = data.invoiceDetails!!.customerId.toString()
            // The address call passes isChangeCustomer false, so it refreshes address and VAT data
            // without resetting the loaded values.
            modelSelected?.value?.let { callCustomerAddressById(it) }
            edtSelectSupplier.setText(modelSelected?.text)
            viewSupplierDetails(true)

            //2.place of supply
            val showPlaceOfSupply = data.showPlaceOfSupply
            val placeOfSupplyId = data.invoiceDetails!!.invoiceBillAddressDetails?.placeOfSupply
            val isPlaceOfSupplyDisable = data.isPlaceOfSupplyDisable!!
            showPlaceOfSupplyNdData(showPlaceOfSupply, placeOfSupplyId, !isPlaceOfSupplyDisable)

            //3.gst
            if (modelSelected != null)
                if (data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin != null) {
                    invoiceBillLineItemCalculationRequest.customerGSTIN =
                        data.invoiceDetails!!.invoiceBillAddressDetails!!.gstin.toString()
                }

            //4.bill
            edtBill.setText(data.invoiceDetails!!.invoiceNumber)
            // In edit mode the title shows the client invoice number.
            if (isEdit) {
                txtCreateBill.setText(data.clientInvoiceNumber)
            }

            //5.reference
            if (data.invoiceDetails!!.reference != null) {
                edtReference.setText(data.invoiceDetails!!.reference.toString())
            }

            //6.allocate
            if (isCreditNote || isSalePurchaseReturn) {
                // For credit notes and returns a copy drops the allocation; otherwise the stored
                // allocation must match exactly one option.
                allocateVisibility(isCreditNote || isSalePurchaseReturn)
                if (isCopy == false) {
                    if (arraylist_allocate.isNotEmpty()) {
                        val modelAllocate =
                            arraylist_allocate.singleOrNull {
                                it.value.equals(
                                    data.invoiceDetails!!.allocateAgainstInvoiceId, ignoreCase = true
                                )
                            }
                        edtAllocate.setText(modelAllocate!!.text)
                    }
                } else {
                    saveInvoiceBillRequest.allocateAgainstInvoiceId = "0"
                }
            }

            //7.tracking
            tilTracking1.visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()) View.VISIBLE else View.GONE
            tilTracking2.visibility =
                if (data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()) View.VISIBLE else View.GONE
            val isDisableTracking = data.invoiceDetailsData!!.isDisableTracking!!
            edtTracking1.isEnabled = !isDisableTracking

            if (arraylist_tracking1.isNotEmpty()) {
                // A tracking id of "0" counts as unset and falls back to the first option, which
                // is also written to the request; a set id only selects the text.
                if (data.invoiceDetails!!.trackingId1 != "0") {
                    val modelTracking1 =
                        arraylist_tracking1.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.trackingId1, ignoreCase = true
                            )
                        }
                    edtTracking1.setText(modelTracking1?.text)
                } else {
                    edtTracking1.setText(arraylist_tracking1[0].text)
                    saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
                }
            }
            if (arraylist_tracking2.isNotEmpty()) {
                if (data.invoiceDetails!!.trackingId2 != "0") {
                    val modelTracking2 =
                        arraylist_tracking2.singleOrNull {
                            it.value.equals(
                                data.invoiceDetails!!.trackingId2, ignoreCase = true
                            )
                        }
                    edtTracking2.setText(modelTracking2?.text)
                } else {
                    edtTracking2.setText(arraylist_tracking2[0].text)
                    saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
                }
            }

            //8.project
            if (arraylist_project.isNotEmpty()) {
                val modelSelectedProject =
                    arraylist_project.singleOrNull { it.value == data.invoiceDetails!!.projectId.toString() }
                if (modelSelectedProject != null) {
                    edtProject.setText(modelSelectedProject.text)
                }
            }

            //9.reimburse and reverse charge
            cbReimburse.isChecked = data.invoiceDetails!!.isReimburseProjectExpense!!
            // Setting these in code fires onCheckedChanged without a press, so only the request
            // flags follow; projectReimburseConditions is then called directly to set the cost
            // fields.
            cbTransaction.isChecked = data.invoiceDetails!!.isReverseCharge!!
            projectReimburseConditions()

            //10.currency
            val modelCurrency =
                arraylist_currency.singleOrNull { it.value == data.invoiceDetails!!.currencyClientId.toString() };
            if (modelCurrency != null) {
                edtCurrency.setText(modelCurrency.text)
                invoiceBillLineItemCalculationRequest.currencyClientId =
                    data.invoiceDetails!!.currencyClientId.toString()
            }

            //11.project amount
            if (data.invoiceDetails!!.projectExpenseType != null) {
                projectAmountVisibility((data.invoiceDetails!!.projectExpenseType).toString())
            }
            edtPerValue.setText(data.invoiceDetails!!.projectExpenseAmount)

            //12.exclusive/inclusive type
            val exclusiveInclusiveTypeId = data.invoiceDetails!!.exclusiveInclusiveTypeId
            setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId?.toInt())

            //13.multi currency
            isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
            // isCurrencyChange is set from the invoice before the currency data is applied, so the
            // calculation at the end uses the multi-currency amounts.
            setMultiCurrencyDataForEdit(data)

            //14.discount, tds and charge types
            setDiscountPercentageType(data.invoiceDetails!!.invoiceDiscountType)
            setTDSType(data.invoiceDetails!!.isTDS.toString())
            setCharges(data.invoiceDetails!!.chargeType.toString())

            //15.discount, tds, roundoff and charge values
            edtValue.setText(data.invoiceAmountDetails?.discountPercentage)
            // The discount value comes from the amount details, while TDS, round-off and charges
            // come from invoiceDetails.
            edtTds.setText(data.invoiceDetails!!.tdsPercentage)
            edtRoundOff.setText(data.invoiceDetails!!.roundoff)
            edtcharges.setText(data.invoiceDetails!!.chargeAmount)

            //16.line items and calculation
            model.saveLineItemList(data.invoiceDetails!!.lineItemDetails as java.util.ArrayList<LineItemDetail>)
            // Calculates with the values just written into the fields.
            callInvoiceBillLineItemCalculationDetails()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setMultiCurrencyDataForEdit(data: InvoiceBillCreateData) {
        // Only multi-currency invoices change anything here. The empty company id makes
        // setCurrencyData skip its id comparison: it sets the rate label, both request fields and
        // the global symbol to the invoice currency, shows the rate group when isCurrencyChange is
        // set, and posts no calculation itself.
        try {
            if (data.invoiceDetailsData!!.isMultyCurrenctInvoice) {
                val multiCurrencyAmountDetails = data.invoiceMultyCurrencyAmountDetails!!
                isCurrencyChange = data.invoiceDetailsData!!.isMultyCurrenctInvoice
                setCurrencyData(
                    data.invoiceDetailsData!!.isMultyCurrenctInvoice,
                    data.invoiceDetails?.currencyClientId.toString(),
                    data.invoiceDetails?.currencyRate.toString(),
                    multiCurrencyAmountDetails.currencySymbol.toString(),
                    data.invoiceAmountDetails!!.currencySymbol.toString(),
                    ""
                );
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("WrongViewCast")
    private fun setDefaultVisibility(data: InvoiceBillCreateData) {
        // Visibility rules from the create response. groupProject is assigned twice and the second
        // assignment decides, hiding projects for returns and credit notes.
        if (data.invoiceDetailsData != null) {
            findViewById<Group>(R.id.groupTds).visibility = if (data.invoiceDetails?.isBillTDS!!) View.VISIBLE else View.GONE
            findViewById<Group>(R.id.groupDebitNote).visibility = if (data.showIsReverseCharge!!) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilCurrency).visibility =
                if (data.invoiceDetailsData!!.isMultyCurrencyEnable && data.invoiceDetailsData!!.currencyList.isNotEmpty()) View.VISIBLE else View.GONE
            // The tax type picker shows only when tax is enabled and the company is VAT
            // registered.
            findViewById<TextInputLayout>(R.id.tilAmountsAre).visibility =
                if (data.isTaxEnable!! && data.invoiceDetailsData!!.isVatRegister) View.VISIBLE else View.GONE
            findViewById<Group>(R.id.groupProject).visibility = if (data.invoiceDetailsData!!.isProjectEnable) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking1).visibility = if (
                data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList1.isNotEmpty()
            ) View.VISIBLE else View.GONE
            findViewById<TextInputLayout>(R.id.tilTracking2).visibility = if (
                data.invoiceDetailsData!!.isTrackingEnable && data.invoiceDetailsData!!.trackingList2.isNotEmpty()
            ) View.VISIBLE else View.GONE
            findViewById<Group>(R.id.groupProject).visibility =
                if (data.invoiceDetailsData!!.isProjectEnable && !isSalePurchaseReturn && !isCreditNote) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("WrongViewCast")
    @Throws(ParseException::class)
    private fun setDefaultModelValues(data: InvoiceBillCreateData) {
        // Gives a new form its defaults: tax type, bill number, TDS on, every amount field and
        // total label set from defaultDecimalDigit, and the calculation request set to the company
        // currency with rate "0", today's date, no GSTIN and the response's place of supply.
        setExclusiveInclusiveTypeData(data.invoiceDetails?.exclusiveInclusiveTypeId?.toInt())
        // The global symbol switches to the stored preference, replacing the company symbol
        // setData wrote.
        AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
        findViewById<TextInputEditText>(R.id.edtBill).setText(data.invoiceDetails?.invoiceNumber)
        saveInvoiceBillRequest.isTDS = 1
        invoiceBillLineItemCalculationRequest.isTDS = 1
        if (data.invoiceDetailsData != null) {
            findViewById<TextView>(R.id.txtSubtotal).text = getString(R.string.str_subtotal_includes_a_discount,
                AppConstants.CURRENCY_SYMBOL_, data.invoiceDetailsData!!.defaultDecimalDigit)
            findViewById<TextView>(R.id.txtSubTotalValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtDiscFinalValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtcharges).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtRoundOff).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtRoundOffValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextInputEditText>(R.id.edtTds).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit, isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtTdsValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtChagesValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            // Request values are read back from the fields after formatting, so they match what
            // the fields show.
            invoiceBillLineItemCalculationRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            invoiceBillLineItemCalculationRequest.roundOff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            saveInvoiceBillRequest.invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
            saveInvoiceBillRequest.tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
            saveInvoiceBillRequest.roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
            findViewById<TextView>(R.id.txtTotalGstValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtCessValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            findViewById<TextView>(R.id.txtGrossValue).toMultiCurrency(data.invoiceDetailsData!!.defaultDecimalDigit,
                loadPreferences(this, "currency_symbol"), isNegativeValueInBracket = false)
            // gross starts from defaultDecimalDigit parsed with the default locale.
            gross = NumberFormat.getInstance(
                Locale.getDefault()).parse(data.invoiceDetailsData!!.defaultDecimalDigit)
                .toDouble()
        }
        setDiscountPercentageType(data.invoiceDetails?.invoiceDiscountType)
        if (arraylist_tds.isNotEmpty()) {
            // The first TDS option becomes the default type.
            setTDSType(arraylist_tds[0].value)
        }
        setCharges(data.invoiceDetails!!.chargeType.toString())
        invoiceBillLineItemCalculationRequest.pageMode = pageMode
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable!!
        if (data.invoiceDetailsData != null) {
            invoiceBillLineItemCalculationRequest.currencyClientId = data.invoiceDetailsData!!.companyCurrencyId.toString()
            // Rate "0" and TDS percentage "0" are set last, replacing the field-based TDS value
            // above.
            invoiceBillLineItemCalculationRequest.currencyRate = "0"
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate("dd-MMM-yyyy", "dd/MMM/yyyy", format1.format(Date())).toString()
            invoiceBillLineItemCalculationRequest.customerGSTIN = ""
            invoiceBillLineItemCalculationRequest.placeOfSupply = data.placeOfSupply.toString()
            invoiceBillLineItemCalculationRequest.tdsPercentage = "0"
        }
    }

    // Only a single matching option is applied; none or several matches leave the selection unchanged.
    @SuppressLint("SetTextI18n")
    private fun setDiscountPercentageType(discountTypeId: String?) {
        arraylist_invoiceDiscount.singleOrNull { it.value.equals(discountTypeId, true) }?.let {
            findViewById<TextView>(R.id.txtDiscountTypeValue).text = it.text
            invoiceBillLineItemCalculationRequest.invoiceDiscountType = it.value
            saveInvoiceBillRequest.invoiceDiscountType = it.value
        }
    }

    private fun setTDSType(tdsTypeId: String?) {
        // Same single-match rule as discount types; a match sets the label and isTDS in both
        // requests, and a non-numeric option value throws NumberFormatException. The label is
        // marked selected whether or not a match was found.
        arraylist_tds.singleOrNull {
            it.value.equals(tdsTypeId.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtTdsDataValue).text = it.text
            saveInvoiceBillRequest.isTDS = it.value.toInt()
            invoiceBillLineItemCalculationRequest.isTDS = it.value.toInt()
            findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
        }
        findViewById<TextView>(R.id.txtTdsDataValue).isSelected = true
    }

    private fun setCharges(charges: String) {
        // A single matching charge type sets the label and the charge type in both requests;
        // otherwise nothing changes.
        arraylist_charges.singleOrNull {
            it.value.equals(charges.toString(), true)
        }?.let {
            findViewById<TextView>(R.id.txtchargesValue).text = it.text
            saveInvoiceBillRequest.chargeType = it.value
            invoiceBillLineItemCalculationRequest.chargeType = it.value
            findViewById<TextView>(R.id.txtchargesValue).isSelected = true
        }
    }

    override fun onUpdate(data: Any, position: Int) {
        // Receives picker choices, with position being the index each picker was opened with in
        // setListener. Each case writes the chosen text into its field, stores the value in one or
        // both requests and, where the value affects amounts, recalculates. A failed cast or
        // non-numeric value throws and is caught and printed.
        try {
            when (position) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.edtSelectSupplier).setText((data as CommonModel).text)
                    // A supplier change passes isChangeCustomer true, so the customer's projects,
                    // currency and place of supply replace the current ones.
                    callCustomerAddressById(data.value.toString(), true)
                }
                1 -> {
                    findViewById<TextInputEditText>(R.id.edtAmountsAre).setText((data as CommonModel).text)
                    // Switching to type "2" from another type first resets the discount; picking
                    // "2" again does not.
                    if (data.value.equals("2", true) &&
                        saveInvoiceBillRequest.exclusiveInclusiveTypeId != "2"
                    )
                        changeDiscountOnInclusive()


                    invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId =
                        data.value.toString()
                    saveInvoiceBillRequest.exclusiveInclusiveTypeId =
                        data.value.toString()
                    callInvoiceBillLineItemCalculationDetails()
                }
                2 -> {
                    // The project currency is looked up only when currencies exist; projectId is
                    // stored before projectReimburseConditions reads it.
                    findViewById<TextInputEditText>(R.id.edtProject).setText((data as CommonModel).text)
                    if (!arraylist_currency.isNullOrEmpty()) {
                        callProjectCurrencyDetails(data.value.toString())
                    }
                    saveInvoiceBillRequest.projectId = data.value.toString()
                    projectReimburseConditions()
                }
                3 -> {
                    findViewById<TextInputEditText>(R.id.edtCurrency).setText((data as CommonModel).text)
                    callCurrencyDetailById(data.value.toString())
                }
                4 -> {
                    findViewById<TextInputEditText>(R.id.edtCost).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.projectExpenseId = data.value.toString()
                    projectAmountVisibility(data.value.toString())
                }
                5 -> {
                    findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText((data as CommonModel).text)
                    // Place of supply goes into the calculation request and, when an address is
                    // present, into the save request's address as an int; no calculation is posted
                    // here.
                    invoiceBillLineItemCalculationRequest.placeOfSupply =
                        data.value.toString()
                    saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply =
                        data.value.toString().toInt()
                }
                6 -> {
                    findViewById<TextView>(R.id.txtTdsDataValue).text = (data as CommonModel).text
                    // Only a different TDS type resets the TDS field to the default and
                    // recalculates. Example: with isTDS 1, choosing the option with value "1"
                    // again only rewrites the label.
                    if (!data.value.equals(saveInvoiceBillRequest.isTDS.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtTds).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        saveInvoiceBillRequest.isTDS = data.value.toString().toInt()
                        invoiceBillLineItemCalculationRequest.isTDS =
                            data.value.toString().toInt()
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
                7 -> {
                    findViewById<TextInputEditText>(R.id.edtAllocate).setText((data as CommonModel).text)
                    // The allocation request is asynchronous, so the allocation id is stored
                    // before its response arrives.
                    callAllocateInvoiceDetail(data.value.toString())
                    saveInvoiceBillRequest.allocateAgainstInvoiceId =
                        data.value.toString()
                }
                8 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.trackingId1 = data.value.toString()
                }
                9 -> {
                    findViewById<TextInputEditText>(R.id.edtTracking2).setText((data as CommonModel).text)
                    saveInvoiceBillRequest.trackingId2 = data.value.toString()
                }
                10 -> {
                    findViewById<TextView>(R.id.txtDiscountTypeValue).text = (data as CommonModel).text
                    // As with TDS, only a change of discount type resets the discount value and
                    // recalculates.
                    if (!data.value.equals(saveInvoiceBillRequest.invoiceDiscountType, true)) {
                        saveInvoiceBillRequest.invoiceDiscountType = data.value
                        invoiceBillLineItemCalculationRequest.invoiceDiscountType = data.value
                        findViewById<TextInputEditText>(R.id.edtValue).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
                11 -> {
                    findViewById<TextView>(R.id.txtchargesValue).text = (data as CommonModel).text
                    // A new charge type resets the charge amount, stores the type through
                    // setCharges and recalculates.
                    if (!data.value.equals(saveInvoiceBillRequest.chargeType.toString(), true)) {
                        findViewById<TextInputEditText>(R.id.edtcharges).setText(model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit)
                        setCharges(data.value.toString())
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun changeDiscountOnInclusive() {
        // Resets the discount field to the default number with no currency symbol, then selects
        // discount type "0" if exactly one option has that value.
        model.invoiceBillCreateResponse.value?.invoiceDetailsData?.defaultDecimalDigit?.let {
            findViewById<TextInputEditText>(R.id.edtValue).toMultiCurrency(
                it,
                companySymbol = ""
            )
        }
        setDiscountPercentageType("0")
    }

    /**
     * Save invoice bill
     **/
    private fun saveInvoiceBill(buttonType: String) {
        // Copies the form into the save request and posts it. Field texts, line items, supplier,
        // dates and number are taken now, and the fixed values below are set on every save. In
        // copy mode the id is "0", and saving a copy as draft also sets isCopyToDraft.
        try {
            val commonApiResponse = model.invoiceBillCreateResponse.value
            saveInvoiceBillRequest.authenticationCode = loadPreferences("auth_code")
            saveInvoiceBillRequest.apply {
                lineItemDetails = model.lineItemList
                customerId = this@CreateBillActivity.customerId
                invoiceType = buttonType
                invoiceDate = findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()
                invoiceDueDate = findViewById<TextInputEditText>(R.id.edtDueDate).text.toString()
                invoiceNumber = findViewById<TextInputEditText>(R.id.edtBill).text.toString()
                invoiceDiscountPercentage = findViewById<TextInputEditText>(R.id.edtValue).text.toString()
                tdsPercentage = findViewById<TextInputEditText>(R.id.edtTds).text.toString()
                roundoff = findViewById<TextInputEditText>(R.id.edtRoundOff).text.toString()
                chargeAmount = findViewById<TextInputEditText>(R.id.edtcharges).text.toString()
                isSale = false
                if (this@CreateBillActivity.isCopy) {
                    invoiceId = "0"
                    if (buttonType == InvoiceBillType.DRAFT.type.toString())
                        isCopyToDraft = true
                } else
                    invoiceId = this@CreateBillActivity.invoiceId.toString()
                isCreditNote = this@CreateBillActivity.isCreditNote
                isCopy = this@CreateBillActivity.isCopy
                reference = findViewById<TextInputEditText>(R.id.edtReference).text.toString()
                projectExpenseAmount = findViewById<TextInputEditText>(R.id.edtPerValue).text.toString()
                vatReturnId = 0
                bankAccountId = "0"
                supplyTypeId = 0
                // VAT and EU status fields are carried over from the stored create response when
                // it has invoice details.
                commonApiResponse?.invoiceDetails?.let {
                    isVatSubmitted = it.isVatSubmitted
                    isVatInvoice = it.isVatInvoice
                    isEUSubmitted = it.isEUSubmitted
                    eUSalesReturnId = it.eUSalesReturnId.toString()
                    invoiceStatusMode = it.invoiceStatusMode
                }
                this.pageMode = this@CreateBillActivity.pageMode
                isApplyVatMarginScheme = false
                isIncludeTimeslips = false
                isIncludeExpenses = false
                // Same challan mapping as in callCreateInvoiceBill.
                isChallan = this@CreateBillActivity.isCreateFromChallan
                isCreateFromChallan = false
                challanReferenceId = "0"
                isSalePurchaseReturn = this@CreateBillActivity.isSalePurchaseReturn
                createdFrom = 2
            }
            val saveInvoiceBillAsync =
                ApiProvider.provideApi().saveInvoiceBillAsync(request = saveInvoiceBillRequest)
            Network.request(this, saveInvoiceBillAsync,
                { hideProgress()
                    // isSuccess is non-null asserted; success and failure each show their own
                    // dialog.
                    if (it.isSuccess!!)
                        showDialog { dialog -> SaveSuccessDialog(this, it)(dialog) }
                    else
                        showDialog { dialog -> SaveResponseDialog(it, this)(dialog) }
                },
                {
                    hideProgress()
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401)
                            showAuthCodeDialog()
                        else {
                            try {
                                when (it) {
                                    is SocketTimeoutException -> showDialog { dialog -> SaveTimeoutDialog(this)(dialog) }
                                    is UnknownHostException -> showDialog { dialog -> SaveConnectionErrorDialog(this)(dialog) }
                                    is ConnectException -> showDialog { dialog -> SaveConnectionErrorDialogAgain(this)(dialog) }
                                    else -> showDialog { dialog -> SaveFailDialog(this)(dialog) }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } else
                        showDialog { dialog -> SaveFailDialogDismiss(this)(dialog) }

                },
                { showProgress() },
                { hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveBillValidation(buttonMode: String){
        // Checks run in order and only the first failure is reported by toast; save runs only when
        // all pass. Required: a supplier, a bill number, a place of supply when the create
        // response asks for one, at least one line, an allocation for returns, and a gross label
        // without a minus sign. Example: a gross label of "-12.00" blocks saving.
        when{
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_val_select_supplier))
            }
            findViewById<TextInputEditText>(R.id.edtBill).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_val_insert_bill))
            }
            // showPlaceOfSupply is asserted non-null, so this check needs the stored create
            // response.
            model.invoiceBillCreateResponse_2?.showPlaceOfSupply!! && findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_select_place_supply))
            }
            model.lineItemList!!.isEmpty() -> {
                toast(getString(R.string.str_val_item_one))
            }
            invoiceType == InvoiceBillType.RETURN.type && findViewById<TextInputEditText>(R.id.edtAllocate).text.toString().trim().isEmpty() -> {
                toast(getString(R.string.str_bill_allocate_to_validation))
            }
            findViewById<TextView>(R.id.txtGrossValue).text.toString().contains("-") -> {
                toast(getString(R.string.str_gross_less_than))
            }
            else -> saveInvoiceBill(buttonMode)
        }
    }

    private fun viewSupplierDetails(isVisible: Boolean){
        findViewById<TextView>(R.id.txtViewSupplierDetails).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showPlaceOfSupplyNdData(showPlaceOfSupply: Boolean?, placeOfSupplyId:Int?, isPlaceOfSupplyDisable: Boolean){
        // The third argument is applied as isEnabled; callers pass the negated disable flag, so
        // true enables the field. The selection, both request values and the default are set only
        // when the place list has entries.
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).visibility = if (showPlaceOfSupply!!) View.VISIBLE else View.GONE
        findViewById<TextInputLayout>(R.id.tilPlaceOfSupply).isEnabled = isPlaceOfSupplyDisable
        if(arraylist_placeOfSupply.isNotEmpty()) {
            val model = arraylist_placeOfSupply.singleOrNull { it.value.toInt() == placeOfSupplyId }
            findViewById<TextInputEditText>(R.id.edtPlaceOfSupply).setText(model?.text)
            invoiceBillLineItemCalculationRequest.placeOfSupply = placeOfSupplyId.toString()
            saveInvoiceBillRequest.invoiceBillAddressDetails?.placeOfSupply = placeOfSupplyId
            // The first non-zero place becomes the default and later calls keep it.
            if(invoiceBillAddressDetails.defaultPlaceOfSupply == 0)
                placeOfSupplyId?.let { invoiceBillAddressDetails.defaultPlaceOfSupply = it }
        }
    }

    private fun setExclusiveInclusiveTypeData(exclusiveInclusiveTypeId:Int?){
        // Selects the tax type option whose value as an int equals the id; a null id matches
        // nothing, and a non-numeric option value throws.
        val model = arraylist_taxType.singleOrNull { it.value.toInt() == exclusiveInclusiveTypeId }
        if (model != null) {
            findViewById<TextInputEditText>(R.id.edtAmountsAre).setText(model.text)
            invoiceBillLineItemCalculationRequest.exclusiveInclusiveTypeId = model.value
            saveInvoiceBillRequest.exclusiveInclusiveTypeId = model.value
        }
    }

    private fun showUpdateCurrency(isVisible: Boolean){
        findViewById<Group>(R.id.groupCurrency).visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    private fun setCurrencyData(isMultiCurrency: Boolean = false, selectCurrencyId:String = "", selectCurrencyRate: String = "", selectedCurrencySymol: String = "", companyCurrencySymbol: String = "", companyCurrencyId: String){
        // Multi-currency mode stores the chosen currency and rate in the requests and the rate
        // label. With both ids present it compares them: different ids set isCurrencyChange and
        // the chosen symbol, equal ids clear it and use the company symbol, and either way it
        // recalculates. Example: company id 1 and chosen id 5 switch to the chosen currency.
        // Without both ids only the symbol changes.
        if(isMultiCurrency){
            saveInvoiceBillRequest.currencyClientId = selectCurrencyId
            selectedCurrencyRate = selectCurrencyRate
            selectedCurrencySymbol = selectedCurrencySymol
            baseCurrencySymbol = companyCurrencySymbol
            findViewById<TextView>(R.id.txtCurrencyRate).text = "1 $baseCurrencySymbol = $selectedCurrencyRate $selectedCurrencySymbol"

            if(selectCurrencyId.isNotEmpty()) invoiceBillLineItemCalculationRequest.currencyClientId = selectCurrencyId
            invoiceBillLineItemCalculationRequest.currencyRate = selectCurrencyRate

            if(companyCurrencyId.isNotEmpty() && selectCurrencyId.isNotEmpty()){
                when{
                    companyCurrencyId != selectCurrencyId -> {
                        isCurrencyChange = true
                        AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
                        callInvoiceBillLineItemCalculationDetails()
                    }
                    else -> {
                        isCurrencyChange = false
                        AppConstants.CURRENCY_SYMBOL_ = companyCurrencySymbol
                        callInvoiceBillLineItemCalculationDetails()
                    }
                }
            }else{
                AppConstants.CURRENCY_SYMBOL_ = selectedCurrencySymbol
            }

            // The rate update group shows only while the chosen currency differs.
            showUpdateCurrency(isCurrencyChange)
            saveInvoiceBillRequest.currencyRate = selectCurrencyRate
        }else{
            // Single-currency mode selects the company currency option, where single throws unless
            // exactly one matches, and sets the calculation rate to 1.0.
            if(arraylist_currency.size > 0) {
                val model = arraylist_currency.single { it.value == companyCurrencyId }
                findViewById<TextInputEditText>(R.id.edtCurrency).setText(model.text)
                AppConstants.CURRENCY_SYMBOL_ = loadPreferences(this, "currency_symbol")
                invoiceBillLineItemCalculationRequest.currencyClientId = companyCurrencyId
                invoiceBillLineItemCalculationRequest.currencyRate = 1.0
            }
        }
    }

    private fun allocateVisibility(isVisible: Boolean){
        findViewById<TextInputLayout>(R.id.tilAllocate).visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    override fun onShippingUpdate(shippingId:String, invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails) {
        // Receives a new shipping address: the shipping id goes into both the save request and the
        // stored create response, the address replaces the save request's address, and place of
        // supply is refreshed from the shipping state.
        saveInvoiceBillRequest.shippingId = shippingId
        model.invoiceBillCreateResponse.value?.invoiceDetails!!.shippingId = shippingId
        saveInvoiceBillRequest.invoiceBillAddressDetails = invoiceBillCustomerAddressByIdRequest
        when {
            invoiceBillCustomerAddressByIdRequest.selectedshippingcountryId != 98 ->
                showPlaceOfSupplyNdData(model.invoiceBillCreateResponse_2?.showPlaceOfSupply, invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,!invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable)
            else ->
                showPlaceOfSupplyNdData(model.invoiceBillCreateResponse_2?.showPlaceOfSupply, invoiceBillCustomerAddressByIdRequest.selectedshippingstateId,!invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable)
        }
    }
}
