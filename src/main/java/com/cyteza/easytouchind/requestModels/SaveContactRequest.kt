/*
 * Collects one contact's fields as mutable properties that Gson writes as JSON under the
 * @SerializedName keys, and callers set only what they need. Unlike SaveBankRequest, the class is
 * not Serializable and its fields have no @Expose. A Gson built with
 * excludeFieldsWithoutExposeAnnotation would therefore drop every field.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

class SaveContactRequest{



    @SerializedName("Active")
    var active: Boolean =false



    @SerializedName("AccountCode")
    var accountCode: String=""

    @SerializedName("AccountName")
    var accountName: String=""

    @SerializedName("AccountNumber")
    var accountNumber: String=""

    @SerializedName("AuthenticationCode")
    var authenticationCode: String=""

    @SerializedName("BankName")
    var bankName: String=""

    @SerializedName("BillingAddressLine1")
    var billingAddressLine1: String=""

    @SerializedName("BillingAddressLine2")
    var billingAddressLine2: String=""

    /**
     * Unlike the other billing fields, this one is nullable. If it is set to null, default Gson
     * leaves the BillingCity key out instead of sending an empty string.
     */
    @SerializedName("BillingCity")
    var billingCity: String?=""


    @SerializedName("BillingCountry")
    var billingCountry: String=""

    @SerializedName("BillingCounty")
    var billingCounty: String=""

    @SerializedName("BillingPostalCode")
    var billingPostalCode: String=""

    @SerializedName("BillingStateId")
    var billingStateId: String=""

    /**
     * Typed Any? and null by default, so the key is left out of the JSON until a value is
     * assigned. Gson then serialises whatever runtime type was stored, so a string, a number or an
     * object each gives a different JSON shape.
     */
    @SerializedName("BusinessType")
    var businessType: Any?=null

    @SerializedName("ClientCurrency")
    var clientCurrency: Any?=null

    @SerializedName("ClientId")
    var clientId: String=""

    @SerializedName("CompanyName")
    var companyName: String=""

    @SerializedName("CustomerId")
    var customerId: String=""

    @SerializedName("CustomerType")
    var customerType: String=""

    @SerializedName("DeliveryAddressLine1")
    var deliveryAddressLine1: String=""

    @SerializedName("DeliveryAddressLine2")
    var deliveryAddressLine2: String=""

    @SerializedName("DeliveryCity")
    var deliveryCity: String=""

    @SerializedName("DeliveryCountry")
    var deliveryCountry: String=""

    @SerializedName("DeliveryCounty")
    var deliveryCounty: String=""

    @SerializedName("DeliveryPostalCode")
    var deliveryPostalCode: String=""

    /**
     * Nullable like billingCity, so a null value drops this key from default Gson output.
     */
    @SerializedName("DeliveryStateId")
    var deliveryStateId: String?=""

    @SerializedName("Email")
    var email: String=""

    @SerializedName("FirstName")
    var firstName: String=""

    @SerializedName("GSTIN")
    var gSTIN: Any?=null

    @SerializedName("IECCode")
    var iECCode: Any?=null

    @SerializedName("IsCisSubcontractor")
    var isCisSubcontractor: Any?=null

    @SerializedName("LastName")
    var lastName: String=""

    @SerializedName("OtherDetail")
    var otherDetail: String=""

    @SerializedName("PANNumber")
    var pANNumber: Any?=null

    @SerializedName("PrimaryPhone")
    var primaryPhone: String=""

    @SerializedName("Reconciliation")
    var reconciliation: Boolean=false

    @SerializedName("SecondaryPhone")
    var secondaryPhone: String=""

    @SerializedName("TaxReport")
    var taxReport: String=""

    @SerializedName("TitleId")
    var titleId: String=""

    @SerializedName("Type")
    var type: Boolean= false

    @SerializedName("UserId")
    var userId: String =""

    @SerializedName("VatNumber")
    var vatNumber: String=""

    @SerializedName("VatOrGSTRate")
    var vatOrGSTRate: String=""

    @SerializedName("Website")
    var website: String=""

    @SerializedName("CustomerDiscount")
    var customerDiscount: String=""

    /**
     * This key starts with a lowercase letter, unlike the others, so the JSON name is exactly
     * isSupplier. Its Boolean default of false means it is always sent.
     */
    @SerializedName("isSupplier")
    var isSupplier: Boolean =false



}
