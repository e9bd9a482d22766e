package com.cyteza.easytouchind.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit whose result has more than digitsBefore integer digits, more than digitsAfter
 * decimals, or a value above maxValue.
 */
class DigitsInputFilter(
    private val digitsBefore: Int,
    private val digitsAfter: Int,
    private val maxValue: Double
) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty() || result == ".") return null
        val parts = result.split(".")
        val accepted = parts.size <= 2 && parts[0].length <= digitsBefore &&
                (parts.size == 1 || parts[1].length <= digitsAfter) &&
                (result.toDoubleOrNull()?.let { it <= maxValue } ?: false)
        return if (accepted) null else ""
    }
}
