/*
 * Click handler object that receives the button index and performs no action.
 */
package com.cyteza.easytouchind.ui.contacts

internal object DeleteContactModelDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {

    }
}
