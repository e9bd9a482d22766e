package com.cyteza.easytouchind.utils

import java.math.BigDecimal
import java.math.RoundingMode

object Utilities {

    /**
     * Rounds an amount to two decimals, halves up.
     */
    fun mRoundOff(value: Double): Double = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
}
