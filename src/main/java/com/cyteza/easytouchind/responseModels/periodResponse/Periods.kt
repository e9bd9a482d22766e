package com.cyteza.easytouchind.responseModels.periodResponse

import com.cyteza.easytouchind.base.BaseData

/**
 * Id and Period are read straight from JSON keys of the same name. BaseData lets the type go
 * wherever that type is expected.
 */
data class Periods(
    val Id: Int,
    val Period: String
) : BaseData
