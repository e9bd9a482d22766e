/*
 * Throwable callback for the PDF request that only hides the progress indicator and shows no error
 * dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

class QuotePoPdfErrorHandler(private val fragment: QuotesPoDetailFragment) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        fragment.activity!!.hideProgress()
    }
}
