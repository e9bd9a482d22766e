/*
 * The stand-in's sales and purchase documents (invoices, sales orders, credit and debit notes,
 * challans, returns, bills): the document store (company.table("documents")), the line and
 * document calculation, and the endpoints that open, calculate and save a document and fill its
 * form (customer addresses, items, dates, currencies, projects, shipping addresses, GSTIN,
 * discounts, allocation), plus the document list. Purchase documents use the same endpoints with
 * IsSale false; quote and order forms (QuoteRoutes) use CustomerAddressById, CurrencyDetailById,
 * ItemDetailById and InvoiceDateChangeDetail too. Documents read the contacts that ContactRoutes
 * keeps (as DocumentParty views) and the items that ItemRoutes keeps; their payments are kept with
 * the bank accounts' (BankRoutes.payments).
 */
package server

import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.Data as WarehouseData
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetails
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.DiscountTypeWiseRequest
import com.cyteza.easytouchind.requestModels.GetShippingAddressListRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillAllocateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCreateRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCurrencyDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillCustomerAddressByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDateChangeDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillGstRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillListRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillProjectCurrencyDetailsRequest
import com.cyteza.easytouchind.requestModels.SaveShippingAdress
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsData
import com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails.InvoiceBillDateChangeDetailsResponse
import com.cyteza.easytouchind.responseModels.SaveShiipingAddressResponse
import com.cyteza.easytouchind.responseModels.discountTypeWise.Data as DiscountData
import com.cyteza.easytouchind.responseModels.discountTypeWise.DiscountTypeWiseResponse
import com.cyteza.easytouchind.responseModels.getShippingAddress.GetShippingAddressResponse
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.Data as ShippingData
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.GetShippingAddressByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateData
import com.cyteza.easytouchind.responseModels.invoiceBillAllocate.InvoiceBillAllocateResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById.InvoiceBillCurrencyDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillCustomerAddressByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.ItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillMultyCurrenctAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsData
import com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails.InvoiceBillProjectCurrencyDetailsResponse
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListData
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListRecord
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListResponse
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.requestModels.TimeSlipByProjectIDRequest
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.GetInvoiceDataResponse
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.InvoiceAmountDetails
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.InvoiceDetailsData
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.InvoiceMultyCurrencyAmountDetails
import com.cyteza.easytouchind.utils.CustomFields
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

private val DRAFT = InvoiceBillType.DRAFT.type
private val APPROVED = InvoiceBillType.APPROVED.type
private val PAID = InvoiceBillType.PAID.type
private val CD_NOTE = InvoiceBillType.CD_NOTE.type
private val RETURN = InvoiceBillType.RETURN.type
private val SALES_CHALLAN = InvoiceBillType.SALES_CHALLAN.type
private val PURCHASE_CHALLAN = InvoiceBillType.PURCHASE_CHALLAN.type

/**
 * A saved sales (sale = true) or purchase document. type is an InvoiceBillType value; status is
 * the list's InvoiceStatusMode (0 open, 1 paid, 2 locked, 3 cancelled); party is the customer or
 * supplier; allocatedTo is the invoice or bill a return or note is set against; its payments are
 * those of the "payments" table (BankRoutes.payments) whose documentId is its id. form keeps the
 * whole form as it was last saved (addresses, custom fields, tracking, ...), which
 * CreateInvoiceBill hands back for an edit or a copy.
 */
class Document(
    val id: Int,
    val sale: Boolean,
    var type: Int,
    var number: String,
    var partyId: Int,
    var partyName: String,
    var date: LocalDate,
    var dueDate: LocalDate,
    var reference: String,
    var currencyId: Int,
    var currencyRate: Double,
    var lines: List<DocumentLine>,
    var totals: DocumentTotals,
    var allocatedTo: Int = 0,
    var projectId: Int = 0,
    var status: Int = 0,
    var form: SaveInvoiceBillRequest = SaveInvoiceBillRequest()
) {
    val label: String get() = documentLabel(sale, type)
}

/** A document line: quantity × rate less its discount is its total; tax from its GST rate. */
class DocumentLine(
    val itemId: Int,
    val itemName: String,
    val description: String,
    val quantity: Double,
    val rate: Double,
    val discountPercent: Double,
    val taxRateId: Int,
    val taxRate: Double,
    val amounts: LineAmounts,
    /** The line as the app sent it, with the amounts filled in. */
    val detail: LineItemDetail
)

class LineAmounts(val total: Double, val taxable: Double, val tax: Double)

/**
 * subTotal: the lines' totals; discount: the document discount on it; taxable and tax after that
 * discount; tds: TDS deducted (or TCS added); total: what the document comes to.
 */
class DocumentTotals(
    val subTotal: Double, val discount: Double, val taxable: Double, val tax: Double,
    val tds: Double, val charges: Double, val roundOff: Double, val total: Double
)

/**
 * A customer or supplier as documents, quotes and orders read one: a view over the Contact that
 * ContactRoutes keeps (ContactRoutes.contacts), its billing address, state, country, GSTIN,
 * currency (0 when none was picked: the company's) and discount as the contact form saved them,
 * its payment terms as the contact record keeps them.
 */
class DocumentParty(val contact: Contact) {
    private val details get() = contact.details
    val id: Int get() = contact.id
    val name: String get() = contact.name
    val supplier: Boolean get() = details.isSupplier
    val address1: String get() = details.billingAddressLine1
    val address2: String get() = details.billingAddressLine2
    val town: String get() = details.billingCity.orEmpty()
    val stateId: Int get() = details.billingStateId.toIntOrNull() ?: 0
    val countryId: Int get() = details.billingCountry.toIntOrNull() ?: INDIA
    val pincode: String get() = details.billingPostalCode
    var gstin: String
        get() = (details.gSTIN as? String).orEmpty()
        set(value) { details.gSTIN = value }
    val currencyId: Int get() = details.clientCurrency?.toString()?.toDoubleOrNull()?.toInt() ?: 0
    val paymentTermsDays: Int get() = contact.paymentTermsDays
    val discountPercent: Double get() = amount(details.customerDiscount)
}

/** A customer's extra shipping address (company.table("shippingAddresses")). */
class ShippingAddress(
    val id: Int, val customerId: Int, val address1: String, val address2: String, val town: String,
    val postcode: String, val countryId: Int, val stateId: Int
)

/** A project (company.table("projects")) with the time slips and expenses an invoice can bill. */
class DocumentProject(
    val id: Int, val name: String, val customerId: Int, val currencyId: Int = 1,
    val timeSlips: List<TimeSlip> = emptyList(), val expenses: List<ProjectExpense> = emptyList()
)

class TimeSlip(val id: Int, val description: String, val hours: Double, val rate: Double, val taxRateId: Int = 4, var billed: Boolean = false)

class ProjectExpense(val id: Int, val description: String, val amount: Double, val taxRateId: Int = 4, var billed: Boolean = false)

/** A custom field sales documents carry (company.table("customFields")); dataType a CustomFields type. */
class DocumentCustomField(val id: Int, val label: String, val dataType: String, val options: List<String> = emptyList())

private val warehouses = linkedMapOf(1 to "Main warehouse")
/** The input tax credit a purchase line claims (a bill line's ITC type). */
private val itcTypes = linkedMapOf(1 to "Inputs", 2 to "Input services", 3 to "Capital goods", 4 to "Ineligible")
private const val DEFAULT_TAX_RATE = 4
private const val TAX_EXCLUSIVE = "1"
private const val TAX_INCLUSIVE = "2"
private const val NO_TAX = "3"
private const val TCS = 2
private const val BILL_PAGE_MODE = 2
/** The sales account of item-masters.json, which time slips and expenses are billed to. */
private const val SALES_ACCOUNT = 4000

private val isoDate = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val formDate = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)
private val gson = Gson()

fun Company.documents(): MutableList<Document> = table("documents")
fun Company.parties(): List<DocumentParty> = ContactRoutes.contacts(this).toList().map(::DocumentParty)
fun Company.projects(): MutableList<DocumentProject> = table("projects")
fun Company.shippingAddresses(): MutableList<ShippingAddress> = table("shippingAddresses")
fun Company.customFields(): MutableList<DocumentCustomField> = table("customFields")
fun Company.currency(): Currency = currencies.firstOrNull { it.code == currencyCode } ?: currencies[0]

fun money(value: Double): String = String.format(Locale.US, "%.2f", value)

/** The last number in text (the app sends amounts as typed, with symbols, spaces or grouping). */
fun amount(text: String?): Double =
    Regex("-?[0-9][0-9,]*(\\.[0-9]+)?|-?\\.[0-9]+").findAll(text ?: "").lastOrNull()?.value?.replace(",", "")?.toDoubleOrNull() ?: 0.0

private fun round2(value: Double) = Math.round(value * 100) / 100.0

/** A line: quantity × rate less its discount; its tax from the GST rate, inside or on top of that total. */
fun lineAmounts(quantity: Double, rate: Double, discountPercent: Double, gstRate: Double, taxType: String?): LineAmounts {
    val total = round2(quantity * rate * (1 - discountPercent / 100))
    return when (taxType) {
        NO_TAX -> LineAmounts(total, total, 0.0)
        TAX_INCLUSIVE -> round2(total / (1 + gstRate / 100)).let { LineAmounts(total, it, round2(total - it)) }
        else -> LineAmounts(total, total, round2(total * gstRate / 100))
    }
}

/**
 * The document's totals: the discount ("0" a percentage of the subtotal, "1" an amount) shares
 * down the taxable values and tax; TDS is deducted from (TCS added to) the total with the charges
 * and round-off.
 */
fun documentTotals(
    lines: List<LineAmounts>, discountType: String?, discount: Double, tdsType: Int?, tdsPercent: Double,
    charges: Double, roundOff: Double
): DocumentTotals {
    val subTotal = round2(lines.sumOf { it.total })
    val discountAmount = round2(if (discountType == "1") discount.coerceAtMost(subTotal) else subTotal * discount / 100)
    val share = if (subTotal > 0) 1 - discountAmount / subTotal else 1.0
    val taxable = round2(lines.sumOf { it.taxable } * share)
    val tax = round2(lines.sumOf { it.tax } * share)
    val tds = round2(taxable * tdsPercent / 100)
    val total = round2(taxable + tax + charges + roundOff + if (tdsType == TCS) tds else -tds)
    return DocumentTotals(subTotal, discountAmount, taxable, tax, tds, charges, roundOff, total)
}

/** The request's lines worked out, with the document's totals. */
class Calculation(val lines: List<DocumentLine>, val totals: DocumentTotals)

fun calculate(
    lines: List<LineItemDetail>, taxType: String?, discountType: String?, discount: String?, tdsType: Int?,
    tdsPercent: String?, charges: String?, roundOff: String?
): Calculation {
    val worked = lines.mapIndexed { index, line ->
        val gstRate = gstRates[line.taxRateId ?: 0] ?: 0.0
        val amounts = lineAmounts(amount(line.quantity), amount(line.unitPrice), amount(line.discountPercentage), gstRate, taxType)
        val detail = gson.toJsonTree(line).asJsonObject.apply {
            addProperty("IndexId", index + 1)
            addProperty("NetAmount", money(amounts.taxable))
            addProperty("TaxAmount", money(amounts.tax))
            addProperty("TotalAmount", money(amounts.total))
        }
        DocumentLine(
            line.itemId ?: 0, line.itemName.orEmpty(), line.description.orEmpty(), amount(line.quantity),
            amount(line.unitPrice), amount(line.discountPercentage), line.taxRateId ?: 0, gstRate, amounts,
            gson.fromJson(detail, LineItemDetail::class.java)
        )
    }
    val totals = documentTotals(worked.map { it.amounts }, discountType, amount(discount), tdsType, amount(tdsPercent), amount(charges), amount(roundOff))
    return Calculation(worked, totals)
}

fun documentLabel(sale: Boolean, type: Int): String = when (type) {
    DRAFT -> if (sale) "Sales order" else "Purchase order"
    CD_NOTE -> if (sale) "Credit note" else "Debit note"
    RETURN -> if (sale) "Sales return" else "Purchase return"
    SALES_CHALLAN -> "Sales challan"
    PURCHASE_CHALLAN -> "Purchase challan"
    else -> if (sale) "Invoice" else "Bill"
}

private fun prefix(sale: Boolean, type: Int): String = when (type) {
    DRAFT -> if (sale) "SO" else "PO"
    CD_NOTE -> if (sale) "CN" else "DN"
    RETURN -> if (sale) "SR" else "PR"
    SALES_CHALLAN -> "SC"
    PURCHASE_CHALLAN -> "PC"
    else -> if (sale) "INV" else "BILL"
}

/** A paid invoice keeps the numbering of the invoices. */
private fun numbering(type: Int) = if (type == PAID) APPROVED else type

fun nextNumber(company: Company, sale: Boolean, type: Int): String {
    val prefix = prefix(sale, numbering(type))
    val last = company.documents().filter { it.sale == sale && it.number.startsWith("$prefix-") }
        .maxOfOrNull { it.number.substringAfter('-').toIntOrNull() ?: 0 } ?: 0
    return "$prefix-%04d".format(last + 1)
}

/** The payments recorded against the document (in the company's "payments" table). */
fun payments(company: Company, document: Document): List<Payment> = BankRoutes.payments(company).filter { it.documentId == document.id }

/**
 * Records a payment of the document into (a sale) or out of (a purchase) the bank account bankId;
 * a refund of a credit note or return goes the other way. Answers the payment.
 */
fun ApiServer.recordPayment(company: Company, document: Document, bankId: Int, date: LocalDate, amount: Double, method: String = ""): Payment {
    val refund = document.type == CD_NOTE || document.type == RETURN
    val payment = Payment(
        nextId(), bankId, date,
        "${document.label} ${document.number} ${document.partyName}", round2(amount), document.sale != refund, method, document.id
    )
    BankRoutes.payments(company).add(payment)
    return payment
}

/**
 * What is still to be paid: the total less payments and the returns and notes allocated to it (a
 * return or note allocated to an invoice or bill leaves nothing; one that is not, its total less
 * what was refunded).
 */
fun outstanding(company: Company, document: Document): Double {
    val paid = payments(company, document).sumOf { it.amount }
    if (document.type == CD_NOTE || document.type == RETURN) return if (document.allocatedTo != 0) 0.0 else round2(document.totals.total - paid)
    val allocated = company.documents().filter { it.allocatedTo == document.id }.sumOf { it.totals.total }
    return round2(document.totals.total - paid - allocated)
}

private fun parseFormDate(text: String?, default: LocalDate): LocalDate =
    runCatching { LocalDate.parse(text.orEmpty().trim(), formDate) }.getOrElse { default }

/**
 * Stores what SaveInvoiceBill sends: a new document (InvoiceId "0") or the changes to one; the
 * amounts are worked out again from its lines. Answers the outcome as the app expects it.
 */
fun saveDocument(company: Company, request: SaveInvoiceBillRequest): BaseResponseModel {
    val sale = request.isSale == true
    val type = request.invoiceType?.toIntOrNull() ?: APPROVED
    val documents = company.documents()
    val party = company.parties().firstOrNull { it.id.toString() == request.customerId }
        ?: return BaseResponseModel(isSuccess = false, message = if (sale) "Select a customer." else "Select a supplier.")
    val number = request.invoiceNumber.orEmpty().trim()
    if (number.isEmpty()) return BaseResponseModel(isSuccess = false, message = "Enter the ${documentLabel(sale, type).lowercase()} number.")
    if (request.lineItemDetails.isNullOrEmpty()) return BaseResponseModel(isSuccess = false, message = "Add at least one line item.")
    val id = request.invoiceId?.toIntOrNull() ?: 0
    val existing = documents.firstOrNull { it.id == id }
    if (id != 0 && existing == null) return BaseResponseModel(isSuccess = false, message = "This document no longer exists.")
    if (existing != null && existing.status != 0) return BaseResponseModel(isSuccess = false, message = "A paid or locked ${existing.label.lowercase()} cannot be changed.")
    if (documents.any { it !== existing && it.sale == sale && numbering(it.type) == numbering(type) && it.number.equals(number, true) })
        return BaseResponseModel(isSuccess = false, message = "The number $number is already used.")
    val calculation = calculate(
        request.lineItemDetails!!, request.exclusiveInclusiveTypeId, request.invoiceDiscountType, request.invoiceDiscountPercentage,
        request.isTDS, request.tdsPercentage, request.chargeAmount, request.roundoff
    )
    val date = parseFormDate(request.invoiceDate, LocalDate.now())
    val document = existing ?: Document(
        (documents.maxOfOrNull { it.id } ?: 0) + 1, sale, type, number, party.id, party.name, date, date, "",
        company.currency().id, 1.0, emptyList(), calculation.totals
    ).also { documents.add(it) }
    document.apply {
        this.type = type
        this.number = number
        partyId = party.id
        partyName = party.name
        this.date = date
        dueDate = parseFormDate(request.invoiceDueDate, date)
        reference = request.reference?.toString().orEmpty()
        currencyId = request.currencyClientId?.toIntOrNull() ?: company.currency().id
        currencyRate = amount(request.currencyRate).takeIf { it > 0 } ?: 1.0
        lines = calculation.lines
        totals = calculation.totals
        allocatedTo = request.allocateAgainstInvoiceId?.toIntOrNull() ?: 0
        projectId = request.projectId?.toIntOrNull() ?: 0
        form = gson.fromJson(gson.toJson(request), SaveInvoiceBillRequest::class.java).apply {
            authenticationCode = ""
            if (invoiceBillAddressDetails == null) invoiceBillAddressDetails = address(company, party)
            if (shippingId.isNullOrEmpty()) shippingId = "0"
            invoiceId = document.id.toString()
            lineItemDetails = calculation.lines.map { it.detail }
        }
    }
    val billed = calculation.lines.map { it.detail.TimeTrackingId ?: 0 }.filter { it != 0 }
    company.projects().filter { it.id == document.projectId }.forEach { project ->
        project.timeSlips.filter { it.id in billed }.forEach { it.billed = true }
        project.expenses.filter { it.id in billed }.forEach { it.billed = true }
    }
    return BaseResponseModel(data = document.id, isSuccess = true, message = "${document.label} $number saved.")
}

private fun option(value: Any, text: String) = CommonModel().apply { this.value = value.toString(); this.text = text }

private fun options(map: Map<Int, String>) = map.map { (id, text) -> option(id, text) }.toMutableList()

/** An app model filled from its JSON names (for models whose fields are read-only in Kotlin). */
private inline fun <reified T> model(vararg fields: Pair<String, Any?>): T = gson.fromJson(gson.toJsonTree(mapOf(*fields)), T::class.java)

/** The party's billing address (also its shipping address), GSTIN and place of supply, as document and quote forms show them. */
fun address(company: Company, party: DocumentParty) = InvoiceBillAddressDetails().apply {
    billingAddress1 = party.address1
    billingAddress2 = party.address2
    billingTown = party.town
    billingState = states[party.stateId].orEmpty()
    billingCountry = countries[party.countryId].orEmpty()
    billingPincode = party.pincode
    shippingAddress1 = party.address1
    shippingAddress2 = party.address2
    shippingTown = party.town
    shippingState = billingState
    shippingCountry = billingCountry
    shippingPincode = party.pincode
    gstin = party.gstin
    selectedbillingcountryId = party.countryId
    selectedshippingcountryId = party.countryId
    selectedshippingstateId = party.stateId
    placeOfSupply = party.stateId
    shippingAddressList = ArrayList(shippingOptions(company, party))
}

private fun addressText(address1: String, town: String, stateId: Int, countryId: Int, postcode: String) =
    listOf(address1, town, states[stateId].orEmpty(), countries[countryId].orEmpty(), postcode).filter { it.isNotBlank() }.joinToString(", ")

/** The customer's own address (value "0") and the shipping addresses added for them. */
private fun shippingOptions(company: Company, party: DocumentParty) =
    listOf(option(0, addressText(party.address1, party.town, party.stateId, party.countryId, party.pincode))) +
        company.shippingAddresses().filter { it.customerId == party.id }
            .map { option(it.id, addressText(it.address1, it.town, it.stateId, it.countryId, it.postcode)) }

class DocumentRoutes(private val server: ApiServer) {
    /** The customer or supplier each session last picked on a document, whose terms set due dates. */
    private val partyOfSession = ConcurrentHashMap<String, Int>()

    init {
        server.route("InvoiceBillList", ::list)
        server.route("CreateInvoiceBill", ::create)
        server.route("CustomerAddressById", ::partyAddress)
        server.route("InvoiceDateChangeDetail", ::dateChange)
        server.route("ItemDetailById", ::itemDetail)
        server.route("WarehouseDetailById", ::warehouseDetail)
        server.route("InvoiceBillLineItemCalculationDetails", ::calculation)
        server.route("SaveInvoiceBill") { body ->
            val request = server.parse<SaveInvoiceBillRequest>(body)
            saveDocument(server.companyOf(request.authenticationCode), request)
        }
        server.route("ShippingAddressList", ::shippingAddressList)
        server.route("GetShippingAddress", ::shippingAddress)
        server.route("SaveShippingAddress", ::saveShippingAddress)
        server.route("SaveCustomerGSTIN", ::saveGstin)
        server.route("CurrencyDetailById", ::currencyDetail)
        server.route("ProjectCurrencyDetails", ::projectCurrency)
        server.route("ProjectTimeSlipDetailsByProjectId", ::projectSlips)
        server.route("DiscountTypeWiseRate", ::discountRate)
        server.route("AllocateInvoiceDetail", ::allocate)
    }

    /** Documents of one side, filtered by type, number, customer name and date, a page at a time. */
    private fun list(body: String): JsonObject {
        val request = server.parse<InvoiceBillListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val type = request.type.toIntOrNull() ?: 0
        val date = request.invoiceDate.takeIf { it.isNotBlank() }?.let { parseFormDate(it, LocalDate.MIN) }
        val matching = company.documents().filter {
            it.sale == request.isSale && (type == 0 || it.type == type) &&
                it.number.contains(request.invoiceNumber.trim(), true) && it.partyName.contains(request.customerName.trim(), true) &&
                (date == null || it.date == date)
        }.sortedBy { it.id }.let { if (request.isAscendingOrder) it else it.reversed() }
        val pageSize = request.pageSize.takeIf { it > 0 } ?: matching.size.coerceAtLeast(1)
        val page = matching.drop((request.pageNumber.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
        val records = page.map { record(company, it) }
        val data = InvoiceBillListData(ArrayList(records), Permission(true, true, true, true, true, true), ArrayList(records))
        return gson.toJsonTree(InvoiceBillListResponse(data, true, "")).asJsonObject.apply {
            addProperty("ResultCode", 200)
            addProperty("ResultMessage", "")
            addProperty("RecordsCount", matching.size)
        }
    }

    private fun record(company: Company, document: Document): InvoiceBillListRecord {
        val due = outstanding(company, document)
        val late = if (due > 0) ChronoUnit.DAYS.between(document.dueDate, LocalDate.now()).toInt().coerceAtLeast(0) else 0
        val record = InvoiceBillListRecord(
            document.partyName, money(due), document.date.format(isoDate), document.dueDate.format(isoDate), document.id,
            document.number, document.type, false, document.status == 2, document.status == 2, late, money(document.totals.total),
            false, document.sale, document.type == CD_NOTE, document.status,
            document.type == SALES_CHALLAN || document.type == PURCHASE_CHALLAN, document.type == RETURN
        )
        // The row's PDF (DocumentActionRoutes), which the record's constructor does not take.
        return gson.fromJson(gson.toJsonTree(record).asJsonObject.apply { addProperty("InvoicePdfUrl", server.documentPdfUrl(company, document)) }, InvoiceBillListRecord::class.java)
    }

    private fun typeOf(request: InvoiceBillCreateRequest): Int = when {
        request.isSaleOrder -> DRAFT
        request.isCreditNote -> CD_NOTE
        request.isSalePurchaseReturn -> RETURN
        request.isChallan -> if (request.isSale) SALES_CHALLAN else PURCHASE_CHALLAN
        else -> APPROVED
    }

    /**
     * Opens a document form: a new one (InvoiceId 0) with the next number, or a saved one to edit,
     * or to copy (IsCopy: a new number and today's date, possibly as another type, e.g. a sales
     * order or challan copied to an invoice, or a quote or purchase order, CopyQuotePOId, copied
     * to an invoice or bill).
     */
    private fun create(body: String): GetInvoiceDataResponse {
        val request = server.parse<InvoiceBillCreateRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val source = company.documents().firstOrNull { it.id == request.invoiceId }
            ?: company.table<QuoteRecord>("quotes").firstOrNull { it.id == request.copyQuotePOId }?.let { fromQuote(company, it) }
        if ((request.invoiceId != 0 || request.copyQuotePOId != 0) && source == null) return GetInvoiceDataResponse().apply { message = "This document no longer exists." }
        val sale = source?.sale ?: request.isSale
        val type = if (source != null && !request.isCopy) source.type else typeOf(request)
        val today = LocalDate.now()
        val details = if (source == null) SaveInvoiceBillRequest().apply {
            invoiceDate = today.toString()
            invoiceDueDate = today.toString()
            currencyClientId = company.currency().id.toString()
            currencyRate = "1"
            exclusiveInclusiveTypeId = TAX_EXCLUSIVE
            invoiceDiscountType = "0"
            chargeType = "1"
            invoiceId = "0"
            shippingId = "0"
            customFieldList = company.customFields().map { customField(it, null) }
        } else gson.fromJson(gson.toJson(source.form), SaveInvoiceBillRequest::class.java).apply {
            invoiceDate = (if (request.isCopy) today else source.date).toString()
            invoiceDueDate = (if (request.isCopy) today.plusDays(ChronoUnit.DAYS.between(source.date, source.dueDate)) else source.dueDate).toString()
            customFieldList = company.customFields().map { field -> customField(field, source.form.customFieldList.firstOrNull { it.customFieldId == field.id }) }
            if (request.isCopy) allocateAgainstInvoiceId = "0"
        }
        details.apply {
            invoiceDate += "T00:00:00"
            invoiceDueDate += "T00:00:00"
            invoiceNumber = if (source == null || request.isCopy) nextNumber(company, sale, type) else source.number
            invoiceType = type.toString()
            isSale = sale
            isCopy = request.isCopy
            isSalesOrder = type == DRAFT
            isCreditNote = type == CD_NOTE
            isSalePurchaseReturn = type == RETURN
            isChallan = type == SALES_CHALLAN || type == PURCHASE_CHALLAN
            isCreateFromChallan = request.isCreateFromChallan
            pageMode = if (sale) 1 else 2
            discountTypeList = listOf(option(1, "Normal"), option(2, "Customer wise"), option(3, "Item wise"), option(4, "Customer and item wise"))
            invoiceDiscountTypeList = listOf(option(0, "Discount (%)"), option(1, "Discount amount"))
            invoiceTDSTCSList = listOf(option(1, "TDS"), option(TCS, "TCS"))
        }
        val currency = currencies.firstOrNull { it.id.toString() == details.currencyClientId } ?: company.currency()
        val data = CreateInvoiceData().apply {
            taxRateId = DEFAULT_TAX_RATE
            defaultTaxRateId = DEFAULT_TAX_RATE
            zeroTaxRateId = 1
            userCountryId = "98"
            taxName = "GST"
            isTaxEnable = true
            isVatEnable = true
            showGSTIN = true
            showPlaceOfSupply = true
            placeOfSupply = 27
            clientInvoiceNumber = details.invoiceNumber.orEmpty()
            invoiceDetails = details
            invoiceDetailsData = detailsData(company, sale, source, currency.id != company.currency().id)
            if (source != null) {
                invoiceAmountDetails = amountDetails(source, company.currency().symbol)
                invoiceMultyCurrencyAmountDetails = multiCurrencyDetails(source.totals, currency.symbol)
            }
        }
        return GetInvoiceDataResponse().apply { isSuccess = true; this.data = data }
    }

    /** A quote or purchase order as the unsaved document it is copied into: party, addresses, dates, currency, settings and lines. */
    private fun fromQuote(company: Company, quote: QuoteRecord): Document {
        val form = SaveInvoiceBillRequest().apply {
            customerId = quote.partyId.toString()
            invoiceBillAddressDetails = company.parties().firstOrNull { it.id == quote.partyId }
                ?.let { party -> address(company, party).apply { placeOfSupply = quote.placeOfSupply ?: placeOfSupply } }
            reference = quote.reference
            currencyClientId = company.currency().id.toString()
            currencyRate = "1"
            exclusiveInclusiveTypeId = quote.exclusiveInclusiveTypeId
            invoiceDiscountType = quote.invoiceDiscountType
            invoiceDiscountPercentage = quote.invoiceDiscountPercentage
            isTDS = quote.isTDS
            tdsPercentage = quote.tdsPercentage
            chargeType = quote.chargeType
            chargeAmount = quote.chargeAmount
            roundoff = quote.roundOff
            invoiceId = "0"
            shippingId = "0"
            lineItemDetails = quote.lines.mapIndexed { index, line -> QuoteRoutes.lineDetail(line, index) }
        }
        val calculation = calculate(
            form.lineItemDetails!!, form.exclusiveInclusiveTypeId, form.invoiceDiscountType, form.invoiceDiscountPercentage,
            form.isTDS, form.tdsPercentage, form.chargeAmount, form.roundoff
        )
        return Document(
            0, quote.saleQuote, APPROVED, quote.number, quote.partyId, quote.partyName, LocalDate.parse(quote.quoteDate.take(10)),
            LocalDate.parse(quote.dueDate.take(10)), quote.reference, company.currency().id, 1.0, calculation.lines, calculation.totals,
            form = form.apply { lineItemDetails = calculation.lines.map { it.detail } }
        )
    }

    private fun customField(field: DocumentCustomField, saved: CustomField?): CustomField {
        val value = when (field.dataType) {
            CustomFields.TEXT_AREA.type -> saved?.defaultTextArea
            CustomFields.DROPDOWN.type -> saved?.defaultDrodownValue
            CustomFields.DATE.type -> saved?.defaultDate
            CustomFields.BOOLEAN.type -> saved?.defaultCheckbox?.toString()
            else -> saved?.defaultTextBox
        }.orEmpty()
        return CustomField(
            field.id, field.dataType, value == "true", value, value, value, value,
            field.options.mapIndexed { index, text -> option(index + 1, text) }, 0, false, false, field.label, true, true
        )
    }

    private fun detailsData(company: Company, sale: Boolean, source: Document?, otherCurrency: Boolean) = InvoiceDetailsData(
        accountCodeList = accounts.toMutableList(),
        bankAccountList = mutableListOf(), barcodeType = "", batchNo = "", batchNoId = "", batchNoList = mutableListOf(),
        checkIsStockItem = false, clsQty = 0, companyCurrencyId = company.currency().id, companyCurrencySymbol = company.currency().symbol,
        countryList = options(countries), currencyList = currencies.map { option(it.id, "${it.code} (${it.symbol})") }.toMutableList(),
        customerSupplierlist = company.parties().filter { it.supplier == !sale }.map { option(it.id, it.name) }.toMutableList(),
        defaultDecimalDigit = "0.00", defaultWarehouseId = 1, employeelist = emptyList<Any>(), expiryDate = "", expiryDateList = emptyList<Any>(),
        expiryMsg = "", iTCList = if (sale) emptyList<Any>() else options(itcTypes), isEnableBatchExpiry = false, isEnableWarrantyPeriod = false,
        isMultyCurrenctInvoice = otherCurrency, isMultyCurrencyEnable = true, isProjectEnable = true, isReverseChargeEnable = false,
        isTaxApplicable = true, isTrackingEnable = false, isVatRegister = true,
        itemList = ItemRoutes.items(company).map { option(it.itemId, it.itemName) }.toMutableList(), listWarehouseByClientId = options(warehouses),
        projectList = company.projects().map { option(it.id, it.name) }.toMutableList(),
        reasonTypeList = mutableListOf(option(1, "Sales return"), option(2, "Post sale discount"), option(3, "Deficiency in services"), option(4, "Correction in invoice")),
        reimburseProjectExpenselist = mutableListOf(), schemeName = "Regular", schemeRate = 0.0, serialNo = "", serialNoId = "",
        serialNoList = mutableListOf(), stateList = options(states), tDSAccountList = emptyList<Any>(), taxName = "GST",
        taxRateList = gstRates.map { (id, rate) -> option(id, "GST ${rate.toInt()}%") }.toMutableList(),
        taxTypeList = mutableListOf(option(TAX_EXCLUSIVE, "Tax exclusive"), option(TAX_INCLUSIVE, "Tax inclusive"), option(NO_TAX, "No tax")),
        trackingList1 = mutableListOf(), trackingList2 = mutableListOf(), vATTreatmentList = emptyList<Any>(), warehouselistByItemId = emptyList<Any>(),
        allocateToList = allocatable(company, sale, source?.partyId ?: 0).toMutableList(),
        chargeTypeList = mutableListOf(option(1, "Freight"), option(2, "Packing")),
        isDisableTracking = false, master_branch_id1 = 0, master_branch_id2 = 0, master_branch_name1 = "", master_branch_name2 = ""
    )

    /** The party's invoices (or bills) that a return or note can be set against. */
    private fun allocatable(company: Company, sale: Boolean, partyId: Int) = company.documents()
        .filter { it.sale == sale && it.partyId == partyId && (it.type == APPROVED || it.type == PAID) }
        .map { option(it.id, "${it.number} (${money(it.totals.total)})") }

    /** A saved document's totals in the company's currency. */
    private fun amountDetails(source: Document, symbol: String) = source.totals.let { totals ->
        val factor = 1 / source.currencyRate
        InvoiceAmountDetails(
        money(0.0), symbol, money(totals.discount * factor), money(amount(source.form.invoiceDiscountPercentage)), money((totals.subTotal - totals.discount) * factor),
        money(totals.total * factor), money(0.0), money(totals.tds * factor), money(totals.tax * factor), money(totals.total * factor), money(0.0)
    ) }

    private fun multiCurrencyDetails(totals: DocumentTotals, symbol: String) = InvoiceMultyCurrencyAmountDetails(
        money(0.0), symbol, money(totals.discount), money(totals.subTotal - totals.discount), money(totals.total), money(0.0),
        money(totals.tds), money(totals.tax), money(totals.total), money(0.0)
    )

    private fun partyOf(company: Company, id: String?) = company.parties().firstOrNull { it.id.toString() == id?.trim() }

    /** The picked customer's (or supplier's) address, projects, currency and the invoices a return can be set against. */
    private fun partyAddress(body: String): Any {
        val request = server.parse<InvoiceBillCustomerAddressByIdRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val party = partyOf(company, request.customerId)
            ?: return InvoiceBillCustomerAddressByIdResponse(InvoiceBillCustomerAddressByIdData(), false, "This contact no longer exists.")
        partyOfSession[request.authenticationCode] = party.id
        val currency = currencies.firstOrNull { it.id == party.currencyId } ?: company.currency()
        val data = model<InvoiceBillCustomerAddressByIdData>(
            "InvoiceBillAddressDetails" to address(company, party),
            "InvoiceBillList" to allocatable(company, !party.supplier, party.id),
            "ProjectList" to company.projects().filter { it.customerId == party.id }.map { option(it.id, it.name) },
            "CurrencyRate" to currency.ratePerRupee / company.currency().ratePerRupee,
            "CustomerCurrencyId" to currency.id,
            "CompanyCurrencyId" to company.currency().id,
            "CompanyCurrencySymbol" to company.currency().symbol,
            "ShowGSTIN" to true,
            "ShowPlaceOfSupply" to true,
            "IsMulticurrencyEnable" to true,
            "IsVatEnable" to true,
            "InvoiceSubTotal" to "0"
        )
        return InvoiceBillCustomerAddressByIdResponse(data, true, "")
    }

    /**
     * The days from a new date to the due date: a quote's or order's (pageMode 5 or 6) validity, or
     * for an invoice or bill the payment terms of the customer or supplier picked last.
     */
    private fun dateChange(body: String): InvoiceBillDateChangeDetailsResponse {
        val request = server.parse<InvoiceBillDateChangeDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val party = company.parties().firstOrNull { it.id == partyOfSession[request.authenticationCode] }
        val quote = request.pageMode == QuoteRoutes.QUOTE_PAGE_MODE || request.pageMode == QuoteRoutes.PO_PAGE_MODE
        val known = QuoteRoutes.isoDate(request.invoiceDate) != null
        return InvoiceBillDateChangeDetailsResponse(
            InvoiceBillDateChangeDetailsData(
                if (quote) QuoteRoutes.DUE_DAYS else party?.paymentTermsDays ?: 0, "", false, false, true, false,
                party?.stateId ?: 27, false, DEFAULT_TAX_RATE
            ),
            known, if (known) "" else "The date is not valid."
        )
    }

    /**
     * An item (as ItemRoutes keeps it) for a line: a sales page (invoice 1, quote 5) gets its sale
     * price, GST rate, unit and account; a purchase page (bill 2, purchase order 6) its purchase
     * ones, or the sale ones where it has none.
     */
    private fun itemDetail(body: String): InvoiceBillItemDetailByIdResponse {
        val request = server.parse<InvoiceBillItemDetailByIdRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val item = ItemRoutes.items(company).firstOrNull { it.itemId == request.itemId }
            ?: return model("IsSuccess" to false, "Message" to "This item no longer exists.")
        val purchase = request.pageMode == BILL_PAGE_MODE || request.pageMode == QuoteRoutes.PO_PAGE_MODE
        val salePrice = amount(item.saleUnitPrice)
        val price = if (purchase) item.purchaseUnitPrice.takeIf { it.isNotBlank() }?.let(::amount) ?: salePrice else salePrice
        val taxRateId = if (purchase) item.purchaseTaxRateId.takeIf { it > 0 } ?: item.saleTaxRateId else item.saleTaxRateId
        val unit = (if (purchase) item.purchaseUOM else item.salesUOM).takeUnless { it.isNullOrBlank() } ?: item.unit.orEmpty()
        val account = if (purchase) item.purchaseAccountId else item.saleAccountId
        val details = model<ItemDetails>(
            "ItemId" to item.itemId, "Description" to item.description, "Unit" to unit, "HsnSacCode" to item.hsnCode,
            "UnitPrice" to money(price), "Quantity" to "1.00", "TaxRateId" to taxRateId,
            "AccountNameId" to account, "ItemCategoryType" to "1", "BarCodeTypeId" to item.barCodeTypeId.toString(),
            "IsTrackItem" to item.isTrackItem, "CessRate" to money(0.0), "ItemDiscount" to money(amount(item.itemDiscount)),
            "WarehouseList" to options(warehouses), "BatchNoList" to emptyList<Any>(), "SerialNoList" to emptyList<Any>()
        )
        return InvoiceBillItemDetailByIdResponse(InvoiceBillItemDetailByIdData(details), true, "")
    }

    /** Items are not kept by batch or serial number, so a warehouse has none to offer. */
    private fun warehouseDetail(body: String): WarehouseDetailResponse {
        val request = server.parse<WarehouseDetailsRequest>(body)
        server.companyOf(request.authenticationCode)
        if (!warehouses.containsKey(request.warehouseId.toIntOrNull())) return WarehouseDetailResponse(WarehouseData(WarehouseDetails(emptyList(), emptyList(), emptyList(), true)), false, "This warehouse no longer exists.")
        return WarehouseDetailResponse(WarehouseData(WarehouseDetails(emptyList(), emptyList(), emptyList(), false)), true, "")
    }

    /**
     * The lines and totals of a document being edited, in its currency and (at the rate "1 company
     * currency = rate document currency") in the company's currency.
     */
    private fun calculation(body: String): InvoiceBillLineItemCalculationResponse {
        val request = server.parse<InvoiceBillLIneItemCalculationRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val result = calculate(
            request.lineItemDetails, request.exclusiveInclusiveTypeId, request.invoiceDiscountType, request.invoiceDiscountPercentage,
            request.isTDS, request.tdsPercentage, request.chargeAmount, request.roundOff
        )
        val currency = currencies.firstOrNull { it.id.toString() == request.currencyClientId } ?: company.currency()
        val rate = amount(request.currencyRate?.toString()).takeIf { it > 0 && currency.id != company.currency().id } ?: 1.0
        val t = result.totals
        fun base(value: Double) = money(value / rate)
        val baseAmounts = InvoiceBillAmountDetails(
            base(0.0), company.currency().symbol, base(t.discount), money(amount(request.invoiceDiscountPercentage)), base(t.subTotal - t.discount),
            base(t.total), base(0.0), base(t.tds), base(t.tax), base(t.total), base(0.0), base(t.roundOff), money(amount(request.tdsPercentage)), base(t.charges)
        )
        val documentAmounts = InvoiceBillMultyCurrenctAmountDetails(
            money(0.0), currency.symbol, money(t.discount), money(t.subTotal - t.discount), money(t.total), money(0.0),
            money(t.tds), money(t.tax), money(t.total), money(0.0), money(t.roundOff), money(t.charges)
        )
        val details = InvoiceBillLineItemCalculationDetails(
            ArrayList(result.lines.map { it.detail }), baseAmounts, documentAmounts, base(t.discount), rate != 1.0,
            money(t.discount), true
        )
        return InvoiceBillLineItemCalculationResponse(InvoiceBillLineItemCalculationData().apply { invoiceBillLineItemCalculationDetails = details }, true, "")
    }

    private fun shippingAddressList(body: String): GetShippingAddressResponse {
        val request = server.parse<GetShippingAddressListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val party = partyOf(company, request.customerId) ?: return GetShippingAddressResponse(null, false, "This contact no longer exists.")
        return GetShippingAddressResponse(shippingOptions(company, party), true, "")
    }

    private fun shippingAddress(body: String): GetShippingAddressByIdResponse {
        val request = server.parse<GetShippingAddressListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val party = partyOf(company, request.customerId) ?: return GetShippingAddressByIdResponse(null, false, "This contact no longer exists.")
        val address = company.shippingAddresses().firstOrNull { it.customerId == party.id && it.id.toString() == request.shippingId }
            ?: ShippingAddress(0, party.id, party.address1, party.address2, party.town, party.pincode, party.countryId, party.stateId)
        return GetShippingAddressByIdResponse(
            ShippingData(
                company.clientId, party.id, address.address1, address.address2, countries[address.countryId], address.id,
                address.postcode, states[address.stateId], address.town, address.countryId, address.stateId
            ), true, ""
        )
    }

    private fun saveShippingAddress(body: String): SaveShiipingAddressResponse {
        val request = server.parse<SaveShippingAdress>(body)
        val company = server.companyOf(request.AuthenticationCode)
        val party = partyOf(company, request.CustomerId)
        val answer = SaveShiipingAddressResponse()
        when {
            party == null -> answer.message = "This contact no longer exists."
            request.address_1.isNullOrBlank() -> answer.message = "Enter the address."
            !states.containsKey(request.StateId) -> answer.message = "Select the state."
            else -> {
                val addresses = company.shippingAddresses()
                val address = ShippingAddress(
                    (addresses.maxOfOrNull { it.id } ?: 0) + 1, party.id, request.address_1!!.trim(), request.address_2.orEmpty().trim(),
                    request.town.orEmpty().trim(), request.postcode.orEmpty().trim(), request.CountryId ?: 98, request.StateId ?: 0
                )
                addresses.add(address)
                answer.isSuccess = true
                answer.message = "Shipping address saved."
                answer.data = address.id.toString()
            }
        }
        return answer
    }

    private fun saveGstin(body: String): BaseResponseModel {
        val request = server.parse<InvoiceBillGstRequest>(body)
        val party = partyOf(server.companyOf(request.authenticationCode), request.customerId)
            ?: return BaseResponseModel(isSuccess = false, message = "This contact no longer exists.")
        party.gstin = request.gstIn.trim().uppercase()
        return BaseResponseModel(isSuccess = true, message = "GSTIN saved.")
    }

    /** A currency's rate: 1 unit of the company's currency in it. */
    private fun currencyDetail(body: String): InvoiceBillCurrencyDetailByIdResponse {
        val request = server.parse<InvoiceBillCurrencyDetailByIdRequest>(body)
        val home = server.companyOf(request.authenticationCode).currency()
        val currency = currencies.firstOrNull { it.id.toString() == request.currencyId }
            ?: return InvoiceBillCurrencyDetailByIdResponse(InvoiceBillCurrencyDetailByIdData(home.id, home.symbol, 0, null, "", null), false, "Unknown currency.")
        return InvoiceBillCurrencyDetailByIdResponse(
            InvoiceBillCurrencyDetailByIdData(
                home.id, home.symbol, currency.id, currency.ratePerRupee / home.ratePerRupee, currency.symbol,
                listOf(option(0, "Discount (%)"), option(1, "Discount amount (${currency.symbol})"))
            ), true, ""
        )
    }

    private fun projectCurrency(body: String): InvoiceBillProjectCurrencyDetailsResponse {
        val request = server.parse<InvoiceBillProjectCurrencyDetailsRequest>(body)
        val project = server.companyOf(request.authenticationCode).projects().firstOrNull { it.id.toString() == request.projectId }
            ?: return InvoiceBillProjectCurrencyDetailsResponse(InvoiceBillProjectCurrencyDetailsData(0), false, "This project no longer exists.")
        return InvoiceBillProjectCurrencyDetailsResponse(InvoiceBillProjectCurrencyDetailsData(project.currencyId), true, "")
    }

    /** The project's unbilled time slips (IsIncludeTimeslip) or unbilled expenses, as invoice lines. */
    private fun projectSlips(body: String): ApiServer.Raw {
        val request = server.parse<TimeSlipByProjectIDRequest>(body)
        val project = server.companyOf(request.authenticationCode).projects().firstOrNull { it.id.toString() == request.projectId }
        val lines = when {
            project == null -> null
            request.isIncludeTimeslip -> project.timeSlips.filter { !it.billed }.map { slipLine(it.id, it.description, it.hours, it.rate, it.taxRateId) }
            else -> project.expenses.filter { !it.billed }.map { slipLine(it.id, it.description, 1.0, it.amount, it.taxRateId) }
        }
        val answer = JsonObject().apply {
            addProperty("IsSuccess", lines != null)
            addProperty("Message", if (lines == null) "This project no longer exists." else "")
            add("Data", JsonObject().apply { add("LineItemDetails", gson.toJsonTree(lines.orEmpty())) })
        }
        return ApiServer.Raw(answer.toString(), "application/json")
    }

    private fun slipLine(id: Int, description: String, quantity: Double, rate: Double, taxRateId: Int): LineItemDetail = model(
        "ItemName" to description, "Description" to description, "Quantity" to money(quantity), "UnitPrice" to money(rate),
        "DiscountPercentage" to money(0.0), "TaxRateId" to taxRateId, "AccountNameId" to SALES_ACCOUNT, "TimeTrackingId" to id
    )

    /** The customer's own discount rate. */
    private fun discountRate(body: String): DiscountTypeWiseResponse {
        val request = server.parse<DiscountTypeWiseRequest>(body)
        val party = partyOf(server.companyOf(request.authenticationCode), request.customerId)
            ?: return DiscountTypeWiseResponse(DiscountData(money(0.0)), false, "This customer no longer exists.")
        return DiscountTypeWiseResponse(DiscountData(money(party.discountPercent)), true, "")
    }

    /** The lines and document discount, TDS and round-off of the invoice a return or note is set against. */
    private fun allocate(body: String): InvoiceBillAllocateResponse {
        val request = server.parse<InvoiceBillAllocateRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val invoice = company.documents().firstOrNull { it.id == request.invoiceId && it.partyId.toString() == request.customerId }
            ?: return InvoiceBillAllocateResponse(InvoiceBillAllocateData(emptyList()), false, "This invoice no longer exists.")
        val lines = invoice.lines.map { line -> gson.fromJson(gson.toJson(line.detail), LineItemDetail::class.java).apply { isFromAllocate = true } }
        val form = invoice.form
        return InvoiceBillAllocateResponse(
            InvoiceBillAllocateData(
                lines, form.invoiceDiscountType, form.invoiceDiscountPercentage.orEmpty(), money(invoice.totals.discount), form.isTDS,
                "", form.tdsPercentage, money(invoice.totals.tds), form.roundoff
            ), true, ""
        )
    }
}
