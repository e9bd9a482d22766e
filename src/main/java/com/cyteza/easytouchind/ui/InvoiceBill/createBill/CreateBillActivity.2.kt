package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.InputFilter
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog

class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private val arraylist_lineItem = ArrayList<LineItemDetail>()
    private var selectedCurrencyRate = ""
    private var selectedCurrencySymbol = ""
    private var baseCurrencySymbol = ""

    private lateinit var model: BillInvoiceViewModel

    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var dialogExchangeRate: Dialog? = null
    private var isCurrencyChange = false

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == findViewById<CheckBox>(R.id.cbReimburse)) {
            // isPressed is true only for a user tap, so a setChecked call from code keeps
            // projectExpenseType and the current visibility; lines 60-61 still run either way.
            if (buttonView?.isPressed!!) {
                if (!isChecked) saveInvoiceBillRequest.projectExpenseType = "0"
                projectReimburseConditions()
            }
            saveInvoiceBillRequest.isProjectExpense = isChecked
            saveInvoiceBillRequest.isReimburseProjectExpense = isChecked
        } else if (buttonView == findViewById<CheckBox>(R.id.cbTransaction)) {
            saveInvoiceBillRequest.isReverseCharge = isChecked
        }
    }


    private fun projectReimburseConditions() {
        try {
            // A null projectId throws here and the empty catch leaves the views as they were, so
            // neither branch runs.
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
        try {
            if (isProject == true && isReimburseProject == true) {
                if (arraylist_reimburseProjectExpense.isNotEmpty()) {
                    val projectReimburse = arraylist_reimburseProjectExpense.first()
                    saveInvoiceBillRequest.projectExpenseId = projectReimburse.value
                    findViewById<TextInputEditText>(R.id.edtCost).setText(projectReimburse.text)
                    saveInvoiceBillRequest.projectExpenseId = projectReimburse.value
                    // Value "1" (compared ignoring case) forces the amount to "0", since
                    // groupProjectAmount stays hidden for 1 and no amount can be entered.
                    if (projectReimburse.value.equals("1", true)) saveInvoiceBillRequest.projectExpenseAmount =
                        "0"
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    projectAmountVisibility(projectReimburse.value)
                }
            } else {
                findViewById<TextInputLayout>(R.id.tilCost).visibility = View.GONE
                findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
                // With the cost hidden, "0" is stored so no stale expense id is saved.
                saveInvoiceBillRequest.projectExpenseId = "0"
            }
        } catch (e: Exception) {
        }
    }

    /***
     ** Project with reimbursement amount Visibility
     */
    private fun projectAmountVisibility(value: String?) {
        try {
            // A null or non-numeric value throws NumberFormatException and nothing changes; values
            // other than 1, 2 or 3 also leave the views as they are.
            when (Integer.parseInt(value)) {
                1 -> {
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupProjectAmount).visibility = View.GONE
                }
                2 -> {
                    findViewById<TextInputLayout>(R.id.tilCost).visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupProjectAmount).visibility = View.VISIBLE
                    // Each branch clears the other affix, so switching between 2 and 3 never shows
                    // both a percent suffix and a rupee prefix.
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
            model.lineItemCalculationResponse.observe(this) {
                it?.let { it1 ->
                    arraylist_lineItem.clear()
                    it1.invoiceBillLineItemCalculationDetails?.lineItemDetails?.let { lineItemDetails ->
                        arraylist_lineItem.addAll(lineItemDetails)
                    }
                    // The try in viewModelObserver only wraps the observe call, not this callback,
                    // so setLineItemAdapter must run before any response arrives or this non-null
                    // assertion throws uncaught.
                    findViewById<RecyclerView>(R.id.rvLineItem).adapter!!.notifyDataSetChanged()
                    loge(
                        this@CreateBillActivity,
                        "hashobserver",
                        it1.invoiceBillLineItemCalculationDetails?.lineItemDetails.hashCode().toString()
                    )

                    // isCurrencyChange is passed through so the details can be applied differently
                    // after a currency change.
                    setLineItemCalculationDetails(it.invoiceBillLineItemCalculationDetails, isCurrencyChange)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setLineItemAdapter() {
        try {
            findViewById<RecyclerView>(R.id.rvLineItem).apply {
                layoutManager =
                    LinearLayoutManager(this@CreateBillActivity, RecyclerView.VERTICAL, false)
                // The adapter gets arraylist_lineItem itself, so clearing and refilling it in the
                // observer followed by notifyDataSetChanged updates the rows.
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

                            // The cast throws ClassCastException unless every adapter item is a
                            // LineItemDetail, which holds because arraylist_lineItem is the
                            // adapter's list.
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
                setHasFixedSize(true)
            }
        } catch (e: Exception) {
        }
    }


    private fun showMoreOptionDialog(view: View, data: LineItemDetail) {
        try {
            popupMenu {
                section(showMoreOptionDialogPopupMenuSection(this@CreateBillActivity, data))
            }.show(this@CreateBillActivity, view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showExchangeRateDialog() {
        try {
            // A new dialog is built on each call, filled from the current rate and symbols.
            dialogExchangeRate = Dialog(this, R.style.my_dialog)
            dialogExchangeRate!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the two buttons close the dialog.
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

                    // Empty or whitespace-only input keeps the previous rate; non-empty input is
                    // stored untrimmed.
                    if (dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString().trim()
                            .isNotEmpty()
                    ) {
                        selectedCurrencyRate =
                            dialogExchangeRate!!.findViewById<TextInputEditText>(R.id.edtExchangeRate).text.toString()
                    }

                    // The label takes the base symbol from the stored "currency_symbol"
                    // preference, not from baseCurrencySymbol.
                    findViewById<TextView>(R.id.txtCurrencyRate).text =
                        "1 " + loadPreferences(this, "currency_symbol") + " = " + selectedCurrencyRate + " " + selectedCurrencySymbol
                    // Both requests get the same rate before recalculating, so the saved bill
                    // matches the calculated line items.
                    invoiceBillLineItemCalculationRequest.currencyRate = selectedCurrencyRate
                    saveInvoiceBillRequest.currencyRate = selectedCurrencyRate
                    callInvoiceBillLineItemCalculationDetails()
                }

            dialogExchangeRate!!.findViewById<MaterialButton>(R.id.btnCancel)
                .setOnClickListener {
                    dialogExchangeRate!!.dismiss()
                }

            dialogExchangeRate!!.show()
            // Clearing these flags after show lets the rate field take focus and the keyboard;
            // setSoftInputMode then opens the keyboard at once.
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
                // Only the positive button runs handleBackYesAction; No just closes the alert.
                positiveButton(resources.getString(R.string.str_yes), handleBackYesAction(this@CreateBillActivity))
                negativeButton(resources.getString(R.string.str_no))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
