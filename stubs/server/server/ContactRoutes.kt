/*
 * Keeps each company's customers and suppliers as Contact objects in its "contacts" table and
 * serves the contact screens from it. Each handler parses the body, resolves the company with
 * server.companyOf and finds contacts by id compared as trimmed text. Saving builds a new Contact
 * that replaces any earlier one with the same id and takes a fresh server.nextId() as its modified
 * stamp, which the ModifiedDate sort orders by. The list and dashboard amounts are summed from the
 * contact's documents: approved and paid ones add what is outstanding, credit notes and returns
 * subtract it, and every other type is skipped.
 */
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
import com.cyteza.easytouchind.utils.InvoiceBillType
import java.time.LocalDate
import java.util.Locale

/**
 * A customer or supplier of a company: what SaveCustomerSupplier was last sent for it, and its
 * status; paymentTermsDays are the days from a document's date to its due date, which the contact
 * form has no field for (0: due at once). Documents, quotes and orders read contacts as
 * DocumentParty views.
 */
class Contact(val id: Int, var details: SaveContactRequest, var active: Boolean, var modified: Int, var paymentTermsDays: Int = 0) {
    val name: String get() = if (details.type) details.companyName.trim() else person
    val person: String get() = "${details.firstName.trim()} ${details.lastName.trim()}".trim()
    val role: String get() = if (details.isSupplier) "supplier" else "customer"
}

/**
 * Customers and suppliers (the Contacts screens): the list with its search and paging, the form's
 * lists (countries and their states, titles, contact types, currencies, tax rates, account codes),
 * the GSTIN lookup, save, activate or deactivate, delete, and a contact's dashboard, whose amounts
 * come from the company's saved documents of that contact. Contacts are kept in the company's
 * "contacts" table (ContactRoutes.contacts); the lists are the ones all stores share (Masters.kt).
 */
class ContactRoutes(private val server: ApiServer) {

    private val india = INDIA.toString()
    private val countryList = countries.map { (id, name) -> id.toString() to name }
    private val stateLists = mapOf(india to states.map { (id, name) -> id.toString() to name })
    private val titles = listOf("1" to "Mr", "2" to "Mrs", "3" to "Ms", "4" to "Dr")
    private val contactTypes = listOf("1" to "Customer", "2" to "Supplier")
    private val currencyList = currencies.map { it.id.toString() to it.code }
    private val taxRates = gstRates.map { (id, rate) -> id.toString() to "GST ${rate.toInt()}%" }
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

    companion object {
        /** A company's customers and suppliers. */
        fun contacts(company: Company) = company.table<Contact>("contacts")
    }

    private fun find(company: Company, id: String?) = contacts(company).firstOrNull { it.id.toString() == id?.trim() }

    /** One page of the company's customers or suppliers whose company name and contact person contain the search terms. */
    private fun contactList(body: String): ContactListResponse {
        val request = server.parse<ContactListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val matching = contacts(company).toList().filter {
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
        val currency = company.currency().id
        return CreateContactData(
            details(contact),
            CustomerSupplierDetailsData(
                list(accountCodes), currency, list(currencyList), list(countryList), list(contactTypes), list(taxRates), list(titles), company.countryId ?: ""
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
        return StateListResponse(list(stateLists[request.countryId] ?: emptyList()), true, "")
    }

    /** Adds a contact (CustomerId 0) or replaces what was saved for one, after the checks the service makes. */
    private fun save(body: String): ContactListResponse {
        val request = server.parse<SaveContactRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val existing = if (request.customerId.trim().let { it == "" || it == "0" }) null
        else find(company, request.customerId) ?: return refused("This contact was not found.")
        val contact = Contact(existing?.id ?: server.nextId(), request, existing?.active ?: true, server.nextId(), existing?.paymentTermsDays ?: 0)
        val problem = when {
            request.type && contact.name.isEmpty() -> "Enter the company name."
            !request.type && (request.firstName.isBlank() || request.lastName.isBlank()) -> "Enter the first and last name."
            request.email.isNotBlank() && !request.email.trim().matches(email) -> "${request.email} is not a valid email address."
            contacts(company).any { it.id != contact.id && it.role == contact.role && it.name.equals(contact.name, true) } ->
                "A ${contact.role} named ${contact.name} already exists."
            else -> null
        }
        if (problem != null) return refused(problem)
        request.authenticationCode = ""
        request.customerId = contact.id.toString()
        synchronized(contacts(company)) {
            existing?.let { contacts(company).remove(it) }
            contacts(company).add(contact)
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
        contacts(company).remove(contact)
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
                BillingAddress(billingAddressLine1, billingAddressLine2, billingCity ?: "", text(countryList, billingCountry),
                    billingPostalCode, state(billingCountry, billingStateId, billingCounty)),
                company.clientId, contact.name, contact.id, money(due), money(overdue),
                ShippingAddress(deliveryAddressLine1, deliveryAddressLine2, deliveryCity, text(countryList, deliveryCountry),
                    deliveryPostalCode, state(deliveryCountry, deliveryStateId, deliveryCounty))
            )
        }
        return CustomerDashboardDetailResponse(data, true, "")
    }

    private fun empty(company: Company) = CustomerDashboardData(
        BankDetail("", "", "", ""), BillingAddress("", "", "", "", "", ""), company.clientId, "", 0, money(0.0), money(0.0),
        ShippingAddress("", "", "", "", "", "")
    )

    /** The company's saved documents (DocumentRoutes) of contact. */
    private fun documentsOf(company: Company, contact: Contact): List<Document> = company.documents().filter { it.partyId == contact.id }

    /**
     * What the contact's invoices or bills leave due (the credit notes and returns not set against
     * one counting against it), and the part past its due date.
     */
    private fun amounts(company: Company, contact: Contact): Pair<Double, Double> {
        val today = LocalDate.now()
        var due = 0.0
        var overdue = 0.0
        for (document in documentsOf(company, contact)) {
            val amount = when (document.type) {
                InvoiceBillType.APPROVED.type, InvoiceBillType.PAID.type -> outstanding(company, document)
                InvoiceBillType.CD_NOTE.type, InvoiceBillType.RETURN.type -> -outstanding(company, document)
                else -> continue
            }
            due += amount
            if (document.dueDate.isBefore(today)) overdue += amount
        }
        return due to overdue
    }

    private fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

    private fun state(country: String, id: String?, typed: String) =
        stateLists[country]?.firstOrNull { it.first == id }?.second ?: typed.trim()

    private fun text(pairs: List<Pair<String, String>>, value: String?) = pairs.firstOrNull { it.first == value }?.second ?: ""

    private fun list(pairs: List<Pair<String, String>>) = pairs.mapTo(ArrayList()) { (value, text) -> CommonModel().apply { this.value = value; this.text = text } }

}
