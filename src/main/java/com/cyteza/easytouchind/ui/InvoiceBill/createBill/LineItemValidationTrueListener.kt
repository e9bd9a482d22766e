package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class LineItemValidationTrueListener(private val fragment: AddLineItemBillFragment): Function1<Int,Unit> {

    /**
     * The button index is ignored; saves the line item and clears the form for the next one.
     */
    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom = true, addMore = true)
    }
}
