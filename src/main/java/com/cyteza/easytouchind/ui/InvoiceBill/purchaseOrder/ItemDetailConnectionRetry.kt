/*
 * Int callback that ignores its argument and asks the fragment for the stored itemId's detail
 * again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class ItemDetailConnectionRetry(private val fragment: AddLinePOFragment, private val itemId : String) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callItemDetailById(itemId)
    }
}
