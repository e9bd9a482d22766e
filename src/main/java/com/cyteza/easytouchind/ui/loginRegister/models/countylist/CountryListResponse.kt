package com.cyteza.easytouchind.ui.loginRegister.models.countylist

/**
 * No SerializedName here, so renaming a property stops it matching its key.
 */
data class CountryListResponse(
        val Data: List<Data>,
        val IsSuccess: Boolean,
        val Message: String
)
