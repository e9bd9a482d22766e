package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvabex.easybelgium.ui.bills.fragments.bills.viewmodel.BillInvoiceViewModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.ShippingUpdateDataListener
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import com.cyteza.easytouchind.responseModels.invoiceBillCreate.InvoiceBillCreateData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.getFormattedDate
import java.text.NumberFormat
import java.util.Locale

class CreateBillActivity : AppCompatActivity(), UpdateDataListener,
    ShippingUpdateDataListener, CompoundButton.OnCheckedChangeListener {
    var gross = 0.0
    lateinit var model : BillInvoiceViewModel
    private var pageMode = 0
    private var showGst = false
    private val arraylist_customer = ArrayList<CommonModel>()
    private val arraylist_taxType = ArrayList<CommonModel>()
    private val arraylist_project = ArrayList<CommonModel>()
    private val arraylist_currency = ArrayList<CommonModel>()
    private val arraylist_reimburseProjectExpense = ArrayList<CommonModel>()
    private val arraylist_placeOfSupply = ArrayList<CommonModel>()
    private val arraylist_tds = ArrayList<CommonModel>()
    private val arraylist_allocate = ArrayList<CommonModel>()
    private val arraylist_tracking1 = ArrayList<CommonModel>()
    private val arraylist_tracking2 = ArrayList<CommonModel>()
    private val arraylist_invoiceDiscount = ArrayList<CommonModel>()
    private val arraylist_charges = ArrayList<CommonModel>()
    private var isEdit = false
    private var isCopy = false
    private var isCurrencyChange = false
    var saveInvoiceBillRequest = SaveInvoiceBillRequest()

    // Fills the lists and the form fields from the invoice bill create data.
    private fun setData(data: InvoiceBillCreateData) {
        // Lists are cleared first so that calling this again replaces entries instead of appending
        // duplicates.
        arraylist_customer.clear()
        arraylist_taxType.clear()
        arraylist_currency.clear()
        arraylist_reimburseProjectExpense.clear()
        arraylist_placeOfSupply.clear()
        arraylist_tds.clear()
        arraylist_project.clear()
        arraylist_tracking1.clear()
        arraylist_tracking2.clear()
        arraylist_allocate.clear()
        arraylist_invoiceDiscount.clear()
        arraylist_tds.clear()
        arraylist_charges.clear()

        val list = data.invoiceDetailsData
        // pageMode is read from the view model's stored response, not from the data argument, and
        // any null on that path throws.
        pageMode = model.invoiceBillCreateResponse_2!!.invoiceDetails!!.pageMode!!
        AppConstants.CURRENCY_SYMBOL_ = list?.companyCurrencySymbol.toString()
        if (list != null) {
            arraylist_customer.addAll(list.customerSupplierlist)
            arraylist_taxType.addAll(list.taxTypeList)
            arraylist_currency.addAll(list.currencyList)
            arraylist_project.addAll(list.projectList)
            arraylist_tracking1.addAll(list.trackingList1)
            arraylist_tracking2.addAll(list.trackingList2)
            arraylist_allocate.addAll(list.allocateToList)
            // The discount types come from invoiceDetails, not from invoiceDetailsData, and a null
            // list throws here.
            arraylist_invoiceDiscount.addAll(data.invoiceDetails?.invoiceDiscountTypeList!!)
            // An absent TDS/TCS list leaves the TDS options empty.
            data.invoiceDetails?.invoiceTDSTCSList?.let { arraylist_tds.addAll(it) }
            arraylist_charges.addAll(list.chargeTypeList)
            if (list.reimburseProjectExpenselist != null) {
                arraylist_reimburseProjectExpense.addAll(list.reimburseProjectExpenselist)
            }
            arraylist_placeOfSupply.addAll(list.stateList)
            showGst = data.showGSTIN!!

            if (data.taxName?.isNotEmpty()!!)
                data.taxName?.let { showGSTOrGlobal(it) }

            showCess(data.showCess)
            // Only the part before "T" is kept, then converted from yyyy-MM-dd to dd-MMM-yyyy for
            // display.
            findViewById<TextInputEditText>(R.id.edtBillDate).setText(getFormattedDate(this@CreateBillActivity,
                "yyyy-MM-dd", "dd-MMM-yyyy",
                data.invoiceDetails!!.invoiceDate!!.split("T")[0]))
            findViewById<TextInputEditText>(R.id.edtDueDate).setText(getFormattedDate(this@CreateBillActivity,
                "yyyy-MM-dd", "dd-MMM-yyyy",
                data.invoiceDetails!!.invoiceDueDate!!.split("T")[0]))

            setCurrencyData(
                currencySymbol = list.companyCurrencySymbol.toString(),
                currencyId = list.companyCurrencyId.toString())

            setDefaultModelValues(data)
        }
        findViewById<TextInputEditText>(R.id.edtTracking1).isEnabled = !data.invoiceDetailsData!!.isDisableTracking!!
        if (!arraylist_tracking1.isNullOrEmpty()) {
            // With tracking disabled, the field is filled only when more than one entry exists;
            // with exactly one entry nothing is set here.
            if (data.invoiceDetailsData!!.isDisableTracking!!) {
                if (arraylist_tracking1.size > 1) {
                    // Only a single tracking entry matching the branch is taken
                    val obj = arraylist_tracking1.singleOrNull { it.value.toInt()==data.invoiceDetailsData!!.master_branch_id1?.toInt() }
                    findViewById<TextInputEditText>(R.id.edtTracking1).setText(obj?.text)
                    saveInvoiceBillRequest.trackingId1 = obj?.value
                }
            } else {
                // With tracking enabled, the first entry is the default selection.
                findViewById<TextInputEditText>(R.id.edtTracking1).setText(arraylist_tracking1[0].text)
                saveInvoiceBillRequest.trackingId1 = arraylist_tracking1[0].value
            }

        }


        // The second tracking field always defaults to its first entry.
        if (!arraylist_tracking2.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.edtTracking2).setText(arraylist_tracking2[0].text)
            saveInvoiceBillRequest.trackingId2 = arraylist_tracking2[0].value
        }

        // The hint is replaced only with a non-empty branch name.
        if (data.invoiceDetailsData!!.master_branch_name1!!.isNotEmpty() && data.invoiceDetailsData!!.master_branch_name1 != null) {
            findViewById<TextInputLayout>(R.id.tilTracking1).hint = data.invoiceDetailsData!!.master_branch_name1
        }
        if (data.invoiceDetailsData!!.master_branch_name2!!.isNotEmpty() && data.invoiceDetailsData!!.master_branch_name2 != null) {
            findViewById<TextInputLayout>(R.id.tilTracking2).hint = data.invoiceDetailsData!!.master_branch_name2
        }

        findViewById<TextInputEditText>(R.id.edtBill).setText(data.clientInvoiceNumber)
        setDefaultVisibility(data)

        if (isEdit || isCopy) {
            // Parsing uses the device locale, so grouping and decimal separators must match it.
            // For example, under an English US locale "1,234.5" gives 1234.5. NumberFormat.parse
            // throws ParseException when the text does not start with a number.
            val format: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

            // The multi-currency total is used when the currency was changed, otherwise the total
            // in the company currency.
            gross = if (isCurrencyChange)
                format.parse(data.invoiceMultyCurrencyAmountDetails!!.totalAmount.toString()).toDouble()
            else
                format.parse(data.invoiceAmountDetails!!.totalAmount.toString()).toDouble()

            setEditData(data)
        }
    }

    private fun showGSTOrGlobal(taxType: String) {
        findViewById<TextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst, taxType)
    }

    private fun showCess(isShow: Boolean) {
        // GONE also frees the group's layout space.
        val visivility = if (isShow) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.groupCess).visibility = visivility
    }
}
