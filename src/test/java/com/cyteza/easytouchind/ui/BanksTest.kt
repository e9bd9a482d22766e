/*
 * Robolectric tests for the Banks tab of MainActivity and the CreateBankActivity form that it
 * opens, run against a fake server whose store the tests seed directly. Each test seeds accounts
 * and payments for client 101 through account and payment, and opens the tab with banksScreen. It
 * then drives the UI with clicks and asserts both what the rows show and what the server received
 * or stored. The helpers wait with idleUntil on recorded request bodies together with a visible UI
 * state, because replies arrive asynchronously and a row exists only once the RecyclerView has
 * laid it out.
 */
package com.cyteza.easytouchind.ui

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.AppTest
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.BankTransactionDetailRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.ui.bank.CreateBankActivity
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.getDialog
import kotlinx.android.synthetic.main.activity_create_bank.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_banks.*
import kotlinx.android.synthetic.main.row_bank_list.view.*
import kotlinx.android.synthetic.main.row_bank_transaction.view.*
import kotlinx.android.synthetic.main.row_drop_down_list.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BankRoutes
import server.Payment
import java.time.LocalDate

class BanksTest : AppTest() {

    /**
     * A getter, so each read looks the company up again in the current store instead of holding
     * one instance.
     */
    private val company get() = server.store.companies.first { it.clientId == 101 }

    /**
     * Seeds one account for that company and returns its new id, which payment takes as bankId.
     * Every seeded account carries bankId "2" and currencyId 1, and editABankAccount shows that
     * bankId "2" appears in the form as "HDFC Bank".
     */
    private fun account(name: String, number: String = ""): Int = SaveBankRequest().apply {
        accountId = server.nextId(); accountName = name; accountNumber = number; bankId = "2"; currencyId = 1
    }.also { BankRoutes.banks(company).add(it) }.accountId

    /**
     * Seeds one payment dated daysAgo before today. When incoming is true the amount adds to the
     * balance, and when it is false the amount subtracts: the first test's 5000 in and 1200 out
     * show as "₹ 3800.00".
     */
    private fun payment(bankId: Int, daysAgo: Long, description: String, amount: Double, incoming: Boolean) =
        BankRoutes.payments(company).add(Payment(server.nextId(), bankId, LocalDate.now().minusDays(daysAgo), description, amount, incoming))

    /** MainActivity with the Banks tab opened and its list loaded. */
    private fun banksScreen(): MainActivity {
        loggedInWithCompany()
        val main = mainActivity()
        main.bottomNavigation.findViewById<View>(R.id.banks).performClick()
        // Waiting only for the BankList request would race the reply. The second half waits until
        // the reply is rendered, either as the shown empty-state text or as at least one laid-out
        // row. tvNoDataFound is read with ?. because the synthetic view may still be missing.
        idleUntil("the bank list") { server.bodies("BankList").isNotEmpty() && (main.tvNoDataFound?.isShown == true || rows(main, R.id.rvBank).isNotEmpty()) }
        return main
    }

    /** The rows the list has laid out. */
    private fun rows(main: MainActivity, list: Int): List<View> = main.findViewById<RecyclerView>(list).let { rv ->
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Names come in adapter order, so assertions on them also check the order in which accounts
     * are listed.
     */
    private fun names(main: MainActivity) = rows(main, R.id.rvBank).map { it.tv_bank_name.text.toString() }

    /** Opens the row's menu and picks the item titled title. */
    private fun rowMenu(main: MainActivity, row: Int, title: Int) {
        // Only laid-out rows can be indexed, so row must be on screen. The dots icon opens a popup
        // window whose content is a ListView.
        rows(main, R.id.rvBank)[row].iv_dots.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Matches on the displayed title of the given string resource; first throws if no item has
        // that title.
        val item = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == main.getString(title) }
        // performItemClick takes the child view, position and id just as a real tap on the list
        // would. The idle that follows runs whatever the click posted.
        list.performItemClick(list.getChildAt(item), item, list.adapter.getItemId(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks text in the bottom sheet that clicking view opened. */
    private fun pick(screen: CreateBankActivity, view: View, text: String) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the newest sheet, since a sheet opened by an earlier pick may still be held
        // by the fragment manager.
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheet>().last()
        // Every adapter position is assumed laid out, because the !! fails otherwise. The row
        // whose tvName equals text is clicked through its rlDropDownList container.
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }.first { it.tvName.text == text }.rlDropDownList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The create/edit screen the list opened, once its form has loaded. */
    private fun bankForm(main: MainActivity): CreateBankActivity {
        idleUntilStarted(main)
        val form = next(main, CreateBankActivity::class.java)
        // Ready means the CreateBank request went out and the associated-bank field no longer
        // shows its initial "Associated bank" text.
        idleUntil("the bank form") { server.bodies("CreateBank").isNotEmpty() && form.tvAssociatedBankValue.text.toString() != "Associated bank" }
        return form
    }

    /** Saves the form and hands its result back to the list, as Android does when it finishes. */
    private fun save(main: MainActivity, form: CreateBankActivity, names: List<String>) {
        form.ivSave.performClick()
        idleUntil("the form to close") { form.isFinishing }
        // Robolectric does not deliver activity results by itself. The form's result code and
        // intent are therefore handed to MainActivity against the intent it started for a result,
        // and reading nextStartedActivityForResult consumes that start record.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Waits for the reloaded list to show exactly names, in that order.
        idleUntil("the list to show $names") { names(main) == names }
    }

    @Test
    fun banksTabListsTheAccountsWithTheirBalances() {
        val current = account("Current account")
        account("Savings account")
        // The current account is 5000.00 in minus 1200.00 out, which is 3800.00. The savings
        // account has no payments and shows 0.00.
        payment(current, 3, "Opening deposit", 5000.0, true)
        payment(current, 1, "Rent", 1200.0, false)

        val main = banksScreen()
        assertEquals(listOf("Current account", "Savings account"), names(main))
        assertEquals(listOf("₹ 3800.00", "₹ 0.00"), rows(main, R.id.rvBank).map { it.tv_account_balance.text.toString() })
    }

    @Test
    fun createABankAccountInAnotherCurrency() {
        val main = banksScreen()
        main.findViewById<View>(R.id.fabCreateBank).performClick()
        val form = bankForm(main)
        // A new form shows INR before any currency is picked.
        assertEquals("INR", form.tvCurrencyValue.text.toString())
        form.edtAccountName.setText("Dollar account")
        form.edtAccountNo.setText("001122")
        // Picking ICICI Bank and USD is expected to store bankId "3" and currencyId 2, the values
        // asserted at the end.
        pick(form, form.tvAssociatedBankValue, "ICICI Bank")
        pick(form, form.tvCurrencyValue, "USD")
        save(main, form, listOf("Dollar account"))

        // single() also proves that exactly one account was stored.
        val saved = BankRoutes.banks(company).single()
        assertEquals(listOf("Dollar account", "001122", "3", 2), listOf(saved.accountName, saved.accountNumber, saved.bankId, saved.currencyId))
    }

    @Test
    fun aFailedSaveReloadsTheFormWithEachBankOnce() {
        val main = banksScreen()
        main.findViewById<View>(R.id.fabCreateBank).performClick()
        val form = bankForm(main)
        // Replaces the SaveBank route so that the save throws. The failure dialog then appears,
        // and confirming it reloads the form.
        server.route("SaveBank") { throw IllegalStateException("the connection drops") }
        form.edtAccountName.setText("Dollar account")
        form.ivSave.performClick()
        idleUntil("the failure's message") { dialogMessage() == form.getString(R.string.str_fail) }
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reload is done once CreateBank has been requested twice and the progress dialog is
        // no longer showing.
        idleUntil("the form to reload") { server.bodies("CreateBank").size == 2 && (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == false }
        form.tvAssociatedBankValue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = form.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheet>().last()

        // The expected count does not depend on how many times CreateBank answered, so the second
        // load must not add its banks to those of the first.
        assertEquals(BankRoutes.institutions.size - 1, sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun emptyAccountNameShowsItsMessageAndSavesNothing() {
        val main = banksScreen()
        main.findViewById<View>(R.id.fabCreateBank).performClick()
        val form = bankForm(main)
        // With the account name left blank, the click must only toast and send no SaveBank
        // request.
        form.ivSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(form.getString(R.string.val_acc_name), ShadowToast.getTextOfLatestToast())
        assertTrue(server.bodies("SaveBank").isEmpty())
    }

    @Test
    fun editABankAccount() {
        account("Current account", "1234")
        val main = banksScreen()
        rowMenu(main, 0, R.string.str_edit)
        val form = bankForm(main)
        assertEquals(listOf("Current account", "1234", "HDFC Bank"), listOf(form.edtAccountName.text.toString(), form.edtAccountNo.text.toString(), form.tvAssociatedBankValue.text.toString()))
        form.edtAccountName.setText("Main current account")
        save(main, form, listOf("Main current account"))

        val saved = BankRoutes.banks(company).single()
        // Only the name changed, so the number, bankId and currencyId must come back as they were
        // seeded.
        assertEquals(listOf("Main current account", "1234", "2", 1), listOf(saved.accountName, saved.accountNumber, saved.bankId, saved.currencyId))
    }

    @Test
    fun deleteABankAccount() {
        account("Current account")
        account("Old account")
        val main = banksScreen()
        // Picks Delete on the second row, "Old account", which must first ask for confirmation.
        rowMenu(main, 1, R.string.str_delete)
        assertEquals(main.getString(R.string.popup_del_this_bank), dialogMessage())
        getDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the row to go") { rows(main, R.id.rvBank).size == 1 }

        assertEquals(listOf("Current account"), names(main))
        assertEquals("Bank account deleted successfully.", ShadowToast.getTextOfLatestToast())
        // The store loses the account as well as the list.
        assertEquals(listOf("Current account"), BankRoutes.banks(company).map { it.accountName })
    }

    @Test
    fun viewAndSearchABanksTransactions() {
        val current = account("Current account")
        // The payments fall 30, 20, 10 and 2 days ago: one deposit of 5000 and three rents of 1200
        // each.
        payment(current, 30, "Opening deposit", 5000.0, true)
        payment(current, 20, "Rent for March", 1200.0, false)
        payment(current, 10, "Rent for April", 1200.0, false)
        payment(current, 2, "Rent for May", 1200.0, false)
        val main = banksScreen()
        rows(main, R.id.rvBank)[0].performClick()
        idleUntil("the transactions") { server.bodies("BankTransactions").isNotEmpty() && main.findViewById<View>(R.id.rvBankTransDetail) != null && rows(main, R.id.rvBankTransDetail).size == 4 }
        // The second row's total is 5000 − 1200 = 3800, the balance after the deposit and the
        // March rent.
        assertEquals("₹ 3800.00", rows(main, R.id.rvBankTransDetail)[1].tvBSTotal.text.toString())

        main.findViewById<View>(R.id.ivSearch).performClick()
        val search = ShadowDialog.getLatestDialog()
        search.findViewById<EditText>(R.id.edtSearchDesc).setText("rent")
        // The range runs from 25 to 5 days ago. March (20) and April (10) fall inside it and match
        // "rent", while May (2) is too recent and the deposit (30) is too old, so two rows remain.
        chooseDate(search.findViewById(R.id.edtFromDate), 25)
        chooseDate(search.findViewById(R.id.edtToDate), 5)
        search.findViewById<View>(R.id.btnSaveContact).performClick()
        // Searching sends a second BankTransactions request, so the count of bodies reaches 2.
        idleUntil("the search") { server.bodies("BankTransactions").size == 2 && rows(main, R.id.rvBankTransDetail).size == 2 }

        assertEquals(listOf("Rent for March", "Rent for April"), rows(main, R.id.rvBankTransDetail).map { it.tvBSDesc.text.toString() })
        assertEquals(listOf("1200.00", "1200.00"), rows(main, R.id.rvBankTransDetail).map { it.tvDebit.text.toString() })
        val sent = server.parse<BankTransactionDetailRequest>(server.bodies("BankTransactions").last())
        // The request carries bankId as a string, and both dates are formatted with
        // BankRoutes.dateFormat, the same format that day uses.
        assertEquals(listOf("$current", "rent", day(25), day(5)), listOf(sent.bankId, sent.description, sent.fromDate, sent.toDate))
    }

    /** Clicks a date field and picks the day daysAgo in the date picker it opens. */
    private fun chooseDate(field: View, daysAgo: Long) {
        field.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val date = LocalDate.now().minusDays(daysAgo)
        // DatePickerDialog months are zero-based, so a LocalDate in April (monthValue 4) is passed
        // as 3.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the expected request date for daysAgo in the server's format.
     */
    private fun day(daysAgo: Long) = LocalDate.now().minusDays(daysAgo).format(BankRoutes.dateFormat)
}
