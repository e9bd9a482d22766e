/*
 * Robolectric tests for CompanyListActivity and AddBusinessActivity, plus one test that reaches
 * the list from MainActivity's menu. companyList writes the preferences of a signed-in user and
 * starts the list directly. Tests then act through row clicks, tabs, search, popup menus and
 * dialogs. Assertions check the counters and rows shown, the preferences written, the next
 * activity started, and the request bodies the fake server recorded, whose order and fields show
 * which calls the screens make.
 */
package com.cyteza.easytouchind.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.CompanyListRequest
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.AddBusinessActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.CompanyListActivity
import com.cyteza.easytouchind.ui.loginRegister.activity.SignInSignUpActivity
import com.cyteza.easytouchind.ui.loginRegister.models.SaveAddNewBusinessRequest
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_add_business.*
import kotlinx.android.synthetic.main.activity_company_list.*
import kotlinx.android.synthetic.main.row_company_list.view.*
import kotlinx.android.synthetic.main.row_company_name.view.tvCompanyName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

class CompanyTest : AppTest() {

    /** The company list as the passcode screen opens it for a logged-in user with no company picked. */
    private fun companyList(): CompanyListActivity {
        // Takes the first stored user. Its session code, credentials and a pin go into preferences
        // with no client_id, so the list opens as it would for a signed-in user who has not yet
        // picked a company.
        val user = server.store.users.first()
        preferences().edit().putBoolean("splash", true).putString("auth_code", server.openSession(user)).putString("is_login", "true")
            .putString("user_name", user.email).putString("pass_word", user.password).putString("pin", "1234").apply()
        // setup() takes the activity through create, start, resume and visible, and the helper
        // then waits for rows.
        return Robolectric.buildActivity(CompanyListActivity::class.java).setup().get().also { idleUntilShown(it.recyclerView) }
    }

    private fun idleUntilShown(list: RecyclerView, names: List<String>? = null) = idleUntil("the companies") {
        // Moves the main looper's clock forward 20 ms on every check, so that delayed messages
        // come due, not only those already ready.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        // With names null, any laid-out row will do. Otherwise the shown names must match exactly
        // and in order.
        rows(list).isNotEmpty() && (names == null || rows(list).map { it.tvCompanyName.text.toString() } == names)
    }

    /**
     * Before the first reply the adapter may be null, and it then counts as 0 rows. Rows that are
     * not laid out are dropped.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * first throws if no row has that name, so calling row alone acts as an assertion.
     */
    private fun row(list: CompanyListActivity, name: String) = rows(list.recyclerView).first { it.tvCompanyName.text == name }

    private fun positiveButton() {
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun menuItem(title: String) {
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // performIdentifierAction runs the item's handler as a selection would; the item is found
        // by its title.
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun companiesAreFilteredAndSearched() {
        // Company 102 is the one the inactive tab then shows as "Rao Exports". The counters become
        // 2 total, 1 active and 1 inactive.
        server.store.companies.first { it.clientId == 102 }.companyStatus = false
        val list = companyList()
        assertEquals(listOf("2", "1", "1"), listOf(list.tvTotalClientValue, list.tvActiveClientValue, list.tvInActiveClientValue).map { it.text.toString() })

        list.llInActive.performClick()
        idleUntilShown(list.recyclerView, listOf("Rao Exports"))
        list.scalingLayout.performClick()
        list.edtSearch.setText("traders")
        idleUntilShown(list.recyclerView, listOf("Rao Traders"))

        // Keeping only page-1 requests leaves one request per reload and drops requests for later
        // pages.
        val requests = server.bodies("ClientList").map { server.parse<CompanyListRequest>(it) }.filter { it.pageNumber == 1 }
        // The expected portfolioStatus and name pairs are 3 for the first load, 2 after the
        // inactive tab, and 3 again with "traders" once searching.
        assertEquals(listOf(3 to "", 2 to "", 3 to "traders"), requests.map { it.portfolioStatus to it.companyName })
    }

    @Test
    fun openingACompanySavesItAndOpensTheDashboard() {
        val list = companyList()
        row(list, "Rao Traders").performClick()

        // Opening stores the client key and the company name before the dashboard starts.
        assertEquals("CLIENT-101", preferences().getString("client_id", ""))
        assertEquals("Rao Traders", preferences().getString("company_name", ""))
        next(list, MainActivity::class.java)
        idleUntil("the company to open") { server.bodies("DashboardDetails").isNotEmpty() }
        // The dashboard's first request sends that same key as ClientKey.
        assertEquals("CLIENT-101", server.parse<ActiveClientRequest>(server.bodies("DashboardDetails").single()).ClientKey)
    }

    @Test
    fun expiredSubscriptionShowsItsMessageAndDoesNotOpen() {
        val list = companyList()
        // With the store's seeded data, Rao Exports is refused as expired: a dialog appears, no
        // activity starts and no client_id is saved.
        row(list, "Rao Exports").performClick()

        assertEquals("The subscription of this company has expired.", dialogMessage())
        assertNull(shadowOf(list).nextStartedActivity)
        assertEquals("", preferences().getString("client_id", ""))
    }

    @Test
    fun inactiveCompanyAsksToBeActivated() {
        // With Rao Traders inactive, opening it must only toast.
        server.store.companies.first { it.clientId == 101 }.companyStatus = false
        val list = companyList()
        row(list, "Rao Traders").performClick()

        assertEquals(list.getString(R.string.str_please_active_the_company), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)
        assertEquals("", preferences().getString("client_id", ""))
    }

    @Test
    fun companyInfoShowsWhomToContactOrThatItExpired() {
        val list = companyList()
        // The info icon's message depends on the company: a contact message for Rao Traders and
        // the expiry message for Rao Exports.
        row(list, "Rao Traders").imgInfo.performClick()
        assertEquals(list.getString(R.string.str_contact_it_support_to_company), dialogMessage())

        row(list, "Rao Exports").imgInfo.performClick()
        assertEquals("The subscription of this company has expired.", dialogMessage())
    }

    @Test
    fun deactivatingACompanyMarksItInactive() {
        val list = companyList()
        row(list, "Rao Traders").imgOptions.performClick()
        assertEquals(list.getString(R.string.de_activate_company_message), dialogMessage())
        positiveButton()
        // The reload is complete once the inactive counter reads 1.
        idleUntil("the list to reload") { list.tvInActiveClientValue.text == "1" }

        assertEquals("Rao Traders is now inactive.", ShadowToast.getTextOfLatestToast())
        assertEquals(list.getString(R.string.str_inactive), row(list, "Rao Traders").tvActive.text)
        // The request asks for isActive false, and the store records that status.
        assertEquals(false, server.parse<ActiveClientRequest>(server.bodies("ActiveDeactivateClient").single()).isActive)
        assertEquals(false, server.store.companies.first { it.clientId == 101 }.companyStatus)
    }

    @Test
    fun deactivatingOnTheActiveTabReloadsThatTab() {
        val list = companyList()
        // Switches to the active tab first, which lists both companies.
        list.llActive.performClick()
        idleUntilShown(list.recyclerView, listOf("Rao Traders", "Rao Exports"))
        row(list, "Rao Traders").imgOptions.performClick()
        positiveButton()
        idleUntil("the list to reload") { list.tvInActiveClientValue.text == "1" }
        // A second wait, because the counter can update before the rows are laid out again.
        idleUntilShown(list.recyclerView)

        assertEquals(listOf("Rao Exports"), rows(list.recyclerView).map { it.tvCompanyName.text.toString() })
        // The last ClientList request carries portfolioStatus 1, and Rao Traders has left the rows
        // of the tab that was open.
        assertEquals(1, server.parse<CompanyListRequest>(server.bodies("ClientList").last()).portfolioStatus)
    }

    /** The new-business form, with its lists loaded, opened from the company list's add button. */
    private fun addBusiness(list: CompanyListActivity): AddBusinessActivity {
        list.fabAddNewBusiness.performClick()
        // The form counts as loaded once its country field reads India.
        return next(list, AddBusinessActivity::class.java).also { add -> idleUntil("the form's lists") { add.edtCountry.text.toString() == "India" } }
    }

    private fun AddBusinessActivity.pick(field: View, position: Int) {
        field.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one open sheet.
        val sheet = supportFragmentManager.fragments.filterIsInstance<CommonBottomSheet>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The sheet's rows arrive asynchronously, so this waits until the row at position has been
        // laid out.
        idleUntil("the sheet's rows") { rows.findViewHolderForAdapterPosition(position) != null }
        rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rlDropDownList).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap: pressed while the click runs, as the scheme boxes expect. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        // DOWN and UP are sent 50 ms apart at (1, 1). View.onTouchEvent posts the click on UP, and
        // the idle runs it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newBusinessFoundByItsGstinJoinsTheList() {
        val add = addBusiness(companyList())
        // Focus moves to edtContactName after the text is set, and the lookup is expected to
        // follow. It fills in the state "Karnataka" and the company name.
        add.edtGSTNumber.requestFocus()
        add.edtGSTNumber.setText("29AAACR5055K1Z5")
        add.edtContactName.requestFocus()
        idleUntil("the GSTIN lookup") { add.edtState.text.toString() == "Karnataka" }
        assertEquals("Rao Software Private Limited", add.edtCompanyName.text.toString())

        add.pick(add.edtOrganization, 2)
        add.rbBusiness.performClick()
        add.edtContactName.setText("Ravi Rao")
        add.edtGSTDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap(add.cbStandard)
        add.btnSubmit.performClick()
        idleUntilStarted(add)

        // The expected request order, with ClientList calls removed: AddNewBusiness first, then
        // the GSTIN check, the duplicate check and finally the save.
        assertEquals(listOf("AddNewBusiness", "CheckGSTIN", "CheckAddNewbusinessExist", "SaveAddNewBusiness"), server.received.map { it.first }.filter { it != "ClientList" })
        val saved = server.parse<SaveAddNewBusinessRequest>(server.bodies("SaveAddNewBusiness").single())
        // stateId "29" equals the first two digits of the GSTIN that was entered.
        assertEquals(listOf("29", "3", "29AAACR5055K1Z5", "1", "Ravi Rao"), listOf(saved.stateId, saved.businessType, saved.gstNumber, saved.gstSchemeId, saved.contactName))
        val list = next(add, CompanyListActivity::class.java)
        idleUntilShown(list.recyclerView)
        // The new company brings the total from 2 to 3, and row throws if it is absent.
        assertEquals("3", list.tvTotalClientValue.text.toString())
        row(list, "Rao Software Private Limited")
    }

    @Test
    fun malformedGstinIsRefusedBeforeSaving() {
        val add = addBusiness(companyList())
        add.edtCompanyName.setText("Asha Stores")
        add.pick(add.edtState, 3)
        add.pick(add.edtOrganization, 0)
        add.edtGSTNumber.requestFocus()
        // "29AAACR5055K1Z" has 14 characters, one fewer than the 15-character GSTIN in the test
        // above, so submit stops at the toast before either check request.
        add.edtGSTNumber.setText("29AAACR5055K1Z")
        add.btnSubmit.performClick()

        assertEquals(add.getString(R.string.str_gst_nuber_validation), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("CheckAddNewbusinessExist").isEmpty() && server.bodies("SaveAddNewBusiness").isEmpty())
    }

    @Test
    fun logoutFromTheCompanyListReturnsToSignIn() {
        val list = companyList()
        list.ivOptionMenu.performClick()
        menuItem(list.getString(R.string.str_logout))
        assertEquals(list.getString(R.string.str_sure_logout), dialogMessage())
        positiveButton()

        next(list, SignInSignUpActivity::class.java)
        // The default "x" tells a removed key apart from an emptied one: the assertion needs
        // auth_code stored as an empty string.
        assertEquals("", preferences().getString("auth_code", "x"))
    }

    @Test
    fun changeCompanyFromTheDashboardMenuOpensTheCompanyList() {
        loggedInWithCompany()
        val main = mainActivity()
        main.findViewById<View>(R.id.ivOptionMenu).performClick()
        menuItem(main.getString(R.string.str_change_company))

        // Changing company clears client_id and opens the list, which must show both companies in
        // order.
        assertEquals("", preferences().getString("client_id", ""))
        val list = next(main, CompanyListActivity::class.java)
        idleUntilShown(list.recyclerView, listOf("Rao Traders", "Rao Exports"))
    }
}
