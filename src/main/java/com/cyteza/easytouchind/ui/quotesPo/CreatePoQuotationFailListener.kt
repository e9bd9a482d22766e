/*
 * Calls finish on the stored activity, whatever button index arrives in which.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CreatePoQuotationFailListener (activity: CreateQuotesActivity): (Int) -> Unit {

    private val activity = activity

    override fun invoke(which: Int) {
        activity.finish()
    }

}
