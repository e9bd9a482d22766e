/*
 * Holds every value an invoice or bill save request carries, as one mutable object that Gson turns
 * into a JSON body. Callers fill the properties after construction. Each @SerializedName gives the
 * JSON key, while a property without one is written under its Kotlin name as it stands, so
 * renaming it changes the wire format. Address details, line items, custom fields and option lists
 * travel inside the same object. Serializable lets the whole object be written with Java
 * serialization when every nested type also supports it.
 */
package com.cyteza.easytouchind.requestModels.saveInvoiceBill

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField
import java.io.Serializable

/**
 * The implicit no-argument constructor runs every initializer, so when Gson reads JSON into this
 * class, any key missing from the input keeps the default set here, such as "" for most text
 * fields and false for flags.
 */
class SaveInvoiceBillRequest :Serializable {
   /**
    * These five numeric ids pair with the text values CustomField1 to CustomField5 further down,
    * and all of them start at 0.
    */
   @SerializedName("CustomField1Id")
   var customField1Id = 0
   @SerializedName("CustomField2Id")
   var customField2Id = 0
   @SerializedName("CustomField3Id")
   var customField3Id = 0
   @SerializedName("CustomField4Id")
   var customField4Id = 0
   @SerializedName("CustomField5Id")
   var customField5Id = 0
   /**
    * This starts as null, and with Gson's default settings a null property is left out of the JSON
    * rather than written as null; the untyped Any? fields below behave the same way.
    */
   @SerializedName("InvoiceBillAddressDetails")
   var invoiceBillAddressDetails: InvoiceBillAddressDetails? = null
   @SerializedName("IsCopyToDraft")
   var isCopyToDraft = false
   @SerializedName("PlaceOfSupply")
   var placeOfSupply: String? = null
   /**
    * With no annotation, Gson uses the field name, so this key is exactly "Quotes"; the same holds
    * for ShippingBillDate, ClientId, ExportType, is_curruncydiscount and the other unannotated
    * properties.
    */
   var Quotes: Any? = null
   @SerializedName("Reference")
   var reference: Any? = null
   var ShippingBillDate: Any? = null
   var ShippingBillNumber: Any? = null
   @SerializedName("ShippingId")
   var shippingId: String? = null
   var ShippingPortCode: Any? = null
   var SupplyCountryId: Any? = null
   /**
    * This starts as the text "0" rather than empty, unlike the other id strings around it.
    */
   @SerializedName("AllocateAgainstInvoiceId")
   var allocateAgainstInvoiceId: String? = "0"
   @SerializedName("AuthenticationCode")
   var authenticationCode: String? = ""
   @SerializedName("BankAccountId")
   var bankAccountId: String? = ""
   @SerializedName("ChallanReferenceId")
   var challanReferenceId: String? = ""
   var ClientId: String? = ""
   @SerializedName("CreatedFrom")
   var createdFrom: Int? = 0
   @SerializedName("CurrencyClientId")
   var currencyClientId: String? = ""
   @SerializedName("CurrencyRate")
   var currencyRate: String? = ""
   @SerializedName("CustomField1")
   var customField1: String? = ""
   @SerializedName("CustomField2")
   var customField2: String = ""
   @SerializedName("CustomField3")
   var customField3: String = ""
   @SerializedName("CustomField4")
   var customField4: String = ""
   @SerializedName("CustomField5")
   var customField5: String = ""
   /**
    * Each instance gets its own ArrayList, so requests never share one list; the declared type is
    * a read-only List, so callers replace the list instead of adding to it.
    */
   @SerializedName("CustomFieldList")
   var customFieldList: List<CustomField> = ArrayList()
   @SerializedName("CustomerId")
   var customerId: String? = ""
   @SerializedName("EUSalesReturnId")
   var eUSalesReturnId: String? = ""
   @SerializedName("ExclusiveInclusiveTypeId")
   var exclusiveInclusiveTypeId: String? = ""
   var ExportType: String? = ""
   @SerializedName("InvoiceDate")
   var invoiceDate: String? = ""
   /**
    * As a val with fixed text, this cannot be reassigned from Kotlin, yet its field is still
    * serialized under this name.
    */
   val InvoiceDescription: String = "Thank you for your business!"
   @SerializedName("InvoiceDiscountAmount")
   val invoiceDiscountAmount: Double? = 0.0
   @SerializedName("InvoiceDueDate")
   var invoiceDueDate: String? = ""
   @SerializedName("InvoiceId")
   var invoiceId: String? = ""
   @SerializedName("InvoiceNumber")
   var invoiceNumber: String? = ""
   @SerializedName("InvoiceStatusMode")
   var invoiceStatusMode: Int? = 0
   @SerializedName("InvoiceType")
   var invoiceType: String? = ""
   @SerializedName("IsApplyVatMarginScheme")
   var isApplyVatMarginScheme: Boolean? = false
   @SerializedName("IsChallan")
   var isChallan: Boolean? = false
   @SerializedName("IsCopy")
   var isCopy: Boolean? = false
   @SerializedName("IsCreateFromChallan")
   var isCreateFromChallan: Boolean? = false
   @SerializedName("IsCreditNote")
   var isCreditNote: Boolean? = false
   var is_curruncydiscount:Int? = 0
   @SerializedName("IsEUSubmitted")
   var isEUSubmitted: Boolean? = false
   var IsEnableClassification: Boolean? = false
   @SerializedName("IsEnableSerialBatch")
   var isEnableSerialBatch: Boolean? = false
   @SerializedName("IsEnableWarehouse")
   var isEnableWarehouse: Boolean? = false
   var IsLockedByAccountant: Boolean? = false
   var IsLockedByCA: Boolean? = false
   @SerializedName("IsIncludeExpenses")
   var isIncludeExpenses: Boolean? = false
   @SerializedName("IsIncludeTimeslips")
   var isIncludeTimeslips: Boolean? = false
   @SerializedName("IsProjectExpense")
   var isProjectExpense: Boolean? = false
   @SerializedName("IsReimburseProjectExpense")
   var isReimburseProjectExpense: Boolean? = false
   @SerializedName("IsReverseCharge")
   var isReverseCharge: Boolean? = false
   @SerializedName("IsSale")
   var isSale: Boolean? = false
   @SerializedName("IsSalePurchaseReturn")
   var isSalePurchaseReturn: Boolean? = false
   @SerializedName("IsVatInvoice")
   var isVatInvoice: Boolean? = false
   @SerializedName("IsVatSubmitted")
   var isVatSubmitted: Boolean? = false
   @SerializedName("LineItemDetails")
   var lineItemDetails: List<LineItemDetail>? = emptyList()
   @SerializedName("PageMode")
   var pageMode: Int? = 0
   @SerializedName("ProjectExpenseAmount")
   var projectExpenseAmount: String? = ""
   @SerializedName("ProjectExpenseId")
   var projectExpenseId: String? = ""
   @SerializedName("ProjectExpenseType")
   var projectExpenseType: String? = ""
   @SerializedName("ProjectId")
   var projectId: String? = ""
   /**
    * Roundoff and tdsPercentage hold numbers as text with the default "0.0", while TdsAmount holds
    * a Double.
    */
   @SerializedName("Roundoff")
   var roundoff: String? = "0.0"
   /**
    * Kotlin runs initializers top to bottom, so this copies invoiceDiscountAmount's 0.0 once at
    * construction. It cannot be declared above that property.
    */
   var TdsAmount: Double? = invoiceDiscountAmount
   @SerializedName("TdsPercentage")
   var tdsPercentage: String? = "0.0"
   @SerializedName("SupplyTypeId")
   var supplyTypeId: Int? = 0
   @SerializedName("VatReturnId")
   var vatReturnId: Int? = 0
   @SerializedName("ReasonTypeId")
   var reasonTypeId: String? = ""
   @SerializedName("TrackingId1")
   var trackingId1: String? = ""
   @SerializedName("TrackingId2")
   var trackingId2: String? = ""
   @SerializedName("DiscountTypeList")
   var discountTypeList: List<CommonModel>? = emptyList()
   /**
    * This defaults to "1", while invoiceDiscountType below defaults to empty text, so the two
    * discount selectors start differently.
    */
   @SerializedName("DiscountType")
   var discountType: String? = "1"

   /**
    * The annotation still applies across the blank line, so the JSON key is
    * "InvoiceDiscountTypeList".
    */
   @SerializedName("InvoiceDiscountTypeList")

   var invoiceDiscountTypeList: List<CommonModel> ? = emptyList()
   @SerializedName("InvoiceDiscountType")
   var invoiceDiscountType: String = ""
   var TDSAccountList: List<CommonModel>? = emptyList()
   var TdsAccountNameId: String? = ""
   @SerializedName("InvoiceDiscountPercentage")
   var invoiceDiscountPercentage: String? = ""
   /**
    * This is the only Int flag here that starts at 1, while is_curruncydiscount and the other Int
    * fields start at 0.
    */
   @SerializedName("IsTDS")
   var isTDS: Int? = 1
   var IsBillTDS: Boolean? = false
   @SerializedName("IsSalesOrder")
   var isSalesOrder: Boolean? = false
   @SerializedName("IsInvoiceTDS")
   var isInvoiceTDS: Boolean? = false
   @SerializedName("InvoiceTDSTCSList")
   var invoiceTDSTCSList: List<CommonModel>? = emptyList()
   @SerializedName("ChargeType")
   var chargeType: String? = ""
   @SerializedName("ChargeAmount")
   var chargeAmount: String? = ""
   /**
    * The custom getter has no backing field, so it returns IsBillTDS on each read, and Gson, which
    * writes fields, never emits a separate key for it.
    */
   val isBillTDS: Boolean? get() = IsBillTDS
   @SerializedName("InvoiceDiscount")
   var invoiceDiscount: String = ""
   @SerializedName("InvoiceDiscountInPer")
   var invoiceDiscountInPer: String = ""
   @SerializedName("InvoiceTdsDiscount")
   var invoiceTdsDiscount: String = ""
   @SerializedName("InvoiceRoundOff")
   var invoiceRoundOff: String = ""
   /**
    * The five non-null Invoice* text fields from InvoiceDiscount to InvoiceCharges start empty, so
    * they are written to JSON even when unset, unlike the nullable fields left at null.
    */
   @SerializedName("InvoiceCharges")
   var invoiceCharges: String = ""
}
