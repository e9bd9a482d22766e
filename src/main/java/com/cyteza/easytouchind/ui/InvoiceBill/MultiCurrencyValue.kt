/*
 * Holds an amount in a company currency and a current currency and builds one display string from
 * them. The init block copies the constructor arguments into mutable properties. setCurrencyData
 * reads those properties on every access, so later changes to isChanged or the values show in the
 * next string.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import android.content.Context

class MultiCurrencyValue(
    context: Context,
    companyValue: String = "",
    companySymbol: String = "",
    currentValue: String,
    currentSymbol: String = "",
    currentCurreny: String = "",
    currentCurrencyId: String = "",
    var isChanged: Boolean = false
) {
    var context: Context? = context
    var isMultiCurrencySymbol = false
        private set
    var companyValue: String?
    var currentValue: String?
    val companyCurrencyId: String = ""
    var currentCurrencyId: String

    val companyCurreny: String = ""
    var companySymbol: String

    var currentSymbol: String
    var currentCurreny: String
    val space: String = ""

    // Shows both currencies on two lines once the currency has been changed
    val setCurrencyData: String
        get() = if (isChanged) {
            currentSymbol + space + currentValue + "\n" + companySymbol + space + companyValue
        } else {
            // When unchanged, the company symbol is paired with currentValue rather than
            // companyValue, so only one amount is shown.
            companySymbol + currentValue
        }

    init {
        this.companyValue = companyValue
        this.companySymbol = companySymbol
        this.currentValue = currentValue
        this.isChanged = isChanged
        this.currentSymbol = currentSymbol
        this.currentCurreny = currentCurreny
        this.currentCurrencyId = currentCurrencyId
    }
}
