package com.cyteza.easytouchind.utils.ccAvenue.Utility

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast
import kotlinx.android.synthetic.main.activity_ccavenue_webview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.Serializable
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Payment page. Gets the RSA key for the order, posts the encrypted amount and currency to the
 * gateway in a WebView, and reads the gateway's answer from the redirect or cancel page. Only a
 * successful answer goes back to the caller (request code 250) as htmlResponse, transactionId and
 * PackageDetails; any other answer finishes without data, so nothing is reported as paid.
 */
class CCAvenueWebViewActivity : AppCompatActivity() {

    private var accessCode = ""
    private var merchantId = ""
    private var orderId = ""
    private var currency = ""
    private var amount = ""
    private var redirectUrl = ""
    private var cancelUrl = ""
    private var rsaKeyUrl = ""
    private var isFromUpgrade = false
    private var isFromRenew = false
    private var packageData: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ccavenue_webview)
        try {
            accessCode = ServiceUtility.chkNull(intent.getStringExtra("access_code")).toString().trim()
            merchantId = ServiceUtility.chkNull(intent.getStringExtra("merchant_id")).toString().trim()
            orderId = ServiceUtility.chkNull(intent.getStringExtra("order_id")).toString().trim()
            currency = ServiceUtility.chkNull(intent.getStringExtra("currency")).toString().trim()
            amount = ServiceUtility.chkNull(intent.getStringExtra("amount")).toString().trim()
            redirectUrl = ServiceUtility.chkNull(intent.getStringExtra("redirect_url")).toString().trim()
            cancelUrl = ServiceUtility.chkNull(intent.getStringExtra("cancel_url")).toString().trim()
            rsaKeyUrl = ServiceUtility.chkNull(intent.getStringExtra("rsa_key_url")).toString().trim()
            isFromUpgrade = intent.getBooleanExtra("isFromUpgrade", false)
            isFromRenew = intent.getBooleanExtra("isFromRenew", false)
            packageData = intent.getSerializableExtra("package_data") as Package?
            setWebView()
            getRsaKey()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun setWebView() {
        webview.settings.javaScriptEnabled = true
        webview.addJavascriptInterface(PaymentResponseInterface(), "HTMLOUT")
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LoadingDialog.cancelLoading()
                // The gateway sends its answer to the redirect or cancel URL; that page's HTML is
                // handed to processHTML.
                if (url.startsWith(redirectUrl) || url.startsWith(cancelUrl)) {
                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');")
                }
            }
        }
    }

    /**
     * The key is fetched off the main thread; a failure shows the generic message and closes the
     * page on OK.
     */
    private fun getRsaKey() {
        LoadingDialog.showLoadingDialog(this, "Loading...")
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val rsaKey = withContext(Dispatchers.IO) { requestRsaKey() }
                loadPaymentPage(rsaKey)
            } catch (e: Exception) {
                e.printStackTrace()
                LoadingDialog.cancelLoading()
                showDialog {
                    setCancelable(false)
                    setMessage(getString(R.string.str_fail))
                    positiveButton(getString(R.string.str_ok)) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * POSTs the access code and order id to rsa_key_url; the answer is the Base64 public key as
     * plain text, and an answer holding "ERROR" is a failure.
     */
    private fun requestRsaKey(): String {
        val body = FormBody.Builder()
            .add("access_code", accessCode)
            .add("order_id", orderId)
            .build()
        OkHttpClient().newCall(Request.Builder().url(rsaKeyUrl).post(body).build()).execute()
            .use { response ->
                val key = response.body?.string()?.trim().orEmpty()
                if (!response.isSuccessful || key.isEmpty() || key.contains("ERROR")) {
                    throw IOException("No RSA key for order $orderId")
                }
                return key
            }
    }

    private fun loadPaymentPage(rsaKey: String) {
        val encVal = encrypt("amount=$amount&currency=$currency", rsaKey)
        val params = listOf(
            "access_code" to accessCode,
            "merchant_id" to merchantId,
            "order_id" to orderId,
            "redirect_url" to redirectUrl,
            "cancel_url" to cancelUrl,
            "enc_val" to encVal
        ).joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        webview.postUrl(AppConstants.TRANS_URL, params.toByteArray(Charsets.UTF_8))
    }

    private fun encrypt(plainText: String, key: String): String {
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Failure and Aborted are looked for before Success. Only Success returns data to the caller,
     * which then reports the payment to the server.
     */
    private fun onPaymentResponse(html: String) {
        when {
            html.contains("Failure") -> closeUnpaid("Transaction Declined!")
            html.contains("Aborted") -> closeUnpaid("Transaction Cancelled!")
            html.contains("Success") -> {
                packageData!!.isUpgrade = isFromUpgrade
                packageData!!.isRenew = isFromRenew
                val intent = Intent()
                intent.putExtra("htmlResponse", html)
                intent.putExtra("transactionId", orderId)
                intent.putExtra("PackageDetails", packageData as Serializable?)
                setResult(RESULT_OK, intent)
                finish()
            }
            else -> closeUnpaid("Status Not Known!")
        }
    }

    private fun closeUnpaid(status: String) {
        toast(status)
        setResult(RESULT_CANCELED)
        finish()
    }

    inner class PaymentResponseInterface {
        /**
         * Called by the page's script, off the main thread.
         */
        @JavascriptInterface
        fun processHTML(html: String) {
            runOnUiThread { onPaymentResponse(html) }
        }
    }
}
