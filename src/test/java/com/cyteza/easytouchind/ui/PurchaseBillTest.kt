/*
 * Exercises purchase bills through the invoice list, the bill form and its line-item form, against
 * the AppTest server. @Before stores one supplier and one cement item. Each test then either
 * starts from an empty list or seeds a saved document with seed and opens it from the row menu.
 * Totals follow from the purchase price of 400 and tax rate id 4, which ItemsTest ties to 18
 * percent: 10 bags give 4000 plus 720 tax, 4720. saveAs hands the form's result back to
 * MainActivity by hand, so rows can only be checked after that reload.
 */
package com.cyteza.easytouchind.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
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
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_create_bill.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import server.Contact
import server.ContactRoutes
import server.Document
import server.ItemRoutes
import server.documents
import server.nextNumber
import server.saveDocument
import java.time.Duration
import java.time.LocalDate

class PurchaseBillTest : AppTest() {
    private val company get() = server.store.companies.first { it.clientId == 101 }

    /**
     * Item id that add returns for the cement item. It is set before each test and used to choose
     * the item of seeded lines.
     */
    private var cement = 0

    @Before
    fun suppliersAndItems() {
        // Contact id 1 is a supplier and matches the customerId "1" used in seed. Its 30 payment
        // days set the due date checked in the edit test.
        ContactRoutes.contacts(company) += Contact(1, SaveContactRequest().apply {
            type = true; isSupplier = true; companyName = "Shree Cement Traders"; billingAddressLine1 = "8 Station Road"; billingCity = "Nashik"
            billingStateId = "27"; billingCountry = "98"; billingPostalCode = "422001"
        }, true, 0, paymentTermsDays = 30)
        with(ItemRoutes(server)) {
            // Bills use only the purchase price and the purchase tax id; the sale values are set
            // as well.
            cement = add(company, "Cement bag") { description = "OPC 53 grade, 50 kg"; saleUnitPrice = "450"; purchaseUnitPrice = "400"; saleTaxRateId = 4; purchaseTaxRateId = 4 }
        }
    }

    private fun purchaseList(): MainActivity {
        val main = fromMenu(R.id.cl_purchase)
        // Finishes on at least one row or on the empty-state view being visible, so it returns for
        // an empty list too. The elvis binds before the comparison, so a missing adapter counts as
        // 0 rows.
        idleUntil("the purchase list") { list(main).adapter?.itemCount ?: 0 > 0 || listView(main, R.id.clNoInvoiceBill).visibility == View.VISIBLE }
        return main
    }

    /**
     * Looks views up in the fragment tagged InvoiceBillListingFragment; the !! throws if that
     * fragment is absent.
     */
    private fun listView(main: MainActivity, id: Int) = main.supportFragmentManager.findFragmentByTag("InvoiceBillListingFragment")!!.requireView().findViewById<View>(id)

    private fun list(main: MainActivity) = listView(main, R.id.rvBillInvoiceList) as RecyclerView

    /**
     * Null while the row at position is not laid out, which keeps an idleUntil on it waiting.
     */
    private fun rowText(main: MainActivity, position: Int, id: Int) =
        list(main).findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    private fun newBill(main: MainActivity, option: Int): CreateBillActivity {
        listView(main, R.id.fabCreateBillInvoice).performClick()
        // The fab opens a dialog of choices, and option is the id of the view to tap in it:
        // tvCreateInvoice gives a BILL number, tvCreditNote a DN number.
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        return form(main)
    }

    private fun form(main: MainActivity): CreateBillActivity {
        idleUntilStarted(main)
        val form = next(main, CreateBillActivity::class.java)
        // The bill number filling in is the sign that the form has loaded.
        idleUntil("the form") { form.edtBill.text.toString().isNotEmpty() }
        return form
    }

    private fun pick(fragments: FragmentManager, text: String) {
        // The drop-down sheet is tagged with CommonBottomSheet's class name.
        val sheet = CommonBottomSheet::class.java.name
        idleUntil("the drop-down") { fragments.findFragmentByTag(sheet)?.view != null }
        val rows = fragments.findFragmentByTag(sheet)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Every adapter position must already have a view holder, or the !! throws.
        val row = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvName).text == text }
        row.findViewById<View>(R.id.rlDropDownList).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun calculations() = server.bodies("InvoiceBillLineItemCalculationDetails").size

    /** Picks the supplier and waits for their details and the totals in their currency. */
    private fun chooseSupplier(form: CreateBillActivity, name: String) {
        // Counts the calculation requests before the pick, so the wait needs a new one afterwards.
        // Place of supply filling in shows that the supplier's details arrived.
        val before = calculations()
        form.edtSelectSupplier.performClick()
        pick(form.supportFragmentManager, name)
        idleUntil("the supplier's details") { form.edtPlaceOfSupply.text!!.isNotEmpty() && calculations() > before }
    }

    private fun lineItem(form: CreateBillActivity) = form.supportFragmentManager.findFragmentByTag("AddLineItemBillFragment")

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun addLine(form: CreateBillActivity, item: String, quantity: String) {
        form.btnAddNewLine.performClick()
        idleUntil("the line-item form") { lineItem(form)?.view != null }
        val line = lineItem(form)!!
        line.requireView().findViewById<View>(R.id.edtItemName).performClick()
        pick(line.childFragmentManager, item)
        // Waits for the item details request and for a gross value other than blank or 0.00, so
        // the quantity is typed after the price is in.
        idleUntil("the item's details") { server.bodies("ItemDetailById").isNotEmpty() && line.text(R.id.edtGross).trim().let { it != "" && it != "0.00" } }
        line.requireView().findViewById<TextView>(R.id.edtQty).text = quantity
        line.requireView().findViewById<View>(R.id.btnAddNew).performClick()
        // Answers the dialog shown after Add with its negative button, then waits for the
        // line-item fragment to be removed.
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil("the line to be added") { lineItem(form) == null }
    }

    /** The entries of the popup menu shown last. */
    private fun popupEntries(): List<MenuItem> = ShadowPopupMenu.getLatestPopupMenu().menu.let { menu -> (0 until menu.size()).map { menu.getItem(it) } }

    /** Saves through the Save button's "save as" entry, confirms the server's message and hands the result back to the list. */
    private fun saveAs(main: MainActivity, form: CreateBillActivity, entry: Int, message: String) {
        form.btnSave.performClick()
        // Calls the popup's listener directly with the entry whose title matches the string
        // resource entry.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(popupEntries().first { it.title == form.getString(entry) })
        idleUntil("the save") { dialogMessage() == message }
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the form to close") { form.isFinishing }
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The reload shows as a second InvoiceBillList request, the first one having loaded the
        // list.
        idleUntil("the list to reload") { server.bodies("InvoiceBillList").size > 1 }
    }

    /** A purchase document saved through SaveInvoiceBill's own function, as the app would send it. */
    private fun seed(type: InvoiceBillType, vararg lines: Pair<Int, Int>): Document {
        saveDocument(company, SaveInvoiceBillRequest().apply {
            isSale = false
            invoiceType = type.type.toString()
            customerId = "1"
            // Numbers come from nextNumber, so a seeded document takes the same sequence as the
            // form; after one seeded bill a copy gets BILL-0002.
            invoiceNumber = nextNumber(company, false, type.type)
            invoiceDate = "05-Jan-2026"
            invoiceDueDate = "04-Feb-2026"
            exclusiveInclusiveTypeId = "1"
            invoiceDiscountType = "0"
            currencyClientId = "1"
            // Each pair is an item id and a quantity. The line takes that item's purchase price,
            // tax rate and account; for example, cement to 5 gives 5 × 400.
            lineItemDetails = lines.map { (id, quantity) ->
                val item = ItemRoutes.items(company).first { it.itemId == id }
                LineItemDetail().apply {
                    itemId = id; itemName = item.itemName; description = item.description; this.quantity = "$quantity"
                    unitPrice = item.purchaseUnitPrice; taxRateId = item.purchaseTaxRateId; accountNameId = item.purchaseAccountId
                }
            }
        })
        // The saved document is taken as the last one in the company's list.
        return company.documents().last()
    }

    /** Opens the form from an entry of the first row's menu and waits for its lines. */
    private fun fromRowMenu(main: MainActivity, entry: Int): CreateBillActivity {
        idleUntil("the row") { list(main).findViewHolderForAdapterPosition(0) != null }
        list(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgBillOptions).performClick()
        // The row menu appears as a popup window holding a ListView. The entry is found by its
        // menu item id and clicked with a null view.
        val entries = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        entries.performItemClick(null, (0 until entries.adapter.count).first { (entries.adapter.getItem(it) as MenuItem).itemId == entry }, 0)
        val form = form(main)
        // The supplier address request, a calculation request and at least one line together show
        // that the document has loaded.
        idleUntil("the lines") { server.bodies("CustomerAddressById").isNotEmpty() && calculations() > 0 && form.rvLineItem.adapter!!.itemCount > 0 }
        return form
    }

    private fun lastSave() = server.parse<SaveInvoiceBillRequest>(server.bodies("SaveInvoiceBill").last())

    @Test
    fun createABillForASupplier() {
        val main = purchaseList()
        val form = newBill(main, R.id.tvCreateInvoice)
        assertEquals("BILL-0001", form.edtBill.text.toString())
        chooseSupplier(form, "Shree Cement Traders")
        addLine(form, "Cement bag", "10")
        // 10 × 400 gives a subtotal of 4000; 18 percent tax adds 720, for a gross of 4720.
        idleUntil("the totals") { form.txtGrossValue.text.toString() == "₹ 4720.00" }
        assertEquals("₹ 4000.00", form.txtSubTotalValue.text.toString())
        saveAs(main, form, R.string.str_save_as_approved, "Bill BILL-0001 saved.")
        idleUntil("the new row") { rowText(main, 0, R.id.tvBillNo) == "BILL-0001" }
        assertEquals("Shree Cement Traders", rowText(main, 0, R.id.tvCompanyName))
        assertEquals("₹4720.00", rowText(main, 0, R.id.tvBillAmount))
        assertEquals(false, lastSave().isSale)
        company.documents().single().let { assertEquals(InvoiceBillType.APPROVED.type, it.type); assertEquals(4720.0, it.totals.total, 0.0) }
    }

    @Test
    fun savingADebitNoteWithoutSupplierNumberOrLineShowsEachMessageAndSendsNothing() {
        val form = newBill(purchaseList(), R.id.tvCreditNote)
        assertEquals("DN-0001", form.edtBill.text.toString())
        // Checks run in order: supplier, then bill number, then at least one line. Each refusal is
        // a toast, and no save request goes out.
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_select_supplier), ShadowToast.getTextOfLatestToast())
        chooseSupplier(form, "Shree Cement Traders")
        form.edtBill.setText("")
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_insert_bill), ShadowToast.getTextOfLatestToast())
        form.edtBill.setText("DN-0009")
        form.btnSave.performClick()
        assertEquals(form.getString(R.string.str_val_item_one), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveInvoiceBill").isEmpty())
    }

    @Test
    fun editABillsDateAndReference() {
        val bill = seed(InvoiceBillType.APPROVED, cement to 5)
        val main = purchaseList()
        val form = fromRowMenu(main, R.id.menu_edit)
        assertEquals("Shree Cement Traders", form.edtSelectSupplier.text.toString())
        // The picker's month argument is zero-based. With 30 payment days, the due date is
        // expected 30 days after the picked date.
        form.edtBillDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 0, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the due date") { form.edtDueDate.text.toString() == "11-Feb-2026" }
        form.edtReference.setText("GRN 311")
        saveAs(main, form, R.string.str_update_as_aprroved, "Bill BILL-0001 saved.")
        // The update carries the seeded document's id, and single confirms that the stored bill
        // was replaced rather than added to.
        assertEquals(bill.id.toString(), lastSave().invoiceId)
        company.documents().single().let { assertEquals("GRN 311", it.reference); assertEquals(LocalDate.of(2026, 2, 11), it.dueDate) }
    }

    @Test
    fun copyABillAsADraft() {
        seed(InvoiceBillType.APPROVED, cement to 2)
        val main = purchaseList()
        val form = fromRowMenu(main, R.id.menu_copy)
        assertEquals("BILL-0002", form.edtBill.text.toString())
        saveAs(main, form, R.string.str_save_as_draft, "Purchase order BILL-0002 saved.")
        // The copy is saved as a new document (invoiceId "0") with isCopyToDraft set. Both
        // documents total 944: 2 × 400 = 800 plus 144 tax.
        assertEquals("0", lastSave().invoiceId)
        assertTrue(lastSave().isCopyToDraft)
        assertEquals(listOf(InvoiceBillType.APPROVED.type, InvoiceBillType.DRAFT.type), company.documents().map { it.type })
        assertEquals(listOf(944.0, 944.0), company.documents().map { it.totals.total })
    }

    @Test
    fun copyAPurchaseChallanToABill() {
        seed(InvoiceBillType.PURCHASE_CHALLAN, cement to 3)
        val main = purchaseList()
        val form = fromRowMenu(main, R.id.menu_copy_to_bill)
        assertEquals("BILL-0001", form.edtBill.text.toString())
        form.btnSave.performClick()
        // For a challan copied to a bill, the Save menu offers only "save as approved".
        assertEquals(listOf(form.getString(R.string.str_save_as_approved)), popupEntries().map { it.title.toString() })
        saveAs(main, form, R.string.str_save_as_approved, "Bill BILL-0001 saved.")
        // Destructuring takes the documents in stored order, the seeded challan first, then the
        // new bill. Each totals 3 × 400 plus 18 percent, 1416.
        val (challan, bill) = company.documents()
        assertEquals(InvoiceBillType.PURCHASE_CHALLAN.type, challan.type)
        assertEquals(InvoiceBillType.APPROVED.type, bill.type)
        assertEquals(challan.totals.total, bill.totals.total, 0.0)
        // The new bill is expected in the second row.
        idleUntil("both rows") { rowText(main, 1, R.id.tvBillNo) == "BILL-0001" }
    }

    @Test
    fun editALineItemsQuantityGstAccountAndCredit() {
        seed(InvoiceBillType.APPROVED, cement to 1)
        val main = purchaseList()
        val form = fromRowMenu(main, R.id.menu_edit)
        // Opens the line's edit from its option popup by calling the listener directly.
        form.rvLineItem.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivInvItemOption).performClick()
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).onMenuItemClickListener.onMenuItemClick(popupEntries().first { it.title == form.getString(R.string.str_edit) })
        idleUntil("the line-item form") { lineItem(form)?.view != null }
        val line = lineItem(form)!!
        assertEquals("Cement bag", line.text(R.id.edtItemName))
        // A blank description is refused with val_pay_desc when the line is added.
        line.requireView().findViewById<TextView>(R.id.edtItemDescription).text = ""
        line.requireView().findViewById<View>(R.id.btnAddNew).performClick()
        assertEquals(form.getString(R.string.val_pay_desc), ShadowToast.getTextOfLatestToast())
        line.requireView().findViewById<TextView>(R.id.edtItemDescription).text = "PPC, 50 kg"
        line.requireView().findViewById<TextView>(R.id.edtQty).text = "4"
        line.requireView().findViewById<View>(R.id.edtAccountType).performClick()
        // Account, ITC type and GST rate are each picked from sheets in the line form's child
        // fragment manager.
        pick(line.childFragmentManager, "Cost of Services")
        line.requireView().findViewById<View>(R.id.edtITCType).performClick()
        pick(line.childFragmentManager, "Capital goods")
        line.requireView().findViewById<View>(R.id.edtGst).performClick()
        pick(line.childFragmentManager, "GST 12%")
        // 4 × 400 gives a gross of 1600; at 12 percent the tax is 192, so the bill's total becomes
        // 1792.
        idleUntil("the line's GST") { line.text(R.id.edtGstAmount) == "192.00" && line.text(R.id.edtGross) == "1600.00" }
        line.requireView().findViewById<View>(R.id.btnAddNew).performClick()
        getDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil("the new totals") { lineItem(form) == null && form.txtGrossValue.text.toString() == "₹ 1792.00" }
        saveAs(main, form, R.string.str_update_as_aprroved, "Bill BILL-0001 saved.")
        company.documents().single().lines.single().let {
            assertEquals(listOf(4.0, 12.0), listOf(it.quantity, it.taxRate))
            // The stored line is checked for the new description and for the ids saved for the
            // picked account and ITC type.
            assertEquals(listOf("PPC, 50 kg", 5010, 3), listOf(it.description, it.detail.accountNameId, it.detail.itcType))
        }
    }

    @Test
    fun aDiscountAmountTypedWithAThousandsSeparatorIsSentForCalculation() {
        val form = newBill(purchaseList(), R.id.tvCreateInvoice)
        chooseSupplier(form, "Shree Cement Traders")
        addLine(form, "Cement bag", "10")
        val before = calculations()
        // The discount type is picked first, and its own calculation request is awaited before any
        // value is typed.
        form.clDiscountType.performClick()
        pick(form.supportFragmentManager, "Discount amount (₹)")
        idleUntil("the discount type") { calculations() > before }
        form.edtValue.requestFocus()
        form.edtValue.setText("1,000")
        // Advances the main looper clock by 1.6 seconds, so work delayed after typing runs. A
        // second request beyond the count taken before the type change is then expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        idleUntil("the recalculation") { calculations() > before + 1 }
        server.parse<InvoiceBillLIneItemCalculationRequest>(server.bodies("InvoiceBillLineItemCalculationDetails").last()).let {
            // The amount goes out exactly as typed, thousands separator included, in
            // invoiceDiscountPercentage, with discount type "1".
            assertEquals(listOf("1", "1,000"), listOf(it.invoiceDiscountType, it.invoiceDiscountPercentage))
        }
    }
}
