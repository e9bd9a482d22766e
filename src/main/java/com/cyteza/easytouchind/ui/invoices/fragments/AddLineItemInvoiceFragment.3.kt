package com.cyteza.easytouchind.ui.invoices.fragments

import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.mindooindia.R as AppR
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.InvoiceDataViewModel

// Form for adding a line item to an invoice; the pickers open bottom sheets
// and the chosen values come back through onUpdate.
class AddLineItemInvoiceFragment : Fragment(), UpdateDataListener, View.OnClickListener {

    private var arrayListItem = ArrayList<CommonModel>()
    private var arrayListWarehouse = ArrayList<CommonModel>()
    private var arrayListGst = ArrayList<CommonModel>()
    private var arrayListBatchNo = ArrayList<CommonModel>()
    private var arrayListSerialNo = ArrayList<CommonModel>()
    private var arrayListAccountType = ArrayList<CommonModel>()
    private var arrayListTracking1 = ArrayList<CommonModel>()
    private var arrayListTracking2 = ArrayList<CommonModel>()
    /**
     * Collects the picker choices and typed values that make up the line item.
     */
    private var lineItemDetailRequest = LineItemDetail()
    private var invoiceItemDetailsResponse: InvoiceBillItemDetailByIdResponse? = null

    private lateinit var model: InvoiceDataViewModel
    private lateinit var textListener: TextWatcher
    private lateinit var rootView: View

    /**
     * Watchers are attached on every resume and detached in onPause. addTextChangedListener adds
     * to a list, so without the removal each resume would add another copy and every edit would
     * fire the watcher once per copy.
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

    /**
     * Detaching before super.onPause keeps the watcher from reacting to text changes while the
     * fragment is paused.
     */
    override fun onPause() {
        rootView.findViewById<TextInputEditText>(R.id.edtDiscount).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtUnitPrice).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtQty).removeTextChangedListener(textListener)
        rootView.findViewById<TextInputEditText>(R.id.edtFreeQty).removeTextChangedListener(textListener)
        super.onPause()
    }

    /**
     * The item, warehouse, GST, account, tracking and batch fields open pickers when clicked.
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

    override fun onClick(v: View?) {
        try {
            // A null view throws here and is caught below, so the click is ignored.
            when (v!!.id) {
                AppR.id.btnAddNow -> {
                    checkLineItemValidation()
                }

                AppR.id.edtItemName -> {
                    val sheet = CommonBottomSheet(arrayListItem, 0, "fragment")
                    // Sheets are shown on childFragmentManager, so they belong to this fragment
                    // and are removed along with it.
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

                AppR.id.ivBack -> {
                    activity!!.supportFragmentManager.popBackStack()
                }

                AppR.id.edtBatchNo -> {
                    // The picker stays closed until item details have loaded, because the barcode
                    // type decides which list to offer.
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
            // Anything other than a CommonModel throws here and is swallowed by the catch, so no
            // field changes.
            val selectedItem = data as CommonModel
            // Each case matches the type number passed to CommonBottomSheet in onClick: 0 item, 1
            // warehouse, 2 batch or serial, 3 GST, 4 account type, 5 and 6 tracking.
            when (position) {
                0 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtItemName).setText(selectedItem.text)
                    this.callItemDetailById(selectedItem.value)
                }

                1 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtWareHouse).setText(selectedItem.text)
                    // The field text is set before this parse, so a non-numeric value leaves the
                    // text shown while warehouseId keeps its old value and the detail call is not
                    // made.
                    lineItemDetailRequest.warehouseId = selectedItem.value.toInt()
                    callWareHouseDetailById(selectedItem.value)
                }

                2 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtBatchNo).setText(selectedItem.text)
                    lineItemDetailRequest.batchNo = selectedItem.value
                    // Batch and serial pickers both report as type 2, so the chosen value is
                    // stored in both fields and the request carries whichever list was shown.
                    lineItemDetailRequest.serialNo = selectedItem.value
                }

                3 -> {
                    rootView.findViewById<TextInputEditText>(R.id.edtGst).setText(selectedItem.text)
                    lineItemDetailRequest.taxRateId = selectedItem.value.toInt()
                    val itemId = lineItemDetailRequest.itemId
                    // Recalculation is skipped only when itemId is exactly 0; a null itemId still
                    // triggers it.
                    if (itemId == null || itemId != 0)
                    {
                        callInvoiceBillLineItemCalculationDetails(false)
                    }
                }

                4 -> {
                    // Here the parse comes first, so a non-numeric value changes neither the
                    // request nor the field.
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

}
