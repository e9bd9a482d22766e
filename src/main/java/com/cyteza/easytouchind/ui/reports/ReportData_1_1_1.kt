/*
 * Click handler for the OK button of ReportData_1_1.
 */
package com.cyteza.easytouchind.ui.reports

/**
 * It has an empty body, so the click only ends the interaction.
 */
val ReportData_1_1_1 = {
    it: Int ->
}
