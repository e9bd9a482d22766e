/*
 * Shows the server's message from a BaseResponseModel in an alert dialog. Its OK button is bound
 * to MarkUnAcceptNoOpListener, so acknowledging the message triggers no retry and no navigation.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class MarkUnAcceptResultDialog(
    private val model: BaseResponseModel,
    private val fragment: QuotesPoDetailFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(model.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), MarkUnAcceptNoOpListener)
    }
}
