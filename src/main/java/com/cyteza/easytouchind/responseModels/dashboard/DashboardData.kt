/*
 * Holds the dashboard payload: bank accounts, profit and loss rows and totals, all as strings,
 * plus site and client details.
 */
package com.cyteza.easytouchind.responseModels.dashboard

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoicebillList.Permission

/**
 * AuthCode and ClientCountryId keep capitalised property names matching their keys;
 * ClientCountryId and permission are nullable, and permission defaults to null when built in
 * Kotlin without it.
 */
data class DashboardData(
    @SerializedName("BankList")
    val bankList: List<Bank>,
    @SerializedName("IsUk")
    val isUk: Boolean,
    @SerializedName("LastUpdated")
    val lastUpdated: String,
    @SerializedName("ListClientProfitLoss")
    val listClientProfitLoss: List<ClientProfitLoss>,
    @SerializedName("ProfitAndLosses")
    val profitAndLosses: String,
    @SerializedName("SiteName")
    val siteName: String,
    @SerializedName("TotalExpense")
    val totalExpense: String,
    @SerializedName("TotalIncome")
    val totalIncome: String,
    @SerializedName("TotalPendingBills")
    val totalPendingBills: String,
    @SerializedName("TotalPendingInvoices")
    val totalPendingInvoices: String,
    @SerializedName("AuthCode")
    val AuthCode: String,
    @SerializedName("ClientCountryId")
    val ClientCountryId: String?,
    @SerializedName("Permission")
    val permission: Permission? = null
)
