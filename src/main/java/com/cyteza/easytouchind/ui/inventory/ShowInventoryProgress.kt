/*
 * Shows the loading indicator for a page: the activity progress on page 1, otherwise the
 * fragment's bottom progress. HideInventoryProgress reverses it.
 */
package com.cyteza.easytouchind.ui.inventory

import com.cyteza.easytouchind.utils.showProgress

class ShowInventoryProgress(
    private val pageNo: Int,
    private val fragment: InventoryListFragment
) : () -> Unit {
    override fun invoke() {
        if(pageNo==1) fragment.activity!!.showProgress() else fragment.showBottomProgress()
    }
}
