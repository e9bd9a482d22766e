package com.cyteza.easytouchind.requestModels.saveInvoiceBill

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce.CustomField
import java.io.Serializable

/**
 * Gson uses each field name as its JSON key, so renaming any property changes the request payload.
 * Java serialization also needs every value held here, including the Any? fields, to be
 * Serializable.
 */
class SaveInvoiceBillRequest :Serializable {
   var CustomField1Id = 0
   var CustomField2Id = 0
   var CustomField3Id = 0
   var CustomField4Id = 0
   var CustomField5Id = 0
   var InvoiceBillAddressDetails: InvoiceBillAddressDetails? = null
   var IsCopyToDraft = false
   var PlaceOfSupply: String? = null
   /**
    * These start as null, and Gson leaves null fields out of the JSON unless it is built with
    * serializeNulls.
    */
   var Quotes: Any? = null
   var Reference: Any? = null
   var ShippingBillDate: Any? = null
   var ShippingBillNumber: Any? = null
   var ShippingId: String? = null
   var ShippingPortCode: Any? = null
   var SupplyCountryId: Any? = null
   /**
    * This defaults to "0" rather than the empty string the other Id strings use.
    */
   var AllocateAgainstInvoiceId: String? = "0"
   var AuthenticationCode: String? = ""
   var BankAccountId: String? = ""
   var ChallanReferenceId: String? = ""
   var ClientId: String? = ""
   var CreatedFrom: Int? = 0
   var CurrencyClientId: String? = ""
   var CurrencyRate: String? = ""
   var CustomField1: String? = ""
   var CustomField2: String = ""
   var CustomField3: String = ""
   var CustomField4: String = ""
   var CustomField5: String = ""
   var CustomFieldList: List<CustomField> = ArrayList()
   var CustomerId: String? = ""
   var EUSalesReturnId: String? = ""
   var ExclusiveInclusiveTypeId: String? = ""
   var ExportType: String? = ""
   var InvoiceDate: String? = ""
   /**
    * This is a val, so callers can't change it and every request sends this text.
    */
   val InvoiceDescription: String = "Thank you for your business!"
   val InvoiceDiscountAmount: Double? = 0.0
   var InvoiceDueDate: String? = ""
   var InvoiceId: String? = ""
   var InvoiceNumber: String? = ""
   var InvoiceStatusMode: Int? = 0
   var InvoiceType: String? = ""
   var IsApplyVatMarginScheme: Boolean? = false
   var IsChallan: Boolean? = false
   var IsCopy: Boolean? = false
   var IsCreateFromChallan: Boolean? = false
   var IsCreditNote: Boolean? = false
   var is_curruncydiscount:Int? = 0
   var IsEUSubmitted: Boolean? = false
   var IsEnableClassification: Boolean? = false
   var IsEnableSerialBatch: Boolean? = false
   var IsEnableWarehouse: Boolean? = false
   var IsLockedByAccountant: Boolean? = false
   var IsLockedByCA: Boolean? = false
   var IsIncludeExpenses: Boolean? = false
   var IsIncludeTimeslips: Boolean? = false
   var IsProjectExpense: Boolean? = false
   var IsReimburseProjectExpense: Boolean? = false
   var IsReverseCharge: Boolean? = false
   var IsSale: Boolean? = false
   var IsSalePurchaseReturn: Boolean? = false
   var IsVatInvoice: Boolean? = false
   var IsVatSubmitted: Boolean? = false
   /**
    * The empty-list default is sent as [] rather than being left out.
    */
   var LineItemDetails: List<LineItemDetail>? = emptyList()
   var PageMode: Int? = 0
   var ProjectExpenseAmount: String? = ""
   var ProjectExpenseId: String? = ""
   var ProjectExpenseType: String? = ""
   var ProjectId: String? = ""
   var Roundoff: String? = "0.0"
   /**
    * Kotlin runs initializers top to bottom, so this copies InvoiceDiscountAmount's 0.0 once at
    * construction. It cannot be declared above that property.
    */
   var TdsAmount: Double? = InvoiceDiscountAmount
   var TdsPercentage: String? = "0.0"
   var SupplyTypeId: Int? = 0
   var VatReturnId: Int? = 0
   var ReasonTypeId: String? = ""
   var TrackingId1: String? = ""
   var TrackingId2: String? = ""
   /**
    * The explicit name pins the JSON key even if the property is renamed.
    */
   @SerializedName("DiscountTypeList")
   var DiscountTypeList: List<CommonModel>? = emptyList()
   @SerializedName("DiscountType")
   var DiscountType: String? = "1"

   var InvoiceDiscountTypeList: List<CommonModel> ? = emptyList()
   var InvoiceDiscountType: String = ""
   var TDSAccountList: List<CommonModel>? = emptyList()
   var TdsAccountNameId: String? = ""
   var InvoiceDiscountPercentage: String? = ""
   var IsTDS: Int? = 1
   var IsBillTDS: Boolean? = false
   var IsSalesOrder: Boolean? = false
   var IsInvoiceTDS: Boolean? = false
   @SerializedName("InvoiceTDSTCSList")
   var InvoiceTDSTCSList: List<CommonModel>? = emptyList()
   @SerializedName("ChargeType")
   var ChargeType: String? = ""
   @SerializedName("ChargeAmount")
   var ChargeAmount: String? = ""
}
