package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.app.DatePickerDialog
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import retrofit2.HttpException
import unnamed.Network

/**
 * Screen for creating a bill, credit note or sale/purchase return, optionally as a copy or from a
 * quote, PO or challan.
 */
class CreateBillActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    private var isFromQuotePo = false
    private var pageMode: Int = 0
    private var showGst: Boolean = false
    private var isCreditNote: Boolean = false
    private var isCreateFromChallan: Boolean = false
    private var isSalePurchaseReturn: Boolean = false
    private var isCopy: Boolean = false
    private val arraylist_project: ArrayList<CommonModel> = ArrayList()
    private val arraylist_currency: ArrayList<CommonModel> = ArrayList()
    private val arraylist_allocate: ArrayList<CommonModel> = ArrayList()
    /**
     * Display format for both date fields; periodAndDateValidation and addDaysToDate use the same
     * pattern.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")
    private var cal = Calendar.getInstance()
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()
    private var invoiceId: Int = 0
    lateinit var model: BillInvoiceViewModel

    /**
     * Fills the form from the selected customer's address data and copies currency, GSTIN and
     * address into both requests.
     */
    private fun setCustomerDetailsData(data: InvoiceBillCustomerAddressByIdData) {
        viewSupplierDetails(true)
        // Both lists are cleared first so entries from a previously chosen customer do not stay.
        arraylist_project.clear()
        arraylist_allocate.clear()
        if ((!data.projectList.isEmpty()) && (data.projectList != null)) {
            arraylist_project.addAll(data.projectList)
        }
        // A null invoice bill list leaves the allocate list empty.
        data.invoiceBillList?.let { arraylist_allocate.addAll(it) }

        showGst = data.showGSTIN
        // The allocate field is shown only for credit notes and sale or purchase returns.
        allocateVisibility(isCreditNote || isSalePurchaseReturn)
        // Cleared because the allocate choices were just replaced with the new customer's list.
        findViewById<TextInputEditText>(R.id.edtAllocate).setText("")
        callCurrencyDetailById(data.customerCurrencyId.toString())
        if (arraylist_currency.isNotEmpty()) {
            // singleOrNull gives null unless exactly one currency matches the customer's id, and
            // the !! then throws.
            findViewById<TextInputEditText>(R.id.edtCurrency).setText(arraylist_currency.singleOrNull { data.customerCurrencyId.toString().equals(it.value, true) }!!.text)
        }
        // The currency id and rate go into both the calculation and save requests so both use the
        // same values.
        invoiceBillLineItemCalculationRequest.currencyClientId = data.customerCurrencyId.toString()
        invoiceBillLineItemCalculationRequest.currencyRate = data.currencyRate.toString()
        saveInvoiceBillRequest.currencyClientId = data.customerCurrencyId.toString()
        saveInvoiceBillRequest.currencyRate = data.currencyRate.toString()
        invoiceBillLineItemCalculationRequest.customerGSTIN = data.invoiceBillAddressDetails?.GSTIN.toString()
        saveInvoiceBillRequest.invoiceBillAddressDetails = data.invoiceBillAddressDetails

        if (data.invoiceBillAddressDetails!!.selectedshippingcountryId == 98) {
            showPlaceOfSupplyNdData(data.showPlaceOfSupply, data.invoiceBillAddressDetails!!.placeOfSupply, !data.isPlaceOfSupplyDisable)
        } else {
            showPlaceOfSupplyNdData(data.showPlaceOfSupply, data.invoiceBillAddressDetails!!.placeOfSupply, !data.isPlaceOfSupplyDisable)
        }

    }

    /**
     * Opens a date picker and writes the picked date to the bill date or due date field.
     */
    private fun setDatePicker(type: String) {
        val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            cal[Calendar.YEAR] = year
            cal[Calendar.MONTH] = month
            cal[Calendar.DAY_OF_MONTH] = day
            val finalDate = format1.format(cal.time)
            // Compared ignoring case; any type other than "BillDate" is treated as the due date.
            if (type.equals("BillDate", true)) {
                findViewById<TextInputEditText>(R.id.edtBillDate).setText(finalDate)
                callChangeDateDetails()
            } else {
                findViewById<TextInputEditText>(R.id.edtDueDate).setText(finalDate)
                // The order check runs only when a bill date is already set.
                if (findViewById<TextInputEditText>(R.id.edtBillDate).text?.isNotEmpty()!!) periodAndDateValidation(findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), findViewById<TextInputEditText>(R.id.edtDueDate).text.toString())
            }
        }
        DatePickerDialog(this@CreateBillActivity, dateSetListener, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Sends the bill date and page mode to the server; on success the due date and the VAT and tax
     * rate fields are updated.
     */
    fun callChangeDateDetails() {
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
                        // A 401 asks for a new auth code; every other failure maps to a fixed
                        // message by exception type.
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

    /**
     * Applies the server's date change details to the due date field and the calculation request.
     */
    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {

        val addDays = data.addDueDays
        // Due date is the bill date plus the server's addDueDays, both as dd-MMM-yyyy text.
        findViewById<TextInputEditText>(R.id.edtDueDate).setText(addDaysToDate(findViewById<TextInputEditText>(R.id.edtBillDate).text.toString(), "dd-MMM-yyyy", addDays))
        // The calculation request takes the same date with slashes instead of dashes; day, month
        // and year stay in the same order.
        invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate("dd-MMM-yyyy", "dd/MMM/yyyy", findViewById<TextInputEditText>(R.id.edtBillDate).text.toString()).toString()
        invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
        invoiceBillLineItemCalculationRequest.taxRateId = data.taxRateId
    }

    /**
     * Warns with a toast when the due date is before the bill date. It only warns and does not
     * change either field.
     */
    private fun periodAndDateValidation(date: String, dueDate: String) {
        try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            val strDate = sdf.parse(date)
            val endDate = sdf.parse(dueDate)
            // after() is strict, so a due date on the same day as the bill date passes; a due date
            // one day earlier shows the toast. A date that fails to parse is silently ignored.
            if (strDate?.after(endDate)!!) {
                toast(resources.getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Requests the initial bill data from the server, then stores it and fills the form.
     */
    fun callCreateInvoiceBill() {
        try {
            val createBillRequest = InvoiceBillCreateRequest()
            createBillRequest.authenticationCode = loadPreferences(this@CreateBillActivity, "auth_code")
            // This request is always a purchase bill; the challan flag goes to setChallan, while
            // setCreateFromChallan is always false.
            createBillRequest.setSale(false)
            createBillRequest.setCreditNote(isCreditNote)
            createBillRequest.isCopy = isCopy
            createBillRequest.setCreateFromChallan(false)
            createBillRequest.setChallan(isCreateFromChallan)
            createBillRequest.setSalePurchaseReturn(isSalePurchaseReturn)

            // The create request always carries today's date, not the date in the bill date field.
            val strDate = format1.format(Date())
            createBillRequest.invoiceDate = strDate
            // Only one of copyQuotePOId and invoiceId is set, depending on whether the bill comes
            // from a quote or PO.
            if (isFromQuotePo) {
                createBillRequest.copyQuotePOId = invoiceId
            } else {
                createBillRequest.invoiceId = invoiceId
            }
            Network.request(this, ApiProvider.provideApi().createInvoiceBillAsync(request = createBillRequest),
                    {
                        hideProgress(this)
                        if (it.isSuccess) {
                            // The response is saved to the view model before the form is filled
                            // from it.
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
                        if ((error) is HttpException) {
                            if (error.code() == 401) {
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
}
