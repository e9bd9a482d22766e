/*
 * Finishes the given create-contact activity when the dialog button is clicked.
 */
package com.cyteza.easytouchind.ui.contacts

internal class CreateContactFailOkListener(
    private val activity: CreateContactActivity,
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.finish()
    }
}
