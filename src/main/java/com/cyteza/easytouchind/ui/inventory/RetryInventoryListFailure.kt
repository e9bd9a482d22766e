/*
 * OK action for the failure dialog. It reloads the stored page and ignores its argument.
 */
package com.cyteza.easytouchind.ui.inventory

class RetryInventoryListFailure(private val fragment: InventoryListFragment,private val pageNo: Int) : (Int) -> Unit{
    override fun invoke(p1: Int) {
        fragment.getInventoryList(pageNo)
    }
}
