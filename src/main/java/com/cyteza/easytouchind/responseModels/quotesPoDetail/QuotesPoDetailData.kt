/*
 * Holds the detail payload for a quote or purchase order as Gson reads it from JSON. The payload
 * covers amounts, currency, billing and shipping addresses, line items, per-tax breakdowns and
 * display flags. Each property takes its JSON key from @SerializedName, so renaming a Kotlin
 * property leaves the wire format unchanged. Java serialization of this object also needs every
 * non-null nested value to be Serializable.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.LineItemDetails
import com.cyteza.easytouchind.responseModels.invoiceBillDetails.TaxAmountDetail
import java.io.Serializable

/**
 * The taxAmountDetails list holds the TaxAmountDetail type imported from invoiceBillDetails, not
 * the same-named class in this package. The Hide flags and LblChargeType are only carried here,
 * and no code in this class reads them.
 */
data class QuotesPoDetailData(
    @SerializedName("AmountDetails")
    val amountDetails: AmountDetails,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("CustomerAddressDetails")
    val customerAddressDetails: CustomerAddressDetails,
    @SerializedName("CustomerShippingAddressDetails")
    val customerShippingAddressDetails: CustomerShippingAddressDetails,
    @SerializedName("IsMultyCurrency")
    val isMultyCurrency: Boolean,
    @SerializedName("IsTaxApplicable")
    val isTaxApplicable: Boolean,
    @SerializedName("LineItemListDetails")
    val lineItemListDetails: List<LineItemDetails>,
    @SerializedName("MultyCurrencyAmountDetails")
    val multyCurrencyAmountDetails: MultyCurrencyAmountDetails,
    @SerializedName("QuoteDetails")
    val quoteDetails: QuoteDetails,
    @SerializedName("TaxAmountDetails")
    val taxAmountDetails: List<TaxAmountDetail>,
    @SerializedName("TaxName")
    val taxName: String,
    @SerializedName("IsQuoteTDS")
    val isQuoteTDS: Boolean,
    @SerializedName("IsPOTDS")
    val isPOTDS: Boolean,
    @SerializedName("HideDiscount")
    val hideDiscount: Boolean,
    @SerializedName("HideTDSTCS")
    val hideTDSTCS: Boolean,
    @SerializedName("HideRoundOff")
    val hideRoundOff: Boolean,
    @SerializedName("HideGSTIN")
    val HideGSTIN: Boolean,
    @SerializedName("HidePlaceOfSupply")
    val hidePlaceOfSupply: Boolean,
    @SerializedName("HideCess")
    val hideCess: Boolean,
    @SerializedName("LblChargeType")
    val lblChargeType: String
) : BaseData, Serializable
