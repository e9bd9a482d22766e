/*
 * Shows one sales quote or purchase order, loaded from the server by id, and offers the actions a
 * user may take on it from a popup menu. onCreateView reads the id, status code, sale flag and
 * permission from the arguments, relabels the shared detail layout, wires the two RecyclerViews
 * and starts the detail request. When the detail arrives, setData fills the header, addresses,
 * line items and amounts, and only then is the options menu listener attached. Menu actions either
 * open other screens (edit, copy, attachments, email, PDF) or send a status change, un-accept or
 * delete request; when such a request succeeds, the screen closes through onBackPressed. Results
 * that come back through onActivityResult either close the screen or reload the detail.
 */
package com.cyteza.easytouchind.ui.quotesPo

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.RefreshListListener
import com.cyteza.easytouchind.requestModels.quotesPo.ChangeQuotePoTypeRequest
import com.cyteza.easytouchind.requestModels.quotesPo.DeleteQuotesPoRequest
import com.cyteza.easytouchind.requestModels.quotesPo.MarkAsUnAcceptRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoDetailRequest
import com.cyteza.easytouchind.requestModels.quotesPo.QuotesPoPdfRequest
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailData
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailResponse
import com.cyteza.easytouchind.responseModels.quotesPoList.Permission
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.InvoiceBillAttachmentActivity
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder.CreatePurchaseOrderActivity
import androidx.appcompat.app.AppCompatActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.utils.CustomTabHelper
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.round
import com.cyteza.easytouchind.utils.setWithCurrencySymbol
import com.cyteza.easytouchind.utils.setWithMultiCurrencySymbol
import com.cyteza.easytouchind.utils.showDialog

import unnamed.Network

/**
 * One instance stays bound to one document id for its life. The status code in quoteType is read
 * once from the arguments and is not updated by a reload, so menu visibility always follows the
 * status that was passed in.
 */
class QuotesPoDetailFragment : Fragment() {
    /**
     * Host activity captured in onAttach. The methods below dereference it with !!, so they must
     * only run while the fragment is attached.
     */
    private var activity: AppCompatActivity? = null
    private var fragmentCallback: RefreshListListener? = null
    /**
     * Assigned first thing in onCreateView. All fill and lookup methods reach their views through
     * it, so none of them may run before onCreateView.
     */
    lateinit var rootView: View
    /**
     * True for a sales quote, false for a purchase order. It picks the captions, the TDS flag used
     * in setData, which copy-to dialog opens and which create screen edit uses, and it is sent
     * with the change, un-accept and delete requests.
     */
    private var isSaleQuote = false
    /**
     * Holds the last successful detail response, replaced on each load in getQuotesPoDetail.
     */
    var response: QuotesPoDetailResponse? = null
    var customTabHelper = CustomTabHelper()
    /**
     * Server id kept as text. The detail request and the edit and copy intents convert it with
     * toInt, so it must hold a decimal integer; the PDF, status change, un-accept and delete
     * requests send it as a string.
     */
    var quoteId = ""
    /**
     * Numeric status code kept as text. The menu setup compares it against QuotesPoType values,
     * and it is passed as the type extra when editing or when copying a purchase order.
     */
    private var quoteType = ""
    /**
     * Holds a fresh Permission until onCreateView replaces it from the arguments. Its add, update,
     * delete and export flags gate the matching menu actions.
     */
    var permission = Permission()

    /**
     * Backing list handed to the line-item adapter in setAdapter. notifyAdapters refills this same
     * instance instead of assigning a new list.
     */
    private var modelArrayList: ArrayList<LineItemDetails> = ArrayList()
    /**
     * Backing list for the tax-row adapter, refilled in place by notifyAdapters just like
     * modelArrayList.
     */
    private var modelTaxAmountArrayList: ArrayList<TaxAmountDetail> = ArrayList()
    /**
     * Runs before onCreateView, so activity is already set by the time the view code dereferences
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is MainActivity or QuotesPoDetailActivity; any other kind of host throws here.
        activity = context as AppCompatActivity
    }

    /**
     * Inflates the view, configures it and starts the load, all inside one try. Any failure leaves
     * the view inflated but only partly set up, and the view is still returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_invoice_bill_detail, container, false)
        try {
            // The five payment and outstanding views are hidden here, and nothing in this class
            // shows them again. setAllAmounts still writes text into tvPayment and tvOutStanding.
            rootView.findViewById<MaterialButton>(R.id.btnMakePayment).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.txtPayment).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvPayment).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.txtOutStanding).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvOutStanding).visibility = View.GONE
            // With no arguments at all, the fields keep their defaults (empty id and type), and
            // the later toInt calls fail. A missing id or type, or a null permission, throws
            // inside this block. The catch then skips setAdapter, setListener and the detail load,
            // leaving an unfilled screen.
            arguments?.let {
                quoteId = it.getString(ARG_ID)!!
                quoteType = it.getString(ARG_QUOTE_TYPE)!!
                isSaleQuote = it.getBoolean(ARG_IS_SALE_QUOTE)
                permission = it.getSerializable(ARG_PERMISSION) as Permission
                // Sales quotes and purchase orders share this layout; only the total and date
                // captions differ between them.
                if (isSaleQuote) {
                    rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =
                        getString(R.string.str_Quote_total)
                    rootView.findViewById<TextView>(R.id.txtDate).text =
                        getString(R.string.str_quote_date)
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =
                        getString(R.string.str_po_total)
                    rootView.findViewById<TextView>(R.id.txtDate).text =
                        getString(R.string.str_purchase_order_date)
                }
            }
            // Applied for both kinds, so the layout's due-date caption always reads as an expiry
            // date.
            rootView.findViewById<TextView>(R.id.txtDueDate).text =
                getString(R.string.str_expiry_date)
            // Order matters here: setAdapter must run before getQuotesPoDetail, because
            // notifyAdapters calls adapter!! on both RecyclerViews once the response arrives.
            setAdapter()
            setListener()
            getQuotesPoDetail()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    /**
     * Requests a PDF of this document and opens the returned address in another app. It is reached
     * only from the PDF menu item, after the export permission check.
     */
    private fun getQuotePoPdf() {
        try {

            val requestModel = QuotesPoPdfRequest().apply {
                // Each request in this class reads the same auth_code preference from the host
                // activity.
                authenticationCode = activity!!.loadPreferences("auth_code")
                quoteId = this@QuotesPoDetailFragment.quoteId
            }
            // The first callback parses result.data's pdfUrl as a URI and opens it with ACTION_VIEW
            // in whatever app handles it. The second shows the message as a toast.
            Network.request(
                activity!!,
                ApiProvider.provideApi().quotePoPdfAsync(request = requestModel),
                { result ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.data.pdfUrl)))
                },
                { message ->
                    Toast.makeText(activity!!, message.toString(), Toast.LENGTH_SHORT).show()
                },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the back arrow is wired at creation. The options icon gets no listener from this class
     * until setListenerAfterCall runs after a successful detail load.
     */
    private fun setListener() {
        rootView.findViewById<ImageView>(R.id.ivDetailBack).setOnClickListener {
            activity!!.onBackPressed()
        }
    }

    /**
     * Called after each successful detail load. Setting the click listener replaces the previous
     * one, so reloads do not stack listeners. Each tap builds a fresh PopupMenu, shows it, then
     * adjusts item visibility and titles from quoteType and isSaleQuote.
     */
    internal fun setListenerAfterCall() {
        try {
            rootView.findViewById<ImageView>(R.id.ivInvOptions).setOnClickListener {
                // The themed wrapper gives the popup the popmenustyle style instead of the
                // activity's own theme.
                val wrapper: Context = ContextThemeWrapper(activity!!, R.style.popmenustyle)
                val popup =
                    PopupMenu(wrapper, rootView.findViewById<ImageView>(R.id.ivInvOptions))
                // Copy, create invoice, edit, delete and PDF check a permission flag and otherwise
                // show a refusal dialog. Attachment, the mark-as items and email are not gated
                // here. Returning true marks a click as handled; unknown ids return false.
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.menu_attachment -> {
                            activity!!.startActivity(
                                Intent(
                                    activity!!,
                                    InvoiceBillAttachmentActivity::class.java
                                ).apply {
                                    // The attachment screen receives the quote or order id under
                                    // the invoiceId extra.
                                    putExtra("invoiceId", quoteId)
                                    putExtra("isSaleInvoice", isSaleQuote)
                                    putExtra("isFromQuotePo", isSaleQuote)
                                })
                        }
                        R.id.menu_copy_to -> {
                            // Purchase orders get the bill-side dialog, seeded with the current
                            // status code. Sales quotes get the sales-side dialog.
                            if (permission.add) {

                                if (!isSaleQuote) {
                                    showPoCopyToDialog(quoteType.toInt())
                                } else {
                                    showQuoteCopyToDialog()
                                }
                            } else {
                                activity!!.showDialog {
                                    setMessage("You do not have permission for this action.")
                                    setPositiveButton("OK", null)
                                }
                            }

                        }
                        // Opens the confirmation dialog in invoice mode (isFromPO false).
                        // Confirming there opens the invoice screen as a copy of this quote.
                        R.id.menu_create_invoice -> {
                            if (permission.add) {
                                showCreateQuoteDialog()
                            } else {
                                activity!!.showDialog {
                                    setMessage("You do not have permission for this action.")
                                    setPositiveButton("OK", null)
                                }
                            }
                        }
                        R.id.menu_edit -> {
                            // Edit opens the matching create screen in edit mode on the host
                            // activity, with request code 1001. The status code and the numeric id
                            // travel as the type and Data extras.
                            if (permission.update) {
                                if (isSaleQuote) {
                                    activity!!.startActivityForResult(
                                        Intent(
                                            activity!!,
                                            CreateQuotesActivity::class.java
                                        ).apply {
                                            putExtra("type", quoteType.toInt())
                                            putExtra("Data", quoteId.toInt())
                                            putExtra("isEdit", true)
                                        }, 1001
                                    )
                                    // Slides the create screen up while this screen stays in
                                    // place.
                                    activity!!.overridePendingTransition(
                                        R.anim.slide_in_up,
                                        R.anim.stay
                                    )
                                } else {
                                    activity!!.startActivityForResult(
                                        Intent(
                                            activity!!,
                                            CreatePurchaseOrderActivity::class.java
                                        ).apply {
                                            putExtra("type", quoteType.toInt())
                                            putExtra("Data", quoteId.toInt())
                                            putExtra("isEdit", true)
                                        }, 1001
                                    )
                                    activity!!.overridePendingTransition(
                                        R.anim.slide_in_up,
                                        R.anim.stay
                                    )
                                }
                            } else {
                                activity!!.showDialog {
                                    setMessage("You do not have permission for this action.")
                                    setPositiveButton("OK", null)
                                }
                            }
                        }
                        R.id.menu_inv_delete -> {
                            if (permission.delete) {
                                // Deletion runs only from the Yes button of this confirmation; No
                                // just closes the dialog.
                                activity!!.showDialog {
                                    setMessage("Are you sure you want to delete this?")
                                    setPositiveButton("Yes") { _, _ -> callDeleteQuotePo(quoteId) }
                                    setNegativeButton("No", null)
                                }
                            } else {
                                activity!!.showDialog {
                                    setMessage("You do not have permission for this action.")
                                    setPositiveButton("OK", null)
                                }
                            }
                        }
                        // Accepted, approved and sent all send the same status-change request with
                        // both flags false. The request carries no target status, only the id, the
                        // sale flag and the two flags.
                        R.id.menu_mark_as_accepted -> {
                            callChangeQuotesPoType()
                        }
                        R.id.menu_mark_as_approved -> {
                            callChangeQuotesPoType()
                        }
                        // Mark as billed goes through the confirmation dialog in PO mode, which
                        // calls callChangeQuotesPoType with the billed flag set.
                        R.id.menu_mark_as_billed -> {
                            showCreateQuoteDialog(true)
                        }
                        // Mark as invoiced skips any dialog and sends the change directly with the
                        // invoiced flag set.
                        R.id.menu_mark_as_invoiced -> {
                            callChangeQuotesPoType(true)
                        }
                        // This item's title is relabeled per status below (declined, unmark
                        // declined, unmark approved and so on), but it always sends the un-accept
                        // request.
                        R.id.menu_mark_as_rejected -> {
                            markAsUnAccept()
                        }
                        R.id.menu_mark_as_sent -> {
                            callChangeQuotesPoType()
                        }
                        R.id.menu_pdf -> {
                            if (permission.export) {
                                getQuotePoPdf()
                            } else {
                                activity!!.showDialog {
                                    setMessage("You do not have permission for this action.")
                                    setPositiveButton("OK", null)
                                }
                            }
                        }
                        // Email opens its own screen with the id as the Data extra. For sales
                        // quotes this item is hidden below.
                        R.id.menu_quote_po_email -> {
                            activity!!.startActivity(
                                Intent(
                                    activity!!,
                                    EmailQuotesActivity::class.java
                                ).apply {
                                    putExtra(
                                        "Data",
                                        quoteId
                                    )
                                })
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                    true
                }
                // Inflated after the click listener is set and before show, so the items exist
                // when the visibility rules below look them up.
                popup.inflate(R.menu.menu_quotes_po_detail_option)
                try {
                    // Forces the popup to show the menu item icons
                    val fields = popup.javaClass.getDeclaredField("mPopup")
                    fields.let { it.isAccessible = true }
                    val mPopup = fields[popup]
                    mPopup.javaClass.getDeclaredMethod(
                        "setForceShowIcon",
                        Boolean::class.java
                    ).invoke(mPopup, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs whether or not the reflection above succeeded. If the field or method
                    // lookup throws, the exception is only printed and the menu still appears,
                    // just without icons.
                    popup.show()
                }
                // The visibility changes below are applied after show(). Edit is hidden for every
                // status first, then shown again only for draft, sent and awaiting.
                if (isSaleQuote) {
                    popup.menu.findItem(R.id.menu_quote_po_email).isVisible = false
                }
                popup.menu.findItem(R.id.menu_edit).isVisible = false
                // Example: a purchase order in draft hides invoiced, accepted, rejected, create
                // invoice and sent, and shows approved and edit. A sales quote in draft hides
                // approved and leaves sent as inflated. A status matching no branch keeps the
                // inflated defaults, except that edit stays hidden.
                if (quoteType.toInt() == QuotesPoType.DRAFT.type) {
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_approved).isVisible = false
                    popup.menu.findItem(R.id.menu_edit).isVisible = true
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).isVisible = false
                    if (!isSaleQuote) {
                        popup.menu.findItem(R.id.menu_mark_as_approved).isVisible = true
                        popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                    }

                } else if (quoteType.toInt() == QuotesPoType.SENT.type) {
                    popup.menu.findItem(R.id.menu_edit).isVisible = true
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).title =
                        getString(R.string.str_mark_as_declined)

                    if (!isSaleQuote) {
                        popup.menu.findItem(R.id.menu_mark_as_billed).isVisible = true
                    }

                } else if (quoteType.toInt() == QuotesPoType.DECLINED.type) {
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).title =
                        getString(R.string.str_unmark_as_declined)
                    popup.menu.findItem(R.id.menu_edit).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                } else if (quoteType.toInt() == QuotesPoType.ACCEPTED.type) {
                    popup.menu.findItem(R.id.menu_edit).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                    if (!isSaleQuote) {
                        popup.menu.findItem(R.id.menu_mark_as_billed).isVisible = true
                        popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                        popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                        popup.menu.findItem(R.id.menu_mark_as_rejected).title =
                            getString(R.string.str_unmark_as_approved)
                    }
                } else if (quoteType.toInt() == QuotesPoType.SENT.type) {
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                    if (!isSaleQuote) {
                        popup.menu.findItem(R.id.menu_mark_as_billed).isVisible = true
                    }
                } else if (quoteType.toInt() == QuotesPoType.INVOICED.type) {
                    popup.menu.findItem(R.id.menu_edit).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).title =
                        getString(R.string.str_unmark_as_invoiced)
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                } else if (quoteType.toInt() == QuotesPoType.BILLED.type) {
                    popup.menu.findItem(R.id.menu_edit).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_approved).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).title =
                        getString(R.string.str_unmark_as_billed)
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                } else if (quoteType.toInt() == QuotesPoType.AWAITING.type) {
                    popup.menu.findItem(R.id.menu_edit).isVisible = true
                    popup.menu.findItem(R.id.menu_mark_as_approved).isVisible = true
                    popup.menu.findItem(R.id.menu_mark_as_invoiced).isVisible = false
                    popup.menu.findItem(R.id.menu_create_invoice).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_accepted).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_rejected).isVisible = false
                    popup.menu.findItem(R.id.menu_mark_as_sent).isVisible = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirmation dialog built on the purchase-order copy layout: rbPurchaseOrder is relabeled as
     * the action to take and rbBill as no action. Submit always dismisses the dialog; with rbBill
     * or nothing checked, nothing else happens. In PO mode, confirming marks the order billed;
     * otherwise it opens the invoice screen as a copy of this quote.
     */
    private fun showCreateQuoteDialog(isFromPO: Boolean = false, position: Int = 0) {
        try {
            val settingsDial = Dialog(activity!!, R.style.my_dialog)
            settingsDial.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable by back press or outside touch, so the dialog closes only through its
            // two buttons.
            settingsDial.setCancelable(false)
            settingsDial.setContentView(R.layout.dialog_po_copy_to)
            val rbPurchaseOrder = settingsDial.findViewById<RadioButton>(R.id.rbPurchaseOrder)
            val rbBill = settingsDial.findViewById<RadioButton>(R.id.rbBill)
            if (isFromPO) {
                rbPurchaseOrder.text = getString(R.string.str_purchase_order_bill)
                rbBill.text = getString(R.string.str_no_action)
                settingsDial.findViewById<AppCompatTextView>(R.id.tvHeader).text =
                    getString(R.string.str_mark_as_bill)
            } else {
                rbPurchaseOrder.text = getString(R.string.str_create_invoice_quote)
                rbBill.text = getString(R.string.str_no_action)
                settingsDial.findViewById<AppCompatTextView>(R.id.tvHeader).text =
                    getString(R.string.str_mark_as_invoiced)
            }
            val btn_submit = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnSubmit)
            val btn_cancel = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnCancel)

            btn_cancel.setOnClickListener {
                settingsDial.dismiss()
            }
            btn_submit.setOnClickListener {
                settingsDial.dismiss()
                if (rbPurchaseOrder.isChecked) {
                    if (isFromPO) {
                        // Arguments are positional: isInvoiced false, isBilled true, isFromDialog
                        // true.
                        callChangeQuotesPoType(false, true, true)

                    } else {
                        // Same intent as the Invoice choice in showQuoteCopyToDialog: an
                        // approved-type invoice prefilled from this quote id, with request code
                        // 1001.
                        activity!!.startActivityForResult(
                            Intent(
                                activity!!,
                                CreateInvoiceActivity::class.java
                            ).apply {
                                putExtra("type", InvoiceBillType.APPROVED.type)
                                putExtra("Data", quoteId.toInt())
                                putExtra("isCopy", true)
                                putExtra("isCopyToInvoice", true)
                                putExtra("isFromQuotePo", true)
                                putExtra("isFromSo", true)
                            }, 1001
                        )
                    }
                }
            }
            settingsDial.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sales-side copy-target chooser. Each radio button maps to a create screen and a type, and
     * permission.add is checked again for each choice before launching. With no choice checked,
     * submit only dismisses the dialog.
     */
    private fun showQuoteCopyToDialog() {
        try {
            val settingsDial = Dialog(activity!!, R.style.my_dialog)
            settingsDial.requestWindowFeature(Window.FEATURE_NO_TITLE)
            settingsDial.setCancelable(false)
            settingsDial.setContentView(R.layout.dialog_quotes_copy_to)
            val rbQuote = settingsDial.findViewById<RadioButton>(R.id.rbQuote)
            val rbInvoice = settingsDial.findViewById<RadioButton>(R.id.rbInvoice)
            val rbCreditNote = settingsDial.findViewById<RadioButton>(R.id.rbCreditNote)
            val rbSalesReturn = settingsDial.findViewById<RadioButton>(R.id.rbSalesReturn)
            val btn_submit = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnSubmit)
            val btn_cancel = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnCancel)

            btn_cancel.setOnClickListener {
                settingsDial.dismiss()
            }
            btn_submit.setOnClickListener {
                settingsDial.dismiss()
                if (rbQuote.isChecked) {
                    if (permission.add) {
                        // Copying to another quote starts a draft through plain startActivity on
                        // the fragment, so no result comes back for it. The other choices start
                        // for result 1001 on the host activity instead.
                        startActivity(
                            Intent(
                                activity!!,
                                CreateQuotesActivity::class.java
                            ).apply {
                                putExtra("type", QuotesPoType.DRAFT.type)
                                putExtra("Data", quoteId.toInt())
                                putExtra("isCopy", true)
                            })
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbInvoice.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(
                            Intent(
                                activity!!,
                                CreateInvoiceActivity::class.java
                            ).apply {
                                putExtra("type", InvoiceBillType.APPROVED.type)
                                putExtra("Data", quoteId.toInt())
                                putExtra("isCopy", true)
                                putExtra("isCopyToInvoice", true)
                                putExtra("isFromQuotePo", true)
                                putExtra("isFromSo", true)
                            }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbCreditNote.isChecked) {
                    // Credit note and sales return leave out isCopyToInvoice and isFromSo, which
                    // the invoice choice sets.
                    if (permission.add) {
                        activity!!.startActivityForResult(Intent(
                            activity!!,
                            CreateInvoiceActivity::class.java
                        ).apply {
                            putExtra("type", InvoiceBillType.CD_NOTE.type)
                            putExtra("Data", quoteId.toInt())
                            putExtra("isCopy", true)
                            putExtra("isFromQuotePo", true)
                        }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbSalesReturn.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(Intent(
                            activity!!,
                            CreateInvoiceActivity::class.java
                        ).apply {
                            // Sales return maps to InvoiceBillType.RETURN, with the same extras as
                            // the credit note.
                            putExtra("type", InvoiceBillType.RETURN.type)
                            putExtra("Data", quoteId.toInt())
                            putExtra("isCopy", true)
                            putExtra("isFromQuotePo", true)
                        }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                }
            }

            settingsDial.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Purchase-side chooser. It can copy to another purchase order, or into a bill, debit note or
     * purchase return on the bill screen. Each choice checks permission.add again, and with
     * nothing checked submit only dismisses the dialog.
     */
    private fun showPoCopyToDialog(toInt: Int) {
        try {
            val settingsDial = Dialog(activity!!, R.style.my_dialog)
            settingsDial.requestWindowFeature(Window.FEATURE_NO_TITLE)
            settingsDial.setCancelable(false)
            settingsDial.setContentView(R.layout.dialog_po_copy_to)
            val rbBill = settingsDial.findViewById<RadioButton>(R.id.rbBill)
            val rbDebitNote = settingsDial.findViewById<RadioButton>(R.id.rbDebitNote)
            val rbPurchaseOrder = settingsDial.findViewById<RadioButton>(R.id.rbPurchaseOrder)
            val rbPurchaseReturn = settingsDial.findViewById<RadioButton>(R.id.rbPurchaseReturn)
            val btn_submit = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnSubmit)
            val btn_cancel = settingsDial.findViewById<Button>(com.cyteza.easytouchind.mindooindia.R.id.btnCancel)

            btn_cancel.setOnClickListener {
                settingsDial.dismiss()
            }
            btn_submit.setOnClickListener {
                settingsDial.dismiss()
                if (rbPurchaseOrder.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(
                            Intent(
                                activity!!,
                                CreatePurchaseOrderActivity::class.java
                            ).apply {
                                // The purchase-order copy keeps this order's status code in the
                                // type extra, whereas the quote-to-quote copy always starts as a
                                // draft.
                                putExtra("type", quoteType.toInt())
                                putExtra("Data", quoteId.toInt())
                                putExtra("isCopy", true)
                            }, 1001
                        )
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbBill.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(
                            Intent(
                                activity!!,
                                CreateBillActivity::class.java
                            ).apply {
                                // The bill copy mirrors the invoice copy: approved type with
                                // isCopyToInvoice and isFromQuotePo, but without isFromSo.
                                putExtra("type", InvoiceBillType.APPROVED.type)
                                putExtra("Data", quoteId.toInt())
                                putExtra("isCopy", true)
                                putExtra("isCopyToInvoice", true)
                                putExtra("isFromQuotePo", true)
                            }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbDebitNote.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(Intent(
                            activity!!,
                            CreateBillActivity::class.java
                        ).apply {
                            // Debit note and purchase return reuse the CD_NOTE and RETURN types
                            // that the sales dialog uses for credit note and sales return.
                            putExtra("type", InvoiceBillType.CD_NOTE.type)
                            putExtra("Data", quoteId.toInt())
                            putExtra("isCopy", true)
                            putExtra("isFromQuotePo", true)
                        }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                } else if (rbPurchaseReturn.isChecked) {
                    if (permission.add) {
                        activity!!.startActivityForResult(Intent(
                            activity!!,
                            CreateBillActivity::class.java
                        ).apply {
                            putExtra("type", InvoiceBillType.RETURN.type)
                            putExtra("Data", quoteId.toInt())
                            putExtra("isCopy", true)
                            putExtra("isFromQuotePo", true)
                        }, 1001
                        )
                    } else {
                        activity!!.showDialog {
                            setMessage("You do not have permission for this action.")
                            setPositiveButton("OK", null)
                        }
                    }
                }
            }

            settingsDial.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the detail for the numeric id. On success it stores the response, fills the screen and
     * only then wires the options menu, so menu actions exist only after a successful load. On
     * failure it shows the message as a toast. It is also called from onActivityResult to reload.
     */
    private fun getQuotesPoDetail() {
        try {
            val requestModel = QuotesPoDetailRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
                // toInt throws for a non-numeric or empty id; the catch below then prints the
                // error and no request is sent.
                quoteId = this@QuotesPoDetailFragment.quoteId.toInt()
            }
            // The first lambda runs with the parsed response and the second with an error message.
            // The two trailing lambdas are empty here and in every request call in this class.
            Network.request(
                activity!!,
                ApiProvider.provideApi().getQuotesPoDetailAsync(request = requestModel),
                { result ->
                    response = result
                    // setData runs before setListenerAfterCall. Because setData catches its own
                    // errors, the menu is wired even when filling the screen fails partway.
                    setData(result.data)
                    setListenerAfterCall()
                },
                { message ->
                    Toast.makeText(activity!!, message.toString(), Toast.LENGTH_SHORT).show()
                },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the tax caption using str_total_gst, with the given tax name as its format argument.
     */
    internal fun showGSTOrGlobal(taxName: String) {
        rootView.findViewById<AppCompatTextView>(R.id.txtTotalGst).text =
            getString(R.string.str_total_gst, taxName)
    }

    internal fun showCess(isVisible: Boolean) {
        rootView.findViewById<Group>(R.id.groupCessDetails).visibility =
            if (isVisible) View.GONE else View.VISIBLE
    }

    /**
     * Sends a status change for this document. The two flags set the invoiced and billed marks;
     * with both false it is a plain transition, and isFromDialog is not copied into the request.
     * On success the screen closes through onBackPressed; on failure a toast shows the message and
     * the screen stays open.
     */
    fun callChangeQuotesPoType(
        isInvoiced: Boolean = false,
        isBilled: Boolean = false,
        isFromDialog: Boolean = false
    ) {
        try {

            val requestModel = ChangeQuotePoTypeRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
                this.quoteId = this@QuotesPoDetailFragment.quoteId
                this.isSaleQuote = this@QuotesPoDetailFragment.isSaleQuote
                this.isMarkAsInvoiced = isInvoiced
                this.isMarkAsBilled = isBilled
            }
            // Success ignores the response body and only navigates back.
            Network.request(
                activity!!,
                ApiProvider.provideApi().changeQuotePoTypeAsync(request = requestModel),
                { _ ->
                    activity!!.onBackPressed()
                },
                { message ->
                    Toast.makeText(activity!!, message.toString(), Toast.LENGTH_SHORT).show()
                },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Backs the rejected item, whose title changes with the status. It sends only the id and the
     * sale flag, and like the other write requests it closes the screen on success.
     */
    internal fun markAsUnAccept() {
        try {

            val requestModel = MarkAsUnAcceptRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
                this.quoteId = this@QuotesPoDetailFragment.quoteId
                this.isSaleQuote = this@QuotesPoDetailFragment.isSaleQuote
            }
            Network.request(
                activity!!,
                ApiProvider.provideApi().markAsUnAcceptAsync(request = requestModel),
                { _ ->
                    activity!!.onBackPressed()
                },
                { message ->
                    Toast.makeText(activity!!, message.toString(), Toast.LENGTH_SHORT).show()
                },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the id as a parameter; the only caller in this class passes the quoteId field from the
     * delete confirmation. Success closes the screen and failure shows a toast.
     */
    internal fun callDeleteQuotePo(quoteId: String) {
        try {
            val requestModel = DeleteQuotesPoRequest().apply {
                authenticationCode = activity!!.loadPreferences("auth_code")
                this.quoteId = quoteId
                isSaleQuote = this@QuotesPoDetailFragment.isSaleQuote
            }
            Network.request(
                activity!!,
                ApiProvider.provideApi().deleteQuotesPoAsync(request = requestModel),
                { _ ->
                    activity!!.onBackPressed()
                },
                { message ->
                    Toast.makeText(activity!!, message.toString(), Toast.LENGTH_SHORT).show()
                },
                {},
                {}
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Currency symbol from the last loaded detail. It is written by setInvoiceBillInfo and read by
     * setAllAmounts, so that order inside setData must be kept.
     */
    private var symbol = ""
    /**
     * Fills the screen from one detail payload in a fixed order: status, TDS group, header info
     * (which also sets symbol), both addresses, list contents, then amounts. An exception in one
     * step skips all later steps and is only printed.
     */
    internal fun setData(data: QuotesPoDetailData) {
        try {
            rootView.findViewById<TextView>(R.id.tvInvoiceStatus).text =
                data.quoteDetails.quoteStatus
            // The TDS/TCS group shows only when the flag for this document kind is set and
            // hideTDSTCS is false. For example, a purchase order with isPOTDS true and hideTDSTCS
            // true stays hidden.
            if (isSaleQuote) {
                requireView().findViewById<Group>(R.id.groupTDS).visibility =
                    if (data.isQuoteTDS && !data.hideTDSTCS) View.VISIBLE else View.GONE

            } else {
                requireView().findViewById<Group>(R.id.groupTDS).visibility =
                    if (data.isPOTDS && !data.hideTDSTCS) View.VISIBLE else View.GONE

            }
            // setInvoiceBillInfo must run before setAllAmounts, because it assigns the symbol that
            // the total text uses.
            setInvoiceBillInfo(data)
            setBillingAddress(data)
            setShippingAddress(data)
            notifyAdapters(data)
            setAllAmounts(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the totals in one of two modes. Multi-currency mode shows each amount as a
     * foreign-currency line above a home-currency line; single-currency mode shows home-currency
     * values only. In single-currency mode, empty strings leave the previous text. In
     * multi-currency mode, discount, charge, TDS and round-off are written unconditionally.
     */
    private fun setAllAmounts(data: QuotesPoDetailData) {
        // Plain total prefixed with symbol; for example, symbol Rs and total 1,200.00 give "Rs
        // 1,200.00". In multi-currency mode this text is overwritten below by the foreign total.
        if (data.amountDetails.totalAmount.isNotEmpty()) {
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotal).text =
                "$symbol ${data.amountDetails.totalAmount}"

        }
        // Only the exact text 0.00 (case ignored) hides the charge group; "0" or "0.0" keep it
        // visible.
        requireView().findViewById<Group>(R.id.groupCharge).visibility =
            if (data.amountDetails.chargeAmount.equals("0.00", true)
            ) View.GONE else View.VISIBLE
        requireView().findViewById<Group>(R.id.groupRoundOff).visibility =
            if (data.hideRoundOff) View.GONE else View.VISIBLE
        requireView().findViewById<Group>(R.id.groupDiscount).visibility =
            if (data.hideDiscount) View.GONE else View.VISIBLE
        rootView.findViewById<AppCompatTextView>(R.id.txtCharge).text = data.lblChargeType
        // For example, a discountPercentage of "10" gives the str_disc text followed by " (10)% ".
        rootView.findViewById<AppCompatTextView>(R.id.txtDiscount).text =
            getString(R.string.str_disc) + " (" + data.amountDetails.discountPercentage + ")% "
        // An isTDS of 1 labels the row as TDS. Any other value, including 0, labels it TCS, and
        // tdsPercentage is used in both cases.
        if (data.quoteDetails.isTDS == 1) {
            rootView.findViewById<AppCompatTextView>(R.id.txtTDS).text =
                getString(R.string.str_tds) + " (" + data.amountDetails.tdsPercentage + ")% "

        } else {
            rootView.findViewById<AppCompatTextView>(R.id.txtTDS).text =
                getString(R.string.str_tcs) + " (" + data.amountDetails.tdsPercentage + ")% "

        }

        // tvInvTotalMulti carries the home-currency total, while tvInvTotal switches to the
        // foreign-currency total.
        if (data.isMultyCurrency) {
            rootView.findViewById<AppCompatTextView>(R.id.txtSubTotal).text = "Sub Total :"
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).text =
                setWithCurrencySymbol(
                    activity!!,
                    data.amountDetails.totalAmount
                )
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotal).text =
                setWithMultiCurrencySymbol(
                    activity!!,
                    data.multyCurrencyAmountDetails.currencySymbol,
                    data.multyCurrencyAmountDetails.totalAmount
                )
            // The subtotal is written only when the foreign net amount is non-empty, and it is
            // then paired with the home net amount on a second line.
            if (data.multyCurrencyAmountDetails.netAmount.isNotEmpty()) {

                rootView.findViewById<AppCompatTextView>(R.id.tvSubtotal).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        data.multyCurrencyAmountDetails.netAmount
                    ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.netAmount)
            }

            rootView.findViewById<AppCompatTextView>(R.id.tvDiscountValue).text =
                setWithMultiCurrencySymbol(
                    activity!!,
                    data.multyCurrencyAmountDetails.currencySymbol,
                    data.multyCurrencyAmountDetails.discountAmount
                ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.discountAmount)

            rootView.findViewById<AppCompatTextView>(R.id.txtChargeValue).text =
                setWithMultiCurrencySymbol(
                    activity!!,
                    data.multyCurrencyAmountDetails.currencySymbol,
                    data.multyCurrencyAmountDetails.chargeAmount
                ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.chargeAmount)

            rootView.findViewById<AppCompatTextView>(R.id.tvTDSValue).text =
                setWithMultiCurrencySymbol(
                    activity!!,
                    data.multyCurrencyAmountDetails.currencySymbol,
                    data.multyCurrencyAmountDetails.tDSAmount
                ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.tDSAmount)
            rootView.findViewById<AppCompatTextView>(R.id.tvRoundValue).text =
                setWithMultiCurrencySymbol(
                    activity!!,
                    data.multyCurrencyAmountDetails.currencySymbol,
                    data.multyCurrencyAmountDetails.roundOff
                ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.roundOff)
            if (data.multyCurrencyAmountDetails.taxAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvTotalGst).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        round(
                            data.multyCurrencyAmountDetails.taxAmount.replace(
                                ",",
                                ""
                            ).toDouble(), 2
                        ).toString()
                    ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.taxAmount)
            }
            if (data.multyCurrencyAmountDetails.cessAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvCess).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        data.multyCurrencyAmountDetails.cessAmount
                    ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.cessAmount)
            }
            if (data.multyCurrencyAmountDetails.totalAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvGross).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        round(
                            data.multyCurrencyAmountDetails.totalAmount.replace(
                                ",",
                                ""
                            ).toDouble(), 2
                        ).toString()
                    ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.totalAmount)
            }
            // Payment and outstanding text is still filled even though onCreateView hid those
            // views.
            if (data.multyCurrencyAmountDetails.paymentAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvPayment).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        data.multyCurrencyAmountDetails.paymentAmount
                    ) + "\n" + setWithCurrencySymbol(activity!!, data.amountDetails.paymentAmount)
            }
            if (data.multyCurrencyAmountDetails.outstandingAmount.isNotEmpty()
            ) {
                rootView.findViewById<AppCompatTextView>(R.id.tvOutStanding).text =
                    setWithMultiCurrencySymbol(
                        activity!!,
                        data.multyCurrencyAmountDetails.currencySymbol,
                        round(
                            data.multyCurrencyAmountDetails.outstandingAmount.replace(
                                ",",
                                ""
                            ).toDouble(), 2
                        ).toString()
                    ) + "\n" + setWithCurrencySymbol(
                        activity!!, data.amountDetails.outstandingAmount
                    )
            }
            // The exchange-rate row is shown only in multi-currency mode, and it displays the
            // server's text as given.
            rootView.findViewById<LinearLayout>(R.id.llExchangeRate).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvExchangeRate).text =
                data.quoteDetails.exchangeRateDetails
        } else {
            // In single-currency mode the info icon and the second total line are hidden.
            rootView.findViewById<AppCompatTextView>(R.id.txtSubTotal).text = "Sub Total :"
            rootView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).visibility = View.GONE
            // Each value is written only when non-empty, so an empty field keeps whatever the view
            // already held, including a value from an earlier load.
            if (data.amountDetails.netAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvSubtotal).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.netAmount)
            }

            if (data.amountDetails.discountAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvDiscountValue).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.discountAmount)
            }
            if (data.amountDetails.tDSAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvTDSValue).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.tDSAmount)
            }
            if (data.amountDetails.chargeAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.txtChargeValue).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.chargeAmount)

            }
            if (data.amountDetails.roundOff.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvRoundValue).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.roundOff)

            }
            if (data.amountDetails.taxAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvTotalGst).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.taxAmount)
            }
            if (data.amountDetails.cessAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvCess).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.cessAmount)
            }
            if (data.amountDetails.totalAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvGross).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.totalAmount)
            }
            if (data.amountDetails.paymentAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvPayment).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.paymentAmount)
            }
            if (data.amountDetails.outstandingAmount.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvOutStanding).text =
                    setWithCurrencySymbol(activity!!, data.amountDetails.outstandingAmount)
            }
        }

    }

    /**
     * Fills the header block. Besides setting symbol, it converts both dates from yyyy-MM-dd to
     * dd-MMM-yyyy through getFormattedDate. An empty number or date leaves the layout text
     * untouched.
     */
    private fun setInvoiceBillInfo(data: QuotesPoDetailData) {
        symbol = data.currencySymbol
        if (data.quoteDetails.quoteNumber.isNotEmpty())
            rootView.findViewById<AppCompatTextView>(R.id.tvHeader).text =
                data.quoteDetails.quoteNumber
        if (data.quoteDetails.quoteDate.isNotEmpty())
            rootView.findViewById<TextView>(R.id.tvInvoiceDate).text = activity!!.getFormattedDate(
                "yyyy-MM-dd", "dd-MMM-yyyy", data.quoteDetails.quoteDate
            )
        if (data.quoteDetails.quoteDueDate.isNotEmpty())
            rootView.findViewById<TextView>(R.id.tvDueDate).text = activity!!.getFormattedDate(
                "yyyy-MM-dd", "dd-MMM-yyyy", data.quoteDetails.quoteDueDate
            )
        // An empty amountsAre hides the whole llGSTIN row, not just the value.
        if (data.quoteDetails.amountsAre.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.tvVatAcc).text = data.quoteDetails.amountsAre
        } else {
            requireView().findViewById<LinearLayout>(R.id.llGSTIN).visibility = View.GONE
        }

        // Place-of-supply visibility follows hidePlaceOfSupply alone; an empty value with the flag
        // false shows the row with its earlier text.
        rootView.findViewById<LinearLayout>(R.id.llPlaceOfSupply).visibility =
            if (data.hidePlaceOfSupply) View.GONE else View.VISIBLE

        if (data.quoteDetails.placeOfSupply.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.tvPlaceOfSupply).text =
                data.quoteDetails.placeOfSupply
        }
        // The discount-type row applies to sales quotes only.
        if (isSaleQuote) {
            rootView.findViewById<LinearLayout>(R.id.llDiscountType).visibility = View.VISIBLE
            if (data.quoteDetails.discountTypeName.isNotEmpty() || data.quoteDetails.discountTypeName != null) {
                rootView.findViewById<TextView>(R.id.txtDiscountTypeValue).text =
                    data.quoteDetails.discountTypeName
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.llDiscountType).visibility = View.GONE
        }

        // A tracking row is shown only for a non-zero category id; 0 and null both hide it. The
        // branch and category names below are filled whenever they are non-null, even when their
        // rows are hidden.
        rootView.findViewById<LinearLayout>(R.id.llTracking1).apply {
            if (data.quoteDetails.masterBranchCatId1 != 0 && data.quoteDetails.masterBranchCatId1 != null) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        rootView.findViewById<LinearLayout>(R.id.llTracking2).apply {
            if (data.quoteDetails.masterBranchCatId2 != 0 && data.quoteDetails.masterBranchCatId2 != null) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        // Branch names get a trailing " : " separator; for example, "North" shows as "North : ".
        if (data.quoteDetails.masterBranchName1 != null)
            rootView.findViewById<TextView>(R.id.tvBranch1).text =
                data.quoteDetails.masterBranchName1 + " : "
        if (data.quoteDetails.masterBranchName2 != null)
            rootView.findViewById<TextView>(R.id.tvBranch2).text =
                data.quoteDetails.masterBranchName2 + " : "
        if (data.quoteDetails.masterBranchCatName1 != null)
            rootView.findViewById<TextView>(R.id.tvCategory1).text =
                data.quoteDetails.masterBranchCatName1
        if (data.quoteDetails.masterBranchCatName2 != null)
            rootView.findViewById<TextView>(R.id.tvCategory2).text =
                data.quoteDetails.masterBranchCatName2

    }

    /**
     * Builds a multi-line address from the non-blank parts. Company, address1 and address2 each
     * get their own line, then town, county, country and pincode share one line. For example, town
     * "T", a blank county, country "C" and pincode "123" produce "T - C  - 123 ". A pincode of "0"
     * is left out.
     */
    private fun setBillingAddress(data: QuotesPoDetailData) {
        data.customerAddressDetails.apply {
            val builder = StringBuilder()
            if (customerCompantName.isNotBlank()) {
                builder.append(customerCompantName)
                builder.appendLine()
            }
            if (address1.isNotBlank()) {
                builder.append(address1)
                builder.append(" ")
                builder.appendLine()
            }
            if (this.address2.isNotBlank()) {
                builder.append(this.address2)
                builder.append(" ")
                builder.appendLine()
            }

            if (this.town.isNotBlank()) {
                builder.append(this.town)
                builder.append(" - ")
            }

            if (this.county.isNotBlank()) {
                builder.append(this.county)
                builder.append(" ")
            }

            if (this.country.isNotBlank()) {
                builder.append(this.country)
                builder.append(" ")
            }
            if (this.pincode.isNotBlank() && this.pincode != "0") {
                builder.append(" - ")
                builder.append(this.pincode)
                builder.append(" ")
            }
            rootView.findViewById<TextView>(R.id.tvBillingAdd).text = builder.toString()
        }
    }

    /**
     * Same assembly as setBillingAddress but without the company line. An all-blank address sets
     * tvShippingAdd to an empty string.
     */
    private fun setShippingAddress(data: QuotesPoDetailData) {
        data.customerShippingAddressDetails.apply {
            val builder = StringBuilder()
            if (this.address1.isNotBlank()) {
                builder.append(this.address1)
                builder.append(" ")
                builder.appendLine()
            }
            if (this.address2.isNotBlank()) {
                builder.append(this.address2)
                builder.append(" ")
                builder.appendLine()
            }

            if (this.town.isNotBlank()) {
                builder.append(this.town)
                builder.append(" - ")
            }

            if (this.county.isNotBlank()) {
                builder.append(this.county)
                builder.append(" ")
            }

            if (this.country.isNotBlank()) {
                builder.append(this.country)
                builder.append(" ")
            }
            if (this.pincode.isNotBlank() && this.pincode != "0") {
                builder.append(" - ")
                builder.append(this.pincode)
                builder.append(" ")
            }


            rootView.findViewById<TextView>(R.id.tvShippingAdd).text = builder.toString()
        }
    }

    /**
     * A null list leaves the previous rows in place. A non-null list replaces the contents of the
     * backing list and redraws. The tax list is made visible when it has rows, but it is not
     * hidden again here if a later load returns none.
     */
    private fun notifyAdapters(data: QuotesPoDetailData) {
        data.lineItemListDetails?.apply {

            modelArrayList.clear()
            modelArrayList.addAll(this)
            rootView.findViewById<RecyclerView>(R.id.rvItemDetailList).adapter!!.notifyDataSetChanged()
        }
        data.taxAmountDetails?.apply {

            modelTaxAmountArrayList.clear()
            modelTaxAmountArrayList.addAll(this)
            if (modelTaxAmountArrayList.size != 0) {
                rootView.findViewById<RecyclerView>(R.id.rvIGSt).visibility = View.VISIBLE
            }
            rootView.findViewById<RecyclerView>(R.id.rvIGSt).adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Creates both adapters once, with vertical layouts and empty click handlers, over the two
     * backing lists. It must run before the first notifyAdapters, which dereferences adapter with
     * !!.
     */
    private fun setAdapter() {
        try {
            rootView.findViewById<RecyclerView>(R.id.rvItemDetailList).apply {
                layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                adapter = RecyclerAdapter(activity!!, modelArrayList, object : RecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int, data: BaseData, text: String) {
                    }
                })
                setHasFixedSize(true)
            }
            rootView.findViewById<RecyclerView>(R.id.rvIGSt).apply {
                layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
                adapter =
                    RecyclerAdapter(activity!!, modelTaxAmountArrayList, object : RecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int, data: BaseData, text: String) {
                        }
                    })
                setHasFixedSize(true)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles request codes 1001 and 1002 only when the result is RESULT_OK with non-null data.
     * The data must carry either data or Reload, together with isFrom. isFrom true closes this
     * screen and false reloads the detail. For example, Reload with isFrom=false triggers
     * getQuotesPoDetail, while an intent with data but no isFrom does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 || requestCode == 1002) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                try {
                    if ((data.hasExtra("data") || data.hasExtra("Reload")) && data.hasExtra(
                            "isFrom"
                        )
                    )
                        // extras is non-null here because hasExtra returned true; getBoolean then
                        // reads the isFrom flag.
                        if (data.extras?.getBoolean("isFrom")!!) {
                            activity!!.onBackPressed()

                        } else {
                            getQuotesPoDetail()
                        }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stores the listener in fragmentCallback; passing null clears it.
     */
    fun setFragmentCallback(listener: RefreshListListener?) {
        fragmentCallback = listener
    }

    companion object {
        const val TAG = "QuotesPoDetailFragment"

        private const val ARG_ID = "id"
        private const val ARG_NAME = "name"
        private const val ARG_QUOTE_TYPE = "quoteType"
        private const val ARG_IS_SALE_QUOTE = "isSaleQuote"
        private const val ARG_PERMISSION = "permission"

        /**
         * Packs the values into the arguments that onCreateView reads back. There, id and
         * quoteType must be non-null numeric strings and permission must be non-null, even though
         * this parameter allows null.
         */
        fun newInstance(
            id: String,
            name: String,
            quoteType: String,
            isSaleQuote: Boolean, permission: Permission?
        ): QuotesPoDetailFragment {
            val args = Bundle()

            args.putString(ARG_ID, id)
            args.putString(ARG_NAME, name)
            args.putString(ARG_QUOTE_TYPE, quoteType)
            args.putBoolean(ARG_IS_SALE_QUOTE, isSaleQuote)
            args.putSerializable(ARG_PERMISSION, permission)
            val fragment = QuotesPoDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
