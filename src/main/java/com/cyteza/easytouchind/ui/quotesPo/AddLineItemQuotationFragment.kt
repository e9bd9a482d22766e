/*
 * Builds one quotation or purchase-order line item in a form, lets the server price it, and hands
 * the finished line list back through the activity-scoped QuotationPOViewModel. onCreateView reads
 * the create-quote data from that view model to fill the pick lists and defaults. It then reads
 * the bundle arguments: a calculation request under "Data" and, when editing, an existing line
 * under "type". Picking an item fetches its details, which fill the form and start a one-line
 * calculation whose figures are written back; typing in the amount fields starts the same preview.
 * lineItemDetailRequest and invoiceBillLineItemCalculationRequest are shared by every step, and
 * lineItemRequest refreshes the line from the form just before each calculation call. Add Now
 * validates the form, asks whether another item follows, sends the whole line list, stores the
 * reply in the view model, and then either clears the form or pops the back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.toMultiCurrency
import com.cyteza.easytouchind.utils.toast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.Network

/**
 * Registered as the click listener for its own back button, fields and button, and receives list
 * picks from CommonBottomSheet through onUpdate. Every form read and write goes through
 * rootView.findViewById.
 */
class AddLineItemQuotationFragment : Fragment(), View.OnClickListener, UpdateDataListener {
    private lateinit var rootView: View
    private var callAPI: Boolean = false
    private lateinit var model: QuotationPOViewModel
    /**
     * Replaced in onCreateView by the view model's quotePOCreateResponse_2. The tax, scheme,
     * decimal and default-rate rules of the form all read it.
     */
    private var quotePOCreateData = CreateQuotePOData()
    /**
     * Pick lists for the bottom sheets: items, tax rates, account codes and two tracking lists.
     * setData clears and refills all five, and the rate and account lookups match on each entry's
     * value parsed as an integer.
     */
    private val arrayListItem: ArrayList<CommonModel> = ArrayList()
    private val arrayListGst: ArrayList<CommonModel> = ArrayList()
    private val arrayListAccountType: ArrayList<CommonModel> = ArrayList()
    private val arrayListTracking1: ArrayList<CommonModel> = ArrayList()
    private val arrayListTracking2: ArrayList<CommonModel> = ArrayList()
    /**
     * True only when the bundle carried an existing line under "type". A save then replaces the
     * matching line instead of appending it, and a successful save sets this back to false.
     */
    private var isEdit: Boolean = false
    /**
     * The line being built. setData, onUpdate, setItemData, saveLineItemRequest and
     * lineItemRequest all write into it, and clearData swaps in a fresh instance so the next line
     * starts with no item id.
     */
    private var lineItemDetailRequest: LineItemDetail = LineItemDetail()
    /**
     * Body of every calculation call. It can be replaced by the bundle's "Data" entry, and its
     * lineItemDetails is overwritten on each call. isVatEnable and isItemWIseDiscount are read
     * with !!, so a null in either throws inside the caller's catch.
     */
    private var invoiceBillLineItemCalculationRequest: QuotePOLineItemCalculationRequest =
        QuotePOLineItemCalculationRequest()
    /**
     * Decimal setting passed to toMultiCurrency for the four amount fields. It stays empty when
     * quoteDetailsData is null.
     */
    private var defaultDecimalDigits: String = ""
    /**
     * Copied from quoteDetails in setData and sent with every item-detail request.
     */
    private var pageMode = 0

    /**
     * One watcher shared by four amount fields. setTextChangeListener creates it from
     * onCreateView, which must happen before onResume attaches it, or reading the lateinit throws.
     */
    private lateinit var textListener: TextWatcher
    /**
     * The pending preview calculation. Each qualifying text change cancels it, which drops it only
     * if it has not started yet.
     */
    private var textChangedJob: Job? = null
    /**
     * True while a calculation reply is written into the form, so those changes start no new
     * calculation.
     */
    private var settingCalcResult: Boolean = false

    /**
     * Set to the last successful item-detail reply.
     */
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null
    /**
     * Copy of the view model's last saved calculation. Its lineItemDetails list is the starting
     * point when a line is saved, so lines already on the quote are sent again together with the
     * new one. It starts as an empty instance, which gives an empty list until the observer
     * delivers a value.
     */
    private var lineItemCalculationResponse: InvoiceBillLineItemCalculationData =
        InvoiceBillLineItemCalculationData()

    companion object {
        //Tag For class name
        const val TAG: String = "AddLineItemQuotationFragment"
    }

    /**
     * Setup order matters. setData fills the pick lists and defaults before setArgument runs,
     * because setEditData looks up the tax-rate and account text in those lists.
     * setTextChangeListener must also create textListener before onResume adds it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            rootView = inflater.inflate(R.layout.fragment_add_line_item_quotation, container, false)
            activity!!.setTheme(R.style.textTheme)
            // Scoped to the activity, so this fragment shares the view model instance with the
            // other fragments of that activity.
            model = ViewModelProvider(activity!!).get(QuotationPOViewModel::class.java)
            // Throws when the view model holds no create data. The catch below then skips every
            // remaining setup step, and the bare inflated layout is returned.
            quotePOCreateData = model.quotePOCreateResponse_2!!
            setData(quotePOCreateData)
            setArgument()
            setTextChangeListener()
            setListener()
            viewModelObserver()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rootView
    }

    /**
     * Fills the pick lists and puts the starting defaults into the form. Clearing first keeps
     * repeated calls from duplicating entries. Every later step dereferences quoteDetailsData with
     * !!, so when it is null the catch stops the method right after the lists are emptied.
     */
    private fun setData(quotePOCreateData: CreateQuotePOData) {
        try {
            arrayListItem.clear()
            arrayListGst.clear()
            arrayListAccountType.clear()
            arrayListTracking1.clear()
            arrayListTracking2.clear()

            if (quotePOCreateData.quoteDetailsData != null) {
                arrayListItem.addAll(quotePOCreateData.quoteDetailsData!!.itemList)
                arrayListGst.addAll(quotePOCreateData.quoteDetailsData!!.taxRateList)
                arrayListAccountType.addAll(quotePOCreateData.quoteDetailsData!!.accountCodeList)
                arrayListTracking1.addAll(quotePOCreateData.quoteDetailsData!!.trackingList1)
                arrayListTracking2.addAll(quotePOCreateData.quoteDetailsData!!.trackingList2)
                // Throws when quoteDetails or its pageMode is null. The catch then skips the rest
                // of the defaults, including defaultDecimalDigits.
                pageMode = quotePOCreateData.quoteDetails!!.pageMode!!
                defaultDecimalDigits = quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit
            }

            // The tax-rate field can be opened only for a tax-registered company whose scheme name
            // is not "Composition Scheme", compared ignoring case.
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                quotePOCreateData.quoteDetailsData!!.isVatRegister &&
                        !quotePOCreateData.quoteDetailsData!!.schemeName.equals(
                            "Composition Scheme",
                            true
                        )

            // The visibility and hints of the tax fields follow taxName inside showGST; the cess
            // field follows showCess.
            model.quotePOCreateResponse_2?.let { showGST(it.showGSTIN) }
            showCess(model.quotePOCreateResponse_2!!.showCess)

            // Chooses the starting tax rate: the quote's own taxRateId when the company is
            // registered and tax is enabled, otherwise defaultTaxRateId. singleOrNull returns null
            // when no entry or more than one entry matches, which clears the field and sets
            // taxRateId to null. Example: entries with values "5" and "12" and a taxRateId of 12
            // select the "12" entry. A value that is not an integer makes toInt throw into the
            // catch.
            if (quotePOCreateData.quoteDetailsData!!.isVatRegister && quotePOCreateData.isTaxEnable) {
                val editPage =
                    arrayListGst.singleOrNull { it.value.toInt() == quotePOCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(editPage?.text)
                lineItemDetailRequest.taxRateId = editPage?.value?.toInt()
            } else {
                val defaultPage = arrayListGst.singleOrNull {
                    it.value.toInt() == quotePOCreateData.defaultTaxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultPage?.text)
                lineItemDetailRequest.taxRateId = defaultPage?.value?.toInt()
            }

            // Defaults the account to the single entry whose text is exactly "Sales - 1". With no
            // such entry, or with several, the account stays unset.
            if (arrayListAccountType.isNotEmpty()) {
                val salesPage = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                if (salesPage != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(salesPage.text)
                    lineItemDetailRequest.accountName = salesPage.text
                    lineItemDetailRequest.accountNameId = salesPage.value.toInt()
                }
            }

            // All four amount fields go through toMultiCurrency with the same decimal setting read
            // above.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                .toMultiCurrency(defaultDecimalDigits, "")

            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                .toMultiCurrency(defaultDecimalDigits, "")

            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .toMultiCurrency(defaultDecimalDigits, "")

            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .toMultiCurrency(defaultDecimalDigits, "")

            // For a registered company on "Composition Scheme" with VAT enabled in the calculation
            // request, the default rate replaces the rate chosen above and the field is locked.
            // setArgument has not run yet, so isVatEnable comes from the request's default
            // instance, not from the bundle.
            if (quotePOCreateData.quoteDetailsData!!.isVatRegister &&
                invoiceBillLineItemCalculationRequest.isVatEnable!! &&
                quotePOCreateData.quoteDetailsData!!.schemeName.equals(
                    "Composition Scheme",
                    true
                )
            ) {
                val defaultPage = arrayListGst.singleOrNull {
                    it.value.toInt() == quotePOCreateData.defaultTaxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(defaultPage?.text)
                lineItemDetailRequest.taxRateId = defaultPage?.value?.toInt()
                rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads "Data" before "type" so that setEditData sees the bundle's calculation request when it
     * decides whether the tax field is editable. A stored value of another type makes the cast
     * throw into the catch, leaving the defaults from setData.
     */
    private fun setArgument() {
        try {
            arguments?.let { bundle ->
                if (bundle.containsKey("Data")) {
                    invoiceBillLineItemCalculationRequest =
                        bundle.getSerializable("Data") as QuotePOLineItemCalculationRequest
                }

                if (bundle.containsKey("type")) {
                    // The line from the bundle replaces the object setData prepared, so the
                    // default tax rate and account written into the old object are dropped. The
                    // field text set by setData stays until setEditData overwrites it.
                    lineItemDetailRequest = bundle.getSerializable("type") as LineItemDetail
                    isEdit = true
                    setEditData(lineItemDetailRequest)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a saved line back into the form for editing. Blank strings are skipped, so those
     * fields keep what setData put there. A null in a field read with !! throws, and the catch
     * then leaves every later field unfilled.
     */
    private fun setEditData(lineItemDetailRequest: LineItemDetail) {
        try {
            if (lineItemDetailRequest.itemName!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                    .setText(lineItemDetailRequest.itemName!!)
            }

            if (lineItemDetailRequest.description!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                    .setText(lineItemDetailRequest.description!!)
            }

            if (lineItemDetailRequest.unitPrice!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                    .setText(lineItemDetailRequest.unitPrice!!)
            }

            if (lineItemDetailRequest.quantity!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtQty)
                    .setText(lineItemDetailRequest.quantity!!)
            }

            if (lineItemDetailRequest.freeQTY.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation)
                    .setText(lineItemDetailRequest.freeQTY)
            }

            if (lineItemDetailRequest.discountPercentage.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                    .setText(lineItemDetailRequest.discountPercentage)
            }

            // A null taxRateId passes the != 0 test but matches no entry, so the field is cleared.
            if (lineItemDetailRequest.taxRateId != 0 && arrayListGst.isNotEmpty()) {
                val itemData =
                    arrayListGst.singleOrNull { it.value.toInt() == lineItemDetailRequest.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(itemData?.text)
            }

            if (lineItemDetailRequest.totalAmount!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtGross)
                    .setText(lineItemDetailRequest.totalAmount)
            }

            if (lineItemDetailRequest.accountNameId != 0 && arrayListAccountType.isNotEmpty()) {
                val accountData =
                    arrayListAccountType.singleOrNull { it.value.toInt() == lineItemDetailRequest.accountNameId }
                rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                    .setText(accountData?.text)
            }

            if (lineItemDetailRequest.taxAmount!!.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                    .setText(lineItemDetailRequest.taxAmount!!)
            }

            // The line's cessRate is shown in the cess amount field. setItemData and
            // setLineItemCalculationDetails fill the same field from cessRate.
            if (lineItemDetailRequest.cessRate.isNotEmpty()) {
                rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                    .setText(lineItemDetailRequest.cessRate)
            }

            // Quantity and free quantity are locked when barcodeType reads "4". The value goes
            // through a string template, so a null becomes "null" and leaves both fields editable.
            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
                !"${lineItemDetailRequest.barcodeType}".equals(
                    "4",
                    true
                )

            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).isEnabled =
                !"${lineItemDetailRequest.barcodeType}".equals(
                    "4",
                    true
                )

            // Same rule as in setData, but it now also requires isVatEnable from the bundle's
            // request.
            rootView.findViewById<TextInputEditText>(R.id.edtGst).isEnabled =
                quotePOCreateData.quoteDetailsData!!.isVatRegister &&
                        invoiceBillLineItemCalculationRequest.isVatEnable!! &&
                        !quotePOCreateData.quoteDetailsData!!.schemeName.equals(
                            "Composition Scheme",
                            true
                        )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Limits the discount input through DigitsInputFilter and builds the shared watcher that
     * starts preview calculations.
     */
    private fun setTextChangeListener() {
        try {
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).filters = arrayOf<InputFilter>(
                DigitsInputFilter(99, 99, 99.99)
            )

            // Only onTextChanged does anything. The focus test means that code writing into the
            // fields starts no calculation while none of the five amount fields has focus.
            // settingCalcResult covers the case where a reply is written while one of them does
            // have focus.
            textListener = object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only react to edits the user makes in one of the amount fields
                    if (!settingCalcResult && (rootView.findViewById<TextInputEditText>(R.id.edtDiscount).hasFocus() ||
                        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).hasFocus() ||
                        rootView.findViewById<TextInputEditText>(R.id.edtQty).hasFocus() ||
                        rootView.findViewById<TextInputEditText>(R.id.edtGross).hasFocus() ||
                        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).hasFocus())
                    ) {
                        // An empty or blank value starts no calculation, so clearing a field
                        // leaves the last computed figures in place.
                        val data: String = s.toString().trim()
                        textChangedJob?.cancel()

                        // The coroutine is dispatched to the main thread rather than run at once.
                        // If several changes arrive before it runs, each one cancels the previous
                        // job, so only the last job survives and only one preview call is made.
                        textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                            if (data.isNotEmpty()) {
                                // false asks for a one-line preview whose reply is written back
                                // into the form.
                                callInvoiceBillLineItemCalculationDetails(false)
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attaches the watcher to the four amount fields on every resume. onPause removes it, so this
     * pair keeps the same watcher from being added twice to a field, and edits made while paused
     * start nothing.
     */
    override fun onResume() {
        super.onResume()
        try {
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                .addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                .addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtQty)
                .addTextChangedListener(textListener)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation)
                .addTextChangedListener(textListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the watcher before super.onPause, so the next onResume can add the same instance
     * again without duplicating it.
     */
    override fun onPause() {
        rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty)
            .removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation)
            .removeTextChangedListener(textListener)
        super.onPause()
    }

    /**
     * Wires the back button, the item, tax-rate and account fields, and Add Now to onClick.
     */
    private fun setListener() {
        try {
            rootView.findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtGst).setOnClickListener(this)
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setOnClickListener(this)
            rootView.findViewById<Button>(R.id.btnAddNow).setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null view makes the !! throw into the catch. Each picker opens a CommonBottomSheet as a
     * child fragment, and the pick comes back through onUpdate.
     */
    override fun onClick(view: View?) {
        try {
            when (view!!.id) {
                R.id.ivBack -> {
                    // Leaves without saving, so nothing typed on this screen is kept.
                    activity!!.supportFragmentManager.popBackStack()
                }
                // The pos values use the same codes as onUpdate's position: 0 for item, 3 for
                // GST rate, 4 for account.
                R.id.edtItemName -> {
                    CommonBottomSheet(
                        modelArrayList = arrayListItem,
                        pos = 0,
                        isFrom = "fragment"
                    ).show(childFragmentManager, CommonBottomSheet::class.java.name)
                }
                R.id.edtGst -> {
                    CommonBottomSheet(
                        modelArrayList = arrayListGst,
                        pos = 3,
                        isFrom = "fragment"
                    ).show(childFragmentManager, CommonBottomSheet::class.java.name)
                }
                R.id.edtAccountType -> {
                    CommonBottomSheet(
                        modelArrayList = arrayListAccountType,
                        pos = 4,
                        isFrom = "fragment"
                    ).show(childFragmentManager, CommonBottomSheet::class.java.name)
                }
                R.id.btnAddNow -> {
                    // Saving happens only after checkLineItemValidation passes and the user
                    // answers its dialog.
                    checkLineItemValidation()
                }
                R.id.edtTracking1 -> {
                    CommonBottomSheet(
                        modelArrayList = arrayListTracking1,
                        pos = 5,
                        isFrom = "fragment"
                    ).show(childFragmentManager, CommonBottomSheet::class.java.name)
                }
                R.id.edtTracking2 -> {
                    CommonBottomSheet(
                        modelArrayList = arrayListTracking2,
                        pos = 6,
                        isFrom = "fragment"
                    ).show(childFragmentManager, CommonBottomSheet::class.java.name)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * position uses the same codes as the pos values in onClick. data must be a CommonModel,
     * and its value an integer string.
     */
    override fun onUpdate(data: Any, position: Int) {
        try {
            // Any other type makes the cast throw into the catch, and the pick is ignored.
            val commonModel = data as CommonModel
            when (position) {
                0 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtItemName)
                        .setText(commonModel.text)
                    // The picked value is the item id. callItemDetailById fetches the item, fills
                    // the form and then starts a preview calculation.
                    callItemDetailById(commonModel.value)
                }
                3 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst)
                        .setText(commonModel.text)
                    lineItemDetailRequest.taxRateId = commonModel.value.toInt()
                    // While itemId is 0 only the rate is stored. Once an item is loaded, changing
                    // the rate re-prices the line at once.
                    if (lineItemDetailRequest.itemId != 0) {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }
                // The account only travels with the line and starts no calculation.
                4 -> {
                    lineItemDetailRequest.accountNameId = commonModel.value.toInt()
                    lineItemDetailRequest.accountName = commonModel.text
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(commonModel.text)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both tax fields are shown only when taxName is non-empty, and their hints are built from it:
     * a taxName of "GST" gives the hints "GST(%)" and "GST". A null create response or taxName
     * makes the !! throw to the caller.
     */
    private fun showGST(show: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility =
            if (model.quotePOCreateResponse_2?.taxName!!.isNotEmpty()) {
                VISIBLE
            } else {
                GONE
            }
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).visibility =
            if (model.quotePOCreateResponse_2?.taxName!!.isNotEmpty()) {
                VISIBLE
            } else {
                GONE
            }

        rootView.findViewById<TextInputLayout>(R.id.tilGst).hint =
            "${model.quotePOCreateResponse_2?.taxName}(%)"
        rootView.findViewById<TextInputLayout>(R.id.tilGSTAmount).hint =
            model.quotePOCreateResponse_2?.taxName
    }

    /**
     * Shows or hides the cess amount field from the flag alone.
     */
    private fun showCess(show: Boolean) {
        rootView.findViewById<TextInputLayout>(R.id.tilCessAmount).visibility =
            if (show) VISIBLE else GONE

    }

    /**
     * Blocks the save with a toast when quantity is blank. It also blocks it when tax is enabled,
     * the tax field is visible, and that field's text is blank or still contains "Select".
     * Example: quantity "2" with tax text "Select GST" shows the rate message formatted with
     * taxName. Otherwise it asks whether another item follows, and both answers save the line.
     */
    private fun checkLineItemValidation() {
        if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.toString().trim().isEmpty()) {
            activity!!.toast(resources.getString(R.string.quanitity_do_not_leave_empty))
        } else {
            if (
                quotePOCreateData.isTaxEnable &&
                rootView.findViewById<TextInputLayout>(R.id.tilGst).visibility == VISIBLE &&
                ("${rootView.findViewById<TextInputEditText>(R.id.edtGst).text}".contains("Select") ||
                        rootView.findViewById<TextInputEditText>(R.id.edtGst).text!!.toString().trim()
                            .isEmpty())
            ) {
                activity!!.toast(
                    resources.getString(
                        R.string.val_select_gst_rate,
                        model.quotePOCreateResponse_2?.taxName
                    )
                )
            } else {
                // Yes saves and then clears the form for the next line; No saves and then returns
                // to the previous screen. The form is cleared or left only after the server
                // accepts the save.
                activity!!.showDialog {
                    setMessage(resources.getString(R.string.str_item_added_do_you_want_to_add_new_item))
                    positiveButton(getString(R.string.str_yes), checkLineItemPositiveAction(this@AddLineItemQuotationFragment))
                    negativeButton(
                        resources.getString(R.string.str_no),
                        checkLineItemNegativeAction(this@AddLineItemQuotationFragment)
                    )
                }
            }
        }
    }

    /**
     * Saves the whole list with addMore true, so a successful save clears the form instead of
     * leaving it.
     */
    private fun checkLineItemPositiveAction(addLineItemQuotationFragment: AddLineItemQuotationFragment): (Any) -> Unit =
        {
            callInvoiceBillLineItemCalculationDetails(true, true)
        }

    /**
     * Saves with addMore false, so a successful save pops this fragment.
     */
    private fun checkLineItemNegativeAction(addLineItemQuotationFragment: AddLineItemQuotationFragment): (Any) -> Unit =
        {
            callInvoiceBillLineItemCalculationDetails(true)
        }

    /**
     * Fetches one item's details for the picked id and fills the form from them. A non-numeric id
     * makes toInt throw into the catch, and nothing is requested. The request carries the stored
     * auth_code preference and pageMode.
     */
    fun callItemDetailById(itemId: String) {
        try {
            var request    = InvoiceBillItemDetailByIdRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
                this.itemId = itemId.toInt()
                this.pageMode = this@AddLineItemQuotationFragment.pageMode
            }
            Network.request(
                activity!!,
                ApiProvider.provideApi().itemDetailByIdAsync(request = request),
                success = { response->
                    activity!!.hideProgress()
                    if (response.isSuccess){
                        // Only a successful reply is stored and shown. setItemData goes on to copy
                        // the item into the line and request a preview.
                        invoiceItemDetailsResponse = response
                        setItemData(response.data)
                    }else{
                        // A rejected reply shows the server's message. Its button runs no further
                        // action, so the other fields keep their previous values.
                        activity!!.showDialog {
                            setMessage(response.message!!)
                            positiveButton(handleClick = itemErrorAction(response,this@AddLineItemQuotationFragment))
                        }
                    }
                },
                error = {error->
                    activity!!.hideProgress()
                    if (error is HttpException || error is SocketTimeoutException ||
                        error is UnknownHostException || error is ConnectException) {
                        // A 401 reply asks for the auth code again instead of offering a retry.
                        // Any other HTTP code falls through to the last branch below, which shows
                        // the server-error message.
                        if (error is HttpException && error.code()==401){
                            showAuthCodeDialog()
                        }else {
                            try {
                                // Each network failure gets its own message, and its button
                                // repeats the request for the same itemId.
                                if (error is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_timeout_error))
                                        positiveButton(handleClick = itemRetryAction(this@AddLineItemQuotationFragment,itemId))
                                    }
                                } else if (error is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_unknown_error))
                                        positiveButton(handleClick = itemUnknownHostAction(this@AddLineItemQuotationFragment,itemId))
                                    }
                                } else if (error is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_connection_error))
                                        positiveButton(handleClick = itemConnectAction(this@AddLineItemQuotationFragment,itemId))
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.api_server_error))
                                        positiveButton(handleClick = itemRetryAction(this@AddLineItemQuotationFragment,itemId))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }else{
                        // Failures that are neither network nor HTTP errors get a generic message
                        // with the same retry.
                        activity!!.showDialog {
                            setMessage(resources.getString(R.string.error_reference_message))
                            positiveButton(handleClick = itemRetryAction(this@AddLineItemQuotationFragment,itemId))
                        }
                    }
                },
                doOnSubscribe = {
                    activity!!.hideProgress()
                    activity!!.showProgress()
                },
                doOnTerminate = {
                    activity!!.hideProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Action for the rejected-reply button. It takes the response and the fragment but does
     * nothing.
     */
    private fun itemErrorAction(
        response: InvoiceBillItemDetailByIdResponse,
        addLineItemQuotationFragment: AddLineItemQuotationFragment
    ): (Any) -> Unit = {}

    private fun itemTimeoutAction(addLineItemQuotationFragment: AddLineItemQuotationFragment): (Any) -> Unit = {
        callItemDetailById("${lineItemDetailRequest.itemId}")
    }

    private fun itemUnknownHostAction(fragment: AddLineItemQuotationFragment,itemId:String): (Any) -> Unit = {
        callItemDetailById(itemId)
    }

    private fun itemConnectAction(fragment: AddLineItemQuotationFragment,itemId:String): (Any) -> Unit = {
        callItemDetailById(itemId)
    }

    /**
     * Like itemUnknownHostAction and itemConnectAction, it captures the requested itemId, so a
     * retry asks for the same item.
     */
    private fun itemRetryAction(fragment: AddLineItemQuotationFragment,itemId:String): (Any) -> Unit = {
        callItemDetailById(itemId)
    }

    private fun itemFailureAction(fragment : AddLineItemQuotationFragment): (Any) -> Unit = {
        callItemDetailById("${lineItemDetailRequest.itemId}")
    }

    /**
     * Writes the fetched item into the form and settles the tax rate, account and discount. Each
     * branch ends in saveLineItemRequest with false, which copies the item into the line and
     * starts a preview calculation.
     */
    private fun setItemData(itemData: InvoiceBillItemDetailByIdData) {
        try {
            itemData.itemDetails.let { itemDetail ->
                rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                    .setText("${itemDetail.unitPrice}")
                rootView.findViewById<TextInputEditText>(R.id.edtQty)
                    .setText("${itemDetail.quantity}")
                // The item's cessRate goes into the cess amount field.
                rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                    .setText(itemDetail.cessRate)

                // With per-item discount enabled, a non-empty item discount is shown and an empty
                // one leaves the field unchanged. With it disabled, the field is set to the
                // quote's defaultDecimalDigit text. isItemWIseDiscount must not be null here.
                if (invoiceBillLineItemCalculationRequest.isItemWIseDiscount!!) {
                    if (!itemDetail.itemDiscount.isNullOrEmpty()) {
                        rootView.findViewById<TextInputEditText>(R.id.edtDiscount)
                            .setText(itemDetail.itemDiscount)
                    }
                } else {
                    rootView.findViewById<TextInputEditText>(R.id.edtDiscount).apply {
                        setText(quotePOCreateData.quoteDetailsData?.defaultDecimalDigit)
                    }
                }

                // A matching account id replaces the account both on the form and in the line. No
                // match keeps the earlier choice.
                arrayListAccountType.singleOrNull { it.value.toInt() == itemDetail.accountNameId }?.let {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText(it.text)
                    lineItemDetailRequest.accountNameId = it.value.toInt()
                    lineItemDetailRequest.accountName = it.text
                }

                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription)
                    .setText(itemDetail.description)

                // Same lock as in setEditData, now driven by the item's barCodeTypeId.
                rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled =
                    !"${itemDetail.barCodeTypeId}".equals("4", true)
                rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).isEnabled =
                    !"${itemDetail.barCodeTypeId}".equals("4", true)

                // With tax enabled and the company registered, VAT enabled selects the item's own
                // rate and VAT disabled selects the company default. Without tax, the default text
                // is shown but the line's taxRateId keeps its earlier value. Example: an item
                // taxRateId of 18 with VAT enabled selects the entry whose value is "18".
                if (quotePOCreateData.isTaxEnable && quotePOCreateData.quoteDetailsData!!.isVatRegister) {
                    if (invoiceBillLineItemCalculationRequest.isVatEnable!!) {
                        val gst = arrayListGst.singleOrNull {
                            it.value.toInt() == itemDetail.taxRateId
                        }
                        rootView.findViewById<TextInputEditText>(R.id.edtGst)
                            .setText(gst?.text)
                        lineItemDetailRequest.taxRateId = gst?.value?.toInt()
                        saveLineItemRequest(itemData, false)
                    } else {
                        val gst = arrayListGst.singleOrNull {
                            it.value.toInt() == quotePOCreateData.defaultTaxRateId
                        }
                        rootView.findViewById<TextInputEditText>(R.id.edtGst)
                            .setText(gst?.text)
                        lineItemDetailRequest.taxRateId = gst?.value?.toInt()
                        saveLineItemRequest(itemData, false)
                    }
                } else {
                    val gst = arrayListGst.singleOrNull {
                        it.value.toInt() == quotePOCreateData.defaultTaxRateId
                    }
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                    saveLineItemRequest(itemData, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the item identity from a fetched item, when isFrom is false, and the current form
     * values into lineItemDetailRequest. A blank discount or unit price falls back to
     * defaultDecimalDigit text. Unlike lineItemRequest, it does not set freeQTY and it tests the
     * unit price without trimming.
     */
    private fun saveLineItemRequest(data: BaseData, isFrom: Boolean) {
        try {
            // The cast expects InvoiceBillItemDetailByIdData. setItemData is the only caller, and
            // it passes one with isFrom false.
            if (!isFrom) {
                (data as InvoiceBillItemDetailByIdData).itemDetails.let {
                    lineItemDetailRequest.itemId = it.itemId
                    // Unit, barcode type and HSN code are copied only when present, so a missing
                    // value keeps what the line already had.
                    if (!it.unit.isNullOrEmpty()) {
                        lineItemDetailRequest.unit = it.unit.toString()
                    }
                    if (it.barCodeTypeId != null) {
                        lineItemDetailRequest.barcodeType = it.barCodeTypeId
                    }
                    if (!it.hsnSacCode.isNullOrEmpty()) {
                        lineItemDetailRequest.hSNCode = it.hsnSacCode.toString()
                    }
                }
            }

            "${rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text}".apply {
                lineItemDetailRequest.discountPercentage =
                    if (trim().isNotEmpty()) this else "${quotePOCreateData.quoteDetailsData?.defaultDecimalDigit}"
            }

            lineItemDetailRequest.itemName =
                "${rootView.findViewById<TextInputEditText>(R.id.edtItemName).text}"
            lineItemDetailRequest.description =
                "${rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text}"
            // Only an empty quantity falls back to the default text; spaces are kept as typed.
            lineItemDetailRequest.quantity =
                if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) {
                    "${rootView.findViewById<TextInputEditText>(R.id.edtQty).text}"
                } else {
                    quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit.toString()
                }

            lineItemDetailRequest.cessAmount =
                "${rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text}"

            "${rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text}".apply {
                lineItemDetailRequest.unitPrice =
                    if (isNotEmpty()) this else "${quotePOCreateData.quoteDetailsData?.defaultDecimalDigit}"
            }
            // Only the item-load path goes on to a preview, and that call reads the form again
            // through lineItemRequest.
            if(!isFrom)
            callInvoiceBillLineItemCalculationDetails(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callInvoiceBillLineItemCalculationDetails(isFrom: Boolean, addMore: Boolean = false) {
        try {

            // toMutableList builds a new list, so adding or replacing here does not change the
            // list held in lineItemCalculationResponse.
            var lineItemDetailRequestList: MutableList<LineItemDetail> =
                lineItemCalculationResponse.invoiceBillLineItemCalculationDetails?.lineItemDetails?.toMutableList()
                    ?: ArrayList()

            // The auth code is read again from preferences on every call.
            invoiceBillLineItemCalculationRequest.authenticationCode =
                activity!!.loadPreferences("auth_code")
            // Refreshes the line from the form first, so both modes send what is on screen at that
            // moment.
            lineItemRequest()
            if (isFrom) {
                if (isEdit) {
                    // indexIds are compared as text, ignoring case. When editing and no line
                    // matches, the list is sent without the edited line.
                    lineItemDetailRequestList.forEachIndexed { index, lineItemDetail ->
                        if ("${lineItemDetail.indexId}".equals("${lineItemDetailRequest.indexId}", true)) {
                            lineItemDetailRequestList[index] = lineItemDetailRequest
                        }
                    }
                } else {
                    lineItemDetailRequestList.add(lineItemDetailRequest)
                }
            } else {
                // A preview carries only the current line, so the other lines on the quote are not
                // recalculated.
                lineItemDetailRequestList = arrayListOf(lineItemDetailRequest)
            }
            invoiceBillLineItemCalculationRequest.lineItemDetails = lineItemDetailRequestList

            Network.request(
                activity!!,
                ApiProvider.provideApi().quotePOLineItemCalculationDetailsAsync(request = invoiceBillLineItemCalculationRequest),
                success = { response ->
                    activity!!.hideProgress()
                    if (response.isSuccess) {
                        if (isFrom) {
                            // Only a successful save reaches the view model. isEdit is reset, so
                            // after clearData the next line is appended rather than replacing one.
                            model.saveLineItemCalculatonResponse(response.data)
                            isEdit = false

                            if (addMore) {
                                clearData()
                            } else {
                                activity!!.supportFragmentManager.popBackStack()
                            }
                        } else {
                            setLineItemCalculationDetails(response.data)
                        }
                    } else {
                        // A rejected reply shows the server's message. Its button runs a preview
                        // calculation, even when the call that failed was a save.
                        activity!!.showDialog {
                            setMessage(response.message!!)
                            positiveButton(handleClick = calcResponseAction(response,this@AddLineItemQuotationFragment))
                        }
                    }
                },
                error = {error ->
                    activity!!.hideProgress()
                    if (error is HttpException || error is SocketTimeoutException ||
                        error is UnknownHostException || error is ConnectException) {
                        // Same error handling as callItemDetailById, except that every retry
                        // repeats this call with the original isFrom and addMore, so a failed save
                        // is retried as a save.
                        if (error is HttpException && error.code()==401){
                            showAuthCodeDialog()
                        }else {
                            try {
                                if (error is SocketTimeoutException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_timeout_error))
                                        positiveButton(handleClick = { callInvoiceBillLineItemCalculationDetails(isFrom, addMore) })
                                    }
                                } else if (error is UnknownHostException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_unknown_error))
                                        positiveButton(handleClick = { callInvoiceBillLineItemCalculationDetails(isFrom, addMore) })
                                    }
                                } else if (error is ConnectException) {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.internet_connection_error))
                                        positiveButton(handleClick = { callInvoiceBillLineItemCalculationDetails(isFrom, addMore) })
                                    }
                                } else {
                                    activity!!.showDialog {
                                        setMessage(resources.getString(R.string.api_server_error))
                                        positiveButton(handleClick = { callInvoiceBillLineItemCalculationDetails(isFrom, addMore) })
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }else{
                        activity!!.showDialog {
                            setMessage(resources.getString(R.string.error_reference_message))
                            positiveButton(handleClick = { callInvoiceBillLineItemCalculationDetails(isFrom, addMore) })
                        }
                    }
                },
                doOnSubscribe = {
                    activity!!.showProgress()
                },
                doOnTerminate = {
                    activity!!.hideProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores its arguments and runs the one-line preview again.
     */
    private fun calcResponseAction(response: Any?, addLineItemQuotationFragment: AddLineItemQuotationFragment): (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(false)
    }

    private fun calcTimeoutAction(addLineItemQuotationFragment: AddLineItemQuotationFragment): (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(false)
    }

    private fun calcUnknownHostAction(fragment: AddLineItemQuotationFragment, isFrom: Boolean): (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(isFrom)
    }

    private fun calcConnectAction(fragment: AddLineItemQuotationFragment, isFrom: Boolean): (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(isFrom)
    }

    private fun calcRetryAction(fragment: AddLineItemQuotationFragment, isFrom: Boolean) : (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(isFrom)
    }

    private fun calcFailureAction(fragment: AddLineItemQuotationFragment) : (Any) -> Unit = {
        callInvoiceBillLineItemCalculationDetails(false)
    }

    /**
     * Resets the form for the next line after a save with addMore. A fresh LineItemDetail drops
     * the item id, so picking a tax rate no longer starts a calculation until another item is
     * loaded. The tax-rate and account defaults are chosen again by the same rules as in setData.
     */
    private fun clearData() {
        try {
            lineItemDetailRequest = LineItemDetail()

            rootView.findViewById<TextInputEditText>(R.id.edtQty).isEnabled = true
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).isEnabled = true

            // Discount restarts at the literal "0.00"; the other amounts and quantities restart at
            // the defaultDecimalDigit text.
            rootView.findViewById<TextInputEditText>(R.id.edtDiscount).setText("0.00")
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")
            rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).setText("")
            rootView.findViewById<TextInputEditText>(R.id.edtAccountType).setText("")

            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                .setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")
            rootView.findViewById<TextInputEditText>(R.id.edtQty)
                .setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")

            if (quotePOCreateData.quoteDetailsData!!.isVatRegister && quotePOCreateData.isTaxEnable) {
                val gst = arrayListGst.singleOrNull { it.value.toInt() == quotePOCreateData.taxRateId }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            } else {
                val gst = arrayListGst.singleOrNull {
                    it.value.toInt() == quotePOCreateData.defaultTaxRateId
                }
                rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(gst?.text)
                lineItemDetailRequest.taxRateId = gst?.value?.toInt()
            }

            if (arrayListAccountType.isNotEmpty()) {
                val salesPage = arrayListAccountType.singleOrNull { it.text == "Sales - 1" }
                if (salesPage != null) {
                    rootView.findViewById<TextInputEditText>(R.id.edtAccountType)
                        .setText(salesPage.text)
                    lineItemDetailRequest.accountName = salesPage.text
                    lineItemDetailRequest.accountNameId = salesPage.value.toInt()
                }
            }

            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                .setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")

            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")

            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .setText("${quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit}")

            // Posted on the scroll view to run after 100 ms. It scrolls the form back to the top
            // and takes focus off the description field.
            rootView.findViewById<NestedScrollView>(R.id.contentMain).postDelayed({
                rootView.findViewById<NestedScrollView>(R.id.contentMain)
                    .fullScroll(View.FOCUS_UP)
                rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).clearFocus()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the first priced line of a preview reply back into the form: unit price, tax amount,
     * cess, gross and free quantity. Quantity and discount stay as typed.
     */
    private fun setLineItemCalculationDetails(data: InvoiceBillLineItemCalculationData) {
        val lineItem = data.invoiceBillLineItemCalculationDetails?.lineItemDetails
        // Raised before the writes so the watcher ignores them; the finally block lowers it even
        // when a write throws. An empty line list makes get(0) throw, and that exception leaves
        // this method after the flag is cleared.
        settingCalcResult = true
        try {
            rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice)
                .setText(lineItem?.get(0)?.unitPrice)
            rootView.findViewById<TextInputEditText>(R.id.edtGSTAmount)
                .setText(lineItem?.get(0)?.taxAmount)
            rootView.findViewById<TextInputEditText>(R.id.edtCessAmount)
                .setText(lineItem?.get(0)?.cessRate)
            rootView.findViewById<TextInputEditText>(R.id.edtGross)
                .setText(lineItem?.get(0)?.totalAmount)
            rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation)
                .setText(lineItem?.get(0)?.freeQTY)
        } finally {
            settingCalcResult = false
        }
    }

    /**
     * Keeps lineItemCalculationResponse in step with the view model's saved calculation for as
     * long as the view exists. Null values are skipped, so the last list is kept.
     */
    private fun viewModelObserver() {
        model.lineItemCalculationResponse.observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                lineItemCalculationResponse = response
            }
        })
    }

    /**
     * Copies the form into lineItemDetailRequest just before each calculation call. A blank
     * discount, free quantity or unit price, checked after trimming, falls back to
     * defaultDecimalDigit text, while quantity falls back only when it is empty. Example: a unit
     * price of "  " becomes the defaultDecimalDigit text here, whereas saveLineItemRequest keeps
     * the spaces.
     */
    private fun lineItemRequest() {
        "${rootView.findViewById<TextInputEditText>(R.id.edtDiscount).text}".apply {
            lineItemDetailRequest.discountPercentage =
                if (trim().isNotEmpty()) this else "${quotePOCreateData.quoteDetailsData?.defaultDecimalDigit}"
        }

        lineItemDetailRequest.itemName =
            "${rootView.findViewById<TextInputEditText>(R.id.edtItemName).text}"
        lineItemDetailRequest.description =
            "${rootView.findViewById<TextInputEditText>(R.id.edtItemDescription).text}"
        lineItemDetailRequest.quantity =
            if (rootView.findViewById<TextInputEditText>(R.id.edtQty).text!!.isNotEmpty()) {
                "${rootView.findViewById<TextInputEditText>(R.id.edtQty).text}"
            } else {
                quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit.toString()
            }

        // The cess amount is sent as typed, with no fallback.
        lineItemDetailRequest.cessAmount =
            "${rootView.findViewById<TextInputEditText>(R.id.edtCessAmount).text}"

        "${rootView.findViewById<TextInputEditText>(R.id.edtFreeQtyquotation).text}".apply {
            lineItemDetailRequest.freeQTY =
                if (trim().isNotEmpty()) this else quotePOCreateData.quoteDetailsData!!.defaultDecimalDigit.toString()
        }

        "${rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).text}".apply {
            lineItemDetailRequest.unitPrice =
                if (trim().isNotEmpty()) this else "${quotePOCreateData.quoteDetailsData?.defaultDecimalDigit}"
        }
    }
}
