/*
 * Handles the unaccept response once it arrives and first hides the progress indicator. On success
 * it toasts the message, refreshes the list and goes back. On failure it shows the message in
 * MarkUnAcceptResultDialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

class MarkUnAcceptResultHandler(private val fragment: QuotesPoDetailFragment) : (BaseResponseModel) -> Unit {
    override fun invoke(model: BaseResponseModel) {
        fragment.activity!!.hideProgress()

        if (model.isSuccess) {
            fragment.activity!!.toast(model.message)
            (fragment.activity as? MainActivity)?.refreshListListener?.onRefreshList()
            fragment.activity!!.onBackPressed()
        } else {
            fragment.activity!!.showDialog { MarkUnAcceptResultDialog(model, fragment).invoke(this) }
        }
    }
}
