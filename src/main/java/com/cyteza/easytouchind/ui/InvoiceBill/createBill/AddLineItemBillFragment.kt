/*
 * Lets the user add a new line item to a bill, or edit an existing one, and checks it with the
 * server before it joins the bill's list of line items. onCreateView fills the picker lists from
 * the create response held in the shared BillInvoiceViewModel, then reads the fragment arguments.
 * In edit mode it also loads the item details and then the warehouse details, so that stored ids
 * can be shown as their display text. Picks come in through onUpdate, keyed by the codes the
 * bottom sheets are opened with, and write into lineItemDetailRequest.
 * callInvoiceBillLineItemCalculationDetails either previews one line in the form (isFrom false) or
 * commits it to the view model's list (isFrom true).
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.loge
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.widget.Button
import android.widget.ImageView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.Data
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.WarehouseDetailResponse
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import retrofit2.HttpException
import unnamed.Network
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.toast
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import java.net.HttpURLConnection
import androidx.constraintlayout.widget.Group
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.base.BaseData
import android.app.DatePickerDialog
import android.widget.DatePicker
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.cyteza.easytouchind.utils.AppConstants

/**
 * Implements UpdateDataListener: onUpdate takes a CommonModel and a position, and its cases 0 to 8
 * match the codes that setListener passes to each CommonBottomSheet. The state below is shared
 * across the screen's lifetime. setData and setArgument seed it, the pickers and text fields
 * change it, and the calculation call reads all of it at once through lineItemRequest.
 */
class AddLineItemBillFragment : Fragment(), UpdateDataListener {
    companion object {
        const val TAG = "AddLineItemBillFragment"
    }

    /**
     * Every view lookup in the class goes through this inflated layout. It is assigned first in
     * onCreateView, before setData, setArgument or any listener can touch it.
     */
    private lateinit var rootView: View

    /**
     * Built in setTextChangeListener during onCreateView and shared by the four amount fields.
     * onResume attaches this single instance and onPause removes it, so it must exist before the
     * first onResume.
     */
    private lateinit var textListener: TextWatcher
    /**
     * Holds the most recently launched keystroke job so that the next keystroke can cancel it.
     * Only one job is kept at a time.
     */
    private var textChangedJob: Job? = null
    /**
     * Scoped to the activity, so the create response and the running lineItemList are shared with
     * the other bill screens of that activity. It is read in onCreateView and written when a line
     * is committed.
     */
    private lateinit var model: BillInvoiceViewModel
    /**
     * Formats dates picked in onDatePicked. The "MMM" month name comes from the default locale, so
     * the stored text follows the device language.
     */
    val format1 = SimpleDateFormat("dd-MMM-yyyy")
    /**
     * Shared by both date pickers and updated on every pick. After the manufacturing date is
     * picked, the expiry picker therefore opens at that same day rather than at today.
     */
    var cal = Calendar.getInstance()

    /**
     * Null until an item detail call succeeds. The batch/serial picker does nothing while it is
     * null, and callWareHouseDetailById takes the item id from it when the screen is not in edit
     * mode.
     */
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null

    /**
     * Stays 0 until setData copies it from the create response's invoiceDetails. It is then sent
     * as-is with both the item detail and warehouse detail requests.
     */
    private var pageMode: Int = 0
    /**
     * Set only by setEditData, and it sends callItemDetailById and setWareHouseData down their
     * edit paths, which preselect stored values. It is cleared only inside setWareHouseData, so it
     * stays true until warehouse details arrive.
     */
    private var callAPI = false
    private var callBatchAPI = false
    /**
     * When true, the warehouse and batch fields are hidden, and the batch, manufacturing and
     * expiry date checks in checkLineItemValidation are skipped.
     */
    private var isCreditNote: Boolean = false

    /**
     * Source lists for the bottom-sheet pickers. setData fills them from the create response. The
     * warehouse, batch, serial and stock lists are then replaced whenever item or warehouse
     * details load.
     */
    private var arrayList_item: ArrayList<CommonModel> = ArrayList()
    private var arrayList_wareHouse: ArrayList<CommonModel> = ArrayList()
    private var arrayList_Gst: ArrayList<CommonModel> = ArrayList()
    private var arraylist_accountCode: ArrayList<CommonModel> = ArrayList()
    private var arraylist_itc: ArrayList<CommonModel> = ArrayList()
    /**
     * Declared as val, so these lists are only ever cleared and refilled in place, never
     * reassigned.
     */
    private val arraylist_tracking1: ArrayList<CommonModel> = ArrayList()
    private val arraylist_tracking2: ArrayList<CommonModel> = ArrayList()
    /**
     * Stock entries of the selected warehouse. Their values are compared with fkItemDetailId, and
     * their text is read by checkSerialStock.
     */
    private val arraylist_itemStockList: ArrayList<CommonModel> = ArrayList()
    private var arraylist_batchNo: ArrayList<CommonModel> = ArrayList()
    private var arraylist_serialNo: ArrayList<CommonModel> = ArrayList()

    /**
     * Holds the same create response that onCreateView took from the view model. It supplies the
     * default tax rate, warehouse, decimal digits and scheme rules used by setItemData,
     * lineItemRequest and clearData.
     */
    private var invoiceBillCreateData: InvoiceBillCreateData = InvoiceBillCreateData()
    /**
     * True when the arguments carry an existing line under "type". On commit it picks
     * replace-by-indexId over append. A successful commit resets it, so a following "add more"
     * entry is appended.
     */
    private var isEdit = false
    /**
     * The line being built or edited. Pickers, date picks and lineItemRequest write into it, and
     * it is the element sent in every calculation request. clearData replaces it with a fresh
     * instance.
     */
    private var lineItemDetailRequest: LineItemDetail = LineItemDetail()
    /**
     * Taken from the "Data" argument. Its invoiceType (APPROVED or RETURN) and VAT flags steer
     * visibility and validation, and the same object is reused as the body of every calculation
     * call.
     */
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()

    /**
     * Inflates the layout, then fills the pickers and form, and then wires the listeners. The
     * steps inside the try are ordered; the two listener setups come after the try so the form
     * stays usable even when the create response is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_add_line_item_bill, container, false)

        try {
            activity!!.setTheme(R.style.textTheme)
            model = ViewModelProvider(activity!!).get(BillInvoiceViewModel::class.java)

            // Only the presence of the key is used; the value stored under "isCdNote" is never
            // read.
            if (arguments!!.containsKey("isCdNote")) isCreditNote = arguments!!.containsKey("isCdNote")

            // Read here, before setData, because setData and setDefaultVisibility already consult
            // this request's onCustomerVatChange, isVatEnable and invoiceType flags.
            if (arguments!!.containsKey("Data")) invoiceBillLineItemCalculationRequest =
                arguments!!.getSerializable("Data") as InvoiceBillLIneItemCalculationRequest

            // This must be non-null. Otherwise the exception is caught and setArgument is never
            // run.
            val createData = model.invoiceBillCreateResponse_2!!
            invoiceBillCreateData = createData
            // setData must run before setArgument because setEditData looks up the stored tax,
            // account and ITC ids in the lists that setData fills. Run the other way round, those
            // fields would stay blank.
            setData(createData)

            setArgument()
        } catch (e: Exception) {
        }
        // textListener is created here, after the form has been filled. The setText calls made by
        // setData and setEditData therefore cannot reach it, since it is only attached later in
        // onResume.
        setTextChangeListener()
        setListener()
        return rootView
    }

    /**
     * Observes the view model's lineItemDetails with the view lifecycle owner. Each non-null list
     * is wrapped in a fresh InvoiceBillLineItemCalculationData and saved back through
     * saveLineItemCalculatonResponse, then the model's lineItemList is logged as JSON.
     */
    private fun viewModelObserver() {
        model.lineItemDetails.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val data = InvoiceBillLineItemCalculationData().apply {
                    invoiceBillLineItemCalculationDetails!!.lineItemDetails = it as ArrayList<LineItemDetail>
                }
                model.saveLineItemCalculatonResponse(data)
                loge(activity!!, "line observer", Gson().toJson(model.lineItemList))
            }
        })
    }

    /**
     * Applies the arguments after setData. "Data" replaces the calculation request, and "type"
     * switches to edit mode and fills the form from the stored line. Any exception is swallowed,
     * leaving whatever state was already set.
     */
    private fun setArgument() {
        try {
            if (arguments != null) {
                if (arguments!!.containsKey("Data")) {
                    invoiceBillLineItemCalculationRequest =
                        arguments!!.getSerializable("Data") as InvoiceBillLIneItemCalculationRequest
                }
                if (arguments!!.containsKey("type")) {
                    // The parameter shadows the field here: isEdit and lineItemDetailRequest are
                    // set before setEditData runs, so the warehouse call triggered from there sees
                    // edit mode.
                    val type = LineItemDetail()
                    val obj = arguments!!.getSerializable("type") as LineItemDetail
                    isEdit = true
                    lineItemDetailRequest = obj
                    setEditData(arguments!!.getSerializable("type") as LineItemDetail)

                }
                // A line that came from allocation keeps its batch or serial: the return-mode
                // batch picker field is disabled for it.
                if (lineItemDetailRequest.isFromAllocate) {
                    rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).isEnabled = false
                }

                if (arguments!!.containsKey("isCdNote")) isCreditNote = arguments!!.containsKey("isCdNote")

                // Only APPROVED bills show the stock-entry selector. The stock check in
                // checkLineItemValidation also applies only to APPROVED bills.
                if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type) {
                    rootView.findViewById<TextInputLayout>(R.id.tilSelectItemStock).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<TextInputLayout>(R.id.tilSelectItemStock).visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setTextChangeListener() {
        // The filter is set once here, on the discount field only. The other three watched fields
        // get no input filter in this class.
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).filters = arrayOf(DigitsInputFilter(99, 99, 99.99))

        // Reacts only to edits the user makes in the price, quantity, discount or free quantity fields
        textListener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Because of the focus test, text set by code into an unfocused field (such as
                // setItemData, setLineItemCalculationDetails or clearData filling the form) does
                // not start a job; only the field being edited does.
                if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtQty).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).hasFocus() ||
                    rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).hasFocus()
                ) {
                    // Trimmed once here and captured by value, so the launched job keeps seeing
                    // the text as it was at this keystroke even if the field changes later.
                    val textPassed = s.toString().trim()
                    // Cancelling the previous job means only the newest keystroke's job goes on to
                    // searchAfterDelay if an earlier one has not finished yet. The job runs on
                    // the main thread.
                    textChangedJob?.cancel()
                    textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                        searchAfterDelay(textPassed, this@AddLineItemBillFragment)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        }
    }

    /**
     * Treats the keyboard as shown when the window's visible frame ends more than 100 dp above the
     * root view's bottom. For example, with density 2.0 the threshold is 200 px; a root bottom of
     * 1920 and a visible bottom of 1600 give a difference of 320, so the result is true.
     */
    private fun keyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }

    /**
     * Attaching here and removing in onPause keeps exactly one copy of the shared watcher on each
     * field. Adding it twice without removing it would make every edit launch two jobs.
     */
    override fun onResume() {
        super.onResume()
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).addTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).addTextChangedListener(textListener)
    }

    /**
     * Removed before super.onPause so no keystroke job is started while the fragment is not
     * resumed.
     */
    override fun onPause() {
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).removeTextChangedListener(textListener)
        super.onPause()
    }

    // Wires the click listeners of the form fields and buttons to their bottom sheets and date pickers.
    // The second argument of CommonBottomSheet tells which field the selection belongs to.
    private fun setListener() {
        // Code 0 picks the item. onUpdate then shows its name and loads its details, which reset
        // the price, quantity, warehouse, batch and tax fields.
        rootView.findViewById<TextInputEditText>(R.id.edtItemName).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arrayList_item,
                0, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        // Code 1 picks the warehouse. onUpdate resets the stock entry to its default and reloads
        // the warehouse details.
        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arrayList_wareHouse,
                1, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        // Code 2 picks the tax rate. onUpdate stores the id and reruns the one-line calculation
        // preview.
        rootView.findViewById<TextInputEditText>(R.id.edtGst).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arrayList_Gst,
                2,
                "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        // Codes 3 to 6 only set the account, ITC type and the two tracking names on
        // lineItemDetailRequest; none of them triggers a server call.
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_accountCode,
                3, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtITCType).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_itc,
                4,
                "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_tracking1,
                5, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        rootView.findViewById<TextInputEditText>(R.id.edtChar).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_tracking2,
                6, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
        // Code 7 chooses a stock entry. Its value becomes fkItemDetailId, which checkSerialStock
        // later compares against the batch number typed in.
        rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setOnClickListener {
            val bottomSheet = CommonBottomSheet(
                arraylist_itemStockList,
                7, "fragment"
            )
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }

        // Validation opens the confirm dialog only when every check passes. Otherwise it shows one
        // toast for the first failing rule.
        rootView.findViewById<Button>(R.id.btnAddNew).setOnClickListener {
            checkLineItemValidation()
        }

        rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).setOnClickListener {
            setDatePicker("ManuFacturing")
        }

        rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).setOnClickListener {
            setDatePicker("ExpiryDate")
        }
        // Clears the form and the current line before popping, so nothing half-entered is carried
        // into the next use of this fragment instance.
        rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            clearData()
            activity!!.supportFragmentManager.popBackStack()
        }

        // Used in return mode. Both branches use code 8, so onUpdate stores the pick as both
        // batchNo and serialNo whichever list it came from.
        rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).setOnClickListener {
            if (invoiceItemDetailsResponse != null) {
                // Bar code type "3" picks from batch numbers, any other type from serial numbers
                if (invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "3") {
                    val bottomSheet = CommonBottomSheet(
                        arraylist_batchNo,
                        8, "fragment"
                    )
                    bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
                } else {
                    val bottomSheet = CommonBottomSheet(
                        arraylist_serialNo,
                        8, "fragment"
                    )
                    bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
                }
            }
        }
    }

    // Loads the warehouse details (stock, batch and serial numbers) of the item.
    fun callWareHouseDetailById(wareHouseID: String, itemId: String = lineItemDetailRequest.itemId.toString(), isFromEdit: Boolean = false) {
        try {
            val request = WarehouseDetailsRequest().apply {
                this.authenticationCode = activity!!.loadPreferences("auth_code")
                // In edit mode the item id comes from the argument, which defaults to the current
                // line's itemId. Otherwise it must come from a loaded item detail response.
                this.itemId = if(isEdit) itemId else invoiceItemDetailsResponse?.data!!.itemDetails.itemId.toString()
                this.pageMode = this@AddLineItemBillFragment.pageMode.toString()
                this.warehouseId = wareHouseID
            }
            val call = ApiProvider.provideApi().warehouseDetailsByIdAsync(
                request = request
            )
            // The four lambdas are the success handler, the error handler and two progress
            // handlers. The success handler fills the form on isSuccess, or shows the server's
            // message in an OK dialog.
            Network.request(activity!!, call, { it: WarehouseDetailResponse ->
                activity!!.hideProgress()
                if (it.isSuccess) {
                    setWareHouseData(it.data, isFromEdit)
                } else {
                    activity!!.showDialog {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, { it: Throwable ->
                activity!!.hideProgress()
                // Only these four network-level failures get a specific message. A 401
                // HttpException opens the auth-code dialog instead of a message.
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        showAuthCodeDialog()
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.time_out))
                                    setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                }
                            } else if (it is UnknownHostException) {
                                // Unknown host and refused connection both show the no-internet
                                // text with a Retry button that repeats the request for the same
                                // warehouse and item.
                                activity!!.showDialog {
                                    setMessage(getString(R.string.no_internet))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            } else if (it is ConnectException) {
                                activity!!.showDialog {
                                    setMessage(getString(R.string.no_internet))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            } else {
                                // Any other HttpException (not 401) gets a generic message with
                                // Retry. Throwables outside the four listed types fall to the else
                                // branch below, which offers only OK.
                                activity!!.showDialog {
                                    setMessage(getString(R.string.something_went_wrong))
                                    setPositiveButton(getString(R.string.retry)) { _, _ ->
                                        callWareHouseDetailById(wareHouseID, itemId, isEdit)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    activity!!.showDialog {
                        setMessage(getString(R.string.something_went_wrong))
                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                    }
                }
            }, {
                activity!!.hideProgress()
                activity!!.showProgress()
            }, {
                activity!!.hideProgress()
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fills the warehouse, batch / serial number and item stock fields from the loaded details.
    private fun setWareHouseData(data: Data, fromEdit: Boolean) {
        try {
            // All three lists are emptied before refilling, so switching warehouses never mixes
            // the entries of two warehouses.
            arraylist_itemStockList.clear()
            arraylist_serialNo.clear()
            arraylist_batchNo.clear()

            arraylist_serialNo.addAll(data.warehouseDetails.serialNoList)
            arraylist_batchNo.addAll(data.warehouseDetails.batchNoList)

            // The edit-only preselection happens once: the flag is cleared before the lookups, so
            // later warehouse loads just refill the lists.
            if (callAPI) {
                callAPI = false

                if (lineItemDetailRequest.warehouseId != 0 && arrayList_wareHouse.isNotEmpty()) {

                    // singleOrNull yields null when there are zero or several matches, so a
                    // duplicated warehouse value leaves the field as it was. Values are compared
                    // as text, ignoring case.
                    val model =
                        arrayList_wareHouse.singleOrNull { it.value.equals(lineItemDetailRequest.warehouseId.toString(), true) }
                    model?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                            .setText(it.text)
                    }
                }

                // Barcode type "3" looks up the stored batchNo in the batch list, and "4" looks up
                // serialNo in the serial list. Both show the match's text in the return-mode batch
                // field.
                if (lineItemDetailRequest.barcodeType == "3" && lineItemDetailRequest.batchNo!!.isNotEmpty()
                    && arraylist_batchNo.isNotEmpty()
                ) {

                    val model =
                        arraylist_batchNo.singleOrNull { it.value.equals(lineItemDetailRequest.batchNo, true) }
                    model?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo)
                            .setText(it.text)
                    }
                }
                if (lineItemDetailRequest.barcodeType == "4" && lineItemDetailRequest.serialNo!!.isNotEmpty()
                    && arraylist_serialNo.isNotEmpty()
                ) {
                    // Unlike the batch lookup, this loop tolerates duplicates: every match sets
                    // the text, so the last matching serial entry wins.
                    for (model in arraylist_serialNo) {
                        if (model.value.equals(lineItemDetailRequest.serialNo, true)) {
                            rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo)
                                .setText(model.text)
                        }
                    }

                }
            }


            // Stock entries are added only after the edit preselection above, which never reads
            // this list.
            arraylist_itemStockList.addAll(data.warehouseDetails.itemStockList)

            // Shows the stock entry whose value equals fkItemDetailId. If there is no single
            // match, model!! throws, the catch prints it, and the enable lines below are skipped
            // for this load.
            if (fromEdit && arraylist_itemStockList.isNotEmpty()) {
                val model =
                    arraylist_itemStockList.singleOrNull { it.value.equals(lineItemDetailRequest.fkItemDetailId, true) }
                val text = rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock)
                text.setText(model!!.text)
            }
            // The server flag disables the selector, and a list with exactly one entry disables it
            // as well. For example, a one-entry list with isDisableStockLList false still ends
            // disabled.
            rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled =
                !data.warehouseDetails.isDisableStockLList
            if (arraylist_itemStockList.size == 1) {
                rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure with a toast. The order is:
     * description, tax rate, quantity; then for barcode types "3"/"4" the batch or serial number,
     * the return-mode picker, the manufacturing and expiry dates and the stock match; then the
     * account. Passing all of them opens the "add new item?" dialog.
     */
    private fun checkLineItemValidation() {
        when {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text?.toString()?.trim()
                ?.isEmpty()!! -> activity!!.toast(
                resources.getString(R.string.val_pay_desc)
            )
            // The tax field passes when it is non-empty and does not contain "Select". Otherwise
            // the else branch at the end shows the tax-rate toast, filled in with the create
            // response's taxName.
            !rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .contains("Select") && rootView.findViewById<TextInputEditText>(R.id.edtGst).text?.toString()
                ?.trim()!!.isNotEmpty() -> {
                when {
                    // An empty quantity fails at once, before any barcode-specific rule.
                    rootView.findViewById<TextInputEditText>(R.id.edtQty).text?.toString()
                        ?.trim()?.isEmpty()!! ->
                        activity!!.toast(
                            resources.getString(R.string.quanitity_do_not_leave_empty)
                        )
                    // Barcode types "3" and "4" need the extra batch/serial checks below. Every
                    // other type goes straight to the account check in the last branch.
                    lineItemDetailRequest.barcodeType.toString()
                        .equals("3", true)
                            || lineItemDetailRequest.barcodeType.toString()
                        .equals("4", true) -> {
                        // The typed batch/serial number is required only for ordinary bills:
                        // credit notes and RETURN bills skip it, because RETURN bills use the
                        // picker field instead. The toast names a batch for type "3" and a serial
                        // for type "4".
                        if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString().trim()
                                .isEmpty() &&
                            !isCreditNote && invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type
                        ) {
                            if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString().trim()
                                    .isEmpty()
                            ) {
                                if (lineItemDetailRequest.barcodeType.toString()
                                        .equals("3", true)
                                ) {
                                    activity!!.toast(
                                        resources.getString(R.string.str_val_enter_batch_number)
                                    )
                                } else {
                                    activity!!.toast(
                                        resources.getString(R.string.str_val_enter_serial_number)
                                    )
                                }
                            }
                        } else {

                            // On RETURN bills the picker field must be filled unless the line came
                            // from allocation, in which case the field is disabled and already
                            // set.
                            if ((lineItemDetailRequest.barcodeType.toString().equals("3", true)
                                        || lineItemDetailRequest.barcodeType.toString().equals("4", true))
                                && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type
                                && rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).text?.toString()?.trim()?.isEmpty()!! &&
                                !lineItemDetailRequest.isFromAllocate
                            ) {
                                activity!!.toast(getString(R.string.str_please_enter_serial_no))
                                return
                            }

                            when {
                                // For type "3" the manufacturing date, then the expiry date, are
                                // required only when the item has batch expiry enabled and this is
                                // not a credit note. isEnableBatchExpiry must be non-null here.
                                lineItemDetailRequest.barcodeType.toString()
                                    .equals("3", true) -> {
                                    if (rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).text.toString()
                                            .trim()
                                            .isEmpty() &&
                                        !isCreditNote && lineItemDetailRequest.isEnableBatchExpiry!!
                                    ) {
                                        activity!!.toast(
                                            resources.getString(
                                                R.string.str_val_enter_manufacturing_date
                                            )
                                        )
                                    } else {
                                        when {
                                            lineItemDetailRequest.barcodeType.toString()
                                                .equals("3", true) -> {
                                                if (rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).text.toString()
                                                        .trim()
                                                        .isEmpty() &&
                                                    !isCreditNote && lineItemDetailRequest.isEnableBatchExpiry!!
                                                ) {
                                                    activity!!.toast(
                                                        getString(
                                                            R.string.str_val_enter_expiry_date
                                                        )
                                                    )
                                                } else {
                                                    // The stock check applies only to APPROVED bills
                                                    // with a real stock entry chosen (fkItemDetailId
                                                    // other than "0"). The typed number must then match
                                                    // that entry, as checkSerialStock checks.
                                                    when {
                                                        (lineItemDetailRequest.barcodeType.toString()
                                                            .equals(
                                                                "3", true
                                                            ) || lineItemDetailRequest.barcodeType.toString()
                                                            .equals(
                                                                "4", true
                                                            ))
                                                                &&
                                                                !lineItemDetailRequest.fkItemDetailId.equals(
                                                                    "0", true
                                                                ) && !checkSerialStock()
                                                                && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type -> {
                                                            activity!!.toast(
                                                                resources.getString(R.string.str_val_serial_strock_number_should_same)
                                                            )
                                                        }
                                                        // If activity is null, the safe call yields null and
                                                        // the function returns without a toast.
                                                        view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty() -> {
                                                            activity?.toast(
                                                                getString(
                                                                    R.string.str_atleast_one_account
                                                                )
                                                            ) ?: return
                                                        }
                                                        else -> {
                                                            // The dialog's Yes and No buttons are handled by
                                                            // LineItemValidationTrueListener and
                                                            // LineItemValidationFalseListener, each given this
                                                            // fragment.
                                                            activity!!.showDialog {
                                                                setMessage(
                                                                    resources.getString(
                                                                        R.string.str_item_added_do_you_want_to_add_new_item
                                                                    )
                                                                )
                                                                positiveButton(
                                                                    getString(R.string.str_yes),
                                                                    handleClick = LineItemValidationTrueListener(
                                                                        this@AddLineItemBillFragment
                                                                    )
                                                                )

                                                                negativeButton(
                                                                    resources.getString(R.string.str_no),
                                                                    handleClick = LineItemValidationFalseListener(
                                                                        this@AddLineItemBillFragment
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                                (lineItemDetailRequest.barcodeType.toString()
                                    .equals("3", true) || lineItemDetailRequest.barcodeType.toString()
                                    .equals(
                                        "4", true
                                    )) &&
                                        !lineItemDetailRequest.fkItemDetailId.equals("0", true) &&
                                        !checkSerialStock() && invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.APPROVED.type -> activity!!.toast(
                                    resources.getString(R.string.str_val_serial_strock_number_should_same)
                                )
                                else -> {
                                    // Reached for type "4" after the stock rule, and for type "3"
                                    // only when neither that branch nor an earlier rule matched
                                    // first. Same account check and dialog as the other branches.
                                    if (view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty()) {
                                        activity?.toast(
                                            getString(
                                                R.string.str_atleast_one_account
                                            )
                                        ) ?: return
                                    } else {
                                        activity!!.showDialog {
                                            setMessage(
                                                resources.getString(
                                                    R.string.str_item_added_do_you_want_to_add_new_item
                                                )
                                            )
                                            positiveButton(
                                                getString(R.string.str_yes),
                                                handleClick = LineItemValidationTrueListener(
                                                    this@AddLineItemBillFragment
                                                )
                                            )

                                            negativeButton(
                                                resources.getString(R.string.str_no),
                                                handleClick = LineItemValidationFalseListener(
                                                    this@AddLineItemBillFragment
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Items with other barcode types need only an account before the confirm
                        // dialog.
                        if (view!!.findViewById<TextInputEditText>(R.id.edtAccountType).text.toString().isEmpty()) {
                            activity?.toast(
                                getString(
                                    R.string.str_atleast_one_account
                                )
                            ) ?: return
                        } else {
                            activity!!.showDialog {
                                setMessage(
                                    resources.getString(
                                        R.string.str_item_added_do_you_want_to_add_new_item
                                    )
                                )
                                positiveButton(
                                    getString(R.string.str_yes),
                                    handleClick = LineItemValidationTrueListener(
                                        this@AddLineItemBillFragment
                                    )
                                )

                                negativeButton(
                                    resources.getString(R.string.str_no),
                                    handleClick = LineItemValidationFalseListener(
                                        this@AddLineItemBillFragment
                                    )
                                )
                            }
                        }
                    }
                }

            }
            else -> activity!!.toast(
                resources.getString(
                    R.string.val_select_gst_rate,
                    model.invoiceBillCreateResponse_2?.taxName
                )
            )
        }
    }

    // The entered batch number must match the one stock entry of the selected item detail
    private fun checkSerialStock(): Boolean {
        // Returns false when no stock list is loaded or no entry is chosen. Otherwise it takes the
        // chosen entry's text up to the first "(" and trims it. For example, an entry "ABC (2)"
        // gives "ABC", which passes against a typed "abc" since case is ignored. A missing entry
        // gives null, which never equals the typed text.
        var validateStock = false
        if (arraylist_itemStockList.isNotEmpty() && !lineItemDetailRequest.fkItemDetailId.equals("0", true)) {

            val serialStock = arraylist_itemStockList.singleOrNull {
                it.value.equals(lineItemDetailRequest.fkItemDetailId, true)
            }?.text?.substringBefore("(")?.trim()

            if (serialStock.equals(
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text?.trim().toString(),
                    true
                )
            ) {
                validateStock = true
            }
        }
        return validateStock
    }

    /**
     * Loads one item's details and updates the form in one of two ways. In edit mode (callAPI) it
     * only refreshes the batch, serial and warehouse lists and preselects the stored warehouse.
     * For a new pick it resets the form through setItemData and loads the first warehouse.
     */
    fun callItemDetailById(itemId: String) {
        try {
            val request = InvoiceBillItemDetailByIdRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            // A non-numeric itemId throws here, is caught below, and no request is made.
            request.itemId = itemId.toInt()
            request.pageMode = pageMode
            Network.request<InvoiceBillItemDetailByIdResponse>(
                activity!!,
                ApiProvider.provideApi().itemDetailByIdAsync(request = request),
                success = {
                    hideProgress(activity!!)
                    if (it.isSuccess) {
                        // Kept so that the batch/serial picker knows the barcode type, and so that
                        // warehouse calls outside edit mode can read the item id.
                        invoiceItemDetailsResponse = it
                        if (callAPI) {
                            arraylist_batchNo.clear()
                            arraylist_serialNo.clear()
                            arrayList_wareHouse.clear()
                            // These lists are refilled only from non-empty server lists. An empty
                            // server list leaves the local list cleared.
                            if (it.data.itemDetails.batchNoList!!.isNotEmpty()) {
                                arraylist_batchNo.addAll(it.data.itemDetails.batchNoList!!)
                            }
                            if (it.data.itemDetails.serialNoList!!.isNotEmpty()) {
                                arraylist_serialNo.addAll(it.data.itemDetails.serialNoList!!)
                            }
                            if (it.data.itemDetails.warehouseList!!.isNotEmpty()) {
                                arrayList_wareHouse.addAll(it.data.itemDetails.warehouseList!!)
                            }
                            // Preselect the item's stored warehouse and load its details
                            if (!lineItemDetailRequest.itemCategoryType.equals("1", ignoreCase = true) && lineItemDetailRequest.warehouseId != 0) {
                                if (arrayList_wareHouse.isNotEmpty()) {
                                    val selectedWareHouse = arrayList_wareHouse
                                        .singleOrNull { it.value.toInt() == lineItemDetailRequest.warehouseId }
                                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                                        .setText(selectedWareHouse?.text)
                                    // If the stored warehouse id has no single match, no warehouse
                                    // call is made, and callAPI stays true for the next item
                                    // detail response.
                                    if (selectedWareHouse != null) callWareHouseDetailById(
                                        selectedWareHouse.value,
                                        lineItemDetailRequest.itemId.toString(),
                                        true
                                    )
                                }
                            }
                        } else {
                            // setItemData rebuilds the warehouse list before this line, so
                            // firstOrNull sees the new item's warehouses. With none, no warehouse
                            // call is made.
                            setItemData(it.data)
                            arrayList_wareHouse.firstOrNull()?.let { wareHouse -> callWareHouseDetailById(wareHouse.value) }
                        }
                    } else {
                        showDialog(activity!!) {
                            setMessage(it.message)
                            setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                error = {
                    hideProgress(activity!!)
                    if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                        // Same error grouping as the warehouse call: a 401 opens the auth dialog,
                        // and the three network exceptions and other HTTP errors get fixed
                        // messages, with Retry reloading the same item.
                        if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            showAuthCodeDialog(this)
                        } else {
                            try {
                                if (it is SocketTimeoutException) {
                                    showDialog(activity!!) {
                                        setMessage("Request timed out")
                                        setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                    }
                                } else if (it is UnknownHostException) {
                                    showDialog(activity!!) {
                                        setMessage("Server not reachable")
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                } else if (it is ConnectException) {
                                    showDialog(activity!!) {
                                        setMessage("Connection failed")
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                } else {
                                    showDialog(activity!!) {
                                        setMessage("Something went wrong")
                                        setPositiveButton("Retry") { _, _ -> callItemDetailById(itemId) }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Other errors get an OK-only dialog with no retry.
                        showDialog(activity!!) {
                            setMessage("Something went wrong")
                            setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
                        }
                    }
                },
                doOnSubscribe = {
                    showProgress(activity!!)
                },
                doOnTerminate = {
                    hideProgress(activity!!)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the line and the form to a freshly picked item's defaults, then previews its totals
     * through saveLineItemRequest. Tax, account and ITC defaults are looked up in the lists that
     * setData filled.
     */
    private fun setItemData(data: InvoiceBillItemDetailByIdData) {
        arrayList_wareHouse.clear()
        arraylist_batchNo.clear()
        arraylist_serialNo.clear()
        // A newly picked item is never treated as allocated, which re-enables the checks that
        // allocated lines skip.
        lineItemDetailRequest.isFromAllocate = false
        if (data.itemDetails.warehouseList.isNotEmpty())
            arrayList_wareHouse.addAll(data.itemDetails.warehouseList)
        if (data.itemDetails.batchNoList!!.isNotEmpty())
            arraylist_batchNo.addAll(data.itemDetails.batchNoList)
        if (data.itemDetails.serialNoList!!.isNotEmpty())
            arraylist_serialNo.addAll(data.itemDetails.serialNoList)
        data.itemDetails.apply {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(unitPrice.toString())
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText(quantity.toString())
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(cessRate)
            // An empty warehouseList leaves the field and warehouseId empty.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayList_wareHouse.firstOrNull()?.text)
            // Defaults to the first warehouse. With an empty list this sets null, and a
            // non-numeric value throws out of this method.
            lineItemDetailRequest.warehouseId = arrayList_wareHouse.firstOrNull()?.value?.toInt()
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText(description)
            rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText(invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit)
            // Category "1" disables the warehouse. On RETURN bills the rule is replaced: only
            // barcode types "3" and "4" keep the field enabled.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = !itemCategoryType.equals("1", true)
            if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type)
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = barCodeTypeId.equals("3", true) || barCodeTypeId.equals("4", true)
            // Barcode type "4" locks quantity and free quantity. For example, a type "4" item
            // shows quantity and free quantity disabled while the batch field stays enabled.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !(barCodeTypeId.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).isEnabled = !(barCodeTypeId.toString().equals("4", true))
            // Appends to the stock list without clearing it first. The list is cleared when
            // warehouse details load.
            arraylist_itemStockList.addAll(data.itemDetails.itemStockList!!)
            // A disabled warehouse field means no warehouse is sent, so its id is forced to 0
            // after the defaults above.
            if (!rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled)
                lineItemDetailRequest.warehouseId = 0
            rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).hint = getString(R.string.str_batch_no_serial_no)
            // The previous item's batch and serial are cleared both on screen and on the request,
            // so they cannot leak into the new item.
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            lineItemDetailRequest.batchNo = ""
            lineItemDetailRequest.serialNo = ""
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = barCodeTypeId.toString().equals("3", true) || barCodeTypeId.toString().equals("4", true)
            // Registered clients outside "Composition Scheme" get the ITC field enabled and preset
            // to the first ITC entry. This needs at least one ITC entry.
            if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)) {
                rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled = true
                rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(arraylist_itc[0].text)
                lineItemDetailRequest.itcType = arraylist_itc[0].value.toInt()
            }
            // The manufacturing and expiry group shows only for type "3" items with batch expiry
            // on.
            rootView.findViewById<Group>(R.id.groupManuFacturing).visibility = if (isEnableBatchExpiry!! && barCodeTypeId.toString().equals("3", true)) View.VISIBLE else View.GONE

            // Uses the item's own account when it has one. Otherwise it falls back to the entry
            // whose text is exactly "Purchases - 27", ignoring case, if the list has exactly one.
            if (accountNameId != 0) {
                val accountData = arraylist_accountCode.singleOrNull { it.value.toInt() == accountNameId }
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountData?.text.toString())
                lineItemDetailRequest.accountNameId = accountData?.value?.toInt()
                lineItemDetailRequest.accountName = accountData?.text.toString()
            } else {
                // No account on the item: fall back to the purchases account
                val accountData = arraylist_accountCode.singleOrNull { it.text.equals("Purchases - 27", true) }
                if (accountData != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountData.text.toString())
                    lineItemDetailRequest.accountNameId = accountData.value?.toInt()
                    lineItemDetailRequest.accountName = accountData.text.toString()
                }
            }
            // When tax is on and the client is registered, isVatEnable picks between the create
            // response's default rate (false) and the item's own taxRateId (true). In all other
            // cases the default rate is used. Every path ends in the one-line preview.
            if (invoiceBillCreateData.isTaxEnable!! && invoiceBillCreateData.invoiceDetailsData?.isVatRegister!!) {
                if (!invoiceBillLineItemCalculationRequest.isVatEnable) {
                    val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                    lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                    saveLineItemRequest(data, false)
                } else {
                    val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == taxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                    lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                    saveLineItemRequest(data, false)
                }
            } else {
                val taxData = arrayList_Gst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxData?.text)
                lineItemDetailRequest.taxRateId = taxData?.value?.toInt()
                saveLineItemRequest(data, false)
            }
        }
    }

    /**
     * With isFrom false it copies identity fields from fresh item details: the unit and HSN code
     * only when non-empty, and a null barcode type becomes "". Either way it finishes with a
     * one-line calculation preview.
     */
    private fun saveLineItemRequest(outputData: BaseData, isFrom: Boolean) {
        if (!isFrom) {
            val itemDetails = (outputData as InvoiceBillItemDetailByIdData).itemDetails
            lineItemDetailRequest.itemId = itemDetails.itemId
            itemDetails.unit?.let {
                if (it.isNotEmpty()) {
                    lineItemDetailRequest.unit = itemDetails.unit.toString()
                }
            }
            lineItemDetailRequest.barcodeType =
                itemDetails.barCodeTypeId ?: ""

            itemDetails.hsnSacCode?.let {
                if (it.isNotEmpty()) {
                    lineItemDetailRequest.hSNCode = itemDetails.hsnSacCode.toString()
                }
            }
            lineItemDetailRequest.isEnableBatchExpiry = itemDetails.isEnableBatchExpiry
            activity!!.loge(
                "item Change Api=====",
                Gson().toJson(model.lineItemList)
            )
        }

        callInvoiceBillLineItemCalculationDetails(false)
    }

    /**
     * Copies the form into lineItemDetailRequest just before every calculation call. Empty amounts
     * fall back to the defaultDecimalDigit text; if invoiceDetailsData is null, that fallback is
     * the string "null".
     */
    private fun lineItemRequest() {

        activity!!.loge(
            " line item Api=====",
            Gson().toJson(model.lineItemList)
        )

        // Empty fields fall back to the invoice's default decimal digit value
        lineItemDetailRequest.discountPercentage =
            if (rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text!!.trim().isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).text.toString()
            } else {
                invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            }
        lineItemDetailRequest.itemName = rootView.findViewById<TextInputEditText>(R.id.edtItemName).text.toString()
        lineItemDetailRequest.description = rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString()
        // Quantity and free quantity test the untrimmed text, so a field holding only spaces is
        // sent as-is instead of falling back.
        lineItemDetailRequest.quantity = (if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        })



        lineItemDetailRequest.freeQTY = if (rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).text!!.isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        }
        lineItemDetailRequest.cessAmount = rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text.toString()
        lineItemDetailRequest.unitPrice = if (rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text!!.trim().isNotEmpty()) {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString()
        } else {
            invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
        }
        // On RETURN bills batch and serial come from the picker (onUpdate code 8), so the typed
        // field is not read. Elsewhere the same typed text is stored as both batchNo and serialNo.
        if (invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) {
            lineItemDetailRequest.serialNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString()
            lineItemDetailRequest.batchNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text.toString()
        }
    }

    // Fills the line-item fields from the given detail and sets which of them are enabled or visible.
    private fun setEditData(lineItemDetailRequest: LineItemDetail) {
        if (lineItemDetailRequest.itemName?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                .setText(lineItemDetailRequest.itemName)
        }
        if (lineItemDetailRequest.description?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                .setText(lineItemDetailRequest.description)
        }
        if (lineItemDetailRequest.batchNo != null && (lineItemDetailRequest.batchNo?.length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                .setText(lineItemDetailRequest.batchNo)
        }
        // Serial is written after batch into the same field, so when both are set the serial
        // number is shown.
        if (lineItemDetailRequest.serialNo != null && (lineItemDetailRequest.serialNo?.length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                .setText(lineItemDetailRequest.serialNo)
        }
        if (lineItemDetailRequest.manufacturingDate != null && (lineItemDetailRequest.manufacturingDate.toString().length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate)
                .setText(lineItemDetailRequest.manufacturingDate.toString())
        }
        if (lineItemDetailRequest.expiryDate != null && (lineItemDetailRequest.expiryDate.toString().length
                ?: 0) > 0
        ) {
            rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate)
                .setText(lineItemDetailRequest.expiryDate.toString())
        }
        if (lineItemDetailRequest.unitPrice?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                .setText(lineItemDetailRequest.unitPrice)
        }
        if (lineItemDetailRequest.quantity?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtQty)
                .setText(lineItemDetailRequest.quantity)
        }
        if ((lineItemDetailRequest.freeQTY.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill)
                .setText(lineItemDetailRequest.freeQTY)
        }

        if ((lineItemDetailRequest.discountPercentage.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtItemDisc)
                .setText(lineItemDetailRequest.discountPercentage)
        }

        // The stored tax id is looked up unless it is exactly 0. A missing or duplicated id clears
        // the field.
        if (lineItemDetailRequest.taxRateId == null || lineItemDetailRequest.taxRateId != 0) {
            if (arrayList_Gst.isNotEmpty()) {
                val modelGst =
                    arrayList_Gst.singleOrNull { it.value.toInt() == lineItemDetailRequest.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(modelGst?.text)
            }
        }

        if (lineItemDetailRequest.totalAmount?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .setText(lineItemDetailRequest.totalAmount)
        }
        if (lineItemDetailRequest.accountNameId == null || lineItemDetailRequest.accountNameId != 0) {
            if (arraylist_accountCode.isNotEmpty()) {
                val model =
                    arraylist_accountCode.singleOrNull { it.value.toInt() == lineItemDetailRequest.accountNameId }
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(model?.text)
            }
        }
        if (lineItemDetailRequest.taxAmount?.isNotEmpty()!!) {
            rootView.findViewById<TextInputEditText>(R.id.edtGstAmount)
                .setText(lineItemDetailRequest.taxAmount)
        }
        if ((lineItemDetailRequest.cessRate.length) > 0) {
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .setText(lineItemDetailRequest.cessRate)
        }
        if (arraylist_itc.isNotEmpty()) {
            val model =
                arraylist_itc.singleOrNull { it.value.toInt() == lineItemDetailRequest.itcType }
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(model?.text)
        }

        // Uses the same enable and visibility rules as setItemData, but driven by the stored
        // line's barcode type, so an edited line looks the same as a freshly picked one.
        rootView.findViewById<Group>(R.id.groupManuFacturing).visibility =
            if (lineItemDetailRequest.isEnableBatchExpiry!! && lineItemDetailRequest.barcodeType.toString()
                    .equals("3", true)
            ) View.VISIBLE else View.GONE

        rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
            !lineItemDetailRequest.itemCategoryType.equals("1", true)


        if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type) {
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                (lineItemDetailRequest.barcodeType.equals(
                    "3",
                    true
                ) || lineItemDetailRequest.barcodeType.equals("4", true))

        }
        rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
            !lineItemDetailRequest.barcodeType.toString().equals("4", true)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).isEnabled =
            !lineItemDetailRequest.barcodeType.toString().equals("4", true)

        rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled =
            lineItemDetailRequest.barcodeType.toString()
                .equals("3", true) || lineItemDetailRequest.barcodeType.toString()
                .equals("4", true)

        if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                "Composition Scheme",
                true
            )
        )
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled = true

        // For items outside category "1", sets callAPI and reloads the item details. That chain
        // ends in setWareHouseData, which preselects the stored warehouse, batch or serial number
        // and stock entry.
        if (!lineItemDetailRequest.itemCategoryType.equals("1", true)) {
            callAPI = true
            callItemDetailById(lineItemDetailRequest.itemId.toString())
        }
    }

    /**
     * Replaces every picker list with the create response's lists and sets the defaults for a new
     * line: the tax rate, the default warehouse and the purchases account. It then applies field
     * visibility. Missing invoiceDetailsData leaves the lists empty and skips the defaults.
     */
    private fun setData(invoiceBillCreateData: InvoiceBillCreateData) {
        val invoiceDetailsData = invoiceBillCreateData.invoiceDetailsData

        arrayList_item.clear()
        arrayList_wareHouse.clear()
        arrayList_Gst.clear()
        arraylist_accountCode.clear()
        arraylist_itc.clear()
        arraylist_tracking1.clear()
        arraylist_tracking2.clear()

        // Runs before the null check, so the currency hints and disabled amount fields are applied
        // even without invoice details.
        multiCurrencyTextChange()
        val edtBatchNo = rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
        // Batch entry starts disabled. setItemData and setEditData enable it only for barcode
        // types "3" and "4".
        edtBatchNo.isEnabled = false

        if (invoiceDetailsData != null) {
            arrayList_item.addAll(invoiceDetailsData.itemList)
            arrayList_wareHouse.addAll(invoiceDetailsData.listWarehouseByClientId)
            arrayList_Gst.addAll(invoiceDetailsData.taxRateList)
            arraylist_accountCode.addAll(invoiceDetailsData.accountCodeList)
            arraylist_itc.addAll(invoiceDetailsData.itcList)
            arraylist_tracking1.addAll(invoiceDetailsData.trackingList1)
            arraylist_tracking2.addAll(invoiceDetailsData.trackingList2)

            // Throws if invoiceDetails or its pageMode is null. The exception is caught in
            // onCreateView, which then also skips setArgument.
            pageMode = invoiceBillCreateData.invoiceDetails!!.pageMode!!

            // A customer VAT change always enables the tax field. Otherwise it needs a registered
            // client, VAT enabled on the request, and a scheme other than "Composition Scheme".
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                if (invoiceBillLineItemCalculationRequest.onCustomerVatChange) true
                else invoiceDetailsData.isVatRegister && invoiceBillLineItemCalculationRequest.isVatEnable && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)


            model.invoiceBillCreateResponse_2?.showGSTIN?.let { showGST(it) }
            showCess(model.invoiceBillCreateResponse_2!!.showCess)
            rootView.findViewById<TextInputEditText>(R.id.edtITCType).isEnabled =
                !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)
            rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).isEnabled = false


            // Tax-registered clients with tax enabled use the bill's own rate, others the default rate
            if (invoiceDetailsData.isVatRegister && invoiceBillCreateData.isTaxEnable!!) {
                val gst = arrayList_Gst.singleOrNull { it.value!!.toInt() == invoiceBillCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            } else {
                val gst = arrayList_Gst.singleOrNull { it.value!!.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            }


            // The default warehouse is set only when exactly one entry matches defaultWarehouseId.
            // Otherwise both the field and warehouseId end up null.
            val wareHouse = arrayList_wareHouse.singleOrNull { it.value!!.toInt() == invoiceDetailsData.defaultWarehouseId }
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(wareHouse?.text)
            lineItemDetailRequest.warehouseId = wareHouse?.value?.toInt()



            // Same exact-text fallback account as setItemData and clearData. If there is no single
            // match, the account field stays empty until the user picks one.
            val account = arraylist_accountCode.singleOrNull { it.text.equals("Purchases - 27", true) }


            account?.let {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(it.text.toString())
                lineItemDetailRequest.accountNameId = it.value?.toInt()
                lineItemDetailRequest.accountName = it.text.toString()
            }
        }

        // Called outside the null check, but the !! on invoiceDetails inside it throws when
        // invoiceDetails is missing.
        setDefaultVisibility(invoiceBillCreateData)

    }

    /**
     * Visibility depends only on whether taxName is non-empty, and the hints reuse that name. For
     * example, a taxName of "VAT" gives the hints "VAT(%)" and "VAT".
     */
    private fun showGST(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint =
            model.invoiceBillCreateResponse_2?.taxName + "(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).hint =
            model.invoiceBillCreateResponse_2?.taxName
    }

    private fun showCess(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Warehouse: enabled in invoiceDetails and not a credit note. Typed batch: serial/batch
     * enabled, not a credit note and not RETURN. The batch picker is shown only on RETURN bills,
     * so the two batch fields never show together.
     */
    private fun setDefaultVisibility(invoiceBillCreateData: InvoiceBillCreateData) {
        val invoiceDetailsData = invoiceBillCreateData.invoiceDetailsData

        rootView.findViewById<TextInputLayout>(R.id.tilWareHouse).visibility =
            if (invoiceBillCreateData.invoiceDetails?.isEnableWarehouse!! && !isCreditNote) View.VISIBLE else View.GONE

        rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).visibility =
            if (invoiceBillCreateData.invoiceDetails!!.isEnableSerialBatch!! && !isCreditNote && invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) View.VISIBLE else View.GONE


        rootView.findViewById<TextInputLayout>(R.id.tilPRBatchNo).visibility =
            if (invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type) View.GONE else View.VISIBLE
    }

    /**
     * Both date fields share cal, so each picker opens at the last date picked in either of them,
     * or at today on first use.
     */
    private fun setDatePicker(type: String) {
        val date = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
            onDatePicked(this, type, picker, year, month, day)
        }
        DatePickerDialog(
            activity!!, date, cal[Calendar.YEAR], cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        ).show()
    }

    /**
     * Handles the date selection.
     */
    private fun onDatePicked(
        fragment: AddLineItemBillFragment,
        type: String,
        datePicker: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // MONTH is zero-based in Calendar, so the picker's month index goes in unchanged. For
        // example, index 2 is formatted as "Mar" in an English locale.
        fragment.cal.set(Calendar.YEAR, year)
        fragment.cal.set(Calendar.MONTH, monthOfYear)
        fragment.cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val strDate1: String = fragment.format1.format(fragment.cal.getTime())
        // Any type other than "ManuFacturing" (compared ignoring case) is treated as the expiry
        // date.
        if (type.equals("ManuFacturing", ignoreCase = true)) {
            fragment.rootView.findViewById<TextInputEditText>(R.id.edtManuFacturingDate).setText(strDate1)
            fragment.lineItemDetailRequest.manufacturingDate = strDate1
        } else {
            fragment.rootView.findViewById<TextInputEditText>(R.id.edtExpiryDate).setText(strDate1)
            fragment.lineItemDetailRequest.expiryDate = strDate1
        }
    }

    /**
     * Casts the pick to CommonModel and routes it by the code the sheet was opened with. Any
     * failure, such as a non-numeric value passed to toInt, is printed and the pick is dropped.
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
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(model.text)
                    // The stock entry is reset to its default before the new warehouse loads, so a
                    // stock entry from the old warehouse is never kept.
                    setDefaultStockValue()
                    lineItemDetailRequest.warehouseId = model.value.toInt()
                    callWareHouseDetailById(model.value)
                }
                2 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(model.text)
                    lineItemDetailRequest.taxRateId = model.value.toInt()
                    // The preview runs only when an item id exists and is non-zero. For example,
                    // picking a tax rate before any item is chosen only stores the id if itemId is
                    // 0.
                    if (lineItemDetailRequest.itemId == null || lineItemDetailRequest.itemId != 0) {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }
                3 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(model.text)
                    lineItemDetailRequest.accountNameId = model.value.toInt()
                    lineItemDetailRequest.accountName = model.text
                }
                4 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText(model.text)
                    lineItemDetailRequest.itcType = model.value.toInt()
                }
                5 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setText(model.text)
                    lineItemDetailRequest.trackingName1 = model.text
                }
                6 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtChar).setText(model.text)
                    lineItemDetailRequest.trackingName2 = model.text
                }
                7 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setText(model.text)
                    lineItemDetailRequest.fkItemDetailId = model.value
                }
                8 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtPRBatchNo).setText(model.text)
                    // The same picked value is stored as both batch and serial number.
                    // lineItemRequest does not overwrite them on RETURN bills.
                    lineItemDetailRequest.batchNo = model.value
                    lineItemDetailRequest.serialNo = model.value
                }
                else -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * "0" means no stock entry is chosen, which turns off both the stock lookup and the stock
     * validation.
     */
    private fun setDefaultStockValue() {
        rootView.findViewById<TextInputEditText>(R.id.edtSelectItemStock).setText(getString(R.string.str_stock_entry))
        lineItemDetailRequest.fkItemDetailId = "0"
    }

    /*
    * For Invoice bill line item calculation details web api call.
    **/

    fun callInvoiceBillLineItemCalculationDetails(isFrom: Boolean, addMore: Boolean = false) {
        try {


            var lineItemList = ArrayList<LineItemDetail>()

            // The auth code is refreshed on the shared request object before every call.
            invoiceBillLineItemCalculationRequest.authenticationCode = loadPreferences(this.activity!!, "auth_code")

            // The form is copied into lineItemDetailRequest before the list is built, so both the
            // preview and the commit send what is on screen.
            lineItemRequest()

            // For example, with three stored lines whose indexIds are 1, 2 and 3, editing indexId
            // 2 replaces position 1 and the list stays at three. A new line goes to a copy, giving
            // four, and the model keeps three until success.
            if (isFrom) {
                if (isEdit) {
                    // This is the model's own list, so the replace below changes it in
                    // place even if the call fails.
                    lineItemList = model.lineItemList!!
                    // Replace every entry whose index id matches the edited line item
                    lineItemList.forEachIndexed { index, lineItem ->
                        if (lineItem.indexId.toString().equals(lineItemDetailRequest.indexId.toString(), true)) {
                            lineItemList[index] = lineItemDetailRequest
                        }
                    }
                } else {
                    lineItemList = ArrayList(model.lineItemList!!)
                    lineItemList.add(lineItemDetailRequest)
                }
            } else {
                // For a preview the request carries just this one line, which
                // setLineItemCalculationDetails relies on when it reads entry 0.
                lineItemList.add(lineItemDetailRequest)
            }
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItemList

            val response =
                ApiProvider.provideApi().invoiceBillLineItemCalculationDetailsAsync(
                    request = invoiceBillLineItemCalculationRequest
                )

            Network.request(activity!!, response, { it: InvoiceBillLineItemCalculationResponse ->
                hideProgress(activity!!)
                if (it.isSuccess) {
                    if (isFrom) {
                        // An empty list is stored first, then the line list returned by the
                        // server, which becomes the bill's list.
                        model.saveLineItemCalculatonResponse(it.data)
                        model.saveLineItemList(ArrayList())
                        model.saveLineItemList(it.data.invoiceBillLineItemCalculationDetails?.lineItemDetails as ArrayList<LineItemDetail>)
                        // Resetting isEdit makes the next entry after "add more" an append rather
                        // than a replace.
                        isEdit = false
                        if (addMore)
                            clearData()
                        else
                            activity!!.supportFragmentManager.popBackStack()
                    } else {
                        setLineItemCalculationDetails(it.data)
                    }

                } else {
                    showDialog(activity!!) {
                        setMessage(it.message)
                        setPositiveButton(getString(android.R.string.ok), null)
                    }
                }
            }, {
                hideProgress(activity!!)
                // Same error grouping as the other calls. Retry repeats with the same isFrom, and
                // addMore takes its default of false.
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        showAuthCodeDialog(this@AddLineItemBillFragment)
                    } else {
                        try {
                            if (it is SocketTimeoutException) {
                                showDialog(activity!!) {
                                    setMessage("Connection timed out.")
                                    setPositiveButton(getString(android.R.string.ok), null)
                                }
                            } else if (it is UnknownHostException) {
                                showDialog(activity!!) {
                                    setMessage("No internet connection.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            } else if (it is ConnectException) {
                                showDialog(activity!!) {
                                    setMessage("Unable to connect to the server.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            } else {
                                showDialog(activity!!) {
                                    setMessage("Something went wrong.")
                                    setPositiveButton("Retry") { _, _ ->
                                        callInvoiceBillLineItemCalculationDetails(isFrom)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    showDialog(activity!!) {
                        setMessage("Something went wrong.")
                        setPositiveButton(getString(android.R.string.ok), null)
                    }
                }
            }, {
                showProgress(activity!!)
            },
                {
                    hideProgress(activity!!)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the server's totals for the first line back into the form. Unit price and free
     * quantity are overwritten along with the computed tax, cess and gross amounts.
     */
    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData) {
        val lineItemDetails =
            data.invoiceBillLineItemCalculationDetails?.lineItemDetails
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(lineItemDetails?.get(0)?.unitPrice)
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText(lineItemDetails?.get(0)?.taxAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(lineItemDetails?.get(0)?.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(lineItemDetails?.get(0)?.totalAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).setText(lineItemDetails?.get(0)?.freeQTY)
    }

    /**
     * Starts a fresh line: the form is reset to blanks and "0.00", then the default tax rate and
     * purchases account are reapplied with the same rules as setData. The warehouse, batch and
     * stock lists are left as they were.
     */
    private fun clearData() {
        lineItemDetailRequest = LineItemDetail()
        rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtItemDisc).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtybill).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtQty).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtGst).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText("0.00")
        rootView.findViewById<TextInputEditText>(R.id.edtITCType).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtDepartment).setText("")
        rootView.findViewById<TextInputEditText>(R.id.edtChar).setText("")
        // Throws if invoiceDetailsData or isTaxEnable is null. When called from the back button,
        // the pop that follows is then skipped.
        if (invoiceBillCreateData.invoiceDetailsData!!.isVatRegister && invoiceBillCreateData.isTaxEnable!!) {
            val defaultTax = arrayList_Gst.singleOrNull {
                it.value!!.toInt() == invoiceBillCreateData.taxRateId
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultTax?.text)
            lineItemDetailRequest.taxRateId = defaultTax?.value?.toInt()
        } else {
            val defaultTax = arrayList_Gst.singleOrNull {
                it.value!!.toInt() == invoiceBillCreateData.defaultTaxRateId
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultTax?.text)
            lineItemDetailRequest.taxRateId = defaultTax?.value?.toInt()
        }
        val accCode = arraylist_accountCode.singleOrNull {
            it.text.equals("Purchases - 27", ignoreCase = true)
        }
        if (accCode != null) {
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accCode.text.toString())
            lineItemDetailRequest.accountNameId = accCode.value?.toInt()
            lineItemDetailRequest.accountName = accCode.text.toString()
        }
    }

    /**
     * Adds the currency symbol to the gross, tax and cess hints, and locks those three fields,
     * which are only ever filled from calculation results.
     */
    private fun multiCurrencyTextChange() {
        activity!!.loge(
            "Constant",
            AppConstants.CURRENCY_SYMBOL_
        )
        rootView.findViewById<TextInputLayout>(R.id.tilGross).hint =
            "${activity!!.resources.getString(R.string.str_gross_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        rootView.findViewById<TextInputLayout>(R.id.tilGstAmount).hint =
            "${activity!!.resources.getString(R.string.str_gst_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).hint =
            "${activity!!.resources.getString(R.string.str_cess_rs)}" +
                " (${AppConstants.CURRENCY_SYMBOL_})"
        rootView.findViewById<TextInputEditText>(R.id.edtGstAmount).isEnabled = false
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).isEnabled = false
        rootView.findViewById<TextInputEditText>(R.id.edtGross).isEnabled = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ensure that the lifecycle of the fragment is properly cleaned up
        (lifecycle as? LifecycleRegistry)?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
