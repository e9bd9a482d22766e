/*
 * Checks the login screen, reached the way a new user reaches it: from SplashActivity through
 * SignInSignUpActivity. It covers a successful login, an email refused locally, a refusal from the
 * server, and a server that cannot be reached. After each, it checks the stored preferences and
 * the requests the test server received.
 */
package com.cyteza.easytouchind.ui

import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.loginRegister.activity.LoginActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.PassCodeActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SignInSignUpActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SplashActivity
import com.cyteza.easytouchind.utils.AppConstants
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_sign_in_sign_up.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    private fun loginScreen(): LoginActivity {
        // setup runs the splash through its lifecycle, and next then takes each activity that was
        // started, one after another.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val signIn = next(splash, SignInSignUpActivity::class.java)
        signIn.btn_login.performClick()
        return next(signIn, LoginActivity::class.java)
    }

    @Test
    fun logInFromAFreshInstallOpensPasscodeSetup() {
        val login = loginScreen()
        // The label is the str_version text followed by " 1.0".
        assertEquals(login.getString(R.string.str_version) + " 1.0", login.tvVersion.text.toString())
        login.edtEmail.setText("owner@example.com")
        login.edtPassword.setText("Ledger@2026")
        login.tvSignIn.performClick()
        // Waits until the login activity has started its next activity before fetching it.
        idleUntilStarted(login)

        val passcode = next(login, PassCodeActivity::class.java)
        assertEquals("set", passcode.intent.getStringExtra("type"))
        assertTrue(preferences().getString("auth_code", "")!!.isNotEmpty())
        assertEquals("true", preferences().getString("is_login", ""))
        assertEquals("owner@example.com", preferences().getString("user_name", ""))
        // Exactly one request is expected, to LoginApplicationKey, and the stored values come from
        // its answer.
        assertEquals(listOf("LoginApplicationKey"), server.received.map { it.first })
    }

    @Test
    fun malformedEmailShowsItsMessageAndSendsNothing() {
        val login = loginScreen()
        // The address has no domain suffix, so validation refuses it before any request is made.
        login.edtEmail.setText("owner@example")
        login.edtPassword.setText("Ledger@2026")
        login.tvSignIn.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(login.getString(R.string.str_val_email), ShadowToast.getTextOfLatestToast())
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = loginScreen()
        login.edtEmail.setText("owner@example.com")
        login.edtPassword.setText("wrong")
        login.tvSignIn.performClick()
        idleUntil("the server's answer") { dialogMessage() != null }

        assertEquals("The email or password is incorrect.", dialogMessage())
        assertEquals("", preferences().getString("auth_code", ""))
    }

    @Test
    fun unreachableServerShowsThatLoginFailed() {
        val login = loginScreen()
        // Changed only after the login screen is open, so just the login request goes to a
        // loopback port instead of the test server and fails to connect.
        AppConstants.BASE_URL = "http://127.0.0.1:1/api/"
        login.edtEmail.setText("owner@example.com")
        login.edtPassword.setText("Ledger@2026")
        login.tvSignIn.performClick()
        idleUntil("the failure") { dialogMessage() != null }

        assertEquals(login.getString(R.string.str_fail), dialogMessage())
        assertEquals("", preferences().getString("auth_code", ""))
    }
}
