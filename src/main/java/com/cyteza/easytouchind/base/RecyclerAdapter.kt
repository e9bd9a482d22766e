/*
 * Drives one RecyclerView from a list of BaseData records. It maps the runtime class of the
 * records to an integer view type, then maps that code to a BaseViewHolder subclass. RecyclerView
 * calls getItemViewType, then onCreateViewHolder with the returned code, then onBindViewHolder,
 * which passes the element at that position and the shared listener to the holder's bind. The two
 * when blocks and the companion codes must stay in step. A class added to only one of them lands
 * on CompanyListViewHolder.
 */
package com.cyteza.easytouchind.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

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

/**
 * Holds three things: the context used to build every holder, the list read on each count, type
 * and bind call, and an optional click listener passed unchanged to every bound holder. The
 * listener is a public var, so setting it after construction takes effect on the next bind.
 */
class RecyclerAdapter<T : BaseData>(
    private var context: Context,
    private var dataSet: List<T>,
    var listener: OnItemClickListener? = null
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * The cast to BaseViewHolder<T> is unchecked at run time. It holds only because
     * getItemViewType chose the code from the class of the list's records, so each holder here is
     * paired with the record type it binds. For example, a list of Bank records yields BANK, which
     * builds a BankAccountsListHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return when (viewType) {
            TEST -> {
                BaseViewHolder.CommonViewHolder(parent, context)
            }
            COMPANY -> {
                BaseViewHolder.CompanyListViewHolder(parent, context)
            }
            BANK -> {
                BaseViewHolder.BankAccountsListHolder(parent, context)
            }
            CONTACT -> {
                BaseViewHolder.CustomerListHolder(parent, context)
            }
            BANK_LIST -> {
                BaseViewHolder.BankListHolder(parent, context)
            }
            BANK_TRANSACTION_LIST -> {
                BaseViewHolder.BankTransactionListHolder(parent, context)
            }
            INVOICE_BILL_LIST -> {
                BaseViewHolder.AllInvoiceBillsViewHolder(parent, context)
            }
            RECEIPT_LIST -> {
                BaseViewHolder.ReceiptViewHolder(parent, context)
            }
            INVOICE_FILTER_LIST -> {
                BaseViewHolder.InvoiceFilterListHolder(parent, context)
            }
            INVOICE_DETAIL_LIST -> {
                BaseViewHolder.InvoiceDetailListHolder(parent, context)
            }
            PAYMENT_HISTORY_LIST -> {
                BaseViewHolder.PaymentHistoryListViewHolder(parent, context)
            }
            ATTACHMENT_LIST -> {
                BaseViewHolder.AttachmentListViewHolder(parent, context)
            }
            INVENTORY_LIST->{
                BaseViewHolder.InventoryListViewHolder(parent, context)
            }
            TAX_AMOUNTS_LIST->
            {
                BaseViewHolder.TaxAmountListViewHolder(parent, context)
            }
            INVOICE_LINE_ITEM->
            {
                BaseViewHolder.LineItemViewHolder(parent, context)
            }
            CLASSIFICATION_LIST->
            {
                BaseViewHolder.ClassificationListViewHolder(parent, context)
            }
            HSN_CODE_LIST ->{
                BaseViewHolder.HsnCodeListViewHolder(parent, context)
            }
            SUBSCRIPTION_PLAN_LIST->
            {
                BaseViewHolder.SubPlanListViewHolder(parent, context)
            }
            PACKAGE_DETAILS->
            {
                BaseViewHolder.PackageDetailsViewHolder(parent, context)
            }
            QUOTES_PO_LIST -> {
                BaseViewHolder.AllQuotesPoListViewHolder(parent, context)
            }
            COMMON_VIEW_PERIOD ->
            {
                BaseViewHolder.CommonViewPeriodHolder(parent, context)
            }
            else -> {
                // Reached for any code not listed above. getItemViewType only returns listed
                // codes, so in practice this repeats the COMPANY branch.
                BaseViewHolder.CompanyListViewHolder(parent, context)
            }
        } as BaseViewHolder<T>
    }

    /**
     * An empty list gives zero, so RecyclerView never asks for a view type, and dataSet[0] is
     * never read on an empty list.
     */
    override fun getItemCount(): Int = dataSet.size

    /**
     * Passed to each holder's bind. The text parameter defaults to an empty string, so callers
     * with no label can leave it out.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: BaseData, text: String = "")
    }

    /**
     * Ignores position and always classifies dataSet[0], so every row in one adapter gets the same
     * view type; the list must hold a single record class. The match compares exact Class objects.
     * A subclass of CompanyRecord, say, does not equal CompanyRecord::class.java, falls to else
     * and gets COMPANY.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataSet[0].javaClass) {
            CommonModel::class.java -> {
                TEST
            }
            CompanyRecord::class.java -> {
                COMPANY
            }
            Bank::class.java -> {
                BANK
            }
            ContactRecord::class.java -> {
                CONTACT
            }
            BankListRecord::class.java -> {
                BANK_LIST
            }
            BankTransactionRecord::class.java -> {
                BANK_TRANSACTION_LIST
            }
            InvoiceBillListRecord::class.java -> {
                INVOICE_BILL_LIST
            }
            // Record is the receipt-list record imported from the receipts package.
            Record::class.java -> {
                RECEIPT_LIST
            }
            InvoiceFilterResponse::class.java -> {
                INVOICE_FILTER_LIST
            }
            LineItemDetails::class.java -> {
                INVOICE_DETAIL_LIST
            }
            PaymentDetail::class.java -> {
                PAYMENT_HISTORY_LIST
            }
            AttachmentList::class.java -> {
                ATTACHMENT_LIST
            }
            InventoryListRecord::class.java -> {
                INVENTORY_LIST
            }
            TaxAmountDetail::class.java -> {
                TAX_AMOUNTS_LIST
            }
            LineItemDetail::class.java -> {
                INVOICE_LINE_ITEM
            }
            ListOfItemClassification::class.java -> {
                CLASSIFICATION_LIST
            }
            HSNCode::class.java -> {
                HSN_CODE_LIST
            }
            Package::class.java -> {
                SUBSCRIPTION_PLAN_LIST
            }
            MobileSubscription::class.java -> {
                PACKAGE_DETAILS
            }
            QuotesPoListRecord::class.java -> {
                QUOTES_PO_LIST
            }
            Periods::class.java-> {
                COMMON_VIEW_PERIOD
            }
            else -> COMPANY
        }
    }

    /**
     * Unlike getItemViewType, this uses position. The holder type was chosen from element 0, so
     * every element must share that class for the holder's bind to fit it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(dataSet[position], listener)
    }

    /**
     * Codes returned by getItemViewType and matched in onCreateViewHolder. They must stay
     * distinct, and a new one needs a branch in both when blocks.
     */
    companion object {
        private const val TEST = 0
        private const val COMPANY = 1
        private const val BANK = 2
        private const val CONTACT = 3
        private const val BANK_LIST = 4
        private const val BANK_TRANSACTION_LIST = 5
        private const val INVOICE_BILL_LIST = 6
        private const val RECEIPT_LIST = 7
        private const val INVOICE_FILTER_LIST = 8
        private const val INVOICE_DETAIL_LIST = 9
        private const val PAYMENT_HISTORY_LIST = 10
        private const val ATTACHMENT_LIST = 11
        private const val INVENTORY_LIST = 12
        private const val TAX_AMOUNTS_LIST = 13
        private const val INVOICE_LINE_ITEM = 14
        private const val CLASSIFICATION_LIST = 15
        private const val HSN_CODE_LIST = 16
        private const val SUBSCRIPTION_PLAN_LIST = 17
        private const val PACKAGE_DETAILS = 18
        private const val QUOTES_PO_LIST = 19
        private const val COMMON_VIEW_PERIOD = 20
    }

    /** Set once a later page comes back empty; paging scroll listeners then stop asking. */
    var isEndReach = false
}
