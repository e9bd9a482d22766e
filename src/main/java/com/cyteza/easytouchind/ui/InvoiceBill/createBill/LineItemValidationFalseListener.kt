package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class LineItemValidationFalseListener(private val fragment: AddLineItemBillFragment
): Function1<Int, Unit> {

    /**
     * The button index is ignored; recalculates quantity but keeps the selected line item.
     */
    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(updateQuantity = true, deleteSelectedLineItemPosition = false)
    }
}
