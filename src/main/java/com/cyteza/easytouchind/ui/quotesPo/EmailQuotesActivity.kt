/*
 * Loads the prepared email fields for one quote from the server, lets the user edit them, and
 * sends the email back with the quote's PDF link. onCreate reads the quote id, starts the details
 * request and wires the buttons. The details response fills the form and keeps pdfUrl, which
 * sendQuoteEmail later sends along with whatever is in the fields at send time. Both network calls
 * show progress while running. A 401 opens the auth code dialog, and any other error shows a
 * message whose OK button repeats the same call.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.SendlInvoiceEmaiRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoDetailRequest
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.android.synthetic.main.activity_email_invoice.*
import retrofit2.HttpException
import unnamed.Network

class EmailQuotesActivity : AppCompatActivity() {
    /**
     * Taken from the "Data" extra. If the extra is absent it stays empty, and getStringExtra
     * returning null would become the text "null". In either case Integer.parseInt throws in
     * getEmailQuoteDetails, where the catch prints the error and no details request is sent.
     */
    var quoteId = ""
    /**
     * Stays empty until a successful details response carries a non-null pdfUrl. It is sent back
     * unchanged, so sending before the details arrive sends an empty URL.
     */
    var pdfUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_invoice)
        try {
            if (intent.hasExtra("Data")) {
                quoteId = intent.getStringExtra("Data").toString()
            }
            // The details request starts before the listeners are attached. Send can only be
            // tapped after setListener runs, but it may be tapped before the response has filled
            // the form.
            getEmailQuoteDetails()
            setListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //set listener on view
    private fun setListener() {
        try {
            btnSendEmail.setOnClickListener {
                // Only the To field is checked, and trimming makes a blank such as "  " count as
                // empty. All the other fields are sent as they are, even when empty.
                if (tieTo.text.toString().trim().isEmpty()) {
                    toast(this, getString(R.string.str_val_email))
                    tieTo.requestFocus()
                } else {
                    sendQuoteEmail()
                }
            }

            //clicked on back icon
            ivBack.setOnClickListener {
                onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //get quote email details
    private fun getEmailQuoteDetails() {
        try {
            val model = QuotesPoDetailRequest()
            model.authenticationCode = (loadPreferences(this, "auth_code"))
            // Throws NumberFormatException for an empty or non-numeric id. The catch below only
            // prints it.
            model.quoteId = (Integer.parseInt(this.quoteId))

            // Progress is shown on subscribe and hidden on terminate. The error callback hides it
            // as well before showing any dialog.
            Network.request(
                this,
                ApiProvider.provideApi().quoteEmailDetailsAsync(request = model),
                success = { it: InvoiceEmailDetailsResponse ->
                    if (it.isSuccess) {
                        // Each field is written only when the response value is non-null.
                        // Otherwise the field keeps its current text.
                        if (it.data.emailDetails.pdfUrl != null) {
                            pdfUrl = it.data.emailDetails.pdfUrl
                        }

                        if (it.data.emailDetails.fromEmail != null) {
                            tieFrom.text = it.data.emailDetails.fromEmail.toEditable()
                        }

                        if (it.data.emailDetails.toEmail != null) {
                            tieTo.text = it.data.emailDetails.toEmail.toEditable()
                        }

                        if (it.data.emailDetails.cC != null) {
                            tieCc.text = it.data.emailDetails.cC.toEditable()
                        }

                        if (it.data.emailDetails.bCC != null) {
                            tieBcc.text = it.data.emailDetails.bCC.toEditable()
                        }

                        if (it.data.emailDetails.subject != null) {
                            tieSubject.text = it.data.emailDetails.subject.toEditable()
                        }

                        if (it.data.emailDetails.body != null) {
                            // fromHtml turns the HTML body into styled text. The cast works only
                            // if the returned Spanned is also an Editable.
                            tieBody.text = Html.fromHtml(it.data.emailDetails.body) as Editable
                        }
                    } else {
                        // A reply that arrives but reports failure shows the server's message. Its
                        // OK button only closes the dialog and does not retry.
                        showDialog {
                            setMessage(it.message)
                            positiveButton(getString(R.string.str_ok)) {}
                        }
                    }
                },
                error = {
                    hideProgress()
                    val parserException = it as? HttpException
                    if (parserException?.code() == 401) {
                        // An HTTP 401 asks for a new auth code instead of offering a retry.
                        showAuthCodeDialog()
                    } else {
                        // Maps the error type to a message, for example an UnknownHostException or
                        // ConnectException shows str_connection. Any other non-401 error,
                        // including other HTTP codes, shows str_fail.
                        val messageRes = when (it) {
                            is SocketTimeoutException -> R.string.str_timeout
                            is UnknownHostException, is ConnectException -> R.string.str_connection
                            else -> R.string.str_fail
                        }
                        showDialog {
                            setMessage(resources.getString(messageRes))
                            // Retrying reruns the whole details request, which overwrites any
                            // field the new response supplies.
                            positiveButton(getString(R.string.str_ok)) { getEmailQuoteDetails() }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //send email
    private fun sendQuoteEmail() {
        try {
            val model = SendlInvoiceEmaiRequest()
            model.authenticationCode = loadPreferences(this, "auth_code")
            model.fromEmail = tieFrom.text.toString()
            model.toEmail = tieTo.text.toString()
            model.cc = tieCc.text.toString()
            model.bcc = tieBcc.text.toString()
            model.subject = tieSubject.text.toString()
            // toString drops the styling that fromHtml produced. toHtml then encodes the plain
            // text again as HTML, escaping characters such as "<" and "&".
            val body = Html.toHtml(SpannableString.valueOf(tieBody.text.toString()))
            model.body = body
            // This is the URL kept from the details response, not anything the user can edit.
            model.pdfUrl = pdfUrl

            Network.request(
                this,
                ApiProvider.provideApi().sendQuoteEmailAsync(request = model),
                success = {
                    if (it.isSuccess) {
                        // On success the server's message is toasted and the screen is closed.
                        toast(this, it.message)
                        onBackPressed()
                    } else {
                        showDialog {
                            setMessage(it.message)
                            positiveButton(getString(R.string.str_ok)) {}
                        }
                    }
                },
                error = {
                    hideProgress()
                    val parserException = it as? HttpException

                    when (parserException?.code()) {
                        401 -> {
                            showAuthCodeDialog()
                        }
                        else -> try {
                            // every failure dialog offers a retry on OK
                            when (it) {
                                is SocketTimeoutException -> showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    // The retry calls sendQuoteEmail again, which rebuilds the
                                    // request from the fields as they are when OK is tapped.
                                    positiveButton(getString(R.string.str_ok)) { sendQuoteEmail() }
                                }
                                is UnknownHostException -> showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) { sendQuoteEmail() }
                                }
                                is ConnectException -> showDialog {
                                    // Gives the same message as UnknownHostException, since both
                                    // count as connection failures.
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) { sendQuoteEmail() }
                                }
                                else -> showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) { sendQuoteEmail() }
                                }
                            }
                        } catch (e: Exception) {
                            // An exception while building a dialog is only printed, so no message
                            // reaches the user.
                            e.printStackTrace()
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress()
                }
            )
        } catch (e: Exception) {
            // An exception while reading the fields or starting the request is only printed.
            // Nothing is shown to the user.
            e.printStackTrace()
        }
    }
}
