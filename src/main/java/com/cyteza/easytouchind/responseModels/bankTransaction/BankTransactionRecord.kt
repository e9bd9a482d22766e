/*
 * Describes one bank statement line as Gson reads it from the annotated JSON keys, with amounts,
 * balance, period lock and date kept as text.
 */
package com.cyteza.easytouchind.responseModels.bankTransaction

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Serializable lets a record be written into an Android Intent or Bundle extra, and BaseData lets
 * it go where that type is expected; it has both id and bankTransactionId, plus separate lock and
 * reconcile flags.
 */
data class BankTransactionRecord(
    @SerializedName("Balance")
    val balance: String,
    @SerializedName("BankTransactionId")
    val bankTransactionId: Int,
    @SerializedName("CreditAmount")
    val creditAmount: String,
    @SerializedName("DebitAmount")
    val debitAmount: String,
    @SerializedName("Description")
    val description: String,
    @SerializedName("Id")
    val id: Int,
    @SerializedName("IsLockedByAccountant")
    val isLockedByAccountant: Boolean,
    @SerializedName("IsLockedByCA")
    val isLockedByCA: Boolean,
    @SerializedName("IsReconcile")
    val isReconcile: Boolean,
    @SerializedName("PeriodLock")
    val periodLock: String,
    @SerializedName("RowNumber")
    val rowNumber: Int,
    @SerializedName("StatementDate")
    val statementDate: String
) : Serializable, BaseData
