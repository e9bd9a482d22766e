/*
 * When the dialog button is clicked, calls the activity's callSaveContact and leaves the activity
 * open.
 */
package com.cyteza.easytouchind.ui.contacts

internal class CreateContactSaveConnectionAltRetryListener(
    private val activity: CreateContactActivity,
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callSaveContact()
    }
}
