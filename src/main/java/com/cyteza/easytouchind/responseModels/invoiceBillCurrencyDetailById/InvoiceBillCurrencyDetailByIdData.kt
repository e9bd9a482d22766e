package com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * The discount list defaults to empty only when omitted in a Kotlin call, so it can still be null.
 */
data class InvoiceBillCurrencyDetailByIdData(
    val CompanyCurrencyId: Int,
    val CompanyCurrencySymbol: String,
    val SelectCurrencyId: Int,
    val SelectCurrencyRate: Any?,
    val SelectCurrencySymbol: String,
    val InvoiceDiscountTypeList: List<CommonModel>? = listOf<CommonModel>()
):BaseData
