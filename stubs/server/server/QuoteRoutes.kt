/*
 * The stand-in server's sale quotes and purchase orders (jobs 51 to 58): the form's data for a new,
 * edited or copied quote or order (CreateQuotePO), line and total calculation from quantity, rate,
 * discount and GST rate (QuotePOLineItemCalculationDetails), saving (SaveQuotePO) into the company's
 * "quotes" table, and the list (QuotePOList). The form also asks for the chosen party's address
 * (CustomerAddressById), its currency (CurrencyDetailById), an item's details (ItemDetailById) and
 * the due date that follows a new date (InvoiceDateChangeDetail), which DocumentRoutes answers for
 * invoice, bill, quote and order forms alike. Parties are the contacts that ContactRoutes keeps (as
 * DocumentParty views), items those that ItemRoutes keeps.
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.quotesPo.CreateQuotePORequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPolListRequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOResponse
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteAmountDetails
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetails
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteDetailsData
import com.cyteza.easytouchind.responseModels.createQuotePO.QuoteMultyCurrencyAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillMultyCurrenctAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.responseModels.quotesPoList.Permission
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListData
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListResponse
import com.cyteza.easytouchind.responseModels.quotesPoList.RecordTotals
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.QuotesPoType
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A line of a saved quote or order, with its computed tax and total. */
class QuoteLine(
    val itemId: Int, val itemName: String, val description: String, val quantity: Double, val unitPrice: Double,
    val discountPercentage: Double, val taxRateId: Int, val accountNameId: Int, val accountName: String,
    val unit: String, val hsnCode: String, val taxAmount: Double, val totalAmount: Double
)

/** A document's totals: net is the taxable subtotal of the lines, discount the document's own discount. */
class QuoteTotals(
    val net: Double, val lineDiscount: Double, val discount: Double, val tax: Double, val tds: Double,
    val charges: Double, val roundOff: Double, val total: Double
)

/**
 * A saved sale quote (saleQuote) or purchase order, kept in company.table("quotes"). quoteType is
 * QuotesPoType's: 1 draft, 2 sent, 6 awaiting approval, 3 accepted, 4 declined, 5 invoiced, 7 billed.
 * Dates are "yyyy-MM-ddT00:00:00". The form's settings (amounts exclusive "1" or inclusive "2" of
 * tax, the document discount as percentage "0" or amount "1", TDS "1" or TCS "2", charges, round-off)
 * are kept as sent, so that editing shows them again.
 */
class QuoteRecord(
    val id: Int, val number: String, val saleQuote: Boolean, var quoteType: Int,
    val partyId: Int, val partyName: String, val quoteDate: String, val dueDate: String, val reference: String,
    val lines: List<QuoteLine>, val totals: QuoteTotals,
    val exclusiveInclusiveTypeId: String, val discountType: String, val invoiceDiscountType: String,
    val invoiceDiscountPercentage: String, val isTDS: Int, val tdsPercentage: String, val chargeType: String,
    val chargeAmount: String, val roundOff: String, val placeOfSupply: Int?,
    val shipToCustomer: Boolean = false, val shipToCustomerId: String = ""
)

class QuoteRoutes(private val server: ApiServer) {

    init {
        server.route("CreateQuotePO", ::createQuotePO)
        server.route("QuotePOLineItemCalculationDetails", ::calculation)
        server.route("SaveQuotePO", ::saveQuotePO)
        server.route("QuotePOList", ::quotePOList)
    }

    /** The settings the form sends with its lines for a calculation or a save. */
    class Form(
        val exclusiveInclusiveTypeId: String?, val invoiceDiscountType: String?, val invoiceDiscountPercentage: String?,
        val isTDS: Int?, val tdsPercentage: String?, val chargeAmount: String?, val roundOff: String?
    )

    private fun createQuotePO(body: String): CreateQuotePOResponse {
        val request = server.parse<CreateQuotePORequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val saleQuote = request.isSaleQuote
        val saved = if (request.quoteId == 0) null else
            company.table<QuoteRecord>("quotes").firstOrNull { it.id == request.quoteId && it.saleQuote == saleQuote }
        if (request.quoteId != 0 && saved == null) {
            return CreateQuotePOResponse(null, false, if (saleQuote) "The quotation was not found." else "The purchase order was not found.")
        }
        val today = isoDate(request.quoteDate) ?: isoDate(Date())
        val details = QuoteDetails().apply {
            pageMode = if (saleQuote) QUOTE_PAGE_MODE else PO_PAGE_MODE
            quoteNumber = if (saved == null || request.isCopy) nextNumber(company, saleQuote) else saved.number
            quoteDate = if (saved == null || request.isCopy) today else saved.quoteDate
            quoteDueDate = if (saved == null || request.isCopy) addDays(today, DUE_DAYS) else saved.dueDate
            DiscountTypeList = DISCOUNT_TYPES
            invoiceDiscountTypeList = invoiceDiscountTypes(company)
            invoiceTDSTCSList = TDS_TYPES
            chargeTypeList = CHARGE_TYPES
            DiscountType = "1"
            invoiceDiscountType = "0"
            isTDS = 1
            chargeType = "1"
            exclusiveInclusiveTypeId = "1"
            currencyClientId = company.currency().id.toString()
            currencyRate = "1"
            isReimburseProjectExpense = false
        }
        if (saved != null) fill(details, saved, company)
        val data = CreateQuotePOData().apply {
            isTaxEnable = true
            isVatEnable = true
            showGSTIN = true
            showPlaceOfSupply = true
            taxName = TAX_NAME
            taxRateId = DEFAULT_TAX_RATE_ID
            defaultTaxRateId = DEFAULT_TAX_RATE_ID
            addDueDays = DUE_DAYS
            userCountryId = company.countryId ?: ""
            placeOfSupply = saved?.placeOfSupply ?: 0
            quoteDetails = details
            quoteDetailsData = detailsData(company, saleQuote)
            if (saved != null) {
                quoteAmountDetails = amountDetails(saved, company)
                quoteMultyCurrencyAmountDetails = multiCurrencyAmountDetails(saved.totals, company)
            }
        }
        return CreateQuotePOResponse(data, true, "")
    }

    /** The saved document's values in the form's model, its lines with their computed amounts. */
    private fun fill(details: QuoteDetails, saved: QuoteRecord, company: Company) = details.apply {
        quoteId = saved.id
        quoteType = saved.quoteType.toString()
        isSaleQuote = saved.saleQuote
        customerId = saved.partyId.toString()
        reference = saved.reference
        exclusiveInclusiveTypeId = saved.exclusiveInclusiveTypeId
        DiscountType = saved.discountType
        invoiceDiscountType = saved.invoiceDiscountType
        invoiceDiscountPercentage = saved.invoiceDiscountPercentage
        isTDS = saved.isTDS
        tdsPercentage = saved.tdsPercentage
        chargeType = saved.chargeType
        chargeAmount = saved.chargeAmount
        roundoff = saved.roundOff
        isCustomer = saved.shipToCustomer
        pofkCustomerId = saved.shipToCustomerId
        quotePOAddressDetails = company.parties().firstOrNull { it.id == saved.partyId }?.let { address(company, it) }
            ?.apply { placeOfSupply = saved.placeOfSupply }
        lineItemDetails = saved.lines.mapIndexed { index, line -> lineDetail(line, index) }
    }

    private fun detailsData(company: Company, saleQuote: Boolean): QuoteDetailsData {
        val contacts = company.parties()
        val parties = contacts.filter { it.supplier != saleQuote }.map { model(it.id.toString(), it.name) }
        return QuoteDetailsData(
            accountCodeList = accounts, bankAccountList = emptyList(), checkIsStockItem = false,
            companyCurrencyId = company.currency().id, companyCurrencySymbol = company.currencySymbol,
            countryList = listOf(model(company.countryId ?: "91", "India")),
            currencyList = currencies.map { model(it.id.toString(), it.code) },
            customerSupplierlist = parties, defaultDecimalDigit = "0.00", employeelist = emptyList<CommonModel>(),
            isDisableTracking = false, isMultyCurrenctQuote = false, isMultyCurrencyEnable = false,
            isProjectEnable = false, isTaxApplicable = true, isTrackingEnable = false, isVatRegister = true,
            itemList = ItemRoutes.items(company).map { model(it.itemId.toString(), it.itemName) },
            masterBranchId1 = 0, masterBranchId2 = 0, masterBranchName1 = "", masterBranchName2 = "",
            projectList = ArrayList(), schemeName = "Regular", schemeRate = 0.0, stateList = states.map { (id, name) -> model(id.toString(), name) },
            taxName = TAX_NAME, taxRateList = gstRates.map { (id, rate) -> model(id.toString(), "$TAX_NAME ${rate.toInt()}%") },
            taxTypeList = TAX_TYPES, trackingList1 = emptyList(), trackingList2 = emptyList(),
            vATTreatmentList = emptyList<CommonModel>(),
            POcustomerlist = contacts.filter { !it.supplier }.map { model(it.id.toString(), it.name) },
            reimburseProjectExpenselist = emptyList()
        )
    }

    private fun calculation(body: String): InvoiceBillLineItemCalculationResponse {
        val request = server.parse<QuotePOLineItemCalculationRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val form = Form(
            request.exclusiveInclusiveTypeId, request.invoiceDiscountType, request.invoiceDiscountPercentage,
            request.isTDS, request.tdsPercentage, request.chargeAmount, request.roundOff
        )
        val (lines, totals) = calculate(request.lineItemDetails, form)
        val amounts = InvoiceBillAmountDetails(
            money(0.0), company.currencySymbol, money(totals.discount), money(num(form.invoiceDiscountPercentage)),
            money(totals.net), money(totals.total), money(0.0), money(totals.tds), money(totals.tax), money(totals.total),
            money(0.0), money(totals.roundOff), money(num(form.tdsPercentage)), money(totals.charges)
        )
        val multi = InvoiceBillMultyCurrenctAmountDetails(
            money(0.0), company.currencySymbol, money(totals.discount), money(totals.net), money(totals.total), money(0.0),
            money(totals.tds), money(totals.tax), money(totals.total), money(0.0), money(totals.roundOff), money(totals.charges)
        )
        val details = InvoiceBillLineItemCalculationDetails(
            lineItemDetails = ArrayList(lines.mapIndexed { index, line -> lineDetail(line, index, request.lineItemDetails[index]) }),
            invoiceBillAmountDetails = amounts, invoiceBillMultyCurrenctAmountDetails = multi,
            invoiceDiscountAmount = money(totals.lineDiscount), isDiscountPercentageEnable = true
        )
        return InvoiceBillLineItemCalculationResponse(
            InvoiceBillLineItemCalculationData().apply { invoiceBillLineItemCalculationDetails = details }, true, ""
        )
    }

    /**
     * Each line: quantity × rate less its discount percentage, the GST rate's tax on top (amounts
     * exclusive of tax) or taken out of it (inclusive). The document: its discount (a percentage of
     * the subtotal or an amount) lowers the subtotal and, in proportion, the tax; charges and
     * round-off are added, TDS is taken off the total and TCS added to it.
     */
    fun calculate(details: List<LineItemDetail>, form: Form): Pair<List<QuoteLine>, QuoteTotals> {
        val inclusive = form.exclusiveInclusiveTypeId == "2"
        var lineDiscount = 0.0
        val lines = details.map { line ->
            val quantity = num(line.quantity)
            val unitPrice = num(line.unitPrice)
            val discountPercentage = num(line.discountPercentage)
            val rate = gstRates[line.taxRateId ?: 0] ?: 0.0
            val gross = quantity * unitPrice
            val amount = round(gross - gross * discountPercentage / 100)
            lineDiscount += gross - amount
            val tax = if (inclusive) round(amount - amount / (1 + rate / 100)) else round(amount * rate / 100)
            QuoteLine(
                line.itemId ?: 0, line.itemName.orEmpty(), line.description.orEmpty(), quantity, unitPrice,
                discountPercentage, line.taxRateId ?: 0, line.accountNameId ?: 0, line.accountName,
                line.unit.orEmpty(), line.hSNCode.orEmpty(), tax, if (inclusive) amount else amount + tax
            )
        }
        val net = round(lines.sumOf { it.totalAmount - it.taxAmount })
        val lineTax = lines.sumOf { it.taxAmount }
        val discountValue = num(form.invoiceDiscountPercentage)
        val discount = round(if (form.invoiceDiscountType == "1") minOf(discountValue, net) else net * discountValue / 100)
        val tax = round(if (net == 0.0) 0.0 else lineTax * (net - discount) / net)
        val tds = round((net - discount) * num(form.tdsPercentage) / 100)
        val charges = num(form.chargeAmount)
        val roundOff = num(form.roundOff)
        val total = round(net - discount + tax + charges + roundOff + if (form.isTDS == 2) tds else -tds)
        return lines to QuoteTotals(net, round(lineDiscount), discount, tax, tds, charges, roundOff, total)
    }

    private fun saveQuotePO(body: String): BaseResponseModel {
        val request = server.parse<QuoteDetails>(body)
        val company = server.companyOf(request.authenticationCode)
        val saleQuote = request.isSaleQuote == true
        val kind = if (saleQuote) "quotation" else "purchase order"
        val quotes = company.table<QuoteRecord>("quotes")
        val party = company.parties().firstOrNull { it.id.toString() == request.customerId && it.supplier != saleQuote }
        val number = request.quoteNumber.orEmpty().trim()
        val lineDetails = request.lineItemDetails.orEmpty()
        val saved = quotes.firstOrNull { it.id == request.quoteId && it.saleQuote == saleQuote }
        val problem = when {
            party == null -> if (saleQuote) "Please select a customer." else "Please select a supplier."
            number.isEmpty() -> "Please enter the number."
            lineDetails.isEmpty() -> "Please add at least one item."
            (request.quoteId ?: 0) != 0 && saved == null -> "The $kind was not found."
            quotes.any { it.saleQuote == saleQuote && it.number.equals(number, true) && it.id != saved?.id } ->
                "The number $number is already used."
            else -> null
        }
        if (problem != null) return BaseResponseModel(isSuccess = false, message = problem)
        val form = Form(
            request.exclusiveInclusiveTypeId, request.invoiceDiscountType, request.invoiceDiscountPercentage,
            request.isTDS, request.tdsPercentage, request.chargeAmount, request.roundoff
        )
        val (lines, totals) = calculate(lineDetails, form)
        val today = isoDate(Date())
        val quoteDate = isoDate(request.quoteDate) ?: today
        val record = QuoteRecord(
            saved?.id ?: server.nextId(), number, saleQuote, request.quoteType?.toIntOrNull() ?: 1,
            party!!.id, party.name, quoteDate, isoDate(request.quoteDueDate) ?: addDays(quoteDate, DUE_DAYS),
            request.reference?.toString().orEmpty(), lines, totals,
            or(request.exclusiveInclusiveTypeId, "1"), or(request.DiscountType, "1"), or(request.invoiceDiscountType, "0"),
            request.invoiceDiscountPercentage.orEmpty().trim(), request.isTDS ?: 1, request.tdsPercentage.orEmpty().trim(),
            or(request.chargeType, "1"), request.chargeAmount.orEmpty().trim(), request.roundoff.orEmpty().trim(),
            request.quotePOAddressDetails?.placeOfSupply ?: party.stateId,
            request.isCustomer, request.pofkCustomerId.orEmpty()
        )
        synchronized(quotes) {
            if (saved != null) quotes[quotes.indexOf(saved)] = record else quotes.add(record)
        }
        val name = if (saleQuote) "Quotation" else "Purchase order"
        return BaseResponseModel(isSuccess = true, message = "$name $number ${if (saved != null) "updated" else "saved"}.")
    }

    /** The company's quotes (isSaleQuote) or orders, filtered by type and the search terms, a page at a time. */
    private fun quotePOList(body: String): QuotesPoListResponse {
        val request = server.parse<QuotesPolListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val all = company.table<QuoteRecord>("quotes").filter { it.saleQuote == request.isSaleQuote }
        val searchDate = isoDate(request.quoteDate)
        val matching = all.filter { quote ->
            (request.type.isEmpty() || quote.quoteType.toString() == request.type) &&
                quote.number.contains(request.quoteNumber.trim(), true) &&
                quote.partyName.contains(request.CustomerName.trim(), true) &&
                (request.quoteDate.isEmpty() || quote.quoteDate == searchDate)
        }.sortedBy { it.id }.let { if (request.isAscendingOrder) it else it.reversed() }
        val pageSize = if (request.pageSize > 0) request.pageSize else matching.size.coerceAtLeast(1)
        val page = matching.drop((request.pageNumber.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
        fun count(type: QuotesPoType) = all.count { it.quoteType == type.type }.toString()
        val totals = RecordTotals(
            count(QuotesPoType.ACCEPTED), all.size.toString(), count(QuotesPoType.AWAITING), count(QuotesPoType.BILLED),
            count(QuotesPoType.DECLINED), count(QuotesPoType.DRAFT), count(QuotesPoType.INVOICED), count(QuotesPoType.SENT)
        )
        val records = page.map {
            QuotesPoListRecord(
                it.partyName, money(it.totals.total), false, false, it.saleQuote, 0, "", it.quoteDate, it.dueDate,
                it.id, it.number, 0, it.quoteType, money(it.totals.total), false
            )
        }
        return QuotesPoListResponse(
            QuotesPoListData(
                pageNumber = request.pageNumber, pageSize = pageSize,
                permission = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true),
                recordCount = matching.size, records = records, recordTotals = totals
            ),
            true, ""
        )
    }

    private fun amountDetails(saved: QuoteRecord, company: Company) = saved.totals.let { totals ->
        QuoteAmountDetails(
            money(0.0), company.currencySymbol, money(totals.discount), money(num(saved.invoiceDiscountPercentage)),
            money(totals.net), money(totals.total), money(0.0), money(totals.tds), money(totals.tax), money(totals.total),
            money(totals.discount + totals.lineDiscount), money(0.0)
        )
    }

    private fun multiCurrencyAmountDetails(totals: QuoteTotals, company: Company) = QuoteMultyCurrencyAmountDetails(
        money(0.0), company.currencySymbol, money(totals.discount), money(totals.net), money(totals.total), money(0.0),
        money(totals.tds), money(totals.tax), money(totals.total), money(0.0)
    )

    /** The next number of the company's quotes ("QT-0001") or orders ("PO-0001"). */
    private fun nextNumber(company: Company, saleQuote: Boolean): String {
        val prefix = if (saleQuote) "QT-" else "PO-"
        val last = company.table<QuoteRecord>("quotes").filter { it.saleQuote == saleQuote && it.number.startsWith(prefix) }
            .maxOfOrNull { it.number.removePrefix(prefix).toIntOrNull() ?: 0 } ?: 0
        return prefix + (last + 1).toString().padStart(4, '0')
    }

    private fun invoiceDiscountTypes(company: Company) = listOf(model("0", "%"), model("1", company.currencySymbol))

    companion object {
        const val QUOTE_PAGE_MODE = 5
        const val PO_PAGE_MODE = 6
        const val DUE_DAYS = 15
        const val TAX_NAME = "GST"
        const val DEFAULT_TAX_RATE_ID = 4

        val TAX_TYPES = listOf(model("1", "Exclusive of tax"), model("2", "Inclusive of tax"))
        val DISCOUNT_TYPES = listOf(model("1", "No discount"), model("3", "Item wise"))
        val TDS_TYPES = listOf(model("1", "TDS"), model("2", "TCS"))
        val CHARGE_TYPES = listOf(model("1", "Freight"), model("2", "Packing"))

        fun model(value: String, text: String) = CommonModel().apply { this.value = value; this.text = text }

        private val gson = Gson()

        /** A saved line as the app's line model (over what the app sent for it, if given). */
        fun lineDetail(line: QuoteLine, index: Int, sent: LineItemDetail = LineItemDetail()): LineItemDetail {
            val json = gson.toJsonTree(sent).asJsonObject
            listOf(
                "IndexId" to index + 1, "ItemId" to line.itemId, "ItemName" to line.itemName, "Description" to line.description,
                "Quantity" to money(line.quantity), "UnitPrice" to money(line.unitPrice),
                "DiscountPercentage" to money(line.discountPercentage), "TaxRateId" to line.taxRateId,
                "AccountNameId" to line.accountNameId, "AccountName" to line.accountName, "Unit" to line.unit,
                "HSNCode" to line.hsnCode, "TaxAmount" to money(line.taxAmount), "TotalAmount" to money(line.totalAmount),
                "CessRate" to money(0.0)
            ).forEach { (key, value) -> json.add(key, gson.toJsonTree(value)) }
            return gson.fromJson(json, LineItemDetail::class.java)
        }

        /** text, or default when it is empty. */
        fun or(text: String?, default: String) = text?.trim().takeUnless { it.isNullOrEmpty() } ?: default

        fun num(text: String?): Double = text?.trim()?.replace(",", "")?.toDoubleOrNull() ?: 0.0

        fun money(value: Double): String = String.format(Locale.US, "%.2f", value)

        private fun round(value: Double) = Math.round(value * 100) / 100.0

        private val iso get() = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US)

        fun isoDate(date: Date): String = iso.format(date)

        /** A date the app sends ("dd-MMM-yyyy", or "yyyy-MM-dd...") as stored; null when empty or unreadable. */
        fun isoDate(text: String?): String? = listOf("dd-MMM-yyyy", "yyyy-MM-dd").firstNotNullOfOrNull { pattern ->
            runCatching { SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(text!!.trim()) }.getOrNull()
        }?.let { isoDate(it) }

        fun addDays(date: String, days: Int): String = Calendar.getInstance().run {
            time = iso.parse(date)!!
            add(Calendar.DAY_OF_MONTH, days)
            isoDate(time)
        }
    }
}

