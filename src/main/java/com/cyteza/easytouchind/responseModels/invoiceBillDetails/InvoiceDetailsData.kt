/*
 * Gson maps the invoice bill details response onto this Serializable holder, which carries bank
 * account, invoice theme and payment method choice lists plus the payment details.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import java.io.Serializable

data class InvoiceDetailsData(
    @SerializedName("BankAccountList")
    val bankAccountList: List<CommonModel>,
    @SerializedName("InvoiceThemeList")
    val invoiceThemeList: List<CommonModel>,
    @SerializedName("PaymentDetails")
    val paymentDetails: ArrayList<PaymentDetail>,
    @SerializedName("PaymentMethodList")
    val paymentMethodList: List<CommonModel>
) : Serializable
