/*
 * The API server stand-in's bank accounts (BankList, CreateBank, SaveBank, DeleteBank) and their
 * transactions (BankTransactions): a company's accounts are kept in its "banks" table as the
 * SaveBankRequest they were saved with; the payments recorded against them are kept in its
 * "payments" table as Payment records, a document's payments (recordPayment in DocumentRoutes.kt)
 * among them.
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.BankTransactionDetailRequest
import com.cyteza.easytouchind.requestModels.DeleteBankRequest
import com.cyteza.easytouchind.requestModels.SaveBankRequest
import com.cyteza.easytouchind.responseModels.bankList.BankListData
import com.cyteza.easytouchind.responseModels.bankList.BankListRecord
import com.cyteza.easytouchind.responseModels.bankList.BankListResponse
import com.cyteza.easytouchind.responseModels.bankList.Permission
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionData
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionRecord
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionResponse
import com.cyteza.easytouchind.responseModels.createBank.CreateBankData
import com.cyteza.easytouchind.responseModels.createBank.CreateBankResponse
import com.cyteza.easytouchind.responseModels.dashboard.Bank
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.cyteza.easytouchind.responseModels.bankTransaction.Permission as TransactionPermission

/**
 * A payment recorded against a bank account: money in (received) or out (paid); method is how it
 * was paid (cash, cheque, transfer, ...), documentId the invoice, bill or note it settles, if any.
 */
class Payment(
    val id: Int,
    val bankId: Int,
    val date: LocalDate,
    val description: String,
    val amount: Double,
    val incoming: Boolean,
    val method: String = "",
    val documentId: Int? = null
)

class BankRoutes(private val server: ApiServer) {
    init {
        server.route("BankList", ::bankList)
        server.route("CreateBank", ::createBank)
        server.route("SaveBank", ::saveBank)
        server.route("DeleteBank", ::deleteBank)
        server.route("BankTransactions", ::bankTransactions)
    }

    companion object {
        /** The app's date form ("dd-MMM-yyyy"), in which payments are entered and searched. */
        val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)

        /** The banks an account can be held at, after the list's placeholder. */
        val institutions = listOf("-- select bank --", "State Bank of India", "HDFC Bank", "ICICI Bank", "Axis Bank")

        fun banks(company: Company) = company.table<SaveBankRequest>("banks")

        fun payments(company: Company) = company.table<Payment>("payments")

        /** The account's balance: money in less money out. */
        fun balance(company: Company, accountId: Int) =
            payments(company).filter { it.bankId == accountId }.sumOf { if (it.incoming) it.amount else -it.amount }

        fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

        private fun institution(account: SaveBankRequest) =
            account.bankId.toIntOrNull()?.takeIf { it > 0 }?.let { institutions.getOrNull(it) } ?: account.accountName

        /** The company's accounts as the dashboard lists them. */
        fun dashboardBanks(company: Company?): List<Bank> = company?.let { c ->
            banks(c).map {
                val balance = money(balance(c, it.accountId))
                Bank(balance, it.accountName, it.accountId, "", "Bank Account", institution(it), it.accountNumber, it.sortCode, balance)
            }
        } ?: emptyList()
    }

    private val permission = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true)

    private fun bankList(body: String): BankListResponse {
        val request = server.parse<ActiveClientRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val records = banks(company).map {
            val balance = money(balance(company, it.accountId))
            BankListRecord(balance, it.accountName, it.accountId, "", "Bank Account", institution(it), it.accountNumber, it.sortCode, balance)
        }
        return BankListResponse(BankListData(permission, records, ""), true, "")
    }

    private fun option(text: String, value: String) = CommonModel().apply { this.text = text; this.value = value }

    /** The form of a new account (AccountId 0) or of the saved account AccountId, with the bank and currency lists. */
    private fun createBank(body: String): CreateBankResponse {
        val request = server.parse<ActiveClientRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val account = banks(company).firstOrNull { it.accountId == request.accountId }
        if (request.accountId != 0 && account == null) {
            return CreateBankResponse(CreateBankData(0, "", "", "", "", 0, ArrayList(), "", company.clientId, 0, ArrayList(), "", "", "", "", "", ""), false, "This bank account no longer exists.")
        }
        val bankList = ArrayList(institutions.mapIndexed { i, name -> option(name, "$i") })
        val currencyList = ArrayList(currencies.map { option(it.code, "${it.id}") })
        val companyCurrency = company.currency().id
        val a = account ?: SaveBankRequest().apply { currencyId = companyCurrency }
        return CreateBankResponse(
            CreateBankData(
                a.accountId, a.accountName, a.accountNumber, "", a.bacspayableto, a.bankId.toIntOrNull() ?: 0, bankList,
                a.chequesPayableTo, company.clientId, a.currencyId, currencyList, a.ibanCode, a.ifscCode, a.payableToAddress,
                a.swiftCode, a.sortCode, a.overDraft
            ), true, ""
        )
    }

    /** Saves a new account (AccountId 0) or replaces the saved one. */
    private fun saveBank(body: String): BaseResponseModel {
        val request = server.parse<SaveBankRequest>(body)
        val banks = banks(server.companyOf(request.authenticationCode))
        request.authenticationCode = ""
        if (request.accountName.isBlank()) return BaseResponseModel(isSuccess = false, message = "Please enter the account name.")
        if (currencies.none { it.id == request.currencyId }) return BaseResponseModel(isSuccess = false, message = "Please select a currency.")
        if (request.accountId == 0) {
            request.accountId = server.nextId()
            banks.add(request)
            return BaseResponseModel(isSuccess = true, message = "Bank account created successfully.")
        }
        val index = banks.indexOfFirst { it.accountId == request.accountId }
        if (index < 0) return BaseResponseModel(isSuccess = false, message = "This bank account no longer exists.")
        banks[index] = request
        return BaseResponseModel(isSuccess = true, message = "Bank account updated successfully.")
    }

    /** Deletes an account that has no payments recorded against it. */
    private fun deleteBank(body: String): BaseResponseModel {
        val request = server.parse<DeleteBankRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        if (payments(company).any { it.bankId == request.bankId }) {
            return BaseResponseModel(isSuccess = false, message = "This bank account has transactions and cannot be deleted.")
        }
        val removed = banks(company).removeIf { it.accountId == request.bankId }
        return BaseResponseModel(isSuccess = removed, message = if (removed) "Bank account deleted successfully." else "This bank account no longer exists.")
    }

    /**
     * The payments recorded against the account as statement lines, oldest first, each with the
     * running balance (money out is a debit, money in a credit, as on a bank statement); filtered by
     * the request's dates (inclusive) and description, then paged.
     */
    private fun bankTransactions(body: String): BankTransactionResponse {
        val request = server.parse<BankTransactionDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val account = banks(company).firstOrNull { "${it.accountId}" == request.bankId }
        val permission = TransactionPermission(add = true, approve = true, delete = true, export = true, update = true, view = true)
        if (account == null) {
            return BankTransactionResponse(BankTransactionData("0.00", "", company.currencySymbol, "", 0, permission, emptyList(), "0.00"), false, "This bank account no longer exists.")
        }
        val from = request.fromDate.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it, dateFormat) }
        val to = request.toDate.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it, dateFormat) }
        var running = 0.0
        val lines = payments(company).filter { it.bankId == account.accountId }.sortedWith(compareBy({ it.date }, { it.id })).map {
            running += if (it.incoming) it.amount else -it.amount
            it to money(running)
        }.filter { (p, _) ->
            (from == null || !p.date.isBefore(from)) && (to == null || !p.date.isAfter(to)) &&
                p.description.contains(request.description.trim(), true)
        }
        val size = if (request.pageSize > 0) request.pageSize else lines.size.coerceAtLeast(1)
        val first = (request.pageNumber.coerceAtLeast(1) - 1) * size
        val records = lines.drop(first).take(size).mapIndexed { i, (p, balance) ->
            BankTransactionRecord(
                balance, p.id, if (p.incoming) money(p.amount) else "", if (p.incoming) "" else money(p.amount), p.description, p.id,
                false, false, false, "", first + i + 1, p.date.format(dateFormat)
            )
        }
        val balance = money(running)
        val symbol = currencies.firstOrNull { it.id == account.currencyId }?.symbol ?: company.currencySymbol
        return BankTransactionResponse(BankTransactionData(balance, symbol, company.currencySymbol, "", lines.size, permission, records, balance), true, "")
    }
}
