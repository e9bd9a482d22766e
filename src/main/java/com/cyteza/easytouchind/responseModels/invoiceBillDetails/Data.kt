/*
 * Holds one invoice or bill detail payload as parsed from JSON: each property is filled from the
 * key named in its SerializedName annotation, so the Kotlin names can differ from the wire names.
 * Amounts, addresses, line items and tax rows sit in nested objects and lists, while the flags and
 * strings beside them set how the document is shown. Marking it Serializable lets the whole tree
 * go through Java serialization, which also needs each nested type to be Serializable.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Renaming a property does not affect parsing, but each annotation string must match the server
 * key exactly, in both case and spelling.
 */
data class Data(
    @SerializedName("AmountDetails") val amountDetails: AmountDetails,
    @SerializedName("CurrencySymbol") val currencySymbol: String,
    @SerializedName("CustomerAddressDetails") val customerAddressDetails: CustomerAddressDetails,
    @SerializedName("CustomerShippingAddressDetails") val customerShippingAddressDetails: CustomerShippingAddressDetails,
    @SerializedName("InvoiceDetails") val invoiceDetails: InvoiceDetails,
    @SerializedName("InvoiceDetailsData") val invoiceDetailsData: InvoiceDetailsData,
    @SerializedName("InvoiceStatusMode") val invoiceStatusMode: Int,
    @SerializedName("IsMultyCurrency") val isMultyCurrency: Boolean,
    @SerializedName("IsTaxApplicable") val isTaxApplicable: Boolean,
    @SerializedName("IsVatMargin") val isVatMargin: Boolean,
    @SerializedName("LineItemListDetails") val lineItemListDetails: List<LineItemDetails>,
    @SerializedName("MultyCurrencyAmountDetails") val multyCurrencyAmountDetails: MultyCurrencyAmountDetails,
    @SerializedName("TaxAmountDetails") val taxAmountDetails: List<TaxAmountDetail>,
    @SerializedName("TaxName") val taxName: String,
    @SerializedName("AmountsAre") val amountsAre: String,
    @SerializedName("PdfUrl") val pdfUrl: String,
    @SerializedName("IsInvoiceTDS") val isInvoiceTDS: Boolean,
    @SerializedName("IsBillTDS") val isBillTDS: Boolean,
    @SerializedName("HideDiscount") val hideDiscount: Boolean,
    @SerializedName("HideTDSTCS") val hideTDSTCS: Boolean,
    @SerializedName("HideRoundOff") val hideRoundOff: Boolean,
    @SerializedName("ShowGSTIN") val ShowGSTIN: Boolean,
    @SerializedName("ShowPlaceofSupply") val ShowPlaceofSupply: Boolean,
    @SerializedName("ShowPlaceofSupplyText") val ShowPlaceofSupplyText: Boolean,
    @SerializedName("ShowCess") val showCess: Boolean,
    @SerializedName("LblChargeType") val lblChargeType: String
):Serializable
