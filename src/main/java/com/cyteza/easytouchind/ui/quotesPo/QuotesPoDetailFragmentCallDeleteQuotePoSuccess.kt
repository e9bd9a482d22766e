/*
 * Success handler for a delete response: it hides progress and branches on isSuccess. On success
 * it toasts the server message, triggers a list refresh, then navigates back. Otherwise it shows
 * the message in a dialog whose OK only dismisses it.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.ui.dashboard.MainActivity
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.positiveButton
import com.cyteza.easytouchind.utils.toast

internal class QuotesPoDetailFragmentCallDeleteQuotePoSuccess(private val fragment: QuotesPoDetailFragment) :
    (BaseResponseModel) -> Unit {
    override fun invoke(it: BaseResponseModel) {
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            fragment.activity!!.toast(msg = it.message)
            (fragment.activity as? MainActivity)?.refreshListListener?.onRefreshList()
            fragment.activity!!.onBackPressed()
        } else {
            fragment.activity!!.showDialog {
                setMessage(it.message)
                positiveButton(fragment.getString(R.string.str_ok)) {}
            }
        }
    }
}
