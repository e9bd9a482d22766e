/*
 * Collects a shipping address in a form and posts it. onCreateView reads the arguments into
 * customerId, countryId and the picker lists, pre-fills the country and wires the pickers and the
 * save button. The pickers write back through onUpdate, which sets countryId or stateId.
 * saveAddress reads the fields and those ids into one request for Network.request. rootView is set
 * in onCreateView, so onUpdate and saveAddress must run after it.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.SaveShippingAdress
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.getCurrentDate
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast

import retrofit2.HttpException

import unnamed.Network

/**
 * Adds a shipping address for the customer in the "customerId" argument through saveAddressAsync.
 * "country" and "state" hold the pickers' lists as JSON and "country_id" the country shown first.
 * A saved address goes back with its new shipping id as "Data": to the target fragment (with the
 * request code it was set with) and as this fragment's result under TAG, with the address under
 * "Address"; then the screen is left.
 */
class ChangeShippingAddressFragment : Fragment(), UpdateDataListener {
    companion object {
        /**
         * CreateOrEditAddressActivity also uses this as the fragment-result key and the fragment
         * tag, so renaming it changes both.
         */
        const val TAG = "ChangeShippingAddressFragment"
    }

    lateinit var rootView: View
    /**
     * Stays empty if the argument is missing, and the request then sends an empty customer id.
     */
    private var customerId = ""
    private var countryId = 0
    /**
     * No argument sets it, so it stays 0 until a state is picked.
     */
    private var stateId = 0
    private var arrayListCountry: ArrayList<CommonModel> = ArrayList()
    private var arrayState: ArrayList<CommonModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_change_shipping_address, container, false)
        // Erasure would otherwise leave Gson building plain maps, so the full generic type is
        // needed to get CommonModel items.
        val listType = object : TypeToken<ArrayList<CommonModel>>() {}.type
        arguments?.let { args ->
            customerId = args.getString("customerId").orEmpty()
            // Read as text: "12" gives 12, while a missing or non-numeric value such as "abc"
            // gives 0.
            countryId = args.getString("country_id")?.toIntOrNull() ?: 0
            // A list sent as the JSON text "null" leaves its picker empty.
            args.getString("country")?.let { Gson().fromJson<ArrayList<CommonModel>>(it, listType) }?.let { arrayListCountry = it }
            args.getString("state")?.let { Gson().fromJson<ArrayList<CommonModel>>(it, listType) }?.let { arrayState = it }
        }
        // singleOrNull yields null both for no match and for two entries sharing the value, and
        // either case leaves the field blank.
        arrayListCountry.singleOrNull { it.value == countryId.toString() }?.let {
            rootView.findViewById<TextInputEditText>(R.id.edtCountry).setText(it.text)
        }
        // The sheets report the pick to this fragment through onUpdate.
        rootView.findViewById<TextInputEditText>(R.id.edtCountry).setOnClickListener {
            // The second argument is the position onUpdate gets back: 0 here for country and 1
            // below for state.
            CommonBottomSheet(arrayListCountry, 0, "fragment").show(childFragmentManager, CommonBottomSheet::class.java.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtState).setOnClickListener {
            CommonBottomSheet(arrayState, 1, "fragment").show(childFragmentManager, CommonBottomSheet::class.java.name)
        }
        rootView.findViewById<Button>(R.id.btnSaveAddress).setOnClickListener { saveAddress() }
        return rootView
    }

    /**
     * Position 0 is the country picker and 1 the state picker.
     */
    override fun onUpdate(data: Any, position: Int) {
        // Precondition: data is a CommonModel whose value is numeric text, or the cast or toInt
        // throws. Any other position changes nothing.
        val model = data as CommonModel
        if (position == 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtCountry).setText(model.text)
            countryId = model.value.toInt()
        } else if (position == 1) {
            rootView.findViewById<TextInputEditText>(R.id.edtState).setText(model.text)
            stateId = model.value.toInt()
        }
    }

    /**
     * Country and State send the names shown in the fields, while the ids come from the picked
     * values.
     */
    private fun text(id: Int) = rootView.findViewById<TextInputEditText>(id).text.toString()

    /**
     * Both the save button and the failure dialog's retry call this, and each call rebuilds the
     * request from the fields as they are at that moment.
     */
    fun saveAddress() {
        // ShippingId goes out as 0, and the saved address's id comes back in response.data.
        val request = SaveShippingAdress(
            AuthenticationCode = requireActivity().loadPreferences("auth_code"),
            Country = text(R.id.edtCountry),
            CountryId = countryId,
            CreatedDate = getCurrentDate("dd-MMM-yyyy"),
            CustomerId = customerId,
            ShippingId = 0,
            State = text(R.id.edtState),
            StateId = stateId,
            address_1 = text(R.id.edtAddress1),
            address_2 = text(R.id.edtAddress2),
            postcode = text(R.id.edtPostcode),
            town = text(R.id.edtTown)
        )
        // Progress shows on subscribe and hides on terminate, and each handler also hides it
        // first.
        Network.request(requireActivity(), ApiProvider.provideApi().saveAddressAsync(request = request),
            success = { response ->
                requireActivity().hideProgress()
                if (response.isSuccess) {
                    requireActivity().toast(response.message)
                    // Built from the request rather than the fields, so it matches exactly what
                    // was sent.
                    val address = InvoiceBillAddressDetails().apply {
                        shippingAddress1 = request.address_1
                        shippingAddress2 = request.address_2
                        shippingTown = request.town
                        shippingPincode = request.postcode
                        shippingCountry = request.Country
                        shippingState = request.State
                        selectedshippingcountryId = countryId
                        selectedshippingstateId = stateId
                    }
                    // Delivered directly with the stored request code; with no target fragment
                    // this step is skipped.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("Data", response.data))
                    // A host listening under TAG, such as CreateOrEditAddressActivity, gets the id
                    // and the address here.
                    parentFragmentManager.setFragmentResult(TAG, bundleOf("Data" to response.data, "Address" to address))
                    // The screen is left only after both results are out. The fragment may then be
                    // detached, which is why doOnTerminate uses the nullable activity instead of
                    // requireActivity, which would throw.
                    requireActivity().onBackPressed()
                } else {
                    // A refusal shows the server's message with OK only, so no retry is offered.
                    requireActivity().showDialog {
                        setMessage(response.message)
                        positiveButton(getString(R.string.str_ok))
                    }
                }
            },
            error = {
                requireActivity().hideProgress()
                // A 401 asks for a new auth code; any other failure offers to send the address again.
                if (it is HttpException && it.code() == 401) {
                    showAuthCodeDialog()
                } else {
                    requireActivity().showDialog {
                        setMessage(getString(R.string.str_fail))
                        // OK retries with the form's current contents.
                        positiveButton(getString(R.string.str_ok)) { saveAddress() }
                    }
                }
            },
            doOnSubscribe = { requireActivity().showProgress() },
            doOnTerminate = { activity?.hideProgress() })
    }
}
