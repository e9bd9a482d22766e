/*
 * Button action whose invoke has an empty body, so OK adds no work of its own.
 */
package com.cyteza.easytouchind.ui.reports

object SearchProfitLossFailDismissAction : (Int) -> Unit{
    override fun invoke(p: Int) {

    }
}
