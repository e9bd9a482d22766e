/*
 * Runs the screen for adding a new business. On creation it builds the GST date picker, wires the
 * view listeners and loads the reference lists and the country's tax details from the server.
 * Choices from bottom sheets come back through onUpdate, which fills both the visible field and
 * the matching id in the shared saveAddNewBusinessRequest. When the GST number field loses focus,
 * a server check may fill in the company name and state. Submit runs validateFormData, which fills
 * the request and calls callCheckCompanyName; only if that succeeds does callAddNewBusiness send
 * the request and open CompanyListActivity.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.CheckGstRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.loginRegister.models.CheckBusinessNameRequest
import com.cyteza.easytouchind.ui.loginRegister.models.GetAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.SaveAddNewBusinessRequest
import com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse.AddNewBusinessResponse
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.isValidGSTIN
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_add_business.*
import kotlinx.coroutines.Job
import org.json.JSONObject
import retrofit2.HttpException
import unnamed.Network

/**
 * Serves as the UpdateDataListener for its bottom sheets: onUpdate switches on the same index (0
 * to 3) that setListener passes to each CommonBottomSheet.
 */
class AddBusinessActivity : AppCompatActivity(), UpdateDataListener {
    /**
     * The five lists start empty and are appended once by the load response in
     * getAddNewBusinessData. A bottom sheet opened before that response arrives is handed an empty
     * list.
     */
    private var arrayBusinessTypeList = ArrayList<CommonModel>()
    private var arraySystemTypeList = ArrayList<CommonModel>()
    private var arrayCompositionPercentList = ArrayList<CommonModel>()
    private var arrayTemplateList = ArrayList<CommonModel>()
    private var arrayStateList = ArrayList<CommonModel>()
    private var textChangedJob: Job? = null
    private var textListener: TextWatcher? = null
    /**
     * Built up step by step by onUpdate, checkGstData and validateFormData, then sent whole by
     * callAddNewBusiness. It lives as long as the activity, so values from an earlier submit
     * attempt stay until they are overwritten.
     */
    private val saveAddNewBusinessRequest = SaveAddNewBusinessRequest()
    /**
     * Replaced by the successful load response. The GST focus check and validateFormData read its
     * country id, tax label, help link and registration date, so both depend on the load having
     * finished.
     */
    private var addBusinessDataResponse = AddNewBusinessResponse()

    /**
     * Assigned by setDates during onCreate before any click listener can show it, and rebuilt
     * after each pick so that it reopens on the chosen date.
     */
    internal lateinit var gstDatePickerDialog: DatePickerDialog
    /**
     * Handles a picked GST registration date: formats it into edtGSTDate and replaces the dialog.
     */
    private val gstDatePickerListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int) {

            // Clearing focus from the GST number fires its focus listener when it held focus, so a
            // number typed just before opening the picker is still checked.
            edtGSTNumber.clearFocus()
            val year = selectedYear.toString()
            // DatePicker months are zero-based. Month index 2 becomes "3", so day 5 gives "5/3/"
            // followed by the year, unpadded.
            val month = (selectedMonth + 1).toString()
            val day = selectedDay.toString()

            // The unpadded day/month/year string is handed to getFormattedDate together with the
            // two patterns shown, and the result is placed in the date field.
            edtGSTDate.setText(
                getFormattedDate(
                    this@AddBusinessActivity,
                    "dd/MM/yyyy",
                    "dd-MMM-yyyy",
                    "$day/$month/$year"
                )
            )

            // recreate the dialog so it reopens on the chosen date
            gstDatePickerDialog = DatePickerDialog(
                this@AddBusinessActivity,
                this,
                selectedYear,
                selectedMonth,
                selectedDay
            )
            // The upper limit of the current time stops a future registration date from being
            // chosen, here and in setDates.
            gstDatePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        }
    }

    /**
     * Opens the picker on today's date in the device's default time zone. An exception is only
     * printed, which leaves gstDatePickerDialog unassigned.
     */
    private fun setDates() {
        try {
            val c = Calendar.getInstance(TimeZone.getDefault())
            val mYear = c.get(Calendar.YEAR)
            val mMonth = c.get(Calendar.MONTH)
            val mDay = c.get(Calendar.DAY_OF_MONTH)

            gstDatePickerDialog = DatePickerDialog(
                this, gstDatePickerListener,
                mYear,
                mMonth,
                mDay
            )

            gstDatePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives a bottom-sheet pick. For each known index it writes the display text into the field
     * and the value into the request, then clears GST focus. Unknown indexes are ignored. Data
     * that is not a CommonModel throws a cast exception, which is caught and printed.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {

            val item = data as CommonModel

            when (position) {

                0 -> { // set state
                    edtState.setText(item.text.toEditable())
                    saveAddNewBusinessRequest.stateId = item.value
                    edtGSTNumber.clearFocus()
                }

                1 -> { // set business type
                    edtOrganization.setText(item.text.toEditable())
                    saveAddNewBusinessRequest.businessType = item.value
                    edtGSTNumber.clearFocus()
                }

                2 -> { // set composition percent
                    edtGSTRate.setText(item.text.toEditable())
                    saveAddNewBusinessRequest.compositionGSTRateId = item.value
                    edtGSTNumber.clearFocus()
                }

                3 -> { // set nominal code
                    edtNominalCode.setText(item.text.toEditable())
                    // nominalCodeId is an Int. If the value is not numeric, toInt throws after the
                    // text has already been set, so the field shows the pick but the request keeps
                    // its old id.
                    saveAddNewBusinessRequest.nominalCodeId = item.value.toInt()
                    edtGSTNumber.clearFocus()
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here. setDates must run before setListener, whose date click calls show on the
     * lateinit dialog. The checkbox is set before its listener is attached, so the visibility
     * toggle does not run on start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_business)

        setDates()
        cbYes.isChecked = true

        setListener()
        getAddNewBusinessData()
        setTextChangeListener()
    }

    /**
     * When the GST number loses focus, it is checked on the server only if it is non-empty and the
     * loaded country id equals 98. Other countries skip the lookup.
     */
    private fun setTextChangeListener() {

        edtGSTNumber.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (edtGSTNumber.text?.length!! > 0 && addBusinessDataResponse?.data?.newBusinessDetails?.countryId == 98) {
                    checkGstData(edtGSTNumber.text.toString())
                }
            }
        }
    }

    // region call Get New Add Business
    private fun getAddNewBusinessData() {
        // Loads the form's reference data with the stored auth code. Progress show and hide
        // callbacks are passed alongside the success and error handlers.
        try {

            val request = GetAddNewBusinessRequest()
            // The auth code is read from preferences under the key "auth_code", the same key used
            // by callCheckCompanyName.
            request.authenticationCode = loadPreferences(this, "auth_code")
            val callNewAddBusinessData =
                ApiProvider.provideApi().getAddNewBusinessDataAsync(
                    request = request
                )

            Network.request(
                this,
                callNewAddBusinessData,
                { response ->
                    if (response.isSuccess == true) {
                        // Any isSuccess other than true, including null, takes the else branch,
                        // whose dialog closes the screen.
                        hideProgress(this)

                        // addAll appends, and getAddNewBusinessData is called only from onCreate,
                        // so each list is filled once.
                        arrayBusinessTypeList.addAll(response.data.newBusinessetailsData.businessType)
                        arrayStateList.addAll(response.data.newBusinessetailsData.state)
                        arrayTemplateList.addAll(response.data.newBusinessetailsData.templateName)
                        arraySystemTypeList.addAll(response.data.newBusinessetailsData.systemtypeList)
                        arrayCompositionPercentList.addAll(response.data.newBusinessetailsData.compositionPercentList)
                        addBusinessDataResponse = response

                        // The labels are prefixed with the server's taxDetail text, so the wording
                        // follows the loaded country rather than fixed strings.
                        cbYes.text =
                            getString(R.string.str_registered_business) + " " + response.data.newBusinessDetails.taxDetail
                        tvGSTNumber.text =
                            response.data.newBusinessDetails.taxDetail + " " + getString(R.string.str_number)
                        tvGSTDate.text =
                            response.data.newBusinessDetails.taxDetail + " " + getString(R.string.str_registration_date)

                        // Shows the first country whose value matches countryId as text, ignoring
                        // case. If none matches, edtCountry is left as it was.
                        for (element in 0 until response.data.newBusinessetailsData.countryList.size) {
                            if (response.data.newBusinessetailsData.countryList[element].value.equals(
                                    response.data.newBusinessDetails.countryId.toString(),
                                    ignoreCase = true
                                )
                            ) {
                                edtCountry.setText(response.data.newBusinessetailsData.countryList[element].text)
                                break
                            }
                        }


                        // The visibility set here also drives validation: validateFormData
                        // requires a nominal code only when clNominalCode is VISIBLE.
                        if (addBusinessDataResponse.data.newBusinessetailsData.userTypeId == 2) {
                            clNominalCode.visibility = View.VISIBLE
                        } else {
                            clNominalCode.visibility = View.GONE
                        }

                        if (!response.data.newBusinessetailsData.hideCompositions!!) {
                            clGSTType.visibility = View.VISIBLE
                        } else {
                            clGSTType.visibility = View.GONE
                        }

                        // The loop breaks after one pass, so it preselects only the first
                        // composition percent. For a list [a, b], a's text and value are used.
                        if (arrayCompositionPercentList.isNotEmpty()) {
                            for (item in arrayCompositionPercentList) {
                                edtGSTRate.setText(item.text.toEditable())
                                saveAddNewBusinessRequest.compositionGSTRateId = item.value
                                break
                            }
                        }

                    } else {
                        // The server's message is shown, and OK finishes the activity, because the
                        // form cannot work without this data.
                        showDialog(this) {
                            setMessage(response.message)
                            setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        }
                    }
                },
                { error ->
                    hideProgress(this)
                    // A 401 opens the auth code dialog. Every other error type shows a dialog with
                    // no message set, and its OK finishes the activity.
                    try {
                        if (error is HttpException && error.code() == 401) {
                            showAuthCodeDialog(this)
                        } else if (error is SocketTimeoutException) {
                            showDialog(this) {
                                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            }
                        } else if (error is UnknownHostException) {
                            showDialog(this) {
                                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            }
                        } else if (error is ConnectException) {
                            showDialog(this) {
                                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            }
                        } else {
                            showDialog(this) {
                                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { showProgress(this) },
                { hideProgress(this) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region call Check Gst
    private fun checkGstData(strGstInNumber: String) {
        // Sends only the GSTIN entered. The empty start and finish lambdas mean no progress
        // indicator is shown for this lookup.
        try {
            val request = CheckGstRequest()
            request.gSTIN = strGstInNumber

            val checkGst = ApiProvider.provideApi().CheckGSTINAsync(request = request)

            Network.request(this, checkGst, { response ->
                if (response.isSuccess) {

                    // On success the company name is filled from the registry response, even when
                    // the status is not active.
                    edtCompanyName.setText(response.data.companyName)

                    // singleOrNull gives null when no state matches and also when more than one
                    // does. In both cases the state field and stateId keep their values.
                    val arrayStateNamesList =
                        arrayStateList.singleOrNull { it.value.equals(response.data.stateId.toString(), true) }
                    if (arrayStateNamesList != null) {
                        edtState.setText(arrayStateNamesList.text)
                        saveAddNewBusinessRequest.stateId = arrayStateNamesList.value
                    }

                    // Any status other than "Active", ignoring case, shows the server's
                    // deactiveMessage as a toast but keeps the filled-in data.
                    if (!response.data.status.equals("Active", ignoreCase = true)) {
                        Toast.makeText(this, response.data.deactiveMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // A rejected number is cleared from the field. Setting the text does not
                    // change focus, so the check does not run again.
                    edtGSTNumber.setText("")
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                }
            }, { error ->

                try {
                    // Unlike the load handler, these dialogs only dismiss, so the user stays on
                    // the form. A 401 still opens the auth code dialog.
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog(this)
                    } else if (error is SocketTimeoutException) {
                        showDialog(this) {
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    } else if (error is UnknownHostException) {
                        showDialog(this) {
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    } else if (error is ConnectException) {
                        showDialog(this) {
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    } else {
                        showDialog(this) {
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, { }, { })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region set listener
    private fun setListener() {
        // Wires the form. Each picker field opens a CommonBottomSheet with its list and the index
        // that onUpdate uses to place the result.
        try {

            edtState.setOnClickListener(View.OnClickListener {
                val sheet = CommonBottomSheet(
                    arrayStateList, 0,
                    "activity"
                )
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            })

            edtOrganization.setOnClickListener(View.OnClickListener {

                val sheet = CommonBottomSheet(
                    arrayBusinessTypeList, 1,
                    "activity"
                )
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            })

            edtGSTDate.setOnClickListener {
                gstDatePickerDialog.show()
            }

            // The GST number and date rows show only when the user presses the box and it ends up
            // checked. A change made in code, where isPressed is false, hides them.
            cbYes.setOnCheckedChangeListener { _, checked ->
                if (cbYes.isPressed and checked) {
                    tvGSTNumber.visibility = View.VISIBLE
                    tilGSTNumber.visibility = View.VISIBLE
                    tvGSTDate.visibility = View.VISIBLE
                    clGSTDate.visibility = View.VISIBLE
                } else {
                    tvGSTNumber.visibility = View.GONE
                    tilGSTNumber.visibility = View.GONE
                    tvGSTDate.visibility = View.GONE
                    clGSTDate.visibility = View.GONE
                }
            }

            // Only the hint changes with the Business/Individual choice; the request's contact
            // fields are chosen later in validateFormData.
            rgTop.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rbBusiness -> {
                        tilOrganizationName.hint = getString(R.string.str_organization_name)
                    }
                    R.id.rbIndividual -> {
                        tilOrganizationName.hint = getString(R.string.str_full_name)
                    }
                }
            }

            edtGSTRate.setOnClickListener {
                val sheet = CommonBottomSheet(
                    arrayCompositionPercentList, 2,
                    "activity"
                )
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            }

            edtNominalCode.setOnClickListener {
                val sheet = CommonBottomSheet(
                    arrayTemplateList, 3,
                    "activity"
                )
                sheet.show(supportFragmentManager, sheet.javaClass.name)
            }

            edtGSTDate.setOnClickListener {
                gstDatePickerDialog.show()
            }

            // A user check of Standard unchecks Composition and hides the rate row. Any other
            // change passes the checked value for both boxes, e.g. unchecking by hand clears both.
            cbStandard.setOnCheckedChangeListener { _, checked ->
                if (cbStandard.isPressed and checked) {
                    edtGSTNumber.clearFocus()
                    handleGSTScheme(checked, !checked)
                } else {
                    handleGSTScheme(checked, checked)
                }
            }

            // This mirrors the Standard listener: a user check of Composition unchecks Standard
            // and shows the rate row.
            cbComposition.setOnCheckedChangeListener { _, checked ->
                if (cbComposition.isPressed and checked) {
                    edtGSTNumber.clearFocus()
                    handleGSTScheme(!checked, checked)
                } else {
                    handleGSTScheme(checked, checked)
                }
            }

            btnSubmit.setOnClickListener {
                validateFormData()
            }

            btnCancel.setOnClickListener {
                finish()
            }

            // AllCaps upper-cases the GST number as it is typed, before it reaches isValidGSTIN or
            // the server check.
            edtGSTNumber.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region call Check Company Name
    private fun callCheckCompanyName() {
        // Checks the company name with the server before saving. Only on success are
        // organisationName and the auth code stored and callAddNewBusiness called, so a rejected
        // name never reaches the save call.
        try {
            val checkBusinessNameRequest = CheckBusinessNameRequest()
            checkBusinessNameRequest.authenticationCode = loadPreferences(this, "auth_code")
            checkBusinessNameRequest.companyName = edtCompanyName.text.toString()

            val checkCompanyName =
                ApiProvider.provideApi().checkCompanyNameAsync(
                    request = checkBusinessNameRequest
                )

            Network.request(
                this,
                checkCompanyName,
                { response ->
                    hideProgress(this)
                    if (response.isSuccess == true) {
                        saveAddNewBusinessRequest.organisationName = edtCompanyName.text.toString()
                        saveAddNewBusinessRequest.authenticationCode = loadPreferences(this, "auth_code")
                        callAddNewBusiness()
                    } else {
                        showDialog(this) {
                            setMessage(response.message)
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                { error ->
                    hideProgress(this)
                    // A 401 opens the auth code dialog. Other errors show the generic failure text
                    // and leave the form open.
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        showDialog(this) {
                            setMessage(getString(R.string.str_fail))
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }

                },
                { showProgress(this) },
                { })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region validate Form Data
    private fun validateFormData() {
        // Checks run in order and stop at the first failure with a toast. Company name, state and
        // business type are always required. The GST rules apply only when cbYes is checked;
        // otherwise only the nominal code can block. On success it fills the request and calls
        // callCheckCompanyName.
        try {
            if (edtCompanyName.text!!.isEmpty()) {

                var message = getString(R.string.str_company_name_validation)
                toast(this, message)

            } else if (edtState.text!!.isEmpty()) {

                var message = getString(R.string.str_state_validation)
                toast(this, message)

            } else if (edtOrganization.text!!.isEmpty()) {

                var message = getString(R.string.str_select_business_type_validation)
                toast(this, message)

            } else if (cbYes.isChecked) {

                // Blank or whitespace-only input fails here. The message inserts the loaded
                // taxDetail label.
                if (edtGSTNumber.text!!.toString().trim().isEmpty()) {

                    var message = getString(
                        R.string.str_gst_number_validation,
                        addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    )
                    toast(this, message)

                } else if (!isValidGSTIN(edtGSTNumber.text.toString()) && addBusinessDataResponse.data.newBusinessDetails.countryId == 98) {

                    var message = getString(R.string.str_gst_nuber_validation)
                    toast(this, message)

                } else if (!isValidGSTIN(edtGSTNumber.text.toString()) && addBusinessDataResponse?.data?.newBusinessDetails?.countryId == 98) {

                    var message = getString(R.string.str_gst_invalid_format_validation)
                    toast(this, message)

                } else if (edtGSTDate.text!!.isEmpty()) {

                    var message = getString(
                        R.string.str_gst_registration_date_validation,
                        addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    )
                    toast(this, message)

                } else if (cbYes.isChecked and (!cbStandard.isChecked and !cbComposition.isChecked)) {

                    var message = getString(
                        R.string.str_gst_scheme_validation,
                        addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    )
                    toast(this, message)

                } else if (cbComposition.isChecked && edtGSTRate.text!!.isEmpty()) {

                    var message = getString(
                        R.string.str_gst_select_validation,
                        addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    )
                    toast(this, message)

                } else if (clNominalCode.visibility == View.VISIBLE && edtNominalCode.text!!.isEmpty()) {

                    var message = getString(R.string.str_nominal_code_validation)
                    toast(this, message)

                } else {
                    saveAddNewBusinessRequest.isGstRegistered = true
                    if (edtGSTDate.text.toString().length > 0) {
                        saveAddNewBusinessRequest.gstRegistrationDate = edtGSTDate.text.toString()
                    } else {
                        saveAddNewBusinessRequest.gstRegistrationDate = addBusinessDataResponse.data.newBusinessDetails.gstRegistrationDate
                    }
                    saveAddNewBusinessRequest.gstNumber = edtGSTNumber.text.toString()
                    saveAddNewBusinessRequest.taxDetail = addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    // If the loaded countryId is null, the non-null assertion throws. The outer
                    // catch prints it, and no request is sent.
                    saveAddNewBusinessRequest.countryId = addBusinessDataResponse.data.newBusinessDetails.countryId!!.toInt()!!
                    saveAddNewBusinessRequest.helpLink = addBusinessDataResponse.data.newBusinessDetails.helpLink
                    saveAddNewBusinessRequest.phone = edtMobileNumber.text.toString()
                    saveAddNewBusinessRequest.email = edtEmail.text.toString()

                    // Contact name and company number are sent only for a business. An individual
                    // sends empty strings, so values stored by an earlier attempt are replaced.
                    if (rbBusiness.isChecked) {
                        saveAddNewBusinessRequest.contactName = edtContactName.text.toString()
                        saveAddNewBusinessRequest.companyNumber = edtCompanyNumber.text.toString()
                    } else {
                        saveAddNewBusinessRequest.contactName = ""
                        saveAddNewBusinessRequest.companyNumber = ""
                    }

                    // Validation has already required one scheme, so Standard gives "1" and
                    // Composition gives "2".
                    if (cbStandard.isChecked) {
                        saveAddNewBusinessRequest.gstSchemeId = "1"
                    } else {
                        saveAddNewBusinessRequest.gstSchemeId = "2"
                    }

                    callCheckCompanyName()
                }
            } else {

                if (clNominalCode.visibility == View.VISIBLE && edtNominalCode.text!!.isEmpty()) {

                    var message = getString(R.string.str_select_nominal_code_validation)
                    toast(this, message)

                } else {
                    // For an unregistered business the scheme is fixed to "1", and the
                    // registration date and tax label come from the loaded details rather than
                    // from the form.
                    saveAddNewBusinessRequest.isGstRegistered = false
                    saveAddNewBusinessRequest.gstSchemeId = "1"
                    saveAddNewBusinessRequest.gstRegistrationDate = addBusinessDataResponse.data.newBusinessDetails.gstRegistrationDate
                    saveAddNewBusinessRequest.taxDetail = addBusinessDataResponse.data.newBusinessDetails.taxDetail
                    saveAddNewBusinessRequest.countryId = addBusinessDataResponse.data.newBusinessDetails.countryId!!.toInt()!!
                    saveAddNewBusinessRequest.helpLink = addBusinessDataResponse.data.newBusinessDetails.helpLink
                    saveAddNewBusinessRequest.phone = edtMobileNumber.text.toString()
                    saveAddNewBusinessRequest.email = edtEmail.text.toString()

                    if (rbBusiness.isChecked) {
                        saveAddNewBusinessRequest.contactName = edtContactName.text.toString()
                        saveAddNewBusinessRequest.companyNumber = edtCompanyNumber.text.toString()
                    } else {
                        saveAddNewBusinessRequest.contactName = ""
                        saveAddNewBusinessRequest.companyNumber = ""
                    }

                    callCheckCompanyName()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region hide keyboard when click out side
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each touch-down, if an EditText has focus and the touch falls outside it, the soft
        // keyboard is hidden. Focus is not cleared, so the GST check is not triggered. The event
        // is always passed on to super, so views still receive it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v is EditText && isShouldHideKeyboard(
                    this.currentFocus,
                    ev
                )
            ) {
                try {
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch with the field's bounds in window coordinates. The comparisons are
     * strict, so an edge counts as outside: for left 40 and width 200, x = 240 hides the keyboard.
     * A null or non-EditText view returns false.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val editText = v
            val location = intArrayOf(0, 0)
            editText.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + editText.height
            val right = left + editText.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
    // endregion

    // region handle Gst Scheme
    private fun handleGSTScheme(boolYes: Boolean, boolNo: Boolean) {
        try {
            cbStandard.isChecked = boolYes
            cbComposition.isChecked = boolNo

            if (boolNo) {
                clGSTRate.visibility = View.VISIBLE
            } else {
                clGSTRate.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region call addd new Business
    private fun callAddNewBusiness() {
        // Sends the assembled request and reads the raw body as JSON. An "IsSuccess" of true opens
        // CompanyListActivity with CLEAR_TOP and finishes this screen. Otherwise the "Message"
        // text is shown, which optString turns into an empty string when it is missing.
        try {
            val saveNewBusinessResponse = ApiProvider.provideApi().saveNewBusinessAsync(
                request = saveAddNewBusinessRequest
            )
            Network.request(
                this,
                saveNewBusinessResponse,
                { response ->
                    hideProgress(this)
                    val strResponse = response.string()
                    val responseJson = JSONObject(strResponse)

                    if (responseJson.getBoolean("IsSuccess")) {

                        val mainIntent = Intent(this, CompanyListActivity::class.java)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(mainIntent)
                        finish()

                    } else {
                        showDialog(this) {
                            setMessage(responseJson.optString("Message"))
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                {
                    // Every error here, including a 401, shows the generic failure dialog. The
                    // auth code dialog is not offered on this call.
                    hideProgress(this)
                    showDialog(this) {
                        setMessage(getString(R.string.str_fail))
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
                },
                { showProgress(this) },
                { hideProgress(this) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion
}
