package com.cyteza.easytouchind.ui.invoices.activities

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.fragments.AddLineItemInvoiceFragment
import com.cyteza.easytouchind.ui.invoices.fragments.CustomFieldFragment
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {

    private val arrayListCustomer = ArrayList<CommonModel>()
    private val arrayListTaxType = ArrayList<CommonModel>()
    private val arrayListProject = ArrayList<CommonModel>()
    private val arrayListCurrency = ArrayList<CommonModel>()
    private val arrayListPlaceOfSupply = ArrayList<CommonModel>()
    private val arrayListReason = ArrayList<CommonModel>()
    private val arrayListAllocateTo = ArrayList<CommonModel>()
    private val arrayListBank = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arrayListDiscountType = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    /**
     * A var so it can be replaced; loadAddLineItem hands the fragment whichever instance this
     * holds at that moment.
     */
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()

    private fun setListener() {
        // If any view lookup throws, the listeners after it are never registered, because one
        // catch covers the whole block.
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
            // Every branch passes isChecked unchanged, so a change made in code, where isPressed
            // is false, triggers the call just as a tap does.
            findViewById<CheckBox>(R.id.cbTimeSlip).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed()) {
                    if (isChecked) {
                        callTimeSlipByProjectID(isChecked)
                    } else {
                        callTimeSlipByProjectID(isChecked)
                    }
                } else {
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
                } else {
                    callTimeSlipByProjectID(isChecked)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created once with the activity and changed by every date choice; see setDatePicker.
     */
    private var cal: Calendar = Calendar.getInstance()

    override fun onClick(view: View?) {
        try {
            // A null view makes this throw; the catch below logs it and the click does nothing.
            when (view!!.id) {
                R.id.edtSelectCustomer -> {
                    // Every sheet is shown under the same tag, its class name, so the list and the
                    // number passed in are all that set one sheet apart from another. Each sheet
                    // here gets a different number, from 0 to 13.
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

                R.id.clDiscountType -> {
                    val sheet = CommonBottomSheet(arraylist_invoiceDiscount, 11, "activity")
                    sheet.show(supportFragmentManager, sheet.javaClass.name)
                }
                R.id.clTds -> {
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
                R.id.btnSave -> {
                    checkValidation()
                }
                R.id.ivBack -> handleBack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleBack() {
        try {
            // The activity closes only on the positive button. The negative button just dismisses
            // the dialog.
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
     * With isEdit false, data is ignored and no "type" entry is written, so the fragment sees no
     * line item to edit.
     */
    fun loadAddLineItem(isEdit: Boolean = false, data: LineItemDetail = LineItemDetail()) {
        try {
            val confirmDialog = AddLineItemInvoiceFragment()
            val bundleFragment = Bundle()
            if (isEdit)
                bundleFragment.putSerializable("type", data)
            // The current calculation request is always passed under "Data", whether adding or
            // editing.
            bundleFragment.putSerializable("Data", invoiceBillLineItemCalculationRequest)

            // Arguments are set before replaceFragment, so the fragment can read them from its
            // first lifecycle call.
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
     * Both date fields share one Calendar, so each picker opens on whichever date was chosen last,
     * bill or due, and on the current date before any choice. The listener runs after this method
     * returns, so exceptions thrown inside it are not caught by this try.
     */
    private fun setDatePicker(type: String) {
        try {
            val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // The picker's month is zero-based like Calendar.MONTH, so month 2 is March and no
                // offset is needed.
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd-MMM-yyyy"
                // Without a Locale the month abbreviation follows the device's default locale. Day
                // 5 of month 2 gives "05-Mar-" plus the year in an English locale.
                val sdf = SimpleDateFormat(myFormat)

                val date: String = sdf.format(cal.time)
                if (type.equals("BillDate", ignoreCase = true)) {
                    findViewById<TextInputEditText>(R.id.edtBillDate).setText(date)
                    // Only a bill date change calls callChangeDateDetails. A due date change never
                    // does.
                    callChangeDateDetails()
                } else {
                    findViewById<TextInputEditText>(R.id.edtDueDate).setText(date)

                    // The due date is checked against the bill date only once a bill date exists.
                    // Choosing a due date first skips the check.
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
}
