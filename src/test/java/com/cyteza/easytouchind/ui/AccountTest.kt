/*
 * Drives the sign-in and registration screens under Robolectric against the test ApiServer from
 * AppTest. It covers password reset, business registration with an SMS code, password activation,
 * passcode setup and unlock, biometric unlock and store-update prompts. Each test follows the real
 * screen chain from SplashActivity or a form and taps views through synthetic imports. It idles
 * the main looper until a screen starts or a dialog shows, then checks toasts, started intents and
 * what the server recorded in its accounts, store and request bodies.
 */
package com.cyteza.easytouchind.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.CompanyListActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.ForgotPasswordActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.LoginActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.PassCodeActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.RegisterUserActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SetPasswordActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SignInSignUpActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SplashActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.UpgradeActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.VerifyOtpActivity
import com.cyteza.easytouchind.utils.getDialog
import com.github.javiersantos.appupdater.AppUpdaterUtils
import kotlinx.android.synthetic.main.activity_forgot_password.txtSubmit
import kotlinx.android.synthetic.main.activity_forgot_password.edtEmail as resetEmail
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_register_user.btnGetContinue
import kotlinx.android.synthetic.main.activity_register_user.cbTerms
import kotlinx.android.synthetic.main.activity_register_user.dynamic_drawable_group
import kotlinx.android.synthetic.main.activity_register_user.edtFirstName
import kotlinx.android.synthetic.main.activity_register_user.edtLastName
import kotlinx.android.synthetic.main.activity_register_user.edtPhone
import kotlinx.android.synthetic.main.activity_register_user.tilCompanyName
import kotlinx.android.synthetic.main.activity_register_user.edtEmail as newEmail
import kotlinx.android.synthetic.main.activity_set_password.btnActivate
import kotlinx.android.synthetic.main.activity_set_password.edtConfirmPassword
import kotlinx.android.synthetic.main.activity_set_password.edtPassword as newPassword
import kotlinx.android.synthetic.main.activity_sign_in_sign_up.*
import kotlinx.android.synthetic.main.activity_upgrade.*
import kotlinx.android.synthetic.main.activity_verify_otp.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

class AccountTest : AppTest() {

    /**
     * Clears the store version that a test set, so update prompts do not carry into later tests.
     */
    @After
    fun noStoreUpdate() {
        AppUpdaterUtils.latestVersionOnStore = null
    }

    /**
     * With no saved login, the splash opens SignInSignUpActivity, and its login button opens
     * LoginActivity; next asserts each class along the way.
     */
    private fun loginScreen(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val signIn = next(splash, SignInSignUpActivity::class.java)
        signIn.btn_login.performClick()
        return next(signIn, LoginActivity::class.java)
    }

    /**
     * Submits the reset form at once, so callers idle the looper themselves before checking the
     * answer.
     */
    private fun forgotPassword(email: String): ForgotPasswordActivity {
        val login = loginScreen()
        login.tvForgotPassword.performClick()
        return next(login, ForgotPasswordActivity::class.java).apply {
            resetEmail.setText(email)
            txtSubmit.performClick()
        }
    }

    @Test
    fun forgottenPasswordSendsTheResetMail() {
        val forgot = forgotPassword("owner@example.com")
        // Waits for the screen to finish, then checks the toast and that the server sent exactly
        // one mail, to that address.
        idleUntil("the reset mail") { forgot.isFinishing }

        assertEquals("A link to reset your password has been sent to owner@example.com.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("owner@example.com"), server.accounts.mails.map { it.to })
    }

    @Test
    fun malformedEmailIsNotSentForAReset() {
        val forgot = forgotPassword("owner@example")
        // A single idle is enough because no request is expected; the empty
        // SendForgotPasswordEmail list confirms that none reached the server.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(forgot.getString(R.string.str_val_email), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SendForgotPasswordEmail").isEmpty())
    }

    /** The registration form, opened as the hidden "register" entry of the sign-in screen would. */
    private fun registrationForm() = Robolectric.buildActivity(RegisterUserActivity::class.java).setup().get().apply {
        edtFirstName.setText("Meera")
        edtLastName.setText("Iyer")
        newEmail.setText("meera@example.com")
        edtPhone.setText("9800000009")
        cbTerms.performClick()
    }

    private fun otpScreen(): VerifyOtpActivity {
        val form = registrationForm()
        // Child 1 of the type group picks the business account, which registration.type confirms
        // later. The untapped default asks for a practice name, as
        // accountantWithoutPracticeNameIsNotSent shows.
        form.dynamic_drawable_group.getChildAt(1).performClick()
        form.btnGetContinue.performClick()
        // Registration goes over the network, so the form is idled until it starts a screen.
        idleUntilStarted(form)
        return next(form, VerifyOtpActivity::class.java)
    }

    /**
     * The code is the first six characters of the last SMS the server sent, so a test can type it
     * without going through the receiver.
     */
    private fun lastOtp() = server.accounts.sms.last().text.take(6)

    @Test
    fun registeringABusinessOpensTheOtpScreen() {
        val otp = otpScreen()

        assertEquals("9800000009", otp.intent.getStringExtra("phoneNumber"))
        // single() also asserts that exactly one registration was stored, and its id travels to
        // the OTP screen as the "data" extra.
        val registration = server.accounts.registrations.values.single()
        assertEquals(registration.id, otp.intent.getIntExtra("data", 0))
        assertEquals("business" to "meera@example.com", registration.type to registration.email)
        assertTrue(server.bodies("ajaxData.php").single().contains("fname=Meera&lname=Iyer"))
        assertEquals("9800000009", server.accounts.sms.single().to)
    }

    @Test
    fun accountantWithoutPracticeNameIsNotSent() {
        val form = registrationForm()
        // No type was tapped, so the form stops at the practice-name check, and server.received
        // stays empty.
        form.btnGetContinue.performClick()

        assertEquals(form.getString(R.string.str_val_practice_name), form.tilCompanyName.error)
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun otpFromTheSmsVerifiesThePhone() {
        val otp = otpScreen()
        // Replays the server's own SMS through the system broadcast, so SmsReceiver fills the code
        // field.
        receiveSms(server.accounts.sms.last().from, server.accounts.sms.last().text)
        idleUntil("the verification") { dialogMessage() != null }

        assertEquals(lastOtp(), otp.edtOTPValue.text.toString())
        assertEquals("Your mobile number is verified. Continue to set Password", dialogMessage())
        assertTrue(server.accounts.registrations.values.single().verified)
        // Counts the bodies that carry the code, because this flow is expected to post it twice.
        assertEquals(2, server.bodies("ajaxFormData.php").count { it.contains("otp=${lastOtp()}") })
    }

    @Test
    fun emptyOtpIsNotSent() {
        val otp = otpScreen()
        // Tapped while the field is still empty; the screen refuses locally, so no
        // ajaxFormData.php body is recorded.
        otp.btnSubmit.performClick()

        assertEquals("Please enter otp", ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("ajaxFormData.php").isEmpty())
    }

    @Test
    fun resendAfterTheTimerSendsANewOtp() {
        val otp = otpScreen()
        // Advances the looper clock by 61 s without real waiting, so the resend timer runs out and
        // the link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, otp.tvNotReceived.visibility)
        otp.tvNotReceived.performClick()
        // Waits for both the second SMS and the link hiding again, so the resend has fully
        // returned before the new code is typed.
        idleUntil("the new code") { server.accounts.sms.size == 2 && otp.tvNotReceived.visibility == View.GONE }

        assertTrue(server.bodies("ajaxData.php").last().contains("resend_otp=resend_otp"))
        // lastOtp now reads the resent message, so this checks that the newer code verifies.
        otp.edtOTPValue.setText(lastOtp())
        otp.btnSubmit.performClick()
        idleUntil("the verification") { dialogMessage() != null }
        assertTrue(server.accounts.registrations.values.single().verified)
    }

    private fun setPasswordScreen(): SetPasswordActivity {
        val otp = otpScreen()
        otp.edtOTPValue.setText(lastOtp())
        otp.btnSubmit.performClick()
        idleUntil("the verification") { dialogMessage() != null }
        // The positive button of the last dialog from showDialog moves on to the password screen.
        getDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntilStarted(otp)
        return next(otp, SetPasswordActivity::class.java)
    }

    @Test
    fun settingThePasswordActivatesTheAccount() {
        val setPassword = setPasswordScreen()
        setPassword.newPassword.setText("Ledger@2027")
        setPassword.edtConfirmPassword.setText("Ledger@2027")
        setPassword.btnActivate.performClick()
        idleUntilStarted(setPassword)

        assertEquals("Thanks for choosing Easy", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password and reaching PassCodeActivity shows the account was
        // activated; the stored name joins first and last name.
        val login = next(setPassword, LoginActivity::class.java)
        login.edtEmail.setText("meera@example.com")
        login.edtPassword.setText("Ledger@2027")
        login.tvSignIn.performClick()
        idleUntilStarted(login)
        next(login, PassCodeActivity::class.java)
        assertEquals("Meera Iyer", server.store.users.last().name)
    }

    @Test
    fun mismatchedPasswordsAreNotSent() {
        val setPassword = setPasswordScreen()
        setPassword.newPassword.setText("Ledger@2027")
        setPassword.edtConfirmPassword.setText("Ledger@2028")
        setPassword.btnActivate.performClick()

        // The mismatch is caught before any request, so ActivateNewUser never reaches the server.
        assertEquals("Password and confirm password do not match.", ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("ActivateNewUser").isEmpty())
    }

    /** The start of a user who logged in (and set the passcode 1234 unless pin is ""). */
    private fun passcodeScreen(pin: String = "1234", clientId: String = ""): PassCodeActivity {
        // Seeds a logged-in session for the first stored user, so the splash skips sign-in. The
        // tests check that an empty pin opens the screen in "set" mode.
        val user = server.store.users.first()
        preferences().edit().putBoolean("splash", true).putString("auth_code", server.openSession(user)).putString("is_login", "true")
            .putString("user_name", user.email).putString("pass_word", user.password).putString("pin", pin)
            .putString("client_id", clientId).apply()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return next(splash, PassCodeActivity::class.java)
    }

    /**
     * Taps keypad buttons by label, one per digit, searching the whole window each time.
     */
    private fun PassCodeActivity.type(digits: String) = digits.forEach { digit ->
        keys(window.decorView).first { it.text == digit.toString() }.performClick()
    }

    /**
     * Collects every Button in the tree depth first, blank and delete keys included; first() picks
     * the earliest match by text.
     */
    private fun keys(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { keys(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun newPasscodeIsSavedAndOpensTheCompanyList() {
        val passcode = passcodeScreen(pin = "")
        assertEquals("set", passcode.intent.getStringExtra("type"))
        // No idle is needed because the tests expect the pin to be saved and the company list
        // started on the tap itself.
        passcode.type("2468")

        assertEquals("2468", preferences().getString("pin", ""))
        next(passcode, CompanyListActivity::class.java)
    }

    @Test
    fun passcodeUnlocksAndLogsInAgain() {
        val passcode = passcodeScreen()
        passcode.type("1234")
        idleUntilStarted(passcode)

        next(passcode, CompanyListActivity::class.java)
        // single() asserts exactly one login, and it carries the saved user name.
        assertTrue(server.bodies("LoginApplicationKey").single().contains("owner@example.com"))
    }

    @Test
    fun wrongPasscodeStaysLocked() {
        val passcode = passcodeScreen()
        passcode.type("4321")
        shadowOf(Looper.getMainLooper()).idle()

        // A wrong code must neither start a screen nor send any request.
        assertNull(shadowOf(passcode).peekNextStartedActivity())
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun biometricUnlockOpensTheCompany() {
        // A saved client id leads to the biometric prompt, which the shadow then answers with a
        // successful scan.
        val passcode = passcodeScreen(clientId = "CLIENT-101")
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntilStarted(passcode)

        assertTrue(ShadowToast.showedToast("Authentication succeeded."))
        // This unlock sends only the application-key login and opens MainActivity directly,
        // skipping the company list.
        assertEquals("LoginApplicationKey", server.received.single().first)
        next(passcode, MainActivity::class.java)
    }

    @Test
    fun newerVersionOnTheStoreOffersTheUpdate() {
        // A newer store version makes the passcode screen open UpgradeActivity first.
        AppUpdaterUtils.latestVersionOnStore = "9.9"
        val passcode = passcodeScreen()
        idleUntilStarted(passcode)
        val upgrade = next(passcode, UpgradeActivity::class.java)

        upgrade.txtUpdate.performClick()
        assertEquals("market://details?id=com.cyteza.easytouchind.mindooindia", shadowOf(upgrade).nextStartedActivity.dataString)
        assertEquals(View.VISIBLE, upgrade.txtSkip.visibility)
        upgrade.txtSkip.performClick()
        // Skip returns to the passcode screen in "check" mode.
        assertEquals("check", next(upgrade, PassCodeActivity::class.java).intent.getStringExtra("type"))
    }

    @Test
    fun forcedUpdateCannotBeSkipped() {
        AppUpdaterUtils.latestVersionOnStore = "9.9"
        // With androidUpgrade set to "true", the skip link is hidden.
        preferences().edit().putString("androidUpgrade", "true").apply()
        val passcode = passcodeScreen()
        idleUntilStarted(passcode)

        assertEquals(View.GONE, next(passcode, UpgradeActivity::class.java).txtSkip.visibility)
    }

    /** Delivers an SMS as the phone's radio would: an SMS-DELIVER PDU from sender, text in GSM 7-bit. */
    private fun receiveSms(sender: String, text: String) {
        val pdu = ByteArrayOutputStream().apply {
            write(byteArrayOf(0, 4, ((sender.length * 7 + 3) / 4).toByte(), 0xD0.toByte()))
            write(pack(sender))
            // The byte after the fixed bytes is the text length in characters, not in packed
            // bytes.
            write(byteArrayOf(0, 0, 0x62, 0x21, 0x51, 0x21, 0x43, 0, 0, text.length.toByte()))
            write(pack(text))
        }.toByteArray()
        // Sent as the SMS_RECEIVED broadcast that SmsReceiver listens for, with the "format" extra
        // that getMessagesFromIntent uses to parse the PDU.
        context.sendBroadcast(Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", arrayOf<Any>(pdu)).putExtra("format", "3gpp"))
    }

    /**
     * Packs characters as 7-bit values placed back to back, with character i starting at bit i*7,
     * so 8 characters fill 7 bytes.
     */
    private fun pack(text: String) = ByteArray((text.length * 7 + 7) / 8).also { out ->
        text.forEachIndexed { i, c ->
            val bits = c.code shl (i * 7 % 8)
            out[i * 7 / 8] = (out[i * 7 / 8].toInt() or bits).toByte()
            // With a shift of 2 or more, the seven bits cross into the next byte. Character 2
            // starts at bit 14 (byte 1, shift 6), and its top five bits go to byte 2.
            if (i * 7 % 8 > 1) out[i * 7 / 8 + 1] = (out[i * 7 / 8 + 1].toInt() or (bits shr 8)).toByte()
        }
    }
}
