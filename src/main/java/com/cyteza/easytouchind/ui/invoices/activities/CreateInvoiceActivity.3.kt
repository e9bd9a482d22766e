package com.cyteza.easytouchind.ui.invoices.activities

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.addDaysToDate
import com.cyteza.easytouchind.utils.getCurrentDate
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
import java.util.Locale
import retrofit2.HttpException
import unnamed.Network

class CreateInvoiceActivity : AppCompatActivity(), View.OnClickListener, UpdateDataListener,
    ShippingUpdateDataListener {

    lateinit var model: InvoiceDataViewModel

    private var invoiceType = 0

    private var pageMode = 0

    private var invoiceId = 0

    private var isCreateFromChallan = false

    private var isCreateFromReturn = false

    private var isCopy = false

    private var isFromCopyChallan = false

    private var isCopyFromSo = false

    private var isFromQuotePo = false

    /**
     * Shared by later line-item calculations; setChangeDateDetails overwrites its invoice date,
     * VAT flag and tax rate each time the bill date changes.
     */
    private var invoiceBillLineItemCalculationRequest = InvoiceBillLIneItemCalculationRequest()


    /**
     * Sends the bill date exactly as typed, plus pageMode, and fills the due date from the reply.
     * A 401 HTTP error opens the auth code dialog, and any non-HTTP error shows the
     * unexpected-error dialog.
     */
    fun callChangeDateDetails() {
        try {
            val request = InvoiceBillDateChangeDetailRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.clientId = loadPreferences(this, "client_id")
            request.invoiceDate = findViewById<TextInputEditText>(R.id_2.edtBillDate).text.toString()
            request.pageMode = pageMode

            // The last two lambdas show the progress indicator at start and hide it at the end.
            // Both result lambdas also hide it, so it is cleared whichever path runs.
            Network.request(this, ApiProvider.provideApi().changeDateInvoiceBillAsync(request = request),
                { response: InvoiceBillDateChangeDetailsResponse ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        setChangeDateDetails(response.data)
                    } else {
                        showDialog { changeDateResponseError(response, this) }
                    }
                }, { error: Throwable ->
                    hideProgress(this)
                    if (error is HttpException) {
                        if (error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    showDialog { timeoutDialog(this) }
                                } else if (error is UnknownHostException) {
                                    showDialog { unknownHostDialog(this) }
                                } else if (error is ConnectException) {
                                    showDialog { connectFailedDialog(this) }
                                } else {
                                    showDialog { genericErrorDialog(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog { unexpectedErrorDialog(this) }
                    }
                }, { showProgress() }, { hideProgress(this) })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setChangeDateDetails(data: InvoiceBillDateChangeDetailsData) {
        try {
            // Due date is the bill date moved forward by the days the server returns
            val addDueDays = data.addDueDays
            val dueDate = addDaysToDate(
                findViewById<TextInputEditText>(R.id_2.edtBillDate).text.toString(), "dd-MMM-yyyy", addDueDays
            )

            findViewById<TextInputEditText>(R.id_2.edtDueDate).setText(dueDate)
            // Keeps the day, month and year of the bill date but swaps dashes for slashes.
            // Locale.US keeps the month abbreviation in English whatever the device locale.
            invoiceBillLineItemCalculationRequest.invoiceDate = getFormattedDate(
                this, "dd-MMM-yyyy", "dd/MMM/yyyy",
                findViewById<TextInputEditText>(R.id_2.edtBillDate).text.toString(), Locale.US
            ).toString()
            Log.d("TAG", "setDefaultValues2: ${findViewById<TextInputEditText>(R.id_2.edtBillDate).text}")
            invoiceBillLineItemCalculationRequest.isVatEnable = data.isVatEnable
            invoiceBillLineItemCalculationRequest.taxRateId = data.taxRateId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Warns with a toast only when the bill date is strictly after the due date, so equal dates
     * pass. If either string fails to parse, the exception is printed and no toast appears.
     */
    private fun periodAndDateValidation(date: String, dueDate: String) {
        try {
            // No locale is given, so month abbreviations are parsed in the device's default
            // locale.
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


    private fun callCreateInvoice() {
        try {
            val request = InvoiceBillCreateRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.authenticationCode = loadPreferences(this, "auth_code")
            request.sale = true
            // Marked as created from a sale order only when both isCopy and isCopyFromSo are set.
            request.isCreateFromSaleOrder = isCopy && isCopyFromSo

            // The id goes into exactly one field: copyQuotePOId when copying from a quote or PO,
            // otherwise invoiceId.
            if (isFromQuotePo) {
                request.copyQuotePOId = invoiceId
            } else {
                request.invoiceId = invoiceId
            }
            // DRAFT sets saleOrder and CD_NOTE sets creditNote. Any other type leaves both unset.
            if (invoiceType == InvoiceBillType.DRAFT.type) request.saleOrder =
                true else if (invoiceType == InvoiceBillType.CD_NOTE.type) request.creditNote = true
            request.copy = isCopy

            request.createFromChallan = isFromCopyChallan
            request.salePurchaseReturn = isCreateFromReturn
            request.challan = isCreateFromChallan
            // The create request always carries today's date, not the date in the bill date field.
            request.invoiceDate = getCurrentDate("dd-MMM-yyyy")
            Network.request(this, ApiProvider.provideApi().createInvoiceAsync(request = request),
                { response: GetInvoiceDataResponse ->
                    hideProgress(this)
                    if (response.isSuccess) {
                        // Assumes data is non-null whenever isSuccess is true. The model must
                        // already be assigned, and the response is stored there before setData
                        // reads it.
                        model.saveInvoiceBillCreateResponse(response.data!!)
                        setData(response.data!!)


                    } else {
                        showDialog { createInvoiceResponseError(response, this) }
                    }
                }, { error: Throwable ->
                    hideProgress(this)
                    if (error is HttpException) {
                        if (error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    showDialog { timeoutDialog(this) }
                                } else if (error is UnknownHostException) {
                                    showDialog { unknownHostDialog(this) }
                                } else if (error is ConnectException) {
                                    showDialog { connectFailedDialog(this) }
                                } else {
                                    showDialog { genericErrorDialog(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog { unexpectedErrorDialog(this) }
                    }
                }, { showProgress() }, { hideProgress(this) })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
