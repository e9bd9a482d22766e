/*
 * Turns server records into list rows. Each nested holder inflates one row layout, and its bind
 * fills that row's views from one record and sends taps to a shared
 * RecyclerAdapter.OnItemClickListener. The listener gets the tapped view, the adapter position at
 * tap time, the record and, for most rows, a short string tag such as "edit" or "popup" that names
 * the control that was hit. Several binds read app preferences for currency symbols and a
 * multi-currency flag, and build image URLs from AppConstants site prefixes. RecyclerView reuses
 * holders, so a bind that sets a view only in some branches leaves the previous record's value in
 * the others. Each bind runs inside a try/catch that prints and swallows exceptions.
 */
package com.cyteza.easytouchind.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCode
import com.cyteza.easytouchind.responseModels.InvoiceFilterResponse
import com.cyteza.easytouchind.responseModels.ListOfItemClassification
import com.cyteza.easytouchind.responseModels.attachmentDetail.AttachmentList
import com.cyteza.easytouchind.responseModels.bankList.BankListRecord
import com.cyteza.easytouchind.responseModels.bankTransaction.BankTransactionRecord
import com.cyteza.easytouchind.responseModels.companyList.CompanyRecord
import com.cyteza.easytouchind.responseModels.contactList.ContactRecord
import com.cyteza.easytouchind.responseModels.dashboard.Bank
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.PaymentDetail
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.responseModels.invoicebillList.InvoiceBillListRecord
import com.cyteza.easytouchind.responseModels.periodResponse.Periods
import com.cyteza.easytouchind.responseModels.quotesPoList.QuotesPoListRecord
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.receipts.responseModels.receiptList.Record
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails.MobileSubscription
import com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse.Package
import com.cyteza.easytouchind.utils.AppConstants
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.QuotesPoType
import com.cyteza.easytouchind.utils.getFormattedDate
import com.cyteza.easytouchind.utils.inflate
import com.cyteza.easytouchind.utils.loadFromUrl
import com.cyteza.easytouchind.utils.loadPreferences
import com.cyteza.easytouchind.utils.loadPreferencesBool
import com.cyteza.easytouchind.utils.loge
import com.cyteza.easytouchind.utils.setWithCurrencySymbol
import com.cyteza.easytouchind.utils.setWithMultiCurrencySymbol
import com.cyteza.easytouchind.utils.toast
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout.view.*
import kotlinx.android.synthetic.main.register_chips.view.*
import kotlinx.android.synthetic.main.row_attachment_list.view.*
import kotlinx.android.synthetic.main.row_bank_account.view.*
import kotlinx.android.synthetic.main.row_bank_list.view.*
import kotlinx.android.synthetic.main.row_bank_transaction.view.*
import kotlinx.android.synthetic.main.row_bill_list.view.*
import kotlinx.android.synthetic.main.row_classification_list.view.*
import kotlinx.android.synthetic.main.row_company_list.view.*
import kotlinx.android.synthetic.main.row_contact_list.view.*
import kotlinx.android.synthetic.main.row_drop_down_list.view.*
import kotlinx.android.synthetic.main.row_inventory_list.view.*
import kotlinx.android.synthetic.main.row_invoice_filter.view.*
import kotlinx.android.synthetic.main.row_line_item_invoice_bill.view.*
import kotlinx.android.synthetic.main.row_package_details.view.*
import kotlinx.android.synthetic.main.row_package_list.view.*
import kotlinx.android.synthetic.main.row_payment_history_list.view.*
import kotlinx.android.synthetic.main.row_receipt_list.view.*
import kotlinx.android.synthetic.main.row_tax_amount_list.view.*

abstract class BaseViewHolder<T : BaseData>(view: View) : RecyclerView.ViewHolder(view),
    LayoutContainer {

    // Each subclass fills its row from data and wires its clickable views to listener. The
    // listener defaults to null, and every call on it is a safe call, so a row bound without a
    // listener still shows its data but its taps do nothing.
    abstract fun bind(data: T, listener: RecyclerAdapter.OnItemClickListener? = null)

    // Returns the inflated row itself, so containerView and itemView are the same view and a click
    // listener set through either replaces one set through the other.
    override val containerView: View?
        get() = itemView

    // Plain drop-down row that shows CommonModel.text. A tap on the row container reports the tag
    // "Name".
    class CommonViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<CommonModel>(parent.inflate(R.layout.row_drop_down_list)) {

        override fun bind(
            data: CommonModel,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            // Any exception while binding is printed and dropped, so the row stays partly bound
            // instead of the list crashing.
            try {

                itemView.tvName.text = data.text

                itemView.rlDropDownList.setOnClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // follows later moves. It is RecyclerView.NO_POSITION (-1) if the item has
                    // been removed but the view is still on screen.
                    listener?.onItemClick(it, adapterPosition, data, "Name")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Uses the same layout and the same "Name" tag as CommonViewHolder, so a listener shared by
    // both can tell them apart only by the record's type.
    class CommonViewPeriodHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<Periods>(parent.inflate(R.layout.row_drop_down_list)) {

        override fun bind(
            data: Periods,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvName.text = data.period

                itemView.rlDropDownList.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "Name")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Company row with a status badge and three tap targets: the info icon ("info"), the options
    // icon ("Options") and the whole row ("itemView").
    class CompanyListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<CompanyRecord>(parent.inflate(R.layout.row_company_list)) {

        override fun bind(
            data: CompanyRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {

                itemView.tvCompanyName.text = data.organisationName

                // Only an explicit true counts as active. A null companyStatus takes the inactive
                // branch, which sets both the options icon and the badge text and colour.
                if (data.companyStatus == true) {
                    itemView.imgOptions.setImageResource(R.drawable.ic_close_box)
                    itemView.tvActive.text = context.getString(R.string.str_active)
                    itemView.tvActive.setBackgroundColor(context.resources.getColor(R.color.act_comp))
                } else {
                    itemView.imgOptions.setImageResource(R.drawable.ic_check_box_black_24dp)
                    itemView.tvActive.text = context.getString(R.string.str_inactive)
                    itemView.tvActive.setBackgroundColor(context.resources.getColor(R.color.dact_comp))
                }
                // Hides the info icon for accountants. For null or false it is shown. Its click
                // listener is attached either way, but a GONE view gets no touches.
                if (data.isAccountants == true) {
                    itemView.imgInfo.visibility = View.GONE
                } else {
                    itemView.imgInfo.visibility = View.VISIBLE
                }
                itemView.imgInfo.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "info")
                }
                itemView.tvEmail.text = data.email
                itemView.tvRoleType.text = data.roleType
                itemView.tvContactName.text = data.contactName


                // The options icon and the row both report to the same listener, so the tag is the
                // only way to tell which one was tapped.
                itemView.imgOptions.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "Options")
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Dashboard bank card that only displays data. It sets no click listeners, so the listener
    // argument is ignored.
    class BankAccountsListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<Bank>(parent.inflate(R.layout.row_bank_account)) {

        override fun bind(
            data: Bank,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                // Every ".." in the logo path is removed before it is appended to SITE_NAME. For
                // example "../img/b.png" becomes SITE_NAME + "/img/b.png".
                itemView.ivBankLogo.loadFromUrl(
                    AppConstants.SITE_NAME + data.bankLogo.replace("..", ""), context
                )
                itemView.tvBankName.text = data.bankAccount
                // The balance text comes from setWithCurrencySymbol, not from the raw preference
                // concatenation used by other rows.
                itemView.tvBankBal.text =
                    context.setWithCurrencySymbol(value = data.accountBalance)


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Contact row with a status badge. The row tap is reported without a tag, and the options icon
    // opens a popup menu whose items depend on status.
    class CustomerListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<ContactRecord>(parent.inflate(R.layout.row_contact_list)) {

        override fun bind(
            data: ContactRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                if (data.status == true) {
                    itemView.tvActiveContact.text = context.getString(R.string.str_active)
                    itemView.tvActiveContact.setBackgroundColor(context.resources.getColor(R.color.act_comp))
                } else {
                    itemView.tvActiveContact.text = context.getString(R.string.str_inactive)
                    itemView.tvActiveContact.setBackgroundColor(context.resources.getColor(R.color.dact_comp))
                }
                itemView.tvCompanyName.text = data.customerName.trim()
                itemView.tvCustomerName.text = data.contactPerson.trim()
                // The symbol comes from the "currency_symbol" preference and is joined to the
                // trimmed balance with one space.
                itemView.tvOutStandingBal.text =
                    context.loadPreferences("currency_symbol") + " " + data.outstandingBalance.trim()

                // Uses the three-argument onItemClick with no tag, so the listener must tell a row
                // tap from the menu actions by the missing tag.
                containerView?.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data)
                }


                itemView.imgOptions.setOnClickListener {

                    // Wrapping the context applies the popmenustyle theme to the popup without
                    // changing the activity theme.
                    val wrapper = ContextThemeWrapper(context, R.style.popmenustyle)
                    val popup = PopupMenu(wrapper, it)

                    // Active contacts get the menu_deactive menu with edit, delete and deactivate.
                    // Others get menu_active with edit and activate. The item listener is set
                    // before the menu is inflated. Each handled item passes the options icon (it),
                    // not the menu item, as the view, with tags "edit", "delet", "deActive" or
                    // "active". It returns true so the popup treats the tap as consumed.
                    if (data.status == true) {

                        popup.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.menu_edit -> {
                                    listener?.onItemClick(it, adapterPosition, data, "edit")
                                    true
                                }
                                R.id.menu_delet -> {
                                    listener?.onItemClick(it, adapterPosition, data, "delet")
                                    true
                                }
                                R.id.menu_deActive -> {
                                    listener?.onItemClick(it, adapterPosition, data, "deActive")
                                    true
                                }
                                else -> false
                            }
                        }

                        popup.inflate(R.menu.menu_deactive)

                    } else {

                        popup.setOnMenuItemClickListener { item ->
                            when (item.itemId) {
                                R.id.menu_edit -> {
                                    listener?.onItemClick(it, adapterPosition, data, "edit")
                                    true
                                }
                                R.id.menu_active -> {
                                    listener?.onItemClick(it, adapterPosition, data, "active")
                                    true
                                }
                                else -> false
                            }
                        }

                        popup.inflate(R.menu.menu_active)
                    }
                    // Reflection looks up the private field mPopup on the AndroidX PopupMenu and
                    // calls setForceShowIcon(true) on it. If the field or method is not found, the
                    // exception is only logged.
                    try {
                        val fields = PopupMenu::class.java.getDeclaredField("mPopup")
                        fields.isAccessible = true
                        // Force the private popup helper to show the menu icons
                        val mPopup = fields.get(popup)
                        mPopup.javaClass
                            .getDeclaredMethod(
                                "setForceShowIcon",
                                Boolean::class.javaPrimitiveType
                            )
                            .invoke(mPopup, true)
                    } catch (e: Exception) {
                        Log.e("Main", "Error showing menu icons.", e)
                    } finally {
                        // The popup is shown in finally, so it still opens, without icons, when
                        // the reflection above fails.
                        popup.show()
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Bank account row. The dots icon reports "popup" and a tap on the row reports no tag.
    class BankListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<BankListRecord>(parent.inflate(R.layout.row_bank_list)) {

        override fun bind(
            data: BankListRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {


                itemView.tv_bank_name.text = data.bankAccount.trim()
                itemView.tv_account_balance.text =
                    context.loadPreferences("currency_symbol") + " " + data.accountBalance
                // Bank logos use BANK_SITE_NAME as the prefix, not the SITE_NAME used for the
                // dashboard card, after the same ".." removal.
                itemView.iv_bank_image.loadFromUrl(
                    AppConstants.BANK_SITE_NAME + data.bankLogo.replace("..", ""), context
                )

                itemView.iv_dots.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "popup")
                }

                containerView?.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data)
                }


                if (data.bankNumber != "") {
                    itemView.iv_info.visibility = View.GONE

                    itemView.iv_info.setOnClickListener {

                        // Tooltip showing the account number, built fresh on each tap of the info
                        // icon.
                        var tooltip: Tooltip? = null
                        val tooltipBuilder = Tooltip.Builder(context)
                        val position = Tooltip.Gravity.BOTTOM
                        val animationType = Tooltip.Animation.DEFAULT
                        val account_info = "A/C : ${data.bankNumber}"
                        context.loge("account", account_info)
                        // The tooltip is anchored to the info icon with zero offsets. Its maximum
                        // width is the card's width, read at tap time once layout has measured it.
                        // It closes on any touch and consumes that touch, and draws an overlay.
                        tooltip = tooltipBuilder.anchor(
                            itemView.iv_info, 0, 0, false
                        ).text(account_info)
                            .styleId(R.style.ToolTipLayoutDefaultStyle).arrow(true)
                            .maxWidth(itemView.cvBankCard.width)
                            .floatingAnimation(animationType)
                            .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                            .overlay(true).create()
                        // The hidden callback drops the local reference, the failure and shown
                        // callbacks are empty, and the tooltip opens below the anchor.
                        tooltip.doOnHidden { tooltip = null }
                            .doOnFailure { e -> }
                            .doOnShown { shown -> }
                            .show(itemView.iv_info, position, false)
                    }


                } else {
                    itemView.iv_info.visibility = View.GONE
                }
                if (data.statementBalance.equals("0.00", true)) {
                    itemView.tv_statement_balance.text =
                        context.loadPreferences("currency_symbol") + " " + data.statementBalance
                } else {
                    itemView.tv_statement_balance.text =
                        context.loadPreferences("currency_symbol") + " " + data.statementBalance
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Bank statement row showing balance, description, date, debit and credit. A tap on the row
    // reports no tag.
    class BankTransactionListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<BankTransactionRecord>(parent.inflate(R.layout.row_bank_transaction)) {

        override fun bind(
            data: BankTransactionRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {
                // A null balance or date is skipped rather than cleared, so a recycled row keeps
                // the text a previous item set on that view. A null description, debit or credit
                // clears its view.
                if (data.balance != null) {
                    itemView.tvBSTotal.text =
                        context.loadPreferences("currency_symbol") + " " + data.balance
                }
                if (data.description != null) {
                    itemView.tvBSDesc.text = data.description
                } else {
                    itemView.tvBSDesc.text = ""
                }
                if (data.statementDate != null) {
                    itemView.tvBSDate.text = data.statementDate
                }
                if (data.debitAmount != null) {
                    itemView.tvDebit.text = data.debitAmount
                } else {
                    itemView.tvDebit.text = ""
                }
                if (data.creditAmount != null) {
                    itemView.tvCredit.text = data.creditAmount
                } else {
                    itemView.tvCredit.text = ""
                }
                // Row tap is reported without a tag, like the other container clicks.
                containerView?.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Invoice or bill row with a status label. Tags are "popup" for the options icon, "pdf" for
    // the PDF icon and "itemView" for the row.
    class AllInvoiceBillsViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<InvoiceBillListRecord>(parent.inflate(R.layout.row_bill_list)) {

        override fun bind(
            data: InvoiceBillListRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvCompanyName.text = data.customerCompanyName
                itemView.tvBillNo.text = data.invoiceNumber
                // Reformats a yyyy-MM-dd date into the dd-MMM-yyyy pattern. getFormattedDate must
                // accept exactly the input pattern given here.
                itemView.tvBillDate.text = context.getFormattedDate(
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd-MMM-yyyy",
                    inputDate = data.invoiceDate
                )
                // The symbol is joined to the amount with no space, unlike the contact and bank
                // rows.
                itemView.tvBillAmount.text =
                    context.loadPreferences("currency_symbol") + data.totalAmount

                // invoiceType is an InvoiceBillType: APPROVED unpaid and PAID paid. For DRAFT,
                // CD_NOTE and RETURN the label depends on isSaleInvoice: sales order or draft,
                // credit or debit note, sales or purchase return. SALES_CHALLAN and
                // PURCHASE_CHALLAN are the challans. Any other code is shown as unpaid.
                if (data.invoiceType == InvoiceBillType.APPROVED.type) {
                    itemView.tvBillStatus.text = context.getString(R.string.str_unpaid)
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.unpaid))
                } else if (data.invoiceType == InvoiceBillType.PAID.type) {
                    itemView.tvBillStatus.text = context.getString(R.string.str_paid)
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.paid))
                } else if (data.invoiceType == InvoiceBillType.DRAFT.type) {
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sales_order))
                    if (data.isSaleInvoice == true) {
                        itemView.tvBillStatus.text = context.getString(R.string.str_sales_order)
                    } else {
                        itemView.tvBillStatus.text = context.getString(R.string.str_draft)
                    }
                } else if (data.invoiceType == InvoiceBillType.CD_NOTE.type) {
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.credit_note))
                    if (data.isSaleInvoice == true) {
                        itemView.tvBillStatus.text = context.getString(R.string.str_c_note)
                    } else {
                        itemView.tvBillStatus.text = context.getString(R.string.str_d_note)
                    }
                } else if (data.invoiceType == InvoiceBillType.RETURN.type) {
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sales_return))
                    if (data.isSaleInvoice == true) {
                        itemView.tvBillStatus.text = context.getString(R.string.str_sales_return)
                    } else {
                        itemView.tvBillStatus.text = context.getString(R.string.str_purchase_return)
                    }
                } else if (data.invoiceType == InvoiceBillType.SALES_CHALLAN.type) {
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sales_return))
                    // For a sales challan only a sale sets the label. Otherwise only the colour
                    // changes and the text stays as last bound.
                    if (data.isSaleInvoice == true) {
                        itemView.tvBillStatus.text = context.getString(R.string.str_sales_challan)
                    }
                }  else if (data.invoiceType == InvoiceBillType.PURCHASE_CHALLAN.type) {
                    // Unlike the sales challan branch, a purchase challan sets its label whatever
                    // isSaleInvoice holds. It shares the sales_return colour.
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sales_return))
                    itemView.tvBillStatus.text = context.getString(R.string.str_purchase_challan)
                } else {
                    itemView.tvBillStatus.text = context.getString(R.string.str_unpaid)
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.unpaid))
                }


                itemView.imgBillOptions.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "popup")
                }

                // The PDF icon has its own tag so the listener can open the document instead of
                // the detail view.
                itemView.ivBillInvoicePdf.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "pdf")
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Receipt image tile. The delete icon reports "delete" and the image itself reports
    // "itemView". The rest of the row has no click listener.
    class ReceiptViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<Record>(parent.inflate(R.layout.row_receipt_list)) {

        override fun bind(
            data: Record,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {
                // Tildes are removed from the path before it is appended to SITE_NAME. For example
                // "~/Uploads/r.jpg" becomes SITE_NAME + "/Uploads/r.jpg".
                itemView.tvImageName.text = data.fileName.trim()
                val item_url =
                    AppConstants.SITE_NAME + (data.path).replace("~", "")
                val item_name = data.path

                // Glide loads the image asynchronously into ivImages and scales it with fitCenter
                // to fit inside the view.
                Glide.with(context)
                    .load(item_url)
                    .apply(RequestOptions().fitCenter())
                    .into(itemView.ivImages)
                Log.e("item url", "bind: $item_url")

                itemView.ivDelete.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "delete")
                }

                itemView.ivImages.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Filter option row showing a name and an optional filter icon. A tap is reported without a
    // tag.
    class InvoiceFilterListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<InvoiceFilterResponse>(parent.inflate(R.layout.row_invoice_filter)) {

        override fun bind(
            data: InvoiceFilterResponse,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvInvoiceType.text = data.filterName
                // The filter icon shows only when showFilter is exactly true. Null hides it.
                if (data.showFilter == true) {
                    itemView.ivFilter.visibility = VISIBLE
                } else {
                    itemView.ivFilter.visibility = GONE
                }
                containerView?.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Invoice line-item detail row. It shows the description, gross value, optional discount, a
    // "Gross = " formula, free quantity, batch or serial number, HSN code and warehouse.
    class InvoiceDetailListHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<LineItemDetails>(parent.inflate(R.layout.layout)) {

        override fun bind(
            data: LineItemDetails,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {

                // The braceless if guards only the text assignment, so a blank itemName keeps the
                // previous text, while isSelected is set on every bind.
                if(!data.itemName.isBlank())
                itemView.tvItemDesc.text = data.itemName
                itemView.tvItemDesc.isSelected = true
                if(!data.totalAmount.isBlank()){
                    // The "type" preference selects multi-currency display, which uses the
                    // "multi_currency_symbol" preference. A blank totalAmount leaves tvGrossValue
                    // as last bound.
                    if (context.loadPreferencesBool("type")) {
                        itemView.tvGrossValue.text = context.setWithMultiCurrencySymbol(
                            context.loadPreferences("multi_currency_symbol"),
                            data.totalAmount
                        )
                    } else {
                        itemView.tvGrossValue.text = context.setWithCurrencySymbol(value = data.totalAmount)
                    }
                }
                // The discount shows only when it is non-blank and not "0.00". Otherwise it is
                // hidden, so a recycled row does not keep an earlier discount visible.
                if(!(data.discount.isBlank() || data.discount == null || !(data.discount.length > 0) || data.discount.equals("0.00", true))){
                    itemView.tvDiscount.visibility = View.VISIBLE
                // The discount is wrapped in parentheses. For example, a formatted discount text D
                // is shown as "(D)".
                if (context.loadPreferencesBool("type")) {
                    itemView.tvDiscount.text = "(" + context.setWithMultiCurrencySymbol(
                        context.loadPreferences("multi_currency_symbol"),
                        data.discount
                    ) + ")"
                } else {
                    itemView.tvDiscount.text =
                        "(" + context.setWithCurrencySymbol(value = data.discount) + ")"
                }
                } else {
                    itemView.tvDiscount.visibility = View.GONE
                }


                // The formula line is rebuilt only when quantity, netAmount and totalAmount are
                // all non-blank. Otherwise tvSubtotal keeps its earlier text. For example
                // unitPrice "100", quantity "2", unit "kg" and taxAmount "18" give "Gross =  100 *
                // 2kg + 18", with the double space added by spannableColor. In multi-currency mode
                // only the unit price gets a symbol.
                if (data.quantity.isNotBlank() && data.netAmount.isNotBlank() && data.totalAmount.isNotBlank()) {
                    if (context.loadPreferencesBool("type")) {
                        spannableColor(
                            itemView.tvSubtotal, "Gross = ", context.setWithMultiCurrencySymbol(
                                context.loadPreferences("multi_currency_symbol"), data.unitPrice
                            ) + " * " + data.quantity + data.unit + " + " + data.taxAmount
                        )
                    } else {
                        spannableColor(
                            itemView.tvSubtotal, "Gross = ",
                            data.unitPrice.toString() + " * " + data.quantity + data.unit + " + " + data.taxAmount
                        )
                    }
                }

                itemView.tvSubtotal.isSelected = true

                // Free quantity is always written, even when freeQTY is empty, so the row then
                // shows just the label.
                spannableColor(itemView.tvFreeQTY, "Free QTY = ", data.freeQTY)

                // Both views are hidden first, so each bind starts from GONE and only a matching
                // branch below reveals them.
                itemView.tvBatch.visibility = GONE
                itemView.tvHsn.visibility = GONE
                // barcodeType 3 shows a non-empty batchNo with the styled label. barcodeType 4
                // shows a non-empty serialNo as plain text without spans. Other values leave
                // tvBatch hidden.
                if (data.barcodeType == 3) {
                    if (data.batchNo.length > 0 && data.batchNo != null) {
                        itemView.tvBatch.visibility = VISIBLE
                        spannableColor(
                            itemView.tvBatch,
                            context.getString(R.string.str_batch_no) + " : ",
                            data.batchNo
                        )
                    }
                } else if (data.barcodeType == 4) {
                    if (data.serialNo.length > 0 && data.serialNo != null) {
                        itemView.tvBatch.visibility = VISIBLE
                        itemView.tvBatch.text =
                            context.getString(R.string.str_serial_no) + " : " + data.serialNo

                    }
                }


                // With an HSN code, tvHsn shows it and tvBatch keeps any batch or serial text set
                // above. Without one, the batch or serial text moves into tvHsn and tvBatch is
                // hidden again, so it appears only once.
                if (data.hSNCode.length > 0) {
                    itemView.tvHsn.visibility = VISIBLE
                    spannableColor(
                        itemView.tvHsn,
                        context.getString(R.string.str_hsn_sac_code) + " : ",
                        data.hSNCode
                    )
                } else {
                    if (data.barcodeType == 3) {
                        if (data.batchNo.length > 0 && data.batchNo != null) {
                            itemView.tvHsn.visibility = VISIBLE
                            itemView.tvBatch.visibility = GONE
                            spannableColor(
                                itemView.tvHsn,
                                context.getString(R.string.str_batch_no) + " : ",
                                data.batchNo
                            )
                        }
                    } else if (data.barcodeType == 4) {
                        if (data.serialNo.length > 0 && data.serialNo != null) {
                            itemView.tvHsn.visibility = VISIBLE
                            itemView.tvBatch.visibility = GONE
                            itemView.tvHsn.text =
                                context.getString(R.string.str_serial_no) + " : " + data.serialNo

                        }
                    }
                }

                 // The warehouse shows only when warehouseId is non-zero, warehouseName is
                 // non-empty and itemCategoryType is non-empty and is not "1", compared ignoring
                 // case. Anything else hides it.
                 if (data.warehouseId != 0 && data.warehouseName.length > 0 && !data.itemCategoryType.equals("1", true) && data.itemCategoryType.length > 0) {
                itemView.tvWareHouse.visibility = VISIBLE
                spannableColor(
                    itemView.tvWareHouse,
                        context.getString(R.string.str_warehouse) + " : ",
                    data.warehouseName)
                } else {
                    itemView.tvWareHouse.visibility = GONE
                }



                containerView?.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data)
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds "str1 str2" with one space between and makes the first str1.length characters
         * bold in the subtext colour, so only the label is styled. For example "Free QTY = " (11
         * characters) and "5" give "Free QTY =  5", with spans over 0 to 11.
         */
        private fun spannableColor(textView: TextView, str1: String, str2: String) {
            val spannable: Spannable = SpannableString("$str1 $str2")
            context.loge(spannable.toString(),spannable.toString())
            spannable.setSpan(
                ForegroundColorSpan(
                    context.getColor(R.color.subtext)
                ), 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannable
        }

    }

    // Payment history row. The reconcile icon shows a toast about the reconcile state, the delete
    // icon reports "delete" and the row reports "itemView".
    class PaymentHistoryListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<PaymentDetail>(parent.inflate(R.layout.row_payment_history_list)) {

        override fun bind(
            data: PaymentDetail,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvEntityName.text = data.entity
                itemView.tvPaymentAmount.text = data.amount
                // Only the part before the first "T" is parsed, which drops the time from an
                // ISO-style timestamp. A value without "T" is passed whole.
                itemView.tvPaymentDate.text =
                    context.getFormattedDate(
                        inputFormat = "yyyy-MM-dd",
                        outputFormat = "dd-MMM-yyyy",
                        inputDate = data.paymentDate.split("T")[0]
                    )
                // Only an explicit true shows the check icon. A null reconcile shows the
                // not-reconciled icon and toast.
                if (data.reconcile == true) {
                    itemView.imgPaymentReconcile.setImageResource(R.drawable.ic_check_box_black_24dp)
                } else {
                    itemView.imgPaymentReconcile.setImageResource(R.drawable.ic_block_reconcile)
                }

                itemView.imgPaymentReconcile.setOnClickListener {
                    if (data.reconcile == true) {
                        context.toast("Transaction has been reconciled.")
                    } else {
                        context.toast("Transaction has not been reconciled.")
                    }
                }

                itemView.imgPaymentDelete.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "delete");
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Attachment row with a thumbnail, a title and delete and share icons.
    class AttachmentListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<AttachmentList>(parent.inflate(R.layout.row_attachment_list)) {

        override fun bind(
            data: AttachmentList,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {

                itemView.tvAttachmentTitle.text = data.fileName

                // A view keeps one OnClickListener, so the assignment further down on this same
                // icon replaces this one before any tap can happen.
                itemView.imgDeleteAttachment.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "deleteAttachment")
                }

                // Same tilde removal and SITE_NAME prefix as receipt images, applied to imgPath.
                val item_url =
                    AppConstants.SITE_NAME + (data.imgPath).replace("~", "")
                val item_name = data.imgPath

                Glide.with(context)
                    .load(item_url)
                    .apply(RequestOptions().fitCenter())
                    .into(itemView.imgAttachment)


                // This is the listener left on the delete icon, so taps there report "delete".
                itemView.imgDeleteAttachment.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "delete")
                }

                // Share taps report "share". The listener decides what is shared.
                itemView.imgShareAttachment.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "share")
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Inventory item row with stock figures and an image. The options icon reports "Options" and
    // the row reports "itemView".
    class InventoryListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<InventoryListRecord>(parent.inflate(R.layout.row_inventory_list)) {

        override fun bind(
            data: InventoryListRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvItemName.text = data.itemName
                itemView.tvAvailableValue.text = data.currentStock
                itemView.tvItemValue.text = data.currentStockValue
                itemView.tvItemDescription.text = data.itemDescription

                // The image name is appended after an explicit "/", unlike receipt and attachment
                // paths, which keep their own leading separator once the tilde is removed.
                val item_url =
                    AppConstants.SITE_NAME + "/" + (data.itemImage)
                val item_name = data.itemImage

                // The ic_noimage placeholder is shown while Glide loads the image.
                Glide.with(context)
                    .load(item_url)
                    .apply(RequestOptions().fitCenter().placeholder(R.drawable.ic_noimage))
                    .into(itemView.imgItem)


                itemView.imgOption.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "Options")
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Line-item row in the invoice or bill editor. Its options icon reports "popup".
    class LineItemViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<LineItemDetail>(parent.inflate(R.layout.row_line_item_invoice_bill)) {

        override fun bind(
            data: LineItemDetail,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {

                itemView.tvInvoiceItemName.text = data.itemName
                itemView.tvItemAmount.text =
                    data.unitPrice.toString()
                // The amount uses AppConstants.CURRENCY_SYMBOL_ rather than the currency_symbol
                // preference, joined to totalAmount with a space.
                itemView.tvItemAmount.text =
                    AppConstants.CURRENCY_SYMBOL_ + " " + data.totalAmount

                itemView.ivInvItemOption.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "popup")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Tax summary row showing a tax name and its amount.
    class TaxAmountListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<TaxAmountDetail>(parent.inflate(R.layout.row_tax_amount_list)) {

        override fun bind(
            data: TaxAmountDetail,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try{
                // The braceless if covers only this assignment. A blank taxName keeps the previous
                // text.
                if(!data.taxName.isBlank())
                itemView.tvTaxName.text = data.taxName

                // In multi-currency mode the view shows two lines: the amount in the
                // multi-currency symbol, then the base amount with the base currency symbol.
                if (context.loadPreferencesBool("type")) {
                    itemView.tvMultiCurrencyValue.text = context.setWithMultiCurrencySymbol(
                        context.loadPreferences("multi_currency_symbol"),
                        data.multiCurrencyAmount
                    ) + "\n" + context.setWithCurrencySymbol(value = data.amount)
                } else {
                    // A blank amount clears the text, so a recycled row does not keep its old value.
                    if (!data.amount.isBlank()) {
                        itemView.tvMultiCurrencyValue.text =
                            context.setWithCurrencySymbol(value = data.amount)
                    } else {
                        itemView.tvMultiCurrencyValue.text = ""
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    // Classification attribute row with edit and delete icons and one chip per option value.
    class ClassificationListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<ListOfItemClassification>(parent.inflate(R.layout.row_classification_list)) {

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun bind(
            data: ListOfItemClassification,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {
                var textView: TextView
                // A blank attributeName leaves tvColour as last bound.
                if(!data.attributeName.isBlank()){
                    itemView.tvColour.text = data.attributeName
                }
                itemView.imgColourEdit.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "edit")
                }
                itemView.imgColourDelete.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "delete")
                }
                val textViewLst = ArrayList<TextView>()
                // Clearing the flex container first stops a recycled row from keeping the previous
                // record's chips alongside the new ones.
                itemView.fbl_color.removeAllViews()
                // Loops over the indices of multipleOptionsWithTag but reads text from
                // multipleOptionstrTag. If the second list is shorter, the index lookup throws,
                // the outer catch stops the loop, and the chips added so far stay.
                for (i in data.multipleOptionsWithTag.indices) {
                    val chipParent = FlexboxLayout(context)
                    // A new FlexboxLayout is passed as the parent for each chip inflation. The
                    // chip's txt_title view is cast to TextView on the next line.
                    val view = chipParent.inflate(R.layout.register_chips)
                    textView = view?.txt_title as TextView
                    textView.text = data.multipleOptionstrTag[i]
                    textViewLst.add(textView)
                    itemView.fbl_color.addView(view)
                    itemView.fbl_color.clearFocus()
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // HSN code picker row on the drop-down layout. A tap reports an empty tag.
    class HsnCodeListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<HSNCode>(parent.inflate(R.layout.row_drop_down_list)) {

        override fun bind(
            data: HSNCode,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {
                    // Shows itcHS and hS8 on two lines. A blank itcHS leaves the previous text.
                    if (!data.itcHS.isBlank())
                    itemView.tvName.text = data.itcHS + "\n" + data.hS8
                itemView.setOnClickListener {
                    if (it != null) {
                        listener?.onItemClick(it, adapterPosition, data, "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Subscription plan row with the plan name, yearly price and icon. A tap reports an empty tag.
    class SubPlanListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<Package>(parent.inflate(R.layout.row_package_list)) {

        override fun bind(
            data: Package,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {
                itemView.tvPlanName.text = data.moduleName

                // For example, a yearlyRate of 1234.5 with symbol S gives "S 1,234.50 / year".
                itemView.tvPlanDetail.text = getFormattedCurrency(data.yearlyRate, data) + " / year"

                // The icon URL is PACKAGE_SITE_NAME plus iconName, with the other_bank drawable as
                // the placeholder while it loads.
                Glide.with(context)
                    .load(AppConstants.PACKAGE_SITE_NAME + data.iconName)
                    .apply(RequestOptions().placeholder(R.drawable.other_bank))
                    .into(itemView.ivPlanImage)

                itemView.setOnClickListener {
                    if (it != null) {
                        listener?.onItemClick(it, adapterPosition, data, "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Zero gives symbol + " 0.00". Any other value is printed with four decimals in Locale.US,
         * parsed back to a float and formatted with the "#,##0.00" pattern. For example 1234.5
         * becomes "1234.5000", then "1,234.50". A null f prints as "null", the parse throws, and
         * the catch returns symbol + " 0.00".
         */
        private fun getFormattedCurrency(f: Float?, data: Package?) = try {
            if (f == 0f) data!!.currencySymbol + " 0.00"
            else {
                // DecimalFormat built from a pattern uses the default locale's separators, so the
                // grouping and decimal marks in the output follow the device locale.
                val formatter = DecimalFormat("#,##0.00")
                // Fixed locale so the rounded text parses back as a number
                val amount = String.format(Locale.US, "%.4f", f)
                data!!.currencySymbol + " " + formatter.format(amount.toFloat())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            data!!.currencySymbol + " 0.00"
        }

    }

    // Purchased subscription detail row. It only displays data and sets no click listeners.
    class PackageDetailsViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<MobileSubscription>(parent.inflate(R.layout.row_package_details)) {

        override fun bind(
            data: MobileSubscription,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {
            try {
                itemView.tvInvoiceNumber.text = "Invoice #"+data.subscriptionId
                itemView.tvDetailPackageName.text = data.packageName
                itemView.tvDetailPaidAmount.text = data.totalPrice.toString()
                // Lifetime subscriptions show "Lifetime" here and "-" as the expiry date, so
                // renewalDate is not parsed for them.
                itemView.tvDetailYear.text = if(data.isFromLifetime) "Lifetime" else data.subscibedYear.toString()
                // The timestamp is cut at "T" and the yyyy-MM-dd part is reformatted as
                // dd-MMM-yyyy.
                itemView.tvDetailInvoiceDate.text = context.getFormattedDate(
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd-MMM-yyyy",
                    inputDate = data.registeredDate.split("T")[0]
                )
                itemView.tvDetailsExpDate.text = if(data.isFromLifetime) "-" else context.getFormattedDate(
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd-MMM-yyyy",
                    inputDate = data.renewalDate.split("T")[0]
                )

                Glide.with(context)
                    .load(AppConstants.DETAIL_SITE_NAME + data.iconName)
                    .apply(RequestOptions())
                    .into(itemView.ivDetailPlanImage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Quote or purchase-order row on the bill list layout. Tags are "popup" and "itemView".
    class AllQuotesPoListViewHolder(parent: ViewGroup, val context: Context) :
        BaseViewHolder<QuotesPoListRecord>(parent.inflate(R.layout.row_bill_list)) {

        override fun bind(
            data: QuotesPoListRecord,
            listener: RecyclerAdapter.OnItemClickListener?
        ) {

            try {
                itemView.tvCompanyName.text = data.customerCompanyName
                itemView.tvBillNo.text = data.quoteNumber
                itemView.tvBillDate.text = context.getFormattedDate(
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd-MMM-yyyy",
                    inputDate = data.quoteDate
                )
                // As in the invoice row, the symbol and the amount are joined with no space.
                itemView.tvBillAmount.text =
                    context.loadPreferences("currency_symbol") + data.totalAmount

                // Each known QuotesPoType sets both the label and the colour. A quoteType that
                // matches none of them has no else branch, so the label and colour stay as last
                // bound on that view.
                if (data.quoteType == QuotesPoType.DRAFT.type) {
                    itemView.tvBillStatus.text = context.getString(R.string.str_draft)
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sales_order))

                } else if (data.quoteType == QuotesPoType.SENT.type) {

                    itemView.tvBillStatus.text = context.getString(R.string.str_sent)
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.sent))
                } else if (data.quoteType == QuotesPoType.DECLINED.type) {

                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.credit_note))
                    itemView.tvBillStatus.text = context.getString(R.string.str_declined)
                } else if (data.quoteType == QuotesPoType.AWAITING.type) {

                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.unpaid))
                    itemView.tvBillStatus.text = context.getString(R.string.str_awaiting)
                } else if (data.quoteType == QuotesPoType.ACCEPTED.type) {
                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.paid))
                    itemView.tvBillStatus.text = context.getString(R.string.str_accepted)

                } else if (data.quoteType == QuotesPoType.INVOICED.type) {

                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.colorGrey500))
                    itemView.tvBillStatus.text = context.getString(R.string.str_invoiced)
                } else if (data.quoteType == QuotesPoType.BILLED.type) {

                    itemView.tvBillStatus.setBackgroundColor(context.resources.getColor(R.color.colorGrey500))
                    itemView.tvBillStatus.text = context.getString(R.string.str_billed)
                }

                // Only the options icon and the row get listeners here. The layout's PDF icon is
                // left without one.
                itemView.imgBillOptions.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "popup")
                }

                itemView.setOnClickListener {
                    listener?.onItemClick(it, adapterPosition, data, "itemView")
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
