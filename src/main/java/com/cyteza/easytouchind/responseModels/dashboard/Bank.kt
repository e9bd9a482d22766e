/*
 * Holds one bank account of the dashboard payload; Gson matches each property to the JSON key in
 * its @SerializedName, so renaming a property keeps the mapping.
 */
package com.cyteza.easytouchind.responseModels.dashboard

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Balances stay as unparsed text; Serializable allows Java object serialization.
 */
data class Bank(
    @SerializedName("AccountBalance")
    val accountBalance: String,
    @SerializedName("BankAccount")
    val bankAccount: String,
    @SerializedName("BankId")
    val bankId: Int,
    @SerializedName("BankLogo")
    val bankLogo: String,
    @SerializedName("BankMode")
    val bankMode: String,
    @SerializedName("BankName")
    val bankName: String,
    @SerializedName("BankNumber")
    val bankNumber: String,
    @SerializedName("SortCode")
    val sortCode: String,
    @SerializedName("StatementBalance")
    val statementBalance: String
): BaseData, Serializable
