/*
 * Click callback that ignores its Int argument and calls callChangeDateDetails on the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ChangeDateDetailsAction(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.callChangeDateDetails()
    }
}
