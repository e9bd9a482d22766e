/*
 * Handles a BaseResponseModel result. On success it reloads the list through getQuotesPoList and
 * toasts the server message. Otherwise it shows that message in a dialog with an OK button.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.showDialog
import com.cyteza.easytouchind.utils.toast

internal class QuotesPoMarkResultHandler(private val fragment: QuotesPoListingFragment) : Function1<BaseResponseModel, Unit> {
    override fun invoke(model: BaseResponseModel) {
        if (model.isSuccess) {
            this.fragment.getQuotesPoList()
            toast(this.fragment.activity!!, model.message)
        } else showDialog(this.fragment.activity!!) { QuotesPoMessageDialog(model, fragment).invoke(this) }
    }
}
