/*
 * Gathers one customer's dashboard figures: ids, company name, amounts owed and the nested bank,
 * billing and shipping records that Gson builds from their own JSON objects.
 */
package com.cyteza.easytouchind.responseModels.customerDashboardDetail

import com.google.gson.annotations.SerializedName

/**
 * The due and overdue amounts arrive as strings, not numbers.
 */
data class CustomerDashboardData(
    @SerializedName("BankDetail")
    val bankDetail: BankDetail,
    @SerializedName("BillingAddress")
    val billingAddress: BillingAddress,
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("CompanyName")
    val companyName: String,
    @SerializedName("CustomerId")
    val customerId: Int,
    @SerializedName("DueAmount")
    val dueAmount: String,
    @SerializedName("OverDueAmount")
    val overDueAmount: String,
    @SerializedName("ShippingAddress")
    val shippingAddress: ShippingAddress
)
