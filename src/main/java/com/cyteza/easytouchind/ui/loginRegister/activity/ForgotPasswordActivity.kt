/*
 * Screen where a user enters an email address to ask the server for a password reset. Cancel
 * closes the screen; submit runs validation, which either shows a toast and refocuses the email
 * field or calls callForgotPassword. That method sends the email in a ForgotPasswordRequest and
 * passes the deferred response to Network.request with four handlers: one reads the body, and the
 * other three only show or hide progress. The body's IsSuccess flag decides between closing the
 * screen and showing the server's message.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.ForgotPasswordRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.utils.validEmail
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import unnamed.Network

class ForgotPasswordActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        setListener()
    }

    fun setListener()
    {
        findViewById<AppCompatTextView>(R.id.txtCancel).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtSubmit).setOnClickListener {
            validation()
        }
    }

    fun validation()
    {
        // Whitespace-only input such as "   " trims to empty, so it gets the blank-email message
        // rather than the format message.
        if (findViewById<TextInputEditText>(R.id.edtEmail).text?.trim().toString().isEmpty())
        {
            toast(getString(R.string.str_val_blank_email))
            findViewById<TextInputEditText>(R.id.edtEmail).requestFocus()
        }
        else if (!validEmail(findViewById<TextInputEditText>(R.id.edtEmail), findViewById<TextInputEditText>(R.id.edtEmail).text.toString()) && findViewById<TextInputEditText>(R.id.edtEmail).text.toString().trim().isNotEmpty())
        {
            toast(getString(R.string.str_val_email))
            findViewById<TextInputEditText>(R.id.edtEmail).requestFocus()
        }
        else
        {
            callForgotPassword()
        }
    }

    private fun callForgotPassword()
    {
        try
        {
            val request = ForgotPasswordRequest()
            request.emailAddress = findViewById<TextInputEditText>(R.id.edtEmail).text.toString()
            // The API call comes back as a Deferred, which Network.request receives along with
            // this activity and the handlers below.
            val deferred: Deferred<ResponseBody> = ApiProvider.provideApi().forgotAsync(request = request)
            Network.request(
                    this@ForgotPasswordActivity, deferred, { it ->
                hideProgress()
                // The body is parsed as JSON; when IsSuccess is true, the server's Message appears
                // as a toast and the screen closes.
                val result = it.returnJsonObject()
                if (result.getBoolean("IsSuccess"))
                {
                    toast(result.getString("Message"))
                    finish()
                }
                else
                {
                    // On failure the same Message is shown twice, as a toast and in a dialog whose
                    // OK action does nothing further.
                    toast(result.getString("Message"))
                    showDialog {
                        this.setMessage(result.getString("Message"))
                        this.positiveButton(getString(R.string.str_ok)) {

                        }
                    }
                }
            }, {
                hideProgress()
            }, {
                showProgress()
            }, {
                hideProgress()
            })
        }
        catch (e: Exception)
        {
            // Exceptions thrown synchronously in this block, such as while building the request,
            // are only printed, so the user sees no message.
            e.printStackTrace()
        }
    }
}
