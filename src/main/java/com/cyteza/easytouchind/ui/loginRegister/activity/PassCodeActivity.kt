/*
 * Gates entry to the app behind a four-digit passcode and, when started with a "type" extra of
 * "check", a biometric or fingerprint prompt as well. The "type" extra picks the mode: "set"
 * stores a new pin in preferences and opens CompanyListActivity, and any other value checks the
 * entry against the stored pin. A passed check, whether it comes from the passcode view, the
 * BiometricPrompt callback or FingerprintHelper through OnAuthSuccessListener, ends in callLogin.
 * That method sends the stored credentials to the login API and then routes to CompanyListActivity
 * or MainActivity. On the fingerprint path checkLockScreen, generateKey and initCipher must run in
 * that order, because each one sets lateinit fields that the next one reads.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.Manifest
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.github.javiersantos.appupdater.objects.Update
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.LoginRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.utils.fingerPrintHelper.FingerprintHelper
import com.cyteza.easytouchind.utils.fingerPrintHelper.OnAuthSuccessListener
import com.cyteza.easytouchind.utils.passcodeUtils.PasscodeView
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loadPreferencesBool
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import okhttp3.ResponseBody
import unnamed.Network

class PassCodeActivity : AppCompatActivity(), OnAuthSuccessListener {

    /**
     * Set only in checkLockScreen. It is null when the device has no fingerprint service, and then
     * no fingerprint scan starts.
     */
    private var fingerprintManager: FingerprintManager? = null
    /**
     * Kept so onDestroy can stop a scan started on the API M to P path. It stays null on every
     * other path.
     */
    private var fingerprintHelper: FingerprintHelper? = null
    /**
     * Alias under which generateKey creates the AES key in AndroidKeyStore and under which
     * initCipher reads it back.
     */
    private val KEY_NAME = "my_key"

    /**
     * These lateinit fields are assigned only on the fingerprint path, in call order. Reading one
     * before its setter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var keyguardManager: KeyguardManager
    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    private lateinit var cipher: Cipher
    private lateinit var cryptoObject: FingerprintManager.CryptoObject
    /**
     * Mode read from the "type" extra. When the extra is absent it stays empty, so no biometric
     * prompt starts and the passcode view still runs in checking mode.
     */
    private var type: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE, together with the transparent status bar set
        // below, lets the layout draw under the status bar.
        window.decorView.apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = Color.TRANSPARENT
        setContentView(R.layout.activity_passcode)

        // The !! throws NullPointerException if the "type" extra is present but does not hold a
        // String.
        if (intent.hasExtra("type")) type = intent.getStringExtra("type")!!

        // The comparison ignores case, so "CHECK" also starts biometric or fingerprint
        // authentication.
        if (type.equals("check", true)) {
            when {
                // BiometricPrompt is used only above API P, which also meets the RequiresApi(P)
                // requirement of createBiometric.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                    createBiometric()
                }
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> TODO("VERSION.SDK_INT < M")
                else -> {
                    if (checkLockScreen()) {
                        generateKey()
                        if (initCipher()) {
                            cryptoObject =
                                FingerprintManager.CryptoObject(cipher)
                            val helper = FingerprintHelper(this)
                            fingerprintHelper = helper
                            // startAuth is called only when fingerprint hardware is detected.
                            // Otherwise nothing starts and the passcode view stays in use.
                            fingerprintManager?.let {
                                if (it.isHardwareDetected) {
                                    helper.startAuth(it, cryptoObject)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Any exception from setting up the view or from the update check is printed and ends the
        // rest of this block. For example, if the view setup throws, checkAppUpdate never runs.
        try {
            if (type.equals("set", true)) {
                // type 0: a new passcode is being entered
                findViewById<PasscodeView>(R.id.passcodeView).setPasscodeLength(4)
                    .setPasscodeType(0)
                    .setListener(object : PasscodeView.PasscodeViewListener {
                        override fun onFail() {

                        }

                        // In set mode, a "Finish" value clears the stored pin and returns to
                        // LoginActivity. Any other value is saved as the new pin before
                        // CompanyListActivity opens.
                        override fun onSuccess(number: String) {
                            if (number.equals("Finish", true)) {
                                savePreferences(this@PassCodeActivity, "pin", "")
                                val intent = Intent(this@PassCodeActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                savePreferences(this@PassCodeActivity, "pin", number)
                                val intent = Intent(
                                    this@PassCodeActivity,
                                    CompanyListActivity::class.java
                                )
                                // If CompanyListActivity is already in the task, CLEAR_TOP removes
                                // the activities above it instead of stacking a second copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                finish()
                            }
                        }
                    })
            } else {
                // type 1: the entry is checked against the stored passcode
                findViewById<PasscodeView>(R.id.passcodeView).setLocalPasscode(
                    loadPreferences(
                        this,
                        "pin"
                    )
                )
                    .setPasscodeLength(4)
                    .setPasscodeType(1)
                    .setListener(object : PasscodeView.PasscodeViewListener {
                        override fun onFail() {

                        }

                        // In check mode, "Finish" clears the pin and returns to LoginActivity,
                        // just as in set mode. Any other value starts the stored-credential login.
                        override fun onSuccess(number: String) {
                            if (number.equals("Finish", true)) {
                                savePreferences(this@PassCodeActivity, "pin", "")
                                val intent = Intent(this@PassCodeActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                callLogin()
                            }
                        }
                    })
            }
            // Runs in both modes, after the passcode listener is attached.
            checkAppUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs in with the user_name and pass_word preferences saved earlier, so the user types no
     * credentials here. Network.request is given four callbacks: doOnSubscribe shows progress, and
     * doOnTerminate, success and error all hide it. A network error closes the activity without
     * any message.
     */
    private fun callLogin() {
        try {
            val loginRequest = LoginRequest()
            loginRequest.userName = loadPreferences(this, "user_name")
            loginRequest.password = loadPreferences(this, "pass_word")
            loginRequest.appicationKey = "YOUR_APPLICATION_KEY"
            val request = ApiProvider.provideApi().loginAsync(request = loginRequest)
            Network.request<ResponseBody>(
                this, request,
                success = { response: ResponseBody ->
                    hideProgress(this@PassCodeActivity)
                    val json = response.returnJsonObject()
                    if (json.getBoolean("IsSuccess")) {
                        toast(this@PassCodeActivity, json.getString("Message"))
                        // The Data field of the response is kept as auth_code for later API calls.
                        savePreferences(
                            this@PassCodeActivity,
                            "auth_code",
                            json.getString("Data")
                        )
                        // From here on is_login reads "true".
                        savePreferences(this@PassCodeActivity, "is_login", "true")

                        // is_login was just saved as "true", so the first two tests always hold
                        // and the route depends only on client_id. If no client_id is stored,
                        // CompanyListActivity opens in a cleared task. If one is stored,
                        // MainActivity opens.
                        if (loadPreferences(this@PassCodeActivity, "is_login")
                                .isNotEmpty() &&
                            loadPreferences(
                                this@PassCodeActivity,
                                "is_login"
                            ) == "true" && loadPreferences(
                                this@PassCodeActivity,
                                "client_id"
                            )
                                .isEmpty()
                        ) {
                            val intent = Intent(
                                this@PassCodeActivity,
                                CompanyListActivity::class.java
                            )
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so
                            // pressing Back from the company list cannot return to this screen or
                            // to anything under it.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        } else {
                            val intent = Intent(
                                this@PassCodeActivity,
                                MainActivity::class.java
                            )
                            // MainActivity starts without flags. finish() removes the passcode
                            // screen so that Back skips it.
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        // When IsSuccess is false, the server Message is shown in a dialog, and OK
                        // closes this activity.
                        this@PassCodeActivity.showDialog {
                            setMessage(json.getString("Message"))
                            positiveButton(getString(R.string.str_ok)) {
                                finish()
                            }
                        }
                    }
                },
                error = { error: Throwable ->
                    hideProgress(this@PassCodeActivity)
                    finish()
                }, doOnSubscribe = {
                    showProgress(this@PassCodeActivity)
                }, doOnTerminate = {
                    hideProgress(this@PassCodeActivity)
                }
            )
        } catch (e: Exception) {
            // Only failures raised before the request is handed to Network are caught here, for
            // example while building the request.
            e.printStackTrace()
        }
    }

    /**
     * Shows a system biometric dialog that requires explicit confirmation. Callbacks run on
     * mainExecutor, so toast and callLogin run on the UI thread. Context.getMainExecutor exists
     * from API P, which is why this method carries RequiresApi(P).
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun createBiometric() {
        val executor: Executor = mainExecutor
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric login for Easy India")
            .setSubtitle("Log in using your biometric credential")
            .setNegativeButtonText("Cancel")
            .setConfirmationRequired(true)
            .build()
        val biometricPrompt =
            BiometricPrompt(
                this, executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // A confirmed biometric match logs in just as a correct passcode does.
                        callLogin()
                        toast(this@PassCodeActivity, "Authentication succeeded.")

                    }

                    // Called for each rejected attempt. It only shows a toast, and the prompt
                    // stays open for another try.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        toast(
                            this@PassCodeActivity, "Authentication failed",)
                    }


                })
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Returns true only when the keyguard is secure, USE_FINGERPRINT is granted, a fingerprint
     * service exists and at least one print is enrolled. It toasts the reason when the permission
     * or enrolled prints are missing. It also assigns keyguardManager and fingerprintManager,
     * which onCreate then reads.
     */
    private fun checkLockScreen() : Boolean{
        keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // The safe cast gives null instead of throwing when the service is not available.
        fingerprintManager = getSystemService(FINGERPRINT_SERVICE) as? FingerprintManager
        if (!keyguardManager.isKeyguardSecure){
            return false
        } else {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.USE_FINGERPRINT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                toast(this, "Permission not enabled (Fingerprint)")
                return false
            } else {
                val manager = fingerprintManager ?: return false
                if (!manager.hasEnrolledFingerprints()) {
                    toast(this, "No fingerprint registered, please register")
                    return false
                }
            }
            return true
        }
    }

    /**
     * Creates an AES key under KEY_NAME in AndroidKeyStore. It must run before initCipher, which
     * looks the key up under the same alias.
     */
    private fun generateKey(){
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e : Exception){
            e.printStackTrace()
        }

        // Failure to get the AES generator from AndroidKeyStore is wrapped in RuntimeException and
        // crashes the activity.
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(
                "Failed to get KeyGenerator instance", e
            )
        } catch (e: NoSuchProviderException) {
            throw RuntimeException(
                "Failed to get KeyGenerator instance", e
            )
        }

        try {
            // AndroidKeyStore must be loaded before use. A null parameter means no input stream
            // and no password.
            keyStore.load(null)
            // On its only call path the API level is already at least M, so the spec is always
            // applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Because the key requires user authentication, the cipher can only be used
                // through a successful fingerprint scan. The CBC mode and PKCS7 padding set here
                // must match the transformation that initCipher asks for.
                keyGenerator.init(
                    KeyGenParameterSpec.Builder(
                        KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7
                        )
                        .build()
                )
            }
            keyGenerator.generateKey()
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw RuntimeException(e)
        } catch (e: CertificateException) {
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher and initialises it with the stored key. It returns
     * false only on KeyPermanentlyInvalidatedException, which the keystore raises when the lock
     * screen or enrolled prints change after the key was made. Every other failure is rethrown as
     * RuntimeException.
     */
    private fun initCipher(): Boolean {
        try {
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get Cipher", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to get Cipher", e)
        }
        try {
            // The keystore is loaded again so the key can be read from this method independently
            // of generateKey.
            keyStore.load(null)
            val key = keyStore.getKey(
                KEY_NAME,
                null
            ) as SecretKey
            // The cipher is set to encrypt mode, and onCreate then wraps it in the CryptoObject
            // passed to FingerprintHelper.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            return false
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: UnrecoverableKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: IOException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to init Cipher", e)
        } catch (e: InvalidKeyException) {
            throw RuntimeException("Failed to init Cipher", e)
        }
    }

    /**
     * FingerprintHelper calls this through OnAuthSuccessListener after a matching fingerprint, and
     * it runs the same login as the other paths.
     */
    override fun onAuthenticationSucceeded() {
        callLogin()
    }

    override fun onDestroy() {
        // Stops any fingerprint scan still running before the activity is destroyed. Nothing
        // happens if no scan was started.
        fingerprintHelper?.stopAuth()
        super.onDestroy()
    }

    /**
     * Builds a VIEW intent that opens the store listing for a fixed package id.
     */
    internal fun intentToUpdate(): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + "com.cyteza.easytouchind.mindooindia")
        )
    }

    /**
     * Asks Google Play through AppUpdaterUtils whether a newer build exists. The result arrives
     * later in the listener. The Log lines only print diagnostic values.
     */
    private fun checkAppUpdate() {
        try {
            Log.e(
                "Update available",
                "com.cyteza.easytouchind.mindooindia"
            )
            Log.e("version", "1.0.2")
            Log.e("VERSION_CODE available", "3")
            AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(object : AppUpdaterUtils.UpdateListener {
                    override fun onSuccess(update: Update, isUpdateAvailable: Boolean?) {
                        Log.e("VERSION_CODE available", update.latestVersion)
                        Log.e("VERSION_CODE available", update.urlToDownload.path)
                        // The nullable flag is forced non-null here and is smart-cast to Boolean
                        // for the branch below.
                        Log.e("Update available", isUpdateAvailable!!.toString())
                        if (isUpdateAvailable) {
                            val gson = Gson()
                            val intent = Intent(
                                this@PassCodeActivity,
                                UpgradeActivity::class.java
                            )
                            // Forwards the androidUpgrade preference as "type" and the Update
                            // serialized by Gson as "myjson", for UpgradeActivity to read.
                            intent.putExtra(
                                "type",
                                loadPreferences(this@PassCodeActivity, "androidUpgrade")
                            )
                            intent.putExtra("myjson", gson.toJson(update))
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            // CLEAR_TASK combined with NEW_TASK empties the current task before
                            // UpgradeActivity starts, which removes this passcode screen even
                            // though finish() is not called.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } else {
                            Log.e("Update available", isUpdateAvailable.toString())
                        }
                    }

                    override fun onFailed(error: AppUpdaterError) {
                        // A failed check is only logged, and the passcode flow carries on
                        // unchanged.
                        Log.d("AppUpdater Error", "Something went wrong")
                    }
                }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the next screen from saved preferences. If splash is false, SignInSignUpActivity
     * opens. If no pin is stored and is_login is not "true", LoginActivity opens with "check". If
     * no pin is stored and is_login is "true", this activity opens in "set" mode. If a pin is
     * stored, this activity opens in "check" mode whatever is_login holds. For example, splash
     * true, an empty pin and is_login "true" lead to PassCodeActivity with "set".
     */
    private fun setLoadingScreen() {


        if (!loadPreferencesBool(this, "splash")) {
            startActivity(
                Intent(
                    this,
                    SignInSignUpActivity::class.java
                )
            )
            finish()
        } else if (loadPreferences(this, "pin") == "" &&
            loadPreferences(this, "is_login") != "true"
        ) {
            val intent = Intent(
                this,
                LoginActivity::class.java
            )
            intent.putExtra("type", "check")
            startActivity(intent)
            finish()
        } else if (loadPreferences(this, "pin") == "" &&
            loadPreferences(this, "is_login") == "true"
        ) {
            val intent = Intent(
                this,
                PassCodeActivity::class.java
            )
            intent.putExtra("type", "set")
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(
                this,
                PassCodeActivity::class.java
            )
            intent.putExtra("type", "check")
            startActivity(intent)
            finish()
        }
    }

}
