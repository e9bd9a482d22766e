/*
 * Hides the loading indicator that fits the page: the activity progress for page 1, and the
 * fragment's bottom progress for any other page.
 */
package com.cyteza.easytouchind.ui.inventory

import com.cyteza.easytouchind.utils.hideProgress

class HideInventoryProgress(
    private val pageNo: Int,
    private val fragment: InventoryListFragment
) : () -> Unit {
    override fun invoke() {
        if(pageNo==1) fragment.activity!!.hideProgress() else fragment.hideBottomProgress()
    }
}
