/*
 * Loads the email fields prepared for one invoice into an editable form, then posts the edited
 * form back to send the invoice by email. onCreate reads the invoice id from the intent and starts
 * the detail request before wiring the buttons. A successful detail response fills the From, To,
 * Cc, Bcc, Subject and Body fields and stores pdfUrl, which sendInvoiceEMail later returns
 * unchanged with the edited fields. Both requests show progress while running, offer the auth-code
 * dialog on HTTP 401, and offer a retry for other failures.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.InvoiceBillDetailRequest
import com.cyteza.easytouchind.requestModels.SendlInvoiceEmaiRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.android.synthetic.main.activity_email_invoice.*
import retrofit2.HttpException
import unnamed.Network

/**
 * Holds the invoice id and PDF link between the detail request and the send request, so both must
 * run in the same activity instance.
 */
class EmailInvoiceActivity : AppCompatActivity() {
    //on below line we are creating a variable
    //and initialing it with empty string.
    var invoiceId = ""
    /**
     * Set only from a successful detail response with a non-null pdfUrl, and sent back as-is when
     * mailing; it stays empty if the details never loaded.
     */
    var pdfUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_invoice)
        try {
            //on below line we are getting data which we
            //passed in our intent as string.
            if (intent.hasExtra("Data")) {
                // If the extra holds null, toString() gives the text "null", which later fails
                // toInt() like the empty default does.
                invoiceId = intent.getStringExtra("Data").toString()
            }
            // The detail request runs before the listeners exist, but its result arrives through
            // callbacks, so the fields may still be empty when the user first taps Send.
            getEmailInvoiceDetails()
            setListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListener() {
        try {
            btnSendEmail.setOnClickListener {
                when {
                    // Only the To field is required, and whitespace alone counts as empty, though
                    // the untrimmed text is what gets sent.
                    tieTo.text.toString().trim().isEmpty() -> {
                        toast(
                            getString(R.string.str_val_email)
                        )
                        tieTo.requestFocus()
                    }
                    else -> {
                        // Sending is not blocked while the details are still loading, so pdfUrl
                        // may still be empty at this point.
                        sendInvoiceEMail()
                    }
                }
            }

            ivBack.setOnClickListener {
                // Back simply closes the screen without sending and without saving any edits.
                this.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getEmailInvoiceDetails() {
        try {
            val request = InvoiceBillDetailRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            // When invoiceId is empty or "null", toInt() throws NumberFormatException, the catch
            // below logs it, and no request is made, so the form stays blank.
            request.invoiceId = invoiceId.toInt()

            val api = ApiProvider.provideApi()
            val asyncRequest = api.invoiceEmailDetailsAsync(request = request)

            Network.request(
                this,
                asyncRequest,
                success = { response ->
                    when {
                        // Each field is written only when its value is non-null, so a null value
                        // leaves whatever the layout already shows.
                        response.isSuccess -> {
                            if (response.data.emailDetails.pdfUrl != null) {
                                pdfUrl = response.data.emailDetails.pdfUrl!!
                            }
                            if (response.data.emailDetails.fromEmail != null) {
                                tieFrom.text =
                                    response.data.emailDetails.fromEmail?.toEditable()
                            }
                            if (response.data.emailDetails.toEmail != null) {
                                tieTo.text =
                                    response.data.emailDetails.toEmail?.toEditable()
                            }
                            if (response.data.emailDetails.cc != null) {
                                tieCc.text =
                                    response.data.emailDetails.cc?.toEditable()
                            }
                            if (response.data.emailDetails.bcc != null) {
                                tieBcc.text =
                                    response.data.emailDetails.bcc?.toEditable()
                            }
                            if (response.data.emailDetails.subject != null) {
                                tieSubject.text =
                                    response.data.emailDetails.subject?.toEditable()
                            }
                            if (response.data.emailDetails.body != null) {
                                // The body arrives as HTML and is shown as styled text;
                                // sendInvoiceEMail converts it back to HTML with Html.toHtml
                                // before sending.
                                tieBody.text =
                                    Html.fromHtml(response.data.emailDetails.body) as Editable
                            }
                        }
                        else -> {
                            // A response that is not a success shows the server message with an OK
                            // button that only closes the dialog, with no retry.
                            showDialog {
                                setMessage(response.message)
                                positiveButton(getString(R.string.str_ok)) {}
                            }
                        }
                    }
                },
                error = { throwable ->
                    hideProgress(this)
                    if ((throwable as? HttpException)?.code() == 401) {
                        // On HTTP 401 the auth-code dialog is shown instead of a retry, so details
                        // are not reloaded automatically after a new code is entered.
                        showAuthCodeDialog(this)
                    } else {
                        showDialog {
                            // Timeouts, unknown hosts and refused connections each get their own
                            // message; any other failure, including non-401 HTTP errors, gets the
                            // generic one.
                            setMessage(
                                resources.getString(
                                    when (throwable) {
                                        is SocketTimeoutException -> R.string.str_timeout
                                        is UnknownHostException, is ConnectException -> R.string.str_connection
                                        else -> R.string.str_fail
                                    }
                                )
                            )
                            positiveButton(getString(R.string.str_ok)) {
                                // Retrying calls the whole method again, which builds a fresh
                                // request with the auth code reloaded from preferences.
                                getEmailInvoiceDetails()
                            }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress(this)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendInvoiceEMail() {
        try {
            val request = SendlInvoiceEmaiRequest()
            request.authenticationCode = loadPreferences(this, "auth_code")
            // Every field is read from the form at send time, so the user's edits replace the
            // loaded values; empty Cc, Bcc or Subject are sent as empty strings.
            request.fromEmail = tieFrom.text.toString()
            request.toEmail = tieTo.text.toString()
            request.cc = tieCc.text.toString()
            request.bcc = tieBcc.text.toString()
            request.subject = tieSubject.text.toString()
            // The styled text is re-encoded so the markup loaded earlier is kept, with characters
            // such as < escaped and the text wrapped in paragraph tags.
            request.body =
                Html.toHtml(SpannableString.valueOf(tieBody.text)).toString()
            // pdfUrl is the link kept from the detail response and cannot be edited by the user.
            request.pdfUrl = pdfUrl

            val api = ApiProvider.provideApi()
            val asyncRequest = api.sendInvoiceEmailAsync(request = request)

            Network.request(
                this,
                asyncRequest,
                success = { response ->
                    when {
                        response.isSuccess -> {
                            // On success the server message is shown as a toast and the screen
                            // closes, so a second send needs the activity to be opened again.
                            toast(response.message)
                            this.onBackPressed()
                        }
                        else -> {
                            // As with the detail request, a failed result shows the server message
                            // and offers no retry.
                            showDialog {
                                setMessage(response.message)
                                positiveButton(getString(R.string.str_ok)){}
                            }
                        }
                    }
                },
                error = { throwable ->
                    hideProgress(this)
                    when ((throwable as? HttpException)?.code()) {
                        // As with the detail request, a 401 shows the auth-code dialog and does
                        // not resend on its own.
                        401 -> {
                            showAuthCodeDialog(this)
                        }
                        else -> {
                            try {
                                when (throwable) {
                                    is SocketTimeoutException -> {
                                        // Every non-401 failure below offers a retry that calls
                                        // sendInvoiceEMail again, which reads the form fields as
                                        // they are at that moment.
                                        showDialog {
                                            setMessage(resources.getString(R.string.str_timeout))
                                            positiveButton(getString(R.string.str_ok)){
                                                sendInvoiceEMail()
                                            }
                                        }
                                    }
                                    is UnknownHostException -> {
                                        // Unknown host and refused connection show the same
                                        // connection message through separate branches.
                                        showDialog {
                                            setMessage(resources.getString(R.string.str_connection))
                                            positiveButton(getString(R.string.str_ok)){
                                                sendInvoiceEMail()
                                            }
                                        }
                                    }
                                    is ConnectException -> {
                                        showDialog {
                                            setMessage(resources.getString(R.string.str_connection))
                                            positiveButton(getString(R.string.str_ok)){
                                                sendInvoiceEMail()
                                            }
                                        }
                                    }
                                    else -> {
                                        // Any other error, including a non-401 HTTP status, gets
                                        // the generic failure message.
                                        showDialog {
                                            setMessage(resources.getString(R.string.str_fail))
                                            positiveButton(getString(R.string.str_ok)){
                                                sendInvoiceEMail()
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress(this)
                }
            )
        } catch (e: Exception) {
            // Only errors thrown while building or starting the request are caught here; errors
            // inside the callbacks are not.
            e.printStackTrace()
        }
    }
}
