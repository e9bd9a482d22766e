/*
 * Holds the Data payload of a create-bank reply: the account's identifiers, names and codes, plus
 * bank and currency lists of CommonModel entries. Gson fills each field from the capitalized JSON
 * key in its annotation.
 */
package com.cyteza.easytouchind.responseModels.createBank

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.util.ArrayList

/**
 * Fields typed Any accept whatever JSON Gson finds there. A number arrives as Double, an object as
 * a map and a JSON null as null, so callers check the type before use.
 */
data class CreateBankData(
    @SerializedName("AccountId")
    val accountId: Int,
    @SerializedName("AccountName")
    val accountName: Any,
    @SerializedName("AccountNumber")
    val accountNumber: Any,
    @SerializedName("AuthenticationCode")
    val authenticationCode: String,
    @SerializedName("BACSPayableTo")
    val BACSPayableTo: Any,
    @SerializedName("BankId")
    val bankId: Int,
    @SerializedName("BankList")
    val bankList: ArrayList<CommonModel>,
    @SerializedName("ChequesPayableTo")
    val chequesPayableTo: Any,
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("CurrencyId")
    val currencyId: Int,
    @SerializedName("CurrencyList")
    val currencyList: ArrayList<CommonModel>,

    @SerializedName("IBANCode")
    val IBANCode: Any,
    @SerializedName("IFSCCode")
    val IFSCCode: Any,
    @SerializedName("PayableToAddress")
    val payableToAddress: Any,
    @SerializedName("SWIFTCode")
    val SWIFTCode: Any,
    @SerializedName("SortCode")
    val sortCode: String,
    @SerializedName("OverDraft")
    val overDraft: Any
)
