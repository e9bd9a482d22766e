/*
 * Robolectric tests that drive the subscription screens of the app against the in-process
 * `server`, which records each request body by call name and keeps each company's subscription
 * terms in `server.store`. The helpers are meant to be called in order: asOwner before any
 * activity starts, then mySubscriptions from the dashboard, then plans via Upgrade or Renew, then
 * choose to reach the order screen. pay completes the payment page by catching the WebView's
 * postUrl, replaying it with OkHttp and feeding the resulting page back through the page's own
 * client and JavaScript interface. Tests then check the shown text, the bodies the server got and
 * the stored terms.
 */
package com.cyteza.easytouchind.ui

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.subscriptions.activities.OrderDetailsActivity
import com.cyteza.easytouchind.ui.subscriptions.activities.PackageDetailsActivity
import com.cyteza.easytouchind.ui.subscriptions.activities.SubscriptionActivity
import com.cyteza.easytouchind.utils.ccAvenue.Utility.CCAvenueWebViewActivity
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_ccavenue_webview.webview
import kotlinx.android.synthetic.main.activity_order_details.*
import kotlinx.android.synthetic.main.activity_package_details.btnRenew
import kotlinx.android.synthetic.main.activity_package_details.btnUpgrade
import kotlinx.android.synthetic.main.activity_package_details.recyclerView as subscriptionList
import kotlinx.android.synthetic.main.activity_subscription.recyclerView as subscribedPlans
import kotlinx.android.synthetic.main.activity_subscription.rvUpgrade
import kotlinx.android.synthetic.main.fragment_dashboard.view.ivOptionMenu
import kotlinx.android.synthetic.main.row_package_details.view.*
import kotlinx.android.synthetic.main.row_package_list.view.tvPlanDetail
import kotlinx.android.synthetic.main.row_package_list.view.tvPlanName
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.Subscription
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale

class SubscriptionsTest : AppTest() {

    /**
     * Rows of the subscriptions table of the company with this clientId; first throws if no such
     * company exists, and callers take last() as the current term.
     */
    private fun terms(clientId: Int) = server.store.companies.first { it.clientId == clientId }.table<Subscription>("subscriptions")

    /**
     * Locale.US keeps the month abbreviation in English whatever the default locale is, so the
     * expected text matches what the screen shows.
     */
    private fun shown(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US))

    /** Logged in with company clientId picked from the company list as its owner (which saves accountant "0"). */
    private fun asOwner(clientId: Int) {
        loggedInWithCompany(clientId)
        // apply() writes to disk later but updates the in-memory preferences at once, so
        // activities started next in the same process already see the value.
        preferences().edit().putString("accountant", "0").apply()
    }

    /** The dashboard's option menu, My subscriptions, once the list has come. */
    private fun mySubscriptions(main: MainActivity): PackageDetailsActivity {
        // The dashboard fragment must already be attached with a view; the !! and requireView
        // throw otherwise.
        main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().ivOptionMenu.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // The item is found by its title from resources, so a renamed string still matches; first
        // throws if the menu lacks it.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == main.getString(R.string.str_my_subscriptions) }
        menu.performIdentifierAction(item.itemId, 0)
        val details = next(main, PackageDetailsActivity::class.java)
        // A view holder at position 0 exists only once the list has arrived and been laid out, so
        // this waits for the network reply.
        idleUntil("the subscriptions") { details.subscriptionList.findViewHolderForAdapterPosition(0) != null }
        return details
    }

    /** The plans that Upgrade or Renew on My subscriptions offer. */
    private fun plans(details: PackageDetailsActivity, button: View): SubscriptionActivity {
        button.performClick()
        val plans = next(details, SubscriptionActivity::class.java)
        // Same wait as for the subscriptions, here for the plan list's first row.
        idleUntil("the plans") { plans.rvUpgrade.findViewHolderForAdapterPosition(0) != null }
        return plans
    }

    /**
     * Only bound rows have view holders; a row outside the laid-out area gives null and the !!
     * throws, so this suits short lists only.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    private fun choose(plans: SubscriptionActivity, name: String): OrderDetailsActivity {
        rows(plans.rvUpgrade).first { it.tvPlanName.text.toString() == name }.performClick()
        return next(plans, OrderDetailsActivity::class.java)
    }

    /** The order for renewing with plan, from the dashboard of main. */
    private fun renewal(plan: String, main: MainActivity = asOwner(101).let { mainActivity() }): OrderDetailsActivity {
        val details = mySubscriptions(main)
        return choose(plans(details, details.btnRenew), plan)
    }

    /** What webView is asked to post (a WebView loads nothing under Robolectric). */
    private fun postsOf(webView: WebView): List<Pair<String, ByteArray>> {
        // Synchronized because the proxy adds entries while idleUntil polls the list from the
        // test.
        val posts = Collections.synchronizedList(ArrayList<Pair<String, ByteArray>>())
        val provider = ReflectionHelpers.getField<Any>(webView, "mProvider")
        // The proxy implements every interface of the real provider and forwards each call
        // unchanged, recording only postUrl's URL and body; the returned list fills as posts
        // happen.
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(provider.javaClass.classLoader, provider.javaClass.interfaces) { _, method, args ->
            if (method.name == "postUrl") posts.add(args[0] as String to args[1] as ByteArray)
            // args is null for methods with no parameters, so an empty array is spread instead.
            method.invoke(provider, *(args ?: emptyArray()))
        })
        return posts
    }

    /** The script the payment page's client loads into a page it reads. */
    private val readPage = "javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"

    /**
     * Buy now; then what the payment page's WebView would do: post the page's order to the gateway,
     * follow the gateway to the page it sends the browser to, tell the page's client that page has
     * loaded, and run on that page the script the client then loads. The page's result goes back
     * to the order screen.
     */
    private fun pay(order: OrderDetailsActivity): CCAvenueWebViewActivity {
        order.btnBuyNow.performClick()
        val started = shadowOf(order).nextStartedActivity
        // Not made visible: Robolectric gives a WebView that becomes visible a new provider.
        val controller = Robolectric.buildActivity(CCAvenueWebViewActivity::class.java, started).create()
        // The provider is replaced after create, when the WebView exists, and before start and
        // resume, so a post made in those steps is caught.
        val posts = postsOf(controller.get().webview)
        val page = controller.start().postCreate(null).resume().get()
        idleUntil("the order to reach the gateway") { posts.isNotEmpty() }
        // Exactly one post is expected; single throws on none or several.
        val (url, form) = posts.single()
        val request = Request.Builder().url(url).post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()
        // OkHttp follows redirects by default, so the request URL on the response is the final
        // page the gateway sends the browser to; use closes the response after the body is read.
        val (address, html) = OkHttpClient().newCall(request).execute().use { it.request.url.toString() to it.body!!.string() }
        val browser = shadowOf(page.webview)
        // Called by hand because the shadow WebView never finishes loading anything itself.
        browser.webViewClient.onPageFinished(page.webview, address)
        if (browser.lastLoadedUrl == readPage) {
            (browser.getJavascriptInterface("HTMLOUT") as CCAvenueWebViewActivity.PaymentResponseInterface)
                .processHTML("<head>" + html.substringAfter("<html>").substringBefore("</html>") + "</head>")
        }
        idleUntil("the payment page to close") { page.isFinishing }
        // Hands the page's result to the order screen as its activity result, which Robolectric
        // does not do on its own.
        shadowOf(order).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        return page
    }

    @Test
    fun mySubscriptionsShowTheCurrentPlanAndItsExpiry() {
        asOwner(101)
        val details = mySubscriptions(mainActivity())

        val row = details.subscriptionList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Standard", row.tvDetailPackageName.text.toString())
        // The expiry shown is the renewal date of the company's last stored term.
        assertEquals(shown(terms(101).last().renewal), row.tvDetailsExpDate.text.toString())
        assertEquals(View.VISIBLE, details.btnUpgrade.visibility)
        // One list request was made, carrying the auth code saved at login.
        val sent = JSONObject(server.bodies("MobileSubscriptionList").single())
        assertEquals(preferences().getString("auth_code", ""), sent.getString("AuthenticationCode"))
    }

    @Test
    fun upgradingOffersOnlyDearerPlans() {
        asOwner(101)
        val details = mySubscriptions(mainActivity())
        val plans = plans(details, details.btnUpgrade)

        // Only the dearer plan is offered, while the second list shows the plan held now.
        assertEquals(listOf("Premium"), rows(plans.rvUpgrade).map { it.tvPlanName.text.toString() })
        assertEquals(listOf("Standard"), rows(plans.subscribedPlans).map { it.tvPlanName.text.toString() })
        val order = choose(plans, "Premium")
        assertEquals("Premium", order.tvPackageName.text.toString())
        assertEquals("Previous Package Credit", order.tvDiscountTitle.text.toString())
        assertEquals(View.GONE, order.llReferral.visibility)
        val sent = JSONObject(server.bodies("GetPackageList").single())
        assertEquals(preferences().getString("auth_code", ""), sent.getString("AuthenticationCode"))
    }

    @Test
    fun planPricesShowUnderALocaleWithADecimalComma() {
        asOwner(101)
        val details = mySubscriptions(mainActivity())
        val locale = Locale.getDefault()
        // Germany groups with a dot and marks decimals with a comma, hence 9.600,00; finally
        // restores the default so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY)
        try {
            val plans = plans(details, details.btnUpgrade)
            assertEquals("₹ 9.600,00 / year", rows(plans.rvUpgrade).single().tvPlanDetail.text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aReferralCodeTakesItsDiscountOffTheTotalUntilAnInvalidOneIsApplied() {
        val order = renewal("Standard")
        // Position 1 doubles the total from the default 4,800 to 9,600, the base for the 10%
        // discount of 960 that leaves 8,640.
        order.spinnerYear.setSelection(1)
        order.edtPromoCode.setText("WELCOME10")
        order.btnApply.performClick()
        idleUntil("the discount") { order.tvTotal.text.toString() == "₹ 8,640.00" }
        assertEquals("-₹ 960.00", order.tvDiscount.text.toString())
        assertEquals("Referral code applied: 10% off.", ShadowToast.getTextOfLatestToast())

        order.edtPromoCode.setText("NOSUCHCODE")
        order.btnApply.performClick()
        // An invalid code shows a dialog and resets the discount to 0 and the total to 9,600.
        idleUntil("the refusal") { dialogMessage() != null }

        assertEquals("This referral code is not valid.", dialogMessage())
        assertEquals("₹ 9,600.00", order.tvTotal.text.toString())
        assertEquals("₹ 0.00", order.tvDiscount.text.toString())
        val sent = server.bodies("CheckReferalcode").map { JSONObject(it) }
        assertEquals(listOf("WELCOME10", "NOSUCHCODE"), sent.map { it.getString("ReferalCode") })
        // Standard is sent as package 2.
        assertEquals("2", sent.first().getString("PackageId"))
    }

    @Test
    fun anEmptyReferralCodeIsAskedForAndNothingIsSent() {
        val order = renewal("Standard")
        // With the promo field empty, only a toast appears and no referral request is sent.
        order.btnApply.performClick()

        assertEquals("Please enter Referral code first", ShadowToast.getTextOfLatestToast())
        assertEquals("₹ 4,800.00", order.tvTotal.text.toString())
        assertTrue(server.bodies("CheckReferalcode").isEmpty())
    }

    @Test
    fun aDeclinedPaymentIsShownAndChangesNothing() {
        val order = renewal("Standard")
        // Captured before paying so the assertion at the end can show it did not move.
        val renewal = terms(101).last().renewal
        // gatewayPays is left unset here, and this test expects the gateway to decline.
        val page = pay(order)

        assertEquals("Transaction Declined!", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertTrue(server.bodies("MobileSubscriptionSuccess").isEmpty())
        // A confirmation that claims the declined order was paid is refused.
        val orderId = page.intent.getStringExtra("order_id")
        // A confirmation built by hand with the declined order's id and a success status, sent
        // straight to the server.
        val forged = JSONObject().put("AuthenticationCode", preferences().getString("auth_code", "")).put("PackageId", "2")
            .put("SubscribedYear", "1").put("IsUpgrade", "2").put("PaidAmount", 4800).put("TransactionId", orderId).put("PaymentStatus", "True")
            .put("PaymentRefrence", "<head><body><p>order_id=$orderId&amount=4800.0&currency=INR&order_status=Success</p></body></head>")
        val confirm = Request.Builder().url(server.url + "MobileSubscriptionSuccess").post(forged.toString().toRequestBody("application/json".toMediaType())).build()
        // The server must answer IsSuccess false and keep the renewal date.
        assertFalse(OkHttpClient().newCall(confirm).execute().use { JSONObject(it.body!!.string()) }.getBoolean("IsSuccess"))
        assertEquals(renewal, terms(101).last().renewal)
    }

    @Test
    fun payingRenewsAnExpiredCompanyWhichThenOpens() {
        // The gateway approves payments in this test.
        server.gatewayPays = true
        asOwner(102)
        // A fresh dashboard for company 102, whose subscription has expired, so the refusal dialog
        // appears.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the refusal") { dialogMessage() != null }
        assertEquals("The subscription of this company has expired.", dialogMessage())
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val order = renewal("Basic", main)
        pay(order)
        idleUntil("the confirmation") { dialogMessage()?.startsWith("Thank you for shopping with us.") == true }
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntilStarted(order)
        next(order, MainActivity::class.java)
        // A stored company country id is taken as the sign that the company opened.
        idleUntil("the company to open") { preferences().getString("company_country_id", "") != "" }

        val sent = JSONObject(server.bodies("MobileSubscriptionSuccess").single())
        // One year of Basic costs 2,400, sent as an extension rather than an upgrade, and the
        // renewal moves to a year from today.
        assertEquals(2400.0, sent.getDouble("PaidAmount"), 0.001)
        assertEquals("2", sent.getString("IsUpgrade"))
        assertEquals(LocalDate.now().plusYears(1), terms(102).last().renewal)
        assertFalse(server.store.companies.first { it.clientId == 102 }.subscriptionExpired)
    }
}
