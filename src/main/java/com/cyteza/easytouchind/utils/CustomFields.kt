/*
 * Pairs each custom field kind with a numeric code from 1 to 5 and a type label.
 */
package com.cyteza.easytouchind.utils

enum class CustomFields(val value: Int, val type:String) {
    TEXT(1, "Textbox"),
    DROPDOWN(2, "Dropdown"),
    DATE(3, "Date"),
    TEXT_AREA(4, "Textarea"),
    BOOLEAN(5, "Checkbox")
}
