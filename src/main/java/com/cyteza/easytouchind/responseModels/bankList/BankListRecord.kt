/*
 * Describes one bank account row that Gson reads from RecordList: its id, name, logo, mode,
 * account number, sort code and two balances.
 */
package com.cyteza.easytouchind.responseModels.bankList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

/**
 * Both balances are Strings, so a caller must parse them before doing arithmetic. No parameter has
 * a default, so a missing key can leave a non-null field null. Serializable lets a record be
 * stored in a Bundle.
 */
data class BankListRecord(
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
): Serializable, BaseData
