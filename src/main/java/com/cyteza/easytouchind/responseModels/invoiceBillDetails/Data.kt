package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
    @SerializedName("IsInvoiceTDS") val IsInvoiceTDS: Boolean,
    @SerializedName("IsBillTDS") val IsBillTDS: Boolean,
    @SerializedName("HideDiscount") val HideDiscount: Boolean,
    @SerializedName("HideTDSTCS") val HideTDSTCS: Boolean,
    @SerializedName("HideRoundOff") val HideRoundOff: Boolean,
    @SerializedName("ShowGSTIN") val ShowGSTIN: Boolean,
    @SerializedName("ShowPlaceofSupply") val ShowPlaceofSupply: Boolean,
    @SerializedName("ShowPlaceofSupplyText") val ShowPlaceofSupplyText: Boolean,
    @SerializedName("ShowCess") val ShowCess: Boolean,
    @SerializedName("LblChargeType") val LblChargeType: String
):Serializable
