/*
 * Applies a loaded invoice-detail response to InvoiceBillDetailFragment once progress is hidden. A
 * successful response configures tax, cess, themes and listeners. It then stores the response and
 * currency settings, toggles the payment button and binds the data. A failed response shows
 * InvoiceBillDetailErrorDialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.view.View
import com.google.android.material.button.MaterialButton
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.InvoiceBillDetailsResponse
import com.cyteza.easytouchind.utils.InvoiceBillType
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.savePreferencesBool
import com.cyteza.easytouchind.utils.showDialog

class InvoiceBillDetailSuccessHandler(val fragment: InvoiceBillDetailFragment) : (InvoiceBillDetailsResponse) -> Unit {
    override fun invoke(it: InvoiceBillDetailsResponse) {
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            fragment.showGSTOrGlobal(it.data.taxName)
            fragment.showCess(it.data.showCess)
            // addAll appends to themeList and does not replace its contents.
            fragment.themeList.addAll(it.data.invoiceDetailsData.invoiceThemeList)
            fragment.setListenerAfterCall(
                    it.data.invoiceStatusMode,
                    it.data.invoiceDetails.invoiceType,
                    it.data.invoiceDetails
            )
            fragment. response = it

            // The symbol is saved only when it is present, so a null symbol leaves the previously
            // saved value unchanged.
            if (it.data.multyCurrencyAmountDetails.currencySymbol != null) {
                fragment.activity!!.savePreferences("multi_currency_symbol", it.data.multyCurrencyAmountDetails.currencySymbol)
            }

            // A null pdfUrl keeps whatever pdfUrl the fragment already held.
            if (it.data.pdfUrl != null) {
                fragment.pdfUrl = it.data.pdfUrl
            }

            // Unlike the currency symbol, the multi-currency flag is written on every successful
            // load.
            fragment.activity!!.savePreferencesBool("type", it.data.isMultyCurrency)

            // Payment is only offered for invoice types that are not paid, drafts or challans
            if (it.data.invoiceDetails.invoiceType != InvoiceBillType.PAID.type &&
                    it.data.invoiceDetails.invoiceType != InvoiceBillType.DRAFT.type
                    && it.data.invoiceDetails.invoiceType != InvoiceBillType.SALES_CHALLAN.type &&
                    it.data.invoiceDetails.invoiceType != InvoiceBillType.PURCHASE_CHALLAN.type
                    ) {
                fragment.rootView.findViewById<MaterialButton>(R.id.btnMakePayment).visibility = View.VISIBLE
            } else {
                fragment.rootView.findViewById<MaterialButton>(R.id.btnMakePayment).visibility = View.GONE
            }
            // setData runs last, after the response, pdfUrl, preferences and payment button have
            // been set.
            fragment.setData(it.data)

        } else {
            // When isSuccess is false, the whole response goes to the error dialog and none of the
            // fragment state above is changed.
            fragment.activity!!.showDialog { InvoiceBillDetailErrorDialog(it, fragment)(this) }
        }
    }

}
