/*
 * Holds the bank account details that Gson fills from the "BankDetail" object nested in the
 * customer dashboard data.
 */
package com.cyteza.easytouchind.responseModels.customerDashboardDetail

import com.google.gson.annotations.SerializedName

data class BankDetail(
    @SerializedName("AccName")
    val accName: String,
    @SerializedName("AccountNo")
    val accountNo: String,
    @SerializedName("BankName")
    val bankName: String,
    @SerializedName("OtherDetail")
    val otherDetail: String
)
