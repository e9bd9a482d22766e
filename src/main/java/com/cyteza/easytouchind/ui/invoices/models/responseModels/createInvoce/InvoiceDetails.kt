/*
 * Holds one JSON object decoded by Gson: each property is bound to a JSON key through its
 * SerializedName annotation, so it is the key string, not the Kotlin name, that must match the
 * payload. Scalars map straight onto Int, Double, String and Boolean properties.
 * InvoiceBillAddressDetails becomes a nested object, and the lists LineItemDetails and
 * CustomFieldList become lists of the imported LineItemDetail and the same-package CustomField.
 * Since every property is a var, code that receives an instance can change any field after
 * parsing. Nothing here validates values or checks how fields relate to one another.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

/**
 * Because the constructor has no default values, Gson cannot call it without arguments and builds
 * the instance without running it. So a key missing from the JSON, or sent as null, leaves its
 * property at the JVM default: 0, 0.0, false, or null even for non-null types such as String or
 * List. Properties typed Any take whatever Gson makes of the raw value: a string, a Double for any
 * number (5 arrives as 5.0), a map for an object, a list for an array, or null. Key spelling is
 * mixed: "is_curruncydiscount" and "roundoff" break the capitalised pattern and must stay exactly
 * as written.
 */
data class InvoiceDetails(
    @SerializedName("AllocateAgainstInvoiceId")
    var allocateAgainstInvoiceId: Int,
    @SerializedName("AuthenticationCode")
    var authenticationCode: String,
    @SerializedName("BankAccountId")
    var bankAccountId: Int,
    @SerializedName("ChallanReferenceId")
    var challanReferenceId: Any,
    @SerializedName("ClientId")
    var clientId: Int,
    @SerializedName("CreatedFrom")
    var createdFrom: Any,
    @SerializedName("CurrencyClientId")
    var currencyClientId: Int,
    @SerializedName("CurrencyRate")
    var currencyRate: Double,
    @SerializedName("CustomField1")
    var customField1: Any,
    @SerializedName("CustomField1Id")
    var customField1Id: Int,
    @SerializedName("CustomField2")
    var customField2: Any,
    @SerializedName("CustomField2Id")
    var customField2Id: Int,
    @SerializedName("CustomField3")
    var customField3: Any,
    @SerializedName("CustomField3Id")
    var customField3Id: Int,
    @SerializedName("CustomField4")
    var customField4: Any,
    @SerializedName("CustomField4Id")
    var customField4Id: Int,
    @SerializedName("CustomField5")
    var customField5: Any,
    @SerializedName("CustomField5Id")
    var customField5Id: Int,
    @SerializedName("CustomFieldList")
    var customFieldList: List<CustomField>,
    @SerializedName("CustomerId")
    var customerId: Int,
    @SerializedName("EUSalesReturnId")
    var eUSalesReturnId: Int,
    @SerializedName("ExclusiveInclusiveTypeId")
    var exclusiveInclusiveTypeId: Int,
    @SerializedName("ExportType")
    var exportType: Any,
    @SerializedName("InvoiceBillAddressDetails")
    var invoiceBillAddressDetails: InvoiceBillAddressDetails,
    @SerializedName("InvoiceDate")
    var invoiceDate: String,
    @SerializedName("InvoiceDescription")
    var invoiceDescription: Any,
    @SerializedName("InvoiceDiscountAmount")
    var invoiceDiscountAmount: Double,
    @SerializedName("InvoiceDiscountPercentage")
    var invoiceDiscountPercentage: Double,
    @SerializedName("InvoiceDueDate")
    var invoiceDueDate: String,
    @SerializedName("InvoiceId")
    var invoiceId: Int,
    @SerializedName("InvoiceNumber")
    var invoiceNumber: String,
    @SerializedName("InvoiceStatusMode")
    var invoiceStatusMode: Int,
    @SerializedName("InvoiceType")
    var invoiceType: Int,
    @SerializedName("IsApplyVatMarginScheme")
    var isApplyVatMarginScheme: Boolean,
    @SerializedName("IsChallan")
    var isChallan: Boolean,
    @SerializedName("IsCopy")
    var isCopy: Boolean,
    @SerializedName("IsCreateFromChallan")
    var isCreateFromChallan: Boolean,
    @SerializedName("IsCreditNote")
    var isCreditNote: Boolean,
    @SerializedName("is_curruncydiscount")
    var isCurruncydiscount: Int,
    @SerializedName("IsEUSubmitted")
    var isEUSubmitted: Boolean,
    @SerializedName("IsEnableClassification")
    var isEnableClassification: Boolean,
    @SerializedName("IsEnableSerialBatch")
    var isEnableSerialBatch: Boolean,
    @SerializedName("IsEnableWarehouse")
    var isEnableWarehouse: Boolean,
    @SerializedName("IsIncludeExpenses")
    var isIncludeExpenses: Boolean,
    @SerializedName("IsIncludeTimeslips")
    var isIncludeTimeslips: Boolean,
    @SerializedName("IsLockedByAccountant")
    var isLockedByAccountant: Boolean,
    @SerializedName("IsLockedByCA")
    var isLockedByCA: Boolean,
    @SerializedName("IsProjectExpense")
    var isProjectExpense: Boolean,
    @SerializedName("IsReimburseProjectExpense")
    var isReimburseProjectExpense: Boolean,
    @SerializedName("IsReverseCharge")
    var isReverseCharge: Boolean,
    @SerializedName("IsSale")
    var isSale: Boolean,
    @SerializedName("IsSalePurchaseReturn")
    var isSalePurchaseReturn: Boolean,
    @SerializedName("IsVatInvoice")
    var isVatInvoice: Boolean,
    @SerializedName("IsVatSubmitted")
    var isVatSubmitted: Boolean,
    @SerializedName("LineItemDetails")
    var lineItemDetails: List<LineItemDetail>,
    @SerializedName("PageMode")
    var pageMode: Int,
    @SerializedName("PlaceOfSupply")
    var placeOfSupply: Any,
    @SerializedName("ProjectExpenseAmount")
    var projectExpenseAmount: Double,
    @SerializedName("ProjectExpenseId")
    var projectExpenseId: Int,
    @SerializedName("ProjectExpenseType")
    var projectExpenseType: Any,
    @SerializedName("ProjectId")
    var projectId: Int,
    @SerializedName("Quotes")
    var quotes: Any,
    @SerializedName("ReasonTypeId")
    var reasonTypeId: Int,
    @SerializedName("Reference")
    var reference: Any,
    @SerializedName("roundoff")
    var roundoff: Double,
    @SerializedName("ShippingBillDate")
    var shippingBillDate: Any,
    @SerializedName("ShippingBillNumber")
    var shippingBillNumber: Any,
    @SerializedName("ShippingPortCode")
    var shippingPortCode: Any,
    @SerializedName("SupplyCountryId")
    var supplyCountryId: Any,
    @SerializedName("SupplyTypeId")
    var supplyTypeId: Int,
    @SerializedName("TdsAccountNameId")
    var tdsAccountNameId: Int,
    @SerializedName("TdsAmount")
    var tdsAmount: Double,
    @SerializedName("TdsPercentage")
    var tdsPercentage: Double,
    @SerializedName("UpdatedFrom")
    var updatedFrom: Any,
    @SerializedName("VatReturnId")
    var vatReturnId: Int
)
