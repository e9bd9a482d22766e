/*
 * Runs the activity's save validation with buttonMode2 as a string.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class SaveAsSecondAction(private val activity: CreateQuotesActivity) : Function0<Unit> {
    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode2.toString())
    }
}
