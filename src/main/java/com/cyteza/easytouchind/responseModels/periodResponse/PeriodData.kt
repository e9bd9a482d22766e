/*
 * Holds the list of periods carried in a period response's Data object.
 */
package com.cyteza.easytouchind.responseModels.periodResponse

data class PeriodData(
    val periodsList: List<Periods>
)
