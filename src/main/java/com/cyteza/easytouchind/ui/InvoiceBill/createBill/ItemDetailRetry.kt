/*
 * When clicked, it ignores the Int it receives and repeats the fragment's item detail lookup for
 * the stored itemId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ItemDetailRetry(private val fragment: AddLineItemBillFragment , private val itemId: String) : (Int) -> Unit {
    override fun invoke(value: Int) = fragment.callItemDetailById(itemId)
}
