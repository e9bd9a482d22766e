/*
 * One tax line parsed by Gson, with amount, multiCurrencyAmount and rate all kept as Strings.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * It is both a BaseData and Serializable, so callers must parse the numeric text before computing
 * with it.
 */
data class TaxAmountDetail(
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("MultiCurrencyAmount")
    val multiCurrencyAmount: String,
    @SerializedName("Rate")
    val rate: String,
    @SerializedName("TaxName")
    val taxName: String
) : BaseData, Serializable
