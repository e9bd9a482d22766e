/*
 * Answers the company-list and add-business endpoints from server.store, where a caller's
 * companies are those whose owner is the session user's email. Activation sets companyStatus on
 * one of those companies. Saving checks the trimmed name against them and the GSTIN against
 * gstinFormat, then gives the new Company a server.nextId() id. The GSTIN check tries the fixed
 * registry map first, then businesses saved in any company, then contacts' GSTINs, and reads the
 * state from the GSTIN's first two digits.
 */
package server

import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.CheckGstRequest
import com.cyteza.easytouchind.responseModels.gstResponse.GstData
import com.cyteza.easytouchind.responseModels.gstResponse.GstResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.loginRegister.models.CheckBusinessNameRequest
import com.cyteza.easytouchind.ui.loginRegister.models.GetAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.SaveAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.AddNewBusinessResponse
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.Data
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.NewBusinessDetails
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.NewBusinessetailsData
import com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName.CheckBusinessNameResponse
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName.Data as NameData

/**
 * Company endpoints of the company list: activating and deactivating a company, and adding a new
 * business (the form's lists, the GSTIN lookup, the name check and the save). The GST registry
 * the lookup stands in for holds the taxpayers below, every business saved with its GSTIN and
 * every contact saved with one. The contact form and a document's customer details look GSTINs up
 * here too (CheckGSTIN).
 */
class CompanyRoutes(private val server: ApiServer) {

    private class Taxpayer(val name: String, val active: Boolean)

    private val registry = mapOf(
        "29AAACR5055K1Z5" to Taxpayer("Rao Software Private Limited", true),
        "27AABCS1429B1Z1" to Taxpayer("Sahyadri Foods LLP", false),
        "33AAACK1234L1Z5" to Taxpayer("Kiran Foods", true)
    )
    private val stateList = states.map { (id, name) -> id.toString() to name }
    private val businessTypes = listOf("1" to "Sole proprietorship", "2" to "Partnership", "3" to "Private limited company")
    private val compositionRates = listOf("1" to "1%", "2" to "5%", "3" to "6%")
    private val nominalCodes = listOf("200" to "Sales", "400" to "Purchases")
    private val india = INDIA
    private val gstinFormat = Regex("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][0-9A-Z]{3}")

    init {
        server.route("ActiveDeactivateClient", ::activeDeactivate)
        server.route("AddNewBusiness", ::addNewBusiness)
        server.route("CheckGSTIN", ::checkGstin)
        server.route("CheckAddNewbusinessExist", ::checkName)
        server.route("SaveAddNewBusiness", ::save)
    }

    private fun companiesOf(authenticationCode: String) = server.sessionOf(authenticationCode).user.let { user -> server.store.companies.filter { it.owner == user.email } }

    /** Sets the company's status to IsActive. */
    private fun activeDeactivate(body: String): JsonObject {
        val request = server.parse<ActiveClientRequest>(body)
        val company = companiesOf(request.authenticationCode).firstOrNull { it.clientId.toString() == request.clientId }
            ?: return answer(false, "This company was not found.")
        company.companyStatus = request.isActive
        return answer(true, "${company.organisationName} is now ${if (request.isActive) "active" else "inactive"}.")
    }

    private fun addNewBusiness(body: String): AddNewBusinessResponse {
        val request = server.parse<GetAddNewBusinessRequest>(body)
        server.sessionOf(request.authenticationCode)
        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(Date())
        return AddNewBusinessResponse().apply {
            isSuccess = true
            message = ""
            data = Data(
                NewBusinessDetails(request.authenticationCode, "", 0, 0, true, "", today, 0, "GST", 0, india, ""),
                NewBusinessetailsData(
                    list(businessTypes), list(nominalCodes), list(stateList), list(listOf("1" to "Accrual")), list(compositionRates),
                    userTypeId = 1, hideCompositions = false, countryList = list(listOf(india.toString() to "India"))
                ),
                ""
            )
        }
    }

    /** Looks the GSTIN up in the registry: its legal name, its state (the first two digits) and whether it is active. */
    private fun checkGstin(body: String): Any {
        val gstin = server.parse<CheckGstRequest>(body).gSTIN.trim().uppercase()
        if (!gstin.matches(gstinFormat)) return answer(false, "$gstin is not a valid GSTIN.")
        val taxpayer = registry[gstin] ?: server.store.companies.firstOrNull { company ->
            company.table<SaveAddNewBusinessRequest>("business").any { it.gstNumber.equals(gstin, true) }
        }?.let { Taxpayer(it.organisationName, it.companyStatus) }
            ?: server.store.companies.asSequence().flatMap { ContactRoutes.contacts(it).asSequence() }
                .firstOrNull { (it.details.gSTIN as? String).equals(gstin, true) }?.let { Taxpayer(it.name, true) }
            ?: return answer(false, "No taxpayer is registered under $gstin.")
        val status = if (taxpayer.active) "Active" else "Cancelled"
        return GstResponse(GstData(taxpayer.name, "The registration of $gstin is cancelled.", gstin, "Regular", gstin.take(2).toInt(), status), true, "")
    }

    private fun checkName(body: String): CheckBusinessNameResponse {
        val request = server.parse<CheckBusinessNameRequest>(body)
        val taken = companiesOf(request.authenticationCode).any { it.organisationName.equals(request.companyName.trim(), true) }
        return CheckBusinessNameResponse(NameData(taken), !taken, if (taken) "A business named ${request.companyName.trim()} already exists." else "")
    }

    /** Adds the business as a new active company of the user, keeping what was sent in its "business" table. */
    private fun save(body: String): JsonObject {
        val request = server.parse<SaveAddNewBusinessRequest>(body)
        val user = server.sessionOf(request.authenticationCode).user
        val name = request.organisationName.trim()
        if (name.isEmpty() || companiesOf(request.authenticationCode).any { it.organisationName.equals(name, true) })
            return answer(false, "Enter a business name that is not taken.")
        if (request.isGstRegistered && !request.gstNumber.matches(gstinFormat)) return answer(false, "${request.gstNumber} is not a valid GSTIN.")
        val id = server.nextId()
        val company = Company(
            id, user.email, name, request.contactName.ifEmpty { user.name }, request.email, request.phone, "INR", "₹", "Admin",
            companyStatus = true, subscriptionExpired = false, applicationKey = "APP-$id", clientKey = "CLIENT-$id", moduleId = "1",
            countryId = request.countryId.toString()
        )
        company.table<SaveAddNewBusinessRequest>("business").add(request)
        server.store.companies.add(company)
        return answer(true, "$name has been added.")
    }

    private fun list(pairs: List<Pair<String, String>>) = pairs.map { (value, text) -> CommonModel().apply { this.value = value; this.text = text } }

    private fun answer(ok: Boolean, message: String) = JsonObject().apply {
        addProperty("IsSuccess", ok)
        addProperty("Message", message)
    }
}
