package com.cyteza.easytouchind.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit that leaves more than digits decimals, a second decimal point, or a character
 * other than a digit or a point.
 */
class MoneyValueFilter(private val digits: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val parts = result.split(".")
        val accepted = result.all { it.isDigit() || it == '.' } && parts.size <= 2 &&
                (parts.size == 1 || parts[1].length <= digits)
        return if (accepted) null else ""
    }
}
