/*
 * OK action after a refused connection. It ignores its argument and requests the stored page
 * again.
 */
package com.cyteza.easytouchind.ui.inventory

class RetryInventoryListConnectException(private val fragment: InventoryListFragment,private val pageNo: Int) : (Int) -> Unit{
    override fun invoke(p1: Int) {
        fragment.getInventoryList(pageNo)
    }
}
