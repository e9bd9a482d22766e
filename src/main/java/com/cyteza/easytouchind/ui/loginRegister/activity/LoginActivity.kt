/*
 * Runs the login screen: it shows the installed version name, wires the sign-in, register and
 * forgot-password links, validates the typed credentials and posts them to the login endpoint. A
 * successful login stores the returned auth code and the typed credentials in preferences, then
 * hands over to PassCodeActivity. A second flow fetches a country list into two parallel lists,
 * lets the user pick one in a dialog, saves its value and then calls the version endpoint, whose
 * reply replaces the shared base URL and stored version. A Google Play update check offers a store
 * link, with a browser fallback.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.github.javiersantos.appupdater.objects.Update
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.LoginRequest
import com.cyteza.easytouchind.requestModels.VersionRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.loginRegister.models.countylist.Data
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.returnJsonObject
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.utils.validEmail
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.layout_county_picker.*
import retrofit2.HttpException
import unnamed.Network
import android.content.ActivityNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoginActivity : AppCompatActivity() {

    /**
     * Index shared by countryList and countryNameList. It is set by an item click in the picker,
     * used to preselect when the dialog opens and read on save, so saving without any click picks
     * entry 0.
     */
    private var spinnerPosition = 0
    /**
     * Full country entries whose text fills countryNameList at the same index, so adapter position
     * i maps to countryList[i]. Both lists are appended on each successful fetch and are not
     * cleared in this class.
     */
    private val countryList = arrayListOf<Data>()
    private val countryNameList = arrayListOf<String>()

    /**
     * Every step after setContentView shares one try block, so an exception in an early step skips
     * the later ones (listeners, version label, fullscreen flag) and is only printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        try {
            loadPreferences(this, "country_code").length
            // The version label reads "<str_version> <versionName>", e.g. "Version 1.4" when
            // str_version is "Version" and versionName is "1.4".
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            // Must come after setContentView, because the synthetic view properties used by
            // setListener need the inflated layout.
            setListener()
            tvVersion.text = getString(R.string.str_version) + " " + version
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                    .LayoutParams.FLAG_FULLSCREEN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * On a successful reply with non-null data, fills both lists and opens the picker; a reply
     * with isSuccess false or null data shows nothing. Failures map to dialogs: HTTP 401 opens the
     * auth-code dialog, a timeout shows str_timeout, an unknown host or refused connection shows
     * str_connection, and anything else shows str_fail. The two trailing lambdas are empty, so
     * this call shows no progress indicator.
     */
    private fun callCountryList() {
        try {
            val disposable = ApiProvider.provideApi().countryListAsync()

            Network.request(this, disposable, {
                if (it.isSuccess && it.data != null) {
                    countryList.addAll(it.data!!)
                    // Copies each entry's text in order, keeping the name list index-aligned with
                    // countryList.
                    for (i in it.data!!.indices) {
                        countryNameList.add(it.data!![i].text)
                    }
                    showCountryDialog()
                }
            }, {
                hideProgress(this)
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }

                        } else if (it is UnknownHostException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }

                        } else {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {}, {})
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it only closes through txtSave
     * after a country is chosen.
     */
    private fun showCountryDialog() {
        try {
            val dialog = Dialog(this, R.style.Widget_Easy_AlertDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.layout_county_picker)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countryNameList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            dialog.spinnerCountry.setAdapter(adapter)

            // Only an item click updates spinnerPosition; typing text without picking an item
            // leaves the earlier index in place.
            dialog.spinnerCountry.setOnItemClickListener { _, _, position, _ ->
                spinnerPosition = position
            }

            dialog.spinnerCountry.setSelection(spinnerPosition)
            dialog.txtSave.setOnClickListener {
                // Blank picker text blocks saving. Otherwise the value at spinnerPosition is
                // stored under "country_code", the version check starts and the dialog closes.
                if (dialog.spinnerCountry.text.isEmpty())
                    toast(getString(R.string.str_select_country))
                else {
                    savePreferences(this, "country_code", countryList[spinnerPosition].value)
                    callCheckAPIVerison()
                    dialog.cancel()
                }

            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the version stored under the "version code" key together with the fixed country id. On
     * success, non-null data replaces AppConstants.BASE_URL and the stored version, and the
     * upgrade flag is saved as the string "true" or "false". On a non-success reply the URL and
     * version are still read from data. Errors map to the same dialogs as the country-list fetch.
     */
    private fun callCheckAPIVerison() {
        try {
            val request = VersionRequest()
            request.version = loadPreferences(this, "version code")
            request.countryId = "98"
            val disposable = ApiProvider.provideApi().versionAsync(request = request)

            Network.request(this, disposable, {
                hideProgress(this)
                if (it.isSuccess) {
                    if (it.data != null) {
                        AppConstants.BASE_URL = it.data!!.url
                        savePreferences(this, "version code", it.data!!.version)
                    }
                    // Stored as text under "androidUpgrade", so readers must compare against the
                    // string form.
                    savePreferences(this, "androidUpgrade", it.data!!.isAndroidForcefullyUpgrade.toString())
                } else {
                    AppConstants.BASE_URL = it.data!!.url
                    savePreferences(this, "version code", it.data!!.version)
                }
            }, {
                hideProgress(this)
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog(this)
                } else {
                    try {
                        if (it is SocketTimeoutException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }

                        } else if (it is UnknownHostException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        } else if (it is ConnectException) {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }

                        } else {
                            showDialog {
                                with(this) {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setListener() {
        try {

            // The register link is hidden, so its click listener cannot fire from a tap while the
            // view stays GONE.
            tvNoAccount.visibility = View.GONE
            tvNoAccount.setOnClickListener {
                startActivity(Intent(this, RegisterUserActivity::class.java))
            }
            tvSignIn.setOnClickListener {
                checkValidation()
            }
            tvForgotPassword.setOnClickListener {
                startActivity(Intent(this, ForgotPasswordActivity::class.java))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order (blank email, malformed email, blank password). The first failing check
     * shows a toast, focuses the field and stops; only input that passes all three reaches
     * callLogin. Because of trim, whitespace-only input counts as blank.
     */
    private fun checkValidation() {
        if (edtEmail.text.toString().trim().isEmpty()) {
            toast(getString(R.string.str_val_blank_email))
            edtEmail.requestFocus()
        } else if (!validEmail(edtEmail, edtEmail.text.toString()) && edtEmail.text.toString().trim().isNotEmpty()) {
            toast(getString(R.string.str_val_email))
            edtEmail.requestFocus()
        } else if (edtPassword.text.toString().trim().isEmpty()) {
            toast(getString(R.string.str_val_password))
            edtPassword.requestFocus()
        } else {
            callLogin()
        }
    }

    /**
     * Sends the untrimmed email and password, since trimming is only used during validation. The
     * reply is read as JSON through the IsSuccess, Message and Data keys. On success it shows
     * Message as a toast, stores Data as "auth_code", sets "is_login" to "true", saves the typed
     * user name and password, opens PassCodeActivity with type "set" and finishes this screen so
     * back does not return to it. Otherwise Message is shown in a dialog.
     */
    private fun callLogin() {
        try {
            val request = LoginRequest()
            request.userName = edtEmail.text.toString()
            request.password = edtPassword.text.toString()
            request.appicationKey = "YOUR_APPLICATION_KEY"

            val disposable = ApiProvider.provideApi().loginAsync(request = request)


            Network.request(this, disposable, {
                hideProgress(this)
                val jsonObj = returnJsonObject(it)
                if (jsonObj.getBoolean("IsSuccess")) {
                    toast(jsonObj.getString("Message"))
                    savePreferences(this, "auth_code", jsonObj.getString("Data"))
                    savePreferences(this, "is_login", "true")
                    savePreferences(this, "user_name", this.edtEmail.text.toString())
                    savePreferences(this, "pass_word", this.edtPassword.text.toString())
                    // The "set" extra is the only value this screen passes to PassCodeActivity.
                    val intent = Intent(this, PassCodeActivity::class.java)
                    intent.putExtra("type", "set")
                    startActivity(intent)
                    finish()
                } else {
                    showDialog {
                        with(this) {
                            setMessage(jsonObj.getString("Message"))
                            positiveButton(getString(R.string.str_ok)) {}
                        }
                    }
                }
            }, {
                // Unlike the other calls, every failure here, HTTP 401 included, shows the generic
                // str_fail dialog.
                hideProgress(this)
                showDialog {
                    with(this) {
                        setMessage(resources.getString(R.string.str_fail))
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }
            }, {
                showProgress()
            }, {
                hideProgress(this)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queries Google Play through AppUpdaterUtils. onSuccess opens a non-cancellable dialog with
     * the release notes whenever it runs, without reading isUpdateAvailable. "Update Now" first
     * tries the market intent; if no activity handles it, it opens update.urlToDownload with a
     * plain VIEW intent. A failed check is only logged.
     */
    private fun checkAppUpdate() {
        try {
            val appUpdaterUtils = AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(object : AppUpdaterUtils.UpdateListener {
                    override fun onSuccess(update: Update, isUpdateAvailable: Boolean?) {
                        this@LoginActivity.showDialog {
                            with(this) {
                                setCancelable(false)
                                setTitle("Update available")
                                setMessage(update.releaseNotes)
                                positiveButton("Update Now") {
                                    val intent = intentToUpdate()
                                    try {
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // The fallback startActivity is outside any inner try, so
                                        // if it also finds no handler, the exception is not caught
                                        // here.
                                        val intent = Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(update.urlToDownload.toString())
                                        )
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailed(error: AppUpdaterError) {
                        Log.d("AppUpdater Error", "Something went wrong")
                    }
                })
            appUpdaterUtils.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    internal fun intentToUpdate(): Intent {
        return Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "com.cyteza.easytouchind.mindooindia"))
    }
}
