/*
 * Holds one bank account request as mutable properties that Gson writes as JSON under the
 * capitalised @SerializedName keys. Every property starts non-null, so an unset field is still
 * sent as an empty string or zero. Implementing Serializable lets an instance travel in an Intent
 * or Bundle extra.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SaveBankRequest : Serializable{

    @SerializedName("ClientId")
    @Expose
    var clientId: String=""


    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String=""

    @SerializedName("AccountId")
    @Expose
    var accountId: Int=0

    @SerializedName("AccountName")
    @Expose
    var accountName: String=""

    @SerializedName("AccountNumber")
    @Expose
    var accountNumber: String=""

    @SerializedName("BACSPayableTo")
    @Expose
    var bacspayableto: String=""

    @SerializedName("BankId")
    @Expose
    var bankId: String=""

    @SerializedName("ChequesPayableTo")
    @Expose
    var chequesPayableTo: String=""

    @SerializedName("CurrencyId")
    @Expose
    var currencyId: Int=0

    @SerializedName("IBANCode")
    @Expose
    var ibanCode: String=""

    @SerializedName("IFSCCode")
    @Expose
    var ifscCode: String=""

    @SerializedName("PayableToAddress")
    @Expose
    var payableToAddress: String=""

    @SerializedName("OtherDetail")
    @Expose
    var otherDetail: String=""

    @SerializedName("SWIFTCode")
    @Expose
    var swiftCode: String=""

    @SerializedName("SortCode")
    @Expose
    var sortCode: String=""

    @SerializedName("OverDraft")
    @Expose
    var overDraft: String=""





}
