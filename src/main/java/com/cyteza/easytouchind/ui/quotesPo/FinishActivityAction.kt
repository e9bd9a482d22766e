/*
 * Click callback that ignores its Int argument and finishes the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

class FinishActivityAction(private val activity: CreateQuotesActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.finish()
    }
}
