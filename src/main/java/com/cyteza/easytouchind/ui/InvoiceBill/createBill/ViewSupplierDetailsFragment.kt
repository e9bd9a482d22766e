/*
 * Shows a customer's billing address, GST number and shipping address while an invoice is being
 * built, and hands the chosen shipping address back to the host activity. On creation, setArgument
 * copies the bundle into fields and starts the shipping list fetch; when the list arrives, setData
 * fills the views and setAddress marks the current choice. The user can tick the default checkbox,
 * pick an entry in the bottom sheet (applied in onUpdate), or add a new address through
 * ChangeShippingAddressFragment, whose result triggers a fresh list fetch. Save runs
 * checkValidation, which either passes the stored details on directly or fetches the picked
 * address by id; either way the activity's onShippingUpdate is called and the fragment pops
 * itself. A separate dialog path checks a typed GSTIN with the server, saves it, then updates the
 * label and the stored details.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.CheckGstRequest
import com.cyteza.easytouchind.requestModels.GetShippingAddressListRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillGstRequest
import com.cyteza.easytouchind.responseModels.getShippingAddress.GetShippingAddressResponse
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.Data
import com.cyteza.easytouchind.responseModels.getShippingAddressbyId.GetShippingAddressByIdResponse
import com.cyteza.easytouchind.responseModels.gstResponse.GstResponse
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.ChangeShippingAddressFragment
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.addFragment
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

import unnamed.Network

/**
 * Implements UpdateDataListener; its onUpdate is where a picked shipping entry is applied to the
 * screen state.
 */
class ViewSupplierDetailsFragment: Fragment(),UpdateDataListener {

    /**
     * Assigned only in showGstDialog. checkGstData clears it when the server rejects a GSTIN, so
     * that path relies on the dialog having been shown first.
     */
    private lateinit var edtGstIn: TextInputEditText
    /**
     * The GST entry dialog. showGstDialog replaces it each time it runs, and callSaveGst dismisses
     * it after a successful save.
     */
    private var dialog: Dialog?=null
    private lateinit var rootView: View
    /**
     * Comes from the "showgst" argument and decides in setData whether the GST label is visible at
     * all.
     */
    private var showGst: Boolean = false
    /**
     * Read from the "type" argument and shown as both the company title and the company name.
     */
    private var customerName: String = ""
    private var customerId:String = ""
    /**
     * Address details from the "Data" argument. Its billing fields are copied into every result,
     * and callSaveGst writes the new GSTIN into it so that later results carry that number.
     */
    private var invoiceBillCustomerAddressByIdRequest = InvoiceBillAddressDetails()
    /**
     * Options for the shipping picker: value holds a shipping id and text holds its label.
     * getShippingAddressList clears and refills it on every successful fetch.
     */
    private val arraylistShiippingAddress = ArrayList<CommonModel>()
    /**
     * The current shipping choice, where "0" means the customer's default address. It is seeded
     * from the "shippingId" argument and then overwritten by every setAddress call.
     */
    private var shippingId = ""
    /**
     * Prefix for the GST label. A non-empty "tax_name" argument replaces it.
     */
    private var taxName = "GST IN"
    companion object {
        const val TAG = "ViewSupplierDetailsFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * rootView is stored before setArgument and setListener run, because both look up their views
     * through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            val v = inflater.inflate(R.layout.fragment_view_supplier_details, container, false)
            rootView = v
            // This also starts the shipping list request, so the views are filled in later, when
            // that response arrives.
            setArgument()
            setListener()
            return rootView
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    private fun setListener() {
        try {
            rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                parentFragmentManager.popBackStack()
            }
            // Opens the add-address screen inside this layout. Its result comes back through
            // onActivityResult.
            rootView.findViewById<ImageView>(R.id.imgAddShipping).setOnClickListener {
                loadShippingAddressDetails()
            }
            // The sheet gets whatever the list holds when it is tapped, which is empty until the
            // first list fetch has succeeded.
            rootView.findViewById<TextInputEditText>(R.id.edtChangeShippingAddress).setOnClickListener {
                val sheet = CommonBottomSheet(arraylistShiippingAddress, 0, "fragment")
                sheet.show(childFragmentManager, sheet.javaClass.name)
            }
            rootView.findViewById<TextView>(R.id.btnSave).setOnClickListener {
              checkValidation()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Covers three cases. Checkbox unticked with shippingId "0" (compared ignoring case) means
     * nothing is chosen, so a toast is shown. Any other id is fetched from the server and passed
     * on from setAddressData. A ticked box with "0" passes the stored default details straight to
     * the activity.
     */
    private fun checkValidation() {
        if (!rootView.findViewById<CheckBox>(R.id.cbSetDefaultAddress).isChecked && shippingId.equals("0", true)) {
            toast(
                activity!!,
                getString(R.string.str_val_select_address_from_list)
            )
        } else {
            // For example, shippingId "12" leads to getShippingAddress("12"), and this fragment
            // only closes when that response succeeds.
            if (shippingId != "0"){
                getShippingAddress(shippingId)
            } else {
                var invoiceBillCustomerAddressByIdRequest1 = InvoiceBillAddressDetails()
                // After this line the local variable points to the same object as the field, so
                // the writes below also change the stored details.
                invoiceBillCustomerAddressByIdRequest1 = this.invoiceBillCustomerAddressByIdRequest

                // With no default place of supply (0) and the field editable, the user's
                // placeOfSupply becomes the shipping state. When it is unset, the default place of
                // supply is used instead.
                if (this.invoiceBillCustomerAddressByIdRequest.defaultPlaceOfSupply.equals(0)
                    && !this.invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable
                )
                    invoiceBillCustomerAddressByIdRequest1.selectedshippingstateId =
                        this.invoiceBillCustomerAddressByIdRequest.placeOfSupply
                            ?: this.invoiceBillCustomerAddressByIdRequest.defaultPlaceOfSupply
                else
                    invoiceBillCustomerAddressByIdRequest1.selectedshippingstateId =
                        this.invoiceBillCustomerAddressByIdRequest.defaultPlaceOfSupply

                invoiceBillCustomerAddressByIdRequest1.showPlaceOfSupplyText =
                    this.invoiceBillCustomerAddressByIdRequest.showPlaceOfSupplyText

                invoiceBillCustomerAddressByIdRequest1.isPlaceOfSupplyDisable =
                    this.invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable

                (activity as ShippingUpdateDataListener).onShippingUpdate(
                    shippingId,
                    invoiceBillCustomerAddressByIdRequest1
                )
                // Popped only after the activity has received the details. If the cast to
                // ShippingUpdateDataListener fails, the fragment is not popped.
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Shows the container frame and fills it with ChangeShippingAddressFragment. That fragment
     * gets this customer's id plus the country, country_id and state taken from this fragment's
     * own arguments. Exceptions here are swallowed silently.
     */
    fun loadShippingAddressDetails() {
        try {
            rootView.findViewById<FrameLayout>(R.id.fragmentShippingAddress).visibility = View.VISIBLE
            val frag = ChangeShippingAddressFragment()
            val args = Bundle()
            args.putString("customerId",customerId)
            args.putString("country",arguments?.getString("country"))
            args.putString("country_id",arguments?.getString("country_id"))
            args.putString("state",arguments?.getString("state"))
            frag.arguments = args
            // Request code 1001 is the value that onActivityResult checks before it reloads the
            // list.
            frag.setTargetFragment(this, 1001)
            // The new fragment goes into the activity's fragment manager, but its container view
            // belongs to this fragment's layout.
            addFragment(
                frag,
                "ChangeShippingAddressFragment", R.id.fragmentShippingAddress,
                activity!!.supportFragmentManager
            )

        } catch (e: Exception) {
        }
    }

    /**
     * Fetches one shipping address by id for the signed-in customer and passes it to
     * setAddressData. A failed response shows its message with an OK button. The last two
     * callbacks given to Network.request show and hide the progress indicator.
     */
    fun getShippingAddress(shippingId: String) {

        try {
            val getShippingAddresRequest = GetShippingAddressListRequest()
            // The request is authenticated with the "auth_code" value from preferences.
            getShippingAddresRequest.authenticationCode = activity!!.loadPreferences("auth_code")
            getShippingAddresRequest.customerId = customerId

            getShippingAddresRequest.shippingId = shippingId

            val apiService = ApiProvider.provideApi().getShippingAddressAsync(request = getShippingAddresRequest)

            Network.request(
                activity!!,
                apiService, { response: GetShippingAddressByIdResponse ->
                    activity!!.hideProgress()
                    if (response.isSuccess!!){
                        setAddressData(response.data)
                    } else {
                        activity!!.showDialog {
                            setMessage(response.message)
                            setPositiveButton(android.R.string.ok, null)
                        }
                    }
                }, { it: Throwable ->
                    //Handle Error
                    activity!!.hideProgress()
                    // Known network and HTTP failures get a retry dialog, and 401 shows the auth
                    // code dialog instead. For example, an HTTP 500 is an HttpException that is
                    // not 401 and not one of the three socket types, so it ends up in the last
                    // inner branch with "Something went wrong. Please try again." and a Retry
                    // button.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage("Request timed out. Please try again.")
                                        // Retry repeats the call with the id captured by this
                                        // call, not the current value of the field.
                                        setPositiveButton("Retry") { _, _ -> getShippingAddress(shippingId) }
                                    }
                                } else if (it is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage("Unable to reach the server. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddress(shippingId) }
                                    }
                                } else if (it is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage("Unable to connect. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddress(shippingId) }
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddress(shippingId) }
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Other failures get an OK-only dialog with no retry.
                        activity!!.showDialog {
                            setMessage("Something went wrong.")
                            setPositiveButton(android.R.string.ok, null)
                        }
                    }
                }, {
                    activity!!.showProgress()
                }, {
                    activity!!.hideProgress()
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh details object from the stored billing fields, GSTIN, placeOfSupply, billing
     * country id and address list, plus the shipping fields from the response. It then reports it
     * under the response's shippingId. A null data does nothing, and the fragment stays open.
     */
    private fun setAddressData(data: Data?) {
        data?.let {
            val customerDetails = InvoiceBillAddressDetails()
            customerDetails.billingAddress1 = invoiceBillCustomerAddressByIdRequest.billingAddress1
            customerDetails.billingAddress2 = invoiceBillCustomerAddressByIdRequest.billingAddress2
            customerDetails.billingCountry = invoiceBillCustomerAddressByIdRequest.billingCountry
            customerDetails.billingPincode = invoiceBillCustomerAddressByIdRequest.billingPincode
            customerDetails.billingState = invoiceBillCustomerAddressByIdRequest.billingState
            customerDetails.billingTown = invoiceBillCustomerAddressByIdRequest.billingTown
            customerDetails.gstin = invoiceBillCustomerAddressByIdRequest.gstin
            customerDetails.placeOfSupply = invoiceBillCustomerAddressByIdRequest.placeOfSupply
            customerDetails.selectedbillingcountryId =
                invoiceBillCustomerAddressByIdRequest.selectedbillingcountryId
            customerDetails.shippingAddressList = invoiceBillCustomerAddressByIdRequest.shippingAddressList


            customerDetails.shippingAddress1 = data.shippingAddress1
            customerDetails.shippingAddress2 = data.shippingAddress2
            customerDetails.shippingCountry = data.shippingCountry
            customerDetails.shippingPincode = data.shippingPincode
            customerDetails.shippingState = data.shippingState
            customerDetails.shippingTown = data.shippingTown
            customerDetails.selectedshippingcountryId = data.selectedshippingcountryId!!
            // Editable place of supply takes the state of the fetched address. When place of
            // supply is disabled, the default place of supply wins, so a fetched state id of 7 is
            // replaced by, say, a default of 27.
            if (!invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable){
                customerDetails.selectedshippingstateId = data.selectedshippingstateId!!
            } else {
                customerDetails.selectedshippingstateId = invoiceBillCustomerAddressByIdRequest.defaultPlaceOfSupply
            }
            customerDetails.showPlaceOfSupplyText = invoiceBillCustomerAddressByIdRequest.showPlaceOfSupplyText
            customerDetails.isPlaceOfSupplyDisable = invoiceBillCustomerAddressByIdRequest.isPlaceOfSupplyDisable

            (activity as ShippingUpdateDataListener).onShippingUpdate(data.shippingId.toString(),customerDetails)
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Reloads the customer's shipping options. isFromSave decides what follows a successful load:
     * false runs the first-time setData, and true selects shippingId through setAddress(false,
     * shippingId). The id defaults to "0".
     */
    fun getShippingAddressList(isFromSave: Boolean,shippingId: String = "0") {
        try {

            val getShippingAddressRequest = GetShippingAddressListRequest()
            getShippingAddressRequest.authenticationCode = activity!!.loadPreferences("auth_code")
            getShippingAddressRequest.customerId = customerId
            val apiService = ApiProvider.provideApi().getShippingAddressListAsync(request = getShippingAddressRequest)

            Network.request(
                activity!!,
                apiService, { response: GetShippingAddressResponse ->
                    activity!!.hideProgress()
                    if (response.isSuccess!!){
                        // Clearing first keeps repeated fetches from duplicating entries. A null
                        // data leaves the list empty.
                        arraylistShiippingAddress.clear()
                        response.data?.let { arraylistShiippingAddress.addAll(it) }
                        if (!isFromSave){
                            setData(invoiceBillCustomerAddressByIdRequest)
                        } else {
                            setAddress(false, shippingId)
                        }

                    } else {
                        activity!!.showDialog {
                            setMessage(response.message)
                            setPositiveButton(android.R.string.ok, null)
                        }
                    }
                }, { it: Throwable ->
                    //Handle Error
                    activity!!.hideProgress()
                    // Same failure handling as getShippingAddress. Retry repeats both the
                    // isFromSave flag and the id of this call.
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        if (it is HttpException && it.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage("Request timed out. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddressList(isFromSave, shippingId) }
                                    }
                                } else if (it is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage("Unable to reach the server. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddressList(isFromSave, shippingId) }
                                    }
                                } else if (it is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage("Unable to connect. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddressList(isFromSave, shippingId) }
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage("Something went wrong. Please try again.")
                                        setPositiveButton("Retry") { _, _ -> getShippingAddressList(isFromSave, shippingId) }
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        activity!!.showDialog {
                            setMessage("Something went wrong.")
                            setPositiveButton(android.R.string.ok, null)
                        }
                    }
                }, {
                    activity!!.showProgress()
                }, {
                    activity!!.hideProgress()
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the GSTIN for this customer. On success it closes the GST dialog, shows the number,
     * and stores it in the address details that are later handed to the activity.
     */
    fun callSaveGst(gstIn:String) {

        try {


            val saveGstRequest = InvoiceBillGstRequest()
            saveGstRequest.authenticationCode = activity!!.loadPreferences("auth_code")
            saveGstRequest.customerId = customerId
            saveGstRequest.gstIn = gstIn

            val apiService = ApiProvider.provideApi().saveCustomerGstAsync(request = saveGstRequest)
            Network.request(activity!!,
                apiService, { response: BaseResponseModel ->

                    activity!!.hideProgress()
                    if (response.isSuccess()) {
                        // The dialog exists here because this call is only reached from the
                        // dialog's Save button, through validation and checkGstData.
                        dialog!!.dismiss()
                        // The label gets the bare number. The taxName prefix that setData adds is
                        // not included here.
                        setGstData(gstIn)
                        invoiceBillCustomerAddressByIdRequest.gstin = gstIn

                    } else {
                        activity!!.showDialog {
                            setMessage(response.message)
                            setPositiveButton(android.R.string.ok, null)
                        }
                    }

                }, { it: Throwable ->

                    activity!!.hideProgress()
                    // The safe cast lets non-HTTP failures (timeouts, unknown host, refused
                    // connection) reach the retry dialogs below, as in the shipping address calls.
                    if ((it as? HttpException)?.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                activity!!.showDialog {
                                    setMessage("Request timed out. Please try again.")
                                    setPositiveButton("Retry") { _, _ -> callSaveGst(gstIn) }
                                }
                            } else if (it is UnknownHostException) {
                                activity!!.showDialog {
                                    setMessage("Unable to reach the server. Please try again.")
                                    setPositiveButton("Retry") { _, _ -> callSaveGst(gstIn) }
                                }
                            } else if (it is ConnectException) {
                                activity!!.showDialog {
                                    setMessage("Unable to connect. Please try again.")
                                    setPositiveButton("Retry") { _, _ -> callSaveGst(gstIn) }
                                }
                            } else {
                                activity!!.showDialog {
                                    setMessage("Something went wrong. Please try again.")
                                    setPositiveButton("Retry") { _, _ -> callSaveGst(gstIn) }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, {
                    activity!!.showProgress()
                }, {
                    activity!!.hideProgress()
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the compound drawables on all four sides of the GST label and replaces its text with
     * the given value.
     */
    private fun setGstData(gstIn: String?) {
        try {

            rootView.findViewById<TextView>(R.id.txtGstNum).setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0)
            rootView.findViewById<TextView>(R.id.txtGstNum).text = gstIn
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the trimmed input from the dialog. Empty input only shows a toast and leaves the
     * dialog open.
     */
    private fun validation(gst:String) {

        try {

            if (gst.isNotEmpty()){
                checkGstData(gst)
            }
            else {
                toast(activity!!, getString(R.string.str_enter_valid_gst))
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server whether the GSTIN is valid, and saves it only when it is. Rejection clears
     * the input and toasts the server message. This request sends no auth code, its progress
     * callbacks are empty, and its error dialogs offer OK without Retry.
     */
    private fun checkGstData(gst:String) {

        try {

            val checkGstRequest = CheckGstRequest()
            checkGstRequest.gSTIN = gst
            val apiService = ApiProvider.provideApi().CheckGSTINAsync(request = checkGstRequest)
            Network.request(activity!!,
                apiService, { response: GstResponse ->

                    if (response.isSuccess) {
                        callSaveGst(gst)
                    } else {
                        edtGstIn.setText("")
                        Toast.makeText(activity!!,response.message,Toast.LENGTH_SHORT).show()
                    }

                }, { it: Throwable ->
                    try {
                        if ((it as? HttpException)?.code() == 401) {

                            showAuthCodeDialog()
                        } else if (it is SocketTimeoutException) {
                            activity!!.showDialog {
                                setMessage("Request timed out. Please try again.")
                                setPositiveButton(android.R.string.ok, null)
                            }
                        } else if (it is UnknownHostException) {
                            activity!!.showDialog {
                                setMessage("Unable to reach the server. Please try again.")
                                setPositiveButton(android.R.string.ok, null)
                            }
                        } else if (it is ConnectException) {
                            activity!!.showDialog {
                                setMessage("Unable to connect. Please try again.")
                                setPositiveButton(android.R.string.ok, null)
                            }
                        } else {
                            activity!!.showDialog {
                                setMessage("Something went wrong. Please try again.")
                                setPositiveButton(android.R.string.ok, null)
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                }, {
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new untitled dialog on each call. Because it cannot be cancelled, only Cancel or a
     * successful save closes it.
     */
    private fun showGstDialog() {
        try {
            dialog = Dialog(activity!!, R.style.my_dialog)
            dialog!!.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setContentView(R.layout.dialog_gstin)

                edtGstIn = findViewById<View>(R.id.edtGstIn) as TextInputEditText
                val btnCancel: Button = findViewById<View>(R.id.btnCancel) as Button
                val btnSave: Button = findViewById<View>(R.id.btnSave) as Button
                (findViewById<View>(R.id.edtGstIn) as TextInputEditText).filters = arrayOf(InputFilter.AllCaps())
                btnSave.setOnClickListener { views->
                    validation(edtGstIn.text!!.trim().toString())
                }
                btnCancel.setOnClickListener { views->
                    dialog!!.dismiss()
                }
                show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies each argument that is present into its field; missing keys keep the field defaults.
     * The list fetch then starts whether or not there are any arguments.
     */
    private fun setArgument() {
        try {

            if (arguments != null){
                if (arguments!!.containsKey("Data")) {
                    invoiceBillCustomerAddressByIdRequest = arguments!!.getSerializable("Data") as InvoiceBillAddressDetails
                }
                if (arguments!!.containsKey("type")) {
                    customerName = arguments!!.getString("type").toString()
                }
                if (arguments!!.containsKey("customerId")) {
                    customerId = arguments!!.getString("customerId").toString()
                }
                if (arguments!!.containsKey("showgst")) {
                    showGst = arguments!!.getBoolean("showgst")
                }
                if (arguments!!.containsKey("shippingId")) {
                    shippingId = arguments!!.getString("shippingId").toString()
                }
                if (arguments!!.containsKey("tax_name")) {
                    // For example, tax_name "" keeps "GST IN", while "VAT" becomes the label
                    // prefix.
                    if (arguments!!.getString("tax_name")!!.isNotEmpty()) {
                        taxName = arguments!!.getString("tax_name").toString()
                    }
                }
            }

            // false makes the list response call setData rather than selecting a saved address.
            getShippingAddressList(false)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the screen once the shipping list has loaded. The billing text adds each non-blank
     * address line with ",\n", then town, state and country separated by spaces, then a non-blank
     * pincode on a new line. For example, "12 Main St", null, "Pune", "MH", "India" and "411001"
     * give "12 Main St,\nPune MH India\n411001".
     */
    private fun setData(customerDetails: InvoiceBillAddressDetails) {
        try {

            // Only user presses are acted on, so the isChecked assignments made in code further
            // down, and in setAddress, do not call setAddress again.
            rootView.findViewById<CheckBox>(R.id.cbSetDefaultAddress).setOnCheckedChangeListener { compoundButton, b ->
                if (compoundButton.isPressed) {
                    setAddress(b)
                }
            }

            rootView.findViewById<TextView>(R.id.txtCompanyNameTitle).text = customerName
            rootView.findViewById<TextView>(R.id.txtCompanyName).text = customerName
            // This fills the shipping summary with the default address before setAddress decides
            // whether to keep or hide it.
            setDefaultAddress(customerDetails)
            rootView.findViewById<TextView>(R.id.txtBillingAddressValue).text = ((if (customerDetails.billingAddress1 != null) {
                if (customerDetails.billingAddress1!!.trim().isNotEmpty())
                    "${customerDetails.billingAddress1},\n"
                else ""
            } else {""}
                    + if(customerDetails.billingAddress2 != null) {
                if(customerDetails.billingAddress2!!.trim().isNotEmpty())
                    "${customerDetails.billingAddress2},\n"
                else ""
            } else "") + customerDetails.billingTown +" "+ customerDetails.billingState +" "+ customerDetails.billingCountry + (if (customerDetails.billingPincode != null && customerDetails.billingPincode!!.trim().isNotEmpty()) "\n${customerDetails.billingPincode}" else "")
                    )

            rootView.findViewById<TextView>(R.id.txtGstNum).visibility = if (showGst) View.VISIBLE else View.GONE

            // Without a GSTIN the label reads "<taxName> N/A" and becomes tappable to open the GST
            // entry dialog.
            if (customerDetails.gstin != null && customerDetails.gstin?.isNotEmpty()!!) {
                rootView.findViewById<TextView>(R.id.txtGstNum).text = "$taxName ${customerDetails.gstin}"
            } else {
                rootView.findViewById<TextView>(R.id.txtGstNum).text = "$taxName N/A"
                rootView.findViewById<TextView>(R.id.txtGstNum).setOnClickListener { showGstDialog() }
            }

            // The box starts ticked when the "shippingId" argument is absent or "0".
            rootView.findViewById<CheckBox>(R.id.cbSetDefaultAddress).isChecked = arguments!!.getString("shippingId") == null || arguments!!.getString("shippingId") == "0"
            if (arguments!!.getString("shippingId").isNullOrEmpty() || arguments!!.getString("shippingId") == "0" || arguments!!.getString("shippingId")!!.isEmpty()) {
                setAddress(true)
            } else {
                // toInt().toString() normalizes the id, so "05" becomes "5" to match list values.
                // A non-numeric id throws, and the catch below stops the rest of setData.
                setAddress(false, arguments!!.getString("shippingId")!!.toInt().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only position 0 is acted on, and the picked entry's value is taken as the shipping id. Data
     * that is not a CommonModel throws, and the exception is caught and printed.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val model = data as CommonModel
            if (position == 0) {
                setAddress(false, model.value)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the choice in the shippingId field (a null argument becomes the text "null") and
     * updates the views. The default branch ticks the box, shows the default shipping address and
     * labels the picker.
     */
    private fun setAddress(isDefault: Boolean, shippingId: String? = "0") {
        this.shippingId = shippingId.toString()
        if (isDefault) {
            rootView.findViewById<TextView>(R.id.txtShippingAddressValue).visibility = View.VISIBLE
            rootView.findViewById<CheckBox>(R.id.cbSetDefaultAddress).isChecked = true
            setDefaultAddress(invoiceBillCustomerAddressByIdRequest)
            // The default path labels the picker with the first list entry. With an empty list
            // the picker text is left as it is.
            if (arraylistShiippingAddress.isNotEmpty())
                rootView.findViewById<TextInputEditText>(R.id.edtChangeShippingAddress).setText(
                    arraylistShiippingAddress[0].text)
        } else {
            rootView.findViewById<TextView>(R.id.txtShippingAddressValue).visibility = View.VISIBLE
            rootView.findViewById<CheckBox>(R.id.cbSetDefaultAddress).isChecked = false
            // The id is looked up in the list by value. If nothing matches, both views keep their
            // previous text.
            if (shippingId != "0") {
                // The loop does not stop at the first hit, so if ids repeat, the last matching
                // entry sets the text.
                for (i in 0 until arraylistShiippingAddress.size) {
                    if (arraylistShiippingAddress[i].value == shippingId) {
                        rootView.findViewById<TextInputEditText>(R.id.edtChangeShippingAddress).setText(
                            arraylistShiippingAddress[i].text)
                        rootView.findViewById<TextView>(R.id.txtShippingAddressValue).text = arraylistShiippingAddress[i].text
                    }
                }
            } else {
                // A non-default choice of "0" means nothing is selected, so the summary is hidden.
                rootView.findViewById<TextView>(R.id.txtShippingAddressValue).visibility = View.GONE

            }
        }
    }

    /**
     * Formats the shipping fields the same way setData formats the billing address, and writes the
     * result into the shipping summary.
     */
    private fun setDefaultAddress(customerDetails: InvoiceBillAddressDetails) {
        rootView.findViewById<TextView>(R.id.txtShippingAddressValue).text = ((if (customerDetails.shippingAddress1 != null) {
            if (customerDetails.shippingAddress1!!.trim().isNotEmpty())
                "${customerDetails.shippingAddress1},\n"
            else ""
        } else {""}
                + if(customerDetails.shippingAddress2 != null) {
            if(customerDetails.shippingAddress2!!.trim().isNotEmpty())
                "${customerDetails.shippingAddress2},\n"
            else ""
        } else "") + customerDetails.shippingTown +" "+ customerDetails.shippingState +" "+ customerDetails.shippingCountry + (if (customerDetails.shippingPincode != null && customerDetails.shippingPincode!!.trim().isNotEmpty()) "\n${customerDetails.shippingPincode}" else ""))
    }

    /**
     * Only request 1001 with RESULT_OK and an intent is handled. The list is refetched so the new
     * address exists before it is selected. A missing "Data" extra becomes the text "null", which
     * matches no entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            getShippingAddressList(true,data.getStringExtra("Data").toString())
        }
    }
}
