/*
 * Stand-in for the app's API server (no such server can be had here): an HTTP server on 127.0.0.1
 * that answers the endpoints the app calls with the app's own request and response models through
 * Gson. It keeps what it is sent in memory and computes every answer from that state and the
 * request; it starts from seed.json (users and their companies). It also stands in for the payment
 * gateway (billing): it hands out an RSA key, answers every transaction unpaid unless a test sets
 * gatewayPays, keeps the orders it answered and sends the browser to the redirect address the app
 * posted, where it serves the result page. Compiled with the tests.
 */
package server

import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.CompanyListRequest
import com.cyteza.easytouchind.requestModels.LoginRequest
import com.cyteza.easytouchind.responseModels.companyList.CompanyListData
import com.cyteza.easytouchind.responseModels.companyList.CompanyListResponse
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.responseModels.companyList.Permission
import com.cyteza.easytouchind.responseModels.dashboard.DashBoardResponse
import com.cyteza.easytouchind.responseModels.dashboard.DashboardData
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission as InvoiceBillPermission
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.UUID

class ApiServer(seedFile: File = File("stubs/server/seed.json")) {
    val gson = Gson()
    private val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = HashMap<String, (String) -> Any>()
    private val ids = AtomicInteger(1000)
    private val sessions = ConcurrentHashMap<String, Session>()

    val store: Store = gson.fromJson(seedFile.readText(), Store::class.java)

    /** Every request the server received, as (endpoint, body), oldest first. */
    val received: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    val url: String get() = "http://127.0.0.1:${httpServer.address.port}/api/"
    val registerUrl: String get() = "http://127.0.0.1:${httpServer.address.port}/register/"

    /** The HTTP status a handler answers with when the request's authentication code is unknown. */
    class Unauthorized : RuntimeException()

    /** An answer sent as it is, not as JSON. */
    class Raw(val text: String, val type: String)

    /** An answer that sends the browser to location. */
    class Redirect(val location: String)

    /** An order the gateway answered: its id, amount and status (Success or Failure). */
    class GatewayOrder(val id: String, val amount: Double, val currency: String, val status: String)

    /** The payment gateway's answer: unpaid unless a test sets this. */
    @Volatile
    var gatewayPays = false

    /** The orders the gateway answered, by order id. */
    val gatewayOrders = ConcurrentHashMap<String, GatewayOrder>()

    /** The gateway's address, for AppConstants.TRANS_URL. */
    val transactionUrl: String get() = "http://127.0.0.1:${httpServer.address.port}/gateway/transaction"

    private val gatewayKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /** A logged-in user, and the company they opened (DashboardDetails) if any. */
    class Session(val user: User, val company: Company?) {
        /** The company this session last asked DashboardDetails to open, even when it was refused. */
        @Volatile
        var asked: Company? = null
    }

    init {
        routes["LoginApplicationKey"] = ::login
        routes["ClientList"] = ::clientList
        routes["DashboardDetails"] = ::dashboardDetails
        routes["GetRSA"] = { Raw(Base64.getEncoder().encodeToString(gatewayKeys.public.encoded), "text/plain") }
        routes["transaction"] = ::transaction
        routes["ccavResponseHandler.aspx"] = ::resultPage
        httpServer.createContext("/") { exchange ->
            val endpoint = exchange.requestURI.path.substringAfterLast('/')
            val body = exchange.requestURI.rawQuery ?: exchange.requestBody.readBytes().toString(charset(exchange.requestHeaders.getFirst("Content-Type")))
            received.add(endpoint to body)
            val (status, answer) = try {
                val handler = routes[endpoint]
                when (val answer = handler?.invoke(body)) {
                    null -> 404 to "{}"
                    is Raw -> 200 to answer.text.also { exchange.responseHeaders.add("Content-Type", answer.type) }
                    is Redirect -> 303 to "".also { exchange.responseHeaders.add("Location", answer.location) }
                    else -> 200 to gson.toJson(answer).also { exchange.responseHeaders.add("Content-Type", "application/json") }
                }
            } catch (e: Unauthorized) {
                401 to "{}"
            }
            // Each answer closes its connection: a kept-alive one that the server drops between
            // requests made the client's next request on it fail now and then.
            exchange.responseHeaders.add("Connection", "close")
            val bytes = answer.toByteArray(charset(exchange.responseHeaders.getFirst("Content-Type")))
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        BankRoutes(this)
        ItemRoutes(this)
        ContactRoutes(this)
        SubscriptionRoutes(this)
        CompanyRoutes(this)
        QuoteRoutes(this)
        QuoteActionRoutes(this)
        DocumentRoutes(this)
        DocumentActionRoutes(this)
        ReportRoutes(this)
        PendingDocumentRoutes(this)
    }

    /** Account endpoints; the mail and SMS they send, for tests to read. */
    val accounts = AccountRoutes(this)

    fun start(): ApiServer = apply { httpServer.start() }

    /** Text travels as UTF-8; files (multipart uploads, images served) byte for byte, one character a byte. */
    private fun charset(type: String?) =
        if (type != null && (type.startsWith("multipart/") || type.startsWith("image/"))) Charsets.ISO_8859_1 else Charsets.UTF_8

    /** Answers requests to endpoint with handler (the request body as text in, a model or Raw out). */
    fun route(endpoint: String, handler: (String) -> Any) {
        routes[endpoint] = handler
    }

    inline fun <reified T> parse(body: String): T = gson.fromJson(body, T::class.java)

    fun nextId(): Int = ids.incrementAndGet()

    /** The session of an authentication code; unknown codes answer 401. */
    fun sessionOf(authenticationCode: String?): Session = sessions[authenticationCode ?: ""] ?: throw Unauthorized()

    /** The company opened under an authentication code; a code without a company answers 401. */
    fun companyOf(authenticationCode: String?): Company = sessionOf(authenticationCode).company ?: throw Unauthorized()

    /** A new authentication code for user (and company), as login and DashboardDetails hand out. */
    fun openSession(user: User, company: Company? = null): String =
        UUID.randomUUID().toString().also { sessions[it] = Session(user, company) }

    fun stop() = httpServer.stop(0)

    /** The bodies of the requests received at endpoint, oldest first. */
    fun bodies(endpoint: String): List<String> = synchronized(received) { received.filter { it.first == endpoint }.map { it.second } }

    /**
     * Decrypts the order the payment page sent, keeps it with the gateway's answer and sends the
     * browser to the page's redirect_url, where resultPage answers.
     */
    private fun transaction(body: String): Redirect {
        val form = body.split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, gatewayKeys.private) }
        val order = String(cipher.doFinal(Base64.getDecoder().decode(form["enc_val"])), Charsets.UTF_8)
            .split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val id = form["order_id"] ?: ""
        val status = if (gatewayPays) "Success" else "Failure"
        gatewayOrders[id] = GatewayOrder(id, order["amount"]?.toDoubleOrNull() ?: 0.0, order["currency"] ?: "", status)
        return Redirect("${form["redirect_url"]}?order_id=${URLEncoder.encode(id, "UTF-8")}")
    }

    /** The gateway's result page for the order the query names. */
    private fun resultPage(query: String): Raw {
        val order = gatewayOrders[URLDecoder.decode(query.substringAfter("order_id="), "UTF-8")]
            ?: return Raw("<html><body><p>order_status=Unknown</p></body></html>", "text/html")
        return Raw("<html><body><p>order_id=${order.id}&amount=${order.amount}&currency=${order.currency}&order_status=${order.status}</p></body></html>", "text/html")
    }


    private fun login(body: String): JsonObject {
        val request = gson.fromJson(body, LoginRequest::class.java)
        val user = store.users.firstOrNull { it.email.equals(request.userName, true) && it.password == request.password }
        return JsonObject().apply {
            if (user == null) {
                addProperty("IsSuccess", false)
                addProperty("Message", "The email or password is incorrect.")
            } else {
                addProperty("IsSuccess", true)
                addProperty("Message", "Welcome, ${user.name}")
                addProperty("Data", openSession(user))
            }
        }
    }

    /**
     * Opens a company of the user: answers the dashboard's figures and a new authentication code
     * for that company, which the app's later requests send. A company whose subscription has
     * expired is refused.
     */
    private fun dashboardDetails(body: String): DashBoardResponse {
        val request = parse<ActiveClientRequest>(body)
        val session = sessionOf(request.authenticationCode)
        val company = store.companies.firstOrNull { it.owner == session.user.email && it.clientKey == request.ClientKey }
        session.asked = company
        if (company == null || company.subscriptionExpired) {
            val message = company?.billingMessage ?: "This company is not available."
            return DashBoardResponse(dashboard("", company), false, message)
        }
        return DashBoardResponse(dashboard(openSession(session.user, company), company), true, "")
    }

    /**
     * The dashboard of a company: its banks, its figures for the financial year so far (income and
     * expense net of GST, profit and loss, month by month) and what its invoices and bills still
     * await (ReportRoutes.figures, from its documents and payments).
     */
    private fun dashboard(authCode: String, company: Company?): DashboardData {
        val figures = company?.let { ReportRoutes.figures(it) }
        return DashboardData(
            bankList = BankRoutes.dashboardBanks(company), isUk = false, lastUpdated = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(Date()),
            listClientProfitLoss = figures?.months ?: emptyList(), profitAndLosses = money(figures?.profit ?: 0.0), siteName = siteUrl,
            totalExpense = money(figures?.expense ?: 0.0), totalIncome = money(figures?.income ?: 0.0),
            totalPendingBills = money(figures?.pendingBills ?: 0.0), totalPendingInvoices = money(figures?.pendingInvoices ?: 0.0),
            AuthCode = authCode, ClientCountryId = company?.countryId,
            permission = InvoiceBillPermission(add = true, approve = true, delete = true, export = true, update = true, view = true)
        )
    }

    private fun clientList(body: String): CompanyListResponse {
        val request = gson.fromJson(body, CompanyListRequest::class.java)
        val user = sessionOf(request.authenticationCode).user
        val own = store.companies.filter { it.owner == user.email }
        val matching = own.filter {
            it.organisationName.contains(request.companyName, true) && when (request.portfolioStatus) {
                1 -> it.companyStatus
                2 -> !it.companyStatus
                else -> true
            }
        }.sortedBy { it.organisationName }.let { if (request.isAscendingOrder) it else it.reversed() }
        val pageSize = request.pageSize.toIntOrNull() ?: matching.size.coerceAtLeast(1)
        val page = matching.drop((request.pageNumber.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
        return CompanyListResponse(
            CompanyListData(
                active = own.count { it.companyStatus },
                inActive = own.count { !it.companyStatus },
                pageNumber = request.pageNumber,
                pageSize = pageSize,
                permission = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true),
                recordCount = matching.size,
                recordList = page.map { it.record() },
                totalCount = own.size
            ),
            true,
            ""
        )
    }
}

class Store(val users: MutableList<User>, val companies: MutableList<Company>)

class User(val email: String, val password: String, val name: String)

class Company(
    val clientId: Int,
    val owner: String,
    val organisationName: String,
    val contactName: String,
    val email: String,
    val phone: String,
    val currencyCode: String,
    val currencySymbol: String,
    val roleType: String,
    var companyStatus: Boolean,
    var subscriptionExpired: Boolean,
    val billingMessage: String? = null,
    val billingMessageCode: String? = null,
    val applicationKey: String,
    val clientKey: String,
    val moduleId: String,
    val countryId: String? = null
) {
    @Transient
    private var tables: MutableMap<String, MutableList<Any>>? = null

    /** The company's saved records of one kind (contacts, items, banks, documents, ...). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> table(name: String): MutableList<T> = synchronized(this) {
        (tables ?: HashMap<String, MutableList<Any>>().also { tables = it }).getOrPut(name) { Collections.synchronizedList(ArrayList()) } as MutableList<T>
    }

    fun record() = CompanyRecord(
        billingMessage ?: "", billingMessageCode ?: "", clientId, companyStatus, contactName, currencyCode,
        currencySymbol, email, false, subscriptionExpired, organisationName, phone, roleType, applicationKey,
        clientKey, moduleId, billingMessage ?: ""
    )
}
