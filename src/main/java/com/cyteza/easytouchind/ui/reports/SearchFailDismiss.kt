/*
 * Empty OK action, so SearchFailDialogNoRetry's button starts no further request.
 */
package com.cyteza.easytouchind.ui.reports

internal object SearchFailDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {
    }
}
