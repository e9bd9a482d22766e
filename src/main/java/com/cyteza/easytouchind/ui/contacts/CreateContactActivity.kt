/*
 * Lets a user create a new customer or supplier contact, or edit an existing one. onCreate reads
 * the intent, wires the listeners and asks createContactAsync for the option lists. Its success
 * handler then either preselects defaults or fills the form from the stored record. Each picker is
 * a CommonBottomSheet that reports back through onUpdate with a numeric code. onUpdate keeps the
 * chosen text/value pairs in fields that callSaveContact copies into the one shared saveContact
 * request. Choosing a country, or saving with a country set, goes through getStateList, whose
 * success handling is passed to GetStateListSuccess, and every network failure path sends a 401 to
 * the auth-code dialog.
 */
package com.cyteza.easytouchind.ui.contacts

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.ActiveClientRequest
import com.cyteza.easytouchind.requestModels.CheckGstRequest
import com.cyteza.easytouchind.requestModels.SaveContactRequest
import com.cyteza.easytouchind.requestModels.StateListRequest
import com.cyteza.easytouchind.responseModels.createContact.CreateContactData
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.android.synthetic.main.activity_create_contact.*

import retrofit2.HttpException

import unnamed.Network

/**
 * Acts as the UpdateDataListener for every CommonBottomSheet it opens, each of which gets
 * "activity" and a code. It is also the checked-change listener of cbSameAddress.
 */
class CreateContactActivity : AppCompatActivity(), UpdateDataListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * True while Business is selected and false for Individual. The rgTop listener and setEditData
     * set it, and callCreateContact reads it to decide which radio button to check in create mode.
     */
    private var contactType = false
    /**
     * Set only in getIntentData, when the from extra is anything but "customer", including when it
     * is missing. setData reads it to preselect Supplier or Customer.
     */
    private var isSupplier = false
    /**
     * Null until callCreateContact succeeds. After that, the rgTop Business branch reads it to
     * reapply the server's visibility flags.
     */
    private var response: CreateContactData? = null
    private var stateAdapter: ArrayAdapter<String>? = null
    /**
     * One request object is reused for every save. onUpdate and setEditData write accountCode and
     * vatOrGSTRate into it directly, and callSaveContact overwrites the other fields just before
     * each send.
     */
    private val saveContact = SaveContactRequest()

    /**
     * Option lists for the pickers, appended from the createContact response. Each entry pairs a
     * display text with the value that is sent to the server.
     */
    private var titleList = ArrayList<CommonModel>()
    private var contactTypeList = ArrayList<CommonModel>()
    private var countryList = ArrayList<CommonModel>()
    private var taxRateList = ArrayList<CommonModel>()
    private var accountCodeList = ArrayList<CommonModel>()
    private var currencyList = ArrayList<CommonModel>()

    /**
     * Billing and delivery state options, read by the state pickers and by save validation. Within
     * this class they are only cleared (setCountryData) or made to share one list
     * (onCheckedChanged).
     */
    var arrayState = ArrayList<CommonModel>()
    var arrayDeliveryState = ArrayList<CommonModel>()

    /**
     * Each picker keeps its choice as a text/value pair: the text mirrors what the view shows, and
     * the value is what callSaveContact sends.
     */
    private var contactText = ""
    private var contactValue = ""
    private var countryText = ""
    private var countryValue = ""
    private var delCountryText = ""
    private var delCountryValue = ""
    var delStateValue = ""
    var stateValue = ""
    private var titleText = ""
    private var titleValue = ""
    private var currencyText = ""
    private var currencyValue = ""
    /**
     * Filled from the existing record in edit mode and sent back on save. It stays empty for a new
     * contact.
     */
    private var userId = ""
    /**
     * Kept as a string and converted with toInt in callCreateContact, so the default "0" is what
     * gets sent when the intent has no id extra.
     */
    private var customerId = "0"
    /**
     * Either "edit" or empty. callCreateContact uses it to choose between filling the form from
     * the record and preselecting defaults.
     */
    private var type = ""

    private var user = ""

    /**
     * Display strings behind the state suggestion adapter. setCountryData clears this list and
     * refills the adapter from it.
     */
    private var arrayDropState = ArrayList<String>()

    /**
     * The order matters. getIntentData must set customerId and type before callCreateContact reads
     * them. setListener must also run first, so that the success handler's rbBusiness.isChecked
     * reaches the rgTop listener and shows the business views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_contact)
        getIntentData()
        setListener()
        callCreateContact()
        // Assigning filters replaces any filters the discount field already had, including ones
        // declared in the layout.
        var filter = DigitsInputFilter(2, 2, 99.99)
        edtDiscount.filters = arrayOf<InputFilter>(filter)
    }

    /**
     * Every picker here is a CommonBottomSheet built from a list and a code, and onUpdate switches
     * on that code. A new picker therefore needs its own code and a matching branch in onUpdate.
     */
    private fun setListener() {
        cbSameAddress.setOnCheckedChangeListener(this)
        rgTop.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Business shows the name, company, business-detail, GST and IEC views.
                com.cyteza.easytouchind.mindooindia.R.id.rbBusiness -> {
                    contactType = true
                    tilFirstName.visibility = View.VISIBLE
                    tilLastName.visibility = View.VISIBLE
                    tilCompanyName.visibility = View.VISIBLE
                    groupBusinessDetails.visibility = View.VISIBLE

                    tilGstIdentificationNo.visibility = View.VISIBLE
                    tilIecCode.visibility = View.VISIBLE
                    groupGstDetail.visibility = View.VISIBLE
                    // This reads response, which only the createContact success handler
                    // sets (until then it is skipped). It also overrides the visibilities set just above, so it must stay the
                    // last step of this branch.
                    response?.let { checkGlobalCountryHideShow(it) }
                }
                // Individual only hides the company, GST, IEC and business-detail views. First and
                // last name stay visible from any earlier Business selection.
                com.cyteza.easytouchind.mindooindia.R.id.rbIndividual -> {
                    contactType = false
                    setViews()
                }

            }
        }

        tvStateValue.setOnClickListener {
            // The billing state picker opens only while the field is not typeable, that is after
            // setCountryData(false). After setCountryData(true) the user types the state instead.
            if (!tvStateValue.isFocusableInTouchMode) {
                CommonBottomSheet(
                    arrayState,
                    8,
                    "activity"
                )
                    .show(supportFragmentManager, CommonBottomSheet::class.java.name)
            }
        }
        // The same rule applies to the delivery state, with code 9 and arrayDeliveryState. It
        // checks tvDelStateValue's own focusability, which setCountryData does not touch.
        tvDelStateValue.setOnClickListener {
            if (!tvDelStateValue.isFocusableInTouchMode) {
                CommonBottomSheet(
                    arrayDeliveryState,
                    9,
                    "activity"
                )
                    .show(supportFragmentManager, CommonBottomSheet::class.java.name)
            }
        }

        tvContactTypeValue.setOnClickListener {
            CommonBottomSheet(
                contactTypeList,
                1,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)

        }
        // Opens the same contact-type list with the same code 1 as tvContactTypeValue, so either
        // view updates contactValue and contactText.
        tvGroupTypeValue.setOnClickListener {
            CommonBottomSheet(
                contactTypeList,
                1,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)

        }


        // Billing and delivery country share countryList but use codes 2 and 3. onUpdate routes
        // these to different fields and to different state lookups.
        tvCountryValue.setOnClickListener {
            CommonBottomSheet(
                countryList,
                2,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }
        tvDelCountryValue.setOnClickListener {
            CommonBottomSheet(
                countryList,
                3,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }

        tvTitleValue.setOnClickListener {
            CommonBottomSheet(
                titleList,
                4,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }


        // Tapping the whole invoice-defaults row opens the currency list. callCreateContact hides
        // this row when that list is empty.
        clInvoiceDefaults.setOnClickListener {
            CommonBottomSheet(
                currencyList,
                7,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)

        }
        clAccountCode.setOnClickListener {
            CommonBottomSheet(
                accountCodeList,
                10,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)
        }

        clTaxRate.setOnClickListener {
            CommonBottomSheet(
                taxRateList,
                11,
                "activity"
            )
                .show(supportFragmentManager, CommonBottomSheet::class.java.name)

        }
        // Validation is a when chain, so each tap reports only the first failing rule. Business
        // mode needs a company name and individual mode needs first and last name; both modes then
        // check the contact type and the states.
        ivSave.setOnClickListener {
            if (rbBusiness.isChecked) {
                when {
                    edtCompanyName.text.toString().trim().isEmpty() -> {
                        edtCompanyName.requestFocus()
                        toast(getString(R.string.str_val_company_name))
                    }

                    tvContactTypeValue.text.toString() == "" -> {
                        tvContactTypeValue.requestFocus()
                        toast(getString(R.string.str_contact_tyype_validation))
                    }

                    // Example: arrayState has entries and the state text is empty, so this branch
                    // shows the billing-state toast and nothing further runs.
                    arrayState.size > 0 && !arrayState.isNullOrEmpty() && tvStateValue.text.toString()
                        .equals("", true) -> {
                        tvStateValue.requestFocus()
                        toast(getString(R.string.str_val_billing_state))
                    }

                    // Applies whenever the billing country value is the string "98", even if
                    // arrayState is empty.
                    countryValue == "98" && tvStateValue.text.toString().equals("", true) -> {
                        tvStateValue.requestFocus()
                        toast(getString(R.string.str_val_billing_state))
                    }

                    arrayDeliveryState.isNotEmpty() && tvDelStateValue.text.toString()
                        .equals(
                            "",
                            true
                        ) -> {
                        tvDelStateValue.requestFocus()
                        toast(getString(R.string.str_val_delivery_state))
                    }
                    // With any country chosen, the tap ends in getStateList with isFrom "save",
                    // which passes that tag to GetStateListSuccess. callSaveContact is not called
                    // from this branch.
                    countryValue != "" -> {
                        getStateList(countryValue, "save")

                    }

                    // Reached only when countryValue is empty and arrayState still has entries. It
                    // shows the GST-number message and does not save.
                    arrayState.size > 0 && !arrayState.isNullOrEmpty() -> toast(
                        getString(R.string.str_gst_nuber_validation)
                    )

                    else -> callSaveContact()
                }

            } else {
                // Individual mode has no "98" country rule and no GST branch. With no country
                // chosen and the states filled, it saves directly.
                when {

                    edtFirstName.text.toString().trim() == "" -> {
                        edtFirstName.requestFocus()
                        toast(getString(R.string.val_first_name))
                    }

                    edtLastName.text.toString().trim() == "" -> {
                        edtLastName.requestFocus()
                        toast(getString(R.string.val_last_name))
                    }

                    tvContactTypeValue.text.toString().trim() == "" -> {
                        tvContactTypeValue.requestFocus()
                        toast(getString(R.string.str_contact_tyype_validation))
                    }
                    arrayState.size > 0 && !arrayState.isNullOrEmpty() && tvStateValue.text.toString()
                        .equals("", true) -> {
                        tvStateValue.requestFocus()
                        toast(getString(R.string.str_val_billing_state))
                    }

                    arrayDeliveryState.isNotEmpty() && tvDelStateValue.text.toString()
                        .equals(
                            "",
                            true
                        ) -> {
                        tvDelStateValue.requestFocus()
                        toast(getString(R.string.str_val_delivery_state))
                    }
                    countryValue != "" -> {
                        getStateList(countryValue, "save")

                    }
                    else -> callSaveContact()
                }

            }
        }


        ivBack.setOnClickListener { finish() }


        // Fires on both gaining and losing focus, so the GSTIN is checked each time focus moves in
        // or out while the field holds text.
        edtGstIdentificationNo.setOnFocusChangeListener { v, hasFocus ->
            if (edtGstIdentificationNo.text?.length!! > 0) {
                checkGstData(edtGstIdentificationNo.text.toString())
            }
        }

        // Any focus change on v1 clears the GSTIN field's focus. If that field had focus and text,
        // this in turn fires the check above.
        v1.setOnFocusChangeListener { v, hasFocus ->
            edtGstIdentificationNo.clearFocus()
        }

    }

    /**
     * Looks up a GSTIN through CheckGSTINAsync. On success it fills the company name and both
     * state fields from the result.
     */
    private fun checkGstData(gstIn: String) {

        try {
            var request = CheckGstRequest()
            request.gSTIN = gstIn
            var deferred = ApiProvider.provideApi().CheckGSTINAsync(request = request)
            // The last two lambdas are left empty; in callCreateContact those slots show and hide
            // the progress indicator, so no indicator appears here.
            Network.request(this, deferred,
                { response ->
                    if (response.isSuccess) {
                        // Overwrites whatever company name the user typed.
                        edtCompanyName.setText(response.data.companyName)
                        // The state's value is compared case-insensitively with stateId as text.
                        // singleOrNull returns null when no state or more than one state matches,
                        // and then all four state views keep their text. Only text is set;
                        // stateValue and delStateValue stay as they were.
                        val state =
                            arrayState.singleOrNull { it.value.equals(response.data.stateId.toString(), true) }
                        state?.let {
                            tvState.text = it.text
                            tvStateValue.setText(it.text)
                            tvDelState.text = it.text
                            tvDelStateValue.setText(it.text)
                        }
                        // A GSTIN whose status is not "Active" (case-insensitive) still fills the
                        // form; only the deactivation message is added.
                        if (!response.data.status.equals("Active", true)) {
                            Toast.makeText(this, response.data.deactiveMessage, Toast.LENGTH_SHORT)
                                .show()
                        }

                    } else {
                        // An unsuccessful lookup empties the GSTIN field and shows the server's
                        // message.
                        edtGstIdentificationNo.setText("")
                        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    }
                },
                {
                    // A 401 opens the auth-code dialog. Timeouts, unknown hosts and refused
                    // connections each get their own dialog, and anything else gets the generic
                    // failure dialog.
                    try {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else if (it is SocketTimeoutException) {
                            showDialog { CreateContactGstTimeoutDialog(this@CreateContactActivity).invoke(this) }
                        } else if (it is UnknownHostException) {
                            showDialog { CreateContactGstConnectionDialog(this@CreateContactActivity).invoke(this) }
                        } else if (it is ConnectException) {
                            showDialog { CreateContactGstConnectionDialog(this@CreateContactActivity).invoke(this) }
                        } else {
                            showDialog { CreateContactGstFailDialog(this@CreateContactActivity).invoke(this) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { },
                { })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the billing address into the delivery fields only while the box is checked.
     * Unchecking leaves the copied values in place.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (cbSameAddress.isChecked) {
            edtDelAddress1.setText(edtAddress1.text)
            edtDelAddress2.setText(edtAddress2.text)
            tvDelCountryValue.text = countryText
            tvDelStateValue.setText(tvStateValue.text.toString().toEditable())
            edtDelCity.setText(edtCity.text)
            edtDelZip.setText(edtZip.text)
            delCountryValue = countryValue
            delStateValue = stateValue
            // After this, both properties refer to one list object. Any later change to
            // arrayState, such as the clear in setCountryData, also changes what the delivery
            // picker shows.
            arrayDeliveryState = arrayState
        }
    }

    /**
     * Receives the choice from every CommonBottomSheet, where position is the code given in
     * setListener. Codes without a branch, such as 5 or 6, are ignored. Data that is not a
     * CommonModel makes the cast throw, and the catch only prints the error.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val model = data as CommonModel
            when (position) {

                1 -> {
                    tvContactTypeValue.text = model.text
                    contactValue = model.value
                    contactText = model.text
                }

                // A new billing country empties the typed state and fetches that country's states
                // with isFrom "billing". stateValue is not reset here.
                2 -> {
                    tvCountryValue.text = model.text
                    countryValue = model.value
                    countryText = model.text
                    tvStateValue.setText("")
                    getStateList(model.value, "billing")
                }
                // The delivery country works the same way, with isFrom "delivery".
                3 -> {
                    tvDelCountryValue.text = model.text
                    delCountryText = model.text
                    delCountryValue = model.value
                    tvDelStateValue.setText("")
                    getStateList(model.value, "delivery")
                }

                4 -> {
                    tvTitleValue.text = model.text
                    titleText = model.text
                    titleValue = model.value
                }
                7 -> {
                    tvInvoiceDefaultsValue.text = model.text
                    currencyText = model.text
                    currencyValue = model.value

                }
                8 -> {
                    tvStateValue.setText(model.text)
                    stateValue = model.value
                }
                9 -> {
                    tvDelStateValue.setText(model.text)
                    delStateValue = model.value
                }
                // Account code and tax rate go straight into saveContact instead of into a field
                // of their own.
                10 -> {
                    tvAccountCodeValue.text = model.text
                    saveContact.accountCode = model.value
                }

                11 -> {
                    tvTaxRateValue.text = model.text
                    saveContact.vatOrGSTRate = model.value
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the business-only views for Individual mode. It never shows anything, so they only
     * come back through the rgTop Business branch or checkGlobalCountryHideShow.
     */
    private fun setViews() {
        tilCompanyName.visibility = View.GONE
        tilGstIdentificationNo.visibility = View.GONE
        groupGstDetail.visibility = View.GONE

        tilIecCode.visibility = View.GONE
        groupBusinessDetails.visibility = View.GONE

    }

    /**
     * Reads the from, id and for extras. A from value other than "customer", including none,
     * treats the contact as a supplier.
     */
    private fun getIntentData() {
        if (intent != null) {
           if(intent.getStringExtra("from")=="customer"){
               user="customer"
            }
            else{
               user="supplier"
               isSupplier=true
            }
            if (intent.hasExtra("id")) {
                // If id is present but holds no string, toString gives "null". toInt in
                // callCreateContact then throws, its catch prints the error and no request is
                // sent.
                customerId = intent.getStringExtra("id").toString()
            }
            if (intent.hasExtra("for")) {
                // Only "edit" changes anything; any other for value keeps create mode and the
                // create title.
                if (intent.getStringExtra("for") == "edit") {
                    type = "edit"
                    txtContacts.text = getString(R.string.str_edit_contact)
                }
            }
        }
    }

    /**
     * Preselects the create-mode pickers. The loops do not break, so when several entries match,
     * the last one wins. Countries are matched by display text, while the title is matched by
     * value.
     */
    private fun setData(
        billingCountry: String?,
        deliveryCountry: String?,
        titleId: String?,
        customerType: Int
    ) {

        if (contactTypeList.isNotEmpty()) {

            // Only isSupplier decides the preselected contact type
            val value: String = if (user == "customer")
                if (isSupplier) "Supplier" else "Customer"
            else
                if (isSupplier) "Supplier" else "Customer"

            for (i in 0 until contactTypeList.size) {
                if (contactTypeList[i].text == value) {
                    contactText = contactTypeList[i].text
                    contactValue = contactTypeList[i].value
                    tvContactTypeValue.text = contactText
                }
            }


        }
        if (countryList.isNotEmpty()) {
            for (i in 0 until countryList.size) {
                if (countryList[i].text == billingCountry) {
                    countryText = countryList[i].text
                    countryValue = countryList[i].value
                    tvCountryValue.text = countryText
                }
            }
        }
        if (countryList.isNotEmpty()) {
            for (i in 0 until countryList.size) {
                if (countryList[i].text == deliveryCountry) {
                    delCountryText = countryList[i].text
                    delCountryValue = countryList[i].value
                    tvDelCountryValue.text = delCountryText
                }
            }
        }
        if (titleList.isNotEmpty()) {
            for (i in 0 until titleList.size) {
                if (titleList[i].value == titleId) {
                    titleText = titleList[i].text
                    titleValue = titleList[i].value
                    tvTitleValue.text = titleList[i].text
                }
            }
        }

    }

    /**
     * Loads the option lists (and the record, when customerId is set) and then branches on type.
     * Create mode preselects defaults, and edit mode hands the whole response to setEditData. The
     * lists are appended with addAll, so every call adds its entries again.
     */
    private fun callCreateContact() {
        try {
            var request = ActiveClientRequest()
            request.authenticationCode = this.loadPreferences("auth_code")
            request.customerId = customerId.toInt()

            var deferred = ApiProvider.provideApi().createContactAsync(request = request)
            Network.request(this, deferred,
                { response ->
                    hideProgress()
                    if (response.isSuccess) {
                        // Stored so the rgTop Business branch can reapply the visibility flags
                        // later.
                        this.response = response.data
                        checkGlobalCountryHideShow(response.data)

                        // The label is built from the server's tax name; for example, taxName
                        // "GST" gives "GST Number".
                        tvName.text = "${response.data.taxName} Number"
                        countryList.addAll(response.data.customerSupplierDetailsData.countryList)
                        contactTypeList.addAll(response.data.customerSupplierDetailsData.customerTypeList)
                        taxRateList.addAll(response.data.customerSupplierDetailsData.taxRateList)
                        accountCodeList.addAll(response.data.customerSupplierDetailsData.accountCodeList)
                        titleList.addAll(response.data.customerSupplierDetailsData.titleList)

                        currencyList.addAll(response.data.customerSupplierDetailsData.clientCurrencyList)

                        // The first title becomes the default, and setData or setEditData can
                        // replace it afterwards.
                        if (titleList.size != 0) {
                            tvTitleValue.text = titleList[0].text
                            titleText = titleList[0].text
                            titleValue = titleList[0].value
                        }

                        if (currencyList.size != 0) {
                            clInvoiceDefaults.visibility = View.VISIBLE

                        } else {
                            clInvoiceDefaults.visibility = View.GONE

                        }
                        if (type != "edit") {

                            // contactType is still false on a fresh screen, so create mode checks
                            // Business. The rgTop listener then sets contactType to true and shows
                            // the business views. The else path runs only if contactType was
                            // already true when the response arrived.
                            if (!contactType) {
                                rbBusiness.isChecked = true
                            } else {
                                rbIndividual.isChecked = true
                                setViews()
                            }

                            setData(
                                response.data.customerSupplierDetails.billingCountry,
                                response.data.customerSupplierDetails.deliveryCountry,
                                response.data.customerSupplierDetails.titleId,
                                response.data.customerSupplierDetails.customerType
                            )

                            // Billing and delivery country are then both set to the entry whose
                            // value matches userCountryId (case-insensitive, first match).
                            // setData's country choice therefore survives only when no entry
                            // matches.
                            for (i in countryList.indices) {
                                if (countryList[i].value.equals(
                                        response.data.customerSupplierDetailsData.userCountryId,
                                        true
                                    )
                                ) {
                                    countryText = countryList[i].text
                                    countryValue = countryList[i].value
                                    tvCountryValue.text = countryList[i].text
                                    break
                                }
                            }
                            for (i in countryList.indices) {
                                if (countryList[i].value.equals(
                                        response.data.customerSupplierDetailsData.userCountryId,
                                        true
                                    )
                                ) {
                                    delCountryText = countryList[i].text
                                    delCountryValue = countryList[i].value
                                    tvDelCountryValue.text = countryList[i].text
                                    break
                                }
                            }
                            // A single state lookup with isFrom empty serves both fields when the
                            // countries are equal. They always are equal when userCountryId
                            // matched above.
                            if (countryValue.equals(delCountryValue, true)) {
                                getStateList(countryValue, "")
                            }


                            // singleOrNull leaves the currency unselected when no entry or more
                            // than one entry matches clientCurrency.
                            val currency =
                                currencyList.singleOrNull {
                                    it.value.equals(
                                        response.data.customerSupplierDetailsData.clientCurrency.toString(),
                                        true
                                    )
                                }
                            currency?.let { model ->
                                tvInvoiceDefaultsValue.text = model.text
                                currencyValue = model.value
                                currencyText = model.text
                            }
                        } else {

                            setEditData(response.data)
                        }


                    } else {
                        // A response with isSuccess false shows a dialog built from that response,
                        // and none of the option lists are filled.
                        showDialog { CreateContactSuccessDialog(response, this@CreateContactActivity).invoke(this) }
                    }

                },
                {

                    hideProgress()
                    // The four network-related exception types are split by type, with a 401 going
                    // to the auth-code dialog. Any other exception shows
                    // CreateContactFailAltDialog.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {

                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()

                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    showDialog { CreateContactTimeoutDialog(this@CreateContactActivity).invoke(this) }
                                } else if (it is UnknownHostException) {

                                    showDialog { CreateContactConnectionDialog(this@CreateContactActivity).invoke(this) }
                                } else if (it is ConnectException) {

                                    showDialog { CreateContactConnectionAltDialog(this@CreateContactActivity).invoke(this) }
                                } else {
                                    showDialog { CreateContactFailDialog(this@CreateContactActivity).invoke(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog { CreateContactFailAltDialog(this@CreateContactActivity).invoke(this) }
                    }


                },
                {

                    // Shown when the request starts. hideProgress is also called in the success
                    // and error lambdas, so the indicator goes away on either path.
                    showProgress()
                },
                {
                    hideProgress()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the server's visibility flags. showGSTIN switches between the GST group and the
     * business-details group, so exactly one of the two is visible after this runs.
     */
    private fun checkGlobalCountryHideShow(data: CreateContactData) {
        groupTaxIfo.visibility = if (data.showTaxInfo) View.VISIBLE else View.GONE
        groupGstDetail.visibility = if (data.showGSTIN) View.VISIBLE else View.GONE
        groupBusinessDetails.visibility = if (data.showGSTIN) View.GONE else View.VISIBLE

        // Account code and tax rate stay hidden whatever the flags say
        clAccountCode.visibility =
            if (data.showAccountCode) View.GONE else View.GONE
        clTaxRate.visibility = if (data.showVatRate) View.GONE else View.GONE
    }

    /**
     * Fills the form from an existing record. A text field is set only when the record has a
     * value, so a null leaves the layout's default. Lookups into the option lists match by value
     * and leave a picker unchanged when nothing matches.
     */
    private fun setEditData(response: CreateContactData) {

        response.customerSupplierDetails.type
        contactType = response.customerSupplierDetails.type
        // type false selects Individual and also calls setViews. true checks Business, whose rgTop
        // branch shows the business views.
        if (!contactType) {
            rbIndividual.isChecked = true
            setViews()
        } else {
            rbBusiness.isChecked = true

        }



        userId = response.customerSupplierDetails.userId.toString()
        if (response.customerSupplierDetails.accountName != null)
            edtAccountName.setText(response.customerSupplierDetails.accountName)
        if (response.customerSupplierDetails.vatNumber != null)
            edtTAXNumber.setText(response.customerSupplierDetails.vatNumber)
        if (response.customerSupplierDetails.accountNumber != null)
            edtAccountNumber.setText(response.customerSupplierDetails.accountNumber)
        if (response.customerSupplierDetails.bankName != null)
            edtBankName.setText(response.customerSupplierDetails.bankName)
        // An empty discount string is skipped along with null.
        if (response.customerSupplierDetails.customerDiscount != null && response.customerSupplierDetails.customerDiscount?.length!! > 0)
            edtDiscount.setText(response.customerSupplierDetails.customerDiscount)
        // Business records also get the company name; both branches fill first and last name.
        if (response.customerSupplierDetails.type) {
            if (response.customerSupplierDetails.companyName != null)
                edtCompanyName.setText(response.customerSupplierDetails.companyName)
            if (response.customerSupplierDetails.firstName != null)
                edtFirstName.setText(response.customerSupplierDetails.firstName.toString())
            if (response.customerSupplierDetails.lastName != null)
                edtLastName.setText(response.customerSupplierDetails.lastName.toString())
        } else {
            if (response.customerSupplierDetails.firstName != null)
                edtFirstName.setText(response.customerSupplierDetails.firstName.toString())
            if (response.customerSupplierDetails.lastName != null)
                edtLastName.setText(response.customerSupplierDetails.lastName.toString())

        }


        // The state names go into the state fields as text. stateValue and delStateValue are not
        // set here.
        if (response.customerSupplierDetails.billingCounty != null)
            tvStateValue.setText(response.customerSupplierDetails.billingCounty.toString().toEditable())

        if (response.customerSupplierDetails.deliveryCounty != null)

            tvDelStateValue.setText(response.customerSupplierDetails.deliveryCounty.toString().toEditable())

        if (response.customerSupplierDetails.billingAddressLine1 != null)
            edtAddress1.setText(response.customerSupplierDetails.billingAddressLine1)
        if (response.customerSupplierDetails.billingAddressLine2 != null)
            edtAddress2.setText(response.customerSupplierDetails.billingAddressLine2)
        if (response.customerSupplierDetails.billingPostalCode != null)
            edtZip.setText(response.customerSupplierDetails.billingPostalCode)
        if (response.customerSupplierDetails.billingCity != null)
            edtCity.setText(response.customerSupplierDetails.billingCity)
        if (response.customerSupplierDetails.deliveryAddressLine1 != null)
            edtDelAddress1.setText(response.customerSupplierDetails.deliveryAddressLine1)
        if (response.customerSupplierDetails.deliveryAddressLine2 != null)
            edtDelAddress2.setText(response.customerSupplierDetails.deliveryAddressLine2)
        if (response.customerSupplierDetails.deliveryPostalCode != null)
            edtDelZip.setText(response.customerSupplierDetails.deliveryPostalCode)
        if (response.customerSupplierDetails.deliveryCity != null)
            edtDelCity.setText(response.customerSupplierDetails.deliveryCity)
        if (response.customerSupplierDetails.primaryPhone != null)
            edtPrimaryPhone.setText(response.customerSupplierDetails.primaryPhone)
        if (response.customerSupplierDetails.secondaryPhone != null)
            edtSecondaryPhone.setText(response.customerSupplierDetails.secondaryPhone)
        if (response.customerSupplierDetails.website != null)
            edtWebsite.setText(response.customerSupplierDetails.website)
        if (response.customerSupplierDetails.bankName != null)
            edtBankName.setText(response.customerSupplierDetails.bankName)
        if (response.customerSupplierDetails.accountName != null)
            edtAccountName.setText(response.customerSupplierDetails.accountName)
        if (response.customerSupplierDetails.accountNumber != null)
            edtAccountNumber.setText(response.customerSupplierDetails.accountNumber)
        if (response.customerSupplierDetails.email != null)
            edtEmail.setText(response.customerSupplierDetails.email)
        if (response.customerSupplierDetails.otherDetail != null)
            edtOtherDetail.setText(response.customerSupplierDetails.otherDetail)
        if (response.customerSupplierDetails.pANNumber != null)
            edtPanNo.setText(response.customerSupplierDetails.pANNumber)
        if (response.customerSupplierDetails.iECCode != null)
            edtIecCode.setText(response.customerSupplierDetails.iECCode)
        if (response.customerSupplierDetails.gSTIN != null)
            edtGstIdentificationNo.setText(response.customerSupplierDetails.gSTIN)


        // Contact type is matched by customerType as text. There is no break, so the last match
        // wins.
        for (i in contactTypeList.indices) {
            if (contactTypeList[i].value == response.customerSupplierDetails.customerType.toString()) {
                contactText = contactTypeList[i].text
                contactValue = contactTypeList[i].value
                tvContactTypeValue.text = contactText
            }

        }

        // Account code and tax rate are written into saveContact only when the record's value
        // exists in the loaded list (case-insensitive).
        for (i in accountCodeList.indices) {

            if (accountCodeList[i].value.equals(
                    response.customerSupplierDetails.accountCode.toString(),
                    true
                )
            ) {
                saveContact.accountCode = response.customerSupplierDetails.accountCode.toString()
                tvAccountCodeValue.text = accountCodeList[i].text
            }
        }


        for (i in taxRateList.indices) {

            if (taxRateList[i].value.equals(
                    response.customerSupplierDetails.vatOrGSTRate.toString(),
                    true
                )
            ) {
                saveContact.vatOrGSTRate = response.customerSupplierDetails.vatOrGSTRate.toString()
                tvTaxRateValue.text = taxRateList[i].text
            }
        }

        // Unlike setData, countries are matched by value here, and the first match wins.
        for (i in countryList.indices) {
            if (countryList[i].value == response.customerSupplierDetails.billingCountry) {
                countryText = countryList[i].text
                countryValue = countryList[i].value
                tvCountryValue.text = countryList[i].text
                break
            }
        }
        for (i in countryList.indices) {
            if (countryList[i].value == response.customerSupplierDetails.deliveryCountry) {
                delCountryText = countryList[i].text
                delCountryValue = countryList[i].value
                tvDelCountryValue.text = countryList[i].text
                break
            }
        }

        // Up to three state lookups are sent. The first, with isFrom empty, goes out when both
        // record countries are equal (case-insensitive); then one each for billing and delivery
        // whenever that country was found in countryList. Example: both countries match the same
        // entry, so three requests go out for the same country id.
        if (response.customerSupplierDetails.billingCountry.equals(
                response.customerSupplierDetails.deliveryCountry,
                true
            )
        ) {
            getStateList(countryValue, "")
        }
        if (countryValue != "")
            getStateList(countryValue, "billing")
        if (delCountryValue != "")
            getStateList(delCountryValue, "delivery")

        for (i in titleList.indices) {
            if (titleList[i].value == response.customerSupplierDetails.titleId) {
                titleText = titleList[i].text
                titleValue = titleList[i].value
                tvTitleValue.text = titleList[i].text
                break
            }
        }

        // singleOrNull leaves the currency unselected on zero or several matches.
        val currency =
            currencyList.singleOrNull { it.value.equals(response.customerSupplierDetails.clientCurrency.toString(),true) }
        currency?.let {
            tvInvoiceDefaultsValue.text = it.text
            currencyValue = it.value
            currencyText = it.text
        }


    }

    /**
     * isClear true empties the state lists and makes tvStateValue typeable. false refills the
     * dropdown only if it is currently empty, and makes tvStateValue open the state picker instead.
     */
    fun setCountryData(isClear: Boolean = true) {
        if (isClear) {
            arrayState.clear()
            arrayDropState.clear()

            stateAdapter?.clear()
            tvStateValue.isFocusableInTouchMode = true
            tvStateValue.isClickable = false
        } else {
            // The adapter is refilled only when it is empty, so a repeated call with false does
            // not add the states twice. While stateAdapter is null, every ?. call on it does
            // nothing.
            if (stateAdapter?.isEmpty == true)
                stateAdapter?.addAll(arrayDropState)
            tvStateValue.isFocusableInTouchMode = false
            tvStateValue.isClickable = true

        }
        stateAdapter?.notifyDataSetChanged()
    }

    /**
     * A plain call (the retry after a failed save) sends the state ids that the request already
     * holds.
     */
    fun callSaveContact(state: String? = saveContact.billingStateId, delState: String? = saveContact.deliveryStateId) {
        try {
            saveContact.authenticationCode = this.loadPreferences("auth_code")
            // type mirrors the Business radio button. The company name is blanked for Individual,
            // so a name typed earlier in Business mode is not sent.
            saveContact.type = rbBusiness.isChecked
            saveContact.customerId = customerId
            if (rbBusiness.isChecked)
                saveContact.companyName = edtCompanyName.text.toString()
            else
                saveContact.companyName = ""

            // customerType and billingAddressLine1 are overwritten only when non-empty; an empty
            // value leaves what saveContact already held.
            if (contactValue.isNotEmpty() && contactValue.length > 0)
                saveContact.customerType = contactValue
            if (edtAddress1.text.toString().isNotEmpty() && edtAddress1.text.toString().length > 0)
                saveContact.billingAddressLine1 = edtAddress1.text.toString()
            // isSupplier is true only when contactValue is exactly "2". It does not depend on the
            // isSupplier field read from the intent.
            saveContact.isSupplier = contactValue == "2"
            saveContact.billingPostalCode = edtZip.text.toString()
            saveContact.billingAddressLine2 = edtAddress2.text.toString()
            saveContact.billingCountry = countryValue

            saveContact.billingCity = edtCity.text.toString()

            // A null state keeps the previous billingStateId. delState is assigned
            // unconditionally, so a null there sets deliveryStateId to null.
            state?.let {
                saveContact.billingStateId = it
            }

            // The state names are sent as trimmed text alongside the ids.
            saveContact.billingCounty = tvStateValue.text.toString().trim()
            saveContact.deliveryAddressLine1 = edtDelAddress1.text.toString()
            saveContact.deliveryPostalCode = edtDelZip.text.toString()
            saveContact.deliveryAddressLine2 = edtDelAddress2.text.toString()
            saveContact.deliveryCountry = delCountryValue
            saveContact.deliveryCity = edtDelCity.text.toString()
            saveContact.deliveryStateId = delState
            saveContact.deliveryCounty = tvDelStateValue.text.toString().trim()

            saveContact.firstName = edtFirstName.text.toString()
            saveContact.lastName = edtLastName.text.toString()
            saveContact.email = edtEmail.text.toString()
            saveContact.primaryPhone = edtPrimaryPhone.text.toString()
            saveContact.secondaryPhone = edtSecondaryPhone.text.toString()
            saveContact.website = edtWebsite.text.toString()
            saveContact.bankName = edtBankName.text.toString()
            saveContact.accountName = edtAccountName.text.toString()
            saveContact.accountNumber = edtAccountNumber.text.toString()
            saveContact.otherDetail = edtOtherDetail.text.toString()
            saveContact.titleId = titleValue
            saveContact.gSTIN = edtGstIdentificationNo.text.toString()
            saveContact.vatNumber = edtTAXNumber.text.toString()
            saveContact.pANNumber = edtPanNo.text.toString()
            saveContact.iECCode = edtIecCode.text.toString()
            saveContact.userId = userId
            saveContact.isCisSubcontractor = false
            saveContact.clientCurrency = currencyValue
            saveContact.customerDiscount = edtDiscount.text.toString()
            var deferred =
                ApiProvider.provideApi().saveContactAsync(request = saveContact)
            Network.request(this, deferred,
                { response ->

                    hideProgress()
                    // On success, the caller receives RESULT_OK with a "data" extra and the screen
                    // closes.
                    if (response.isSuccess) {
                        toast(response.message)
                        val intent = Intent()
                        intent.putExtra("data", "data")
                        setResult(RESULT_OK, intent)
                        finish()

                    } else {
                        showDialog { CreateContactSaveSuccessDialog(response, this@CreateContactActivity).invoke(this) }
                    }

                },
                {
                    hideProgress()
                    // Same error split as callCreateContact, except that non-network exceptions
                    // also get CreateContactSaveFailDialog.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {

                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()

                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    showDialog { CreateContactSaveTimeoutDialog(this@CreateContactActivity).invoke(this) }
                                } else if (it is UnknownHostException) {

                                    showDialog { CreateContactSaveConnectionDialog(this@CreateContactActivity).invoke(this) }
                                } else if (it is ConnectException) {

                                    showDialog { CreateContactSaveConnectionAltDialog(this@CreateContactActivity).invoke(this) }
                                } else {
                                    showDialog { CreateContactSaveFailDialog(this@CreateContactActivity).invoke(this) }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        showDialog { CreateContactSaveFailDialog(this@CreateContactActivity).invoke(this) }
                    }

                },
                {

                    showProgress()
                },
                {

                    hideProgress()

                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both state fields share one adapter backed by arrayDropState, so billing and delivery offer
     * the same suggestions. A threshold of 1 makes suggestions appear after one typed character.
     */
    private fun setAutoTextViewAdapter() {
        stateAdapter =
            ArrayAdapter(
                this@CreateContactActivity,
                android.R.layout.select_dialog_item,
                arrayDropState
            )
        tvStateValue.threshold = 1
        tvStateValue.setAdapter(stateAdapter)
        tvDelStateValue.threshold = 1
        tvDelStateValue.setAdapter(stateAdapter)

    }

    /**
     * Fetches the states of one country. Success handling goes to GetStateListSuccess together
     * with isFrom and this activity; in this class, isFrom is "billing", "delivery", "save" or
     * empty. No progress indicator is shown, and each call is a separate request.
     */
    private fun getStateList(value: String, isFrom: String = "") {
        try {
            var request = StateListRequest()
            request.countryId = value
            request.authenticationCode = this.loadPreferences("auth_code")
            var deferred = ApiProvider.provideApi().getStateListAsync(request = request)
            Network.request(this@CreateContactActivity, deferred,
                GetStateListSuccess(isFrom, this),

                {
                    // A 401 asks for the auth code; any other failure of the state lookup (which a
                    // save waits for) shows its message.
                    if (it is HttpException && it.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        showDialog {
                            setMessage(resources.getString(when (it) {
                                is SocketTimeoutException -> R.string.str_timeout
                                is UnknownHostException, is ConnectException -> R.string.str_connection
                                else -> R.string.str_fail
                            }))
                            positiveButton(getString(R.string.str_ok)) {}
                        }
                    }
                },
                { },
                { })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
