/*
 * Records a payment against an invoice or bill. It prefills the amount and description from
 * invoice details passed in the launching intent, lets the user pick a bank account and payment
 * method from bottom sheets and a date from a date picker, then validates the fields and submits
 * them through the network layer. Bottom-sheet picks come back through onUpdate, which stores the
 * selected ids that the request later sends. On success the activity returns RESULT_OK and
 * finishes; on network errors a dialog offers to resubmit.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillPaymentRequest
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.isShouldHideKeyboard
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.activity_invoice_bill_make_payment.*
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.Network

class InvoiceBillMakePaymentActivity : AppCompatActivity(), UpdateDataListener {

    /**
     * Filled from the "data" extra in onCreate and dereferenced with !! afterwards, so the
     * activity cannot start without that extra.
     */
    private var response: InvoiceBillDetailsResponse? = null
    /**
     * Starts at the current date and keeps the last picked date, so the picker reopens on the
     * user's previous choice.
     */
    private var cal = Calendar.getInstance()
    private var bankList = ArrayList<CommonModel>()
    private var paymentMethodList = ArrayList<CommonModel>()
    /**
     * The bank and payment-method ids stay empty until onUpdate receives a selection; submit
     * validation checks the visible text, not these ids.
     */
    private var bankID = ""
    private var paymentMethodId = ""
    private var invoiceId = ""
    /**
     * Decides the request mode: "1" for a sale invoice, "2" otherwise.
     */
    private var isSaleInvoice = false
    private var isCreditNote = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_bill_make_payment)

        if (intent != null) {
            // The !! casts throw if the caller omits "data" or "invoiceId", so both extras are
            // required.
            response = intent.getSerializableExtra("data")!! as InvoiceBillDetailsResponse
            invoiceId = intent.getStringExtra("invoiceId")!!
            isSaleInvoice = intent.getBooleanExtra("isSaleInvoice", false)
            isCreditNote = intent.getBooleanExtra("isCreditNote", false)
        }
        // Prefilled with the outstanding amount; the user may edit it before submitting.
        edtAmount.setText(response!!.data.amountDetails.outstandingAmount)
        // For an invoice number "INV-10" the description reads "INV-10 Payment".
        edtPaymentDesc.setText(response!!.data.invoiceDetails.invoiceNumber + " Payment")

        // Copied into the activity's own lists, which are handed to the bottom sheets when they
        // open.
        paymentMethodList.addAll(response!!.data.invoiceDetailsData.paymentMethodList)
        bankList.addAll(response!!.data.invoiceDetailsData.bankAccountList)


        setListener()
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }

        edtBank.setOnClickListener {
            // The code 1 marks this as the bank picker; onUpdate uses the same value to route the
            // selection to the bank field.
            val sheet = CommonBottomSheet(bankList, 1, "activity")
            sheet.show(supportFragmentManager, sheet::class.java.name)
        }

        edtPaymentMethod.setOnClickListener {
            // The code 2 routes the selection to the payment-method branch of onUpdate.
            val sheet = CommonBottomSheet(paymentMethodList, 2, "activity")
            sheet.show(supportFragmentManager, sheet::class.java.name)
        }

        edtPaymentDate.setOnClickListener {
            setDatePicker()
        }

        btnSubmit.setOnClickListener {
            // The checks run in order and only the first empty field is reported; text made only
            // of spaces counts as filled.
            when {
                edtBank.text.toString() == "" -> {
                    toast(getString(R.string.val_pay_bank))
                }
                edtPaymentMethod.text.toString().isEmpty() -> {
                    toast(getString(R.string.str_select_payment_method))
                }
                edtPaymentDate.text.toString() == "" -> {
                    toast(getString(R.string.val_pay_date))
                }
                edtAmount.text.toString() == "" -> {
                    toast(getString(R.string.val_pay_amount))
                }
                edtPaymentDesc.text.toString() == "" -> {
                    toast(getString(R.string.val_pay_desc))
                }
                else -> {
                    invoiceBillMakePayment()
                }
            }
        }
    }

    /**
     * Builds the request from the current field text and the ids stored by onUpdate, so a retry
     * also sends any edits made since the failure.
     */
    fun invoiceBillMakePayment() {
        try {
            val request = InvoiceBillPaymentRequest()
            // The authentication code comes from stored preferences, not from this screen.
            request.authenticationCode = loadPreferences("auth_code")
            request.paymentAmount = edtAmount.text.toString()
            request.bankAccountId = bankID
            if (isSaleInvoice){
                request.mode = "1"
            }else{
                request.mode = "2"
            }
            request.description = edtPaymentDesc.text.toString()
            request.paymentDate = edtPaymentDate.text.toString()
            request.paymentMethodId = paymentMethodId
            request.invoiceId = invoiceId

            // doOnSubscribe shows the progress indicator, and both the success and error paths
            // hide it again.
            Network.request(this, ApiProvider.provideApi().invoiceBillPaymentAsync(request = request),
                success = {
                    hideProgress()
                    if (it.isSuccess) {
                        toast(it.message, Toast.LENGTH_LONG)
                        val intent = Intent()
                        // The caller receives RESULT_OK with these extras; "isFrom" is set to
                        // false.
                        intent.putExtra("data", "data")
                        intent.putExtra("isFrom", false)
                        setResult(Activity.RESULT_OK, intent)
                        finish()

                    } else {
                        // A reply that reports failure shows the server's message with an OK
                        // button that only closes the dialog and does not retry.
                        showDialog {
                            setMessage(it.message)
                            positiveButton(getString(R.string.str_ok)) {
                            }
                        }
                    }
                }, error = {
                    hideProgress()
                    try {
                        // A timeout gets its own message, an unknown host and a refused connection
                        // share the connection message, and any other error gets the generic
                        // failure message. In every case OK calls invoiceBillMakePayment again.
                        when (it) {
                            is SocketTimeoutException -> {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {
                                        invoiceBillMakePayment()
                                    }
                                }
                            }
                            is UnknownHostException -> {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                        invoiceBillMakePayment()
                                    }
                                }
                            }
                            is ConnectException -> {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                        invoiceBillMakePayment()
                                    }
                                }
                            }
                            else -> {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {
                                        invoiceBillMakePayment()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, doOnSubscribe = {
                    showProgress()
                }, doOnTerminate = {
                    hideProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called with the selected item and the picker code, 1 for bank and 2 for payment method;
     * other codes change nothing. The cast throws if data is not a CommonModel.
     */
    override fun onUpdate(data: Any, position: Int) {
        val model = data as CommonModel
        when (position) {
            1 -> {
                // value is the id sent in the request, and text is the label shown in the field.
                bankID = model.value
                edtBank.setText(model.text)
            }
            2 -> {
                paymentMethodId = model.value
                edtPaymentMethod.setText(model.text)
            }
        }
    }

    private fun setDatePicker() {
        // The picker's month is zero-based, like Calendar.MONTH, so it is stored without
        // adjustment.
        val datePickerOnDataSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        val date = DatePickerDialog(
            this@InvoiceBillMakePaymentActivity, datePickerOnDataSetListener, cal.get(Calendar.YEAR), cal.get(
                Calendar.MONTH
            ), cal.get(Calendar.DAY_OF_MONTH)
        )
        date.show()
    }

    private fun updateDateInView() {
        // For the fifth day of the third month, the text becomes "05-Mar-" followed by the
        // four-digit year.
        val myFormat = "dd-MMM-yyyy" // mention the format you need
        // The English locale keeps the month abbreviation the same on every device, so the text
        // sent as the payment date does not change with the device's default locale.
        val sdf = SimpleDateFormat(myFormat, Locale.ENGLISH)
        edtPaymentDate.setText(sdf.format(cal.time))
    }

    /*----------------------------- Dispatch touch event for tap outside EditText--------------------------------*/
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a touch-down is checked, so the keyboard is hidden once at the start of a tap and
        // not again during a drag.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus

            if (isShouldHideKeyboard(v, ev)) {
                try {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard for the focused view when isShouldHideKeyboard returns
                    // true for this touch.
                    imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The event is always passed on, so hiding the keyboard does not consume the tap.
        return super.dispatchTouchEvent(ev)
    }
}
