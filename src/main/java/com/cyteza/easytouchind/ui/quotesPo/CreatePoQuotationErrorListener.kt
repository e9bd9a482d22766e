/*
 * Button callback that ignores which button was pressed and calls finish on the stored activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CreatePoQuotationErrorListener (activity: CreateQuotesActivity): (Int) -> Unit {

    private val activity = activity

    override fun invoke(which: Int) {
        activity.finish()
    }

}
