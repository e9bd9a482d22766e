package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.ActiveDeactiveContactRequest
import com.cyteza.easytouchind.requestModels.ContactListRequest
import com.cyteza.easytouchind.requestModels.CustomerDashboardDetailRequest
import com.cyteza.easytouchind.requestModels.DeleteCustomerRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.StateListRequest
import com.cyteza.easytouchind.responseModels.contactList.ContactListData
import com.cyteza.easytouchind.responseModels.contactList.ContactListResponse
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.responseModels.contactList.Permission
import com.cyteza.easytouchind.responseModels.createContact.CreateContactData
import com.cyteza.easytouchind.responseModels.createContact.CreateContactResponse
import com.cyteza.easytouchind.responseModels.createContact.CustomerSupplierDetails
import com.cyteza.easytouchind.responseModels.createContact.CustomerSupplierDetailsData
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.BankDetail
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.BillingAddress
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.CustomerDashboardData
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.CustomerDashboardDetailResponse
import com.cyteza.easytouchind.responseModels.customerDashboardDetail.ShippingAddress
import com.cyteza.easytouchind.responseModels.stateList.StateListResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A customer or supplier of a company: what SaveCustomerSupplier was last sent for it, and its status. */
class Contact(val id: Int, var details: SaveContactRequest, var active: Boolean, var modified: Int) {
    val name: String get() = if (details.type) details.companyName.trim() else person
    val person: String get() = "${details.firstName.trim()} ${details.lastName.trim()}".trim()
    val role: String get() = if (details.isSupplier) "supplier" else "customer"
}

/**
 * Customers and suppliers (the Contacts screens): the list with its search and paging, the form's
 * lists (countries and their states, titles, contact types, currencies, tax rates, account codes),
 * the GSTIN lookup, save, activate or deactivate, delete, and a contact's dashboard, whose amounts
 * come from the company's saved documents of that contact. Contacts are kept in the company's
 * "contacts" table.
 */
class ContactRoutes(private val server: ApiServer) {

    private val india = "98"
    private val countries = listOf(india to "India", "225" to "United Kingdom", "226" to "United States")
    private val states = mapOf(india to listOf("7" to "Delhi", "24" to "Gujarat", "27" to "Maharashtra", "29" to "Karnataka", "33" to "Tamil Nadu"))
    private val titles = listOf("1" to "Mr", "2" to "Mrs", "3" to "Ms", "4" to "Dr")
    private val contactTypes = listOf("1" to "Customer", "2" to "Supplier")
    private val currencies = listOf("1" to "INR", "2" to "GBP", "3" to "USD")
    private val taxRates = listOf("1" to "GST 0%", "2" to "GST 5%", "3" to "GST 12%", "4" to "GST 18%", "5" to "GST 28%")
    private val accountCodes = listOf("200" to "Sales", "400" to "Purchases")
    private val all = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true)
    private val email = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

    init {
        server.route("contactList", ::contactList)
        server.route("CreateCustomerSupplier", ::createCustomerSupplier)
        server.route("StateList", ::stateList)
        server.route("SaveCustomerSupplier", ::save)
        server.route("ActiveDeactivateContacts", ::activeDeactivate)
        server.route("DeleteCustomerSupplier", ::delete)
        server.route("CustomerDashBoard", ::dashboard)
    }

    private fun contactsOf(company: Company) = company.table<Contact>("contacts")

    private fun find(company: Company, id: String?) = contactsOf(company).firstOrNull { it.id.toString() == id?.trim() }

    /** One page of the company's customers or suppliers whose company name and contact person contain the search terms. */
    private fun contactList(body: String): ContactListResponse {
        val request = server.parse<ContactListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val matching = contactsOf(company).toList().filter {
            it.details.isSupplier == request.isSupplier && it.name.contains(request.companyName.trim(), true) &&
                it.person.contains(request.contactPerson.trim(), true)
        }.sortedWith(if (request.sortColumnName == "ModifiedDate") compareBy { it.modified } else compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            .let { if (request.isAscendingOrder) it else it.reversed() }
        val pageSize = request.pageSize.toIntOrNull() ?: matching.size.coerceAtLeast(1)
        val page = matching.drop((request.pageNumber.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
        return ContactListResponse(ContactListData(request.pageNumber, pageSize, all, matching.size, page.map { record(company, it) }), true, "")
    }

    private fun record(company: Company, contact: Contact) = with(contact.details) {
        ContactRecord(
            contact.person, contact.id, contact.name, if (isSupplier) "Supplier" else "Customer", email, firstName, isSupplier, false,
            lastName, primaryPhone, secondaryPhone, text(titles, titleId), money(amounts(company, contact).first), contact.active
        )
    }

    /** The form's lists and, for an existing contact (CustomerId not 0), what was saved for it. */
    private fun createCustomerSupplier(body: String): CreateContactResponse {
        val request = server.parse<ActiveClientRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val contact = find(company, request.customerId.toString())
        if (request.customerId != 0 && contact == null) return CreateContactResponse(data(company, null), false, "This contact was not found.")
        return CreateContactResponse(data(company, contact), true, "")
    }

    private fun data(company: Company, contact: Contact?): CreateContactData {
        val gst = company.countryId == india
        val currency = currencies.firstOrNull { it.second == company.currencyCode }?.first?.toInt() ?: 0
        return CreateContactData(
            details(contact),
            CustomerSupplierDetailsData(
                list(accountCodes), currency, list(currencies), list(countries), list(contactTypes), list(taxRates), list(titles), company.countryId ?: ""
            ),
            if (gst) "GST" else "VAT", showAccountCode = false, showGSTIN = gst, showTaxInfo = !gst, showVatRate = false
        )
    }

    /** What was saved for contact in the form's shape (ids as numbers), or an empty business for a new one. */
    private fun details(contact: Contact?): CustomerSupplierDetails {
        val json = server.gson.toJsonTree(contact?.details ?: SaveContactRequest().apply { type = true }).asJsonObject
        json.remove("AuthenticationCode")
        json.remove("isSupplier")
        for (key in listOf("AccountCode", "BusinessType", "ClientCurrency", "ClientId", "CustomerType", "UserId", "VatOrGSTRate")) {
            json.addProperty(key, json.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0)
        }
        json.addProperty("CustomerId", contact?.id ?: 0)
        json.addProperty("IsSupplier", contact?.details?.isSupplier ?: false)
        json.addProperty("Active", contact?.active ?: true)
        return server.gson.fromJson(json, CustomerSupplierDetails::class.java)
    }

    private fun stateList(body: String): StateListResponse {
        val request = server.parse<StateListRequest>(body)
        server.sessionOf(request.authenticationCode)
        return StateListResponse(list(states[request.countryId] ?: emptyList()), true, "")
    }

    /** Adds a contact (CustomerId 0) or replaces what was saved for one, after the checks the service makes. */
    private fun save(body: String): ContactListResponse {
        val request = server.parse<SaveContactRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val existing = if (request.customerId.trim().let { it == "" || it == "0" }) null
        else find(company, request.customerId) ?: return refused("This contact was not found.")
        val contact = Contact(existing?.id ?: server.nextId(), request, existing?.active ?: true, server.nextId())
        val problem = when {
            request.type && contact.name.isEmpty() -> "Enter the company name."
            !request.type && (request.firstName.isBlank() || request.lastName.isBlank()) -> "Enter the first and last name."
            request.email.isNotBlank() && !request.email.trim().matches(email) -> "${request.email} is not a valid email address."
            contactsOf(company).any { it.id != contact.id && it.role == contact.role && it.name.equals(contact.name, true) } ->
                "A ${contact.role} named ${contact.name} already exists."
            else -> null
        }
        if (problem != null) return refused(problem)
        request.authenticationCode = ""
        request.customerId = contact.id.toString()
        synchronized(contactsOf(company)) {
            existing?.let { contactsOf(company).remove(it) }
            contactsOf(company).add(contact)
        }
        return ContactListResponse(ContactListData(1, 1, all, 1, listOf(record(company, contact))), true, "${contact.name} has been saved.")
    }

    private fun refused(message: String) = ContactListResponse(ContactListData(permission = all), false, message)

    private fun activeDeactivate(body: String): BaseResponseModel {
        val request = server.parse<ActiveDeactiveContactRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val contact = find(company, request.customerId.toString()) ?: return BaseResponseModel(isSuccess = false, message = "This contact was not found.")
        contact.active = request.isActive
        contact.modified = server.nextId()
        return BaseResponseModel(isSuccess = true, message = "${contact.name} is now ${if (request.isActive) "active" else "inactive"}.")
    }

    /** Removes the contact, unless documents were saved for it. */
    private fun delete(body: String): BaseResponseModel {
        val request = server.parse<DeleteCustomerRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val contact = find(company, request.customersId) ?: return BaseResponseModel(isSuccess = false, message = "This contact was not found.")
        if (documentsOf(company, contact).isNotEmpty())
            return BaseResponseModel(isSuccess = false, message = "${contact.name} has documents and cannot be deleted.")
        contactsOf(company).remove(contact)
        return BaseResponseModel(isSuccess = true, message = "${contact.name} has been deleted.")
    }

    /** The contact's addresses and bank details, and what its saved documents leave due and overdue. */
    private fun dashboard(body: String): CustomerDashboardDetailResponse {
        val request = server.parse<CustomerDashboardDetailRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val contact = find(company, request.customerId)
            ?: return CustomerDashboardDetailResponse(empty(company), false, "This contact was not found.")
        val (due, overdue) = amounts(company, contact)
        val data = with(contact.details) {
            CustomerDashboardData(
                BankDetail(accountName, accountNumber, bankName, otherDetail),
                BillingAddress(billingAddressLine1, billingAddressLine2, billingCity ?: "", text(countries, billingCountry),
                    billingPostalCode, state(billingCountry, billingStateId, billingCounty)),
                company.clientId, contact.name, contact.id, money(due), money(overdue),
                ShippingAddress(deliveryAddressLine1, deliveryAddressLine2, deliveryCity, text(countries, deliveryCountry),
                    deliveryPostalCode, state(deliveryCountry, deliveryStateId, deliveryCounty))
            )
        }
        return CustomerDashboardDetailResponse(data, true, "")
    }

    private fun empty(company: Company) = CustomerDashboardData(
        BankDetail("", "", "", ""), BillingAddress("", "", "", "", "", ""), company.clientId, "", 0, money(0.0), money(0.0),
        ShippingAddress("", "", "", "", "", "")
    )

    /** The company's saved documents (kept by the document routes in its "documents" table) of contact. */
    private fun documentsOf(company: Company, contact: Contact): List<JsonObject> =
        company.table<Any>("documents").toList().map { server.gson.toJsonTree(it).asJsonObject }
            .filter { it.get("CustomerId")?.takeIf { id -> id.isJsonPrimitive }?.asString == contact.id.toString() }

    /** What the contact's documents leave due (credit notes and returns counting against it), and the part past its due date. */
    private fun amounts(company: Company, contact: Contact): Pair<Double, Double> {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        var due = 0.0
        var overdue = 0.0
        for (document in documentsOf(company, contact)) {
            val amount = (number(document, "DueAmount") ?: number(document, "TotalAmount") ?: 0.0) *
                if (flag(document, "IsCreditNote") || flag(document, "IsSalePurchaseReturn")) -1 else 1
            due += amount
            if (date(document.get("InvoiceDueDate")?.takeIf { it.isJsonPrimitive }?.asString)?.let { it < today } == true) overdue += amount
        }
        return due to overdue
    }

    private fun number(json: JsonObject, key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.replace(",", "")?.toDoubleOrNull()

    private fun flag(json: JsonObject, key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString.toBoolean()

    /** A due date in one of the app's formats as yyyyMMdd, or null. */
    private fun date(text: String?): String? = listOf("dd-MMM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy").firstNotNullOfOrNull { format ->
        runCatching { SimpleDateFormat(format, Locale.US).apply { isLenient = false }.parse(text!!.trim()) }.getOrNull()
    }?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }

    private fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

    private fun state(country: String, id: String?, typed: String) =
        states[country]?.firstOrNull { it.first == id }?.second ?: typed.trim()

    private fun text(pairs: List<Pair<String, String>>, value: String?) = pairs.firstOrNull { it.first == value }?.second ?: ""

    private fun list(pairs: List<Pair<String, String>>) = pairs.mapTo(ArrayList()) { (value, text) -> CommonModel().apply { this.value = value; this.text = text } }

}
