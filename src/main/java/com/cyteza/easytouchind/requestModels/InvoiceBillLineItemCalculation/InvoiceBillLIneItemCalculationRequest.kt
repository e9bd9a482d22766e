package com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

import java.io.Serializable

class InvoiceBillLIneItemCalculationRequest : Serializable, BaseData {
    var AuthenticationCode: String = ""
    var ClientId: String = ""
    var CurrencyClientId: String = ""
    var CurrencyRate: Any? = null
    var CustomerGSTIN: String = ""
    var ExclusiveInclusiveTypeId: String = ""
    var IsCopyToBill = false
    var InvoiceDate: String = ""
    var IsReverseCharge = false
    /**
     * Java serialization needs each LineItemDetail, and any CurrencyRate or TaxRateId value, to be
     * Serializable too.
     */
    var LineItemDetails = emptyList<LineItemDetail>()
    var PageMode = 0
    var PlaceOfSupply: String = ""
    var IsTDS = 0
    var TaxRateId: Any? = null
    var TdsPercentage: String = ""
    var IsVatEnable = true
    var isEditInvoice = false
    var onCustomerVatChange = false
    var IsItemWIseDiscount: Boolean? = false
    var TdsAccountNameId: String? = ""
    var invoiceType: Int = 0

    var InvoiceDiscountPercentage: String? = ""
    var InvoiceDiscountType: String? = ""
    var RoundOff: String = ""
    var ChargeAmount: String = ""
    var ChargeType: String = ""
}
