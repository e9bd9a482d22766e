/*
 * Shows one sales invoice or purchase bill and the actions on it. onCreateView reads the
 * arguments, picks the total and date labels, attaches the two RecyclerViews to lists the fragment
 * owns, wires the back and payment buttons, and requests the record by id. When a detail response
 * with data arrives, it is stored in response and passed to InvoiceBillDetailSuccessHandler, which
 * calls back into the public methods here. Menu actions start other screens through the host
 * activity with request codes 1001 and 1002. onActivityResult then either pops this screen after a
 * list refresh or fetches the detail again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.base.RecyclerAdapter
import com.cyteza.easytouchind.base.UpdateDataListener
import com.cyteza.easytouchind.requestModels.DeleteInvoiceBillRequest
import com.cyteza.easytouchind.requestModels.InvoiceBilPdfRequest
import com.cyteza.easytouchind.requestModels.InvoiceBillDetailRequest
import com.cyteza.easytouchind.requestModels.MultipleThemeInvoice
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.Data
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.service.ApiProvider
import com.cyteza.easytouchind.ui.InvoiceBill.createBill.CreateBillActivity
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.ui.invoices.activities.CreateInvoiceActivity
import com.cyteza.easytouchind.utils.CustomTabHelper
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.alertToast
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.round
import com.cyteza.easytouchind.utils.setWithCurrencySymbol
import com.cyteza.easytouchind.utils.setWithMultiCurrencySymbol
import com.cyteza.easytouchind.utils.showDialog

import java.io.Serializable
import java.util.ArrayList

import unnamed.Network

/**
 * As an UpdateDataListener it receives CommonModel selections in onUpdate. The detail request, the
 * PDF requests and the delete request all go through Network.request, with a success and an error
 * callback.
 */
class InvoiceBillDetailFragment : Fragment(), UpdateDataListener {
    companion object {
        const val TAG: String = "InvoiceBillDetailFragment"
        /**
         * Packs every parameter into the arguments Bundle under the string keys that onCreateView
         * reads back. A null permission is stored as-is; the `as Permission` cast in onCreateView
         * then throws, and its catch skips setAdapter, setListener and the detail request.
         */
        fun newInstance(id: String,name: String,invoiceType:String,saleInvoice:Boolean,creditNote:Boolean,permission:Permission?,challan:Boolean,salePurchaseReturn:Boolean): InvoiceBillDetailFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putString("name", name)
            args.putString("invoiceType",invoiceType)
            args.putBoolean("saleInvoice",saleInvoice)
            args.putBoolean("creditNote",creditNote)
            args.putSerializable("permission", permission)
            args.putBoolean("challan",challan)
            args.putBoolean("salePurchaseReturn",salePurchaseReturn )
            val fragment = InvoiceBillDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
    @Suppress("NAME_SHADOWING")
    lateinit var rootView: View
    /**
     * Holds the last detail response that had non-null data, and stays null until then. It is sent
     * as the "data" extra to the payment and payment-history screens, and menu_copy dereferences
     * it with !!.
     */
    var response: InvoiceBillDetailsResponse? = null
    /**
     * Set in onAttach and not cleared anywhere in this class. Every activity!! below depends on
     * onAttach having run first. The field hides Fragment.getActivity inside this class.
     */
    private var activity: MainActivity? = null
    private val customTabHelper= CustomTabHelper()
    var themeList = ArrayList<CommonModel>()
    private var isSaleInvoice = false
    /**
     * A default instance until onCreateView replaces it with the Serializable argument. Its
     * export, delete, add and update flags gate the matching menu actions.
     */
    private var permission= Permission()
    /**
     * setAdapter hands this instance to the item RecyclerAdapter. notifyAdapters clears and
     * refills the same instance instead of assigning a new list, then notifies the adapter.
     */
    private var modelArrayList = ArrayList<LineItemDetails>()
    /**
     * Tax rows for rvIGSt, refilled in place by notifyAdapters in the same way as modelArrayList.
     */
    private var modelTaxAmountArrayList = ArrayList<TaxAmountDetail>()
    /**
     * Written by setInvoiceBillInfo and read by setAllAmounts for the plain total. setData calls
     * them in that order, so the symbol is current when the total is drawn.
     */
    private var symbol: String = ""
    /**
     * Kept as text and converted with toInt() wherever a number is needed. An empty or non-numeric
     * id throws NumberFormatException at that point.
     */
    var invoiceId=""
    /**
     * Numeric type code held as text, compared with InvoiceBillType values through toString() or
     * toInt(). menu_copy can overwrite it when it holds the PAID code.
     */
    private var invoiceType=""
    /**
     * isCreditNote, isChallan and isSalePurchaseReturn come from the arguments and are sent with
     * the delete request. isCreditNote also goes to the payment and attachment screens and hides
     * menu_copy_to_invoice.
     */
    private var isCreditNote = false
    private var isChallan = false
    private var isSalePurchaseReturn= false
    /**
     * Set from the CommonModel value that onUpdate receives at position 1.
     */
    private var pdfId = ""
    var pdfUrl = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException during attach.
        activity = context as MainActivity
    }
    /**
     * The steps run in a fixed order: inflate, read arguments, set labels, build adapters, wire
     * listeners, request data. One try covers them all, so a failure at any step skips the rest,
     * but the inflated view is still returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_invoice_bill_detail, container, false)
            // setAdapter must come before getInvoiceBillDetail, because notifyAdapters later
            // dereferences each RecyclerView's adapter with !!.
            try {
                // With no arguments the block is skipped and invoiceId stays empty.
                // getInvoiceBillDetail's toInt() then throws inside its own try, so no request is
                // sent.
                arguments?.apply {
                    // The !! makes a missing "id" or "invoiceType" key throw here, which skips
                    // everything after it in the try.
                    invoiceId = this.getString("id")!!
                    invoiceType  = this.getString("invoiceType")!!
                    isSaleInvoice= this.getBoolean("saleInvoice")
                    permission = this.getSerializable("permission") as Permission
                    // Inside apply, getString(R.string...) with a resource id resolves to the
                    // fragment's getString, because Bundle offers only key-based getString.
                    // Example: isSaleInvoice true with invoiceType equal to RETURN's code as text
                    // gives the sales-return total label.
                    if (isSaleInvoice){
                        if (invoiceType == InvoiceBillType.SALES_CHALLAN.type.toString()) {
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_sales_challan_total)
                        }else if (invoiceType == InvoiceBillType.RETURN.type.toString()){
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_sales_return_total)
                        }else {
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_invoice_total)
                        }
                        rootView.findViewById<TextView>(R.id.txtDate).text=getString(R.string.str_invoice_date)
                    }else{
                        if (invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type.toString()) {
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_purchase_challan_total)
                        }else if (invoiceType == InvoiceBillType.RETURN.type.toString()) {
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_purchase_return_total)
                        }else {
                            rootView.findViewById<AppCompatTextView>(R.id.txtInvTotal).text =getString(R.string.str_bill_total)
                        }
                        rootView.findViewById<TextView>(R.id.txtDate).text=getString(R.string.str_bill_date)
                    }
                    // These three flags are read after the labels and have no effect on them.
                    isCreditNote = this.getBoolean("creditNote")
                    isChallan = this.getBoolean("challan")
                    isSalePurchaseReturn = this.getBoolean("salePurchaseReturn")
                }
                setAdapter()
                setListener()
                getInvoiceBillDetail()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        return rootView
    }
    /**
     * Any data other than a CommonModel throws ClassCastException here. Positions other than 1 are
     * ignored, and a later position-1 call overwrites pdfId.
     */
    override fun onUpdate(data: Any, position: Int) {
        val model = data as CommonModel
        if (position == 1) {
            pdfId = model.value
        }
    }

    /**
     * Requests the PDF of the current invoice and opens it (InvoiceBillPdfSuccessHandler). Errors,
     * 404 and 5xx are only logged.
     */
    private fun getInvoiceBillPdf() {
        try {
            val model = InvoiceBilPdfRequest()
            // The auth code is read from preferences on every call, not cached in the fragment.
            model.authenticationCode = loadPreferences(activity!!, "auth_code")
            model.invoiceId =invoiceId
            Network.request(activity!!,
                ApiProvider.provideApi().invoiceBillPdfAsync(request = model),
                success = InvoiceBillPdfSuccessHandler(this),
                error = fun(it: Throwable?) {
                    loge(activity!!, TAG, "error message $it")
                }
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Same request shape as getInvoiceBillPdf, but the id goes in MultipleThemeInvoice.id and
     * MultipleThemePdfSuccessHandler takes the reply. The menu_multiple_pdf_export item calls it
     * directly.
     */
    private fun getInvoiceMultipleThemePdf() {
        try {
            val model = MultipleThemeInvoice()
            model.authenticationCode = loadPreferences(activity!!,"auth_code")
            model.id =invoiceId
            Network.request(activity!!,
                ApiProvider.provideApi().multipleThemeInvoicepdfAsync(request = model),
                success = MultipleThemePdfSuccessHandler(this),
                error = fun(it: Throwable?) {
                    loge( activity!!, TAG, "error message $it")
                }
            )
        }catch (e:Exception){
          e.printStackTrace()
        }
    }
    /**
     * Wired in onCreateView, before any detail has loaded. A tap on make-payment before the first
     * response therefore sends a null "data" extra.
     */
    private fun setListener() {
        rootView.findViewById<ImageView>(R.id.ivDetailBack).setOnClickListener {
            activity!!.onBackPressed()
        }
        rootView.findViewById<MaterialButton>(R.id.btnMakePayment).setOnClickListener {
                val intent = Intent(activity!!, InvoiceBillMakePaymentActivity::class.java)
                // Casting null to Serializable? gives null. A non-null response must be
                // Serializable, or the cast throws ClassCastException in the click handler.
                intent.putExtra("data", response as Serializable?)
                intent.putExtra("invoiceId", invoiceId)
                intent.putExtra("isSaleInvoice", isSaleInvoice)
                intent.putExtra("isCreditNote", isCreditNote)
                // Started on the host activity, so the result reaches the host's onActivityResult.
                // This fragment's onActivityResult sees it only if the host passes it on.
                activity!!.startActivityForResult(intent,1002)
        }
    }
    fun setListenerAfterCall(invoiceStatusMode: Int, invoiceType: Int, invoiceDetails: InvoiceDetails) {
        try {
            rootView.findViewById<ImageView>(R.id.ivInvOptions).setOnClickListener {
                // ContextThemeWrapper applies R.style.popmenustyle to the popup without changing
                // the activity's own theme.
                val wrapper: Context =
                    ContextThemeWrapper(activity!!, R.style.popmenustyle)
                val popupMenu =
                    PopupMenu(wrapper, rootView.findViewById(R.id.ivInvOptions))
                // Each handled id falls through to the true at the end of the lambda. Unknown ids
                // return false, so the menu system can handle them.
                popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                    when (menuItem.itemId) {
                        R.id.menu_pdf -> {
                            // Without export permission, showDialog is called with an empty action
                            // in place of the request.
                            if(this.permission.export) getInvoiceBillPdf()
                            else{activity!!.showDialog { }
                            }
                        }
                        R.id.menu_email -> {
                            val intent = Intent(activity, EmailInvoiceActivity::class.java)
                            intent.putExtra("Data", invoiceId)
                            activity!!.startActivity(intent)
                        }
                        R.id.menu_attachment -> {
                            val intent = Intent(activity, InvoiceBillAttachmentActivity::class.java)
                            intent.putExtra("invoiceId", invoiceId)
                            intent.putExtra("isSaleInvoice", isSaleInvoice)
                            intent.putExtra("isCreditNote", isCreditNote)
                            activity!!.startActivity(intent)
                        }
                        R.id.menu_copy_to_invoice -> {
                            // Both branches send APPROVED as the type, isCopy, isFromSo and
                            // isFrom. A draft adds iscopyFromSo, while any other type adds
                            // isCopyToInvoice. Example: invoiceType DRAFT opens
                            // CreateInvoiceActivity with iscopyFromSo=true and no isCopyToInvoice.
                            if (invoiceType == InvoiceBillType.DRAFT.type) {
                                val intent = Intent(activity, CreateInvoiceActivity::class.java)
                                intent.putExtra("type", InvoiceBillType.APPROVED.type)
                                // invoiceId.toInt() throws for a non-numeric id; the outer try
                                // covers only the listener setup, not this click.
                                intent.putExtra("Data", invoiceId.toInt())
                                intent.putExtra("isCopy", true)
                                intent.putExtra("isFromSo", true)
                                intent.putExtra("iscopyFromSo", true)
                                intent.putExtra("isFrom",true)
                                activity!!.startActivityForResult(intent, 1001)
                            } else {
                                val intent = Intent(activity, CreateInvoiceActivity::class.java)
                                intent.putExtra("type", InvoiceBillType.APPROVED.type)
                                intent.putExtra("Data", invoiceId.toInt())
                                intent.putExtra("isCopy", true)
                                intent.putExtra("isCopyToInvoice", true)
                                intent.putExtra("isFromSo", true)
                                intent.putExtra("isFrom",true)
                                activity!!.startActivityForResult(intent, 1001)
                            }
                        }
                        R.id.menu_copy_to_bill -> {
                            val intent = Intent(activity, CreateBillActivity::class.java)
                            intent.putExtra("type", InvoiceBillType.APPROVED.type)
                            intent.putExtra("Data", invoiceId.toInt())
                            intent.putExtra("isCopy", true)
                            // The isChallan extra is added only when the parameter is
                            // PURCHASE_CHALLAN. Other types open the bill screen as a plain copy.
                            if (invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type) {
                                intent.putExtra("isChallan", true)
                            }
                            intent.putExtra("copytoBill", true)
                            intent.putExtra("isFrom",true)
                            activity!!.startActivityForResult(intent, 1001)
                        }
                        R.id.menu__payment_history -> {
                            // Sends the same four extras as make-payment and uses request code
                            // 1002, so its result takes the same path in onActivityResult.
                            val intent = Intent(activity, InvoiceBillPaymentHistoryActivity::class.java)
                            intent.putExtra("data", response as Serializable?)
                            intent.putExtra("invoiceId", invoiceId)
                            intent.putExtra("isSaleInvoice", isSaleInvoice)
                            intent.putExtra("isCreditNote", isCreditNote)
                            activity!!.startActivityForResult(intent, 1002)
                        }
                        R.id.menu_inv_delete -> {
                            if (permission.delete){
                                // Deletion runs only from the dialog's OK. Without delete
                                // permission, the dialog's action is empty.
                                activity!!.showDialog(action = DeleteInvoiceBillDialog(this@InvoiceBillDetailFragment))
                            }
                            else{activity!!.showDialog { }
                            }

                        }
                        // Requires add permission. The sale path opens CreateInvoiceActivity and
                        // the purchase path opens CreateBillActivity, both with isCopy and isFrom,
                        // under request code 1001.
                        R.id.menu_copy -> {
                            if(permission.add){
                                // A PAID field type is replaced by the type derived from the
                                // record's flags, and the replacement stays in the field. Later
                                // menu_edit checks and the payment-history visibility rule see the
                                // new value. Example: a paid credit note becomes CD_NOTE.
                                if (this@InvoiceBillDetailFragment.invoiceType.toInt() == InvoiceBillType.PAID.type) {
                                    this@InvoiceBillDetailFragment.invoiceType=setInvoiceType(invoiceDetails).toString()
                                }
                                if (isSaleInvoice) {
                                    val intent =
                                        Intent(activity, CreateInvoiceActivity::class.java)
                                    // response!! holds here because the menu is wired only after a
                                    // response with data. A system number containing "C-Note"
                                    // forces CD_NOTE whatever the field holds.
                                    if (response!!.data.invoiceDetails.systemInvoiceNumber.contains("C-Note")){
                                        intent.putExtra("type", InvoiceBillType.CD_NOTE.type)
                                    }
                                    else {
                                        intent.putExtra("type", this@InvoiceBillDetailFragment.invoiceType.toInt())
                                    }
                                    // isFromSo is added only when the field, after any PAID
                                    // rewrite, equals APPROVED's code.
                                    if(this@InvoiceBillDetailFragment.invoiceType == InvoiceBillType.APPROVED.type.toString()){
                                        intent.putExtra("isFromSo", true)
                                    }
                                    intent.putExtra("Data", invoiceId.toInt())
                                    intent.putExtra("isCopy", true)
                                    intent.putExtra("isFrom",true)
                                    activity!!.startActivityForResult(intent, 1001)
                                } else {
                                    val intent = Intent(activity, CreateBillActivity::class.java)
                                    intent.putExtra("type", this@InvoiceBillDetailFragment.invoiceType.toInt())
                                    intent.putExtra("Data", invoiceId.toInt())
                                    intent.putExtra("isCopy", true)
                                    intent.putExtra("isFrom",true)
                                    activity!!.startActivityForResult(intent, 1001)
                                }
                            }
                            else{activity!!.showDialog { }
                            }

                        }
                        // Requires update permission. Only status mode 0 can open an editor. Modes
                        // 1 to 3 call showDialog with an empty action, and any other mode does
                        // nothing.
                        R.id.menu_edit -> {
                            if(permission.update){
                                when (invoiceStatusMode) {
                                    0 -> {
                                        // The field type must not be PAID and must be one of the
                                        // listed editable codes; the APPROVED test reads the Int
                                        // parameter. Example: mode 0, field DRAFT and
                                        // isSaleInvoice true opens CreateInvoiceActivity with
                                        // isEdit=true.
                                        if (this@InvoiceBillDetailFragment.invoiceType.toInt() != InvoiceBillType.PAID.type && (this@InvoiceBillDetailFragment.invoiceType.toInt()== InvoiceBillType.DRAFT.type || invoiceType == InvoiceBillType.APPROVED.type || this@InvoiceBillDetailFragment.invoiceType.toInt() == InvoiceBillType.SALES_CHALLAN.type || this@InvoiceBillDetailFragment.invoiceType.toInt() == InvoiceBillType.PURCHASE_CHALLAN.type || this@InvoiceBillDetailFragment.invoiceType.toInt() == InvoiceBillType.RETURN.type || this@InvoiceBillDetailFragment.invoiceType.toInt() == InvoiceBillType.CD_NOTE.type)) {
                                            if (isSaleInvoice) {
                                                val intent =
                                                    Intent(activity, CreateInvoiceActivity::class.java)
                                                intent.putExtra("type", this@InvoiceBillDetailFragment.invoiceType.toInt())
                                                if (invoiceType == InvoiceBillType.APPROVED.type) {
                                                    intent.putExtra("isFromSo", true)
                                                }
                                                intent.putExtra("Data", invoiceId.toInt())
                                                intent.putExtra("isEdit", true)
                                                activity!!.startActivityForResult(intent, 1001)
                                            } else {
                                                val intent =
                                                    Intent(activity, CreateBillActivity::class.java)
                                                // Here "type" is the Int parameter, while the
                                                // invoice branch above sends the field parsed to
                                                // Int.
                                                activity!!. loge( "type", this@InvoiceBillDetailFragment.invoiceType.toInt().toString())
                                                intent.putExtra("type", invoiceType)
                                                intent.putExtra("Data", invoiceId.toInt())
                                                intent.putExtra("isEdit", true)
                                                activity!!.startActivityForResult(intent, 1001)
                                            }
                                        }
                                    }
                                    1 -> {
                                        if (isSaleInvoice) {
                                            activity!!.showDialog { }
                                        } else {
                                            activity!!.showDialog { }
                                        }
                                    }
                                    2 -> {
                                        if (isSaleInvoice) {
                                            activity!!.showDialog { }
                                        } else {
                                            activity!!.showDialog { }
                                        }
                                    }
                                    3 -> {
                                        if (isSaleInvoice) {
                                            activity!!.showDialog { }
                                        } else {
                                            activity!!.showDialog { }
                                        }
                                    }
                                }
                            }
                            else{activity!!.showDialog { }
                            }

                        }
                        R.id.menu_multiple_pdf_export->{
                            getInvoiceMultipleThemePdf()
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                    true
                }
                // The menu is inflated after the item listener is set and before any item
                // visibility is changed below.
                popupMenu.inflate(R.menu.menu_invoice_detail_option)
                try {
                    // Reflection reads AppCompat PopupMenu's private mPopup field and calls
                    // setForceShowIcon(true) on it, so icons appear beside the items. If the field
                    // or method is missing, the exception is printed and finally still shows the
                    // menu.
                    val mPopup = PopupMenu::class.java.getDeclaredField("mPopup")
                    mPopup.isAccessible = true
                    val mMenuPopupHelper = mPopup.get(popupMenu)
                    mMenuPopupHelper.javaClass
                        .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                        .invoke(mMenuPopupHelper, true)
                }catch (exception: Exception){
                    exception.printStackTrace()
                }
                finally {
                    popupMenu.show()
                }
                //show hide payment history
                popupMenu.menu.findItem(R.id.menu__payment_history).isVisible= this@InvoiceBillDetailFragment.invoiceType.toInt() != InvoiceBillType.DRAFT.type
                //show hide delete
                if (invoiceStatusMode!=0) popupMenu.menu.findItem(R.id.menu_inv_delete).isVisible=false
                popupMenu.menu.findItem(R.id.menu_attachment).isVisible=true
                if (isCreditNote ) popupMenu.menu.findItem(R.id.menu_copy_to_invoice).isVisible=false
                if (!isSaleInvoice) popupMenu.menu.findItem(R.id.menu_email).isVisible=false
                if (invoiceType == InvoiceBillType.DRAFT.type&& isSaleInvoice) popupMenu.menu.findItem(R.id.menu_copy_to_invoice).isVisible=true
                if (invoiceType == InvoiceBillType.SALES_CHALLAN.type){
                    popupMenu.menu.findItem(R.id.menu_copy_to_invoice).isVisible=true
                    popupMenu.menu.findItem(R.id.menu__payment_history).isVisible=false
                }
                if (invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type){
                    popupMenu.menu.findItem(R.id.menu_copy_to_bill).isVisible=true
                    popupMenu.menu.findItem(R.id.menu__payment_history).isVisible=false
                    popupMenu.menu.findItem(R.id.menu_email).isVisible=false
                }
                if (invoiceType == InvoiceBillType.RETURN.type){
                    popupMenu.menu.findItem(R.id.menu_copy_to_invoice).isVisible=false
                    popupMenu.menu.findItem(R.id.menu_email).isVisible=false
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    /**
     * Precedence is challan, then credit note, then return, then approved, so a record flagged
     * both challan and credit note maps to a challan type. isSaleInvoice chooses between the sales
     * and purchase challan codes.
     */
    private fun setInvoiceType(invoiceDetails: InvoiceDetails): Int {
        return if (invoiceDetails.isChallan) {
            if (isSaleInvoice) {
                InvoiceBillType.SALES_CHALLAN.type
            } else {
                InvoiceBillType.PURCHASE_CHALLAN.type
            }
        } else if (invoiceDetails.isCreditNote) {
            InvoiceBillType.CD_NOTE.type
        } else if (invoiceDetails.isSalePurchaseReturn) {
            InvoiceBillType.RETURN.type
        } else {
            InvoiceBillType.APPROVED.type
        }
    }

    /**
     * Called from onCreateView and again from onActivityResult when isFrom is false. A null
     * response or null data ends the success callback without a message, and network errors are
     * only logged.
     */
    private fun getInvoiceBillDetail() {
        try {
            val model = InvoiceBillDetailRequest()
            model.authenticationCode = loadPreferences(activity!!, "auth_code")
            model.invoiceId = invoiceId.toInt()
            Network.request(
                activity!!,
                ApiProvider.provideApi().getInvoicBillDetailAsync(request = model),
                success = fun(response: InvoiceBillDetailsResponse?) {
                    if (response != null) {
                        if (response.data != null) {
                            // Inside an anonymous function `this` is the fragment, so
                            // this.response is the field and the bare response is the callback
                            // parameter. The field is kept only when data is present;
                            // InvoiceBillDetailSuccessHandler fills the screen and wires its menu
                            // when isSuccess is also true, and shows the message otherwise.
                            this.response = response
                            InvoiceBillDetailSuccessHandler(this)(response)
                        }
                    }
                },
                error = fun(it: Throwable?) {
                    loge(activity!!, TAG, "error message $it")
                }
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the tax label through the str_total_gst format with taxName. setAllAmounts writes the
     * tax value into tvTotalGst, not into this label.
     */
    fun showGSTOrGlobal(taxName: String) {
        rootView.findViewById<AppCompatTextView>(R.id.txtTotalGst).text = getString(R.string.str_total_gst,taxName)
    }
    /**
     * GONE, unlike INVISIBLE, also frees the space of every view in groupCessDetails.
     */
    fun showCess(isVisible:Boolean){
        rootView.findViewById<Group>(R.id.groupCessDetails).visibility =if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The request carries the four kind flags from the arguments along with the id. Success shows
     * a toast, leaves this screen, then asks refreshListListener, if one is set, to reload the
     * list. isSuccess false shows a generic toast, and a null response does nothing.
     */
    fun callDeleteInvoiceBill(invoiceBillId: String) {
        try {
            val model = DeleteInvoiceBillRequest()
            model.authenticationCode = loadPreferences(activity!!, "auth_code")
            model.invoiceId = invoiceBillId
            model.isSale = isSaleInvoice
            model.isCreditNote = isCreditNote
            model.isSalePurchaseReturn = isSalePurchaseReturn
            model.isChallan = isChallan
            Network.request(activity!!,
                ApiProvider.provideApi().deleteInvoiceBillAsync(request = model),
                success = fun(response) {
                    if (response != null) {
                        if (response.isSuccess) {
                          alertToast(activity!!,activity!!.getString(R.string.bill_deleted_successfully))
                            activity!!.onBackPressed()
                            if (activity!!.refreshListListener != null) activity!!.refreshListListener!!.onRefreshList()
                        }else{
                            alertToast(activity!!, getString(R.string.something_wrong))
                                   }

                    }
                },
                error = fun(it: Throwable?) {
                    // `activity ?: return` leaves the error function with no toast and no log
                    // whenever activity is null.
                    alertToast(
                        activity ?: return,
                        it.toString()
                    )
                    loge(activity ?: return, TAG, "error message $it"
                    )
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * The TDS group uses isInvoiceTDS for sales and isBillTDS for bills, and any true hideTDSTCS
     * hides it. Place of supply is hidden when the value is empty or "0" in any case.
     * setInvoiceBillInfo must run before setAllAmounts, because it sets symbol. An exception in
     * any step stops the rest of the screen update.
     */
    fun setData(data: Data) {
        try {
            rootView.findViewById<TextView>(R.id.tvInvoiceStatus).text = data.invoiceDetails.invoiceStatus
            if (isSaleInvoice) rootView.findViewById<Group>(R.id.groupTDS).visibility =if(data.isInvoiceTDS && !data.hideTDSTCS) View.VISIBLE else View.GONE
            else rootView.findViewById<Group>(R.id.groupTDS).visibility =if(data.isBillTDS && !data.hideTDSTCS) View.VISIBLE else View.GONE
            rootView.findViewById<Group>(R.id.groupRoundOff).visibility = if (data.hideRoundOff) View.GONE else View.VISIBLE
            rootView.findViewById<Group>(R.id.groupDiscount).visibility = if (data.hideDiscount) View.GONE else View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.llPlaceOfSupply).visibility = if (data.invoiceDetails.placeOfSupply.isNotEmpty() && !data.invoiceDetails.placeOfSupply.equals("0",true)) View.VISIBLE else View.GONE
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
     * The plain total is written first with symbol, and the multi-currency branch may overwrite
     * it. The charge group is hidden only when chargeAmount is exactly "0.00", so "0" or "0.0"
     * leave it visible. requireView() throws IllegalStateException when the fragment has no view,
     * and setData's catch then stops here.
     */
    private fun setAllAmounts(data: Data) {
        if (data.amountDetails.totalAmount.isNotEmpty() && data.amountDetails.totalAmount.length > 0) {
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotal).text =
                "$symbol " + data.amountDetails.totalAmount.toString()
        }
        requireView().findViewById<Group>(R.id.groupCharge).visibility =
            if(data.amountDetails.chargeAmount.equals("0.00",true)) View.GONE else View.VISIBLE
        rootView.findViewById<AppCompatTextView>(R.id.txtCharge).text= data.lblChargeType
        rootView.findViewById<AppCompatTextView>(R.id.txtDiscount).text =
            getString(R.string.str_disc) + " (" + data.amountDetails.discountPercentage + ")% "
        // isTDS equal to 1 gives the TDS label; any other value gives TCS, with the same
        // percentage field in both cases.
        if(data.invoiceDetails.isTDS == 1){
            rootView.findViewById<AppCompatTextView>(R.id.txtTDS).text =
                getString(R.string.str_tds) + " (" + data.amountDetails.tdsPercentage + ")% "
        }else{
            rootView.findViewById<AppCompatTextView>(R.id.txtTDS).text =
                getString(R.string.str_tcs) + " (" + data.amountDetails.tdsPercentage + ")% "
        }
        // Multi-currency mode writes each value as two lines: the foreign amount with its own
        // symbol, a newline, then the base amount. tvInvTotal gets the foreign total, and
        // tvInvTotalMulti is shown with the base total.
        if(data.isMultyCurrency){
            rootView.findViewById<AppCompatTextView>(R.id.txtSubTotal).text =
                getString(R.string.str_subtotal_includes_discount_of_0_00) + "("+data.multyCurrencyAmountDetails.currencySymbol + " " + data.amountDetails.totalDiscount + ")"
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).isVisible=true
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).text = activity!!.setWithCurrencySymbol(data.amountDetails.totalAmount)
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotal).text = activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.totalAmount)
           // These five lines write unconditionally, while the lines after them write only when
           // the foreign value is non-empty and otherwise leave the earlier text.
           rootView.findViewById<AppCompatTextView>(R.id.tvDiscountValue).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.discountAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.discountAmount)
           rootView.findViewById<AppCompatTextView>(R.id.txtChargeValue).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.chargeAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.chargeAmount)
           rootView.findViewById<AppCompatTextView>(R.id.txtChargeValue).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.chargeAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.chargeAmount)
           rootView.findViewById<AppCompatTextView>(R.id.tvTDSValue).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.tdsAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.tdsAmount)
            rootView.findViewById<AppCompatTextView>(R.id.tvRoundValue).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.roundOff)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.roundOff)
            if(data.multyCurrencyAmountDetails.netAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvSubtotal).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.netAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.netAmount)
            // Commas are stripped before parsing, so "1,234.5" becomes 1234.5 before round(...,
            // 2). An empty string is skipped by the guard. Other non-numeric text throws
            // NumberFormatException, which setData catches, leaving the later amounts unwritten.
            if(data.multyCurrencyAmountDetails.taxAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvTotalGst).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,
                round(data.multyCurrencyAmountDetails.taxAmount.replace(",","").toDouble(),2).toString())+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.taxAmount)
            if(data.multyCurrencyAmountDetails.cessAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvCess).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.cessAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.cessAmount)
            if(data.multyCurrencyAmountDetails.totalAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvGross).text =activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,
                round(data.multyCurrencyAmountDetails.totalAmount.replace(",","").toDouble(),2).toString())+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.totalAmount)
            if(data.multyCurrencyAmountDetails.paymentAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvPayment).text=activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,data.multyCurrencyAmountDetails.paymentAmount)+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.paymentAmount)
            if(data.multyCurrencyAmountDetails.outstandingAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvOutStanding).text=activity!!.setWithMultiCurrencySymbol(data.multyCurrencyAmountDetails.currencySymbol,
                round(data.multyCurrencyAmountDetails.outstandingAmount.replace(",","").toDouble(),2).toString())+"\n"+activity!!.setWithCurrencySymbol(data.amountDetails.outstandingAmount)
            // The exchange-rate row is made visible only on this branch.
            rootView.findViewById<LinearLayout>(R.id.llExchangeRate).isVisible=true
            rootView.findViewById<TextView>(R.id.tvExchangeRate).text=data.invoiceDetails.exchangeRateDetails
        }else {
            // Single-currency mode hides the info icon and the second total. Each amount is
            // written only when non-empty, so an empty field keeps the layout's text.
            rootView.findViewById<AppCompatTextView>(R.id.txtSubTotal).text =
                getString(R.string.str_subtotal_includes_discount_of_0_00) + "(" + data.amountDetails.currencySymbol + " " + data.amountDetails.totalDiscount + ")"
            rootView.findViewById<ImageView>(R.id.ivInfo).isVisible = false
            rootView.findViewById<AppCompatTextView>(R.id.tvInvTotalMulti).isVisible = false
            if (data.amountDetails.netAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvSubtotal).text =activity!!.setWithCurrencySymbol(data.amountDetails.netAmount)
            if (data.amountDetails.discountAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvDiscountValue).text =activity!!.setWithCurrencySymbol(data.amountDetails.discountAmount)
            if (data.amountDetails.tdsAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvTDSValue).text =activity!!.setWithCurrencySymbol(data.amountDetails.tdsAmount)
            if (data.amountDetails.chargeAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.txtChargeValue).text =activity!!.setWithCurrencySymbol(data.amountDetails.chargeAmount)
            if (data.amountDetails.roundOff.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvRoundValue).text =activity!!.setWithCurrencySymbol(data.amountDetails.roundOff)
            if (data.amountDetails.taxAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvTotalGst).text =activity!!.setWithCurrencySymbol(data.amountDetails.taxAmount)
            if (data.amountDetails.cessAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvCess).text =activity!!.setWithCurrencySymbol(data.amountDetails.cessAmount)
            if (data.amountDetails.totalAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvGross).text =activity!!.setWithCurrencySymbol(data.amountDetails.totalAmount)
            if (data.amountDetails.paymentAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvPayment).text=activity!!.setWithCurrencySymbol(data.amountDetails.paymentAmount)
            if (data.amountDetails.outstandingAmount.isNotEmpty()) rootView.findViewById<AppCompatTextView>(R.id.tvOutStanding).text=activity!!.setWithCurrencySymbol(data.amountDetails.outstandingAmount)
        }

    }

    private fun setInvoiceBillInfo(data: Data) {
        symbol = data.currencySymbol
        if (data.invoiceDetails.invoiceNumber.isNotEmpty() && data.invoiceDetails.invoiceNumber.length > 0) rootView.findViewById<AppCompatTextView>(R.id.tvHeader).text = data.invoiceDetails.invoiceNumber
        // Both dates are parsed with yyyy-MM-dd and displayed as dd-MMM-yyyy through
        // getFormattedDate; an empty date keeps the layout's text.
        if (data.invoiceDetails.invoiceDate.isNotEmpty()) rootView.findViewById<TextView>(R.id.tvInvoiceDate).text = activity!!.getFormattedDate( "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails.invoiceDate)
        if (data.invoiceDetails.invoiceDueDate.isNotEmpty()) rootView.findViewById<TextView>(R.id.tvDueDate).text  = activity!!.getFormattedDate( "yyyy-MM-dd", "dd-MMM-yyyy", data.invoiceDetails.invoiceDueDate)
        // With no amountsAre value, the whole llGSTIN row is hidden, not just left blank.
        if (data.invoiceDetails.amountsAre.isNotEmpty()) rootView.findViewById<TextView>(R.id.tvVatAcc).text = data.invoiceDetails.amountsAre
        else requireView().findViewById<LinearLayout>(R.id.llGSTIN).visibility= View.GONE
        if (data.invoiceDetails.placeOfSupply.isNotEmpty()) rootView.findViewById<TextView>(R.id.tvPlaceOfSupply).text = data.invoiceDetails.placeOfSupply

        // The discount-type row is shown for sales and hidden for bills.
        if (isSaleInvoice) {
            rootView.findViewById<LinearLayout>(R.id.llDiscountType).visibility = View.VISIBLE
            if (data.invoiceDetails.discountTypeName.isNotEmpty() || data.invoiceDetails.discountTypeName!=null) rootView.findViewById<TextView>(R.id.txtDiscountTypeValue).text = data.invoiceDetails.discountTypeName
        } else {
            rootView.findViewById<LinearLayout>(R.id.llDiscountType).visibility = View.GONE
        }

        // Each tracking row is shown only for a non-zero category id. The branch and category
        // texts are written either way, and each branch name gets a " : " suffix.
        rootView.findViewById<LinearLayout>(R.id.llTracking1).visibility = if (data.invoiceDetails.master_branch_cat_id1!=0) View.VISIBLE else View.GONE
        rootView.findViewById<LinearLayout>(R.id.llTracking2).visibility = if (data.invoiceDetails.master_branch_cat_id2 !=0 ) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.tvBranch1).text = data.invoiceDetails.master_branch_name1 + " : "
        rootView.findViewById<TextView>(R.id.tvBranch2).text = data.invoiceDetails.master_branch_name2 + " : "
        rootView.findViewById<TextView>(R.id.tvCategory1).text = data.invoiceDetails.master_branch_cat_name1
        rootView.findViewById<TextView>(R.id.tvCategory2).text = data.invoiceDetails.master_branch_cat_name2

    }

    /**
     * Company and street lines each end with a newline, while town, county, country and pincode
     * share the last line. A blank part is skipped, and a pincode of "0" counts as absent.
     * Example: town "T", country "C" and pincode "5" give "T - C  - 5 ".
     */
    private fun setBillingAddress(data: Data) {
        val billingAdd = StringBuilder()
        if (data.customerAddressDetails.customerCompantName.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.customerCompantName)
            billingAdd.append("\n")
        }
        if (data.customerAddressDetails.address1.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.address1)
            billingAdd.append(" ")
            billingAdd.append("\n")
        }
        if (data.customerAddressDetails.address2.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.address2)
            billingAdd.append(" ")
            billingAdd.append("\n")
        }
        if (data.customerAddressDetails.town.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.town)
            billingAdd.append(" - ")
        }
        if (data.customerAddressDetails.county.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.county)
            billingAdd.append(" ")
        }
        if (data.customerAddressDetails.country.isNotBlank()) {
            billingAdd.append(data.customerAddressDetails.country)
            billingAdd.append(" ")
        }
        if (data.customerAddressDetails.pincode.isNotBlank() && data.customerAddressDetails.pincode != "0") {
            billingAdd.append(" - ")
            billingAdd.append(data.customerAddressDetails.pincode)
            billingAdd.append(" ")
        }
        rootView.findViewById<TextView>(R.id.tvBillingAdd).text = billingAdd.toString()
    }

    /**
     * Built like the billing address, but without a company-name line.
     */
    private fun setShippingAddress(data: Data) {
        val shippingAdd = StringBuilder()

        if (data.customerShippingAddressDetails.address1.isNotBlank()) {
            shippingAdd.append(data.customerShippingAddressDetails.address1)
            shippingAdd.append(" ")
            shippingAdd.append("\n")
        }
        if (data.customerShippingAddressDetails.address2.isNotBlank()) {
            shippingAdd.append(data.customerShippingAddressDetails.address2)
            shippingAdd.append(" ")
            shippingAdd.append("\n")
        }
        if (data.customerShippingAddressDetails.town.isNotBlank()) {
            shippingAdd.append(data.customerShippingAddressDetails.town)
            shippingAdd.append(" - ")
        }
        if (data.customerShippingAddressDetails.county.isNotBlank()) {
            shippingAdd.append(data.customerShippingAddressDetails.county)
            shippingAdd.append(" ")
        }
        if (data.customerShippingAddressDetails.country.isNotBlank()) {
            shippingAdd.append(data.customerShippingAddressDetails.country)
            shippingAdd.append(" ")
        }
        if (data.customerShippingAddressDetails.pincode.isNotBlank() && data.customerShippingAddressDetails.pincode != "0") {
            shippingAdd.append(" - ")
            shippingAdd.append(data.customerShippingAddressDetails.pincode)
            shippingAdd.append(" ")
        }
        rootView.findViewById<TextView>(R.id.tvShippingAdd).text = shippingAdd.toString()
    }

    /**
     * A null list keeps the rows from the previous load. rvIGSt is made visible when the tax list
     * is non-empty and is not hidden here. Both adapter!! calls need setAdapter to have run.
     */
    private fun notifyAdapters(data: Data) {
        if (data.lineItemListDetails != null) {
            modelArrayList.run {
                clear()
                addAll(data.lineItemListDetails!!)
            }
            rootView.findViewById<RecyclerView>(R.id.rvItemDetailList).adapter!!.notifyDataSetChanged()
        }
        if (data.taxAmountDetails != null) {
            modelTaxAmountArrayList.run {
                clear()
                addAll(data.taxAmountDetails!!)
                if(modelTaxAmountArrayList.size != 0) rootView.findViewById<RecyclerView>(R.id.rvIGSt).visibility = View.VISIBLE
            }
            rootView.findViewById<RecyclerView>(R.id.rvIGSt).adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Both lists use a vertical LinearLayoutManager and click callbacks that do nothing.
     * onMoreItemClick and onAllStockClick are plain methods of the anonymous object, not
     * overrides. setHasFixedSize(true) tells the RecyclerView that item changes do not change its
     * own size.
     */
    private fun setAdapter() {
        try {
            (rootView.findViewById<RecyclerView>(R.id.rvItemDetailList)).apply {
                layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
                adapter =
                    RecyclerAdapter(activity!!, modelArrayList, object : RecyclerAdapter.OnItemClickListener {
                        fun onMoreItemClick(moreCount: Int) {

                        }
                        fun onAllStockClick(stockType: String, productName: String) {
                            //no needed here
                        }
                        override fun onItemClick(view: View, adapterPosition: Int, data: BaseData, text: String) {
                            //no needed here
                        }
                    })
                setHasFixedSize(true)
            }
            (rootView.findViewById<RecyclerView>(R.id.rvIGSt)).apply {
                layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
                adapter =
                    RecyclerAdapter(activity!!, modelTaxAmountArrayList, object : RecyclerAdapter.OnItemClickListener {
                        fun onMoreItemClick(moreCount: Int) {

                        }
                        fun onAllStockClick(stockType: String, productName: String) {
                            //no needed here
                        }
                        override fun onItemClick(view: View, adapterPosition: Int, data: BaseData, text: String) {
                            //no needed here
                        }
                    })
                setHasFixedSize(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Acts only on codes 1001 or 1002 with RESULT_OK and a non-null Intent carrying "isFrom" and
     * either "data" or "Reload". isFrom true refreshes the list and leaves this screen, while
     * false fetches the detail again. getExtras() is non-null once hasExtra has matched, so the !!
     * holds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 1001 || requestCode==1002) && data != null && resultCode == Activity.RESULT_OK) {
            try {
                if ((data.hasExtra("data")||data.hasExtra("Reload")) && data.hasExtra("isFrom")) {
                    if (data.getExtras()?.getBoolean("isFrom")!!) {
                        if (activity!!.refreshListListener != null) activity!!.refreshListListener!!.onRefreshList()
                        activity!!.onBackPressed()
                    } else {
                        getInvoiceBillDetail()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
