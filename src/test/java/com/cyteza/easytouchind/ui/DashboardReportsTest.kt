/*
 * Checks the dashboard, the report screens and the pending documents against one day's books
 * seeded in the test server before each test. books stores two contacts and a bank account, saves
 * an approved invoice and bill, and records a part payment, so every asserted figure follows from
 * those amounts. Helpers open MainActivity and wait for its figures, reach a report through the
 * Reports tab, pick entries from bottom sheets, and read the CSV that a report opens through an
 * ACTION_VIEW intent. Assertions compare on-screen text, parsed CSV rows and the request bodies
 * the server recorded.
 */
package com.cyteza.easytouchind.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.InvoiceBillListRequest
import com.cyteza.easytouchind.requestModels.SaveBalanceRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.SaveTrialBalanceRequest
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.FullscreenActivity
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillListingFragment
import com.cyteza.easytouchind.ui.bottomSheet.MenuBottomSheet
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.receipts.activities.ReceiptListActivity
import com.cyteza.easytouchind.ui.reports.BalanceActivity
import com.cyteza.easytouchind.ui.reports.ProfitLossActivity
import com.cyteza.easytouchind.ui.reports.ReportsFragment
import com.cyteza.easytouchind.ui.reports.TrialBalanceActivity
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomPeriodSheet
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.android.synthetic.main.activity_balance.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_trial_balance.edtSelectCompareTo
import kotlinx.android.synthetic.main.activity_trial_balance.edtSelectMonth
import kotlinx.android.synthetic.main.activity_trial_balance.edtSelectPeriod
import kotlinx.android.synthetic.main.fragment_dashboard.view.*
import kotlinx.android.synthetic.main.row_bank_account.view.*
import kotlinx.android.synthetic.main.row_receipt_list.view.*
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
import server.PendingDocumentRoutes
import server.documents
import server.recordPayment
import server.saveDocument
import java.io.File
import java.net.URL
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

class DashboardReportsTest : AppTest() {
    /**
     * first throws NoSuchElementException if no company has clientId 101.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }
    /**
     * Every document and payment is dated today, so this-month and this-financial-year periods
     * include all of them.
     */
    private val today = LocalDate.now()
    /**
     * Locale.US keeps the month abbreviation the same on any machine; the tests also parse the
     * report forms' dates with this pattern.
     */
    private val formDate = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)

    /**
     * Today's books: an invoice of 5900.00 (5000.00 and GST 900.00) to a customer, 2000.00 of it
     * paid into the current account, and a bill of 1180.00 (1000.00 and GST 180.00) from a supplier.
     */
    @Before
    fun books() {
        // The contact ids 1 and 2 are fixed because save refers to the parties by these numbers.
        ContactRoutes.contacts(company) += Contact(1, SaveContactRequest().apply { type = true; companyName = "Mehta Stores" }, true, 0)
        ContactRoutes.contacts(company) += Contact(2, SaveContactRequest().apply { type = true; companyName = "Steel Supplies"; isSupplier = true }, true, 0)
        // The account id is passed to recordPayment below, so the payment lands in this account.
        val bank = SaveBankRequest().apply { accountId = server.nextId(); accountName = "Current account"; bankId = "2"; currencyId = 1 }
        BankRoutes.banks(company) += bank
        // Quantity 2 at rate 2500 gives the invoice's 5000.00 net, which the books comment above
        // puts at 5900.00 with tax.
        val invoice = save(sale = true, party = 1, quantity = 2, rate = 2500)
        // Quantity 1 at rate 1000 gives the bill's 1000.00 net, 1180.00 with tax, and none of it
        // is paid.
        save(sale = false, party = 2, quantity = 1, rate = 1000)
        // 2000.00 of the 5900.00 invoice is paid into the account today, which leaves 3900.00
        // outstanding.
        server.recordPayment(company, invoice, bank.accountId, today, 2000.0, "Bank transfer")
    }

    /**
     * The return value is the company's last document, which is taken to be the one just saved.
     */
    private fun save(sale: Boolean, party: Int, quantity: Int, rate: Int) = saveDocument(company, SaveInvoiceBillRequest().apply {
        isSale = sale
        invoiceType = InvoiceBillType.APPROVED.type.toString()
        customerId = "$party"
        invoiceNumber = if (sale) "INV-0001" else "BILL-0001"
        invoiceDate = today.format(formDate)
        exclusiveInclusiveTypeId = "1"
        lineItemDetails = listOf(LineItemDetail().apply { itemName = "Steel rack"; this.quantity = "$quantity"; unitPrice = "$rate"; taxRateId = 4 })
    }).let { company.documents().last() }

    /**
     * Runs the tasks queued on the main looper that are due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** MainActivity with the dashboard's figures shown. */
    private fun dashboard(): MainActivity {
        loggedInWithCompany()
        val main = mainActivity()
        // Non-empty income text shows that the dashboard's data has been answered and drawn.
        idleUntil("the figures") { dashboardView(main).tvIncomeValue.text.isNotEmpty() }
        return main
    }

    /**
     * requireView throws if the fragment in the container has no view yet.
     */
    private fun dashboardView(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()

    /**
     * Only laid-out rows have view holders, and mapNotNull skips the positions that have none.
     */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    /** Picks text in the bottom sheet of type sheet that a tap opened. */
    private fun pick(fragments: FragmentManager, sheet: Class<*>, text: String) {
        // The sheet is a fragment added after the tap. Waiting for its view means its RecyclerView
        // exists before the lookup.
        idleUntil("the picker") { fragments.fragments.any { sheet.isInstance(it) && it.view != null } }
        // last takes the newest sheet of that type if several were added.
        val list = fragments.fragments.last { sheet.isInstance(it) }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The click goes to rlDropDownList inside the row, not to the row itself.
        rows(list).first { it.findViewById<TextView>(R.id.tvName).text == text }.findViewById<View>(R.id.rlDropDownList).performClick()
        idle()
    }

    /** Opens a report from the Reports tab, once its form has loaded. */
    private fun <T : Activity> report(button: Int, type: Class<T>, loaded: (T) -> Boolean): T {
        val main = dashboard()
        main.bottomNavigation.findViewById<View>(R.id.reports).performClick()
        idle()
        // The button lives in the ReportsFragment that the idle above put in place.
        main.findViewById<View>(button).performClick()
        // next yields the activity that main started, built as type.
        val screen = next(main, type)
        // loaded tells when the report's default values have been filled in.
        idleUntil("the report's form") { loaded(screen) }
        return screen
    }

    /** The CSV file that the screen opened with ACTION_VIEW, as rows of fields. */
    private fun opened(screen: Activity): List<List<String>> {
        // Waits until screen has started another activity before reading its intent.
        idleUntilStarted(screen)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent's data URL is read directly. Blank lines are dropped and each line is split
        // on every comma.
        return URL(intent.dataString).readText().lines().filter { it.isNotEmpty() }.map { it.split(",") }
    }

    /**
     * Column 1 holds the account name and column 2 its amount. For example, the balance sheet's
     * row with "Current account" in column 1 gives "2000.00"; first throws if there is no such
     * row.
     */
    private fun amount(rows: List<List<String>>, account: String) = rows.first { it.getOrNull(1) == account }[2]

    @Test
    fun dashboardShowsTheFiguresOfTheSavedDocumentsAndPayments() {
        val main = dashboard()
        val view = dashboardView(main)
        // Income 5000 and expense 1000 are net of tax, so profit is 5000 − 1000 = 4000. Pending
        // invoices are 5900 − 2000 = 3900, and pending bills are the full 1180 because nothing was
        // paid.
        assertEquals(
            listOf("₹ 5000.00", "₹ 1000.00", "₹ 4000.00", "₹ 3900.00", "₹ 1180.00"),
            listOf(view.tvIncomeValue, view.tvExpenseValue, view.tvProfitLossValue, view.tvPendingInvoicesValue, view.tvPendingBillsValue).map { it.text.toString() }
        )
        // The last child of the profit-and-loss list is expected to be the current month, with its
        // 4000.00 profit.
        val month = (view.llProfitLossList.getChildAt(view.llProfitLossList.childCount - 1) as TextView).text.toString()
        assertEquals("${YearMonth.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US))}: 4000.00", month)
        // The bank list shows the one account with the 2000.00 paid into it.
        assertEquals(listOf("Current account" to "₹ 2000.00"), rows(view.rvBankList).map { it.tvBankName.text.toString() to it.tvBankBal.text.toString() })
    }

    @Test
    fun bottomNavigationAndTheMenuOpenTheirScreens() {
        val main = dashboard()
        main.bottomNavigation.findViewById<View>(R.id.reports).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ReportsFragment)

        val sheet = menu(main)
        // With the default module_id all four entries are visible.
        assertEquals(List(4) { View.VISIBLE }, listOf(R.id.cl_sales, R.id.cl_purchase, R.id.cl_po, R.id.cl_quote).map { sheet.findViewById<View>(it).visibility })
        sheet.findViewById<View>(R.id.cl_purchase).performClick()
        idleUntil("the bills") { server.bodies("InvoiceBillList").isNotEmpty() }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is InvoiceBillListingFragment)
        // Purchase opens the bill list, whose request is expected to carry isSale false.
        assertEquals(false, server.parse<InvoiceBillListRequest>(server.bodies("InvoiceBillList").last()).isSale)

        preferences().edit().putString("module_id", "5").apply()
        // With module_id "5", a newly opened menu hides cl_purchase and cl_po.
        assertEquals(List(2) { View.GONE }, listOf(R.id.cl_purchase, R.id.cl_po).map { menu(main).findViewById<View>(it).visibility })
    }

    @Test
    fun theMenuOpenBeforeTheScreenTurnsStillOpensItsScreens() {
        loggedInWithCompany()
        // setup takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting for DashboardDetails means the company has opened before the menu is tapped.
        idleUntil("the company to open") { server.bodies("DashboardDetails").isNotEmpty() }
        menu(controller.get())
        // recreate rebuilds the activity as a configuration change would. The sheet is expected to
        // come back under the same tag and still open the bill list.
        val main = controller.recreate().get()
        idleUntil("the menu again") { main.supportFragmentManager.findFragmentByTag("MenuBottomSheet")?.view != null }
        main.supportFragmentManager.findFragmentByTag("MenuBottomSheet")!!.requireView().findViewById<View>(R.id.cl_purchase).performClick()
        idleUntil("the bills") { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is InvoiceBillListingFragment }
    }

    /** The floating button's menu sheet. */
    private fun menu(main: MainActivity): View {
        main.fabOpenMenu.performClick()
        // The sheet is found by its tag. It is added first and gets its view on a later looper
        // turn, hence the safe cast and the view check.
        idleUntil("the menu") { (main.supportFragmentManager.findFragmentByTag("MenuBottomSheet") as? MenuBottomSheet)?.view != null }
        return main.supportFragmentManager.findFragmentByTag("MenuBottomSheet")!!.requireView()
    }

    @Test
    fun balanceSheetOfTheFinancialYear() {
        // The form counts as loaded once edtFromDate holds the default period's start.
        val balance = report(R.id.btnBalanceSheet, BalanceActivity::class.java) { it.edtFromDate.text!!.isNotEmpty() }
        assertEquals("This financial year", balance.edtSearchByPeriod.text.toString())
        // Ticking the box is expected to send removeZero "true".
        balance.cbRemoveAccount.isChecked = true
        balance.btnFinancialSearch.performClick()
        val rows = opened(balance)

        // Assets are 2000 bank + 3900 debtors + 180 tax on purchases = 6080. Liabilities are 1180
        // creditors + 900 tax on sales = 2080, and adding the 4000 profit gives 6080, equal to the
        // assets.
        assertEquals(
            listOf("2000.00", "3900.00", "180.00", "6080.00", "1180.00", "900.00", "2080.00", "4000.00", "6080.00"),
            listOf("Current account", "Trade debtors", "GST on purchases", "Total assets", "Trade creditors", "GST on sales", "Total liabilities", "Profit for the period", "Total liabilities and equity").map { amount(rows, it) }
        )
        // Every document falls inside this period, so no row for earlier profit is expected.
        assertTrue(rows.none { it.getOrNull(1) == "Profit before the period" })
        val sent = server.parse<SaveBalanceRequest>(server.bodies("GetBalanceSheetReportData").single())
        // The financial-period search sends period id "1" and an empty fromDate.
        assertEquals(listOf("1", "", "true"), listOf(sent.financialPeriodId, sent.fromDate, sent.removeZero))
    }

    @Test
    fun balanceSheetToADateBeforeItsFromDateShowsTheServersMessage() {
        val balance = report(R.id.btnBalanceSheet, BalanceActivity::class.java) { it.edtFromDate.text!!.isNotEmpty() }
        // The to date is one day before the from date that the form shows.
        val to = LocalDate.parse(balance.edtFromDate.text.toString(), formDate).minusDays(1)
        balance.edtToDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, hence monthValue − 1.
        picker.updateDate(to.year, to.monthValue - 1, to.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        balance.btnDateSearch.performClick()

        // The server's refusal is shown as a dialog message, and no report viewer may be started.
        idleUntil("the message") { dialogMessage() == "The from date is after the to date." }
        assertEquals(null, shadowOf(balance).nextStartedActivity)
    }

    @Test
    fun profitAndLossOfThisMonth() {
        val profitLoss = report(R.id.btnProfitLoss, ProfitLossActivity::class.java) { it.findViewById<TextView>(R.id.edtFromDate).text.isNotEmpty() }
        profitLoss.findViewById<View>(R.id.edtSearchByPeriod).performClick()
        pick(profitLoss.supportFragmentManager, CommonBottomSheet::class.java, "This month")
        // Picking "This month" changes the dates, so the test waits until the from date is the
        // first of this month.
        idleUntil("the month's dates") { profitLoss.findViewById<TextView>(R.id.edtFromDate).text.toString() == YearMonth.now().atDay(1).format(formDate) }
        profitLoss.findViewById<View>(R.id.btnFinancialSearch).performClick()
        val rows = opened(profitLoss)

        // Income 5000 and expenses 1000, both net of tax, give a net profit of 4000.
        assertEquals(listOf("5000.00", "5000.00", "1000.00", "1000.00", "4000.00"), listOf("Sales", "Total income", "Purchases", "Total expenses", "Net profit").map { amount(rows, it) })
        // The "This month" choice is expected to be sent as period id "4".
        assertEquals("4", server.parse<SaveBalanceRequest>(server.bodies("GetProfitLossReportData").single()).financialPeriodId)
    }

    @Test
    fun trialBalanceOfThisMonthComparedWithTheMonthBefore() {
        val trial = report(R.id.btnTrialBalance, TrialBalanceActivity::class.java) { it.edtSelectPeriod.text!!.isNotEmpty() }
        // Defaults: the current month, compared by Month, over 2 months.
        assertEquals(listOf(YearMonth.now().format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)), "Month", "2 months"), listOf(trial.edtSelectMonth, trial.edtSelectCompareTo, trial.edtSelectPeriod).map { it.text.toString() })
        trial.edtSelectPeriod.performClick()
        // Picking "1 month" is expected to be sent as selectedPeriods "1".
        pick(trial.supportFragmentManager, CommonBottomPeriodSheet::class.java, "1 month")
        trial.findViewById<View>(R.id.btnSearch).performClick()
        val rows = opened(trial)

        // The columns are month ends, this month first and then the month before.
        val ends = listOf(YearMonth.now(), YearMonth.now().minusMonths(1)).map { it.atEndOfMonth().format(formDate) }
        // Row 2 is the header: Account, then a Debit and a Credit column for each month end.
        assertEquals(listOf("Account") + ends.flatMap { listOf("$it Debit", "$it Credit") }, rows[2])
        // Debits are 2000 + 3900 + 180 + 1000 = 7080 and credits are 1180 + 900 + 5000 = 7080. The
        // earlier month has no entries, so its totals are 0.00.
        assertEquals(
            listOf("Current account,2000.00,,,", "Trade debtors,3900.00,,,", "GST on purchases,180.00,,,", "Trade creditors,,1180.00,,", "GST on sales,,900.00,,", "Sales,,5000.00,,", "Purchases,1000.00,,,", "Total,7080.00,7080.00,0.00,0.00"),
            rows.drop(3).map { it.joinToString(",") }
        )
        val sent = server.parse<SaveTrialBalanceRequest>(server.bodies("GetTrialbalanceReportData").single())
        // The month is sent as YearMonth's text, in the year-month form.
        assertEquals(listOf(YearMonth.now().toString(), "1", "1"), listOf(sent.selectedMonth, sent.selectedCompareTo, sent.selectedPeriods))
    }

    /** The pending documents, opened from the dashboard, once listed. */
    private fun pendingDocuments(): ReceiptListActivity {
        val main = dashboard()
        dashboardView(main).tvPendingDocuments.performClick()
        idleUntilStarted(main)
        val list = next(main, ReceiptListActivity::class.java)
        // The list counts as loaded once two rows are bound.
        idleUntil("the documents") { rows(list.findViewById(R.id.recyclerView)).size == 2 }
        return list
    }

    private fun names(list: ReceiptListActivity) = rows(list.findViewById(R.id.recyclerView)).map { it.tvImageName.text.toString() }

    @Test
    fun listThePendingDocuments() {
        val list = pendingDocuments()
        assertEquals(listOf("fuel-receipt.bmp", "courier-bill.bmp"), names(list))
        // Keeping only these two endpoint names checks that the permission request comes before
        // the list request.
        assertEquals(listOf("EfilesPermission", "PendingDocumentList"), server.received.map { it.first }.filter { it == "EfilesPermission" || it == "PendingDocumentList" })
    }

    @Test
    fun deleteAPendingDocument() {
        val list = pendingDocuments()
        // Deletes the second row's document.
        rows(list.findViewById(R.id.recyclerView))[1].ivDelete.performClick()
        idleUntil("the row to go") { names(list) == listOf("fuel-receipt.bmp") }

        assertEquals("Document deleted successfully.", ShadowToast.getTextOfLatestToast())
        // The document must also be gone from the server's store.
        assertEquals(listOf("fuel-receipt.bmp"), PendingDocumentRoutes.documents(company).map { it.fileName })
    }

    @Test
    fun viewAPendingDocumentFullScreen() {
        val list = pendingDocuments()
        rows(list.findViewById(R.id.recyclerView))[0].ivImages.performClick()
        val screen = next(list, FullscreenActivity::class.java)
        val file = screen.intent.getStringExtra("file")!!
        val document = PendingDocumentRoutes.documents(company)[0]
        // The extra holds the server's base URL with /files/pending/ and the name the document is
        // served as.
        assertEquals(server.url.substringBefore("/api/") + "/files/pending/${document.servedAs}", file)
        // The bytes served must match the file on disk.
        assertTrue(URL(file).readBytes().contentEquals(File("stubs/server/pending-documents/fuel-receipt.bmp").readBytes()))
        // A drawable on the PhotoView shows that the image has loaded.
        idleUntil("the image") { screen.findViewById<PhotoView>(R.id.ivImage).drawable != null }
    }
}
