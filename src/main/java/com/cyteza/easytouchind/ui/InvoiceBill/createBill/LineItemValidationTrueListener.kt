package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class LineItemValidationTrueListener(private val fragment: AddLineItemBillFragment): Function1<Int,Unit> {

    /**
     * The button index is ignored; recalculates quantity and deletes the selected line item.
     */
    override fun invoke(which: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(updateQuantity = true, deleteSelectedLineItemPosition = true)
    }
}
