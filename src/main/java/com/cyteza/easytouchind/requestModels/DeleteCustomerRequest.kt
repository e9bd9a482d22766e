/*
 * Gson serializes this request; unlike its siblings, it does not implement Serializable.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

class DeleteCustomerRequest{
    @SerializedName("CustomersId")
    var customersId: String = ""
    @SerializedName("AuthenticationCode")
    var authenticationCode:String=""
}
