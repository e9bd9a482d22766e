/*
 * Shows a paged list of either sales quotations or purchase orders, chosen by the "type" argument,
 * inside MainActivity, and lets the user search, filter by status and act on each row. The search
 * text, search date and chosen status live in fields that getQuotesPoList sends with each request.
 * Page 1 replaces arrayQuotesPoList, which the RecyclerAdapter shares, while later pages from the
 * scroll listener are appended. Each row's popup menu shows items by the row's quoteType and
 * either sends a status-change, un-accept or delete request through Network.request or opens a
 * create or copy screen with request code 1001. The permission flags that gate filtering, adding,
 * editing and deleting come from the last successful list response, so those actions depend on a
 * list having loaded; onUpdate applies a status choice or a clear, while onRefreshList and
 * onActivityResult reload the first page.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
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
import com.cyteza.easytouchind.requestModels.quotesPo.ChangeQuotePoTypeRequest
import com.cyteza.easytouchind.requestModels.quotesPo.DeleteQuotesPoRequest
import com.cyteza.easytouchind.requestModels.quotesPo.MarkAsUnAcceptRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPolListRequest
import com.cyteza.easytouchind.responseModels.InvoiceFilterResponse
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListData
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder.CreatePurchaseOrderActivity
import com.cyteza.easytouchind.ui.bottomSheet.InvoiceFilterBottomSheet
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.NonclickableEdittext
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

import java.text.SimpleDateFormat
import java.util.Calendar

import unnamed.Network

/**
 * Implements UpdateInvoiceFilter through onUpdate and RefreshListListener through onRefreshList,
 * and onAttach passes this instance to MainActivity.initializeInterface. All UI work goes through
 * rootView, so every method that touches views is meant to run after onCreateView has set it.
 */
class QuotesPoListingFragment : Fragment(), UpdateInvoiceFilter,
    RefreshListListener {

    /**
     * Raw "type" argument; "quotes" and "po" are the values the code distinguishes. onCreateView
     * compares them case-sensitively, while setFilterList, the create button and onUpdate ignore
     * case. If no argument is stored, getString returns null and toString() turns it into the text
     * "null", which matches neither value.
     */
    private var quotesPoType = ""
    lateinit var rootView: View
    /**
     * Inside this class this field shadows Fragment's own activity property, so every activity!!
     * below reads this value, which is set in onAttach.
     */
    private var activity: MainActivity? = null
    /**
     * True only when the argument is exactly "quotes". It is sent in list and delete requests,
     * passed to the detail screen, and decides dialog hints and edit targets; row actions that
     * change status send each row's own isSaleQuote instead.
     */
    private var isSaleQuote = false
    /**
     * The same list object is handed to RecyclerAdapter, so it must be changed in place (clear,
     * addAll, removeAt) and followed by a notify call; assigning a new list here would leave the
     * adapter showing the old one.
     */
    var arrayQuotesPoList = ArrayList<QuotesPoListRecord>()
    /**
     * Status code of the current filter, held as the string form of a QuotesPoType.type; "" asks
     * for all statuses. Swipe refresh, search, paging and a status change reuse it, while calls to
     * getQuotesPoList that pass no type argument do not.
     */
    var filterType = ""
    /**
     * Search criteria: written only by the search dialog's Save, cleared by its Cancel, and sent
     * unchanged with every list request, including pages fetched while scrolling. invoiceDate
     * holds the picker's formatted text, not a timestamp.
     */
    private var invoiceDate = ""
    private var quotePONumber = ""
    private var customerName = ""
    /**
     * Taken once when the fragment is created. The date picker opens on this day and its upper
     * bound is one second earlier, which still falls on the same calendar day unless the fragment
     * was created within the first second after midnight.
     */
    private val calTo = Calendar.getInstance()
    /**
     * Entries for the filter sheet in the fixed order built by setFilterList; one entry is meant
     * to have showFilter true, and onUpdate's position indexes into this list.
     */
    private val filterList = ArrayList<InvoiceFilterResponse>()
    /**
     * Last successful list payload. Besides the records it supplies permission, which the action
     * handlers read with !!; if permission is still null when the user taps filter, create, edit,
     * delete or copy, the !! throws a NullPointerException inside a click listener, where no try
     * block surrounds it.
     */
    var quotePoList = QuotesPoListData()

    /**
     * Runs before onCreateView. The cast accepts only a MainActivity host; any other Context type
     * throws ClassCastException here, before initializeInterface is reached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as MainActivity?
        activity!!.initializeInterface(this)
    }

    /**
     * The order matters: quotesPoType must be read before setListener because setFilterList builds
     * entries from it, and the list request is issued before setAdapter, so its success callback,
     * which casts the RecyclerView's adapter to RecyclerAdapter, must not run before setAdapter
     * has returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_invoice_bill_listing, container, false)
        arguments?.let {
            quotesPoType = it.getString("type").toString()
        }

        // Only these exact strings set the title. For "quotes" isSaleQuote becomes true; for any
        // other value it stays false, and the fragment then sends requests as a purchase-order
        // list.
        if (quotesPoType == "quotes") {
            isSaleQuote = true
            rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.str_quotations)
        } else if (quotesPoType == "po") {
            rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.str_purchase_order)
        }

        setListener()
        getQuotesPoList()
        setAdapter()

        QuotesPoDetailFragment().setFragmentCallback(this)
        return rootView
    }

    /**
     * Wires the filter card, the create button, swipe refresh and the search icon, and builds
     * filterList once through setFilterList. Each click handler reads quotePoList.permission at
     * tap time, so permission changes from later list loads take effect without rewiring.
     */
    private fun setListener() {
        rootView.findViewById<MaterialCardView>(R.id.cvInvoiceBillFilter).setOnClickListener {
            if (quotePoList.permission!!.view) {
                // The sheet receives filterList itself, whose showFilter flags mark the current
                // choice. Without view permission the sheet is not shown and showDialog is called
                // with an empty action instead.
                val invoiceFilterBottomSheet = InvoiceFilterBottomSheet(filterList, 1, "")
                invoiceFilterBottomSheet.show(childFragmentManager, invoiceFilterBottomSheet.javaClass.name)
            } else {
                activity!!.showDialog { }
            }

        }
        setFilterList()
        // Purchase-order lists open CreatePurchaseOrderActivity; every other type opens
        // CreateQuotesActivity as a DRAFT. Both are started through the activity, so the 1001
        // result is delivered to MainActivity rather than to this fragment's onActivityResult.
        rootView.findViewById<FloatingActionButton>(R.id.fabCreateBillInvoice).setOnClickListener {

            if (quotePoList.permission!!.add) {
                if (quotesPoType.equals("po", true)) {
                    val i = Intent(activity!!, CreatePurchaseOrderActivity::class.java)
                    activity!!.startActivityForResult(i, 1001)
                    activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

                } else {
                    val i = Intent(activity!!, CreateQuotesActivity::class.java)
                    i.putExtra("type", QuotesPoType.DRAFT.type)
                    activity!!.startActivityForResult(i, 1001)
                    activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
            } else {
                activity!!.showDialog { }
            }
        }

        // Pull-to-refresh reloads page 1 with the current filter and search criteria;
        // getQuotesPoList turns the refresh spinner off as soon as it starts the request.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBillInvoice)
            .setOnRefreshListener {
                getQuotesPoList(1, filterType)
            }
        rootView.findViewById<ImageView>(R.id.imgSearch).setOnClickListener {
            showSearchDialog()
        }
    }

    /**
     * Non-cancelable, so only Cancel or Save close it. The fields are pre-filled from
     * customerName, quotePONumber and invoiceDate; nothing is stored until Save, and both buttons
     * lead to a fresh page-1 load with the current filterType. Any exception while building the
     * dialog is printed and no dialog appears.
     */
    private fun showSearchDialog() {
        try {
            val dialog = Dialog(activity!!, R.style.Widget_Easy_AlertDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            val window = dialog.window
            if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.dialog_invoice_search)
            // houseNo reads the customer-name field and houseNoNumber the number field, as their
            // ids show.
            val houseNo = dialog.findViewById<TextInputEditText>(R.id.edtSearchByCustomerName)
            val tilsearchByInvoiceQuotePo = dialog.findViewById<TextInputLayout>(R.id.tilSearchByInvoice)
            val tilsearchByCustomerName = dialog.findViewById<TextInputLayout>(R.id.tilSearchByCustomerName)
            val houseNoNumber = dialog.findViewById<TextInputEditText>(R.id.edtSearchByInvoice)
            val btnCancel = dialog.findViewById<AppCompatTextView>(R.id.tvCustCancel)
            val btnSave = dialog.findViewById<AppCompatTextView>(R.id.btnSaveContact)
            val etInvoiceDate = dialog.findViewById<NonclickableEdittext>(R.id.edtToDate)
            val tilDate = dialog.findViewById<TextInputLayout>(R.id.tilDate)

            // Both list types share one layout; only the hints change, naming a quote and customer
            // for sales quotes or a PO and supplier otherwise.
            if (isSaleQuote) {
                tilsearchByInvoiceQuotePo.hint =
                    getString(R.string.str_search_by_invoice, getString(R.string.str_quote))
                tilDate.hint = getString(R.string.str_invoice_date_search, getString(R.string.str_quote))
                tilsearchByCustomerName.hint =
                    getString(R.string.str_search_by_customer, getString(R.string.str_customer))
            } else {
                tilsearchByInvoiceQuotePo.hint =
                    getString(R.string.str_search_by_invoice, getString(R.string.str_po))
                tilDate.hint = getString(R.string.str_invoice_date_search, getString(R.string.str_po))
                tilsearchByCustomerName.hint =
                    getString(R.string.str_search_by_customer, getString(R.string.str_supplier))
            }

            houseNo.setText(customerName)
            houseNoNumber.setText(quotePONumber)
            etInvoiceDate.setText(invoiceDate)
            // Picking a date only fills the text field; invoiceDate changes only when Save is
            // pressed.
            etInvoiceDate.setOnClickListener {
                val dateSetListnr = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val calOnDateSelected = Calendar.getInstance()
                    // The listener's month is zero-based, the same convention as Calendar.MONTH,
                    // so it is copied without adjustment; the time of day stays at the current
                    // time but does not appear in the formatted text.
                    calOnDateSelected[Calendar.YEAR] = year
                    calOnDateSelected[Calendar.MONTH] = month
                    calOnDateSelected[Calendar.DAY_OF_MONTH] = day
                    // Produces a two-digit day, a short month name and a four-digit year joined by
                    // hyphens. With no Locale given, the month name follows the device's default
                    // locale, and this exact text is what the list request later sends as
                    // quoteDate.
                    val sdf = SimpleDateFormat("dd-MMM-yyyy")
                    etInvoiceDate.setText(sdf.format(calOnDateSelected.time))
                }

                // Opens on calTo's date each time, not on the date already shown in the field.
                val picker = DatePickerDialog(
                    activity!!, dateSetListnr,
                    calTo[Calendar.YEAR],
                    calTo[Calendar.MONTH],
                    calTo[Calendar.DAY_OF_MONTH]
                )
                picker.setTitle("")
                picker.datePicker.maxDate = calTo.timeInMillis - 1000
                picker.show()
            }

            // Clears all three criteria and grays the search icon, then reloads page 1 even if no
            // search was active.
            btnCancel.setOnClickListener {
                rootView.findViewById<ImageView>(R.id.imgSearch)
                    .setImageResource(R.drawable.search_gray)
                dialog.dismiss()
                customerName = ""
                invoiceDate = ""
                quotePONumber = ""

                getQuotesPoList(1, filterType)
            }

            // The icon changes and the three fields are stored before the emptiness check, so an
            // all-empty Save wipes earlier criteria and leaves the active icon while the dialog
            // stays open with a toast. Any one non-empty field is enough to search.
            btnSave.setOnClickListener {
                rootView.findViewById<ImageView>(R.id.imgSearch)
                    .setImageResource(R.drawable.ic_magnifying_glass)
                customerName = houseNo.text.toString()
                invoiceDate = etInvoiceDate.text.toString()
                quotePONumber = houseNoNumber.text.toString()
                if (customerName.isEmpty() && invoiceDate.isEmpty() && quotePONumber.isEmpty()) {
                    activity!!.toast(getString(R.string.str_val_search))
                } else {
                    dialog.dismiss()
                    getQuotesPoList(1, filterType)
                }

            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends the entries in this order: All (pre-selected), Draft, Sent for quotes or Awaiting
     * for POs, Accepted, Declined for quotes only, then Invoiced for quotes or Billed for POs.
     * Position 6 matches no branch, so quotes get six entries and POs five; for a PO list index 4
     * is Billed, while for quotes index 4 is Declined. To rebuild rather than extend, filterList
     * has to be cleared first, as onUpdate's clear path does.
     */
    private fun setFilterList() {
        try {
            (0..6).forEach { pos ->
                when (pos) {
                    0 -> {
                        filterList.add(InvoiceFilterResponse().apply {
                            showFilter = true
                            filterName = QuotesPoType.All.title
                        })
                    }
                    1 -> {
                        filterList.add(InvoiceFilterResponse().apply {
                            showFilter = false
                            filterName = QuotesPoType.DRAFT.title
                        })
                    }
                    2 -> {
                        filterList.add(InvoiceFilterResponse().apply {
                            showFilter = false
                            filterName =
                                if (quotesPoType.equals("quotes", true)) QuotesPoType.SENT.title else QuotesPoType.AWAITING.title
                        })
                    }
                    3 -> {
                        filterList.add(InvoiceFilterResponse().apply {
                            showFilter = false
                            filterName =  QuotesPoType.ACCEPTED.title
                        })
                    }
                    4 -> {
                        if (quotesPoType.equals("quotes", true)) {
                            filterList.add(InvoiceFilterResponse().apply {
                                showFilter = false
                                filterName = QuotesPoType.DECLINED.title
                            })
                        }
                    }
                    5 -> {
                        filterList.add(InvoiceFilterResponse().apply {
                            showFilter = false
                            filterName =
                                if (quotesPoType.equals("quotes", true)) QuotesPoType.INVOICED.title else QuotesPoType.BILLED.title
                        })
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attaches an adapter backed by arrayQuotesPoList and a scroll listener that loads further
     * pages; any exception during setup is printed.
     */
    private fun setAdapter() {
        try {
            rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = RecyclerAdapter(activity!!, arrayQuotesPoList, object :
                    RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int, item: BaseData, type: String) {
                        // "popup" comes from the row's option control and opens the
                        // action menu. Any other click opens the detail screen.
                        if (type == "popup") {
                            popUpInvoiceOption(item as QuotesPoListRecord, view, position)
                        } else {
                            // Started from the fragment, not the activity, so its 1001 result
                            // comes back to this fragment's onActivityResult. Here Data carries
                            // the id as a String, while the edit and copy intents put it as an
                            // Int.
                            val i = Intent(activity, QuotesPoDetailActivity::class.java)
                            i.putExtra("Data", (item as QuotesPoListRecord).quoteId.toString())
                            i.putExtra("isSaleQuote", isSaleQuote)
                            i.putExtra("quoteType", item.quoteType.toString())
                            i.putExtra("permission", quotePoList.permission)
                            startActivityForResult(i, 1001)
                            activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                        }
                    }

                })
                // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
                setHasFixedSize(true)

                // Reuses the LinearLayoutManager assigned just above; the cast holds only as long
                // as that assignment stays a LinearLayoutManager.
                val layoutManager: LinearLayoutManager = this.layoutManager as LinearLayoutManager
                addOnScrollListener(object : RecyclerScrollListener(layoutManager) {

                    override fun fetchNextPage(page: Int) {
                        // Page 1 is skipped because onCreateView, refresh, search and filter
                        // requests load it. Later pages show the bottom spinner and keep the
                        // current filterType, and the success callback appends them.
                        if (page != 1) {
                            showBottomProgress()
                            getQuotesPoList(page, filterType)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the listener, inflates the menu, tries to force icons, shows the popup and only then
     * hides or retitles items by the row's quoteType. position defaults to 0 and only travels on
     * to failure handlers and the delete confirmation; successful requests reload the list or find
     * the row by id. Items not touched below keep the visibility set in the menu resource.
     */
    fun popUpInvoiceOption(model: QuotesPoListRecord, v: View, position: Int = 0) {

        val popupMenu = PopupMenu(ContextThemeWrapper(activity!!, R.style.popmenustyle), v)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                // Approve, sent and accepted all send the same request with both flags false; the
                // request carries only the id and isSaleQuote, so the resulting status is not
                // chosen by this code.
                R.id.menu_mark_as_approved-> {
                    callChangeQuotesPoType(quoteId = model.quoteId, position = position, isSaleQuote = model.isSaleQuote)
                }

                // Opens the PO variant of the confirmation dialog; this path checks no add
                // permission, unlike create invoice.
                R.id.menu_mark_as_billed -> {
                    showCreateQuoteDialog(quoteId = model.quoteId, isFromPO = true, position = position)
                }

                // Sets isMarkAsInvoiced directly, with no confirmation dialog and no screen opened
                // afterwards.
                R.id.menu_mark_as_invoiced -> {
                    callChangeQuotesPoType(isInvoiced = true, quoteId = model.quoteId, position = position, isSaleQuote = model.isSaleQuote)
                }

                R.id.menu_mark_as_sent -> {
                    callChangeQuotesPoType(quoteId = model.quoteId, position = position, isSaleQuote = model.isSaleQuote)
                }

                R.id.menu_mark_as_accepted -> {
                    callChangeQuotesPoType(quoteId = model.quoteId, position = position, isSaleQuote = model.isSaleQuote)
                }

                // Whatever title the state code below gave this item (mark as declined, or unmark
                // as declined, approved, invoiced or billed), the click calls markAsUnAccept.
                R.id.menu_mark_as_rejected -> {
                    markAsUnAccept(model.quoteId, position, model.isSaleQuote)
                }

                R.id.menu_create_invoice -> {
                    if (quotePoList.permission!!.add) {
                        showCreateQuoteDialog(quoteId = model.quoteId, position = position)
                    } else {
                        activity!!.showDialog { }
                    }

                }

                // No permission check and no request code; the email screen sends no result back
                // to this list.
                R.id.menu_quote_po_email -> {
                    val i = Intent(activity!!, EmailQuotesActivity::class.java)
                    i.putExtra("Data", model.quoteId.toString())
                    activity!!.startActivity(i)
                }

                // Chooses the dialog from the row's isSaleQuote, whereas edit below chooses its
                // screen from the fragment's isSaleQuote.
                R.id.menu_copy_to -> {
                    if (quotePoList.permission!!.add) {
                        if (model.isSaleQuote)
                            showQuoteCopyToDialog(model.quoteId)
                        else
                            showPoCopyToDialog(model.quoteId, model.quoteType)
                    } else {
                        activity!!.showDialog { }
                    }
                }

                // Edit passes the row's quoteType, its id as an Int and isEdit; the result goes to
                // MainActivity because the screen is started through the activity.
                R.id.menu_edit -> {
                    if (quotePoList.permission!!.update) {
                        if (isSaleQuote) {
                            val i = Intent(activity!!, CreateQuotesActivity::class.java)
                            i.putExtra("type", model.quoteType)
                            i.putExtra("Data", model.quoteId)
                            i.putExtra("isEdit", true)
                            activity!!.startActivityForResult(i, 1001)
                            activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                        } else {
                            val i = Intent(activity!!, CreatePurchaseOrderActivity::class.java)
                            i.putExtra("type", model.quoteType)
                            i.putExtra("Data", model.quoteId)
                            i.putExtra("isEdit", true)
                            activity!!.startActivityForResult(i, 1001)
                            activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                        }
                    } else {
                        activity!!.showDialog { }
                    }

                }

                // The delete request is not sent from here; showDialog receives a
                // PopUpInvoiceOption4 holding this fragment, the row and its position.
                R.id.menu_inv_delete -> {
                    if (quotePoList.permission!!.delete) {
                        activity!!.showDialog(action = PopUpInvoiceOption4(this, model, position))
                    } else {
                        activity!!.showDialog { }
                    }
                }

                else -> return@setOnMenuItemClickListener false
            }
            return@setOnMenuItemClickListener true
        }

        popupMenu.inflate(R.menu.menu_quotes_po_detail_option)
        try {
            // Forces the popup to show the item icons
            val fieldMPopup = popupMenu::class.java.getDeclaredField("mPopup")
            fieldMPopup.isAccessible = true
            val mPopup = fieldMPopup[popupMenu]
            mPopup.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                .invoke(mPopup, true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            popupMenu.show()
        }
        // These three items are hidden for every row before the state checks; edit is then
        // re-enabled only for draft, sent and awaiting rows.
        popupMenu.menu.findItem(R.id.menu_pdf).isVisible = false
        popupMenu.menu.findItem(R.id.menu_attachment).isVisible = false
        popupMenu.menu.findItem(R.id.menu_edit).isVisible = false

        // Drafts can be edited but not invoiced, accepted or declined from here; for a
        // purchase-order draft (the row's isSaleQuote false) approve replaces sent.
        if (model.quoteType == QuotesPoType.DRAFT.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = true
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_approved).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).isVisible = false

            if (!model.isSaleQuote) {
                popupMenu.menu.findItem(R.id.menu_mark_as_approved).isVisible = true
                popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
            }
        } else if (model.quoteType == QuotesPoType.DECLINED.type) {
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).title = getString(R.string.str_unmark_as_declined)
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
        } else if (model.quoteType == QuotesPoType.ACCEPTED.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
            if (!isSaleQuote) {
                popupMenu.menu.findItem(R.id.menu_mark_as_billed).isVisible = true
                popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
                popupMenu.menu.findItem(R.id.menu_mark_as_rejected).title = getString(R.string.str_unmark_as_approved)
            }
        } else if (model.quoteType == QuotesPoType.SENT.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = true
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).title = getString(R.string.str_mark_as_declined)

            if (!isSaleQuote) {
                popupMenu.menu.findItem(R.id.menu_mark_as_billed).isVisible = true
            }
        } else if (model.quoteType == QuotesPoType.INVOICED.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).title = getString(R.string.str_unmark_as_invoiced)
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
        } else if (model.quoteType == QuotesPoType.BILLED.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_approved).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).title = getString(R.string.str_unmark_as_billed)
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
        } else if (model.quoteType == QuotesPoType.AWAITING.type) {
            popupMenu.menu.findItem(R.id.menu_edit).isVisible = true
            popupMenu.menu.findItem(R.id.menu_mark_as_approved).isVisible = true
            popupMenu.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
            popupMenu.menu.findItem(R.id.menu_create_invoice).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_rejected).isVisible = false
            popupMenu.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
        }
    }

    /**
     * Reuses the PO copy-to layout, relabelling its first two radio buttons as the action and "no
     * action" and setting the header. On OK only rbInvoice is read, so any other choice simply
     * closes the dialog.
     */
    private fun showCreateQuoteDialog(quoteId: Int, isFromPO: Boolean = false, position: Int = 0) {
        try {
            val dialog = Dialog(activity!!, R.style.my_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_po_copy_to)

            val rbInvoice: RadioButton = dialog.findViewById(R.id.rbPurchaseOrder)
            val rbBill: RadioButton = dialog.findViewById(R.id.rbBill)

            if(isFromPO) {
                rbInvoice.text = getString(R.string.str_purchase_order_bill)
                rbBill.text = getString(R.string.str_no_action)
            } else {
                rbInvoice.text = getString(R.string.str_create_invoice_quote)
                rbBill.text = getString(R.string.str_no_action)
            }
            if(isFromPO) {
                dialog.findViewById<AppCompatTextView>(R.id.tvHeader).text = getString(R.string.str_mark_as_bill)
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tvHeader).text = getString(R.string.str_mark_as_invoiced)
            }

            val btnOK = dialog.findViewById<Button>(R.id.btnSubmit)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            btnOK.setOnClickListener {
                dialog.dismiss()
                if (rbInvoice.isChecked) {
                    if (isFromPO) {
                        // Marks the purchase order as billed first. The bill screen opens only
                        // after that request succeeds, through isFromDialog.
                        callChangeQuotesPoType(quoteId = quoteId, position = position, isSaleQuote = isSaleQuote, isBilled = true, isFromDialog = true)
                    } else {
                        // For quotes the invoice screen opens directly as a copy of the quote; no
                        // mark-as-invoiced request is sent on this path, and the 1001 result goes
                        // to MainActivity.
                        val i = Intent(activity!!, CreateInvoiceActivity::class.java)
                        i.putExtra("type", InvoiceBillType.APPROVED.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isCopyToInvoice", true)
                        i.putExtra("isFromQuotePo", true)
                        i.putExtra("isFromSo", true)
                        activity!!.startActivityForResult(i, 1001)
                    }
                }
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checked radio choice opens a create screen seeded from quoteId with isCopy; with none
     * checked, OK only closes the dialog. Add permission is checked again when OK is pressed,
     * after the menu has already checked it.
     */
    private fun showQuoteCopyToDialog(quoteId: Int) {
        try {
            val dialog = Dialog(activity!!, R.style.my_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_quotes_copy_to)

            val rbQuote: RadioButton = dialog.findViewById(R.id.rbQuote)
            val rbInvoice: RadioButton = dialog.findViewById(R.id.rbInvoice)
            val rbCreditNote: RadioButton = dialog.findViewById(R.id.rbCreditNote)
            val rbSalesReturn: RadioButton = dialog.findViewById(R.id.rbSalesReturn)

            val btnOK = dialog.findViewById<Button>(R.id.btnSubmit)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            btnOK.setOnClickListener {
                dialog.dismiss()
                if (rbQuote.isChecked) {
                    loge(activity!!, "check", rbQuote.isChecked.toString())
                    if (quotePoList.permission!!.add) {
                        // A quote copied to a quote starts as DRAFT, whatever the source's status.
                        val i = Intent(activity!!, CreateQuotesActivity::class.java)
                        i.putExtra("type", QuotesPoType.DRAFT.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        activity!!.startActivityForResult(i, 1001)
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbInvoice.isChecked) {
                    if (quotePoList.permission!!.add) {
                        // InvoiceBillType picks the document kind on the shared
                        // CreateInvoiceActivity: APPROVED for the invoice choice, CD_NOTE for
                        // credit note and RETURN for sales return.
                        val i = Intent(activity!!, CreateInvoiceActivity::class.java)
                        i.putExtra("type", InvoiceBillType.APPROVED.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isCopyToInvoice", true)
                        i.putExtra("isFromQuotePo", true)
                        i.putExtra("isFromSo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbCreditNote.isChecked) {
                    if (quotePoList.permission!!.add) {
                        val i = Intent(activity!!, CreateInvoiceActivity::class.java)
                        i.putExtra("type", InvoiceBillType.CD_NOTE.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isFromQuotePo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbSalesReturn.isChecked) {
                    if (quotePoList.permission!!.add) {
                        val i = Intent(activity!!, CreateInvoiceActivity::class.java)
                        i.putExtra("type", InvoiceBillType.RETURN.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isFromQuotePo", true)
                        activity!!.startActivityForResult(i, 1001)
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    } else {
                        activity!!.showDialog { }
                    }
                }
            }

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A PO copied to a PO keeps the source's quoteType, unlike the quote copy, which forces DRAFT.
     * Bill, debit note and purchase return share CreateBillActivity, with InvoiceBillType chosen
     * per radio button.
     */
    private fun showPoCopyToDialog(quoteId: Int, quoteType: Int) {
        try {
            val dialog = Dialog(activity!!, R.style.my_dialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_po_copy_to)

            val rbBill: RadioButton = dialog.findViewById(R.id.rbBill)
            val rbDebitNote: RadioButton = dialog.findViewById(R.id.rbDebitNote)
            val rbPurchaseOrder: RadioButton = dialog.findViewById(R.id.rbPurchaseOrder)
            val rbPurchaseReturn: RadioButton = dialog.findViewById(R.id.rbPurchaseReturn)

            val btnOK = dialog.findViewById<Button>(R.id.btnSubmit)
            val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            btnOK.setOnClickListener {
                dialog.dismiss()
                if (rbPurchaseOrder.isChecked) {
                    if (quotePoList.permission!!.add) {
                        val i = Intent(activity!!, CreatePurchaseOrderActivity::class.java)
                        i.putExtra("type", quoteType)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        activity!!.startActivityForResult(i, 1001)
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbBill.isChecked) {
                    if (quotePoList.permission!!.add) {
                        // copytoBill is set only for the plain bill choice, matching the intent
                        // sent after a successful mark-as-billed.
                        val i = Intent(activity!!, CreateBillActivity::class.java)
                        i.putExtra("type", InvoiceBillType.APPROVED.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("copytoBill", true)
                        i.putExtra("isFromQuotePo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbDebitNote.isChecked) {
                    if (quotePoList.permission!!.add) {
                        val i = Intent(activity!!, CreateBillActivity::class.java)
                        i.putExtra("type", InvoiceBillType.CD_NOTE.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isFromQuotePo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        activity!!.showDialog { }
                    }
                } else if (rbPurchaseReturn.isChecked) {
                    if (quotePoList.permission!!.add) {
                        val i = Intent(activity!!, CreateBillActivity::class.java)
                        i.putExtra("type", InvoiceBillType.RETURN.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("isFromQuotePo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        activity!!.showDialog { }
                    }
                }
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a status change for one quote or purchase order. isInvoiced and isBilled set the
     * matching flags. isFromDialog opens the bill screen on success instead of reloading the
     * list.
     */
    fun callChangeQuotesPoType(
        isInvoiced: Boolean = false, isBilled: Boolean = false, quoteId: Int = 0, position: Int = 0,
        isSaleQuote: Boolean = false, isFromDialog: Boolean = false
    ) {
        // The request carries only the id, isSaleQuote and the two flags; position and
        // isFromDialog stay local. The success callback does not inspect its response argument,
        // and a failure hands every argument of this call to ChangeQuotesPoTypeFailDialog.
        try {
            Network.request(
                activity!!,
                ApiProvider.provideApi().changeQuotePoTypeAsync(
                    request =
                    ChangeQuotePoTypeRequest().apply {
                        // Each request in this fragment reads the auth code from preferences at
                        // send time, so a changed code applies to the next request without any
                        // rebuild.
                        authenticationCode = loadPreferences(activity!!, "auth_code")
                        this.quoteId = quoteId.toString()
                        this.isSaleQuote = isSaleQuote
                        isMarkAsInvoiced = isInvoiced
                        isMarkAsBilled = isBilled
                    }),
                {
                    // Same extras as the copy-to-bill intent plus isFromSo, started through the
                    // activity, so its result does not reach this fragment. Otherwise page 1
                    // reloads with the current filterType, so a row whose status changed may leave
                    // a filtered list.
                    if (isFromDialog) {
                        val i = Intent(activity!!, CreateBillActivity::class.java)
                        i.putExtra("type", InvoiceBillType.APPROVED.type)
                        i.putExtra("Data", quoteId)
                        i.putExtra("isCopy", true)
                        i.putExtra("copytoBill", true)
                        i.putExtra("isFromQuotePo", true)
                        i.putExtra("isFromSo", true)
                        activity!!.startActivityForResult(i, 1001)
                    } else {
                        getQuotesPoList(1, filterType)
                    }
                },
                { activity!!.showDialog(action = ChangeQuotesPoTypeFailDialog(this, isInvoiced, isBilled, quoteId, position, isSaleQuote)) },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Backs the retitled reject item for every row state. On success it reloads with
     * getQuotesPoList's defaults, page 1 and type "", so the list shows all statuses while
     * filterType and the filter icon still reflect the earlier choice; callChangeQuotesPoType
     * reloads with filterType instead.
     */
    fun markAsUnAccept(quoteId: Int, position: Int, isSaleQuote: Boolean) {
        try {
            Network.request(
                activity!!,
                ApiProvider.provideApi().markAsUnAcceptAsync(
                    request =
                    MarkAsUnAcceptRequest().apply {
                        authenticationCode = loadPreferences(activity!!, "auth_code")
                        this.quoteId = quoteId.toString()
                        this.isSaleQuote = isSaleQuote
                    }),
                { getQuotesPoList() },
                QuotesPoListMarkAsUnAcceptErrorHandler(this, quoteId, position, isSaleQuote),
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends isCopy false and an empty quoteDate with the id, taking isSaleQuote from the fragment
     * rather than the row. Unlike the status calls, success updates the adapter locally instead of
     * reloading, so the empty-state text is not shown here even when the last row goes.
     */
    fun callDeleteQuotesPo(invoiceBillId: Int, position: Int) {
        try {
            Network.request(
                activity!!,
                ApiProvider.provideApi().deleteQuotesPoAsync(
                    request =
                    DeleteQuotesPoRequest().apply {
                        authenticationCode = loadPreferences(activity!!, "auth_code")
                        quoteId = invoiceBillId.toString()
                        isCopy = false
                        this.isSaleQuote = this@QuotesPoListingFragment.isSaleQuote
                        quoteDate = ""
                    }),
                {
                    // The row is looked up by its id, since the list may have been reloaded or
                    // paged after the popup opened.
                    val index = arrayQuotesPoList.indexOfFirst { it.quoteId == invoiceBillId }
                    // An id no longer in the list leaves it untouched.
                    if (index >= 0) {
                        arrayQuotesPoList.removeAt(index)
                        rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter?.notifyItemRemoved(index)
                    }
                },
                DeleteQuotesPoErrorHandler(this, invoiceBillId, position),
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads one page of up to 200 rows for the list type, the given status type and the current
     * search criteria; page 1 replaces the list and higher pages append. Defaults are page 1 and
     * type "", so callers passing nothing ask for all statuses regardless of filterType. Sorting
     * is sent as an empty column name, ascending.
     */
    fun getQuotesPoList(pageNo: Int = 1, type: String = "") {
        try {
            // Stops the pull-to-refresh spinner at once rather than on completion; the callbacks
            // below manage the other two progress bars.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeBillInvoice).isRefreshing = false
            Network.request(
                activity!!,
                ApiProvider.provideApi().getQuotesPoListAsync(
                    request =
                    QuotesPolListRequest().apply {
                        authenticationCode = loadPreferences(activity!!, "auth_code")
                        this.isSaleQuote = this@QuotesPoListingFragment.isSaleQuote
                        this.type = type
                        pageNumber = pageNo
                        pageSize = 200
                        sortColumnName = ""
                        isAscendingOrder = true
                        quoteNumber = quotePONumber
                        CustomerName = this@QuotesPoListingFragment.customerName
                        quoteDate = invoiceDate
                    }),
                {
                    // A response flagged successful hides both progress bars and replaces
                    // quotePoList, which also refreshes permission for later actions.
                    if (it.isSuccess) {
                        rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                        rootView.findViewById<ProgressBar>(R.id.pbBottom).visibility = View.GONE
                        quotePoList = it.data
                        // Page 1 resets isEndReach so paging may resume after an earlier end was
                        // reached. records is read with !!, so a null record list throws inside
                        // the callback.
                        if (pageNo == 1) {
                            if (arrayQuotesPoList.isNotEmpty()) {
                                arrayQuotesPoList.clear()
                            }
                            (rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
                                .adapter as RecyclerAdapter<*>).isEndReach = false

                            if (quotePoList.records!!.isNotEmpty()) {
                                rootView.findViewById<TextView>(R.id.tvBestGuyMsg).visibility = View.GONE
                                rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility = View.VISIBLE

                                // The cast needs records to be an ArrayList at runtime; another
                                // List implementation throws ClassCastException.
                                arrayQuotesPoList.addAll(quotePoList.records as ArrayList<QuotesPoListRecord>)
                            } else {
                                rootView.findViewById<TextView>(R.id.tvBestGuyMsg).visibility = View.VISIBLE
                                rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility = View.GONE
                            }
                            // A whole-list notify is used because page 1 may shrink the list or
                            // replace every row.
                            rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter!!.notifyDataSetChanged()

                        } else {
                            hideBottomProgress()
                            // An empty later page sets isEndReach on the adapter; otherwise only
                            // the new range is announced. Example: with 200 rows held and 150
                            // returned, size is 200 and notifyItemRangeInserted(200, 150) is
                            // called.
                            if (quotePoList.records!!.isEmpty()) {
                                (rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList)
                                    .adapter as RecyclerAdapter<*>).isEndReach = true
                            } else {
                                val size = arrayQuotesPoList.size
                                arrayQuotesPoList.addAll(quotePoList.records as ArrayList<QuotesPoListRecord>)
                                rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).adapter!!.notifyItemRangeInserted(
                                    size, arrayQuotesPoList.size - size
                                )
                            }
                        }
                    } else {
                        // A response flagged unsuccessful shows the empty state on page 1; on
                        // later pages its message, read with !!, is toasted and the rows already
                        // shown stay. Neither branch hides the bottom spinner.
                        if (pageNo == 1) {
                            rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                            rootView.findViewById<TextView>(R.id.tvBestGuyMsg).visibility = View.VISIBLE
                            rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility = View.GONE
                        } else {
                            activity!!.toast(it.message!!)
                        }
                    }
                },
                QuotesPoErrorHandler(this, pageNo, type),
                {
                    // Before the request page 1 shows the empty state, which a page with rows
                    // replaces; later pages only hide the bottom spinner.
                    rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                    if (pageNo == 1) {
                        rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                        rootView.findViewById<TextView>(R.id.tvBestGuyMsg).visibility = View.VISIBLE
                        rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility = View.GONE
                    } else {
                        hideBottomProgress()
                    }
                },
                {
                    // Unlike the callback above, page 1 shows the empty state here only if no rows
                    // are held, so rows from an earlier load stay visible; in every other case the
                    // bottom spinner is hidden.
                    rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                    if (pageNo == 1 && arrayQuotesPoList.isEmpty()) {
                        rootView.findViewById<ProgressBar>(R.id.pbInvoice).visibility = View.GONE
                        rootView.findViewById<TextView>(R.id.tvBestGuyMsg).visibility = View.VISIBLE
                        rootView.findViewById<RecyclerView>(R.id.rvBillInvoiceList).visibility = View.GONE
                    } else {
                        hideBottomProgress()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "done" selects the entry at position and loads its status, "clear" resets to All, and any
     * other type value does nothing. data must be an InvoiceFilterResponse; a wrong type or an
     * out-of-range position throws inside the try and is only printed.
     */
    override fun onUpdate(position: Int, data: Any, type: String) {
        try {
            val invoiceFilterResponse: InvoiceFilterResponse = data as InvoiceFilterResponse

            if (type == "done") {
                // Keeps a single selection: every other entry is cleared before the chosen one is
                // set, so filterList marks only this choice when the sheet opens again.
                for (i in filterList.indices) {
                    if (i != position)
                        filterList[i].showFilter = false
                }
                filterList[position].showFilter = true

                // The icon image depends only on whether All was chosen; the matching branch below
                // sets the tint again, and for All it repeats the same color.
                if (invoiceFilterResponse.filterName.equals(QuotesPoType.All.title, true)) {
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setImageResource(R.drawable.ic_filter_off)
                    if (quotesPoType.equals("quotes", true))
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.unpaid), PorterDuff.Mode.SRC_IN)
                    else
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.sent), PorterDuff.Mode.SRC_IN)
                } else
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setImageResource(R.drawable.ic_filter_on)

                // Matching is by title, ignoring case, not by position. For example, position 2 in
                // a PO list carries the Awaiting title, so filterType becomes the AWAITING type as
                // a string, page 1 reloads and the icon takes the unpaid tint. A title matching
                // none of these branches changes neither filterType nor the list.
                if (invoiceFilterResponse.filterName.equals(QuotesPoType.DRAFT.title, true)) {
                    filterType = QuotesPoType.DRAFT.type.toString()
                    getQuotesPoList(type = QuotesPoType.DRAFT.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.sales_order), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.SENT.title, true)) {
                    filterType = QuotesPoType.SENT.type.toString()
                    getQuotesPoList(type = QuotesPoType.SENT.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.sent), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.ACCEPTED.title, true)) {
                    filterType = QuotesPoType.ACCEPTED.type.toString()
                    getQuotesPoList(type = QuotesPoType.ACCEPTED.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.paid), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.DECLINED.title, true)) {
                    filterType = QuotesPoType.DECLINED.type.toString()
                    getQuotesPoList(type = QuotesPoType.DECLINED.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.credit_note), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.BILLED.title, true)) {
                    filterType = QuotesPoType.BILLED.type.toString()
                    getQuotesPoList(type = QuotesPoType.BILLED.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.colorGrey500), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.INVOICED.title, true)) {
                    filterType = QuotesPoType.INVOICED.type.toString()
                    getQuotesPoList(type = QuotesPoType.INVOICED.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.colorGrey500), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.AWAITING.title, true)) {
                    filterType = QuotesPoType.AWAITING.type.toString()
                    getQuotesPoList(type = QuotesPoType.AWAITING.type.toString())
                    rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.unpaid), PorterDuff.Mode.SRC_IN)
                } else if (invoiceFilterResponse.filterName.equals(QuotesPoType.All.title, true)) {
                    filterType = ""
                    getQuotesPoList(type = "")
                    if (quotesPoType.equals("quotes", true))
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.unpaid), PorterDuff.Mode.SRC_IN)
                    else
                        rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.sent), PorterDuff.Mode.SRC_IN)
                }
            } else if (type == "clear") {
                // Clear rebuilds filterList from scratch, so All is selected again through
                // setFilterList's defaults, and reloads all statuses while keeping the search
                // criteria.
                filterType = ""
                rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setImageResource(R.drawable.ic_filter_off)
                rootView.findViewById<AppCompatImageView>(R.id.ivFilterIcon).setColorFilter(ContextCompat.getColor(context!!, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
                if (filterList.isNotEmpty()) {
                    filterList.clear()
                }
                setFilterList()
                getQuotesPoList(type = "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both spinner helpers catch exceptions, such as the UninitializedPropertyAccessException
     * thrown when rootView is read before onCreateView has set it.
     */
    fun showBottomProgress() {
        try {
            rootView.findViewById<ProgressBar>(R.id.pbBottom).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideBottomProgress() {
        try {
            rootView.findViewById<ProgressBar>(R.id.pbBottom).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only request code 1001 with a Reload extra that is true triggers a reload, using page 1 and
     * all statuses rather than filterType. Of the screens started here, only the detail screen is
     * launched through the fragment and so reports to this method; the others report to
     * MainActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001) {
            if (data != null) {
                try {
                    if (data.hasExtra("Reload")) {
                        if (data.getBooleanExtra("Reload", false)) {
                            getQuotesPoList()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Reloads page 1 with no status type and the current search criteria.
     */
    override fun onRefreshList() {
        getQuotesPoList()
    }

    companion object {
        const val TAG = "QuotesPoListingFragment"

        /**
         * The "type" value stored here is what onCreateView reads; "quotes" and "po" are the two
         * values the fragment distinguishes.
         */
        fun newInstance(type: String): QuotesPoListingFragment {
            val fragment = QuotesPoListingFragment()
            val args = Bundle()
            args.apply {
                putString("type", type)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
