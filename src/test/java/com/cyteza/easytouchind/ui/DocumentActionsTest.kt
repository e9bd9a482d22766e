/*
 * Drives the app's invoice and bill screens under Robolectric against a local HTTP test server,
 * then checks both what the screens show and what the server received or stored. Before each test,
 * partiesItemAndBank seeds company 101 with three contacts, a priced item and a bank account.
 * Helpers then create documents, payments and attachments through the server's own functions or
 * routes, so every screen loads real data. Screen helpers build on one another: list opens and
 * waits for the listing, detail opens its first row, and attachments opens from that detail, so a
 * test must seed its data before calling them. Results that finished screens set are handed back
 * by hand with receiveResult, which triggers the reloads the assertions wait for.
 */
package com.cyteza.easytouchind.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.InvoiceBillPaymentRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.EmailInvoiceActivity
import com.cyteza.easytouchind.ui.InvoiceBill.FullscreenActivity
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillAttachmentActivity
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillDetailActivity
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillListingFragment
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillMakePaymentActivity
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillPaymentHistoryActivity
import com.cyteza.easytouchind.ui.InvoiceBill.PdfActivity
import com.cyteza.easytouchind.ui.bottomSheet.InvoiceFilterBottomSheet
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.getDialog
import com.google.gson.JsonParser
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BankRoutes
import server.Contact
import server.ContactRoutes
import server.Document
import server.DocumentAttachment
import server.DocumentMail
import server.ItemRoutes
import server.documents
import server.nextNumber
import server.payments
import server.recordPayment
import server.saveDocument
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Jobs 20 to 24 and 41 to 50: the invoice and bill lists, a document's detail and its actions. */
class DocumentActionsTest : AppTest() {
    /**
     * Re-read on every access rather than cached, so each use sees the store as it stands now;
     * first throws if no company has client id 101.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * Pinned to Locale.US so month abbreviations stay English even while a test switches the
     * default locale, as the German test does; for example, 5 March 2024 formats as 05-Mar-2024.
     */
    private val formDate = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)
    private var rack = 0
    /**
     * Account id shared by the seeded bank and by every payment a test records, so payments
     * resolve to "HDFC Current".
     */
    private val bank = 501

    @Before
    fun partiesItemAndBank() {
        // Ids matter to the tests: 1 and 2 are customers (Mehta Stores, Kiran Foods), and 3 is the
        // only supplier, so purchase documents use 3.
        ContactRoutes.contacts(company) += contact(1, "Mehta Stores", false, "accounts@mehta.example")
        ContactRoutes.contacts(company) += contact(2, "Kiran Foods", false, "kiran@foods.example")
        ContactRoutes.contacts(company) += contact(3, "Shah Steel", true, "sales@shahsteel.example")
        // The lambda fills the item's sale and purchase prices and tax rates, so sale and purchase
        // documents price the rack the same way.
        rack = ItemRoutes(server).add(company, "Steel rack") { saleUnitPrice = "2500"; saleTaxRateId = 4; purchaseUnitPrice = "2500"; purchaseTaxRateId = 4 }
        BankRoutes.banks(company) += SaveBankRequest().apply { accountId = bank; accountName = "HDFC Current"; currencyId = 1 }
    }

    /**
     * Every contact gets the same Pune billing address, which the detail test reads back as the
     * line after the company name.
     */
    private fun contact(id: Int, name: String, supplier: Boolean, mail: String) = Contact(id, SaveContactRequest().apply {
        type = true; companyName = name; isSupplier = supplier; email = mail; billingAddressLine1 = "12 MG Road"; billingCity = "Pune"
        billingStateId = "27"; billingCountry = "98"; billingPostalCode = "411001"
    }, true, 0)

    /** A document saved through SaveInvoiceBill's own function: two steel racks (5900.00 with 18% GST). */
    private fun saved(sale: Boolean, type: InvoiceBillType, party: Int, date: LocalDate = LocalDate.now().minusDays(10)): Document {
        // Goes through saveDocument rather than HTTP, so no request body is recorded and
        // list-request counts start from the screens' own calls.
        saveDocument(company, SaveInvoiceBillRequest().apply {
            isSale = sale; invoiceType = type.type.toString(); customerId = party.toString()
            // The number comes from nextNumber for the sale flag and type, so numbers follow the
            // server's series: the first approved sale is INV-0001, a draft sale SO-0001, an
            // approved purchase BILL-0001 and a draft purchase PO-0001. The due date is 15 days
            // after the document date.
            invoiceNumber = nextNumber(company, sale, type.type); invoiceDate = date.format(formDate); invoiceDueDate = date.plusDays(15).format(formDate)
            exclusiveInclusiveTypeId = "1"; invoiceDiscountType = "0"; currencyClientId = "1"
            // Two racks at 2500 give a 5000 net line before tax.
            lineItemDetails = listOf(LineItemDetail().apply { itemId = rack; itemName = "Steel rack"; quantity = "2"; unitPrice = "2500"; taxRateId = 4 })
        })
        // Assumes saveDocument appends, so the last document is the one just saved; the returned
        // object is live, and later checks read its type and status after payments change it.
        return company.documents().last()
    }

    /**
     * An approved sale to contact 1 (Mehta Stores), dated 10 days ago.
     */
    private fun invoice() = saved(true, InvoiceBillType.APPROVED, 1)

    private fun post(endpoint: String, body: ByteArray, type: String = "application/json") =
        (URL(server.url + endpoint).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", type)
            outputStream.use { it.write(body) }
            inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }

    /**
     * Reads every byte at a full URL; used to check that links the app shows really serve the
     * stored content.
     */
    private fun fetch(url: String) = URL(url).openStream().use { it.readBytes() }

    /**
     * Opens a fresh session for the company's owner on each call; first throws if no user has the
     * owner's email.
     */
    private fun authCode() = server.openSession(server.store.users.first { it.email == company.owner }, company)

    /** A payment recorded through InvoiceBillExpensePayment, as the payment form sends it. */
    private fun paid(document: Document, amount: String) = post("InvoiceBillExpensePayment", server.gson.toJson(InvoiceBillPaymentRequest().apply {
        // The amount goes as a string exactly as typed, so paying "5900" on a 5900.00 invoice
        // settles it.
        authenticationCode = authCode(); invoiceId = document.id.toString(); bankAccountId = "$bank"; paymentMethodId = "1"
        paymentDate = LocalDate.now().format(formDate); paymentAmount = amount; description = "${document.number} Payment"; mode = "1"
    }).toByteArray())

    /** An image attached through SaveAttachment's multipart form, as the attachment screen sends it. */
    private fun attached(document: Document, name: String, bytes: ByteArray = byteArrayOf(-1, -40, -1, 0, 1, 2, -128, 127)): DocumentAttachment {
        val boundary = "b0undary"
        // Builds one multipart part by hand: boundary line, disposition header, blank line, value,
        // each ended by CRLF.
        fun field(key: String, value: String) = "--$boundary\r\nContent-Disposition: form-data; name=\"$key\"\r\n\r\n$value\r\n".toByteArray()
        // Mode distinguishes the document's side: "1" for a sale, "2" for a purchase. The file
        // part follows, and the closing boundary carries the trailing "--".
        val body = field("AuthenticationCode", authCode()) + field("Id", document.id.toString()) + field("Mode", if (document.sale) "1" else "2") +
            "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$name\"\r\nContent-Type: image/*\r\n\r\n".toByteArray() +
            bytes + "\r\n--$boundary--\r\n".toByteArray()
        post("SaveAttachment", body, "multipart/form-data; boundary=$boundary")
        // Assumes the upload appended to the attachments table, so the last row is this file.
        return company.table<DocumentAttachment>("attachments").last()
    }

    /** MainActivity with the Sales (cl_sales) or Purchase (cl_purchase) list, opened from the floating menu. */
    private fun list(entry: Int = R.id.cl_sales): MainActivity {
        val main = fromMenu(entry)
        // Ready once the server has seen at least one InvoiceBillList request and the fragment
        // shows either rows or its empty view; an empty list would otherwise look the same as one
        // not yet loaded.
        idleUntil("the list") { server.bodies("InvoiceBillList").isNotEmpty() && (rows(main).isNotEmpty() || listView(main, R.id.clNoInvoiceBill).visibility == View.VISIBLE) }
        return main
    }

    /**
     * Throws if MainActivity has not added the listing fragment under this tag.
     */
    private fun listing(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("InvoiceBillListingFragment")!!

    private fun listView(main: MainActivity, id: Int) = listing(main).requireView().findViewById<View>(id)

    /**
     * Holders exist only for bound positions, so this throws for a row not yet laid out.
     */
    private fun row(main: MainActivity, position: Int) = (listView(main, R.id.rvBillInvoiceList) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** The list's rows as "name | number | amount | status". */
    private fun rows(main: MainActivity): List<String> = (listView(main, R.id.rvBillInvoiceList) as RecyclerView).let { rv ->
        (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }.map { row ->
            listOf(R.id.tvCompanyName, R.id.tvBillNo, R.id.tvBillAmount, R.id.tvBillStatus).joinToString(" | ") { row.findViewById<TextView>(it).text }
        }
    }

    /** Runs action and waits until the list has loaded again. */
    private fun reloaded(main: MainActivity, action: () -> Unit) {
        // Keeps the identity of the list object shown before the action.
        val shown = (listing(main) as InvoiceBillListingFragment).invoiceBillList
        action()
        // Compares by reference (!==), so the wait ends only when the fragment stores a new list
        // object, even if the new list has equal contents; idle then lets the adapter bind the new
        // rows.
        idleUntil("the list to reload") { (listing(main) as InvoiceBillListingFragment).invoiceBillList !== shown }
        idle()
    }

    /**
     * Robolectric's main looper is paused, so queued posts and clicks run only when idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Null if no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Throws if the body is not a JSON object.
     */
    private fun json(body: String) = JsonParser.parseString(body).asJsonObject

    /** Chooses label in the popup menu that anchor opens (a row's or the detail's options). */
    private fun menu(anchor: View, label: String) {
        anchor.performClick()
        idle()
        // Reads the latest popup window the app opened; its content is a ListView whose items are
        // MenuItems.
        val entries = shadowOf(context as Application).latestPopupWindow.contentView as ListView
        // first throws if no entry has this exact title, which fails the test with a clear cause.
        val position = (0 until entries.adapter.count).first { (entries.adapter.getItem(it) as MenuItem).title.toString() == label }
        entries.performItemClick(null, position, 0)
        idle()
    }

    /** Picks text in the drop-down sheet that fragments show. */
    private fun pick(fragments: FragmentManager, text: String) {
        // The sheet is looked up by its class name as tag, and the test waits until its view
        // exists before reading rows.
        idleUntil("the drop-down") { fragments.findFragmentByTag(CommonBottomSheet::class.java.name)?.view != null }
        val rows = fragments.findFragmentByTag(CommonBottomSheet::class.java.name)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvName).text == text }.findViewById<View>(R.id.rlDropDownList).performClick()
        idle()
    }

    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // Waits for the activity that from starts before taking it with next.
        idleUntilStarted(from)
        return next(from, type)
    }

    /** The detail of the list's first row, once it has loaded. */
    private fun detail(main: MainActivity): InvoiceBillDetailActivity {
        row(main, 0).performClick()
        val detail = started(main, InvoiceBillDetailActivity::class.java)
        // The elvis operator binds tighter than the comparison, so this reads (itemCount ?: 0) >
        // 0: a missing fragment, view or adapter counts as no rows. Both the status text and at
        // least one line item must be present.
        idleUntil("the detail") { detailText(detail, R.id.tvInvoiceStatus).isNotEmpty() && detailFragment(detail)?.view?.findViewById<RecyclerView>(R.id.rvItemDetailList)?.adapter?.itemCount ?: 0 > 0 }
        return detail
    }

    /**
     * Null until the detail activity has added this fragment, which is why detailText tolerates a
     * missing view.
     */
    private fun detailFragment(detail: InvoiceBillDetailActivity): Fragment? = detail.supportFragmentManager.findFragmentByTag("InvoiceBillDetailFragment")

    /**
     * Returns "" while any part of the chain is missing, so waits can poll it safely.
     */
    private fun detailText(detail: InvoiceBillDetailActivity, id: Int) = detailFragment(detail)?.view?.findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun detailMenu(detail: InvoiceBillDetailActivity, label: String) = menu(detailFragment(detail)!!.requireView().findViewById(R.id.ivInvOptions), label)

    @Test
    fun listSalesInvoicesOfOneStatus() {
        // Paying the first invoice in full makes it Paid, while the second stays Unpaid and the
        // draft sale to Kiran Foods lists as a Sales order.
        val paid = invoice()
        invoice()
        saved(true, InvoiceBillType.DRAFT, 2)
        paid(paid, "5900")
        val main = list()
        assertEquals(
            listOf("Mehta Stores | INV-0001 | ₹5900.00 | Paid", "Mehta Stores | INV-0002 | ₹5900.00 | Unpaid", "Kiran Foods | SO-0001 | ₹5900.00 | Sales order"),
            rows(main)
        )
        listView(main, R.id.cvInvoiceBillFilter).performClick()
        idleUntil("the filters") { listing(main).childFragmentManager.fragments.any { it is InvoiceFilterBottomSheet && it.view != null } }
        val sheet = listing(main).childFragmentManager.fragments.first { it is InvoiceFilterBottomSheet }.requireView()
        val filters = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until filters.adapter!!.itemCount).map { filters.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvInvoiceType).text == "Unpaid" }.performClick()
        reloaded(main) { sheet.findViewById<View>(R.id.tvDone).performClick() }
        assertEquals(listOf("Mehta Stores | INV-0002 | ₹5900.00 | Unpaid"), rows(main))
        // The Unpaid filter goes out as Type "2" with IsSale "true".
        assertEquals(listOf("2", "true"), json(server.bodies("InvoiceBillList").last()).let { listOf(it["Type"].asString, it["IsSale"].asString) })
    }

    @Test
    fun listPurchaseDraftsWithTheStatusFilter() {
        saved(false, InvoiceBillType.APPROVED, 3)
        saved(false, InvoiceBillType.DRAFT, 3)
        val main = list(R.id.cl_purchase)
        assertEquals(listOf("Shah Steel | BILL-0001 | ₹5900.00 | Unpaid", "Shah Steel | PO-0001 | ₹5900.00 | Draft"), rows(main))
        listView(main, R.id.cvInvoiceBillFilter).performClick()
        idleUntil("the filters") { listing(main).childFragmentManager.fragments.any { it is InvoiceFilterBottomSheet && it.view != null } }
        val sheet = listing(main).childFragmentManager.fragments.first { it is InvoiceFilterBottomSheet }.requireView()
        val filters = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        val names = (0 until filters.adapter!!.itemCount).map { filters.findViewHolderForAdapterPosition(it)!!.itemView }
        // Filter row 5 is "Purchase Challan" on the purchase side; row 1 is the one chosen below.
        assertEquals("Purchase Challan", names[5].findViewById<TextView>(R.id.tvInvoiceType).text)
        names[1].performClick()
        reloaded(main) { sheet.findViewById<View>(R.id.tvDone).performClick() }
        assertEquals(listOf("Shah Steel | PO-0001 | ₹5900.00 | Draft"), rows(main))
        // Filter row 1 sends Type "1" with IsSale "false", and only the draft remains.
        assertEquals(listOf("1", "false"), json(server.bodies("InvoiceBillList").last()).let { listOf(it["Type"].asString, it["IsSale"].asString) })
    }

    @Test
    fun searchInvoicesByCustomerAndDate() {
        invoice()
        // Kiran Foods gets two invoices: INV-0002 dated 3 days ago and INV-0003 dated 10 days ago.
        saved(true, InvoiceBillType.APPROVED, 2, LocalDate.now().minusDays(3))
        saved(true, InvoiceBillType.APPROVED, 2)
        val main = list()
        listView(main, R.id.imgSearch).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Searching with every field empty shows a validation toast and sends no new list request,
        // so the count stays at the single initial load.
        dialog.findViewById<View>(R.id.btnSaveContact).performClick()
        assertEquals(context.getString(R.string.str_val_search), toast())
        assertEquals(1, server.bodies("InvoiceBillList").size)
        dialog.findViewById<TextView>(R.id.edtSearchByCustomerName).text = "kiran"
        dialog.findViewById<View>(R.id.edtToDate).performClick()
        val day = LocalDate.now().minusDays(3)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthValue - 1, day.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        reloaded(main) { dialog.findViewById<View>(R.id.btnSaveContact).performClick() }
        // Only the Kiran Foods invoice dated on the chosen day remains, and that date goes out in
        // the InvoiceDate field.
        assertEquals(listOf("Kiran Foods | INV-0002 | ₹5900.00 | Unpaid"), rows(main))
        assertEquals(listOf("kiran", day.format(formDate)), json(server.bodies("InvoiceBillList").last()).let { listOf(it["CustomerName"].asString, it["InvoiceDate"].asString) })
    }

    @Test
    fun openAnInvoicesPdfFromTheList() {
        invoice()
        val main = list()
        row(main, 0).findViewById<View>(R.id.ivBillInvoicePdf).performClick()
        val pdf = started(main, PdfActivity::class.java)
        // The test waits for the server to see the PDF file requested, not just for the screen to
        // open.
        idleUntil("the PDF to be fetched") { server.received.any { it.first == "invoice-101-1.pdf" } }
        assertEquals("INV-0001", pdf.findViewById<TextView>(R.id.tvPdfNumber).text.toString())
        assertEquals("/Uploads/Documents/invoice-101-1.pdf", pdf.intent.getStringExtra("PDF"))
        // The extra is a rooted path, so resolving it against BASE_URL replaces the base URL's
        // path: "/Uploads/Documents/invoice-101-1.pdf" keeps only BASE_URL's scheme, host and
        // port.
        val served = String(fetch(URL(URL(AppConstants.BASE_URL), pdf.intent.getStringExtra("PDF")!!).toString()), Charsets.US_ASCII)
        // Parentheses inside a PDF text string are escaped, hence "\\(Unpaid\\)" in the content
        // stream.
        assertTrue(served.startsWith("%PDF-1.4") && served.contains("(Invoice INV-0001 \\(Unpaid\\)) Tj"))
    }

    @Test
    fun viewAnInvoicesDetail() {
        invoice()
        val detail = detail(list())
        assertEquals("INV-0001", detailText(detail, R.id.tvHeader))
        assertEquals("Unpaid", detailText(detail, R.id.tvInvoiceStatus))
        assertEquals("₹ 5900.00", detailText(detail, R.id.tvInvTotal))
        assertTrue(detailText(detail, R.id.tvBillingAdd).startsWith("Mehta Stores\n12 MG Road"))
        val line = detailFragment(detail)!!.requireView().findViewById<RecyclerView>(R.id.rvItemDetailList).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Steel rack", line.findViewById<TextView>(R.id.tvItemDesc).text.toString())
        // The detail must come from exactly one InvoiceBillDetails request, for the first
        // document's id.
        assertEquals(1, json(server.bodies("InvoiceBillDetails").single())["InvoiceId"].asInt)
    }

    @Test
    fun deleteAnInvoiceFromTheList() {
        invoice()
        val main = list()
        menu(row(main, 0).findViewById(R.id.imgBillOptions), "Delete")
        // Cancelling must not send a delete; the second attempt confirms with tvYes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        assertTrue(server.bodies("DeleteInvoiceBill").isEmpty())
        menu(row(main, 0).findViewById(R.id.imgBillOptions), "Delete")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        idleUntil("the row to go") { rows(main).isEmpty() }
        assertTrue(company.documents().isEmpty())
    }

    @Test
    fun deleteABillFromItsDetail() {
        saved(false, InvoiceBillType.APPROVED, 3)
        val main = list(R.id.cl_purchase)
        val detail = detail(main)
        detailMenu(detail, "Delete")
        // Detail deletion uses a different dialog from the list, one with standard positive and
        // negative buttons.
        assertEquals(context.getString(R.string.msg_delete_invoice), dialogMessage())
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the detail to close") { detail.isFinishing }
        assertEquals(context.getString(R.string.bill_deleted_successfully), toast())
        assertTrue(company.documents().isEmpty())
        // The finished detail's result is handed to MainActivity by hand, and that triggers the
        // reload reloaded waits for; with no bills left, the empty view shows.
        reloaded(main) { shadowOf(main).receiveResult(detail.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent) }
        assertEquals(View.VISIBLE, listView(main, R.id.clNoInvoiceBill).visibility)
    }

    @Test
    fun viewADollarInvoicesTotalsOnAPhoneInGerman() {
        // Mutates the stored document directly so the detail loads it as a dollar invoice. 5900 /
        // 0.012 = 491666.666..., shown as 491666.67.
        invoice().apply { currencyId = 2; currencyRate = 0.012 }
        val before = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // The dollar line shows 5900.0 and both lines use a dot even though the German default
            // locale writes decimals with a comma.
            assertEquals("$ 5900.0\n₹ 491666.67", detailText(detail(list()), R.id.tvGross))
        } finally {
            // Restores the default in finally, so a failed assertion cannot leak the German locale
            // into other tests.
            Locale.setDefault(before)
        }
    }

    @Test
    fun recordThePaymentThatSettlesAnInvoice() {
        val invoice = invoice()
        // 2000 of 5900 is recorded straight in the store, leaving 3900 outstanding and the status
        // Part paid.
        server.recordPayment(company, invoice, bank, LocalDate.now(), 2000.0, "Cash")
        val detail = detail(list())
        assertEquals(listOf("Part paid", "₹ 3900.00"), listOf(detailText(detail, R.id.tvInvoiceStatus), detailText(detail, R.id.tvOutStanding)))
        detailFragment(detail)!!.requireView().findViewById<View>(R.id.btnMakePayment).performClick()
        val pay = started(detail, InvoiceBillMakePaymentActivity::class.java)
        // The payment form is prefilled with the outstanding 3900.00.
        assertEquals("3900.00", pay.findViewById<TextView>(R.id.edtAmount).text.toString())
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        // Submitting without a bank is rejected with the bank validation toast.
        assertEquals(context.getString(R.string.val_pay_bank), toast())
        pay.findViewById<View>(R.id.edtBank).performClick()
        pick(pay.supportFragmentManager, "HDFC Current")
        pay.findViewById<View>(R.id.edtPaymentMethod).performClick()
        pick(pay.supportFragmentManager, "UPI")
        pay.findViewById<View>(R.id.edtPaymentDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        pay.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil("the payment") { pay.isFinishing }
        assertEquals("Payment of 3900.00 recorded; 0.00 outstanding.", toast())
        // The detail refreshes only after the payment screen's result is handed back to it.
        shadowOf(detail).receiveResult(pay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        idleUntil("the paid detail") { detailText(detail, R.id.tvInvoiceStatus) == "Paid" }
        assertEquals("₹ 0.00", detailText(detail, R.id.tvOutStanding))
        assertEquals(InvoiceBillType.PAID.type, invoice.type)
        // Both payments are kept in order, and together they cover the 5900 total.
        assertEquals(listOf(2000.0, 3900.0), payments(company, invoice).map { it.amount })
        assertEquals("UPI", payments(company, invoice).last().method)
    }

    @Test
    fun viewAnInvoicesPaymentHistory() {
        val invoice = invoice()
        server.recordPayment(company, invoice, bank, LocalDate.now().minusDays(1), 2000.0, "Cash")
        val detail = detail(list())
        detailMenu(detail, "Payment history")
        val history = started(detail, InvoiceBillPaymentHistoryActivity::class.java)
        idle()
        val row = history.findViewById<RecyclerView>(R.id.rvPaymentHistory).findViewHolderForAdapterPosition(0)!!.itemView
        // The history row shows the bank name, the amount to two decimals and the date in the
        // dd-MMM-yyyy form.
        assertEquals(listOf("HDFC Current", "2000.00", LocalDate.now().minusDays(1).format(formDate)),
            listOf(R.id.tvEntityName, R.id.tvPaymentAmount, R.id.tvPaymentDate).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun deleteAPaymentFromTheHistory() {
        val invoice = invoice()
        paid(invoice, "5900")
        // A full payment turns the document's type into PAID before the screens are opened.
        assertEquals(InvoiceBillType.PAID.type, invoice.type)
        val detail = detail(list())
        detailMenu(detail, "Payment history")
        val history = started(detail, InvoiceBillPaymentHistoryActivity::class.java)
        idle()
        val payments = history.findViewById<RecyclerView>(R.id.rvPaymentHistory)
        payments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgPaymentDelete).performClick()
        assertEquals(context.getString(R.string.popup_del_payment), dialogMessage())
        // The negative button must not send DeletePayment; the second attempt confirms.
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(server.bodies("DeletePayment").isEmpty())
        payments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgPaymentDelete).performClick()
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the row to go") { payments.adapter!!.itemCount == 0 }
        assertEquals("Payment of 5900.00 deleted.", toast())
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.tvNoDataFound).visibility)
        assertTrue(payments(company, invoice).isEmpty())
        // Removing the only payment returns the invoice to APPROVED with status 0, so the detail
        // shows Unpaid with the full 5900.00 outstanding.
        assertEquals(listOf(InvoiceBillType.APPROVED.type, 0), listOf(invoice.type, invoice.status))
        history.findViewById<View>(R.id.ivBack).performClick()
        shadowOf(detail).receiveResult(history.intent, shadowOf(history).resultCode, shadowOf(history).resultIntent)
        idleUntil("the unpaid detail") { detailText(detail, R.id.tvInvoiceStatus) == "Unpaid" }
        assertEquals("₹ 5900.00", detailText(detail, R.id.tvOutStanding))
    }

    @Test
    fun deletingFromTheDetailKeepsTheListsFilter() {
        // Three invoices, INV-0001 to INV-0003, with the first paid, so the Unpaid filter shows
        // INV-0002 and INV-0003.
        val paid = invoice()
        invoice()
        invoice()
        paid(paid, "5900")
        val main = list()
        listView(main, R.id.cvInvoiceBillFilter).performClick()
        idleUntil("the filters") { listing(main).childFragmentManager.fragments.any { it is InvoiceFilterBottomSheet && it.view != null } }
        val sheet = listing(main).childFragmentManager.fragments.first { it is InvoiceFilterBottomSheet }.requireView()
        val filters = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until filters.adapter!!.itemCount).map { filters.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvInvoiceType).text == "Unpaid" }.performClick()
        reloaded(main) { sheet.findViewById<View>(R.id.tvDone).performClick() }
        // Opens row 0 of the filtered list, which is INV-0002.
        val detail = detail(main)
        detailMenu(detail, "Delete")
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the detail to close") { detail.isFinishing }
        reloaded(main) { shadowOf(main).receiveResult(detail.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent) }
        assertEquals(listOf("Mehta Stores | INV-0003 | ₹5900.00 | Unpaid"), rows(main))
        // The reload after deletion still sends the Unpaid filter's Type "2", so only INV-0003
        // remains.
        assertEquals("2", json(server.bodies("InvoiceBillList").last())["Type"].asString)
    }

    @Test
    fun theEmailFormSaysWhenTheServerCannotBeReached() {
        invoice()
        val main = list()
        // Stopping the server before the email screen opens makes its load fail, which should
        // bring up the connection message dialog.
        server.stop()
        menu(row(main, 0).findViewById(R.id.imgBillOptions), "Email")
        started(main, EmailInvoiceActivity::class.java)
        idleUntil("the connection message") { dialogMessage() == context.getString(R.string.str_connection) }
    }

    @Test
    fun emailAnInvoiceFromTheList() {
        invoice()
        val main = list()
        menu(row(main, 0).findViewById(R.id.imgBillOptions), "Email")
        val email = started(main, EmailInvoiceActivity::class.java)
        val to = email.findViewById<TextView>(R.id.tieTo)
        // The form is ready once the contact's address has been filled into To.
        idleUntil("the email form") { to.text.isNotEmpty() }
        assertEquals("accounts@mehta.example", to.text.toString())
        assertEquals("Invoice INV-0001 from ${company.organisationName}", email.findViewById<TextView>(R.id.tieSubject).text.toString())
        // A blank-only address is rejected with a toast and sends no SendInvoiceEmail request.
        to.text = " "
        email.findViewById<View>(R.id.btnSendEmail).performClick()
        assertEquals(context.getString(R.string.str_val_email), toast())
        assertTrue(server.bodies("SendInvoiceEmail").isEmpty())
        to.text = "owner@mehta.example"
        email.findViewById<View>(R.id.btnSendEmail).performClick()
        idleUntil("the email to go") { email.isFinishing }
        assertEquals("Invoice INV-0001 was sent to owner@mehta.example.", toast())
        // The sent mail is read from the store, so the check covers what the server saved rather
        // than what the form showed.
        val mail = company.table<DocumentMail>("invoice mails").single()
        assertEquals("owner@mehta.example", mail.to)
        assertTrue(mail.body.contains("Please find attached invoice INV-0001"))
    }

    /** The attachment screen of the list's first document, opened from its detail's menu, once it has loaded. */
    private fun attachments(): InvoiceBillAttachmentActivity {
        val detail = detail(list())
        detailMenu(detail, "Attachments")
        val screen = started(detail, InvoiceBillAttachmentActivity::class.java)
        // Ready when rows have arrived or the empty view is shown; the extra idle lets the rows
        // bind.
        idleUntil("the attachments") { screen.findViewById<RecyclerView>(R.id.rvAttachments).adapter!!.itemCount > 0 || screen.findViewById<View>(R.id.tvNoDataFound).isShown }
        idle()
        return screen
    }

    private fun attachmentRows(screen: InvoiceBillAttachmentActivity) = screen.findViewById<RecyclerView>(R.id.rvAttachments).let { rv ->
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun listADocumentsAttachments() {
        val invoice = invoice()
        attached(invoice, "delivery.jpg")
        attached(invoice, "signed.png")
        val screen = attachments()
        assertEquals(listOf("delivery.jpg", "signed.png"), attachmentRows(screen).map { it.findViewById<TextView>(R.id.tvAttachmentTitle).text.toString() })
        // The attachment list is asked for by document Id "1" and Mode "1", the sale side.
        assertEquals(listOf("1", "1"), json(server.bodies("AttachmentDetails").last()).let { listOf(it["Id"].asString, it["Mode"].asString) })
    }

    @Test
    fun uploadAnImageFromTheGallery() {
        val invoice = invoice()
        // Writes a 40 × 30 PNG to the cache directory for the fake gallery to hand out.
        val photo = File(context.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        Gallery.path = photo.absolutePath
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val screen = attachments()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvNoDataFound).visibility)
        screen.findViewById<View>(R.id.fabCreateAttachment).performClick()
        // The first tap only requests READ_EXTERNAL_STORAGE; the second tap, after the grant,
        // starts the ACTION_PICK picker.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.fabCreateAttachment).performClick()
        val pick = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The picker's result is delivered by hand with a media URI; Gallery answers any URI with
        // the same file.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/internal/images/media/7")))
        idleUntil("the new row") { screen.findViewById<RecyclerView>(R.id.rvAttachments).adapter!!.itemCount == 1 }
        assertEquals("Attachment saved.", toast())
        val saved = company.table<DocumentAttachment>("attachments").single()
        // The PNG is stored as photo.jpg with type image/jpeg, and its bytes match the file the
        // screen wrote under cacheDir/images, not the original PNG.
        assertEquals(listOf(invoice.id.toString(), "photo.jpg", "image/jpeg"), listOf(saved.targetId, saved.fileName, saved.type))
        assertTrue(saved.bytes.contentEquals(File(File(context.cacheDir, "images"), "photo.jpg").readBytes()))
    }

    @Test
    fun deleteAnAttachment() {
        val invoice = invoice()
        attached(invoice, "delivery.jpg")
        val screen = attachments()
        attachmentRows(screen)[0].findViewById<View>(R.id.imgDeleteAttachment).performClick()
        assertEquals(context.getString(R.string.popup_del_attachment), dialogMessage())
        // Confirms the attachment delete dialog; the row must then vanish and the store's table
        // must be empty.
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the row to go") { attachmentRows(screen).isEmpty() }
        assertEquals("Attachment deleted.", toast())
        assertTrue(company.table<DocumentAttachment>("attachments").isEmpty())
    }

    @Test
    fun shareAnAttachmentsLink() {
        val attachment = attached(invoice(), "delivery.jpg")
        val screen = attachments()
        attachmentRows(screen)[0].findViewById<View>(R.id.imgShareAttachment).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the link travels as
        // EXTRA_TEXT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "text/plain"), listOf(chooser.action, share.action, share.type))
        // Following the shared link must return the exact stored bytes.
        assertTrue(fetch(link).contentEquals(attachment.bytes))
    }

    @Test
    fun viewAnAttachmentFullScreen() {
        val attachment = attached(invoice(), "delivery.jpg")
        val screen = attachments()
        attachmentRows(screen)[0].performClick()
        val full = started(screen, FullscreenActivity::class.java)
        val file = full.intent.getStringExtra("file")!!
        // The full-screen image URL is SITE_NAME plus the attachment's upload path, and fetching
        // it returns the stored bytes.
        assertEquals(AppConstants.SITE_NAME + "/Uploads/Attachments/${attachment.name}", file)
        assertTrue(fetch(file).contentEquals(attachment.bytes))
        full.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(full.isFinishing)
    }

    @Test
    fun downloadTheInvoicePdfAndExportItInEveryTheme() {
        invoice()
        val main = list()
        row(main, 0).findViewById<View>(R.id.imgBillOptions).performClick()
        idle()
        val entries = (shadowOf(context as Application).latestPopupWindow.contentView as ListView).adapter
        // A row's menu has exactly these four entries, so PDF and the theme export are reached
        // from the detail's menu instead.
        assertEquals(listOf("Email", "Copy", "Edit", "Delete"), (0 until entries.count).map { (entries.getItem(it) as MenuItem).title.toString() })
        val detail = detail(main)
        detailMenu(detail, "PDF")
        // The PDF opens as a started activity whose data is the file's URL, fetched here.
        idleUntil("the PDF to open") { shadowOf(detail).peekNextStartedActivity() != null }
        val url = shadowOf(detail).nextStartedActivity.data.toString()
        assertTrue(String(fetch(url), Charsets.US_ASCII).contains("(Invoice INV-0001 \\(Unpaid\\)) Tj"))
        detailMenu(detail, "Export PDF (multiple themes)")
        idleUntil("the export to open") { shadowOf(detail).peekNextStartedActivity() != null }
        val themed = String(fetch(shadowOf(detail).nextStartedActivity.data.toString()), Charsets.US_ASCII)
        // The themed export must contain all three theme labels and the invoice line.
        assertTrue(listOf("Classic", "Modern", "Compact").all { themed.contains("(Theme: $it) Tj") } && themed.contains("(Invoice INV-0001 \\(Unpaid\\)) Tj"))
        // The export is requested once, with the document's Id "1".
        assertEquals("1", json(server.bodies("MultipleThemeInvoicepdf").single())["Id"].asString)
    }

    /** The gallery the attachment screen picks from: every image it is asked for is the file at path. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * Shared by every provider instance and set before registration; a test that uses it
             * must assign it first.
             */
            var path = ""
        }

        override fun onCreate() = true
        /**
         * Ignores the URI, projection and filters, returning one row whose DATA column holds path.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }

        /**
         * Reports every URI as image/png, whatever file path holds.
         */
        override fun getType(uri: Uri) = "image/png"
        /**
         * Insert, delete and update change nothing; the screen only reads from the gallery.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
