/*
 * Drives the contacts screens with Robolectric against the in-process test server. Each test logs
 * in with a company, seeds contacts straight into the server's store, and opens the list from the
 * dashboard's More menu. It then taps through the list, the create and edit form, the row menu and
 * the detail view. The helpers must run in order: openContacts waits until the first contactList
 * request is answered and drawn; page and rows read whichever tab is visible; form waits for the
 * state list before any field is filled; save hands the closed form's result back to MainActivity
 * so the list reloads. Assertions check both the screen and the request bodies or records the
 * server kept.
 */
package com.cyteza.easytouchind.ui

import android.app.Dialog
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.ui.contacts.ContactDetailFragment
import com.cyteza.easytouchind.ui.contacts.ContactsFragment
import com.cyteza.easytouchind.ui.contacts.CreateContactActivity
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_create_contact.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.dialog_invoice_search.*
import kotlinx.android.synthetic.main.fragment_contact_detail.view.*
import kotlinx.android.synthetic.main.fragment_contacts.view.*
import kotlinx.android.synthetic.main.fragment_customer_list.view.*
import kotlinx.android.synthetic.main.row_contact_company_name.view.*
import kotlinx.android.synthetic.main.row_contact_list.view.*
import kotlinx.android.synthetic.main.row_contact_options.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.Contact
import server.ContactRoutes
import java.util.concurrent.TimeUnit

class ContactsTest : AppTest() {

    /**
     * A getter, so each access reads the store again; first throws NoSuchElementException if no
     * company has clientId 101.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * The server-side contact list of that company. Tests add to it to seed data and read it after
     * a save to check what was stored.
     */
    private val saved get() = ContactRoutes.contacts(company)

    /**
     * Runs before every test, so each one starts logged in with a company.
     */
    @Before
    fun logIn() = loggedInWithCompany()

    /** A contact the company already has, as SaveCustomerSupplier would have kept it. */
    private fun contact(name: String, supplier: Boolean = false) = Contact(server.nextId(), SaveContactRequest().apply {
        // customerType "1" or "2" is kept in step with isSupplier. The billing address and bank
        // name set here are what showsACustomersDashboard expects to see on the detail view.
        type = true; companyName = name; firstName = "Meera"; lastName = "Iyer"; email = "meera@example.com"; isSupplier = supplier
        customerType = if (supplier) "2" else "1"; billingAddressLine1 = "12 MG Road"; billingCity = "Bengaluru"
        billingCountry = "98"; billingStateId = "29"; billingCounty = "Karnataka"; billingPostalCode = "560001"; bankName = "Canara Bank"
    }, true, server.nextId()).also { saved.add(it) }

    /** Runs the main looper, its clock moving on, until condition holds (the lists load 100 ms after they show). */
    private fun waitFor(what: String, condition: () -> Boolean) =
        idleUntil(what) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); condition() }

    /** More, then Contacts, from the dashboard; waits until the customers have loaded. */
    private fun openContacts(): MainActivity {
        val main = mainActivity()
        // Tapping More opens a popup menu, and ShadowPopupMenu returns the latest one so the
        // Contacts entry can be found in it.
        main.bottomNavigation.findViewById<View>(R.id.more).performClick()
        val more = ShadowPopupMenu.getLatestPopupMenu()
        // The item is matched by its localised title, not by position, so reordering the menu does
        // not break the test. first throws if no title matches.
        val item = (0 until more.menu.size()).map { more.menu.getItem(it) }.first { it.title == main.getString(R.string.str_contacts) }
        // performIdentifierAction runs the item's action as a tap on it would, without touching
        // the popup's views.
        more.menu.performIdentifierAction(item.itemId, 0)
        // Both halves are needed. The request body proves the list asked the server, and the
        // second part proves the answer was drawn, either as the no-data message or as at least
        // one bound row.
        waitFor("the customers") { server.bodies("contactList").isNotEmpty() && (page(main).tvNoDataFound.isShown || rows(main).isNotEmpty()) }
        return main
    }

    /**
     * The cast throws ClassCastException if the container holds another fragment, which stops the
     * test at the navigation step that went wrong.
     */
    private fun contacts(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ContactsFragment

    /** The list on the tab that shows. */
    private fun page(main: MainActivity): View = contacts(main).childFragmentManager.fragments
        .first { it.userVisibleHint && it.view != null }.view!!

    /**
     * Only rows that the RecyclerView has laid out have a view holder. mapNotNull drops off-screen
     * positions, so a long list can yield fewer rows than itemCount.
     */
    private fun rows(main: MainActivity) = page(main).rvCustomer.let { rv ->
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Company names of the visible rows in list order; most assertions compare against this list.
     */
    private fun names(main: MainActivity) = rows(main).map { it.tvCompanyName.text.toString() }

    /** Taps a row's options icon, then the option titled option in the menu that opens (the window shown last). */
    private fun rowOption(main: MainActivity, row: Int, option: Int) {
        rows(main)[row].imgOptions.performClick()
        // The row menu opens in its own window rather than as a dialog. The test therefore takes
        // the platform's WindowManagerGlobal by reflection and reads its mViews, in which the last
        // view is the window added most recently.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // listIn searches that window's tree for the ListView that holds the menu items; the !!
        // fails the test if there is none.
        val menu = listIn(ReflectionHelpers.getField<List<View>>(global, "mViews").last())!!
        // The option is found by comparing each adapter item's title with the string resource, so
        // the order of the options does not matter.
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title == main.getString(option) }
        // performItemClick needs a view for the position, and getView with a null convertView
        // builds a fresh one from the adapter.
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, menu.adapter.getItemId(position))
    }

    /**
     * Depth-first search. It returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, and null for a leaf that is not a list.
     */
    private fun listIn(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    /**
     * Presses the positive button of the dialog that getDialog() returns. Tests use it after
     * Deactivate, after Delete, and on a failed save's message to retry.
     */
    private fun confirm() = getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** The form that the add button or a row's Edit opened, once its lists and states have loaded. */
    private fun form(main: MainActivity): CreateContactActivity {
        // The form is an activity that main starts, so the test waits for that start before next
        // builds it as a CreateContactActivity.
        idleUntilStarted(main)
        val form = next(main, CreateContactActivity::class.java)
        // A filled arrayState shows that the state list has come back; picking a state before then
        // would find no rows.
        idleUntil("the form's lists") { form.arrayState.isNotEmpty() }
        return form
    }

    /**
     * A picker opens as a CommonBottomSheet fragment and lastOrNull takes the newest one. Any step
     * that is not there yet yields null instead of throwing, so pick can poll on it.
     */
    private fun sheetRows(form: CreateContactActivity) = form.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheet>()
        .lastOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)

    /** Taps field, then the row that shows text in the picker sheet it opens. */
    private fun pick(form: CreateContactActivity, field: View, text: String) {
        field.performClick()
        idleUntil("the picker") { (sheetRows(form)?.childCount ?: 0) > 0 }
        // The row is matched on its tvName text; first throws if the sheet has no such row.
        sheetRows(form)!!.children.first { it.findViewById<TextView>(R.id.tvName).text == text }.performClick()
        // Idling lets the sheet close and the chosen value reach the form before the test's next
        // step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The new-customer form that the add button opened, with a company name and Karnataka as its billing state. */
    private fun newCustomer(main: MainActivity): CreateContactActivity {
        page(main).fabCreateCustomer.performClick()
        // The billing state is picked here so that later saves carry a billing state id; the tests
        // expect this pick to be sent as "29".
        return form(main).also { it.edtCompanyName.setText("Kaveri Textiles"); pick(it, it.tvStateValue, "Karnataka") }
    }

    /** Saves the form and hands its result back to the list, as closing the form does. */
    private fun save(main: MainActivity, form: CreateContactActivity) {
        form.ivSave.performClick()
        // isFinishing turning true shows that the form finished its save and closed itself.
        idleUntil("the save") { form.isFinishing }
        val result = shadowOf(form)
        // Finishing an activity under Robolectric does not deliver its result by itself. The
        // result code and intent read from the form's shadow are therefore passed to MainActivity,
        // which makes the list reload.
        shadowOf(main).receiveResult(form.intent, result.resultCode, result.resultIntent)
    }

    @Test
    fun listsCustomersAndSuppliersOnTheirTabs() {
        // Seeds one customer and one supplier; the Customers tab is expected to list only the
        // customer.
        contact("Kaveri Textiles")
        contact("Sahyadri Foods", supplier = true)
        val main = openContacts()
        assertEquals(listOf("Kaveri Textiles"), names(main))

        // Tab 1 is the suppliers tab, and tapping it loads that list with a new contactList
        // request.
        contacts(main).rootView.tabsContact.getTabAt(1)!!.view.performClick()
        // The body check waits for a request flagged IsSupplier true, so the name check cannot
        // pass on the stale customer rows.
        waitFor("the suppliers") { server.bodies("contactList").any { it.contains("\"IsSupplier\":true") } && names(main) == listOf("Sahyadri Foods") }
        assertEquals("Meera Iyer", rows(main)[0].tvCustomerName.text.toString())
    }

    @Test
    fun suppliersTabIsHiddenForModuleFive() {
        // Set before the list opens so that the tabs are built with it; with module_id "5" only
        // the Customers tab is expected.
        preferences().edit().putString("module_id", "5").apply()
        val tabs = contacts(openContacts()).rootView.tabsContact
        assertEquals(listOf("Customers"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun searchesByCompanyName() {
        contact("Kaveri Textiles")
        contact("Tunga Steels")
        val main = openContacts()
        contacts(main).rootView.imgSearch.performClick()
        val search = ShadowDialog.getLatestDialog() as Dialog
        // Searching with an empty field must show the validation toast and send nothing, so the
        // count stays at the single request made on opening.
        search.btnSaveContact.performClick()
        assertEquals(main.getString(R.string.str_val_search), ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.bodies("contactList").size)

        // The text is sent exactly as typed, in lower case, and the server is expected to match it
        // against the company name.
        search.edtSearchByInvoice.setText("tunga")
        search.btnSaveContact.performClick()
        waitFor("the search") { names(main) == listOf("Tunga Steels") }
        assertTrue(server.bodies("contactList").last().contains("\"CompanyName\":\"tunga\""))
    }

    @Test
    fun createsACustomerFromItsGstin() {
        val main = openContacts()
        page(main).fabCreateCustomer.performClick()
        val form = form(main)
        // Focus moves into the GSTIN field and then away to v1, as it would when a user leaves the
        // field. The lookup is awaited by the company name filling in.
        form.edtGstIdentificationNo.requestFocus()
        form.edtGstIdentificationNo.setText("29AAACR5055K1Z5")
        form.v1.requestFocus()
        idleUntil("the GSTIN lookup") { form.edtCompanyName.text.toString() != "" }
        assertEquals("Karnataka", form.tvStateValue.text.toString())
        // The delivery state is picked separately from billing, so the save carries two different
        // state ids.
        pick(form, form.tvDelStateValue, "Maharashtra")
        assertEquals("Maharashtra", form.tvDelStateValue.text.toString())
        form.edtFirstName.setText("Ravi")
        form.edtLastName.setText("Rao")
        save(main, form)

        assertEquals("Rao Software Private Limited has been saved.", ShadowToast.getTextOfLatestToast())
        // single() also checks that exactly one contact was stored.
        val kept = saved.single().details
        // The billing state "29" comes from the GSTIN lookup and the delivery state "27" from the
        // Maharashtra pick.
        assertEquals(listOf("Rao Software Private Limited", "29", "27", "29AAACR5055K1Z5", "Ravi"),
            listOf(kept.companyName, kept.billingStateId, kept.deliveryStateId, kept.gSTIN, kept.firstName))
        waitFor("the new customer in the list") { names(main) == listOf("Rao Software Private Limited") }
    }

    @Test
    fun aSaveWhoseStateLookupFailsSaysSo() {
        val main = openContacts()
        val form = newCustomer(main)
        pick(form, form.tvDelStateValue, "Karnataka")
        // The route is replaced after the form has loaded its states, so only the StateList
        // request made while saving fails.
        server.route("StateList") { throw IllegalStateException("the connection drops") }
        form.ivSave.performClick()
        idleUntil("the failure's message") { dialogMessage() != null }

        assertEquals(form.getString(R.string.str_fail), dialogMessage())
        // The save must stop before any SaveCustomerSupplier request is sent.
        assertTrue(server.bodies("SaveCustomerSupplier").isEmpty())
    }

    @Test
    fun retryingAFailedSaveSendsTheStatesAgain() {
        val main = openContacts()
        val form = newCustomer(main)
        pick(form, form.tvDelStateValue, "Maharashtra")
        server.route("SaveCustomerSupplier") { throw IllegalStateException("the connection drops") }
        form.ivSave.performClick()
        idleUntil("the failure's message") { dialogMessage() == form.getString(R.string.str_fail) }
        // Confirming the failure message retries the save. Two bodies are then expected: the
        // failed first attempt and the retry.
        confirm()
        idleUntil("the retry") { server.bodies("SaveCustomerSupplier").size == 2 }

        val retry = server.parse<SaveContactRequest>(server.bodies("SaveCustomerSupplier").last())
        // The retry must carry both state ids again, billing "29" and delivery "27", not blank
        // values.
        assertEquals(listOf("29", "27"), listOf(retry.billingStateId, retry.deliveryStateId))
    }

    @Test
    fun sameAsBillingTakesTheBillingCountrysStatesForDelivery() {
        val main = openContacts()
        val form = newCustomer(main)
        pick(form, form.tvDelCountryValue, "United Kingdom")
        // An emptied arrayDeliveryState shows that the chosen delivery country's state list came
        // back with no states.
        idleUntil("the delivery country's states") { form.arrayDeliveryState.isEmpty() }
        // Ticking same-as-billing must then copy the billing state as well, so both saved ids are
        // expected to be "29".
        form.cbSameAddress.performClick()
        save(main, form)

        assertEquals(listOf("29", "29"), saved.single().details.let { listOf(it.billingStateId, it.deliveryStateId) })
    }

    @Test
    fun emptyCompanyNameIsRefused() {
        val main = openContacts()
        page(main).fabCreateCustomer.performClick()
        val form = form(main)
        // Saving with no company name shows the validation toast straight away and sends no
        // request.
        form.ivSave.performClick()
        assertEquals(form.getString(R.string.str_val_company_name), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveCustomerSupplier").isEmpty())
    }

    @Test
    fun editsASupplier() {
        val supplier = contact("Sahyadri Foods", supplier = true)
        val main = openContacts()
        contacts(main).rootView.tabsContact.getTabAt(1)!!.view.performClick()
        waitFor("the suppliers") { names(main) == listOf("Sahyadri Foods") }
        rowOption(main, 0, R.string.str_edit)
        val form = form(main)
        // The form learns which list opened it from the "from" extra.
        assertEquals("supplier", form.intent.getStringExtra("from"))
        // The saved values arrive after the form's lists have loaded, so the test waits for the
        // company name to appear.
        idleUntil("the saved values") { form.edtCompanyName.text.toString() == "Sahyadri Foods" }
        assertEquals(listOf("meera@example.com", "Supplier", "Karnataka"), listOf(form.edtEmail.text.toString(), form.tvContactTypeValue.text.toString(), form.tvStateValue.text.toString()))

        form.edtCompanyName.setText("Sahyadri Foods LLP")
        pick(form, form.tvStateValue, "Tamil Nadu")
        pick(form, form.tvDelCountryValue, "United Kingdom")
        // With United Kingdom as the delivery country, tapping the state field is expected to open
        // no picker, so the county is typed in directly.
        form.tvDelStateValue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.supportFragmentManager.fragments.none { it is CommonBottomSheet })
        form.tvDelStateValue.setText("Kent")
        save(main, form)
        // There is one stored record with the seeded supplier's id, so the edit updated it rather
        // than adding another. Picking Tamil Nadu is expected to send billing state "33", and
        // United Kingdom delivery country "230".
        assertEquals(listOf(supplier.id, true, "Sahyadri Foods LLP", "33", "230", "Kent"), saved.map {
            listOf(it.id, it.details.isSupplier, it.name, it.details.billingStateId, it.details.deliveryCountry, it.details.deliveryCounty)
        }.single())
        waitFor("the edited supplier") { names(main) == listOf("Sahyadri Foods LLP") }
    }

    @Test
    fun deactivatesACustomer() {
        contact("Kaveri Textiles")
        val main = openContacts()
        rowOption(main, 0, R.string.str_deactivate)
        confirm()
        // The row's status label must read the inactive string once the list reloads; singleOrNull
        // yields null for zero or several rows.
        waitFor("the list to show it inactive") { rows(main).singleOrNull()?.tvActiveContact?.text == main.getString(R.string.str_inactive) }
        assertEquals("Kaveri Textiles is now inactive.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, saved.single().active)
    }

    @Test
    fun deletesACustomer() {
        contact("Kaveri Textiles")
        val main = openContacts()
        rowOption(main, 0, R.string.str_delete)
        confirm()
        waitFor("the empty list") { page(main).tvNoDataFound.isShown }
        assertEquals("Kaveri Textiles has been deleted.", ShadowToast.getTextOfLatestToast())
        // The delete must also remove the contact from the server's store.
        assertTrue(saved.isEmpty())
    }

    @Test
    fun showsACustomersDashboard() {
        contact("Kaveri Textiles")
        val main = openContacts()
        rows(main)[0].performClick()
        // The safe cast lets the wait go on while the container still holds the list, until the
        // detail fragment replaces it.
        waitFor("the dashboard") { (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ContactDetailFragment)?.view?.tvHeader?.text == "Kaveri Textiles" }
        val detail = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view!!
        // Both balances are expected to be zero because no documents were saved. The address is
        // built from the billing fields joined with commas and ends in a space.
        assertEquals(listOf("0.00", "0.00", "12 MG Road,Bengaluru,Karnataka,India-560001 ", "Canara Bank"),
            listOf(detail.tvOutStandingValue, detail.tvOverDueValue, detail.tvBillingAdd, detail.tvBankName).map { it.text.toString() })
        // single() also checks that only one dashboard request was made, and that it was sent with
        // IsSupplier false for a customer.
        assertTrue(server.bodies("CustomerDashBoard").single().contains("\"IsSupplier\":false"))
    }
}
