/*
 * Runs the one-time-code check for a user: onCreate reads the user id, phone number and phone
 * status from the launching intent, starts a 60-second countdown and wires the submit button and
 * the resend link. A code can arrive three ways: typed, caught by SmsVerifyCatcher, or passed by
 * SmsReceiver's listener. Each way ends in callCheckOtp, which sends the code and, from the JSON
 * "status" flag, goes on to SetPasswordActivity or back to LoginActivity. The resend link appears
 * only after the countdown ends, and a successful resend restarts it. The SMS listeners are bound
 * in onStart and released in onStop.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.hideDialog
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.smsUtils.SmsListener
import com.cyteza.easytouchind.utils.smsUtils.SmsReceiver
import com.cyteza.easytouchind.utils.toast
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_verify_otp.*
import org.json.JSONObject
import unnamed.Network

class VerifyOtpActivity : AppCompatActivity(R.layout.activity_verify_otp) {

    /**
     * Stays 0 when the intent has no "data" extra; it is sent as a string to the verify call and
     * as an Int to the resend call.
     */
    private var userId: Int = 0
    /**
     * Sent unchanged as the third verify argument; it defaults to "false" when the extra is
     * missing or empty.
     */
    private var phoneStatus : String = "false"
    private var phoneNumber : String = ""
    /**
     * showTimer uses these two constants to split the remaining milliseconds into minutes and
     * seconds.
     */
    private val seconds_in_millies: Long = 1000
    private val minutes_in_millies = seconds_in_millies * 60
    /**
     * Created in onCreate; onStart, onStop and onRequestPermissionsResult all call it, so they
     * rely on onCreate having reached its construction.
     */
    internal lateinit var smsVerifyCatcher: SmsVerifyCatcher
    /**
     * Replaced each time showTimer runs, so onDestroy checks isInitialized before cancelling.
     */
    internal lateinit var countDownTimer : CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try{
            // Request code 100 is not checked here; the results are passed on to smsVerifyCatcher
            // in onRequestPermissionsResult.
            this.requestPermissions(arrayOf(Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS), 100)
            if (intent != null && intent.hasExtra("data")){
                userId = intent.getIntExtra("data", 0)
            }

            if (intent != null && intent.hasExtra("phoneNumber")){
                // Kotlin's toString() on a null extra gives the text "null", not an empty string.
                phoneNumber = intent.getStringExtra("phoneNumber").toString()
            }

            phoneStatus = if (intent != null && intent.hasExtra("phoneStatus")){
                intent.getStringExtra("phoneStatus").toString()
            }else{
                "false"
            }
            if (phoneStatus.isEmpty()){
                phoneStatus = "false"
            }

            // For a caught SMS, the code is extracted, shown in the field and verified at once,
            // with no tap on submit.
            smsVerifyCatcher = SmsVerifyCatcher(this) { message ->
                val code: String = parseCode(message)//Parse verification code
                edtOTPValue.setText(code)
                callCheckOtp(code)
            }
            // Together, the sender filter and the six-digit word pattern limit which messages
            // reach the callback above.
            smsVerifyCatcher.setPhoneNumberFilter("VK-ESYIND")
            smsVerifyCatcher.setFilter("\\b\\d{6}\\b")

            // start the timer
            showTimer()

            btnSubmit.setOnClickListener {
                // The trim is used only for the empty check; the text sent to callCheckOtp is
                // untrimmed.
                if (edtOTPValue.text!!.toString().trim().isNotEmpty()) {
                    callCheckOtp(edtOTPValue.text.toString())
                }else{
                    toast("Please enter otp")
                }
            }

            tvNotReceived.setOnClickListener {
                callResendOtp()

            }
        }catch (e: Exception){
            e.printStackTrace()
        }




    }

    /**
     * Returns the last run of exactly six digits that stands alone as a word, because each find
     * overwrites the result: "Code 123456 ref 654321" gives "654321", and a message with no match
     * gives "".
     */
    private fun parseCode(message: String): String {
        var string = ""
        val p: Pattern = Pattern.compile("\\b\\d{6}\\b")
        val m: Matcher = p.matcher(message)
        while (m.find()) {
            string = m.group(0)
        }
        return string
    }

    private fun callCheckOtp(otp: String) {
        try {
            val data = ApiProvider.provideApi("1").verifyOtpAsync(userId.toString(), otp, phoneStatus)
            Network.request(
                this@VerifyOtpActivity,
                data,
                success = { response ->
                    hideProgress()
                    var result = response.string()
                    val jsonObject = JSONObject(result)
                    val success = jsonObject.getBoolean("status")
                    if (success) {
                        // Continue forwards the response's "successMsg" to SetPasswordActivity and
                        // finishes this screen, so Back does not return to it.
                        showDialog {
                            setTitle("Success")
                            setMessage(jsonObject.getString("msg") + ". Continue to set Password")
                            positiveButton("Continue") {
                                var intent = Intent(this@VerifyOtpActivity, SetPasswordActivity::class.java)
                                intent.putExtra("successMsg", jsonObject.getString("successMsg"))
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                finish()
                            }
                        }
                    } else {
                        showDialog {
                            setTitle(resources.getString(R.string.str_alert))
                            // Html.fromHtml is used only to strip markup for display; the check in
                            // the button handler compares the raw "msg".
                            setMessage(Html.fromHtml(jsonObject.getString("msg")).toString())
                            positiveButton("Ok") {
                                // Only this message, with case ignored, keeps the user here to
                                // retry; any other failure text sends them to LoginActivity.
                                if (jsonObject.getString("msg").equals("Please enter valid OTP",true)){
                                    hideDialog()
                                }else{
                                    var intent = Intent(this@VerifyOtpActivity, LoginActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(intent)
                                    finish()
                                }

                            }
                        }
                    }
                },
                error = {
                    hideProgress()
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress()
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    private fun callResendOtp() {
        try {
            val data = ApiProvider.provideApi("1").resendOTPAsync(userId, phoneNumber,"resend_otp")
            Network.request(
                this@VerifyOtpActivity,
                data,
                success = { response ->
                    hideProgress()
                    var result = response.string()
                    val jsonObject = JSONObject(result)
                    val success = jsonObject.getBoolean("status")
                    if (success) {
                        // The old timer must be cancelled before showTimer replaces the reference,
                        // or it would keep ticking and writing to tvTimer alongside the new one.
                        countDownTimer.cancel()
                        showTimer()
                    } else {
                        showDialog {
                            setTitle(resources.getString(R.string.str_alert))
                            setMessage(Html.fromHtml(jsonObject.getString("msg")).toString())
                            positiveButton("Ok") {
                                    var intent = Intent(this@VerifyOtpActivity, LoginActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivity(intent)
                                    finish()
                            }
                        }
                    }
                },
                error = {
                    hideProgress()
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress()
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    override fun onStart() {
        super.onStart()
        smsVerifyCatcher.onStart()
        // This second path passes the whole message text, unparsed, into the field and the verify
        // call.
        SmsReceiver.bindListener(object : SmsListener {
            override fun messageReceived(messageText: String) {
                edtOTPValue.setText(messageText)
                callCheckOtp(messageText)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        smsVerifyCatcher.onStop()
        // Binding null stops delivery to this screen while it is not visible.
        SmsReceiver.bindListener(null)
    }

    override fun onDestroy() {
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    private fun showTimer(){
        // The countdown runs 60000 ms with a tick every 1000 ms; each tick shows the timer row and
        // hides the resend link.
        countDownTimer =  object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                rlTimer.visibility = View.VISIBLE
                tvNotReceived.visibility = View.GONE
                // For 45000 ms left, minutes is 0 and seconds_left is 45; the remainder exceeds
                // 10000, so the text is "( 0:45 )". For 9000 ms left, the zero-padded branch gives
                // "( 0:09 )".
                val minutes = millisUntilFinished / minutes_in_millies
                val seconds_left = millisUntilFinished % minutes_in_millies / seconds_in_millies
                if (millisUntilFinished % minutes_in_millies > 10000) {
                    tvTimer.text = "( $minutes:$seconds_left )"
                } else {
                    tvTimer.text = "( $minutes:0$seconds_left )"
                }
            }

            // When the countdown ends, the timer row is hidden and the resend link is shown, which
            // enables callResendOtp.
            override fun onFinish() {
                rlTimer.visibility = View.GONE
                tvNotReceived.visibility = View.VISIBLE
            }
        }
        countDownTimer.start()
    }
}
