/*
 * Holds one payment record that Gson builds from JSON whose keys must match each SerializedName
 * exactly, such as "Paymentid" and "FkBankStatementId". The class is both a BaseData and
 * Serializable, so instances can be written with Java serialization.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Amount and paymentDate stay Strings, so any arithmetic or date logic must parse them first;
 * currentRate and symbol are typed Any, so Gson stores whatever JSON type arrives there.
 */
data class PaymentDetail(
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("BankAccountsId")
    val bankAccountsId: Int,
    @SerializedName("CurrentRate")
    val currentRate: Any,
    @SerializedName("Description")
    val description: String,
    @SerializedName("Entity")
    val entity: String,
    @SerializedName("FkBankStatementId")
    val fkBankStatementId: Int,
    @SerializedName("PaymentDate")
    val paymentDate: String,
    @SerializedName("Paymentid")
    val paymentid: String,
    @SerializedName("Paymentnumber")
    val paymentnumber: String,
    @SerializedName("Reconcile")
    val reconcile: Boolean,
    @SerializedName("Status")
    val status: String,
    @SerializedName("Symbol")
    val symbol: Any
) : BaseData, Serializable
