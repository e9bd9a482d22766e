/*
 * Gson serializes this request, which carries a client id, a bank account id, a bank statement id
 * and an authentication code, all as @Expose strings.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteInvoiceBillPaymentRequest : Serializable {
    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    /**
     * The JSON key is spelled "BankaccountId" with a lowercase a, whatever the Kotlin property is
     * called.
     */
    @SerializedName("BankaccountId")
    @Expose
    var bankAccountId: String = ""

    @SerializedName("BankStatementId")
    @Expose
    var bankStatementId: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""
}
