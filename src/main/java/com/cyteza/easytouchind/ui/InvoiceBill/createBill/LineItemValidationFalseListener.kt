package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class LineItemValidationFalseListener(private val fragment: AddLineItemBillFragment
): Function1<Int, Unit> {

    /**
     * The button index is ignored; saves the line item and returns to the bill.
     */
    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom = true, addMore = false)
    }
}
