package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateBillActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {

    private val arraylist_customer = ArrayList<CommonModel>()
    private val arraylist_taxType = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_currency = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private val arraylist_placeOfSupply = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_allocate = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private var invoiceType = 0
    private var isEdit = false
    var buttonMode1 = 0
    private var textChangedJob: Job? = null
    private lateinit var textListener: TextWatcher
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    override fun onResume() {
        super.onResume()
        // textListener is lateinit, so setTextChangeListener() must run before the first
        // onResume() or this throws. The same watcher is shared by all four fields.
        findViewById<TextInputEditText>(R.id.edtValue).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).addTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).addTextChangedListener(textListener)
    }

    override fun onPause() {
        // Removing the watcher on pause pairs with the add in onResume(), so the same watcher is
        // never attached twice after a pause and resume.
        findViewById<TextInputEditText>(R.id.edtValue).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtTds).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtRoundOff).removeTextChangedListener(textListener)
        findViewById<TextInputEditText>(R.id.edtcharges).removeTextChangedListener(textListener)
        super.onPause()
    }

    private fun setTextChangeListener() {
        // These fields get their fixed filter once here, unlike edtValue, whose filter depends on
        // the discount type.
        findViewById<TextInputEditText>(R.id.edtTds).filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))
        findViewById<TextInputEditText>(R.id.edtRoundOff).filters = arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))

        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // The edtValue filter is reset on every edit while it has focus, so a change of
                // invoiceDiscountType is picked up on the next keystroke. Type "0" caps input with
                // the same DigitsInputFilter as TDS and round-off.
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
                    // Type "1" removes every filter from edtValue, so input there has no cap.
                    findViewById<TextInputEditText>(R.id.edtValue).filters = arrayOf<InputFilter>()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recalculation runs only while one of the four fields has focus, so text set from
                // code on an unfocused field does not start a new task.
                if (findViewById<TextInputEditText>(R.id.edtValue).hasFocus() || findViewById<TextInputEditText>(R.id.edtTds).hasFocus() || findViewById<TextInputEditText>(R.id.edtRoundOff).hasFocus() || findViewById<TextInputEditText>(R.id.edtcharges).hasFocus()) {
                    val text = s.toString().trim()
                    // Each edit cancels the task started by the previous one, so only the newest
                    // text is fully processed. Cancellation only takes effect where textChangeTask
                    // suspends.
                    textChangedJob?.cancel()
                    // Runs on the main thread because textChangeTask gets the activity.
                    // GlobalScope is not tied to the activity's lifecycle.
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        textChangeTask(text, this@CreateBillActivity)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
    }

    private fun setListener() {
        // An exception from any lookup here stops the listeners after it from being set, and
        // nothing reports it.
        try {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener { handleBack() }
            findViewById<TextInputEditText>(R.id.edtSelectSupplier).setOnClickListener {
                // Each picker passes its list and its own number from 0 to 11. Keep the numbers
                // distinct when adding a picker.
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
                // A fresh LineItemDetail starts an empty line.
                loadAddLineItem(false, LineItemDetail())
            }
            findViewById<TextInputEditText>(R.id.edtBillDate).setOnClickListener { setDatePicker("BillDate") }
            findViewById<TextInputEditText>(R.id.edtDueDate).setOnClickListener { setDatePicker("DueDate") }
            findViewById<TextView>(R.id.txtViewSupplierDetails).setOnClickListener {
                loadViewSupplierDetails()
            }

            findViewById<Button>(R.id.btnSave).setOnClickListener {
                // Only a CD_NOTE bill skips the save-as options and saves with buttonMode1, unless
                // it is being edited while invoiceType also equals DRAFT.type.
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

}
