/*
 * Drives the quotation and purchase order screens under Robolectric against the test ApiServer,
 * whose store the tests both seed and inspect. Each test first saves its documents by posting
 * SaveQuotePO over HTTP, and only then opens the list, so the first page already holds them. After
 * each tap, the helpers run the main looper until the screen shows what the server answered. The
 * assertions then check three things: the text on screen, the JSON bodies the server recorded per
 * endpoint, and the records the server changed in place.
 */
package com.cyteza.easytouchind.ui

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.bottomSheet.InvoiceFilterBottomSheet
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.ui.quotesPo.EmailQuotesActivity
import com.cyteza.easytouchind.ui.quotesPo.QuotesPoDetailActivity
import com.cyteza.easytouchind.ui.quotesPo.QuotesPoListingFragment
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.getDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import server.ApiServer
import server.Contact
import server.QuoteActionRoutes
import server.QuoteMail
import server.QuoteRecord

/** Jobs 51, 52 and 59 to 68: the quotation and purchase order lists, their actions and the detail. */
class QuotesPoActionsTest : AppTest() {

    /**
     * Looked up again on every access. It is the company with clientId 101; first throws if no
     * such company exists.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * A getter, so each read goes back to the company's current "quotes" table rather than a
     * snapshot.
     */
    private val quotes get() = company.table<QuoteRecord>("quotes")

    /**
     * Runs before every test, so each test starts with these three contacts. Ids 11 to 13 are the
     * parties that saved and the search test refer to, and only Shah Steel (12) is a supplier.
     */
    @Before
    fun contacts() {
        // addAll appends, so it relies on the store starting each test without these contacts.
        company.table<Contact>("contacts").addAll(listOf(
            contact(11, "Mehta Stores", false, "accounts@mehta.example", "12 MG Road", "Pune", "27"),
            contact(12, "Shah Steel", true, "sales@shahsteel.example", "4 Industrial Area", "Bengaluru", "29"),
            contact(13, "Patel Traders", false, "orders@patel.example", "8 Station Road", "Surat", "24")
        ))
    }

    /**
     * Wraps a filled SaveContactRequest in the server's Contact record; the last two arguments are
     * the same for all three contacts.
     */
    private fun contact(id: Int, name: String, supplier: Boolean, mail: String, address: String, town: String, state: String) =
        Contact(id, SaveContactRequest().apply {
            // billingStateId is a string. The detail test expects Shah Steel's "29" to show as
            // Karnataka.
            type = true; companyName = name; isSupplier = supplier; email = mail
            billingAddressLine1 = address; billingCity = town; billingStateId = state
        }, true, 0)

    /** A quote (to Mehta Stores, or party) or order (from Shah Steel) saved through SaveQuotePO: 2 steel rods at 250 with 18% GST. */
    private fun saved(saleQuote: Boolean, number: String, type: Int, party: Int = if (saleQuote) 11 else 12): QuoteRecord {
        // Built as the app would send it. The server reads the session code to decide which
        // company the document belongs to.
        val details = QuoteDetails().apply {
            // Opens a session for the store's first user in company 101, so the saved document
            // lands in the quotes table used above.
            authenticationCode = server.openSession(server.store.users.first(), company)
            isSaleQuote = saleQuote
            quoteNumber = number
            customerId = party.toString()
            // Status is sent as a number in text form. The list test shows 1, 2 and 3 as Draft,
            // Sent and Accepted.
            quoteType = type.toString()
            quoteDate = "02-Mar-2026"
            // One line: 2 × 250 = 500 before tax, plus 18% GST of 90, for the ₹590.00 total the
            // tests expect.
            lineItemDetails = listOf(LineItemDetail().apply {
                itemId = 21; itemName = "Steel rod"; description = "Steel rod 12 mm"; quantity = "2"; unitPrice = "250"; taxRateId = 4
            })
        }
        // The reply is ignored; the saved record is taken from the table instead.
        post("SaveQuotePO", server.gson.toJson(details))
        // Assumes the server appends each new quote at the end of the table.
        return quotes.last()
    }

    /**
     * Reading inputStream is what sends the request and waits for the answer. HttpURLConnection
     * throws an IOException there on an error status, which fails the test.
     */
    private fun post(endpoint: String, body: String) = (URL(server.url + endpoint).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** MainActivity showing the quotation ("Quotation") or purchase order ("PO") list, opened from the floating menu. */
    private fun list(menu: String): MainActivity {
        // Any menu other than "PO" opens the quotation list.
        val main = fromMenu(if (menu == "PO") R.id.cl_po else R.id.cl_quote)
        // listing is null until the fragment is attached, and permission stays null until the
        // first QuotePOList answer has been applied.
        idleUntil("the list") { listing(main)?.quotePoList?.permission != null }
        // Rows on the screen make the list ask for page 2 at once; its (empty) answer ends the paging.
        idleUntil("the last page") { listing(main)!!.arrayQuotesPoList.isEmpty() || (listRows(main).adapter as RecyclerAdapter<*>).isEndReach }
        return main
    }

    /**
     * Returns null while the container is empty. The cast throws if some other fragment fills it.
     */
    private fun listing(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.fragment_container) as QuotesPoListingFragment?

    private fun listRows(main: MainActivity): RecyclerView = listing(main)!!.requireView().findViewById(R.id.rvBillInvoiceList)

    /** The rows the list shows as "name | number | amount | status" (none while the list is hidden). */
    private fun rows(main: MainActivity): List<String> = listRows(main).let { rv ->
        (0 until if (rv.isShown) rv.adapter!!.itemCount else 0).map {
            // findViewHolderForAdapterPosition only finds rows that are laid out, so every row
            // must fit on screen. The tests use at most three.
            val row = rv.findViewHolderForAdapterPosition(it)!!.itemView
            // For example, "Mehta Stores | QT-0003 | ₹590.00 | Accepted".
            listOf(R.id.tvCompanyName, R.id.tvBillNo, R.id.tvBillAmount, R.id.tvBillStatus).joinToString(" | ") { id -> row.findViewById<TextView>(id).text }
        }
    }

    /** Runs action and waits until the list has loaded again. */
    private fun reloaded(main: MainActivity, action: () -> Unit) {
        // Kept by reference: the reload is detected by identity, so even a new list with the same
        // content counts as reloaded.
        val shown = listing(main)!!.quotePoList
        action()
        // The action must lead the fragment to store a new list object, or this wait never ends.
        idleUntil("the list to reload") { listing(main)!!.quotePoList !== shown }
        // One more pass lets the adapter bind the rows of the new list before rows() reads them.
        idle()
    }

    /** Chooses label in the popup menu that anchor opens (a row's or the detail's options). */
    private fun menu(anchor: View, label: String) {
        anchor.performClick()
        idle()
        // The popup is found through Robolectric's shadow of the Application, then its ListView is
        // searched for in the content view.
        val menu = find(shadowOf(context as Application).latestPopupWindow.contentView, ListView::class.java)!!
        // Matched by the item's toString. first throws if no item carries the label.
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == label }
        // Passes a null view, so any click handling the menu uses must rely only on position and
        // id.
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
        idle()
    }

    /**
     * Always the first row's options icon, so tests that act on a row keep the document they act
     * on first in the list.
     */
    private fun rowMenu(main: MainActivity, label: String) =
        menu(listRows(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.imgBillOptions), label)

    /**
     * Depth-first: the view itself if it matches, otherwise the first match among its children in
     * order. Null if nothing matches.
     */
    private fun <T> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** Checks radio in the copy-to (or create) dialog last shown and submits it. */
    private fun choose(radio: Int) {
        // The dialog the row menu has just opened. Calling this before that dialog exists would
        // pick an older one.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Sets the radio directly, without a click.
        dialog.findViewById<RadioButton>(radio).isChecked = true
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        idle()
    }

    /** The screen main started, once it has sent its first CreateInvoiceBill request; that request's body. */
    private fun <T : Activity> created(main: MainActivity, type: Class<T>): Pair<T, JsonObject> {
        // The screen main started, of the given type.
        val screen = next(main, type)
        // Waits only until at least one CreateInvoiceBill body has been recorded; that first body
        // is the one returned.
        idleUntil("the create request") { server.bodies("CreateInvoiceBill").isNotEmpty() }
        return screen to json(server.bodies("CreateInvoiceBill").first())
    }

    /** What a copied form shows once filled: the party, then each line as "item | amount". */
    private fun filled(form: Activity): List<String> {
        // Bill screens name the party in a supplier field, and invoice screens in a customer
        // field.
        val party = form.findViewById<TextView>(if (form is CreateBillActivity) R.id.edtSelectSupplier else R.id.edtSelectCustomer)
        val lines = form.findViewById<RecyclerView>(R.id.rvLineItem)
        // Both must be filled, because the copy fills the party and the lines as separate steps.
        idleUntil("the copied form") { party.text.isNotEmpty() && lines.adapter!!.itemCount > 0 }
        // Line amounts are before tax: 2 × 250 gives "Steel rod | ₹ 500.00".
        return listOf(party.text.toString()) + (0 until lines.adapter!!.itemCount).map {
            val row = lines.findViewHolderForAdapterPosition(it)!!.itemView
            "${row.findViewById<TextView>(R.id.tvInvoiceItemName).text} | ${row.findViewById<TextView>(R.id.tvItemAmount).text}"
        }
    }

    /** The detail screen that tapping the first row opens, once it shows the document numbered number. */
    private fun detail(main: MainActivity, number: String): QuotesPoDetailActivity {
        // Opens whatever row is first, so the caller must have only the wanted document listed
        // first.
        listRows(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = next(main, QuotesPoDetailActivity::class.java)
        // The header is compared with the number, so the wait ends only once the detail answer has
        // been shown.
        idleUntil("the detail") { screen.text(R.id.tvHeader) == number }
        return screen
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun json(body: String) = JsonParser.parseString(body).asJsonObject

    /**
     * Reads each key as a string. A missing key or a non-primitive value throws.
     */
    private fun JsonObject.values(vararg keys: String) = keys.map { this[it].asString }

    /**
     * Runs every task queued on the paused main looper, including posted work and due delayed
     * messages.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Null if no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun listQuotationsOfOneStatus() {
        // Statuses 1, 2 and 3 for the three quotes.
        listOf("QT-0001" to 1, "QT-0002" to 2, "QT-0003" to 3).forEach { (number, type) -> saved(true, number, type) }
        val main = list("Quotation")
        // The rows keep the save order, with each row's status after its last " | ".
        assertEquals(listOf("Draft", "Sent", "Accepted"), rows(main).map { it.substringAfterLast(" | ") })
        listing(main)!!.requireView().findViewById<View>(R.id.cvInvoiceBillFilter).performClick()
        // The sheet is added to the fragment's child manager; its view must exist before its rows
        // can be read.
        idleUntil("the filters") { listing(main)!!.childFragmentManager.fragments.any { it is InvoiceFilterBottomSheet && it.view != null } }
        val sheet = listing(main)!!.childFragmentManager.fragments.first { it is InvoiceFilterBottomSheet }.requireView()
        val filters = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until filters.adapter!!.itemCount).map { filters.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvInvoiceType).text == "Accepted" }.performClick()
        reloaded(main) { sheet.findViewById<View>(R.id.tvDone).performClick() }

        assertEquals(listOf("Mehta Stores | QT-0003 | ₹590.00 | Accepted"), rows(main))
        // The filtered request sends status 3 for Accepted, plus the sale flag.
        assertEquals(listOf("3", "true"), json(server.bodies("QuotePOList").last()).values("Type", "IsSaleQuote"))
    }

    @Test
    fun searchQuotationsByCustomerAndNumber() {
        // Only QT-0002 belongs to Patel Traders.
        listOf("QT-0001" to 11, "QT-0002" to 13, "QT-0003" to 11).forEach { (number, party) -> saved(true, number, 2, party) }
        val main = list("Quotation")
        listing(main)!!.requireView().findViewById<View>(R.id.imgSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Lower case, yet Patel Traders is found, so the name match ignores case.
        dialog.findViewById<TextView>(R.id.edtSearchByCustomerName).text = "patel"
        // "000" appears in all three numbers, so the customer name alone narrows the result to one
        // row.
        dialog.findViewById<TextView>(R.id.edtSearchByInvoice).text = "000"
        reloaded(main) { dialog.findViewById<View>(R.id.btnSaveContact).performClick() }

        assertEquals(listOf("Patel Traders | QT-0002 | ₹590.00 | Sent"), rows(main))
        assertEquals(listOf("patel", "000"), json(server.bodies("QuotePOList").last()).values("CustomerName", "QuoteNumber"))
    }

    @Test
    fun aSearchWithNothingToSearchForIsNotSent() {
        val main = list("Quotation")
        // The empty-list message is shown because nothing was saved.
        assertTrue(listing(main)!!.requireView().findViewById<View>(R.id.tvBestGuyMsg).isShown)
        listing(main)!!.requireView().findViewById<View>(R.id.imgSearch).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSaveContact).performClick()
        idle()

        assertEquals(main.getString(R.string.str_val_search), toast())
        // Only the initial load was sent: an empty list asks for no second page, and the empty
        // search sent nothing.
        assertEquals(1, server.bodies("QuotePOList").size)
    }

    @Test
    fun markAQuotationAsSentFromItsRowMenu() {
        val quote = saved(true, "QT-0001", 1)
        val main = list("Quotation")
        reloaded(main) { rowMenu(main, main.getString(R.string.menu_title_mark_as_sent)) }

        assertEquals(listOf("Mehta Stores | QT-0001 | ₹590.00 | Sent"), rows(main))
        // The server changes the stored record in place, so the reference returned by saved shows
        // the new status.
        assertEquals(2, quote.quoteType)
        // Marking as sent is not marking as invoiced, so IsMarkAsInvoiced goes as false.
        assertEquals(listOf(quote.id.toString(), "true", "false"), json(server.bodies("ChangeQuotePOType").single()).values("QuoteId", "IsSaleQuote", "IsMarkAsInvoiced"))
    }

    @Test
    fun approveAPurchaseOrderAwaitingApprovalFromItsRowMenu() {
        val order = saved(false, "PO-0001", QuotesPoType.AWAITING.type)
        val main = list("PO")
        assertEquals(listOf("Shah Steel | PO-0001 | ₹590.00 | Awaiting"), rows(main))
        reloaded(main) { rowMenu(main, main.getString(R.string.menu_title_mark_as_approved)) }

        assertEquals(listOf("Shah Steel | PO-0001 | ₹590.00 | Accepted"), rows(main))
        assertEquals(QuotesPoType.ACCEPTED.type, order.quoteType)
    }

    @Test
    fun markAPurchaseOrderAsBilledOpensItsBill() {
        val order = saved(false, "PO-0001", 3)
        val main = list("PO")
        rowMenu(main, main.getString(R.string.str_mark_as_bill))
        // In this dialog, the radio with this id is the one that bills the order.
        choose(R.id.rbPurchaseOrder)
        // Waits for a new screen to start before created reads it.
        idleUntilStarted(main)
        val (bill, request) = created(main, CreateBillActivity::class.java)

        // The bill screen receives the order's id as "Data" and is flagged as a copy.
        assertEquals(listOf(InvoiceBillType.APPROVED.type, order.id, true), bill.intent.run { listOf(getIntExtra("type", 0), getIntExtra("Data", 0), getBooleanExtra("copytoBill", false)) })
        // Purchase side: IsSale is false.
        assertEquals(listOf(order.id.toString(), "false", "true"), request.values("CopyQuotePOId", "IsSale", "IsCopy"))
        assertEquals(listOf("Shah Steel", "Steel rod | ₹ 500.00"), filled(bill))
        // Marking as billed also moves the order to the billed status.
        assertEquals(QuotesPoType.BILLED.type, order.quoteType)
        assertEquals("true", json(server.bodies("ChangeQuotePOType").single())["IsMarkAsBilled"].asString)
    }

    @Test
    fun unmarkAnInvoicedQuotationFromItsDetail() {
        // Status 5 is an invoiced quote. Unmarking returns it to 3, Accepted.
        val quote = saved(true, "QT-0001", 5)
        val screen = detail(list("Quotation"), "QT-0001")
        menu(screen.findViewById(R.id.ivInvOptions), screen.getString(R.string.str_unmark_as_invoiced))
        // The detail screen finishes itself once the unmark request has been answered.
        idleUntil("the detail to close") { screen.isFinishing }

        assertEquals(3, quote.quoteType)
        assertEquals(listOf(quote.id.toString(), "true"), json(server.bodies("MarkAsUnaccept").single()).values("QuoteId", "IsSaleQuote"))
    }

    @Test
    fun deleteAQuotationOnceConfirmed() {
        saved(true, "QT-0001", 1)
        val main = list("Quotation")
        rowMenu(main, main.getString(R.string.str_delete))
        assertEquals(main.getString(R.string.popup_del_bank), dialogMessage())
        // Nothing is deleted until the confirmation is accepted.
        assertTrue(server.bodies("DeleteQuotePO").isEmpty())
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Row count 0 means the list was reloaded without the deleted quote.
        idleUntil("the row to go") { listRows(main).adapter!!.itemCount == 0 }

        assertTrue(quotes.isEmpty())
        assertEquals("true", json(server.bodies("DeleteQuotePO").single())["IsSaleQuote"].asString)
    }

    @Test
    fun createAnInvoiceFromAnAcceptedQuotation() {
        val quote = saved(true, "QT-0001", 3)
        val main = list("Quotation")
        rowMenu(main, main.getString(R.string.str_create_invoice))
        // The same radio id chooses the invoice in the create dialog.
        choose(R.id.rbPurchaseOrder)
        val (invoice, request) = created(main, CreateInvoiceActivity::class.java)

        assertEquals(main.getString(R.string.str_create_invoice), invoice.text(R.id.tvCreateInvoice))
        // Both extras tell the invoice screen it is copying from a quotation.
        assertEquals(listOf(true, true), listOf("isCopyToInvoice", "isFromQuotePo").map { invoice.intent.getBooleanExtra(it, false) })
        assertEquals(listOf(quote.id.toString(), "true", "true"), request.values("CopyQuotePOId", "IsSale", "IsCopy"))
        assertEquals(listOf("Mehta Stores", "Steel rod | ₹ 500.00"), filled(invoice))
    }

    @Test
    fun copyAQuotationToASalesReturn() {
        val quote = saved(true, "QT-0001", 3)
        val main = list("Quotation")
        rowMenu(main, main.getString(R.string.menu_title_copy_to))
        choose(R.id.rbSalesReturn)
        val (salesReturn, request) = created(main, CreateInvoiceActivity::class.java)

        assertEquals(main.getString(R.string.str_create_sales_return), salesReturn.text(R.id.tvCreateInvoice))
        // A quote copied to a sales return sends IsSalePurchaseReturn true and IsSaleOrder false.
        assertEquals(listOf(quote.id.toString(), "true", "false"), request.values("CopyQuotePOId", "IsSalePurchaseReturn", "IsSaleOrder"))
        assertEquals(listOf("Mehta Stores", "Steel rod | ₹ 500.00"), filled(salesReturn))
    }

    @Test
    fun copyAPurchaseOrderToAPurchaseReturn() {
        val order = saved(false, "PO-0001", 3)
        val main = list("PO")
        rowMenu(main, main.getString(R.string.menu_title_copy_to))
        choose(R.id.rbPurchaseReturn)
        val (purchaseReturn, request) = created(main, CreateBillActivity::class.java)

        // Purchase returns open on the bill screen, which has its own title view.
        assertEquals(main.getString(R.string.str_create_purchase_return), purchaseReturn.text(R.id.txtCreateBill))
        assertEquals(listOf(order.id.toString(), "false", "true"), request.values("CopyQuotePOId", "IsSale", "IsSalePurchaseReturn"))
        assertEquals(listOf("Shah Steel", "Steel rod | ₹ 500.00"), filled(purchaseReturn))
    }

    /** The email screen that a quotation's row menu opens, once it shows the details QuoteEmail answered. */
    private fun emailScreen(): EmailQuotesActivity {
        // Status 2, Sent, for the one quote the email tests use.
        saved(true, "QT-0001", 2)
        val main = list("Quotation")
        rowMenu(main, main.getString(R.string.menu_title_email))
        val screen = next(main, EmailQuotesActivity::class.java)
        // The subject fills only after QuoteEmail has answered.
        idleUntil("the email details") { screen.text(R.id.tieSubject).isNotEmpty() }
        return screen
    }

    @Test
    fun emailAQuotationWithItsPdf() {
        val screen = emailScreen()
        // The To address is Mehta Stores' contact email, and the subject combines the number with
        // the company's organisation name.
        assertEquals(listOf("accounts@mehta.example", "Quotation QT-0001 from ${company.organisationName}"), listOf(R.id.tieTo, R.id.tieSubject).map { screen.text(it) })
        screen.findViewById<View>(R.id.btnSendEmail).performClick()
        idleUntil("the email to be sent") { screen.isFinishing }

        assertEquals("Quotation QT-0001 was sent to accounts@mehta.example.", toast())
        // Exactly one mail is stored, sent from the company's email for the only quote.
        val mail = company.table<QuoteMail>("quote mails").single()
        assertEquals(listOf(company.email, quotes.single().id), listOf(mail.from, mail.quoteId))
        // The stored link must serve a real PDF, which begins with "%PDF-".
        assertTrue(URL(mail.pdfUrl).readText().startsWith("%PDF-"))
    }

    @Test
    fun anEmailWithoutARecipientIsNotSent() {
        val screen = emailScreen()
        // A single space still counts as no recipient.
        screen.findViewById<TextView>(R.id.tieTo).text = " "
        screen.findViewById<View>(R.id.btnSendEmail).performClick()
        idle()

        assertEquals(screen.getString(R.string.str_val_email), toast())
        assertTrue(server.bodies("SendQuoteEmail").isEmpty())
    }

    @Test
    fun failedEmailDetailsOfferARetry() {
        saved(true, "QT-0001", 2)
        val main = list("Quotation")
        // An empty JSON array replaces the normal answer, and the screen treats it as a failure.
        server.route("QuoteEmail") { ApiServer.Raw("[]", "application/json") }
        rowMenu(main, main.getString(R.string.menu_title_email))
        val screen = next(main, EmailQuotesActivity::class.java)
        idleUntil("the failure") { dialogMessage() == screen.getString(R.string.str_fail) }
        // Registers the normal routes on the server again; the assertion below shows the retry
        // then succeeds.
        QuoteActionRoutes(server)
        // The positive button of the failure dialog retries the request.
        getDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the email details") { screen.text(R.id.tieSubject).isNotEmpty() }

        assertEquals("accounts@mehta.example", screen.text(R.id.tieTo))
    }

    @Test
    fun viewAPurchaseOrdersDetail() {
        val order = saved(false, "PO-0001", 3)
        val screen = detail(list("PO"), "PO-0001")

        // Order status 3 shows as Approved here. The due date is 15 days after 02-Mar-2026, and
        // the place of supply comes from Shah Steel's state.
        assertEquals(listOf("PO-0001", "Approved", "02-Mar-2026", "17-Mar-2026", "Karnataka"),
            listOf(R.id.tvHeader, R.id.tvInvoiceStatus, R.id.tvInvoiceDate, R.id.tvDueDate, R.id.tvPlaceOfSupply).map { screen.text(it) })
        assertTrue(screen.text(R.id.tvBillingAdd).startsWith("Shah Steel\n4 Industrial Area"))
        val line = screen.findViewById<RecyclerView>(R.id.rvItemDetailList).findViewHolderForAdapterPosition(0)!!.itemView
        // The line's gross value includes tax: 500 + 90 = 590.
        assertEquals(listOf("Steel rod", "₹ 590.00"), listOf(R.id.tvItemDesc, R.id.tvGrossValue).map { line.findViewById<TextView>(it).text.toString() })
        // GST of 90 is 18% of 500. With no other charges, gross and total are both 590.
        assertEquals(listOf("₹ 90.00", "₹ 590.00", "₹ 590.00"), listOf(R.id.tvTotalGst, R.id.tvGross, R.id.tvInvTotal).map { screen.text(it) })
        assertEquals(order.id, json(server.bodies("QuotePODetails").single())["QuoteId"].asInt)
    }

    @Test
    fun downloadAQuotationsPdfFromItsDetail() {
        saved(true, "QT-0001", 2)
        val screen = detail(list("Quotation"), "QT-0001")
        menu(screen.findViewById(R.id.ivInvOptions), screen.getString(R.string.menu_title_pdf))
        // The PDF is opened in another activity, started with an ACTION_VIEW intent.
        idleUntil("the PDF to open") { shadowOf(screen).peekNextStartedActivity() != null }

        // Takes the intent off the queue, unlike the peek used above.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val pdf = URL(opened.data.toString()).readText()
        // In PDF text, parentheses inside a string literal are escaped with backslashes, and Tj
        // draws that string, so this checks the title and status text.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Quotation QT-0001 \\(Sent\\)) Tj"))
    }
}
