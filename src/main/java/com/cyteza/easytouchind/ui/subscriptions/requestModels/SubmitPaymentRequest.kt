/*
 * Mutable request body that Gson serializes into a payment submission. Callers set fields after
 * construction, and any field left unset is sent as an empty string, or 0 for the amount.
 */
package com.cyteza.easytouchind.ui.subscriptions.requestModels

import com.google.gson.annotations.SerializedName

class SubmitPaymentRequest {

    @SerializedName("PaidAmount")
    var paidAmount:Float = 0f

    @SerializedName("AuthenticationCode")
    var authenticationCode:String = ""

    @SerializedName("ClientId")
    var clientId:String = ""

    @SerializedName("PackageId")
    var packageId:String = ""

    @SerializedName("TransactionId")
    var transactionId:String = ""

    @SerializedName("PaymentRefrence")
    var paymentRefrence:String = ""

    @SerializedName("PaymentStatus")
    var paymentStatus:String = ""

    @SerializedName("ReferalCode")
    var referalCode:String = ""

    @SerializedName("SubscribedYear")
    var subscribedYear:String = ""

    /**
     * Sent as text rather than a boolean, so the server receives whatever string the caller
     * assigns.
     */
    @SerializedName("IsUpgrade")
    var isUpgrade:String = ""

    @SerializedName("Mode")
    var mode:String = ""
}
