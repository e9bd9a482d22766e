/*
 * Button action for the result dialog; invoke does nothing.
 */
package com.cyteza.easytouchind.ui.reports

object SearchProfitLossResultDismissAction : (Int) -> Unit{
    override fun invoke(p: Int) {

    }
}
