/*
 * Shows a server-fetched list of sales invoices or purchase bills, with titles also for purchase
 * orders and quotations. It lets the user filter, search, open a record's detail or PDF, create
 * new documents, and copy, edit, email or delete rows. getInvoiceBillList sends isSale, filterType
 * and the three saved search fields, stores the response in invoiceBillList and refills
 * arrayListInvoiceBill, the list RecyclerAdapter draws from. Filter, search, swipe, onRefreshList
 * and a Reload result all go through getInvoiceBillList, so filter and search persist across
 * reloads. The host must be MainActivity, and permission checks read invoiceBillList.permission
 * with !!.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.RefreshListListener
import com.cyteza.easytouchind.base.UpdateInvoiceFilter
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillListRequest
import com.cyteza.easytouchind.responseModels.InvoiceFilterResponse
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListData
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.bottomSheet.InvoiceFilterBottomSheet
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.utils.EndlessRecyclerViewScrollListener
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.NonclickableEdittext
import com.cyteza.easytouchind.utils.customToast
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

import java.text.SimpleDateFormat
import java.util.Calendar

import unnamed.Network

/**
 * Takes filter choices through onUpdate, whose data is an InvoiceFilterResponse from the
 * filterList built here, and refresh requests through onRefreshList. Both paths end in
 * getInvoiceBillList.
 */
class InvoiceBillListingFragment : Fragment(), UpdateInvoiceFilter, RefreshListListener {

    /**
     * Set in onAttach and never cleared in this class. The many mainActivity!! calls assume the
     * fragment has been attached, and a null here throws NullPointerException.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException. getInvoiceBillList, setAdapter, onUpdate,
     * onActivityResult and the progress helpers wrap their work in try/catch, so such a failure is
     * printed rather than thrown.
     */
    lateinit var rootView: View
    /**
     * True only when the "type" argument is "invoice". It chooses the isSale flag sent with each
     * list request, the search-dialog hints (customer versus supplier), the challan type in
     * setInvoiceType and the record-count wording. For "po", "quotes", "bill" or anything else it
     * stays false.
     */
    private var isSale = false
    private var calFrom = Calendar.getInstance()
    /**
     * Captured once when the fragment instance is created and not updated here. The date picker
     * opens on this date and caps its maximum just below it.
     */
    private var calTo = Calendar.getInstance()
    /**
     * These three search criteria are kept between openings of the search dialog.
     * getInvoiceBillList sends all three with every request, so they stay in force across filter
     * changes, swipe refreshes and reloads until the dialog's cancel button blanks them.
     */
    private var invoiceDate = ""
    private var invoiceNumber = ""
    private var customerName = ""
    private var invoiceType = ""
    /**
     * setAdapter hands this list to RecyclerAdapter. The code here changes it in place (clear,
     * addAll, removeAt) and then notifies the adapter.
     */
    var arrayListInvoiceBill = ArrayList<InvoiceBillListRecord>()
    /**
     * This holds the raw "type" argument. Most checks against "bill" use equals(..., true) and
     * ignore case, but setFilterList compares with == and is case-sensitive.
     */
    private var billInvoice = ""
    /**
     * Holds an InvoiceBillType type value as a string, for example
     * InvoiceBillType.PAID.type.toString(), and is set by onUpdate. It starts empty, so refreshes
     * before any filter choice send type "".
     */
    var filterType = ""
    /**
     * Holds the seven filter entries. The bottom sheet is given this same list object, and
     * clearing refills it in place rather than assigning a new list.
     */
    private var filterList: ArrayList<InvoiceFilterResponse> = ArrayList()
    /**
     * Starts as an empty InvoiceBillListData and is replaced by the data of each 200 list
     * response.
     */
    var invoiceBillList = InvoiceBillListData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting with as throws ClassCastException if the host activity is not a MainActivity, so
        // this fragment works only inside that activity.
        mainActivity = context as MainActivity
        mainActivity!!.initializeInterface(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the fragment manager adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_invoice_bill_listing, container, false)
        arguments?.let {
            // Bundle.getString returns null for a missing key, and calling toString() on that null
            // in Kotlin gives the text "null". That text falls through to the bills title below.
            billInvoice = it.getString("type").toString()
        }

        // Only the title and isSale depend on this value. "po" and "quotes" keep isSale false, so
        // their requests go out with isSale = false, like bills.
        when (billInvoice) {
            "invoice" -> {
                isSale = true
                rootView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.str_invoices)
            }
            "po" -> {
                rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    getString(R.string.str_purchase_order)
            }
            "quotes" -> {
                rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    getString(R.string.str_quotations)
            }
            else -> {
                rootView.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.str_bills)
            }
        }

        // The order matters. setListener builds the filter list, which reads billInvoice, so the
        // argument must be parsed first. setAdapter installs the adapter that the list callback
        // reads with adapter!!.
        setListener()
        // The first load asks for page 1 with type "", the same as filterType's starting value.
        getInvoiceBillList()
        setAdapter()
        return rootView
    }

    private fun setListener() {


        // Opens the filter sheet only with view permission; otherwise a one-button permission
        // notice appears.
        rootView.findViewById<MaterialCardView>(R.id.cvInvoiceBillFilter).setOnClickListener {

            if (invoiceBillList.permission!!.view) {
                // The sheet is given filterList itself, including the showFilter flags that
                // onUpdate keeps, so selection state travels with the list.
                val bottomSheet = InvoiceFilterBottomSheet(
                    filterList,
                    1, ""
                )
                bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
            } else showDialog(mainActivity!!) { dialog ->
                dialog!!.window!!.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                // Builds the permission-denied notice: wrap-content size, cancel button hidden,
                // and a Yes button that only dismisses. The same setup recurs for each action the
                // permission object can refuse.
                dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility = View.GONE
                dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                dialog.findViewById<AppCompatTextView>(R.id.tvYes).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                    .setText(R.string.str_permission_required)
                dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                    getString(R.string.msg_permission_required)
            }
        }

        // onCreateView can run again on the same fragment instance when its view is recreated, and
        // fields survive that. This guard stops the seven entries being appended a second time.
        if (filterList.isEmpty()) setFilterList()

        // The create chooser needs add permission. Every option dismisses the chooser and starts
        // CreateBillActivity when billInvoice is "bill", or CreateInvoiceActivity otherwise,
        // passing an InvoiceBillType value as "type".
        rootView.findViewById<FloatingActionButton>(R.id.fabCreateBillInvoice).setOnClickListener {

            if (invoiceBillList.permission!!.add) {
                val dialog = Dialog(mainActivity!!, R.style.my_dialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.dialog_create_invoice)

                // For bills the chooser relabels its rows with purchase wording and hides the
                // sales-order row, so a bill list is not offered the DRAFT option here.
                if (billInvoice.equals("bill", true)) {
                    dialog.findViewById<AppCompatTextView>(R.id.tvCreateInvoice)
                        .text = getString(R.string.str_create_bill)
                    dialog.findViewById<AppCompatTextView>(R.id.tvCreditNote)
                        .text = getString(R.string.str_create_credit_note)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesChallan)
                        .text = getString(R.string.str_create_purchase_challan)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesOrder)
                        .text = getString(R.string.str_create_purchase_order)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesOrder).visibility = View.GONE
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesReturn)
                        .text = getString(R.string.str_create_purchase_return)
                } else {
                    dialog.findViewById<AppCompatTextView>(R.id.tvCreateInvoice)
                        .text = getString(R.string.str_create_invoice)
                    dialog.findViewById<AppCompatTextView>(R.id.tvCreditNote)
                        .text = getString(R.string.str_create_credit_note)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesChallan)
                        .text = getString(R.string.str_create_sales_challan)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesOrder)
                        .text = getString(R.string.str_create_sales_order)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSalesReturn)
                        .text = getString(R.string.str_create_sales_return)
                }

                // Maps each row to a type: create to APPROVED, credit note to CD_NOTE, sales order
                // to DRAFT, challan to PURCHASE_CHALLAN or SALES_CHALLAN depending on the list,
                // and return to RETURN.
                dialog.findViewById<AppCompatTextView>(R.id.tvCreateInvoice).setOnClickListener {
                    dialog.dismiss()
                    if (billInvoice.equals("bill", true)) {
                        val intent = Intent(mainActivity!!, CreateBillActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.APPROVED.type)
                        // Started from MainActivity with request code 1001, so the platform
                        // delivers the result to that activity. This fragment's onActivityResult
                        // reloads only if the activity passes the result on.
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent = Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.APPROVED.type)
                        // Only the non-bill create option adds isFromSo; the other chooser rows
                        // send the type alone.
                        intent.putExtra("isFromSo", true)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }

                dialog.findViewById<AppCompatTextView>(R.id.tvCreditNote).setOnClickListener {
                    dialog.dismiss()
                    if (billInvoice.equals("bill", true)) {
                        val intent = Intent(mainActivity!!, CreateBillActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.CD_NOTE.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent = Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.CD_NOTE.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }

                // The sales-order row maps to DRAFT. It is hidden on bill lists, so there the bill
                // branch of this listener has no visible row to start it.
                dialog.findViewById<AppCompatTextView>(R.id.tvSalesOrder).setOnClickListener {
                    dialog.dismiss()
                    if (billInvoice.equals("bill", true)) {
                        val intent =
                            Intent(mainActivity!!, CreateBillActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.DRAFT.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent =
                            Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.DRAFT.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }

                // The challan row is the one chooser option where bill and invoice lists send
                // different types.
                dialog.findViewById<AppCompatTextView>(R.id.tvSalesChallan).setOnClickListener {
                    dialog.dismiss()
                    if (billInvoice.equals("bill", true)) {
                        val intent = Intent(mainActivity!!, CreateBillActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.PURCHASE_CHALLAN.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent = Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.SALES_CHALLAN.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }

                dialog.findViewById<AppCompatTextView>(R.id.tvSalesReturn).setOnClickListener {
                    dialog.dismiss()
                    if (billInvoice.equals("bill", true)) {
                        val intent =
                            Intent(mainActivity!!, CreateBillActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.RETURN.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent =
                            Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.RETURN.type)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }

                // Shown only after all five click listeners are attached.
                dialog.show()
            } else showDialog(mainActivity!!) { dialog ->
                dialog!!.window!!.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility = View.GONE
                dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                dialog.findViewById<AppCompatTextView>(R.id.tvYes).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                    .setText(R.string.str_permission_required)
                dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                    getString(R.string.msg_permission_required)
            }
        }

        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBillInvoice)
            .setOnRefreshListener {
                // Pull-to-refresh reloads page 1 with the current filter. The saved search fields
                // go along because getInvoiceBillList reads them itself.
                getInvoiceBillList(type = filterType)
            }

        rootView.findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            showSearchDialog()
        }
    }

    /**
     * Builds the search dialog on each call, pre-filled from the saved search fields. Any
     * exception during setup, such as a failed cast below, is printed and the dialog is not shown.
     */
    private fun showSearchDialog() {
        try {
            val dialog = Dialog(mainActivity!!, R.style.Widget_Easy_AlertDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so back press and outside taps do nothing. The dialog closes only
            // through cancel or a save with at least one field filled.
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_invoice_search)

            // Each findViewById result is cast with as. A missing id gives null, the cast then
            // throws, and setup ends in the catch block.
            val tilSearchByInvoice = dialog.findViewById(R.id.tilSearchByInvoice) as TextInputLayout
            val tilDate = dialog.findViewById(R.id.tilDate) as TextInputLayout
            val tilSearchByCustomerName =
                dialog.findViewById(R.id.tilSearchByCustomerName) as TextInputLayout
            // This lookup uses the R class of another package, so that id must exist in
            // dialog_invoice_search for the cast to succeed.
            val edtToDate =
                dialog.findViewById(com.cyteza.easytouchind.mindooindia.R.id.edtToDate) as NonclickableEdittext
            val btnCancel = dialog.findViewById(R.id.tvCustCancel) as AppCompatTextView
            val btnSave = dialog.findViewById(R.id.btnSaveContact) as AppCompatTextView
            val edtSearchByInvoice =
                dialog.findViewById(R.id.edtSearchByInvoice) as TextInputEditText
            val edtSearchByCustomerName =
                dialog.findViewById(R.id.edtSearchByCustomerName) as TextInputEditText

            // Sales lists word the hints around invoices and customers, and all other lists around
            // bills and suppliers. The fields and the request keys stay the same.
            if (isSale) {
                tilSearchByInvoice.hint = getString(
                    R.string.str_search_by_invoice,
                    getString(R.string.str_invoice)
                )
                tilDate.hint = getString(R.string.str_invoice_date_search, getString(R.string.str_invoice))
                tilSearchByCustomerName.hint = getString(
                    R.string.str_search_by_customer,
                    getString(R.string.str_customer)
                )
            } else {
                tilSearchByInvoice.hint =
                    getString(R.string.str_search_by_invoice, getString(R.string.str_bill))
                tilDate.hint = getString(R.string.str_invoice_date_search, getString(R.string.str_bill))
                tilSearchByCustomerName.hint = getString(
                    R.string.str_search_by_customer,
                    getString(R.string.str_supplier)
                )
            }
            // Reopening the dialog shows the criteria currently in force.
            edtSearchByCustomerName.setText(customerName)
            edtSearchByInvoice.setText(invoiceNumber)
            edtToDate.setText(invoiceDate)

            // Tapping the date field opens a picker. The chosen day replaces the field text but is
            // saved only when the user presses save.
            edtToDate.setOnClickListener {
                val dateto = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month
                    calendar[Calendar.DAY_OF_MONTH] = day
                    val myFormat = "dd-MMM-yyyy"
                    // Without an explicit Locale, SimpleDateFormat uses the device default, so the
                    // month abbreviation follows the device language. The server receives this
                    // text unchanged as invoiceDate.
                    val sdf = SimpleDateFormat(myFormat)
                    edtToDate.setText(sdf.format(calendar.time))
                }
                // The picker opens on calTo's date, not on the date already in the field.
                val dp =
                    DatePickerDialog(
                        mainActivity!!, dateto,
                        calTo[Calendar.YEAR],
                        calTo[Calendar.MONTH],
                        calTo[Calendar.DATE]
                    )
                dp.setTitle("")
                // For example, if the fragment was created at 09:30:00, maxDate is 09:29:59 on
                // that day. That day can still be picked and no later day can, even if the dialog
                // opens after midnight, because calTo is never refreshed.
                dp.datePicker.maxDate = calTo.timeInMillis - 1000 //maxDate is a minusSecond (-)
                dp.show()
            }

            // Cancel blanks all three search fields and reloads, which shows the unsearched list
            // for the current filter. It also returns the search icon to its grey drawable with a
            // white tint.
            btnCancel.setOnClickListener {
                rootView.findViewById<ImageView>(R.id.imgSearch)
                    .setImageResource(R.drawable.search_gray)
                rootView.findViewById<ImageView>(R.id.imgSearch).setColorFilter(
                    ContextCompat.getColor(context!!, R.color.white)
                )
                dialog.dismiss()
                customerName = ""
                invoiceDate = ""
                invoiceNumber = ""
                // Reloads page 1 with the current filter now that the criteria are blank.
                getInvoiceBillList(type = filterType)
            }

            btnSave.setOnClickListener {
                rootView.findViewById<ImageView>(R.id.imgSearch)
                    .setImageResource(R.drawable.ic_magnifying_glass)
                // The fields are stored before the empty check. An all-empty save still blanks the
                // saved criteria and keeps the dialog open, with no reload until the next request.
                customerName = edtSearchByCustomerName.text.toString()
                invoiceDate = edtToDate.text.toString()
                invoiceNumber = edtSearchByInvoice.text.toString()
                if (customerName.isEmpty() && invoiceDate.isEmpty() && invoiceNumber.isEmpty()) {
                    toast(mainActivity!!, getString(R.string.str_val_search))
                    return@setOnClickListener
                } else {
                    dialog.dismiss()
                    // Dismisses first, then reloads page 1 with the new criteria and the current
                    // filter.
                    getInvoiceBillList(type = filterType)
                }
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //set filter list according to bill or invoice.
    private fun setFilterList() {
        // Builds exactly seven entries in a fixed order: All, a draft or sales-order entry,
        // Unpaid, Paid, Credit Note, a challan entry and a return entry. onUpdate matches these
        // names as exact strings, so any label change here must be made there as well.
        for (i in 0..6) {
            try {
                var model: InvoiceFilterResponse
                when (i) {
                    0 -> {
                        model = InvoiceFilterResponse()
                        // Index 0 is the only entry marked selected, which makes All the starting
                        // filter.
                        model.showFilter = true
                        model.filterName = "All"
                        filterList.add(model)
                    }
                    1 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        // For "invoice", "po", "quotes" or any other value that is not exactly
                        // "bill", the sales labels are used. For example, "po" gets "Sales Order".
                        if (billInvoice == "bill") {
                            model.filterName = "Draft"
                        } else {
                            model.filterName = "Sales Order"
                        }
                        filterList.add(model)
                    }
                    2 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        model.filterName = "Unpaid"
                        filterList.add(model)
                    }
                    3 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        model.filterName = "Paid"
                        filterList.add(model)
                    }
                    4 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        // Both branches give "Credit Note", so bill and invoice lists share this
                        // label and both map to CD_NOTE in onUpdate.
                        if (billInvoice == "bill") {
                            model.filterName = "Credit Note"
                        } else {
                            model.filterName = "Credit Note"
                        }
                        filterList.add(model)
                    }
                    5 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        if (billInvoice == "bill") {
                            model.filterName = "Purchase Challan"
                        } else {
                            model.filterName = "Sales Challan"
                        }
                        filterList.add(model)
                    }
                    6 -> {
                        model = InvoiceFilterResponse()
                        model.showFilter = false
                        if (billInvoice == "bill") {
                            model.filterName = "Purchase Return"
                        } else {
                            model.filterName = "Sales Return"
                        }
                        filterList.add(model)
                    }
                }

            } catch (ex: Exception) {
                // An exception stops the loop, leaving filterList with only the entries added so
                // far.
                ex.printStackTrace()
                return
            }
        }
    }

    /**
     * Installs a vertical list over arrayListInvoiceBill and routes each tap by the id of the view
     * tapped: the PDF icon, the options icon or the row body. A failure before the adapter is set
     * leaves the RecyclerView without one, and getInvoiceBillList's adapter!! then throws.
     */
    private fun setAdapter() {
        try {
            val rvList = rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
            rvList.layoutManager = LinearLayoutManager(mainActivity!!, LinearLayoutManager.VERTICAL, false)
            rvList.adapter = RecyclerAdapter(
                mainActivity!!,
                arrayListInvoiceBill,
                object : RecyclerAdapter.OnItemClickListener {
                    // position is the index the adapter reports for the tapped row. It is passed
                    // to the popup so a later delete can remove that index.
                    override fun onItemClick(view: View, position: Int, invoiceBill: BaseData, text: String) {
                        // Throws ClassCastException if the adapter passes any BaseData other than
                        // an InvoiceBillListRecord.
                        val model = invoiceBill as InvoiceBillListRecord

                        // Opening the PDF checks no permission, unlike the row body.
                        if (view.id == R.id.ivBillInvoicePdf) {
                            // A missing or empty URL shows the invoice-creation message instead of
                            // opening the viewer.
                            if (model.invoicePdfUrl != null && !TextUtils.isEmpty(model.invoicePdfUrl)) {
                                try {
                                    val intent = Intent(mainActivity!!, PdfActivity::class.java)
                                    val baseInvoicePdfUrl = model.invoicePdfUrl
                                    // Everything after the first "com" is kept, so
                                    // "<host>.com/docs/combined.pdf" gives "/docs/combined.pdf".
                                    // A value with no "com" is passed on whole.
                                    val invoicePdfUrl = baseInvoicePdfUrl!!.substringAfter("com")
                                    // "PDF" gets the shortened path and "Number" the invoice
                                    // number. This is a plain startActivity that expects no
                                    // result.
                                    intent.putExtra("PDF", invoicePdfUrl)
                                    intent.putExtra("Number", model.invoiceNo)
                                    mainActivity!!.startActivity(intent)
                                    mainActivity!!.overridePendingTransition(
                                        R.anim.slide_in_up,
                                        R.anim.stay
                                    )
                                } catch (e: Exception) {
                                    // Any failure while building or starting the viewer shows a
                                    // generic error toast.
                                    toast(mainActivity!!, getString(R.string.msg_something_wrong))
                                }
                            } else toast(mainActivity!!, getString(R.string.msg_invoice_creation))
                        } else if (view.id == R.id.imgBillOptions) {
                            // The menu choices and their permission checks live in
                            // popUpInvoiceOption.
                            popUpInvoiceOption(model, view, position)
                        } else if (view.id == R.id.llMainBillInvoice) {

                            // Opening a record's detail requires view permission.
                            if (invoiceBillList.permission!!.view) {
                                val intent =
                                    Intent(
                                        mainActivity,
                                        InvoiceBillDetailActivity::class.java
                                    )
                                // Passes the record's invoiceType, an InvoiceBillType, on as the
                                // "Type" extra. Any other code sends neither "Type" nor "Invoice",
                                // only "Data".
                                when {
                                    model.invoiceType == InvoiceBillType.APPROVED.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.APPROVED.type)
                                    }
                                    model.invoiceType == InvoiceBillType.PAID.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.PAID.type)
                                    }
                                    model.invoiceType == InvoiceBillType.DRAFT.type -> {
                                        intent.putExtra("Invoice", model.isSaleInvoice)
                                        intent.putExtra("Type", InvoiceBillType.DRAFT.type)
                                    }
                                    model.invoiceType == InvoiceBillType.CD_NOTE.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.CD_NOTE.type)
                                    }
                                    model.invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.PURCHASE_CHALLAN.type)
                                    }
                                    model.invoiceType == InvoiceBillType.RETURN.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.RETURN.type)
                                    }
                                    model.invoiceType == InvoiceBillType.SALES_CHALLAN.type -> {
                                        intent.putExtra(
                                            "Invoice",
                                            model.isSaleInvoice
                                        )
                                        intent.putExtra("Type", InvoiceBillType.SALES_CHALLAN.type)
                                    }
                                }
                                // "Data" carries the record id on every path, even when the type
                                // matched none of the cases above.
                                intent.putExtra("Data", model.invoiceId)
                                intent.putExtra("permission", invoiceBillList.permission)
                                // The detail answers "Reload" when it closes, since a payment or a
                                // delete there changes the list.
                                mainActivity!!.startActivityForResult(intent, 1001)
                                mainActivity!!.overridePendingTransition(
                                    R.anim.slide_in_up,
                                    R.anim.stay
                                )
                            } else {
                                // Without view permission, the standard permission notice appears
                                // instead of the detail screen.
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel)
                                        .visibility = View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_permission_required)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.msg_permission_required)
                                }
                            }
                        }
                    }

                })

            // Declares that adapter changes do not alter the RecyclerView's own size, so it can
            // skip a full relayout when items change.
            rvList.setHasFixedSize(true)
            val mLayoutManager = rvList.layoutManager!!
            rvList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
                mLayoutManager
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the row's option menu anchored at the tapped view. The click listener returns true for
     * every handled item, including branches that stop early, and false for unknown ids. Item
     * visibility is then adjusted from the record's type, sale flag and status mode.
     */
    fun popUpInvoiceOption(model: InvoiceBillListRecord, v: View, position: Int = 0) {
        // The theme wrapper gives the popup the popmenustyle look without changing the activity's
        // theme.
        val wrapper: Context = ContextThemeWrapper(mainActivity!!, R.style.popmenustyle)
        val popup = PopupMenu(wrapper, v)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Email opens EmailInvoiceActivity with no permission check and expects no result.
                R.id.menu_email -> {
                    val intent =
                        Intent(mainActivity!!, EmailInvoiceActivity::class.java)
                    // Here "Data" is sent as a String, so a null id becomes "null". The other
                    // intents in this class send the id as it is.
                    intent.putExtra("Data", model.invoiceId.toString())
                    mainActivity!!.startActivity(intent)
                    mainActivity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
                // Copy to invoice checks no permission. Both branches open CreateInvoiceActivity
                // as APPROVED with isCopy and isFromSo. A non-draft source adds isCopyToInvoice,
                // plus isChallan for a sales challan; a draft source adds iscopyFromSo.
                R.id.menu_copy_to_invoice -> {
                    if (model.invoiceType != InvoiceBillType.DRAFT.type) {
                        val intent =
                            Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.APPROVED.type)
                        intent.putExtra("Data", model.invoiceId)
                        intent.putExtra("isCopy", true)
                        if (model.invoiceType == InvoiceBillType.SALES_CHALLAN.type) intent.putExtra(
                            "isChallan",
                            true
                        )
                        intent.putExtra("isCopyToInvoice", true)
                        intent.putExtra("isFromSo", true)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    } else {
                        val intent =
                            Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                        intent.putExtra("type", InvoiceBillType.APPROVED.type)
                        intent.putExtra("Data", model.invoiceId)
                        intent.putExtra("isCopy", true)
                        intent.putExtra("isFromSo", true)
                        intent.putExtra("iscopyFromSo", true)
                        mainActivity!!.startActivityForResult(intent, 1001)
                        mainActivity!!.overridePendingTransition(
                            R.anim.slide_in_up,
                            R.anim.stay
                        )
                    }
                }
                // Copy requires add permission and opens the create screen with isCopy and this
                // record's id.
                R.id.menu_copy -> {
                    if (invoiceBillList.permission!!.add) {
                        if (model.invoiceType == InvoiceBillType.PAID.type)
                            // A PAID record has its invoiceType rewritten through setInvoiceType
                            // before it is sent. This changes the record held in
                            // arrayListInvoiceBill, so later menu decisions for that row see the
                            // new type until the list reloads.
                            model.invoiceType = setInvoiceType(model)
                        if (billInvoice.equals("bill", true)) {
                            val intent =
                                Intent(mainActivity!!, CreateBillActivity::class.java)
                            intent.putExtra("type", model.invoiceType)
                            intent.putExtra("Data", model.invoiceId)
                            intent.putExtra("isCopy", true)
                            mainActivity!!.startActivityForResult(intent, 1001)
                            mainActivity!!.overridePendingTransition(
                                R.anim.slide_in_up,
                                R.anim.stay
                            )
                        } else {
                            val intent =
                                Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                            // On non-bill lists a credit note is copied as CD_NOTE whatever its
                            // invoiceType. Otherwise the record's own type, possibly just
                            // rewritten, is sent.
                            if (model.isCreditNote) {
                                intent.putExtra("type", InvoiceBillType.CD_NOTE.type)
                            } else {
                                intent.putExtra("type", model.invoiceType)
                            }
                            // isFromSo is added only for APPROVED copies.
                            if (model.invoiceType == InvoiceBillType.APPROVED.type)
                                intent.putExtra("isFromSo", true)
                            intent.putExtra("Data", model.invoiceId)
                            intent.putExtra("isCopy", true)
                            mainActivity!!.startActivityForResult(intent, 1001)
                            mainActivity!!.overridePendingTransition(
                                R.anim.slide_in_up,
                                R.anim.stay
                            )
                        }
                    } else {
                        showDialog(mainActivity!!) { dialog ->
                            dialog!!.window!!.attributes.height =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.window!!.attributes.width =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                View.GONE
                            dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                            dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                .setOnClickListener {
                                    dialog.dismiss()
                                }
                            dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                .setText(R.string.str_permission_required)
                            dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                getString(R.string.msg_permission_required)
                        }
                    }
                }
                // Edit requires update permission and then branches on invoiceStatusMode. Mode 0
                // can open the editor, modes 1 to 3 show a notice, and any other value falls
                // through with the click consumed and nothing shown.
                R.id.menu_edit -> {
                    if (invoiceBillList.permission!!.update) {
                        if (model.invoiceStatusMode == 0) {

                            // Paid records are not opened for editing, and the tap is consumed
                            // silently.
                            if (model.invoiceType == InvoiceBillType.PAID.type) {
                                return@setOnMenuItemClickListener true //PAID
                            }

                            // Only the six listed types reach the editor. A null invoiceType is
                            // unequal to all of them, so it returns here, and the invoiceType!!
                            // below cannot throw.
                            if (model.invoiceType != InvoiceBillType.DRAFT.type &&
                                model.invoiceType != InvoiceBillType.APPROVED.type && model.invoiceType != InvoiceBillType.SALES_CHALLAN.type &&
                                model.invoiceType != InvoiceBillType.PURCHASE_CHALLAN.type && model.invoiceType != InvoiceBillType.RETURN.type &&
                                model.invoiceType != InvoiceBillType.CD_NOTE.type
                            ) {
                                return@setOnMenuItemClickListener true
                            }

                            if (billInvoice.equals("bill", true)) {
                                val intent =
                                    Intent(mainActivity!!, CreateBillActivity::class.java)
                                // Bills open CreateBillActivity and other lists open
                                // CreateInvoiceActivity, both with isEdit. Only APPROVED records
                                // on non-bill lists add isFromSo.
                                intent.putExtra("type", model.invoiceType!!)
                                intent.putExtra("Data", model.invoiceId)
                                intent.putExtra("isEdit", true)
                                mainActivity!!.startActivityForResult(intent, 1001)
                                mainActivity!!.overridePendingTransition(
                                    R.anim.slide_in_up,
                                    R.anim.stay
                                )
                            } else {
                                val intent =
                                    Intent(mainActivity!!, CreateInvoiceActivity::class.java)
                                intent.putExtra("type", model.invoiceType!!)
                                intent.putExtra("Data", model.invoiceId)
                                intent.putExtra("isEdit", true)
                                if (model.invoiceType == InvoiceBillType.APPROVED.type)
                                    intent.putExtra("isFromSo", true)
                                mainActivity!!.startActivityForResult(intent, 1001)
                                mainActivity!!.overridePendingTransition(
                                    R.anim.slide_in_up,
                                    R.anim.stay
                                )
                            }
                            return@setOnMenuItemClickListener true

                        } else if (model.invoiceStatusMode == 1) {
                            // Mode 1 shows the paid-bill notice on bill lists and the paid-invoice
                            // notice elsewhere. Mode 2 below uses the same two notices with the
                            // list kinds swapped.
                            if (billInvoice.equals("bill", true))
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel)
                                        .visibility = View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_edit_paid_bill)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.str_msg_edit_paid_bill)
                                }
                            else showDialog(mainActivity!!) { dialog ->
                                dialog!!.window!!.attributes.height =
                                    WindowManager.LayoutParams.WRAP_CONTENT
                                dialog.window!!.attributes.width =
                                    WindowManager.LayoutParams.WRAP_CONTENT
                                dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                    View.GONE
                                dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                    .setOnClickListener {
                                        dialog.dismiss()
                                    }
                                dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                    .setText(R.string.str_edit_paid_invoice)
                                dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                    getString(R.string.str_msg_edit_paid_invoice)
                            }
                            return@setOnMenuItemClickListener true

                        } else if (model.invoiceStatusMode == 2) {
                            if (billInvoice.equals("bill", true)) {
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                        View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_edit_paid_invoice)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.str_msg_edit_paid_invoice)
                                }
                            } else {
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                        View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_edit_paid_bill)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.str_msg_edit_paid_bill)
                                }
                            }
                            return@setOnMenuItemClickListener true
                        } else if (model.invoiceStatusMode == 3) {
                            // Mode 3 shows the cancelled-bill or the cancelled-invoice notice,
                            // depending on the list kind.
                            if (billInvoice.equals("bill", true)) {
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                        View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_cancelled_bill)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.str_msg_edit_cancelled_bill)
                                }
                            } else {
                                showDialog(mainActivity!!) { dialog ->
                                    dialog!!.window!!.attributes.height =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.window!!.attributes.width =
                                        WindowManager.LayoutParams.WRAP_CONTENT
                                    dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                        View.GONE
                                    dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                        .setOnClickListener {
                                            dialog.dismiss()
                                        }
                                    dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                        .setText(R.string.str_cancelled_invoice)
                                    dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                        getString(R.string.str_msg_edit_cancelled_invoice)
                                }
                            }
                            return@setOnMenuItemClickListener true
                        }
                    } else {
                        // Without update permission, the standard permission notice appears.
                        showDialog(mainActivity!!) { dialog ->
                            dialog!!.window!!.attributes.height =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.window!!.attributes.width =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                                View.GONE
                            dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                            dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                .setOnClickListener {
                                    dialog.dismiss()
                                }
                            dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                .setText(R.string.str_permission_required)
                            dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                getString(R.string.msg_permission_required)
                        }
                    }
                }
                // Delete requires delete permission and asks for confirmation. Unlike the
                // permission notices, this dialog keeps its cancel button.
                R.id.menu_inv_delete -> {
                    if (invoiceBillList.permission!!.delete) {
                        showDialog(mainActivity!!) { dialog ->
                            dialog!!.window!!.attributes.height =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.window!!.attributes.width =
                                WindowManager.LayoutParams.WRAP_CONTENT
                            dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                            dialog.findViewById<AppCompatTextView>(R.id.tvCancel)
                                .setOnClickListener {
                                    dialog.dismiss()
                                }
                            dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                                .setOnClickListener {
                                    dialog.dismiss()
                                    // Confirming does nothing unless invoiceStatusMode is 0. The
                                    // menu also hides delete for every other mode.
                                    if (model.invoiceStatusMode == 0) {
                                        // The arguments after position are saleInvoice,
                                        // creditNote, salePurchaseReturn and challan, chosen in
                                        // this priority: a bill list sends all false, a return
                                        // only salePurchaseReturn, a credit note sale and
                                        // creditNote, a challan sale and challan, and anything
                                        // else sale only. For example, an invoice-list record with
                                        // both isCreditNote and isChallan true is deleted as a
                                        // credit note.
                                        if (billInvoice.equals("bill", true)) {
                                            callDeleteInvoiceBill(
                                                model.invoiceId!!,
                                                position,
                                                false,
                                                false,
                                                false,
                                                false
                                            )
                                        } else if (model.isSalePurchaseReturn) {
                                            // Returns are sent with saleInvoice false even on
                                            // non-bill lists.
                                            callDeleteInvoiceBill(
                                                model.invoiceId!!,
                                                position,
                                                false,
                                                false,
                                                true,
                                                false
                                            )
                                        } else if (model.isCreditNote) {
                                            callDeleteInvoiceBill(
                                                model.invoiceId!!,
                                                position,
                                                true,
                                                true,
                                                false,
                                                false
                                            )
                                        } else if (model.isChallan) {
                                            callDeleteInvoiceBill(
                                                model.invoiceId!!,
                                                position,
                                                true,
                                                false,
                                                false,
                                                true
                                            )
                                        } else {
                                            callDeleteInvoiceBill(
                                                model.invoiceId!!,
                                                position,
                                                true,
                                                false,
                                                false,
                                                false
                                            )
                                        }
                                    }
                                }

                            dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                                .setText(R.string.str_delete_invoice)
                            dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                                getString(R.string.msg_delete_invoice)
                        }
                    } else showDialog(mainActivity!!) { dialog ->
                        dialog!!.window!!.attributes.height =
                            WindowManager.LayoutParams.WRAP_CONTENT
                        dialog.window!!.attributes.width =
                            WindowManager.LayoutParams.WRAP_CONTENT
                        dialog.findViewById<AppCompatTextView>(R.id.tvCancel).visibility =
                            View.GONE
                        dialog.window!!.setBackgroundDrawableResource(R.drawable.bg_dialog_with_shadow)
                        dialog.findViewById<AppCompatTextView>(R.id.tvYes)
                            .setOnClickListener {
                                dialog.dismiss()
                            }
                        dialog.findViewById<AppCompatTextView>(R.id.tvTitle)
                            .setText(R.string.str_permission_required)
                        dialog.findViewById<AppCompatTextView>(R.id.tvMsgTitle).text =
                            getString(R.string.msg_permission_required)
                    }
                }
                // Copy to bill checks no permission. It opens CreateBillActivity as APPROVED with
                // isCopy and copytoBill, adding isChallan for a purchase challan.
                R.id.menu_copy_to_bill -> {
                    val intent =
                        Intent(mainActivity!!, CreateBillActivity::class.java)
                    intent.putExtra("type", InvoiceBillType.APPROVED.type)
                    intent.putExtra("Data", model.invoiceId)
                    if (model.invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type)
                        intent.putExtra("isChallan", true)
                    intent.putExtra("isCopy", true)
                    intent.putExtra("copytoBill", true)
                    mainActivity!!.startActivityForResult(intent, 1001)
                    mainActivity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
                else -> return@setOnMenuItemClickListener false
            }
            // Reached by every handled branch that did not return earlier, marking the click as
            // consumed.
            true
        }

        // The items must be inflated before the findItem lookups below, which would otherwise
        // return null.
        popup.inflate(R.menu.menu_invoice_detail_option)
        try {
            // force the popup to show menu icons
            val declaredField = PopupMenu::class.java.getDeclaredField("mPopup")
            declaredField.isAccessible = true
            val menuPopupHelper = declaredField.get(popup)
            menuPopupHelper.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                .invoke(menuPopupHelper, true)
        } catch (e: Exception) {
            // If the private field or method is absent, the error is printed and the menu is shown
            // without forced icons.
            e.printStackTrace()
        } finally {
            // show() runs from finally, whether or not reflection worked. The visibility changes
            // below are made to the menu after it is shown.
            popup.show()
        }
        //hide pdf options
        popup.menu.findItem(R.id.menu_pdf).isVisible = false
        popup.menu.findItem(R.id.menu_multiple_pdf_export).isVisible = false

        //Hide email option if invoice is purchase invoice
        if (!model.isSaleInvoice)
            // Records with isSaleInvoice false lose the email item.
            popup.menu.findItem(R.id.menu_email).isVisible = false

        //Show copy options according to invoice type
        if (model.invoiceType != InvoiceBillType.DRAFT.type && model.invoiceType != InvoiceBillType.SALES_CHALLAN.type) {
            // This block only ever turns copy items on: copy-to-bill for a purchase challan, and
            // copy-to-invoice for a sales challan or a sale-side draft. In all other cases the
            // items keep the visibility the menu resource gives them.
            if (model.invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type)
                popup.menu.findItem(R.id.menu_copy_to_bill).isVisible = true

        } else if (model.invoiceType == InvoiceBillType.SALES_CHALLAN.type) {
            popup.menu.findItem(R.id.menu_copy_to_invoice).isVisible = true
        } else {
            if (model.isSaleInvoice)
                popup.menu.findItem(R.id.menu_copy_to_invoice).isVisible = true
        }

        //Hide delete option if invoice/bill status mode is not 0
        if (model.invoiceStatusMode != 0)
            // This matches the confirm handler, which deletes only in mode 0.
            popup.menu.findItem(R.id.menu_inv_delete).isVisible = false

        if (model.invoiceType == InvoiceBillType.RETURN.type) {
            // A RETURN record loses both copy items, overriding the choices above.
            popup.menu.findItem(R.id.menu_copy_to_invoice).isVisible = false
            popup.menu.findItem(R.id.menu_copy_to_bill).isVisible = false
        }
    }

    /**
     * Derives a copy type for a PAID record from its flags, checked in order: challan, credit
     * note, return, then APPROVED. The challan type follows the list's isSale, not the record. For
     * example, on a bill list a paid record with isChallan true gives PURCHASE_CHALLAN even if
     * isCreditNote is also true.
     */
    private fun setInvoiceType(model: InvoiceBillListRecord): Int {
        return when {
            model.isChallan -> {
                if (isSale)
                    InvoiceBillType.SALES_CHALLAN.type
                else InvoiceBillType.PURCHASE_CHALLAN.type
            }
            model.isCreditNote -> InvoiceBillType.CD_NOTE.type
            model.isSalePurchaseReturn -> InvoiceBillType.RETURN.type
            else -> InvoiceBillType.APPROVED.type
        }
    }

    /**
     * Sends one delete request and, on success, removes the row at position from
     * arrayListInvoiceBill. position must still index the same record. removeAt throws
     * IndexOutOfBoundsException if it is out of range, and the inner catch prints it.
     */
    fun callDeleteInvoiceBill(
        invoiceBillId: Int,
        position: Int,
        saleInvoice: Boolean,
        creditNote: Boolean,
        salePurchaseReturn: Boolean,
        challan: Boolean
    ) {
        try {
            val request = DeleteInvoiceBillRequest()
            // The stored auth_code preference goes with the request, as in getInvoiceBillList.
            request.authenticationCode = (loadPreferences(mainActivity!!, "auth_code"))
            request.invoiceId = (invoiceBillId.toString())
            // The four flags are copied as given; the confirm handler in popUpInvoiceOption
            // chooses them.
            request.isSale = (saleInvoice)
            request.isChallan = (challan)
            request.isCreditNote = (creditNote)
            request.isSalePurchaseReturn = (salePurchaseReturn)
            Network.request(
                mainActivity!!,
                ApiProvider.provideApi().deleteInvoiceBillAsync(request = request),
                {
                    try {
                        // Code 200 removes the row, code 102 shows the unauthorized-access layout
                        // as a toast, and any other code shows the server's resultMessage.
                        if (it!!.resultCode == 200) {
                            arrayListInvoiceBill.removeAt(position)
                            val adapter = rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter!!
                            adapter.notifyItemRemoved(position)
                            // Rows after the removed one shift up by one, so the range from
                            // position to the end of the list is rebound to match.
                            adapter.notifyItemRangeChanged(position, arrayListInvoiceBill.size)

                        } else if (it.resultCode == 102) {
                            customToast(mainActivity!!, R.layout.layout_unauthorized_access)
                        } else {
                            toast(mainActivity!!, it.resultMessage, 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                // A failure shows a message whose OK re-issues the identical delete, same id,
                // position and flags.
                InvoiceBillDeleteErrorHandler(this, invoiceBillId, position, saleInvoice, creditNote, salePurchaseReturn, challan),
                null,
                {
                    // Hides the bottom progress only while the fragment is added and has a
                    // context, because hideBottomProgress reads rootView.
                    if (isAdded && context != null)
                        hideBottomProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads one page of records with the given type and the saved search fields. Page 1 replaces
     * the list and the record count, and a later page appends. Callers pass filterType, or a newly
     * chosen filter's type, so the filter survives reloads.
     */
    fun getInvoiceBillList(pageNo: Int = 1, type: String = "") {
        try {
            // Stops the pull-to-refresh spinner as the request starts, not when the response
            // arrives.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBillInvoice).isRefreshing = false
            val request = InvoiceBillListRequest()
            request.authenticationCode = loadPreferences(mainActivity!!, "auth_code")
            request.isSale = isSale
            request.type = type
            request.pageNumber = pageNo
            // Asks for up to 1000 records per page, in ascending order with no sort column named.
            request.pageSize = 1000
            request.sortColumnName = ""
            request.isAscendingOrder = true
            request.invoiceNumber = invoiceNumber
            request.customerName = customerName
            request.invoiceDate = invoiceDate
            Network.request(
                mainActivity!!,
                ApiProvider.provideApi().getBillInvoiceListAsync(request = request),
                {
                    try {
                        // Runs for every response, before the result code is checked.
                        hideBottomProgress()
                        if (it!!.resultCode == 200) {
                            // The response's data replaces invoiceBillList, including permission,
                            // which every view, add, update and delete check reads with !!. Until
                            // a 200 response arrives, those checks see the default
                            // InvoiceBillListData.
                            invoiceBillList = it.data!!
                            // adapter!! needs setAdapter to have run. A null adapter throws here
                            // and the catch below prints it.
                            val adapter = rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter!!
                            when {
                                !invoiceBillList.invoiceBillListRecord.isNullOrEmpty() -> {
                                    // Page 1 clears the old rows and rewrites the count text from
                                    // the response's recordsCount, not from the number of rows
                                    // received.
                                    if (pageNo == 1) {
                                        arrayListInvoiceBill.clear()
                                        // A bill list uses bills_records, a sale list
                                        // customer_invoice_records, and any other list (po,
                                        // quotes) supplier_bills_records. getQuantityString picks
                                        // the plural form from recordsCount and also formats that
                                        // number in; in English, 1 selects the one form and 12 the
                                        // other form.
                                        if (billInvoice.equals("bill", true))
                                            rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount)
                                                .text = requireContext().resources.getQuantityString(
                                                R.plurals.bills_records,
                                                it.recordsCount,
                                                it.recordsCount
                                            )
                                        else if (isSale)
                                            rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount)
                                                .text =
                                                requireContext().resources.getQuantityString(
                                                    R.plurals.customer_invoice_records,
                                                    it.recordsCount,
                                                    it.recordsCount
                                                )
                                        else rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount).text =
                                            requireContext().resources.getQuantityString(
                                                R.plurals.supplier_bills_records,
                                                it.recordsCount,
                                                it.recordsCount
                                            )
                                    }
                                    // New rows are appended after the existing ones; on page 1 the
                                    // list was just cleared.
                                    arrayListInvoiceBill.addAll(it.invoiceBillListRecord!!)
                                    adapter.notifyDataSetChanged()
                                    if (pageNo > 1) rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
                                        .post {
                                            adapter.notifyItemRangeInserted(
                                                arrayListInvoiceBill.size,
                                                arrayListInvoiceBill.size
                                            )
                                        }

                                    // With rows present, the empty-state block is hidden and the
                                    // list, count and icon are shown.
                                    rootView.findViewById<ConstraintLayout>(R.id.clNoInvoiceBill).visibility =
                                        View.GONE
                                    rootView.findViewById<ImageView>(R.id.imgInvoice).visibility =
                                        View.VISIBLE
                                    rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount).visibility =
                                        View.VISIBLE
                                    rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility =
                                        View.VISIBLE
                                }
                                // An empty page 1 clears the list and shows the empty state; an
                                // empty later page changes nothing.
                                pageNo == 1 -> {
                                    arrayListInvoiceBill.clear()
                                    rootView.findViewById<ConstraintLayout>(R.id.clNoInvoiceBill).visibility =
                                        View.VISIBLE
                                    rootView.findViewById<ImageView>(R.id.imgInvoice).visibility =
                                        View.GONE
                                    rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount).visibility =
                                        View.GONE
                                    rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility =
                                        View.GONE
                                }
                                else -> {
                                }
                            }
                        } else if (it.resultCode == 102) {
                            // Code 102 leaves the list and its views untouched.
                            customToast(mainActivity!!, R.layout.layout_unauthorized_access)
                        } else {
                            // For any other code, only page 1 clears the list, shows the empty
                            // state and toasts the server's message; a failed later page changes
                            // nothing.
                            if (pageNo == 1) {
                                arrayListInvoiceBill.clear()
                                rootView.findViewById<ConstraintLayout>(R.id.clNoInvoiceBill).visibility =
                                    View.VISIBLE
                                rootView.findViewById<ImageView>(R.id.imgInvoice).visibility =
                                    View.GONE
                                rootView.findViewById<AppCompatTextView>(R.id.tvBillRecordCount).visibility =
                                    View.GONE
                                rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility =
                                    View.GONE
                                toast(mainActivity!!, it.resultMessage)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                // A failure shows a message whose OK repeats the same page and type. The search
                // fields are read again at that point, so a search changed in between goes out
                // with the retry.
                InvoiceBillErrorHandler(this, pageNo, type),
                null,
                {
                    // This block hides the bottom progress only for pages after the first, and
                    // only while a context exists.
                    if (pageNo > 1 && context != null)
                        hideBottomProgress()
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //get filtered data
    override fun onUpdate(position: Int, data: Any, type: String) {
        // "done" applies the filter at position, "clear" resets to All and rebuilds filterList,
        // and any other type string is ignored.
        try {
            // The data must be an InvoiceFilterResponse; any other type throws ClassCastException,
            // which the catch prints.
            val filterItem = data as InvoiceFilterResponse
            if (type == "done") {
                // Leaves only the chosen entry with showFilter true. A position outside filterList
                // throws at the assignment below, after the other flags have already been cleared.
                for (i in 0 until filterList.size) {
                    if (i != position)
                        filterList[i].showFilter = false
                }

                filterList[position].showFilter = true

                // The icon shows filter-off for All and filter-on for anything else; the when
                // below then tints it for the chosen filter.
                if (filterItem.filterName == "All") {
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                        .setImageResource(R.drawable.ic_filter_off)
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                        .setColorFilter(
                            ContextCompat.getColor(context!!, R.color.colorAccent), PorterDuff.Mode.SRC_IN
                        )
                } else {
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                        .setImageResource(R.drawable.ic_filter_on)
                }

                when {
                    // Each name maps to a type value that is stored in filterType and sent at
                    // once. For example, "Unpaid" sets filterType to
                    // InvoiceBillType.APPROVED.type.toString() and reloads page 1 with it, and
                    // swipe refresh and Reload results reuse that value. A name matching none of
                    // these cases updates the flags and icon but neither reloads nor changes
                    // filterType.
                    filterItem.filterName == "Sales Challan" -> {
                        filterType = InvoiceBillType.SALES_CHALLAN.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.SALES_CHALLAN.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sales_challan
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    // Purchase challans share the sales-challan tint.
                    filterItem.filterName == "Purchase Challan" -> {
                        filterType = InvoiceBillType.PURCHASE_CHALLAN.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.PURCHASE_CHALLAN.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sales_challan
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "Sales Return" -> {
                        filterType = InvoiceBillType.RETURN.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.RETURN.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sales_return
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    // Sales Return and Purchase Return both send RETURN, and the request's isSale
                    // decides which side comes back.
                    filterItem.filterName == "Purchase Return" -> {
                        filterType = InvoiceBillType.RETURN.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.RETURN.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.credit_note
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    // Debit Note and Credit Note both send CD_NOTE with the credit-note tint.
                    filterItem.filterName == "Debit Note" -> {
                        filterType = InvoiceBillType.CD_NOTE.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.CD_NOTE.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.credit_note
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "Credit Note" -> {
                        filterType = InvoiceBillType.CD_NOTE.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.CD_NOTE.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.credit_note
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "Sales Order" -> {
                        filterType = InvoiceBillType.DRAFT.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.DRAFT.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sales_order
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "All" -> {
                        filterType = InvoiceBillType.All.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.All.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.colorAccent
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "Paid" -> {
                        filterType = InvoiceBillType.PAID.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.PAID.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.paid
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    filterItem.filterName == "Unpaid" -> {
                        filterType = InvoiceBillType.APPROVED.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.APPROVED.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.unpaid
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                    // Draft and Sales Order both send DRAFT with the sales-order tint.
                    filterItem.filterName == "Draft" -> {
                        filterType = InvoiceBillType.DRAFT.type.toString()
                        getInvoiceBillList(
                            type = InvoiceBillType.DRAFT.type.toString()
                        )
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                            .setColorFilter(
                                ContextCompat.getColor(
                                    context!!,
                                    R.color.sales_order
                                ), PorterDuff.Mode.SRC_IN
                            )
                    }
                }
            } else if (type == "clear") {
                // Clear resets filterType to All, restores the filter-off icon and refills
                // filterList in place. Any holder of the same list object then sees the fresh
                // seven entries with All selected.
                filterType = InvoiceBillType.All.type.toString()
                rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                    .setImageResource(R.drawable.ic_filter_off)
                rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon)
                    .setColorFilter(
                        ContextCompat.getColor(context!!, R.color.colorAccent), PorterDuff.Mode.SRC_IN
                    )
                if (filterList.isNotEmpty()) {
                    filterList.clear()
                }
                // setFilterList reads billInvoice again, so the labels stay matched to the list
                // kind.
                setFilterList()
                // Clearing the filter leaves the saved search criteria unchanged.
                getInvoiceBillList(
                    type = InvoiceBillType.All.type.toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the bottom progress bar; a failure such as rootView not yet being assigned is printed.
     */
    fun showBottomProgress() {
        try {
            rootView.findViewById<ProgressBar>(R.id.pbBottom).isVisible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the bottom progress bar. Errors are printed rather than thrown, so the list and delete
     * callbacks can call it freely.
     */
    fun hideBottomProgress() {
        try {
            rootView.findViewById<ProgressBar>(R.id.pbBottom).isVisible = false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "InvoiceBillListingFragment"

        /**
         * Creates the fragment with its "type" argument, the only input onCreateView reads.
         * "invoice", "po" and "quotes" get their own titles and any other value gets the bills
         * title. "bill" also switches the create, copy, edit and delete paths to bill handling.
         */
        fun newInstance(type: String): InvoiceBillListingFragment {
            val invoiceBillListingFragment = InvoiceBillListingFragment()
            val arg = Bundle()
            arg.putString("type", type)
            invoiceBillListingFragment.arguments = arg
            return invoiceBillListingFragment
        }
    }

    /**
     * Reloads only for request code 1001 with a non-null result intent whose Reload extra is true.
     * A result without data, or with Reload false, leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == 1001 && data != null) {
                if (data.hasExtra("Reload") && data.getBooleanExtra("Reload", false)) {
                    // This reload and onRefreshList pass filterType, so the current filter is
                    // kept. The saved search fields still apply.
                    getInvoiceBillList(type = filterType)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This listener callback reloads page 1 with the current filter and search criteria.
     */
    override fun onRefreshList() {
        getInvoiceBillList(type = filterType)
    }
}
