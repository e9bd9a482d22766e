/*
 * Singleton OK handler for the fourth permission dialog; it ignores the button index and does
 * nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object SetListenerPermissionDialogOk4 : Function1<Int, Unit> {
    override fun invoke(p1: Int) {

    }
}
