/*
 * Robolectric tests drive CreateInvoiceActivity opened from the sales list. They cover invoices,
 * sales orders and sales returns, copies, line edits and deletes, the customer's details and
 * shipping addresses, GSTIN entry, custom fields, currency rates, project time slips, discounts
 * and typed charges. Setup seeds two customers and two items into company 101. seed stores
 * documents directly through saveDocument, so the edit and copy tests start from a stored invoice.
 * The helpers chain: salesList, then newDocument or edit reach a form, chooseCustomer and addLine
 * fill it, and save confirms the dialog, waits for the form to finish and passes its result back
 * so the list fetches again. Assertions read the form's views, the recorded request bodies and the
 * company's stored documents.
 */
package com.cyteza.easytouchind.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_create_invoice.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import server.ApiServer
import server.Contact
import server.ContactRoutes
import server.Document
import server.DocumentCustomField
import server.DocumentProject
import server.ItemRoutes
import server.ShippingAddress
import server.TimeSlip
import server.customFields
import server.documents
import server.nextNumber
import server.outstanding
import server.parties
import server.projects
import server.saveDocument
import server.shippingAddresses
import java.time.Duration
import java.time.LocalDate

/**
 * Every test starts from the customers and items seeded below; rack and installation hold the item
 * ids created for them.
 */
class SalesDocumentTest : AppTest() {
    /**
     * Looked up again on every access by clientId 101; first throws if it is missing.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }

    /**
     * Id of the item priced 2500 at tax rate 4, so one unit gives 2500 + 450 = 2950 and two give
     * 5900.
     */
    private var rack = 0
    /**
     * Id of the item priced 500 at tax rate 3.
     */
    private var installation = 0

    @Before
    fun customersAndItems() {
        // Customer 1 has a customer discount of 10 and 15 payment-terms days. The invoice test
        // expects the due date to be the bill date plus 15 days, and the discount test expects 10%
        // of 5000 = 500.
        ContactRoutes.contacts(company) += Contact(1, SaveContactRequest().apply {
            type = true; companyName = "Mehta Stores"; billingAddressLine1 = "12 MG Road"; billingCity = "Pune"; billingStateId = "27"
            billingCountry = "98"; billingPostalCode = "411001"; gSTIN = "27AAPFU0939F1ZV"; customerDiscount = "10"
        }, true, 0, paymentTermsDays = 15)
        // Customer 2 has no GSTIN, which the GSTIN test relies on to show "GST N/A".
        ContactRoutes.contacts(company) += Contact(2, SaveContactRequest().apply {
            type = true; companyName = "Kiran Foods"; billingAddressLine1 = "4 Anna Salai"; billingCity = "Chennai"; billingStateId = "33"; billingCountry = "98"
        }, true, 0)
        with(ItemRoutes(server)) {
            // add returns the new item's id, which seed and the tests use to build lines.
            rack = add(company, "Steel rack") { saleUnitPrice = "2500"; saleTaxRateId = 4 }
            installation = add(company, "Installation") { saleUnitPrice = "500"; saleTaxRateId = 3 }
        }
    }

    private fun salesList(): MainActivity {
        val main = fromMenu(R.id.cl_sales)
        // The list counts as ready once it has rows or its empty-state view is visible; a null
        // adapter counts as zero rows.
        idleUntil("the sales list") { list(main).adapter?.itemCount ?: 0 > 0 || listView(main, R.id.clNoInvoiceBill).visibility == View.VISIBLE }
        return main
    }

    /**
     * The listing fragment is found by its tag, and !! fails if it is not attached.
     */
    private fun listView(main: MainActivity, id: Int) = main.supportFragmentManager.findFragmentByTag("InvoiceBillListingFragment")!!.requireView().findViewById<View>(id)

    private fun list(main: MainActivity) = listView(main, R.id.rvBillInvoiceList) as RecyclerView

    /**
     * Null when the row has no view holder yet, which lets idleUntil poll it.
     */
    private fun rowText(main: MainActivity, position: Int, id: Int) =
        list(main).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    /** Opens the form of one of the add button's options (tvCreateInvoice, tvCreditNote, ...). */
    private fun newDocument(main: MainActivity, option: Int): CreateInvoiceActivity {
        // The add button shows a dialog of document types, and the chosen option view is clicked
        // on that dialog.
        listView(main, R.id.fabCreateBillInvoice).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        return form(main)
    }

    private fun form(main: MainActivity): CreateInvoiceActivity {
        // Waits until the next activity has been started from main before reading it.
        idleUntilStarted(main)
        val form = next(main, CreateInvoiceActivity::class.java)
        // The form is ready once its number field is filled, e.g. INV-0001 or SR-0001.
        idleUntil("the form") { form.edtInvoiceNo.text.toString().isNotEmpty() }
        return form
    }

    /** Picks text in the drop-down sheet (tagged with its class name) shown on fragments. */
    private fun pick(fragments: FragmentManager, text: String, sheet: String = CommonBottomSheet::class.java.name) {
        // The sheet is found by tag, by default CommonBottomSheet's class name; the custom-field
        // test passes another sheet's class name.
        idleUntil("the drop-down") { fragments.findFragmentByTag(sheet)?.view != null }
        val rows = fragments.findFragmentByTag(sheet)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Every row is read through its view holder, so all rows must be laid out; first throws
        // when no tvName equals text.
        val row = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvName).text == text }
        // The click goes to rlDropDownList inside the row, not to the row view itself.
        row.findViewById<View>(R.id.rlDropDownList).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * How many line calculations the app has posted so far; callers compare counts taken before
     * and after an action.
     */
    private fun calculations() = server.bodies("InvoiceBillLineItemCalculationDetails").size

    /** Picks the customer and waits for their details and the totals in their currency. */
    private fun chooseCustomer(form: CreateInvoiceActivity, name: String) {
        val before = calculations()
        form.edtSelectCustomer.performClick()
        pick(form.supportFragmentManager, name)
        // Both conditions must hold: the place of supply is filled, and a calculation was posted
        // after the pick.
        idleUntil("the customer's details") { form.edtPlaceOfSupply.text!!.isNotEmpty() && calculations() > before }
    }

    /**
     * Null while the line-item form is not attached, which is how addLine detects that it has
     * closed.
     */
    private fun lineItem(form: CreateInvoiceActivity) = form.supportFragmentManager.findFragmentByTag("AddLineItemInvoiceFragment")

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Adds a line through the line-item form: the item, its quantity, then Add and No. */
    private fun addLine(form: CreateInvoiceActivity, item: String, quantity: String) {
        form.btnAddNewLine.performClick()
        idleUntil("the line-item form") { lineItem(form)?.view != null }
        val line = lineItem(form)!!
        line.requireView().findViewById<View>(R.id.edtItemName).performClick()
        pick(line.childFragmentManager, item)
        // Waits for the item details and a non-zero GST amount, so the quantity is not typed
        // before the item has filled the form.
        idleUntil("the item's details") { server.bodies("ItemDetailById").isNotEmpty() && line.text(R.id.edtGSTAmount).trim() != "0.00" }
        line.requireView().findViewById<TextView>(R.id.edtQty).text = quantity
        line.requireView().findViewById<View>(R.id.btnAddNow).performClick()
        // Answers No to the prompt that follows Add, so the form closes instead of starting
        // another line.
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The line counts as added once the line-item fragment is gone.
        idleUntil("the line to be added") { lineItem(form) == null }
    }

    /** Saves the form, confirms the server's message and hands the result back to the list. */
    private fun save(main: MainActivity, form: CreateInvoiceActivity, message: String) {
        form.btnSave.performClick()
        // The save is matched on the exact dialog text, e.g. "Invoice INV-0001 saved.".
        idleUntil("the save") { dialogMessage() == message }
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK on the success dialog is expected to finish the form.
        idleUntil("the form to close") { form.isFinishing }
        // Robolectric does not pass results between activities; this hands the form's result to
        // MainActivity's onActivityResult.
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // More than one InvoiceBillList request means the list fetched again after its first load.
        idleUntil("the list to reload") { server.bodies("InvoiceBillList").size > 1 }
    }

    /** A document saved through SaveInvoiceBill's own function, as the app would send it. */
    private fun seed(type: InvoiceBillType, customer: Int, vararg lines: Pair<Int, Int>): Document {
        // Stores a sale without the UI. The number comes from nextNumber for the type, and each
        // pair maps an item id to a quantity, priced from the stored item's sale price and tax
        // rate.
        saveDocument(company, SaveInvoiceBillRequest().apply {
            isSale = true
            invoiceType = type.type.toString()
            customerId = customer.toString()
            invoiceNumber = nextNumber(company, true, type.type)
            invoiceDate = "10-Jan-2026"
            invoiceDueDate = "25-Jan-2026"
            exclusiveInclusiveTypeId = "1"
            invoiceDiscountType = "0"
            currencyClientId = "1"
            lineItemDetails = lines.map { (id, quantity) ->
                val item = ItemRoutes.items(company).first { it.itemId == id }
                LineItemDetail().apply { itemId = id; itemName = item.itemName; this.quantity = "$quantity"; unitPrice = item.saleUnitPrice; taxRateId = item.saleTaxRateId }
            }
        })
        // The newly stored document is taken as the last one in the company's list.
        return company.documents().last()
    }

    /** Clicks an entry of a list row's menu. */
    private fun rowMenu(main: MainActivity, position: Int, entry: Int) {
        // Polls until the row is laid out, since the list may still be binding.
        idleUntil("the row") { list(main).findViewHolderForAdapterPosition(position) != null }
        list(main).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgBillOptions).performClick()
        // The row's options open a popup window whose content view is used directly as a ListView.
        val entries = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Entries are matched by MenuItem id, not by title; first throws when the id is absent.
        entries.performItemClick(null, (0 until entries.adapter.count).first { (entries.adapter.getItem(it) as MenuItem).itemId == entry }, 0)
    }

    private fun edit(main: MainActivity, entry: Int = R.id.menu_edit): CreateInvoiceActivity {
        // Always works on the first row, which is the only one in the tests that call it.
        rowMenu(main, 0, entry)
        val form = form(main)
        // Ready once a calculation has run and the line list shows at least one line.
        idleUntil("the lines") { server.bodies("InvoiceBillLineItemCalculationDetails").isNotEmpty() && form.rvLineItem.adapter!!.itemCount > 0 }
        return form
    }

    /** Clicks an entry of a line's menu. */
    private fun lineMenu(form: CreateInvoiceActivity, position: Int, entry: String) {
        form.rvLineItem.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivInvItemOption).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Unlike rowMenu, line menu entries are matched by title, and the PopupMenu listener is
        // called directly.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick((0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title.toString() == entry })
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun lineCount(form: CreateInvoiceActivity) = form.rvLineItem.adapter!!.itemCount

    private fun customerDetails(form: CreateInvoiceActivity): Fragment {
        form.tvViewCustomerDetails.performClick()
        // The details fragment counts as loaded once its company name equals the customer shown on
        // the form.
        idleUntil("the customer's details") { form.supportFragmentManager.findFragmentByTag("ViewSupplierDetailsFragment")?.view?.findViewById<TextView>(R.id.txtCompanyName)?.text == form.edtSelectCustomer.text.toString() }
        return form.supportFragmentManager.findFragmentByTag("ViewSupplierDetailsFragment")!!
    }

    /**
     * Parsed into SaveInvoiceBillRequest so tests read typed fields such as invoiceId and
     * customerId.
     */
    private fun lastSave() = server.parse<SaveInvoiceBillRequest>(server.bodies("SaveInvoiceBill").last())

    /**
     * The first invoice gets INV-0001. The due date follows customer 1's 15-day terms from the
     * picked bill date, and 2 racks give 5000 + 900 = 5900.
     */
    @Test
    fun createAnInvoiceForACustomerWithDueDateFromTheirTerms() {
        val main = salesList()
        val form = newDocument(main, R.id.tvCreateInvoice)
        assertEquals("INV-0001", form.edtInvoiceNo.text.toString())
        chooseCustomer(form, "Mehta Stores")
        // The date dialog's updateDate takes a zero-based month, so 0 selects January.
        form.edtBillDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 0, 10) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the due date") { form.edtDueDate.text.toString() == "25-Jan-2026" }
        addLine(form, "Steel rack", "2")
        idleUntil("the totals") { form.tvGrossValue.text.toString() == "₹ 5900.00" }
        assertEquals("₹ 5000.00", form.tvSubTotalValue.text.toString())

        save(main, form, "Invoice INV-0001 saved.")
        idleUntil("the new row") { rowText(main, 0, R.id.tvBillNo) == "INV-0001" }
        assertEquals("Mehta Stores", rowText(main, 0, R.id.tvCompanyName))
        // The list row shows the amount with no space after ₹, while the form's totals have one.
        assertEquals("₹5900.00", rowText(main, 0, R.id.tvBillAmount))
        assertEquals("1", lastSave().customerId)
        val invoice = company.documents().single()
        assertEquals(LocalDate.of(2026, 1, 25), invoice.dueDate)
        assertEquals(5900.0, invoice.totals.total, 0.0)
    }

    /**
     * The server is stopped before Add, so the line calculation fails with the str_connection
     * message. A new server is then started and logged in, and OK retries the line; exactly one
     * line must result.
     */
    @Test
    fun retryingALineOnceTheServerIsBackAddsItOnce() {
        val form = newDocument(salesList(), R.id.tvCreateInvoice)
        chooseCustomer(form, "Mehta Stores")
        form.btnAddNewLine.performClick()
        idleUntil("the line-item form") { lineItem(form)?.view != null }
        val line = lineItem(form)!!
        line.requireView().findViewById<View>(R.id.edtItemName).performClick()
        pick(line.childFragmentManager, "Steel rack")
        idleUntil("the item's details") { server.bodies("ItemDetailById").isNotEmpty() && line.text(R.id.edtGSTAmount).trim() != "0.00" }
        // Stopping the server makes the next request from the line form fail.
        server.stop()
        line.requireView().findViewById<View>(R.id.btnAddNow).performClick()
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil("the connection message") { dialogMessage() == form.getString(R.string.str_connection) }
        // The server is back (a new stand-in, logged in again); OK retries the line.
        val back = ApiServer().start()
        try {
            // The company and user come from the new server's store, since the session must be
            // opened there.
            val company = back.store.companies.first { it.clientId == 101 }
            // Points the app at the new server's address before the retry is sent.
            AppConstants.BASE_URL = back.url
            // Stores a session code from the new server under auth_code, for the owner user of
            // company 101.
            preferences().edit().putString("auth_code", back.openSession(back.store.users.first { it.email == company.owner }, company)).apply()
            getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil("the line to be added") { lineItem(form) == null }
            assertEquals(1, lineCount(form))
        } finally {
            // Stops the new server even when an assertion above fails.
            back.stop()
        }
    }

    /**
     * Three saves in turn, each stopped by the next missing piece: the customer, the number, then
     * at least one line. No SaveInvoiceBill body may be sent.
     */
    @Test
    fun savingWithoutCustomerNumberOrLineShowsEachMessageAndSendsNothing() {
        val form = newDocument(salesList(), R.id.tvSalesOrder)
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_customer), ShadowToast.getTextOfLatestToast())
        chooseCustomer(form, "Kiran Foods")
        // The number generated for the sales order is cleared to trigger the number check.
        form.edtInvoiceNo.setText("")
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_invoice_number), ShadowToast.getTextOfLatestToast())
        form.edtInvoiceNo.setText("SO-0009")
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_item_one), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveInvoiceBill").isEmpty())
    }

    /**
     * Editing the seeded invoice keeps its id: the invoiceId sent equals the stored id, and the
     * new reference is stored on the single document.
     */
    @Test
    fun editAnInvoiceFromItsRowMenu() {
        val invoice = seed(InvoiceBillType.APPROVED, 1, rack to 1)
        val main = salesList()
        val form = edit(main)
        // When editing, the number shows in the tvCreateInvoice view.
        assertEquals("INV-0001", form.tvCreateInvoice.text.toString())
        assertEquals("Mehta Stores", form.edtSelectCustomer.text.toString())
        form.edtReference.setText("PO 4471")
        save(main, form, "Invoice INV-0001 saved.")
        assertEquals(invoice.id.toString(), lastSave().invoiceId)
        assertEquals("PO 4471", company.documents().single().reference)
    }

    /**
     * Copying gives the next number INV-0002 and sends invoiceId "0", so a second document with
     * the same 5900 total is stored.
     */
    @Test
    fun copyAnInvoiceAsANewOne() {
        seed(InvoiceBillType.APPROVED, 1, rack to 2)
        val main = salesList()
        val form = edit(main, R.id.menu_copy)
        assertEquals("INV-0002", form.edtInvoiceNo.text.toString())
        save(main, form, "Invoice INV-0002 saved.")
        assertEquals("0", lastSave().invoiceId)
        assertEquals(listOf(5900.0, 5900.0), company.documents().map { it.totals.total })
        // The new copy is expected in the second row once the list reloads.
        idleUntil("both rows") { rowText(main, 1, R.id.tvBillNo) == "INV-0002" }
    }

    /**
     * A seeded DRAFT-type document with two lines is copied to an invoice. The original keeps
     * DRAFT, and the new document is APPROVED with both lines and the same total.
     */
    @Test
    fun copyASalesOrderToAnInvoice() {
        seed(InvoiceBillType.DRAFT, 2, rack to 1, installation to 2)
        val main = salesList()
        val form = edit(main, R.id.menu_copy_to_invoice)
        assertEquals("INV-0001", form.edtInvoiceNo.text.toString())
        assertEquals(2, lineCount(form))
        save(main, form, "Invoice INV-0001 saved.")
        // Destructures the first two stored documents: the seed first, then the saved invoice.
        val (order, invoice) = company.documents()
        assertEquals(InvoiceBillType.DRAFT.type, order.type)
        assertEquals(InvoiceBillType.APPROVED.type, invoice.type)
        assertEquals(listOf("Steel rack", "Installation"), invoice.lines.map { it.itemName })
        assertEquals(order.totals.total, invoice.totals.total, 0.0)
    }

    /**
     * An empty quantity first gives a toast. Then 3 units at 2500 with GST 12% give 7500 and 900,
     * so the total becomes 8400 and the stored line holds quantity 3 and rate 12.
     */
    @Test
    fun editALineItemsQuantityAndGstRate() {
        seed(InvoiceBillType.APPROVED, 1, rack to 1)
        val main = salesList()
        val form = edit(main)
        lineMenu(form, 0, "Edit")
        idleUntil("the line-item form") { lineItem(form)?.view != null }
        val line = lineItem(form)!!
        assertEquals("Steel rack", line.text(R.id.edtItemName))
        line.requireView().findViewById<TextView>(R.id.edtQty).text = ""
        line.requireView().findViewById<View>(R.id.btnAddNow).performClick()
        // The toast shows at once, before any looper idle.
        assertEquals(form.getString(R.string.quanitity_do_not_leave_empty), ShadowToast.getTextOfLatestToast())
        line.requireView().findViewById<TextView>(R.id.edtQty).text = "3"
        line.requireView().findViewById<View>(R.id.edtGst).performClick()
        // The GST rate sheet opens on the line fragment's child FragmentManager.
        pick(line.childFragmentManager, "GST 12%")
        idleUntil("the line's GST") { line.text(R.id.edtGSTAmount) == "900.00" && line.text(R.id.edtGross) == "7500.00" }
        line.requireView().findViewById<View>(R.id.btnAddNow).performClick()
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil("the new totals") { lineItem(form) == null && form.tvGrossValue.text.toString() == "₹ 8400.00" }
        assertEquals(1, lineCount(form))
        save(main, form, "Invoice INV-0001 saved.")
        company.documents().single().lines.single().let { assertEquals(3.0, it.quantity, 0.0); assertEquals(12.0, it.taxRate, 0.0) }
    }

    /**
     * Deleting the second line (Installation) leaves one rack, and 2500 + 18% = 2950 is the
     * expected total.
     */
    @Test
    fun deleteALineItem() {
        seed(InvoiceBillType.APPROVED, 1, rack to 1, installation to 1)
        val main = salesList()
        val form = edit(main)
        idleUntil("both lines") { lineCount(form) == 2 }
        lineMenu(form, 1, "Delete")
        idleUntil("one line left") { lineCount(form) == 1 && form.tvGrossValue.text.toString() == "₹ 2950.00" }
        save(main, form, "Invoice INV-0001 saved.")
        assertEquals(listOf("Steel rack"), company.documents().single().lines.map { it.itemName })
    }

    /**
     * Two custom fields are defined, a text box and a dropdown with two options. The text is sent
     * and stored as typed, while picking Rail sends and stores "2".
     */
    @Test
    fun fillTheInvoicesCustomFields() {
        company.customFields() += DocumentCustomField(1, "Delivery note", "Textbox")
        company.customFields() += DocumentCustomField(2, "Transport", "Dropdown", listOf("Road", "Rail"))
        seed(InvoiceBillType.APPROVED, 1, rack to 1)
        val main = salesList()
        val form = edit(main)
        form.edtViewCustomField.performClick()
        idleUntil("the custom fields") { form.supportFragmentManager.findFragmentByTag("CustomFieldFragment")?.view != null }
        val fields = form.supportFragmentManager.findFragmentByTag("CustomFieldFragment")!!
        fields.requireView().findViewById<TextView>(R.id.edtCustomFieldText).text = "DN-77"
        fields.requireView().findViewById<View>(R.id.edtCustomFieldDropDown).performClick()
        // The dropdown uses its own bottom sheet, found by that class name as tag.
        pick(fields.childFragmentManager, "Rail", "com.cyteza.easytouchind.ui.bottomSheet.CustomFieldBottomSheet")
        assertEquals("Rail", fields.text(R.id.edtCustomFieldDropDown))
        fields.requireView().findViewById<View>(R.id.btnCustomFieldSave).performClick()
        save(main, form, "Invoice INV-0001 saved.")
        // customField1 carries the text box value and customField2 the dropdown value.
        assertEquals(listOf("DN-77", "2"), lastSave().let { listOf(it.customField1, it.customField2) })
        assertEquals(listOf("DN-77", "2"), company.documents().single().form.customFieldList.let { listOf(it[0].defaultTextBox, it[1].defaultDrodownValue) })
    }

    /**
     * Picking shipping address 1, whose state id is 24, changes the place of supply from
     * Maharashtra to Gujarat. GetShippingAddress is posted once with ShippingId "1".
     */
    @Test
    fun viewTheCustomersDetailsAndShipToAnotherAddress() {
        company.shippingAddresses() += ShippingAddress(1, 1, "Plot 7 GIDC", "", "Vapi", "396195", 98, 24)
        val form = newDocument(salesList(), R.id.tvCreateInvoice)
        chooseCustomer(form, "Mehta Stores")
        assertEquals("Maharashtra", form.edtPlaceOfSupply.text.toString())
        val details = customerDetails(form)
        // The billing address is shown over three lines: the street, then town, state and country,
        // then the postal code.
        assertEquals("12 MG Road,\nPune Maharashtra India\n411001", details.text(R.id.txtBillingAddressValue))
        assertEquals("GST 27AAPFU0939F1ZV", details.text(R.id.txtGstNum))
        details.requireView().findViewById<View>(R.id.edtChangeShippingAddress).performClick()
        pick(details.childFragmentManager, "Plot 7 GIDC, Vapi, Gujarat, India, 396195")
        details.requireView().findViewById<View>(R.id.btnSave).performClick()
        // Saving closes the details fragment.
        idleUntil("the details to close") { form.supportFragmentManager.findFragmentByTag("ViewSupplierDetailsFragment") == null }
        assertEquals("Gujarat", form.edtPlaceOfSupply.text.toString())
        assertTrue(server.bodies("GetShippingAddress").single().contains("\"ShippingId\":\"1\""))
    }

    /**
     * A new shipping address typed in the details screen starts with country India. Once saved, it
     * shows as the shipping address and is stored for customer 1 with state 29.
     */
    @Test
    fun addAShippingAddressForTheCustomer() {
        val form = newDocument(salesList(), R.id.tvCreateInvoice)
        chooseCustomer(form, "Mehta Stores")
        val details = customerDetails(form)
        details.requireView().findViewById<View>(R.id.imgAddShipping).performClick()
        idleUntil("the address form") { form.supportFragmentManager.findFragmentByTag("ChangeShippingAddressFragment")?.view != null }
        val address = form.supportFragmentManager.findFragmentByTag("ChangeShippingAddressFragment")!!
        assertEquals("India", address.text(R.id.edtCountry))
        address.requireView().findViewById<TextView>(R.id.edtAddress1).text = "9 Residency Road"
        address.requireView().findViewById<TextView>(R.id.edtTown).text = "Bengaluru"
        address.requireView().findViewById<TextView>(R.id.edtPostcode).text = "560025"
        address.requireView().findViewById<View>(R.id.edtState).performClick()
        pick(address.childFragmentManager, "Karnataka")
        address.requireView().findViewById<View>(R.id.btnSaveAddress).performClick()
        // The shown shipping address joins the fields with commas in the order street, town,
        // state, country and postcode.
        idleUntil("the new address") { details.text(R.id.txtShippingAddressValue) == "9 Residency Road, Bengaluru, Karnataka, India, 560025" }
        assertEquals("Shipping address saved.", ShadowToast.getTextOfLatestToast())
        company.shippingAddresses().single().let { assertEquals(1, it.customerId); assertEquals(29, it.stateId) }
    }

    /**
     * Customer 2 shows "GST N/A". Saving the dialog empty gives str_enter_valid_gst, and a valid
     * value posts CheckGSTIN once and is stored on party 2.
     */
    @Test
    fun addTheCustomersGstinFromTheDocument() {
        val form = newDocument(salesList(), R.id.tvCreateInvoice)
        chooseCustomer(form, "Kiran Foods")
        val details = customerDetails(form)
        assertEquals("GST N/A", details.text(R.id.txtGstNum))
        details.requireView().findViewById<View>(R.id.txtGstNum).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Tapping Save with an empty field only gives the toast; no CheckGSTIN body is counted.
        dialog.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(form.getString(R.string.str_enter_valid_gst), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<TextView>(R.id.edtGstIn).text = "33AAACK1234L1Z5"
        dialog.findViewById<View>(R.id.btnSave).performClick()
        idleUntil("the saved GSTIN") { details.text(R.id.txtGstNum) == "33AAACK1234L1Z5" }
        assertEquals(1, server.bodies("CheckGSTIN").size)
        assertEquals("33AAACK1234L1Z5", company.parties().first { it.id == 2 }.gstin)
    }

    /**
     * USD shows a rate of 0.012, so the dollar total 2950 shows as ₹ 2950 / 0.012 = 245833.33.
     * Changing the rate to 0.0125 gives 236000, and the document is stored with currency id 2 and
     * rate 0.0125.
     */
    @Test
    fun changeTheCurrencyAndItsExchangeRate() {
        seed(InvoiceBillType.APPROVED, 1, rack to 1)
        val main = salesList()
        val form = edit(main)
        form.edtCurrency.performClick()
        pick(form.supportFragmentManager, "USD ($)")
        idleUntil("the totals in dollars") { form.tvCurrencyRate.text.toString() == "1 ₹ = 0.012 $" && form.tvGrossValue.text.toString() == "$ 2950.00\n₹ 245833.33" }
        form.tvUpdateCurrencyRate.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.edtExchangeRate).text = "0.0125"
        // The new rate shows at once, before any idle, while the totals are recalculated
        // afterwards.
        dialog.findViewById<View>(R.id.btnUpdateExchangeRate).performClick()
        assertEquals("1 ₹ = 0.0125 $", form.tvCurrencyRate.text.toString())
        idleUntil("the totals at the new rate") { form.tvGrossValue.text.toString() == "$ 2950.00\n₹ 236000.00" }
        save(main, form, "Invoice INV-0001 saved.")
        company.documents().single().let { assertEquals(2, it.currencyId); assertEquals(0.0125, it.currencyRate, 0.0) }
    }

    /**
     * A project with two unbilled time slips: 4 × 1500 + 6 × 1000 = 12000, and 12000 × 1.18 =
     * 14160. After saving, every slip is marked billed.
     */
    @Test
    fun billAProjectsTimeSlips() {
        company.projects() += DocumentProject(1, "Showroom fit-out", 1, timeSlips = listOf(TimeSlip(11, "Site survey", 4.0, 1500.0), TimeSlip(12, "Design", 6.0, 1000.0)))
        val main = salesList()
        val form = newDocument(main, R.id.tvCreateInvoice)
        chooseCustomer(form, "Mehta Stores")
        form.edtProject.performClick()
        // Counted after the project field is opened but before the pick, so the wait sees the
        // calculation the pick causes.
        val before = calculations()
        pick(form.supportFragmentManager, "Showroom fit-out")
        // The time-slip checkbox becomes visible only after the project is applied.
        idleUntil("the project's currency") { calculations() > before && form.findViewById<CheckBox>(R.id.cbTimeSlip).visibility == View.VISIBLE }
        form.findViewById<CheckBox>(R.id.cbTimeSlip).performClick()
        idleUntil("the time slips") { lineCount(form) == 2 && form.tvGrossValue.text.toString() == "₹ 14160.00" }
        save(main, form, "Invoice INV-0001 saved.")
        assertEquals(listOf("Site survey", "Design"), company.documents().single().lines.map { it.itemName })
        assertTrue(company.projects().single().timeSlips.all { it.billed })
    }

    /**
     * Charges of 100 added to 5900 give 6000. Three seconds later exactly one calculation must
     * have been posted, and the charges field must have lost focus.
     */
    @Test
    fun typedChargesAreCalculatedOnceTypingPauses() {
        seed(InvoiceBillType.APPROVED, 1, rack to 2)
        val main = salesList()
        val form = edit(main)
        idleUntil("the totals") { form.tvGrossValue.text.toString() == "₹ 5900.00" }
        val before = calculations()
        form.edtcharges.requestFocus()
        // Robolectric's activity names no focused view unless it is told, as a device does.
        shadowOf(form).setCurrentFocus(form.edtcharges)
        form.edtcharges.setText("100")
        idleUntil("the totals with the charges") {
            // Each check advances the looper 500 ms, so a recalculation delayed after typing can
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            form.tvGrossValue.text.toString() == "₹ 6000.00"
        }
        // Waits further, so a second delayed calculation would show in the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(1, false), listOf(calculations() - before, form.edtcharges.hasFocus()))
    }

    /**
     * With the amount discount type and "Customer wise", customer 1's discount of 10 applies: 10%
     * of 5000 = 500 and (5000 − 500) × 1.18 = 5310. The type label then reads "Discount (%)".
     */
    @Test
    fun applyTheCustomersDiscount() {
        seed(InvoiceBillType.APPROVED, 1, rack to 2)
        val main = salesList()
        val form = edit(main)
        form.edtDiscType.performClick()
        pick(form.supportFragmentManager, "Discount amount")
        assertEquals("Discount amount", form.txtDiscountTypeValue.text.toString())
        form.edtDiscountType.performClick()
        pick(form.supportFragmentManager, "Customer wise")
        idleUntil("the discount") { form.txtDiscFinalValue.text.toString() == "₹ 500.00" && form.tvGrossValue.text.toString() == "₹ 5310.00" }
        // The customer's rate comes from a single DiscountTypeWiseRate request.
        assertEquals(1, server.bodies("DiscountTypeWiseRate").size)
        assertEquals("Discount (%)", form.txtDiscountTypeValue.text.toString())
        save(main, form, "Invoice INV-0001 saved.")
        assertEquals(500.0, company.documents().single().totals.discount, 0.0)
    }

    /**
     * A sales return allocated to the seeded 5900 invoice takes its line and total. After saving,
     * it points to the invoice, and the invoice has nothing outstanding.
     */
    @Test
    fun allocateASalesReturnAgainstAnInvoice() {
        val invoice = seed(InvoiceBillType.APPROVED, 1, rack to 2)
        val main = salesList()
        val form = newDocument(main, R.id.tvSalesReturn)
        assertEquals("SR-0001", form.edtInvoiceNo.text.toString())
        chooseCustomer(form, "Mehta Stores")
        form.edtAllocateTo.performClick()
        // Allocation entries show the invoice number with its total in brackets.
        pick(form.supportFragmentManager, "INV-0001 (5900.00)")
        idleUntil("the invoice's lines") { lineCount(form) == 1 && form.tvGrossValue.text.toString() == "₹ 5900.00" }
        form.edtReason.performClick()
        pick(form.supportFragmentManager, "Sales return")
        save(main, form, "Sales return SR-0001 saved.")
        val salesReturn = company.documents().last()
        assertEquals(invoice.id, salesReturn.allocatedTo)
        assertEquals(0.0, outstanding(company, invoice), 0.0)
    }
}
