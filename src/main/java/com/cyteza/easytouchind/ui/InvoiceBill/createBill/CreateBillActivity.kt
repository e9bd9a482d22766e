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

class CreateBillActivity : AppCompatActivity(),
    UpdateDataListener,
    ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    lateinit var model: BillInvoiceViewModel
    /**
     * 0 means no invoice id was supplied through the "Data" extra.
     */
    private var invoiceId = 0
    private var invoiceType = 0
    private var isEdit = false
    private var isCopy = false
    private var isCopytoBill = false
    private var isChallan = false
    private var isCreateFromChallan = false
    private var isSalePurchaseReturn = false
    private var isCreditNote = false
    private var showGst = false
    private var isFromQuotePo = false
    private var dialogExchangeRate: Dialog? = null
    private var textListener: TextWatcher? = null
    private val arraylist_customer = ArrayList<CommonModel>()
    private val arraylist_taxType = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_currency = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private val arraylist_placeOfSupply = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_lineItem = ArrayList<LineItemDetail>()
    private val arraylist_allocate = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private var isCurrencyChange = false
    var gross = 0.0
    private var textChangedJob: Job? = null
    private var pageMode = 0
    /**
     * Pattern is day, abbreviated month name and four-digit year, joined by hyphens. No locale is
     * given, so the month name follows the device default.
     */
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    var cal: Calendar = Calendar.getInstance()
    private var customerId = ""
    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""
    /**
     * Holds InvoiceBillType values chosen in setInvoiceTitle, paired with buttonText1 and
     * buttonText2.
     */
    var buttonMode1 = 0
    var buttonMode2 = 0
    var buttonText1 = ""
    var buttonText2 = ""

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    private var invoiceBillAddressDetails = InvoiceBillAddressDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_bill)
        setTheme(R.style.textTheme)

        try {

            model = ViewModelProvider(this).get(BillInvoiceViewModel::class.java)

            // Must run after setContentView, because setInvoiceTitle writes to the layout's views,
            // and before the later setup steps, which rely on the mode flags.
            getIntentData()
            setLineItemAdapter()
            viewModelObserver()
            setListener()
            callCreateInvoiceBill()
            setTextChangeListener()
            cbTransaction.setOnCheckedChangeListener(this)
            cbReimburse.setOnCheckedChangeListener(this)

        } catch (e: Exception) {

        }

    }

    /**
     * Each field keeps its default unless the intent carries that extra. Without a "type" extra,
     * invoiceType stays 0 rather than the DRAFT value. Only type, edit and copy-to-bill are passed
     * on to the line item calculation request.
     */
    private fun getIntentData() {
        try {
            if (intent != null) {
                if (intent.hasExtra("Data")) {
                    invoiceId = intent.getIntExtra("Data", 0)
                }
                if (intent.hasExtra("type")) {
                    invoiceType = intent.getIntExtra("type", InvoiceBillType.DRAFT.type)
                    invoiceBillLineItemCalculationRequest.setInvoiceType(invoiceType)
                }
                if (intent.hasExtra("isEdit")) {
                    isEdit = intent.getBooleanExtra("isEdit", false)
                    invoiceBillLineItemCalculationRequest.setEditInvoice(isEdit)
                }
                if (intent.hasExtra("isCopy")) {
                    isCopy = intent.getBooleanExtra("isCopy", false)
                }
                if (intent.hasExtra("copytoBill")) {
                    isCopytoBill = intent.getBooleanExtra("copytoBill", false)
                    invoiceBillLineItemCalculationRequest.setIsCopyToBill(isCopytoBill)
                }
                if (intent.hasExtra("isChallan")) {
                    isChallan = intent.getBooleanExtra("isChallan", false)
                }
                if (intent.hasExtra("isFromQuotePo")) {
                    isFromQuotePo = intent.getBooleanExtra("isFromQuotePo", false)
                }
                // Runs last because the title and button modes depend on every flag read above,
                // including isChallan and isCopy.
                setInvoiceTitle()

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Sets buttonMode1/buttonText1 as the primary save option and buttonMode2/buttonText2 as the
     * secondary one. Only the APPROVED and DRAFT branches fill the secondary option. A
     * copy-to-bill made from a challan gets no draft option.
     */
    private fun setInvoiceTitle() {
        try {
            // Check If CD_note Type is not "CD_NOTE"
            if (invoiceType != InvoiceBillType.CD_NOTE.type) {
                //Check It Is Not Edit Mode
                if (!isEdit) {
                    // In edit mode the heading keeps the text from the layout.
                    txtCreateBill.text = resources.getString(R.string.str_create_bill)
                }
                // Shown first for every type except CD_NOTE; the copy-to-bill, challan and return
                // branches below hide it again.
                groupDebitNote.visibility = View.VISIBLE
            }

            // If InvoiceType Is CD_NOTE
            if (invoiceType == InvoiceBillType.CD_NOTE.type) {

                // Check it is edit mode and the invoice type is CD_Note
                if (isEdit && invoiceType == InvoiceBillType.CD_NOTE.type) {
                    groupDebitNote.visibility = View.GONE
                    // The primary mode matches the type, so a saved credit note stays a CD_NOTE.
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

                isCreditNote = true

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
                    groupDebitNote.visibility = View.GONE
                    buttonMode1 = InvoiceBillType.APPROVED.type
                    buttonText1 = resources.getString(R.string.str_save_as_approved)
                    // A challan copied to a bill can only be saved as approved, so buttonText2
                    // stays empty.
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
                    groupDebitNote.visibility = View.VISIBLE
                    // Editing a draft offers approval as the primary action and keeping it as a
                    // draft as the secondary one.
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
                // A challan is recorded both by type and by this flag, whether or not it is being
                // edited.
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
                setTextForChallanOrReturn("challan")
            } else if (invoiceType == InvoiceBillType.RETURN.type) {
                // Return always hides the debit note and project groups, in edit and create alike.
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
                groupDebitNote.visibility = View.GONE
                groupProject.visibility = View.GONE
                setTextForChallanOrReturn("purchaseReturn")
            } else if (invoiceType == InvoiceBillType.PAID.type) {
                // For PAID only the label changes, and only when copying. buttonMode1 keeps
                // whatever value it had, which is 0 unless set elsewhere.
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

    /**
     * Matches "challan" without regard to case. Any other value, not only "purchaseReturn", gets
     * the purchase return hints.
     */
    private fun setTextForChallanOrReturn(type: String) {
        if (type.equals("challan", true)) {
            tilBill.hint = getString(R.string.str_challan_hash)
            tilBillDate.hint = getString(R.string.str_challan_date)
        } else {
            tilBill.hint = getString(R.string.str_purchase_return_hash)
            tilBillDate.hint = getString(R.string.str_purchase_return_date)
        }
    }

    override fun onBackPressed() {
        // Fragments on the back stack are popped first. handleBack runs only when none are left.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            handleBack()
        }
    }

    /**
     * Labels are read when the menu is built, so setInvoiceTitle must already have run. When
     * buttonText2 is empty, the second item shows an empty label.
     */
    private fun showSaveAsOptionDialog(view: View) {
        try {


            val popupMenu = popupMenu {
                section {
                    item {
                        label = buttonText1
                    }
                    item {
                        label = buttonText2
                    }
                }

            }

            popupMenu.show(this, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
