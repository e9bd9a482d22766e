/*
 * OK action for the unknown-host dialog. It reloads the stored page through getInventoryList.
 */
package com.cyteza.easytouchind.ui.inventory

class RetryInventoryListUnknownHost(private val fragment: InventoryListFragment, private val pageNo:Int) : (Int) -> Unit{
    override fun invoke(p1: Int) {
        fragment.getInventoryList(pageNo)
    }

}
