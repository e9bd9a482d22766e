/*
 * Request body asking for the states of one country.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

class StateListRequest {
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""
    /**
     * The country id is sent as text, not a number.
     */
    @SerializedName("CountryId")
    var countryId: String = ""
}
