/*
 * The stand-in's reports (jobs 87 to 89) and the dashboard's figures (job 19), both worked out from
 * the company's ledger: its saved invoices, bills, credit and debit notes and returns
 * (company.documents()) and the payments recorded against its bank accounts (BankRoutes.payments).
 * ReportData fills a report's form (financial periods, or for the trial balance its months and
 * comparisons), GetFinancialPeriodDate and PeriodList answer what the form picks, and
 * GetBalanceSheetReportData, GetProfitLossReportData and GetTrialbalanceReportData make the
 * report as a CSV file that the stand-in serves, answering its address.
 */
package server

import com.cyteza.easytouchind.requestModels.PeriodRequest
import com.cyteza.easytouchind.requestModels.ReportFinancialRequest
import com.cyteza.easytouchind.requestModels.ReportRequest
import com.cyteza.easytouchind.requestModels.SaveBalanceRequest
import com.cyteza.easytouchind.requestModels.SaveTrialBalanceRequest
import com.cyteza.easytouchind.responseModels.dashboard.ClientProfitLoss
import com.cyteza.easytouchind.responseModels.financialReportResponse.Data as PeriodDates
import com.cyteza.easytouchind.responseModels.financialReportResponse.FinanicalReportResponse
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.responseModels.periodResponse.PeriodData
import com.cyteza.easytouchind.responseModels.periodResponse.PeriodResponse
import com.cyteza.easytouchind.responseModels.periodResponse.Periods
import com.cyteza.easytouchind.responseModels.reportData.ComparisonByPeriodsList
import com.cyteza.easytouchind.responseModels.reportData.ReportData
import com.cyteza.easytouchind.responseModels.reportData.ReportResponse
import com.cyteza.easytouchind.responseModels.saveBalance.SaveBalanceData
import com.cyteza.easytouchind.responseModels.saveBalance.SaveBalanceResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/** What an account is: its balance is shown debit-positive (assets, expenses) or credit-positive. */
enum class AccountKind(val debit: Boolean) { ASSET(true), LIABILITY(false), EQUITY(false), INCOME(false), EXPENSE(true) }

class LedgerAccount(val name: String, val kind: AccountKind)

/** One side of a ledger posting: amount is a debit when positive, a credit when negative. */
class LedgerEntry(val date: LocalDate, val account: LedgerAccount, val amount: Double)

class ReportRoutes(private val server: ApiServer) {
    init {
        server.route("ReportData", ::reportData)
        server.route("GetFinancialPeriodDate", ::financialPeriodDate)
        server.route("PeriodList", ::periodList)
        server.route("GetBalanceSheetReportData", ::balanceSheet)
        server.route("GetProfitLossReportData", ::profitLoss)
        server.route("GetTrialbalanceReportData", ::trialBalance)
    }

    companion object {
        val DEBTORS = LedgerAccount("Trade debtors", AccountKind.ASSET)
        val GST_INPUT = LedgerAccount("GST on purchases", AccountKind.ASSET)
        val CREDITORS = LedgerAccount("Trade creditors", AccountKind.LIABILITY)
        val GST_OUTPUT = LedgerAccount("GST on sales", AccountKind.LIABILITY)
        /** The other side of a payment that settles no document (an owner's deposit, rent, ...). */
        val UNALLOCATED = LedgerAccount("Bank entries not set against a document", AccountKind.LIABILITY)
        val SALES = LedgerAccount("Sales", AccountKind.INCOME)
        val PURCHASES = LedgerAccount("Purchases", AccountKind.EXPENSE)

        private val INVOICE = InvoiceBillType.APPROVED.type
        private val PAID = InvoiceBillType.PAID.type
        private val NOTE = InvoiceBillType.CD_NOTE.type
        private val RETURN = InvoiceBillType.RETURN.type
        private const val CANCELLED = 3

        val formDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)
        private val monthName = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)

        fun round2(value: Double) = Math.round(value * 100) / 100.0

        /** India's financial year (April to March) that date falls in. */
        fun financialYear(date: LocalDate): ClosedRange<LocalDate> {
            val start = LocalDate.of(if (date.monthValue >= 4) date.year else date.year - 1, 4, 1)
            return start..start.plusYears(1).minusDays(1)
        }

        /** The invoices and bills (paid or not), notes and returns that are not cancelled. */
        private fun posted(company: Company) = company.documents().filter { it.type in setOf(INVOICE, PAID, NOTE, RETURN) && it.status != CANCELLED }

        private fun isInvoice(document: Document) = document.type == INVOICE || document.type == PAID

        /**
         * The ledger: each invoice (bill) is owed by the customer (to the supplier) in full, its
         * tax is GST on sales (purchases) and the rest is sales (purchases); a note or return does
         * the opposite. Each payment moves money into or out of its bank account and settles the
         * customer's or supplier's debt, or, settling no document, stands unallocated. Amounts in
         * another currency are taken at the document's rate.
         */
        fun ledger(company: Company): List<LedgerEntry> {
            val entries = ArrayList<LedgerEntry>()
            val documents = company.documents().toList()
            for (d in posted(company)) {
                val sign = if (isInvoice(d)) 1 else -1
                val rate = d.currencyRate.takeIf { it > 0 } ?: 1.0
                val total = round2(d.totals.total / rate) * sign
                val tax = round2(d.totals.tax / rate) * sign
                if (d.sale) {
                    entries += LedgerEntry(d.date, DEBTORS, total)
                    entries += LedgerEntry(d.date, GST_OUTPUT, -tax)
                    entries += LedgerEntry(d.date, SALES, -(total - tax))
                } else {
                    entries += LedgerEntry(d.date, CREDITORS, -total)
                    entries += LedgerEntry(d.date, GST_INPUT, tax)
                    entries += LedgerEntry(d.date, PURCHASES, total - tax)
                }
            }
            val banks = BankRoutes.banks(company).toList()
            for (p in BankRoutes.payments(company).toList()) {
                val bank = LedgerAccount(banks.firstOrNull { it.accountId == p.bankId }?.accountName ?: "Bank", AccountKind.ASSET)
                val amount = if (p.incoming) p.amount else -p.amount
                val document = documents.firstOrNull { it.id == p.documentId }
                entries += LedgerEntry(p.date, bank, amount)
                entries += LedgerEntry(p.date, if (document == null) UNALLOCATED else if (document.sale) DEBTORS else CREDITORS, -amount)
            }
            return entries
        }

        /** Each account's balance (debit-positive) from the entries dated within dates. */
        fun balances(entries: List<LedgerEntry>, dates: ClosedRange<LocalDate>): Map<String, Double> =
            entries.filter { it.date in dates }.groupBy { it.account.name }.mapValues { (_, e) -> round2(e.sumOf { it.amount }) }

        /** The company's accounts, banks first, in the order the reports list them. */
        fun accountsOf(company: Company): List<LedgerAccount> =
            (BankRoutes.banks(company).map { LedgerAccount(it.accountName, AccountKind.ASSET) } +
                listOf(DEBTORS, GST_INPUT, CREDITORS, GST_OUTPUT, UNALLOCATED, SALES, PURCHASES)).distinctBy { it.name }

        /** A balance as its account shows it (credit balances of liabilities and income positive). */
        fun shown(account: LedgerAccount, balance: Double) = if (account.kind.debit) balance else -balance + 0.0

        /** What the invoices (sale) or the bills still to be paid come to. */
        fun pending(company: Company, sale: Boolean): Double =
            round2(posted(company).filter { it.sale == sale && isInvoice(it) }.sumOf { outstanding(company, it) / (it.currencyRate.takeIf { r -> r > 0 } ?: 1.0) })

        /**
         * The dashboard's figures: for the financial year so far, income (sales, net of GST), expense
         * (purchases, net of GST), their difference, and that difference month by month; and what
         * the invoices and the bills still await.
         */
        class Figures(val income: Double, val expense: Double, val months: List<ClientProfitLoss>, val pendingInvoices: Double, val pendingBills: Double) {
            val profit: Double get() = round2(income - expense)
        }

        fun figures(company: Company, today: LocalDate = LocalDate.now()): Figures {
            val entries = ledger(company)
            val year = financialYear(today)
            fun income(dates: ClosedRange<LocalDate>) = -(balances(entries, dates)[SALES.name] ?: 0.0) + 0.0
            fun expense(dates: ClosedRange<LocalDate>) = balances(entries, dates)[PURCHASES.name] ?: 0.0
            val months = generateSequence(YearMonth.from(year.start)) { it.plusMonths(1) }.takeWhile { !it.isAfter(YearMonth.from(today)) }
                .map { month ->
                    val dates = month.atDay(1)..month.atEndOfMonth()
                    ClientProfitLoss(month.format(monthName), money(round2(income(dates) - expense(dates))))
                }.toList()
            return Figures(income(year.start..today), expense(year.start..today), months, pending(company, sale = true), pending(company, sale = false))
        }

        /** The financial periods a balance sheet or profit and loss can be asked for, by id. */
        fun financialPeriods(today: LocalDate = LocalDate.now()): Map<String, Pair<String, ClosedRange<LocalDate>>> {
            val year = financialYear(today)
            val quarterStart = today.withMonth((today.monthValue - 1) / 3 * 3 + 1).withDayOfMonth(1)
            val month = YearMonth.from(today)
            return linkedMapOf(
                "1" to ("This financial year" to year),
                "2" to ("Last financial year" to financialYear(year.start.minusDays(1))),
                "3" to ("This quarter" to quarterStart..quarterStart.plusMonths(3).minusDays(1)),
                "4" to ("This month" to month.atDay(1)..month.atEndOfMonth()),
                "5" to ("Last month" to month.minusMonths(1).atDay(1)..month.minusMonths(1).atEndOfMonth())
            )
        }

        /** What the trial balance compares a month with (by id): its step in months and its name. */
        val comparisons = linkedMapOf("1" to (1 to "month"), "2" to (3 to "quarter"), "3" to (12 to "year"))
        /** How many periods back each comparison can go. */
        private val comparable = mapOf("1" to 11, "2" to 3, "3" to 2)
        /** The form's defaults: this month compared with the two months before it. */
        const val DEFAULT_COMPARISON = "1"
        const val DEFAULT_PERIODS = 2

        fun periods(comparison: String): List<Periods>? = comparable[comparison]?.let { count ->
            val name = comparisons.getValue(comparison).second
            listOf(Periods(0, "None")) + (1..count).map { Periods(it, "$it ${if (it == 1) name else name + "s"}") }
        }

        /** The months a trial balance can be made at: this one and the eleven before it, as "yyyy-MM". */
        fun months(today: LocalDate = LocalDate.now()): List<YearMonth> = (0L..11L).map { YearMonth.from(today).minusMonths(it) }

        /** Text as a CSV field. */
        private fun field(text: String) = if (text.any { it == ',' || it == '"' || it == '\n' }) "\"" + text.replace("\"", "\"\"") + "\"" else text

        fun csv(rows: List<List<String>>) = rows.joinToString("") { row -> row.joinToString(",") { field(it) } + "\r\n" }
    }

    private val permission = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true)

    private fun option(value: String, text: String) = CommonModel().apply { this.value = value; this.text = text }

    /**
     * A report's form: the financial periods (balance sheet, type 1; profit and loss, type 2) or the
     * months and comparisons with their defaults (trial balance, type 3). Tracking by branch is not
     * kept, so its lists are empty.
     */
    private fun reportData(body: String): ReportResponse {
        val request = server.parse<ReportRequest>(body)
        server.companyOf(request.authenticationCode)
        val today = LocalDate.now()
        val year = financialYear(today)
        val trial = request.reportType == 3
        val periods = if (trial) emptyList() else financialPeriods(today).map { (id, period) -> option(id, period.first) }
        val months = if (trial) months(today).map { option(it.toString(), it.format(monthName)) } else emptyList()
        val compareTo = if (trial) comparisons.map { (id, c) -> option(id, c.second.replaceFirstChar { it.uppercase() }) } else emptyList()
        val data = ReportData(
            compareTo, ComparisonByPeriodsList(DEFAULT_COMPARISON.toInt(), compareTo, YearMonth.from(today).toString(), months, DEFAULT_PERIODS),
            year.start.toString(), false, "", "", emptyList(), emptyList(), months, periods, year.endInclusive.toString(), permission
        )
        val known = request.reportType in 1..3
        return ReportResponse(data, known, if (known) "" else "This report is not available.")
    }

    /** The first and last day of a financial period. */
    private fun financialPeriodDate(body: String): FinanicalReportResponse {
        val request = server.parse<ReportFinancialRequest>(body)
        server.companyOf(request.authenticationCode)
        val dates = financialPeriods()[request.finacialPeriodID]?.second
            ?: return FinanicalReportResponse(PeriodDates(null, null), false, "Select a financial period.")
        return FinanicalReportResponse(PeriodDates("${dates.start}T00:00:00", "${dates.endInclusive}T00:00:00"), true, "")
    }

    /** The periods a trial balance can be compared with, for a comparison (by month, quarter or year). */
    private fun periodList(body: String): PeriodResponse {
        val request = server.parse<PeriodRequest>(body)
        val periods = periods(request.period) ?: return PeriodResponse(PeriodData(emptyList()), false, "Select what to compare with.")
        return PeriodResponse(PeriodData(periods), true, "")
    }

    /** Serves text as a file named name and answers its address. */
    private fun publish(name: String, text: String): String {
        server.route(name) { ApiServer.Raw(text, "text/csv") }
        return "${server.url}files/$name"
    }

    private fun answer(url: String) = SaveBalanceResponse(SaveBalanceData(url), true, "")

    private fun refusal(message: String) = SaveBalanceResponse(SaveBalanceData(""), false, message)

    /** The dates a balance sheet or profit and loss asks for: its financial period's, or its own dates. */
    private fun dates(request: SaveBalanceRequest): Pair<ClosedRange<LocalDate>?, String> {
        if (request.fromDate.isBlank() && request.toDate.isBlank()) {
            return financialPeriods()[request.financialPeriodId]?.second to "Select a financial period."
        }
        val from = runCatching { LocalDate.parse(request.fromDate.trim(), formDate) }.getOrNull()
        val to = runCatching { LocalDate.parse(request.toDate.trim(), formDate) }.getOrNull()
        return when {
            from == null || to == null -> null to "Enter the from and to dates."
            from.isAfter(to) -> null to "The from date is after the to date."
            else -> from..to to ""
        }
    }

    private fun fileName(kind: String, company: Company) = "$kind-${company.clientId}-${server.nextId()}.csv"

    /**
     * The balance sheet at the to date: assets, liabilities, and the profit made before the from
     * date and in the period; the accounts with nothing on them are left out when RemoveZero is
     * "true".
     */
    private fun balanceSheet(body: String): SaveBalanceResponse {
        val request = server.parse<SaveBalanceRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val (dates, problem) = dates(request)
        if (dates == null) return refusal(problem)
        val entries = ledger(company)
        val balances = balances(entries, LocalDate.MIN..dates.endInclusive)
        val removeZero = request.removeZero == "true"
        fun profit(range: ClosedRange<LocalDate>) = balances(entries, range).let { b -> -((b[SALES.name] ?: 0.0) + (b[PURCHASES.name] ?: 0.0)) + 0.0 }
        val rows = mutableListOf(listOf(company.organisationName), listOf("Balance sheet as at ${dates.endInclusive.format(formDate)}"), listOf("Section", "Account", "Amount"))
        fun section(title: String, lines: List<Pair<String, Double>>, total: String): Double {
            val sum = round2(lines.sumOf { it.second })
            lines.filter { !removeZero || it.second != 0.0 }.forEach { rows += listOf(title, it.first, money(it.second)) }
            rows += listOf(title, total, money(sum))
            return sum
        }
        fun lines(kind: AccountKind) = accountsOf(company).filter { it.kind == kind }.map { it.name to shown(it, balances[it.name] ?: 0.0) }
        section("Assets", lines(AccountKind.ASSET), "Total assets")
        val liabilities = section("Liabilities", lines(AccountKind.LIABILITY), "Total liabilities")
        val equity = section(
            "Equity", listOf("Profit before the period" to profit(LocalDate.MIN..dates.start.minusDays(1)), "Profit for the period" to profit(dates.start..dates.endInclusive)),
            "Total equity"
        )
        rows += listOf("", "Total liabilities and equity", money(round2(liabilities + equity)))
        return answer(publish(fileName("balance-sheet", company), csv(rows)))
    }

    /** The income and expenses between the dates (net of GST), and the profit or loss they leave. */
    private fun profitLoss(body: String): SaveBalanceResponse {
        val request = server.parse<SaveBalanceRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val (dates, problem) = dates(request)
        if (dates == null) return refusal(problem)
        val balances = balances(ledger(company), dates)
        val removeZero = request.removeZero == "true"
        val rows = mutableListOf(
            listOf(company.organisationName), listOf("Profit and loss from ${dates.start.format(formDate)} to ${dates.endInclusive.format(formDate)}"),
            listOf("Section", "Account", "Amount")
        )
        fun section(title: String, kind: AccountKind, total: String): Double {
            val lines = accountsOf(company).filter { it.kind == kind }.map { it.name to shown(it, balances[it.name] ?: 0.0) }
            lines.filter { !removeZero || it.second != 0.0 }.forEach { rows += listOf(title, it.first, money(it.second)) }
            return round2(lines.sumOf { it.second }).also { rows += listOf(title, total, money(it)) }
        }
        val profit = round2(section("Income", AccountKind.INCOME, "Total income") - section("Expenses", AccountKind.EXPENSE, "Total expenses"))
        rows += listOf("", if (profit < 0) "Net loss" else "Net profit", money(Math.abs(profit)))
        return answer(publish(fileName("profit-and-loss", company), csv(rows)))
    }

    /**
     * Every account's debit or credit balance at the end of the chosen month and, compared with it,
     * at the end of each of the periods (months, quarters or years) before it; a request without a
     * comparison or a number of periods takes the form's defaults.
     */
    private fun trialBalance(body: String): SaveBalanceResponse {
        val request = server.parse<SaveTrialBalanceRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val month = months().firstOrNull { it.toString() == request.selectedMonth } ?: return refusal("Select a month.")
        val comparison = request.selectedCompareTo.ifBlank { DEFAULT_COMPARISON }
        val step = comparisons[comparison]?.first ?: return refusal("Select what to compare with.")
        val count = request.selectedPeriods.ifBlank { "$DEFAULT_PERIODS" }.toIntOrNull()?.takeIf { it in 0..comparable.getValue(comparison) }
            ?: return refusal("Select the periods to compare.")
        val ends = (0..count).map { month.minusMonths(it.toLong() * step).atEndOfMonth() }
        val entries = ledger(company)
        val columns = ends.map { balances(entries, LocalDate.MIN..it) }
        val rows = mutableListOf(
            listOf(company.organisationName), listOf("Trial balance"),
            listOf("Account") + ends.flatMap { listOf("${it.format(formDate)} Debit", "${it.format(formDate)} Credit") }
        )
        accountsOf(company).filter { account -> columns.any { (it[account.name] ?: 0.0) != 0.0 } }.forEach { account ->
            rows += listOf(account.name) + columns.flatMap { column ->
                val balance = column[account.name] ?: 0.0
                listOf(if (balance > 0) money(balance) else "", if (balance < 0) money(-balance) else "")
            }
        }
        rows += listOf("Total") + columns.flatMap { column ->
            listOf(money(round2(column.values.filter { it > 0 }.sum())), money(round2(-column.values.filter { it < 0 }.sum())))
        }
        return answer(publish(fileName("trial-balance", company), csv(rows)))
    }
}
