/*
 * Int callback that ignores its argument and calls callItemDetailById with the stored itemId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class ItemDetailFailRetry(private val fragment: AddLinePOFragment, private val itemId : String) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callItemDetailById(itemId)
    }
}
