/*
 * Carries an attribute name with client and authentication values for Gson JSON, and ClientId here
 * is an Int.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

class SaveItemAttributeRequest{

    @SerializedName("AttributeName")
    var attributeName:String=""

    @SerializedName("ClientId")
    var clientId:Int=0


    @SerializedName("AuthenticationCode")
    var authenticationCode:String=""

}
