/*
 * Shows the progress indicator for a page. Page 1 gets the full-screen progress, and any other
 * page gets the bottom loader, so later pages load without blocking the list.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.showProgress

class CompanyListShowProgressAction  (
    private val pageNo: Int,
    private val activity: CompanyListActivity
) : () -> Unit {
    override fun invoke() {
        if (pageNo == 1) {
            activity.showProgress()
        } else {
            activity.showBottomProgress()
        }
    }
}
