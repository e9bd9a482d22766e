package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.cyteza.easytouch.uiKt.bottomSheet.CommonBottomSheet
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation.QuotePOLineItemCalculationRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.ViewSupplierDetailsFragment
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.viewmodel.QuotationPOViewModel
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.replaceFragment
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Screen for creating a purchase order. Pickers and bottom sheets fill the form, and supplier
 * details and line items open as fragments in R.id.fragment_po.
 */
class CreatePurchaseOrderActivity : AppCompatActivity(), UpdateDataListener, ShippingUpdateDataListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var model: QuotationPOViewModel
    private var showGst = false
    private var customerId = ""

    private var invoiceBillLineItemCalculationRequest = QuotePOLineItemCalculationRequest()
    private var invoiceBillAddressDetails: InvoiceBillAddressDetails = InvoiceBillAddressDetails()

    private var arrayTaxTypeList = ArrayList<CommonModel>()
    private val arraylistPOCustomerList = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private var arrayTracking1List = ArrayList<CommonModel>()
    private var arrayTracking2List = ArrayList<CommonModel>()
    private var arrayPlaceOfSupplyList = ArrayList<CommonModel>()

    /**
     * One Calendar serves both date fields. Each pick overwrites it, so the next picker opens at
     * the last date chosen for either field.
     */
    private var cal: Calendar = Calendar.getInstance()
    /**
     * The month is a text abbreviation in the default locale, and periodAndDateValidation parses
     * with the same pattern. Both patterns must change together.
     */
    private val format1 = SimpleDateFormat("dd-MMM-yyyy")

    private fun showTaxTypeSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTaxTypeList, 2, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTracking1Sheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTracking1List, 3, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTracking2Sheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayTracking2List, 4, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showPlaceOfSupplySheet(view: View) {
        val bottomSheet = CommonBottomSheet(arrayPlaceOfSupplyList, 5, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showCustomerSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylistPOCustomerList, 6, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showInvoiceDiscountSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_invoiceDiscount, 7, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showTdsSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_tds, 8, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showChargesSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_charges, 9, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showProjectSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_project, 10, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun showReimburseProjectSheet(view: View) {
        val bottomSheet = CommonBottomSheet(arraylist_reimburseProjectExpense, 11, "activity")
        bottomSheet.show(supportFragmentManager, bottomSheet.javaClass.name)
    }

    private fun onViewSupplierClick(view: View) {
        loadViewSupplierDetails()
    }
    private fun onPurchaseDateClick(view: View) {
        setDatePicker("purchaseDate")
    }

    private fun onDeliveryDateClick(view: View) {
        setDatePicker("deliveryDate")
    }

    private fun onExchangeRateClick(view: View) {
        showExchangeRateDialog()
    }

    private fun onAddLineItemClick(view: View) {
        loadAddLineItem()
    }

    private fun onSaveAsClick(view: View) {
        showSaveAsOptionDialog(view)
    }


    /**
     * With no arguments this opens an empty line item for adding. Pass isEdit with the item to
     * edit it.
     */
    fun loadAddLineItem(
        isEdit: Boolean = false,
        data: LineItemDetail = LineItemDetail()
    ) {
        try {
            val addLineItem = AddLinePOFragment()
            val bundle = Bundle()
            // The "type" key is only put when editing. In add mode the bundle carries only the
            // request under "Data".
            if (isEdit)
                bundle.putSerializable("type", data)
            // The current calculation request goes to the line-item fragment, so it sees what is
            // already entered.
            bundle.putSerializable("Data", invoiceBillLineItemCalculationRequest)
            addLineItem.arguments = bundle
            // Any failure while building or replacing the fragment is swallowed, so nothing opens.
            replaceFragment(
                addLineItem,
                "AddLineItemPOFragment",
                R.id.fragment_po,
                supportFragmentManager
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Asks before leaving. Only the positive button finishes the activity, and the negative one
     * just closes the dialog.
     */
    private fun handleBack() {
        try {
            showDialog {
                setTitle(resources.getString(R.string.str_alert))
                setMessage(resources.getString(R.string.str_go_back))
                positiveButton(resources.getString(R.string.str_yes)) { finish() }
                negativeButton(resources.getString(R.string.str_no))
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun loadViewSupplierDetails() {
        try {
            val createBillSupplierDetails = ViewSupplierDetailsFragment()
            val bundle = Bundle()
            bundle.putString("type", findViewById<TextInputEditText>(R.id.edtSelectSupplier).text.toString())
            bundle.putString("customerId", customerId)
            bundle.putBoolean("showgst", showGst)
            bundle.putSerializable("Data", invoiceBillAddressDetails)
            // If quotePOCreateResponse_2 is null, !! throws, the empty catch swallows it, and the
            // supplier fragment is not shown.
            bundle.putString("tax_name", model.quotePOCreateResponse_2!!.taxName)
            bundle.putString("country_id", model.quotePOCreateResponse_2!!.userCountryId)
            // Gson turns a null list into the string "null", not an absent key.
            bundle.putString("country", Gson().toJson(model.quotePOCreateResponse_2?.quoteDetailsData?.countryList))
            bundle.putString("state", Gson().toJson(model.quotePOCreateResponse_2?.quoteDetailsData?.stateList))
            bundle.putString("shippingId", model.quotePOCreateResponse_2?.quoteDetails?.shippingId)
            // A null quoteId becomes the string "null" through Kotlin's toString on a nullable
            // value.
            bundle.putString("id", model.quotePOCreateResponse_2?.quoteDetails?.quoteId.toString())
            createBillSupplierDetails.arguments = bundle
            replaceFragment(
                createBillSupplierDetails,
                "ViewSupplierDetailsFragment",
                R.id.fragment_po,
                supportFragmentManager
            )
        } catch (ex: Exception) {

        }
    }

    private fun setDatePicker(type: String) {
        val dpd = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                onDatePicked(
                    this@CreatePurchaseOrderActivity,
                    type,
                    view,
                    year,
                    monthOfYear,
                    dayOfMonth
                )

            },
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        dpd.show()
    }

    private fun onDatePicked(
        activity: CreatePurchaseOrderActivity,
        type: String,
        view: DatePicker,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged.
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, monthOfYear)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val date: String = format1.format(cal.time)
        // Matched without regard to case. Any other type value is treated as the delivery date.
        if (type.equals("purchaseDate", true)) {
            findViewById<TextInputEditText>(R.id.edtPurchaseDate).setText(date)
            // Changing the purchase date does not re-check it against an existing delivery date.
            callChangeDateDetails()
        } else {
            findViewById<TextInputEditText>(R.id.edtDeliveryDate).setText(date)
            if (findViewById<TextInputEditText>(R.id.edtDeliveryDate).text!!.isNotEmpty()) {
                periodAndDateValidation(
                    findViewById<TextInputEditText>(R.id.edtPurchaseDate).text.toString(),
                    findViewById<TextInputEditText>(R.id.edtDeliveryDate).text.toString()
                )
            }
        }

    }
    /**
     * Both strings are parsed with the same pattern as format1. An empty or unparsable purchase
     * date makes parse throw, and the catch drops it, so no message is shown. Equal dates pass
     * because after() is strict.
     */
    private fun periodAndDateValidation(billDate: String, dueDate: String) {
        try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy")

            val strDate: Date = sdf.parse(billDate)
            val endDate: Date = sdf.parse(dueDate)


            // Example: purchase date the 10th and delivery date the 5th of the same month, so the
            // purchase date is after the delivery date and the toast is shown.
            if (strDate.after(endDate)){
                toast(this, resources.getString(R.string.str_due_date_must_be_greather_than_bill_date))
            }

        } catch (ex: Exception) { }
    }

}
