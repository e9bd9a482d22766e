package com.cyteza.easytouchind.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field that cannot be typed into: it shows a value set in code (a picked date) and passes
 * clicks to its click listener.
 */
class NonclickableEdittext @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    init {
        isFocusable = false
        isCursorVisible = false
    }
}
