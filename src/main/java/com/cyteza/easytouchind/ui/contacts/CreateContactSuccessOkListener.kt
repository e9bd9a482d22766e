/*
 * Closes the given create-contact activity when its dialog button is clicked.
 */
package com.cyteza.easytouchind.ui.contacts

internal class CreateContactSuccessOkListener(
    private val activity: CreateContactActivity,
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.finish()
    }
}
