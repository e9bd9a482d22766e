/*
 * Shows and edits one invoice line item. The user picks an item, warehouse, batch or serial, tax
 * rate, account and tracking values from bottom-sheet lists, and the form is priced by a line item
 * calculation request. onCreateView reads the invoice setup from the activity-scoped
 * InvoiceDataViewModel, fills the option lists and defaults in setData, then applies an item being
 * edited from the arguments in setArgument. Choosing an item loads its details, then the
 * warehouse's batch and serial lists, and sends that single item for a preview calculation whose
 * results fill the amount fields; typing in the amount fields also schedules a recalculation.
 * Adding the item sends the whole line item list, stores the returned list in the ViewModel, then
 * either clears the form for another item or pops the back stack.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation.InvoiceBillLIneItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CreateInvoiceData
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel
import com.cyteza.easytouchind.utils.loge
import kotlinx.coroutines.Job
import android.text.Editable
import android.text.InputFilter
import com.cyteza.easytouchind.utils.DigitsInputFilter
import com.cyteza.easytouchind.utils.InvoiceBillType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.widget.Button
import android.widget.ImageView
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.mindooindia.R as AppR
import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.utils.toMultiCurrency
import com.cyteza.easytouchind.requestModels.InvoiceBillItemDetailByIdRequest
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.hideDialog
import com.cyteza.easytouchind.utils.showProgress
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import unnamed.Network
import android.annotation.SuppressLint
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdData
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import kotlinx.coroutines.Deferred
import androidx.core.widget.NestedScrollView
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationData
import com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById.Data
import com.cyteza.easytouchind.ui.invoices.models.requestModels.WarehouseDetailsRequest
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.toast

/**
 * Acts as its own click listener for the form's picker fields and buttons, and as the
 * UpdateDataListener that receives bottom-sheet selections in onUpdate.
 */
class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {
    /**
     * Inflated layout; every method finds its views through it, so any use before onCreateView
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Obtained from the activity's ViewModelProvider, so it holds the invoice setup and the
     * running line item list for any fragment of the same activity that asks for it.
     */
    private lateinit var model: InvoiceDataViewModel
    /**
     * Item options for the item picker; filled only from the invoice setup in setData.
     */
    private var arrayListItem = ArrayList<CommonModel>()
    /**
     * Warehouse options. They start as the client's warehouses from the invoice setup, are
     * replaced by the chosen item's warehouses in setItemData or the edit reload, and are reset to
     * the client's list in clearData.
     */
    private val arrayListWarehouse: ArrayList<CommonModel> = ArrayList()
    /**
     * Copied from invoiceDetails.pageMode in setData and sent with the item detail and warehouse
     * detail requests; stays 0 when the setup has no invoiceDetailsData.
     */
    private var pageMode = 0

    /**
     * Set when setEditData reloads a stored item. It routes the item detail response to refilling
     * the lists instead of setItemData, and setWareHouseData clears it after restoring the saved
     * warehouse, batch or serial text once.
     */
    private var callAPI: Boolean = false
    /**
     * Tax rate options; their values are parsed with toInt during matching, so a non-numeric value
     * makes the matching step throw.
     */
    private var arrayListGst = ArrayList<CommonModel>()
    /**
     * Batch and serial options for the batch field; filled from the item's details, then replaced
     * by the chosen warehouse's lists in setWareHouseData.
     */
    private val arrayListBatchNo: ArrayList<CommonModel> = ArrayList()
    private val arrayListSerialNo: ArrayList<CommonModel> = ArrayList()
    /**
     * Account options; setData and clearData preselect the entry whose text is exactly "Sales -
     * 1".
     */
    private var arrayListAccountType = ArrayList<CommonModel>()
    /**
     * Options for the two tracking pickers, read only when the user opens them or setEditData
     * restores a stored id.
     */
    private var arrayListTracking1 = ArrayList<CommonModel>()
    private var arrayListTracking2 = ArrayList<CommonModel>()
    /**
     * True when the arguments carried a LineItemDetail under "type". It makes a commit send the
     * model's list without appending, and is reset after a successful commit.
     */
    private var isEdit = false
    /**
     * The line item being built: pickers write ids into it directly, saveLineItemRequest copies
     * the text fields into it, and clearData replaces it with a fresh instance.
     */
    private var lineItemDetailRequest: LineItemDetail = LineItemDetail()
    /**
     * Last item detail response; callWareHouseDetailById reads its itemId and the batch field's
     * click reads its barcode type, so neither works until an item has loaded.
     */
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    /**
     * defaultDecimalDigit from the invoice setup, passed to toMultiCurrency for the amount fields.
     */
    private var defaultDecimalDigits = ""
    /**
     * Create-invoice setup from the ViewModel; its invoiceDetailsData supplies option lists, tax
     * defaults and the fallback text for empty numeric fields.
     */
    private var invoiceBillCreateData = CreateInvoiceData()
    /**
     * One watcher shared by the four amount fields; it is built in setTextChangeListener and
     * attached only between onResume and onPause.
     */
    private lateinit var textListener: TextWatcher
    /**
     * Request sent for every calculation. It is taken from the "Data" argument when present and
     * carries the invoice type, VAT flags and item-wise discount flag that this fragment reads to
     * decide which fields are enabled.
     */
    private var invoiceBillLineItemCalculationRequest: InvoiceBillLIneItemCalculationRequest =
        InvoiceBillLIneItemCalculationRequest()

    /**
     * Job for the pending recalculation started by the latest keystroke; it is cancelled when the
     * next keystroke arrives.
     */
    private var textChangedJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // All steps share one try, so a failure logs the stack trace and returns the inflated view
        // with the later steps skipped. If the ViewModel has no create response, the form appears
        // with no lists, listeners or text watcher, and onResume then fails on the unbuilt watcher
        // and catches that too.
        try {
            rootView = inflater.inflate(R.layout.fragment_add_line_item_invoice, container, false)
            requireActivity().setTheme(R.style.textTheme)

            model = ViewModelProvider(requireActivity()).get(InvoiceDataViewModel::class.java)
            // The !! requires the create-invoice response to be in the ViewModel before this
            // fragment is created.
            invoiceBillCreateData = model.invoiceBillCreateResponse_2!!
            // The optional "Data" argument replaces the default calculation request, so the
            // invoice type and VAT flags come from the caller.
            if (requireArguments().containsKey("Data")) {
                invoiceBillLineItemCalculationRequest =
                    requireArguments().getSerializable("Data") as InvoiceBillLIneItemCalculationRequest
            }

            // Order matters. setData fills the option lists and defaults first, so setArgument's
            // edit restore can look up names by id. The text watcher is only built here and
            // attached later in onResume, so text set during these steps starts no recalculation.
            setData(invoiceBillCreateData)
            setArgument()
            setTextChangeListener()
            setListener()
            // The observer only logs; the form is updated directly from the calculation callbacks,
            // not from this LiveData.
            model.lineItemCalculationResponse.observe(this) {
                activity!!.loge("Fragment", "Data Changed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * Switches to edit mode when the arguments carry a LineItemDetail under "type". The fragment
     * then works on that object, so the warehouse, tax and account ids setData wrote into the
     * initial lineItemDetailRequest are dropped, while their text stays in the fields unless
     * setEditData overwrites it.
     */
    private fun setArgument() {
        try {
            if (arguments != null) {
                if (requireArguments().containsKey("type")) {
                    lineItemDetailRequest =
                        requireArguments().getSerializable("type") as LineItemDetail
                    isEdit = true
                    setEditData(lineItemDetailRequest)
                }
                // Allocated line items keep their batch number fixed
                if (lineItemDetailRequest.isFromAllocate) {
                    rootView.findViewById<TextInputEditText>(R.id.edtSRBatchNo).isEnabled = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "AddLineItemInvoiceFragment"

        var refreshData: UpdateDataListener? = null
    }

    /**
     * Copies a stored line item into the form and sets field enablement from its category and
     * barcode type. Non-empty text values are written as they are. Picker fields are restored by
     * comparing stored ids as text, ignoring case, with each option's value; singleOrNull leaves a
     * field unchanged when no option or more than one option matches.
     */
    private fun setEditData(lineItemDetailRequest: LineItemDetail) {
        try {


            // A null itemName, description, unitPrice, quantity, totalAmount or taxAmount throws
            // at its !!. The catch then skips every step below it, including enablement and the
            // item detail reload.
            if (lineItemDetailRequest.itemName?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                    .setText(lineItemDetailRequest.itemName)
            }

            if (lineItemDetailRequest.description?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                    .setText(lineItemDetailRequest.description)
            }

            lineItemDetailRequest.batchNo?.let { data ->
                if (data.isNotEmpty()) {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                        .setText(lineItemDetailRequest.batchNo)
                }
            }

            if (lineItemDetailRequest.discountPercentage.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                    .setText(lineItemDetailRequest.discountPercentage)
            }


            // Serial numbers share edtBatchNo with batch numbers, so a non-empty serialNo replaces
            // any batch number written just above.
            lineItemDetailRequest.serialNo?.let { data ->
                if (data.isNotEmpty()) {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo)
                        .setText(lineItemDetailRequest.serialNo)
                }
            }

            if (lineItemDetailRequest.discountPercentage.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                    .setText(lineItemDetailRequest.discountPercentage)
            }

            if (lineItemDetailRequest.unitPrice?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                    .setText(lineItemDetailRequest.unitPrice)
            }


            if (lineItemDetailRequest.quantity?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtQty)
                    .setText(lineItemDetailRequest.quantity)
            }

            // Stored totals are shown in the gross and tax amount fields until a new calculation
            // result overwrites them.
            if (lineItemDetailRequest.totalAmount?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtGross)
                    .setText(lineItemDetailRequest.totalAmount)
            }

            if (lineItemDetailRequest.taxAmount?.isNotEmpty()!!) {
                rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                    .setText(lineItemDetailRequest.taxAmount)
            }

            // The cess amount field shows the stored cessRate, which is also the value
            // setLineItemCalculationDetails writes there from a calculation result.
            if (lineItemDetailRequest.cessRate.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                    .setText(lineItemDetailRequest.cessRate)
            }

            if (lineItemDetailRequest.freeQTY.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtFreeQty)
                    .setText(lineItemDetailRequest.freeQTY)
            }

            // The account name is found by matching the stored accountNameId, as text, against the
            // options; only a single match fills the field.
            if (lineItemDetailRequest.accountNameId != 0 || lineItemDetailRequest.accountNameId == null) {
                if (arrayListAccountType.isNotEmpty()) {
                    arrayListAccountType.singleOrNull {
                        it.value.equals(
                            lineItemDetailRequest.accountNameId.toString(),
                            true
                        )
                    }.let { accountType ->
                        accountType?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                                .setText(it.text)
                        }
                    }
                }

            }

            // The tracking fields are restored the same way, and only when their option list has
            // entries.
            if (arrayListTracking1.isNotEmpty() && (lineItemDetailRequest.trackingId1 != 0 || lineItemDetailRequest.trackingId1 == null)) {
               arrayListTracking1.singleOrNull {
                    it.value.equals(
                        lineItemDetailRequest.trackingId1.toString(),
                        true
                    )
                }.let { accountType ->
                    accountType?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtTracking1)
                            .setText(it.text)
                    }
                }
            }
            if (arrayListTracking2.isNotEmpty() && (lineItemDetailRequest.trackingId2 != 0 || lineItemDetailRequest.trackingId2 == null)) {
                arrayListTracking2.singleOrNull {
                    it.value.equals(
                        lineItemDetailRequest.trackingId2.toString(),
                        true
                    )
                }.let { accountType ->
                    accountType?.let {
                        rootView.findViewById<TextInputEditText>(R.id.edtTracking2)
                            .setText(it.text)
                    }
                }
            }

            // The warehouse is editable unless the item category type is "1". For a sales challan
            // this is overridden, and only barcode types "3" and "4" allow a warehouse choice.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                !(lineItemDetailRequest.itemCategoryType.equals("1", true))
            if(invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.SALES_CHALLAN.type){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled =
                    (lineItemDetailRequest.barcodeType.equals("3", true) || lineItemDetailRequest.barcodeType.equals("4", true))

            }

            // Barcode type "4" locks quantity and free quantity, and only types "3" and "4" enable
            // the batch field. barcodeType.toString() turns a null into "null", which matches
            // neither.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
                !(lineItemDetailRequest.barcodeType.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled =
                !(lineItemDetailRequest.barcodeType.toString().equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled =
                (lineItemDetailRequest.barcodeType.toString().equals("3", true) || lineItemDetailRequest.barcodeType.toString().equals("4", true))


            // The tax rate is restored from the stored taxRateId, and only when the tax options
            // are loaded.
            if ((lineItemDetailRequest.taxRateId != 0 || lineItemDetailRequest.taxRateId == null) && arrayListGst.isNotEmpty()) {
                val gst = arrayListGst.singleOrNull {
                    it.value.equals(lineItemDetailRequest.taxRateId.toString(), true)
                }
                gst?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst)
                        .setText(it.text)
                }
            }
            // This lookup uses the client warehouses from the invoice setup, because the item's
            // own warehouse list is only loaded by the reload below.
            if ((lineItemDetailRequest.warehouseId != 0 || lineItemDetailRequest.warehouseId == null) && arrayListWarehouse.isNotEmpty()) {
                val warehouse = arrayListWarehouse.singleOrNull { warehouse ->
                    warehouse.value.equals(lineItemDetailRequest.warehouseId.toString(), true)
                }
                warehouse?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                        .setText(it.text)
                }
            }


            // Category "2" items reload their details with callAPI set. The response then refills
            // the batch, serial and warehouse lists and restores the saved selections, instead of
            // overwriting the form through setItemData.
            if (lineItemDetailRequest.itemCategoryType == "2") {
                callAPI = true
                val itemId = lineItemDetailRequest.itemId
                callItemDetailById(itemId.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the recalculation watcher and the discount input filter; the watcher is attached in
     * onResume, not here.
     */
    private fun setTextChangeListener() {
        try {

            // Assigning filters replaces any filters the layout set, so DigitsInputFilter is the
            // only filter on the discount field.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).filters =
                arrayOf<InputFilter>(DigitsInputFilter(99, 99, 99.99))


            textListener = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Runs for every change in an attached field, including changes made with setText.
                // The focus check below means a change made from code while none of the listed
                // fields has focus, such as a calculation result or a clearData reset, is ignored.
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only react to edits made in one of the amount fields that has focus
                    if (rootView.findViewById<TextInputEditText>(R.id.edtDiscount).hasFocus() || rootView.findViewById<TextInputEditText>(
                            R.id.edtUnitPrice
                        ).hasFocus() || rootView.findViewById<TextInputEditText>(R.id.edtQty)
                            .hasFocus() || rootView.findViewById<TextInputEditText>(R.id.edtGross)
                            .hasFocus()|| rootView.findViewById<TextInputEditText>(R.id.edtFreeQty)
                            .hasFocus()
                    ) {
                        // Only the trimmed text and this fragment reach SearchTextDelayedAction;
                        // which field changed is not passed on.
                        val amount = s.toString().trim()
                        // Cancelling the job from the previous keystroke before launching a new
                        // one leaves only the latest launch uncancelled during rapid typing.
                        textChangedJob?.cancel()
                        // The job runs in GlobalScope on the main dispatcher, so it is not tied to
                        // this fragment's lifecycle and is stopped only by the cancel above.
                        textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                            SearchTextDelayedAction(amount, this@AddLineItemInvoiceFragment).execute()
                        }

                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Attaches the watcher to discount, unit price, quantity and free quantity on each resume.
     * onPause removes it, so repeated resumes do not stack duplicate watchers. If the watcher was
     * never built, the lateinit access throws and is caught here.
     */
    override fun onResume() {
        super.onResume()
        try {
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtQty).addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).addTextChangedListener(textListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // The isInitialized check covers the case where setTextChangeListener never ran because
        // onCreateView failed earlier.
        if (::textListener.isInitialized) {
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).removeTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).removeTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtQty).removeTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).removeTextChangedListener(textListener)
        }
        super.onPause()
    }

    /**
     * Routes each picker field, the back arrow and the add button to onClick; the discount, price
     * and quantity fields are not registered here because they are typed into rather than picked.
     */
    private fun setListener() {
        try {
            rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtTracking1).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtTracking2).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setOnClickListener(this)
            rootView.findViewById<Button>(R.id.btnAddNow).setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each picker opens CommonBottomSheet with its option list and a type number. onUpdate
     * receives the selection with that same number: 0 item, 1 warehouse, 2 batch or serial, 3 tax
     * rate, 4 account, 5 and 6 tracking.
     */
    override fun onClick(v: View?) {
        try {
            // v!! throws for a null view, and the catch below swallows it.
            when (v!!.id) {
                AppR.id.btnAddNow -> {
                    checkLineItemValidation()
                }

                R.id.btnAdd -> checkLineItemValidation()

                AppR.id.edtItemName -> {
                    val sheet = CommonBottomSheet(arrayListItem, 0, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                AppR.id.edtWareHouse -> {
                    val sheet = CommonBottomSheet(arrayListWarehouse, 1, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                AppR.id.edtGst -> {
                    val sheet = CommonBottomSheet(arrayListGst, 3, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                AppR.id.edtAccountType -> {
                    val sheet = CommonBottomSheet(arrayListAccountType, 4, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                AppR.id.edtTracking1 -> {
                    val sheet = CommonBottomSheet(arrayListTracking1, 5, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                AppR.id.edtTracking2 -> {
                    val sheet = CommonBottomSheet(arrayListTracking2, 6, "fragment")
                    sheet.show(childFragmentManager, sheet.javaClass.name)
                }

                // Pops this fragment without a calculation; values already written into
                // lineItemDetailRequest are not sent anywhere.
                AppR.id.ivBack -> {
                    activity!!.supportFragmentManager.popBackStack()
                }

                AppR.id.edtBatchNo -> {
                    // Tapping the batch field does nothing until an item's details have loaded.
                    if (invoiceItemDetailsResponse != null) {
                        // Barcode type "3" picks from batch numbers, anything else from serial numbers
                        if (invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "3") {
                            val sheet = CommonBottomSheet(arrayListBatchNo, 2, "fragment")
                            sheet.show(childFragmentManager, sheet.javaClass.name)
                        } else {
                            val sheet = CommonBottomSheet(arrayListSerialNo, 2, "fragment")
                            sheet.show(childFragmentManager, sheet.javaClass.name)
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // position is the type the bottom sheet was opened with
    override fun onUpdate(data: Any, position: Int) {
        try {
            // The cast fails for anything other than CommonModel, and the catch then ignores the
            // selection.
            val selectedItem = data as CommonModel
            when (position) {
                0 -> {
                    // Choosing an item starts the detail load. With callAPI false, the response
                    // goes to setItemData, which refills the form and starts a preview
                    // calculation.
                    rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText(selectedItem.text)
                    this.callItemDetailById(selectedItem.value)
                }

                1 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(selectedItem.text)
                    // toInt throws NumberFormatException for a non-numeric value after the text is
                    // already shown, and the catch then skips the warehouse detail load.
                    lineItemDetailRequest.warehouseId = selectedItem.value.toInt()
                    // Loads that warehouse's batch and serial lists for the current item; before
                    // any item has loaded, the call stops at its !! and the lists stay as they
                    // are.
                    callWareHouseDetailById(selectedItem.value)
                }

                2 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(selectedItem.text)
                    // The same value goes into both batchNo and serialNo, so the request carries
                    // the choice whichever barcode type the item has.
                    lineItemDetailRequest.batchNo = selectedItem.value
                    lineItemDetailRequest.serialNo = selectedItem.value
                }

                3 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(selectedItem.text)
                    // A new tax rate reprices the item with a preview calculation; this is skipped
                    // only when itemId is exactly 0.
                    lineItemDetailRequest.taxRateId = selectedItem.value.toInt()
                    val itemId = lineItemDetailRequest.itemId
                    if (itemId == null || itemId != 0)
                    {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }

                4 -> {
                    // Account and tracking selections only update the request and the field; they
                    // start no calculation.
                    lineItemDetailRequest.accountNameId = selectedItem.value.toInt()
                    lineItemDetailRequest.accountName = selectedItem.text
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(selectedItem.text)
                }

                5 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtTracking1).setText(selectedItem.text)
                    lineItemDetailRequest.trackingId1 = selectedItem.value.toInt()
                    lineItemDetailRequest.trackingName1 = selectedItem.text
                }

                6 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtTracking2).setText(selectedItem.text)
                    lineItemDetailRequest.trackingId2 = selectedItem.value.toInt()
                    lineItemDetailRequest.trackingName2 = selectedItem.text
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empties every option list and refills it from invoiceDetailsData, then applies invoice-level
     * defaults: the first client warehouse, the invoice or default tax rate, the "Sales - 1"
     * account, and whether the tax, cess, warehouse and batch fields are shown. The whole body
     * shares one try, so a throw, such as a non-numeric option value in a toInt match or a null
     * flag at a !!, leaves every default after that point unset.
     */
    private fun setData(invoiceBillCreateData: CreateInvoiceData) {
        try {
            // Warehouse and batch stay disabled until an item is chosen or restored; setItemData
            // and setEditData decide their final state.
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = false
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = false
            arrayListItem.clear()
            arrayListWarehouse.clear()
            arrayListGst.clear()
            arrayListAccountType.clear()
            arrayListTracking1.clear()
            arrayListTracking2.clear()

            // With no invoiceDetailsData the lists stay empty, and pageMode and
            // defaultDecimalDigits keep their initial 0 and empty string.
            invoiceBillCreateData.invoiceDetailsData?.let { billInvoiceData ->
                arrayListItem.addAll(billInvoiceData.itemList)
                arrayListWarehouse.addAll(billInvoiceData.listWarehouseByClientId)
                arrayListGst.addAll(billInvoiceData.taxRateList)
                arrayListAccountType.addAll(billInvoiceData.accountCodeList)
                arrayListTracking1.addAll(billInvoiceData.trackingList1)
                arrayListTracking2.addAll(billInvoiceData.trackingList2)
                pageMode = invoiceBillCreateData.invoiceDetails!!.pageMode!!
                defaultDecimalDigits = billInvoiceData.defaultDecimalDigit
            }

            if (invoiceBillLineItemCalculationRequest.onCustomerVatChange) {
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = true
            } else {
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                    invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! &&
                            invoiceBillLineItemCalculationRequest.isVatEnable
                            && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                        "Composition Scheme",
                        true
                    )
            }
            // Preselects the first client warehouse and stores its id, so a request made before
            // any warehouse pick still carries one.
            if (arrayListWarehouse.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse)
                    .setText(arrayListWarehouse.first().text)
                lineItemDetailRequest.warehouseId = arrayListWarehouse.first().value.toInt()
            }
            // Tax fields depend on the setup's taxName; cess visibility follows the setup's
            // showCess flag.
            model.invoiceBillCreateResponse_2?.let { showGST(it.showGSTIN) }
            showCess(model.invoiceBillCreateResponse_2!!.showCess)

            // isTaxEnable selects the invoice's taxRateId, otherwise defaultTaxRateId. In the
            // first branch a missing match clears the field and sets taxRateId to null; in the
            // second branch the field and the id are left untouched.
            if (invoiceBillCreateData.isTaxEnable) {
                val taxrate = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.taxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxrate?.text)
                lineItemDetailRequest.taxRateId = taxrate?.value?.toInt()
            } else {
                val defaultTax = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.defaultTaxRateId
                }
                defaultTax?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst)
                        .setText(it.text)
                    lineItemDetailRequest.taxRateId = it.value?.toIntOrNull()
                }
            }
            // The !! on isEnableWarehouse and isEnableSerialBatch throws when the setup leaves
            // them null.
            showWareHouse(invoiceBillCreateData.invoiceDetails!!.isEnableWarehouse!!)

            // Return invoices hide the batch/serial picker and show the separate SR batch field
            // instead. Every other type does the reverse, and the picker also needs
            // isEnableSerialBatch.
            showBatchSerialNo(
                invoiceBillCreateData.invoiceDetails!!.isEnableSerialBatch!! &&
                        invoiceBillLineItemCalculationRequest.invoiceType != InvoiceBillType.RETURN.type
            )
            rootView.findViewById<TextInputLayout>(R.id.tilSRBatchNo).visibility =
                if (invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.RETURN.type) VISIBLE else GONE
            if (arrayListAccountType.isNotEmpty()) {
                // The match is on exact, case-sensitive text; if no option or several options
                // carry that text, the account stays unset.
                val typeAccount = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                typeAccount?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(it.text)

                    lineItemDetailRequest.accountName = it.text
                    lineItemDetailRequest.accountNameId = it.value.toInt()

                }
            }

            rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .toMultiCurrency(defaultDecimalDigits, "")
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .toMultiCurrency(defaultDecimalDigits, "")
            // As the later assignment, this sets the GST field's enabled state: true only when the
            // client is VAT registered, VAT is enabled on the request, and the scheme name is not
            // "Composition Scheme" in any letter case. The block below then locks the field for
            // that scheme.
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! &&
                        invoiceBillLineItemCalculationRequest.isVatEnable
                        && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                    "Composition Scheme",
                    true
                )

            // Under the composition scheme the default tax rate is applied and cannot be changed
            if (invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && invoiceBillLineItemCalculationRequest.isVatEnable
                && invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals(
                    "Composition Scheme",
                    true
                )
            ) {
                val taxrate = arrayListGst.singleOrNull {
                    it.value.toInt() == invoiceBillCreateData.defaultTaxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxrate?.text)
                lineItemDetailRequest.taxRateId = taxrate?.value?.toInt()
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun showWareHouse(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilWareHouse)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showBatchSerialNo(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilBatchNo)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showTracking1(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilTracking1)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    private fun showTracking2(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilTracking2)
            .visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Shows the tax rate and tax amount fields only when taxName is non-empty, and labels them
     * from it; for example, taxName "GST" gives the hints "GST(%)" and "GST". A null taxName
     * throws at the !!.
     */
    private fun showGST(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).visibility =
            if (model.invoiceBillCreateResponse_2?.taxName!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint = "${model.invoiceBillCreateResponse_2?.taxName}(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).hint = model.invoiceBillCreateResponse_2?.taxName
    }

    private fun showCess(isVisible: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Loads the item's details; when callAPI is set, the batch, serial and warehouse lists are refilled
    internal fun callItemDetailById(itemId: String) {
        // itemId.toInt throws for non-numeric text before any request starts, and the catch drops
        // it.
        try {
            val request = InvoiceBillItemDetailByIdRequest()
            request.authenticationCode = loadPreferences(activity!!, "auth_code")
            request.itemId = itemId.toInt()
            request.pageMode = pageMode
            // Network.request runs the deferred call. The first lambda handles the response, the
            // second the thrown error, and the last two adjust the progress indicator; each of
            // them hides the indicator first.
            val call = ApiProvider.provideApi().itemDetailByIdAsync(request = request)

            Network.request(activity!!, call, {
                hideProgress(activity!!)
                if (it.isSuccess) {
                    // Stored before branching, because callWareHouseDetailById reads the item id
                    // from this response and the batch field's click reads its barcode type.
                    invoiceItemDetailsResponse = it
                    // Edit restore path: the lists come from the item, and the warehouse detail
                    // load for the stored warehouseId lets setWareHouseData put back the saved
                    // warehouse, batch or serial text. The form values set by setEditData are left
                    // alone.
                    if (callAPI) {
                        arrayListBatchNo.clear()
                        arrayListSerialNo.clear()
                        arrayListWarehouse.clear()

                        // batchNoList, serialNoList and warehouseList must be non-null; a null
                        // list throws at its !! inside the callback.
                        if (it.data.itemDetails.batchNoList!!.isNotEmpty()) {
                            arrayListBatchNo.addAll(it.data.itemDetails.batchNoList)
                        }

                        if (it.data.itemDetails.serialNoList!!.isNotEmpty()) {
                            arrayListSerialNo.addAll(it.data.itemDetails.serialNoList)
                        }

                        if (it.data.itemDetails.warehouseList!!.isNotEmpty()) {
                            arrayListWarehouse.addAll(it.data.itemDetails.warehouseList)
                        }
                        callWareHouseDetailById(lineItemDetailRequest.warehouseId.toString())
                    } else {
                        setItemData(it.data)
                    }
                } else {
                    // A response without isSuccess offers a dialog whose action reloads the item
                    // with lineItemDetailRequest.itemId.
                    activity!!.showDialog {
                        callItemDetailById(lineItemDetailRequest.itemId.toString())
                    }
                }
            }, {
                hideProgress(activity!!)
                if (it is HttpException) {
                    val statusCode: Int = it.code()
                    // A 401 opens showAuthCodeDialog; every other failure shows a dialog whose
                    // action calls this method again.
                    if (statusCode == 401) {
                        showAuthCodeDialog(this)
                    } else {
                        try {
                            when (it) {
                                is SocketTimeoutException -> {
                                    activity!!.showDialog {
                                        callItemDetailById(lineItemDetailRequest.itemId.toString())
                                    }
                                }
                                is UnknownHostException -> {
                                    activity!!.showDialog {
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                                is ConnectException -> {
                                    activity!!.showDialog {
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                                else -> {
                                    activity!!.showDialog {
                                        callItemDetailById(itemId = itemId)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    activity!!.showDialog {
                        callItemDetailById(itemId = itemId)
                    }
                }
            }, {
                hideProgress(activity!!)
                activity!!.showProgress()
            }, {
                hideProgress(activity!!)
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the line item form from the loaded item details and sets which fields are enabled.
     */
    @SuppressLint("SetTextI18n")
    private fun setItemData(data: InvoiceBillItemDetailByIdData) {
        // Choosing an item always resets isFromAllocate and re-enables the SR batch field, so a
        // lock that setArgument set for an allocated item does not carry over to a newly chosen
        // one.
        try {
            arrayListBatchNo.clear()
            arrayListSerialNo.clear()
            arrayListWarehouse.clear()
            lineItemDetailRequest.isFromAllocate = false
            rootView.findViewById<TextInputEditText>(R.id.edtSRBatchNo).isEnabled = true

            // The batch, serial and warehouse lists are replaced by the item's own lists; a null
            // list throws at its !! and the catch skips the rest of the fill.
            if(data.itemDetails.batchNoList!!.isNotEmpty()){
                arrayListBatchNo.addAll(data.itemDetails.batchNoList!!)
            }
            if(data.itemDetails.serialNoList!!.isNotEmpty()){
                arrayListSerialNo.addAll(data.itemDetails.serialNoList!!)
            }
            if(data.itemDetails.warehouseList!!.isNotEmpty()){
                arrayListWarehouse.addAll(data.itemDetails.warehouseList!!)
            }

           val item = data.itemDetails

            // Unit price and quantity go through string templates, so a null value shows as the
            // text "null".
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText("${item.unitPrice}")
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText("${item.quantity}")
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(item.cessRate)

            // isItemWIseDiscount!! throws when the calculation request leaves it null. When it is
            // true, only a non-empty item discount is written; otherwise the discount field keeps
            // its current text.
            if(invoiceBillLineItemCalculationRequest.isItemWIseDiscount!!){
                if(item.itemDiscount != null && item.itemDiscount!!.isNotEmpty()){
                    rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(item.itemDiscount)
                }
            }else{
                // Without item-wise discount, the field gets defaultDecimalDigit from the setup,
                // the same fallback text used for empty numeric fields.
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit)
            }

            // The item's accountNameId selects the account option; a single match updates both the
            // field and the request.
            val accountType = arrayListAccountType.singleOrNull { it.value.toInt() == data.itemDetails.accountNameId }
            accountType?.let {
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(accountType.text)
                lineItemDetailRequest.accountNameId = accountType.value.toInt()
                lineItemDetailRequest.accountName = accountType.text
            }


            // The first item warehouse is shown and its batch and serial lists are requested. Its
            // id is stored later, by saveLineItemRequest, when the warehouse field is enabled.
            if(arrayListWarehouse.isNotEmpty()){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayListWarehouse[0].text)
                callWareHouseDetailById(arrayListWarehouse[0].value)
            }

            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText(item.description)

            // Same warehouse rule as setEditData: editable unless category type is "1", and for a
            // sales challan only for barcode types "3" and "4".
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = !item.itemCategoryType.equals("1", true)
            if(invoiceBillLineItemCalculationRequest.invoiceType == InvoiceBillType.SALES_CHALLAN.type){
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = item.barCodeTypeId.equals("3", true) || item.barCodeTypeId.equals("4", true)
            }

            // Any earlier batch or serial choice is cleared in both the field and the request,
            // because the lists were just replaced for this item.
            rootView.findViewById<TextInputLayout>(R.id.tilBatchNo).hint = getString(R.string.str_batch_no_serial_no)
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            lineItemDetailRequest.batchNo = ""
            lineItemDetailRequest.serialNo = ""
            // The batch field is enabled only when the category type is not "1", the item has
            // batch numbers, and the barcode type is "3" or "4". checkLineItemValidation requires
            // a value only while the field is enabled.
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = !item.itemCategoryType.equals("1", true) && arrayListBatchNo.isNotEmpty() &&  (item.barCodeTypeId.equals("3", true) || item.barCodeTypeId.equals("4", true))
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = !"${item.barCodeTypeId}".equals("4", true)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled = !"${item.barCodeTypeId}".equals("4", true)



            // When tax, VAT registration and a non-composition scheme all hold, the item's own
            // taxRateId is used if VAT is enabled on the request. Otherwise, and in every other
            // case, defaultTaxRateId is applied and the field is locked.
            if(invoiceBillCreateData.isTaxEnable && invoiceBillCreateData.invoiceDetailsData?.isVatRegister!! && !invoiceBillCreateData.invoiceDetailsData!!.schemeName.equals("Composition Scheme", true)){
                if(invoiceBillLineItemCalculationRequest.isVatEnable && invoiceBillCreateData.isTaxEnable){
                    val taxRate = arrayListGst.singleOrNull { it.value.toInt() == item.taxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                    lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()

                }else{
                    val taxRate = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                    lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
                }
            }else{
                val taxRate = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(taxRate?.text)
                lineItemDetailRequest.taxRateId = taxRate?.value?.toInt()
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
            }

            if(invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "3" || invoiceItemDetailsResponse!!.data.itemDetails.barCodeTypeId == "4" ){
                // Barcode types 3 and 4 need no extra step before saving
            }
            // Applies the item details to the request and starts the preview calculation; this
            // runs while the warehouse detail request above may still be in flight.
            saveLineItemRequest(data, false)

        }catch (e: Exception){
            e.printStackTrace()
        }


    }

    // Reads the line item form fields into the request; empty numeric fields fall back to the
    // invoice's default decimal digit. When not isFrom, the item details are applied first and
    // the line item calculation is triggered afterwards.
    private fun saveLineItemRequest(data: BaseData,isFrom : Boolean){
        // With isFrom false the data must be item detail data; any other BaseData fails the cast,
        // and the catch skips the whole update.
        try {
            if(!isFrom){
                val itemDetails = (data as InvoiceBillItemDetailByIdData).itemDetails!!
                lineItemDetailRequest.itemId= itemDetails.itemId
                if(!itemDetails.unit.isNullOrEmpty()){
                    lineItemDetailRequest.unit= itemDetails.unit.toString()
                }
                // barcodeType gets an empty string when the item has none, so later comparisons
                // with "3" and "4" are false instead of throwing.
                lineItemDetailRequest.barcodeType=itemDetails.barCodeTypeId ?: ""
                if(!itemDetails.hsnSacCode.isNullOrEmpty()){
                    lineItemDetailRequest.hSNCode=itemDetails.hsnSacCode.toString()
                }

                // The account type is editable only for items whose isTrackItem is true; a null
                // flag throws at the !!.
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType).isEnabled = itemDetails.isTrackItem!!

                // When the warehouse is editable, the first warehouse in the list is stored, which
                // is the one setItemData displayed. An empty list throws here and skips reading
                // the fields and the calculation.
                if(rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled){
                    lineItemDetailRequest.warehouseId=arrayListWarehouse[0].value!!.toInt()
                }
            }
            // Empty discount, quantity, free quantity and unit price fall back to
            // defaultDecimalDigit from the setup; for example, an empty quantity with
            // defaultDecimalDigit "0.00" sends quantity "0.00". Item name, description and cess
            // amount are copied as typed.
            lineItemDetailRequest.discountPercentage = if(rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text.toString().isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            lineItemDetailRequest.itemName = rootView.findViewById<TextInputEditText>(R.id.edtItemName).text.toString()
            lineItemDetailRequest.description = rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text.toString()
            lineItemDetailRequest.quantity = if(rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtQty).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            lineItemDetailRequest.freeQTY = if(rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).text!!.isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()
            lineItemDetailRequest.cessAmount = rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text.toString()
            lineItemDetailRequest.unitPrice =  if(rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString().isNotEmpty()) rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text.toString() else invoiceBillCreateData.invoiceDetailsData?.defaultDecimalDigit.toString()

            if(!isFrom){
                callInvoiceBillLineItemCalculationDetails(false)
            }
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    /**
     * Sends line items for calculation. With isFrom false it previews only the current item and
     * writes the returned amounts back into the form. With isFrom true it commits the item to the
     * invoice list kept in the ViewModel, and addMore then chooses between clearing the form for
     * another item and closing the fragment.
     */
    fun callInvoiceBillLineItemCalculationDetails(isFrom: Boolean, addMore: Boolean = false) {
        try {
            var lineItemList: ArrayList<LineItemDetail> = arrayListOf()
            invoiceBillLineItemCalculationRequest.authenticationCode =
                activity!!.loadPreferences("auth_code")
            // Passing true makes saveLineItemRequest only read the form fields into the request,
            // without re-applying item details or starting a nested calculation.
            saveLineItemRequest(lineItemDetailRequest, true)
            if (isFrom) {
                // Edit mode sends the model's own list object, not a copy, with nothing appended;
                // the entry with the same indexId becomes lineItemDetailRequest.
                if (isEdit) {
                    lineItemList = model.getLineItemList()!!
                    // Only a unique match on the index id replaces the request item
                    val edit =
                        model.getLineItemList()!!.singleOrNull { it.indexId.toString().equals(lineItemDetailRequest.indexId.toString(), true) }
                    if (edit != null) lineItemDetailRequest = edit
                } else {
                    // A new item goes into a copy of the list, so the model's list is unchanged
                    // until a successful response replaces it.
                    lineItemList = ArrayList(model.getLineItemList()!!)
                    lineItemList.add(lineItemDetailRequest)
                }
            } else {
                // A preview sends a one-element list, which is why setLineItemCalculationDetails
                // reads index 0.
                lineItemList.add(lineItemDetailRequest)
            }
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItemList
            val request: Deferred<InvoiceBillLineItemCalculationResponse> =
                ApiProvider.provideApi().invoiceBillLineItemCalculationDetailsAsync(
                    request = invoiceBillLineItemCalculationRequest
                )

            Network.request(activity!!,
                call = request, success = {
                    hideProgress(activity!!)
                    if (it.isSuccess) {
                        if (isFrom) {
                            // The returned list, not the one sent, becomes the model's line item
                            // list. isEdit is cleared, so a later commit from a reset form
                            // appends.
                            model.saveLineItemCalculationResponse(it.data)
                            model.saveLineItemList(arrayListOf())
                            val filteredLineItem = it.data.invoiceBillLineItemCalculationDetails?.lineItemDetails
                            model.saveLineItemList(filteredLineItem as ArrayList<LineItemDetail>)
                            isEdit = false
                            if(addMore){
                                clearData()
                            } else {
                                activity!!.supportFragmentManager.popBackStack()
                            }
                        } else {
                            setLineItemCalculationDetails(it.data)
                        }
                    } else {
                        // A response without isSuccess shows the server's message.
                        activity!!.showDialog(
                            action = { dialog ->
                                dialog.setMessage(it.message)
                            })
                    }
                }, error = { it ->
                    hideProgress(activity!!)
                    if (it is HttpException) {
                        // A 401 opens the authentication dialog instead of offering a retry.
                        if (it.code() == 401) showAuthCodeDialog(this) else {
                            try {
                                if(it is SocketTimeoutException) {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            hideDialog()
                                        }
                                    )
                                } else if(it is UnknownHostException) {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            hideDialog()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                } else if (it is ConnectException) {
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            hideDialog()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                } else {
                                    // Retrying from here passes addMore as false, so a retried
                                    // commit closes the fragment instead of clearing the form.
                                    activity!!.showDialog(
                                        action = { dialog ->
                                            hideDialog()
                                            callInvoiceBillLineItemCalculationDetails(isFrom, false)
                                        }
                                    )
                                }
                            }catch (e : Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (it is SocketTimeoutException) {
                        // Timeouts outside HTTP errors use CalculationTimeoutDialog; unknown host
                        // and connection failures use CalculationConnectionErrorDialog, which is
                        // given isFrom.
                        activity!!.showDialog(action = CalculationTimeoutDialog(this))
                    } else if (it is UnknownHostException || it is ConnectException) {
                        activity!!.showDialog(action = CalculationConnectionErrorDialog(this, isFrom))
                    } else {
                        activity!!.showDialog(
                            action = { dialog ->
                                hideDialog()
                            }
                        )
                    }

                }, doOnTerminate = {
                    hideProgress(activity!!)
                }, doOnSubscribe = {
                    hideProgress(activity!!)
                    activity!!.showProgress()
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the form to a blank new-item state after a commit with addMore: a fresh request, the
     * client warehouses, disabled warehouse and batch fields, default numbers, and the same tax
     * and account defaults as setData.
     */
    private fun clearData() {
        try {
            lineItemDetailRequest = LineItemDetail()
            // Replaces the list with the client's warehouses, so first() is the default warehouse.
            arrayListWarehouse.clear()
            arrayListWarehouse.addAll(invoiceBillCreateData.invoiceDetailsData!!.listWarehouseByClientId)
            if (arrayListWarehouse.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(arrayListWarehouse.first().text)
                lineItemDetailRequest.warehouseId = arrayListWarehouse.first().value.toInt()
            }
            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).isEnabled = false
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled = false
            // Quantity fields are re-enabled because a barcode type "4" item may have locked them.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = true
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).isEnabled = true
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText("")
            // Numeric fields and computed amounts show defaultDecimalDigit; a null
            // invoiceDetailsData throws at the !! and leaves the rest of the reset undone.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtQty).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            if (invoiceBillCreateData.isTaxEnable) {
                // Same tax rule as setData: isTaxEnable picks taxRateId, otherwise
                // defaultTaxRateId is applied only when exactly one option matches.
                val commonModel = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(commonModel?.text)
                lineItemDetailRequest.taxRateId = commonModel?.value?.toInt()
            } else {
                val filter = arrayListGst.singleOrNull { it.value.toInt() == invoiceBillCreateData.defaultTaxRateId }
                if (filter != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(filter.text)
                    lineItemDetailRequest.taxRateId = filter.value.toIntOrNull()
                }
            }
            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(invoiceBillCreateData.invoiceDetailsData!!.defaultDecimalDigit)
            rootView.findViewById<TextInputEditText>(R.id.edtTracking1).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtTracking2).setText("")
            if (arrayListAccountType.isNotEmpty()) {
                // The default account is picked again by exact text, as in setData.
                val commonModel = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                if (commonModel != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(commonModel.text)
                    lineItemDetailRequest.accountName = commonModel.text
                    lineItemDetailRequest.accountNameId = commonModel.value.toInt()
                }
            }
            // Scroll the form back to the top once the reset fields are laid out
            rootView.findViewById<NestedScrollView>(R.id.contentMain).postDelayed({
                rootView.findViewById<NestedScrollView>(R.id.contentMain).fullScroll(View.FOCUS_UP)
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).clearFocus()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the first returned line item's unit price, tax amount, cess, total and free quantity
     * into the form. It has no try of its own, and a null list leaves those five fields empty
     * because setText(null) clears them.
     */
    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData){
        val temp = data.invoiceBillLineItemCalculationDetails?.lineItemDetails

        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).setText(temp?.get(0)?.unitPrice)
        rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount).setText(temp?.get(0)?.taxAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).setText(temp?.get(0)?.cessRate)
        rootView.findViewById<TextInputEditText>(R.id.edtGross).setText(temp?.get(0)?.totalAmount)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).setText(temp?.get(0)?.freeQTY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * Requests the batch and serial lists of one warehouse for the loaded item. The parameter
     * holds the warehouse id and becomes warehouseId, while the item id comes from
     * invoiceItemDetailsResponse, so until an item has loaded the call throws at !! and is
     * dropped.
     */
    fun callWareHouseDetailById(itemId: String) {
       try {
           val warehouseDetailsRequest=WarehouseDetailsRequest()
           warehouseDetailsRequest.authenticationCode= activity!!.loadPreferences("auth_code")
           warehouseDetailsRequest.itemId= invoiceItemDetailsResponse!!.data.itemDetails.itemId.toString()
           warehouseDetailsRequest.pageMode=pageMode.toString()
           warehouseDetailsRequest.warehouseId=itemId
           val api = ApiProvider.provideApi().warehouseDetailsByIdAsync(request = warehouseDetailsRequest)
           Network.request(
               activity!!,
               api,
               { response ->
                   activity!!.hideProgress()
                   if (response.isSuccess) {
                       // Success hands the warehouse details to setWareHouseData; a response
                       // without isSuccess shows the server's message with an OK button.
                       setWareHouseData(response.data)
                   }else{
                       activity!!.showDialog { alertDialog ->
                           alertDialog.setMessage(
                               response.message.toString()
                           )
                           alertDialog.positiveButton(resources.getString(R.string.str_ok)) {
                           }
                       }
                   }

               }
               ,
               {error ->
                   activity!!.hideProgress()
                   //Show proper error dialog
                   if (error is HttpException || error is SocketTimeoutException || error is UnknownHostException || error is ConnectException) {
                       // A 401 opens the authentication dialog; unknown host, connection and other
                       // HTTP failures offer a retry that repeats this call with the same
                       // warehouse id.
                       if (error is HttpException && error.code() == 401) {
                           showAuthCodeDialog(this)
                       } else {

                           try {
                               if (error is SocketTimeoutException) {
                                   activity!!.showDialog { it ->
                                       it.setCancelable(false)
                                       it.setMessage(resources.getString(R.string.server_not_responding))
                                       it.positiveButton(resources.getString(R.string.retry)) {
                                       }
                                       it.negativeButton(resources.getString(R.string.cancel)) {
                                       }
                                   }
                               } else if (error is UnknownHostException) {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setTitle(activity!!.resources.getString(R.string.no_internet))
                                       alertDialog.setMessage(resources.getString(R.string.str_enable_internet))
                                       alertDialog.setCancelable(false)
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               } else if (error is ConnectException) {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setTitle(activity!!.resources.getString(R.string.connection_failed))
                                       alertDialog.setMessage(resources.getString(R.string.str_enable_internet))
                                       alertDialog.setCancelable(false)
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               } else {
                                   activity!!.showDialog { alertDialog ->
                                       alertDialog.setMessage(error.toString())
                                       alertDialog.positiveButton(resources.getString(R.string.retry)) {
                                           callWareHouseDetailById(itemId)
                                       }
                                       alertDialog.negativeButton(resources.getString(R.string.cancel)) {

                                       }
                                   }
                               }
                           } catch (ex: Exception) {
                               ex.printStackTrace()
                           }
                       }

                   } else {
                       activity!!.showDialog { it ->
                           it.setMessage(resources.getString(R.string.something_went_wrong))
                           it.positiveButton(resources.getString(R.string.retry)) {
                           }
                           it.negativeButton(resources.getString(R.string.cancel)) {

                           }
                       }
                   }
               },
               {
                   activity!!.hideProgress()
                   activity!!.showProgress()
               },
               {
                   activity!!.hideProgress()
               }
           )

       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    /**
     * Replaces the batch and serial lists with the warehouse's lists, so the pickers offer only
     * what that warehouse holds. This runs after the item's lists were filled, so these lists are
     * the ones that stay.
     */
    private fun setWareHouseData(data: Data) {
        try {
            arrayListSerialNo.clear()
            arrayListBatchNo.clear()
            arrayListSerialNo.addAll(data.warehouseDetails.serialNoList)
            arrayListBatchNo.addAll(data.warehouseDetails.batchNoList)

            // In the edit restore path this runs once: callAPI is cleared first, so later
            // warehouse changes keep the user's field text.
            if (callAPI) {
                callAPI = false
                // A warehouseId of 0 skips the warehouse text restore; otherwise the name comes
                // from the item's warehouse list loaded just before.
                if ((lineItemDetailRequest.warehouseId)  != 0) {
                    if (arrayListWarehouse.isNotEmpty()) {
                        arrayListWarehouse.singleOrNull {
                            it.value.equals(lineItemDetailRequest.warehouseId.toString(), true)
                        }?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(it.text)
                        }
                    }

                }
               if( lineItemDetailRequest.barcodeType == "3"){
                // batchNo!! throws when it is null; by then the lists above have already been
                // replaced.
                if (lineItemDetailRequest.batchNo!!.isNotEmpty()) {
                    if (arrayListBatchNo.isNotEmpty()) {
                        arrayListBatchNo.singleOrNull {
                            it.value.equals(lineItemDetailRequest.batchNo, true)
                        }?.let {
                            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(it.text)
                        }
                    }
                }
               }
                if( lineItemDetailRequest.barcodeType == "4") {
                    if (lineItemDetailRequest.serialNo!!.isNotEmpty()) {
                        if (arrayListSerialNo.isNotEmpty()) {
                            // The batch field also holds the serial number
                            arrayListSerialNo.forEach{ serial->
                                if (serial.value.equals(lineItemDetailRequest.serialNo, true)) {
                                    // Unlike the batch lookup, every matching serial writes the
                                    // field, so with duplicate values the last match is shown.
                                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(serial.text)
                                }
                            }

                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops. Quantity must be
     * non-blank, the batch field must be non-blank while enabled, and with tax enabled a visible
     * tax field must not be blank or contain "Select".
     */
    private fun checkLineItemValidation() {
        // A null text makes the !! throw; onClick's catch, which wraps this call, swallows it.
        if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text?.toString()?.trim()?.isEmpty()!!) {
            activity!!.toast(resources.getString(R.string.quanitity_do_not_leave_empty))
            return
        }
        if (rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).isEnabled &&
            rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).text?.toString()?.trim()?.isEmpty()!!) {
            activity!!.toast(getString(R.string.str_please_enter_serial_no))
            return
        }
        if (invoiceBillCreateData.isTaxEnable && rootView.findViewById<TextInputEditText>(R.id.edtGst).visibility == View.VISIBLE &&
            (rootView.findViewById<TextInputEditText>(R.id.edtGst).text.toString()
                .contains("Select") || (rootView.findViewById<TextInputEditText>(R.id.edtGst).text?.toString()?.trim()!!.isEmpty()))
        ) {
            // The toast message is formatted with the tax name from the setup.
            activity!!.toast(
                resources.getString(
                    R.string.val_select_gst_rate,
                    model.invoiceBillCreateResponse_2?.taxName
                )
            )
            return
        }


        activity!!.showDialog() { alertDialog ->
            alertDialog.setMessage(resources.getString(R.string.str_item_added_do_you_want_to_add_new_item))
            // Both commit the item; Yes then clears the form for another one, No closes it.
            alertDialog.positiveButton(getString(R.string.str_yes), LineItemValidationFirstCallback(this))
            alertDialog.negativeButton(resources.getString(R.string.str_no), LineItemValidationSecondCallback(this))

        }


    }
}
