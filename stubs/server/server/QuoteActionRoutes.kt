/*
 * The stand-in server's actions on saved sale quotes and purchase orders (jobs 59 to 68): status
 * changes (ChangeQuotePOType, MarkAsUnaccept), deleting (DeleteQuotePO), the detail (QuotePODetails),
 * the PDF (QuotePdf: made from the document and served at the URL it answers), and the email
 * (QuoteEmail fills the form, SendQuoteEmail sends it with the PDF; the mail sent is kept in the
 * company's "quote mails" table). The documents are QuoteRoutes' records in company.table("quotes").
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.SendlInvoiceEmaiRequest
import com.cyteza.easytouchind.requestModels.quotesPo.ChangeQuotePoTypeRequest
import com.cyteza.easytouchind.requestModels.quotesPo.DeleteQuotesPoRequest
import com.cyteza.easytouchind.requestModels.quotesPo.MarkAsUnAcceptRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoDetailRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoPdfRequest
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfData
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.EmailDetails
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsData
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsResponse
import com.cyteza.easytouchind.responseModels.quotesPoDetail.AmountDetails
import com.cyteza.easytouchind.responseModels.quotesPoDetail.CustomerAddressDetails
import com.cyteza.easytouchind.responseModels.quotesPoDetail.CustomerShippingAddressDetails
import com.cyteza.easytouchind.responseModels.quotesPoDetail.MultyCurrencyAmountDetails
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuoteDetails
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailData
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailResponse
import com.cyteza.easytouchind.utils.QuotesPoType.ACCEPTED
import com.cyteza.easytouchind.utils.QuotesPoType.AWAITING
import com.cyteza.easytouchind.utils.QuotesPoType.BILLED
import com.cyteza.easytouchind.utils.QuotesPoType.DECLINED
import com.cyteza.easytouchind.utils.QuotesPoType.DRAFT
import com.cyteza.easytouchind.utils.QuotesPoType.INVOICED
import com.cyteza.easytouchind.utils.QuotesPoType.SENT
import server.QuoteRoutes.Companion.DISCOUNT_TYPES
import server.QuoteRoutes.Companion.TAX_NAME
import server.QuoteRoutes.Companion.TAX_TYPES
import server.QuoteRoutes.Companion.money

/** A quote or order sent by email: the PDF at pdfUrl was attached. */
class QuoteMail(
    val quoteId: Int, val from: String, val to: String, val cc: String, val bcc: String,
    val subject: String, val body: String, val pdfUrl: String
)

class QuoteActionRoutes(private val server: ApiServer) {

    private val email = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    init {
        server.route("ChangeQuotePOType", ::changeType)
        server.route("MarkAsUnaccept", ::markAsUnaccept)
        server.route("DeleteQuotePO", ::delete)
        server.route("QuotePODetails", ::details)
        server.route("QuotePdf", ::pdf)
        server.route("QuoteEmail", ::emailDetails)
        server.route("SendQuoteEmail", ::sendEmail)
    }

    /**
     * Marks a document invoiced (quotes) or billed (orders), or moves it one step on: a draft quote
     * is sent, a draft or awaiting order approved, a sent quote or awaiting order accepted.
     */
    private fun changeType(body: String): BaseResponseModel {
        val request = server.parse<ChangeQuotePoTypeRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId, request.isSaleQuote)
            ?: return BaseResponseModel(isSuccess = false, message = notFound(request.isSaleQuote))
        val next = when {
            request.isMarkAsInvoiced && quote.saleQuote -> if (quote.quoteType in listOf(SENT.type, ACCEPTED.type)) INVOICED.type else null
            request.isMarkAsBilled && !quote.saleQuote -> if (quote.quoteType in listOf(AWAITING.type, ACCEPTED.type)) BILLED.type else null
            request.isMarkAsInvoiced || request.isMarkAsBilled -> null
            quote.quoteType == DRAFT.type -> if (quote.saleQuote) SENT.type else ACCEPTED.type
            quote.quoteType == SENT.type || quote.quoteType == AWAITING.type -> ACCEPTED.type
            else -> null
        } ?: return BaseResponseModel(isSuccess = false, message = "${name(quote)} ${quote.number} is ${status(quote).lowercase()}.")
        quote.quoteType = next
        return BaseResponseModel(isSuccess = true, message = "${name(quote)} ${quote.number} is now ${status(quote).lowercase()}.")
    }

    /**
     * Takes a step back or declines: a sent quote or awaiting order is declined, an accepted quote
     * declined, an approved or declined order awaits approval again, a declined quote is sent
     * again, and an invoiced or billed one is accepted again.
     */
    private fun markAsUnaccept(body: String): BaseResponseModel {
        val request = server.parse<MarkAsUnAcceptRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId, request.isSaleQuote)
            ?: return BaseResponseModel(isSuccess = false, message = notFound(request.isSaleQuote))
        val next = when (quote.quoteType) {
            SENT.type, AWAITING.type -> DECLINED.type
            ACCEPTED.type -> if (quote.saleQuote) DECLINED.type else AWAITING.type
            DECLINED.type -> if (quote.saleQuote) SENT.type else AWAITING.type
            INVOICED.type, BILLED.type -> ACCEPTED.type
            else -> return BaseResponseModel(isSuccess = false, message = "${name(quote)} ${quote.number} is a draft.")
        }
        quote.quoteType = next
        return BaseResponseModel(isSuccess = true, message = "${name(quote)} ${quote.number} is now ${status(quote).lowercase()}.")
    }

    private fun delete(body: String): BaseResponseModel {
        val request = server.parse<DeleteQuotesPoRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId, request.isSaleQuote)
            ?: return BaseResponseModel(isSuccess = false, message = notFound(request.isSaleQuote))
        company.table<QuoteRecord>("quotes").remove(quote)
        return BaseResponseModel(isSuccess = true, message = "${name(quote)} ${quote.number} deleted.")
    }

    private fun details(body: String): QuotesPoDetailResponse {
        val request = server.parse<QuotesPoDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId.toString(), null)
            ?: return QuotesPoDetailResponse(model(), false, "The document was not found.")
        val party = party(company, quote)
        val totals = quote.totals
        val share = if (totals.net == 0.0) 0.0 else (totals.net - totals.discount) / totals.net
        val amounts = AmountDetails(
            money(0.0), company.currencySymbol, money(totals.discount), money(QuoteRoutes.num(quote.invoiceDiscountPercentage)),
            money(totals.net), money(0.0), money(0.0), money(totals.tds), money(totals.tax), money(totals.total),
            money(totals.discount + totals.lineDiscount), money(0.0), money(QuoteRoutes.num(quote.tdsPercentage)),
            money(totals.roundOff), money(totals.charges)
        )
        val data = QuotesPoDetailData(
            amountDetails = amounts, currencySymbol = company.currencySymbol,
            customerAddressDetails = CustomerAddressDetails(
                party?.billingAddressLine1.orEmpty(), party?.billingAddressLine2.orEmpty(), "India", state(party?.billingStateId),
                quote.partyName, quote.partyId, party?.firstName.orEmpty(), party?.billingPostalCode.orEmpty(), party?.billingCity.orEmpty()
            ),
            customerShippingAddressDetails = party.let { p ->
                if (p != null && p.deliveryAddressLine1.isNotBlank()) CustomerShippingAddressDetails(
                    p.deliveryAddressLine1, p.deliveryAddressLine2, "India", state(p.deliveryStateId), p.deliveryPostalCode, p.deliveryCity
                ) else CustomerShippingAddressDetails(
                    p?.billingAddressLine1.orEmpty(), p?.billingAddressLine2.orEmpty(), "India", state(p?.billingStateId),
                    p?.billingPostalCode.orEmpty(), p?.billingCity.orEmpty()
                )
            },
            isMultyCurrency = false, isTaxApplicable = true,
            lineItemListDetails = quote.lines.mapIndexed { index, line ->
                val gross = line.quantity * line.unitPrice
                model<LineItemDetails>(
                    "IndexId" to index + 1, "ItemId" to line.itemId, "ItemName" to line.itemName, "Description" to line.description,
                    "Quantity" to money(line.quantity), "UnitPrice" to money(line.unitPrice), "Unit" to line.unit,
                    "DiscountPercentage" to money(line.discountPercentage), "Discount" to money(gross * line.discountPercentage / 100),
                    "TaxRateId" to line.taxRateId, "TaxAmount" to money(line.taxAmount), "NetAmount" to money(line.totalAmount - line.taxAmount),
                    "TotalAmount" to money(line.totalAmount), "AccountNameId" to line.accountNameId, "AccountName" to line.accountName,
                    "HSNCode" to line.hsnCode, "CessAmount" to money(0.0), "CessRate" to money(0.0), "FreeQTY" to "0",
                    "ItemCategoryType" to "1", "WarehouseName" to "", "BatchNo" to "", "SerialNo" to ""
                )
            },
            multyCurrencyAmountDetails = MultyCurrencyAmountDetails(
                money(0.0), company.currencySymbol, money(totals.discount), money(totals.net), money(0.0), money(0.0),
                money(totals.tds), money(totals.tax), money(totals.total), money(0.0), money(totals.roundOff), money(totals.charges)
            ),
            quoteDetails = model(
                "QuoteNumber" to quote.number, "SystemQuoteNumber" to quote.number, "QuoteType" to quote.quoteType,
                "QuoteStatus" to status(quote), "QuoteDate" to quote.quoteDate, "QuoteDueDate" to quote.dueDate,
                "Reference" to quote.reference, "GSTIN" to party?.gSTIN?.toString().orEmpty(),
                "AmountsAre" to (TAX_TYPES.firstOrNull { it.value == quote.exclusiveInclusiveTypeId }?.text ?: ""),
                "DiscountTypeName" to (DISCOUNT_TYPES.firstOrNull { it.value == quote.discountType }?.text ?: ""),
                "PlaceOfSupply" to state(quote.placeOfSupply?.toString()), "TaxName" to TAX_NAME, "IsTDS" to quote.isTDS,
                "ExchangeRateDetails" to "", "ProjectName" to "", "AllocateTo" to "", "AutoPayment" to "", "Frequency" to "",
                "LockedByAccountantMessage" to "", "ReverseChargeMessage" to "", "VATTreatment" to "", "VatMarginMessage" to "",
                "WrittenOffText" to ""
            ),
            taxAmountDetails = quote.lines.groupBy { it.taxRateId }.map { (rateId, lines) ->
                val tax = money(lines.sumOf { it.taxAmount } * share)
                TaxAmountDetail(tax, tax, money(gstRates[rateId] ?: 0.0), "$TAX_NAME ${(gstRates[rateId] ?: 0.0).toInt()}%")
            },
            taxName = TAX_NAME, isQuoteTDS = totals.tds != 0.0, isPOTDS = totals.tds != 0.0,
            hideDiscount = totals.discount == 0.0, hideTDSTCS = totals.tds == 0.0, hideRoundOff = totals.roundOff == 0.0,
            HideGSTIN = false, hidePlaceOfSupply = false, hideCess = true, lblChargeType = "Charges"
        )
        return QuotesPoDetailResponse(data, true, "")
    }

    /** Makes the document's PDF and answers the address it is served at. */
    private fun pdf(body: String): InvoiceBillPdfResponse {
        val request = server.parse<QuotesPoPdfRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId, null)
            ?: return InvoiceBillPdfResponse(InvoiceBillPdfData(""), false, "The document was not found.")
        return InvoiceBillPdfResponse(InvoiceBillPdfData(publish(company, quote)), true, "")
    }

    /** The email form: from the company, to the customer or supplier, with the document's PDF. */
    private fun emailDetails(body: String): InvoiceEmailDetailsResponse {
        val request = server.parse<QuotesPoDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val quote = find(company, request.quoteId.toString(), null)
            ?: return InvoiceEmailDetailsResponse(model(), false, "The document was not found.")
        val kind = name(quote)
        val details = EmailDetails(
            request.authenticationCode, "", "<p>Dear ${quote.partyName},</p><p>Please find attached $kind ${quote.number} " +
                "for ${company.currencySymbol}${money(quote.totals.total)}.</p><p>${company.organisationName}</p>",
            "", company.clientId, company.email, publish(company, quote), "$kind ${quote.number} from ${company.organisationName}",
            party(company, quote)?.email.orEmpty()
        )
        return InvoiceEmailDetailsResponse(InvoiceEmailDetailsData(details), true, "")
    }

    private fun sendEmail(body: String): BaseResponseModel {
        val request = server.parse<SendlInvoiceEmaiRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val recipients = (request.toEmail + "," + request.cc + "," + request.bcc).split(",", ";").map { it.trim() }.filter { it.isNotEmpty() }
        val quote = company.table<QuoteRecord>("quotes").firstOrNull { request.pdfUrl == pdfUrl(it) }
        val problem = when {
            request.toEmail.isBlank() -> "Please enter the recipient's email address."
            recipients.any { !email.matches(it) } -> "${recipients.first { !email.matches(it) }} is not a valid email address."
            quote == null -> "The document's PDF was not found."
            request.subject.isBlank() -> "Please enter a subject."
            else -> null
        }
        if (problem != null) return BaseResponseModel(isSuccess = false, message = problem)
        // Nothing is delivered here, unlike a real mail send. The message is only added to the
        // company's "quote mails" table, together with the PDF address it names.
        company.table<QuoteMail>("quote mails").add(
            QuoteMail(quote!!.id, request.fromEmail.trim(), request.toEmail.trim(), request.cc.trim(), request.bcc.trim(), request.subject, request.body, request.pdfUrl)
        )
        return BaseResponseModel(isSuccess = true, message = "${name(quote)} ${quote.number} was sent to ${request.toEmail.trim()}.")
    }

    /** The document's PDF, made now from its record, served at pdfUrl. */
    private fun publish(company: Company, quote: QuoteRecord): String {
        val text = pdfText(company, quote)
        server.route(pdfUrl(quote).substringAfterLast('/')) { ApiServer.Raw(text, "application/pdf") }
        return pdfUrl(quote)
    }

    private fun pdfUrl(quote: QuoteRecord) = "${server.url}files/${if (quote.saleQuote) "quotation" else "purchase-order"}-${quote.id}.pdf"

    /** A one-page PDF (ASCII only, so that characters and bytes count alike) listing the document. */
    private fun pdfText(company: Company, quote: QuoteRecord): String {
        val currency = company.currencyCode
        val lines = listOf(
            company.organisationName, "${name(quote)} ${quote.number} (${status(quote)})",
            "Date ${quote.quoteDate.take(10)}  Valid until ${quote.dueDate.take(10)}",
            "${if (quote.saleQuote) "Customer" else "Supplier"}: ${quote.partyName}", ""
        ) + quote.lines.map {
            "${it.itemName}  ${money(it.quantity)} x ${money(it.unitPrice)}  tax ${money(it.taxAmount)}  $currency ${money(it.totalAmount)}"
        } + listOf("", "Subtotal $currency ${money(quote.totals.net)}", "Tax $currency ${money(quote.totals.tax)}",
            "Total $currency ${money(quote.totals.total)}")
        return textPdf(lines)
    }

    /** The saved quote or order with id (of the kind isSaleQuote names, when it is given). */
    private fun find(company: Company, id: String, isSaleQuote: Boolean?): QuoteRecord? =
        company.table<QuoteRecord>("quotes").firstOrNull { it.id.toString() == id.trim() && (isSaleQuote == null || it.saleQuote == isSaleQuote) }

    private fun party(company: Company, quote: QuoteRecord) =
        company.table<Contact>("contacts").firstOrNull { it.id == quote.partyId }?.details

    private fun state(id: String?) = states[id?.toIntOrNull()] ?: ""

    private fun name(quote: QuoteRecord) = if (quote.saleQuote) "Quotation" else "Purchase order"

    private fun notFound(isSaleQuote: Boolean) = if (isSaleQuote) "The quotation was not found." else "The purchase order was not found."

    /** QuotesPoType's names; accepted reads approved for orders. */
    private fun status(quote: QuoteRecord) = when (quote.quoteType) {
        DRAFT.type -> "Draft"
        SENT.type -> "Sent"
        AWAITING.type -> "Awaiting approval"
        ACCEPTED.type -> if (quote.saleQuote) "Accepted" else "Approved"
        DECLINED.type -> "Declined"
        INVOICED.type -> "Invoiced"
        else -> "Billed"
    }

    private inline fun <reified T> model(vararg fields: Pair<String, Any?>): T =
        server.gson.fromJson(server.gson.toJsonTree(mapOf(*fields)), T::class.java)
}

/**
 * A PDF (ASCII only, so that characters and bytes count alike) with one page of text lines for
 * each of pages; quotes, orders and documents (DocumentActionRoutes) are served as such.
 */
fun textPdf(vararg pages: List<String>): String {
    val objects = mutableListOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    pages.forEachIndexed { index, lines ->
        val content = "BT /F1 11 Tf 50 790 Td 14 TL\n" + lines.joinToString("") { line ->
            "(" + line.map { if (it.code in 32..126) it else '?' }.joinToString("")
                .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj T*\n"
        } + "ET"
        objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents ${5 + 2 * index} 0 R /Resources << /Font << /F1 3 0 R >> >> >>"
        objects += "<< /Length ${content.length} >>\nstream\n$content\nendstream"
    }
    val pdf = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { index, obj ->
        pdf.length.also { pdf.append("${index + 1} 0 obj\n$obj\nendobj\n") }
    }
    val xref = pdf.length
    pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
    pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return pdf.toString()
}
