/*
 * Shows the entry screen that leads to login or registration, and holds a country-selection flow
 * that ends in a version check. setListener wires the buttons. callCountryList fetches countries
 * into two parallel lists and then opens showCountryDialog. Saving a choice there stores a country
 * code and calls callCheckAPIVerison, which sends the stored version and applies the returned base
 * URL and version. Both requests go through unnamed.Network.request with a success callback and a
 * failure callback, and the failure callback maps each exception type to a message dialog.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.VersionRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.loginRegister.models.countylist.Data
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.savePreferencesBool
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.android.synthetic.main.activity_sign_in_sign_up.*
import kotlinx.android.synthetic.main.layout_county_picker.*
import retrofit2.HttpException
import unnamed.Network

class SignInSignUpActivity : AppCompatActivity(R.layout.activity_sign_in_sign_up) {
    /**
     * Filled in the same order as countryNameList, so an index chosen in the name picker selects
     * the matching Data entry here.
     */
    private val countryList = ArrayList<Data>()
    private val countryNameList = ArrayList<String>()
    /**
     * Kept as a field, not inside the dialog, so the last picked index survives when the dialog is
     * built again and is restored through setSelection.
     */
    private var spinnerPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the status bar; the transparent status bar colour set below
        // depends on this.
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Stores the "splash" flag as true each time this screen is created.
        savePreferencesBool("splash", true)
        try {
            window.statusBarColor = ContextCompat.getColor(this, R.color.mtrl_btn_transparent_bg_color)
            setListener()
        } catch (e: Exception) {

        }
    }

    private fun setListener() {
        // The register button is hidden here, so its listener below only has an effect if
        // something makes the button visible again.
        btn_register.visibility = View.GONE
        btn_login.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing removes this screen from the back stack, so pressing back in LoginActivity
            // does not return here.
            finish()
        }
        btn_register.setOnClickListener {
            startActivity(Intent(this, RegisterUserActivity::class.java))
            // Unlike login, this screen is not finished, so back returns here after registration;
            // the slide animation replaces the default transition.
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

    /**
     * The two trailing callbacks are empty here, whereas callCheckAPIVerison passes showProgress
     * and hideProgress in those positions.
     */
    private fun callCountryList() {
        try {
            val dataFactory = ApiProvider.provideApi().countryListAsync()
            unnamed.Network.request(this,
                dataFactory,
                {
                    if (it.isSuccess) {
                        if (it.data != null) {
                            // Each name is appended at the same index as its Data entry, which
                            // keeps the two lists aligned for showCountryDialog.
                            countryList.addAll(it.data)
                            for (i in 0 until it.data.size) {
                                countryNameList.add(it.data[i].text)
                            }
                            showCountryDialog()
                        }
                    }
                },
                {
                    hideProgress()
                    // A 401 response goes to the auth-code dialog. Every other failure ends in one
                    // OK-only message dialog chosen by exception type.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else if (it is UnknownHostException) {
                                // UnknownHostException and ConnectException both show the same
                                // connection message. Only a timeout gets its own text, and any
                                // other exception gets the generic failure text.
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else if (it is ConnectException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failure while building the dialog is only logged, so the user sees
                            // nothing in that case.
                            e.printStackTrace()
                        }
                    }
                },
                {
                },
                {
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCountryDialog() {
        try {
            val layoutView = Dialog(this, R.style.Widget_Easy_AlertDialog)
            layoutView.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be dismissed with back or an outside touch. The only way to close
            // it in this code is a successful save.
            layoutView.setCancelable(false)
            layoutView.setContentView(R.layout.layout_county_picker)
            val window: Window? = layoutView.window
            // Clears the window background so that only the layout's own shape is visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The adapter is given the name list as List<Any>. It shows names only, and the
            // selected index is mapped back through countryList.
            val countryAdapter = ArrayAdapter<Any>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                countryNameList as List<Any>
            )
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            layoutView.spinnerCountry.setAdapter(countryAdapter)
            // Only a click on an item updates spinnerPosition. Typed or restored text leaves the
            // stored index unchanged.
            layoutView.spinnerCountry.setOnItemClickListener { _, _, position, _ ->
                spinnerPosition = position
            }
            layoutView.spinnerCountry.setSelection(spinnerPosition)
            layoutView.txtSave.setOnClickListener {
                // An empty text field blocks saving. Any non-empty text passes this check, even if
                // no item was clicked.
                if (layoutView.spinnerCountry.text.isEmpty()) {
                    toast(getString(R.string.str_select_country))
                } else {
                    // The value is looked up by index. For example, clicking the third name sets
                    // position 2 and saves countryList[2].value. If nothing was clicked, the
                    // earlier index is used, which is 0 on first use.
                    savePreferences("country_code", countryList[spinnerPosition].value)
                    // The version check starts before the dialog closes. Its callbacks run on this
                    // activity, not on the dialog.
                    callCheckAPIVerison()
                    layoutView.cancel()
                }

            }
            layoutView.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callCheckAPIVerison() {
        try {
            val request = VersionRequest()
            // Sends the version saved by the previous successful check under the same "version
            // code" key.
            request.version = loadPreferences("version code")
            // The country id is fixed here and does not come from the country_code saved in the
            // dialog.
            request.countryId = "98"
            val dataFactory = ApiProvider.provideApi().versionAsync(request = request)
            unnamed.Network.request(this,
                dataFactory,
                {
                    hideProgress()
                    if (it.isSuccess) {
                        if (it.data != null) {
                            // BASE_URL is a shared mutable value. Overwriting it here changes the
                            // address held in AppConstants for the rest of the process.
                            AppConstants.BASE_URL = it.data.url
                            // Storing the returned version means the next call to this method
                            // sends this value.
                            savePreferences("version code", it.data.version)
                        }
                        // The forced-upgrade flag is stored as a string, so anything that reads
                        // "androidUpgrade" gets text rather than a boolean.
                        savePreferences("androidUpgrade", it.data.isAndroidForcefullyUpgrade.toString())
                    } else {
                        // A response that is not marked successful still has its url and version
                        // applied, the same as in the success path.
                        AppConstants.BASE_URL = it.data.url
                        savePreferences("version code", it.data.version)
                    }
                },
                {
                    // Hides the progress indicator first so that the error dialog is not covered
                    // by it. The exception mapping matches callCountryList.
                    hideProgress()
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else if (it is ConnectException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            } else {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                {
                    // These two callbacks show and hide the progress indicator around the request.
                    // hideProgress is also called in both result callbacks, so a repeated hide
                    // call has to be harmless.
                    showProgress()
                },
                {
                    hideProgress()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
