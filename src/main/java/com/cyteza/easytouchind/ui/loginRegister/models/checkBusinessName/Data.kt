/*
 * Carries the one boolean read from the reply's flag key.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName

import com.google.gson.annotations.SerializedName

data class Data(

        @SerializedName("flag")
    var flag: Boolean
)
