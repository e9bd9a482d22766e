/*
 * Fills an AlertDialog builder for an unsuccessful quote/PO detail response and shows the
 * response's own message. OK runs DetailErrorOkHandler, which pops the fragment back stack.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailResponse
import com.cyteza.easytouchind.utils.positiveButton

class QuotesPoDetailErrorDialog(private val response: QuotesPoDetailResponse, private val fragment: QuotesPoDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(response.message)
        builder.positiveButton(fragment.getString(R.string.str_ok), DetailErrorOkHandler(fragment))
    }
}
