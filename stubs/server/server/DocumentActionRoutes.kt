/*
 * The stand-in server's actions on saved invoices, bills, notes, returns and challans (jobs 20 to
 * 24 and 41 to 50): the detail (InvoiceBillDetails), deleting (DeleteInvoiceBill), payments
 * (InvoiceBillExpensePayment records one through recordPayment, DeletePayment removes one; an
 * invoice or bill with nothing left outstanding is paid), the email (InvoiceEmail fills the form,
 * SendInvoiceEmail sends it: the mail is kept in the company's "invoice mails" table), attachments
 * (AttachmentDetails, SaveAttachment, DeleteAttachment; the company's "attachments" table, for
 * quotes and orders too) and the PDFs (InvoicePdf, MultipleThemeInvoicepdf, and each list row's),
 * made from the document when asked for and served at the address handed out. The documents are
 * DocumentRoutes' (company.documents()), their payments BankRoutes' "payments" table.
 *
 * Files are handed out under the site address (siteUrl, also the dashboard's SiteName, which the
 * app puts before attachment paths): the stand-in's own address and a folder named like the real
 * site's domain, because the app keeps only what follows "com" of a list row's PDF address and
 * reads that against its API's host.
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBilAttachmentRequest
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillPaymentRequest
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillRequest
import com.cyteza.easytouchind.requestModels.InvoiceBilPdfRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillAttachmentDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDetailRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillPaymentRequest
import com.cyteza.easytouchind.requestModels.MultipleThemeInvoice
import com.cyteza.easytouchind.requestModels.SendlInvoiceEmaiRequest
import com.cyteza.easytouchind.responseModels.Data as PdfData
import com.cyteza.easytouchind.responseModels.MultiplethemeResponse
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentDetailsData
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentList
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentListDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.AmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.CustomerAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.CustomerShippingAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.Data
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceDetailsData
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.MultyCurrencyAmountDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.PaymentDetail
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfData
import com.cyteza.easytouchind.responseModels.invoiceBillPdf.InvoiceBillPdfResponse
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.EmailDetails
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsData
import com.cyteza.easytouchind.responseModels.invoiceEmailDetail.InvoiceEmailDetailsResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.InvoiceBillType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A document sent by email: the PDF at pdfUrl was attached. */
class DocumentMail(
    val documentId: Int, val from: String, val to: String, val cc: String, val bcc: String,
    val subject: String, val body: String, val pdfUrl: String
)

/**
 * A file attached to a document: mode 1 a sales and 2 a purchase document (targetId its id), 4 a
 * quotation and 5 a purchase order (QuoteRoutes' records); name is the file's name as served.
 */
class DocumentAttachment(
    val fileId: Int, val mode: Int, val targetId: String, val fileName: String, val name: String,
    val type: String, val bytes: ByteArray, val date: LocalDate
)

/** Where the stand-in's site keeps its files (see the top of this file). */
val ApiServer.siteUrl: String get() = url.substringBefore("/api/") + "/site.com"

/**
 * The address of the document's PDF, made from the document as it stands whenever it is fetched;
 * themes gives one page in each of them.
 */
fun ApiServer.documentPdfUrl(company: Company, document: Document, themes: List<String> = emptyList()): String {
    val file = pdfFile(company, document, themes.isNotEmpty())
    route(file) {
        val pages = if (themes.isEmpty()) listOf(pdfLines(company, document)) else themes.map { pdfLines(company, document, it) }
        ApiServer.Raw(textPdf(*pages.toTypedArray()), "application/pdf")
    }
    return "$siteUrl/Uploads/Documents/$file"
}

private fun pdfFile(company: Company, document: Document, themed: Boolean) =
    "${document.label.lowercase().replace(' ', '-')}-${company.clientId}-${document.id}" + (if (themed) "-themes" else "") + ".pdf"

private val isoDate = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val formDate = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)
private val APPROVED = InvoiceBillType.APPROVED.type
private val PAID = InvoiceBillType.PAID.type

/** How the document stands: paid, part paid or unpaid; orders, challans and allocated notes say what they are. */
fun documentStatus(company: Company, document: Document): String {
    val due = outstanding(company, document)
    val paid = payments(company, document).isNotEmpty()
    return when (document.type) {
        InvoiceBillType.DRAFT.type, InvoiceBillType.SALES_CHALLAN.type, InvoiceBillType.PURCHASE_CHALLAN.type -> document.label
        InvoiceBillType.CD_NOTE.type, InvoiceBillType.RETURN.type -> when {
            document.allocatedTo != 0 -> "Allocated to " + (company.documents().firstOrNull { it.id == document.allocatedTo }?.number ?: "")
            due <= 0 -> "Refunded"
            paid -> "Part refunded"
            else -> "Open"
        }
        else -> if (due <= 0) "Paid" else if (paid) "Part paid" else "Unpaid"
    }
}

/** The document's PDF page: company, document, party, lines and totals (in the theme's layout name). */
private fun pdfLines(company: Company, document: Document, theme: String? = null): List<String> {
    val currency = currencies.firstOrNull { it.id == document.currencyId }?.code ?: company.currencyCode
    val t = document.totals
    return listOfNotNull(
        company.organisationName, theme?.let { "Theme: $it" }, "${document.label} ${document.number} (${documentStatus(company, document)})",
        "Date ${document.date.format(formDate)}  Due ${document.dueDate.format(formDate)}",
        "${if (document.sale) "Customer" else "Supplier"}: ${document.partyName}", ""
    ) + document.lines.map {
        "${it.itemName}  ${money(it.quantity)} x ${money(it.rate)}  tax ${money(it.amounts.tax)}  $currency ${money(it.amounts.taxable + it.amounts.tax)}"
    } + listOf(
        "", "Subtotal $currency ${money(t.subTotal)}", "Discount $currency ${money(t.discount)}", "Tax $currency ${money(t.tax)}",
        "Total $currency ${money(t.total)}", "Outstanding $currency ${money(outstanding(company, document))}"
    )
}

class DocumentActionRoutes(private val server: ApiServer) {

    private val email = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    private val themes = listOf("Classic", "Modern", "Compact")
    private val paymentMethods = linkedMapOf(1 to "Cash", 2 to "Cheque", 3 to "Bank transfer", 4 to "Card", 5 to "UPI")

    init {
        server.route("InvoiceBillDetails", ::details)
        server.route("DeleteInvoiceBill", ::delete)
        server.route("InvoiceBillExpensePayment", ::pay)
        server.route("DeletePayment", ::deletePayment)
        server.route("InvoiceEmail", ::emailDetails)
        server.route("SendInvoiceEmail", ::sendEmail)
        server.route("AttachmentDetails", ::attachmentList)
        server.route("SaveAttachment", ::saveAttachment)
        server.route("DeleteAttachment", ::deleteAttachment)
        server.route("InvoicePdf", ::pdf)
        server.route("MultipleThemeInvoicepdf", ::themedPdf)
    }

    private fun find(company: Company, id: Any?) = company.documents().firstOrNull { it.id.toString() == id?.toString()?.trim() }

    private fun notFound() = "This document no longer exists."

    /**
     * The document's header, addresses, lines, tax by GST rate and totals (in the company's currency
     * and in the document's), its payments, and the banks, payment methods and themes its menus offer.
     */
    private fun detail(company: Company, document: Document, message: String = ""): InvoiceBillDetailsResponse {
        val home = company.currency()
        val currency = currencies.firstOrNull { it.id == document.currencyId } ?: home
        val t = document.totals
        val due = outstanding(company, document)
        val paid = payments(company, document)
        val rate = document.currencyRate.takeIf { currency.id != home.id } ?: 1.0
        fun base(value: Double) = money(value / rate)
        val form = document.form
        val party = company.parties().firstOrNull { it.id == document.partyId }
        val address = form.invoiceBillAddressDetails
        val share = if (t.subTotal == 0.0) 1.0 else 1 - t.discount / t.subTotal
        val amounts = AmountDetails(
            base(0.0), home.symbol, base(t.discount), money(amount(form.invoiceDiscountPercentage)), base(t.subTotal - t.discount),
            base(due), base(paid.sumOf { it.amount }), base(t.tds), base(t.tax), base(t.total), base(0.0), base(t.discount),
            money(amount(form.tdsPercentage)), base(t.roundOff), base(t.charges)
        )
        val data = model<Data>(
            "AmountDetails" to amounts, "CurrencySymbol" to home.symbol,
            "CustomerAddressDetails" to CustomerAddressDetails(
                party?.address1.orEmpty(), party?.address2.orEmpty(), countries[party?.countryId].orEmpty(), states[party?.stateId].orEmpty(),
                document.partyName, document.partyId, "", party?.pincode.orEmpty(), party?.town.orEmpty()
            ),
            "CustomerShippingAddressDetails" to CustomerShippingAddressDetails(
                address?.shippingAddress1.orEmpty(), address?.shippingAddress2.orEmpty(), address?.shippingCountry.orEmpty(),
                address?.shippingState.orEmpty(), address?.shippingPincode.orEmpty(), address?.shippingTown.orEmpty()
            ),
            "InvoiceDetails" to mapOf(
                "InvoiceNumber" to document.number, "SystemInvoiceNumber" to document.number, "InvoiceType" to document.type,
                "InvoiceStatus" to documentStatus(company, document), "InvoiceDate" to document.date.format(isoDate),
                "InvoiceDueDate" to document.dueDate.format(isoDate), "Reference" to document.reference, "GSTIN" to party?.gstin.orEmpty(),
                "PlaceOfSupply" to states[form.placeOfSupply?.toIntOrNull() ?: party?.stateId].orEmpty(),
                "AmountsAre" to (when (form.exclusiveInclusiveTypeId) { "2" -> "Tax inclusive"; "3" -> "No tax"; else -> "Tax exclusive" }),
                "DiscountTypeName" to (if (form.invoiceDiscountType == "1") "Discount amount" else "Discount (%)"), "TaxName" to "GST",
                "IsTDS" to (form.isTDS ?: 1), "IsSaleInvoice" to document.sale, "IsCreditNote" to (document.type == InvoiceBillType.CD_NOTE.type),
                "IsSalePurchaseReturn" to (document.type == InvoiceBillType.RETURN.type),
                "IsChallan" to (document.type == InvoiceBillType.SALES_CHALLAN.type || document.type == InvoiceBillType.PURCHASE_CHALLAN.type),
                "AllocateTo" to (find(company, document.allocatedTo)?.number ?: ""),
                "ProjectName" to (company.projects().firstOrNull { it.id == document.projectId }?.name ?: ""),
                "ExchangeRateDetails" to "1 ${home.symbol} = ${document.currencyRate} ${currency.symbol}", "AutoPayment" to "", "Frequency" to "",
                "BillUsedMessage" to "", "LockedByAccountantMessage" to "", "ReverseChargeMessage" to "", "VATTreatment" to "",
                "VatMarginMessage" to "", "WrittenOffText" to "", "master_branch_name1" to "", "master_branch_name2" to "",
                "master_branch_cat_name1" to "", "master_branch_cat_name2" to ""
            ),
            "InvoiceDetailsData" to InvoiceDetailsData(
                BankRoutes.banks(company).map { option(it.accountId, it.accountName) },
                themes.mapIndexed { index, theme -> option(index + 1, theme) },
                ArrayList(paid.map { paymentDetail(company, it, home.symbol) }),
                paymentMethods.map { (id, text) -> option(id, text) }
            ),
            "InvoiceStatusMode" to document.status, "IsMultyCurrency" to (currency.id != home.id), "IsTaxApplicable" to true,
            "LineItemListDetails" to document.lines.mapIndexed { index, line ->
                val item = ItemRoutes.items(company).firstOrNull { it.itemId == line.itemId }
                model<LineItemDetails>(
                    "IndexId" to index + 1, "ItemId" to line.itemId, "ItemName" to line.itemName, "Description" to line.description,
                    "Quantity" to money(line.quantity), "UnitPrice" to money(line.rate), "Unit" to (line.detail.unit?.takeIf { it.isNotBlank() } ?: item?.unit.orEmpty()),
                    "DiscountPercentage" to money(line.discountPercent), "Discount" to money(line.quantity * line.rate - line.amounts.total),
                    "TaxRateId" to line.taxRateId, "TaxAmount" to money(line.amounts.tax), "NetAmount" to money(line.amounts.taxable),
                    "TotalAmount" to money(line.amounts.taxable + line.amounts.tax), "HSNCode" to (item?.hsnCode ?: ""),
                    "CessAmount" to money(0.0), "CessRate" to money(0.0), "FreeQTY" to "0", "ItemCategoryType" to "1",
                    "AccountName" to "", "WarehouseName" to "", "BatchNo" to "", "SerialNo" to "", "ExpiryDate" to "",
                    "ManufacturingDate" to "", "ProjectExpencesNumber" to ""
                )
            },
            "MultyCurrencyAmountDetails" to MultyCurrencyAmountDetails(
                money(0.0), currency.symbol, money(t.discount), money(t.subTotal - t.discount), money(due), money(paid.sumOf { it.amount }),
                money(t.tds), money(t.tax), money(t.total), money(0.0), money(t.roundOff), money(t.charges)
            ),
            "TaxAmountDetails" to document.lines.groupBy { it.taxRateId }.map { (rateId, lines) ->
                val tax = lines.sumOf { it.amounts.tax } * share
                TaxAmountDetail(base(tax), money(tax), money(gstRates[rateId] ?: 0.0), "GST ${(gstRates[rateId] ?: 0.0).toInt()}%")
            },
            "TaxName" to "GST", "AmountsAre" to "", "PdfUrl" to server.documentPdfUrl(company, document),
            "IsInvoiceTDS" to (t.tds != 0.0), "IsBillTDS" to (t.tds != 0.0), "HideDiscount" to (t.discount == 0.0),
            "HideTDSTCS" to (t.tds == 0.0), "HideRoundOff" to (t.roundOff == 0.0), "ShowGSTIN" to true, "ShowPlaceofSupply" to true,
            "ShowPlaceofSupplyText" to false, "ShowCess" to false, "LblChargeType" to "Charges"
        )
        return InvoiceBillDetailsResponse(data, true, message)
    }

    private fun paymentDetail(company: Company, payment: Payment, symbol: String) = model<PaymentDetail>(
        "Amount" to money(payment.amount), "BankAccountsId" to payment.bankId, "CurrentRate" to "1", "Description" to payment.description,
        "Entity" to (BankRoutes.banks(company).firstOrNull { it.accountId == payment.bankId }?.accountName ?: ""),
        "FkBankStatementId" to payment.id, "PaymentDate" to payment.date.format(isoDate) + "T00:00:00", "Paymentid" to payment.id.toString(),
        "Paymentnumber" to "PAY-${payment.id}", "Reconcile" to false, "Status" to payment.method, "Symbol" to symbol
    )

    private fun details(body: String): InvoiceBillDetailsResponse {
        val request = server.parse<InvoiceBillDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.invoiceId) ?: return InvoiceBillDetailsResponse(model(), false, notFound())
        return detail(company, document)
    }

    /** Deletes an open document that has no payments and no return or note set against it. */
    private fun delete(body: String): BaseResponseModel {
        val request = server.parse<DeleteInvoiceBillRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.invoiceId)
        val name = document?.let { "${it.label} ${it.number}" }
        val problem = when {
            document == null -> notFound()
            document.status != 0 -> "$name is paid or locked and cannot be deleted."
            payments(company, document).isNotEmpty() -> "$name has payments; delete them first."
            company.documents().any { it.allocatedTo == document.id } -> "A return or note is set against $name."
            else -> null
        }
        if (problem != null) return BaseResponseModel(isSuccess = false, message = problem, resultCode = 400, resultMessage = problem)
        company.documents().remove(document)
        return BaseResponseModel(isSuccess = true, message = "$name deleted.", resultCode = 200, resultMessage = "$name deleted.")
    }

    /**
     * Paid (and open again): an invoice or bill whose outstanding amount has reached zero becomes
     * PAID, with the paid status mode, and goes back to APPROVED and open when a payment is deleted.
     */
    private fun settle(company: Company, document: Document) {
        if (document.status > 1) return
        val paid = outstanding(company, document) <= 0.0
        if (document.type == APPROVED && paid) document.type = PAID
        if (document.type == PAID && !paid) document.type = APPROVED
        document.status = if (paid) 1 else 0
    }

    /**
     * Records a payment (amount in the company's currency, as the detail shows the outstanding
     * amount) into or out of a bank account, as the form sent it, and answers the new detail.
     */
    private fun pay(body: String): InvoiceBillDetailsResponse {
        val request = server.parse<InvoiceBillPaymentRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.invoiceId)
        val bank = BankRoutes.banks(company).firstOrNull { it.accountId.toString() == request.bankAccountId.trim() }
        val date = runCatching { LocalDate.parse(request.paymentDate.trim(), formDate) }.getOrNull()
        val value = amount(request.paymentAmount) * (document?.currencyRate ?: 1.0)
        val due = document?.let { outstanding(company, it) } ?: 0.0
        val problem = when {
            document == null -> notFound()
            document.type == InvoiceBillType.DRAFT.type || document.type == InvoiceBillType.SALES_CHALLAN.type ||
                document.type == InvoiceBillType.PURCHASE_CHALLAN.type -> "A ${document.label.lowercase()} takes no payments."
            bank == null -> "Select the bank account."
            paymentMethods[request.paymentMethodId.toIntOrNull()] == null -> "Select the payment method."
            date == null -> "Enter the payment date."
            value <= 0 -> "Enter an amount above zero."
            value > due + 0.005 -> "The amount is more than the ${money(due)} outstanding."
            request.description.isBlank() -> "Enter a description."
            else -> null
        }
        if (problem != null) return InvoiceBillDetailsResponse(model(), false, problem)
        val recorded = server.recordPayment(company, document!!, bank!!.accountId, date!!, value, paymentMethods.getValue(request.paymentMethodId.toInt()))
        val payments = BankRoutes.payments(company)
        payments[payments.indexOf(recorded)] = recorded.run { Payment(id, bankId, this.date, request.description.trim(), amount, incoming, method, documentId) }
        settle(company, document)
        val left = outstanding(company, document)
        return detail(company, document, "Payment of ${money(recorded.amount)} recorded; ${money(left)} outstanding.")
    }

    private fun deletePayment(body: String): BaseResponseModel {
        val request = server.parse<DeleteInvoiceBillPaymentRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val payment = BankRoutes.payments(company)
            .firstOrNull { it.id.toString() == request.bankStatementId.trim() && it.bankId.toString() == request.bankAccountId.trim() }
            ?: return BaseResponseModel(isSuccess = false, message = "This payment no longer exists.")
        BankRoutes.payments(company).remove(payment)
        find(company, payment.documentId)?.let { settle(company, it) }
        return BaseResponseModel(isSuccess = true, message = "Payment of ${money(payment.amount)} deleted.")
    }

    /** The email form: from the company, to the customer or supplier, with the document's PDF. */
    private fun emailDetails(body: String): InvoiceEmailDetailsResponse {
        val request = server.parse<InvoiceBillDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.invoiceId) ?: return InvoiceEmailDetailsResponse(model(), false, notFound())
        val party = company.parties().firstOrNull { it.id == document.partyId }
        val details = EmailDetails(
            request.authenticationCode, "", "<p>Dear ${document.partyName},</p><p>Please find attached ${document.label.lowercase()} " +
                "${document.number} for ${company.currencySymbol}${money(document.totals.total)}, due on ${document.dueDate.format(formDate)}.</p>" +
                "<p>${company.organisationName}</p>",
            "", company.clientId, company.email, server.documentPdfUrl(company, document),
            "${document.label} ${document.number} from ${company.organisationName}", party?.contact?.details?.email.orEmpty()
        )
        return InvoiceEmailDetailsResponse(InvoiceEmailDetailsData(details), true, "")
    }

    private fun sendEmail(body: String): BaseResponseModel {
        val request = server.parse<SendlInvoiceEmaiRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val recipients = (request.toEmail + "," + request.cc + "," + request.bcc).split(",", ";").map { it.trim() }.filter { it.isNotEmpty() }
        val document = company.documents().firstOrNull { request.pdfUrl == "${server.siteUrl}/Uploads/Documents/${pdfFile(company, it, false)}" }
        val problem = when {
            request.toEmail.isBlank() -> "Please enter the recipient's email address."
            recipients.any { !email.matches(it) } -> "${recipients.first { !email.matches(it) }} is not a valid email address."
            document == null -> "The document's PDF was not found."
            request.subject.isBlank() -> "Please enter a subject."
            else -> null
        }
        if (problem != null) return BaseResponseModel(isSuccess = false, message = problem)
        company.table<DocumentMail>("invoice mails").add(
            DocumentMail(document!!.id, request.fromEmail.trim(), request.toEmail.trim(), request.cc.trim(), request.bcc.trim(), request.subject, request.body, request.pdfUrl)
        )
        return BaseResponseModel(isSuccess = true, message = "${document.label} ${document.number} was sent to ${request.toEmail.trim()}.")
    }

    private fun attachments(company: Company) = company.table<DocumentAttachment>("attachments")

    /** Whether the document a mode and id name exists (1 sales, 2 purchase documents; 4 quotations, 5 purchase orders). */
    private fun attachable(company: Company, mode: Int, id: String) = when (mode) {
        1, 2 -> find(company, id)?.let { it.sale == (mode == 1) } == true
        4, 5 -> company.table<QuoteRecord>("quotes").any { it.id.toString() == id.trim() && it.saleQuote == (mode == 4) }
        else -> false
    }

    private fun attachmentList(body: String): AttachmentListDetailsResponse {
        val request = server.parse<InvoiceBillAttachmentDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        if (!attachable(company, request.mode, request.id)) return AttachmentListDetailsResponse(AttachmentDetailsData(emptyList(), server.siteUrl), false, notFound())
        val list = attachments(company).filter { it.mode == request.mode && it.targetId == request.id.trim() }.map {
            val path = "/Uploads/Attachments/${it.name}"
            AttachmentList(
                if (it.mode <= 2) "InvoiceBill" else "QuotePO", it.date.format(isoDate), it.fileId, it.fileName, "~$path",
                it.fileName.substringAfterLast('.', "").let { ext -> if (ext.isEmpty()) "" else ".$ext" }, it.targetId, server.siteUrl + path
            )
        }
        return AttachmentListDetailsResponse(AttachmentDetailsData(list, server.siteUrl), true, "")
    }

    /**
     * The multipart form's fields (text) and files (bytes, with their file name and type). The body
     * arrives one character a byte (ApiServer), so the files' bytes are kept as sent.
     */
    private class Part(val name: String, val fileName: String?, val type: String?, val content: String) {
        val text: String get() = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }

    private fun parts(body: String): List<Part> {
        val boundary = body.substringBefore("\r\n").trim()
        if (!boundary.startsWith("--")) return emptyList()
        return body.split(boundary).drop(1).filter { it.startsWith("\r\n") }.map { part ->
            val headers = part.removePrefix("\r\n").substringBefore("\r\n\r\n")
            val content = part.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n")
            fun header(name: String) = Regex("$name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val type = headers.lines().firstOrNull { it.startsWith("Content-Type:", true) }?.substringAfter(':')?.trim()
            Part(header("name").orEmpty(), header("filename"), type, content)
        }
    }

    /** Attaches the images sent (multipart: AuthenticationCode, Id, Mode and the files) to the document; each is served at its path. */
    private fun saveAttachment(body: String): BaseResponseModel {
        val parts = parts(body)
        fun field(name: String) = parts.firstOrNull { it.name == name && it.fileName == null }?.text?.trim().orEmpty()
        val company = server.companyOf(field("AuthenticationCode"))
        val mode = field("Mode").toIntOrNull() ?: 0
        val id = field("Id")
        val files = parts.filter { it.fileName != null && it.content.isNotEmpty() }
        fun imageType(file: Part) = when (file.fileName!!.substringAfterLast('.').lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            else -> file.type?.takeIf { it.startsWith("image/") && !it.contains('*') }
        }
        val problem = when {
            !attachable(company, mode, id) -> notFound()
            files.isEmpty() -> "Choose an image to attach."
            files.any { imageType(it) == null } -> "Only images can be attached."
            else -> null
        }
        if (problem != null) return BaseResponseModel(isSuccess = false, message = problem)
        files.forEach { file ->
            val fileId = server.nextId()
            val name = "$fileId-" + file.fileName!!.replace(Regex("[^A-Za-z0-9._-]"), "_")
            val attachment = DocumentAttachment(fileId, mode, id, file.fileName, name, imageType(file)!!, file.content.toByteArray(Charsets.ISO_8859_1), LocalDate.now())
            attachments(company).add(attachment)
            server.route(name) { ApiServer.Raw(String(attachment.bytes, Charsets.ISO_8859_1), attachment.type) }
        }
        return BaseResponseModel(isSuccess = true, message = if (files.size == 1) "Attachment saved." else "${files.size} attachments saved.")
    }

    private fun deleteAttachment(body: String): BaseResponseModel {
        val request = server.parse<DeleteInvoiceBilAttachmentRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val removed = attachments(company).removeIf { it.fileId == request.fileId && it.mode == request.mode && it.targetId == request.id.trim() }
        return BaseResponseModel(isSuccess = removed, message = if (removed) "Attachment deleted." else "This attachment no longer exists.")
    }

    private fun pdf(body: String): InvoiceBillPdfResponse {
        val request = server.parse<InvoiceBilPdfRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.invoiceId) ?: return InvoiceBillPdfResponse(InvoiceBillPdfData(""), false, notFound())
        return InvoiceBillPdfResponse(InvoiceBillPdfData(server.documentPdfUrl(company, document)), true, "")
    }

    /** One PDF with the document in each of the themes the detail offers, a page each. */
    private fun themedPdf(body: String): MultiplethemeResponse {
        val request = server.parse<MultipleThemeInvoice>(body)
        val company = server.companyOf(request.authenticationCode)
        val document = find(company, request.id) ?: return MultiplethemeResponse(PdfData(""), false, notFound(), 404)
        val url = server.documentPdfUrl(company, document, themes)
        return MultiplethemeResponse(PdfData(url), true, "${document.label} ${document.number} exported in ${themes.size} themes: ${themes.joinToString()}.", 200)
    }

    private fun option(value: Any, text: String) = CommonModel().apply { this.value = value.toString(); this.text = text }

    private inline fun <reified T> model(vararg fields: Pair<String, Any?>): T =
        server.gson.fromJson(server.gson.toJsonTree(mapOf(*fields)), T::class.java)
}
