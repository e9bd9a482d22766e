/*
 * Reads and writes the exchange rate through the host activity's fields and holds no state of its
 * own. It fills the sheet from baseCurrencySymbol, selectedCurrencyRate and
 * selectedCurrencySymbol. Update writes selectedCurrencyRate back, rewrites the host's rate label,
 * copies the rate into both request objects and calls callInvoiceBillLineItemCalculationDetails
 * with arrayLineItemList.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.MoneyValueFilter
import com.cyteza.easytouchind.utils.loadPreferences

/**
 * Changes the exchange rate of the purchase order's currency, as "1 <company symbol> = <rate>
 * <chosen symbol>". Update keeps a non-blank rate, shows it in the rate label, puts it on both
 * requests and recalculates every line item; a blank entry keeps the previous rate. Cancel changes
 * nothing.
 */
class CurrencyRateBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_update_currency_rate, container, false)
        // Only a CreatePurchaseOrderActivity host works; any other host makes this cast throw.
        val activity = requireActivity() as CreatePurchaseOrderActivity
        val edtExchangeRate = rootView.findViewById<TextInputEditText>(R.id.edtExchangeRate)
        rootView.findViewById<TextView>(R.id.tvBaseCurrency).text = "1 ${activity.baseCurrencySymbol} ="
        edtExchangeRate.setText(activity.selectedCurrencyRate)
        // Assigning the array replaces any filters set in the layout.
        edtExchangeRate.filters = arrayOf<InputFilter>(MoneyValueFilter(4))
        rootView.findViewById<TextView>(R.id.tvExchangeCurrency).text = activity.selectedCurrencySymbol

        rootView.findViewById<MaterialButton>(R.id.btnUpdateExchangeRate).setOnClickListener {
            dismiss()
            // Whitespace-only input counts as blank and keeps the old rate, but a kept rate is
            // stored untrimmed, so "2.5 " stays as typed.
            if (edtExchangeRate.text.toString().trim().isNotEmpty()) {
                activity.selectedCurrencyRate = edtExchangeRate.text.toString()
            }
            // The base symbol here comes from the "currency_symbol" preference, while the sheet's
            // own label used baseCurrencySymbol.
            activity.findViewById<TextView>(R.id.txtCurrencyRate).text =
                "1 " + activity.loadPreferences("currency_symbol") + " = " +
                    activity.selectedCurrencyRate + " " + activity.selectedCurrencySymbol
            // Both requests get the rate before the recalculation, so the recalculation uses the
            // new rate.
            activity.invoiceBillLineItemCalculationRequest.currencyRate = activity.selectedCurrencyRate
            activity.saveInvoiceBillRequest.currencyRate = activity.selectedCurrencyRate
            activity.callInvoiceBillLineItemCalculationDetails(activity.arrayLineItemList)
        }
        rootView.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener { dismiss() }
        return rootView
    }
}
