/*
 * Currency details read by Gson: the company currency, the selected currency and its rate, and a
 * list of discount types.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

data class InvoiceBillCurrencyDetailByIdData(
    @SerializedName("CompanyCurrencyId")
    val companyCurrencyId: Int,
    @SerializedName("CompanyCurrencySymbol")
    val companyCurrencySymbol: String,
    @SerializedName("SelectCurrencyId")
    val selectCurrencyId: Int,
    @SerializedName("SelectCurrencyRate")
    val selectCurrencyRate: Any?,
    @SerializedName("SelectCurrencySymbol")
    val selectCurrencySymbol: String,
    @SerializedName("InvoiceDiscountTypeList")
    val invoiceDiscountTypeList: List<CommonModel>? = listOf<CommonModel>()
):BaseData
