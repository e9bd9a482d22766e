/*
 * Click handler for the OK button of FinancialPeriodDate_1_3.
 */
package com.cyteza.easytouchind.ui.reports

/**
 * Its body is just Unit, so the Int argument is ignored and the click has no effect.
 */
val FinancialPeriodDate_1_3_1 = {
    it:Int -> Unit
}
