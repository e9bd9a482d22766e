/*
 * Lets the user build or edit one line item of a quote or purchase order and has the server price
 * it. onCreateView reads quotePOCreateResponse_2 from the shared QuotationPOViewModel to fill the
 * picker lists and defaults, then loads any line passed under "type". Picks made in the bottom
 * sheets come back through onUpdate, which may fetch an item's details and then request a preview
 * calculation. Typing in the price, quantity, discount or free quantity field waits 1.5 seconds
 * and then sends a preview. Pressing the add button sends this line with the lines from the last
 * calculation, stores the result in the view model, and then either clears the form or leaves the
 * screen.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import retrofit2.HttpException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.createQuotePO.CreateQuotePOData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Network

/**
 * Picked values arrive through UpdateDataListener.onUpdate, keyed by the position number given to
 * each CommonBottomSheet. Each field value lives in a view under rootView and is copied into
 * lineItemDetailRequest before each server call.
 */
class AddLinePOFragment : Fragment(), UpdateDataListener {

    /**
     * Set to true when setArgument finds a saved line under "type". It makes the final submit
     * replace the entry with the matching indexId instead of appending. A successful submit sets
     * it back to false.
     */
    private var isEdit = false
    private lateinit var rootView: View
    /**
     * Holds the last successful response from callItemDetailById.
     */
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null

    /**
     * onCreateView replaces this with the view model's quotePOCreateResponse_2. Its
     * quoteDetailsData supplies the picker lists, defaultDecimalDigit and the tax flags used
     * throughout the class.
     */
    private var createQuotePOData = CreateQuotePOData()
    /**
     * One request body is reused for every calculation call. It is empty unless the caller passed
     * one under "Data". setData, setEditData and setItemData unwrap its isVatEnable with !!, so
     * isVatEnable must be set before they run.
     */
    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()

    /**
     * The single line being worked on. Form values are copied into it, and it is the object sent:
     * alone for a preview, or merged into the full list for a submit. clearData swaps in a fresh
     * instance.
     */
    private var lineItemDetailRequest = LineItemDetail()
    /**
     * Latest calculation result, kept current by viewModelObserver. A submit adds its line to this
     * result's lineItemDetails, or edits an entry in place.
     */
    private var lineItemCalculationResponse = InvoiceBillLineItemCalculationData()

    /**
     * Backing lists for the item, tax rate and account pickers, refilled by setData. setEditData,
     * setItemData and clearData look up tax and account ids in the latter two lists.
     */
    private val arrayItemList = ArrayList<CommonModel>()
    private val arrayTaxRateList = ArrayList<CommonModel>()
    private val arrayAccountTypeList = ArrayList<CommonModel>()
    private val arrayLineItemList = ArrayList<LineItemDetail>()
    val hashmap = HashMap<String, String>()
    private lateinit var model: QuotationPOViewModel
    companion object {
        const val TAG = "AddLineItemPOFragment"
    }
    /**
     * One watcher is shared by four fields. setTextChangeListener builds it in onCreateView,
     * onResume attaches it and onPause removes it, so it must exist before the first onResume.
     */
    private lateinit var textListener: TextWatcher
    /**
     * setData copies this from data.quoteDetails, and callItemDetailById sends it with each
     * item-detail request. It stays 0 when quoteDetailsData is null.
     */
    private var pageMode = 0
    /**
     * The pending delayed recalculation. Each qualifying keystroke cancels it and starts a new
     * one, and onDestroyView cancels it.
     */
    private var textChangedJob: Job? = null
    /**
     * True while setLineItemCalculationDetails writes server results into the fields. The watcher
     * checks it so those writes do not start another calculation.
     */
    private var isSettingResult = false


    /**
     * The order of calls matters. The view model and the optional "Data" request must be in place
     * before setData, because setData reads both. setArgument runs after setData so that the saved
     * line's tax and account ids can be matched against lists that are already filled. Values
     * written here come before onResume attaches the watcher, so they never start a calculation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_add_line_item_po, container, false)
        requireActivity().setTheme(R.style.textTheme)
        // Scoped to the activity, so this fragment shares quotePOCreateResponse_2 and the
        // calculation LiveData with the screen that opened it.
        model = ViewModelProvider(requireActivity()).get(QuotationPOViewModel::class.java)

        // Unwrapped with !!, so the view model must already hold quotePOCreateResponse_2 when this
        // fragment is created.
        createQuotePOData = model.quotePOCreateResponse_2!!

        // An optional prepared calculation request. If it is absent, the blank instance created
        // with the field is used.
        if (requireArguments().containsKey("Data")) {
            invoiceBillLineItemCalculationRequest =
                requireArguments().getSerializable("Data") as QuotePOLineItemCalculationRequest
        }

        setData(createQuotePOData)
        setArgument()
        viewModelObserver()
        setTextChangeListener()
        setListener()
        return rootView
    }

    /**
     * The three picker fields each open a CommonBottomSheet on the child fragment manager. The
     * second argument, 0, 1 or 2, is the same value onUpdate switches on to tell item, tax rate
     * and account picks apart.
     */
    private fun setListener() {
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Going back discards the form, and nothing is sent to the server.
            requireActivity().supportFragmentManager.popBackStack()
        }
        rootView.findViewById<TextInputEditText>(R.id.edtItemName).setOnClickListener {
            val bottomSheetFragment = CommonBottomSheet(arrayItemList, 0, "fragment")
            bottomSheetFragment.show(
                childFragmentManager,
                bottomSheetFragment.javaClass.name
            )
        }
        rootView.findViewById<TextInputEditText>(R.id.edtGst).setOnClickListener {
            val bottomSheetFragment = CommonBottomSheet(arrayTaxRateList, 1, "fragment")
            bottomSheetFragment.show(
                childFragmentManager,
                bottomSheetFragment.javaClass.name
            )
        }
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setOnClickListener {
            val bottomSheetFragment = CommonBottomSheet(arrayAccountTypeList, 2, "fragment")
            bottomSheetFragment.show(
                childFragmentManager,
                bottomSheetFragment.javaClass.name
            )
        }

        // Adding a line goes through validation and then a confirmation dialog, not straight to
        // the server.
        rootView.findViewById<Button>(R.id.btnAddNew).setOnClickListener {
            checkLineItemValidation()
        }
    }

    /**
     * Checks run in order and stop at the first failure: description not blank, tax field neither
     * blank nor containing "Select", quantity not blank, account not empty. Only after all of them
     * pass does it ask whether to add another item. Both answers submit with isFrom = true. Yes
     * also passes addMore = true, so the form is cleared instead of closed.
     */
    private fun checkLineItemValidation() {
        if (rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString().trim()
                .isEmpty()
        ) {
            requireActivity().toast(resources.getString(R.string.val_pay_desc))
        } else if (rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .contains("Select") || rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .trim().isEmpty()
        ) {
            // The message is formatted with the view model's taxName, so it uses the same name as
            // the tax field's hint.
            requireActivity().toast(
                resources.getString(
                    R.string.val_select_gst_rate,
                    model.quotePOCreateResponse_2?.taxName
                )
            )
        } else {
            if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString().trim()
                    .isEmpty()
            ) {
                requireActivity().toast(
                    resources.getString(R.string.quanitity_do_not_leave_empty)
                )
                return
            }

            // The account text is checked without trimming. If the fragment has no activity at
            // this point, the method returns without showing a toast.
            if (requireView().findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty()) {
                (activity ?: return).toast(
                    getString(R.string.str_atleast_one_account)
                )
            } else {
                // The dialog only starts the request. Whether the screen closes or clears is
                // decided in the success callback of callInvoiceBillLineItemCalculationDetails.
                requireActivity().showDialog {
                    setMessage(resources.getString(R.string.str_item_added_do_you_want_to_add_new_item))
                    positiveButton(getString(R.string.str_yes)) {
                        callInvoiceBillLineItemCalculationDetails(true, true)
                    }
                    negativeButton(resources.getString(R.string.str_no)) {
                        callInvoiceBillLineItemCalculationDetails(true, false)
                    }
                }
            }
        }
    }

    private fun viewModelObserver() {
        // Observed with viewLifecycleOwner. A null value is ignored, so the previous response
        // stays in use.
        model.lineItemCalculationResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) {
                lineItemCalculationResponse = response
            }

        })
    }

    /**
     * Only builds the watcher; onResume attaches it. Assigning filters replaces any filters the
     * discount field already has with the single DigitsInputFilter.
     */
    private fun setTextChangeListener() {
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).filters =
            arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))

        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips edits written by setLineItemCalculationDetails, so showing a server result
                // never starts another request.
                if (isSettingResult) return
                // Reacts only while one of the four watched fields has focus. Text set by code
                // while the user is in some other view does not start a calculation.
                if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).hasFocus()
                    || rootView.findViewById<TextInputEditText>(R.id.edtQty).hasFocus()
                    || rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).hasFocus()
                    || rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).hasFocus()
                ) {
                    // This is the text of whichever field changed. If it is empty, for example
                    // after the field is cleared, the new job still replaces the old one but sends
                    // nothing.
                    val newText = s.toString().trim()
                    // Cancel any ongoing calculation job if one exists
                    textChangedJob?.cancel()

                    // Launch a new coroutine that recalculates after a short pause in typing
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        // This delay makes the request wait for a pause in typing. For example,
                        // typing "12" and then "125" within 1.5 seconds cancels the first job, so
                        // only one request goes out.
                        delay(1500L)
                        if (newText.isNotEmpty()) {
                            // Despite their names, these four values are the trimmed field texts,
                            // not flags. The "0" fallback applies only when the view or its text
                            // is null.
                            val isUnitPriceEnabled =
                                rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)?.text?.toString()
                                    ?.trim()
                                    ?: "0"
                            val isQtyEnabled =
                                rootView.findViewById<TextInputEditText>(R.id.edtQty)?.text?.toString()
                                    ?.trim()
                                    ?: "0"
                            val isDiscEnabled =
                                rootView.findViewById<TextInputEditText>(R.id.edtItemDisc)?.text?.toString()
                                    ?.trim()
                                    ?: "0"

                            val isFreeQtyEnabled =
                                rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO)?.text?.toString()
                                    ?.trim()
                                    ?: "0"
                            lineItemDetailRequest.unitPrice = isUnitPriceEnabled
                            lineItemDetailRequest.quantity = isQtyEnabled
                            lineItemDetailRequest.freeQTY = isFreeQtyEnabled
                            lineItemDetailRequest.discountPercentage = isDiscEnabled
                            lineItemDetailRequest.cessAmount = rootView.findViewById<TextInputEditText>(
                                    R.id.edtCessAmount
                                ).text.toString().trim()
                            // Sends a preview (isFrom = false). Inside that call, lineItemRequest
                            // reads the fields again and overwrites these values, putting
                            // defaultDecimalDigit in place of blanks.
                            callInvoiceBillLineItemCalculationDetails(false)
                        }
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        }
    }

    /**
     * A LineItemDetail under "type" puts the fragment into edit mode. That object becomes
     * lineItemDetailRequest, so its indexId is still there at submit time, and setEditData shows
     * its values. The catch absorbs any exception, such as a wrong type in the bundle or a failure
     * inside setEditData, which can leave the form partly filled.
     */
    private fun setArgument() {
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("type")) {
                    val request = LineItemDetail()
                    val bundle = requireArguments().getSerializable("type") as LineItemDetail
                    isEdit = true

                    lineItemDetailRequest = bundle

                    setEditData(requireArguments().getSerializable("type") as LineItemDetail)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and removing in onPause means the watcher only runs while the fragment is
        // resumed.
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).addTextChangedListener(textListener)

    }

    /**
     * Removed before super.onPause, so text changes made while paused cannot schedule a
     * calculation.
     */
    override fun onPause() {
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO)
            .removeTextChangedListener(textListener)
        super.onPause()
    }

    override fun onDestroyView() {
        // The job runs in GlobalScope, which is not tied to this fragment. Cancelling it here
        // keeps it from reading rootView after the view is destroyed.
        textChangedJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Copies a saved line back into the form and skips blank strings. Nullable texts are unwrapped
     * with !!, so a null one ends the fill through setArgument's catch. Tax and account ids are
     * looked up in the lists that setData filled.
     */
    private fun setEditData(bundle: LineItemDetail) {
        if (bundle.itemName?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText(bundle.itemName)

        if (bundle.description?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                .setText(bundle.description)
        if (bundle.unitPrice?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(bundle.unitPrice)
        if (bundle.quantity?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText(bundle.quantity)
        if (bundle.freeQTY.isNotEmpty())
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).setText(bundle.freeQTY)
        if (bundle.discountPercentage.isNotEmpty())
            rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText(bundle.discountPercentage)
        if (bundle.taxRateId != 0 && !arrayTaxRateList.isNullOrEmpty()) {
            // singleOrNull returns null both when no rate has the id and when two rates share it.
            // In either case the field's text is set to null.
            val taxModel = arrayTaxRateList.singleOrNull { bundle.taxRateId == it.value.toInt() }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
        }
        if (bundle.totalAmount?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(bundle.totalAmount)
        if (bundle.accountNameId != 0 && !arrayAccountTypeList.isNullOrEmpty()) {
            val model = arrayAccountTypeList.singleOrNull() { it.value.toInt() == bundle.accountNameId }
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(model?.text)
        }

        if (bundle.taxAmount?.isNotEmpty()!!)
            rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText(bundle.taxAmount)
        if (bundle.cessRate.isNotEmpty())
            // The cess field shows cessRate, the same value setLineItemCalculationDetails writes
            // there. lineItemRequest later reads this field back as cessAmount.
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(bundle.cessRate)
        // Quantity and free quantity are locked only when the line's barcode type reads "4"
        // (compared ignoring case). Any other value, including a null one, which becomes "null",
        // leaves them editable.
        rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !bundle.barcodeType.toString().equals("4",true)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).isEnabled = !bundle.barcodeType.toString().equals("4",true)
        // The tax field is editable only when all three hold: the quote is VAT registered, the
        // request has VAT enabled, and the scheme name is not "Composition Scheme". setData
        // applies the same rule.
        rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
            (createQuotePOData.quoteDetailsData!!.isVatRegister && invoiceBillLineItemCalculationRequest.isVatEnable!! && !createQuotePOData.quoteDetailsData!!.schemeName.equals("Composition Scheme", true))
    }


    /**
     * Fetches the picked item's details using the saved auth code and the current pageMode. On
     * success it calls setItemData, which ends by requesting a preview calculation. A non-numeric
     * itemId throws in toInt, and the outer catch only prints it, so no request is made.
     */
    internal fun callItemDetailById(itemId: String) {
        try {
            val request = InvoiceBillItemDetailByIdRequest()
            request.authenticationCode = requireActivity().loadPreferences("auth_code")
            request.itemId = itemId.toInt()
            request.pageMode = pageMode
            Network.request(requireActivity(), ApiProvider.provideApi().itemDetailByIdAsync(request = request), success =
            { response ->
                requireActivity().hideProgress()
                if (response.isSuccess) {
                    invoiceItemDetailsResponse = response
                    setItemData(response.data)
                } else {
                    requireActivity().showDialog {
                        setMessage(response.message)
                        positiveButton(getString(android.R.string.ok)) { }
                    }
                }
            }, error = { error ->
                requireActivity().hideProgress()
                if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                    // A 401 opens the auth-code dialog. A timeout shows a message with only an OK
                    // button. Unknown host, refused connection and other HTTP errors offer Retry,
                    // which calls this method again with the same id. Errors of any other type
                    // show a plain message.
                    if (error is HttpException && error.code() == 401) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (error is SocketTimeoutException) {
                                requireActivity().showDialog {
                                    setMessage(getString(R.string.str_time_out))
                                    positiveButton(getString(android.R.string.ok)) { }
                                }
                            } else if (error is UnknownHostException) {
                                requireActivity().showDialog {
                                    setMessage(getString(R.string.str_no_internet))
                                    positiveButton(getString(R.string.str_retry)) {
                                        callItemDetailById(itemId)
                                    }
                                }
                            } else if (error is ConnectException) {
                                requireActivity().showDialog {
                                    setMessage(getString(R.string.str_no_internet))
                                    positiveButton(getString(R.string.str_retry)) {
                                        callItemDetailById(itemId)
                                    }
                                }
                            } else {
                                requireActivity().showDialog {
                                    setMessage(getString(R.string.str_something_went_wrong))
                                    positiveButton(getString(R.string.str_retry)) {
                                        callItemDetailById(itemId)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    requireActivity().showDialog {
                        setMessage(getString(R.string.str_something_went_wrong))
                        positiveButton(getString(android.R.string.ok)) { }
                    }
                }
            }, doOnSubscribe = { requireActivity().showProgress() },
                doOnTerminate = { requireActivity().hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the form from the fetched item: price, quantity, cess and description. The discount
     * field gets defaultDecimalDigit rather than a value from the item. Every branch of the tax
     * choice ends with saveLineItemRequest, so picking an item always leads to a preview
     * calculation.
     */
    private fun setItemData(data: InvoiceBillItemDetailByIdData) {
        val itemDetails = data.itemDetails
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
            .setText(itemDetails.unitPrice.toString())
        rootView.findViewById<TextInputEditText>(R.id.edtQty)
            .setText(itemDetails.quantity.toString())
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
            .setText(itemDetails.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
            .setText(itemDetails.description)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc)
            .setText((createQuotePOData.quoteDetailsData?.defaultDecimalDigit))
        rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !itemDetails.barCodeTypeId.toString().equals("4",true)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).isEnabled = !itemDetails.barCodeTypeId.toString().equals("4",true)
        // A non-zero account id is looked up in the account list. The match is written both to the
        // field and into lineItemDetailRequest so the submit carries it. A zero id falls back to
        // the entry named "Purchases - 27".
        if (itemDetails.accountNameId != 0) {
            val model =
                arrayAccountTypeList.singleOrNull { it.value.toInt() == itemDetails.accountNameId }
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                .setText(model?.text.toString())
            lineItemDetailRequest.accountNameId = model?.value?.toInt()
            lineItemDetailRequest.accountName = model?.text.toString()
        } else {
            // Preselect the default purchases account
            val model = arrayAccountTypeList.singleOrNull { it.text.equals("Purchases - 27", true) }
            if (model != null) {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                    .setText(model.text.toString())
                lineItemDetailRequest.accountNameId = model.value?.toInt()
                lineItemDetailRequest.accountName = model.text.toString()
            }
        }
        // The item's own tax rate is used only when tax is enabled, the quote is VAT registered
        // and the request has VAT enabled. Every other case uses defaultTaxRateId. isVatRegister
        // is unwrapped only when isTaxEnable is true, because && short-circuits.
        if (createQuotePOData.isTaxEnable && createQuotePOData.quoteDetailsData?.isVatRegister!!) {
            if (!invoiceBillLineItemCalculationRequest.isVatEnable!!) {
                val taxModel = arrayTaxRateList.singleOrNull { it.value.toInt() == createQuotePOData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
                lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
                saveLineItemRequest(data, false)
            } else {
                val taxModel = arrayTaxRateList.singleOrNull { it.value.toInt() == itemDetails.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
                lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
                saveLineItemRequest(data, false)
            }
        } else {
            val taxModel = arrayTaxRateList.singleOrNull { it.value.toInt() == createQuotePOData.defaultTaxRateId }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
            lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
            saveLineItemRequest(data, false)
        }
    }

    /**
     * When isFrom is false, data must be an InvoiceBillItemDetailByIdData. Its unit, barcode type
     * and HSN code are copied only when present, so missing values leave the earlier ones in
     * place. Both values of isFrom end with a preview calculation.
     */
    private fun saveLineItemRequest(data: BaseData, isFrom: Boolean) {
        if (!isFrom) {
            val itemDetails = (data as InvoiceBillItemDetailByIdData).itemDetails

            lineItemDetailRequest.itemId = itemDetails.itemId
            if (!itemDetails.unit.isNullOrEmpty())
                lineItemDetailRequest.unit = itemDetails.unit
            if (itemDetails.barCodeTypeId != null) {
                lineItemDetailRequest.barcodeType = itemDetails.barCodeTypeId
            }
            if (!itemDetails.hsnSacCode.isNullOrEmpty()) {
                lineItemDetailRequest.hSNCode = itemDetails.hsnSacCode
            }
            // Tracked items let the user change the account. For other items the account field is
            // locked to whatever setItemData chose.
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).isEnabled =
                itemDetails.isTrackItem!!
            lineItemDetailRequest.isEnableBatchExpiry = itemDetails.isEnableBatchExpiry
            // Free quantity keeps what the user typed, otherwise defaultDecimalDigit. This unwraps
            // quoteDetailsData with !!.
            lineItemDetailRequest.freeQTY = (if (rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).text.toString().isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).text.toString() else createQuotePOData.quoteDetailsData!!.defaultDecimalDigit)

        }
        callInvoiceBillLineItemCalculationDetails(false)
    }

    /**
     * Refills the three picker lists from quoteDetailsData and sets the starting tax rate and
     * account. If quoteDetailsData is null, the lists stay empty, pageMode stays 0 and no defaults
     * are set. The tax rate uses taxRateId when the quote is VAT registered and tax is enabled,
     * and defaultTaxRateId otherwise.
     */
    private fun setData(data: CreateQuotePOData) {
        arrayItemList.clear()
        arrayTaxRateList.clear()
        arrayAccountTypeList.clear()
        arrayLineItemList.clear()

        data.quoteDetailsData?.let { quoteDetailsData ->
            arrayItemList.addAll(quoteDetailsData.itemList)

            arrayTaxRateList.addAll(quoteDetailsData.taxRateList)
            arrayAccountTypeList.addAll(quoteDetailsData.accountCodeList)
            // quoteDetails and its pageMode are unwrapped with !!, so both must be set whenever
            // quoteDetailsData is.
            pageMode = data.quoteDetails!!.pageMode!!

            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                (quoteDetailsData.isVatRegister && invoiceBillLineItemCalculationRequest.isVatEnable!! && !quoteDetailsData.schemeName.equals("Composition Scheme", true))

            model.quotePOCreateResponse_2?.let { showGST(it.showGSTIN) }
            // The cess field's visibility follows showCess from the view model's response, which
            // is unwrapped with !!.
            showCess(model.quotePOCreateResponse_2!!.showCess)
            if (quoteDetailsData.isVatRegister && data.isTaxEnable) {
                val taxModel =
                    arrayTaxRateList.singleOrNull { it.value.toInt() == data.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
                lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
            } else {
                val taxModel =
                    arrayTaxRateList.singleOrNull { it.value.toInt() == data.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
                lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
            }

            // Preselect the default purchases account
            val model = arrayAccountTypeList.singleOrNull { it.text.equals("Purchases - 27", true) }
            // Only an account named "Purchases - 27", matched ignoring case, is preselected. If
            // there is none, or more than one, the field stays blank and accountNameId is left
            // unchanged.
            if (model != null) {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                    .setText(model.text.toString())
                lineItemDetailRequest.accountNameId = model.value?.toInt()
                lineItemDetailRequest.accountName = model.text.toString()
            }
        }
    }

    /**
     * Visibility and hints come from taxName. A non-empty name such as "GST" shows both fields,
     * with the hints "GST(%)" and "GST". An empty name hides both fields.
     */
    private fun showGST(baseValue: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.quotePOCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).visibility =
            if (model.quotePOCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint =
            model.quotePOCreateResponse_2?.taxName + "(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).hint =
            model.quotePOCreateResponse_2?.taxName
    }

    private fun showCess(baseValue: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility =
            if (baseValue) View.VISIBLE else View.GONE
    }


    /**
     * Routes a picker choice by position. 0 sets the item name and fetches the item's details. 1
     * sets the tax rate, and recalculates only if an item id is already set. 2 sets the account
     * without calling the server. If the data is not a CommonModel, or its value is not numeric,
     * the exception is only printed.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            val model = data as CommonModel

            when (position) {
                0 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText(model.text)
                    callItemDetailById(model.value)
                }

                1 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(model.text)
                    lineItemDetailRequest.taxRateId = model.value.toInt()
                    // lineItemDetailRequest gets a non-zero itemId only from a loaded item or an
                    // edited line. Until then, a tax pick is stored but not sent.
                    if (lineItemDetailRequest.itemId != 0) {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }
                2 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(model.text)
                    lineItemDetailRequest.accountNameId = model.value.toInt()
                    lineItemDetailRequest.accountName = model.text
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list of lines and posts the shared request. With isFrom false it is a preview:
     * the list holds only lineItemDetailRequest, and the result is written into the form. With
     * isFrom true it is a submit: the result goes to the view model, edit mode ends, and then the
     * form is cleared (addMore) or the screen is popped.
     */
    internal fun callInvoiceBillLineItemCalculationDetails(
        isFrom: Boolean,
        addMore: Boolean = false
    ) {
        try {

            var arrayList: ArrayList<LineItemDetail>? =
                lineItemCalculationResponse.invoiceBillLineItemCalculationDetails?.lineItemDetails
            val request = invoiceBillLineItemCalculationRequest
            request.authenticationCode = requireActivity().loadPreferences("auth_code")

            // Refreshes lineItemDetailRequest from the fields first, so both previews and submits
            // send what is on screen.
            lineItemRequest()
            if (isFrom) {
                if (isEdit) {
                    // Changes the last response's list in place when that list exists. With no
                    // earlier response the list starts empty; nothing can match, so the request
                    // carries no lines.
                    val list = arrayList ?: ArrayList()

                    for (i in list.indices) {
                        // Ids are compared as strings, ignoring case. For example, an edited line
                        // with indexId 3 replaces every entry whose indexId also prints as "3".
                        if (list[i].indexId.toString()
                                .equals(lineItemDetailRequest.indexId.toString(), true)
                        ) {
                            list[i] = lineItemDetailRequest
                        }
                    }
                    arrayList = list
                } else {
                    // Copies the list before adding, so the view model's current response list
                    // does not grow before the server answers. For example, two earlier lines plus
                    // this one sends three lines.
                    arrayList = ArrayList<LineItemDetail>(arrayList.orEmpty())

                    val lInvoiceBillLineItemCalculationDetails = lineItemDetailRequest

                    arrayList.add(lInvoiceBillLineItemCalculationDetails)
                }
            } else {
                val arrayListTemp = ArrayList<LineItemDetail>()
                arrayListTemp.add(lineItemDetailRequest)
                arrayList = arrayListTemp
            }

            // The request is the same instance as invoiceBillLineItemCalculationRequest, so this
            // line list stays on it until the next call replaces it.
            invoiceBillLineItemCalculationRequest.lineItemDetails = arrayList


            Network.request(requireActivity(), ApiProvider.provideApi()
                .quotePOLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest),
                success = { response ->
                    requireActivity().hideProgress()

                    if (response.isSuccess) {
                        if (isFrom) {
                            model.saveLineItemCalculatonResponse(response.data)
                            // Leaving edit mode means the next submit from a cleared form appends
                            // a new line.
                            isEdit = false
                            if (addMore) {
                                clearData()
                            } else {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        } else {
                            setLineItemCalculationDetails(response.data)
                        }
                    } else {
                        requireActivity().showDialog {
                            setMessage(response.message)
                            positiveButton(getString(android.R.string.ok)) { }
                        }
                    }
                }, error = { error ->
                    requireActivity().hideProgress()

                    if (error is retrofit2.HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                        // A 401 opens the auth-code dialog. Other listed network errors show a
                        // message, and Retry repeats the call with the same isFrom while addMore
                        // takes its default of false. So a retried "add another" submit closes the
                        // screen instead of clearing the form. Errors of other types get a message
                        // with only an OK button.
                        if (error is retrofit2.HttpException && error.code() == 401) {
                            showAuthCodeDialog()
                        } else {
                            try {
                                if (error is SocketTimeoutException) {
                                    requireActivity().showDialog {
                                        setMessage(getString(R.string.str_time_out))
                                        positiveButton(getString(android.R.string.ok)) { }
                                    }
                                } else if (error is UnknownHostException) {
                                    requireActivity().showDialog {
                                        setMessage(getString(R.string.str_no_internet))
                                        positiveButton(getString(R.string.str_retry)) {
                                            callInvoiceBillLineItemCalculationDetails(isFrom)
                                        }
                                    }
                                } else if (error is ConnectException) {

                                    requireActivity().showDialog {
                                        setMessage(getString(R.string.str_no_internet))
                                        positiveButton(getString(R.string.str_retry)) {
                                            callInvoiceBillLineItemCalculationDetails(isFrom)
                                        }
                                    }
                                } else {

                                    requireActivity().showDialog {
                                        setMessage(getString(R.string.str_something_went_wrong))
                                        positiveButton(getString(R.string.str_retry)) {
                                            callInvoiceBillLineItemCalculationDetails(isFrom)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {

                        requireActivity().showDialog {
                            setMessage(getString(R.string.str_something_went_wrong))
                            positiveButton(getString(android.R.string.ok)) { }
                        }
                    }
                }, doOnSubscribe = { requireActivity().showProgress() },
                doOnTerminate = { requireActivity().hideProgress() })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the form text into lineItemDetailRequest. A blank discount, quantity, free quantity
     * or price becomes defaultDecimalDigit as a string. Only the discount is trimmed before the
     * blank check, so the other fields are sent as typed. Tax rate, account and item id are not
     * touched here; they come from the pickers and from setItemData.
     */
    private fun lineItemRequest() {
        lineItemDetailRequest.discountPercentage =
            if (rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text.toString().trim()
                    .isNotEmpty()
            ) rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text.toString() else createQuotePOData.quoteDetailsData?.defaultDecimalDigit.toString()
        lineItemDetailRequest.itemName =
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).text.toString()
        lineItemDetailRequest.description =
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString()
        lineItemDetailRequest.quantity =
            if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString()
                    .isNotEmpty()
            ) rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString() else createQuotePOData.quoteDetailsData?.defaultDecimalDigit.toString()
        lineItemDetailRequest.freeQTY =
            if (rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).text.toString()
                    .isNotEmpty()
            ) rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).text.toString() else createQuotePOData.quoteDetailsData?.defaultDecimalDigit.toString()
        lineItemDetailRequest.cessAmount =
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text.toString()
        lineItemDetailRequest.unitPrice =
            if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString()
                    .isNotEmpty()
            ) rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString() else createQuotePOData.quoteDetailsData?.defaultDecimalDigit.toString()
    }

    /**
     * Writes the first returned line's price, tax amount, cess, total and free quantity into the
     * form. Only index 0 is read because previews send one line. If the list is null, the five
     * fields are set to null text.
     */
    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData) {
        val calculationDetails = data.invoiceBillLineItemCalculationDetails

        val lineItemDetails = calculationDetails?.lineItemDetails
        // The flag wraps the setText calls, so the watcher, which still runs on these writes,
        // returns at once instead of scheduling another request.
        isSettingResult = true
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(lineItemDetails?.get(0)?.unitPrice)
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText(lineItemDetails?.get(0)?.taxAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(lineItemDetails?.get(0)?.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(lineItemDetails?.get(0)?.totalAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).setText(lineItemDetails?.get(0)?.freeQTY)
        isSettingResult = false
    }

    /**
     * Prepares the form for another line after a submit with addMore. lineItemDetailRequest is
     * replaced with a fresh LineItemDetail, numeric fields are set to "0.00" and text fields
     * emptied. The default account and tax rate are then applied again, as in setData.
     */
    private fun clearData() {
        lineItemDetailRequest = LineItemDetail()

        rootView.findViewById<TextInputEditText>(R.id.edtItemName).text = null
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text = null
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).text = null
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtQty).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyPO).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtGst).text = null
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText("0.00")

        // Preselect the default purchases account
        val model = arrayAccountTypeList.singleOrNull { it.text.equals("Purchases - 27", true) }
        // Same preselection as setData: only a single entry named "Purchases - 27" is chosen, and
        // it is copied into both the field and the request.
        if (model != null) {
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                .setText(model.text.toString())
            lineItemDetailRequest.accountNameId = model.value?.toInt()
            lineItemDetailRequest.accountName = model.text.toString()
        }

        // Same tax choice as setData: taxRateId when the quote is VAT registered and tax is
        // enabled, otherwise defaultTaxRateId. Here quoteDetailsData is unwrapped with !!, so it
        // must be present.
        if (createQuotePOData.quoteDetailsData!!.isVatRegister && createQuotePOData.isTaxEnable) {
            val taxModel = arrayTaxRateList.singleOrNull { it.value.toInt() == createQuotePOData.taxRateId }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
            lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
        } else {
            val taxModel = arrayTaxRateList.singleOrNull { it.value.toInt() == createQuotePOData.defaultTaxRateId }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxModel?.text)
            lineItemDetailRequest.taxRateId = taxModel?.value?.toInt()
        }
    }

}
