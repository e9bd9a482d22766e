/*
 * Hides the progress indicator that belongs to a page. Page 1 hides the full-screen progress, and
 * any other value, including 0 or a negative number, hides the bottom loader.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import com.cyteza.easytouchind.utils.hideProgress

class CompanyListHideProgressAction(
    private val pageNo: Int,
    private val activity: CompanyListActivity
) : () -> Unit {
    override fun invoke() {
        if (pageNo == 1) {
            activity.hideProgress()
        } else {
            activity.hideBottomProgress()
        }
    }
}
