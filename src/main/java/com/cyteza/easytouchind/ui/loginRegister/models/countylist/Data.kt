package com.cyteza.easytouchind.ui.loginRegister.models.countylist

/**
 * Group is typed Any?, so it accepts any JSON value, including null.
 */
data class Data(
        val Disabled: Boolean,
        val Group: Any?,
        val Selected: Boolean,
        val Text: String,
        val Value: String
)
