package com.cyteza.easytouchind

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.dialog
import com.cyteza.easytouchind.utils.getDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * Starts the API server stand-in for each test, points the app at it, and drives the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val server = ApiServer().start()
    protected val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtServer() {
        AppConstants.BASE_URL = server.url
        ApiProvider.REGISTER_URL = server.registerUrl
        AppConstants.TRANS_URL = server.transactionUrl
        dialog = null
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper, letting the network threads answer, until condition holds (10 s at most). */
    protected fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.yield()
        }
    }

    /** The activity that from started last, created and resumed; fails when it started another one. */
    protected fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits until from has started an activity. */
    protected fun idleUntilStarted(from: Activity) = idleUntil("a screen to start") { shadowOf(from).peekNextStartedActivity() != null }

    /**
     * Saves the preferences that the start chain saves once the user has logged in, set a passcode
     * and picked the company with clientId; the next MainActivity opens that company.
     */
    protected fun loggedInWithCompany(clientId: Int = 101) {
        val company = server.store.companies.first { it.clientId == clientId }
        val user = server.store.users.first { it.email == company.owner }
        preferences().edit().putBoolean("splash", true).putString("auth_code", server.openSession(user))
            .putString("is_login", "true").putString("user_name", user.email).putString("pass_word", user.password)
            .putString("pin", "1234").putString("client_id", company.clientKey)
            .putString("application_id", company.applicationKey).putString("company_name", company.organisationName)
            .putString("currency_symbol", company.currencySymbol).putString("module_id", company.moduleId).apply()
    }

    /** MainActivity on the company that loggedInWithCompany picked, once its dashboard has opened the company. */
    protected fun mainActivity(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the company to open") { server.bodies("DashboardDetails").isNotEmpty() && preferences().getString("company_country_id", "") != "" }
        return main
    }

    /** mainActivity() after its floating menu's entry (R.id.cl_sales, cl_purchase, cl_po or cl_quote) was tapped. */
    protected fun fromMenu(entry: Int): MainActivity {
        loggedInWithCompany()
        val main = mainActivity()
        main.findViewById<View>(R.id.fabOpenMenu).performClick()
        idleUntil("the menu") { main.supportFragmentManager.findFragmentByTag("MenuBottomSheet")?.view != null }
        main.supportFragmentManager.findFragmentByTag("MenuBottomSheet")!!.requireView().findViewById<View>(entry).performClick()
        return main
    }

    protected fun preferences() = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    /** The message of the dialog that showDialog showed last. */
    protected fun dialogMessage(): String? = getDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}
