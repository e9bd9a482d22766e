/*
 * Button handler whose invoke ignores the button index and runs no code.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object TimeSlipDismissAction : Function1<Int, Unit> {
    override fun invoke(which: Int) {
    }
}
