/*
 * Gson serializes this request for a customer dashboard. It carries customer and client ids, an
 * authentication code and a supplier flag, and all four fields are @Expose.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CustomerDashboardDetailRequest : Serializable {
    @SerializedName("CustomerId")
    @Expose
     var customerId: String = ""

    @SerializedName("ClientId")
    @Expose
     var clientId: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
     var authenticationCode: String = ""

    /**
     * This defaults to false, and the request is sent that way unless the caller sets it.
     */
    @SerializedName("IsSupplier")
    @Expose
     var isSupplier: Boolean = false
}
