/*
 * Uses the response model's message as the dialog text and gives the OK button
 * QuotesPoNoOpIntCallback, so the click runs no further code of its own.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

internal class QuotesPoMessageDialog(
    private val model: BaseResponseModel,
    private val fragment: QuotesPoListingFragment
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(this.model.message)
        positiveButton(builder, this.fragment.getString(R.string.str_ok), QuotesPoNoOpIntCallback)
    }
}
