/*
 * Builds the dialog shown when the server answers a delete with a non-success result. The message
 * comes from the response model, and OK only closes the dialog without retrying.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class DeleteQuotesPoResultFailureDialog(
    private val model: BaseResponseModel,
    private val fragment: QuotesPoListingFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(it: AlertDialog.Builder) {
        it.setMessage(model.message)
        it.positiveButton(fragment.getString(R.string.str_ok), DeleteQuotesPoEmptyIntAction)
    }
}
