/*
 * A Gson-mapped holder for one quote or purchase-order record, carrying its header values,
 * address, line items and the option lists used to pick discount, TDS, charge and project-expense
 * settings. Annotated properties map to the JSON key in their SerializedName, and the unannotated
 * ones use the property name itself. Because the class has a no-argument constructor, Gson runs
 * these initializers, so any key missing from the JSON keeps its default. Many amounts and rates
 * are strings such as "0.0" that callers must parse themselves.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

class QuoteDetails {
    @SerializedName("AuthenticationCode")
    var authenticationCode = ""

    @SerializedName("ClientId")
    var clientId = "0"

    /**
     * Typed Any?, so Gson accepts any JSON shape here: numbers arrive as Double and objects as
     * maps, and readers must cast.
     */
    @SerializedName("CreatedFrom")
    var createdFrom: Any? = null

    @SerializedName("CurrencyClientId")
    var currencyClientId: String? = ""

    @SerializedName("CurrencyRate")
    var currencyRate: String? = "0.0"

    @SerializedName("CustomerId")
    var customerId: String? = ""

    @SerializedName("ExclusiveInclusiveTypeId")
    var exclusiveInclusiveTypeId: String? = ""

    /**
     * Held as a Double, while the matching percentage below is a String.
     */
    @SerializedName("InvoiceDiscountAmount")
    var invoiceDiscountAmount: Double? = 0.0

    @SerializedName("InvoiceDiscountPercentage")
    var invoiceDiscountPercentage: String? = "0.0"

    @SerializedName("InvoiceStatusMode")
    var invoiceStatusMode: Int? = 0

    @SerializedName("IsCopy")
    var isCopy: Boolean? = false

    /**
     * This key is lower case with an underscore, unlike its neighbours, and must match the JSON
     * exactly.
     */
    @SerializedName("is_curruncydiscount")
    var isCurruncydiscount: Int? = 0

    @SerializedName("IsCustomer")
    var isCustomer = false

    @SerializedName("IsLockedByAccountant")
    var isLockedByAccountant: Boolean? = false

    @SerializedName("IsLockedByCA")
    var isLockedByCA: Boolean? = false

    @SerializedName("IsReverseCharge")
    var isReverseCharge: Boolean? = false

    @SerializedName("IsSaleQuote")
    var isSaleQuote: Boolean? = false

    @SerializedName("IsVatQuote")
    var isVatQuote: Boolean? = false

    /**
     * A JSON null replaces the empty default with null, so readers should still null-check.
     */
    @SerializedName("LineItemDetails")
    var lineItemDetails: List<LineItemDetail>? = emptyList()

    @SerializedName("PageMode")
    var pageMode: Int? = 0

    @SerializedName("QuotePOAddressDetails")
    var quotePOAddressDetails: InvoiceBillAddressDetails? = null

    @SerializedName("QuoteDate")
    var quoteDate: String? = ""

    @SerializedName("QuoteDescription")
    var quoteDescription: Any? = ""

    @SerializedName("QuoteDueDate")
    var quoteDueDate: String? = ""

    @SerializedName("QuoteId")
    var quoteId: Int? = 0


    @SerializedName("QuoteNumber")
    var quoteNumber: String? = ""

    @SerializedName("QuoteType")
    var quoteType: String? = "0"

    @SerializedName("Quotes")
    var quotes: Any? = ""

    @SerializedName("Reference")
    var reference: Any? = ""


    @SerializedName("Roundoff")
    var roundoff: String? = "0.0"

    @SerializedName("SupplyCountryId")
    var supplyCountryId: Any? = ""

    @SerializedName("SupplyTypeId")
    var supplyTypeId: Int? = 0

    @SerializedName("TrackingId1")
    var trackingId1: String? = "0"

    @SerializedName("TrackingId2")
    var trackingId2: String? = "0"

    @SerializedName("UpdatedFrom")
    var updatedFrom: Any? = ""

    @SerializedName("VatReturnId")
    var vatReturnId: Int? = 0

    @SerializedName("POFkCustomerId")
    var pofkCustomerId: String? = ""
    @SerializedName("TdsPercentage")
    var tdsPercentage: String? = "0.0"
    @SerializedName("IsPOTDS")
    var isPOTDS: Boolean? = false
    /**
     * Has no annotation, so it uses the key "IsQuoteTDS". It is separate from isPOTDS and from the
     * Int flag isTDS.
     */
    var IsQuoteTDS: Boolean? = false
    @SerializedName("IsTDS")
    var isTDS: Int? = 0
    @SerializedName("ProjectId")
    var projectId: String? = ""

    /*Discount Type*/
    @SerializedName("DiscountTypeList")
    var DiscountTypeList: List<CommonModel>? = emptyList()


    /**
     * Defaults to "1" rather than empty, so a new quote starts with that discount type selected.
     */
    @SerializedName("DiscountType")
    var DiscountType: String? = "1"


    /*Invoice Discount Type*/
    @SerializedName("InvoiceDiscountTypeList")
    var invoiceDiscountTypeList: List<CommonModel>? = emptyList()

    /**
     * Declared non-null, but Gson sets fields reflectively, so a JSON null can still end up here.
     */
    @SerializedName("InvoiceDiscountType")
    var invoiceDiscountType: String = ""



    /*TDS Account List*/

    var TDSAccountList: List<CommonModel>? = emptyList()

    /**
     * This field and TDSAccountList above have no annotation, so their JSON keys are the exact
     * property names, capitals included.
     */
    var TdsAccountNameId: String? = ""

    /*Invoice TDS TCS List*/
    @SerializedName("InvoiceTDSTCSList")
    var invoiceTDSTCSList: List<CommonModel>? = emptyList()




    /*Charge Type*/

    @SerializedName("ChargeType")
    var chargeType: String? = ""

    @SerializedName("ChargeAmount")
    var chargeAmount: String? = ""

    /**
     * Unlike the other option lists, this one is non-null and defaults to empty.
     */
    @SerializedName("ChargeTypeList")
    var chargeTypeList: List<CommonModel> = emptyList()




    /*Project Expense Details*/
    @SerializedName("ProjectExpenseType")
    var projectExpenseType: String? = null
    /**
     * This flag and the next have no annotation and serialize under their own capitalised names.
     */
    var IsIncludeExpenses: Boolean? = false
    var IsIncludeTimeslips: Boolean? = false
    @SerializedName("ProjectExpenseAmount")
    var projectExpenseAmount: String? = ""
    @SerializedName("ProjectExpenseId")
    var projectExpenseId: String? = ""
    @SerializedName("IsProjectExpense")
    var isProjectExpense: Boolean? = false
    @SerializedName("IsReimburseProjectExpense")
    var isReimburseProjectExpense: Boolean? = false


    /**
     * The blank lines do not matter: this annotation still applies to shippingId below.
     */
    @SerializedName("ShippingId")


    var  shippingId :String? = null



}
