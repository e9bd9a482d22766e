/*
 * Runs the activity's save validation with buttonMode1 as a string.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class SaveAsFirstAction(private val activity: CreateQuotesActivity) : Function0<Unit> {
    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode1.toString())
    }
}
