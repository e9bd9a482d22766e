/*
 * Lets a user enter and confirm a password, then sends it to an activation API together with an id
 * and theme name. Both values are parsed from the launching intent's "successMsg" extra in
 * onCreate. The activate button runs checkValidation, and only when both fields are filled and
 * equal does callSetPassword build an ActivateUserRequest and pass the call to Network.request.
 * Its first callback reads the response body as JSON, and both success and failure end on
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP before this screen finishes.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.loginRegister.models.ActivateUserRequest
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.activity_set_password.*
import org.json.JSONObject
import unnamed.Network

class SetPasswordActivity : AppCompatActivity() {

    /**
     * Both values stay empty when the extra is missing, and they are sent in the request as they
     * are.
     */
    var userId = ""
    var theme = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        if (intent != null && intent.hasExtra("successMsg")) {
            // For "…id=42&Theam=Blue" this gives "42": the text after the first "id=" up to the
            // next "&", or "" if either marker is absent.
            userId = intent.getStringExtra("successMsg")!!
                .substringAfter("id=", "").substringBefore("&", "")

            // With the same example this gives "Blue"; without "&Theam=" the theme is "".
            theme = intent.getStringExtra("successMsg")!!.substringAfter("&Theam=", "")
        }
        btnActivate.setOnClickListener {
            checkValidation()
        }
        ivBack.setOnClickListener {
        }

    }

    /**
     * The checks run in order and stop at the first failure, so each tap shows at most one
     * message.
     */
    private fun checkValidation() {
        if (edtPassword.text.toString().isEmpty()) {
            tilPassword.error = "Please enter password"
        } else if (edtConfirmPassword.text.toString().isEmpty()) {
            tilConfirmPassword.error = "Please enter confirm password"
        } else if (edtPassword.text.toString() != edtConfirmPassword.text.toString()) {
            toast("Password and confirm password do not match.")
        } else {
            callSetPassword()
        }
    }

    private fun callSetPassword() {
        try {
            val request = ActivateUserRequest()
            request.id = userId
            request.theamName =theme
            request.password = edtPassword.text.toString()
            request.confirmPassword = edtConfirmPassword.text.toString()
            val call = ApiProvider.provideApi().activateUserAsync(request = request)
            // The third callback shows the progress indicator and the other three hide it.
            Network.request(this,call, {
                hideProgress()
                val map = it.string()
                val mapResult = JSONObject(map)
                // getBoolean and getString throw JSONException if these keys are missing or hold
                // the wrong type.
                if (mapResult.getBoolean("IsSuccess")) {
                    toast("Thanks for choosing Easy")
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                } else {
                    // On failure the server's "Message" is shown, and the user reaches
                    // LoginActivity only after tapping Ok.
                    showDialog {
                        setTitle(resources.getString(R.string.str_alert))
                        setMessage(mapResult.getString("Message"))
                        positiveButton("Ok") {
                            val intent = Intent(this@SetPasswordActivity, LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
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

        } catch (e: Exception) {
            // An exception thrown out of this block is only printed, and the screen stays open.
            e.printStackTrace()
        }
    }

    /**
     * Back always opens LoginActivity, but without the FLAG_ACTIVITY_CLEAR_TOP that the request
     * outcomes use.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

}
