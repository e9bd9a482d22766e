/*
 * Decides which screen follows the splash screen, using flags and values saved in preferences, and
 * also holds a version-check flow. That flow builds a VersionRequest, sends it through
 * ApiProvider, and hands the deferred result to Network.request together with success, error and
 * progress callbacks. On success it stores the server version and the forced-upgrade flag, starts
 * a Google Play update check, and then routes onward. The update check can show an update dialog
 * and open UpgradeActivity with the Update serialized to JSON. The keys "splash", "pin",
 * "is_login", "version code" and "androidUpgrade" are the shared state between these steps and
 * other screens.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.github.javiersantos.appupdater.objects.Update
import com.google.gson.Gson
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.VersionRequest
import com.cyteza.easytouchind.responseModels.versionApi.VersionResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loadPreferencesBool
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Job

import retrofit2.HttpException

import unnamed.Network

/**
 * Launcher-style activity that only forwards the user; every routing branch finishes it, so
 * pressing back from the next screen does not return here.
 */
class SplashActivity : AppCompatActivity() {
    private var myJob: Job? = null

    /**
     * Goes straight to routing after inflating the layout, without waiting for any network call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setLoadingScreen()
    }

    /**
     * Picks the next screen from preferences and then finishes this activity.
     */
    private fun setLoadingScreen() {
        //Routes to the sign up, login or passcode screen depending on the saved preferences.

        if (loadPreferencesBool(
                this@SplashActivity,
                "splash"
            )
        ) {
            // Worked cases: "splash" true, pin empty and is_login not "true" goes to LoginActivity
            // with type "check". Pin empty and is_login "true" goes to PassCodeActivity with type
            // "set". A non-empty pin goes to PassCodeActivity with type "check" whatever is_login
            // holds.
            if (loadPreferences(
                    this@SplashActivity,
                    "pin"
                )
                    .equals("") && !loadPreferences(this@SplashActivity, "is_login").equals("true")
            ) {
                val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                intent.putExtra("type", "check")
                startActivity(intent)
                finish()
            } else if (loadPreferences(
                    this@SplashActivity,
                    "pin"
                ).equals("") && loadPreferences(this@SplashActivity, "is_login")
                    .equals("true")
            ) {
                // The user is logged in but has no passcode yet, so the passcode screen opens in
                // "set" mode.
                val intent = Intent(this@SplashActivity, PassCodeActivity::class.java)
                intent.putExtra("type", "set")
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@SplashActivity, PassCodeActivity::class.java)
                intent.putExtra("type", "check")
                startActivity(intent)
                finish()
            }
        } else {
            // "splash" is false or unset, so the user has not been through sign-in yet and gets
            // the sign-in/sign-up chooser.
            startActivity(Intent(this@SplashActivity, SignInSignUpActivity::class.java))
            finish()
        }
    }

    /**
     * isAndroidForcefullyUpgrade comes from the version API and is only passed on to
     * UpgradeActivity; the Play check itself does not read it.
     */
    private fun checkAppUpdate(isAndroidForcefullyUpgrade: Boolean) {
        //method to check whether there is an update or not
        try {
            // Asks the update library to compare the installed version with the Google Play
            // listing; results arrive asynchronously in the listener below.
            AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(object : AppUpdaterUtils.UpdateListener {
                    override fun onSuccess(update: Update, isUpdateAvailable: Boolean) {
                        Log.e("Update available", isUpdateAvailable.toString())
                        if (isUpdateAvailable) {
                            Log.d("Update Error", "Update wrong")
                            Log.d("Update Error", "3")
                            // Shown as non-cancelable, with the release notes as the message.
                            showDialog(this@SplashActivity) {
                                this@showDialog.setCancelable(false)
                                this@showDialog.setTitle("Update available")
                                this@showDialog.setMessage(update.releaseNotes)
                                positiveButton("Update Now") {
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + "com.cyteza.easytouchind.mindooindia")
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // Falls back to the download URL reported by the update
                                        // library, opened by whatever handles ACTION_VIEW for it.
                                        intent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(update.urlToDownload.toString())
                                        )
                                        startActivity(intent)
                                    }
                                }
                            }
                            // Runs right after the dialog is built, so UpgradeActivity is started
                            // as well; it receives the forced flag under "type" and the Update as
                            // a Gson JSON string under "myjson", which it must parse back with the
                            // same model.
                            val gson = Gson()
                            val intent = Intent(this@SplashActivity, UpgradeActivity::class.java)
                            intent.putExtra("type", isAndroidForcefullyUpgrade)
                            intent.putExtra("myjson", gson.toJson(update))
                            startActivity(intent)
                        } else {
                            Log.e("Update available", isUpdateAvailable.toString())
                        }
                    }

                    // A failed check is only logged, so routing and the rest of the flow go on as
                    // if no update existed.
                    override fun onFailed(error: AppUpdaterError) {
                        Log.d("AppUpdater Error", "Something went wrong")
                    }
                })
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the stored "version code" to the server and reacts to whether the server accepts it.
     */
    private fun callCheckAPIVerison() {
        try {
            val request = VersionRequest().apply {
                this.version = loadPreferences(this@SplashActivity, "version code")
                this.countryId = "91"
            }
            Log.e("cchhchc", loadPreferences(this@SplashActivity, "country_code"))
            val deferred = ApiProvider.provideApi().versionAsync(
                request = request
            )
            // Network.request receives the deferred call plus four lambdas: success, error, and
            // two that show and hide the progress indicator.
            Network.request(
                this@SplashActivity,
                deferred,
                { response: VersionResponse ->
                    hideProgress(this@SplashActivity)
                    // When data is null on success, nothing is saved and no update check runs, but
                    // routing still happens.
                    if (response.isSuccess) {
                        if (response.data != null) {
                            savePreferences(this@SplashActivity, "version code", response.data.version)
                            savePreferences(
                                this@SplashActivity,
                                "androidUpgrade",
                                response.data.isAndroidForcefullyUpgrade.toString()
                            )
                            // The update check runs asynchronously, so setLoadingScreen below
                            // usually fires before its listener.
                            checkAppUpdate(response.data.isAndroidForcefullyUpgrade)
                        }
                        setLoadingScreen()
                    } else {

                        // On a non-success response the base URL is replaced by the one the server
                        // sends, so later requests that read AppConstants.BASE_URL go there.
                        AppConstants.BASE_URL = response.data.url
                        savePreferences(this@SplashActivity, "version code", response.data.version)
                        setLoadingScreen()
                    }
                },
                { error: Throwable ->
                    hideProgress(this@SplashActivity)
                    // A 401 opens the auth-code dialog instead of a generic error message.
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog(
                            this@SplashActivity
                        )
                    } else {
                        try {

                            // Maps network exceptions to messages: a timeout gives str_timeout, an
                            // unknown host or refused connection gives str_connection, and
                            // anything else gives str_fail. None of these branches calls
                            // setLoadingScreen, so the user stays on the splash screen.
                            when (error) {
                                is SocketTimeoutException -> {
                                    showDialog(this@SplashActivity) {
                                        this@showDialog.setMessage(
                                            this@SplashActivity.resources.getString(R.string.str_timeout)
                                        )
                                        positiveButton(getString(R.string.str_ok)) {  }
                                    }
                                }
                                is UnknownHostException -> {
                                    showDialog(this@SplashActivity) {
                                        this@showDialog.setMessage(
                                            this@SplashActivity.resources.getString(R.string.str_connection)
                                        )
                                        // The OK action is empty.
                                        positiveButton(getString(R.string.str_ok)) {  }
                                    }
                                }
                                is ConnectException -> {
                                    showDialog(this@SplashActivity) {
                                        this@showDialog.setMessage(
                                            this@SplashActivity.resources.getString(R.string.str_connection)
                                        )
                                        positiveButton(getString(R.string.str_ok)) {  }
                                    }
                                }
                                else -> {
                                    showDialog(this@SplashActivity) {
                                        this@showDialog.setMessage(
                                            this@SplashActivity.resources.getString(R.string.str_fail)
                                        )
                                        positiveButton(getString(R.string.str_ok)) {  }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                {
                    // Third callback shows the progress indicator; the fourth hides it, as the
                    // success and error callbacks also do.
                    showProgress(this@SplashActivity)
                },
                {
                    hideProgress(this@SplashActivity)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
