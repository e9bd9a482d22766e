/*
 * When its menu entry is picked, passes the chosen line item to the activity's loadAddLineItem
 * with the flag true.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class EditLineItemAction(private val activity: CreateQuotesActivity, private val lineItem: LineItemDetail) : Function0<Unit> {
    override fun invoke() {
        activity.loadAddLineItem(true, lineItem)
    }
}
