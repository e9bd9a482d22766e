package server

import com.cyteza.easytouchind.requestModels.ForgotPasswordRequest
import com.cyteza.easytouchind.ui.loginRegister.models.ActivateUserRequest
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * Account endpoints: the password-reset mail, and registration on the register site (ajaxData.php
 * registers or resends the OTP, ajaxFormData.php verifies it) with its activation on the main API.
 * The mail and SMS the service would send are kept in mails and sms.
 */
class AccountRoutes(private val server: ApiServer) {

    class Message(val from: String, val to: String, val text: String)

    class Registration(val id: Int, val type: String, val name: String, val email: String, val phone: String) {
        var otp = ""
        var verified = false
        var activated = false
    }

    val mails: MutableList<Message> = Collections.synchronizedList(ArrayList())
    val sms: MutableList<Message> = Collections.synchronizedList(ArrayList())
    val registrations = ConcurrentHashMap<Int, Registration>()

    init {
        server.route("SendForgotPasswordEmail", ::forgotPassword)
        server.route("ajaxData.php", ::registerOrResend)
        server.route("ajaxFormData.php", ::verifyOtp)
        server.route("ActivateNewUser", ::activate)
    }

    private fun forgotPassword(body: String): JsonObject {
        val email = server.parse<ForgotPasswordRequest>(body).emailAddress.trim()
        val user = server.store.users.firstOrNull { it.email.equals(email, true) }
        if (user != null) mails.add(Message("no-reply@easy.example", user.email, "Reset your password: ${server.registerUrl}reset?email=${user.email}"))
        return answer(user != null, if (user != null) "A link to reset your password has been sent to ${user.email}." else "No account is registered with this email address.")
    }

    private fun registerOrResend(body: String): JsonObject {
        val form = form(body)
        if (form.containsKey("resend_otp")) {
            val registration = registrations[form["id"]?.toIntOrNull()]?.takeIf { it.phone == form["phone"] && !it.verified }
                ?: return status(false, "This registration can no longer be verified.")
            sendOtp(registration)
            return status(true, "A new OTP has been sent to ${registration.phone}.")
        }
        val email = form["email"].orEmpty().trim()
        if (server.store.users.any { it.email.equals(email, true) } || registrations.values.any { it.email.equals(email, true) })
            return status(false, "An account is already registered with $email.")
        val registration = Registration(server.nextId(), form["registertype"].orEmpty(), "${form["fname"]} ${form["lname"]}".trim(), email, form["phone"].orEmpty())
        registrations[registration.id] = registration
        sendOtp(registration)
        return status(true, "Registered").apply {
            addProperty("last_data", registration.id)
            addProperty("phoneStatus", "true")
        }
    }

    private fun verifyOtp(body: String): JsonObject {
        val form = form(body)
        val registration = registrations[form["id"]?.toIntOrNull()] ?: return status(false, "This registration was not found.")
        if (registration.otp.isEmpty() || form["otp"] != registration.otp) return status(false, "Please enter valid OTP")
        registration.verified = true
        return status(true, "Your mobile number is verified").apply {
            addProperty("successMsg", "${server.registerUrl}set-password?id=${registration.id}&Theam=${registration.type}")
        }
    }

    private fun activate(body: String): JsonObject {
        val request = server.parse<ActivateUserRequest>(body)
        val registration = registrations[request.id.toIntOrNull()]
        return when {
            registration == null || !registration.verified || registration.type != request.theamName -> answer(false, "This account cannot be activated.")
            registration.activated -> answer(false, "This account is already active.")
            request.password.isEmpty() || request.password != request.confirmPassword -> answer(false, "The passwords do not match.")
            else -> {
                registration.activated = true
                server.store.users.add(User(registration.email, request.password, registration.name))
                answer(true, "Your account is active.")
            }
        }
    }

    private fun sendOtp(registration: Registration) {
        registration.otp = Random.nextInt(100000, 1000000).toString()
        sms.add(Message("VK-ESYIND", registration.phone, "${registration.otp} is your Easy verification code."))
    }

    private fun form(body: String) = body.split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun status(ok: Boolean, message: String) = JsonObject().apply {
        addProperty("status", ok)
        addProperty("msg", message)
    }

    private fun answer(ok: Boolean, message: String) = JsonObject().apply {
        addProperty("IsSuccess", ok)
        addProperty("Message", message)
    }
}
