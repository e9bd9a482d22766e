/*
 * Robolectric tests drive the quotation and purchase-order screens end to end: from MainActivity's
 * floating menu, through the create form and its line-item fragment and save-as menu, back to the
 * list. Each test then checks what the list shows, what JSON the app posted and what the server
 * stored. Setup seeds two contacts and one item into company 101. The helpers chain in order: list
 * opens a listing, add or rowMenu followed by opened reaches a create screen, party and
 * lineForm/addLine fill it, and saveAndReturn saves and hands the activity result back so the list
 * reloads. Screens load over HTTP, so every wait goes through idleUntil with a condition.
 * server.bodies(name) returns the bodies posted to an endpoint, and tests count them before and
 * after an action to tell whether a call was sent.
 */
package com.cyteza.easytouchind.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder.AddLinePOFragment
import com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder.CreatePurchaseOrderActivity
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.quotesPo.AddLineItemQuotationFragment
import com.cyteza.easytouchind.ui.quotesPo.CreateQuotesActivity
import com.cyteza.easytouchind.ui.quotesPo.QuotesPoListingFragment
import com.cyteza.easytouchind.utils.getDialog
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import server.ApiServer
import server.Contact
import server.ContactRoutes
import server.DocumentRoutes
import server.ItemRoutes
import server.QuoteRecord
import server.QuoteRoutes

/** Jobs 53 to 58: creating, editing and copying quotations and purchase orders, and their lines. */
class QuotesPoCreateTest : AppTest() {

    /**
     * Looked up again on every access by clientId 101, the company that setup seeds and the tests
     * assert against; first throws if it is missing.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * Records stored through SaveQuotePO for that company; tests read saleQuote, quoteType,
     * number, reference and totals from them.
     */
    private val quotes get() = company.table<QuoteRecord>("quotes")

    /**
     * Runs before each test. Contact 11 is a customer with billing state 27 and contact 12 a
     * supplier with billing state 29; the create tests expect these to show as Maharashtra and
     * Karnataka in place of supply.
     */
    @Before
    fun contactsAndItems() {
        ContactRoutes.contacts(company).addAll(listOf(
            contact(11, "Mehta Stores", false, "27AAACM1234A1Z5", "12 MG Road", "Pune", "27"),
            contact(12, "Shah Steel", true, "29AAACS5678B1Z2", "4 Industrial Area", "Bengaluru", "29")
        ))
        // Exactly one item is added, so tests can call items(company).single(). At sale price 250
        // and tax rate 4, one unit shows 45.00 GST and 295.00 gross, and four units give 1000 +
        // 180 = 1180.
        ItemRoutes(server).add(company, "Steel rod") {
            description = "Steel rod 12 mm"; saleUnitPrice = "250"; saleTaxRateId = 4; salesUOM = "pcs"; hsnCode = "7214"
        }
    }

    /**
     * A second line's calculation first gets an empty JSON array, and the app answers with the
     * error_reference_message dialog. OK then retries it, and the list must hold the first line
     * and the retried line once each.
     */
    @Test
    fun aQuotationLineSavedOnRetryIsAddedOnce() {
        val quote = add(list("Quotation"), CreateQuotesActivity::class.java)
        party(quote, "Mehta Stores")
        addLine(quote, lineForm(quote, AddLineItemQuotationFragment::class.java), "4")
        val line = lineForm(quote, AddLineItemQuotationFragment::class.java)
        line.field(R.id.edtQty).text = "1"
        // Replaces the calculation answer with an empty array, which leads to the error dialog
        // awaited below.
        server.route("QuotePOLineItemCalculationDetails") { ApiServer.Raw("[]", "application/json") }
        line.field(R.id.btnAddNow).performClick()
        // Answers No to the prompt shown after Add, as addLine does, before the failure dialog
        // appears.
        answer(AlertDialog.BUTTON_NEGATIVE)
        idleUntil("the failure") { dialogMessage() == quote.getString(R.string.error_reference_message) }
        // Constructed on the server before OK is pressed; after it, the retried calculation
        // succeeds, as the final assertion expects.
        QuoteRoutes(server)
        answer(AlertDialog.BUTTON_POSITIVE)
        idleUntil("the line form to close") { quote.supportFragmentManager.backStackEntryCount == 0 }
        idle()

        // Four rods give 4 × 250 + 18% = 1180 and one rod gives 250 + 45 = 295; the retried line
        // appearing twice would make three rows.
        assertEquals(listOf("Steel rod | ₹ 1180.00", "Steel rod | ₹ 295.00"), lines(quote))
    }

    /**
     * Item details first come back as an empty array; after OK retries, the last ItemDetailById
     * request must still carry the id of the item that was picked.
     */
    @Test
    fun anItemLoadedOnRetryIsTheOnePicked() {
        val quote = add(list("Quotation"), CreateQuotesActivity::class.java)
        party(quote, "Mehta Stores")
        server.route("ItemDetailById") { ApiServer.Raw("[]", "application/json") }
        quote.findViewById<View>(R.id.btnAddNewLine).performClick()
        // The line fragment is looked for in the activity's fragments and counts as ready only
        // once its view exists.
        idleUntil("the line form") { quote.supportFragmentManager.fragments.any { it is AddLineItemQuotationFragment && it.view != null } }
        val line = quote.supportFragmentManager.fragments.first { it is AddLineItemQuotationFragment }
        line.field(R.id.edtItemName).performClick()
        pick(line.childFragmentManager, "Steel rod")
        idleUntil("the failure") { dialogMessage() == quote.getString(R.string.error_reference_message) }
        // Constructed on the server before OK, so the retried item request gets a normal answer.
        DocumentRoutes(server)
        answer(AlertDialog.BUTTON_POSITIVE)
        // 295.00 is one rod at 250 plus 45 GST, and it appears only after the retried item details
        // arrive.
        idleUntil("the item's amounts") { line.field(R.id.edtGross).text.toString() == "295.00" }

        // Compares the ItemId in the last posted ItemDetailById body with the single seeded item's
        // id.
        assertEquals(ItemRoutes.items(company).single().itemId, JsonParser.parseString(server.bodies("ItemDetailById").last()).asJsonObject["ItemId"].asInt)
    }

    /**
     * Builds a Contact from a SaveContactRequest with type true. state becomes billingStateId,
     * which the create screens turn into the place of supply shown.
     */
    private fun contact(id: Int, name: String, supplier: Boolean, gstin: String, address: String, town: String, state: String) =
        Contact(id, SaveContactRequest().apply {
            type = true; companyName = name; isSupplier = supplier; gSTIN = gstin
            billingAddressLine1 = address; billingCity = town; billingStateId = state
        }, true, 0)

    /** A quote or order saved through SaveQuotePO: 2 steel rods at 250 with 18% GST. */
    private fun saved(saleQuote: Boolean, number: String, partyId: Int, type: Int) {
        // The quote is posted straight to SaveQuotePO, without going through the UI, using a
        // session opened for the store's first user; the date uses day-month-year with a short
        // month name.
        val details = QuoteDetails().apply {
            authenticationCode = server.openSession(server.store.users.first(), company)
            isSaleQuote = saleQuote
            quoteNumber = number
            customerId = partyId.toString()
            quoteType = type.toString()
            quoteDate = "02-Mar-2026"
            lineItemDetails = listOf(LineItemDetail().apply {
                // Two units at 250 with tax rate 4 give 500 + 90 = 590, the amount the edit and
                // copy tests expect in the list and on the line.
                itemId = ItemRoutes.items(company).single().itemId; itemName = "Steel rod"; description = "Steel rod 12 mm"; quantity = "2"; unitPrice = "250"; taxRateId = 4
            })
        }
        (URL(server.url + "SaveQuotePO").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            // The body is written with the server's own gson, so field names match what the server
            // parses.
            outputStream.use { it.write(server.gson.toJson(details).toByteArray()) }
            // Reading the response completes the request, and HttpURLConnection throws here on an
            // error status, which fails the seeding test early.
            inputStream.close()
        }
    }

    /** MainActivity showing the quotation ("Quotation") or purchase order ("PO") list, opened from the floating menu. */
    private fun list(menu: String): MainActivity {
        // Any label other than "PO" opens the quotation list.
        val main = fromMenu(if (menu == "PO") R.id.cl_po else R.id.cl_quote)
        // The list counts as loaded once its fetched data carries a non-null permission.
        idleUntil("the list") { listing(main)?.quotePoList?.permission != null }
        return main
    }

    /**
     * Null when the container holds another fragment; callers that need the listing use !! on it.
     */
    private fun listing(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? QuotesPoListingFragment

    private fun listRows(main: MainActivity): RecyclerView =
        listing(main)!!.requireView().findViewById(R.id.rvBillInvoiceList)

    /** The rows the list shows as "name | number | amount | status" (none while the list is hidden). */
    private fun rows(main: MainActivity): List<String> = listRows(main).let { rv ->
        (0 until if (rv.isShown) rv.adapter!!.itemCount else 0).map {
            // Only rows that are laid out have a view holder, so !! fails for a row off screen.
            // When the RecyclerView is not shown, the range is empty and the function returns no
            // rows whatever the adapter holds.
            val row = rv.findViewHolderForAdapterPosition(it)!!.itemView
            listOf(R.id.tvCompanyName, R.id.tvBillNo, R.id.tvBillAmount, R.id.tvBillStatus)
                .joinToString(" | ") { id -> row.findViewById<TextView>(id).text }
        }
    }

    /** Taps the list's add button; the create screen is ready once it shows the new number. */
    private fun <T : Activity> add(main: MainActivity, type: Class<T>): T {
        listing(main)!!.requireView().findViewById<View>(R.id.fabCreateBillInvoice).performClick()
        // The screen that opens next is handed to opened, which waits for the form to be filled.
        return opened(main, type)
    }

    private fun <T : Activity> opened(main: MainActivity, type: Class<T>): T {
        val screen = next(main, type)
        // The number field, e.g. QT-0001 or PO-0001, is filled once the screen has its number;
        // until then the form is treated as not ready.
        idleUntil("the form") { screen.field(number(screen)).text.isNotEmpty() }
        return screen
    }

    /**
     * Quotes keep their number in edtQuoteNumber; any other screen is treated as a purchase order
     * using edtOrder.
     */
    private fun number(screen: Activity) = if (screen is CreateQuotesActivity) R.id.edtQuoteNumber else R.id.edtOrder

    /** Chooses label in the row's option menu (the list's popup). */
    private fun rowMenu(main: MainActivity, row: Int, label: String) {
        // The options icon opens a popup window; its content is searched for the ListView that
        // holds the entries.
        listRows(main).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.imgBillOptions).performClick()
        idle()
        val menu = shadowOf(context as Application).latestPopupWindow.contentView.let { find(it, ListView::class.java)!! }
        // Matches on the adapter item's toString, so label must equal the shown title; first
        // throws when no entry matches.
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == label }
        // Clicking by position with a null view goes through the ListView's item-click listener.
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
        idle()
    }

    /**
     * Depth-first search: returns the view itself when it has the type, otherwise the first match
     * among its children in order, or null for a view that is not a ViewGroup.
     */
    private fun <T> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /**
     * Typed as TextView so tests can both read and set text on edit fields.
     */
    private fun Activity.field(id: Int): TextView = findViewById(id)

    private fun Fragment.field(id: Int): TextView = requireView().findViewById(id)

    /** Picks text in the CommonBottomSheet that a tap opened. */
    private fun pick(fragments: FragmentManager, text: String) {
        // Waits until a CommonBottomSheet with a view is attached; last takes the newest sheet if
        // several are attached.
        idleUntil("the picker") { fragments.fragments.any { it is CommonBottomSheet && it.view != null } }
        // Every row is read through its view holder, so the sheet's rows must all be laid out;
        // first throws when no tvName equals text.
        val rv = fragments.fragments.last { it is CommonBottomSheet }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvName).text == text }.performClick()
        idle()
    }

    /** Picks the customer (quote) or supplier (order) and waits for its address and currency. */
    private fun party(screen: AppCompatActivity, name: String) {
        // Quotes pick a customer and purchase orders a supplier, both from a bottom sheet.
        screen.field(if (screen is CreateQuotesActivity) R.id.edtSelectCustomer else R.id.edtSelectSupplier).performClick()
        pick(screen.supportFragmentManager, name)
        // Readiness is judged by any QuotePOLineItemCalculationDetails body having been posted.
        // The count covers all calls so far, so a later party pick on the same server returns at
        // once.
        idleUntil("the party's details") { server.bodies("QuotePOLineItemCalculationDetails").isNotEmpty() }
    }

    /** The line form that "Add new line" opens, with the item picked; ready once its amounts (gross) are shown. */
    private fun <T : Fragment> lineForm(screen: AppCompatActivity, type: Class<T>, gross: String = "295.00"): T {
        // gross defaults to 295.00, one rod at 250 plus 45 GST; the purchase test passes 236.00
        // when the purchase price is 200.
        screen.findViewById<View>(R.id.btnAddNewLine).performClick()
        idleUntil("the line form") { screen.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        // The fragment is found again by type after the wait; first takes the first match.
        val line = type.cast(screen.supportFragmentManager.fragments.first { type.isInstance(it) })!!
        line.field(R.id.edtItemName).performClick()
        // The item sheet opens on the line fragment's child FragmentManager, not on the
        // activity's.
        pick(line.childFragmentManager, "Steel rod")
        idleUntil("the item's amounts") { line.field(R.id.edtGross).text.toString() == gross }
        return line
    }

    /** Sets the quantity, taps Add and answers "No" (no further item); waits until the form has closed. */
    private fun addLine(screen: AppCompatActivity, line: Fragment, quantity: String) {
        line.field(R.id.edtQty).text = quantity
        // Purchase-order line forms use btnAddNew, and quotation line forms use btnAddNow.
        line.field(if (line is AddLinePOFragment) R.id.btnAddNew else R.id.btnAddNow).performClick()
        answer(AlertDialog.BUTTON_NEGATIVE)
        // Done when the line fragment's back-stack entry is gone and at least one line row shows.
        idleUntil("the line") { screen.supportFragmentManager.backStackEntryCount == 0 && lines(screen).isNotEmpty() }
    }

    /** The create screen's line rows as "item | amount". */
    private fun lines(screen: Activity): List<String> = screen.findViewById<RecyclerView>(R.id.rvLineItem).let { rv ->
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
            .map { "${it.findViewById<TextView>(R.id.tvInvoiceItemName).text} | ${it.findViewById<TextView>(R.id.tvItemAmount).text}" }
    }

    /** Answers the dialog showDialog showed last with its button (AlertDialog.BUTTON_...). */
    private fun answer(button: Int) {
        // Uses the dialog that getDialog returns; !! fails when there is none.
        getDialog()!!.getButton(button).performClick()
        idle()
    }

    /** Chooses label in the save-as menu that the Save button opens. */
    private fun saveAs(screen: Activity, label: String) {
        screen.findViewById<View>(R.id.btnSave).performClick()
        // The Save button opens a PopupMenu; the latest one is taken from Robolectric's shadow.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title.toString() == label }
        // The menu's click listener is called directly with the item whose title equals label;
        // first throws when none matches.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        idle()
    }

    /** Saves as label, answers the success dialog, and hands the screen's result back to the list. */
    private fun saveAndReturn(main: MainActivity, screen: Activity, label: String): String {
        // The earlier count lets the wait tell this save apart from seeded or earlier posts.
        val saves = server.bodies("SaveQuotePO").size
        saveAs(screen, label)
        // Waits both for a new SaveQuotePO body and for the success dialog to be showing.
        idleUntil("the save") { server.bodies("SaveQuotePO").size > saves && getDialog()?.isShowing == true }
        val message = dialogMessage()!!
        answer(AlertDialog.BUTTON_POSITIVE)
        // The success dialog's OK is expected to finish the create screen.
        assertTrue(screen.isFinishing)
        // The current list data is kept so that the reload below can be detected by identity.
        val shown = listing(main)!!.quotePoList
        // Robolectric does not deliver results between activities by itself; this passes the
        // screen's request intent, result code and result intent to MainActivity's
        // onActivityResult.
        shadowOf(main).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // !== waits for a newly loaded list object, not for different contents.
        idleUntil("the list to reload") { listing(main)!!.quotePoList !== shown }
        return message
    }

    /**
     * The latest SaveQuotePO body parsed as a JSON object, so tests can read single fields.
     */
    private fun lastSave() = JsonParser.parseString(server.bodies("SaveQuotePO").last()).asJsonObject

    /**
     * Runs every task already queued on the main looper, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The first quotation gets QT-0001. Four rods give 1180, and saving with str_save shows Sent
     * in the list and stores quoteType 2 with saleQuote true.
     */
    @Test
    fun createAQuotationThatThenShowsInTheList() {
        val main = list("Quotation")
        val quote = add(main, CreateQuotesActivity::class.java)
        // The form is read right after add, which already waited for the number to fill.
        assertEquals("QT-0001", quote.field(R.id.edtQuoteNumber).text.toString())
        party(quote, "Mehta Stores")
        // Billing state 27 of contact 11 shows as Maharashtra.
        assertEquals("Maharashtra", quote.field(R.id.edtPlaceOfSupply).text.toString())
        addLine(quote, lineForm(quote, AddLineItemQuotationFragment::class.java), "4")

        assertEquals("Quotation QT-0001 saved.", saveAndReturn(main, quote, quote.getString(R.string.str_save)))
        assertEquals(listOf("Mehta Stores | QT-0001 | ₹1180.00 | Sent"), rows(main))
        // CustomerId carries the picked contact's id 11.
        assertEquals("11", lastSave()["CustomerId"].asString)
        val saved = quotes.single()
        assertEquals(listOf(true, 2, "Mehta Stores", 1180.0), listOf(saved.saleQuote, saved.quoteType, saved.partyName, saved.totals.total))
    }

    /**
     * Validation stops the save before any request: a missing customer gives a toast and no
     * SaveQuotePO body.
     */
    @Test
    fun aQuotationWithoutACustomerIsNotSent() {
        val quote = add(list("Quotation"), CreateQuotesActivity::class.java)
        saveAs(quote, quote.getString(R.string.str_save_as_draft))

        assertEquals(quote.getString(R.string.str_val_customer), toast())
        assertTrue(server.bodies("SaveQuotePO").isEmpty())
    }

    /**
     * A quote seeded with type 1 is opened through Edit; updating sends its id as QuoteId, stores
     * the new reference and keeps a single record with type 2.
     */
    @Test
    fun editAQuotationFromItsRowMenu() {
        saved(true, "QT-0007", 11, 1)
        val main = list("Quotation")
        rowMenu(main, 0, main.getString(R.string.str_edit))
        val quote = opened(main, CreateQuotesActivity::class.java)
        // An edited quote loads its lines after the number, so the test waits for them separately.
        idleUntil("its lines") { lines(quote).isNotEmpty() }
        assertEquals("Mehta Stores", quote.field(R.id.edtSelectCustomer).text.toString())
        assertEquals(listOf("Steel rod | ₹ 590.00"), lines(quote))
        // The seeded date goes into the calculation request as 02/Mar/2026.
        assertEquals("02/Mar/2026", JsonParser.parseString(server.bodies("QuotePOLineItemCalculationDetails").last()).asJsonObject["InvoiceDate"].asString)
        quote.field(R.id.edtReference).text = "Site 4"

        assertEquals("Quotation QT-0007 updated.", saveAndReturn(main, quote, quote.getString(R.string.str_update)))
        assertEquals(listOf("Mehta Stores | QT-0007 | ₹590.00 | Sent"), rows(main))
        val saved = quotes.single()
        // QuoteId equal to the stored record's id, with still one record, shows an update rather
        // than an insert.
        assertEquals(listOf(saved.id, "Site 4", 2), listOf(lastSave()["QuoteId"].asInt, saved.reference, saved.quoteType))
    }

    /**
     * Only the seeding post may exist afterwards: clearing the number blocks the update with
     * str_val_insert_bill.
     */
    @Test
    fun aQuotationWithoutANumberIsNotSent() {
        saved(true, "QT-0007", 11, 1)
        val main = list("Quotation")
        rowMenu(main, 0, main.getString(R.string.str_edit))
        val quote = opened(main, CreateQuotesActivity::class.java)
        quote.field(R.id.edtQuoteNumber).text = ""
        saveAs(quote, quote.getString(R.string.str_update))

        assertEquals(quote.getString(R.string.str_val_insert_bill), toast())
        assertEquals(1, server.bodies("SaveQuotePO").size)
    }

    /**
     * The line form prefills from the item: its description, a 250.00 unit price and 45.00 GST for
     * one unit. A quantity of 4 then gives a 1000 subtotal, 180 GST and 1180 total.
     */
    @Test
    fun addALineItemToAQuotation() {
        val quote = add(list("Quotation"), CreateQuotesActivity::class.java)
        party(quote, "Mehta Stores")
        val line = lineForm(quote, AddLineItemQuotationFragment::class.java)
        assertEquals(listOf("Steel rod 12 mm", "250.00", "45.00"), listOf(R.id.edtItemDescription, R.id.edtUnitPrice, R.id.edtGSTAmount).map { line.field(it).text.toString() })
        addLine(quote, line, "4")

        assertEquals(listOf("Steel rod | ₹ 1180.00"), lines(quote))
        assertEquals(listOf("₹ 1000.00", "₹ 180.00", "₹ 1180.00"), listOf(R.id.txtSubTotalValue, R.id.txtTotalGstValue, R.id.txtGrossValue).map { quote.field(it).text.toString() })
        // The line sent for calculation must carry the item id, quantity 4 and tax rate 4, all
        // read as strings.
        val sent = JsonParser.parseString(server.bodies("QuotePOLineItemCalculationDetails").last()).asJsonObject["LineItemDetails"].asJsonArray.single().asJsonObject
        assertEquals(listOf(ItemRoutes.items(company).single().itemId.toString(), "4", "4"), listOf("ItemId", "Quantity", "TaxRateId").map { sent[it].asString })
    }

    /**
     * An empty quantity gives the quanitity_do_not_leave_empty toast and sends no calculation.
     */
    @Test
    fun aQuotationLineWithoutAQuantityIsNotAdded() {
        val quote = add(list("Quotation"), CreateQuotesActivity::class.java)
        party(quote, "Mehta Stores")
        val line = lineForm(quote, AddLineItemQuotationFragment::class.java)
        // Counted after the form is ready, so any call caused by the empty quantity would raise
        // it.
        val calculations = server.bodies("QuotePOLineItemCalculationDetails").size
        line.field(R.id.edtQty).text = ""
        line.field(R.id.btnAddNow).performClick()
        idle()

        assertEquals(quote.getString(R.string.quanitity_do_not_leave_empty), toast())
        assertEquals(calculations, server.bodies("QuotePOLineItemCalculationDetails").size)
    }

    /**
     * The first order gets PO-0001, and supplier 12 (state 29) shows Karnataka. With no purchase
     * price set, each unit shows 295, so 3 × 295 = 885. Saving as approved shows Accepted and
     * stores quoteType 3 with saleQuote false.
     */
    @Test
    fun createAPurchaseOrderThatThenShowsInTheList() {
        val main = list("PO")
        val order = add(main, CreatePurchaseOrderActivity::class.java)
        assertEquals("PO-0001", order.field(R.id.edtOrder).text.toString())
        party(order, "Shah Steel")
        assertEquals("Karnataka", order.field(R.id.edtPlaceOfSupply).text.toString())
        addLine(order, lineForm(order, AddLinePOFragment::class.java), "3")

        assertEquals("Purchase order PO-0001 saved.", saveAndReturn(main, order, order.getString(R.string.str_save_as_approved)))
        assertEquals(listOf("Shah Steel | PO-0001 | ₹885.00 | Accepted"), rows(main))
        // CustomerId holds the supplier's id 12, and IsSaleQuote is false for orders.
        assertEquals(listOf("12", false), lastSave().let { listOf(it["CustomerId"].asString, it["IsSaleQuote"].asBoolean) })
        val saved = quotes.single()
        assertEquals(listOf(false, 3, "Shah Steel", 885.0), listOf(saved.saleQuote, saved.quoteType, saved.partyName, saved.totals.total))
    }

    /**
     * A purchase order with a supplier but no line is stopped with str_val_item_one before any
     * SaveQuotePO body.
     */
    @Test
    fun aPurchaseOrderWithoutALineItemIsNotSent() {
        val order = add(list("PO"), CreatePurchaseOrderActivity::class.java)
        party(order, "Shah Steel")
        saveAs(order, order.getString(R.string.str_save_as_draft))

        assertEquals(order.getString(R.string.str_val_item_one), toast())
        assertTrue(server.bodies("SaveQuotePO").isEmpty())
    }

    /**
     * An order seeded as PO-0001 with type 3 is copied through "Copy to" with the purchase-order
     * option. The copy gets PO-0002, QuoteId 0 and IsCopy true, and the store then holds both
     * records.
     */
    @Test
    fun copyAPurchaseOrderFromItsRowMenu() {
        saved(false, "PO-0001", 12, 3)
        val main = list("PO")
        rowMenu(main, 0, main.getString(R.string.menu_title_copy_to))
        // The copy choice opens a dialog with radio buttons for the target type.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.rbPurchaseOrder).isChecked = true
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        val order = opened(main, CreatePurchaseOrderActivity::class.java)
        idleUntil("its lines") { lines(order).isNotEmpty() }
        // The copy keeps the supplier but takes the next number.
        assertEquals(listOf("PO-0002", "Shah Steel"), listOf(R.id.edtOrder, R.id.edtSelectSupplier).map { order.field(it).text.toString() })

        assertEquals("Purchase order PO-0002 saved.", saveAndReturn(main, order, order.getString(R.string.str_save_as_approved)))
        assertEquals(listOf("PO-0001", "PO-0002"), quotes.map { it.number })
        // QuoteId 0 goes with a second stored record rather than a change to PO-0001.
        assertEquals(listOf(0, true), lastSave().let { listOf(it["QuoteId"].asInt, it["IsCopy"].asBoolean) })
        assertEquals(listOf("Shah Steel | PO-0001 | ₹590.00 | Accepted", "Shah Steel | PO-0002 | ₹590.00 | Accepted"), rows(main))
    }

    /**
     * Gives the item a purchase price of 200 and a purchase account, so the order line shows 36.00
     * GST and 236.00 gross per unit. Three units give 600, 108 and 708, and the item request
     * carries PageMode 6.
     */
    @Test
    fun addALineItemToAPurchaseOrder() {
        // Changed before the order screen opens, so the line form loads the purchase values.
        ItemRoutes.items(company).single().apply { purchaseUnitPrice = "200"; purchaseAccountId = 5010 }
        val order = add(list("PO"), CreatePurchaseOrderActivity::class.java)
        party(order, "Shah Steel")
        val line = lineForm(order, AddLinePOFragment::class.java, "236.00")
        assertEquals(listOf("Steel rod 12 mm", "36.00", "Cost of Services"), listOf(R.id.edtItemDescription, R.id.edtGstAmount, R.id.edtAccountType).map { line.field(it).text.toString() })
        addLine(order, line, "3")

        assertEquals(listOf("Steel rod | ₹ 708.00"), lines(order))
        assertEquals(listOf("₹ 600.00", "₹ 108.00", "₹ 708.00"), listOf(R.id.txtSubTotalValue, R.id.txtTotalGstValue, R.id.txtGrossValue).map { order.field(it).text.toString() })
        assertEquals(6, JsonParser.parseString(server.bodies("ItemDetailById").last()).asJsonObject["PageMode"].asInt)
    }

    /**
     * A description of a single space counts as empty: the val_pay_desc toast shows and no
     * calculation is sent.
     */
    @Test
    fun aPurchaseOrderLineWithoutADescriptionIsNotAdded() {
        val order = add(list("PO"), CreatePurchaseOrderActivity::class.java)
        party(order, "Shah Steel")
        val line = lineForm(order, AddLinePOFragment::class.java)
        val calculations = server.bodies("QuotePOLineItemCalculationDetails").size
        line.field(R.id.edtItemDescription).text = " "
        line.field(R.id.btnAddNew).performClick()
        idle()

        assertEquals(order.getString(R.string.val_pay_desc), toast())
        assertEquals(calculations, server.bodies("QuotePOLineItemCalculationDetails").size)
    }

    /**
     * A quantity typed into the focused field sends a delayed preview. 3 × 295 = 885 must show,
     * and after three more rounds of waiting only one preview body may have been added.
     */
    @Test
    fun typingAPurchaseOrderLinesQuantitySendsOnePreview() {
        val order = add(list("PO"), CreatePurchaseOrderActivity::class.java)
        party(order, "Shah Steel")
        val line = lineForm(order, AddLinePOFragment::class.java)
        val previews = server.bodies("QuotePOLineItemCalculationDetails").size
        // The field is focused first so the text change is handled as typing.
        line.field(R.id.edtQty).requestFocus()
        line.field(R.id.edtQty).text = "3"
        // Advances the main looper's clock by 1600 ms so delayed posts due by then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        idleUntil("the preview") { line.field(R.id.edtGross).text.toString() == "885.00" }
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
            // Gives real time for any request running off the main looper to finish before the
            // next idle.
            Thread.sleep(300)
            idle()
        }

        assertEquals(previews + 1, server.bodies("QuotePOLineItemCalculationDetails").size)
    }

    /**
     * After choosing the amount discount type, "1,000" typed into the value field must reach the
     * calculation request as typed, with InvoiceDiscountType 1.
     */
    @Test
    fun aPurchaseOrderDiscountAmountTypedWithAThousandsSeparatorIsSentForCalculation() {
        val order = add(list("PO"), CreatePurchaseOrderActivity::class.java)
        party(order, "Shah Steel")
        // A line is added first so the discount has an amount to apply to.
        addLine(order, lineForm(order, AddLinePOFragment::class.java), "3")
        val before = server.bodies("QuotePOLineItemCalculationDetails").size
        order.findViewById<View>(R.id.clDiscountType).performClick()
        pick(order.supportFragmentManager, "Discount amount (₹)")
        // Choosing the type alone posts one calculation, counted from before.
        idleUntil("the discount type") { server.bodies("QuotePOLineItemCalculationDetails").size > before }
        order.field(R.id.edtValue).requestFocus()
        order.field(R.id.edtValue).text = "1,000"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // before + 1 waits for a second call, the one for the typed value.
        idleUntil("the recalculation") { server.bodies("QuotePOLineItemCalculationDetails").size > before + 1 }

        val sent = JsonParser.parseString(server.bodies("QuotePOLineItemCalculationDetails").last()).asJsonObject
        // The typed amount is sent in the field named InvoiceDiscountPercentage.
        assertEquals(listOf("1", "1,000"), listOf("InvoiceDiscountType", "InvoiceDiscountPercentage").map { sent[it].asString })
    }
}
