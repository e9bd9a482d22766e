// Stand-in for the CountryCodePicker library (not served by any registry here): only what this app
// calls. It shows the selected country's ISO code and dialling code, chosen by dialling code from
// a small table.
package com.hbb20

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class CountryCodePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private class Country(val phoneCode: Int, val nameCode: String)

    private lateinit var selected: Country

    val selectedCountryNameCode: String
        get() = selected.nameCode

    init {
        select(COUNTRIES.firstOrNull { it.nameCode == Locale.getDefault().country } ?: COUNTRIES[0])
    }

    /** Selects the country with this dialling code; an unknown code keeps the selection. */
    fun setCountryForPhoneCode(phoneCode: Int) {
        COUNTRIES.firstOrNull { it.phoneCode == phoneCode }?.let { select(it) }
    }

    private fun select(country: Country) {
        selected = country
        text = "${country.nameCode} +${country.phoneCode}"
    }

    private companion object {
        val COUNTRIES = listOf(
            Country(91, "IN"), Country(852, "HK"), Country(234, "NG"), Country(1, "US"),
            Country(44, "GB"), Country(61, "AU"), Country(65, "SG"), Country(971, "AE"),
            Country(27, "ZA"), Country(254, "KE"), Country(60, "MY"), Country(86, "CN")
        )
    }
}
