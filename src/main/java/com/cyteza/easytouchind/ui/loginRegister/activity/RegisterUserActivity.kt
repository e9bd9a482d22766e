/*
 * Drives the user sign-up screen: onCreate slides the form views in, wires the listeners and
 * presets the phone country picker from the saved "country_code" preference. Pressing continue
 * runs checkValidation, which stops at the first empty or invalid field, marks it and focuses it;
 * otherwise it posts the form through ApiProvider and Network.request and opens VerifyOtpActivity
 * when the JSON reply reports success. Typing in a field clears that field's error again. A
 * separate chain loads a country list, shows a picker dialog, stores the chosen value under
 * "country_code" and then asks the version endpoint for a base URL and version to store. The
 * segment control's choice is kept in registerType and decides whether the practice name is
 * required.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import co.ceryle.segmentedbutton.SegmentedButtonGroup

import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.requestModels.VersionRequest
import com.cyteza.easytouchind.responseModels.UswaRegistrationResponse
import com.cyteza.easytouchind.responseModels.versionApi.VersionResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.loginRegister.models.RegistrationRequest
import com.cyteza.easytouchind.ui.loginRegister.models.countylist.CountryListResponse
import com.cyteza.easytouchind.ui.loginRegister.models.countylist.Data
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.afterTextChanged
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.utils.validEmail
import com.cyteza.easytouchind.utils.springUtils.SpringAnimationType
import com.cyteza.easytouchind.utils.springUtils.SpringyAnimator

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

import unnamed.Network

class RegisterUserActivity : AppCompatActivity(R.layout.activity_register_user) {
    /**
     * Index of the last item clicked in the country dialog; it indexes countryList when the choice
     * is saved and starts at 0, so the first entry is used if nothing was clicked.
     */
    private var spinnerPosition: Int = 0
    /**
     * Sent as the first argument of the registration call; the segment listener switches it
     * between "accountant" (button 0) and "business", and the default matches button 0's branch.
     */
    var registerType: String = "accountant"
    /**
     * Filled together with countryNameList in the same order, so position i in the dialog's name
     * list maps to countryList[i].
     */
    private val countryList: ArrayList<Data> = ArrayList()
    private val countryNameList: ArrayList<String> = ArrayList()


    /**
     * Order matters: setAnimation and setListener look up views from the layout passed to the
     * AppCompatActivity constructor, which is already set by the time super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setAnimation()
            setListener()
            setCountry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setCountry() {

        // Maps the stored preference to a dialling code for the picker: "98" gives 91, "95" and
        // "155" both give 852, and any other value, including a missing one, falls through to 234.
        if (this.loadPreferences("country_code") == "98") {
            findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForPhoneCode(91)
        } else if (this.loadPreferences("country_code") == "95") {
            findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForPhoneCode(852)
        } else if (this.loadPreferences("country_code") == "155") {
            findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForPhoneCode(852)
        } else {
            findViewById<CountryCodePicker>(R.id.countryCodePicker).setCountryForPhoneCode(234)
        }
    }

    /**
     * Hides the soft keyboard when a new touch starts outside the focused EditText, then always
     * passes the event on, so taps on buttons still work.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            // Checked only on ACTION_DOWN, so a drag or the lift of the same finger does not
            // re-run the hit test.
            if (isShouldHideKeyboard(v, ev)) {
                try {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; the
                    // catch keeps a failure here from blocking the dispatch below.
                    imm.hideSoftInputFromWindow(v!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // True only when an EditText has focus and the touch lands outside its bounds
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // The focused view's top-left corner comes from getLocationInWindow and is compared with
        // the touch point using strict bounds; an EditText at left 40 and width 200 has right 240,
        // so a touch at x 240 counts as outside and hides the keyboard.
        if (v != null && v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // With no focus or focus on a non-EditText view the keyboard is left alone.
        return false
    }

    override fun onBackPressed() {
        // super has already begun finishing; finishActivity afterwards applies the slide-out
        // transition for this exit.
        super.onBackPressed()
        finishActivity()
    }

    private fun setListener() {
        try {
            findViewById<ImageView>(R.id.ivBack).setOnClickListener { finishActivity() }
            // The picker is made non-clickable, so the dialling code comes only from setCountry
            // and cannot be changed here by the user.
            findViewById<CountryCodePicker>(R.id.countryCodePicker).isClickable = false
            findViewById<SegmentedButtonGroup>(R.id.dynamic_drawable_group).setOnClickedButtonListener {
                // Button 0 shows the company field with the practice-name hint; hint animation is
                // switched off while the hint text is swapped so the label does not animate, then
                // switched back on for later focus changes.
                if (it == 0) {
                    findViewById<TextInputLayout>(R.id.tilCompanyName).visibility = View.VISIBLE
                    findViewById<TextInputLayout>(R.id.tilCompanyName).isHintAnimationEnabled = false
                    findViewById<TextInputLayout>(R.id.tilCompanyName).hint =
                        resources.getString(R.string.str_practise_name)
                    findViewById<TextInputLayout>(R.id.tilCompanyName).isHintAnimationEnabled = true
                    registerType = "accountant"
                } else {
                    // For the other button the field is hidden, and checkValidation no longer
                    // requires it because registerType is "business".
                    findViewById<TextInputLayout>(R.id.tilCompanyName).visibility = View.GONE
                    registerType = "business"
                }
            }
            findViewById<AppCompatButton>(R.id.btnGetContinue)
                .setOnClickListener {
                    checkValidation()
                }

            // Each field gets its own listener tied to its TextInputLayout, so the error set by
            // checkValidation clears as soon as that field is edited.
            editTextListener(findViewById(R.id.edtFirstName), findViewById(R.id.tilFirstName))
            editTextListener(findViewById(R.id.edtLastName), findViewById(R.id.tilLastName))
            editTextListener(findViewById(R.id.edtEmail), findViewById(R.id.tilEmailAddress))
            editTextListener(findViewById(R.id.edtPhone), findViewById(R.id.tilPhone))
            editTextListener(findViewById(R.id.edtCompanyName), findViewById(R.id.tilCompanyName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun editTextListener(editText: AppCompatEditText, til: TextInputLayout) {
        // Fires after every change, including deletions, so an error clears even when the field is
        // emptied again.
        editText.afterTextChanged {
            disableError(til)
        }
    }

    private fun disableError(til: TextInputLayout) {
        try {
            // Turning error display off hides the message set by checkValidation; assigning a new
            // error later shows it again.
            til.isErrorEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishActivity() {
        try {
            finish()
            // Called right after finish so the exit uses the slide_out_up and slide_down
            // animations instead of the default transition.
            overridePendingTransition(R.anim.slide_out_up, R.anim.slide_down)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAnimation() {
        try {
            // The order of this list is the order the views appear in, top of the form first.
            val viewList = ArrayList<View>()
            viewList.add(findViewById<ImageView>(R.id.ivMainLogo))
            viewList.add(findViewById<SegmentedButtonGroup>(R.id.dynamic_drawable_group))
            viewList.add(findViewById<TextInputLayout>(R.id.tilFirstName))
            viewList.add(findViewById<TextInputLayout>(R.id.tilLastName))
            viewList.add(findViewById<TextInputLayout>(R.id.tilEmailAddress))
            viewList.add(findViewById<RelativeLayout>(R.id.rlPhone))
            viewList.add(findViewById<TextInputLayout>(R.id.tilCompanyName))
            viewList.add(findViewById<AppCompatCheckBox>(R.id.cbTerms))
            viewList.add(findViewById<AppCompatButton>(R.id.btnGetContinue))

            // The value is the screen height in pixels and is passed with 0f to one
            // SpringyAnimator shared by all views for a TRANSLATEY spring.
            val mWidth = resources.displayMetrics.heightPixels.toFloat()
            val spring = SpringyAnimator(SpringAnimationType.TRANSLATEY, 20.0, 7.0, mWidth, 0f)
            // Each start is posted on its own view with a delay of 100 ms times its index; with
            // nine views the last starts at 800 ms, giving a staggered cascade.
            for (i in viewList.indices) {
                viewList[i].postDelayed({ startSpringAt(spring, viewList, i) }, (100 * i).toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Kept as a separate method so each posted runnable captures its own index i and starts the
     * shared spring on that view only.
     */
    private fun startSpringAt(spring: SpringyAnimator, views: ArrayList<View>, i: Int) {
        spring.startSpring(views[i])
    }

    /**
     * Checks run in a fixed order (first name, last name, email, email format, phone, practice
     * name, terms) and only the first failure is reported, so later fields keep their old state
     * until the earlier ones pass.
     */
    private fun checkValidation() {
        // Values are trimmed, so a field holding only spaces counts as empty.
        if (findViewById<AppCompatEditText>(R.id.edtFirstName).text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilFirstName).error =
                getString(R.string.str_val_first_name)
            findViewById<AppCompatEditText>(R.id.edtFirstName).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtLastName).text.toString().trim()
                .isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilLastName).error =
                getString(R.string.str_val_last_name)
            findViewById<AppCompatEditText>(R.id.edtLastName).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim()
                .isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilEmailAddress).error =
                getString(R.string.str_val_email_address)
            findViewById<AppCompatEditText>(R.id.edtEmail).requestFocus()
        } else if (!validEmail(findViewById(R.id.edtEmail),
                findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim()) &&
            findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim().isNotEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilEmailAddress).error =
                getString(R.string.str_valid_email_address)
            findViewById<AppCompatEditText>(R.id.edtEmail).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtPhone).text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilPhone).error =
                getString(R.string.str_val_phone_number)
            findViewById<AppCompatEditText>(R.id.edtPhone).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtCompanyName).text.toString().trim()
                .isEmpty() && registerType.equals("accountant", true)
        ) {
            findViewById<TextInputLayout>(R.id.tilCompanyName).error =
                getString(R.string.str_val_practice_name)
            findViewById<AppCompatEditText>(R.id.edtCompanyName).requestFocus()
        } else if (!findViewById<AppCompatCheckBox>(R.id.cbTerms).isChecked) {
            // An unchecked terms box only shows a toast; no field is marked or focused.
            toast(getString(R.string.str_terms_privacy_policy))
        } else {
            callRegisterUser()
        }
    }

    /**
     * Follows the same first-failure order as checkValidation but without the practice-name step,
     * and on success it calls callUswaRegisterUser instead.
     */
    private fun checkUswaValidation() {
        // A length of 0 after trim is the same test as isEmpty in the other branches.
        if (findViewById<AppCompatEditText>(R.id.edtFirstName).text.toString().trim().length == 0) {
            findViewById<TextInputLayout>(R.id.tilFirstName).error =
                getString(R.string.str_val_first_name)
            findViewById<AppCompatEditText>(R.id.edtFirstName).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtLastName).text.toString().trim()
                .isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilLastName).error =
                getString(R.string.str_val_last_name)
            findViewById<AppCompatEditText>(R.id.edtLastName).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim()
                .isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilEmailAddress).error =
                getString(R.string.str_val_email_address)
            findViewById<AppCompatEditText>(R.id.edtEmail).requestFocus()
        } else if (!validEmail(
                findViewById(R.id.edtEmail),
                findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim()
            ) &&
            findViewById<AppCompatEditText>(R.id.edtEmail).text.toString().trim().isNotEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.tilEmailAddress).error =
                getString(R.string.str_valid_email_address)
            findViewById<AppCompatEditText>(R.id.edtEmail).requestFocus()
        } else if (findViewById<AppCompatEditText>(R.id.edtPhone).text.toString().trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilPhone).error =
                getString(R.string.str_val_phone_number)
            findViewById<AppCompatEditText>(R.id.edtPhone).requestFocus()
        } else if (!findViewById<AppCompatCheckBox>(R.id.cbTerms).isChecked) {
            toast(getString(R.string.str_terms_privacy_policy))
        } else {
            callUswaRegisterUser()
        }
    }

    private fun callRegisterUser() {
        try {
            // The form values are sent untrimmed, so spaces kept by the trimmed checks above reach
            // the server; the picker's country name code fills two parameters, and the rest are
            // fixed strings.
            val deferred: Deferred<ResponseBody> =
                ApiProvider.provideApi("1").registerUserAsync(
                    registerType,
                    findViewById<AppCompatEditText>(R.id.edtFirstName).text.toString(),
                    findViewById<AppCompatEditText>(R.id.edtLastName).text.toString(),
                    findViewById<AppCompatEditText>(R.id.edtEmail).text.toString(),
                    findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode,
                    findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode,
                    findViewById<AppCompatEditText>(R.id.edtPhone).text.toString(),
                    findViewById<AppCompatEditText>(R.id.edtCompanyName).text.toString(),
                    "Registered from mobile app",
                    "",
                    "Others",
                    "AndroidMobileApp",
                    "",
                    "",
                    "",
                    "abcd",
                    "abcd"
                )
            // Network.request receives the deferred call and callbacks for success, failure and
            // start, plus doOnTerminate; progress is shown at start and hidden in every other
            // callback.
            Network.request(
                this,
                deferred,
                { response ->
                    this.hideProgress()
                    // The body is read once with string() and parsed as JSON; the log line below
                    // prints the ResponseBody object itself, since the body has already been read.
                    val jsonObject = JSONObject(response.string())
                    // A missing "phoneStatus" key falls back to the string "false", so
                    // VerifyOtpActivity always receives a string extra.
                    val status = if (jsonObject.has("phoneStatus")) jsonObject.getString("phoneStatus") else "false"

                    // getBoolean throws if "status" is missing or not boolean-like, and in the
                    // true branch "last_data" must hold an int for getInt to succeed.
                    if (jsonObject.getBoolean("status")) {
                        val intent = Intent(this, VerifyOtpActivity::class.java)
                        intent.putExtra("data", jsonObject.getInt("last_data"))
                        intent.putExtra("phoneNumber",
                            findViewById<AppCompatEditText>(R.id.edtPhone).text.toString())
                        intent.putExtra("phoneStatus",
                          status)
                        // This screen stays on the back stack under VerifyOtpActivity, so
                        // returning from verification shows the filled form again.
                        startActivity(intent)
                    } else {
                        showDialog {
                            setTitle(resources.getString(R.string.str_alert))
                            // On a false status the server's "msg" text is shown as-is in an alert
                            // with a single OK button.
                            setMessage(jsonObject.getString("msg"))
                            positiveButton("Ok") {}
                        }
                    }
                    Log.e("Response", response.toString())
                }, { throwable ->
                    this.hideProgress()
                    Log.e("Response", throwable.toString())
                    // Any failure, whatever its type, shows the same generic failure message here,
                    // unlike the type-specific messages in callCountryList.
                    showDialog {
                        setMessage(resources.getString(R.string.str_fail))
                        positiveButton(getString(R.string.str_ok)) {}
                    }
                }, {
                    this.showProgress()
                },
                doOnTerminate = {
                    this.hideProgress()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callUswaRegisterUser() {
        try {
            // Only email, first name, last name and phone are copied into the request;
            // registerType, company name and country are not part of this call.
            val registrationRequest = RegistrationRequest()
            registrationRequest.email =
                findViewById<AppCompatEditText>(R.id.edtEmail).text.toString()
            registrationRequest.firstName =
                findViewById<AppCompatEditText>(R.id.edtFirstName).text.toString()
            registrationRequest.lastName =
                findViewById<AppCompatEditText>(R.id.edtLastName).text.toString()
            registrationRequest.phoneNumber =
                findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()

            val deferred: Deferred<UswaRegistrationResponse> =
                ApiProvider.provideApi().registerUswaAsync(
                    request = registrationRequest
                )

            Network.request(
                this,
                deferred,
                success = {
                    this.hideProgress()
                    if (it?.isSuccess!!) {
                        // On success the server message is toasted and the screen closes with
                        // plain finish, so the slide transition from finishActivity is not
                        // applied.
                        toast(it.message)
                        finish()
                    } else {
                        // On failure the server message is shown in an alert and the form stays
                        // open for correction.
                        showDialog {
                            setTitle(resources.getString(R.string.str_alert))
                            setMessage(it.message)
                            positiveButton("Ok") {}
                        }
                    }


                    Log.e("Response", it.toString())
                },
                error = {
                    this.hideProgress()
                },
                doOnSubscribe = {
                    this.showProgress()
                },
                doOnTerminate = {
                    this.hideProgress()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success fills countryList and countryNameList and opens the picker dialog; no progress is
     * shown, since both doOnSubscribe and doOnTerminate are empty.
     */
    private fun callCountryList() {
        try {
            val deferred: Deferred<CountryListResponse> = ApiProvider.provideApi().countryListAsync()

            Network.request(
                this,
                deferred,
                success = {
                    if (it.isSuccess!! && it.data != null) {
                        // Entries are appended, and each name comes from its Data's text so that
                        // index positions match between the two lists.
                        countryList.addAll(it.data!!)
                        for (data in it.data!!.indices) {
                            countryNameList.add(it.data!![data].text)
                        }
                        // The dialog opens only when isSuccess is true and data is present;
                        // otherwise nothing is shown to the user.
                        showCountryDialog()
                    }
                },
                error = {
                    this.hideProgress()

                    if (it is HttpException && it.code() == 401) {
                        // A 401 response opens the auth code dialog instead of an error message.
                        showAuthCodeDialog()
                    } else {
                        try {
                            // Timeouts get their own message, while unknown host and refused
                            // connection share the connection message and anything else gets the
                            // generic failure text.
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else if (it is java.net.ConnectException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                doOnSubscribe = {
                },
                doOnTerminate = {
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCountryDialog() {
        try {
            // The dialog cannot be dismissed by back or outside touch, so it closes only through
            // the save button once a country is chosen.
            val dialog = Dialog(this, R.style.Widget_Easy_AlertDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.layout_county_picker)

            // A transparent window background lets the shape of layout_county_picker show without
            // the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The adapter is built over countryNameList, so the names appear in the same order as
            // countryList.
            val arrayAdapter = ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                countryNameList
            )
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            dialog.findViewById<AppCompatAutoCompleteTextView>(R.id.spinnerCountry)
                .setAdapter(arrayAdapter)
            // Only a click on a suggestion updates spinnerPosition; typing text alone leaves it at
            // its previous value.
            dialog.findViewById<AppCompatAutoCompleteTextView>(R.id.spinnerCountry)
                .setOnItemClickListener { parent, view, position, id ->
                    spinnerPosition = position
                }
            dialog.findViewById<AppCompatAutoCompleteTextView>(R.id.spinnerCountry)
                .setSelection(spinnerPosition)
            dialog.findViewById<AppCompatTextView>(R.id.txtSave).setOnClickListener {
                // An empty text box blocks saving with a toast; any non-empty text lets the save
                // go ahead using the stored spinnerPosition.
                if (dialog.findViewById<AppCompatAutoCompleteTextView>(R.id.spinnerCountry).text.length == 0) {
                    toast(getString(R.string.str_select_country))
                } else {
                    // Saves under the same "country_code" key that setCountry reads, then starts
                    // the version check before closing the dialog.
                    this.savePreferences("country_code", countryList[spinnerPosition].value)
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
     * Sends the stored "version code" preference with a fixed countryId of "98" and stores the
     * base URL and version that come back.
     */
    private fun callCheckAPIVerison() {
        try {
            val versionRequest = VersionRequest()
            // The request version is read from the same "version code" key that the success path
            // writes, so each run sends the last stored value.
            versionRequest.version = this.loadPreferences("version code")
            versionRequest.countryId = "98"


            val deferred: Deferred<VersionResponse> =
                ApiProvider.provideApi().versionAsync(
                    request = versionRequest
                )
            Network.request(
                this,
                deferred,
                success = {
                    this@RegisterUserActivity.hideProgress()
                    if (it?.isSuccess!!) {
                        // On success with data, AppConstants.BASE_URL is replaced for later calls,
                        // and the version and forced-upgrade flag are saved, the flag as a string.
                        if (it.data != null) {
                            AppConstants.BASE_URL = it.data!!.url
                            this@RegisterUserActivity.savePreferences("version code",
                                it.data!!.version)
                            this@RegisterUserActivity.savePreferences("androidUpgrade",
                                it.data!!.isAndroidForcefullyUpgrade.toString())
                        }
                    } else {
                        // When isSuccess is false the URL and version are still taken from data,
                        // but the forced-upgrade flag is not saved.
                        AppConstants.BASE_URL = it.data!!.url
                        this@RegisterUserActivity.savePreferences("version code",
                            it.data!!.version)
                    }

                },
                error = {
                    this@RegisterUserActivity.hideProgress()
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_timeout))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else if (it is UnknownHostException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else if (it is java.net.ConnectException) {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_connection))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            } else {
                                showDialog {
                                    setMessage(resources.getString(R.string.str_fail))
                                    positiveButton(getString(R.string.str_ok)) {}
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                },
                doOnSubscribe = {
                    this@RegisterUserActivity.showProgress()
                },
                doOnTerminate = {
                    this@RegisterUserActivity.hideProgress()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
