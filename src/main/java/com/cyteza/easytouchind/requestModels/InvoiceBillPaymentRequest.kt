/*
 * Payment details for an invoice, all held as strings and posted as JSON; unlike most models here
 * it does not implement Serializable.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvoiceBillPaymentRequest {
    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId = ""

    /**
     * The Kotlin name invoiceId maps to the JSON key "Id", and paymentAmount and paymentMethodId
     * likewise go out as "Amount" and "MethodId".
     */
    @SerializedName("Id")
    @Expose
    var invoiceId = ""

    @SerializedName("PaymentDate")
    @Expose
    var paymentDate = ""

    @SerializedName("Mode")
    @Expose
    var mode = ""

    @SerializedName("Description")
    @Expose
    var description = ""

    @SerializedName("BankAccountId")
    @Expose
    var bankAccountId = ""

    @SerializedName("Amount")
    @Expose
    var paymentAmount = ""

    @SerializedName("MethodId")
    @Expose
    var paymentMethodId = ""
}
