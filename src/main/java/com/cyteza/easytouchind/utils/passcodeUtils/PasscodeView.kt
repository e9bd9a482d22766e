/*
 * Builds its whole layout in code: a dots line, a three-column keypad with ten digits, a disabled
 * blank key and a delete key, and a Forgot passcode button. Callers configure it through the
 * chaining setters before any input. Each complete entry is cleared and redrawn before the
 * listener hears of it.
 */
package com.cyteza.easytouchind.utils.passcodeUtils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A passcode keypad. Type 0 sets a new passcode: the digits are reported once passcodeLength of them
 * are entered. Type 1 checks the entry against the local passcode: onSuccess on a match, onFail
 * (and a cleared entry) otherwise. "Forgot passcode" reports "Finish".
 */
class PasscodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface PasscodeViewListener {
        fun onFail()
        fun onSuccess(number: String)
    }

    private var passcodeLength = 4
    private var passcodeType = 0
    private var localPasscode = ""
    private var listener: PasscodeViewListener? = null
    private val entered = StringBuilder()
    private val dots = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        dots.textSize = 32f
        dots.gravity = Gravity.CENTER
        addView(dots)
        val keypad = GridLayout(context).apply { columnCount = 3 }
        (listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫")).forEach { key ->
            keypad.addView(Button(context).apply {
                text = key
                isEnabled = key.isNotEmpty()
                // Each button captures its own label, so one click body serves every key.
                setOnClickListener { if (key == "⌫") delete() else type(key) }
            })
        }
        addView(keypad)
        addView(Button(context).apply {
            text = "Forgot passcode"
            // This arrives through onSuccess, so a listener has to tell "Finish" apart from a
            // typed entry. Typed entries hold only digits.
            setOnClickListener { listener?.onSuccess("Finish") }
        })
        showDots()
    }

    fun setPasscodeLength(length: Int): PasscodeView {
        passcodeLength = length
        showDots()
        return this
    }

    fun setPasscodeType(type: Int): PasscodeView {
        passcodeType = type
        return this
    }

    fun setLocalPasscode(passcode: String): PasscodeView {
        localPasscode = passcode
        return this
    }

    fun setListener(listener: PasscodeViewListener): PasscodeView {
        this.listener = listener
        return this
    }

    private fun type(digit: String) {
        if (entered.length >= passcodeLength) return
        entered.append(digit)
        showDots()
        // Example with length 4: typing 1, 2, 3, 4 against localPasscode 1234 clears the dots and
        // calls onSuccess("1234"), while 4321 clears them and calls onFail. Every type other than
        // 0 is checked against localPasscode.
        if (entered.length == passcodeLength) {
            val number = entered.toString()
            entered.setLength(0)
            showDots()
            if (passcodeType == 0 || number == localPasscode) listener?.onSuccess(number) else listener?.onFail()
        }
    }

    private fun delete() {
        if (entered.isNotEmpty()) entered.setLength(entered.length - 1)
        showDots()
    }

    private fun showDots() {
        // Filled dots stand for typed digits and hollow dots for the rest, so 2 of 4 shows ●●○○.
        dots.text = "●".repeat(entered.length) + "○".repeat(passcodeLength - entered.length)
    }
}
