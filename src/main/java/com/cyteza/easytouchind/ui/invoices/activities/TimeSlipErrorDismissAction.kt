/*
 * Button handler for the error dialog; invoke ignores the index and runs no code.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object TimeSlipErrorDismissAction : Function1<Int, Unit> {
    override fun invoke(which: Int) {
    }
}
