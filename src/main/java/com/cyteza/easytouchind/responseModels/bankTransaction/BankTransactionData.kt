/*
 * Carries the payload of a bank transaction list reply: balances and currency symbols as text, a
 * lock message, permission flags and the list of records.
 */
package com.cyteza.easytouchind.responseModels.bankTransaction

import com.google.gson.annotations.SerializedName

/**
 * Amounts stay as String, so Gson keeps them exactly as sent, and recordCount is read separately
 * from recordList, so nothing here makes it equal recordList.size.
 */
data class BankTransactionData(
    @SerializedName("AccountBalance")
    val accountBalance: String,
    @SerializedName("BankCurrencySymbol")
    val bankCurrencySymbol: String,
    @SerializedName("CompanyCurrencySymbol")
    val companyCurrencySymbol: String,
    @SerializedName("LockedByAccountantMessage")
    val lockedByAccountantMessage: String,
    @SerializedName("RecordCount")
    val recordCount: Int,
    @SerializedName("Permission")
    val permission: Permission,
    @SerializedName("RecordList")
    val recordList: List<BankTransactionRecord>,
    @SerializedName("StatementBalance")
    val statementBalance: String
)
