/*
 * Click handler for the OK button of FinancialPeriodDate_2_5.
 */
package com.cyteza.easytouchind.ui.reports

/**
 * It has an empty body, so the Int is ignored and nothing happens.
 */
val FinancialPeriodDate_2_5_1 = {
    it: Int ->
}
