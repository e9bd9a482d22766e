/*
 * Runs the activity's save validation with buttonMode3 as a string.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class SaveAsThirdAction(private val activity: CreateQuotesActivity) : Function0<Unit> {
    override fun invoke() {
        activity.saveBillValidation(activity.buttonMode3.toString())
    }
}
