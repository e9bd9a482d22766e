/*
 * The stand-in's subscription endpoints: a company's plans (MobileSubscriptionList), the plans on
 * offer (GetPackageList), referral codes (CheckReferalcode) and the confirmation of a paid plan
 * (MobileSubscriptionSuccess). The plans, the referral codes and each company's first
 * subscription come from subscriptions.json; later subscriptions are what the app confirms.
 */
package server

import com.cyteza.easytouchind.ui.subscriptions.requestModels.CheckReferralCodeRequest
import com.cyteza.easytouchind.ui.subscriptions.requestModels.PackageListRequest
import com.cyteza.easytouchind.ui.subscriptions.requestModels.SubmitPaymentRequest
import com.cyteza.easytouchind.ui.subscriptions.responseModels.checkReferralCode.CheckReferralCodeResponse
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.MobileSubscription
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.MobileSubscriptionListResponse
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.SubPlanListResponse
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.round
import com.cyteza.easytouchind.ui.subscriptions.responseModels.checkReferralCode.Data as ReferralData
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.Data as SubscriptionsData
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Data as PlansData

class Plan(val moduleId: Int, val name: String, val yearlyRate: Double, val iconName: String)

class Referral(val code: String, val discount: Double, val plans: List<Int>?)

/** One paid term of a plan: invoiced on registered, running until renewal. */
class Subscription(
    val id: Int, val plan: Plan, val years: Int, val registered: LocalDate, val renewal: LocalDate,
    val price: Double, val transactionId: String
)

class SubscriptionRoutes(private val server: ApiServer, seedFile: File = File("stubs/server/subscriptions.json")) {
    private class Seed(val plans: List<Plan>, val referralCodes: List<Referral>, val subscriptions: List<First>)
    private class First(val clientId: Int, val moduleId: Int, val years: Int, val renewsInDays: Long)

    private val seed = server.gson.fromJson(seedFile.readText(), Seed::class.java)
    val plans: List<Plan> = seed.plans

    init {
        for (first in seed.subscriptions) {
            val company = server.store.companies.first { it.clientId == first.clientId }
            val renewal = LocalDate.now().plusDays(first.renewsInDays)
            val plan = plans.first { it.moduleId == first.moduleId }
            subscriptions(company) += Subscription(
                server.nextId(), plan, first.years, renewal.minusYears(first.years.toLong()), renewal,
                plan.yearlyRate * first.years, ""
            )
        }
        server.route("MobileSubscriptionList", ::subscriptionList)
        server.route("GetPackageList", ::packageList)
        server.route("CheckReferalcode", ::checkReferralCode)
        server.route("MobileSubscriptionSuccess", ::subscriptionSuccess)
    }

    fun subscriptions(company: Company): MutableList<Subscription> = company.table("subscriptions")

    fun current(company: Company): Subscription? = subscriptions(company).lastOrNull()

    /**
     * The company the subscription screens are about: the opened one, or the one the user asked to
     * open and was refused for its expired subscription (billing stays reachable for it).
     */
    private fun billingCompany(authenticationCode: String?): Company =
        server.sessionOf(authenticationCode).let { it.company ?: it.asked } ?: throw ApiServer.Unauthorized()

    private val siteName: String get() = server.url.substringBefore("api/")

    /** What is left of the current term's price, by days, while it runs. */
    fun credit(company: Company): Double {
        val current = current(company) ?: return 0.0
        val today = LocalDate.now()
        if (company.subscriptionExpired || !current.renewal.isAfter(today)) return 0.0
        val term = ChronoUnit.DAYS.between(current.registered, current.renewal)
        val left = ChronoUnit.DAYS.between(today, current.renewal).coerceAtMost(term)
        return round(current.price * left / term * 100) / 100
    }

    private fun discount(code: String, plan: Plan): Double =
        seed.referralCodes.firstOrNull { it.code.equals(code.trim(), true) }
            ?.takeIf { it.plans == null || plan.moduleId in it.plans }?.discount ?: 0.0

    /** The price of years of plan: an upgrade less the credit of the current term, else less the referral discount. */
    fun amountDue(company: Company, plan: Plan, years: Int, isUpgrade: String, referralCode: String): Double =
        if (isUpgrade == "1") plan.yearlyRate * years - credit(company)
        else plan.yearlyRate * years * (1 - discount(referralCode, plan) / 100)

    private fun subscriptionList(body: String): MobileSubscriptionListResponse {
        val company = billingCompany(server.parse<PackageListRequest>(body).authenticationCode)
        val today = LocalDate.now()
        val rows = subscriptions(company).reversed().map {
            MobileSubscription(
                accountantId = 0, accountantPackageId = 0, accountantSubscriptionId = 0,
                acctRenewalDate = "${it.renewal}T00:00:00", clientId = company.clientId,
                createdDate = "${it.registered}T00:00:00", currencySymbol = company.currencySymbol, grid = emptyList(),
                iconName = it.plan.iconName, invoiceDate = "${it.registered}T00:00:00", invoiceNumber = "INV-${it.id}",
                isCancelSubscription = false, licenceCount = 1, moduleName = it.plan.name, myProperty = 0,
                net = it.price, packageName = it.plan.name, paymentDate = "${it.registered}T00:00:00",
                paymentStatus = "Paid", period = "${it.years} Year", price = it.price, rate = it.plan.yearlyRate,
                registeredDate = "${it.registered}T00:00:00", renewalDate = "${it.renewal}T00:00:00",
                resellerAccountantPlanId = 0, status = if (it.renewal.isAfter(today)) "Active" else "Expired",
                subscibedYear = it.years, subscriptionId = it.id, totalPrice = it.price,
                transactionId = it.transactionId, yearlyRate = it.plan.yearlyRate
            )
        }
        return MobileSubscriptionListResponse(SubscriptionsData(rows, siteName), true, "")
    }

    /** Every plan, the company's current one flagged, with the years and credit an upgrade carries over. */
    private fun packageList(body: String): SubPlanListResponse {
        val company = billingCompany(server.parse<PackageListRequest>(body).authenticationCode)
        val current = current(company)
        val credit = credit(company).toFloat()
        val offers = plans.map {
            Package(
                currencySymbol = company.currencySymbol, iconName = it.iconName, moduleId = it.moduleId,
                moduleName = it.name, monthlyRate = (it.yearlyRate / 12).toFloat(), packageName = it.name,
                resellerAccountantPlanId = 0, resellerPlanId = it.moduleId, subscribedYear = current?.years ?: 0,
                yearlyRate = it.yearlyRate.toFloat(), isCurrentPackage = if (it === current?.plan) 1 else 0,
                previouspackPrice = credit, paidAmount = 0f, promoCode = "", isFromUpgrade = "",
                isUpgrade = false, isRenew = false
            )
        }
        return SubPlanListResponse(PlansData(offers, siteName), true, "")
    }

    private fun checkReferralCode(body: String): CheckReferralCodeResponse {
        val request = server.parse<CheckReferralCodeRequest>(body)
        billingCompany(request.authenticationCode)
        val referral = seed.referralCodes.firstOrNull { it.code.equals(request.referalCode.trim(), true) }
            ?: return CheckReferralCodeResponse(ReferralData(0f, false), false, "This referral code is not valid.")
        val plan = plans.firstOrNull { it.moduleId.toString() == request.packageId }
        val discount = if (plan == null) 0.0 else discount(referral.code, plan)
        val message = if (discount == 0.0) "This referral code does not apply to this plan." else "Referral code applied: ${discount.toInt()}% off."
        return CheckReferralCodeResponse(ReferralData(discount.toFloat(), false), true, message)
    }

    /**
     * Records a paid term once the gateway answered this transaction as paid for what the plan
     * costs; the term follows on from the current one (an upgrade starts today) and the company's
     * subscription no longer counts as expired.
     */
    private fun subscriptionSuccess(body: String): JsonObject {
        val request = server.parse<SubmitPaymentRequest>(body)
        val company = billingCompany(request.authenticationCode)
        val plan = plans.firstOrNull { it.moduleId.toString() == request.packageId }
        val years = request.subscribedYear.toIntOrNull() ?: 0
        val order = server.gatewayOrders[request.transactionId]
        val charged = order?.amount ?: 0.0
        val refusal = when {
            plan == null || years !in 1..3 -> "Unknown plan or period."
            request.paymentStatus != "True" || order?.status != "Success" ->
                "The payment was not completed."
            subscriptions(company).any { it.transactionId == request.transactionId } -> "This payment has already been recorded."
            abs(charged - request.paidAmount) > 0.05 || charged < amountDue(company, plan, years, request.isUpgrade, request.referalCode) - 0.05 ->
                "The amount paid does not match the plan's price."
            else -> null
        }
        val answer = JsonObject()
        if (refusal != null || plan == null) {
            answer.addProperty("IsSuccess", false)
            answer.addProperty("Message", refusal)
            return answer
        }
        val current = current(company)
        val today = LocalDate.now()
        val start = if (request.isUpgrade == "1" || current == null) today else maxOf(current.renewal, today)
        val term = Subscription(server.nextId(), plan, years, today, start.plusYears(years.toLong()), charged, request.transactionId)
        subscriptions(company) += term
        company.subscriptionExpired = false
        answer.addProperty("IsSuccess", true)
        answer.addProperty("Message", "${plan.name} runs until ${term.renewal}.")
        return answer
    }
}
