/*
 * Runs the screen for creating a new inventory item or editing an existing one. onCreate asks the
 * server for form data through getCreateItemData, and setData then fills the lookup lists and
 * either the create defaults or the saved values. Text watchers, checkboxes, radio buttons, the
 * spinner and the bottom-sheet picks all write into the shared ItemDetails and push it to
 * ItemViewModel with saveItemData. The itemDetails observer then adopts model.itemRequest as the
 * working object. A tap on the option-menu icon copies the classification rows from the view
 * model, validates the fields in saveItem and posts them. On success it returns RESULT_OK and
 * finishes.
 */
package com.cyteza.easytouchind.ui.inventory

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouch.uiKt.bottomSheet.HSNCodeBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.CommonTextChange
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.TextChangeListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.CreateItemRequest
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCode
import com.cyteza.easytouchind.responseModels.ListOfItemClassification
import com.cyteza.easytouchind.responseModels.ListOfItemClassificationRequest
import com.cyteza.easytouchind.responseModels.createItem.Data
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.responseModels.createItem.ItemDetailsData
import com.cyteza.easytouchind.responseModels.createItem.Period
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.bottomSheet.UpdateHSNCodeListener
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.inventory.category.CategoryDataModel
import com.cyteza.easytouchind.ui.inventory.category.CategoryListFragment
import com.cyteza.easytouchind.utils.addFragment
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showAuthCodeDialog
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.showProgress
import com.cyteza.easytouchind.utils.toEditable
import com.cyteza.easytouchind.utils.toast

import kotlinx.android.synthetic.main.activity_create_item.*

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

import unnamed.Network

class CreateItemActivity : AppCompatActivity(), UpdateHSNCodeListener, CompoundButton.OnCheckedChangeListener, UpdateDataListener {

    //region Variables
    var activity: MainActivity? = null

    /**
     * Created in onCreate before anything else uses it. It holds the item request and the
     * classification data, and this activity writes to it and observes it.
     */
    private lateinit var model: ItemViewModel
    /**
     * The lookup lists below start empty and addDataToArray appends to them once the server
     * response arrives. Picker sheets and the id-to-text lookups read from them.
     */
    private val arrayItemCategory = arrayListOf<CategoryDataModel>()
    private val arrayUnitOfMeasurement = arrayListOf<CommonModel>()
    private val arraySaleAccount = arrayListOf<CommonModel>()
    private val arrayPurchaseAccount = arrayListOf<CommonModel>()
    private val arrayTaxRateList = arrayListOf<CommonModel>()
    private val arrayBarcodeTypeList = arrayListOf<CommonModel>()
    private val arrayAttributeList = arrayListOf<CommonModel>()
    private val arrayProcessMasterList = arrayListOf<CommonModel>()
    private val arrayPeriodList = arrayListOf<Period>()
    /**
     * Labels shown by spinPeriod, copied in order from arrayPeriodList in setData.
     */
    private val arraySpinner = arrayListOf<String>()
    /**
     * Rows shown in rvItemClassification. The classificationData observer replaces them whenever
     * the view model posts new data.
     */
    private val arrayListOfItemClassification = arrayListOf<ListOfItemClassification>()
    /**
     * Label of the current period unit. Only setPeriodType writes it.
     */
    private var periodType = "";

    /**
     * Full server response. It stays a default Data until a successful response with non-null data
     * replaces it.
     */
    private var itemData: Data = Data()
    /**
     * Working request that the listeners mutate. The itemDetails observer replaces it with
     * model.itemRequest, so the field and the view model normally share one object.
     */
    private var itemDetails: ItemDetails = ItemDetails()
    /**
     * Copied from the server's item details. The multi-unit group shows only when this is true and
     * Goods is checked.
     */
    private var IsEnableMultiUnit = false
    /**
     * Item id from the "Data" extra. It stays empty when creating, and getCreateItemData sends
     * that empty id to the server.
     */
    private var itemId = ""
    //endregion

    //region Discount Fields and Validation
    val maxDigitsBeforeDecimalPoint = 2
    val maxDigitsAfterDecimalPoint = 2
    //endregion

    //region OnCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_item)
        try {
            // Scoped to this activity, so the same ItemViewModel instance survives configuration
            // changes.
            model = ViewModelProvider(this).get(ItemViewModel::class.java)
            // Observers are registered before the load starts so the view model updates made by
            // the response reach them.
            viewModelObserver()
            if (intent.hasExtra("Data")) {
                itemId = intent.getStringExtra("Data")!!
                // The extra must be numeric: "42" becomes 42. Any other text throws, and the catch
                // below then skips the remaining setup steps.
                itemDetails.itemId = itemId.toInt()
            }
            // Only the presence of "type" matters. Its value is never read, and its presence alone
            // switches the screen to edit mode.
            if (intent.hasExtra("type")) {
                itemDetails.isEdit = true
                txtAddItemDetails.text = getString(R.string.str_edit_item)
            }
            // The request is asynchronous, so the listeners, watchers and adapter below are all in
            // place before setData runs on the response.
            getCreateItemData(itemId)
            setListener()
            setTextData()
            // Must run before any classification update arrives, because that observer calls
            // notifyDataSetChanged on the adapter installed here.
            setAdapter()
            val filter = object : InputFilter {
                override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                    // Keeps the discount to two digits before and two digits after the decimal point
                    val current = dest?.toString() ?: ""
                    // Builds the text as it would be after the edit. Worked example: dest "1.5",
                    // insert "7" at 3 gives "1.57", which matches and is accepted by returning
                    // null. Inserting "9" next gives "1.579", which fails, so "" drops the typed
                    // characters. "12." and an empty field also match.
                    val result = current.substring(0, dstart) + (source?.subSequence(start, end) ?: "") + current.substring(dend)
                    return if (result.matches(Regex("^\\d{0,2}(\\.\\d{0,2})?$"))) null else ""
                }
            }
            // Assigning a new array replaces every filter already on the field, including any set
            // in the layout.
            edtDiscount.filters = arrayOf<InputFilter>(filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //endregion

    //region setListener
    private fun setListener() {
        try {
            // The option-menu icon acts as the save action.
            imgOptionMenu.visibility = View.VISIBLE
            // All seven checkboxes share onCheckedChanged, which tells them apart by object
            // identity.
            cbTrackItem.setOnCheckedChangeListener(this)
            cbPurchaseInfo.setOnCheckedChangeListener(this)
            cbSalesInfo.setOnCheckedChangeListener(this)
            cbManufacturingDate.setOnCheckedChangeListener(this)
            cbEnableWarrantyPeriod.setOnCheckedChangeListener(this)
            cbAllowDuplicateSrNo.setOnCheckedChangeListener(this)
            cbAutoProduction.setOnCheckedChangeListener(this)

            // Saves model.itemRequest rather than the local field. The two are the same object
            // once the itemDetails observer has run.
            imgOptionMenu.setOnClickListener {
                val data = model.classificationData_2
                // When creating, the list is cleared first so it holds exactly the current rows.
                // When editing, the loaded entries are kept and the rows are appended.
                if (!itemDetails.isEdit) itemDetails.listOfItemClassification.clear()
                data!!.listOfItemClassification.forEach { listOfItemClassification ->
                    val request = ListOfItemClassificationRequest().apply {
                        attributeId = listOfItemClassification.attributeId
                        // Option tags are joined with commas, for example ["Red", "Blue"] becomes
                        // "Red,Blue".
                        multipleOptionstr = listOfItemClassification.multipleOptionsWithTag.joinToString(",")
                    }
                    itemDetails.listOfItemClassification.add(request)
                }
                model.itemRequest?.let { itemDetails -> saveItem(itemDetails) }
            }
            ivBack.setOnClickListener { onBackPressed() }
            // Setting rbGoods or rbServices checked from code, as setCreateItemData and
            // setEditData do, also runs this listener.
            rgType.setOnCheckedChangeListener { radioGroup, id ->
                if (radioGroup.findViewById<RadioButton>(id).isChecked) {
                    // Type "2" is goods, type "1" is services
                    if (id == R.id.rbGoods) {
                        itemDetails.typeId = "2"
                        txtNote.visibility = View.VISIBLE
                        cbTrackItem.visibility = View.VISIBLE
                        tilBarcodeType.visibility = View.VISIBLE
                        // False here shows the single unit field instead of the sales and purchase
                        // unit group.
                        setUnitVisibility(IsEnableMultiUnit && rbGoods.isChecked)
                        // Reads the flags from the server copy in itemData, not from the working
                        // itemDetails.
                        if (itemData.itemDetails!!.isEnableClassification) {
                            if (!itemData.itemDetails!!.isEdit) {
                                txtNote.visibility = View.VISIBLE
                                tilBarcodeType.visibility = View.VISIBLE
                                tvAddItemClassification.visibility = View.VISIBLE
                                rvItemClassification.visibility = View.VISIBLE
                                cbTrackItem.visibility = View.VISIBLE

                            } else {
                                txtNote.visibility = View.VISIBLE
                                cbTrackItem.visibility = View.VISIBLE
                            }
                        }
                        // Auto production is offered only for barcode types 1 or 2 when the
                        // process-master toggle is on. A tracked item also locks the track,
                        // purchase and sales checkboxes.
                        if (itemDetails.isEnableProcessMasterToggle && (itemDetails.barCodeTypeId == 1 || itemDetails.barCodeTypeId == 2)) {
                            cbAutoProduction.visibility = View.VISIBLE
                            if (itemDetails.isTrackItem) {
                                cbTrackItem.isClickable = false
                                cbPurchaseInfo.isClickable = false
                                cbSalesInfo.isClickable = false
                                if (itemDetails.isAutoProduction) {
                                    cbAutoProduction.isClickable = false
                                    cbAutoProduction.visibility = View.VISIBLE
                                    tilSelectProductionProcess.visibility = View.VISIBLE
                                } else {
                                    cbAutoProduction.isClickable = true
                                }
                            }
                        }
                        // Choosing Goods resets the barcode type to the list entry whose value is
                        // "1", replacing any earlier choice in both the field text and
                        // barCodeTypeId.
                        for (i in 0 until arrayBarcodeTypeList.size) {
                            if (arrayBarcodeTypeList[i].value.equals("1", true)) {
                                edtBarcodeType.setText(toEditable(arrayBarcodeTypeList[i].text))
                                itemDetails.barCodeTypeId = 1
                                break
                            }
                        }
                    } else if (id == R.id.rbServices) {
                        // Services hides every goods-only control. Because rbGoods is now
                        // unchecked, setUnitVisibility below shows the single unit field.
                        itemDetails.typeId = "1"
                        txtNote.visibility = View.GONE
                        tilBarcodeType.visibility = View.GONE
                        cbTrackItem.visibility = View.GONE
                        tvAddItemClassification.visibility = View.GONE
                        rvItemClassification.visibility = View.GONE
                        cbManufacturingDate.visibility = View.GONE
                        cbEnableWarrantyPeriod.visibility = View.GONE
                        cbAllowDuplicateSrNo.visibility = View.GONE
                        cbAutoProduction.visibility = View.GONE
                        tilSelectPeriod.visibility = View.GONE
                        tilSelectProductionProcess.visibility = View.GONE
                        clPeriod.visibility = View.GONE
                        tilManualCode.visibility = View.GONE
                        setUnitVisibility(IsEnableMultiUnit && rbGoods.isChecked)
                    }
                }
            }
            tvAddItemClassification.setOnClickListener {
                val classificationData = model.classificationData_2
                // Opens the add form with false and the current row count. The edit path in
                // setAdapter passes true and a row position instead.
                addFragment(AddClassificationFragment.newInstance(false, classificationData!!.listOfItemClassification.size),
                        "AddClassificationFragment",
                        R.id.frame_create_item, supportFragmentManager)
            }
            edtHsnSacCode.setOnClickListener {
                // The activity implements UpdateHSNCodeListener, and its onUpdate(HSNCode) writes
                // the chosen code into the form.
                HSNCodeBottomSheet().run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtUnitOfMeasure.setOnClickListener {
                // The number passed to each CommonBottomSheet selects the matching branch in
                // onUpdate(data, position). Here 1 is the unit, 9 the sales unit and 10 the
                // purchase unit, all from the same unit list.
                CommonBottomSheet(arrayUnitOfMeasurement, 1, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtSalesUnitOfMeasure.setOnClickListener {
                CommonBottomSheet(arrayUnitOfMeasurement, 9, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtPurchaseUnitOfMeasure.setOnClickListener {
                CommonBottomSheet(arrayUnitOfMeasurement, 10, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtItemCategory.setOnClickListener {
                // The category list replaces whatever is in frame_create_item. The itemDetails
                // observer later copies categoryName into edtItemCategory.
                replaceFragment(CategoryListFragment.newInstance(arrayItemCategory), "CategoryListFragment",
                        R.id.frame_create_item, supportFragmentManager)
            }
            edtBarcodeType.setOnClickListener {
                // The barcode type can only be picked while creating. In edit mode a tap opens no
                // sheet.
                if (itemDetails.isEdit) {
                    if (itemDetails.barCodeTypeId != 3) {
                        when (itemDetails.barCodeTypeId) {
                            1, 2, 4 -> {
                            }
                        }
                    }
                } else {
                    CommonBottomSheet(arrayBarcodeTypeList, 3, "activity").run {
                        show(supportFragmentManager, this::class.java.name)
                    }
                }
            }
            edtSalesAccount.setOnClickListener {
                CommonBottomSheet(arraySaleAccount, 4, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtSalesGstRate.setOnClickListener {
                CommonBottomSheet(arrayTaxRateList, 5, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtPurchaseAccount.setOnClickListener {
                CommonBottomSheet(arrayPurchaseAccount, 6, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtPurchaseGstRate.setOnClickListener {
                CommonBottomSheet(arrayTaxRateList, 7, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            edtSelectProductionProcess.setOnClickListener {
                CommonBottomSheet(arrayProcessMasterList, 8, "activity").run {
                    show(supportFragmentManager, this::class.java.name)
                }
            }
            spinPeriod.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Spinner positions 0, 1 and 2 become period types 1, 2 and 3. Any other
                    // position leaves periodType unchanged, but the item is still saved to the
                    // view model.
                    when (position) {
                        0 -> {
                            itemDetails.periodType = 1
                        }
                        1 -> {
                            itemDetails.periodType = 2
                        }
                        2 -> {
                            itemDetails.periodType = 3
                        }
                    }
                    model.saveItemData(itemDetails)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    TODO("not implemented")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion
    //region setPurchaseUnit
    private fun setPurchaseUnit(purchaseUnit: String?) {
        // Example: "Box" gives "1Box =". A null unit gives "1null =".
        txtPurchaseUnit.text = "1$purchaseUnit ="
    }
    //endregion
    //region setSaleUnit
    private fun setSaleUnit(saleUnit: String?) {
        // toString on a null String gives the text "null".
        txtSaleUnit.text = saleUnit.toString()
    }
    //endregion
    //region setUnitVisibility
    private fun setUnitVisibility(isVisbile: Boolean) {
        // The multi-unit group and the single unit field are mutually exclusive: exactly one of
        // them is visible.
        groupUnit.visibility = if (isVisbile) View.VISIBLE else View.GONE
        tilUnitOfMeasure.visibility = if (isVisbile) View.GONE else View.VISIBLE
    }
    //endregion
    //region Save Item
    private fun saveItem(itemDetails: ItemDetails) {
        // Each check shows a toast and returns at the first failure, so only one message appears
        // per tap. Fields are copied from the checkboxes only after every check passes.
        try {
            if (itemDetails.itemName.isNullOrBlank()) {
                toast(resources.getString(R.string.val_item_name))
                return
            }
            // The next five checks are skipped entirely when gstReturnType is exactly
            // "Composition".
            if (itemData.gstReturnType != "Composition") {
                if (itemDetails.unit.isNullOrBlank() && !itemDetails.hsnCode.isNullOrBlank()) {
                    // Applies only when an HSN code is set, no unit is chosen, multi-unit is off
                    // and the stored company_country_id equals "98", compared case-insensitively.
                    if (!itemDetails.isEnableMultiUnit!! && loadPreferences(this, "company_country_id").equals("98", true)) {
                        toast(getString(R.string.str_unit_of_measurement_validation))
                        return
                    }
                }
            }
            if (itemData.gstReturnType != "Composition") {
                // The manual-code checks apply to barcode type 2 on new items only. This blank
                // check runs first, so the !! below never sees null.
                if (!itemDetails.isEdit && itemDetails.barCodeTypeId == 2 && itemDetails.manualCodeText.isNullOrBlank()) {
                    toast(getString(R.string.str_manual_barcode_validation))
                    return
                }
            }
            if (itemData.gstReturnType != "Composition") {
                // The code must be longer than five characters: "12345" is rejected and "123456"
                // passes.
                if (!itemDetails.isEdit && itemDetails.barCodeTypeId == 2 && itemDetails.manualCodeText!!.length <= 5) {
                    toast(getString(R.string.str_barcode_value_five_validation))
                    return
                }
            }
            if (itemData.gstReturnType != "Composition") {
                // With barcode type 4 and warranty enabled, a period value must be entered.
                if (itemDetails.isEnableWarrantyPeriod && itemDetails.barCodeTypeId == 4 && itemDetails.periodValue.isBlank()) {
                    toast(getString(R.string.str_period_value_validation))
                    return

                }
            }
            if (itemData.gstReturnType != "Composition") {
                // A processId of 0 counts as no production process selected.
                if (itemDetails.isAutoProduction && itemDetails.processId == 0) {
                    toast(getString(R.string.str_process_validation))
                    return
                }
            }
            // For goods with multi-unit on, both the sales and purchase units are required, sales
            // first.
            if (itemDetails.typeId == "2") {
                if (itemDetails.salesUOM.isNullOrBlank() && itemDetails.isEnableMultiUnit!!) {
                    toast(getString(R.string.str_sales_unit_of_measurement_validation))
                    return
                }
            }
            if (itemDetails.typeId == "2") {
                if (itemDetails.purchaseUOM.isNullOrBlank() && itemDetails.isEnableMultiUnit!!) {
                    toast(getString(R.string.str_purchase_unit_of_measurement_validation))
                    return
                }
            }
            if (itemDetails.typeId == "2") {
                // The flags are taken from the checkboxes at save time. This covers boxes checked
                // from code, which onCheckedChanged ignores because they were not pressed.
                itemDetails.isTrackItem = cbTrackItem.isChecked
            } else {
                itemDetails.isTrackItem = false
            }
            itemDetails.isSaleItem = cbSalesInfo.isChecked
            itemDetails.isPurchaseItem = cbPurchaseInfo.isChecked
            // The auth code is read from preferences on every save rather than cached.
            itemDetails.authenticationCode = loadPreferences(this, "auth_code")
            itemDetails.multiUnitQty = edtUnitQty.text.toString()
            // On isSuccess it toasts the message and returns RESULT_OK with a "data" extra before
            // finishing. A failed response shows its message in a dialog, and a transport error
            // shows a generic dialog.
            Network.request(this, ApiProvider.provideApi().saveItemAsync(request = itemDetails), success = {
                if (it.isSuccess) {
                    toast(it.message)
                    val intent = Intent()
                    intent.putExtra("data", "data")
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    showDialog {
                        setMessage(it.message)
                        setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    }
                }
            },
                    error = {
                        hideProgress(this)
                        showDialog {
                            setMessage("Something went wrong, please try again.")
                            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        }
                    },
                    doOnSubscribe = {
                        showProgress()
                    },
                    doOnTerminate = {
                        hideProgress(this)
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region getCreateItemData
    private fun getCreateItemData(itemId: String = "") {

        try {
            // An empty itemId is sent as-is when creating.
            val request = CreateItemRequest().apply {
                authenticationCode = loadPreferences(this@CreateItemActivity, "auth_code")
                this.itemId = itemId
            }
            Network.request(this, ApiProvider.provideApi().createItemAsync(request = request),
                success = {
                    if (it.isSuccess) {
                        // A successful response with null data keeps the previous itemData.
                        if (it.data != null) itemData = it.data!!
                        if (intent.hasExtra("type")) {
                            // Edit mode is marked on the server copy and saved to the view model
                            // before setData, so setData takes the edit branch.
                            itemData.itemDetails!!.isEdit = true
                            model.saveItemData(itemData.itemDetails!!)
                        }
                        // Also keeps the whole response in the view model alongside the item
                        // details.
                        model.saveAddItemData(itemData)
                        setData(itemData)
                    }
                },
                doOnSubscribe = {
                    showProgress()
                },
                doOnTerminate = {
                    hideProgress(this)
                }, error = {
                hideProgress(this)
                if (it is HttpException || it is SocketTimeoutException || it is UnknownHostException || it is ConnectException) {
                    // Example: an HttpException with code 401 opens the auth-code dialog. Code 500
                    // passes through the inner chain to its final generic message.
                    if (it is HttpException && it.code() == 401) showAuthCodeDialog(this)
                    else {
                        try {
                            if (it is SocketTimeoutException) showDialog {
                                setMessage("Connection timed out, please try again.")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                            else if (it is UnknownHostException) showDialog {
                                setMessage("No internet connection.")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                            else if (it is ConnectException) showDialog {
                                setMessage("Unable to connect to the server.")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                            else showDialog {
                                setMessage("Something went wrong, please try again.")
                                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else showDialog {
                    setMessage("Something went wrong, please try again.")
                    setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion
    //region onUpdate
    override fun onUpdate(commonModel: HSNCode) {
        try {
            // Joins the two parts with a dash, for example "1234" and "5678" give "1234-5678".
            // hsnCode is then read back from the field.
            edtHsnSacCode.setText("${commonModel.itcHS}-${commonModel.hS8}")
            itemDetails.hsnCode = edtHsnSacCode.text.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region setAdapter
    private fun setAdapter() {
        try {
            val recyclerView = findViewById<RecyclerView>(R.id.rvItemClassification)
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // The adapter reports the action as a string. "edit" and "delete" are matched
            // case-insensitively, and any other string is ignored.
            recyclerView.adapter = RecyclerAdapter(this, arrayListOfItemClassification, object : RecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, data: BaseData, string: String) {
                    val listOfItemClassification = data as ListOfItemClassification
                    if (string.equals("edit", true))
                        // Reopens the classification form in edit mode for the tapped row's
                        // position.
                        addFragment(AddClassificationFragment.newInstance(true, position),
                                "AddClassificationFragment",
                                R.id.frame_create_item, supportFragmentManager)
                    else if (string.equals("delete", true)) {
                        // The last remaining row cannot be deleted: with one row the user only
                        // gets a toast.
                        if (arrayListOfItemClassification.size > 1) {
                            for (i in 0 until arrayListOfItemClassification.size) {
                                // The loop only confirms that the tapped row's attribute is in the
                                // list. The removal itself is by position from
                                // model.classificationData_2. Example: with three rows, deleting
                                // position 1 leaves two, and the observer then rebuilds the list.
                                if (arrayListOfItemClassification[i].attributeId == listOfItemClassification.attributeId) {
                                    model.classificationData_2!!.listOfItemClassification.removeAt(position)
                                    model.saveItemData(itemDetails)
                                    // Posting the edited data back makes the classificationData
                                    // observer refresh arrayListOfItemClassification.
                                    model.saveClassificationData(model.classificationData_2)
                                    break
                                }
                            }
                        } else {
                            toast(getString(R.string.str_cannot_delete_record))
                        }
                    }
                }
            })
            recyclerView.setHasFixedSize(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region setTextData
    private fun setTextData() {
        try {
            // Each field is registered with an index from 0 to 6. The callback maps that index
            // back to an ItemDetails property, for example a change in edtDiscount arrives as 6
            // and sets itemDiscount.
            CommonTextChange()
                    .registerTextInputEditText(edtItemName, 0)
                    .registerTextInputEditText(edtDescription, 1)
                    .registerTextInputEditText(edtSalesPrice, 2)
                    .registerTextInputEditText(edtPurchasePrice, 3)
                    .registerTextInputEditText(edtManualCode, 4)
                    .registerTextInputEditText(edtSelectPeriod, 5)
                    .registerTextInputEditText(edtDiscount, 6)
                    .setCallback(object : TextChangeListener {
                        override fun onAfterTextChanged(position: Int, data: String) {
                            when (position) {
                                0 -> itemDetails.itemName = data
                                1 -> itemDetails.description = data
                                2 -> itemDetails.saleUnitPrice = data
                                3 -> itemDetails.purchaseUnitPrice = data
                                4 -> itemDetails.manualCodeText = data
                                5 -> itemDetails.periodValue = data
                                6 -> itemDetails.itemDiscount = data
                            }
                            // Every keystroke pushes the whole working item to the view model.
                            model.saveItemData(itemDetails)
                        }
                    })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region setData
    private fun setData(data: Data) {
        try {
            // This local variable shadows the field and refers to the server's copy of the item
            // details, not the working object.
            val itemDetails = data.itemDetails
            // The tax name from the response is inserted into both GST-rate hints.
            tilSalesGstRate.hint = getString(R.string.str_gst_rate_without_percentage, data.taxName)
            tilPurchaseGstRate.hint = getString(R.string.str_gst_rate_without_percentage, data.taxName)
            if (data.itemDetailsData != null) {
                addDataToArray(data.itemDetailsData!!)
            }
            // Recorded before the edit or create branch, because both branches and the radio
            // listener rely on it.
            IsEnableMultiUnit = (itemDetails?.isEnableMultiUnit!!)
            setSaleUnit("Sales Unit")
            setPurchaseUnit("Purchase Unit")
            // Labels are added in the server's order, and onItemSelected maps spinner positions by
            // that same order.
            for (period in arrayPeriodList) {
                arraySpinner.add(period.text)
            }
            val dataAdapter = ArrayAdapter(this@CreateItemActivity, android.R.layout.simple_spinner_dropdown_item, arraySpinner)
            spinPeriod.adapter = dataAdapter
            edtUnitQty.setText(itemDetails.multiUnitQty)
            if (itemDetails != null) {
                // isEdit is true only when getCreateItemData set it for a "type" extra.
                if (itemDetails.isEdit) {
                    setEditData(dataAdapter, itemDetails)
                } else {
                    setCreateItemData(itemDetails)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region setCreateItemData
    private fun setCreateItemData(itemDetails: ItemDetails) {
        // Services is checked by default. Through the radio listener this hides the goods-only
        // controls on the working item.
        rbServices.isChecked = true
        if (itemDetails.categoryName != null) {
            edtItemCategory.setText(toEditable(itemDetails.categoryName))
        }
        if (itemDetails.saleUnitPrice != null) {
            edtSalesPrice.setText(toEditable(itemDetails.saleUnitPrice))
        }
        if (itemDetails.purchaseUnitPrice != null) {
            edtPurchasePrice.setText(toEditable(itemDetails.purchaseUnitPrice))
        }
        setSalesAccount(itemDetails.saleAccountId)
        setPurchaseAccount(itemDetails.purchaseAccountId)
        // Shows the text of barcode entry 1 and sets typeId and barCodeTypeId to match. The copy
        // is then pushed to the view model.
        setBarcodeType(1)
        itemDetails.typeId = "1"
        itemDetails.barCodeTypeId = 1
        model.saveItemData(itemDetails)
    }
//endregion

    //region addDataToArray
    private fun addDataToArray(itemDetailsData: ItemDetailsData) {
        // Null lists are skipped. Each list is appended to, so existing entries stay.
        itemDetailsData.itemCategoryList?.let { arrayItemCategory.addAll(it) }
        itemDetailsData.unitList?.let { arrayUnitOfMeasurement.addAll(it) }
        itemDetailsData.salesAccountList?.let { arraySaleAccount.addAll(it) }
        itemDetailsData.purchaseAccountList?.let { arrayPurchaseAccount.addAll(it) }
        itemDetailsData.taxRateList?.let { arrayTaxRateList.addAll(it) }
        itemDetailsData.barcodeList?.let { arrayBarcodeTypeList.addAll(it) }
        itemDetailsData.listAttribute?.let { arrayAttributeList.addAll(it) }
        itemDetailsData.periodList?.let { arrayPeriodList.addAll(it) }
        itemDetailsData.processMasterList?.let { arrayProcessMasterList.addAll(it) }

    }
    //endregion

    //region setEditData
    private fun setEditData(adapter: ArrayAdapter<String>, itemDetails: ItemDetails?) {
        IsEnableMultiUnit = (itemDetails?.isEnableMultiUnit!!)
        // Text and period come first, then checkboxes, then visibility rules by type and barcode,
        // and finally the picker labels looked up by id.
        setEditTextEditData(itemDetails)
        setPeriodType(itemDetails.periodType, adapter)
        setCheckBoxEditData(itemDetails)
        if (itemDetails.barCodeTypeId == 1 || itemDetails.barCodeTypeId == 2) {
            if (itemDetails.isEnableProcessMasterToggle) cbAutoProduction.visibility = View.VISIBLE
            else cbAutoProduction.visibility = View.GONE
        }
        // Once isUsed is above zero, the item type and track flag can no longer be changed.
        if (itemDetails.isUsed > 0) {
            rbGoods.isClickable = false
            rbServices.isClickable = false
            cbTrackItem.isClickable = false
        }
        if (itemDetails.typeId == "2") {
            rbGoods.isChecked = true
            txtNote.visibility = View.VISIBLE
            cbTrackItem.visibility = View.VISIBLE
            if (itemDetails.isTrackItem) {
                cbTrackItem.isClickable = false
                cbPurchaseInfo.isClickable = false
                cbSalesInfo.isClickable = false
            }
            // For barcode types 1 and 2 the barcode picker is hidden, and tracking stays
            // changeable only while the item is unused.
            if (itemDetails.barCodeTypeId == 1 || itemDetails.barCodeTypeId == 2) {
                tilBarcodeType.visibility = View.GONE
                cbTrackItem.isClickable = itemDetails.isUsed <= 0
            }
            if (itemDetails.isEnableProcessMasterToggle && (itemDetails.barCodeTypeId == 1 || itemDetails.barCodeTypeId == 2)) {
                cbAutoProduction.visibility = View.VISIBLE
                if (itemDetails.isTrackItem) {
                    cbTrackItem.isClickable = false
                    cbPurchaseInfo.isClickable = false
                    cbSalesInfo.isClickable = false
                    if (itemDetails.isAutoProduction) {
                        cbAutoProduction.isClickable = false
                        cbAutoProduction.visibility = View.VISIBLE
                        tilSelectProductionProcess.visibility = View.VISIBLE
                    } else {
                        cbAutoProduction.isClickable = true
                    }
                }
            }
            // Type 3 locks the tracking-related boxes and shows the manufacturing-date option.
            // Every other type hides that option.
            if (itemDetails.barCodeTypeId == 3) {
                cbTrackItem.isClickable = false
                cbPurchaseInfo.isClickable = false
                cbSalesInfo.isClickable = false
                edtBarcodeType.isClickable = false
                tilBarcodeType.visibility = View.VISIBLE
                cbManufacturingDate.visibility = View.VISIBLE
            } else {
                cbManufacturingDate.visibility = View.GONE
            }
            // Type 4 locks the same boxes and shows the duplicate-serial and warranty options.
            // Every other type hides them.
            if (itemDetails.barCodeTypeId == 4) {
                cbTrackItem.isClickable = false
                cbPurchaseInfo.isClickable = false
                cbSalesInfo.isClickable = false
                edtBarcodeType.isClickable = false
                tilBarcodeType.visibility = View.VISIBLE
                cbAllowDuplicateSrNo.visibility = View.VISIBLE
                cbEnableWarrantyPeriod.visibility = View.VISIBLE
            } else {
                cbAllowDuplicateSrNo.visibility = View.GONE
                cbEnableWarrantyPeriod.visibility = View.GONE
            }
        } else {
            rbServices.isChecked = true

        }
        // Runs after the radio is set, so rbGoods.isChecked reflects the loaded type.
        setUnitVisibility(IsEnableMultiUnit && rbGoods.isChecked)
        // singleOrNull yields null when no unit, or more than one unit, has a matching value,
        // case-insensitively. The field is then left unchanged.
        arrayUnitOfMeasurement.singleOrNull { it.value.equals(itemDetails.purchaseUOM, true) }?.let {
            edtPurchaseUnitOfMeasure.setText(it.text)
            setPurchaseUnit(it.text)
        }
        arrayUnitOfMeasurement.singleOrNull { it.value.equals(itemDetails.salesUOM, true) }?.let {
            edtSalesUnitOfMeasure.setText(it.text)
            it.text?.let { it1 -> setSaleUnit(it1) }
        }
        setUom(itemDetails.unit)
        setSalesAccount(itemDetails.saleAccountId)
        setPurchaseAccount(itemDetails.purchaseAccountId)
        setSalesTaxRate(itemDetails.saleTaxRateId)
        setPurchaseTaxRate(itemDetails.purchaseTaxRateId)
        setBarcodeType(itemDetails.barCodeTypeId)
        setProductionProcess(itemDetails.processId)
        // A discount is written only when the saved text is non-empty, and the field's filter
        // still applies to it.
        if (itemDetails.itemDiscount.length > 0) {
            edtDiscount.setText(itemDetails.itemDiscount)
        }
    }
    //endregion

    //region setUom
    private fun setUom(unit: String?) {
        // The same pattern is used by every id-to-text lookup below: ids are compared as strings,
        // for example processId 7 is matched against "7", and nothing is set unless exactly one
        // entry matches.
        val model = arrayUnitOfMeasurement.singleOrNull { it.value.equals(unit, true) }
        model?.let { edtUnitOfMeasure.setText(toEditable(it.text)) }
    }
    //endregion

    //region setItemCategory
    private fun setItemCategory(categoryTypeId: Int) {
        // Unlike the other lookups, this one compares with == and so is case-sensitive.
        val model = arrayItemCategory.singleOrNull { it.value == categoryTypeId.toString() }
        model?.let { edtItemCategory.setText(toEditable(it.text)) }
    }
    //endregion
    //region setProductionProcess
    private fun setProductionProcess(processId: Int) {
        val model = arrayProcessMasterList.singleOrNull { it.value.equals(processId.toString(), true) }
        model?.let { edtSelectProductionProcess.setText(toEditable(it.text)) }
    }
    //endregion
    //region setBarcodeType
    private fun setBarcodeType(barCodeTypeId: Int) {
        val model = arrayBarcodeTypeList.singleOrNull { it.value.equals(barCodeTypeId.toString(), true) }
        model?.let { edtBarcodeType.setText(toEditable(it.text)) }
    }
    //endregion
    //region setPurchaseTaxRate
    private fun setPurchaseTaxRate(purchaseTaxRateId: Int) {
        val model = arrayTaxRateList.singleOrNull { it.value.equals(purchaseTaxRateId.toString(), true) }
        model?.let { edtPurchaseGstRate.setText(toEditable(it.text)) }
    }
    //endregion
    //region setSalesTaxRate
    private fun setSalesTaxRate(saleTaxRateId: Int) {
        val model = arrayTaxRateList.singleOrNull { it.value.equals(saleTaxRateId.toString(), true) }
        model?.let { edtSalesGstRate.setText(toEditable(it.text)) }
    }
    //endregion
    //region setPeriodType
    private fun setPeriodType(periodTypes: Int, adapter: ArrayAdapter<String>) {
        var periodType: String
        // Types 1, 2 and 3 map to "Days", "Months" and "Years", and any other value maps to
        // "Days".
        when (periodTypes) {
            1 -> periodType = "Days"
            2 -> periodType = "Months"
            3 -> periodType = "Years"
            else -> periodType = "Days"
        }
        this.periodType = periodType
        // The position is found by label, so it depends on the spinner containing that exact text.
        // getPosition returns -1 when no entry matches.
        val spinnerPosition = adapter.getPosition(periodType)
        spinPeriod.setSelection(spinnerPosition)
    }
    //endregion
    //region setEditTextEditData
    private fun setEditTextEditData(itemDetails: ItemDetails) {
        // Only non-blank or non-null saved values are written, so empty values leave the fields as
        // they are.
        if (!itemDetails.itemName.isBlank()) {
            edtItemName.setText(toEditable(itemDetails.itemName))
        }
        if (itemDetails.manualCodeText != null) {
            edtManualCode.setText(itemDetails.manualCodeText?.let { toEditable(it) })
        }
        if (itemDetails.description != null) {
            edtDescription.setText(itemDetails.description?.let { toEditable(it) })
        }
        if (!itemDetails.periodValue.isBlank()) {
            edtSelectPeriod.setText(toEditable(itemDetails.periodValue))
        }
        if (itemDetails.hsnCode != null) {
            edtHsnSacCode.setText(toEditable(itemDetails.hsnCode!!))
        }
        if (itemDetails.saleUnitPrice != null) {
            edtSalesPrice.setText(toEditable(itemDetails.saleUnitPrice))
        }
        if (itemDetails.purchaseUnitPrice != null) {
            edtPurchasePrice.setText(toEditable(itemDetails.purchaseUnitPrice))
        }
    }
    //endregion

    //region setCheckBoxEditData
    private fun setCheckBoxEditData(itemDetails: ItemDetails) {
        // These are set from code and isPressed is false, so onCheckedChanged leaves itemDetails
        // untouched and only saves it to the view model.
        cbSalesInfo.isChecked = itemDetails.isSaleItem
        cbPurchaseInfo.isChecked = itemDetails.isPurchaseItem
        cbTrackItem.isChecked = itemDetails.isTrackItem
        cbManufacturingDate.isChecked = itemDetails.isEnableBatchExpiry
        cbEnableWarrantyPeriod.isChecked = itemDetails.isEnableWarrantyPeriod
        cbAllowDuplicateSrNo.isChecked = itemDetails.isDuplicateSerialNumber
        cbAutoProduction.isChecked = itemDetails.isAutoProduction

        // An option that is already enabled in saved data is locked: batch expiry, duplicate
        // serial numbers and warranty cannot be turned off when editing.
        if (itemDetails.isEnableBatchExpiry) cbManufacturingDate.isClickable = false
        if (itemDetails.isDuplicateSerialNumber) cbAllowDuplicateSrNo.isClickable = false
        if (itemDetails.isEnableWarrantyPeriod) {
            cbEnableWarrantyPeriod.isClickable = false
            tilSelectPeriod.visibility = View.VISIBLE
            clPeriod.visibility = View.VISIBLE
        }
    }
    //endregion
    //region setPurchaseAccount
    private fun setPurchaseAccount(purchaseAccountId: Int) {
        val model = arrayPurchaseAccount.singleOrNull { it.value.equals(purchaseAccountId.toString(), true) }
        model?.let { edtPurchaseAccount.setText(toEditable(it.text)) }
    }
    //endregion
    //region setSalesAccount
    private fun setSalesAccount(saleAccountId: Int) {
        val model = arraySaleAccount.singleOrNull { it.value.equals(saleAccountId.toString(), true) }
        model?.let { edtSalesAccount.setText(toEditable(it.text)) }
    }
    //endregion
    //region onUpdate
    override fun onUpdate(data: Any, position: Int) {
        try {
            // A non-CommonModel value, or a value that is not numeric for toInt, throws and is
            // caught below. Unknown position codes do nothing.
            val commonModel = data as CommonModel
            when (position) {
                1 -> {
                    itemDetails.unit = commonModel.value.toString()
                    edtUnitOfMeasure.setText(toEditable(commonModel.text))
                }
                3 -> {
                    // The barcode rules run in sequence. Example for type 4: the type-2 check
                    // hides the manual code, the type-3 else makes the boxes clickable and hides
                    // manufacturing date, then the type-4 block locks them and shows the serial
                    // and warranty options.
                    itemDetails.barCodeTypeId = commonModel.value.toInt()
                    itemDetails.barcode = commonModel.text
                    edtBarcodeType.setText(toEditable(commonModel.text))
                    if (itemDetails.barCodeTypeId == 1) {
                        cbTrackItem.isClickable = true
                        cbPurchaseInfo.isClickable = true
                        cbSalesInfo.isClickable = true
                        // These boxes are checked from code, so the itemDetails flags change only
                        // at save time, when saveItem copies the checkbox states.
                        cbTrackItem.isChecked = true
                        cbPurchaseInfo.isChecked = true
                        cbSalesInfo.isChecked = true
                    }
                    if (itemDetails.barCodeTypeId == 2) {
                        cbTrackItem.isClickable = true
                        cbPurchaseInfo.isClickable = true
                        cbSalesInfo.isClickable = true
                        cbTrackItem.isChecked = true
                        cbPurchaseInfo.isChecked = true
                        cbSalesInfo.isChecked = true
                        tilManualCode.visibility = View.VISIBLE
                    } else {
                        tilManualCode.visibility = View.GONE
                    }
                    if (itemDetails.barCodeTypeId == 3) {
                        cbTrackItem.isClickable = false
                        cbPurchaseInfo.isClickable = false
                        cbSalesInfo.isClickable = false
                        cbTrackItem.isChecked = true
                        cbPurchaseInfo.isChecked = true
                        cbSalesInfo.isChecked = true
                        cbManufacturingDate.visibility = View.VISIBLE
                    } else {
                        cbTrackItem.isClickable = true
                        cbPurchaseInfo.isClickable = true
                        cbSalesInfo.isClickable = true
                        cbManufacturingDate.visibility = View.GONE

                    }
                    if (itemDetails.barCodeTypeId == 4) {
                        cbTrackItem.isClickable = false
                        cbPurchaseInfo.isClickable = false
                        cbSalesInfo.isClickable = false
                        cbTrackItem.isChecked = true
                        cbPurchaseInfo.isChecked = true
                        cbSalesInfo.isChecked = true
                        cbAllowDuplicateSrNo.visibility = View.VISIBLE
                        cbEnableWarrantyPeriod.visibility = View.VISIBLE
                    } else {
                        cbAllowDuplicateSrNo.visibility = View.GONE
                        cbEnableWarrantyPeriod.visibility = View.GONE
                        clPeriod.visibility = View.GONE
                        tilSelectPeriod.visibility = View.GONE
                    }
                }
                4 -> {
                    itemDetails.saleAccountId = commonModel.value.toInt()
                    edtSalesAccount.setText(toEditable(commonModel.text))
                }
                5 -> {
                    itemDetails.saleTaxRateId = commonModel.value.toInt()
                    edtSalesGstRate.setText(toEditable(commonModel.text))
                }
                6 -> {
                    itemDetails.purchaseAccountId = commonModel.value.toInt()
                    edtPurchaseAccount.setText(toEditable(commonModel.text))
                }
                7 -> {
                    itemDetails.purchaseTaxRateId = commonModel.value.toInt()
                    edtPurchaseGstRate.setText(toEditable(commonModel.text))
                }
                8 -> {
                    itemDetails.processId = commonModel.value.toInt()
                    edtSelectProductionProcess.setText(toEditable(commonModel.text))
                }
                9 -> {
                    edtSalesUnitOfMeasure.setText(toEditable(commonModel.text))
                    itemDetails.salesUOM = commonModel.value.toString()
                    setSaleUnit(commonModel.text)
                }
                10 -> {
                    edtPurchaseUnitOfMeasure.setText(toEditable(commonModel.text))
                    itemDetails.purchaseUOM = commonModel.value.toString()
                    setPurchaseUnit(commonModel.text)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //endregion

    //region onCheckedChanged
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        try {
            // isPressed filters out changes made from code, so only user taps change itemDetails.
            if (buttonView === cbTrackItem) {
                if (cbTrackItem.isPressed) {
                    // Checking track also checks and locks purchase and sales. Unchecking clears
                    // all three flags and unlocks both boxes.
                    if (isChecked) {
                        cbPurchaseInfo.isChecked = true
                        cbSalesInfo.isChecked = true
                        cbPurchaseInfo.isClickable = false
                        cbSalesInfo.isClickable = false
                        itemDetails.isPurchaseItem = true
                        itemDetails.isTrackItem = true
                        itemDetails.isSaleItem = true
                    } else {
                        cbPurchaseInfo.isChecked = false
                        cbSalesInfo.isChecked = false
                        cbPurchaseInfo.isClickable = true
                        cbSalesInfo.isClickable = true
                        itemDetails.isTrackItem = false
                        itemDetails.isSaleItem = false
                        itemDetails.isPurchaseItem = false
                    }
                }
            } else if (buttonView === cbSalesInfo) {
                if (cbSalesInfo.isPressed) {
                    itemDetails.isSaleItem = isChecked
                }
            } else if (buttonView === cbPurchaseInfo) {
                if (cbPurchaseInfo.isPressed) {
                    itemDetails.isPurchaseItem = isChecked
                }
            } else if (buttonView === cbManufacturingDate) {
                if (cbManufacturingDate.isPressed) {
                    itemDetails.isEnableBatchExpiry = isChecked
                    // Any toggle of the manufacturing-date box clears the stored batchExpiryDate.
                    itemDetails.batchExpiryDate = ""
                }
            } else if (buttonView === cbAllowDuplicateSrNo) {
                if (cbAllowDuplicateSrNo.isPressed) {
                    itemDetails.isDuplicateSerialNumber = isChecked
                }
            } else if (buttonView === cbEnableWarrantyPeriod) {
                if (cbEnableWarrantyPeriod.isPressed) {
                    itemDetails.isEnableWarrantyPeriod = isChecked
                    if (isChecked) {
                        tilSelectPeriod.visibility = View.VISIBLE
                        clPeriod.visibility = View.VISIBLE
                    } else {
                        tilSelectPeriod.visibility = View.GONE
                        clPeriod.visibility = View.GONE
                    }
                }
            } else if (buttonView === cbAutoProduction) {
                if (cbAutoProduction.isPressed) {
                    itemDetails.isAutoProduction = isChecked
                    if (isChecked) {
                        tilSelectProductionProcess.visibility = View.VISIBLE
                    } else {
                        tilSelectProductionProcess.visibility = View.GONE
                    }
                }
            }
            // Runs for every change, including ones made from code that were skipped above.
            model.saveItemData(itemDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    //endregion

    //region viewModelObserver
    private fun viewModelObserver() {
        try {
            model.classificationData.observe(this@CreateItemActivity) { data ->
                data?.let {
                    // The adapter holds a reference to this list, so it is cleared and refilled in
                    // place rather than replaced.
                    arrayListOfItemClassification.clear()
                    arrayListOfItemClassification.addAll(it.listOfItemClassification);
                    rvItemClassification.adapter!!.notifyDataSetChanged()
                }
            }
            model.itemDetails.observe(this@CreateItemActivity) {
                it?.let {
                    it.let {
                        // The emitted value is only a trigger. The working item is taken from
                        // model.itemRequest, which must be non-null here.
                        itemDetails = model.itemRequest!!
                    }
                    // Refreshes the category text, which is how a pick from CategoryListFragment
                    // reaches the form.
                    if (itemDetails.categoryName != null) {
                        edtItemCategory.setText(toEditable(itemDetails.categoryName))
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
//endregion
}
